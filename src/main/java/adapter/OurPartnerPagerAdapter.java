/*
 * Shows a fixed pager of three partner pages, one ListOurPartnerFragment per title, each told its
 * own tab index. Every page gets its own small listener that forwards to the host listener. That
 * listener is read when a callback fires, so one set after the pages exist still gets their
 * events, and a null one drops them. Attached pages are tracked by position the same way as in the
 * deal pager.
 */
package adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zalverio.app.capitastar.module.ourpartner.fragment.ListOurPartnerFragment;

import java.util.List;

/**
 * The three partner tabs (All, Earn STAR$, Promotions), one ListOurPartnerFragment each. The pages
 * report the loaded partner names and partner taps to the host through OnTabPageChangedListener.
 */
public class OurPartnerPagerAdapter extends FragmentStatePagerAdapter {

    public interface OnTabPageChangedListener {
        void setPartnerList(List partnerList);

        void onPartnerSelected(String partnerName, String partnerID);
    }

    /**
     * Index order is the tab index each page receives, and the page count comes from this array,
     * so a new title adds a page.
     */
    private static final String[] TITLES = {"All", "Earn STAR$", "Promotions"};

    /**
     * A raw map; getFragmentAt casts its values back to Fragment.
     */
    private final SparseArray fragments = new SparseArray();
    private OnTabPageChangedListener listener;

    public OurPartnerPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setListener(OnTabPageChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        ListOurPartnerFragment fragment = new ListOurPartnerFragment();
        // Position 0, 1 or 2 matches the index of the page's title in TITLES.
        fragment.setSelectedTab(position);
        fragment.setListener(new ListOurPartnerFragment.OurPartnerFragmentListener() {
            @Override
            public void onPartnersLoaded(List partnerNames) {
                // Checked at callback time rather than at creation, so events before setListener,
                // or while it is null, are dropped.
                if (listener != null) {
                    listener.setPartnerList(partnerNames);
                }
            }

            @Override
            public void onPartnerSelected(String partnerName, String partnerId) {
                if (listener != null) {
                    listener.onPartnerSelected(partnerName, partnerId);
                }
            }
        });
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Records whichever fragment the superclass returns, whether reused or newly built by
        // getItem.
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before the superclass detaches it, so getFragmentAt returns null from then on.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return TITLES[position];
    }

    /**
     * Returns null for a position that is not attached.
     */
    public Fragment getFragmentAt(int position) {
        return (Fragment) fragments.get(position);
    }
}
