/*
 * Shows a dialog with an optional icon, title and message and a single button, using
 * layout_popup_one_button_v2. The setters store values. onCreateView applies the stored cancelable
 * flag to the Dialog, and onViewCreated then fills the views once, aligns the message, and applies
 * icon size and title style. Last, it passes the root view to the view-created listener for
 * further changes. Button taps go to a OneButtonClickListener declared in
 * CommonDialogOneButtonFragmentV2, and nothing here dismisses the dialog.
 */
package com.zalverio.app.capitastar.sharedmodule.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.utils.ui.StringListener;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import app.ui.dialog.BaseDialogFragment;

public class CommonOneButtonDialogFragment extends BaseDialogFragment {
    /**
     * Means "no icon". iconResId starts at this value, and the icon view is hidden while they
     * match.
     */
    public static int noIconResId = -1;

    public interface OnButtonClickListener {
        void onButtonClicked();
    }

    String title;
    String message;
    String buttonText;
    /**
     * 2 aligns the message to text start and 3 to text end. Any other value, including the default
     * 0, centres it.
     */
    int textAlignment;
    String spannedMessage;
    String formattedMessage;

    /**
     * Called through onClick on each tap. A null listener makes the tap do nothing.
     */
    private CommonDialogOneButtonFragmentV2.OneButtonClickListener buttonListener;

    /**
     * Receives the root view after all other setup, so changes it makes are not overwritten by
     * this class.
     */
    private CommonDialogOneButtonFragmentV2.OneButtonViewCreatedListener viewCreatedListener;

    int iconResId = noIconResId;
    /**
     * Defaults to false, so back presses and outside taps cannot dismiss the dialog unless
     * setCancelable(true) is called before onCreateView.
     */
    private boolean cancelable;

    @BindView(R.id.dialog_common_title)
    TextView tvTitle;

    @BindView(R.id.dialog_common_button)
    TextView tvButton;

    @BindView(R.id.dialog_common_message)
    CustomTextView dialogMessage;

    @BindView(R.id.dialog_common_icon)
    ImageView mIcon;

    private StringListener callback;

    /**
     * Width in pixels, applied only when above zero.
     */
    private int iconWidth = 0;

    /**
     * Zero keeps the title style from the layout.
     */
    private int titleAppearance = 0;

    public CommonOneButtonDialogFragment() {
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setButtonListener(CommonDialogOneButtonFragmentV2.OneButtonClickListener listener) {
        this.buttonListener = listener;
    }

    public void setIconResource(int resId) {
        this.iconResId = resId;
    }

    /**
     * Null or empty text goes to formattedMessage, text that hasHtmlTag flags goes to
     * spannedMessage, and other text goes to message. Values from earlier calls stay in the other
     * two fields.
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

    public void setTextAlignment(int alignment) {
        this.textAlignment = alignment;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleAppearance(int appearance) {
        this.titleAppearance = appearance;
    }

    public void setViewCreatedListener(CommonDialogOneButtonFragmentV2.OneButtonViewCreatedListener listener) {
        this.viewCreatedListener = listener;
    }

    @OnClick(R.id.dialog_common_button)
    public void onButtonClick() {
        if (buttonListener != null) {
            buttonListener.onClick();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflateView(inflater, R.layout.layout_popup_one_button_v2, container);
        view.setClipToOutline(true);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Uses the value stored by the overridden setCancelable and applies it to the Dialog
        // itself, which already exists while onCreateView runs.
        getDialog().setCancelable(cancelable);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(buttonText)) {
            tvButton.setText(buttonText);
        }
        // The message is hidden only when all three fields are empty. Otherwise message wins over
        // spannedMessage, which wins over formattedMessage.
        if (TextUtils.isEmpty(message) && TextUtils.isEmpty(spannedMessage) && TextUtils.isEmpty(formattedMessage)) {
            dialogMessage.setVisibility(View.GONE);
        } else {
            dialogMessage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(message)) {
                ViewTextUtils.setMultiFontText(getContext(), dialogMessage, message);
            } else if (!TextUtils.isEmpty(spannedMessage)) {
                ViewTextUtils.setHtmlTextWithLinks(getContext(), dialogMessage, spannedMessage, callback);
            } else if (!TextUtils.isEmpty(formattedMessage)) {
                // The wrapper skips the forward when callback is null.
                ViewTextUtils.setStyledTextWithLinks(getContext(), dialogMessage, formattedMessage, new StringListener() {
                    @Override
                    public void onResult(String value) {
                        if (callback != null) {
                            callback.onResult(value);
                        }
                    }
                });
            }
        }
        // Alignment is set even when the message view is hidden.
        if (textAlignment == 2) {
            dialogMessage.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        } else if (textAlignment == 3) {
            dialogMessage.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        } else {
            dialogMessage.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        if (iconResId != noIconResId) {
            mIcon.setVisibility(View.VISIBLE);
            mIcon.setImageResource(iconResId);
        } else {
            mIcon.setVisibility(View.GONE);
        }
        if (iconWidth > 0) {
            mIcon.setAdjustViewBounds(true);
            // The icon's parent must be a LinearLayout, or this cast throws ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIcon.getLayoutParams();
            params.width = iconWidth;
            mIcon.setLayoutParams(params);
        }
        if (titleAppearance != 0) {
            tvTitle.setTextAppearance(getContext(), titleAppearance);
        }

        // Runs after all setup, so the listener sees and can change the final views.
        if (viewCreatedListener != null) {
            viewCreatedListener.onReady(view);
        }

    }

    // Only stored here; applied to the dialog in onCreateView
    @Override
    public void setCancelable(boolean cancelable) {
        // Does not call the superclass, so DialogFragment's own cancelable flag keeps its value. A
        // call made after onCreateView does not change a dialog that is already created.
        this.cancelable = cancelable;
    }
}
