/*
 * Binds the three views that ECVProcessingResultActivity needs: the final screen view, the loading
 * container and the scroll view. Each is looked up by id, and the constructor fails if one is
 * missing or has the wrong type. No click handlers are attached. unbind() nulls the fields and
 * throws if it is called a second time.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.FinalScreenView;

public class ECVProcessingResultActivity_ViewBinding implements Unbinder {
  private ECVProcessingResultActivity target;

  public ECVProcessingResultActivity_ViewBinding(ECVProcessingResultActivity target, View source) {
    this.target = target;

    target.mFinalScreenView = Utils.findRequiredViewAsType(source,
        R.id.final_screen_view, "field 'mFinalScreenView'", FinalScreenView.class);
    target.mContainerLoading = Utils.findRequiredViewAsType(source,
        R.id.container_loading_home, "field 'mContainerLoading'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source,
        R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    ECVProcessingResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFinalScreenView = null;
    target.mContainerLoading = null;
    target.scrollView = null;
  }
}
