/*
 * Shows one receipt: its image, loaded through ReceiptPresenter, and status blocks chosen by the
 * receipt type. The host must call setReceipt, and optionally setAppealAllowed, before
 * onActivityCreated. That method injects the presenter, registers this fragment for its callbacks,
 * starts the image load when a network is available and then binds the status blocks. For a
 * discarded receipt, an appeal input fragment can be added to the appeal container and slid up,
 * and hideAppealInput slides it down and pops it. The contentEnabled flag follows those animations
 * and is read by the host activity.
 */
package com.zalverio.app.capitastar.module.receiptdetail.view.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.history.model.HistoryReceiptModel;
import com.zalverio.app.capitastar.module.moresetting.view.ContactUsActivity;
import com.zalverio.app.capitastar.module.dorrovio.receiptappealinputinformation.view.DorroVioInputInformationFragment;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.data.DateUtils;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;

import app.ui.base.BackHandlingFragment;

import javax.inject.Inject;

import util.common.ComponentProvider;

import app.receipt.presenter2.ReceiptPresenter;

import app.receiptdetail.ReceiptDetailView;

import app.network.errors.NetworkErrorUtils;

/**
 *
 * ReceiptDetail Fragment that show information of a receipt
 *
 */
public class ReceiptDetailFragment extends BackHandlingFragment implements ReceiptDetailView {

    @Inject
    public ReceiptPresenter presenter;
    @BindView(R.id.tv_error_msg) TextView tvError;
    @BindView(R.id.iv_receipt_image) ImageView ivPicture;
    @BindView(R.id.receipt_detail_center_progress_bar) ProgressBar mProgressBar;

    // INFO blocks
    @BindView(R.id.receipt_image_container) RelativeLayout mRlReceiptImageContainer;
    @BindView(R.id.receipt_detail_info_container) LinearLayout mRlReceiptDetailInfoContainer;
    @BindView(R.id.receipt_detail_mall_and_store) RelativeLayout mRlReceiptDetailMallAndStore;

    // Rejected reason container fields
    @BindView(R.id.receipt_rejected_reason_container) LinearLayout mRlReceiptRejectedReasonContainer;
    @BindView(R.id.line_1_under_receipt_detail_rejected_reason) View viewLine1dp;
    @BindView(R.id.receipt_appeal_container) LinearLayout mRlDorroVioContainer;

    // Receipt status blocks (fields locate in receipt info block, mall and store block)
    @BindView(R.id.receipt_detail_tv_receipt_type) TextView tvReceiptType;
    @BindView(R.id.receipt_detail_tv_receipt_datetime) TextView tvReceiptDetailDate;
    @BindView(R.id.receipt_detail_tv_mall_name) TextView tvReceiptMallName;
    @BindView(R.id.receipt_detail_tv_store_name) TextView tvReceiptStoreName;
    @BindView(R.id.receipt_detail_tv_pay_amount) TextView tvReceiptPayAmount;
    @BindView(R.id.receipt_detail_tv_rejected_reason) TextView tvReceiptRejectedReason;

    // Receipt status rectangle
    @BindView(R.id.receipt_detail_tv_star_dollar_amount) TextView tvStarDollarAmount;
    @BindView(R.id.receipt_detail_status_rectangle) RelativeLayout mRlRectangle;

    // Appeal
    @BindView(R.id.receipt_detail_fl_appeal_information_container) FrameLayout mFlAppealInformationContainer;
    @BindView(R.id.receipt_appeal_bt_appeal) LinearLayout btDorroVio;
    @BindView(R.id.divider_button_appeal) View dvdButtonAppeal;

    @BindView(R.id.receipt_appeal_tv_contact_us)      TextView tvContactUs;
    @BindView(R.id.receipt_appeal_bt_contact_us)        LinearLayout btContactUs;

    /**
     * The host sets this from the APPEAL_RECEIPT extra. When it is true, binding a discarded
     * receipt opens the appeal input straight away.
     */
    private boolean appealAllowed = false;
    /**
     * True from showAppealInput until hideAppealInput. While it is true, further showAppealInput
     * calls do nothing, so a bind followed by a click adds only one appeal fragment.
     */
    private boolean appealOpen = false;
    /**
     * Starts true. showAppealInput sets it false, the end of the slide-up sets it true again, and
     * the end of the slide-down sets it false.
     */
    private boolean contentEnabled = true;

