package com.zalverio.app.capitastar.module.minigame.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.module.minigame.adapter.GameAdsBannerAdapter;
import com.zalverio.app.capitastar.module.minigame.model.GameAdCTASectionModel;
import com.zalverio.app.capitastar.module.minigame.model.GameAdSectionBaseModel;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;
import com.zalverio.app.capitastar.utils.data.UrlUtils;

import app.ui.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * view intro sections of game (include banner ads and CTA section).
 * After passed through , users can claim rewards
 */
public class GameAdsPopup extends BaseDialogFragment {

    @BindView(R.id.toolbar_title)
    TextView mToolbar;
    @BindView(R.id.popup_ads_claim_reward_button_container)
    LinearLayout mBtnClaimReward;
    @BindView(R.id.popup_ads_game_claim_reward_btn)
    CustomTextView mTvClaimRewardButton;
    @BindView(R.id.popup_ads_game_recycler)
    RecyclerView mRecycler;
    private GameAdsBannerAdapter bannerAdapter;
    private List sections;
    private String claimId;
    private String claimLabel;
    private String scrollLabel;
    private GameAdsPopupListener listener;

    /**
     * The data holds both banner and CTA sections; this returns the sections without the CTA ones
     * @param source source data
     * @return list banner
     */
    private List withoutCtaSections(List source) {
        List result = new ArrayList<>(source);
        List itemToRemove = filterSectionsByType(result, "CTA");
        if (!itemToRemove.isEmpty()) {
            result.removeAll(itemToRemove);
        }
        return result;
    }

    /**
     * Matches by class and returns the first match, while withoutCtaSections matches by the "CTA"
     * type string. Returns null when sections is null or empty.
     */
    private GameAdCTASectionModel findCtaSection() {
        if (sections != null && !sections.isEmpty()) {
            for (GameAdSectionBaseModel model : (List<GameAdSectionBaseModel>) sections) {
                if (model instanceof GameAdCTASectionModel) {
                    return ((GameAdCTASectionModel) model);
                }
            }
        }

        return null;
    }

    /** filter sections by type (CTA section or Banner section) */
    private List filterSectionsByType(List source, String type) {
        // A null source gives an empty list. The match ignores case, and a model whose type is
        // null never matches.
        List result = new ArrayList<>();
        if (source != null) {
            for (GameAdSectionBaseModel model : (List<GameAdSectionBaseModel>) source) {
                if (type.equalsIgnoreCase(model.getType())) {
                    result.add(model);
                }
            }
        }
        return result;
    }

    /**
     * Waits 200 ms so the recycler has laid out its items before canScrollVertically(1) checks
     * whether more content lies below. The labels used here are set by loadClaimLabels, which runs
     * after this is scheduled but before the delay ends.
     */
    private void scheduleButtonUpdate() {
        mRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // unbind() clears mRecycler, so a view torn down within the delay makes this a
                // no-op.
                if(mRecycler == null){
                    return;
                }
                // If content remains below, the claim button is dimmed to 0.3 and disabled until
                // the user scrolls to the bottom.
                if (mRecycler.canScrollVertically(1)) {
                    mBtnClaimReward.setAlpha(0.3f);
                    mBtnClaimReward.setEnabled(false);
                    mTvClaimRewardButton.setText(scrollLabel);
                    mRecycler.n(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            // Every scroll-state change re-checks the bottom: reaching it enables
                            // the button with the claim label, and leaving it disables the button
                            // again with the scroll label.
                            super.onScrollStateChanged(recyclerView, newState);
                            if (!recyclerView.canScrollVertically(1)) {
                                mRecycler.m1(this);
                                mBtnClaimReward.setAlpha(1f);
                                mBtnClaimReward.setEnabled(true);
                                mTvClaimRewardButton.setText(claimLabel);
                            } else {
                                mBtnClaimReward.setAlpha(0.3f);
                                mBtnClaimReward.setEnabled(false);
                                mTvClaimRewardButton.setText(scrollLabel);
                            }
                        }
                    });
                } else {
                    // Everything already fits on screen, so the claim button is enabled straight
                    // away.
                    mBtnClaimReward.setAlpha(1f);
                    mBtnClaimReward.setEnabled(true);
                    mTvClaimRewardButton.setText(claimLabel);
                }
            }
        }, 200L);
    }

    private void setupViews() {
        setupToolbar();
        setupBanner();
        loadClaimLabels();
    }

    private void setupBanner() {
        bannerAdapter = new GameAdsBannerAdapter(getContext(), new GameAdsBannerAdapter.DealClickListener() {
            @Override
            public void onDealClick(MainDealModel deal) {
                // The listener is only asked to open the link when tryOpenUrl returns false, and
                // deal links always go with isInternalLink false.
                if (listener != null && !UrlUtils.tryOpenUrl(getContext(), deal.getUrl())) {
                    listener.openLink(deal.getUrl(), false);
                }
            }
        });
        bannerAdapter.setItems(withoutCtaSections(sections));
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.setAdapter(bannerAdapter);
        scheduleButtonUpdate();
    }

    /**
     * Both labels come from the CTA section when one exists; otherwise they fall back to the claim
     * and scroll-down string resources.
     */
    private void loadClaimLabels() {
        if (findCtaSection() != null) {
            claimLabel = findCtaSection().getButtonName();
            scrollLabel = findCtaSection().getTextForMinigameButton();
        } else {
            claimLabel = getResources().getString(R.string.text_claim_reward);
            scrollLabel = getResources().getString(R.string.text_scroll_down_to_claim_reward);
        }
    }

    private void setupToolbar() {
        mToolbar.setText(getResources().getString(R.string.text_view_add_to_claim_your_reward));
    }

    public void setListener(GameAdsPopupListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.popup_ads_claim_reward_button_container)
    public void onClaimRewardClick() {

        // Logs the current button text, so the event records whether the claim or the scroll label
        // was showing.
        AnalyticsTracker.logEvent(getContext(), "ViewAdToClaimYourRewardScreen", mTvClaimRewardButton.getText().toString(), "View Ad To Claim Reward", "Tap on Minigame Ads CTA Button");

        // Without a listener or a non-empty claimId the tap is only logged and the popup stays
        // open.
        if (listener != null && !TextUtils.isEmpty(claimId)) {
            listener.onClaimRequested(claimId);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, sections and claimId stay null.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            sections = bundle.getParcelableArrayList("key_game_popup_ads_data");
            claimId = bundle.getString("claim_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflateView(inflater, R.layout.minigame_popup_ads, container);
        view.setClipToOutline(true);

        // A transparent window background leaves only the clipped layout visible. FLAG_FULLSCREEN
        // hides the status bar, and windowAnimations 0 turns off the enter and exit animation.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getDialog().getWindow().getAttributes().windowAnimations = 0;

        }
        // Back presses and outside taps do not close the popup; onClaimRewardClick dismisses it
        // after a claim request.
        setCancelable(false);
        setupViews();
        // The listener must be set before the view is created, or onViewReady is never delivered.
        if (listener != null) {
            listener.onViewReady(view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsTracker.logScreenView(getContext(), "ViewAdToClaimYourRewardScreen", "View Ad To Claim Reward");
    }

    //region listener
    public interface GameAdsPopupListener {

        void onViewReady( View v);

        void onClaimRequested(String claimId);

        void openLink(String url, boolean isInternalLink);
    }
    //endregion
}
