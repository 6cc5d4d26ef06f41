/*
 * A full-screen, title-less dialog that lists categories in a RecyclerView and reports the name of
 * the tapped one. The injected CategoryFilterPresenter pushes its list in through the DealListView
 * method setDeals. The presenter is injected and given this view in onCreateView, asked to load in
 * onViewCreated once the adapter exists, and told onRetry as the view is torn down. Selection is
 * kept on the SelectableItem objects themselves, and after a tap only the tapped item is marked.
 */
package com.zalverio.app.capitastar.module.dealscreen.mainscreen.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.SwipeBackLayout;

import java.util.ArrayList;
import java.util.List;

import app.ui.dialog.BaseDialogFragment;
import model.SelectableItem;
import sellaro.CategoryFilterPresenter;
import util.common.ComponentProvider;

/**
 * Fly-out listing the deal categories from the stored app configuration ("All" first). Tapping
 * one hands its name to the selection listener; tapping outside closes the fly-out.
 */
public class CategoryFilterFlyoutFragment extends BaseDialogFragment implements DealListView {

    SwipeBackLayout mSwipeBackLayout;
    RecyclerView mRecyclerView;
    View mViewOverlay;

    /** Set by CategoryFilterFragmentInjector, so it stays non-private. */
    CategoryFilterPresenter presenter;

    /**
     * Optional: without it, a tap closes the dialog instead of reporting.
     */
    private SelectionListener selectionListener;
    /**
     * The fragment's own copy of the presenter's list; the adapter reads it by position.
     */
    private final List<SelectableItem> categories = new ArrayList<>();

    public interface SelectionListener {
        void onCategorySelected(String category);
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE with theme 0 removes the dialog title and keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(inflater, R.layout.fragment_category_filter_flyout, container);
        // Injection must happen before onResult, which hands this fragment to the presenter as its
        // view; both come before onViewCreated asks for the data.
        ComponentProvider.provideSessionComponent().inject(this);
        presenter.onResult(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Tapping outside the list dismisses without a selection.
        mViewOverlay.setOnClickListener(v -> dismissAllowingStateLoss());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(new CategoryAdapter());
        // Loading starts after the adapter is set, so setDeals can notify it even when the
        // presenter answers straight away.
        presenter.loadCategories();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onDestroyView() {
        // Runs on every view teardown, before the superclass; a recreated view calls onResult
        // again in onCreateView.
        presenter.onRetry();
        super.onDestroyView();
    }

    @Override
    public void setDeals(List list) {
        // Cleared and refilled rather than replaced, because the adapter reads this same list
        // object.
        categories.clear();
        for (Object item : list) {
            // Every element must be a SelectableItem, or the cast throws ClassCastException.
            categories.add((SelectableItem) item);
        }
        // When the list or its adapter is not set up yet, the items are only kept and are drawn at
        // the next bind.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void onCategoryClicked(SelectableItem item) {
        // Compared by identity: only the tapped object becomes selected, and all others are
        // cleared, including one with the same name.
        for (SelectableItem category : categories) {
            category.setSelected(category == item);
        }
        // With a listener, the dialog stays open and the listener gets the name; without one, the
        // tap only closes the dialog.
        if (selectionListener != null) {
            selectionListener.onCategorySelected(item.getName());
        } else {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Inner class so it reads the fragment's categories list and click handler directly.
     */
    private class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows use the platform's simple_list_item_1, a single TextView whose id is text1.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract; it holds
            // nothing but the row.
            return new RecyclerView.ViewHolder(itemView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SelectableItem item = categories.get(position);
            TextView title = holder.itemView.findViewById(android.R.id.text1);
            title.setText(item.getName());
            // The TextView's selected state is what selectors in its styling can react to.
            title.setSelected(item.isSelected());
            // The item is captured at bind time, so a tap reports the object shown in the row, not
            // one looked up again by position.
            holder.itemView.setOnClickListener(v -> onCategoryClicked(item));
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }
}
