/*
 * A full-screen, title-less dialog with a two-page pager whose pages are child fragments created
 * once per view. Each page is given its starting keyword from the arguments, and the tabs follow
 * the pager. Apply reads each page's current keyword, or that page's argument when the page is not
 * added, and hands brands then malls to the listener. Clear resets both pages without reporting
 * anything. A tap on the overlay view closes the dialog.
 */
package com.zalverio.app.capitastar.module.dealscreen.mainscreen.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.sub.BrandsFilterFragment;
import com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.sub.MallLocationFilterFragment;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTabLayout;
import com.zalverio.app.capitastar.sharedmodule.views.CustomViewPager;
import com.zalverio.app.capitastar.sharedmodule.views.SwipeBackLayout;

import app.ui.dialog.BaseDialogFragment;

/**
 * Fly-out with two pages, malls (0) and brands (1); the argument FILTER_BRAND_MALL picks the page
 * it opens on, FILTER_SELECTED_MALL / FILTER_SELECTED_BRAND seed the selections. Apply hands the
 * selected brands and malls to the listener; Clear empties both selections.
 */
public class BrandMallFilterFlyoutFragment extends BaseDialogFragment {

    SwipeBackLayout mSwipeBackLayout;
    CustomTabLayout mTabLayout;
    CustomViewPager mViewPager;
    View mViewOverlay;

    private OnFilterAppliedListener onFilterAppliedListener;
    /**
     * Created in onViewCreated and kept so that Apply and Clear reach the pages directly; the
     * pager adapter returns these same two instances.
     */
    private MallLocationFilterFragment mallFragment;
    private BrandsFilterFragment brandsFragment;

    public interface OnFilterAppliedListener {
        void onFilterApplied(String brands, String malls);
    }

    public void setOnFilterAppliedListener(OnFilterAppliedListener listener) {
        this.onFilterAppliedListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE with theme 0 removes the dialog's title and keeps the default dialog
        // theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateView(inflater, R.layout.fragment_brand_mall_filter_flyout, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // A transparent window background means the dialog draws nothing behind the inflated
            // layout itself.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The overlay closes the dialog without calling the listener, so the seeded selections are
        // not reported.
        mViewOverlay.setOnClickListener(v -> dismissAllowingStateLoss());

        // A missing arguments bundle acts as an empty one: both keywords seed to "" and the pager
        // opens on page 0.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        mallFragment = new MallLocationFilterFragment();
        mallFragment.setKeyword(args.getString("FILTER_SELECTED_MALL", ""));
        brandsFragment = new BrandsFilterFragment();
        brandsFragment.setKeyword(args.getString("FILTER_SELECTED_BRAND", ""));

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed; the other
        // page is held at most at STARTED.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 maps to the brands page, and getCount keeps positions
                // to 0 and 1.
                return position == 0 ? mallFragment : brandsFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // These titles become the tab labels once the tab layout is set up from this
                // pager.
                return position == 0 ? "Malls" : "Brands";
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);
        // FILTER_BRAND_MALL 1 opens on brands; a missing key or 0 opens on malls.
        mViewPager.setCurrentItem(args.getInt("FILTER_BRAND_MALL", 0));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The size is set in onStart because the window is in place by then, so the dialog
            // fills the screen instead of wrapping its content.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    void onClearClick() {
        // Brands are reset and malls are cleared through each page's own method; the listener
        // hears nothing until Apply.
        if (brandsFragment != null) brandsFragment.reset();
        if (mallFragment != null) mallFragment.clearSearch();
    }

    void onApplyClick() {
        // A page that was never shown has no presenter yet; its seeded selection stands.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // For example, with FILTER_SELECTED_BRAND "b1" and a brands page that was never added,
        // brands stays "b1"; once the page is added, its current keyword is used.
        String brands = brandsFragment != null && brandsFragment.isAdded() ? brandsFragment.getKeyword() : args.getString("FILTER_SELECTED_BRAND", "");
        String malls = mallFragment != null && mallFragment.isAdded() ? mallFragment.getKeyword() : args.getString("FILTER_SELECTED_MALL", "");
        if (onFilterAppliedListener != null) {
            // Brands come first, then malls, in the listener's parameter order. With a listener
            // set, the dialog is not dismissed here and the listener decides.
            onFilterAppliedListener.onFilterApplied(brands, malls);
        } else {
            // With no listener, Apply simply closes the dialog.
            dismissAllowingStateLoss();
        }
    }
}
