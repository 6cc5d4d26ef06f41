/*
 * Shows a tutorial dialog whose title, description and button label are handed in through setters
 * and copied into the bound views when the view is created. An empty title or description hides
 * that view, and an empty button label falls back to "Got It". The dialog can't be cancelled, so
 * the confirm button is the only way out: it dismisses the dialog and then tells the optional
 * listener.
 */
package com.zalverio.app.capitastar.module.scanreceipt.capturereceipt.dialog;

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

public class ReceiptSubmissionTutorialPopup extends BaseDialogFragment {
    private ConfirmListener confirmListener;

    public interface ConfirmListener {
        void onButtonConfirmClicked();
    }

    @BindView(R.id.receipt_submission_tutorial_popup_title)
    CustomTextView mPopupTitle;
    @BindView(R.id.receipt_submission_tutorial_popup_desc)
    CustomTextView mPopupDescription;
    @BindView(R.id.receipt_submission_tutorial_popup_confirm_button_text)
    CustomTextView mButtonTextView;

    /**
     * These are read only in onViewCreated, so they must be set before the dialog's view is
     * created; a later change is not shown.
     */
    private String buttonText;
    private String title;
    private String description;

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @OnClick(R.id.receipt_submission_tutorial_popup_confirm_button)
    public void onButtonConfirmClicked() {
        // Dismissing comes before the callback, so the listener runs while the dialog is already
        // closing; with no listener the button just closes it.
        this.dismiss();
        if (this.confirmListener != null) {
            this.confirmListener.onButtonConfirmClicked();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(inflater, R.layout.layout_receipt_submission_tutorial_popup, container);
        view.setClipToOutline(true);
        // The transparent window background lets the inflated layout's own shape show instead of
        // the default dialog frame, and clipping to the outline keeps the content inside that
        // shape.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps won't close the dialog; only the confirm button does.
        setCancelable(false);
        return view;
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
            // The description is treated as HTML, so tags and links in it are rendered rather than
            // shown as text.
            ViewTextUtils.setHtmlTextWithLinks(getContext(), mPopupDescription, description, null);
        } else {
            mPopupDescription.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(buttonText)) {
            mButtonTextView.setText(buttonText);
        } else {
            mButtonTextView.setText("Got It");
        }
    }
}
