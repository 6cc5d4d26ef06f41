/*
 * Builds the campaign category options from stored app configuration and passes them to the
 * sort-by view, with All first.
 */
package app.filter;

import com.zalverio.app.capitastar.module.campaign.view.CampaignSortByView;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class MallListPresenterImpl implements MallListPresenter {
    private CampaignSortByView view;

    @Override
    public void onResult(Object o) {
        setView((CampaignSortByView) o);
    }

    @Override
    public void onRetry() {
        view = null;
    }

    @Override
    public void loadMalls() {
        // Needs a view set through onResult, since its context is used to read the stored
        // configuration.
        final AppConfiguration config = SharePreferenceUtils
                .getAppConfigs(view.getContext(), "App Configs Model");
        final List sections = new ArrayList<>();
        if (config != null) {
            if (config.getCampaignCategories() != null && !config.getCampaignCategories().isEmpty()) {
                sections.addAll(config.getCampaignCategories());
            }
        }
        // All is inserted at index 0 even when the configuration or its categories are missing, so
        // the view always gets at least one option; e.g. [Food, Fashion] becomes [All, Food,
        // Fashion].
        sections.add(0, "All");

        view.showSortOptions(sections);
    }

    public void setView(CampaignSortByView view) {
        this.view = view;
    }
}
