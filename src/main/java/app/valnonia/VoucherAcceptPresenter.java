/*
 * Accepts a gifted voucher by sending a signed card number and PIN. On success it shows either a
 * gift envelope built from three downloaded images or a plain success screen on a
 * BuyECapitaVoucherView. acceptVoucher cancels the prior request, skips sending when the config
 * check reports the service unavailable, and signs member, card, PIN, token and timestamp. A reply
 * with a template passes through generateVoucherImage and BitmapBatchLoader to showVoucherCard,
 * and server errors are mapped by code to a message, dialog or screen. setView or onResult
 * attaches the view, and onRetry detaches it and cancels the request.
 */
package app.valnonia;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.logging.AppLogger;
import app.network.errors.NetworkErrorUtils;
import hashing.HashUtils;
import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.CardActivationRequest;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.EcvMessage;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.BuyECapitaVoucherView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.AmountParser;
import com.zalverio.app.capitastar.utils.ui.BitmapBatchLoader;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.net.SocketTimeoutException;
import java.util.HashMap;

public class VoucherAcceptPresenter implements VoucherAcceptContract {
    private BuyECapitaVoucherView view;
    private rx.Subscription subscription;
    /**
     * The reply last passed to generateVoucherImage. showVoucherCard reads the amount from here,
     * so a later call replaces the amount used by any load still pending.
     */
    private EcvMessage voucher;
    /**
     * Error codes compared with the parsed error body in onError. 111012, 10086 and 112556 all
     * show the same invalid number or PIN message.
     */
    private final int errorCodeInvalidVoucher = 111012;
    private final int errorCodeExpired = 111013;
    private final int errorCodeAlreadyAccepted = 111014;
    private final int errorCodeAcceptLimitReached = 111011;
    private final int errorCodeTimeout = 128027;
    private final int errorCodeWrongPin = 112556;
    private final int errorCodeDeactivatedCard = 112561;
    private final int errorCodeInvalidNumber = 10086;
    private final int errorCodeWalletBlocked = 111020;
    private final int errorCodeAccountSuspended = 148559;

