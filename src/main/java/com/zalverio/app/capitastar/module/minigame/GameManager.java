/*
 * Connects the mini-game web view to the rest of the app as one shared GameManager instance. The
 * constructor registers action, error and event callbacks on the CSGameWebkit singleton and
 * attaches itself as the view of a MiniGamePresenterImpl. A typical run goes like this: start
 * stores the context and asks the presenter for game info, the presenter calls back openGame, and
 * the game opens with a request code added. Later web-view actions route through the presenter
 * into the reward, ads, info and error dialogs below. Two fields are shared by every later
 * callback: context, set by the last start, and autoClaim, set by the last openGame.
 */
package com.zalverio.app.capitastar.module.minigame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.capitamallsasia.capitastar.R;
import com.example.csgamewebkit.utils.CSGameWebkit;
import com.example.csgamewebkit.utils.GameCommand;
import com.example.csgamewebkit.views.GameWebkitBrowser;
import com.zalverio.app.capitastar.CapitaApplication;
import com.zalverio.app.capitastar.base.model.CTABaseModel;
import com.zalverio.app.capitastar.managers.DeepLinkHandler;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.maintenance.view.MaintenanceNoticeActivity;
import com.zalverio.app.capitastar.module.minigame.model.GameRewardItem;
import com.zalverio.app.capitastar.module.minigame.model.GameRewardResponseModel;
import com.zalverio.app.capitastar.module.minigame.presenter.MiniGamePresenter;
import com.zalverio.app.capitastar.module.minigame.presenter.MiniGamePresenterImpl;
import com.zalverio.app.capitastar.module.minigame.view.GameAdsPopup;
import com.zalverio.app.capitastar.module.minigame.view.GameInfoActivity;
import com.zalverio.app.capitastar.module.minigame.view.GameRewardSuccessPopupDialog;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogOneButtonFragmentV2;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import app.analytics.AnalyticsTracker;
import app.deeplink.DeepLinkParams;
import app.logging.AppLogger;
import app.minigame.MiniGameView;
import app.network.errors.NetworkErrorUtils;
import util.common.AppSession;
import hashing.HashUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import rx.Subscription;

/**
 * Implements the presenter's MiniGameView callbacks and also handles CSGameWebkit callbacks.
 * Dialogs are shown on the activity returned by resolveHostActivity, which can change between
 * calls, while the web-view calls use the stored context.
 */
public class GameManager implements MiniGameView  {

    /**
     * Set from outside through setCountryCode. buildOneTimeCode reads it through getInstance, so
     * it must be set before a game opens or the code carries a null "cC" value.
     */
    private String countryCode;
    /**
     * Holds the context from the most recent start call. openGame, reloadGame, the loading
     * dialogs, the suspend dialog and the earn-more popup use it directly, and resolveHostActivity
     * falls back to it.
     */
    private Context context;
    /**
     * Records whether the last openGame asked for auto-claim. claimReward reads it to choose
     * between showing the ads popup first and claiming right away.
     */
    private boolean autoClaim;

    /**
     * Holds the last DeepLinkHandler so that showEarnMorePopup can unsubscribe it before it builds
     * a new one.
     */
    private DeepLinkHandler earnMoreDialog;
    MiniGamePresenter presenter;

    /**
     * The instance is created lazily on the first getInstance call. The constructor registers the
     * webkit callbacks, so that first call is also what hooks this class into CSGameWebkit.
     */
    private static GameManager instance;
    public static GameManager getInstance() {
        if (instance == null) {
            instance = new GameManager();
        }
        return instance;
    }

    /**
     * Holds the subscription from the last UrlUtils.handleDeepLink call. loadGameData cancels it
     * before it starts a new load.
     */
    private Subscription loadSubscription;

