/*
 * Attaches the bound views and the two button click handlers of ContainerBalanceSummaryFragment,
 * and undoes all of it in unbind. The constructor looks up each view by id in the inflated source
 * and assigns it to the matching target field. findRequiredView and findRequiredViewAsType throw
 * when an id is missing or the view has another type. The two button views are kept in their own
 * fields so unbind can remove their listeners after the target's fields are cleared.
 */
package com.zalverio.app.capitastar.module.yourbalancesummary.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTabLayout;
import com.zalverio.app.capitastar.sharedmodule.views.HeightWrappingViewPager;
import com.zalverio.app.capitastar.sharedmodule.views.ticker.TickerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ContainerBalanceSummaryFragment_ViewBinding implements Unbinder {
  private ContainerBalanceSummaryFragment target;

  /**
   * Held only so unbind can detach the click listener from this view.
   */
  private View viewBtnUseEcv;

  private View viewBtnBuyEcapitaVoucher;

  public ContainerBalanceSummaryFragment_ViewBinding(
      final ContainerBalanceSummaryFragment target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", HeightWrappingViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", CustomTabLayout.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mTvBalance'", TickerView.class);
    target.mTvEcv = Utils.findRequiredViewAsType(source, R.id.tv_ecv, "field 'mTvEcv'", TextView.class);
    target.mTvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'mTvStar'", TextView.class);
    target.mTvEcvConvert = Utils.findRequiredViewAsType(source, R.id.tv_ecv_convert, "field 'mTvEcvConvert'", TextView.class);
    target.mContainerCombine = Utils.findRequiredViewAsType(source, R.id.container_combine_star_balance, "field 'mContainerCombine'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    // The same view is stored in mBtnUseToPay and also given the click handler, so the description
    // names both the field and the method.
    view = Utils.findRequiredView(source, R.id.btn_use_ecv, "field 'mBtnUseToPay' and method 'onBtnUseClick'");
    target.mBtnUseToPay = Utils.castView(view, R.id.btn_use_ecv, "field 'mBtnUseToPay'", RelativeLayout.class);
    viewBtnUseEcv = view;
    // DebouncingOnClickListener collapses rapid repeated taps into a single call to onBtnUseClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // target is final so the anonymous listener can reach it.
        target.onBtnUseClick();
      }
    });
    // Same wiring as the Use to Pay button, but calling onBuyEcapiVoucherClick.
    view = Utils.findRequiredView(source, R.id.btn_buy_ecapita_voucher, "field 'mBtnBuyEcapitaVoucher' and method 'onBuyEcapiVoucherClick'");
    target.mBtnBuyEcapitaVoucher = Utils.castView(view, R.id.btn_buy_ecapita_voucher, "field 'mBtnBuyEcapitaVoucher'", RelativeLayout.class);
    viewBtnBuyEcapitaVoucher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBuyEcapiVoucherClick();
      }
    });
    target.mBtnBuyECVName = Utils.findRequiredViewAsType(source, R.id.text_btn_name_buy_ecapita_voucher, "field 'mBtnBuyECVName'", TextView.class);
    target.mBtnUseToPayName = Utils.findRequiredViewAsType(source, R.id.text_btn_name_use_to_pay, "field 'mBtnUseToPayName'", TextView.class);
    target.mEcvIcon = Utils.findRequiredViewAsType(source, R.id.ecv_used_ecv_icon, "field 'mEcvIcon'", ImageView.class);
    target.mStarIcon = Utils.findRequiredViewAsType(source, R.id.ecv_used_star_icon, "field 'mStarIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ContainerBalanceSummaryFragment target = this.target;
    // A second unbind finds target null and throws, since the fields below are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mTvBalance = null;
    target.mTvEcv = null;
    target.mTvStar = null;
    target.mTvEcvConvert = null;
    target.mContainerCombine = null;
    target.mSwipeRefreshLayout = null;
    target.mBtnUseToPay = null;
    target.mBtnBuyEcapitaVoucher = null;
    target.mBtnBuyECVName = null;
    target.mBtnUseToPayName = null;
    target.mEcvIcon = null;
    target.mStarIcon = null;

    // The listeners are removed so the button views no longer call into the fragment once it is
    // unbound.
    viewBtnUseEcv.setOnClickListener(null);
    viewBtnUseEcv = null;
    viewBtnBuyEcapitaVoucher.setOnClickListener(null);
    viewBtnBuyEcapitaVoucher = null;
  }
}
