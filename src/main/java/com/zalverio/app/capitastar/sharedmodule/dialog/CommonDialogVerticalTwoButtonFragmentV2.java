/*
 * Shows a dialog that cannot be cancelled, with an optional icon, title and message above two text
 * buttons, using layout_popup_vertical_two_button_v2. The setters only store values, and
 * onViewCreated reads them once to fill the bound views, so calls have to come before the fragment
 * is shown. setMessage routes the text into one of three fields, and each is rendered by a
 * different ViewTextUtils helper. The message is then limited to six lines, with scrolling for
 * longer text. Taps on the two buttons are passed to a DialogButtonListener, and no code here
 * dismisses the dialog.
 */
package com.zalverio.app.capitastar.sharedmodule.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.dialog.BaseDialogFragment;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.utils.ui.StringListener;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

public class CommonDialogVerticalTwoButtonFragmentV2 extends BaseDialogFragment {
    /**
     * Means "no icon". iconResId defaults to this, and onViewCreated hides the icon view while
     * they are equal.
     */
    public static int noIconResId = -1;

    public interface DialogTag {
    }

    /**
     * onFirstButtonClicked answers button one and onSecondButtonClicked answers button two.
     */
    public interface DialogButtonListener {
        void onSecondButtonClicked();

        void onFirstButtonClicked();
    }

    String title;
    String message;
    String buttonOneText;
    String buttonTwoText;
    /**
     * A setMessage call fills only one of message, spannedMessage and formattedMessage and leaves
     * the others as they were.
     */
    String spannedMessage;
    String formattedMessage;
    private DialogButtonListener buttonListener;
    int iconResId = noIconResId;


    @BindView(R.id.dialog_common_title)
    TextView tvTitle;

    @BindView(R.id.dialog_common_button_one)
    TextView tvButton;

    @BindView(R.id.dialog_common_button_two)
    TextView tvButton2;

    @BindView(R.id.dialog_common_message)
    TextView tvMessage;

    @BindView(R.id.dialog_common_icon)
    ImageView mIcon;

    /**
     * Handed straight to the HTML helper. The styled-text wrapper calls it only when it is not
     * null.
     */
    private StringListener callback;

    /**
     * Icon width in pixels, used only when greater than zero. Zero keeps the width set in the
     * layout.
     */
    private int iconWidth;
    /**
     * Style resource ids for text appearance. Zero keeps the layout's own styling.
     */
    int buttonOneAppearance;
    int buttonTwoAppearance;
    int titleAppearance;

    public CommonDialogVerticalTwoButtonFragmentV2() {
    }

    /**
     * A null or empty entry keeps that button's text from the layout.
     */
    public void setButtonTexts(String buttonOne, String buttonTwo) {
        this.buttonOneText = buttonOne;
        this.buttonTwoText = buttonTwo;
    }

    /**
     * Only stored. If it is null, tapping either button has no effect.
     */
    public void setButtonListener(DialogButtonListener listener) {
        this.buttonListener = listener;
    }

    public void setIconResource(int resId) {
        this.iconResId = resId;
    }

    /**
     * Null or empty text is stored in formattedMessage, text that hasHtmlTag flags is stored in
     * spannedMessage, and everything else is stored in message. For instance, "See you soon"
     * without tags goes to message.
     */
    public void setMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            this.formattedMessage = message;
        } else if (ViewTextUtils.hasHtmlTag(message)) {
            spannedMessage = message;
        } else {
            this.message = message;
        }
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleAppearance(int appearance) {
        this.titleAppearance = appearance;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(inflater, R.layout.layout_popup_vertical_two_button_v2, container);
        // Clips child drawing to the root view's outline, such as rounded corners defined by its
        // background.
        view.setClipToOutline(true);
        // With a transparent window background, only the layout's own background is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog ignores back presses and taps outside it, so only a button choice moves
        // things on.
        setCancelable(false);
        return view;
    }

    /**
     * Just forwards the tap. Closing the dialog is left to the listener.
     */
    @OnClick(R.id.dialog_common_button_one) public void onOneButtonClick() {
        if (buttonListener != null) {
            buttonListener.onFirstButtonClicked();
        }
    }

    @OnClick(R.id.dialog_common_button_two) public void onTwoButtonClick() {
        if (buttonListener != null) {
            buttonListener.onSecondButtonClicked();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no title, the view is set to GONE and takes no room.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(buttonOneText)) {
            tvButton.setText(buttonOneText);
        }
        if (!TextUtils.isEmpty(buttonTwoText)) {
            tvButton2.setText(buttonTwoText);
        }
        // The message view stays visible if any of the three fields has text. message is rendered
        // first if set, then spannedMessage, then formattedMessage.
        if (TextUtils.isEmpty(message) && TextUtils.isEmpty(spannedMessage)&& TextUtils.isEmpty(formattedMessage)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(message)) {
                ViewTextUtils.setMultiFontText(getContext(), tvMessage, message);
            } else if (!TextUtils.isEmpty(spannedMessage)) {
                ViewTextUtils.setHtmlTextWithLinks(getContext(), tvMessage, spannedMessage,callback);
            } else if(!TextUtils.isEmpty(formattedMessage)){
                // Checks callback when a result arrives, so a null callback is never called.
                ViewTextUtils.setStyledTextWithLinks(getContext(), tvMessage, formattedMessage,new StringListener() {
                    @Override
                    public void onResult(String value) {
                        if (callback != null) {
                            callback.onResult(value);
                        }
                    }
                });
            }

            // Limit the message to six lines and let longer text scroll
            tvMessage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override public void onGlobalLayout() {
                    // unbind on the binding sets tvMessage to null, and this check turns a late
                    // layout pass into a no-op.
                    if (tvMessage != null) {

                        // Removing the listener at once means the height cap is computed only on
                        // the first layout after the text was set.
                        tvMessage.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        int lineHeight = tvMessage.getLineHeight();

                        int maxLines = 6;

                        // With a 50 px line height the cap is 300 px. Seven lines then enable
                        // ScrollingMovementMethod, and six or fewer set the movement method to
                        // null.
                        int maxHeight = maxLines*lineHeight;
                        tvMessage.setMaxHeight(maxHeight);

                        if(tvMessage.getLineCount() > maxLines) {
                            tvMessage.setMovementMethod(new ScrollingMovementMethod());
                        } else {
                            tvMessage.setMovementMethod(null);
                        }
                    }
                }
            });
        }
        // The image is set and shown only for a resource other than the "no icon" value.
        if (iconResId != noIconResId) {
            mIcon.setImageResource(iconResId);
            mIcon.setVisibility(View.VISIBLE);
        } else {
            mIcon.setVisibility(View.GONE);
        }

        if(iconWidth > 0) {
            mIcon.setAdjustViewBounds(true);
            // Requires the icon's parent to be a LinearLayout. Otherwise the cast throws
            // ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIcon.getLayoutParams();
            params.width = iconWidth;
            mIcon.setLayoutParams(params);
        }

        // Set after the texts so they win over the layout's styles. A value of zero means none was
        // given.
        if(buttonOneAppearance != 0) {
            tvButton.setTextAppearance(getContext(), buttonOneAppearance);
        }
        if(buttonTwoAppearance != 0) {
            tvButton2.setTextAppearance(getContext(), buttonTwoAppearance);
        }
        if(titleAppearance != 0) {
            tvTitle.setTextAppearance(getContext(), titleAppearance);
        }

    }

}
