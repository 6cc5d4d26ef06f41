/*
 * Contract for a view callback that pages campaign results: it holds the active campaign filter
 * and location, loads pages alone or together with a banner filter, and reports loading and
 * remaining-page state.
 */
package app.filter;

import android.location.Location;

import app.ui.base.ViewCallback;
import com.zalverio.app.capitastar.module.campaign.model.BannerSectionModel;
import com.zalverio.app.capitastar.module.campaign.model.CampaignFilter;

import java.util.List;

public interface CampaignPresenter extends ViewCallback {
    boolean isLoading();

    List getCampaigns();

    void setCampaign(CampaignFilter campaignFilter);

    CampaignFilter getCampaign();

    void setLocation(Location location);

    boolean hasMore();

    void loadCampaigns(boolean isRefresh);

    BannerSectionModel getFilter();

    void loadCampaignsWithFilter(boolean isRefresh);

    Location getLocation();
}
