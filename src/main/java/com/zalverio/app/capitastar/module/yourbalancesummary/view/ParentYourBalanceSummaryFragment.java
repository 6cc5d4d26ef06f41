/*
 * Hosts the balance summary screen and decides which child fragment fills the container, using the
 * feature flag and the balances cached in UserManager, then redraws that child whenever balances
 * change. Loading takes one of two routes. With the SG feature on, the injected presenter is asked
 * for expiry data and reports back through the BalanceView callbacks. Otherwise the fragment
 * listens to UserManager and asks VoucherBalanceUtils for a refresh. A tab index passed in the
 * arguments is kept in tabIndex, applied to the child shortly after a redraw, and then reset. The
 * toolbar reads the child's selected tab to pick analytics labels and the navigation target.
 */
package com.zalverio.app.capitastar.module.yourbalancesummary.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.home.homefragment.view.HomeFragment;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;

import app.analytics.AnalyticsTracker;
import app.balance.StarDollarExpiryContract;
import app.ui.base.BackHandlingFragment;
import util.common.ComponentProvider;

import javax.inject.Inject;

public class ParentYourBalanceSummaryFragment extends BackHandlingFragment implements BalanceView, UserManager.BalanceListener, UserManager.EcvBalanceListener {

    /**
     * Argument key for the tab to open. onCreateView reads it and then removes it from the bundle,
     * so a later view creation does not apply the same tab again.
     */
    public static String OPEN_TAB_KEY = "open_tab";
    @Inject
    StarDollarExpiryContract presenter;
    @BindView(R.id.toolbar)
    CustomToolbarView mToolbar;

    private HomeFragment.HomePresenter homeListener;
    private Handler handler;

    /**
     * A value of -1 means no tab switch is waiting. It is filled from the arguments, consumed by
     * tabSelectRunnable, and reset in onStop.
     */
    private int tabIndex = -1;

    /**
     * True from the moment the child's reload callback starts a load until finishPendingRefresh
     * runs. While it is set, the full summary branch of showBalanceFragment skips the tab switch.
     */
    private boolean pendingRefresh;

    /**
     * Makes showBalance add the two UserManager listeners only once per view. onDestroyView clears
     * it when it removes them, so the next view registers them again.
     */
    private boolean balanceObserverRegistered;

