/*
 * Presenter contract for a paged merchant list. It exposes the loaded merchants, the current
 * filter, the loading and has-more state, and the location used for distance sorting.
 */
package app.tellenia.presenter;

import android.location.Location;

import com.zalverio.app.capitastar.module.tellenia.model.MerchantFilter;

import java.util.List;

import app.ui.base.ViewCallback;

public interface MerchantListingContract extends ViewCallback {
    List getMerchants();

    MerchantFilter getListingRequest();

    void setListingRequest(MerchantFilter request);

    boolean isLoading();

    void setLocation(Location location);

    void loadMerchants(boolean refresh);

    boolean hasMore();

    Location getLocation();
}
