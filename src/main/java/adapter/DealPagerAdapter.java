/*
 * Builds the deal pager: one DealScreenFragment for each entry of the tab list, named after that
 * entry's SelectableItem. Each page is given the refresh listener, sort, filter, mall, brand and
 * location that the adapter holds at the moment the page is built. The setters only store these
 * values and never touch pages that already exist. instantiateItem and destroyItem keep a
 * position-to-fragment map, and getFragment reads that map.
 */
package adapter;

import android.location.Location;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.DealRefreshListener;
import com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.DealScreenFragment;
import com.zalverio.app.capitastar.module.home.homefragment.model.FilteredSectionModel;

import java.util.ArrayList;
import java.util.List;

import model.SelectableItem;

/**
 * One DealScreenFragment per deal tab. Filters set here are handed to each page when it is made;
 * the pages that exist are kept so the host can reach them.
 */
public class DealPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Holds only the attached pages: instantiateItem adds a page and destroyItem removes it, so a
     * position outside the pager's offscreen range maps to nothing.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    /**
     * A raw list whose elements getItem and getPageTitle cast to SelectableItem, so an element of
     * any other type throws ClassCastException there; it starts empty, so the count is 0 before
     * setTabs.
     */
    private List tabs = new ArrayList();
    private DealRefreshListener refreshListener;
    private String sortType;
    private String sortValue;
    private FilteredSectionModel selectedFilter;
    private String selectedBrand;
    private String selectedMall;
    private Location location;

    public DealPagerAdapter(FragmentManager fragmentManager) {
        // With this behavior only the page on screen is resumed, and its neighbours stop at
        // STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setTabs(List tabs) {
        // Null is accepted, because getCount then reports 0 pages.
        this.tabs = tabs;
        // getItemPosition keeps its default, so pages that already exist stay at their positions
        // with the category they were built with.
        notifyDataSetChanged();
    }

    public List getTabs() {
        return tabs;
    }

    public void setRefreshListener(DealRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setSortParams(String sortType, String sortValue) {
        this.sortType = sortType;
        this.sortValue = sortValue;
    }

    public void setSelectedFilter(FilteredSectionModel selectedFilter) {
        this.selectedFilter = selectedFilter;
    }

    public void setSelectedMallAndBrand(String brand, String mall) {
        this.selectedBrand = brand;
        this.selectedMall = mall;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Clears only the stored values; the tabs and refresh listener stay, and nothing is redrawn,
     * so only pages built afterwards see the cleared values.
     */
    public void resetFilters() {
        sortType = null;
        sortValue = null;
        selectedFilter = null;
        selectedBrand = null;
        selectedMall = null;
        location = null;
    }

    public Fragment getFragment(int position) {
        // Returns null when the page at that position is not attached.
        return fragments.get(position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The superclass calls this only when it has no fragment for the position, so each call
        // yields a fresh page.
        DealScreenFragment fragment = new DealScreenFragment();
        // The category is the same name that getPageTitle shows for this tab.
        fragment.setCategory(((SelectableItem) tabs.get(position)).getName());
        fragment.setListener(refreshListener);
        fragment.setSortParams(sortType, sortValue);
        fragment.setSelectedFilter(selectedFilter);
        fragment.setSelectedMallAndBrand(selectedBrand, selectedMall);
        fragment.setLocation(location);
        return fragment;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The superclass hands back the existing fragment or one from getItem; either way it is
        // recorded so the host can reach it.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removed before the superclass detaches it, so the map never keeps a page that is being
        // torn down.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((SelectableItem) tabs.get(position)).getName();
    }
}
