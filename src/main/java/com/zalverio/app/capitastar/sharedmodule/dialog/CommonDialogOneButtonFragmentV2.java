/*
 * Shows a one-button popup whose title, message, icon, button text, styles and listeners are
 * stored through setters before display and applied to the layout views once the view exists.
 * onCreateView inflates the layout on a transparent window and applies the stored cancelable flag.
 * onViewCreated then fills or hides each view and, as its last step, hands the root view to the
 * ready listener. The button tap is forwarded to the button listener, and taps on links in the
 * message go to the message listener.
 */
package com.zalverio.app.capitastar.sharedmodule.dialog;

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

import app.ui.dialog.BaseDialogFragment;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.utils.ui.StringListener;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

public class CommonDialogOneButtonFragmentV2 extends BaseDialogFragment {
    /**
     * Filled from the inflated layout by the CommonDialogOneButtonFragmentV2_ViewBinding
     * constructor. These view fields are null before binding and are nulled again by its unbind.
     */
    @BindView(R.id.dialog_common_title)
    TextView tvTitle;

    @BindView(R.id.dialog_common_button)
    TextView tvButton;

    @BindView(R.id.dialog_common_message)
    CustomTextView tvMessage;

    @BindView(R.id.dialog_common_icon)
    ImageView mIcon;
    /**
     * Sentinel meaning no icon; any other iconResId is shown. The field is public, static and not
     * final, so reassigning it changes what every instance compares against, while each iconResId
     * keeps the value it took when its instance was created.
     */
    public static int noIconResId = -1;
    int iconResId = noIconResId;

    String title;
    String message;
    /**
     * Only one of message, linkMessage and clickableMessage is shown. onViewCreated picks message
     * first, then linkMessage, then clickableMessage.
     */
    String linkMessage;
    String clickableMessage;
    String buttonText;
    private OneButtonClickListener buttonListener;
    private boolean cancelable;
    /**
     * Pixel width for the icon; zero or less keeps the layout's width.
     */
    private int iconWidth;
    /**
     * Text appearance style resource for the title; 0 keeps the layout's style.
     */
    private int titleStyle;
    private StringListener messageListener;
    private OneButtonViewCreatedListener viewCreatedListener;

    /**
     * Called by the binding's click listener. With no listener set, the tap does nothing, and
     * nothing here dismisses the dialog.
     */
    @OnClick(R.id.dialog_common_button)
    public void onButtonClick() {
        if (buttonListener != null) {
            buttonListener.onClick();
        }
    }

    public void setViewCreatedListener(OneButtonViewCreatedListener listener) {
        this.viewCreatedListener = listener;
    }

    /**
     * Routes the text by ViewTextUtils.hasHtmlTag: tagged text goes to linkMessage and is rendered
     * as HTML with links, while other text goes to message. A later call with the other kind does
     * not clear the earlier field, and message then takes priority.
     */
    public void setMessage(String message) {
        if (ViewTextUtils.hasHtmlTag(message)) {
            linkMessage = message;
        } else {
            this.message = message;
        }
    }

    public void setMessageListener(StringListener listener) {
        this.messageListener = listener;
    }

    /**
     * A non-empty text is stored as clickableMessage, which is used only when message and
     * linkMessage are both empty. An empty or null text takes the same routing as setMessage.
     */
    public void setClickableMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            clickableMessage = message;
        } else {
            if (ViewTextUtils.hasHtmlTag(message)) {
                linkMessage = message;
            } else {
                this.message = message;
            }
        }
    }

    public void setIconResId(int resId) {
        this.iconResId = resId;
    }

    /**
     * Stores the text as linkMessage without the HTML check.
     */
    public void setSpannedMessage(String message) {
        this.linkMessage = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setButtonListener(OneButtonClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    // Only stored here; applied to the dialog in onCreateView.
    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflateView comes from BaseDialogFragment. Clipping to the outline trims the content to
        // the root's background shape, and the transparent window background keeps the window from
        // drawing around it.
        View rootView = inflateView(inflater, R.layout.layout_popup_one_button, container);
        rootView.setClipToOutline(true);
        getDialog().getWindow()
                .setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Applied only at view creation, so a setCancelable call made after the view exists does
        // not reach the shown dialog.
        getDialog().setCancelable(cancelable);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An empty or null title hides the title view instead of leaving a blank line.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        // Without button text, the layout's own label stays.
        if (!TextUtils.isEmpty(buttonText)) {
            tvButton.setText(buttonText);
        }
        // Example: with message null and both linkMessage and clickableMessage set, the second
        // branch renders linkMessage through setHtmlTextWithLinks, and clickableMessage is not
        // shown.
        if (TextUtils.isEmpty(message) && TextUtils.isEmpty(linkMessage) && TextUtils.isEmpty(
            clickableMessage)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(message)) {
                ViewTextUtils.setMultiFontText(getContext(), tvMessage, message);
            } else if (!TextUtils.isEmpty(linkMessage)) {
                ViewTextUtils.setHtmlTextWithLinks(getContext(), tvMessage, linkMessage, messageListener);
            } else if (!TextUtils.isEmpty(clickableMessage)) {
                // The anonymous listener reads messageListener at tap time, so a listener set
                // after display still gets the tapped string. A null listener makes the tap a
                // no-op.
                ViewTextUtils.setStyledTextWithLinks(
                    getContext(),
                    tvMessage,
                    clickableMessage,
                    new StringListener() {
                        @Override
                        public void onResult(String msg) {
                            if (messageListener != null) {
                                messageListener.onResult(msg);
                            }

                        }
                    });
            }
        }
        // Example: iconResId left at -1 hides the icon; any other id is passed to setImageResource
        // and shown.
        if (iconResId != noIconResId) {
            mIcon.setVisibility(View.VISIBLE);
            mIcon.setImageResource(iconResId);
        } else {
            mIcon.setVisibility(View.GONE);
        }

        // Example: an iconWidth of 200 sets the width to 200 px, and adjustViewBounds lets the
        // height follow the drawable's aspect ratio. The cast needs the icon's parent to be a
        // LinearLayout.
        if (iconWidth > 0) {
            mIcon.setAdjustViewBounds(true);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIcon.getLayoutParams();
            params.width = iconWidth;
            mIcon.setLayoutParams(params);
        }
        if (titleStyle != 0) {
            tvTitle.setTextAppearance(getContext(), titleStyle);
        }
        // Runs after every view is filled, so the listener sees the final state and can change it.
        if (viewCreatedListener != null) {
            viewCreatedListener.onReady(view);
        }
    }

    public void setIconWidth(int imageWidth) {
        this.iconWidth = imageWidth;
    }

    public void setTitleStyle(int style) {
        this.titleStyle = style;
    }

    public interface OneButtonClickListener {
        void onClick();
    }

    public interface OneButtonViewCreatedListener {
        void onReady(View view);
    }
}
