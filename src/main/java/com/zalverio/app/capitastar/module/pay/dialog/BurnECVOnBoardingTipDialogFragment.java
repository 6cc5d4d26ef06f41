/*
 * Shows a tip popup that cannot be cancelled, built from a title, an HTML description and a button
 * label that the caller sets through setters before showing it. onViewCreated reads these values
 * once: an empty title or description hides its view, and an empty label falls back to "Got It".
 * Tapping the confirm button is the only way the user can close it; it dismisses the popup and
 * then notifies the optional listener.
 */
package com.zalverio.app.capitastar.module.pay.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import app.ui.dialog.BaseDialogFragment;

public class BurnECVOnBoardingTipDialogFragment extends BaseDialogFragment {

    @BindView(R.id.burn_ecv_on_boarding_tip_popup_title)
    CustomTextView mPopupTitle;
    @BindView(R.id.burn_ecv_on_boarding_tip_popup_desc)
    CustomTextView mPopupDescription;
    @BindView(R.id.burn_ecv_on_boarding_tip_popup_confirm_button_text)
    CustomTextView mButtonTextView;

    /**
     * These values are read only in onViewCreated, so setting them after the view exists does not
     * change what is on screen.
     */
    private String title;
    private String description;
    private String buttonText;

    private ConfirmClickListener confirmListener;

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setConfirmListener(ConfirmClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @OnClick(R.id.burn_ecv_on_boarding_tip_popup_confirm_button)
    public void onButtonConfirmClicked() {
        // Dismissal comes first and the listener runs afterwards; with no listener set, the tap
        // only closes the popup.
        dismiss();
        if (this.confirmListener != null) {
            this.confirmListener.onButtonConfirmClicked();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View contentView = inflateView(inflater, R.layout.layout_burn_ecv_on_boarding_tip_popup, container);
        contentView.setClipToOutline(true);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches are ignored, so the confirm button is the user's only
        // way out.
        setCancelable(false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!TextUtils.isEmpty(title)) {
            mPopupTitle.setVisibility(View.VISIBLE);
            mPopupTitle.setText(title);
        } else {
            mPopupTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(description)) {
            mPopupDescription.setVisibility(View.VISIBLE);
            // The description is rendered as HTML with clickable links, not as plain text.
            ViewTextUtils.setHtmlTextWithLinks(getContext(), mPopupDescription, description, null);
        } else {
            mPopupDescription.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(buttonText)) {
            mButtonTextView.setText(buttonText);
        } else {
            // A null or empty label falls back to this fixed English text.
            mButtonTextView.setText("Got It");
        }
    }

    public interface ConfirmClickListener {
        void onButtonConfirmClicked();
    }
}
