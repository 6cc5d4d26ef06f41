/*
 * Actions the mini-game screen asks for: info pages, game launch data, reward claims and popup
 * ads.
 */
package com.zalverio.app.capitastar.module.minigame.presenter;

import app.ui.base.ViewCallback;

public interface MiniGamePresenter extends ViewCallback {
    void loadInfoPages();

    void loadGameInfo(String selectedPage);

    void claimReward(String selectedId);

    void loadPopupAds(String gameId);
}
