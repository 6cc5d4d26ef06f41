package com.zalverio.app.capitastar.core.payment.presenter;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.zalverio.app.capitastar.module.daldedor.model.StarPayCardModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.DbsPaylahPurchaseModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.EcvGiftRequest;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.DbsPaylahResultView;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.SummaryView;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.data.StarPayCardUtils;

import java.util.List;

import app.valnonia.VoucherPricePresenter;

/**
 * The older payment summary's fees and PayLah! purchase, through the eCV fee and PayLah! requests
 * of VoucherPricePresenter; its cards are the card list the payment screens show.
 */
public class PaymentPresenter implements DbsPaylahResultView {

    private final VoucherPricePresenter pricePresenter = new VoucherPricePresenter();
    private SummaryView view;

    public void attachView(SummaryView view) {
        this.view = view;
        pricePresenter.setView(this);
    }

    public void detachView() {
        view = null;
        pricePresenter.onRetry();
    }

    /** The saved cards and the methods to add, the primary card first. */
    public List<StarPayCardModel> getPaymentCards() {
        return StarPayCardUtils.getDisplayCards(view.getContext());
    }

    /** The fees of amount for count recipients (a count under one counts as one). */
    public void loadFees(double amount, int count) {
        pricePresenter.showAmount(amount, count);
    }

    public void purchaseWithPaylah(EcvGiftRequest request) {
        pricePresenter.submitPaylahPurchase(request);
    }

    // The requests' callbacks. VoucherPricePresenter calls showLoading when a request starts and
    // hideLoading when it ends.

    @Override
    public Context getContext() {
        return view == null ? null : view.getContext();
    }

    @Override
    public void showLoading() {
        if (view != null) {
            view.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (view != null) {
            view.hideLoading();
        }
    }

    @Override
    public void showTotals(double discount, double adminFee, double total) {
        if (view != null) {
            view.onFeesLoaded(discount, adminFee, total);
        }
    }

    @Override
    public void showPaylahPurchase(DbsPaylahPurchaseModel model) {
        if (view != null) {
            view.openPaylahProcessing(model);
        }
    }

    @Override
    public void onPaymentFailed() {
        if (view != null) {
            view.onRetryRequested();
        }
    }

    // Opens the purchase result screen with result 11, as the live summary does for this answer.
    @Override
    public void openPurchaseLimitReached() {
        if (view != null) {
            view.openPurchaseLimitReached();
        }
    }

    @Override
    public void openProcessingResult(int resultCode) {
        if (view != null) {
            view.openProcessingResult(resultCode);
        }
    }

    @Override
    public void openUnsupportedRegionResult() {
        if (view != null) {
            view.openProcessingResult(36);
        }
    }

    @Override
    public void showSuspendDialog() {
        if (view != null) {
            CommonDialogs.showSuspendDialog((FragmentActivity) view.getContext());
        }
    }
}
