/*
 * Shows a non-cancelable two-button permission popup with a title, an optional message and up to
 * two steps, each an icon with a caption. Setters store the texts, icons and listener.
 * onCreateView inflates the layout on a transparent window and turns off cancel. onViewCreated
 * then copies the stored values into the views and hides any part left empty. Both button taps go
 * to one PermissionButtonListener, which tells them apart by method.
 */
package com.zalverio.app.capitastar.sharedmodule.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import app.ui.dialog.BaseDialogFragment;

public class CommonDialogPermissionTwoButtonFragmentV2 extends BaseDialogFragment {
    @BindView(R.id.dialog_common_title)
    TextView tvTitle;

    @BindView(R.id.dialog_common_button_one)
    TextView tvButton;
    @BindView(R.id.dialog_common_button_two)
    TextView tvButton2;
    @BindView(R.id.dialog_common_message)
    TextView tvMessage;

    /**
     * Each step container is hidden as a whole when its text is empty, which hides both its icon
     * and its caption.
     */
    @BindView(R.id.container_step_1)
    View containerStep1;
    @BindView(R.id.container_step_2)
    View containerStep2;
    @BindView(R.id.img_step_one)
    ImageView ivStepOne;
    @BindView(R.id.tv_step_one_title)
    TextView tvStepOne;
    @BindView(R.id.img_step_two)
    ImageView ivStepTwo;
    @BindView(R.id.tv_step_two_title)
    TextView tvStepTwo;

    /**
     * Has no initializer, so it is 0, and the step icon fields start at 0.
     */
    public static int noIconResId;

    int stepOneIconResId = noIconResId;
    int stepTwoIconResId = noIconResId;

    /**
     * Text appearance style resources for the buttons and the title; 0 keeps the layout's style.
     */
    int buttonOneStyle;
    int buttonTwoStyle;
    int titleStyle;

    String title;
    String message;
    String stepOneText;
    String stepTwoText;
    String buttonOneText;
    String buttonTwoText;

    private PermissionButtonListener listener;

    /**
     * Neither handler dismisses the dialog, and with no listener set the taps do nothing.
     */
    @OnClick(R.id.dialog_common_button_one)
    public void onOneButtonClick() {
        if (listener != null) {
            listener.onFirstButtonClick();
        }
    }

    @OnClick(R.id.dialog_common_button_two)
    public void onTwoButtonClick() {
        if (listener != null) {
            listener.onSecondButtonClick();
        }
    }

    /**
     * The text decides visibility: a null or empty text hides step two even when an icon is given.
     */
    public void setStepTwo(int iconResId, String text) {
        this.stepTwoIconResId = iconResId;
        this.stepTwoText = text;
    }

    public void setStepOne(int iconResId, String text) {
        this.stepOneIconResId= iconResId;
        this.stepOneText = text;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDialogListener(PermissionButtonListener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty text leaves that button's layout label in place.
     */
    public void setButtonTexts(String buttonOneText, String buttonTwoText) {
        this.buttonOneText = buttonOneText;
        this.buttonTwoText = buttonTwoText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clipping to the outline trims the content to the root's background shape, and the
        // transparent window lets that shape show.
        View rootView = inflateView(inflater, R.layout.layout_popup_permission_two_button, container);
        rootView.setClipToOutline(true);
        getDialog().getWindow()
                .setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Called each time the view is created, after any earlier setCancelable call made by the
        // caller.
        setCancelable(false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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

        // Example: setStepOne with a non-empty text and no setStepTwo call shows step one with its
        // icon and hides containerStep2.
        if(!TextUtils.isEmpty(stepOneText)) {
            tvStepOne.setText(stepOneText);
            ivStepOne.setImageResource(stepOneIconResId);
        } else {
            containerStep1.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(stepTwoText)) {
            tvStepTwo.setText(stepTwoText);
            ivStepTwo.setImageResource(stepTwoIconResId);
        } else {
            containerStep2.setVisibility(View.GONE);
        }

        // The message is rendered only through setMultiFontText, with no link handling or message
        // listener.
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.VISIBLE);
            ViewTextUtils.setMultiFontText(getContext(), tvMessage, message);
        } else {
            tvMessage.setVisibility(View.GONE);
        }

        // Applied after the texts are set; setTextAppearance changes only the styling, not the
        // text.
        if (buttonOneStyle != 0) {
            tvButton.setTextAppearance(getContext(), buttonOneStyle);
        }
        if (buttonTwoStyle != 0) {
            tvButton2.setTextAppearance(getContext(), buttonTwoStyle);
        }
        if (titleStyle != 0) {
            tvTitle.setTextAppearance(getContext(), titleStyle);
        }
    }

    public interface PermissionButtonListener {
        void onFirstButtonClick();

        void onSecondButtonClick();
    }
}
