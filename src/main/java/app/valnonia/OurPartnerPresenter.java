/*
 * Loads the partner list filtered by "Conversion" and gives it to a PartnerListView, or shows a
 * generic failure dialog. The request is signed with HashUtils.hash over timestamp, member id and
 * auth token, runs on the io scheduler and reports on the main thread. loadOurPartners uses the
 * view and the user credentials directly, so both must be present before it is called; onRetry
 * detaches the view and cancels the request.
 */
package app.valnonia;

import androidx.fragment.app.FragmentActivity;

import hashing.HashUtils;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.PartnerListView;
import com.zalverio.app.capitastar.module.ourpartner.model.ListOurPartnerResponseModel;
import com.zalverio.app.capitastar.module.ourpartner.model.SignedFilterRequest;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;

public class OurPartnerPresenter implements OurPartnerContract {
    private PartnerListView view;
    private rx.Subscription subscription;

    @Override
    public void onRetry() {
        view = null;
        if (subscription != null)
            subscription.unsubscribe();
    }

    @Override
    public void loadOurPartners() {
        // Cancels any earlier request, so only the latest reply reaches the view.
        if (subscription != null)
            subscription.unsubscribe();
        view.showLoading();
        String memberNo = UserManager.getInstance().getCredentials().getMemberId();
        String token = UserManager.getInstance().getCredentials().getAuthToken();
        long requestTimestamp = System.currentTimeMillis();
        // Timestamp comes first here, then member id and token. Changing the order changes the
        // signature.
        String signature = HashUtils.hash(requestTimestamp + memberNo + token);
        SignedFilterRequest request = new SignedFilterRequest();
        request.setFilterBy("Conversion");
        request.setMemberNumber(memberNo);
        request.setRequestTimestamp(requestTimestamp);
        request.setSignature(signature);
        subscription = ApiServices.getPartnerApi()
                .listPartners(token, request)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<ListOurPartnerResponseModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ListOurPartnerResponseModel ourPartnerResponseModel) {
                        if (view == null) return;
                        view.hideLoading();
                        view.showPartners(ourPartnerResponseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) return;
                        view.hideLoading();
                        CommonDialogs.showGenericFailDialog((FragmentActivity) view.getContext());
                    }
                });
    }

    @Override
    public void onResult(Object o) {
        setView((PartnerListView) o);
    }

    public void setView(PartnerListView view) {
        this.view = view;
    }
}
