/*
 * Lets the user pick either a mall or a shop within a given mall, depending on the SelectType
 * extra, and returns the pick as the activity result. onCreate injects the presenter, registers
 * itself with it and reads the intent extras, then sets up the toolbar and listeners and starts
 * the first load. The presenter answers through showMalls or showShops; the first answer creates
 * the adapter, and in shop mode it also attaches paging. Mall mode filters names through the
 * presenter as the user types, while shop mode re-queries after a delay and loads more pages on
 * scroll.
 */
package com.zalverio.app.capitastar.module.dorrovio.receiptappealselectmallandshop.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.dorrovio.receiptappealselectmallandshop.adapter.MallShopAdapter;
import com.zalverio.app.capitastar.module.dorrovio.receiptappealselectmallandshop.model.LocationModel;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

import app.ui.base.FragmentHostActivity;
import app.ui.base.ViewCallback;
import app.dorrovio.inject.DorroVioSelectMallShopView;
import util.common.ComponentProvider;
import app.network.errors.NetworkErrorUtils;
import app.dorrovio.mallshop.DorroVioMallShopContract;

import java.util.List;

import javax.inject.Inject;

public class DorroVioSelectMallShopActivity extends FragmentHostActivity implements DorroVioSelectMallShopView, MallShopAdapter.SelectionListener {
    private MallShopAdapter adapter;
    @BindView(R.id.container_loading_home)
    RelativeLayout mLoadingContainer;
    @BindView(R.id.receipt_appeal_select_mall_edt_search)
    EditText mEdtSearch;
    @BindView(R.id.receipt_appeal_select_mall_rlv_malls)
    RecyclerView mRlvMallsShops;
    @BindView(R.id.toolbar)
    CustomToolbarView mToolbar;
    /**
     * Set only in shop mode; it titles the toolbar and scopes every shop search and page load.
     */
    private String mallName;

    @Inject
    public DorroVioMallShopContract presenter;
    /**
     * Forwarded to the adapter to mark the matching row; it is null when the extra is absent, and
     * then no row is marked.
     */
    private String selectedShopName = "";
    private SelectType selectType = SelectType.SELECT_MALL;