    /**
     * Wires the presenter in both directions and replaces any callbacks already set on the
     * CSGameWebkit singleton. Because the constructor runs once, these handlers stay in place for
     * the life of the process.
     */
    private GameManager() {
        presenter = new MiniGamePresenterImpl();
        presenter.attachView(this);
        CSGameWebkit.getInstance().setActionCallback(new CSGameWebkit.ActionCallback() {
            @Override
            public void onAction(Map data) {
                // The "code" entry is turned into text with String.valueOf and compared with each
                // GameCommand value, ignoring case. A code that matches none of the three commands
                // is ignored.
                String code = String.valueOf(data.get("code"));
                if (GameCommand.SHOW_DETAIL_INFO.getValue().equalsIgnoreCase(code)) {
                    requestGameInfo();
                } else if (GameCommand.GRAB_REWARD.getValue().equalsIgnoreCase(code)) {
                    // A grab-reward action only leads to a claim when its "data" map exists and
                    // holds a "claimID" key. Otherwise nothing happens.
                    Map dataPayload = (Map) data.get("data");
                    if (dataPayload != null && dataPayload.containsKey("claimID")) {
                        claimReward((String) dataPayload.get("claimID"));
                    }
                } else if (GameCommand.EARN_MORE_LIVE.getValue().equalsIgnoreCase(code)) {
                    try {
                        // The game is finished first, and the earn-more popup is built 200 ms
                        // later on a Handler. Any exception thrown while these are set up is
                        // logged and dropped.
                        CSGameWebkit.getInstance().finishGame(context);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Gson turns the raw payload map into a JSON tree and then maps
                                // that tree onto CTABaseModel fields by name. Keys with no
                                // matching field are left out.
                                Map dataPayload = (Map) data.get("data");
                                Gson gson = new Gson();
                                JsonElement jsonElement = gson.toJsonTree(dataPayload);
                                CTABaseModel ctaBaseModel = gson.fromJson(jsonElement, CTABaseModel.class);
                                showEarnMorePopup(ctaBaseModel);
                            }
                        }, 200);

                    }
                    catch (Exception e) {
                        AppLogger.error(e.toString());
                    }
                }
            }
        });

        CSGameWebkit.getInstance().setErrorCallback(new CSGameWebkit.ErrorCallback() {
            @Override
            public void onError(Map data) {
                // Error codes are logged and then routed. An inactive campaign gets its own
                // dialog, maintenance opens the notice screen, and every other code falls through
                // to the generic backend-fail dialog.
                String code = String.valueOf(data.get("code"));
                AppLogger.error(code);
                if (GameCommand.GAME_UNACTIVE_ERROR.getValue().equalsIgnoreCase(code)) {
                    showCampaignInactive();
                } else if (GameCommand.GAME_MAINTENANCE_ERROR.getValue().equalsIgnoreCase(code)){
                    // If the payload can't be serialised, the failure is logged and the
                    // maintenance notice still opens, with an empty body.
                    String resource = "";
                    try {
                        Map dataPayload = (Map) data.get("data");
                        Gson gson = new Gson();
                        Type type = new TypeToken<Map>(){}.getType();
                        resource = gson.toJson(dataPayload, type);
                    } catch (Exception ex) {
                        AppLogger.error(ex.toString());
                    }
                    showMaintenanceNotice(resource);
                } else  {
                    showBackendFailDialog();
                }
            }
        });

        CSGameWebkit.getInstance().setEventCallback(new CSGameWebkit.EventCallback() {
            @Override
            public void onEvent(Map data) {
                // Each event code is logged. Only the PLAYING event sends a screen-view to
                // analytics, using the stored context.
                String code = String.valueOf(data.get("code"));
                AppLogger.error(code);
                if (GameCommand.PLAYING.getValue().equalsIgnoreCase(code)) {
                    AnalyticsTracker.trackScreenView(context, "MinigameMainScreen", "Minigame Main");
                }
            }
        });
    }

    /**
     * Has to run before any game opens, because openGame and most of the callbacks depend on the
     * context stored here.
     */
    public void start(Context context, String gameId) {
        this.context = context;
        presenter.loadGameInfo(gameId);
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
    public String getCountryCode() {
        return countryCode;
    }

    public void showRewardPopups(List<GameRewardItem> data) {
        if (data == null || data.isEmpty()) {
            showFailureAndReopenGame();
            return;
        }
        GameRewardItem item = data.get(0);
        // The head item is removed from the caller's list, so each popup shows one reward and the
        // shortened list is passed on when it is dismissed. With three items, three popups appear
        // one after another, and dismissing the last one reloads the game. A null or empty list on
        // entry goes straight to showFailureAndReopenGame instead.
        data.remove(0);
        // The popup reads its reward from the "key_reward_game_data" argument. One item is passed
        // for each dialog.
        GameRewardSuccessPopupDialog dialog = new GameRewardSuccessPopupDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_reward_game_data", item);
        dialog.setArguments(bundle);
        dialog.setListener(new GameRewardSuccessPopupDialog.RewardPopupListener() {
            @Override
            public void onShown(View view) {
                // The reward sound is played 200 ms after the popup reports that it is shown. The
                // host activity is looked up again at that moment, so the sound is skipped if none
                // is available.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (resolveHostActivity() != null)
                            CSGameWebkit.getInstance().playRewardOpenSound(resolveHostActivity());
                    }
                }, 200);
            }
            @Override
            public void onDismiss() {
                // Dismissing a popup plays a click sound and then either shows the next reward
                // from the same, already shortened list or reloads the game once the list is used
                // up.
                if (resolveHostActivity() != null)
                    CSGameWebkit.getInstance().playButtonClickSound(resolveHostActivity());
                if (data != null && !data.isEmpty()) {
                    showRewardPopups(data);
                } else {
                    openGameWebkit();
                }
            }

            @Override
            public void onAction(CTABaseModel ctaModel) {

            }
        });
        // If there is no host activity, the dialog is never shown and the chain stops. The head
        // item has already been removed from the list at this point.
        FragmentActivity host = resolveHostActivity();
        if (host == null)
            return;
        CommonDialogs.showDialogFragmentWithTransit(host.getSupportFragmentManager(), dialog, "GameRewardNotificationPopupTag");
    }

    /**
     * Shows a one-button error dialog, using the host activity's string resources for the title,
     * message and button label.
     */
    public void showBackendFailDialog() {
        if (resolveHostActivity() != null) {
            CommonDialogs.showGenericErrorDialog(resolveHostActivity(),
                    resolveHostActivity().getResources().getString(R.string.generic_dialog_backend_fail_title),
                    resolveHostActivity().getResources().getString(R.string.description_popup_crash_game),
                    resolveHostActivity().getResources().getString(R.string.action_ok));
        }
    }

    /**
     * Prefers the activity that AppSession reports as current and falls back to the stored
     * context. If the value picked is not a FragmentActivity, the ClassCastException is logged and
     * null is returned, so callers check for null before they show anything.
     */
    private FragmentActivity resolveHostActivity() {
        try {
            Activity activity = AppSession.getInstance().getCurrentActivity();
            if (activity == null)
                return (FragmentActivity) context;
            return (FragmentActivity) activity;
        } catch (Exception e) {
            AppLogger.errorWithException("error", e);
        }
        return null;
    }
    /**
     * Only one link load runs at a time. Any earlier subscription is cancelled before
     * UrlUtils.handleDeepLink starts the next one for the ads popup link.
     */
    private void loadGameData(final String link, final boolean externalUrl) {
        if (loadSubscription != null)
            loadSubscription.unsubscribe();

        FragmentActivity activity = resolveHostActivity();
        loadSubscription = UrlUtils.handleDeepLink(activity, link, externalUrl, new UrlUtils.LinkDataCallback() {
            @Override
            public void onShowLoading() {

            }

            @Override
            public void onHideLoading() {

            }

            @Override
            public void onResponse(DeepLinkParams deepLinkParams) {

            }

            @Override
            public void onOpenInBrowser() {

            }
        });
    }
    /**
     * Reloads the current game in the web view with the stored context. Reward, no-network and
     * failure dialogs use it to return the player to the game.
     */
    private void openGameWebkit() {
        CSGameWebkit.getInstance().reloadGame(context);
    }

    /**
     * Looks up the fragment tagged "generic_loading_dialog" in the stored context's fragment
     * manager and dismisses its dialog only while it is showing. Any cast or lookup failure is
     * logged.
     */
    @Override
    public void hideLoading() {
        try {
            FragmentManager fm = ((FragmentActivity)context).getSupportFragmentManager();
            Fragment prev = fm.findFragmentByTag("generic_loading_dialog");
            if (prev != null && prev instanceof androidx.fragment.app.DialogFragment) {
                androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) prev;
                if (dialog.getDialog() != null) {
                    Dialog realDialog = dialog.getDialog();
                    if (realDialog != null && realDialog.isShowing())
                        realDialog.dismiss();
                }
            }
        } catch (Exception e) {
            AppLogger.errorWithException("error", e);
        }
    }

    /**
     * Shows the loading dialog on the stored context rather than on the resolved host. If the
     * context is not a FragmentActivity, the cast failure is logged and no loader appears.
     */
    @Override
    public void showLoading() {
        try {
            FragmentActivity host = (FragmentActivity) context;
            CommonDialogs.showLoadingDialog(host);
        } catch (Exception e) {
            AppLogger.errorWithException("error", e);
        }

    }

    /**
     * The presenter delivers the info pages here after requestGameInfo. A null list is only logged
     * by showGameInfo.
     */
    @Override
    public void openGameInfo(ArrayList data) {
        showGameInfo(data);
    }

    @Override
    public void showSuspendedDialog() {
        // Uses the stored context as the dialog host, with no fallback to the current activity.
        FragmentActivity host = (FragmentActivity) context;
        CommonDialogs.showSuspendDialog(host);
    }

    /**
     * Started by the SHOW_DETAIL_INFO action. The result comes back through openGameInfo.
     */
    private void requestGameInfo() {
        presenter.loadInfoPages();
    }

    /**
     * The link gets its request code before the web view opens it. The autoClaim flag kept here
     * decides how later GRAB_REWARD actions are claimed.
     */
    @Override
    public void openGame(String link, String gameId, boolean autoClaim) {
        link = appendRequestCode(link, gameId);
        CSGameWebkit.getInstance().openGame(context, link);
        this.autoClaim = autoClaim;
    }

    // Builds an encoded one-time request code for the logged-in member and game.
    private static String buildOneTimeCode(String gameId) {
        // The code is only built when a user is logged in and app configs are stored under "App
        // Configs Model". In every other case the fixed default string is returned.
        AppConfiguration appConfigModel = SharePreferenceUtils.getAppConfigs(CapitaApplication.getInstance(), "App Configs Model");
        if (!UserManager.getInstance().isLoggedIn() || appConfigModel == null) {
            return "one-time-code-default";
        }
        try {
            // The JSON carries the member number, country code, game id, a random UUID and the
            // current time in milliseconds, plus the config's timestamp difference. The UUID makes
            // each code different even for the same member and game.
            long timestamp = System.currentTimeMillis();
            String memberNo = UserManager.getInstance().getCredentials().memberNo;
            String countryCode = GameManager.getInstance().getCountryCode();
            JsonObject mObject = new JsonObject();
            mObject.addProperty("mN", memberNo);
            mObject.addProperty("cC", countryCode);
            mObject.addProperty("gI", gameId);
            mObject.addProperty("rId", UUID.randomUUID().toString());
            mObject.addProperty("rTs", timestamp);
            mObject.addProperty("dTs", appConfigModel.getDifferentTimestamp());
            // The JSON text is passed through HashUtils.hash, any newlines are stripped from the
            // result, and it is URI-encoded so that it can sit in a query string. Any exception
            // falls back to the default code.
            String encrypto = HashUtils.hash(mObject.toString());
            encrypto = encrypto.replaceAll("\n", "");
            return Uri.encode(encrypto);
        } catch (Exception e) {
            AppLogger.errorWithException("error", e);
        }
        return "one-time-code-default";
    }
    /**
     * Adds "?requestCode=" and the code to a non-empty link. A null or empty link is returned
     * unchanged, with no code built. For example, "game/index" becomes "game/index?requestCode="
     * followed by the encoded code.
     */
    public static String appendRequestCode(String link, String gameId) {
        if (!TextUtils.isEmpty(link)) {
            String oneTimeCode = buildOneTimeCode(gameId);
            String mLink = "?requestCode=" + oneTimeCode;
            mLink = link + mLink;
            return mLink;
        }
        return link;
    }

    /**
     * Opens the maintenance screen with the payload JSON as its "body" extra. The flags bring an
     * existing instance of that screen to the top instead of stacking a new one, and skip the
     * transition animation.
     */
    private void showMaintenanceNotice(String body) {
        if (resolveHostActivity() != null) {
            Intent intent = new Intent(resolveHostActivity(), MaintenanceNoticeActivity.class);
            intent.putExtra("body", body);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NO_ANIMATION);
            resolveHostActivity().startActivity(intent);
        }
    }
    /**
     * When offline, the claim is dropped and only the no-network dialog is shown.
     */
    private void claimReward(String claimId) {
        if (!NetworkErrorUtils.isNetworkAvailable()) {
            CommonDialogs.showNoNetworkDialog(resolveHostActivity());
            return;
        }
        // autoClaim is the value from the last openGame call. When it is true, the ads popup is
        // loaded first and the claim happens from there; otherwise the claim is sent directly.
        if (autoClaim) {
            presenter.loadPopupAds(claimId);
        } else {
            presenter.claimReward(claimId);
        }
    }

    /**
     * Starts GameInfoActivity with the info pages under "MINI_GAME_INFO_DATA". It does nothing
     * when there is no host activity.
     */
    private void showGameInfo(ArrayList data) {
        if (resolveHostActivity() == null) {
            return;
        }
        if (data != null) {
            Intent intent = new Intent(resolveHostActivity(), GameInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("MINI_GAME_INFO_DATA", data);
            intent.putExtras(bundle);
            resolveHostActivity().startActivity(intent);
        }  else {
            AppLogger.debug("Fail to get info data");
        }
    }

    /**
     * Cancels the previous handler's subscriptions and then lets a new DeepLinkHandler act on the
     * CTA. This only happens when the stored context is a FragmentActivity; otherwise the CTA is
     * dropped.
     */
    public void showEarnMorePopup(CTABaseModel model) {

        if (earnMoreDialog != null)
            earnMoreDialog.unsubscribeAll();

        if (context != null && context instanceof FragmentActivity) {
            earnMoreDialog = new DeepLinkHandler((FragmentActivity) context);
            earnMoreDialog.handleAction(model, new DeepLinkHandler.DeepLinkStringCallback() {
                @Override
                public void onProceed() {

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onTarget(String message) {

                }

            });
        }
    }

    @Override
    public void showGenericFailure() {
        // Shows the generic failure dialog on the host, if there is one. Its button leaves the
        // game as it is instead of reloading it.
        if (resolveHostActivity() == null)
            return;
        CommonDialogs.showGenericFailDialogWithListener(resolveHostActivity(), new CommonDialogOneButtonFragmentV2.OneButtonClickListener() {
            @Override
            public void onClick() {

            }
        });
    }

    /**
     * Expects data to be an ArrayList of Parcelable items, since it is cast to one for the bundle.
     * The popup receives the ads under "key_game_popup_ads_data" and the claim id under
     * "claim_id".
     */
    @Override
    public void showPopupAds(List data, String claimId) {
        if (data == null || resolveHostActivity() == null) {
            return;
        }

        GameAdsPopup mGameAdsPopup = new GameAdsPopup();
        mGameAdsPopup.setListener(new GameAdsPopup.GameAdsPopupListener() {
            @Override
            public void onViewReady(View view) {

            }

            // Plays a click sound and checks the network before claiming. When offline, the OK
            // button of the no-network dialog reloads the game instead of retrying the claim.
            @Override
            public void onClaimRequested(String claimId) {
                if (resolveHostActivity() != null) {
                    CSGameWebkit.getInstance().playButtonClickSound(resolveHostActivity());
                    if (!NetworkErrorUtils.isNetworkAvailable()) {
                        CommonDialogs.showNoNetworkDialogForContext(resolveHostActivity(), new CommonDialogOneButtonFragmentV2.OneButtonClickListener() {
                            @Override
                            public void onClick() {
                                openGameWebkit();
                            }
                        });
                    } else {
                        presenter.claimReward(claimId);
                    }
                }
            }

            @Override
            public void openLink(String url, boolean isExternalLink) {
                if (resolveHostActivity() == null) {
                    return;
                }
                loadGameData(url, isExternalLink);
            }
        });

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("key_game_popup_ads_data", (ArrayList<? extends Parcelable>) data);
        bundle.putString("claim_id", claimId);
        mGameAdsPopup.setArguments(bundle);
        CommonDialogs.showDialogFragmentNoTag(resolveHostActivity().getSupportFragmentManager(), mGameAdsPopup);
    }

    @Override
    public void showFailureAndReopenGame() {
        if (resolveHostActivity() != null) {
            CommonDialogs.showGenericFailDialogWithListener(resolveHostActivity(), new CommonDialogOneButtonFragmentV2.OneButtonClickListener() {
                @Override
                public void onClick() {
                    openGameWebkit();
                }
            });
        }
    }

    @Override
    public void showCampaignInactive() {
        if (resolveHostActivity() != null) {
            CommonDialogs.showGenericErrorDialogWithListener(resolveHostActivity(), new CommonDialogOneButtonFragmentV2.OneButtonClickListener() {
                @Override
                public void onClick() {
                    if (resolveHostActivity() instanceof GameWebkitBrowser)
                        CSGameWebkit.getInstance().finishGame(resolveHostActivity());
                }
            },
            resolveHostActivity().getResources().getString(R.string.generic_dialog_backend_fail_title),
            resolveHostActivity().getResources().getString(R.string.description_popup_campaign_inactive),
            resolveHostActivity().getResources().getString(R.string.action_ok));
        }
    }

    @Override
    public void showReward(GameRewardResponseModel data) {
        showRewardPopups(data.getGameRewardItems());
    }

    @Override
    public void showNotTargetUser() {
        if (resolveHostActivity() != null) {
            CommonDialogs.showGenericErrorDialog(resolveHostActivity(),
                    resolveHostActivity().getResources().getString(R.string.generic_dialog_backend_fail_title),
                    resolveHostActivity().getResources().getString(R.string.description_popup_un_target_user),
                    resolveHostActivity().getResources().getString(R.string.action_ok));
        }
    }

    @Override
    public void showOutOfStock() {
        if (resolveHostActivity() != null) {
            CSGameWebkit.getInstance().showOutOfStock(resolveHostActivity());
        }
    }

    @Override
    public void claimWhenOnline(String claimId) {
        if (!NetworkErrorUtils.isNetworkAvailable()) {
            if (resolveHostActivity() != null) {
                CommonDialogs.showNoNetworkDialogForContext(resolveHostActivity(), new CommonDialogOneButtonFragmentV2.OneButtonClickListener() {
                    @Override
                    public void onClick() {
                        openGameWebkit();
                    }
                });
            }
        } else {
            presenter.claimReward(claimId);
        }
    }

    @Override
    public void showNoNetworkError() {
        if (resolveHostActivity() != null) {
            CommonDialogs.showNoNetworkDialogForContext(resolveHostActivity(), new CommonDialogOneButtonFragmentV2.OneButtonClickListener() {
                @Override
                public void onClick() {
                    openGameWebkit();
                }
            });
        }
    }
}
