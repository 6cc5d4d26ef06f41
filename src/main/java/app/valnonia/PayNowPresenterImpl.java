/*
 * Turns a RequestECVModel into a signed ApiRequestEnvelope, posts it through purchaseWithPaynow
 * and routes the outcome to the CapitaVoucherStatusView held in the view field. The request runs
 * on the io scheduler and its callbacks on the Android main thread. purchaseSubscription keeps
 * only the latest request live. onRetry clears the view and cancels that request, so the callbacks
 * take a snapshot of view and stop when it is null. A reply reaches onPaymentSuccess only after
 * its hash matches one built from the member number and reply fields and its transaction number is
 * stored; error bodies with recognised codes open specific screens, and everything else ends in
 * onPaymentFailure.
 */
package app.valnonia;

import android.text.TextUtils;

import app.logging.AppLogger;
import app.network.errors.NetworkErrorUtils;
import app.network.model.UserProfile2;
import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.managers.PayNowTransactionManager;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.RequestECVModel;
import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.ApiRequestEnvelope;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.PaynowQrResponse;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.PostRequestAction;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.CapitaVoucherStatusView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import hashing.HashUtils;
import rx.Subscriber;
import rx.Subscription;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Submits a PayNow purchase and shows the returned QR code on a CapitaVoucherStatusView. setView or
 * onResult must run before pay or getInstructions, because both read the view directly.
 */
public class PayNowPresenterImpl implements PayNowPresenter {

    /**
     * Server error code compared in onError; a match shows the max-transaction-limit failure
     * instead of the generic failure.
     */
    private final int errorCodeMaxTransactionLimit = 148806;
    /**
     * Handle for the in-flight purchase; replaced on each pay call and cancelled by onRetry or by
     * the next pay.
     */
    private Subscription purchaseSubscription;
    /**
     * Server error code checked first in onError; a match shows the processing result screen.
     */
    private final int errorCodeUnsupportedRegion = 148559;
    /**
     * Target of every result; it is null after onRetry, and the callbacks check for that before
     * touching it.
     */
    private CapitaVoucherStatusView view;

    @Override
    public void onRetry() {
        // Clearing the view and cancelling the request means a late callback either never runs or
        // finds null and returns.
        view = null;
        if (purchaseSubscription != null) {
            purchaseSubscription.unsubscribe();
        }
    }

    @Override
    public List getInstructions() {
        // The string array is wrapped in a new ArrayList because Arrays.asList alone is
        // fixed-size, so callers get a list they can change.
        List instruction = new ArrayList(Arrays.asList(view.getContext().getResources().getStringArray(R.array.paynow_step_instructions)));
        return instruction;
    }
    public void setView(CapitaVoucherStatusView view) {
        this.view = view;
    }

    @Override
    public void onResult(Object object) {
        // The cast throws ClassCastException if the object is not a CapitaVoucherStatusView.
        setView((CapitaVoucherStatusView) object);
    }

