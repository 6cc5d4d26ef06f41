/*
 * Attaches and detaches the divider view that every banner-list row holder shares. The constructor
 * looks up divider_container in the row view and stores it in the holder's mDivider, and unbind
 * clears that field again. Subclass bindings call this constructor first and this unbind last.
 */
package com.zalverio.app.capitastar.module.minigame.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class GameAdsBannerAdapter$BaseHolder_ViewBinding implements Unbinder {
  private GameAdsBannerAdapter.BaseHolder target;

  @UiThread
  public GameAdsBannerAdapter$BaseHolder_ViewBinding(GameAdsBannerAdapter.BaseHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException naming "field 'mDivider'" when the row layout lacks
    // divider_container or it is not a LinearLayout.
    target.mDivider = Utils.findRequiredViewAsType(source, R.id.divider_container, "field 'mDivider'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameAdsBannerAdapter.BaseHolder target = this.target;
    // A second unbind finds target already null and fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDivider = null;
  }
}
