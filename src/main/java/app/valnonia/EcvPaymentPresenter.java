/*
 * Turns user actions on the voucher payment screens into signed server calls and maps each outcome
 * to one callback on the attached CapitaVoucherView. Each request method reads credentials from
 * UserManager and signs a concatenation of request fields and a timestamp with HashUtils.sign. It
 * runs the call on the io scheduler and delivers on the Android main thread. Failures are sorted
 * by server error code or status string into numbered onResultCode calls; submitPurchase uses the
 * shared routeError and routeResult for this. A view must be attached through onResult or
 * attachView first, or each request method returns without calling the server.
 */
package app.valnonia;

import android.text.TextUtils;

import app.logging.AppLogger;
import app.network.errors.NetworkErrorUtils;
import hashing.HashUtils;
import app.voucher.payload.EcvCardsResponse;
import app.voucher.payload.EcvConvertRequest;
import app.voucher.payload.PaymentRequest;

import com.zalverio.app.capitastar.managers.ImpressionTrackingManager;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.RequestECVModel;
import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.DbsPaylahPurchaseModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.EcvPurchaseRequest;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.PaymentStatusResponse;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.SessionRequest;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.VoucherBurnResult;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.VoucherStatusResponse;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.CapitaVoucherView;
import com.zalverio.app.capitastar.module.home.homefragment.model.SectionImpressionBanner;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;

import java.net.SocketTimeoutException;

/**
 * Presenter for the eCV payment flows. Each request method calls unsubscribe() only on its own
 * subscription field before reassigning it, so requests of different kinds do not touch each
 * other's field.
 */
public class EcvPaymentPresenter implements VoucherPurchaseView {

    /**
     * Held by showPayNowRequest and cancelled there before each new call, and in onRetry.
     */
    private rx.Subscription ecvSubscription;
    /**
     * Held by checkSessionStatus for the session status call.
     */
    private rx.Subscription statusSubscription;
    /**
     * Held by confirmPaylahPurchase, including its single retry.
     */
    private rx.Subscription paymentSubscription;
    /**
     * Held by submitPurchase for both the conversion call and the plain payment call.
     */
    private rx.Subscription purchaseSubscription;
    /**
     * Receives every result. It is set by attachView or onResult and set to null by onRetry.
     * Callbacks that check it do nothing once it is null.
     */
    private CapitaVoucherView view;
    /**
     * Server error codes compared with ErrorResponse and EcvCardsResponse error codes.
     * codeBackendFailure is checked only in the PayLah confirmation.
     */
    private final int codeBackendFailure = 148051;
    private final int codeInsufficientBalance = 148084;
    private final int codeTransactionTimeout = 148801;
    private final int codeWalletBlocked = 148375;
    private final int codeBlockOfOneOnly = 148709;
    private final int codeBlockOfFiveOnly = 148710;
    private final int codeTransactionFailed = 148800;
    private final int codeQcDown = 148567;
    private final int codeMerchantNotAccepted = 148304;
    private final int codeMemberBlocked = 112558;
    /**
     * Also tested first in the showPayNowRequest error path, where it maps to onResultCode36 just
     * as in routeError.
     */
    private final int errorCodeUnsupportedRegion = 148559;
    /**
     * Status strings matched against VoucherBurnResult.getStatus() in checkSessionStatus.
     */
    private final String burnInvalidLocationError = "BURN_VOUCHER_INVALID_LOCATION_ERROR";
    private final String burnQcDownError = "BURN_VOUCHER_QC_DOWN_ERROR";
    private final String merchantCancelled = "MERCHANT_CANCELLED";
    private final String transactionCompleted = "TRANSACTION_COMPLETED";
    private final String transactionFailed = "TRANSACTION_FAILED";
    private final String transactionTimeout = "TRANSACTION_TIMEOUT";
    private final String transactionInsufficientBalance = "TRANSACTION_INSUFFICIENT_BALANCE";
    /**
     * Treated the same as transactionInsufficientBalance: both lead to onResultCode29.
     */
    private final String insufficientAmountError = "INSUFFICIENT_AMOUNT_STAR_DOLLAR_ERROR_CODE";
    private final String acceptedBlockOfOneError = "TRANSACTION_FAILED_ACCEPTED_BLOCK_OF_ONE_ONLY";
    private final String acceptedBlockOfFiveError = "TRANSACTION_FAILED_ACCEPTED_BLOCK_OF_FIVE_ONLY";
    /**
     * Set on the first unparsable PayLah confirmation error and not cleared in this class. After
     * that, later unparsable errors go straight to onResultCode37.
     */
    private boolean retried = false;

