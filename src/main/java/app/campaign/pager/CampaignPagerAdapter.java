/*
 * Supplies one CampaignListingFragment page for each entry of campaignCodes, and uses that entry
 * as both the page title and the filter's category. getItem builds a new fragment whose
 * CampaignFilter pairs the code with the optional campaignCategory. instantiateItem and
 * destroyItem keep the fragments map in step with the attached pages, so getFragment returns a
 * live page or null. The setters store the given list and string as they are, and should be called
 * before the pager asks for pages.
 */
package app.campaign.pager;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zalverio.app.capitastar.module.campaign.model.CampaignFilter;
import com.zalverio.app.capitastar.module.campaign.view.CampaignListingFragment;

import java.util.ArrayList;
import java.util.List;

public class CampaignPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Starts empty so getCount is 0 before any codes are set. Elements are cast to String and
     * CharSequence, so every entry must be a String.
     */
    private List campaignCodes = new ArrayList();
    /**
     * When null or empty, the built filter gets no filterBy list.
     */
    private String campaignCategory;

    /**
     * Holds only the pages currently attached, keyed by position. Entries are added in
     * instantiateItem and removed in destroyItem.
     */
    SparseArray fragments = new SparseArray();

    public CampaignPagerAdapter(FragmentManager fm) {
        // Behavior value 1 is FragmentStatePagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
        // so only the visible page is resumed.
        super(fm, 1);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The fragment from super.instantiateItem is recorded so getFragment can find it later.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before super.destroyItem, so the map never hands out a fragment that is being torn down.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns null for any position that is not currently attached.
     */
    public Fragment getFragment(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        CampaignFilter campaignModel = createCampaignModel(position);
        CampaignListingFragment fragment = new CampaignListingFragment();
        fragment.setFilterModel(campaignModel);
        return fragment;
    }

    @Override
    public int getCount() {
        return campaignCodes.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) campaignCodes.get(position);
    }

    public void setCampaignCodes(List campaignCodes) {
        // Keeps the caller's list itself, so later changes the caller makes to it show through
        // getCount and getItem.
        this.campaignCodes = campaignCodes;
    }

    public void setCampaignCategory(String campaignCategory) {
        this.campaignCategory = campaignCategory;
    }

    /**
     * Example: codes ["A","B"] and category "Mall" give, for position 1, category "B" and filterBy
     * ["Mall"]. With category "" only the category is set.
     */
    private CampaignFilter createCampaignModel(int position) {
        CampaignFilter model = new CampaignFilter();
        model.setCategory((String) campaignCodes.get(position));
        if (!TextUtils.isEmpty(this.campaignCategory)) {
            List categories = new ArrayList();
            categories.add(this.campaignCategory);
            model.setFilterBy(categories);
        }

        return model;
    }

    public List getCampaignCodes() {
        return campaignCodes;
    }

}
