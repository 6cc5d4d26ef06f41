/*
 * Binds the description TextView of a text-section row on top of the divider binding, and clears
 * both on unbind: its own field first, then the divider through super.unbind.
 */
package com.zalverio.app.capitastar.module.minigame.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class GameAdsBannerAdapter$DescriptionHolder_ViewBinding extends GameAdsBannerAdapter$BaseHolder_ViewBinding {
  private GameAdsBannerAdapter.DescriptionHolder target;

  @UiThread
  public GameAdsBannerAdapter$DescriptionHolder_ViewBinding(GameAdsBannerAdapter.DescriptionHolder target,
      View source) {
    // The base constructor binds mDivider before this class binds mDescription.
    super(target, source);

    this.target = target;

    target.mDescription = Utils.findRequiredViewAsType(source, R.id.ads_game_description, "field 'mDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    GameAdsBannerAdapter.DescriptionHolder target = this.target;
    // Because this class clears its own target, a repeated unbind throws here before the base
    // class is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDescription = null;

    super.unbind();
  }
}
