/*
 * Prices a top-up and submits its payment request for the attached DbsPaylahPurchaseView.
 * loadPaymentSummary signs a fee request, turns the returned discount and processing fee into
 * two-decimal amounts for a given balance, and caches them for getDiscount and getSurcharge.
 * requestPurchase signs and fills in the caller's gift request, sends it, and routes the outcome
 * to the view's processing, failure or purchase-limit screens. onResult attaches the view, and
 * onRetry detaches it and cancels both requests, which are held in separate subscriptions so a fee
 * reload does not cancel a purchase.
 */
package app.topup;

import android.text.TextUtils;

import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.module.evouchers.model.BuyModeRequest;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.DbsPaylahPurchaseModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.EcvGiftRequest;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.FeeInfo;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import app.network.errors.NetworkErrorUtils;
import hashing.HashUtils;
import app.ui.topup.DbsPaylahPurchaseView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.SocketTimeoutException;
import java.util.UUID;

import rx.Subscription;
import rx.Subscriber;

public class PaylahTopUpPresenter implements PaylahTopUpContract {

    /**
     * Set by onResult and cleared by onRetry; requestPurchase and loadPaymentSummary return early
     * while it is null.
     */
    private DbsPaylahPurchaseView view;

    /**
     * Kept apart from purchaseSubscription, so starting one request cancels only an earlier
     * request of the same kind.
     */
    private Subscription summarySubscription;

    private Subscription purchaseSubscription;

    /**
     * Unit value that makes a fee a percentage of the balance; any other unit, including null, is
     * treated as a fixed amount.
     */
    private final String discountTypePercentage = "PERCENTAGE";

    /**
     * Last processing fee from loadPaymentSummary, returned by getSurcharge; it is 0 before any
     * summary loads and is reset to 0 when a fee request fails.
     */
    private double surcharge;

    /**
     * Last discount, returned by getDiscount, with the same defaults as surcharge.
     */
    private double discount;

    /**
     * For TOP_UP purchases, an error carrying this code opens the purchase-limit result (the view
     * does this in openPurchaseLimitReached).
     */
    private final int errorCodePurchaseLimitReached = 148051;

    /**
     * Buy mode sent in the fee request, and compared with the gift request's buy mode when a
     * purchase fails.
     */
    private final String topUpType = "TOP_UP";

    public PaylahTopUpPresenter() {
    }

    /**
     * Detaches the view and cancels both requests; later summary or purchase calls return early
     * until onResult runs again.
     */
    @Override
    public void onRetry() {
        view = null;
        if (summarySubscription != null) {
            summarySubscription.unsubscribe();
        }
        if (purchaseSubscription != null) {
            purchaseSubscription.unsubscribe();
        }
    }

    @Override
    public void requestPurchase(EcvGiftRequest giftRequest) {
        // The previous purchase is cancelled even when no view is attached and the method then
        // returns.
        if (purchaseSubscription != null) {
            purchaseSubscription.unsubscribe();
        }

        if (view == null) {
            return;
        }
        view.hideLoading();

        // Missing credentials leave the member number and token empty; the request is still signed
        // and sent.
        String memberNumber = "";
        String fToken = "";
        UserManager userManager = UserManager.getInstance();

        if (userManager.getCredentials() != null) {
            fToken = userManager.getCredentials().fToken;
            memberNumber = userManager.getCredentials().memberNo;
        }
        String deviceKey = HashUtils.getDeviceKey(view.getContext());
        long requestTimeStamp = System.currentTimeMillis();
        // A fresh random id for each call gives each purchase its own request id and signature.
        String requestId = UUID.randomUUID().toString();
        // The id, device key, platform, member number and timestamp are then written into the
        // caller's gift request in place; the token goes to the service call rather than into the
        // request.
        String signature = HashUtils.hash(requestId + deviceKey + "ANDROID" + memberNumber + fToken + requestTimeStamp);
        giftRequest.setRequestId(requestId);
        giftRequest.setMemberNumber(memberNumber);
        giftRequest.setDeviceKey(deviceKey);
        giftRequest.setPlatform("ANDROID");
        giftRequest.setRequestTimestamp(requestTimeStamp);
        giftRequest.setSignature(signature);

        // Read before subscribing so the error handler can tell top-up purchases from other buy
        // modes.
        String buyMode = giftRequest.getBuyMode();
        // subscribeOn takes effect wherever it sits in an RxJava chain, so the call still runs on
        // an io thread and callbacks arrive on the main thread.
        purchaseSubscription = ApiServices.getDbsPaylahService().requestDbsPaylahPayment(fToken, giftRequest)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Subscriber<DbsPaylahPurchaseModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();

                        // A timeout goes straight to onPaymentFailed without reading the error
                        // body.
                        if (e instanceof SocketTimeoutException) {
                            view.onPaymentFailed();
                        } else {
                            // Only TOP_UP purchases look for the purchase-limit code; every other
                            // non-timeout error ends in openProcessingResult(4).
                            if (topUpType.equals(buyMode)) {
                                String response = NetworkErrorUtils.readErrorBody(e);
                                // An empty body, a parse failure, or a null parse result (its
                                // getErrorCode() call throws inside the try and is caught) all
                                // fall through to the top-up error result.
                                if (!TextUtils.isEmpty(response)) {
                                    try {
                                        Gson gson = new Gson();
                                        ErrorResponse errorResponse = GsonInstrumentation.fromJson(gson, response, ErrorResponse.class);
                                        if (errorCodePurchaseLimitReached == errorResponse.getErrorCode()) {
                                            view.openPurchaseLimitReached();
                                            // Returning here skips the generic result below.
                                            return;
                                        }
                                    } catch (Exception exception) {
                                    }
                                }
                            }
                            view.openProcessingResult(4);
                        }
                    }

