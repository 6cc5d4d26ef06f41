/*
 * Fetches the title text and the top shadow of a header row into ActivityHeaderHolder after the
 * base class has tried the optional divider, and clears both fields again on unbind.
 */
package com.zalverio.app.capitastar.module.history.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class ActivityAdapter$ActivityHeaderHolder_ViewBinding extends ActivityAdapter$BaseItemHolder_ViewBinding {
  private ActivityAdapter.ActivityHeaderHolder target;

  public ActivityAdapter$ActivityHeaderHolder_ViewBinding(ActivityAdapter.ActivityHeaderHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.mHeaderTitle = Utils.findRequiredViewAsType(source, R.id.item_history_header_title, "field 'mHeaderTitle'", TextView.class);
    // The shadow is taken as a plain View, so any view class at this id passes; bindHeader only
    // toggles its visibility.
    target.topShadow = Utils.findRequiredView(source, R.id.top_shadow, "field 'topShadow'");
  }

  @Override
  public void unbind() {
    ActivityAdapter.ActivityHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderTitle = null;
    target.topShadow = null;

    super.unbind();
  }
}
