/*
 * Non-cancellable pop-up asking for a written review, with two buttons that pass taps straight to
 * a CommonDialogTwoButtonFragmentV2.TwoButtonClickListener. The fragment does not close itself on
 * a tap; the listener decides what happens and can read the text through getReviewText.
 */
package com.zalverio.app.capitastar.sharedmodule.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;

import app.ui.dialog.BaseDialogFragment;

public class UserFeedbackDialogFragment extends BaseDialogFragment {

    @BindView(R.id.dialog_common_button_one)
    TextView tvButton;

    @BindView(R.id.dialog_common_button_two)
    TextView tvButton2;

    @BindView(R.id.edit_user_review)
    CustomEditText edtUserReview;

    /**
     * Must be set before either button is tapped, since both handlers call it without a check.
     */
    private CommonDialogTwoButtonFragmentV2.TwoButtonClickListener listener;

    /**
     * Needs the bound edit field, so call it while the view exists; returns the typed text, or ""
     * when nothing is typed.
     */
    public String getReviewText() {
        if (!TextUtils.isEmpty(edtUserReview.getText().toString())) {
            return edtUserReview.getText().toString();
        } else {
            return "";
        }
    }

    public void setListener(CommonDialogTwoButtonFragmentV2.TwoButtonClickListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.dialog_common_button_one)
    public void onOneButtonClick() {
        listener.onFirstButtonClick();
    }

    @OnClick(R.id.dialog_common_button_two)
    public void onTwoButtonClick() {
        listener.onSecondButtonClick();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(inflater, R.layout.layout_popup_user_feedback, container);

        view.setClipToOutline(true);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Back presses and taps outside do not close it, leaving the buttons' listener to act.
        setCancelable(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edtUserReview.setHintTextAppearance(R.style.Body_2_Grey_2);
    }
}
