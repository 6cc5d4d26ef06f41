/*
 * Shows the user's stamp cards as a vertical list inside the rewards pager, with pull-to-refresh,
 * loading on scroll and an empty state. An injected presenter, handed this fragment in
 * onActivityCreated, does the loading and calls back through the MyStampCardView methods.
 * showStamps diffs the adapter's current stamps against the presenter's list on a background
 * thread and applies the result on the main thread. The host activity calls onReady when this page
 * is selected, and onReady starts a load only while the list is empty. Tapping a card or a
 * merchant logo opens a detail or merchant listing screen.
 */
package com.zalverio.app.capitastar.module.evouchers.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.analytics.AnalyticsTracker;
import util.common.ComponentProvider;
import util.common.DiffCallback;
import app.network.errors.NetworkErrorUtils;
import app.dranoto.list.VoucherListView;
import app.ui.base.BackHandlingFragment;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.customviews.PullRefreshHeader;
import com.zalverio.app.capitastar.module.evouchers.adapter.MyStampAdapter;
import com.zalverio.app.capitastar.module.tellenia.model.StampCardGroup;
import com.zalverio.app.capitastar.module.tellenia.view.IndividualMerchantListingActivity;
import com.zalverio.app.capitastar.module.tellenia.view.StampCardDetailActivity;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;

