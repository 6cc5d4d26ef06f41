/*
 * Sends a partner points conversion for the current user and reports the outcome to an attached
 * DBSConversionView. onResult or setView attaches the view. requestConversion then reads user and
 * configuration values, signs them with HashUtils, and sends the request on an io thread. The
 * subscriber's callbacks update the view on the main thread. The view and subscription fields are
 * shared between calls: each new request or onRetry unsubscribes the previous one, onRetry also
 * detaches the view, and the null checks in the callbacks skip view work once it is gone.
 */
package dbs.presenter;

import rx.android.schedulers.AndroidSchedulers;

import app.network.errors.NetworkErrorUtils;

import com.zalverio.app.capitastar.module.dbsconversion.view.DBSConversionView;
import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.module.ourpartner.model.DBSConfiguration;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;

import rx.schedulers.Schedulers;

import java.util.Locale;

import hashing.HashUtils;

import points.ConversionRecord;
import points.ConversionRequest;

import rx.Subscription;
import rx.Subscriber;

/**
 * Conversion Flow
 */
public class DbsConversionPresenter implements DbsConversionContract {

    /**
     * Null until onResult or setView attaches a view; requestConversion sends nothing while it is
     * null.
     */
    private DBSConversionView view;
    /**
     * Holds the latest conversion request, unsubscribed before each new request and in onRetry, so
     * only the newest request can reach the view.
     */
    private Subscription subscription;

    // error codes
    private final int codeSessionExpired = 148051;
    /**
     * Server error codes compared in onError; each code selects one view result, and codeTimeout
     * shares its result with codeInvalidInput.
     */
    private final int errorCodeCardRestricted        = 148804;
    private final int errorCodeExceedLimit        = 188803;
    private final int errorCodeCardBlocked = 188806;
    private final int codeTimeout = 148065;
    private final int codeInvalidInput           = 188804;
    private final int errorCodeAccountSuspended   = 148559;

    @Override
    public void onRetry() {
        // reset view so the old reference will be get released
        view = null;

        // unsubscribe to release callbacks
        if (null != subscription) subscription.unsubscribe();
    }

    public void setView(DBSConversionView view) {
        this.view = view;
    }

    @Override
    public void onResult(Object mDBSView) {
        // The callback object is cast, so anything other than a DBSConversionView throws
        // ClassCastException.
        setView((DBSConversionView) mDBSView);
    }

