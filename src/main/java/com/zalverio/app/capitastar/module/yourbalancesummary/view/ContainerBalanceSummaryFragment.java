/*
 * Hosts the filled balance summary: a header of combined, eCapitaVoucher and STAR$ balances read
 * from UserManager, two action buttons, and a pull-to-refresh around a two-page pager with
 * eCapitaVoucher at 0 and STAR$ at 1. onCreateView wires the refresh header and listener,
 * onViewCreated builds the pager and fills the header, and onReady redraws the balances and
 * refreshes the visible page. A pull goes through onSwipeRefresh, which either ends it at once or
 * hands it to the ReloadCallback from setReloadCallback. Button taps log analytics and navigate
 * through the host cast in onAttach.
 */
package com.zalverio.app.capitastar.module.yourbalancesummary.view;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.analytics.AnalyticsTracker;
import app.ui.base.BackHandlingFragment;
import app.network.errors.NetworkErrorUtils;
import pager.ObjectAtPositionInterface;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.PullRefreshHeader;
import com.zalverio.app.capitastar.module.home.homefragment.view.HomeFragment;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfig;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTabLayout;
import com.zalverio.app.capitastar.sharedmodule.views.HeightWrappingViewPager;
import com.zalverio.app.capitastar.sharedmodule.views.ticker.TickerView;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ContainerBalanceSummaryFragment extends BackHandlingFragment
        implements ViewPager.OnPageChangeListener, ExpiryDaysView {

    @BindView(R.id.container_combine_star_balance)
    LinearLayout mContainerCombine;

    @BindView(R.id.swipe_container)
    SmartRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.view_pager)
    HeightWrappingViewPager mViewPager;

    @BindView(R.id.tabs)
    CustomTabLayout mTabLayout;

    @BindView(R.id.balance)
    TickerView mTvBalance;

    @BindView(R.id.tv_star)
    TextView mTvStar;

    @BindView(R.id.tv_ecv)
    TextView mTvEcv;

    @BindView(R.id.tv_ecv_convert)
    TextView mTvEcvConvert;

    @BindView(R.id.btn_use_ecv)
    RelativeLayout mBtnUseToPay;

    @BindView(R.id.btn_buy_ecapita_voucher)
    RelativeLayout mBtnBuyEcapitaVoucher;

    @BindView(R.id.text_btn_name_buy_ecapita_voucher)
    TextView mBtnBuyECVName;

    @BindView(R.id.text_btn_name_use_to_pay)
    TextView mBtnUseToPayName;

    @BindView(R.id.ecv_used_ecv_icon)
    ImageView mEcvIcon;

    @BindView(R.id.ecv_used_star_icon)
    ImageView mStarIcon;

    private BalanceTabAdapter tabAdapter;
    /**
     * Index last reported by onPageSelected, starting at 0; getSelectedTab returns it unchanged.
     */
    private int selectedTab;

    /**
     * Set in onAttach from the host context and used only by the two button handlers.
     */
    private HomeFragment.HomePresenter homeListener;

    /**
     * Receives pull-to-refresh requests when the network is up and the ECV page isn't loading.
     */
    public interface ReloadCallback {
        void onRetry();
    }

    private ReloadCallback reloadCallback;

    class BalanceTabAdapter extends FragmentStatePagerAdapter implements ObjectAtPositionInterface {
        String[] titles;
        SparseArray fragments = new SparseArray();

        BalanceTabAdapter(FragmentManager fm) {
            // Only the visible page fragment is moved to RESUMED; the others stay at most STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Object getObjectAtPosition(int position) {
            return fragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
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

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            // Unlike the empty-state adapter, this one always has two pages: 0 is the ECV summary
            // and any other position is the STAR$ summary.
            return position != 0 ? new StarYourBalanceSummaryFragment() : new ECVYourBalanceSummaryFragment();
        }

        Fragment getFragment(int position) {
            return (Fragment) fragments.get(position);
        }

        void setTitles(String[] title) {
            this.titles = title;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // This needs the fragment for this position to be stored by instantiateItem already, because
            // getFragment returns null otherwise.
            if (container instanceof HeightWrappingViewPager)
                ((HeightWrappingViewPager) container).setMeasuredChild(getFragment(position).getView());
        }
    }

    /**
     * Fills the header from UserManager and replaces any balance it can't show with "-".
     */
    private void updateBalances() {
        long starBalance = UserManager.getInstance().getStarBalance();
        if (UserManager.getInstance().shouldRefreshStar()) {
            // Integer.MIN_VALUE, widened to long, marks the STAR$ balance as stale; the check
            // below turns it into "-" on both STAR$ lines.
            starBalance = Integer.MIN_VALUE;
        }

        double ecvBalance = UserManager.getInstance().getEcvBalance();
        // A negative ECV balance is treated as unavailable. Otherwise the large ticker shows
        // VoucherBalanceUtils.getTotalBalance() rather than the ECV amount. For example, an ECV
        // balance of 12.5 reaches formatAmount as the string "12.5" with '.'.
        if (ecvBalance >= 0) {
            double starBalanceConverted = VoucherBalanceUtils.getTotalBalance();
            mTvEcv.setText(
                    getResources().
                            getString(R.string.e_capita_voucher_text_balance, DisplayFormatter.formatAmount(String.valueOf(ecvBalance), '.'))
            );

            mTvBalance.setText(DisplayFormatter.formatAmount(String.valueOf(starBalanceConverted), '.'));

        } else {
            mTvBalance.setText("-");

            mTvEcv.setText(
                    getResources()
                            .getString(R.string.e_capita_voucher_text_balance,
                                    "-"));
        }

        if (starBalance == Integer.MIN_VALUE) {
            mTvStar.setText("-");

            mTvEcvConvert.setText(getResources().getString(R.string.ecv_used_detail_ecv_convert, "-"));
        } else {
            // The line below the STAR$ balance shows
            // VoucherBalanceUtils.getAvailableStarDollars(). It is blanked together with the STAR$
            // balance, not with the ECV one.
            double ecvBalanceConverted = VoucherBalanceUtils.getAvailableStarDollars();
            mTvStar.setText(DisplayFormatter.formatShortAmount(starBalance));

            mTvEcvConvert.setText(
                    getResources()
                            .getString(
                                    R.string.ecv_used_detail_ecv_convert,
                                    DisplayFormatter.formatAmount(String.valueOf(ecvBalanceConverted), '.')));
        }
    }

    /**
     * When isOddMemberNo() is true, the Buy button is shown and Use to Pay gets the bordered
     * background with purple text. Otherwise Buy is hidden and Use to Pay becomes the solid green
     * button with white text.
     */
    private void updateActionButtons() {

        if (UserManager.isOddMemberNo()) {
            // Show Buy ECV Button
            mBtnBuyEcapitaVoucher.setVisibility(View.VISIBLE);
            mBtnUseToPay.setBackgroundResource(R.drawable.bg_denim_border_radius_4dp);
            mBtnUseToPayName.setTextAppearance(getContext(), R.style.Heading_5_Purple);
        } else {
            mBtnBuyEcapitaVoucher.setVisibility(View.GONE);
            mBtnUseToPay.setBackgroundResource(R.drawable.bg_green_solid_radius_4dp);
            mBtnUseToPayName.setTextAppearance(getContext(), R.style.Heading_5_White);
        }
    }

    /**
     * Returns false on the STAR$ tab and when page 0's fragment isn't cached yet, which lets the
     * refresh go ahead.
     */
    private boolean shouldSkipRefresh() {
        // On the ECV tab, the tab's own fragment decides whether the pull-to-refresh is skipped.
        if (getSelectedTab() == 0) {

            BackHandlingFragment currentFragment = (BackHandlingFragment) tabAdapter.getFragment(getSelectedTab());

            if (currentFragment != null) {

                // The cast holds because getItem always creates ECVYourBalanceSummaryFragment at
                // position 0.
                return ((ECVYourBalanceSummaryFragment) currentFragment).isLoading();
            }
        }

        return false;
    }

    /**
     * Every path that doesn't reach reloadCallback calls finishRefresh() on the layout, the same call
     * stopRefreshing makes. When onRetry runs, finishRefresh() is left to stopRefreshing.
     */
    private void onSwipeRefresh(RefreshLayout refreshLayout) {
        // A pull while the ECV page is loading is ended at once without starting another reload.
        if (shouldSkipRefresh()) {
            mSwipeRefreshLayout.finishRefresh();
            return;
        }

        // Without a network the pull ends and a dialog is shown; the callback isn't called.
        if (!NetworkErrorUtils.isNetworkAvailable()) {
            mSwipeRefreshLayout.finishRefresh();
            CommonDialogs.showNoNetworkDialog(getContext());
        } else if (reloadCallback != null) {
            reloadCallback.onRetry();
        } else {
            // With no callback registered there is nothing to reload, so the pull just ends.
            mSwipeRefreshLayout.finishRefresh();
        }
    }

    private void setupTabs() {
        String[] tabs = new String[]{"eCapitaVoucher", "STAR$"};

        mTabLayout.setTextStyles(R.style.Body_2_Purple, R.style.Heading_5_Purple);
        // Pages are held by the child FragmentManager, which ties them to this fragment's
        // lifecycle.
        tabAdapter = new BalanceTabAdapter(getChildFragmentManager());
        tabAdapter.setTitles(tabs);
        // The tab layout is linked before the adapter is attached, and titles are set before
        // setAdapter because getCount() reads titles.length.
        mTabLayout.setupWithViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(this);

        // Tab taps move the pager; swipes come back through onPageSelected, registered just above.
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

        // A limit of 3 exceeds the two pages, so both stay instantiated and cached in the adapter.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(tabAdapter);
        mViewPager.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void selectTab(int tabIndex) {
        // Moving the pager leads to onPageSelected, which refreshes the new page; asking for the
        // page already shown refreshes it directly.
        if (getSelectedTab() != tabIndex) {
            mViewPager.setCurrentItem(tabIndex);
        } else {
            refreshSelectedTab();
        }
    }

    private void refreshSelectedTab() {
        // The cast requires each page fragment to be a BackHandlingFragment; nothing happens while
        // the page isn't cached.
        BackHandlingFragment currentFragment = (BackHandlingFragment) tabAdapter.getFragment(selectedTab);
        if (currentFragment != null)
            currentFragment.onReady();
    }

    public void setReloadCallback(ReloadCallback reloadCallback) {
        this.reloadCallback = reloadCallback;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Returns the currently selected tab.
     */
    @Override
    public int getSelectedTab() {
        return selectedTab;
    }

    @Override
    public void onReady() {
        // The balances are redrawn before the visible page is told it is ready.
        super.onReady();
        updateBalances();
        refreshSelectedTab();
    }

    public void stopRefreshing() {
        // Ends the refresh that onSwipeRefresh left running after calling onRetry.
        mSwipeRefreshLayout.finishRefresh();
    }

    @Override
    public void onPageSelected(int i) {
        // Stored first so the posted refresh below reads the new index.
        selectedTab = i;

        // Page 0 is logged as an eCapitaVoucher tab tap under the STAR$ screen name; any other
        // page is logged as a STAR$ tab tap under the ECV screen name.
        if (i == 0) {
            AnalyticsTracker.trackButtonTap(
                    getActivity(),
                    "YourBalanceSummaryScreenSTAR$Tab",
                    "eCapitaVoucherTabButton",
                    "Your STAR$ Balance Summary",
                    "Tap on eCapitaVoucher Tab"
            );

        } else {
            AnalyticsTracker.trackButtonTap(
                    getActivity(),
                    "YourBalanceSummaryScreenECVTab",
                    "STAR$TabButton",
                    "Your ECV Balance Summary",
                    "Tap on STAR$ Tab"
            );
        }

        // Posted so onReady runs after this callback returns; refreshSelectedTab skips a page not
        // yet cached.
        mViewPager.post(() -> refreshSelectedTab());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host context must implement HomeFragment.HomePresenter, or this cast throws
        // ClassCastException.
        homeListener = (HomeFragment.HomePresenter) context;
    }

    @OnClick(R.id.btn_use_ecv)
    public void onBtnUseClick() {
        AnalyticsTracker.trackButtonTap(getActivity(),
                "YourBalanceSummaryScreenECVTab",
                "UseToPayButton",
                "Your ECV Balance Summary (A/B testing variation)",
                "Tap on Use to Pay Button");

        // Navigation happens only when AppConfigHelper.isSgFeatureOn() is true; otherwise a dialog
        // naming the Burn eCV feature is shown.
        if (AppConfigHelper.isSgFeatureOn()) {
            if (homeListener != null)
                homeListener.navigateTo("use_ecapitavoucher", null, "FROM_BALANCE_SUM_ECV");
        } else {
            CommonDialogs.showQcDownDialogWithFeature(getActivity(), "Burn eCV");
        }
    }

    @OnClick(R.id.btn_buy_ecapita_voucher)
    public void onBuyEcapiVoucherClick() {
        AnalyticsTracker.trackButtonTap(getActivity(),
                "YourBalanceSummaryScreenECVTab",
                "BuyeCapitaVoucherButton",
                "Your ECV Balance Summary (A/B testing variation)",
                "Tap on Buy eCapitaVoucher Button");

        // Follows the same rule as onBtnUseClick, with the buy destination and the Buy eCV dialog.
        if (AppConfigHelper.isSgFeatureOn()) {
            if (homeListener != null)
                homeListener.navigateTo("buy_ecapitavouchers", null, "FROM_BALANCE_SUM_ECV");
        } else {
            CommonDialogs.showQcDownDialogWithFeature(getActivity(), "Buy eCV");
        }
    }

    private void loadIconsFromConfig() {
        // Reads the stored configuration saved under the key "App Configs Model"; with no
        // configuration or no promotion labels, the icons are left unchanged.
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(
                getContext(), "App Configs Model");
        if (appConfiguration == null || appConfiguration.getPromotionLabels() == null)
            return;

        AppConfig appConfig = appConfiguration.getPromotionLabels();
        ViewTextUtils.loadBackground(mEcvIcon, appConfig.getECVIcon());
        ViewTextUtils.loadBackground(mStarIcon, appConfig.getStarIcon());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflateAndBind(inflater, R.layout.fragment_container_balance_summary, container);

        PullRefreshHeader refreshHeader = new PullRefreshHeader(getContext());
        // The refresh layout is used right after inflateAndBind, so the bound fields must be set
        // by the time it returns.
        mSwipeRefreshLayout.setRefreshHeader(refreshHeader);
        // Every pull goes through onSwipeRefresh, which decides whether it ends at once or waits
        // for stopRefreshing.
        mSwipeRefreshLayout.setOnRefreshListener(this::onSwipeRefresh);

        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // tabAdapter is created by setupTabs here, so onReady, selectTab and a pull must not
        // arrive before onViewCreated.
        setupTabs();
        updateBalances();
        updateActionButtons();
        loadIconsFromConfig();
    }

}
