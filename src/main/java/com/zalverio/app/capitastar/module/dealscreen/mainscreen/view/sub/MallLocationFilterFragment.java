/*
 * Shows mall locations grouped under sticky headers and lets the user tick locations on and off,
 * with a presenter loading the list and holding the selection by location title. In
 * onActivityCreated the presenter is injected and attached, the recycler is set up and the load is
 * queued. The presenter replies through showLocations, which replaces the whole list each time, or
 * through onError, which only hides the progress bar.
 */
package com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.sub;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BackHandlingFragment;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.dealscreen.mainscreen.adapter.sub.MallLocationFilterAdapter;
import com.zalverio.app.capitastar.module.dealscreen.model.MallLocationModel;

import util.common.ComponentProvider;

import sellaro.MallFilterPresenter;

import java.util.List;

import javax.inject.Inject;

import app.sticky.StickyHeaderDecoration;

public class MallLocationFilterFragment extends BackHandlingFragment implements MallLocationFilterView,
        MallLocationFilterAdapter.LocationClickListener {

    @Inject
    MallFilterPresenter presenter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.sticky)
    FrameLayout mFrameSticky;

    MallLocationFilterAdapter adapter;
    StickyHeaderDecoration stickyDecoration;
    /**
     * Value from setKeyword, added to the presenter's selection just before the malls are loaded.
     */
    String keyword;

    private void loadLocations() {
        presenter.addSelectedMalls(keyword);
        presenter.loadMalls();
    }

    private void setupRecycler() {
        adapter = new MallLocationFilterAdapter();
        adapter.setClickListener(this);

        //setup sticky
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        // The sticky header is given the same layout manager that is set on the recycler below,
        // plus the frame view and a colour.
        stickyDecoration = new StickyHeaderDecoration(linearLayoutManager, adapter, mFrameSticky, getResources().getColor(R.color.ms_whiteFour));
        mRecyclerView.addItemDecoration(stickyDecoration);

        // items decoration
        mRecyclerView.addItemDecoration(new LocationSpacingDecoration(getResources().getDimensionPixelOffset(R.dimen.dimen_size_10dp)));

        // update recycler
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
    }

    private void hideProgress(){
        mProgressBar.setVisibility(View.GONE);
    }

    private void showProgress(){
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Passes an empty string to the presenter's selection and clears the adapter's ticks; the null
     * checks let it run before injection or setup.
     */
    public void clearSearch() {
        if (presenter != null)
            this.presenter.addSelectedMalls("");
        if (adapter != null)
            adapter.clearSelection();
    }

    public String getKeyword() {
        return presenter.getSelectedMalls();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onLocationClick(MallLocationModel location) {
        location.setChecked(!location.isChecked());

        // Malls are selected by title, and the flag flipped just above decides whether the title
        // is added or removed.
        if(location.isChecked()){
            presenter.addSelectedMalls(location.getTitle());
        } else {
            presenter.removeSelectedMalls(location.getTitle());
        }

        // The whole list is redrawn, since no position is passed in.
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateAndBind(inflater, R.layout.fragment_filter_mall_locations, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ComponentProvider.provideSessionComponent().inject(this);
        presenter.onResult(this);

        setupRecycler();
        showProgress();

        // Queued on the view so loading starts after this method returns, with the adapter in
        // place.
        getView().post(() -> {
            loadLocations();
        });
    }


    @Override
    public void onDestroyView(){
        super.onDestroyView();
        presenter.onRetry();
    }

    @Override
    public void onError() {
        hideProgress();
    }

    @Override
    public void showLocations(List locations) {
        hideProgress();
        // The header is invalidated and pooled row views are discarded, so nothing built for the
        // previous list is reused with the new one.
        stickyDecoration.invalidateHeader();
        adapter.setItems(locations);
        mRecyclerView.getRecycledViewPool().clear();
        adapter.notifyDataSetChanged();
    }

    public class LocationSpacingDecoration extends RecyclerView.ItemDecoration {

        private final int spacing;

        LocationSpacingDecoration(final int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //We can supply forced insets for each item view here in the Rect
            int pos = parent.getChildAdapterPosition(view);
            int childCount = state.getItemCount();
            // Headers get no inset, and every other row is indented by twice the spacing on both
            // sides, for example 20 px each side for a 10 px spacing.
            if (!adapter.isHeader(pos)) {
                outRect.left = spacing * 2;
                outRect.right = spacing * 2;

                //top, bottom for item need to separate
                int previous = pos - 1;
                int next = pos + 1;
                // The first and last positions get no top or bottom gap.
                if(previous < 0 || next >= childCount) return;
                // A row directly after a header gets top spacing, otherwise a row directly before
                // a header gets bottom spacing; with headers at 2 and 6, row 3 gets a top gap and
                // row 5 a bottom gap, and a row between two headers gets only the top one.
                if(adapter.isHeader(previous)){
                    outRect.top = spacing;
                } else if(adapter.isHeader(next)){
                    outRect.bottom = spacing;
                }
            }
        }
    }
}
