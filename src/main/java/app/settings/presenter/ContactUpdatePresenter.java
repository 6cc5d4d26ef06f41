package app.settings.presenter;

import androidx.fragment.app.FragmentActivity;

import com.zalverio.app.capitastar.module.moresetting.view.CancellationReasonView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;

import app.model.api.AppealRequest;
import app.model.api.VoucherStatusResponse;

import rx.Subscription;
import rx.i_2;
import hashing.HashUtils;

/**
 * Presenter that submits an appeal built from the stored credentials and the two caller strings.
 */
public class ContactUpdatePresenter implements ContactUpdateContract {
    private CancellationReasonView view;
    private Subscription disposable;

    @Override
    public void onRetry() {
        view = null;
        if(null != disposable) {
            disposable.d();
        }
    }

    @Override
    public void updateContact(String reason, String reasonDetail) {
        if(null != disposable) {
            disposable.d();
        }
        view.showProgress();

        UserManager accountManager = UserManager.getInstance();
        String fToken = accountManager.getCredentials().getToken();
        String profileToken = accountManager.getCredentials().profileToken;
        String memberNo = accountManager.getCredentials().getMemberNo();
        String customerNo = accountManager.getCredentials().getCustomerNo();
        long now = System.currentTimeMillis();
        // Signs memberNo, customerNo, token and timestamp, in that order. The profile token and
        // both strings are sent but not signed.
        String signature = HashUtils.hash(memberNo + customerNo + fToken + now);

        AppealRequest appealRequest = new AppealRequest();
        appealRequest.setMemberNumber(memberNo);
        appealRequest.setProfileToken(profileToken);
        appealRequest.setReason(reason);
        appealRequest.setReasonDetail(reasonDetail);
        appealRequest.setCustomerNumber(customerNo);
        // This must be the same now that went into the signature.
        appealRequest.setRequestTimestamp(now);
        appealRequest.setSignature(signature);

        disposable = ApiServices.getSecurityService()
                .submitAppeal(fToken, appealRequest)
                .p(rx.schedulers.Schedulers.io())
                .i(rx.android.schedulers.AndroidSchedulers.mainThread())
                .n(new i_2() {
                    @Override
                    public void c() {

                    }

                    @Override
                    public void e(Object o) {
                        handleContactUpdate((VoucherStatusResponse) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Once the view is cleared, callbacks do nothing, so no dialog appears on
                        // a detached screen.
                        if (null == view) {
                            return;
                        }
                        view.hideProgress();
                        // The view's context is cast, so the view must be hosted in a
                        // FragmentActivity.
                        CommonDialogs.showGenericFailDialog((FragmentActivity)view.getContext());
                    }

					public void handleContactUpdate(VoucherStatusResponse voucherStatusResponse) {
                        if (null == view) {
                            return;
                        }
                        view.hideProgress();
						// Any non-null response shows its expire days. Only a null body falls back
						// to the generic failure dialog.
						if (null != voucherStatusResponse){
                            view.showErrorMessage(voucherStatusResponse.getExpireDays());
                        } else {
                            CommonDialogs.showGenericFailDialog((FragmentActivity)view.getContext());
                        }
                    }
                });
    }

    public void setView(CancellationReasonView view) {
        this.view = view;
    }

    @Override
    public void onResult(Object result) {
        setView((CancellationReasonView) result);
    }
}
