/*
 * Binds GameRewardSuccessPopupDialog to its layout. The popup view and the loading container go
 * into the dialog's fields. The close button has no field and forwards debounced clicks to onClose
 * with the tapped view. unbind clears both fields and the listener and refuses to run a second
 * time.
 */
package com.zalverio.app.capitastar.module.minigame.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class GameRewardSuccessPopupDialog_ViewBinding implements Unbinder {
  private GameRewardSuccessPopupDialog target;

  /**
   * The only reference to the close button, kept so unbind can remove its listener.
   */
  private View viewClose;

  public GameRewardSuccessPopupDialog_ViewBinding(final GameRewardSuccessPopupDialog target,
      View source) {
    this.target = target;

    View view;
    target.mGameRewardSuccessPopupView = Utils.findRequiredViewAsType(source, R.id.game_reward_popup_view, "field 'mGameRewardSuccessPopupView'", GameRewardSuccessPopupView.class);
    target.mContainerLoading = Utils.findRequiredViewAsType(source, R.id.container_progress_bar, "field 'mContainerLoading'", LinearLayout.class);
    // Required even though no field stores it; a layout without this id fails at construction.
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClose'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped view on, since onClose takes a View argument.
        target.onClose(v);
      }
    });
  }

  @Override
  public void unbind() {
    GameRewardSuccessPopupDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so a later unbind throws instead of clearing twice.
    this.target = null;

    target.mGameRewardSuccessPopupView = null;
    target.mContainerLoading = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
