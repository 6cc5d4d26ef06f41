/*
 * Accepts a gift voucher in two server calls and routes every outcome to the processing-result
 * screen. acceptGiftByActivationCode signs the code with the member's credentials and calls
 * retrieveGift. A successful reply stores the transaction number and voucher type. It then either
 * calls acceptGiftByVoucher at once or hands control back through onContinue. acceptGiftByVoucher
 * sends the stored code, type and transaction number to acceptGift. Both calls report onStarted
 * and onFinished to the host callback, and they map network failures and backend error codes to
 * screens with a title and description.
 */
package com.zalverio.app.capitastar.managers;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.base.FragmentHostActivity;
import app.network.errors.NetworkErrorUtils;
import hashing.HashUtils;
import app.logging.AppLogger;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.CardActivationRequest;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.VoucherDetail;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.VoucherTermsResponse;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ECVProcessingResultActivity;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.net.SocketTimeoutException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AcceptGiftPresenter {
    private AppCompatActivity activity;
    /**
     * Set to true when a request is sent, and back to false in whichever of onNext or onError runs
     * for that request.
     */
    private boolean processing;
    private Subscription activationCodeSubscription;
    /**
     * Both subscriptions are kept so that cancelRequests can detach them; each call to an accept
     * method replaces its field with the new subscription.
     */
    private Subscription voucherSubscription;
    /**
     * Written by acceptGiftByActivationCode and read again by acceptGiftByVoucher. The voucher
     * call therefore depends on the activation-code call having run first.
     */
    private String activationCode;
    private String productType;
    /**
     * Holds the transaction number returned by retrieveGift, despite its name; acceptGiftByVoucher
     * sends it back as the request's transaction number.
     */
    private String giftType;
    /**
     * Read only when a response arrives, so the value at that moment decides the flags on the
     * result screen and the wording for one error code.
     */
    private boolean fromInApp;

    /**
     * Compared against the parsed error code in both error handlers, ahead of every other code; a
     * match shows the suspend dialog instead of a result screen.
     */
    private final int errorCodeAccountSuspended = 148559;

    private AcceptGiftCallback callback;

    /**
     * onStarted fires just before a request is sent, onFinished fires once its success or error
     * arrives, and onContinue fires when a retrieved gift is not auto-accepted so the host can
     * proceed on its own.
     */
    public interface AcceptGiftCallback {
        void onFinished();

        void onStarted();

        void onContinue();
    }

    public AcceptGiftPresenter(FragmentHostActivity activity, AcceptGiftCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }


    /**
     * Unsubscribing stops any pending onNext or onError from running, so after a cancel the host
     * gets no onFinished for the cancelled request.
     */
    public void cancelRequests() {
        if (activationCodeSubscription != null) {
            activationCodeSubscription.unsubscribe();
        }
        if (voucherSubscription != null) {
            voucherSubscription.unsubscribe();
        }
    }

    /**
     * Relies on activationCode, productType and giftType already set by a successful
     * acceptGiftByActivationCode; it is also called from that method's success handler.
     */
    public void acceptGiftByVoucher() {
        // When this config check fires, no request is made, onStarted is not called and processing
        // stays unchanged; only the timeout screen opens.
        if (AppConfigHelper.isQcTimeoutUnavailable(activity)) {
            String title = activity.getResources().getString(R.string.dialog_timeout_title);
            String description = activity.getResources().getString(R.string.dialog_accept_gift_timeout_description);
            showErrorDialog(title, description);
            return;
        }
        processing = true;
        if (callback != null) {
            callback.onStarted();
        }
        UserManager mgr = UserManager.getInstance();
        String fToken, memberNo;
        // Without stored credentials both member number and token become empty strings, and the
        // request is still signed and sent with them.
        if (mgr.getCredentials() != null) {
            fToken = mgr.getCredentials().fToken;
            memberNo = mgr.getCredentials().memberNo;
        } else {
            memberNo = "";
            fToken = "";
        }
        long timestamp = System.currentTimeMillis();
        // Concatenates member number, activation code, token and millisecond timestamp with no
        // separators. For example "M1" + "ABC" + "T" + 1000 gives "M1ABCT1000", which is then
        // hashed. The same timestamp goes into the request so both sides build the same payload.
        String payload = memberNo + activationCode + fToken + timestamp;
        String signature = HashUtils.hash(payload);
        CardActivationRequest param = new CardActivationRequest();
        param.setMemberNumber(memberNo);
        param.setActivationCode(activationCode);
        param.setVoucherType(productType);
        param.setTransactionNumber(giftType);
        param.setRequestTimestamp(timestamp);
        param.setSignature(signature);
        // subscribeOn runs the network call on the IO scheduler, and observeOn delivers onNext and
        // onError on the Android main thread, where the activity and its resources are touched.
        voucherSubscription = ApiServices.getDbsPaylahService()
                .acceptGift(fToken, param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<VoucherDetail>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Checks run in a fixed order: a no-network error shows a dialog, then a
                    // socket timeout shows the timeout screen, and only then is the HTTP error
                    // body read and parsed for a backend code.
                    @Override
                    public void onError(Throwable e) {
                        processing = false;
                        if (callback != null) {
                            callback.onFinished();
                        }
                        if (NetworkErrorUtils.isNoNetworkError(e)) {
                            CommonDialogs.showNoNetworkDialog(activity);
                        } else if (e instanceof SocketTimeoutException) {
                            String title = activity.getResources().getString(R.string.dialog_timeout_title);
                            String description = activity.getResources().getString(R.string.dialog_accept_gift_timeout_description);
                            showErrorDialog(title, description);
                        } else {
                            // An empty or missing body skips parsing and goes straight to the
                            // generic backend-failure screen.
                            String errorMessage = NetworkErrorUtils.readErrorBody(e);
                            if (!TextUtils.isEmpty(errorMessage)) {
                                try {
                                    // A body that is not valid JSON for ErrorResponse throws here
                                    // and lands in the catch below, which logs it and shows the
                                    // generic screen.
                                    ErrorResponse error = GsonInstrumentation.fromJson(new Gson(), errorMessage, ErrorResponse.class);
                                    if (errorCodeAccountSuspended == error.getErrorCode()) {
                                        CommonDialogs.showSuspendDialog(activity);
                                    } else {
                                        // Each listed code chooses its own title and description
                                        // strings; any code not listed falls through to the
                                        // generic backend-failure screen. In this flow none of
                                        // them passes an error type to the result screen.
                                        if (111014 == error.getErrorCode()) {
                                            String title = activity.getResources().getString(R.string.title_dialog_accept_ecv_fail);
                                            showErrorDialog(title, activity.getString(R.string.dialog_title_popup_accept_gift_fail_already));
                                        } else if (111013 == error.getErrorCode()) {
                                            String title = activity.getResources().getString(R.string.title_dialog_accept_ecv_fail);
                                            showErrorDialog(title, activity.getString(R.string.dialog_title_popup_accept_gift_fail_expired));
                                        } else if (111011 == error.getErrorCode()) {
                                            // This one code opens the retry result screen instead
                                            // of an error screen with text.
                                            showRetryResult();
                                        } else if (128034 == error.getErrorCode()) {
                                            String title = activity.getResources().getString(R.string.dialog_timeout_title);
                                            String description = activity.getResources().getString(R.string.dialog_accept_gift_timeout_description);
                                            showErrorDialog(title, description);
                                        } else if (111020 == error.getErrorCode()){
                                            String title = activity.getResources().getString(R.string.ecv_processing_result_accept_ecv_wallet_blocked_title);
                                            String description = activity.getResources().getString(R.string.ecv_processing_result_accept_ecv_wallet_blocked_message);
                                            showErrorDialog(title, description);
                                        } else {
                                            showErrorDialog(activity.getResources().getString(R.string.generic_dialog_backend_fail_title), activity.getResources().getString(R.string.generic_dialog_fail_des_v2));
                                        }
                                    }
                                } catch (Exception ex) {
                                    AppLogger.errorWithException("error", ex);
                                    showErrorDialog(activity.getResources().getString(R.string.generic_dialog_backend_fail_title), activity.getResources().getString(R.string.generic_dialog_fail_des_v2));
                                }
                            } else {
                                showErrorDialog(activity.getResources().getString(R.string.generic_dialog_backend_fail_title), activity.getResources().getString(R.string.generic_dialog_fail_des_v2));
                            }
                        }
                    }

                    @Override
                    public void onNext(VoucherDetail result) {
                        // processing is cleared and onFinished is called before the result is
                        // checked, so the host leaves its busy state even when nothing further is
                        // shown.
                        processing = false;
                        if (callback != null) {
                            callback.onFinished();
                        }
                        // A null result shows no screen at all, only the onFinished above.
                        if (result != null) {
                            try {

                                // The voucher value arrives as a string. "25.50" parses to 25.5,
                                // while a null or non-numeric value throws and is caught below,
                                // which shows the generic failure screen instead of the success
                                // screen.
                                double amountReceive = Double.parseDouble(result.getVoucherValue());
                                String type = result.getVoucherType();
                                String etAmount = result.getConvertedValue();
                                showSuccessResult(amountReceive, type, etAmount);
                            } catch (Exception ex) {
                                showErrorDialog(activity.getResources().getString(R.string.generic_dialog_backend_fail_title), activity.getResources().getString(R.string.generic_dialog_fail_des_v2));
                            }
                        }
                    }
                });

    }

    /**
     * Validates the activation code; STAR$ gifts and gifts whose terms need no
     * confirmation are accepted right away, others continue through the callback.
     *
     * @param activationCode
     */
    public void acceptGiftByActivationCode(String activationCode) {
        // Stored before the timeout check, so the code is kept for a later acceptGiftByVoucher
        // even when this call returns early.
        this.activationCode = activationCode;

        if (AppConfigHelper.isQcTimeoutUnavailable(activity)) {
            String title = activity.getResources().getString(R.string.dialog_timeout_title);
            String description = activity.getResources().getString(R.string.dialog_accept_gift_timeout_description);
            showErrorDialog(title, description);
            return;
        }
        processing = true;
        if (callback != null) {
            callback.onStarted();
        }
        UserManager mgr = UserManager.getInstance();
        String fToken, memberNo;
        if (mgr.getCredentials() != null) {
            fToken = mgr.getCredentials().fToken;
            memberNo = mgr.getCredentials().memberNo;
        } else {
            memberNo = "";
            fToken = "";
        }
        long timestamp = System.currentTimeMillis();
        String payload = memberNo + activationCode + fToken + timestamp;
        String signature = HashUtils.hash(payload);
        CardActivationRequest param = new CardActivationRequest();
        param.setMemberNumber(memberNo);
        param.setActivationCode(activationCode);
        // Unlike the accept request, this one carries no voucher type or transaction number; those
        // come back in the response.
        param.setRequestTimestamp(timestamp);
        param.setSignature(signature);
        activationCodeSubscription = ApiServices.getDbsPaylahService()
                .retrieveGift(fToken, param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<VoucherTermsResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        processing = false;
                        if (callback != null) {
                            callback.onFinished();
                        }
                        if (NetworkErrorUtils.isNoNetworkError(e)) {
                            CommonDialogs.showNoNetworkDialog(activity);
                        } else if (e instanceof SocketTimeoutException) {
                            String title = activity.getResources().getString(R.string.dialog_timeout_title);
                            String description = activity.getResources().getString(R.string.dialog_accept_gift_timeout_description);
                            showErrorDialog(title, description);
                        } else {
                            String errorMessage = NetworkErrorUtils.readErrorBody(e);
                            if (!TextUtils.isEmpty(errorMessage)) {
                                try {
                                    ErrorResponse error = GsonInstrumentation.fromJson(new Gson(), errorMessage, ErrorResponse.class);
                                    if (errorCodeAccountSuspended == error.getErrorCode()) {
                                        CommonDialogs.showSuspendDialog(activity);
                                    } else {
                                        // Here four codes open the error screen with the code
                                        // itself passed as the error type, where the voucher flow
                                        // passes no type for similar cases.
                                        if (111014 == error.getErrorCode()) {
                                            String title = activity.getResources().getString(R.string.title_dialog_accept_ecv_fail);
                                            showErrorScreen(title, activity.getString(R.string.dialog_title_popup_accept_gift_fail_already), 111014);
                                        } else if (111013 == error.getErrorCode()) {
                                            String title = activity.getResources().getString(R.string.title_dialog_accept_ecv_fail);
                                            showErrorScreen(title, activity.getString(R.string.dialog_title_popup_accept_gift_fail_expired), 111013);
                                        } else if (111029 == error.getErrorCode()) {
                                            String title = activity.getResources().getString(R.string.title_dialog_accept_star_fail);
                                            showErrorScreen(title, activity.getString(R.string.dialog_title_popup_accept_gift_fail_already), 111029);
                                        } else if (112563 == error.getErrorCode()) {
                                            String title = activity.getResources().getString(R.string.title_dialog_accept_star_fail);
                                            showErrorScreen(title, activity.getString(R.string.dialog_title_popup_accept_gift_fail_expired), 112563);
                                        } else if (112558 == error.getErrorCode()) {
                                            // The same backend code gets different wording
                                            // depending on whether the flow started inside the
                                            // app.
                                            if (fromInApp) {
                                                String title = activity.getResources().getString(R.string.title_dialog_accept_fail_by_manual);
                                                showErrorDialog(title, activity.getString(R.string.description_dialog_accept_fail_by_manual));
                                            } else {
                                                String title = activity.getResources().getString(R.string.title_dialog_accept_ecv_fail);
                                                showErrorDialog(title, activity.getString(R.string.capita_voucher_accept_gift_error_title_invalid_url));
                                            }
                                        } else if (128034 == error.getErrorCode()) {
                                            String title = activity.getResources().getString(R.string.dialog_timeout_title);
                                            String description = activity.getResources().getString(R.string.dialog_accept_gift_timeout_description);
                                            showErrorDialog(title, description);
                                        } else if (111020 == error.getErrorCode()){
                                            String title = activity.getResources().getString(R.string.ecv_processing_result_accept_ecv_wallet_blocked_title);
                                            String description = activity.getResources().getString(R.string.ecv_processing_result_accept_ecv_wallet_blocked_message);
                                            showErrorDialog(title, description);
                                        }
                                        else {
                                            showErrorDialog(activity.getResources().getString(R.string.generic_dialog_backend_fail_title), activity.getResources().getString(R.string.generic_dialog_fail_des_v2));
                                        }
                                    }
                                } catch (Exception ex) {
                                    AppLogger.errorWithException("error", ex);
                                    showErrorDialog(activity.getResources().getString(R.string.generic_dialog_backend_fail_title), activity.getResources().getString(R.string.generic_dialog_fail_des_v2));
                                }
                            } else {
                                showErrorDialog(activity.getResources().getString(R.string.generic_dialog_backend_fail_title), activity.getResources().getString(R.string.generic_dialog_fail_des_v2));
                            }
                        }
                    }

                    @Override
                    public void onNext(VoucherTermsResponse response) {
                        // onFinished fires here even when acceptGiftByVoucher follows straight
                        // away; that second call then fires onStarted again, so the host sees two
                        // start/finish pairs.
                        processing = false;
                        if (callback != null) {
                            callback.onFinished();
                        }
                        if (response != null) {
                            // A response without a transaction number cannot be accepted, because
                            // acceptGiftByVoucher would have nothing to send, so the generic
                            // failure screen is shown.
                            if (!TextUtils.isEmpty(response.getTransactionNumber())) {
                                giftType = response.getTransactionNumber();
                                productType = response.getVoucherType();
                                // Accepts immediately when the terms flag is true or the voucher
                                // type equals "STAR$" in any letter case; otherwise control passes
                                // to onContinue, and without a callback nothing more happens.
                                if (response.isTnc() || "STAR$".equalsIgnoreCase(productType)) {
                                    acceptGiftByVoucher();
                                } else if (callback != null) {
                                    callback.onContinue();
                                }
                            } else {
                                showErrorDialog(activity.getResources().getString(R.string.generic_dialog_backend_fail_title), activity.getResources().getString(R.string.generic_dialog_fail_des_v2));
                            }
                        }
                    }
                });

    }

    /**
     * Must be set before a response arrives; both the error wording and the deep-link flag on
     * result screens read it at that time.
     */
    public void setFromInApp(boolean fromInApp) {
        this.fromInApp = fromInApp;
    }

    /**
     * Passing -1 as the type leaves the error-type extra out of the bundle, which is how
     * showErrorDialog differs from a typed error screen.
     */
    public void showErrorScreen(String errorTitle, String errorDescription, int type) {
        Intent intent = new Intent(activity, ECVProcessingResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("processing result", 26);
        if (type != -1) {
            bundle.putInt("accept gift error type", type);
        }
        bundle.putString("Accept Gift Error Title", errorTitle);
        bundle.putString("Accept Gift Error Description", errorDescription);
        // The deep-link flag is the inverse of fromInApp; all three screen builders set it the
        // same way, along with the same flow tag.
        bundle.putBoolean("KEY_ACCEPT_GIFT_FROM_DEEP_LINK", !fromInApp);
        bundle.putString("KEY_ACCEPT_GIFT_IN_FLOW", "activationCode");
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Opens the same result activity as showErrorScreen rather than a dialog, just without an
     * error type.
     */
    private void showErrorDialog(String errorTitle, String errorDescription) {
        showErrorScreen(errorTitle, errorDescription, -1);
    }

    /**
     * Carries only the result code and the flow flags; no title or description is added.
     */
    public void showRetryResult() {
        Intent intent = new Intent(activity, ECVProcessingResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("processing result", 27);
        bundle.putBoolean("KEY_ACCEPT_GIFT_FROM_DEEP_LINK", !fromInApp);
        bundle.putString("KEY_ACCEPT_GIFT_IN_FLOW", "activationCode");
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Opens the result screen with the parsed amount, converted amount and voucher type. It then
     * calls acceptTermsAndConditions with the "AccepteCV" tag after the activity has been started.
     */
    public void showSuccessResult(double paymentAmount, String type, String etAmount) {
        Intent intent = new Intent(activity, ECVProcessingResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putDouble("payment amount", paymentAmount);
        bundle.putString("converted ecv amount", etAmount);
        bundle.putString("accept gift type", type);
        bundle.putInt("processing result", 13);
        bundle.putBoolean("KEY_ACCEPT_GIFT_FROM_DEEP_LINK", !fromInApp);
        bundle.putString("KEY_ACCEPT_GIFT_IN_FLOW", "activationCode");
        intent.putExtras(bundle);
        activity.startActivity(intent);

        VoucherBalanceUtils.acceptTermsAndConditions(activity, "AccepteCV");
    }
}