public class MyStampCardFragment extends BackHandlingFragment implements MyStampCardView {
  @BindView(R.id.recycler) RecyclerView mRecycler;
  @BindView(R.id.swipe_container) SmartRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.container_loading) RelativeLayout mLoadingContainer;
  @BindView(R.id.e_vouchers_empty_container) RelativeLayout mEmptyPage;
  @BindView(R.id.e_vouchers_empty_title) TextView mEmptyPageTitle;
  @BindView(R.id.e_vouchers_empty_btn_view_deals_or_snap_receipt_text) TextView mButtonViewStampText;
  private MyStampAdapter adapter;
  /**
   * The diff subscription in flight. showStamps cancels it before starting a new one, so an older
   * diff cannot be applied after a newer one.
   */
  private Subscription subscription;
  /**
   * Captured in onAttach. The cast there means this fragment can only attach to a
   * MyRewardActivity.
   */
  private MyRewardActivity rewardActivity;

  @Inject VoucherListView presenter;
  private boolean firstLoad = true;

  private void addPaginationListener(RecyclerView recyclerView) {
    if (recyclerView != null) {
      recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
          super.onScrolled(recyclerView, dx, dy);
          //check for scroll down
          if (dy > 0) {
            // The cast holds because setupRecycler installs a LinearLayoutManager before it adds
            // this listener.
            LinearLayoutManager layoutManager =
                (LinearLayoutManager) recyclerView.getLayoutManager();
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            if (!presenter.isLoading() && presenter.hasMore()) {
              if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) presenter.setRefreshing(false);
            }
          }
        }
      });
    }
  }

  private void trackScreenView(){
    AnalyticsTracker.trackScreenView(getActivity(), "MyStampCardScreen", "My Stamp Card");
    JsonObject appState = new JsonObject();
    DataTrackingManager.getInstance(getActivity()).trackAdobeState("My Stamp Cards \u2013 View Screen", appState);
  }

  private void setupRecycler() {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
        LinearLayoutManager.VERTICAL, false);
    adapter = new MyStampAdapter(getContext(), new MyStampAdapter.OnStampActionListener() {
      // Logs the card name and brand, then opens the stamp-card detail keyed only by the group's
      // merchant code.
      @Override public void onCardSelected(StampCardGroup.StampCardItem stampCardItem, StampCardGroup stampCardGroup) {
        JsonObject arguments = new JsonObject();
        arguments.addProperty("title", stampCardItem.stampCardName);
        arguments.addProperty("merchantCode", stampCardGroup.getMerchantCode());
        arguments.addProperty("brandName", stampCardGroup.getBrandName());
        AnalyticsTracker.trackButtonTapWithData(getContext(), "MyStampCardScreen", "StampCardItem", "My Stamp Card", "Tap on Stamp Card Item", arguments);
        Intent intent = new Intent(getContext(), StampCardDetailActivity.class);
        intent.putExtra("KEY_MERCHANT_CODE", stampCardGroup.getMerchantCode());
        startActivity(intent);
      }

      @Override public void onMerchantSelected(StampCardGroup stampCardGroup) {
        JsonObject arguments = new JsonObject();
        arguments.addProperty("merchantCode", stampCardGroup.getMerchantCode());
        arguments.addProperty("brandName", stampCardGroup.getBrandName());
        AnalyticsTracker.trackButtonTapWithData(getContext(), "MyStampCardScreen", "BrandLogo", "My Stamp Card", "Tap on Merchant Brand Logo", arguments);
        // Opens the merchant listing for the group's merchant code, with KEY_FROM_LISTING set to
        // false.
        Intent intent = new Intent(getActivity(), IndividualMerchantListingActivity.class);
        intent.putExtra("MERCHANT_ID", stampCardGroup.getMerchantCode());
        intent.putExtra("KEY_FROM_LISTING", false);
        startActivity(intent);
      }
    });
    mRecycler.setLayoutManager(linearLayoutManager);
    // The RecyclerView's own size is declared independent of its contents, so item updates from
    // dispatchUpdatesTo do not relayout the container.
    mRecycler.setHasFixedSize(true);
    addPaginationListener(mRecycler);
    mRecycler.setAdapter(adapter);
  }

  /**
   * True only when the adapter exists and holds at least one item. It drives the empty page, the
   * loading spinner and the first load in onReady.
   */
  private boolean hasStampCardItems() {
    return adapter != null && adapter.getItemCount() > 0;
  }

  /**
   * A reload is requested only when the presenter is not loading and the network is up. In
   * every other case the pull is ended straight away, and when offline a dialog is also shown.
   */
  private void onRefresh(RefreshLayout refreshLayout) {
    if (!presenter.isLoading()) {
      if (!NetworkErrorUtils.isNetworkAvailable()) {
        mSwipeRefreshLayout.finishRefresh();
        CommonDialogs.showNoNetworkDialog(getContext());
      } else {
        presenter.setRefreshing(true);
      }
    } else {
      mSwipeRefreshLayout.finishRefresh();
    }
  }

  /**
   * Runs on the thread that showStamps subscribes on. It reads both lists there, emits a single
   * DiffResult and completes.
   */
  private void emitDiffResult(Observer emitter){
    DiffCallback diffCallback =
            new DiffCallback(adapter.getStamps(), presenter.getVouchers());
    // Items are matched with equals. Because detectMoves is true, reordered items are reported as
    // moves rather than as remove and insert pairs.
    diffCallback.setItemComparator((first, second) -> first.equals(second));
    DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffCallback, true);
    emitter.onNext(result);
    emitter.onCompleted();
  }


  /**
   * The list comes from presenter.getVouchers() both when diffing and when applying, not from the
   * vouchers argument. Any earlier subscription is cancelled first, so only the latest diff is
   * dispatched.
   */
  @Override public void showStamps(List vouchers) {
    if (subscription != null) {
      subscription.unsubscribe();
    }
    subscription = Observable.create(rx.observables.SyncOnSubscribe.createStateless(emitter -> emitDiffResult((Observer) emitter))).subscribeOn(rx.schedulers.Schedulers.newThread())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
      @Override public void onCompleted() {
      }

      @Override public void onError(Throwable e) {
      }

      @Override public void onNext(Object result) {
        applyDiff((DiffUtil.DiffResult) result);
      }

      public void applyDiff(DiffUtil.DiffResult result){
        if (adapter != null) {
          // The adapter gets a copy of the presenter's list before dispatchUpdatesTo. The
          // notifications then match the data it holds, and later changes to the presenter's list
          // do not reach it until the next diff.
          adapter.setStamps(new ArrayList<>(presenter.getVouchers()));
          result.dispatchUpdatesTo(adapter);
          // The empty state is decided after the update, from the adapter's new count.
          if (!hasStampCardItems()) {
            showEmptyPage();
          } else {
            hideEmptyPage();
          }
        }
      }
    });
  }

  /**
   * Hides the empty-state container; showEmptyPage makes it visible again.
   */
  @Override public void hideEmptyPage() {
    mEmptyPage.setVisibility(View.GONE);
  }

  /**
   * Shows the centred loading container; hiding it is done in hideLoading.
   */
  @Override public void showLoading() {
    // The centred spinner appears only for an empty list while no pull-to-refresh is in progress.
    // Otherwise the pull header shows the progress, or the existing items stay visible.
    if (!hasStampCardItems() && mSwipeRefreshLayout.getState() == RefreshState.None) {
      if (mLoadingContainer != null && mLoadingContainer.getVisibility() == View.GONE) {
        mLoadingContainer.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override public void hideLoading() {
    if (mLoadingContainer != null
        && mLoadingContainer.getVisibility() == View.VISIBLE) {
      mLoadingContainer.setVisibility(View.GONE);
    }
    // finishRefresh runs on every call, so any pull in progress ends whatever started the load.
    mSwipeRefreshLayout.finishRefresh();
  }

  @Override public void onReady() {
    super.onReady();
    trackScreenView();
    // Loads only while the list is empty, so returning to this tab keeps the cards already shown.
    // Screen tracking runs on every call.
    if (!hasStampCardItems()) {
      presenter.setRefreshing(false);
    }
  }


  @Override public void showEmptyPage() {
    mEmptyPage.setVisibility(View.VISIBLE);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Injection must come before presenter.onResult, which hands this fragment to the presenter
    // for its callbacks.
    ComponentProvider.provideSessionComponent().inject(this);
    presenter.onResult(this);
    PullRefreshHeader pullRefreshHeader = new PullRefreshHeader(getContext());
    mSwipeRefreshLayout.setRefreshHeader(pullRefreshHeader);
    // Each pull goes to onRefresh, which either asks for a reload or ends the pull at once.
    mSwipeRefreshLayout.setOnRefreshListener(refreshLayout -> MyStampCardFragment.this.onRefresh(refreshLayout));
    mEmptyPageTitle.setText(R.string.my_stamp_card_empty_page_title);
    mButtonViewStampText.setText(R.string.my_stamp_card_empty_button_name);
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    rewardActivity = (MyRewardActivity) context;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflateAndBind(inflater, R.layout.fragment_my_stamp_card, container);
  }

  @Override public void onDestroyView(){
    super.onDestroyView();
    presenter.onRetry();
  }

  @OnClick(R.id.e_vouchers_empty_btn_view_deals_or_snap_receipt)
  public void onEmptyEVouchersButtonViewDealsOrSnapReceiptClicked(View view) {
    ViewTextUtils.disableViewTemporarily(view);
    // Opens the merchant listing filtered to stamp cards through the host's shared deep-link
    // handler. Nothing happens if no host was captured.
    if (rewardActivity != null) {
      HashMap<String, String> filterBy = new HashMap<>();
      filterBy.put("filter_by", "Stamp Cards;");
      rewardActivity.openDeeplink("merchant_listing", filterBy);
    }
  }

  @Override public void onError() {
    CommonDialogs.showGenericFailDialog(getActivity());
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // onViewCreated runs before onActivityCreated, so the adapter exists before the presenter is
    // attached and can call showStamps.
    setupRecycler();
  }
}
