/*
 * Requests the star dollar balance and the point balance summary concurrently, pairs the two
 * results into a DranoToHolder and shows the resulting balance on a BalanceView. Each call
 * recovers from its own error by emitting null, so one failure still yields a holder. Only when
 * both fail does the view get an error: the no-network dialog when the network is down, otherwise
 * showLoadError. The loading flag is raised when a load starts and lowered when a result reaches
 * an attached view. A new load or onRetry cancels the previous subscription.
 */
package app.balance;

import app.gardeza.DranoToHolder;
import app.membership.model.MembershipSummaryModel;

import com.zalverio.app.capitastar.module.ecapitavoucher.model.StarDollarBalanceRequest;
import com.zalverio.app.capitastar.module.evouchers.model.VoucherBalanceModel;
import com.zalverio.app.capitastar.module.stardollarexpiry.model.StarDollarRequest;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.module.yourbalancesummary.view.BalanceView;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;

import app.network.errors.NetworkErrorUtils;
import rx.functions.Func1;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;
import hashing.HashUtils;
import rx.android.schedulers.AndroidSchedulers;

public class StarDollarExpiryPresenter implements StarDollarExpiryContract {

    /**
     * Attached view; null before onResult or setView and after onRetry, and results arriving then
     * are dropped.
     */
    private BalanceView view;

    /**
     * Zipped request in flight, cancelled by the next load or by onRetry.
     */
    private Subscription subscription;

    /**
     * True from the start of loadExpiry until a result is handled with a view attached. If the
     * view is gone by then, it stays true.
     */
    private boolean loading;

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void loadExpiry(boolean clearCache) {
        // Unsubscribes the previous zipped request so its result cannot arrive after the new one.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        loading = true;

        // All three stay empty without credentials; both requests are still sent.
        String accessToken = "";
        String memberNumber = "";
        String customerNumber = "";
        UserManager userManager = UserManager.getInstance();
        if (userManager.getCredentials() != null) {
            accessToken = userManager.getCredentials().fToken;
            memberNumber = userManager.getCredentials().memberNo;
            customerNumber = userManager.getCredentials().customerNo;
        }

        long timestamp;

        // Build request for gift service
        timestamp = System.currentTimeMillis();
        // The balance signature joins member number, customer number, the literal "true", token
        // and timestamp. With "M1", "C9", "T" and 1000, it is "M1C9trueT1000". The literal matches
        // the true flag passed to the request.
        String rawBalanceData = memberNumber + customerNumber + "true" + accessToken + timestamp;
        String balanceSignature = HashUtils.hash(rawBalanceData);

        // Both requests share one timestamp, so each signature is built from the same value that
        // its request carries.
        StarDollarBalanceRequest starDollarBalanceRequest = new StarDollarBalanceRequest(customerNumber
                , memberNumber
                , timestamp
                , balanceSignature
                , true);

        // Build request for profile service
        String rawProfileData = customerNumber + timestamp;
        // The profile signature uses only customer number and timestamp, with no token; "C9" and
        // 1000 give "C91000".
        String profileSignature = HashUtils.hash(rawProfileData);

        StarDollarRequest request = new StarDollarRequest();
        request.setCustomerNumber(customerNumber);
        request.setRequestTimestamp(timestamp);
        request.setSignature(profileSignature);

        // Balance call, authorised with the access token.
        subscription = ApiServices.getDranoToApi().getBalance(accessToken, starDollarBalanceRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // recovery
                .onErrorReturn(new Func1<Throwable, VoucherBalanceModel>() {
                    @Override
                    public VoucherBalanceModel call(Throwable throwable) {
                        // Any balance error marks the wallet "BLOCKED" and continues with a null
                        // model instead of ending the zipped stream.
                        AppConfigHelper.setWalletBlock("BLOCKED");
                        return null;
                    }
                })
                // Merge with profile service
                .zipWith(ApiServices.getPointBalanceService().getPointBalance(request)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                // recovery
                                .onErrorReturn(new Func1<Throwable, MembershipSummaryModel>() {
                                    @Override
                                    public MembershipSummaryModel call(Throwable throwable) {
                                        // A point balance error notifies the balance listeners and
                                        // continues with a null summary.
                                        UserManager.getInstance().notifyBalanceListeners();
                                        return null;
                                    }
                                }),
                        (model, summaryModel) -> {
                            // Returns null only when both sides failed. A single failure still
                            // produces a holder with one null part, for example (model, null) when
                            // only the point balance call failed.
                            if (model == null && summaryModel == null) {
                                return null;
                            }
                            return new DranoToHolder(model, summaryModel);
                        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object t) {
                        DranoToHolder holder = (DranoToHolder) t;
                        handleHolder(holder);
                    }

                    public void handleHolder(DranoToHolder holder) {
                        // With the view detached, the result is dropped and loading is left set.
                        if (view == null) {
                            return;
                        }
                        loading = false;
                        // Ends the pending refresh whether the outcome is a balance or an error.
                        view.finishPendingRefresh();
                        if (holder != null) {
                            // The balance comes from the holder's voucher part through
                            // VoucherBalanceUtils. The summary is updated from getListener before
                            // the balance is shown.
                            double balance = VoucherBalanceUtils.applyVoucherStatusResponse(view.getContext(), holder.getVoucher());
                            VoucherBalanceUtils.updateStarDollarSummary(holder.getListener());
                            view.showBalance(balance);
                        } else {
                            // With both calls failed, a missing network shows the no-network
                            // dialog. Otherwise the generic failure dialog is shown.
                            if (!NetworkErrorUtils.isNetworkAvailable()) {
                                CommonDialogs.showNoNetworkDialog(view.getContext());
                            } else {
                                view.showLoadError();
                            }
                        }
                    }
                });
    }

    @Override
    public void onResult(Object object) {
        // The object must be a BalanceView, or the cast throws.
        setView((BalanceView) object);
    }

    public void setView(BalanceView view) {
        this.view = view;
    }

    @Override
    public void onRetry() {
        // Detaches the view and cancels the request; a result delivered anyway finds the view null
        // and is dropped.
        view = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
