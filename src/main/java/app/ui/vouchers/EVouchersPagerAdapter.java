/*
 * Pages between a vouchers tab and a stamp card tab, titled by the strings supplied through
 * setTitles. instantiateItem records each fragment the base class returns in a SparseArray by
 * position and destroyItem removes it, so getFragment reaches only live pages.
 */
package app.ui.vouchers;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zalverio.app.capitastar.module.evouchers.view.EVouchersFragment;
import com.zalverio.app.capitastar.module.evouchers.view.MyStampCardFragment;

public class EVouchersPagerAdapter extends FragmentStatePagerAdapter {
    private String[] titles;

    SparseArray fragments = new SparseArray();

    public EVouchersPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);

        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // setTitles must be called before the pager asks for its count, or titles is still null.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Object item = super.instantiateItem(container, position);
        fragments.put(position, (Fragment) item);
        return item;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives vouchers and 1 gives stamp cards; any other position falls back to a
        // vouchers fragment, so a third title would show a second vouchers page.
        switch (position) {
            case 0:
                return new EVouchersFragment();
            case 1: {
                return new MyStampCardFragment();
            }
        }
        return new EVouchersFragment();
    }

    public Fragment getFragment(int index) {
        return (Fragment) fragments.get(index);
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }
}
