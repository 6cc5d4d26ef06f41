/*
 * Shows a non-cancelable two-button popup with an optional title, icon, main message and a second,
 * tappable message. Setters store the texts, styles, icon and listeners. onCreateView inflates the
 * layout on a transparent window, turns off cancel and calls the ready listener. onViewCreated
 * then fills the views and hides those with nothing to show. Button taps go to
 * TwoButtonClickListener, and taps on the second message go to TwoButtonMessageListener.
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
import com.zalverio.app.capitastar.utils.ui.StringListener;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

public class CommonDialogTwoButtonFragmentV2 extends BaseDialogFragment {
    @BindView(R.id.dialog_common_title)
    TextView tvTitle;

    @BindView(R.id.dialog_common_button_one)
    TextView tvButton;

    @BindView(R.id.dialog_common_button_two)
    TextView tvButton2;

    @BindView(R.id.dialog_common_message)
    TextView tvMessage;

    @BindView(R.id.dialog_common_message_2)
    TextView tvMessage2;

    @BindView(R.id.dialog_common_icon)
    ImageView mIcon;

    /**
     * Sentinel for no icon; only another value makes the icon visible.
     */
    public static int noIconResId = -1;
    int iconResId = noIconResId;

    int buttonOneStyle;
    int buttonTwoStyle;
    int titleStyle;

    String title;
    String message;
    /**
     * Rendered as HTML with links, and only when message is empty.
     */
    String linkedMessage;
    String secondMessage;
    String buttonOneText;
    String buttonTwoText;
    private TwoButtonClickListener buttonListener;
    private TwoButtonMessageListener messageListener;
    private StringListener linkMessageListener;

    /**
     * Pixel width for the icon; zero or less keeps the layout's width.
     */
    private int iconWidth;
    private TwoButtonViewCreatedListener viewCreatedListener;

    /**
     * Neither button handler dismisses the dialog, and with no listener set the taps do nothing.
     */
    @OnClick(R.id.dialog_common_button_one)
    public void onOneButtonClick() {
        if (buttonListener != null) {
            buttonListener.onFirstButtonClick();
        }
    }

    @OnClick(R.id.dialog_common_button_two)
    public void onTwoButtonClick() {
        if (buttonListener != null) {
            buttonListener.onSecondButtonClick();
        }
    }

    /**
     * The whole second message view is the click target, separate from any links inside the first
     * message.
     */
    @OnClick(R.id.dialog_common_message_2)
    public void onDialogMessageClicked() {
        if (messageListener != null) {
            messageListener.onMessageClick();
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSecondMessage(String message) {
        this.secondMessage = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setButtonListener(TwoButtonClickListener listener) {
        this.buttonListener = listener;
    }

    public void setMessageListener(TwoButtonMessageListener listener) {
        this.messageListener = listener;
    }

    public void setButtonTexts(String buttonOneText, String buttonTwoText) {
        this.buttonOneText = buttonOneText;
        this.buttonTwoText = buttonTwoText;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setViewCreatedListener(TwoButtonViewCreatedListener listener) {
        this.viewCreatedListener = listener;
    }

    /**
     * A style of 0 for either button keeps that button's layout appearance.
     */
    public void setButtonStyles(int buttonOneStyle, int buttonTwoStyle) {
        this.buttonOneStyle = buttonOneStyle;
        this.buttonTwoStyle = buttonTwoStyle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflateView(inflater, R.layout.layout_popup_two_button, container);
        rootView.setClipToOutline(true);
        getDialog().getWindow()
                .setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Called on each view creation, after any earlier setCancelable call made by the caller.
        setCancelable(false);
        // The ready listener runs here, before onViewCreated fills in the texts, icon and styles,
        // so a change it makes to those views can be overwritten there.
        if (viewCreatedListener != null) {
            viewCreatedListener.onReady(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An empty or null title hides the title view.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        // A null or empty button text leaves the layout's label.
        if (!TextUtils.isEmpty(buttonOneText)) {
            tvButton.setText(buttonOneText);
        }
        if (!TextUtils.isEmpty(buttonTwoText)) {
            tvButton2.setText(buttonTwoText);
        }

        // Example: with both message and linkedMessage set, only message is rendered, through
        // setMultiFontText. With message empty, linkedMessage goes to setHtmlTextWithLinks with
        // linkMessageListener.
        if (TextUtils.isEmpty(linkedMessage) && TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(message)) {
                ViewTextUtils.setMultiFontText(getContext(), tvMessage, message);
            } else {
                ViewTextUtils.setHtmlTextWithLinks(getContext(), tvMessage, linkedMessage,
                        linkMessageListener);
            }
        }

        // The second message has its own visibility, independent of the first.
        if (!TextUtils.isEmpty(secondMessage)) {
            tvMessage2.setVisibility(View.VISIBLE);
            ViewTextUtils.setMultiFontText(getContext(), tvMessage2, secondMessage);
        } else {
            tvMessage2.setVisibility(View.GONE);
        }

        // Example: iconResId left at -1 hides the icon; any other id is loaded before the icon is
        // made visible.
        if (iconResId != noIconResId) {
            mIcon.setImageResource(iconResId);
            mIcon.setVisibility(View.VISIBLE);
        } else {
            mIcon.setVisibility(View.GONE);
        }

        if(iconWidth > 0) {
            mIcon.setAdjustViewBounds(true);
            // The cast needs the icon to sit in a LinearLayout. For a width of 150, the icon
            // becomes 150 px wide, and adjustViewBounds lets its height follow the drawable's
            // aspect ratio.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIcon.getLayoutParams();
            params.width = iconWidth;
            mIcon.setLayoutParams(params);
        }

        if (buttonOneStyle != 0) {
            tvButton.setTextAppearance(getContext(), buttonOneStyle);
        }
        if (buttonTwoStyle != 0) {
            tvButton2.setTextAppearance(getContext(), buttonTwoStyle);
        }

        // titleStyle is 0 unless setTitleStyle gave a style resource, and 0 keeps the layout's
        // title style.
        if (titleStyle != 0) {
            tvTitle.setTextAppearance(getContext(), titleStyle);
        }
    }

    public void setTitleStyle(int style) {
        this.titleStyle = style;
    }

    public interface TwoButtonClickListener {
        void onFirstButtonClick();

        void onSecondButtonClick();
    }

    public interface TwoButtonMessageListener {
        void onMessageClick();
    }

    public interface TwoButtonViewCreatedListener {
        void onReady(View view);
    }
}
