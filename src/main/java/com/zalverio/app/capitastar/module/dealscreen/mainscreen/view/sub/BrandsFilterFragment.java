/*
 * Shows a searchable, paged list of brands whose rows can be toggled on and off, with a presenter
 * doing the loading and holding the selection. Typing, the keyboard search action or the clear
 * button post a search runnable that resets the first-load flag and asks the presenter for
 * matching brands. The presenter answers through showBrands, which replaces the list after a
 * search and appends later pages that are fetched when the list is scrolled to its end. The
 * presenter is injected and attached in onActivityCreated, so it must not be used before then, and
 * a pending search is dropped in onStop.
 */
package com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.sub;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BackHandlingFragment;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.module.dealscreen.mainscreen.adapter.sub.BrandFilterAdapter;
import com.zalverio.app.capitastar.module.dealscreen.model.BrandFilterModel;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.google.gson.JsonObject;

import util.common.ComponentProvider;

import sellaro.BrandFilterPresenter;

import java.util.List;

import javax.inject.Inject;

public class BrandsFilterFragment extends BackHandlingFragment implements BrandsFilterView,
        BrandFilterAdapter.BrandToggleListener {
    /**
     * Set by the session component in onActivityCreated and null before that, which is why reset
     * checks it.
     */
    @Inject
    BrandFilterPresenter presenter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.edt_search)
    CustomEditText mCustomEditText;
    @BindView(R.id.btn_clear_text)
    ImageView mIvClear;

    BrandFilterAdapter adapter;
    /**
     * Value from setKeyword, added to the presenter's selection when the initial load runs.
     */
    String keyword;
    BrandsFilterListener listener;

    /**
     * Created by the first search and afterwards used only to post and cancel searchRunnable.
     */
    private Handler handler;

    /**
     * True when the next showBrands result should replace the list rather than append to it; each
     * search sets it and the first non-empty result clears it.
     */
    private boolean firstLoad = true;

    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            firstLoad = true;

            // Trimmed, so a keyword of only spaces is searched as an empty string.
            String keyword = mCustomEditText.getText().toString().trim();

            DataTrackingManager.getInstance(getContext()).trackEventWithAction("ButtonTap", "SellaRoSideDrawer", "SearchButton");

            DataTrackingManager.getInstance(getContext()).trackEventWithCard("SellaRo - Tap on Search Brand Button", "ButtonTap", "SellaRoSideDrawer", "SearchButton", keyword);

            presenter.searchBrands(keyword);
        }
    };


    private void search(final boolean closeKeyboard) {
        if (handler == null) {
            handler = new Handler();
        } else {
            // Removing a still-queued run before posting again means back-to-back calls, such as
            // the text watcher and onClearClick both firing on a clear, lead to one search, not
            // two.
            handler.removeCallbacks(searchRunnable);
        }

        handler.post(searchRunnable);
        if (closeKeyboard) {
            hideKeyboard(mCustomEditText);
        }
    }

    private void setupRecycler() {
        adapter = new BrandFilterAdapter();
        adapter.setClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new BrandSpacingDecoration(getResources().getDimensionPixelOffset(R.dimen.dimen_size_20dp)));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);

        // support load more
        addLoadMoreListener(mRecyclerView);
    }

    private void updateClearButton() {
        String keyword = mCustomEditText.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            mIvClear.setVisibility(View.GONE);
        } else {
            mIvClear.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    private void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateAndBind(inflater, R.layout.fragment_filter_brands, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Injection must come before presenter.onResult(this), since the presenter field is null
        // until then.
        ComponentProvider.provideSessionComponent().inject(this);
        presenter.onResult(this);

        showProgress();
        // The adapter has to exist before any showBrands result arrives, so the recycler is set up
        // before the first load is queued.
        setupRecycler();

        mCustomEditText.setHintTextAppearance(R.style.Body_2_Grey_2);
        mCustomEditText.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        mCustomEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = mCustomEditText.getText().toString();

                // only start searching if keyword is empty or length greater than 1
                if (!TextUtils.isEmpty(keyword) && keyword.length() < 2) return;
                // For example, "a" does nothing, "ab" searches, and deleting back to empty
                // searches again; the length test is on the untrimmed text.
                search(false);
            }
        });

        mCustomEditText.setOnClickListener(v -> onSearchClick(v));
        mIvClear.setOnClickListener(v -> onClearClick(v));
        // Posting to the view's queue runs the initial load after onActivityCreated has returned,
        // with the listeners and adapter already in place.
        getView().post(() -> {
            loadBrands();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onRetry();
    }

    private void hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is consumed; returning false for any other action
        // leaves it to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search(true);
            return true;
        }
        return false;
    }

    private void addLoadMoreListener(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only downward scrolls can request a further page.
                    if (dy > 0) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        final int visibleItemCount = layoutManager.getChildCount();
                        final int totalItemCount = layoutManager.getItemCount();
                        // Position just past the last visible row: for example, rows 15 to 19 on
                        // screen give 5 + 15 = 20, and with 20 items loaded this equals the total,
                        // so the next page is requested unless the presenter reports the end was
                        // reached.
                        final int lastInScreen = visibleItemCount + layoutManager.findFirstVisibleItemPosition();
                        if ((lastInScreen >= totalItemCount) && !presenter.isReachedEnd()) {
                            presenter.loadBrands();
                        }
                    }
                }
            });
        }
    }

    private void loadBrands() {
        // The keyword from setKeyword joins the presenter's selection before the first page is
        // requested.
        presenter.addSelectedBrands(keyword);
        presenter.loadBrands();
    }

    private void onSearchClick(View v) {
        // Only records analytics events for a tap on the search field; it does not start a search.
        DataTrackingManager.getInstance(getActivity()).trackEventWithAction("ButtonTap", "SellaRoSideDrawer", "SearchButton");

        JsonObject properties = new JsonObject();
        properties.addProperty("searchBy", mCustomEditText.getText().toString());

        DataTrackingManager.getInstance(getActivity()).trackEventWithValueJson("SellaRo - Tap on Search Brand Button", "ButtonTap", "SellaRoSideDrawer", "SearchBrandButton", properties);
    }

    @Override
    public void onBrandToggled(int pos, BrandFilterModel model) {
        // The model's flag is flipped first, and its new value decides whether the brand code is
        // added to or removed from the presenter's selection.
        model.setSelected(!model.isSelected());

        if (model.isSelected()) {
            presenter.addSelectedBrands(model.getCode());
        } else {
            presenter.removeSelectedBrands(model.getCode());
        }

        adapter.notifyItemChanged(pos);
    }

    private void onClearClick(View v) {
        // Setting empty text fires the text watcher, which already calls search(false); the call
        // below cancels that queued run and posts it again, so one search runs.
        this.mCustomEditText.setText("");
        search(false);
    }

    /**
     * A null result, or an empty further page, hides the progress bar and leaves the list as it
     * was. An empty first page of a search clears the list.
     */
    @Override
    public void showBrands(List brands) {
        hideProgress();
        if (brands != null && !brands.isEmpty()) {
            if (firstLoad) {
                firstLoad = false;
                adapter.setItems(brands);
                adapter.notifyDataSetChanged();
            } else {
                adapter.addItems(brands);
            }
        } else if (firstLoad && brands != null) {
            adapter.setItems(brands);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError() {
        hideProgress();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setListener(BrandsFilterListener listener) {
        this.listener = listener;
    }

    /**
     * Clears both the presenter's selection and the adapter's checked rows, skipping whichever is
     * not yet created, so it can be called before the view is set up.
     */
    public void reset() {
        if (presenter != null)
            this.presenter.clearSelectedBrands();
        if (adapter != null)
            adapter.clearSelection();
    }

    /**
     * Returns the presenter's selected brands, not the search text, and needs the presenter
     * already injected.
     */
    public String getKeyword() {
        return presenter.getSelectedBrands();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (handler != null) {
            // Drops a search still waiting on the queue so it cannot run after the fragment has
            // stopped.
            handler.removeCallbacks(searchRunnable);
        }
    }

    public class BrandSpacingDecoration extends RecyclerView.ItemDecoration {

        private final int spacing;

        BrandSpacingDecoration(final int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Adds the same inset on the left and right of each row, while top and bottom stay
            // zero.
            outRect.left = spacing;
            outRect.right = spacing;
        }
    }
}