    /**
     * Marks the buy-eCV bottom bar tooltip at most once. The stored count reads as -1 when the key
     * is absent, and only then is it set to 1 and the key recorded as the latest tooltip. Any
     * stored value other than -1, including 0, leaves both preferences untouched. Called only from
     * finishPayment for self-use and top-up purchases.
     */
    private void showBuyEcvTooltipOnce() {
        int currentBuyEcvTimes = SharePreferenceUtils.getInt2(view.getContext(), "bottom_bar_tooltip_buy_ecv", -1);
        if (currentBuyEcvTimes == -1) {
            SharePreferenceUtils.saveInt(view.getContext(), "bottom_bar_tooltip_buy_ecv", 1);
            SharePreferenceUtils.saveString(view.getContext(), "bottom_bar_tooltip_lastest", "bottom_bar_tooltip_buy_ecv");
        }
    }

    /**
     * Route generic error to specific view method
     *
     * @param throwable throwable
     */
    private void routeError(Throwable throwable) {
        // Logs before the view check, so errors are recorded even after onRetry has detached the
        // view.
        AppLogger.errorWithThrowable("error", throwable);
        if (view == null) {
            return;
        }
        ErrorResponse error = NetworkErrorUtils.parseApiError(throwable);
        // A null parse result means the error body could not be read as an ErrorResponse. That
        // case gets onResultCode34, not the generic onResultCode23.
        if (error != null) {

            // Codes are tested in this order and the first match wins. For example, 148084 reaches
            // onResultCode29, while a parsed body whose code is not listed, such as 0, reaches
            // onResultCode23.
            if (errorCodeUnsupportedRegion == error.getErrorCode()) {
                view.onResultCode36();
            } else if (codeInsufficientBalance == error.getErrorCode()) {
                view.onResultCode29();
            } else if (codeWalletBlocked == error.getErrorCode()) {
                view.onResultCode25();
            } else if (codeBlockOfOneOnly == error.getErrorCode()) {
                view.onResultCode18();
            } else if (codeBlockOfFiveOnly == error.getErrorCode()) {
                view.onResultCode19();
            } else if (codeTransactionFailed == error.getErrorCode()) {
                view.onResultCode15();
            } else if (codeMerchantNotAccepted == error.getErrorCode()) {
                view.onMerchantLocationResult(null);
            } else if (codeQcDown == error.getErrorCode()) {
                view.onResultCode31();
            } else if (codeMemberBlocked == error.getErrorCode()) {
                view.showSuspendDialog();
            } else if (codeTransactionTimeout == error.getErrorCode()) {
                view.onResultCode14();
            } else {
                view.onResultCode23();
            }
        } else {
            view.onResultCode34();
        }
    }

