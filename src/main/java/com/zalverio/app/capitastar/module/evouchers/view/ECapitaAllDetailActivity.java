/*
 * Shows the user's vouchers as a paged list in a RecyclerView that sits inside a NestedScrollView.
 * onCreate injects the presenter, binds the views, registers the activity as the presenter's view,
 * sets up the toolbar and an empty adapter, reads the page size, then asks for the first page. The
 * presenter answers through showLoading, hideLoading and showVouchers. When the user scrolls down
 * to the bottom, another page is requested, but only if the presenter reports more items and no
 * request in flight.
 */
package com.zalverio.app.capitastar.module.evouchers.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.FragmentHostActivity;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.evouchers.adapter.ECapitaSelfAllDetailAdapter;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

import util.common.ComponentProvider;
import app.network.errors.NetworkErrorUtils;
import app.dranoto.list.SelfUsePresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ECapitaAllDetailActivity extends FragmentHostActivity implements CustomToolbarView.ToolbarListener, EVouchersView {
    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;
    @BindView(R.id.rcv_self_all_detail)
    RecyclerView mRecyclerAllDetail;
    @BindView(R.id.self_view_all__center_progress_bar_container)
    RelativeLayout mContainerLoading;
    @BindView(R.id.self_all_detail_scroll_container)
    NestedScrollView mScrollView;

    @Inject
    SelfUsePresenter presenter;
    private ECapitaSelfAllDetailAdapter adapter;

    /**
     * Default page size, used when no configs are cached or the config has no promotion labels.
     */
    private int pageSize = 30;


    private void setupScrollListener(NestedScrollView nestedScrollView, RecyclerView recyclerView) {
        if (nestedScrollView == null || recyclerView == null) return;
        // The cast makes the lambda a NestedScrollView listener rather than the plain View one, so
        // each scroll change is routed to onNestedScroll.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (scrollView, scrollX, scrollY, oldScrollX, oldScrollY)
                -> onNestedScroll(scrollView, scrollX, scrollY, oldScrollX, oldScrollY)
        );
    }

    // Page size comes from the cached app configs, if present
    private void loadPageSizeConfig() {
        AppConfiguration config = SharePreferenceUtils.getAppConfigs(getContext(), "App Configs Model");
        if (config != null && config.getPromotionLabels() != null) {
            // The value is taken as it comes, with no range check, so zero or a negative number
            // would be passed on as the page size.
            pageSize = config.getPromotionLabels().getNumberOfDay();
        }
    }

    // Loads the next page once the user scrolls down to the bottom
    private void onNestedScroll(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Scroll range is the last child's height minus the viewport height; for example, content
        // 2400 px tall in a 1800 px viewport gives 600, so the bottom is reached at scrollY 600.
        int scrollRange = v.getChildAt(v.getChildCount() - 1).getMeasuredHeight()
                - v.getMeasuredHeight();
        // The scrollY > oldScrollY test lets only downward movement trigger a load, and isLoading
        // keeps repeated events at the bottom from sending duplicate requests.
        if (scrollY >= scrollRange && scrollY > oldScrollY) {
            if (presenter.hasMore() && !presenter.isLoading()) {
                loadVouchers();
            }
        }
    }

    private void loadVouchers() {
         // With no network, a dialog is shown and no request is made.
         if (!NetworkErrorUtils.isNetworkAvailable()) {
             CommonDialogs.showNoNetworkDialog(getContext());
             return;
         }
        if (null != presenter) {
            presenter.loadVouchers("", pageSize);
        }
    }

    @Override
    public void onLeftClick() {
        this.finish();
    }

    @Override
    public void onRightClick() {
        // CLEAR_TOP removes activities above an existing HomeActivity in the task, and the boolean
        // extra asks it to open its voucher tab.
        Intent intent = new Intent(getContext(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("GO_TO_ACTIVITY_TAB_ECV", true);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecapita_voucher_self_all_detail);
        ComponentProvider.provideSessionComponent().inject(this);
        WindowUtils.setTransparentStatusBar(this);
        ButterKnife.bind(this);

        presenter.onResult(this);

        mToolbarView.setTitle(getString(R.string.my_ecapita_voucher_detail_screen_title));
        mToolbarView.setCallbackAction(this);
        mToolbarView.setImageActionRight(R.drawable.ic_toolbar_activity);
        mToolbarView.setRightPadding(0, 0, 0, 0);
        setSwipeLocked(true);

        // The adapter starts with an empty list so the RecyclerView has one attached before the
        // first response arrives.
        List voucherList = new ArrayList<>();

        mRecyclerAllDetail.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ECapitaSelfAllDetailAdapter(this);
        adapter.setItems(voucherList);
        mRecyclerAllDetail.setAdapter(adapter);

        setupScrollListener(mScrollView, mRecyclerAllDetail);
        // The config is read before loadVouchers so that the first request already uses the
        // configured page size.
        loadPageSizeConfig();
        loadVouchers();
    }

    @Override
    public void showVouchers(List vouchers) {
        // The adapter's items are replaced with whatever list the presenter passes; nothing is
        // appended here.
        adapter.setItems(vouchers);
    }

    @Override
    public void hideLoading() {
        // The null check keeps loading callbacks that arrive after the views are unbound from
        // failing.
        if (null != mContainerLoading) {
            mContainerLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        if (null != mContainerLoading) {
            mContainerLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onRetry();
    }
}
