/*
 * Shows one won mini-game reward in a dialog. onCreateView inflates the layout, reads the
 * GameRewardItem from the arguments and binds it into GameRewardSuccessPopupView, whose button
 * hands that item to the listener's onAction. setListener must be called before the view is
 * created, because onShown fires inside onCreateView and a later listener misses it. onClose
 * dismisses first and then reports onDismiss.
 */
package com.zalverio.app.capitastar.module.minigame.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import app.ui.dialog.BaseDialogFragment;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.base.model.CTABaseModel;
import com.zalverio.app.capitastar.module.minigame.model.GameRewardItem;

/**
 * One won reward of a mini-game (argument "key_reward_game_data"). The listener hears when it is
 * shown, when its call to action is tapped and when it is closed.
 */
public class GameRewardSuccessPopupDialog extends BaseDialogFragment {

    public interface RewardPopupListener {
        void onShown(View view);

        void onDismiss();

        void onAction(CTABaseModel ctaModel);
    }

    @BindView(R.id.game_reward_popup_view)
    GameRewardSuccessPopupView mGameRewardSuccessPopupView;

    @BindView(R.id.container_progress_bar)
    LinearLayout mContainerLoading;

    private RewardPopupListener listener;

    public void setListener(RewardPopupListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(inflater, R.layout.dialog_game_reward_success_popup, container);
        // The reward already arrives in the arguments, so the loading container is hidden straight
        // away.
        mContainerLoading.setVisibility(View.GONE);
        GameRewardItem item = getArguments().getParcelable("key_reward_game_data");
        // The click handler passes the reward item itself as the call-to-action model.
        mGameRewardSuccessPopupView.bind(item, v -> {
            if (listener != null) {
                listener.onAction(item);
            }
        });
        if (listener != null) {
            listener.onShown(view);
        }
        return view;
    }

    void onClose(View view) {
        // Dismissing with state loss allowed keeps a close after the state is saved from throwing.
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
