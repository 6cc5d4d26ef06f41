/*
 * ButterKnife-style binding for the expiry details screen: the constructor resolves the toolbar,
 * list container, list and deals link from the root view and assigns them to the activity's
 * fields. unbind() nulls them and can run only once.
 */
package com.zalverio.app.capitastar.module.stardollarexpiry.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class StarDollarExpiryDetailsActivity_ViewBinding implements Unbinder {
  private StarDollarExpiryDetailsActivity target;

  public StarDollarExpiryDetailsActivity_ViewBinding(StarDollarExpiryDetailsActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or holds a view of another type, so onCreate
    // can use these fields without null checks.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.mListContainer = Utils.findRequiredViewAsType(source, R.id.star_expiry_details_list_container, "field 'mListContainer'", LinearLayout.class);
    target.mStarExpiryList = Utils.findRequiredViewAsType(source, R.id.star_expiry_details_item_list, "field 'mStarExpiryList'", RecyclerView.class);
    target.mButtonSeeDeals = Utils.findRequiredViewAsType(source, R.id.star_expiry_details_butotn_see_deals, "field 'mButtonSeeDeals'", TextView.class);
  }

  @Override
  public void unbind() {
    StarDollarExpiryDetailsActivity target = this.target;
    // A repeated unbind() call is rejected here instead of silently clearing a binding that is
    // already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mListContainer = null;
    target.mStarExpiryList = null;
    target.mButtonSeeDeals = null;
  }
}