    @Override
    public void onRetry() {
        view = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Called before the view check, so an earlier subscription gets unsubscribe() even when no view
     * is attached.
     */
    @Override
    public void acceptVoucher(final String cardNumber, final String cardPin) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (view == null) return;

        // When this config check is true, the view shows the QC-down dialog and no request is
        // sent.
        if (AppConfigHelper.isQcTimeoutUnavailable(view.getContext())) {
            view.showQcDownDialog();
            return;
        }
        view.showLoading();
        String token = "";
        String memberNumber = "";
        String email = "";
        UserManager userManager = UserManager.getInstance();
        // Without credentials, empty token, member number and email are sent.
        if (userManager.getCredentials() != null) {
            token = userManager.getCredentials().fToken;
            memberNumber = userManager.getCredentials().memberNo;
            email = userManager.getCredentials().email;
        }
        long requestTimestamp = System.currentTimeMillis();
        // The PIN is part of the signed string, concatenated as member, card, PIN, token, then
        // timestamp digits.
        String signature = HashUtils.hash(memberNumber + cardNumber + cardPin + token + requestTimestamp);
        CardActivationRequest request = new CardActivationRequest();
        request.setCardNumber(cardNumber);
        request.setEmail(email);
        request.setCardPIN(cardPin);
        request.setMemberNumber(memberNumber);
        request.setRequestTimestamp(requestTimestamp);
        request.setSignature(signature);
        subscription = ApiServices.getDranoToApi().acceptGift(token, request)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new rx.Subscriber<EcvMessage>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(EcvMessage ecvMessage) {
                        if (view != null) {
                            if (ecvMessage != null) {
                                try {
                                    // The tooltip flag is written only on the first accept, when
                                    // the key still reads -1, and that accept is also marked as
                                    // the latest tooltip.
                                    if (SharePreferenceUtils.getInt2(view.getContext(), "bottom_bar_tooltip_accept_ecv", -1) == -1) {
                                        SharePreferenceUtils.saveInt(view.getContext(), "bottom_bar_tooltip_accept_ecv", 1);
                                        SharePreferenceUtils.saveString(view.getContext(), "bottom_bar_tooltip_lastest", "bottom_bar_tooltip_accept_ecv");
                                    }
                                    // A template means the card images are loaded first. Without
                                    // one, the success screen opens at once.
                                    if (ecvMessage.getEcvTemplate() != null) {
                                        // Stores the card number on the reply so showVoucherCard
                                        // can pass it to the success screen through getValueId.
                                        ecvMessage.setValueId(cardNumber);
                                        generateVoucherImage(ecvMessage);
                                    } else {
                                        view.hideLoading();
                                        view.openAcceptGiftSuccess(AmountParser.parse(ecvMessage.getResult()), cardNumber);
                                    }
                                } catch (Exception ex) {
                                    // Any failure while handling the reply hides the loading view
                                    // and leaves the screen.
                                    view.hideLoading();
                                    view.onBackPressed();
                                }
                            } else {
                                view.hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideLoading();

                            // No network shows a dialog. A socket timeout shows the timeout dialog.
                            // Everything else is decided from the error body.
                            if (NetworkErrorUtils.isNoNetworkError(e)) {
                                CommonDialogs.showNoNetworkDialog(view.getContext());
                            } else if (e instanceof SocketTimeoutException) {
                                view.showTimeoutDialog();
                            } else {
                                // An empty or missing body leaves the screen. Example: a body with
                                // code 128027 shows the same timeout dialog as a socket timeout,
                                // while an unknown code calls onBackPressed.
                                String body = NetworkErrorUtils.readErrorBody(e);
                                if (!TextUtils.isEmpty(body)) {
                                    try {
                                        ErrorResponse errorResponse = GsonInstrumentation.fromJson(new Gson(), body, ErrorResponse.class);
                                        if (errorCodeInvalidVoucher == errorResponse.getErrorCode()
                                                || errorCodeInvalidNumber == errorResponse.getErrorCode()
                                                || errorCodeWrongPin == errorResponse.getErrorCode()) {
                                            view.showMessage(view.getContext().getString(R.string.dialog_title_popup_accept_gift_invalid_voucher_numver_or_pin));
                                        } else if (errorCodeAlreadyAccepted == errorResponse.getErrorCode()) {
                                            view.showMessage(view.getContext().getString(R.string.dialog_title_popup_accept_gift_fail_already));
                                        } else if (errorCodeDeactivatedCard == errorResponse.getErrorCode()) {
                                            view.openAcceptError(view.getContext().getString(R.string.dialog_title_popup_accept_gift_deactivation_card),
                                                    view.getContext().getString(R.string.dialog_description_popup_accept_gift_deactivation_card));
                                        } else if (errorCodeExpired == errorResponse.getErrorCode()) {
                                            view.showMessage(view.getContext().getString(R.string.dialog_title_popup_accept_gift_fail_expired));
                                        } else if (errorCodeAcceptLimitReached == errorResponse.getErrorCode()) {
                                            view.openAcceptLimitReached();
                                        } else if (errorCodeTimeout == errorResponse.getErrorCode()) {
                                            view.showTimeoutDialog();
                                        } else if (errorCodeWalletBlocked == errorResponse.getErrorCode()) {
                                            view.openAcceptWalletBlocked();
                                        } else if (errorCodeAccountSuspended == errorResponse.getErrorCode()) {
                                            view.showSuspendDialog();
                                        } else {
                                            view.onBackPressed();
                                        }
                                    } catch (Exception ex) {
                                        // A body that fails to parse is logged, then the screen is
                                        // left.
                                        AppLogger.errorWithException("error", ex);
                                        view.onBackPressed();
                                    }
                                } else {
                                    view.onBackPressed();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onResult(Object o) {
        setView((BuyECapitaVoucherView) o);
    }


    /**
     * Passing null has the same effect as a detach: later callbacks return early.
     */
    public void setView(BuyECapitaVoucherView view) {
        this.view = view;
    }

    /**
     * Needs an attached view and a non-null template. The loader receives URLs under the keys
     * "flap", "body" and "flap_back" and returns bitmaps under the same keys to showVoucherCard.
     */
    public void generateVoucherImage(EcvMessage voucherMessage) {
        voucher = voucherMessage;
        BitmapBatchLoader loader = new BitmapBatchLoader(view.getContext(), resources -> showVoucherCard(voucherMessage, resources));
        HashMap<String, String> imageUrls = new HashMap<>();
        imageUrls.put("flap", voucher.getEcvTemplate().getExternalEnvelopeFlapImage());
        imageUrls.put("body", voucher.getEcvTemplate().getOpenedEnvelopeImage());
        imageUrls.put("flap_back", voucher.getEcvTemplate().getInternalEnvelopeFlapImage());
        loader.load(imageUrls);
    }

    /**
     * Checks the view again, since the image load may finish after onRetry. The amount comes from
     * the voucher field and the card number from message.
     */
    private void showVoucherCard(EcvMessage message, HashMap<String, Bitmap> resources) {
        if (view == null) return;
        view.hideLoading();
        Bitmap bodyBitmap = resources.get("body");
        Bitmap flapBitmap = resources.get("flap");
        Bitmap backFlapBitmap = resources.get("flap_back");
        // If any one of the three bitmaps is missing, the success screen opens instead of the
        // envelope.
        if (bodyBitmap == null || flapBitmap == null || backFlapBitmap == null)
            view.openAcceptGiftSuccess(AmountParser.parse(voucher.getResult()), message.getValueId());
        else {
            view.showGiftEnvelope(voucher, bodyBitmap, flapBitmap, backFlapBitmap);
        }
    }
}
