/*
 * Redeems a promotion code for the signed-in member and reports the outcome to an attached
 * PromotionCodeView. onResult attaches the view, redeemCode builds a signed request and subscribes
 * to the redemption call, and onRetry cancels that call and detaches the view. The view and the
 * single subscription are shared state: each callback first checks that a view is still attached,
 * and a new redeemCode cancels any request still running. Server error codes become localized
 * invalid-code messages, while network and timeout failures are shown as dialogs instead.
 */
package app.promocode;

import androidx.appcompat.app.AppCompatActivity;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.module.promotioncode.view.PromotionCodeView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import api.model.ApiResponse;
import api.model.AuthRequest;
import app.logging.AppLog;
import app.network.errors.NetworkErrorUtils;
import hashing.HashUtils;

import java.net.SocketTimeoutException;

import rx.Subscription;
import rx.Subscriber;

public class PromoCodePresenter implements PromoCodeContract {

    /**
     * Set by onResult and cleared by onRetry; while it is null, redeemCode and the error and
     * success handlers return without doing anything.
     */
    private PromotionCodeView view;

    /**
     * Holds the one in-flight redemption; it is replaced on each redeemCode call.
     */
    private Subscription subscription;

    /**
     * Error codes compared against ErrorResponse.getErrorCode() in onError, each choosing the
     * message passed to showInvalidCode.
     */
    private final int codeAlreadyEnded = 120050;
    private final int codeNotYetStarted = 120051;
    private final int codeFullyRedeemed = 120052;
    private final int codeFullyRedeemedToday = 120053;
    private final int codeFullyRedeemedForMemberToday = 120054;
    private final int codeFullyRedeemedForMember = 120055;
    private final int codeExpired = 120056;
    private final int codeAlreadyUtilized = 120057;
    private final int codeInvalidResult = 120058;

    /**
     * Mapped to a fixed English message rather than to a string resource.
     */
    private final int rateLimitExceeded = 120059;

    private final int errorCodeAccountSuspended = 148559;

    public PromoCodePresenter() {
    }

