/*
 * Hosts the list of vouchers chosen for burning and relays the presenter's outcome callbacks to
 * the hosting activity. onAttach requires the activity to implement BurnSelectedVouchersListener,
 * and onCreate reads the session key and grouped vouchers from the arguments. onActivityCreated
 * injects the presenter and registers with it, fills the list and, given a session key, asks the
 * presenter to fetch vouchers. Each show method of the view interface forwards to the matching
 * listener method, and onDestroyView calls the presenter's onRetry.
 */
package com.zalverio.app.capitastar.module.burndealvoucher.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BackHandlingFragment;
import butterknife.BindView;
import app.logging.AppLogger;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.burndealvoucher.adapter.SelectedVouchersAdapter;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

import decoration.SpacingItemDecoration;
import util.common.ComponentProvider;
import cybetro.presenter.CybeTroVoucherPresenter;

import java.util.List;

import javax.inject.Inject;

public class CybeTroVoucherBurnSelectedVouchersFragment extends BackHandlingFragment
    implements CybeTroVoucherBurnSelectedVouchersView {

  /**
   * Callbacks the host activity receives; onBurnFinished carries the two lists passed to
   * showVoucherLists unchanged.
   */
  public interface BurnSelectedVouchersListener {
    void onBurnFinished(List voucherList, List failedVoucherList);
    void onSessionTimedOut();
    void onTransactionCancelled();
    void onBurnFailed();
  }

  private BurnSelectedVouchersListener listener;

  private String sessionKey;
  private List groupedVouchers;
  private SelectedVouchersAdapter adapter;


  @Inject
  CybeTroVoucherPresenter presenter;

  @BindView(R.id.selected_voucher_list)
  RecyclerView mVoucherList;

  /**
   * Must run before the adapter is used, since the adapter field is created here; the spacing
   * dimension is read in pixels and applied between items by the decoration.
   */
  private void setupRecyclerView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    mVoucherList.setLayoutManager(layoutManager);

    // Create an adapter
    adapter = new SelectedVouchersAdapter(getContext());

    mVoucherList.setAdapter(adapter);
    mVoucherList.setHasFixedSize(true);

    float spacing = getResources().getDimensionPixelSize(R.dimen.processing_voucher_list_item_margin);
    SpacingItemDecoration decoration = new SpacingItemDecoration((int)spacing);
    mVoucherList.addItemDecoration(decoration);
  }

  @Override
  public void showSessionTimedOut() {
    // listener is set in onAttach, so these forwards rely on the fragment being attached when the
    // presenter reports.
    listener.onSessionTimedOut();
  }

  @Override
  public void showTransactionCancelled() {
    listener.onTransactionCancelled();
  }

  @Override
  public void showBurnFailed() {
    listener.onBurnFailed();
  }

  @Override
  public void showVoucherLists(List voucherList, List failedVoucherList) {
    listener.onBurnFinished(voucherList, failedVoucherList);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    WindowUtils.clearLightStatusBar(getView());
    // Injection has to come before presenter.onResult, because the presenter field is null until
    // then.
    ComponentProvider.provideSessionComponent().inject(this);
    presenter.onResult(this);

    setupRecyclerView();

    // Groups reach the adapter only when present; an empty or missing argument leaves the list
    // empty.
    if (groupedVouchers != null && !groupedVouchers.isEmpty()) {
      adapter.setGroups(groupedVouchers);
      adapter.notifyDataSetChanged();
    }

    if (!TextUtils.isEmpty(sessionKey)) {
      presenter.fetchVoucher(sessionKey);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    try {
      // A failed cast is logged and rethrown as a ClassCastException naming the activity, so a
      // host without the interface fails at attach time rather than on the first callback.
      listener = (BurnSelectedVouchersListener) activity;
    } catch (Exception e) {
      AppLogger.errorWithException("Error", e);
      throw new ClassCastException(activity.toString()
          + " must implement BurnSelectedVouchersListener");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Get constructor parameters
    if (getArguments() != null) {
      // These keys must match the ones written by
      // CybeTroVoucherProcessingActivity.showSelectedVouchers. A key that is left out leaves its
      // field null.
      sessionKey = getArguments().getString("session key");
      groupedVouchers = getArguments().getParcelableArrayList("grouped selected vouchers");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    return inflateAndBind(inflater, R.layout.fragment_burn_deal_voucher_burn_selected_vouchers,
        container);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    presenter.onRetry();
  }
}
