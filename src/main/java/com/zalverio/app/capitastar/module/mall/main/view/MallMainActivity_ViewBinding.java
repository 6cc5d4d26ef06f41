/*
 * Connects MallMainActivity's chatbot bar, toolbar, tab layout and view pager to views found by id
 * in the given root, and nulls all four again on unbind. Every one of the four is required, so a
 * layout that lacks any of them fails at bind time instead of later in setupViewPager.
 */
package com.zalverio.app.capitastar.module.mall.main.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomGradientTabLayout;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomViewPager;

public class MallMainActivity_ViewBinding implements Unbinder {

  private MallMainActivity target;

  public MallMainActivity_ViewBinding(MallMainActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the quoted field if the id is missing or holds another
    // view type.
    target.mChatbotButton = Utils
        .findRequiredViewAsType(source, R.id.mall_main_bottom, "field 'mChatbotButton'",
            LinearLayout.class);
    target.mToolbarView = Utils
        .findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'",
            CustomToolbarView.class);
    target.mTabLayout = Utils
        .findRequiredViewAsType(source, R.id.toolbar_tablayout, "field 'mTabLayout'",
            CustomGradientTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'",
        CustomViewPager.class);
  }

  @Override
  public void unbind() {
    MallMainActivity target = this.target;
    // A second unbind throws, and target is nulled first so the binding stops referencing the
    // activity.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mChatbotButton = null;
    target.mToolbarView = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
