/*
 * Hosts a movie booking screen: a horizontal date strip above a pager with one page per date. The
 * date count comes from stored app configuration. The strip and the pager are kept in step.
 * Tapping a date moves the pager. Each page selection scrolls and highlights the strip, then finds
 * the visible page fragment by its pager tag and calls onReady on it. The toolbar's left button
 * closes the screen, and a screen view is tracked on every resume.
 */
package com.zalverio.app.capitastar.module.mallservices.moviebooking.view;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.mallservices.moviebooking.adapter.MovieBookingDateListAdapter;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomViewPager;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

import app.analytics.AnalyticsTracker;
import pager.DateTabPagerAdapter;
import app.ui.base.BackHandlingFragment;
import app.ui.base.ContextProvider;
import app.ui.base.FragmentHostActivity;

public class MovieBookingActivity extends FragmentHostActivity implements
        ContextProvider,
        CustomToolbarView.ToolbarListener,
        MovieBookingDateListAdapter.DateSelectListener,
        ViewPager.OnPageChangeListener {

    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;

    @BindView(R.id.movie_booking_date_list)
    RecyclerView mBookingDateList;

    @BindView(R.id.movie_booking_content_view_pager)
    CustomViewPager mViewPager;

    private MovieBookingDateListAdapter dateAdapter;

    /**
     * Looks up the page fragment at the pager's current item and triggers its onReady. If no
     * fragment has that tag yet, the lookup returns null and nothing happens.
     */
    private void notifyCurrentFragment() {
        // The pager adapter tags its pages as "android:switcher:<pager id>:<position>"
        BackHandlingFragment fragment = (BackHandlingFragment) getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.movie_booking_content_view_pager + ":"
                + mViewPager.getCurrentItem());
        if (fragment != null) {
            fragment.onReady();
        }
    }

    private void setupDateList() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mBookingDateList.setHasFixedSize(true);
        mBookingDateList.setLayoutManager(linearLayoutManager);
        dateAdapter = new MovieBookingDateListAdapter(this, this);
        mBookingDateList.setAdapter(dateAdapter);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Redrawing the whole strip updates both the old and the new highlighted date.
        mBookingDateList.smoothScrollToPosition(position);
        dateAdapter.setSelectedPosition(position);
        dateAdapter.notifyDataSetChanged();
        // Posted rather than called directly, so the lookup runs after the pager has finished
        // handling the selection.
        mViewPager.post(this::notifyCurrentFragment);
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onDateSelected(int position) {
        // Moving the pager fires onPageSelected, which updates the strip and notifies the page.
        // The listener exists only when the configured date count was positive.
        mViewPager.setCurrentItem(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_booking);
        setSwipeLocked(true);
        WindowUtils.setTransparentStatusBar(this);
        mToolbarView.setTitle(getResources().getString(R.string.movie_booking_toolbar_title));
        mToolbarView.setCallbackAction(this);
        // Must run before setDateCount, which uses the dateAdapter created here.
        setupDateList();

        // Each step of the config chain may be null; in that case dateCount stays 0.
        AppConfiguration appConfigs = SharePreferenceUtils.getAppConfigs(this, "App Configs Model");
        int dateCount = 0;
        if (appConfigs != null && appConfigs.getAppSettings() != null
            && appConfigs.getAppSettings().getMallServicesConfiguration() != null) {
            dateCount = appConfigs.getAppSettings().getMallServicesConfiguration().getGvDateSelection();
        }

        // For zero or negative counts the pager gets no adapter and no page listener, so date taps
        // only call setCurrentItem on an empty pager.
        if (dateCount > 0) {
            setDateCount(dateCount);
            // Set up date tab view pager
            DateTabPagerAdapter adapter = new DateTabPagerAdapter(getSupportFragmentManager());
            adapter.setPageCount(dateCount);
            mViewPager.setAdapter(adapter);
            mViewPager.addOnPageChangeListener(this);
            // Notify current fragment
            mViewPager.post(this::notifyCurrentFragment);
        }
    }

    /**
     * Resizes the strip to dateCount entries and redraws it.
     */
    public void setDateCount(int dateCount) {
        dateAdapter.setItemCount(dateCount);
        dateAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from another screen, not only on creation.
        AnalyticsTracker.trackScreenView(this, "GVScreen", "GV");
    }

    @Override
    public Context getContext() {
        // Supplies the activity itself wherever a ContextProvider is expected.
        return this;
    }
}
