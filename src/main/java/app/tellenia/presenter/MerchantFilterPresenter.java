/*
 * Builds the list of merchant category filters from the app configuration kept in shared
 * preferences and hands it to the attached view. onResult attaches the view and onRetry detaches
 * it. loadMerchantFilters reads the view's context, so a view must be attached before it is
 * called.
 */
package app.tellenia.presenter;

import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.tellenia.view.MerchantListView;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class MerchantFilterPresenter implements MerchantFilterContract {

    private MerchantListView view;

    public void setView(MerchantListView view) {
        this.view = view;
    }

    @Override
    public void onResult(Object view) {
        // Casts without a check, so passing a view of any other type fails with
        // ClassCastException.
        setView((MerchantListView) view);
    }

    @Override
    public void onRetry() {
        this.view = null;
    }

    @Override
    public void loadMerchantFilters() {
        final AppConfiguration appConfig = SharePreferenceUtils.getAppConfigs(view.getContext(),
                "App Configs Model");
        List<String> merchantCategories = new ArrayList<>();
        if (appConfig != null && appConfig.getMerchantCategories() != null
                && !appConfig.getMerchantCategories().isEmpty()) {
            merchantCategories.addAll(appConfig.getMerchantCategories());
        }

        // Index 0 is always "All". With configured categories [Food, Retail] the view gets [All,
        // Food, Retail], and with no configuration it still gets [All].
        merchantCategories.add(0, "All");

        view.showMerchants(merchantCategories);
    }
}