    /**
     * Route generic result to the specific view method
     *
     * @param ecvCardsResponse EcvCardsResponse
     */
    private void routeResult(EcvCardsResponse ecvCardsResponse) {
        if (view != null) {
            if (ecvCardsResponse != null) {
                // Success is decided only by the status text, ignoring case, so "SUCCESS" passes
                // and the error code is then not read.
                if ("success".equalsIgnoreCase(ecvCardsResponse.getStatus())) {
                    // The view is called only once the carousel load ends. Either way the same
                    // response is passed on, with the banner on success or with null on error.
                    ImpressionTrackingManager.getInstance().loadCarousel("ECV_PAYMENT_SUCCESS", new ImpressionTrackingManager.ImpressionCallback() {
                        @Override
                        public void onSuccess(SectionImpressionBanner sectionImpressionBanner) {
                            view.onBurnEcvCachedSuccess(ecvCardsResponse, sectionImpressionBanner);
                        }

                        @Override
                        public void onError() {
                            view.onBurnEcvCachedSuccess(ecvCardsResponse, null);
                        }
                    });
                } else {
                    // Same mapping as routeError, but without errorCodeUnsupportedRegion and
                    // codeMemberBlocked, and with onResultCode34 as the fallback instead of
                    // onResultCode23.
                    if (codeInsufficientBalance == ecvCardsResponse.getErrorCode()) {
                        view.onResultCode29();
                    } else if (codeWalletBlocked == ecvCardsResponse.getErrorCode()) {
                        view.onResultCode25();
                    } else if (codeBlockOfOneOnly == ecvCardsResponse.getErrorCode()) {
                        view.onResultCode18();
                    } else if (codeBlockOfFiveOnly == ecvCardsResponse.getErrorCode()) {
                        view.onResultCode19();
                    } else if (codeTransactionFailed == ecvCardsResponse.getErrorCode()) {
                        view.onResultCode15();
                    } else if (codeMerchantNotAccepted == ecvCardsResponse.getErrorCode()) {
                        view.onMerchantLocationResult(null);
                    } else if (codeQcDown == ecvCardsResponse.getErrorCode()) {
                        view.onResultCode31();
                    } else if (codeTransactionTimeout == ecvCardsResponse.getErrorCode()) {
                        view.onResultCode14();
                    } else {
                        view.onResultCode34();
                    }
                }
            } else {
                // A null response gets the same fallback as an unknown error code.
                view.onResultCode34();
            }
        }
    }

    /**
     * Replaces any earlier view. Requests already in flight deliver to the new view, because their
     * callbacks read this field at the moment they fire.
     */
    public void attachView(CapitaVoucherView ecvPaymentView) {
        this.view = ecvPaymentView;
    }

    @Override
    public void onResult(Object object) {
        // Throws ClassCastException if the object is not a CapitaVoucherView.
        attachView((CapitaVoucherView) object);

    }

    @Override
    public void onRetry() {
        // Clears the view before cancelling, so any callback that still runs finds it null and,
        // where it checks, does nothing.
        this.view = null;
        if (statusSubscription != null) {
            statusSubscription.unsubscribe();
        }
        if (ecvSubscription != null) {
            ecvSubscription.unsubscribe();
        }

        if (this.paymentSubscription != null) {
            paymentSubscription.unsubscribe();
        }

        if (this.purchaseSubscription != null) {
            purchaseSubscription.unsubscribe();
        }
        // Also stops the tracking manager, which the success paths use to load the
        // ECV_PAYMENT_SUCCESS carousel.
        ImpressionTrackingManager.getInstance().stopAll();
    }