    /**
     * Needs a current user and a non-null mDbsConfiguration; both are dereferenced after the
     * loading indicator is already shown.
     */
    @Override
    public void requestConversion(double amountToBeConverted, double ecvToBeEarned, DBSConfiguration mDbsConfiguration) {

        // unsubscribe existing
        if (null != subscription) subscription.unsubscribe();

        // show loading
        if (null == view) return;
        // The indicator stays visible until onError or handleResult hides it.
        view.showProcessing();

        // get parameters
        UserManager userManager = UserManager.getInstance();
        // Member number and token feed the signature; the customer number goes only into the
        // request, and the token is also passed to convertDbsEcv.
        String userMemberNumber = userManager.getCurrentUser().memberNo;
        String userCustomerNumber = userManager.getCurrentUser().customerNo;
        String userToken = userManager.getCurrentUser().fToken;

        String conversionType;
        // Any convert type other than DBS, null included, is sent as POSB.
        if (DBSConfiguration.ConversionType.DBS == mDbsConfiguration.getConvertType())
            conversionType = "DBS";
        else
            conversionType = "POSB";

        // The configuration's dollar amount serves as the conversion rate, both in the signature
        // and as dbsDollarAmount in the request.
        double conversionRate = mDbsConfiguration.getDollarAmount();
        double minPointRedemptionAmount = mDbsConfiguration.getMinimumConversionAmount();
        String tnxId = mDbsConfiguration.getIdempotencyKey();
        String partnerId = mDbsConfiguration.getPartner();
        String partnerTnxNumber = mDbsConfiguration.getTransactionNumber();

        // Locale.US fixes the decimal separator as a point and gives two decimals, so 1500 becomes
        // "1500.00" and 0.5 becomes "0.50" in the signature text.
        String userPartnerPointBalance = String.format(Locale.US,"%.2f", amountToBeConverted);
        String conversionRateAmount = String.format(Locale.US,"%.2f", conversionRate);
        String minPointRedemptionAmountL = String.format(Locale.US,"%.2f", minPointRedemptionAmount);
        String amountInDollar = String.format(Locale.US,"%.2f", ecvToBeEarned);
        String deviceType = "Android";
        // Captured once, so the signed timestamp and the sent requestTimestamp are the same value.
        long requestTimestamp = System.currentTimeMillis();

        // signature
        // MemberNumber + PartnerId + PartnerTnxNumber + TnxId + UserPartnerPointsBalance + ConversionType + ConversionRate + MinPointRedemptionAmount + AmountInDollar + DeviceType + Token + RequestTimestamp.
        String temp = userMemberNumber + partnerId + partnerTnxNumber + tnxId + userPartnerPointBalance + conversionType + conversionRateAmount + minPointRedemptionAmountL + amountInDollar + deviceType + userToken  + requestTimestamp;
        // Changing the order, the number formatting or the timestamp of any part gives a different
        // signature for the same request.
        String signature = HashUtils.hash(temp);

        // Build up request param
        ConversionRequest request = new ConversionRequest();
        // Amounts are set as the unformatted doubles, while the signature used their two-decimal
        // strings.
        request.setMemberNumber(userMemberNumber);
        request.setCustomerNumber(userCustomerNumber);
        request.setIdempotencyKey(tnxId);
        request.setPartner(partnerId);
        request.setTransactionNumber(partnerTnxNumber);
        request.setPartnerPointAmount(amountToBeConverted);
        request.setType(conversionType);
        request.setMinPointRedemptionAmount(minPointRedemptionAmount);
        request.setDbsDollarAmount(conversionRate);
        request.setEcvAmount(ecvToBeEarned);
        request.setPlatform(deviceType);
        request.setRequestTimestamp(requestTimestamp);
        request.setSignature(signature);

        // Work is scheduled with Schedulers.io() and AndroidSchedulers.mainThread(); the
        // callbacks touch the view, which must only be used on the main thread.
        subscription = ApiServices.getDbsConversionService()
                .convertDbsEcv(userToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {

                    // Nothing happens on completion; loading is hidden in handleResult or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object mConversionRecord) {
                        // Each emitted item is cast to ConversionRecord, so an item of another
                        // type throws ClassCastException here.
                        handleResult((ConversionRecord) mConversionRecord);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Once onRetry has detached the view, an error is dropped without any view
                        // call.
                        if (null == view) return;

                        // hide loading bar
                        view.hideProcessing();

                        // get error code
                        ErrorResponse  mErrorResponse= NetworkErrorUtils.parseError(e);
                        // An error that cannot be parsed gets the reward-scheme error result.
                        if (null == mErrorResponse) {
                            view.showRewardSchemeResult();
                            return;
                        }

                        // Each known code maps to one view message; any other code shows the
                        // reward-scheme error result. Loading was already hidden above.
                        if (mErrorResponse.getErrorCode() == errorCodeAccountSuspended) {
                            // This branch and the session-expired one have no return, but no code
                            // follows the if chain, so they end the method the same way.
                            view.showAccountSuspended();
                        }
                        else if (mErrorResponse.getErrorCode() == codeSessionExpired)
                            view.showSessionExpired();

                        else if (mErrorResponse.getErrorCode() == codeTimeout || mErrorResponse.getErrorCode() == codeInvalidInput) {
                            // Timeout and invalid-input codes both show the insufficient points
                            // result.
                            view.showInsufficientResult();
                            return;
                        }
                        else if (mErrorResponse.getErrorCode() == errorCodeExceedLimit) {
                            view.showExceedLimitResult();
                            return;
                        } else if (mErrorResponse.getErrorCode() == errorCodeCardRestricted) {
                            view.showCardRestrictedResult();
                            return;
                        }

                        else if (mErrorResponse.getErrorCode() == errorCodeCardBlocked) {
                            view.showCardBlockedResult();
                            return;
                        }

                        else {
                            // Reached for any code other than the seven constants compared above.
                            view.showRewardSchemeResult();
                        }
                    }

                    // handle result
                    public void handleResult(ConversionRecord mConversionRecord) {

                        // the view may have been detached meanwhile
                        if (null == view) return;

                        // show the conversion record
                        view.showConversionResult(mConversionRecord);

                        // hide loading spinner
                        view.hideProcessing();
                    }

                });
    }
}
