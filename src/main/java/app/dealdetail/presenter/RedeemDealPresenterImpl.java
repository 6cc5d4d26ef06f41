package app.dealdetail.presenter;

import android.text.TextUtils;

import com.zalverio.app.capitastar.module.dealdetail.model.Deal;
import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.module.dealdetail.model.MallDealGroup;
import com.zalverio.app.capitastar.module.dealdetail.model.VoucherRedeemRequest;
import com.zalverio.app.capitastar.module.dealdetail.view.DealDetailView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.data.FormatUtils;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.net.SocketTimeoutException;
import java.util.List;

import app.config.AppConfig;
import app.logging.AppLogger;
import app.network.errors.NetworkErrorUtils;
import rx.Subscriber;
import rx.Subscription;
import hashing.HashUtils;
import app.voucher.Voucher2;

/**
 * This class is intended for the Presenter layer in MVP pattern and it's the implementation of {@link RedeemDealPresenter}
 *
 * It provides method to send the redeemDeal network call, then dependents on the response state, it triggers to the View accordingly
 */
public class RedeemDealPresenterImpl implements RedeemDealPresenter {

    /**
     * All the ERROR_CODE_* are related to the actual ERROR CODE come from service response.
     * They will be mapped with the {@link com.zalverio.app.capitastar.module.dealdetail.view.DealDetailView}'s action
     */
    private final int ERROR_CODE_SSO_LOGOUT = 128026;
    /**
     * Compared as ints against ErrorResponse.getErrorCode(). 128039 and 128045 both lead to
     * showDealEnded.
     */
    private final int ERROR_CODE_TIMED_OUT = 128027;
    private final int ERROR_CODE_DEAL_ENDED = 128039;
    private final int ERROR_CODE_INSUFFICIENT_BALANCE = 111011;
    private final int ERROR_CODE_OUT_OF_STOCK = 128034;
    private final int ERROR_CODE_ACCOUNT_SUSPENDED = 128038;
    private final int ERROR_CODE_PRICE_CHANGED = 128022;
    private final int ERROR_CODE_DEAL_NOT_FOUND = 128045;
    /**
     * 121548..121550 here are separate from the limit codes 121545..121547, which isRetryable
     * matches as strings before these are checked.
     */
    private final int ERROR_CODE_REDEMPTION_FAILED = 121548;
    private final int ERROR_CODE_ECV_WALLET_LIMIT = 121549;
    private final int ERROR_CODE_BACKEND_FAILURE = 121550;
    private final int ERROR_CODE_REDEMPTION_NOT_AVAILABLE = 128551;
    private final int ERROR_CODE_EXCLUSIVE_MEMBER_ONLY = 148559;

    /**
     * Subscription is the object returned by RxJava when calling the network request to the server
     * It allows the presenter to call {@link Subscription#unsubscribe()}
     * to release the network call when it is no longer needed.
     */
    private Subscription subscription;
    /**
     * It represents for the View of MVP pattern and we would trigger events to the View accordingly
     */
    private DealDetailView view;