    public enum SelectType {
        SELECT_MALL,
        SELECT_SHOP_NAME
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_appeal_select_mall_shop);
        setSwipeLocked(true);
        WindowUtils.setTransparentStatusBar(this);
        ComponentProvider.provideSessionComponent().inject(this);
        this.presenter.onResult(this);
        // Replaces the default mode with the caller's extra; mallName is read only in shop mode,
        // because mall mode has no mall yet.
        this.selectType = (SelectType) getIntent().getSerializableExtra("RECEIPT_APPEAL_SELECT_MALL_SHOP");
        if (this.selectType == SelectType.SELECT_SHOP_NAME) {
            this.mallName = getIntent().getStringExtra("RECEIPT_APPEAL_MALL_NAME");
        }
        this.selectedShopName = getIntent().getStringExtra("KEY_SELECTED_SHOP_MALL_NAME");
        // Toolbar setup reads selectType and mallName, so it must follow the extras above.
        setupToolbar();
        setupListeners();
        loadInitialData();
    }

    private void loadInitialData() {
        // Without a network, only the dialog is shown and nothing loads.
        if (!NetworkErrorUtils.isNetworkAvailable()) {
            CommonDialogs.showNoNetworkDialog(this);
        } else if (this.selectType == SelectType.SELECT_SHOP_NAME) {
            // Shop mode starts with an empty search text for the given mall.
            this.presenter.restartLoad(this.mallName, "");
        } else {
            this.presenter.loadMallShops();
        }
    }

    /**
     * Called lazily from the first showMalls or showShops, so the adapter receives the mode
     * already read in onCreate.
     */
    private void setupAdapter() {
        this.adapter = new MallShopAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.mRlvMallsShops.setLayoutManager(layoutManager);
        this.adapter.setSelectType(this.selectType);
        this.mRlvMallsShops.setAdapter(this.adapter);
        this.mRlvMallsShops.setHasFixedSize(true);
    }

    private void setupToolbar() {
        if (this.selectType == SelectType.SELECT_SHOP_NAME) {
            this.mToolbar.setTitle(this.mallName);
        } else {
            this.mToolbar.setTitle(R.string.star_dollar_activity_appeal_select_mall);
        }
        this.mToolbar.setCallbackAction(new CustomToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick() {
                DorroVioSelectMallShopActivity.this.finish();
            }

            @Override
            public void onRightClick() {
            }
        });
    }

    private void setupListeners() {
        this.mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (DorroVioSelectMallShopActivity.this.selectType != SelectType.SELECT_SHOP_NAME) {
                    // Mall mode hands the current text to the presenter's filter and shows the
                    // returned list at once.
                    DorroVioSelectMallShopActivity.this.showMalls(DorroVioSelectMallShopActivity.this.presenter.filterMallShops(DorroVioSelectMallShopActivity.this.mEdtSearch.getText().toString()));
                    return;
                }
                // Shops are searched on the server, so the request waits a moment after typing
                new Handler().postDelayed(() -> restartSearch(), 500L);
            }

            // Runs 500 ms after a change; every change posts its own callback, and each one reads
            // the text as it stands when it fires.
            private void restartSearch() {
                DorroVioSelectMallShopActivity dorroVioSelectMallShopActivity = DorroVioSelectMallShopActivity.this;
                // Skips the search when the presenter or the field is null by the time the
                // callback fires.
                if (!(dorroVioSelectMallShopActivity.presenter == null || dorroVioSelectMallShopActivity.mEdtSearch == null)) {
                    DorroVioSelectMallShopActivity.this.presenter.restartLoad(DorroVioSelectMallShopActivity.this.mallName, DorroVioSelectMallShopActivity.this.mEdtSearch.getText().toString());
                }
            }
        });
        this.mRlvMallsShops.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 1 is RecyclerView.SCROLL_STATE_DRAGGING, so when the user starts dragging
                // the list, focus moves off the search field and the keyboard closes.
                if (newState == 1 && !DorroVioSelectMallShopActivity.this.mRlvMallsShops.isFocused()) {
                    DorroVioSelectMallShopActivity.this.mRlvMallsShops.requestFocus();
                    AppUtils.hideKeyboard(DorroVioSelectMallShopActivity.this);
                }
            }
        });
    }

    /**
     * Attached only once, from the first showShops call, so mall mode never pages.
     */
    private void addPaginationListener(RecyclerView recycler) {
        if (recycler != null) {
            recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    // Only downward scrolls can reach the end of the list.
                    if (dy > 0) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                        // Load the next page once the end of the list is reached
                        if ((layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition()) >= layoutManager.getItemCount() && !DorroVioSelectMallShopActivity.this.presenter.isLoading()) {
                            // With 8 rows on screen starting at position 12 and 20 items loaded, 8
                            // + 12 reaches 20, so the next page is requested unless isLoading
                            // reports a load in progress.
                            DorroVioSelectMallShopActivity.this.presenter.loadNextPage(DorroVioSelectMallShopActivity.this.mallName, DorroVioSelectMallShopActivity.this.mEdtSearch.getText().toString());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void hideLoading() {
        // The check skips a redundant visibility change.
        if (this.mLoadingContainer.getVisibility() != View.GONE) {
            this.mLoadingContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        if (this.mLoadingContainer.getVisibility() != View.VISIBLE) {
            this.mLoadingContainer.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.receipt_appeal_select_mall_iv_clear_search})
    public void onClearSearchClick() {
        // Setting empty text also fires afterTextChanged, so mall mode refilters and shop mode
        // schedules a delayed search, in addition to the reload below.
        this.mEdtSearch.setText("");
        loadInitialData();
    }

    @Override
    public Context getContext() {
        // Returns the base context rather than the activity itself.
        return getBaseContext();
    }

    @Override
    public void showMalls(List malls) {
        if (this.adapter == null) {
            setupAdapter();
        }
        // The selected name is set before the list, so the redraw in setMalls already marks the
        // chosen row.
        this.adapter.setSelectedName(this.selectedShopName);
        this.adapter.setMalls(malls);
    }

    @Override
    public void onMallSelected(String mall) {
        Intent intent = new Intent();
        intent.putExtra("RECEIPT_APPEAL_MALL_NAME", mall);
        // The mall goes back under the same key that shop mode reads as input.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDestroy() {
        // The presenter's onRetry runs before the superclass tears the activity down, and is
        // skipped when injection never assigned a presenter.
        ViewCallback viewCallback = this.presenter;
        if (viewCallback != null) {
            viewCallback.onRetry();
        }
        super.onDestroy();
    }

    @Override
    public void onShopSelected(LocationModel shop) {
        Intent intent = new Intent();
        // The whole LocationModel travels back as a Parcelable extra.
        intent.putExtra("RECEIPT_APPEAL_SHOP_NAME", shop);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showShops(List shops, boolean isFirstLoad) {
        // The first call builds the adapter and attaches the paging listener, and later pages
        // reuse both.
        if (this.adapter == null) {
            setupAdapter();
            addPaginationListener(this.mRlvMallsShops);
        }
        this.adapter.setSelectedName(this.selectedShopName);
        // isFirstLoad decides whether these shops replace the list or are appended to it.
        this.adapter.updateShops(shops, isFirstLoad);
    }
}