                    @Override
                    public void onNext(DbsPaylahPurchaseModel paylahPurchaseModel) {
                        handlePurchase(paylahPurchaseModel);
                    }

                    // Any non-null purchase model is passed to the processing screen without
                    // checking its content.
                    public void handlePurchase(DbsPaylahPurchaseModel paylahPurchaseModel) {
                        if (view == null) {
                            return;
                        }
                        view.showLoading();
                        // A null purchase model opens the top-up error result.
                        if (paylahPurchaseModel != null) {
                            view.openProcessing(paylahPurchaseModel);
                        } else {
                            view.openProcessingResult(4);
                        }
                    }
                });
    }

    @Override
    public double getDiscount() {
        return discount;
    }

    @Override
    public double getSurcharge() {
        return surcharge;
    }

    @Override
    public void loadPaymentSummary(double balance) {
        // Cancels an earlier fee request before the view check, so only fees for the latest
        // balance can be shown.
        if (summarySubscription != null) {
            summarySubscription.unsubscribe();
        }

        if (view == null) {
            return;
        }

        view.hideLoading();

        String memberNumber = "";
        String fToken = "";
        long requestTimestamp = System.currentTimeMillis();
        UserManager userManager = UserManager.getInstance();

        if (userManager.getCredentials() != null) {
            memberNumber = userManager.getCredentials().memberNo;
            fToken = userManager.getCredentials().fToken;
        }
        // Signs member number, the TOP_UP mode, token and timestamp; the same mode and timestamp
        // are set on the request below.
        String signature = HashUtils.hash(memberNumber + topUpType + fToken + requestTimestamp);

        BuyModeRequest buyModeRequest = new BuyModeRequest();
        buyModeRequest.setMemberNumber(memberNumber);
        buyModeRequest.setBuyMode(topUpType);
        buyModeRequest.setRequestTimestamp(requestTimestamp);
        buyModeRequest.setSignature(signature);

        summarySubscription = ApiServices.getDranoToApi().getFee(fToken, buyModeRequest)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Subscriber<FeeInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed fee request shows the balance with no fee or discount and
                        // zeroes the cached values, so getSurcharge and getDiscount then return 0.
                        view.showLoading();

                        // new BigDecimal(double) keeps the double's exact binary value, so a
                        // balance of 2.675, which is stored just below that, rounds HALF_UP to
                        // 2.67.
                        BigDecimal eCapitaGift = new BigDecimal(1).multiply(new BigDecimal(balance)).setScale(2, RoundingMode.HALF_UP);

                        surcharge = 0f;
                        discount = 0f;

                        view.showAmounts(discount, surcharge, eCapitaGift.doubleValue());
                    }

                    @Override
                    public void onNext(FeeInfo feeInfo) {
                        handleFeeInfo(feeInfo);
                    }

                    public void handleFeeInfo(FeeInfo feeInfo) {
                        if (view == null) {
                            return;
                        }
                        view.showLoading();

                        BigDecimal discountDecimal = new BigDecimal(0);
                        BigDecimal processingFeeDecimal = new BigDecimal(0);

                        // The balance is rounded to two places the same way as on the error path;
                        // this is the base for percentage fees and for the total.
                        BigDecimal eCapitaGift = BigDecimal.valueOf(1).multiply(new BigDecimal(balance)).setScale(2, RoundingMode.HALF_UP);

                        // A null FeeInfo leaves both amounts at zero, so the total equals the
                        // rounded balance.
                        if (feeInfo != null) {
                            // Example: a balance of 100, a PERCENTAGE discount of 5 and a fixed
                            // processing fee of 1.5 give a discount of 5.00, a fee of 1.50 and a
                            // total of 100.00 + 1.50 - 5.00 = 96.50.
                            if (discountTypePercentage.equals(feeInfo.getDiscountUnit())) {
                                discountDecimal = eCapitaGift.multiply(BigDecimal.valueOf(feeInfo.getDiscountFee() / 100.0));
                            } else {
                                discountDecimal = BigDecimal.valueOf(feeInfo.getDiscountFee());
                            }
                            if (discountTypePercentage.equals(feeInfo.getProcessingUnit())) {
                                processingFeeDecimal = eCapitaGift.multiply(BigDecimal.valueOf(feeInfo.getProcessingFee() / 100.0));
                            } else {
                                processingFeeDecimal = BigDecimal.valueOf(feeInfo.getProcessingFee());
                            }
                        }

                        // Each part is rounded to two places before the total is formed, so the
                        // total matches the sum of the amounts shown.
                        discountDecimal = discountDecimal.setScale(2, RoundingMode.HALF_UP);
                        processingFeeDecimal = processingFeeDecimal.setScale(2, RoundingMode.HALF_UP);
                        BigDecimal totalMount = eCapitaGift.add(processingFeeDecimal).subtract(discountDecimal).setScale(2, RoundingMode.HALF_UP);

                        // Cached so that getSurcharge and getDiscount return exactly the rounded
                        // figures shown.
                        surcharge = processingFeeDecimal.doubleValue();
                        discount = discountDecimal.doubleValue();

                        view.showAmounts(discountDecimal.doubleValue(), processingFeeDecimal.doubleValue(), totalMount.doubleValue());
                    }
                });
    }

    @Override
    public void onResult(Object view) {
        // Attaches the view; the cast throws ClassCastException for any other type.
        this.view = (DbsPaylahPurchaseView) view;
    }

}