    @Override
    public void showPayNowRequest(final RequestECVModel requestModel) {
        // Runs before the view check, so the earlier subscription gets unsubscribe() even when no
        // view is attached.
        if (ecvSubscription != null) {
            ecvSubscription.unsubscribe();
        }

        if (view == null) {
            return;
        }
        String token = UserManager.getInstance().getCredentials().fToken;
        String profileToken = UserManager.getInstance().getCredentials().profileToken;

        String deviceId = HashUtils.getDeviceId(view.getContext());
        String mMemberNo = UserManager.getInstance().getCredentials().memberNo;
        String customerNo = UserManager.getInstance().getCredentials().customerNo;

        long timestamp = System.currentTimeMillis();
        // The buy mode is fixed to FOR_OTHER for this call and is both sent and signed.
        String optionType = "FOR_OTHER";
        // Fields are joined in this order with no separators. For example, device "d", member "m",
        // profile "p", request id "r", token "t" and timestamp 1000 give "dFOR_OTHERmprt1000". The
        // same timestamp value is set on the request below.
        String signature = HashUtils.sign(deviceId + optionType + mMemberNo + profileToken + requestModel.getRequestId() + token + timestamp);

        EcvPurchaseRequest ecvPurchaseRequest = new EcvPurchaseRequest();
        ecvPurchaseRequest.setBuyMode(optionType);
        ecvPurchaseRequest.setDeviceKey(deviceId);
        ecvPurchaseRequest.setECVAmount(requestModel.getFinalAmount()); //final amount
        ecvPurchaseRequest.setStarDollarAmount(requestModel.getStarDollar()); //star amount
        ecvPurchaseRequest.setDenomination(requestModel.getDenomination()); //voucher amount
        ecvPurchaseRequest.setMemberNumber(mMemberNo);
        ecvPurchaseRequest.setMessage(requestModel.getMessage());
        ecvPurchaseRequest.setPlatform("Android");
        ecvPurchaseRequest.setProfileToken(profileToken);
        ecvPurchaseRequest.setRequestId(requestModel.getRequestId());
        ecvPurchaseRequest.setCustomerNumber(customerNo);
        ecvPurchaseRequest.setRequestTimestamp(timestamp);
        ecvPurchaseRequest.setSenderName(requestModel.getSenderName());
        ecvPurchaseRequest.setTemplateID(requestModel.getTemplateID());
        ecvPurchaseRequest.setSignature(signature);
        ecvPurchaseRequest.setReceivers(requestModel.getReceivers());

        // The network call runs on the io scheduler and callbacks run on the Android main thread,
        // so view methods are called on the UI thread.
        ecvSubscription = ApiServices.getCardPaymentApi().purchaseStarDollar(token, ecvPurchaseRequest)
                .asObservable()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new rx.Subscriber<VoucherStatusResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        if (view == null) {
                            return;
                        }

                        // A missing connection is tested before parsing, so it gives
                        // onResultCode35 whatever the error body holds.
                        if (NetworkErrorUtils.isNoNetworkError(e)) {
                            view.onResultCode35();
                        } else {
                            ErrorResponse error = NetworkErrorUtils.parseApiError(e);
                            // Only these two codes and errorCodeUnsupportedRegion get their own handling here.
                            // Any other parsed code, and an unparsable error, open the failure
                            // screen with the requested final amount.
                            if (error != null) {

                                if (errorCodeUnsupportedRegion == error.getErrorCode()) {
                                    view.onResultCode36();
                                } else if (148369 == error.getErrorCode()) {
                                    view.onResultWithAmount(requestModel.getFinalAmount(), 33);
                                } else if (148806 == error.getErrorCode()) {
                                    view.onResultCode11();
                                } else {
                                    view.onResultWithAmount(requestModel.getFinalAmount(), 6);
                                }

                            } else {
                                view.onResultWithAmount(requestModel.getFinalAmount(), 6);
                            }
                        }

                    }

                    @Override
                    public void onNext(VoucherStatusResponse value) {
                        handleStatus(value);
                    }

