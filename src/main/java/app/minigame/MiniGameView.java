/*
 * Declares the callbacks a mini-game screen implements so other code can drive it: showing a
 * reward, opening a game or its info pages, showing pop-up ads, toggling loading, and showing
 * failure, suspension, campaign and stock states.
 */
package app.minigame;

import com.zalverio.app.capitastar.module.minigame.model.GameRewardResponseModel;

import java.util.ArrayList;
import java.util.List;

public interface MiniGameView {
    void showReward(GameRewardResponseModel rewardResultModel);
    void openGame(String link, String gameId, boolean autoClaim);
    void openGameInfo(ArrayList infoPages);
    void showPopupAds(List ads, String claimId);
    void claimWhenOnline(String claimId);
    void showNoNetworkError();
    void showSuspendedDialog();
    void showLoading();
    void hideLoading();
    void showGenericFailure();
    void showFailureAndReopenGame();
    void showCampaignInactive();
    void showNotTargetUser();
    void showOutOfStock();
}
