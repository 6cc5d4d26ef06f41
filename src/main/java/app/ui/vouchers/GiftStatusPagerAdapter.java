/*
 * Shows three gift status tabs, each a GiftStatusTabFragment given a different tab type and titled
 * from string resources through the stored context. Live fragments are tracked by position:
 * instantiateItem stores them and destroyItem removes them, so getFragment sees only pages that
 * currently exist.
 */
package app.ui.vouchers;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.evouchers.view.GiftStatusTabFragment;

public class GiftStatusPagerAdapter extends FragmentPagerAdapter {
    SparseArray fragments = new SparseArray();
    private Context context;

    public GiftStatusPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    /**
     * Returns null when the page at that position is not currently instantiated.
     */
    public Fragment getFragment(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(viewGroup, position, object);
    }

    @Override
    public int getCount() {
        // Fixed at three to match the three titles and tab types below.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return context.getResources().getString(R.string.gift_some_one_detail_tab_tobe_accepted);
        } else if (position == 1) {
            return context.getResources().getString(R.string.gift_some_one_detail_tab_accepted);
        } else if (position == 2) {
            return context.getResources().getString(R.string.gift_some_one_detail_tab_tobe_expired);
        }
        // Positions outside 0 to 2 get no title.
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        Object item = super.instantiateItem(viewGroup, position);
        fragments.put(position, (Fragment) item);
        return item;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 1 is the "accepted" tab.
        if (position == 1) {
            GiftStatusTabFragment tabFragment = new GiftStatusTabFragment();
            tabFragment.setTabType("accepted");
            return tabFragment;
        }
        // Any position other than 1 and 2, including 0, builds a "toBeAccepted" tab.
        if (position != 2) {
            GiftStatusTabFragment tabFragment = new GiftStatusTabFragment();
            tabFragment.setTabType("toBeAccepted");
            return tabFragment;
        }
        // Only position 2 reaches here and gets the "expired" tab.
        GiftStatusTabFragment tabFragment = new GiftStatusTabFragment();
        tabFragment.setTabType("expired");
        return tabFragment;
    }
}
