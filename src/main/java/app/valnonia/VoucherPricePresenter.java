/*
 * Two independent requests share the view field. showAmount fetches fee rules for the stored buy
 * mode and turns amount times quantity into discount, processing fee and gross totals.
 * submitPaylahPurchase signs and posts an EcvGiftRequest and maps the reply or error to result
 * screens. Each request has its own Subscription, cancelled when the same method runs again, and
 * both run on the io scheduler with callbacks on the Android main thread. The fee callbacks write
 * the computed amounts into discount and surcharge, which getDiscountFee and getProcessingFee
 * return; onRetry clears the view and cancels the fee lookup.
 */
package app.valnonia;

import android.text.TextUtils;

import app.network.errors.NetworkErrorUtils;
import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.module.evouchers.model.BuyModeRequest;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.DbsPaylahPurchaseModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.EcvGiftRequest;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.FeeInfo;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.DbsPaylahResultView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import hashing.HashUtils;
import rx.Subscriber;
import rx.Subscription;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.SocketTimeoutException;
import java.util.UUID;

/**
 * Works out fee-adjusted voucher totals and submits eCV purchases, reporting to a
 * DbsPaylahResultView. The view must be set through setView or onResult first; otherwise
 * showAmount and submitPaylahPurchase return without any network call.
 */
public class VoucherPricePresenter implements  VoucherAmountView{

    /**
     * Unit value that makes a fee a percentage of the total; any other unit, null included, treats
     * the fee as a fixed amount.
     */
    private final String percentageType = "PERCENTAGE";
    /**
     * Matched only when the request's buy mode is SELF_USE.
     */
    private final int errorCodePurchaseLimitReached = 148051;
    /**
     * Matched only when the request's buy mode is FOR_OTHER.
     */
    private final int errorCodeUnsupportedRegion = 148806;
    /**
     * Matched for every buy mode, before the buy-mode checks.
     */
    private final int errorCodeAccountSuspended = 148559;
    /**
     * Handle for the current fee lookup; a new showAmount call cancels it first.
     */
    private Subscription priceSubscription;
    private DbsPaylahResultView view;
    /**
     * Handle for the current purchase request; a new submitPaylahPurchase call cancels it first.
     */
    private Subscription purchaseSubscription;
    /**
     * Processing fee in currency units from the last fee lookup; zero until a lookup finishes and
     * after a failed one.
     */
    private double surcharge;
    /**
     * Discount in currency units, kept the same way as surcharge.
     */
    private double discount;

    @Override
    public void onRetry() {
        // With the view cleared, purchase callbacks that still arrive find null and return.
        view = null;
        if (priceSubscription != null) {
            priceSubscription.unsubscribe();
        }
    }

