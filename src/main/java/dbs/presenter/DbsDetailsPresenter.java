package dbs.presenter;

import app.network.errors.NetworkErrorUtils;

import com.zalverio.app.capitastar.module.dbsconversion.view.DBSRewardsView;
import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;

import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

import hashing.HashUtils;

import points.PartnerTransactionRequest;
import points.PointBalance;

import rx.Subscription;
import rx.Subscriber;

/**
 * Submits the partner authorization details and loads the resulting point balance.
 */

public class DbsDetailsPresenter implements DbsDetailsContract {

    /**
     * Set through setView or onResult; callbacks check it for null before use.
     */
    private DBSRewardsView view;
    private Subscription subscription;

    /**
     * Same values as errorCodeCardRestricted and errorCodeCardBlocked in DbsConversionPresenter, but
     * mapped to other view messages.
     */
    private final int errorCodeGenericErrorResult = 148804;
    private final int errorCodeRewardSchemeResult = 188806;

    public void setView(DBSRewardsView view) {
        this.view = view;
    }

    @Override
    public void onRetry() {
        view = null;
        if (null != subscription) subscription.unsubscribe();
    }

    @Override
    public void onResult(Object mDBSRewardsView) {
        setView((DBSRewardsView) mDBSRewardsView);
    }

    /**
     * Requires view to be set, since showLoading runs without a null check and would throw
     * NullPointerException on null.
     */
    @Override
    public void submitDetails(String authorizationCode, String state, String partnerTransactionNumber) {
        // unsubscribe existing
        if (null != subscription) subscription.unsubscribe();

        // loading spinner
        view.showLoading();

        // get parameters
        UserManager userManager = UserManager.getInstance();
        // Assumes a current user exists.
        String userMemberNumber = userManager.getCurrentUser().memberNo;
        String userToken = userManager.getCurrentUser().fToken;
        String deviceType = "Android";
        // The same timestamp is signed and sent in the request; both must use this value.
        long requestTimestamp = System.currentTimeMillis();

        // signature
        // MemberNumber + PartnerTnxNumber + state + AuthCode + DeviceType + Token + RequestTimestamp
        String temp = userMemberNumber + partnerTransactionNumber + state + authorizationCode + deviceType + userToken  + requestTimestamp;
        // Fields are concatenated with no separators, so null parts appear as "null" and any
        // reordering changes the hash.
        String signature = HashUtils.hash(temp);

        PartnerTransactionRequest request = new PartnerTransactionRequest();
        request.setMemberNumber(userMemberNumber);
        request.setPartnerAuthenCode(authorizationCode);
        request.setPartnerState(state);
        request.setTransactionNumber(partnerTransactionNumber);
        request.setPlatform(deviceType);
        request.setSignature(signature);
        request.setRequestTimestamp(requestTimestamp);

        // Scheduled with Schedulers.io() and AndroidSchedulers.mainThread(); the view must only
        // be used on the main thread.
        subscription = ApiServices.getDbsConversionService()
                .getDbsPointBalance(userToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object mPointBalance) {
                        handleResult((PointBalance) mPointBalance);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view may have been replaced or cleared before the response arrived.
                        if (null == view) return;

                        // hide loading bar
                        view.hideLoading();

                        // get error code
                        ErrorResponse mErrorResponse= NetworkErrorUtils.parseError(e);
                        // An unparsable error falls back to the session-expired dialog.
                        if (null == mErrorResponse) {
                            view.showSessionExpired();
                            return;
                        }

                        // Only these two codes get their own message; every other code shows the
                        // session-expired dialog.
                        if (mErrorResponse.getErrorCode() == errorCodeGenericErrorResult) {
                            view.showGenericErrorResult();
                        }

                        else if (mErrorResponse.getErrorCode() == errorCodeRewardSchemeResult) {
                            view.showRewardSchemeResult();
                        }

                        else {
                            view.showSessionExpired();
                        }
                    }

                    // handle result
                    public void handleResult(PointBalance result) {

                        // the view may have been detached meanwhile
                        if (null == view) return;

                        // hide loading spinner
                        view.hideLoading();

                        // update point balance
                        if (null != result) view.showWalletBalances(result);

                        // no point balance was returned
                        else view.showSessionExpired();
                    }

                });
    }

}
