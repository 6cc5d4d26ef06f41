/*
 * Pager of the payment tabs. Position 0 gives an EarnCashbackTabFragment and every other position
 * gives an ECVPurchaseTabFragment. The tab count and titles come from setTitles. Attached
 * fragments are kept by position, so the host can reach a live page through getFragment.
 */
package pager;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zalverio.app.capitastar.module.daldedor.view.ECVPurchaseTabFragment;
import com.zalverio.app.capitastar.module.daldedor.view.EarnCashbackTabFragment;

/**
 * The payment-method tabs, in PaymentTab order: earn cashback, then eCV purchase. The pages that
 * exist are kept so the host can reload them.
 */
public class PaymentPagerAdapter extends FragmentStatePagerAdapter {

    private final SparseArray<Fragment> fragments = new SparseArray<>();
    /**
     * Empty until setTitles is called, so the pager shows no tabs; the array's length is the page
     * count.
     */
    private String[] titles = new String[0];

    public PaymentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Does not call notifyDataSetChanged, while getCount reads this array.
     */
    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public Fragment getFragment(int position) {
        // Returns null for a position whose page is not attached.
        return fragments.get(position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position past 0 gives the purchase tab, so a third title would show a second
        // purchase page.
        return position == 0 ? new EarnCashbackTabFragment() : new ECVPurchaseTabFragment();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The entry is removed first, so getFragment returns null once the page is destroyed.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
