/*
 * Runs the voucher redemption screen: it redeems the selected vouchers, then reloads the session's
 * vouchers and shows them grouped by voucher code. redeemVoucher sends a signed payment request. A
 * success status calls refreshVouchers, whose non-empty reply calls loadVouchers, and that reply
 * is grouped by groupVouchers and passed to showSelectedVouchers. Each of the three steps keeps
 * its own subscription and cancels the previous one before it starts, and every reply is handled
 * on the main thread. A view must be attached through onResult or setView first; onRetry detaches
 * it and cancels all three requests, after which each entry point returns without sending
 * anything.
 */
package cybetro.presenter;

import android.text.TextUtils;

import com.zalverio.app.capitastar.module.burndealvoucher.model.AuthenticatedRequest;
import com.zalverio.app.capitastar.module.burndealvoucher.model.PaymentRequest;
import com.zalverio.app.capitastar.module.burndealvoucher.model.StatusResponse;
import com.zalverio.app.capitastar.module.burndealvoucher.model.Voucher;
import com.zalverio.app.capitastar.module.burndealvoucher.model.VoucherGroupModel;
import com.zalverio.app.capitastar.module.burndealvoucher.model.VoucherTransactionResponse;
import com.zalverio.app.capitastar.module.burndealvoucher.view.CybeTroVoucherProcessingView;
import com.zalverio.app.capitastar.module.profile.model.ErrorResponse;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import app.network.errors.NetworkErrorUtils;
import hashing.HashUtils;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VoucherListPresenter implements VoucherRedeemPresenter {

    /**
     * Read by every subscriber when its reply arrives, so replies go to whichever view is attached
     * at that moment.
     */
    private CybeTroVoucherProcessingView view;
    /**
     * Pending payment request; cancelled by a new redeem, by onRetry, and by an error in either
     * the redeem or the refresh step.
     */
    private Subscription redeemSubscription;
    /**
     * Pending refresh request; cancelled by a new refresh, by onRetry, and by an error in either
     * the redeem or the refresh step.
     */
    private Subscription refreshSubscription;
    /**
     * Pending list load; cancelled by a new load, by onRetry or by its own error.
     */
    private Subscription listSubscription;

    /**
     * Linear search for the first group whose voucher code equals the given code, skipping null
     * entries; a null code never matches. The list itself must be non-null.
     */
    private int findGroupIndex(String voucherCode, List<VoucherGroupModel> listGroup) {
        if (voucherCode != null) {
            for (int index = 0; index < listGroup.size(); index++) {
                if (listGroup.get(index) != null && voucherCode.equals(listGroup.get(index).getVoucherCode())) {
                    return index;
                }
            }
        }
        // -1 means no group has this code yet and the caller starts a new one.
        return -1;
    }

    // Groups the vouchers by voucher code and sets each group's amount
    private List<VoucherGroupModel> groupVouchers(List<Voucher> vouchers) {
        // Groups keep the order in which their code first appears; for codes A, B, A the result is
        // group A holding two vouchers, then group B holding one.
        List<VoucherGroupModel> groups = new ArrayList<>();
        // A null or empty input returns an empty list, not null.
        if (vouchers != null && vouchers.size() != 0) {
            for (int index = 0; index < vouchers.size(); index++) {
                Voucher voucher = vouchers.get(index);
                // Because findGroupIndex returns -1 for a null code, each voucher without a code
                // starts a group of its own.
                final int groupIndex = findGroupIndex(voucher.getVoucherCode(), groups);
                if (findGroupIndex(voucher.getVoucherCode(), groups) == -1) {
                    // The new group's title and image come from the first voucher with this code;
                    // later vouchers with the same code only add to its list.
                    VoucherGroupModel groupModel = new VoucherGroupModel();
                    List<Voucher> list = new ArrayList<>();
                    list.add(voucher);
                    groupModel.setTitle(voucher.getTitle());
                    groupModel.setVoucherCode(voucher.getVoucherCode());
                    groupModel.setImagesUrl(voucher.getImagesUrl());
                    groupModel.setVoucherList(list);
                    groups.add(groupModel);
                } else {
                    VoucherGroupModel groupModel = groups.get(groupIndex);
                    if (groupModel != null && groupModel.getVoucherList() != null) {
                        groupModel.getVoucherList().add(voucher);
                    }
                }
            }
            // Amounts are set only after every voucher has been placed, so each amount equals the
            // final list size: 2 for group A in the example above.
            for (int index = 0; index < groups.size(); index++) {
                if (groups.get(index).getVoucherList() != null) {
                    groups.get(index).setAmount(groups.get(index).getVoucherList().size());
                }
            }
        }
        return groups;
    }

    @Override
    public void onResult(Object view) {
        // The argument must be a CybeTroVoucherProcessingView; any other type throws
        // ClassCastException.
        setView((CybeTroVoucherProcessingView) view);
    }

    @Override
    public void onRetry() {
        // With the view cleared, loadVouchers, refreshVouchers and redeemVoucher return early
        // until a view is attached again.
        view = null;
        if (redeemSubscription != null) {
            redeemSubscription.unsubscribe();
        }
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
        if (listSubscription != null) {
            listSubscription.unsubscribe();
        }
    }

    /**
     * Replacing the view does not cancel pending requests; their replies reach the new view.
     */
    public void setView(CybeTroVoucherProcessingView viewCallback) {
        this.view = viewCallback;
    }

    /**
     * Loads the session's vouchers and shows them grouped by code; it is also the last step after
     * a successful refresh.
     */
    public void loadVouchers(String sesstionKey) {

        // The previous load is cancelled even when no view is attached, so its reply is dropped.
        if (listSubscription != null) {
            listSubscription.unsubscribe();
        }

        if (view == null) {
            return;
        }

        // Without a user manager or credentials, the member number and token stay empty strings
        // and the request is still sent.
        String userFToken = "";
        String memberNumber = "";
        final UserManager userManager = UserManager.getInstance();
        if (userManager != null && userManager.getCredentials() != null) {
            memberNumber = userManager.getCredentials().memberNo;
            userFToken = userManager.getCredentials().fToken;
        }

        AuthenticatedRequest request = new AuthenticatedRequest();
        request.setMemberNumber(memberNumber);

        // Unlike refreshVouchers, the session key is left unset on the request when it is null.
        if (sesstionKey != null) {
            request.setSessionKey(sesstionKey);
        }

        long millis = System.currentTimeMillis();
        request.setRequestTimestamp(millis);
        // The hash input is member number, session key (empty when null) and timestamp; for M1, S9
        // and 1000 it is M1S91000.
        request.setSignature(HashUtils.hash(memberNumber + (sesstionKey != null ? sesstionKey : "") + millis));

        listSubscription = ApiServices.getMemberCommandService()
                .sendMemberCommand(userFToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VoucherTransactionResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // When no view is attached the error is ignored and the subscription is
                        // not released here.
                        if (view != null) {
                            // A socket timeout shows the session timeout; any other error shows the
                            // cancelled state.
                            if (e instanceof SocketTimeoutException) {
                                view.showSessionTimedOut();
                            } else {
                                view.showTransactionCancelled();
                            }

                            if (listSubscription != null) {
                                listSubscription.unsubscribe();
                            }

                        }
                    }

                    @Override
                    public void onNext(VoucherTransactionResponse response) {
                        handleResponse(response);
                    }

                    public void handleResponse(VoucherTransactionResponse response) {
                        // A null response changes nothing. A cancelled transaction shows the burn
                        // failure. A non-empty voucher list is grouped and shown, and an empty or
                        // null list shows the cancelled view.
                        if (response != null) {
                            if (!response.isTransactionCancelled()) {
                                if (response.getVouchers() != null && !response.getVouchers().isEmpty()) {
                                    List<VoucherGroupModel> list = groupVouchers(response.getVouchers());
                                    view.showSelectedVouchers(list);
                                } else {
                                    view.showCancelled();
                                    return;
                                }
                            } else {
                                view.showBurnFailed();
                            }
                        }
                    }
                });
    }

    /**
     * Checks whether the session still holds vouchers and, if it does, reloads them through
     * loadVouchers with the same key.
     */
    public void refreshVouchers(String sessionKey) {

        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }

        if (view == null) {
            return;
        }

        String userFToken = "";
        String memberNumber = "";
        final UserManager userManager = UserManager.getInstance();
        if (userManager != null && userManager.getCredentials() != null) {
            memberNumber = userManager.getCredentials().memberNo;
            userFToken = userManager.getCredentials().fToken;
        }

        AuthenticatedRequest request = new AuthenticatedRequest();
        request.setMemberNumber(memberNumber);
        // The key is set even when null, while the signature uses an empty string in its place.
        request.setSessionKey(sessionKey);

        long millis = System.currentTimeMillis();
        request.setRequestTimestamp(millis);
        request.setSignature(HashUtils.hash(memberNumber + (sessionKey != null ? sessionKey : "") + millis));

        refreshSubscription = ApiServices.getMemberCommandService()
                .sendMemberCommand(userFToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VoucherTransactionResponse>() {


                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        if (view != null) {
                            if (e instanceof SocketTimeoutException) {
                                view.showSessionTimedOut();
                            } else {
                                view.showTransactionCancelled();
                            }

                            if (refreshSubscription != null) {
                                refreshSubscription.unsubscribe();
                            }

                            // A refresh error also cancels a pending redeem, just as a redeem
                            // error cancels a pending refresh.
                            if (redeemSubscription != null) {
                                redeemSubscription.unsubscribe();
                            }
                        }
                    }

                    @Override
                    public void onNext(VoucherTransactionResponse response) {
                        handleResponse(response);
                    }

                    public void handleResponse(VoucherTransactionResponse response) {

                        // A null response changes nothing. A cancelled transaction shows the burn
                        // failure. An empty or null voucher list shows the QR code timeout.
                        if (response != null) {
                            if (!response.isTransactionCancelled()) {
                                if (response.getVouchers() != null && !response.getVouchers().isEmpty()) {
                                    // The vouchers in this reply are not shown directly;
                                    // loadVouchers fetches them again and groups them.
                                    loadVouchers(sessionKey);
                                } else {
                                    view.showQrCodeTimedOut();
                                    return;
                                }
                            } else {
                                view.showBurnFailed();
                            }
                        }
                    }
                });
    }

    /**
     * Sends a signed payment request for the selected vouchers. A success status leads to
     * refreshVouchers, and errors are mapped to view states through the server's error body.
     */
    @Override
    public void redeemVoucher(String sessionKey, String selectedVouchers, String merchantUserId, String paymentSessionToken, String usePaymentToken) {

        if (redeemSubscription != null) {
            redeemSubscription.unsubscribe();
        }

        if (view == null) {
            return;
        }

        String userFToken = "";
        String memberNumber = "";
        // The customer number is only needed for the payment request, so the list requests do not
        // read it.
        String customerNumber = "";
        final UserManager userManager = UserManager.getInstance();
        if (userManager != null && userManager.getCredentials() != null) {
            customerNumber = userManager.getCredentials().customerNo;
            memberNumber = userManager.getCredentials().memberNo;
            userFToken = userManager.getCredentials().fToken;
        }

        PaymentRequest paymentRequest = new PaymentRequest();
        paymentRequest.setCustomerNumber(customerNumber);
        paymentRequest.setMemberNumber(memberNumber);
        paymentRequest.setMerchantUserId(merchantUserId);
        paymentRequest.setSessionKey(sessionKey);
        long millis = System.currentTimeMillis();
        paymentRequest.setRequestTimestamp(millis);
        // The token is attached only when usePaymentToken is "1" in any case and the token is
        // non-empty: "1" with "tok" attaches it, while "0" or a null flag does not.
        if ("1".equalsIgnoreCase(usePaymentToken) && !TextUtils.isEmpty(paymentSessionToken)) {
            paymentRequest.setPaymentSessionToken(paymentSessionToken);
        }
        // An empty or null selection leaves the field unset; the signature below then uses the
        // given selection, or an empty string when it is null.
        if (!TextUtils.isEmpty(selectedVouchers)) {
            paymentRequest.setSelectedVoucherNumber(selectedVouchers);
        }
        // The hash input is member number, session key, selection and timestamp, with null parts
        // as empty strings; for M1, S9, AB and 1000 it is M1S9AB1000.
        paymentRequest.setSignature(HashUtils.hash(memberNumber + (sessionKey != null ? sessionKey : "")+(selectedVouchers != null ? selectedVouchers : "")+millis));
        paymentRequest.setPlatform("ANDROID");
        redeemSubscription = ApiServices.getPaymentRequestService()
                .requestMakePayment(userFToken, paymentRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StatusResponse>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        if (view != null) {
                            if (e instanceof SocketTimeoutException) {
                                view.showSessionTimedOut();
                            } else {
                                // The error body is read as ErrorResponse JSON. Two specific codes
                                // map to the no-valid-voucher and scanning-disabled views, and any other code to
                                // the cancelled state. An empty body, or one that parses to null,
                                // leaves the view unchanged.
                                String bodyError = NetworkErrorUtils.readErrorBody(e);
                                if (bodyError != null && !bodyError.isEmpty()) {
                                    ErrorResponse err = null;
                                    try {
                                        // A malformed body shows the cancelled view here and
                                        // leaves err null, so the code checks below are skipped.
                                        err = GsonInstrumentation.fromJson(new Gson(), bodyError, ErrorResponse.class);
                                    } catch (JsonParseException parseError) {
                                        view.showTransactionCancelled();
                                    }
                                    if (err != null) {
                                        if (err.getErrorCode() == 188203) {
                                            view.showNoValidVoucher();
                                        } else if (err.getErrorCode() == 148805) {
                                            view.showScanningDisabled();
                                        } else {
                                            view.showTransactionCancelled();
                                        }

                                    }
                                }
                            }

                            // Both the redeem and refresh requests are released only when a view
                            // is attached.
                            if (redeemSubscription != null) {
                                redeemSubscription.unsubscribe();
                            }
                            if (refreshSubscription != null) {
                                refreshSubscription.unsubscribe();
                            }
                        }
                    }


                    @Override
                    public void onNext(StatusResponse status) {
                        handleStatus(status);
                    }

                    public void handleStatus(StatusResponse status) {

                        // A status that arrives after onRetry has cleared the view is dropped.
                        if (view == null) {
                            return;
                        }

                        if (status != null) {
                            if (status.getStatus() != null) {
                                // The status is compared ignoring case. A null response, a null
                                // status or any other value shows the cancelled state.
                                if (status.getStatus().equalsIgnoreCase("success")) {
                                    // refresh the voucher list
                                    refreshVouchers(sessionKey);
                                } else {
                                    view.showTransactionCancelled();
                                }
                            } else {
                                view.showTransactionCancelled();
                            }
                        } else {
                            view.showTransactionCancelled();
                        }
                    }
                });
    }
}
