/*
 * Looks up the view pager and tab strip of ContainerBalanceSummaryEmptyFragment by id in the
 * inflated view and clears them on unbind. findRequiredViewAsType throws when a view is missing or
 * has another type.
 */
package com.zalverio.app.capitastar.module.yourbalancesummary.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTabLayout;
import com.zalverio.app.capitastar.sharedmodule.views.wcviewpager.WrapContentViewPager;

public class ContainerBalanceSummaryEmptyFragment_ViewBinding implements Unbinder {
  private ContainerBalanceSummaryEmptyFragment target;

  public ContainerBalanceSummaryEmptyFragment_ViewBinding(
      ContainerBalanceSummaryEmptyFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", WrapContentViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", CustomTabLayout.class);
  }

  @Override
  public void unbind() {
    ContainerBalanceSummaryEmptyFragment target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
