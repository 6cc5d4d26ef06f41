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
    String getCategory();
    String getCountry();
    String getCityName();
    String getDistrict();
    String getSelectedType();
    List getItems();

    boolean isNearby();
    boolean isFilterShown();
    boolean isLoading();

    void refresh();
    void setLocationNames(String cityName, String district);
    void showHomeSearch(FilteredSectionModel filteredSectionModel);
    void setCityName(String cityName);
    void setDistrict(String district);
    void setLastLocation(Location location);
    void setNearbyOnly(boolean nearbyOnly);
    void clearFilters();
    void setLoading(boolean loading);
    void setPriceRange(String min, String max);
    void setSortOrder(String sortOrder);
    String getSortType();
    Location getLastLocation();
}
