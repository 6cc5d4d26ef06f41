/*
 * Binds the game board view of a play board row to the holder after the base has bound the
 * divider, and clears it on unbind before the base clears the divider.
 */
package com.zalverio.app.capitastar.module.campaigndetail.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.campaign.GameBoardView;

public class CampaignDetailAdapter$PlayBoardHolder_ViewBinding extends
    CampaignDetailAdapter$BaseHolder_ViewBinding {

  private CampaignDetailAdapter.PlayBoardHolder target;

  @UiThread
  public CampaignDetailAdapter$PlayBoardHolder_ViewBinding(CampaignDetailAdapter.PlayBoardHolder target, View source) {
    super(target, source);

    this.target = target;

    // The board container id must hold a GameBoardView; any other view type makes the lookup fail.
    target.mGameBoard = Utils.findRequiredViewAsType(source, R.id.game_board_container,
        "field 'mGameBoard'", GameBoardView.class);
  }

  @Override
  public void unbind() {
    CampaignDetailAdapter.PlayBoardHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mGameBoard = null;

    super.unbind();
  }
}