    public boolean isContentEnabled() {
        return contentEnabled;
    }

    public void setAppealAllowed(boolean state) {
        this.appealAllowed = state;
    }

    /**
     * Both the image load and bindReceiptStatus dereference this, so it must be set before
     * onActivityCreated.
     */
    private HistoryReceiptModel receipt;
    public void setReceipt(HistoryReceiptModel receipt){
        this.receipt = receipt;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateAndBind(inflater, R.layout.fragment_receipt_detail, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Injection must come first, because the presenter field is null until then.
        ComponentProvider.provideSessionComponent().inject(this);

        // Registers this fragment as the view that receives the presenter's callbacks: showBitmap,
        // showMessage and showPicture.
        presenter.onResult(this);

        // Without a network, only the dialog is shown: no spinner and no image request. The status
        // blocks are still bound below.
        if (!NetworkErrorUtils.isNetworkAvailable()) {
            CommonDialogs.showNoNetworkDialog(getContext());
        } else {
            // The spinner stays visible until the presenter calls showMessage or showPicture.
            showLoading();
            presenter.loadReceiptImage(receipt.getReceiptImageName());
        }

        // This runs whether or not the image load started.
        bindReceiptStatus();
    }

    @Override public void onDestroyView() {
        presenter.onRetry();
        super.onDestroyView();
    }

    /**
     * Every view is null-checked, so this and the other state methods can run even when the bound
     * views are absent.
     */
    public void showLoading() {
        if (tvError != null) {
            tvError.setVisibility(View.GONE);
        }
        if (ivPicture != null) {
            ivPicture.setVisibility(View.GONE);
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Error state: the message is visible, and the spinner and image are hidden.
     */
    @Override
    public void showMessage(String msg) {
        if (tvError != null) {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(msg);
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (ivPicture != null) {
            ivPicture.setVisibility(View.GONE);
        }
    }

    /**
     * This only switches visibility; the image content itself arrives through showBitmap.
     */
    @Override
    public void showPicture() {
        if (tvError != null) {
            tvError.setVisibility(View.GONE);
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (ivPicture != null) {
            ivPicture.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the host activity, which is null while the fragment is detached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        // A null bitmap is ignored and the image view keeps its current content.
        if(bitmap!=null) {
            ImageUtils.setBitmapFitWidth(ivPicture, bitmap, getContext());
        }
    }

    /**
     * Pull information from the receipt and populate layout
     */
    public void bindReceiptStatus() {
        // Each branch changes only some containers, and the rest keep their layout defaults. A
        // type that matches no branch leaves the whole layout as inflated.
        if ("pendingReceipt".equals(receipt.getReceiptType()) || "pendingAppeal".equals(receipt.getReceiptType())) {
            mRlReceiptDetailInfoContainer.setVisibility(View.VISIBLE);
            mRlReceiptDetailMallAndStore.setVisibility(View.GONE);
            mRlReceiptRejectedReasonContainer.setVisibility(View.GONE);
            mRlDorroVioContainer.setVisibility(View.GONE);
            tvStarDollarAmount.setVisibility(View.INVISIBLE);
            // transactionDate is preferred. TextUtils.isEmpty is true for both null and "", and in
            // either case receiptDate is shown instead.
            if (!TextUtils.isEmpty(receipt.getTransactionDate())) {
                tvReceiptDetailDate.setText(DateUtils.formatDisplayDateTimeShort(receipt.getTransactionDate()));
            } else {
                tvReceiptDetailDate.setText(DateUtils.formatDisplayDateTimeShort(receipt.getReceiptDate()));
            }
            tvReceiptType.setText("Pending");
            tvReceiptType.setTextAppearance(getContext(), R.style.Heading_6_Orange);
        } else if ("approvedReceipt".equals(receipt.getReceiptType()) || "notEligible".equals(receipt.getReceiptType())) {
            mRlReceiptDetailInfoContainer.setVisibility(View.VISIBLE);
            mRlReceiptRejectedReasonContainer.setVisibility(View.GONE);
            mRlDorroVioContainer.setVisibility(View.GONE);
            mRlRectangle.setVisibility(View.GONE);

            if ("approvedReceipt".equals(receipt.getReceiptType())) {
                tvStarDollarAmount.setText("+" + receipt.getStarDollarAmount() + " STAR$");
                tvStarDollarAmount.setTextAppearance(getContext(), R.style.Heading_6_Green);
            } else {
                tvStarDollarAmount.setText(getContext().getResources().getString(R.string.history_text_not_eligible));
                tvStarDollarAmount.setTextAppearance(getContext(), R.style.Heading_6_Purple);
            }
            if (!TextUtils.isEmpty(receipt.getTransactionDate())) {
                tvReceiptDetailDate.setText(DateUtils.formatDisplayDateTimeShort(receipt.getTransactionDate()));
            } else {
                tvReceiptDetailDate.setText(DateUtils.formatDisplayDateTimeShort(receipt.getReceiptDate()));
            }
            tvReceiptType.setText("Approved");
            tvReceiptType.setTextAppearance(getContext(), R.style.Heading_6_Green);
            tvReceiptStoreName.setText(receipt.getStoreName());
            tvReceiptMallName.setText(receipt.getMallName());
            // The currency check ignores case: "myr" and "MYR" both pick the Malaysia format
            // string, and any other currency, null included, picks the Singapore one. Both strings
            // receive the currency and the payment amount passed through
            // DisplayFormatter.formatAmount with '.'.
            if("MYR".equalsIgnoreCase(receipt.getCurrency())){
                tvReceiptPayAmount.setText(getResources().getString(R.string.history_payment_amount_malaysia_receipt_approved_text,
                    receipt.getCurrency(),DisplayFormatter.formatAmount(String.valueOf(receipt.getPaymentAmount()),'.')));
            }else {
                tvReceiptPayAmount.setText(getResources().getString(R.string.history_payment_amount_singapore_receipt_approved_text,
                    receipt.getCurrency(),DisplayFormatter.formatAmount(String.valueOf(receipt.getPaymentAmount()),'.')));
            }
        } else if ("discardedReceipt".equals(receipt.getReceiptType())){
            // When an appeal is allowed, the input opens during binding. The appeal button is
            // still shown, and the appealOpen guard stops a click from adding a second fragment.
            if(appealAllowed)
                showAppealInput();
            btDorroVio.setVisibility(View.VISIBLE);

            mRlReceiptDetailInfoContainer.setVisibility(View.VISIBLE);
            mRlReceiptDetailMallAndStore.setVisibility(View.GONE);
            tvStarDollarAmount.setVisibility(View.INVISIBLE);
            mRlRectangle.setVisibility(View.GONE);
            tvReceiptRejectedReason.setText("Reason : " + receipt.getReceiptRejectedReason());

            if (!TextUtils.isEmpty(receipt.getTransactionDate())) {
                tvReceiptDetailDate.setText(DateUtils.formatDisplayDateTimeShort(receipt.getTransactionDate()));
            } else {
                tvReceiptDetailDate.setText(DateUtils.formatDisplayDateTimeShort(receipt.getReceiptDate()));
            }
            tvReceiptType.setText("Rejected");
            tvReceiptType.setTextAppearance(getContext(), R.style.Heading_6_Red);
        } else if ("discardedAppeal".equals(receipt.getReceiptType())){
            // Unlike discardedReceipt, this branch hides the appeal container and the divider line
            // under the reason, so no appeal button is shown.
            mRlReceiptDetailInfoContainer.setVisibility(View.VISIBLE);
            mRlReceiptDetailMallAndStore.setVisibility(View.GONE);
            mRlRectangle.setVisibility(View.GONE);
            tvStarDollarAmount.setVisibility(View.INVISIBLE);
            mRlDorroVioContainer.setVisibility(View.GONE);
            viewLine1dp.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(receipt.getTransactionDate())) {
                tvReceiptDetailDate.setText(DateUtils.formatDisplayDateTimeShort(receipt.getTransactionDate()));
            } else {
                tvReceiptDetailDate.setText(DateUtils.formatDisplayDateTimeShort(receipt.getReceiptDate()));
            }
            tvReceiptType.setText("Rejected");
            tvReceiptType.setTextAppearance(getContext(), R.style.Heading_6_Red);
            tvReceiptRejectedReason.setText("Reason : " + receipt.getReceiptRejectedReason());
        }
    }

    /**
     * Shows the receipt appeal fragment
     */
    private void showAppealInput() {
        // Only one appeal fragment is added while appealOpen is set.
        if (!appealOpen) {
            appealOpen = true;
            // Content stays disabled until the slide-up animation ends.
            contentEnabled = false;
            // INVISIBLE keeps the container in the layout but unseen; onAnimationStart in
            // slideAppealIn makes it visible.
            mFlAppealInformationContainer.setVisibility(View.INVISIBLE);
            Fragment dorroVioInputInformationFragment = new DorroVioInputInformationFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("RECEIPT_DATA",receipt);
            dorroVioInputInformationFragment.setArguments(bundle);

            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // addToBackStack lets popBackStack in hideAppealInput remove exactly this added
            // fragment.
            transaction.add(R.id.receipt_detail_fl_appeal_information_container, dorroVioInputInformationFragment)
                    .addToBackStack(null);
            transaction.commit();

            // The lambda below calls slideAppealIn through this reference to the fragment.
            final ReceiptDetailFragment self = this;

            // commit is asynchronous, so the slide starts 70 ms later on a Handler tied to the
            // calling thread's Looper.
            new Handler().postDelayed(() -> self.slideAppealIn(), 70);
        }
    }

    /**
     * Will show the hidden appealInput fragment with animation
     */
    private void slideAppealIn() {
        Animation rejectedReceiptUp = AnimationUtils.loadAnimation(getContext(), R.anim.enter_slide_up);
        // The duration is fixed at 500 ms, overriding whatever the animation resource sets.
        rejectedReceiptUp.setDuration(500L);
        rejectedReceiptUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mFlAppealInformationContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the panel is in place, content is enabled again and the image container is
                // re-anchored above the appeal container so the two do not overlap.
                contentEnabled = true;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRlReceiptImageContainer.getLayoutParams();
                params.removeRule(RelativeLayout.ABOVE);
                params.addRule(RelativeLayout.ABOVE, R.id.receipt_detail_fl_appeal_information_container);
                mRlReceiptImageContainer.requestLayout();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mFlAppealInformationContainer.startAnimation(rejectedReceiptUp);
    }

    /**
     * Hides the receipt appeal fragment from view and properly sets UI.
     */
    public void hideAppealInput() {
        // The flag is cleared before the slide-down starts, so showAppealInput can run again while
        // this animation is still playing.
        appealOpen = false;

        // The container is made visible so the exit animation has a visible view to move.
        mFlAppealInformationContainer.setVisibility(View.VISIBLE);

        Animation rejectedReceiptDown = AnimationUtils.loadAnimation(getContext(), R.anim.exit_slide_down);
        rejectedReceiptDown.setDuration(500L);
        rejectedReceiptDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // As soon as the panel starts leaving, the image container is re-anchored above
                // the bottom info container.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRlReceiptImageContainer.getLayoutParams();
                params.removeRule(RelativeLayout.ABOVE);
                params.addRule(RelativeLayout.ABOVE, R.id.receipt_bottom_info_container);
                mRlReceiptImageContainer.requestLayout();
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Pops the back stack entry added in showAppealInput, which removes the appeal
                // fragment. After that, the container is hidden and content is marked disabled.
                getActivity().getSupportFragmentManager().popBackStack();
                mFlAppealInformationContainer.setVisibility(View.GONE);
                contentEnabled = false;
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mFlAppealInformationContainer.startAnimation(rejectedReceiptDown);

    }

    /**
     * Display a dialog if appeal cannot be made
     */
    private void showAppealUnavailable() {
        CommonDialogs.showAppealRulesFailedDialog(getActivity());
    }

    /**
     * The result of presenter.saveReceipt decides the outcome: true opens the appeal input, and
     * false shows the appeal rules dialog.
     */
    @OnClick(R.id.receipt_appeal_bt_appeal)
    public void onAppealButtonClick() {
        if(presenter.saveReceipt(receipt))
            showAppealInput();
        else
            showAppealUnavailable();
    }

    /**
     * Opens ContactUsActivity and leaves this screen on the activity stack.
     */
    @OnClick(R.id.receipt_appeal_bt_contact_us)
    public void onContactUsButtonClick() {
        startActivity(new Intent(getActivity(), ContactUsActivity.class));
    }
}
