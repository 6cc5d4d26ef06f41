/*
 * Loads two results for a member screen and shows them together. getData builds two differently
 * signed requests from the stored credentials: one for the voucher service and one for the balance
 * API. Each runs on the IO scheduler, and zipWith pairs their first replies into a CombinedResult.
 * The balance part is applied through VoucherBalanceUtils, and the two quantities from the other
 * reply are shown. An error from either request, or a missing part, shows the generic failure.
 * onResult or setView must supply the view first, and onRetry clears it and cancels the zipped
 * call.
 */
package app.settings.presenter;

import com.zalverio.app.capitastar.module.ecapitavoucher.model.StarDollarBalanceRequest;
import com.zalverio.app.capitastar.module.evouchers.model.VoucherBalanceModel;
import com.zalverio.app.capitastar.module.moresetting.view.MemberTerminationView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;

import app.model.api.CustomerRequest;
import app.model.api.StampcardQuantityResponse;

import rx.Subscription;
import rx.Subscriber;
import hashing.HashUtils;

public class EcapitaVoucherPresenter implements EcapitaVoucherContract {
    private MemberTerminationView view;
    private Subscription disposable;

    @Override
    public void onRetry() {
        view = null;
        if(null != disposable) {
            disposable.unsubscribe();
        }
    }

    @Override
    public void getData() {
        if(null != disposable) {
            disposable.unsubscribe();
        }
        // The view is required here, before any credentials are read.
        view.showProgress();

        // Blank defaults are used when getCredentials returns null, so the requests still go out
        // with empty fields.
        String fToken = "";
        String memberNo = "";
        String customerNo = "";
        String profileToken = "";
        UserManager accountManager = UserManager.getInstance();
        if(null != accountManager.getCredentials()) {
            fToken = accountManager.getCredentials().fToken;
            memberNo = accountManager.getCredentials().memberNo;
            customerNo = accountManager.getCredentials().customerNo;
            profileToken = accountManager.getCredentials().profileToken;
        }
        long now = System.currentTimeMillis();
        // The literal "false" in the signed text matches the false flag passed to the balance
        // request below.
        String signature = HashUtils.hash(memberNo + customerNo + "false" + fToken + now);
        StarDollarBalanceRequest voucherRequest = new StarDollarBalanceRequest(customerNo, memberNo, now, signature, false);

        CustomerRequest cardRequest = new CustomerRequest();
        cardRequest.setMemberNumber(memberNo);
        cardRequest.setProfileToken(profileToken);
        cardRequest.setCustomerNumber(customerNo);
        cardRequest.setCountryCode(UserManager.getInstance().getCredentials().getCountryCode());
        cardRequest.setRequestTimestamp(now);
        // The second signature covers member number, customer number, profile token, token and
        // timestamp. Reusing the variable does not change the first signature, which the balance
        // request already holds.
        signature = HashUtils.hash(memberNo + customerNo + profileToken + fToken + now);
        cardRequest.setSignature(signature);

        // Both requests run together; their results are combined into one
        disposable = ApiServices.getMyVoucherService()
                    .getAllVouchers(fToken, cardRequest)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .zipWith(ApiServices.getDranoToApi()
                            .getBalance(fToken, voucherRequest)
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()),
                            (mV, mS) -> newCombinedResult(mV, mS))
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object o) {
                        // zipWith emits only once both requests have replied, so this runs at most
                        // once per getData call.
                        handleCombinedResult((CombinedResult) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null == view) {
                            return;
                        }
                        view.hideProgress();
                        view.showGenericFailure();
                    }

					// Both parts must be non-null to show balances. The balance part is applied
					// first, so it still takes effect when the other part is missing.
					public void handleCombinedResult(CombinedResult combinedResult) {
                        if (null == view) {
                            return;
                        }
                        view.hideProgress();
                        if(null != combinedResult.vouchers) {
                            VoucherBalanceUtils.applyVoucherStatusResponse(view.getContext(), combinedResult.vouchers);
                            if (null != combinedResult.profile) {
                                view.showMemberBalances(combinedResult.profile.getMyVoucherQuantity(), combinedResult.profile.getMyStampcardQuantity());
                            } else {
                                view.showGenericFailure();
                            }
                        } else {
                            view.showGenericFailure();
                        }
                    }
                });
    }

    /**
     * The lambda passes the voucher-service reply first and the balance reply second, matching
     * this parameter order.
     */
    private CombinedResult newCombinedResult(StampcardQuantityResponse profileResponse, VoucherBalanceModel vouchers) {
        return new CombinedResult(profileResponse, vouchers);
    }


    public void setView(MemberTerminationView view) {
        this.view = view;
    }

    @Override
    public void onResult(Object result) {
        setView((MemberTerminationView) result);
    }

    /**
     * Holds one reply from each request so they can travel through zipWith as a single value.
     */
    private class CombinedResult {
        VoucherBalanceModel vouchers;
        StampcardQuantityResponse profile;

        public CombinedResult(StampcardQuantityResponse profile, VoucherBalanceModel vouchers) {
            this.vouchers = vouchers;
            this.profile = profile;
        }
    }
}