    /**
     * Posted by scheduleTabSwitch to run 200 ms later. It casts the current container child to
     * ExpiryDaysView, selects the stored tab, then resets the index to -1 so the switch happens
     * only once.
     */
    Runnable tabSelectRunnable = new Runnable() {
        @Override
        public void run() {
            ExpiryDaysView expiryDaysView = (ExpiryDaysView) getChildFragmentManager().findFragmentById(R.id.container_fragments);
            expiryDaysView.selectTab(getTabIndex());

            setTabIndex(-1);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is kept only when the host implements HomePresenter. Otherwise it stays
        // null and the toolbar's right button tracks analytics but does not navigate.
        if (context instanceof HomeFragment.HomePresenter){
            homeListener = (HomeFragment.HomePresenter) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflateAndBind(inflater, R.layout.fragment_parent_balance_summary, container);
        // Injection has to happen before the presenter is used on the next line.
        ComponentProvider.provideSessionComponent().inject(this);

        // Registers this fragment as the presenter's view, so its results reach showBalance,
        // showLoadError and finishPendingRefresh.
        presenter.onResult(this);

        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(OPEN_TAB_KEY)) {
            tabIndex = bundle.getInt(OPEN_TAB_KEY, -1);
            bundle.remove(OPEN_TAB_KEY);
        }
        // Runs on every view creation, so each new view starts a fresh load by whichever route
        // applies.
        requestBalance();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        presenter.onRetry();

        // Removing both listeners stops balance changes from redrawing the torn-down view. The
        // flag is reset so the next showBalance adds them again.
        UserManager.getInstance().removeBalanceListener(this);
        UserManager.getInstance().removeEcvBalanceListener(this);
        balanceObserverRegistered = false;

        // Cancels a tab switch that has not run yet, so it cannot reach the child fragment manager
        // after the view is gone.
        if (handler != null) {
            handler.removeCallbacks(tabSelectRunnable);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Need to set the display tab type to the child container
     */
    public void setChildTab(int tabType) {
        // Unlike tabSelectRunnable, this checks for a missing child, so calling it before any
        // child is attached does nothing.
        Fragment container = getChildFragmentManager().findFragmentById(R.id.container_fragments);
        if (container != null) {
            ExpiryDaysView expiryDaysView = (ExpiryDaysView) container;
            expiryDaysView.selectTab(tabType);
        }
    }

    @Override
    protected int getSwipeViewId() {
        return R.id.content_container;
    }

    @Override
    public void onReady() {
        super.onReady();

        // Draws the child from the cached balances first, then starts a load only if one is still
        // needed.
        setupToolbar();

        showBalanceFragment();

        loadBalanceIfNeeded();
    }

    private void loadBalanceIfNeeded() {
        // Loads only in SG mode, only when no presenter load is already running, and only while
        // the cached ECV balance is still -1.
        if (AppConfigHelper.isSgFeatureOn() && !presenter.isLoading() &&
                UserManager.getInstance().getEcvBalance() == -1) {
            requestBalance();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Drops a requested tab that has not been applied yet, so returning to the screen does not
        // switch tabs again.
        tabIndex = -1;
    }

    private int getTabIndex() {
        return tabIndex;
    }

    private void requestBalance() {
        // In the SG flow the presenter reports back through showBalance or showLoadError.
        // Otherwise the result arrives through onBalanceChanged once the refresh finishes.
        if (AppConfigHelper.isSgFeatureOn()) {
            presenter.loadExpiry(false);
        } else {
            UserManager.getInstance().addBalanceListener(this);

            VoucherBalanceUtils.requestBalanceRefresh();
        }
    }

    /**
     * Called by the full summary child's reload callback. The flag stops the tab switch on the
     * next redraw and lets finishPendingRefresh stop the child's refresh indicator.
     */
    private void setPendingRefresh() {
        pendingRefresh = true;
        // Refreshes pass true here, while requestBalance and refreshBalance pass false.
        presenter.loadExpiry(true);
    }

    private void scheduleTabSwitch(int tabType) {
        // Given -1, nothing is selected or posted.
        if (tabType != -1) {
            if (handler != null) {
                // Removes an earlier post so at most one switch is waiting. The new Handler uses
                // the calling thread's Looper.
                handler.removeCallbacks(tabSelectRunnable);
            }
            handler = new Handler();
            handler.postDelayed(tabSelectRunnable, 200);
        }
    }

    private void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    private void showBalanceFragment() {
        Fragment container = getChildFragmentManager().findFragmentById(R.id.container_fragments);
        long oldBalance = UserManager.getInstance().getStarBalance();
        if (UserManager.getInstance().shouldRefreshStar()) {
            // Forcing Integer.MIN_VALUE makes the value match neither 0 nor above 0. For example,
            // with a star balance of 0, an ECV balance of 0 and a refresh due, SG mode shows the
            // full summary instead of the empty one, and non-SG mode shows the empty child.
            oldBalance = Integer.MIN_VALUE;
        }

        if (AppConfigHelper.isSgFeatureOn()) {
            // The empty child is shown only when both the ECV balance and the star value are
            // exactly 0.
            if (UserManager.getInstance().getEcvBalance() == 0 && oldBalance == 0) {
                // An existing child of the right type is reused through onReady instead of being
                // replaced, which avoids pushing another transaction onto the back stack.
                if (container instanceof ContainerBalanceSummaryEmptyFragment) {
                    ((ContainerBalanceSummaryEmptyFragment) container).onReady();
                } else {
                    replaceFragment(R.id.container_fragments, new ContainerBalanceSummaryEmptyFragment());
                }
                scheduleTabSwitch(getTabIndex());
            } else {
                if (container instanceof ContainerBalanceSummaryFragment) {
                    ((ContainerBalanceSummaryFragment) container).onReady();
                } else {
                    ContainerBalanceSummaryFragment balanceSummaryFragment = new ContainerBalanceSummaryFragment();
                    // The reload callback is attached only when a new full summary is created. A
                    // reused child keeps the callback it already has.
                    balanceSummaryFragment.setReloadCallback(()-> {setPendingRefresh();});

                    replaceFragment(R.id.container_fragments, balanceSummaryFragment);
                }

                // Skipping the switch during a pull refresh keeps the user on the tab they
                // refreshed from.
                if (!pendingRefresh) scheduleTabSwitch(getTabIndex());
            }
        }
        else {
            // In non-SG mode a positive star balance shows the MY summary. Zero, a negative value
            // or the forced minimum shows the empty child. No tab switch is scheduled in this
            // branch.
            if (oldBalance > 0) {
                if (container instanceof MYContainerBalanceSummaryFragment) {
                    ((MYContainerBalanceSummaryFragment) container).onReady();
                } else {
                    replaceFragment(R.id.container_fragments, new MYContainerBalanceSummaryFragment());
                }
            } else {
                if (container instanceof ContainerBalanceSummaryEmptyFragment) {
                    ((ContainerBalanceSummaryEmptyFragment) container).onReady();
                } else {
                    replaceFragment(R.id.container_fragments, new ContainerBalanceSummaryEmptyFragment());
                }
            }
        }
    }

    @Override
    public void onUserUpdated() {

    }

    @Override
    public void showBalance(double balance) {
        // The listeners are first added after the first SG load reports back, so later changes in
        // either balance trigger a redraw.
        if (!balanceObserverRegistered) {
            UserManager.getInstance().addBalanceListener(this);
            UserManager.getInstance().addEcvBalanceListener(this);

            balanceObserverRegistered = true;
        }
        showBalanceFragment();
    }

    @Override
    public void showLoadError() {
        // Shows the shared failure dialog on the host activity. The current child is left
        // unchanged.
        CommonDialogs.showGenericFailDialog((FragmentActivity) getContext());
    }

    @Override
    public void finishPendingRefresh() {
        // Acts only for refreshes started through setPendingRefresh. The refresh indicator is
        // stopped only when the current child is the full summary.
        if (pendingRefresh) {
            pendingRefresh = false;
            Fragment container = getChildFragmentManager().findFragmentById(R.id.container_fragments);
            if (container instanceof ContainerBalanceSummaryFragment) {
                ((ContainerBalanceSummaryFragment) container).stopRefreshing();
            }
        }
    }

    @Override
    public void onBalanceChanged() {
        // Redraws from the values UserManager now caches. No new load is started here.
        showBalanceFragment();
    }

    @Override
    public void onEcvBalanceChanged() {
        showBalanceFragment();
    }

    /**
     * Return the type of Balance Summary Tab that is selected
     */
    public int getSelectedTabType() {
       // Returns the child's selected tab, or 1 when no child is attached. Elsewhere the code
       // treats 1 as the star tab.
       Fragment fragment = getChildFragmentManager().findFragmentById(R.id.container_fragments);

       if (fragment != null) {
           ExpiryDaysView expiryDaysView = (ExpiryDaysView) fragment;
           return expiryDaysView.getSelectedTab();
       }
       return 1;
    }

    public void setupToolbar() {
        String toolbarTitle;
        // Any country code other than "SG", including null, gets the first title.
        if (!"SG".equals(UserManager.getInstance().getCredentials().getCountryCode())) {
            toolbarTitle = "My STAR$ Summary";
        } else {
            toolbarTitle = "My Balance Summary";
        }
        mToolbar.setTitle(toolbarTitle);
        mToolbar.setImageActionRight(R.drawable.ic_toolbar_activity);
        mToolbar.setRightPadding(0, 0, 0, 0);
        mToolbar.setCallbackAction(new CustomToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick() {
                // The analytics labels depend on whether the star tab (1) or the other tab is
                // selected.
                if (1 == getSelectedTabType()) {
                    AnalyticsTracker.trackButtonTap(getActivity(), "YourBalanceSummaryScreenSTAR$Tab", "BackButton", "Your STAR$ Balance Summary", "Tap on Back Button");
                } else {
                    AnalyticsTracker.trackButtonTap(getActivity(), "YourBalanceSummaryScreenECVTab", "BackButton", "Your ECV Balance Summary", "Tap on Back Button");
                }

                // Back taps and swipe back both ask the parent callback from the base class to
                // finish.
                parentCallback.onFinishRequested();
            }

            @Override
            public void onRightClick() {

                if (getSelectedTabType() == 1) {
                    AnalyticsTracker.trackButtonTap(getActivity(), "YourBalanceSummaryScreenSTAR$Tab", "ActivityButton", "Your STAR$ Balance Summary", "Tap on Activity Button");
                } else {
                    AnalyticsTracker.trackButtonTap(getActivity(), "YourBalanceSummaryScreenECVTab", "ActivityButton", "Your ECV Balance Summary", "Tap on Activity Button");
                }

                // Tab 1 maps to the star activity key. Any other tab maps to the voucher activity
                // key.
                String mTypeNavigation = getSelectedTabType() == 1 ?
                        "activity_stars" :
                            "activity_ecapitavoucher";

                if (homeListener != null) {
                    homeListener.navigateTo(mTypeNavigation, null, "FROM_BALANCE_SUMMARY");
                }
            }
        });
    }

    public void replaceFragment(int resId, Fragment fragment) {
        // Each replacement is added to the back stack. It is committed allowing state loss, so a
        // redraw that runs after the state was saved does not throw.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(resId, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    public void refreshBalance() {
        // Does nothing outside SG mode.
        if (AppConfigHelper.isSgFeatureOn()) {
            presenter.loadExpiry(false);
        }
    }

    @Override
    protected void onSwipeBack() {
        super.onSwipeBack();

        parentCallback.onFinishRequested();
    }
}