    /**
     * Construct the {@link VoucherRedeemRequest} object, which will be posted to the server to process the Redeem request
     * @param deal The {@link Deal} object
     * @return {@link VoucherRedeemRequest}
     */
    private VoucherRedeemRequest buildRedeemRequest(Deal deal) {

        // Get the Deal-related information to redeem
        VoucherRedeemRequest request = new VoucherRedeemRequest();
        // Only sendRedeemRequest calls this, after redeemDeal has checked that a View is bound.
        // view.getContext() below depends on that.
        int pointsNeeded = deal.getPointsNeeded();
        int slashedPrice = deal.getSlashedPrice();
        String productValue = deal.getProductValue();
        int quantity = deal.getQuantity();
        String dealType = deal.getDealType();
        String dealId = deal.getDealId();
        // These default to "" so that without a profile they add nothing to the signature. A null
        // field on a present profile is concatenated as the text "null".
        String groupDealId = "";
        String email = "";
        String customerNumber = "";
        String memberNumber = "";
        String token = "";

        // Update the member-related information to <b>request</b>
        if (UserManager.getInstance().getUserProfile() != null) {
            customerNumber = UserManager.getInstance().getUserProfile().customerNo;
            memberNumber = UserManager.getInstance().getUserProfile().memberNo;
            token = UserManager.getInstance().getUserProfile().fToken;
            email = UserManager.getInstance().getUserProfile().email;
        }

        request.setCustomerNumber(customerNumber);
        request.setMemberNumber(memberNumber);
        request.setEmail(email);

        // Find the Location Code
        String locationCode = "LMOBILE";

        // Missing key defaults to the UAT ordinal. The stored int is compared by value, so the
        // Environment enum's order must stay the same.
        int environment = SharePreferenceUtils.getInt(view.getContext(),
                "KEY_ENV_NEW",
                AppConfig.Environment.UAT.ordinal());

        // Environments 1 and 2 use LMOBILEAPP
        if (environment == 1 || environment == 2) {
            locationCode = "LMOBILEAPP";
        }

        // This match is case-sensitive, while handleResponse matches "GROUPED DEAL" ignoring case.
        // For a grouped deal the parent id moves to groupVoucherCode. The voucher code becomes a
        // deal from the first selected group. It stays "" when the list is null or nothing is
        // selected.
        if ("GROUPED DEAL".equals(deal.getDealType())) {
            groupDealId = dealId;
            dealId = "";
            List<MallDealGroup> detailList = deal.getDetailedGroupDeals();

            if (detailList != null) {
                for (MallDealGroup item : detailList) {
                    if (item.isSelected()) {
                        // Only the first deal of the selected group is used. An empty deals list
                        // throws IndexOutOfBoundsException here.
                        dealId = ((Deal) item.getDeals().get(0)).getDealId();
                        break;
                    }
                }
            }
        }

        request.setVoucherQuantity(quantity);
        request.setLocationCode(locationCode);
        request.setVoucherCode(dealId);
        request.setDealType(dealType);
        request.setVoucherSource("phone");
        request.setGroupVoucherCode(groupDealId);
        request.setDescription(deal.getTitle());
        request.setVoucherValue(productValue);
        // usedPoint carries the slashed price and originalPoint the full points.
        request.setUsedPoint(slashedPrice);
        request.setOriginalPoint(pointsNeeded);
        // The same timestamp must go into both the request and the signature string, so it is read
        // once.
        long timestamp = System.currentTimeMillis();
        request.setRequestTimestamp(timestamp);

        // The order of fields must match what the server rebuilds. Everything after the first
        // string is appended as text, not summed. For example, "eCV", "LMOBILE", "C1", "M1", "D9",
        // "phone", "10", quantity 2, points 500 and 400, token "t" and timestamp 1700000000000
        // give "eCVLMOBILEC1M1D9phone102500400t1700000000000". Only dealType is null-guarded.
        // Email and the group id are not signed.
        String signatureString = (TextUtils.isEmpty(dealType) ? "" : dealType)
                + locationCode
                + customerNumber + memberNumber
                + dealId
                + "phone"
                + productValue + quantity
                + pointsNeeded + slashedPrice
                + token
                + timestamp;
        String signature = HashUtils.createSignature(signatureString);
        request.setSignature(signature);

        AppLogger.debug("redeemDeal params: " + FormatUtils.toJson(request));

        return request;
    }

    /**
     * Define the condition to check whether the ErrorCode is the Retryable error situation or not
     * @param errorCode The error-code as the string value
     * @return <i>true</i> if it's Retryable error situation, otherwise <i>false</i>
     */
    private boolean isRetryable(String errorCode) {
        // The int error code is turned into a string by the caller before this comparison. These
        // codes are checked before any specific mapping in onError.
        return "121545".equals(errorCode)
                || "121546".equals(errorCode)
                || "121547".equals(errorCode)
                || "104".equals(errorCode);
    }