                    public void handleStatus(VoucherStatusResponse status) {
                        if (view == null) {
                            return;
                        }

                        // On success the view gets the amount the server returned. Every failure,
                        // including a null response, reports the requested final amount instead.
                        if (status != null && "success".equalsIgnoreCase(status.getStatus())) {
                            view.onResultWithCardType(status.getECVAmount(), 7);
                            VoucherBalanceUtils.refreshStarDollarExpiry();
                        } else {
                            view.onResultWithAmount(requestModel.getFinalAmount(), 6);
                        }
                    }

                });
    }

    /**
     * Confirm a DBS PayLah purchase; retries once when the error can't be parsed
     *
     * @param optionType    String
     * @param paymentAmount double
     * @param paylahRequest DbsPaylahPurchaseModel
     */
    @Override
    public void confirmPaylahPurchase(final String optionType, final double paymentAmount, final DbsPaylahPurchaseModel paylahRequest) {

        if (this.paymentSubscription != null) {
            paymentSubscription.unsubscribe();
        }

        if (view == null) {
            return;
        }

        // An empty token is used when no credentials are stored, and the request is still sent.
        String fToken = "";
        if (UserManager.getInstance().getCredentials() != null) {
            fToken = UserManager.getInstance().getCredentials().fToken;
        }

        String transactionNumber = paylahRequest.getTransactionNumber();
        String txnRefId = paylahRequest.getTxnRefId();

        long timestamp = System.currentTimeMillis();
        // Transaction number, reference id, token and timestamp are joined without separators. For
        // example, "T1", "R1", an empty token and 1000 give "T1R11000".
        String signature = HashUtils.sign(transactionNumber + txnRefId + fToken + timestamp);

        // The timestamp and signature are written into the caller's request object, so the retry
        // below overwrites them with fresh values.
        paylahRequest.setRequestTimestamp(timestamp);
        paylahRequest.setSignature(signature);

        paymentSubscription = ApiServices.getDbsPaylahPaymentService().confirmDbsPaylahPayment(fToken, paylahRequest)
                .asObservable()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new rx.Subscriber<PaymentStatusResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        if (view == null) {
                            return;
                        }

                        ErrorResponse error = NetworkErrorUtils.parseApiError(e);
                        if (error != null) {

                            if (codeBackendFailure == error.getErrorCode()) {

                                view.onResultCode23();

                            } else if (148059 == error.getErrorCode()) {

                                // For this code the view gets the card-type result with the
                                // caller's amount. It uses 5 for SELF_USE (exact case) or TOP_UP
                                // (any case) and 7 otherwise, as finishPayment does, but without
                                // the tooltip step.
                                if (!"SELF_USE".equals(optionType) && !"TOP_UP".equalsIgnoreCase(optionType)) {
                                    view.onResultWithCardType(paymentAmount, 7);
                                } else {
                                    view.onResultWithCardType(paymentAmount, 5);
                                }

                            } else {

                                // Any other parsed code shows the failure result with the amount
                                // the caller passed in.
                                view.onResultWithAmount(paymentAmount, 6);
                            }

                        } else {
                            if (!retried) {
                                retried = true;
                                // The retry goes through this method again, so unsubscribe() is
                                // called on the current subscription and the request is re-signed.
                                confirmPaylahPurchase(optionType, paymentAmount, paylahRequest);
                            } else {
                                view.onResultCode37();
                            }
                        }

                    }

                    @Override
                    public void onNext(PaymentStatusResponse value) {
                        handleStatus(value);
                    }

                    public void handleStatus(PaymentStatusResponse status) {

                        // When the response is null, ecvAmount stays 0 and result stays false, so
                        // the view gets onResultWithAmount(0.0, 6).
                        double ecvAmount = 0;
                        boolean result = false;
                        if (status != null) {
                            ecvAmount = status.getPaymentAmount();
                            String transactionStatus = status.getTransactionStatus();

                            if (!TextUtils.isEmpty(transactionStatus)) {
                                // Only a non-empty status equal to "success", ignoring case,
                                // counts as success; an empty or null status is a failure.
                                result = "success".equalsIgnoreCase(transactionStatus);
                            }
                        }

                        if (!result) {
                            view.onResultWithAmount(ecvAmount, 6);
                        } else {
                            // Passes the amount from the response, not the caller's paymentAmount.
                            finishPayment(ecvAmount, optionType);
                        }

                    }

                });
    }

    /**
     * Finish purchase and navigate to payment success
     *
     * @param ecvAmount  double
     * @param optionType String
     */
    private void finishPayment(double ecvAmount, String optionType) {
        // SELF_USE must match exactly, while TOP_UP ignores case. So "TOP_UP" or "top_up" gives
        // the tooltip and card type 5, but "self_use" gives 7.
        if ("SELF_USE".equals(optionType)
                || "TOP_UP".equalsIgnoreCase(optionType)) {
            showBuyEcvTooltipOnce();
            view.onResultWithCardType(ecvAmount, 5);
        } else {
            view.onResultWithCardType(ecvAmount, 7);
        }
    }


    /**
     * Check the status of a session and route it to the view
     *
     * @param sessionKey String
     */
    @Override
    public void checkSessionStatus(String sessionKey) {

        if (this.statusSubscription != null) {
            statusSubscription.unsubscribe();
        }

        if (view == null) {
            return;
        }

        // Empty strings replace the member number and token when no credentials exist; the
        // signature then covers only the session key and timestamp.
        String memberNo = "";
        String fToken = "";
        if (UserManager.getInstance().getCredentials() != null) {
            memberNo = UserManager.getInstance().getCredentials().memberNo;
            fToken = UserManager.getInstance().getCredentials().fToken;
        }

        long timestamp = System.currentTimeMillis();
        // Joined without separators. For example, member "M1", session "S1", token "T" and
        // timestamp 1000 sign "M1S1T1000".
        String signature = HashUtils.sign(memberNo + sessionKey + fToken + timestamp);

        SessionRequest sessionRequest = new SessionRequest();
        sessionRequest.setMemberNumber(memberNo);
        sessionRequest.setSessionKey(sessionKey);
        sessionRequest.setRequestTimestamp(timestamp);
        sessionRequest.setSignature(signature);

        // subscribeOn comes first here, but in RxJava its position does not change which thread
        // subscribes, so threading matches the other requests.
        statusSubscription = ApiServices.getEcvVoucherService().sendEcvMemberCommand(fToken, sessionRequest)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .asObservable()
                .subscribe(new rx.Subscriber<VoucherBurnResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        if (view == null) {
                            return;
                        }

                        // Connectivity is checked when the failure arrives rather than read from
                        // the error. With no network a dialog is shown and no view result method
                        // runs.
                        if (!NetworkErrorUtils.isNetworkAvailable()) {
                            CommonDialogs.showNoNetworkDialog(view.getContext());
                        } else if (e instanceof SocketTimeoutException) {
                            // A socket timeout maps to onResultCode14, the same code the
                            // TRANSACTION_TIMEOUT status gets; every other error maps to
                            // onResultCode15.
                            view.onResultCode14();
                        } else {
                            view.onResultCode15();
                        }

                    }

                    @Override
                    public void onNext(VoucherBurnResult value) {
                        handleResult(value);
                    }

                    void handleResult(final VoucherBurnResult result) {
                        if (view == null) {
                            return;
                        }

                        // A null result calls nothing on the view.
                        if (result != null) {

                            if (merchantCancelled.equalsIgnoreCase(result.getStatus())) {
                                view.onResultCode9();
                            } else if (transactionCompleted.equalsIgnoreCase(result.getStatus())) {
                                // The burn result goes to onBurnEcvSuccess with the banner or with
                                // null, depending on how the carousel load ends.
                                ImpressionTrackingManager.getInstance().loadCarousel("ECV_PAYMENT_SUCCESS", new ImpressionTrackingManager.ImpressionCallback() {
                                    @Override
                                    public void onSuccess(SectionImpressionBanner sectionImpressionBanner) {
                                        view.onBurnEcvSuccess(result, sectionImpressionBanner);
                                    }

                                    @Override
                                    public void onError() {
                                        view.onBurnEcvSuccess(result, null);
                                    }
                                });
                            } else if (transactionInsufficientBalance.equalsIgnoreCase(result.getStatus())
                                    || insufficientAmountError.equalsIgnoreCase(result.getStatus())) {
                                view.onResultCode29();
                            } else if (transactionFailed.equalsIgnoreCase(result.getStatus())) {
                                view.onResultCode15();
                            } else if (burnQcDownError.equalsIgnoreCase(result.getStatus())) {
                                view.onResultCode31();
                            } else if (burnInvalidLocationError.equalsIgnoreCase(result.getStatus())) {

                                if (result.getErrorDetail() != null) {
                                    // The error detail's data is handed to the view when present;
                                    // otherwise null is passed, the same value the
                                    // merchant-not-accepted code sends.
                                    view.onMerchantLocationResult(result.getErrorDetail().getData());
                                } else {
                                    view.onMerchantLocationResult(null);
                                }

                            } else if (transactionTimeout.equals(result.getStatus())) {
                                // This is the only status compared with equals rather than
                                // ignoring case. Only the exact upper-case text reaches here; for
                                // example, "transaction_timeout" falls through to the generic
                                // branch and gives onResultCode15.
                                view.onResultCode14();
                            } else if (acceptedBlockOfOneError.equalsIgnoreCase(result.getStatus())) {
                                view.onResultCode18();
                            } else if (acceptedBlockOfFiveError.equalsIgnoreCase(result.getStatus())) {
                                view.onResultCode19();
                            } else {
                                //Generic error
                                view.onResultCode15();
                            }
                        }

                    }

                });
    }

    /**
     * Submit the purchase, either as an eCV conversion or as a plain payment
     *
     */
    @Override
    public void submitPurchase(final String merchantUserId,
                                    double starDollar,
                                    final double paidVoucher,
                                    final long starDollarAmount,
                                    int convertRate,
                                    final String uuid,
                                    final String sessionKey,
                                    final long timestamp,
                                    final boolean isECVPurchase) {

        // The view check runs before unsubscribe, so with no view the earlier purchase
        // subscription is not cancelled here.
        if (view == null) {
            return;
        }

        if (this.purchaseSubscription != null) {
            purchaseSubscription.unsubscribe();
        }

        // Without a network the screen is closed through closeWithConfirmation and no request is
        // built.
        if (!NetworkErrorUtils.isNetworkAvailable()) {
            view.closeWithConfirmation();
            return;
        }

        String memberNo = "";
        String fToken = "";
        String customerNo = "";
        if (UserManager.getInstance().getCredentials() != null) {
            memberNo = UserManager.getInstance().getCredentials().memberNo;
            fToken = UserManager.getInstance().getCredentials().fToken;
            customerNo = UserManager.getInstance().getCredentials().customerNo;
        }

        // Both branches produce an EcvCardsResponse stream, so results and errors use routeResult
        // and routeError whichever endpoint is chosen.
        rx.Observable<EcvCardsResponse> observable;
        if (isECVPurchase) {
            EcvConvertRequest ecvRequest = new EcvConvertRequest();
            ecvRequest.setAmount(starDollar);
            ecvRequest.setConvertRate(convertRate);
            ecvRequest.setEcvAmount(paidVoucher);
            ecvRequest.setStarDollarAmount(starDollarAmount);
            ecvRequest.setCustomerNumber(customerNo);

            // The timestamp, idempotency key and session key come from the caller and are not
            // created here. Numbers are joined in Java's string form: starDollar 10, paidVoucher
            // 5, starDollarAmount 1000 and convertRate 2 add "10.05.010002" before the timestamp.
            // A null credential field appears as "null" in this branch.
            String signature = HashUtils.sign(fToken + memberNo + customerNo + merchantUserId + sessionKey + starDollar + paidVoucher + starDollarAmount + convertRate + timestamp);

            ecvRequest.setMerchantUserId(merchantUserId);
            ecvRequest.setMemberNumber(memberNo);
            ecvRequest.setIdempotencyKey(uuid);
            ecvRequest.setSessionKey(sessionKey);
            ecvRequest.setRequestTimestamp(timestamp);
            ecvRequest.setSignature(signature);

            observable = ApiServices.getEcvVoucherService().burnEcvV2(fToken, ecvRequest);


        } else {
            PaymentRequest ecvRequest = new PaymentRequest();
            ecvRequest.setAmount(starDollar);

            // TextUtils.isEmpty turns a null or empty token, member number or merchant id into "",
            // so a null member number adds nothing here, unlike in the conversion branch. Only
            // these three values and the timestamp are signed; the amount is sent but not signed.
            String signature = HashUtils.sign((TextUtils.isEmpty(fToken) ? "" : fToken) + (TextUtils.isEmpty(memberNo) ? "" : memberNo) + (TextUtils.isEmpty(merchantUserId) ? "" : merchantUserId) + timestamp);

            ecvRequest.setMerchantUserId(merchantUserId);
            ecvRequest.setMemberNumber(memberNo);
            ecvRequest.setIdempotencyKey(uuid);
            ecvRequest.setSessionKey(sessionKey);
            ecvRequest.setRequestTimestamp(timestamp);
            ecvRequest.setSignature(signature);

            observable = ApiServices.getEcvVoucherService().burnEcv(fToken, ecvRequest);
        }

        // Both errors and results go through the shared routers, which check the view themselves.
        purchaseSubscription = observable.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .asObservable()
                .subscribe(new rx.Subscriber<EcvCardsResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        routeError(e);
                    }

                    @Override
                    public void onNext(EcvCardsResponse value) {
                        handleResponse(value);
                    }

                    void handleResponse(EcvCardsResponse ecvCardsResponse) {
                        routeResult(ecvCardsResponse);
                    }
                });
    }
}