    /**
     * Cancels the pending redemption and detaches the view; after this, redeemCode returns at once
     * until onResult attaches a view again.
     */
    @Override
    public void onRetry() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        view = null;
    }

    @Override
    public void redeemCode(String promoCode) {
        // Nothing is sent without an attached view, since every outcome is reported through it.
        if (view == null) {
            return;
        }

        // Cancelling the previous subscription keeps at most one redemption running, so a stale
        // result cannot appear after a newer request.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        view.showLoading();

        String memberNumber = "";
        String customerNo = "";
        long requestTimeStamp = System.currentTimeMillis();

        UserManager userManager = UserManager.getInstance();

        // Without stored credentials the customer and member numbers stay empty strings, and the
        // request is still signed and sent.
        if (userManager.getCredentials() != null) {
            customerNo = userManager.getCredentials().customerNo;
            memberNumber = userManager.getCredentials().memberNo;
        }

        // The request keeps the code as given; only the signature treats null as empty
        String signature = HashUtils.hash((promoCode == null ? "" : promoCode) + customerNo + memberNumber + requestTimeStamp);
        // The same timestamp and numbers used for the signature are written into the request, so
        // its fields match what was hashed.
        AuthRequest request = new AuthRequest();
        request.setOtc(promoCode);
        request.setCustomerNumber(customerNo);
        request.setMemberNumber(memberNumber);
        request.setRequestTimestamp(requestTimeStamp);
        request.setSignature(signature);

        // The call runs on an io thread, and its callbacks arrive on the Android main thread,
        // where touching the view is allowed.
        subscription = ApiServices.getPromotionCodeService().utilizePromotionCode(request)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())

                .subscribe(new Subscriber<ApiResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view may have been detached while the call was in flight.
                        if (view == null) {
                            return;
                        }

                        // Loading is hidden before any dialog or message, on every error branch.
                        view.hideLoading();

                         // Checked in order: unreachable host, then timeout, then a parsed API
                         // error; an error matching an earlier test never reaches the later ones.
                         if (NetworkErrorUtils.isHostUnreachable(e)) {
                            CommonDialogs.showNoNetworkDialog(view.getContext());
                        } else if (e instanceof SocketTimeoutException) {
                            // The cast throws ClassCastException unless the view's context is an
                            // AppCompatActivity.
                            CommonDialogs.showTimeoutDismissDialog((AppCompatActivity) view.getContext());
                        } else {

                            // Error codes come from the parsed server error body; a null result
                            // shows the no-internet dialog at the end of this branch.
                            ErrorResponse errorResponse = NetworkErrorUtils.parseApiError(e);
                            if (errorResponse != null) {
                                // Example: an error code of 120053 matches codeFullyRedeemedToday
                                // and shows the promotion_code_fully_redeemed_today string.
                                if (codeAlreadyEnded == errorResponse.getErrorCode()) {
                                    String invalidCodeMessage = view.getContext().getResources().getString(R.string.promotion_code_already_ended);
                                    view.showInvalidCode(invalidCodeMessage);
                                } else if (codeNotYetStarted == errorResponse.getErrorCode()) {
                                    String invalidCodeMessage = view.getContext().getResources().getString(R.string.promotion_code_not_yet_started);
                                    view.showInvalidCode(invalidCodeMessage);
                                } else if (codeFullyRedeemed == errorResponse.getErrorCode()) {
                                    String invalidCodeMessage = view.getContext().getResources().getString(R.string.promotion_code_fully_redeemed);
                                    view.showInvalidCode(invalidCodeMessage);
                                } else if (codeFullyRedeemedToday == errorResponse.getErrorCode()) {
                                    String invalidCodeMessage = view.getContext().getResources().getString(R.string.promotion_code_fully_redeemed_today);
                                    view.showInvalidCode(invalidCodeMessage);
                                } else if (codeFullyRedeemedForMemberToday == errorResponse.getErrorCode()) {
                                    String invalidCodeMessage = view.getContext().getResources().getString(R.string.promotion_code_fully_redeemed_for_this_member_today);
                                    view.showInvalidCode(invalidCodeMessage);
                                } else if (codeFullyRedeemedForMember == errorResponse.getErrorCode()) {
                                    String invalidCodeMessage = view.getContext().getResources().getString(R.string.promotion_code_fully_redeemed_for_this_member);
                                    view.showInvalidCode(invalidCodeMessage);
                                } else if (codeExpired == errorResponse.getErrorCode()) {
                                    String invalidCodeMessage = view.getContext().getResources().getString(R.string.promotion_code_expired);
                                    view.showInvalidCode(invalidCodeMessage);
                                } else if (codeAlreadyUtilized == errorResponse.getErrorCode()) {
                                    String invalidCodeMessage = view.getContext().getResources().getString(R.string.promotion_code_already_utilized);
                                    view.showInvalidCode(invalidCodeMessage);
                                } else if (rateLimitExceeded == errorResponse.getErrorCode()) {
                                    String invalidCodeMessage = "You have reached your redemption limit per minute.";
                                    view.showInvalidCode(invalidCodeMessage);
                                } else if (errorCodeAccountSuspended == errorResponse.getErrorCode()) {
                                    // This code shows the suspension dialog, not an invalid-code
                                    // message.
                                    view.showSuspendedDialog();
                                } else if (codeInvalidResult == errorResponse.getErrorCode()) {
                                    String invalidCodeMessage = view.getContext().getResources().getString(R.string.promotion_code_invalid_result);
                                    view.showInvalidCode(invalidCodeMessage);
                                } else {
                                    // Any code not listed above falls back to the same message as
                                    // codeInvalidResult.
                                    String invalidCodeMessage = view.getContext().getResources().getString(R.string.promotion_code_invalid_result);
                                    view.showInvalidCode(invalidCodeMessage);
                                }
                            } else {
                                CommonDialogs.showNoInternetDialog(view.getContext());
                            }
                            // Only errors that reach this API-error branch are logged;
                            // host-unreachable and timeout errors are not.
                            AppLog.info("ERROR = " + e.toString());
                        }

                    }

                    @Override
                    public void onNext(ApiResponse response) {
                        handleResponse(response);
                    }

                    // Any emitted response counts as success: its content is not inspected before
                    // the success dialog is shown.
                    public void handleResponse(ApiResponse response) {
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        view.showSuccessDialog();
                    }
                });

    }

    @Override
    public void onResult(Object view) {
        // Attaches the view; the cast throws ClassCastException if the object is not a
        // PromotionCodeView.
        this.view = (PromotionCodeView) view;
    }
}