    /**
     * Send the server request using RxJava and handle the onResponse and onError conditions
     * Then for the onResponse, we will know the result of this response. It's successful response or error at the server
     * With the error occurred at this step, we find out the ErrorCode accordingly and update the View accordingly
     *
     * @param deal The {@link Deal} object
     */
    private void sendRedeemRequest(Deal deal) {
        // Collecting all the information from <i>deal</i> and send out the <b>request</b> using {@link VoucherRedeemRequest}
        VoucherRedeemRequest request = buildRedeemRequest(deal);

        // Now the line of code will establish the server network call
        subscription = ApiServices.getDealServiceRedeem().redeemDeal(request)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Subscriber<Voucher2>() {
                    // handleResponse also hides loading, so on success hideLoading can run twice.
                    // Both calls are skipped once the View is detached.
                    @Override
                    public void onCompleted() {
                        // Make sure to hide the loading Dialog
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }

                    // The deal is captured from sendRedeemRequest's parameter. The type checks
                    // below use the deal that was requested, not anything in the response.
                    @Override
                    public void onNext(Voucher2 voucher) {
                        // It's the successful case
                        this.handleResponse(voucher);
                    }


                    /**
                     * The actual code to handle when we received the onResponse, which mean getting the data and options from the server
                     * according to some pre-defined criteria
                     *
                     * @param voucher {@link Voucher}
                     */
                    public void handleResponse(Voucher2 voucher) {
                        // With the View detached, nothing runs, including the tooltip flags below.
                        if (getView() != null) {
                            // Tell the View to hide Loading Dialog
                            getView().hideLoading();

                            AppLogger.debug("redeemDeal response: " + FormatUtils.toJson(voucher));

                            // eCV types match case-sensitively. The return skips both the voucher
                            // dialog and the type dispatch below.
                            if ("E-CAPITAVOUCHER".equals(deal.getDealType()) || "eCV".equals(deal.getDealType())) { // check eCV
                                // -1 means the flag was never stored. Only the first redemption of
                                // this kind sets it to 1 and records it as the latest tooltip.
                                // Later ones leave both keys unchanged.
                                if (SharePreferenceUtils.getInt(getView().getContext(), "bottom_bar_tooltip_redeem_ecv", -1) == -1) {
                                    SharePreferenceUtils.saveInt(getView().getContext(), "bottom_bar_tooltip_redeem_ecv", 1);
                                    SharePreferenceUtils.saveString(getView().getContext(), "bottom_bar_tooltip_lastest", "bottom_bar_tooltip_redeem_ecv");
                                }
                                getView().showRedemptionQuantityResult();
                                return;
                            } else {
                                if (SharePreferenceUtils.getInt(getView().getContext(), "bottom_bar_tooltip_deal_voucher", -1) == -1) {
                                    SharePreferenceUtils.saveInt(getView().getContext(), "bottom_bar_tooltip_deal_voucher",1);
                                    SharePreferenceUtils.saveString(getView().getContext(), "bottom_bar_tooltip_lastest", "bottom_bar_tooltip_deal_voucher");
                                }
                            }


                            //sending voucher code and voucher number to redeemed dialog
                            String voucherCode = "";
                            String voucherNumber = "";
                            if (!TextUtils.isEmpty(voucher.getVoucherCode())) {
                                voucherCode = voucher.getVoucherCode();
                            }

                            if (!TextUtils.isEmpty(voucher.getVoucherNumber())) {
                                voucherNumber = voucher.getVoucherNumber();
                            }

                            // The voucher is shown only when both code and number are non-empty.
                            // Types not matched below end after this step.
                            if(!TextUtils.isEmpty(voucherCode) && !TextUtils.isEmpty(voucherNumber)){
                                getView().setCouponResult(voucherCode, voucherNumber);
                            }

                            // These comparisons ignore case. "CARPARK MY" is checked before
                            // "CARPARK", but full equality keeps the two apart either way.
                            if ("ECOUPON".equalsIgnoreCase(deal.getDealType())) {
                                getView().showRedemptionSuccess();
                                return;
                            } else if ("CARPARK MY".equalsIgnoreCase(deal.getDealType())) {
                                getView().showCarparkMyRedeemed();
                                return;
                            } else if ("CARPARK".equalsIgnoreCase(deal.getDealType())) {
                                getView().showRedemptionDone();
                                return;
                            } else if ("LUCKY DRAW".equalsIgnoreCase(deal.getDealType())) {
                                getView().showLuckyDrawRedeemed();
                                return;
                            } else if ("GROUPED DEAL".equalsIgnoreCase(deal.getDealType())) {
                                getView().showGroupedDealRedeemed();
                                return;
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Follow the exception to handle the error code accordingly
                        if (getView() != null) {
                            // Connectivity is checked first, so when offline the no-network dialog
                            // replaces any timeout or server error.
                            if (!NetworkErrorUtils.isNetworkAvailable()) {
                                getView().hideLoading();
                                CommonDialogs.showNoNetworkDialog(getView().getContext());
                                return;
                            }

                            getView().hideLoading();
                            if (e instanceof SocketTimeoutException) {
                                getView().showRedemptionTimedOut();
                            } else {
                                // An empty or unreadable body falls through to the generic error.
                                String errorBody = NetworkErrorUtils.readErrorBody(e);
                                if (!TextUtils.isEmpty(errorBody)) {
                                    try {
                                        Gson gson = new Gson();
                                        ErrorResponse errorResponse = GsonInstrumentation.fromJson(gson, errorBody, ErrorResponse.class);

                                        // Retryable codes return before the specific mapping, so
                                        // they never reach the branches below.
                                        if (isRetryable(String.valueOf(errorResponse.getErrorCode()))) {
                                            getView().showRedemptionLimitType(errorResponse);
                                            return;
                                        }

                                        // 128027 shows the same timeout as a
                                        // SocketTimeoutException. 128022 shows the price-change
                                        // popup instead of a message. Unknown codes get the
                                        // generic error.
                                        if (ERROR_CODE_SSO_LOGOUT == errorResponse.getErrorCode()) {
                                            getView().startSsoLogout();
                                        } else if (ERROR_CODE_TIMED_OUT == errorResponse.getErrorCode()) {
                                            getView().showRedemptionTimedOut();
                                        } else if (ERROR_CODE_DEAL_ENDED == errorResponse.getErrorCode()) {
                                            getView().showDealEnded();
                                        } else if (ERROR_CODE_INSUFFICIENT_BALANCE == errorResponse.getErrorCode()) {
                                            getView().showInsufficientBalance();
                                        } else if (ERROR_CODE_OUT_OF_STOCK == errorResponse.getErrorCode()) {
                                            getView().showRedemptionOutOfStock();
                                        } else if (ERROR_CODE_ACCOUNT_SUSPENDED == errorResponse.getErrorCode()) {
                                            getView().showAccountSuspended();
                                        } else if (ERROR_CODE_PRICE_CHANGED == errorResponse.getErrorCode()) {
                                            getView().showPriceChangePopup();
                                        } else if (ERROR_CODE_DEAL_NOT_FOUND == errorResponse.getErrorCode()) {
                                            getView().showDealEnded();
                                        } else if (ERROR_CODE_REDEMPTION_FAILED == errorResponse.getErrorCode()) {
                                            getView().showRedemptionFailed();
                                        } else if (ERROR_CODE_ECV_WALLET_LIMIT == errorResponse.getErrorCode()) {
                                            getView().showEcvWalletLimitReached();
                                        } else if (ERROR_CODE_BACKEND_FAILURE == errorResponse.getErrorCode()) {
                                            getView().showRedemptionBackendFailure();
                                        } else if (ERROR_CODE_REDEMPTION_NOT_AVAILABLE == errorResponse.getErrorCode()) {
                                            getView().openRedemptionErrorResult();
                                        } else if (ERROR_CODE_EXCLUSIVE_MEMBER_ONLY == errorResponse.getErrorCode()) {
                                            getView().showExclusiveMemberOnly();
                                        } else {
                                            getView().showRedemptionFailed();
                                        }
                                    } catch (Exception exc) {
                                        // Any exception while parsing or dispatching ends in the
                                        // generic error. This includes a body that is not valid
                                        // ErrorResponse JSON.
                                        AppLogger.errorWithException("error", exc);
                                        getView().showRedemptionFailed();
                                    }
                                } else {
                                    getView().showRedemptionFailed();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * The View is cleared before unsubscribing. A callback already running sees getView() return
     * null and does nothing.
     */
    @Override
    public void onRetry() {
        // Always unsubscribe the subscription
        view = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void redeemDeal(Deal deal) {
        // Without a bound View the call is ignored and no request is sent.
        if (view == null) {
            return;
        }

        // Show the Loading Dialog
        view.showLoading();

        // As the previous network call will keep either onResult or onError, then we unsub the subscription object
        if (subscription != null) {
            // This keeps an earlier request's result from reaching the View once this one starts.
            subscription.unsubscribe();
        }

        // Without a logged-in user, ask the user to log in instead of redeeming
        if(UserManager.getInstance() == null || UserManager.getInstance().getUserProfile() == null) {
            // showLoading has already run, so loading must be hidden before redirecting to login.
            view.hideLoading();
            view.startSsoLogout();
            return;
        }

        // Send the server call
        sendRedeemRequest(deal);
    }

    /**
     * @return the bound View, or <i>null</i> once the View is detached
     */
    private DealDetailView getView() {
        return view;
    }

    /**
     * Binds the View to this presenter
     * @param view ({@link com.zalverio.app.capitastar.module.dealdetail.view.DealDetailView})
     */
    public void setView(DealDetailView view) {
        this.view = view;
    }

    /**
     * Binds the View passed in as a plain object
     * @param response the {@link DealDetailView} to bind
     */
    @Override
    public void onResult(Object response) {
        // The response must be a DealDetailView, or the cast throws ClassCastException. Passing
        // null unbinds the View.
        setView((DealDetailView) response);
    }

}
