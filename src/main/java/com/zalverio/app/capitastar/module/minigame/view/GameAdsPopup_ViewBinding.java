/*
 * Connects GameAdsPopup to its inflated layout. The constructor looks up four views by id and
 * writes them into the popup's fields; Utils fails if a view is missing or has another type.
 * Clicks on the claim container are routed to onClaimRewardClick through a debouncing listener.
 * unbind clears the fields and that listener and can succeed only once.
 */
package com.zalverio.app.capitastar.module.minigame.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;

public class GameAdsPopup_ViewBinding implements Unbinder {
  private GameAdsPopup target;

  /**
   * Kept so unbind can detach the click listener from the same view that received it.
   */
  private View viewClaimReward;

  public GameAdsPopup_ViewBinding(final GameAdsPopup target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.popup_ads_claim_reward_button_container, "field 'mBtnClaimReward' and method 'onClaimRewardClick'");
    target.mBtnClaimReward = Utils.castView(view, R.id.popup_ads_claim_reward_button_container, "field 'mBtnClaimReward'", LinearLayout.class);
    viewClaimReward = view;
    // The debouncing listener suppresses a second tap arriving right after the first, so one quick
    // double tap does not claim twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClaimRewardClick();
      }
    });
    target.mTvClaimRewardButton = Utils.findRequiredViewAsType(source, R.id.popup_ads_game_claim_reward_btn, "field 'mTvClaimRewardButton'", CustomTextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.popup_ads_game_recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GameAdsPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind fails the check above instead of touching fields again.
    this.target = null;

    target.mToolbar = null;
    target.mBtnClaimReward = null;
    target.mTvClaimRewardButton = null;
    target.mRecycler = null;

    // Detaching the listener keeps a view that outlives the popup from calling onClaimRewardClick.
    viewClaimReward.setOnClickListener(null);
    viewClaimReward = null;
  }
}
