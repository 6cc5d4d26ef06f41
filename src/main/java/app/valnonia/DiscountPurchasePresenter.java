/*
 * Fetches fee settings for the stored buy mode, turns them into rounded fee amounts and totals,
 * and sends a signed purchase request, reporting the outcome to a DbsPaylahPaymentView.
 * loadBuyMode fills discountEnabled and the fee values and units, which the three pricing methods
 * then read; until a successful fetch they behave as if there are no fees. Each network call first
 * cancels its previous subscription, signs its request with HashUtils.hash over concatenated
 * fields, runs on the io scheduler and delivers on the Android main thread. A view must be
 * attached through setView or onResult before loading, and onRetry detaches it and cancels both
 * calls.
 */
package app.valnonia;

import android.text.TextUtils;

import app.network.errors.NetworkErrorUtils;
import hashing.HashUtils;
import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.module.evouchers.model.BuyModeRequest;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.DbsPaylahPurchaseModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.EcvGiftRequest;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.FeeInfo;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.DbsPaylahPaymentView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.SocketTimeoutException;
import java.util.UUID;

public class DiscountPurchasePresenter implements DiscountPurchaseContract {
    private DbsPaylahPaymentView view;
    private rx.Subscription buyModeSubscription;
    private rx.Subscription paylahSubscription;
    /**
     * Set true by every fee reply that reaches an attached view and false on a fee error. While
     * false, both fee getters return 0 and applyDiscount returns just the rounded price.
     */
    private boolean discountEnabled;
    /**
     * Fee values stay 0 until a reply with fee info arrives, and are kept as they are when a later
     * reply carries none.
     */
    private double discountFee;
    private double processingFee;
    private String discountUnit;
    private String processingUnit;
    /**
     * A fee whose unit equals this exactly (case-sensitive) is a percent of the rounded price. Any
     * other unit, including null, is a flat amount.
     */
    private final String percentageType = "PERCENTAGE";
    /**
     * Error codes from the purchase error body, each acted on for only one buy mode.
     */
    private final int errorCodePurchaseLimitReached = 148051;
    private final int errorCodeUnsupportedRegion = 148806;

    /**
     * The price is rounded half-up to cents first, then each fee part is rounded on its own before
     * the sum, so the total always equals the shown price plus the shown fee minus the shown
     * discount. Example: price 100, discount 5 PERCENTAGE, processing 2 flat gives 100.00 + 2.00 -
     * 5.00 = 97.00.
     */
    @Override
    public double applyDiscount(double price) {
        if (!discountEnabled) {
            return new BigDecimal(1).multiply(new BigDecimal(price)).
                    setScale(2, RoundingMode.HALF_UP).
                    doubleValue();
        } else {
            BigDecimal total = new BigDecimal(price).setScale(2, RoundingMode.HALF_UP);
            BigDecimal discount = new BigDecimal(0);
            BigDecimal pFee = new BigDecimal(0);
            BigDecimal discountAmount = percentageType.equals(discountUnit) ? total.multiply(BigDecimal.valueOf(discountFee / 100)) : BigDecimal.valueOf(discountFee);
            BigDecimal processingFeeAmount = percentageType.equals(processingUnit) ? total.multiply(BigDecimal.valueOf(processingFee / 100)) : BigDecimal.valueOf(processingFee);
            return total
                    .add(processingFeeAmount.setScale(2, RoundingMode.HALF_UP))
                    .subtract(discountAmount.setScale(2, RoundingMode.HALF_UP))
                    .setScale(2, RoundingMode.HALF_UP)
                    .doubleValue();
        }
    }

