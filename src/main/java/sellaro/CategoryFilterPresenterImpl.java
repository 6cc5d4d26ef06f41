/*
 * Builds category choices from the app configuration saved in shared preferences and passes them
 * to a deal list view, with an "All" entry first.
 */
package sellaro;

import com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.DealListView;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import model.SelectableItem;

import java.util.ArrayList;
import java.util.List;

public class CategoryFilterPresenterImpl implements CategoryFilterPresenter {
    private DealListView view;

    @Override
    public void onRetry() {
        this.view = null;
    }

    public void setView(DealListView dealListView) {
        this.view = dealListView;
    }

    @Override
    public void onResult(Object view) {
        setView((DealListView) view);
    }

    @Override
    public void loadCategories() {
        // A view must already be attached through onResult, because its context is used to read
        // the configuration.
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(this.view.getContext(), "App Configs Model");
        List categories = new ArrayList();
        // A present configuration supplies its category list, with null replaced by an empty list;
        // a missing configuration keeps the empty list.
        if (appConfiguration != null && (categories = appConfiguration.getCategories()) == null) {
            categories = new ArrayList();
        }
        List arrayList = new ArrayList();
        arrayList.add(new SelectableItem("All"));

        // With no categories, setDeals is not called at all, so the view does not even receive the
        // "All" entry.
        if (categories != null && !categories.isEmpty()) {
            for (String title : (List<String>) categories) {
                arrayList.add(new SelectableItem(title));
            }
            this.view.setDeals(arrayList);
        }
    }
}