    @Override
    public void pay(RequestECVModel requestECVModel) {

        // Cancelling the previous request keeps a slow earlier reply from reaching the view after
        // a newer pay call.
        if (purchaseSubscription != null) purchaseSubscription.unsubscribe();

        view.showLoading();

        UserProfile2 profile = UserManager.getInstance().getCredentials();

        String fToken = "";
        String memberNo = "";

        // Without stored credentials the token stays empty, and that empty token is both passed to
        // purchaseWithPaynow and hashed into the signature.
        if (profile != null) {
            fToken = UserManager.getInstance().getCredentials().getAuthToken();
        }

        // A fresh request id and timestamp are made per call; both are sent in the envelope and
        // hashed into the signature, so each call's signature differs.
        String requestId = UUID.randomUUID().toString();
        String deviceKey = HashUtils.getDeviceId(view.getContext());
        long requestTimestamp = System.currentTimeMillis();

        double finalAmount = 0;
        String buyMode = "";
        String cardType = "";
        String customerNo = "";
        double denomination = 0;
        String currency = "";
        // A null model leaves every field at its empty or zero default; the signature is still
        // built from those defaults and the null model is still attached to the action.
        if(requestECVModel != null){
            finalAmount = requestECVModel.getFinalAmount();
            buyMode = requestECVModel.getBuyMode();
            cardType = requestECVModel.getCardType();
            customerNo = requestECVModel.getCustomerNumber();
            denomination = requestECVModel.getDenomination();
            currency = requestECVModel.getCurrency();
            // The member number used for the signature, and later for checking the reply, comes
            // from the model rather than from the stored profile.
            memberNo = requestECVModel.getMemberNumber();
        }

        PostRequestAction action = new PostRequestAction();
        action.setAction("PURCHASE_ECV");
        action.setRequest(requestECVModel);

        // Going through String.valueOf uses the double's shortest decimal text rather than its
        // exact binary value, so 10.005 becomes 10.01 under HALF_UP and 10.5 becomes 10.50; this
        // two-decimal text is what gets hashed.
        BigDecimal amount = new BigDecimal(String.valueOf(finalAmount)).setScale(2, RoundingMode.HALF_UP);
        BigDecimal denominations = new BigDecimal(String.valueOf(denomination)).setScale(2, RoundingMode.HALF_UP);

        // The concatenation order, the literal action and platform text and the two-decimal amount
        // formatting all feed the hash, so changing any of them changes the signature.
        String signature = HashUtils.hash(requestId + "PURCHASE_WITH_PAYNOW" + "Android" + deviceKey + cardType + buyMode +
                customerNo + memberNo + (amount.toString()) + (denominations.toString()) + currency + fToken + requestTimestamp);

        // The envelope repeats the id, action, platform, device key and timestamp that were
        // hashed, alongside the signature itself.
        ApiRequestEnvelope envelope = new ApiRequestEnvelope();
        envelope.setRequestId(requestId);
        envelope.setApiAction("PURCHASE_WITH_PAYNOW");
        envelope.setPlatform("Android");
        envelope.setDeviceKey(deviceKey);
        envelope.setPostRequestAction(action);
        envelope.setRequestTimestamp(requestTimestamp);
        envelope.setSignature(signature);

        // A separate copy is needed because memberNo is assigned more than once, and the anonymous
        // Subscriber below can only capture effectively final locals.
        String memberNumber = memberNo;

        purchaseSubscription = ApiServices.getCardPaymentApi()
                .purchaseWithPaynow(fToken, envelope)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PaynowQrResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Reading view once into a local keeps one reference for the whole
                        // callback even if onRetry clears the field meanwhile.
                        CapitaVoucherStatusView v = view;
                        if (v == null) return;

                        v.hideLoading();

                        try {
                            // An empty body skips the code checks and ends in the generic
                            // onPaymentFailure below.
                            String error = NetworkErrorUtils.readErrorBody(e);

                            if (!TextUtils.isEmpty(error)) {
                                Gson gson = new Gson();
                                ErrorResponse errorData = GsonInstrumentation.fromJson(gson, error, ErrorResponse.class);

                                // Each recognised code shows its own screen and returns, so
                                // onPaymentFailure is reached only for other codes, empty bodies
                                // or parse failures.
                                if (errorCodeUnsupportedRegion == errorData.getErrorCode()) {
                                    v.showProcessingResult();
                                    return;
                                } else if (148108 == errorData.getErrorCode()) {
                                    v.showSuspendDialog();
                                    return;
                                } else if (errorCodeMaxTransactionLimit == errorData.getErrorCode()){
                                    v.showMaxTransactionLimitFailed();
                                    return;
                                }
                            }
                        } catch (Exception ex) {
                            // Any exception while reading or parsing the body is logged, and the
                            // error is then handled like an unknown one.
                            AppLogger.errorWithException("error", ex);
                        }

                        v.onPaymentFailure();

                    }

                    @Override
                    public void onNext(PaynowQrResponse response) {

                        handleResponse(response);
                    }

                    private void handleResponse(PaynowQrResponse respone) {

                        CapitaVoucherStatusView v = view;
                        if (v == null) return;
                        v.hideLoading();

                        if (respone != null) {
                            // The response is only accepted when its signature matches the locally computed one
                            String sign = HashUtils.hash(memberNumber + respone.getTransactionNumber() + respone.getQrCodeExpiryDateTime()
                                    + respone.getPartnerPaynowQRCode() + "<PAYNOW_SIGNATURE_KEY>");

                            // An empty transaction number fails before the hash is compared;
                            // equalsIgnoreCase lets the reply's signature differ from the local
                            // hash only in letter case.
                            if (TextUtils.isEmpty(respone.getTransactionNumber())
                                    || !sign.equalsIgnoreCase(respone.getSignature())) {
                                v.onPaymentFailure();
                                return;
                            }

                            // The transaction number is stored before onPaymentSuccess, so it is
                            // already saved when the view reacts to success.
                            PayNowTransactionManager.storeTransactionId(v.getContext(), respone.getTransactionNumber());

                            v.onPaymentSuccess(respone);
                        } else {
                            // A null reply is treated as a failure, the same as a signature
                            // mismatch.
                            v.onPaymentFailure();
                        }
                    }

                });
    }
}
