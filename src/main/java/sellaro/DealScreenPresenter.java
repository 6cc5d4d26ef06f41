package sellaro;

import android.location.Location;

import app.ui.base.ViewCallback;
import com.zalverio.app.capitastar.module.home.homefragment.model.FilteredSectionModel;

import java.util.List;

/**
 * Contract for the deal screen. It holds the location, nearby, price, sort and category filters,
 * plus the loading state, which the screen reads back.
 */
public interface DealScreenPresenter extends ViewCallback {
    String getBrand();
    String getCountry();
    String getSortOrder();
    String getCategory();
    String getSelectedType();
    List getItems();

    boolean isNearby();
    boolean isFilterShown();
    boolean isLoading();

    void refresh();
    void setLocationNames(String cityName, String district);
    void showHomeSearch(FilteredSectionModel filteredSectionModel);
    void setSortOrder(String sortOrder);
    void setSortType(String sortType);
    void setLastLocation(Location location);
    void setNearbyOnly(boolean nearbyOnly);
    void clearFilters();
    void setLoading(boolean loading);
    void setPriceRange(String min, String max);
    void setCategory(String category);
    String getSortType();
    Location getLastLocation();
}