    @Override
    public void showAmount(double amount, int qty) {

        // Cancelling first keeps an older fee reply from overwriting totals for newer amount or
        // quantity values.
        if (priceSubscription != null) priceSubscription.unsubscribe();
        DbsPaylahResultView currentView = this.view;
        if (currentView == null) return;

        currentView.showLoading();

        String memberNo = "";
        String fToken = "";

        // Missing credentials leave memberNo and fToken empty; they are still hashed and sent.
        if (UserManager.getInstance().getCredentials() != null) {
            memberNo = UserManager.getInstance().getCredentials().memberNo;
            fToken = UserManager.getInstance().getCredentials().fToken;
        }

        // The buy mode comes from shared preferences rather than from the caller, so whatever was
        // last saved under this key is what gets sent and hashed.
        String buyMode = SharePreferenceUtils.getStringValue(this.view.getContext(), "KEY_SELECT_BUY_MODE");
        long requestTimestamp = System.currentTimeMillis();

        // The timestamp hashed here is the same one set on the request below, so the two must come
        // from this one variable.
        String signature = HashUtils.hash(memberNo + buyMode + fToken + requestTimestamp);

        BuyModeRequest request = new BuyModeRequest();
        request.setMemberNumber(memberNo);
        request.setBuyMode(buyMode);
        request.setRequestTimestamp(requestTimestamp);
        request.setSignature(signature);

        priceSubscription = ApiServices.getDranoToApi()
                .getFee(fToken, request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<FeeInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // A quantity of zero or below counts as one; with amount 25 and qty 0 the
                        // fallback total is 25.00.
                        int count = qty <= 0 ? 1 : qty;
                        // new BigDecimal(amount) takes the double's exact binary value, and
                        // setScale then rounds the product to two places.
                        BigDecimal totalAmount = new BigDecimal(count)
                                .multiply(new BigDecimal(amount))
                                .setScale(2, RoundingMode.HALF_UP);


                        // A failed fee lookup shows the price without fees. The stored values are
                        // reset so getDiscountFee and getProcessingFee do not report fees from an
                        // earlier lookup.
                        surcharge = 0;
                        discount = 0;

                        // On failure the discount and fee show as zero and the gross is the plain
                        // total.
                        view.showTotals(0, 0, totalAmount.doubleValue());

                    }

                    @Override
                    public void onNext(FeeInfo fee) {
                        handleFeeInfo(fee);


                    }

                    private void handleFeeInfo(FeeInfo fee) {
                        // Reading view once keeps one reference for the whole callback even if
                        // onRetry clears the field.
                        DbsPaylahResultView v = view;
                        if (v == null) return;

                        v.hideLoading();

                        BigDecimal discountAmount = new BigDecimal(0);
                        BigDecimal processingFeeAmount = new BigDecimal(0);
                        // Same rule as the error path: a quantity of zero or below counts as one.
                        int count = qty <= 0 ? 1 : qty;

                        BigDecimal totalAmount = BigDecimal.valueOf(count)
                                .multiply(new BigDecimal(amount))
                                .setScale(2, RoundingMode.HALF_UP);

                        // A null FeeInfo leaves both fees at zero, so the gross equals the plain
                        // total.
                        if (fee != null) {

                            // With a total of 25.00 and a discount of 5 in PERCENTAGE this gives
                            // 25.00 × 0.05 = 1.2500, rounded below to 1.25; in any other unit the
                            // same 5 is a flat 5.
                            if (percentageType.equals(fee.getDiscountUnit())) {
                                discountAmount = totalAmount.multiply(BigDecimal.valueOf(fee.getDiscountFee() / 100.0));
                            } else {
                                discountAmount = BigDecimal.valueOf(fee.getDiscountFee());
                            }

                            // Same rule for the processing fee; a fixed 0.5 becomes 0.50 after
                            // rounding.
                            if (percentageType.equals(fee.getProcessingUnit())) {
                                processingFeeAmount = totalAmount.multiply(BigDecimal.valueOf(fee.getProcessingFee() / 100.0));
                            } else {
                                processingFeeAmount = BigDecimal.valueOf(fee.getProcessingFee());
                            }
                        }

                        // Each fee is rounded to two places on its own before the gross is summed,
                        // so the shown parts add up to the shown gross.
                        discountAmount = discountAmount
                                .setScale(2, RoundingMode.HALF_UP);
                        processingFeeAmount = processingFeeAmount
                                .setScale(2, RoundingMode.HALF_UP);

                        // Gross is total plus processing fee minus discount; with the numbers
                        // above, 25.00 + 0.50 - 1.25 = 24.25.
                        BigDecimal grossAmount = totalAmount
                                .add(processingFeeAmount)
                                .subtract(discountAmount)
                                .setScale(2, RoundingMode.HALF_UP);

                        // These are kept for getProcessingFee and getDiscountFee and match what the
                        // view was given.
                        surcharge = processingFeeAmount.doubleValue();
                        discount = discountAmount.doubleValue();

                        view.showTotals(discountAmount.doubleValue(), processingFeeAmount.doubleValue(), grossAmount.doubleValue());
                    }
                });
    }

    @Override
    public void submitPaylahPurchase(EcvGiftRequest request) {

        // Cancelling first keeps an earlier purchase reply from reaching the view after a newer
        // submission.
        if (purchaseSubscription != null) purchaseSubscription.unsubscribe();
        DbsPaylahResultView currentView = this.view;
        if (currentView == null) return;

        currentView.showLoading();

        UserManager userManager = UserManager.getInstance();

        String fToken = "";
        String memberNo = "";

        if (userManager.getCredentials() != null) {
            fToken = userManager.getCredentials().fToken;
            memberNo = userManager.getCredentials().memberNo;
        }

        // The device id is hashed into the signature and also sent as the device key.
        String deviceId = HashUtils.getDeviceId(this.view.getContext());

        // A new request id and timestamp are made per call, so each signature differs.
        String requestId = UUID.randomUUID().toString();
        long requestTimestamp = System.currentTimeMillis();

        // Hash order is request id, device id, platform text, member number, token and timestamp;
        // the token goes only into the hash and the call header, not onto the request.
        String signature = HashUtils.hash(requestId + deviceId + "ANDROID" + memberNo + fToken + requestTimestamp);

        // These setters change the caller's request object in place, overwriting any id, member
        // number, device key, platform, timestamp and signature it carried.
        request.setRequestId(requestId);
        request.setMemberNumber(memberNo);
        request.setDeviceKey(deviceId);
        request.setPlatform("ANDROID");
        request.setRequestTimestamp(requestTimestamp);
        request.setSignature(signature);

        // Read before the call so the error callback can pick the buy-mode-specific code; as an
        // unchanged local it can be captured by the anonymous Subscriber.
        String buyMode = request.getBuyMode();

        purchaseSubscription = ApiServices.getDbsPaylahService()
                .requestDbsPaylahPayment(fToken, request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<DbsPaylahPurchaseModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DbsPaylahResultView v = view;
                        if (v == null) return;

                        v.hideLoading();

                        // A timeout goes straight to onPaymentFailed without reading a body; other
                        // errors end in openProcessingResult unless a recognised code returns
                        // earlier.
                        if (e instanceof SocketTimeoutException) {
                            v.onPaymentFailed();
                        } else {
                            try {
                                String error = NetworkErrorUtils.readErrorBody(e);

                                if (!TextUtils.isEmpty(error)) {
                                    Gson gson = new Gson();
                                    ErrorResponse errorData = GsonInstrumentation.fromJson(gson, error, ErrorResponse.class);

                                    // The suspended-account code is matched before the buy mode is looked at.
                                    if (errorCodeAccountSuspended == errorData.getErrorCode()) {
                                        v.showSuspendDialog();
                                        return;
                                    }

                                    // The error code that applies depends on who the voucher is bought for
                                    if ("SELF_USE".equalsIgnoreCase(buyMode)) {
                                        // Under SELF_USE only the purchase-limit code opens its
                                        // own screen; a buy mode matching neither SELF_USE nor
                                        // FOR_OTHER, null included, checks no further codes.
                                        if (errorCodePurchaseLimitReached == errorData.getErrorCode()) {
                                            v.openPurchaseLimitReached();
                                            return;
                                        }
                                    } else if ("FOR_OTHER".equalsIgnoreCase(buyMode)) {
                                        if (errorCodeUnsupportedRegion == errorData.getErrorCode()) {
                                            v.openUnsupportedRegionResult();
                                            return;
                                        }
                                    }

                                }

                            } catch (Exception ex) {
                                //do nothing
                            }

                            // Reached for unrecognised codes, empty bodies and any exception while
                            // parsing, which the catch above discards.
                            v.openProcessingResult(4);
                        }
                    }

                    @Override
                    public void onNext(DbsPaylahPurchaseModel model) {
                        handleResult(model);
                    }

                    private void handleResult(DbsPaylahPurchaseModel model) {
                        DbsPaylahResultView v = view;
                        if (v == null) return;

                        v.hideLoading();

                        // A null model gets the same processing result screen as an unrecognised
                        // error.
                        if (model != null) {
                            v.showPaylahPurchase(model);
                        } else {
                            v.openProcessingResult(4);
                        }
                    }
                });
    }

    @Override
    public double getDiscountFee() {
        // Returns the discount stored by the last fee callback, matching what showTotals was
        // given.
        return discount;
    }

    public void setView(DbsPaylahResultView view) {
        this.view = view;
    }

    @Override
    public double getProcessingFee() {
        // Returns the processing fee stored by the last fee callback, matching what showTotals was
        // given.
        return surcharge;
    }

    @Override
    public void onResult(Object object) {
        // The cast throws ClassCastException if the object is not a DbsPaylahResultView.
        setView((DbsPaylahResultView) object);
    }
}
