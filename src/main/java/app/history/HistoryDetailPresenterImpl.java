/*
 * Fetches the usage breakdown of one transaction and passes it to an attached voucher view. A view
 * must first arrive through onResult or setView; loadActivityDetail then signs a request with the
 * stored member credentials, runs it on an IO thread and delivers the result on the main thread.
 * The view field and the single subscription are the shared state: onRetry clears the view and
 * cancels the request, and each callback checks the view before using it, so a detached screen
 * receives no calls.
 */
package app.history;

import com.zalverio.app.capitastar.module.history.model.TransactionRequestModel;
import com.zalverio.app.capitastar.module.history.model.UsedAmountModel;
import com.zalverio.app.capitastar.module.history.view.HistoryVoucherView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import hashing.HashUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.Subscriber;

public class HistoryDetailPresenterImpl implements HistoryDetailPresenter {
    /**
     * Null until onResult or setView runs, and null again after onRetry.
     */
    private HistoryVoucherView view;
    /**
     * Holds only the latest request; a new load cancels the previous one once a view is attached.
     */
    private Subscription subscription;

    @Override
    public void onRetry() {
        view = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void loadActivityDetail(String transactionNo) {
        // With no view attached, this returns before the previous subscription goes through
        // unsubscribe().
        if (view == null) {
            return;
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }

        String memberNumber = "";
        String fToken = "";
        // Both values stay empty strings when there is no user manager or no credentials, and the
        // request is still sent.
        UserManager userManager = UserManager.getInstance();
        if (userManager != null && userManager.getCredentials() != null) {
            memberNumber = userManager.getCredentials().memberNo;
            fToken = userManager.getCredentials().fToken;
        }
        long time = System.currentTimeMillis();
        // The four values are concatenated with no separator before hashing, and the same
        // timestamp is also set on the request below.
        String signature = HashUtils.hash(memberNumber + transactionNo + fToken + time);

        TransactionRequestModel requestModel = new TransactionRequestModel();
        requestModel.setMemberNumber(memberNumber);
        requestModel.setTransactionNumber(transactionNo);
        requestModel.setRequestTimestamp(time);
        requestModel.setSignature(signature);

        // The token travels both as a call argument and inside the signature.
        subscription = ApiServices.getHistoryApi().getEcvTransactionDetails(fToken, requestModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UsedAmountModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null)
                            return;
                        view.onVoucherError();
                    }

                    @Override
                    public void onNext(UsedAmountModel usedAmountModel) {
                        handleResult(usedAmountModel);
                    }

                    public void handleResult(UsedAmountModel usedAmountModel) {
                        if (view == null)
                            return;
                        if (usedAmountModel != null) {
                            // The list holds the whole model as its single element, and only when
                            // it has at least one card; otherwise an empty list is shown while the
                            // amounts below are still passed.
                            List voucherUsageList = new ArrayList<>();
                            if (!usedAmountModel.getCards().isEmpty())
                                voucherUsageList.add(usedAmountModel);
                            view.showVoucherUsage(voucherUsageList, usedAmountModel.getTotalUsedAmount(),
                                    usedAmountModel.getUsedEcvAmount(),
                                    usedAmountModel.getUsedStarDollarAmount(),
                                    usedAmountModel.getUsedStarDollarConverted());
                            return;
                        }

                        // Reached only when the model is null.
                        view.onVoucherError();
                    }
                });
    }

    public void setView(HistoryVoucherView viewCallback) {
        this.view = viewCallback;
    }

    @Override
    public void onResult(Object viewCallback) {
        // Any object that is not a HistoryVoucherView fails this cast with a ClassCastException.
        setView((HistoryVoucherView) viewCallback);
    }
}
