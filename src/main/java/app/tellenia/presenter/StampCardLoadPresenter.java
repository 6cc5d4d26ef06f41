package app.tellenia.presenter;

import androidx.fragment.app.FragmentActivity;

import com.zalverio.app.capitastar.module.tellenia.model.FilterOptionsModel;
import com.zalverio.app.capitastar.module.tellenia.model.SignedCountryRequest;
import com.zalverio.app.capitastar.module.tellenia.view.MerchantFilterView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;

import hashing.HashUtils;

/**
 * Loads stamp card filter options. Both failure paths use CommonDialogs, which needs the view's
 * context to be a FragmentActivity.
 */
public class StampCardLoadPresenter implements StampCardLoadContract {

    private MerchantFilterView view;
    private rx.j_2 subscription;

    public void setView(MerchantFilterView view) {
        this.view = view;
    }

    @Override
    public void onResult(Object view) {
        setView((MerchantFilterView) view);
    }

    @Override
    public void onRetry() {
        this.view = null;
        if (subscription != null) {
            subscription.d();
        }
    }

    @Override
    public void loadTelleNia() {
        if (subscription != null) {
            subscription.d();
        }

        // Requires an attached view, since this call has no null check.
        view.showLoading();

        final String memberNumber = UserManager.getInstance().getCredentials().getMemberNumber();
        final String countryCode = UserManager.getInstance().getCredentials().getCountryCode();

        long timestamp = System.currentTimeMillis();

        // Signed string is memberNumber + countryCode + timestamp, e.g. "M3", "SG" and
        // 1700000000000 give "M3SG1700000000000". memberNumber is passed next to the request, not
        // inside it.
        String message = memberNumber + countryCode + timestamp;

        String signature = HashUtils.hash(message);

        final SignedCountryRequest request = new SignedCountryRequest();
        request.setCountryCode(countryCode);
        request.setRequestTimestamp(timestamp);
        request.setSignature(signature);

        subscription = ApiServices.getBannerService()
                .loadTelleNia(memberNumber, request)
                .i(rx.android.schedulers.AndroidSchedulers.mainThread())
                .p(rx.schedulers.Schedulers.io())
                .n(new rx.i_2() {
                    @Override
                    public void c() {

                    }

                    @Override
                    public void e(Object filterOptions) {
                        handleLoadResult((FilterOptionsModel) filterOptions);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }

                        view.hideLoading();

                        CommonDialogs.showErrorDialog((FragmentActivity) view.getContext());
                    }
                });
    }

    /**
     * Handle filter options API result
     *
     * @param filterOptions Filter options list
     */
    private void handleLoadResult(FilterOptionsModel filterOptions) {
        if (view == null) {
            return;
        }

        view.hideLoading();

        // A null result is treated like a request failure and gets the same error dialog.
        if (filterOptions != null) {
            view.showFilter(filterOptions);
        } else {
            CommonDialogs.showErrorDialog((FragmentActivity) view.getContext());
        }
    }
}
