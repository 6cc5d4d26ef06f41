/*
 * A merchant search screen that sends the typed text to the injected presenter after a half-second
 * pause and shows what comes back through the MerchantSearchView callbacks. onCreate injects the
 * presenter and passes this activity to it through onResult, then builds the result list and the
 * text listeners. A Handler, created on the first text change, is shared by the text watcher and
 * onDestroy, and both use it to drop pending searches. Tapping a result opens
 * IndividualMerchantListingActivity with that merchant's id.
 */
package com.zalverio.app.capitastar.module.tellenia.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.ui.base.FragmentHostActivity;
import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.tellenia.adapter.MerchantSearchAdapter;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

import util.common.ComponentProvider;
import app.tellenia.presenter.VoucherDetailContract;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MerchantSearchActivity extends FragmentHostActivity implements MerchantSearchView {

    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;

    @BindView(R.id.edt_search)
    EditText mEdtSearch;

    @BindView(R.id.tv_no_result_found)
    TextView mTvNoResult;

    @BindView(R.id.recycler_search)
    RecyclerView mRecyclerSearch;

    private MerchantSearchAdapter adapter;

    @Inject
    VoucherDetailContract presenter;

    /**
     * Stays null until the first text change, so onDestroy has to null-check it for a user who
     * never typed.
     */
    private Handler handler;

    /**
     * Reads the field's text when it runs, not when it is posted, so the search always uses the
     * latest text. Because one instance is reused, clearing the handler's callbacks cancels any
     * pending search.
     */
    private final Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {

            String name = mEdtSearch.getText().toString();
            presenter.loadVoucherDetail(name);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_search);
        WindowUtils.setTransparentStatusBar(this);
        setSwipeLocked(true);
        // Must come before presenter.onResult, because the presenter field is null until injection
        // fills it.
        ComponentProvider.provideSessionComponent().inject(this);
        presenter.onResult(this);

        mToolbarView.setTitle(getResources().getString(R.string.merchant_search_toolbar_title));
        mToolbarView.setCallbackAction(new CustomToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick() {
                AnalyticsTracker.trackButtonTap(getContext(), "SearchScreen", "BackButton", "Search", "Tap on Back Button");
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        setupRecyclerView();
        setupSearchListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.presenter.onRetry();
        // A null token removes every pending searchRunnable, so no search starts after the
        // activity is gone.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        AnalyticsTracker.trackScreenView(this, "SearchScreen", "Search");
    }

    @Override
    public void showSearchResults(List merchant) {

        adapter.setItems(merchant);
    }

    @Override
    public void showSearchError() {

        CommonDialogs.showGenericFailDialog(this);
    }

    @Override
    public void showNoResults() {
        mTvNoResult.setVisibility(View.VISIBLE);
        mRecyclerSearch.setVisibility(View.GONE);
    }

    @Override
    public void hideNoResults() {
        mTvNoResult.setVisibility(View.GONE);
        mRecyclerSearch.setVisibility(View.VISIBLE);
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void setupRecyclerView() {

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

        adapter = new MerchantSearchAdapter(this, new MerchantSearchAdapter.OnSearchResultClickListener() {
            @Override
            public void onSearchResultClick(String merchantId) {

                Intent detailIntent = new Intent(MerchantSearchActivity.this, IndividualMerchantListingActivity.class);
                // The detail screen must read these extras under the same key names.
                detailIntent.putExtra("MERCHANT_ID", merchantId);
                detailIntent.putExtra("KEY_FROM_LISTING", true);
                startActivity(detailIntent);

            }
        });

        // Starts with an empty list so the adapter has items to count before any search has run.
        adapter.setItems(new ArrayList<>());
        mRecyclerSearch.setLayoutManager(layoutManager);
        mRecyclerSearch.setHasFixedSize(true);
        mRecyclerSearch.setAdapter(adapter);
    }

    private void setupSearchListener() {

        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Each keystroke after the first cancels the presenter's request and the pending
                // runnable, so only a 500 ms pause in typing triggers a search. For example,
                // typing "ab" and then "c" within 500 ms removes the post for "ab" and runs one
                // search for "abc" 500 ms after the "c".
                if (handler == null) {
                    handler = new Handler();
                } else {
                    presenter.cancelRequest();
                    handler.removeCallbacksAndMessages(null);
                }

                // Debounced search once at least two characters are typed
                final int MIN_CHAR = 2;
                // With fewer than two characters nothing is posted, but the cancel above has
                // already run. Deleting back to "a" therefore stops the pending search and leaves
                // the last results on screen.
                if (mEdtSearch.getText().toString().length() >= MIN_CHAR) {

                    handler.postDelayed(searchRunnable, 500);
                }
            }
        });

        mEdtSearch.setOnEditorActionListener(this::onEditorAction);
        mEdtSearch.requestFocus();
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Done only hides the keyboard, because searching is driven by the text watcher. Returning
        // false lets the default editor-action handling run as well.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            mEdtSearch.clearFocus();
            AppUtils.hideKeyboard(mEdtSearch, MerchantSearchActivity.this);
        }

        return false;
    }
}
