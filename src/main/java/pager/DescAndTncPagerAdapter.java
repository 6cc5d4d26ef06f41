/*
 * Pages over two views that already sit in the given root: the description, then the terms. Each
 * page is found by id instead of being inflated, and each title is read from the matching string
 * resource.
 */
package pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.capitamallsasia.capitastar.R;

/**
 * The description and terms pages of a deal, both already laid out inside the pager of the
 * given screen.
 */
public class DescAndTncPagerAdapter extends PagerAdapter {

    /**
     * PAGES and TITLES are parallel arrays, so index i of each belongs to the same page; both must
     * keep the same length and order.
     */
    private static final int[] PAGES = {R.id.deal_detail_description_value, R.id.deal_detail_terms_conditions_value};
    private static final int[] TITLES = {R.string.deal_detail_description, R.string.deal_detail_terms_conditions};

    private final View root;

    public DescAndTncPagerAdapter(View root) {
        this.root = root;
    }

    @Override
    public int getCount() {
        return PAGES.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Hands back the existing view without adding it to the container, so that view must
        // already be inside the pager.
        return root.findViewById(PAGES[position]);
    }

    /**
     * The views belong to the layout and stay in it when a page goes off screen.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This works because instantiateItem returns the view itself as the page object.
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return root.getContext().getString(TITLES[position]);
    }
}
