/*
 * Hosts a two-page pager of payment tabs, the cash-back tab at position 0 and the eCV purchase tab
 * at position 1, matching the first two PaymentTab ordinals. The start page comes from the
 * "paymentTabKey" extra; selecting a page logs the tab and calls onReady on its fragment. As the
 * card action listener, it shows a snackbar after a card change or removal and then reloads both
 * tabs. onNewIntent reloads one tab or both when the caller asks for a refresh.
 */
package com.zalverio.app.capitastar.module.daldedor.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.ui.base.FragmentHostActivity;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.snackbar.Snackbar;
import com.zalverio.app.capitastar.module.daldedor.model.StarPayCardModel;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTabLayout;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomViewPager;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.DialogUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

import app.analytics.AnalyticsTracker;
import app.ui.base.BackHandlingFragment;
import pager.PaymentPagerAdapter;

public class PaymentMethodsActivity extends FragmentHostActivity implements CardActionListener {
    @BindView(R.id.view_pager) CustomViewPager mViewPager;
    @BindView(R.id.tab_layout) CustomTabLayout mTabLayout;
    @BindView(R.id.toolbar_payment) CustomToolbarView mToolbarView;

    /**
     * The pager position of the selected tab; it starts at 0 unless the launching intent sets
     * "paymentTabKey".
     */
    private int currentTab = 0;
    private PaymentPagerAdapter pagerAdapter;

    /**
     * Ordinals double as pager positions: 0 for cash back, 1 for eCV purchase, and NONE (2) as the
     * refresh default meaning all tabs.
     */
    public enum PaymentTab {
        EARN_CASHBACK,
        ECV_PURCHASE,
        NONE
    }

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();

