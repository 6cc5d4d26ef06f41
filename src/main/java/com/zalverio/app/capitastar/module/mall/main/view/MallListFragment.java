/*
 * Shows one country's list of malls in a RecyclerView and opens a mall's website when a row is
 * tapped. The injected FilterPresenter drives it: onActivityCreated attaches this view and hands
 * over the country code, onReady asks for data, and the presenter answers through showLoading,
 * hideLoading, showError and showMalls. The country code must be set before onActivityCreated, as
 * MallMainActivity's pager adapter does right after it constructs the fragment.
 */
package com.zalverio.app.capitastar.module.mall.main.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.base.BackHandlingFragment;
import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.filterscreen.model.ShoppingMallModel;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.data.FormatUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import util.common.ComponentProvider;
import app.network.errors.NetworkErrorUtils;
import presenter.FilterPresenter;

import java.util.List;

import javax.inject.Inject;

public class MallListFragment extends BackHandlingFragment implements MallListView,
    MallMainAdapter.OnItemClickListener {

  @BindView(R.id.mall_main_list)
  RecyclerView mMallList;
  @BindView(R.id.mall_main_center_progress_bar)
  ProgressBar mMallMainCenterProgressBar;
  @BindView(R.id.mall_main_tv_error)
  TextView mMallMainTvError;

  @Inject
  FilterPresenter mallPresenter;
  MallMainAdapter adapter;
  /**
   * Holds the last list given to updateMalls, so onItemClick can map a row position back to its
   * item.
   */
  private List malls;
  private String countryCode;

  /**
   * Each of the three state methods shows exactly one of the progress bar, the list or the error
   * text, and the null checks turn a late presenter callback into a no-op when the views are not
   * bound.
   */
  @Override
  public void showLoading() {
    if (mMallMainCenterProgressBar != null) {
      mMallMainCenterProgressBar.setVisibility(View.VISIBLE);
    }
    if (mMallList != null) {
      mMallList.setVisibility(View.GONE);
    }
    if (mMallMainTvError != null) {
      mMallMainTvError.setVisibility(View.GONE);
    }
  }

  public void setCountryCode(String countryCode) {
    this.countryCode = countryCode;
  }

  /**
   * Precondition: adapter must already exist, as it does once showMalls has run.
   * notifyDataSetChanged then redraws every row.
   */
  public void updateMalls(List malls) {
    this.malls = malls;
    adapter.setItems(this.malls);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void showError(String message) {
    if (mMallMainCenterProgressBar != null) {
      mMallMainCenterProgressBar.setVisibility(View.GONE);
    }
    if (mMallList != null) {
      mMallList.setVisibility(View.GONE);
    }
    if (mMallMainTvError != null) {
      mMallMainTvError.setVisibility(View.VISIBLE);
      mMallMainTvError.setText(message);
    }
  }

  @Override
  public void onReady() {
    super.onReady();
    // Without a network it only shows the dialog and returns, so no load starts and the current
    // view state is left as it was.
    if (!NetworkErrorUtils.isNetworkAvailable()) {
      CommonDialogs.showNoNetworkDialog(getContext());
      return;
    }
    mallPresenter.loadFilters();
  }

  @Override
  public Context getContext() {
    // Returns the host activity, which is null while the fragment is detached.
    return getActivity();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    mallPresenter.attachView(this);
    mMallList.setHasFixedSize(false);
    mMallList.setLayoutManager(new LinearLayoutManager(getContext()));
    // Passes the country code on as the presenter's query, unchanged even when it is null because
    // setCountryCode was never called.
    mallPresenter.setQuery(countryCode);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ComponentProvider.provideSessionComponent().inject(this);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflateAndBind(inflater, R.layout.fragment_mall_listing, container);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    if (mallPresenter != null) {
      mallPresenter.onRetry();
    }
    super.onDestroyView();
  }

  @Override
  public void hideLoading() {
    if (mMallMainCenterProgressBar != null) {
      mMallMainCenterProgressBar.setVisibility(View.GONE);
    }
    if (mMallList != null) {
      mMallList.setVisibility(View.VISIBLE);
    }
    if (mMallMainTvError != null) {
      mMallMainTvError.setVisibility(View.GONE);
    }
  }

  @Override
  public void showMalls(List malls) {
    if (adapter == null) {
      adapter = new MallMainAdapter(getContext(), this);
    }
    // Setting the adapter only when it differs avoids resetting the RecyclerView on every update.
    // The lazily created adapter lives on the fragment, so it outlasts view recreation and is
    // attached to the new RecyclerView.
    if (mMallList.getAdapter() != adapter) {
      mMallList.setAdapter(adapter);
    }
    updateMalls(malls);
  }

  @Override
  public void onItemClick(int position) {
    // Items are cast to ShoppingMallModel, so the list given to showMalls must hold only that
    // type, and position must be a valid index into malls.
    if (!FormatUtils.isNullOrEmpty(malls) && malls.get(position) != null) {
      UrlUtils
          .openInBrowser(getContext(), ((ShoppingMallModel) malls.get(position)).getWebsite());
    }
  }
}
