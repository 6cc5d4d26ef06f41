/*
 * Binds DBSRewardsActivity's annotated fields to views found under the given root, and wires the
 * Next button and both wallet items to the activity's click handlers. The constructor fills every
 * bound field. unbind clears them, removes the listeners, and may run only once.
 */
package com.zalverio.app.capitastar.module.dbsconversion.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class DBSRewardsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null here marks the binding as already released.
   */
  private DBSRewardsActivity target;

  /**
   * Kept so unbind can detach the click listeners set in the constructor.
   */
  private View actionNextView;
  private View dbsItemView;
  private View posbItemView;


  public DBSRewardsActivity_ViewBinding(DBSRewardsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of the wrong type; the text names
    // the field for that error.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.tvDbsTitle = Utils.findRequiredViewAsType(source, R.id.tv_dbs_wallet_title, "field 'tvDbsTitle'", CustomTextView.class);
    target.tvPosbTitle = Utils.findRequiredViewAsType(source, R.id.tv_posb_wallet_title, "field 'tvPosbTitle'", CustomTextView.class);
    target.tvDbsBalance = Utils.findRequiredViewAsType(source, R.id.tv_dbs_point_balance, "field 'tvDbsBalance'", CustomTextView.class);
    target.tvPosbBalance = Utils.findRequiredViewAsType(source, R.id.tv_posb_daily_balance, "field 'tvPosbBalance'", CustomTextView.class);
    target.tvDbsConvertRate = Utils.findRequiredViewAsType(source, R.id.tv_dbs_convert_rate, "field 'tvDbsConvertRate'", CustomTextView.class);
    target.tvDbsConvertEcvRate = Utils.findRequiredViewAsType(source, R.id.tv_dbs_ecv_convert_rate, "field 'tvDbsConvertEcvRate'", CustomTextView.class);
    target.tvPosbConvertRate = Utils.findRequiredViewAsType(source, R.id.tv_posb_convert_rate, "field 'tvPosbConvertRate'", CustomTextView.class);
    target.tvPosbConvertEcvRate = Utils.findRequiredViewAsType(source, R.id.tv_posb_ecv_convert_rate, "field 'tvPosbConvertEcvRate'", CustomTextView.class);
    View view;
    // The same view backs both the btnActionNext field and the moveToConversionDetail click
    // handler.
    view = Utils.findRequiredView(source, R.id.btn_action_next, "field 'btnActionNext' and method 'moveToConversionDetail'");
    target.btnActionNext = Utils.castView(view, R.id.btn_action_next, "field 'btnActionNext'", RelativeLayout.class);
    actionNextView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start the
    // conversion screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToConversionDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.container_dbs_item, "field 'btnDbsItem' and method 'onDBSSelected'");
    target.btnDbsItem = Utils.castView(view, R.id.container_dbs_item, "field 'btnDbsItem'", LinearLayout.class);
    dbsItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDBSSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.container_posb_item, "field 'btnPosbItem' and method 'onPOSBSelected'");
    target.btnPosbItem = Utils.castView(view, R.id.container_posb_item, "field 'btnPosbItem'", LinearLayout.class);
    posbItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPOSBSelected();
      }
    });
    // The loading container is bound last, but it is still bound before the constructor returns.
    target.mContainerLoadingPage = Utils.findRequiredViewAsType(source, R.id.container_loading, "field 'mContainerLoadingPage'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DBSRewardsActivity target = this.target;
    // A second unbind throws instead of silently nulling fields again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Cleared first, so any later unbind hits the check above.
    this.target = null;

    target.mToolbarView = null;
    target.tvDbsTitle = null;
    target.tvPosbTitle = null;
    target.tvDbsBalance = null;
    target.tvPosbBalance = null;
    target.tvDbsConvertRate = null;
    target.tvDbsConvertEcvRate = null;
    target.tvPosbConvertRate = null;
    target.tvPosbConvertEcvRate = null;
    target.btnActionNext = null;
    target.btnDbsItem = null;
    target.btnPosbItem = null;
    target.mContainerLoadingPage = null;

    // Listeners are removed so the views no longer call into the activity after release.
    actionNextView.setOnClickListener(null);
    actionNextView = null;
    dbsItemView.setOnClickListener(null);
    dbsItemView = null;
    posbItemView.setOnClickListener(null);
    posbItemView = null;
  }
}
