/*
 * Looks up the page's image, title and description views by id and writes them into
 * GameInfoPageFragment's fields, failing if any is missing or has another type. unbind sets them
 * back to null, and it throws IllegalStateException when called a second time.
 */
package com.zalverio.app.capitastar.module.minigame.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class GameInfoPageFragment_ViewBinding implements Unbinder {
  private GameInfoPageFragment target;

  public GameInfoPageFragment_ViewBinding(GameInfoPageFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a layout lacking one of these ids fails at bind time rather than
    // later in bindPageContent.
    target.mPageImage = Utils.findRequiredViewAsType(source, R.id.game_info_page_image, "field 'mPageImage'", ImageView.class);
    target.mPageTitle = Utils.findRequiredViewAsType(source, R.id.game_info_page_title, "field 'mPageTitle'", TextView.class);
    target.mPageDesc = Utils.findRequiredViewAsType(source, R.id.game_info_page_description, "field 'mPageDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    GameInfoPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind fails the null check above.
    this.target = null;

    target.mPageImage = null;
    target.mPageTitle = null;
    target.mPageDesc = null;
  }
}
