/*
 * Builds one MerchantFragment per tab title. Each page gets a MerchantFilter with that title as
 * its category and, as its filter, the string last passed to setSelectedFilter. Attached pages are
 * tracked by position, so the host can reach a live fragment. setTabs replaces the list and
 * refreshes the pager.
 */
package pager;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zalverio.app.capitastar.module.tellenia.model.MerchantFilter;
import com.zalverio.app.capitastar.module.tellenia.view.MerchantFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One merchant listing page per category tab. Each page starts with its category, the default
 * sort and the filter chosen before the screen opened.
 */
public class MerchantPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * This is a raw list. getItem casts each entry to String and getPageTitle casts it to
     * CharSequence, so every entry must be a String.
     */
    private List tabTitles = new ArrayList();
    /**
     * Stays empty until setSelectedFilter is called.
     */
    private String selectedFilter = "";

    /**
     * Holds only the pages currently attached, keyed by position.
     */
    private final SparseArray fragments = new SparseArray();

    public MerchantPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass returns either a fragment restored from saved state or a new one from
        // getItem; both cases are recorded here.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed before the superclass destroys the page, so getFragmentAt never
        // returns a detached fragment.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        MerchantFilter filter = new MerchantFilter();
        filter.setCategory((String) tabTitles.get(position));
        filter.setFilterBy(selectedFilter);
        MerchantFragment fragment = new MerchantFragment();
        fragment.setFilterState(filter);
        return fragment;
    }

    @Override
    public int getCount() {
        return tabTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) tabTitles.get(position);
    }

    public void setTabs(List tabs) {
        // The caller's list is kept, not copied, and getCount reads it directly.
        this.tabTitles = tabs;
        notifyDataSetChanged();
    }

    public List getTabTitles() {
        return tabTitles;
    }

    public void setSelectedFilter(String selectedFilter) {
        // The pager is not refreshed here, so pages that already exist keep the filter they were
        // built with.
        this.selectedFilter = selectedFilter;
    }

    /**
     * Returns null for a position that is not attached.
     */
    public Fragment getFragmentAt(int position) {
        return (Fragment) fragments.get(position);
    }
}