        AnalyticsTracker.trackScreenView(this, "PaymentsScreen",
                "Payments");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_method);
        setSwipeLocked(false);
        WindowUtils.setTransparentStatusBar(this);
        if(getIntent().getExtras() != null && getIntent().hasExtra("paymentTabKey")){
            currentTab = getIntent().getIntExtra("paymentTabKey", 0);
        }
        setupViews();
    }

    private void refreshCurrentTab() {
        refreshTab(currentTab);
    }

    private void refreshAllTabs() {
        reloadTab(PaymentTab.ECV_PURCHASE.ordinal());
        reloadTab(PaymentTab.EARN_CASHBACK.ordinal());
    }

    /**
     * Only calls onReady, unlike reloadTab, which asks the tab to fetch its data again; a missing
     * fragment is skipped.
     */
    private void refreshTab(int tab) {
        BackHandlingFragment fragment = (BackHandlingFragment)pagerAdapter.getFragment(tab);
        if(fragment != null) {
            fragment.onReady();
        }
    }

    /**
     * Dispatch depends on the fragment's class, not on the index, so an index holding another
     * fragment type does nothing.
     */
    private void reloadTab(int tab) {
        BackHandlingFragment fragment = (BackHandlingFragment)pagerAdapter.getFragment(tab);
        if(fragment != null) {
            if(fragment instanceof ECVPurchaseTabFragment) {
                ((ECVPurchaseTabFragment) fragment).loadPaymentMethods();
            } else if(fragment instanceof EarnCashbackTabFragment) {
                ((EarnCashbackTabFragment) fragment).reloadCashbackTab();
            }
        }
    }

    private void setupViews() {
        setupToolbar();
        setupViewPager();
    }

    private void setupToolbar() {
        mToolbarView.setTitle(getResources().getString(R.string.payment_manage_method_screen_title));
        mToolbarView.setImageActionRight(R.drawable.ic_info_tooltip);
        mToolbarView.setCallbackAction(new CustomToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick() {
                AnalyticsTracker.trackButtonTap(PaymentMethodsActivity.this,
                        "PaymentsScreen",
                        "BackButton", "Payments",
                        "Tap on Back Button");
                finish();
            }

            @Override
            public void onRightClick() {
                AnalyticsTracker.trackButtonTap(PaymentMethodsActivity.this,
                        "PaymentsScreen",
                        "ManagePaymentMethodsTooltip", "Payments",
                        "Tap on Manage Payment Methods Tooltip");
                DialogUtils.showSimpleOneButtonDialogWithOption(
                        PaymentMethodsActivity.this,
                        getString(R.string.payment_method_dialog_info_title),
                        getString(R.string.payment_method_dialog_info_description),
                        getString(R.string.action_okay),
                        2);
            }
        });
    }

    private void setupViewPager() {
        String[] tabTitles = new String[] {
                getResources().getString(R.string.payment_method_tab_earn_cashback_title),
                getResources().getString(R.string.payment_method_tab_ecv_purchase_title)
        };

        pagerAdapter = new PaymentPagerAdapter(getSupportFragmentManager());
        // With only two pages, a limit of 2 keeps both tab fragments alive, so the refresh and
        // reload calls can reach the page that is not shown.
        mViewPager.setOffscreenPageLimit(2);
        pagerAdapter.setTitles(tabTitles);
        mTabLayout.setTextStyles(R.style.Body_3_Dark_Grey, R.style.Heading_6_Purple);
        mTabLayout.setEdgeTracking(true);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                String actionId;
                String description;
                // Any position other than 1 is logged as the cash-back tab.
                if(position == 1) {
                    actionId = "EarnECVPurchaseTab";
                    description = "Tap on eCV Purchase Tab";
                } else {
                    actionId = "EarnSTAR$Tab";
                    description = "Tap on Earn STAR$ Tab";
                }
                AnalyticsTracker.trackButtonTap(PaymentMethodsActivity.this,
                        "PaymentsScreen",
                        actionId, "Payments",
                        description);

                currentTab = position;
                // Posted so the refresh runs after the pager has finished handling the selection
                // rather than inside this callback.
                mViewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshTab(currentTab);
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // setCurrentItem(0) on a pager already at 0 does not fire onPageSelected, so the first tab
        // is refreshed by hand; other start tabs are refreshed through the listener.
        if(currentTab == 0) {
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    refreshCurrentTab();
                }
            });
        } else {
            mViewPager.setCurrentItem(currentTab);
        }
    }

    @Override
    public void onCardStatusChanged(StarPayCardModel card, boolean isShowSnackBar) {
        // The snackbar needs a card for its last-four digits and is shown only when the caller
        // asks for it; both tabs are reloaded either way.
        if(isShowSnackBar && card != null) {
            Snackbar snackbar = new Snackbar();
            snackbar.setMessage(getResources().getString(R.string.payment_card_detail_snack_bar_default_message, card.getLast4()));
            snackbar.setCloseListener(new Snackbar.CloseListener() {
                @Override
                public void onClose() {
                    // Dismissing with allowed state loss avoids a crash if the snackbar closes
                    // after the activity has saved its state.
                    snackbar.dismissAllowingStateLoss();
                }
            });
            CommonDialogs.showDialogFragment(getSupportFragmentManager(), snackbar, "snack_bar");
        }

        // Both tabs reload, since a card change can affect the active and addable lists of either
        // tab.
        refreshAllTabs();
    }

    @Override
    public void onCardRemoved(StarPayCardModel card) {
        if(card != null) {
            Snackbar snackbar = new Snackbar();
            snackbar.setMessage(getResources().getString(R.string.payment_card_detail_snack_bar_remove_message, card.getLast4()));
            snackbar.setCloseListener(new Snackbar.CloseListener() {
                @Override
                public void onClose() {
                    snackbar.dismissAllowingStateLoss();
                }
            });
            CommonDialogs.showDialogFragment(getSupportFragmentManager(), snackbar, "snack_bar");
        }

        refreshAllTabs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // receive args from Activity Caller
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // For example, KEY_REFRESH with KEY_REFRESH_TAB 1 reloads only the eCV tab; without
        // KEY_REFRESH_TAB the default NONE (2) reloads both; without KEY_REFRESH nothing happens.
        if(intent != null && intent.hasExtra("KEY_REFRESH")){
            int tabType = intent.getIntExtra("KEY_REFRESH_TAB", PaymentTab.NONE.ordinal());
            if (PaymentTab.EARN_CASHBACK.ordinal() == tabType) {
                reloadTab(PaymentTab.EARN_CASHBACK.ordinal());
            } else if(PaymentTab.ECV_PURCHASE.ordinal() == tabType) {
                reloadTab(PaymentTab.ECV_PURCHASE.ordinal());
            } else {
                refreshAllTabs();
            }
        }
    }
}
