/*
 * Connects an EVouchersFragment to the views of its inflated layout and later releases them. The
 * constructor looks up each view by resource ID in the given root, casts it to the declared type
 * and stores it in the fragment's fields. It then attaches click handlers to four views, which
 * forward to fragment methods. Those four views are also kept here so unbind can remove their
 * listeners. unbind must run once after the constructor; a second call throws.
 */
package com.zalverio.app.capitastar.module.evouchers.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class EVouchersFragment_ViewBinding implements Unbinder {
  /**
   * Target whose fields are filled in; unbind sets it to null, which also marks the bindings as
   * cleared.
   */
  private EVouchersFragment fragment;

  /**
   * The clickable views are kept only so unbind can detach their listeners; each is assigned in
   * the constructor just before its listener is set.
   */
  private View emptySwitchRegionView;

  private View ecvSectionView;

  private View sortContainerView;

  private View viewDealsView;

  public EVouchersFragment_ViewBinding(EVouchersFragment fragment, View source) {
    this.fragment = fragment;
    View view;
    // Every lookup here is required: Utils throws an IllegalStateException naming the quoted field
    // if the ID is missing from source or the view has another type. A layout mismatch therefore
    // fails at bind time rather than as a later null.
    fragment.mRlvEVouchers = Utils.findRequiredViewAsType(source, R.id.e_vouchers_rlv_e_vouchers, "field 'mRlvEVouchers'", RecyclerView.class);
    fragment.mEVouchersBottomProgressBarContainer = Utils.findRequiredViewAsType(source, R.id.e_vouchers_bottom_progress_bar_container, "field 'mEVouchersBottomProgressBarContainer'", RelativeLayout.class);
    fragment.mEmptyContainer = Utils.findRequiredViewAsType(source, R.id.e_vouchers_empty_container, "field 'mEmptyContainer'", RelativeLayout.class);
    fragment.mEmptySwitchRegionDesc = Utils.findRequiredViewAsType(source, R.id.e_vouchers_empty_switch_region_desc, "field 'mEmptySwitchRegionDesc'", TextView.class);
    // A view that is both a field and a click target is fetched once untyped and then cast for the
    // field, so the same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.e_vouchers_empty_btn_switch_region, "field 'mEmptyButtonSwitchRegion' and method 'onEmptyEVouchersButtonSwitchRegionClicked'");
    fragment.mEmptyButtonSwitchRegion = Utils.castView(view, R.id.e_vouchers_empty_btn_switch_region, "field 'mEmptyButtonSwitchRegion'", LinearLayout.class);
    emptySwitchRegionView = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier debounced click is still
    // being handled, so a double tap does not run the fragment handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onEmptyEVouchersButtonSwitchRegionClicked();
      }
    });
    fragment.mEmptyButtonSwitchRegionText=Utils.findRequiredViewAsType(source, R.id.e_vouchers_empty_btn_switch_region_text, "field 'mEmptyButtonSwitchRegionText'", TextView.class);
    fragment.mEVouchersAvailableVouchersContainer = Utils.findRequiredViewAsType(source, R.id.e_vouchers_available_vouchers_container, "field 'mEVouchersAvailableVouchersContainer'", LinearLayout.class);
    fragment.mEVouchersCenterProgressBarContainer = Utils.findRequiredViewAsType(source, R.id.e_vouchers_center_progress_bar_container, "field 'mEVouchersCenterProgressBarContainer'", RelativeLayout.class);
    fragment.mListVoucherContainer = Utils.findRequiredViewAsType(source, R.id.vouchers_container, "field 'mListVoucherContainer'", LinearLayout.class);
    // Kept as a plain View with no cast, so any view type at this ID is accepted.
    fragment.mLineEcvSection = Utils.findRequiredView(source, R.id.line_ecv_section, "field 'mLineEcvSection'");
    fragment.mTvSortType = Utils.findRequiredViewAsType(source, R.id.e_vouchers_tv_sort_type, "field 'mTvSortType'", TextView.class);
    fragment.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.e_vouchers_ecv_section, "field 'mECVSection' and method 'onECVSectionClicked'");
    fragment.mECVSection = Utils.castView(view, R.id.e_vouchers_ecv_section, "field 'mECVSection'", LinearLayout.class);
    ecvSectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the region-switch handler, this one passes the clicked view on to the fragment.
        fragment.onECVSectionClicked(v);
      }
    });
    fragment.mECVSectionIcon = Utils.findRequiredViewAsType(source, R.id.e_vouchers_ecv_section_icon, "field 'mECVSectionIcon'", ImageView.class);
    fragment.mECVSectionTitle = Utils.findRequiredViewAsType(source, R.id.e_vouchers_ecv_section_title, "field 'mECVSectionTitle'", TextView.class);
    fragment.mECVSectionExpiryDate = Utils.findRequiredViewAsType(source, R.id.e_vouchers_ecv_section_expiry_date, "field 'mECVSectionExpiryDate'", TextView.class);
    fragment.mScrollView=Utils.findRequiredViewAsType(source, R.id.e_vouchers_available_vouchers_scroll_container, "field 'mScrollView'", NestedScrollView.class);
    fragment.mSwitchRegionContainer = Utils.findRequiredViewAsType(source, R.id.e_vouchers_available_switch_region_container, "field 'mSwitchRegionContainer'", LinearLayout.class);
    fragment.mSwitchRegionMessage = Utils.findRequiredViewAsType(source, R.id.e_vouchers_available_footer_message, "field 'mSwitchRegionMessage'", TextView.class);
    fragment.mSwitchRegionButton = Utils.findRequiredViewAsType(source, R.id.e_vouchers_available_btn_switch_region, "field 'mSwitchRegionButton'", TextView.class);
    fragment.mButtonViewDealText = Utils.findRequiredViewAsType(source, R.id.e_vouchers_empty_btn_view_deals_or_snap_receipt_text, "field 'mButtonViewDealText'", TextView.class);
    // The sort container is only a click target; no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.e_vouchers_sort_by_container, "method 'onSortClick'");
    sortContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onSortClick();
      }
    });
    // This view is also only a click target; the text inside it is bound separately above as
    // mButtonViewDealText.
    view = Utils.findRequiredView(source, R.id.e_vouchers_empty_btn_view_deals_or_snap_receipt, "method 'onEmptyEVouchersButtonViewDealsOrSnapReceiptClicked'");
    viewDealsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onEmptyEVouchersButtonViewDealsOrSnapReceiptClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so a second unbind sees null
    // and throws instead of clearing twice.
    EVouchersFragment target = this.fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    // Nulling each fragment field drops the fragment's references into the view tree.
    target.mRlvEVouchers = null;
    target.mEVouchersBottomProgressBarContainer = null;
    target.mEmptyContainer = null;
    target.mEmptySwitchRegionDesc = null;
    target.mEmptyButtonSwitchRegion = null;
    target.mEmptyButtonSwitchRegionText=null;
    target.mEVouchersAvailableVouchersContainer = null;
    target.mEVouchersCenterProgressBarContainer = null;
    target.mListVoucherContainer = null;
    target.mLineEcvSection = null;
    target.mTvSortType = null;
    target.mSwipeRefreshLayout = null;
    target.mECVSection = null;
    target.mECVSectionIcon = null;
    target.mECVSectionTitle = null;
    target.mECVSectionExpiryDate = null;
    target.mScrollView=null;
    target.mSwitchRegionContainer = null;
    target.mSwitchRegionMessage = null;
    target.mSwitchRegionButton = null;
    target.mButtonViewDealText = null;

    // Each anonymous listener captures the fragment, so removing them stops the views from keeping
    // the fragment reachable.
    emptySwitchRegionView.setOnClickListener(null);
    emptySwitchRegionView = null;
    ecvSectionView.setOnClickListener(null);
    ecvSectionView = null;
    sortContainerView.setOnClickListener(null);
    sortContainerView = null;
    viewDealsView.setOnClickListener(null);
    viewDealsView = null;
  }
}
