/*
 * Builds the filter tabs of a deal tabs view from the categories in the app configuration saved in
 * shared preferences, always starting with an "All" tab.
 */
package sellaro;

import com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.DealTabsView;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import model.SelectableItem;

import java.util.ArrayList;
import java.util.List;

public class FilterListPresenterImpl implements FilterListPresenter {
    private DealTabsView view;

    @Override
    public void onRetry() {
        this.view = null;
    }

    public void setView(DealTabsView dealTabsView) {
        this.view = dealTabsView;
    }

    @Override
    public void onResult(Object view) {
        setView((DealTabsView) view);
    }

    @Override
    public void loadFilterList() {
        // The view must be set through onResult before this call, because its context is used to
        // read the stored configuration.
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(this.view.getContext(), "App Configs Model");
        List categories = new ArrayList();
        if (appConfiguration != null) {
            categories = appConfiguration.getCategories();
            if (categories == null) {
                categories = new ArrayList();
            }
        }
        List arrayList = new ArrayList();
        arrayList.add(new SelectableItem("All"));
        // Unlike the category presenter, this sets the tabs even when there are no categories,
        // which gives a single "All" tab.
        for (String title : (List<String>) categories) {
            arrayList.add(new SelectableItem(title));
        }

        this.view.setTabs(arrayList);
    }
}
