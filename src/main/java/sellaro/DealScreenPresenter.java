/*
 * Contract for a deal screen presenter. It exposes the current brand, mall, category, filter type,
 * sort order, sort type, items and last location, along with loading, filter and more-items flags.
 * It also offers calls to set or clear these filters, to refresh, and to load deals with or
 * without the refresh flag.
 */
package sellaro;

import android.location.Location;

import app.ui.base.ViewCallback;
import com.zalverio.app.capitastar.module.home.homefragment.model.FilteredSectionModel;

import java.util.List;

public interface DealScreenPresenter extends ViewCallback {
    String getBrand();
    String getFilterType();
    String getSortOrder();
    String getCategory();
    String getMallId();
    List getItems();

    boolean isLoading();
    boolean isFilterShown();
    boolean hasMore();

    void refresh();
    void setFilterType(String filterType, String mallId);
    void setFooterItem(FilteredSectionModel footerItem);
    void setSortOrder(String sortOrder);
    void setSortType(String sortType);
    void setLastLocation(Location location);
    void setFiltered(boolean filtered);
    void clearFilters();
    void loadDeals(boolean isRefresh);
    void setBrandAndMall(String brand, String mallId);
    void setCategory(String category);
    String getSortType();
    Location getLastLocation();
}