    /**
     * Computes the same discount that applyDiscount subtracts. Example: price 33.33 at 15
     * PERCENTAGE gives 33.33 × 0.15 = 4.9995, which rounds to 5.00.
     */
    @Override
    public double getDiscountFee(double price) {
        BigDecimal discount0 = new BigDecimal(0);
        BigDecimal total = new BigDecimal(price)
                .setScale(2, RoundingMode.HALF_UP);
        BigDecimal discount = discountEnabled ? (percentageType.equals(discountUnit) ? total.multiply(BigDecimal.valueOf(discountFee / 100)) : BigDecimal.valueOf(discountFee)) : discount0;
        return discount.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Also returns 0 while discountEnabled is false, so the processing fee applies only after fee
     * info has loaded. Example: price 40 at 2.5 PERCENTAGE gives 1.00.
     */
    @Override
    public double getProcessingFee(double price) {
        BigDecimal discount = new BigDecimal(0);
        BigDecimal total = new BigDecimal(price)
                .setScale(2, RoundingMode.HALF_UP);
        BigDecimal pFee = discountEnabled ? (percentageType.equals(processingUnit) ? total.multiply(BigDecimal.valueOf(processingFee / 100)) : BigDecimal.valueOf(processingFee)) : discount;
        return pFee.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    @Override
    public void loadBuyMode() {
        // Cancels first, so an older fee reply cannot overwrite values from a newer request.
        if (buyModeSubscription != null)
            buyModeSubscription.unsubscribe();
        if (view == null) return;
        view.showLoading();

        String memberNumber = "";
        String token = "";
        // Without credentials, empty member and token strings are still sent.
        if (UserManager.getInstance().getCredentials() != null) {
            memberNumber = UserManager.getInstance().getCredentials().memberNo;
            token = UserManager.getInstance().getCredentials().fToken;
        }
        String buyMode = SharePreferenceUtils.getStringValue(view.getContext(), "KEY_SELECT_BUY_MODE");
        long requestTimestamp = System.currentTimeMillis();
        // Concatenated as member, buy mode, token, then timestamp digits. Changing the order
        // changes the signature.
        String signature = HashUtils.hash(memberNumber + buyMode + token + requestTimestamp);
        BuyModeRequest request = new BuyModeRequest();
        request.setMemberNumber(memberNumber);
        request.setBuyMode(buyMode);
        request.setRequestTimestamp(requestTimestamp);
        request.setSignature(signature);
        // Field writes and view calls in the callbacks happen on the main thread, because of
        // observeOn.
        buyModeSubscription = ApiServices.getDranoToApi().getFee(token, request)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new rx.Subscriber<FeeInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(FeeInfo feeInfo) {
                        // If the view is detached the reply is dropped and the fees stay
                        // unchanged. Fees are enabled even when feeInfo is null, which keeps the
                        // earlier values.
                        if (view != null) {
                            view.hideLoading();
                            discountEnabled = true;
                            if (feeInfo != null) {
                                discountFee = feeInfo.getDiscountFee();
                                processingFee = feeInfo.getProcessingFee();
                                discountUnit = feeInfo.getDiscountUnit();
                                processingUnit = feeInfo.getProcessingUnit();
                            }
                        }
                    }

                    // Turns fees off, so the pricing methods fall back to the plain rounded price.
                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        discountEnabled = false;
                    }
                });
    }

    @Override
    public void submitPaylahPurchase(EcvGiftRequest request) {
        if (paylahSubscription != null) {
            paylahSubscription.unsubscribe();
        }
        if (view == null) return;
        view.showLoading();
        String token = "";
        String memberNumber = "";
        UserManager userManager = UserManager.getInstance();
        if (userManager.getCredentials() != null) {
            token = userManager.getCredentials().fToken;
            memberNumber = userManager.getCredentials().memberNo;
        }
        String deviceKey = HashUtils.getDeviceKey(view.getContext());
        String requestId = UUID.randomUUID().toString();
        String platform = "ANDROID";
        long requestTimestamp = System.currentTimeMillis();
        String signature = HashUtils.hash(requestId + deviceKey + platform + memberNumber + token + requestTimestamp);
        request.setRequestId(requestId);
        request.setMemberNumber(memberNumber);
        request.setDeviceKey(deviceKey);
        request.setPlatform(platform);
        request.setRequestTimestamp(requestTimestamp);
        request.setSignature(signature);
        // Read up front so the error handler can choose the error code that matches the buy mode.
        String buyMode = request.getBuyMode();
        paylahSubscription = ApiServices.getDbsPaylahService().requestDbsPaylahPayment(token, request)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new rx.Subscriber<DbsPaylahPurchaseModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(DbsPaylahPurchaseModel dbsPaylahPurchaseModel) {
                        if (view == null) return;
                        view.hideLoading();
                        if (dbsPaylahPurchaseModel != null) {
                            view.showPaylahPurchase(dbsPaylahPurchaseModel);
                        } else {
                            view.openProcessingResult(4);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideLoading();
                            if (e instanceof SocketTimeoutException) {
                                view.onPaymentFailed();
                            } else {
                                // Any exception while reading or parsing the body is swallowed, so
                                // the generic result below still opens.
                                try {
                                    String body = NetworkErrorUtils.readErrorBody(e);
                                    if (!TextUtils.isEmpty(body)) {
                                        ErrorResponse errorResponse = GsonInstrumentation.fromJson(new Gson(), body, ErrorResponse.class);
                                        // Buy mode is matched ignoring case. Each mode has its own
                                        // error code, and a code for the other mode is not acted
                                        // on.
                                        if ("SELF_USE".equalsIgnoreCase(buyMode)) {
                                            if (errorCodePurchaseLimitReached == errorResponse.getErrorCode()) {
                                                view.openPurchaseLimitReached();
                                                return;
                                            }
                                        } else if ("FOR_OTHER".equalsIgnoreCase(buyMode)) {
                                            if (errorCodeUnsupportedRegion == errorResponse.getErrorCode()) {
                                                view.openUnsupportedRegionResult();
                                                return;
                                            }
                                        }
                                    }
                                } catch (Exception ignored) {
                                }
                                view.openProcessingResult(4);
                            }
                        }
                    }
                });
    }

    @Override
    public void onResult(Object o) {
        setView((DbsPaylahPaymentView) o);
    }

    @Override
    public void onRetry() {
        view = null;
        if (buyModeSubscription != null) {
            buyModeSubscription.unsubscribe();
        }
        if (paylahSubscription != null) {
            paylahSubscription.unsubscribe();
        }
    }

    public void setView(DbsPaylahPaymentView view) {
        this.view = view;
    }
}
