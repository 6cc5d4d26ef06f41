/*
 * Connects the outlet activity's seven view fields to views in a given root view: the toolbar, the
 * outlet list, the brand logo, the brand name, the description container, the description text and
 * the expand button. The constructor looks up each view by id and casts it to its field's type,
 * failing when a view is missing or has the wrong type. The order of the lookups makes no
 * difference, because each one sets a separate field. unbind clears every field and the stored
 * target.
 */
package com.zalverio.app.capitastar.module.tellenia.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class ParticipatingOutletActivity_ViewBinding implements Unbinder {
  private ParticipatingOutletActivity target;

  public ParticipatingOutletActivity_ViewBinding(ParticipatingOutletActivity target, View source) {
    this.target = target;

    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.labelBrandName = Utils.findRequiredViewAsType(source, R.id.labelBrandName, "field 'labelBrandName'", TextView.class);
    target.containerDescription = Utils.findRequiredViewAsType(source, R.id.container_brand_description, "field 'containerDescription'", LinearLayout.class);
    target.brandDescription = Utils.findRequiredViewAsType(source, R.id.BrandDescription, "field 'brandDescription'", CustomTextView.class);
    target.viewButton = Utils.findRequiredViewAsType(source, R.id.tv_view_more_less_btn, "field 'viewButton'", TextView.class);
    target.brandImage = Utils.findRequiredViewAsType(source, R.id.brandImage, "field 'brandImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ParticipatingOutletActivity target = this.target;
    // Clearing the target before clearing the fields makes a repeated unbind throw rather than run
    // again silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.recyclerView = null;
    target.labelBrandName = null;
    target.containerDescription = null;
    target.brandDescription = null;
    target.viewButton = null;
    target.brandImage = null;
  }
}
