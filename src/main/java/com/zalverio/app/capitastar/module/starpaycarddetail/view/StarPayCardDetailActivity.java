/*
 * Shows the details of one stored payment card passed in the intent. From this screen the user can
 * make it the primary card or delete it. PayLah cards are changed locally and the activity
 * finishes at once. Other brands go through the injected presenter, and the outcome comes back
 * through the StarPayCardDetailView callbacks, which hide loading, show an error, or finish with
 * RESULT_OK. The card model is shared by every handler and by the analytics properties.
 */
package com.zalverio.app.capitastar.module.starpaycarddetail.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.daldedor.model.StarPayCardModel;
import com.zalverio.app.capitastar.module.starpaycarddetail.dialog.StarPayDeleteCardConfirmationDialog;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.data.StarPayCardUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;
import app.network.errors.NetworkErrorUtils;
import app.ui.base.FragmentHostActivity;
import cardlink.presenter.StarPayCardContract;
import util.common.ComponentProvider;

import javax.inject.Inject;

public class StarPayCardDetailActivity extends FragmentHostActivity implements StarPayCardDetailView {
    /**
     * Injected in onCreate before use. It is registered with this view through onResult so it can
     * call the view back.
     */
    @Inject
    StarPayCardContract presenter;
    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;
    @BindView(R.id.star_pay_card_detail_rl_use_as_primary_card)
    TextView mStarPayCardDetailRlUseAsPrimaryCard;
    @BindView(R.id.star_pay_card_title)
    TextView mStarPayCardTitle;
    @BindView(R.id.star_pay_card_icon)
    ImageView mStarPayCardIcon;
    @BindView(R.id.star_pay_card_number)
    TextView mStarPayCardNumber;
    @BindView(R.id.layout_container_starpay_card)
    LinearLayout layoutContainerStarpay;
    @BindView(R.id.container_loading_home)
    RelativeLayout mLoadingContainer;
    /**
     * Read from the "STAR_PAY_CARD" extra. If it is absent, the activity finishes before any
     * binding.
     */
    private StarPayCardModel cardModel;
    /**
     * Replaced on every screen view with a new object holding cardType. Button-tap events send
     * whatever was last built, so the map is empty if a tap comes before the first appearance.
     */
    private JsonObject trackingProperties=new JsonObject();
    @Override
    public Context getContext() {
        return StarPayCardDetailActivity.this;
    }

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        trackScreenView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_pay_card_detail);
        setSwipeLocked(true);
        // Injection must come before presenter.onResult(this); otherwise presenter is still null.
        ComponentProvider.provideSessionComponent().inject(this);
        presenter.onResult(this);
        WindowUtils.setTransparentStatusBar(this);

        cardModel = getIntent().getParcelableExtra("STAR_PAY_CARD");
        // Returning after finish() skips toolbar setup and bindCardDetails, which would
        // dereference the null model.
        if (null == cardModel) {
            finish();
            return;
        }

        mToolbarView.setTitle(getString(R.string.star_pay_card_tootlbar_title));
        mToolbarView.setCallbackAction(new CustomToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick() {
                AnalyticsTracker.trackButtonTap(StarPayCardDetailActivity.this, "CardDetailsScreen",
                        "BackButton", "Card Details",
                        "Tap on Back Button");
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        bindCardDetails(cardModel);
    }

    private void trackScreenView(){
        trackingProperties = new JsonObject();
        trackingProperties.addProperty("cardType",cardModel.getCardType());
        AnalyticsTracker.trackScreenViewWithData(this, "CardDetailsScreen",
                "Card Details", trackingProperties);
    }

    /**
     * A primary card shows the title and hides the use-as-primary button. A non-primary card shows
     * the button and leaves the title's visibility as the layout defines it.
     */
    private void bindCardDetails(StarPayCardModel model) {
        String cardType = model.getCardType();
        if (model.isPrimary()) {
            mStarPayCardTitle.setVisibility(View.VISIBLE);
            mStarPayCardDetailRlUseAsPrimaryCard.setVisibility(View.GONE);
        } else {
            mStarPayCardDetailRlUseAsPrimaryCard.setVisibility(View.VISIBLE);
        }

        // An empty or null type skips both the icon choice and the number hiding. All four brand
        // checks here ignore case.
        if (!TextUtils.isEmpty(model.getCardType())) {
            if (StarPayCardUtils.CardBrand.VISA.name().equalsIgnoreCase(cardType)) {
                mStarPayCardIcon.setImageDrawable(getResources().getDrawable(R.drawable.star_pay_icon_visa_colored));
            } else if (StarPayCardUtils.CardBrand.MASTERCARD.name().equalsIgnoreCase(cardType)) {
                mStarPayCardIcon.setImageDrawable(getResources().getDrawable(R.drawable.star_pay_icon_mastercard_colored));
            } else if (StarPayCardUtils.CardBrand.AMEX.name().equalsIgnoreCase(cardType)) {
                mStarPayCardIcon.setImageDrawable(getResources().getDrawable(R.drawable.star_pay_icon_amex_colored));
            } else if (StarPayCardUtils.CardBrand.DBS_PAYLAH.name().equalsIgnoreCase(cardType)) {
                mStarPayCardIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_dbs_paylah_card));
            }

            if (StarPayCardUtils.CardBrand.DBS_PAYLAH.name().equalsIgnoreCase(cardType)) {
                mStarPayCardNumber.setVisibility(View.GONE);
            }
        }

        // The number text is set only when last4 is non-empty and the type is not exactly
        // "DBS_PAYLAH". For example, a VISA card with last4 "4242" shows "4242".
        if (!TextUtils.isEmpty(model.getLast4()) && !StarPayCardUtils.CardBrand.DBS_PAYLAH.name().equals(cardType)) {
            String lastDigits = model.getLast4();
            mStarPayCardNumber.setText(lastDigits);
        }
    }

    @OnClick(R.id.star_pay_card_detail_rl_use_as_primary_card)
    public void onUseAsPrimaryCardClick() {
        AnalyticsTracker.trackButtonTapWithData(this, "CardDetailsScreen",
                "SetPrimaryCardButton", "Card Details",
                "Tap on Set Primary Option Button",trackingProperties);
        if (StarPayCardUtils.CardBrand.DBS_PAYLAH.name().equalsIgnoreCase(cardModel.getCardType())) {
            updatePrimaryCardState();
            onSetPrimarySuccess();
        } else {
            if (NetworkErrorUtils.isNetworkAvailable()) {
                showLoading();
                presenter.requestCardOtp(cardModel);
            } else {
                CommonDialogs.showNoNetworkDialog(getContext());
            }
        }
    }

    /**
     * Sets the stored PayLah card's primary flag from the current card. It becomes true only when
     * the current card is PayLah, so making a VISA card primary clears the flag on the stored
     * PayLah card. Nothing happens if no PayLah card is stored.
     */
    private void updatePrimaryCardState() {
        if (null != cardModel) {
            StarPayCardModel dbsCardModel = StarPayCardUtils.getPaylahCard();
            if (null != dbsCardModel) {
                dbsCardModel.setPrimary(StarPayCardUtils.CardBrand.DBS_PAYLAH.name().equalsIgnoreCase(cardModel.getCardType()));
            }
        }
    }

    @OnClick(R.id.star_pay_card_detail_tv_delete_card)
    public void onDeleteCardClick() {
        AnalyticsTracker.trackButtonTapWithData(this, "CardDetailsScreen",
                "DeleteCardButton", "Card Details",
                "Tap on Delete Card Button",trackingProperties);
        StarPayDeleteCardConfirmationDialog dialog = new StarPayDeleteCardConfirmationDialog();
        dialog.setCardType(cardModel.getCardType());
        dialog.setCardNumber(cardModel.getLast4());
        dialog.setButtonListener(new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
            @Override
            public void onSecondButtonClick() {
                // PayLah is deleted by removing its stored entry under "KEY_PAYLAH_CARD" and
                // finishing with RESULT_OK. Other brands are sent to the presenter through
                // submitCardLink, with loading shown, and the result arrives through
                // onDeleteSuccess or showErrorDialog.
                if (StarPayCardUtils.CardBrand.DBS_PAYLAH.name().equalsIgnoreCase(getCardModel(StarPayCardDetailActivity.this).getCardType())) {
                    // The PayLah card is removed locally without a network request
                    StarPayCardUtils.removeStoredCard("KEY_PAYLAH_CARD");
                    onDeleteSuccess();
                } else {
                    if (NetworkErrorUtils.isNetworkAvailable()) {
                        showLoading();
                        presenter.submitCardLink(getCardModel(StarPayCardDetailActivity.this));
                    } else {
                        CommonDialogs.showNoNetworkDialog(getContext());
                    }
                }
            }

            @Override
            public void onFirstButtonClick() {
                finish();
            }
        });
        dialog.setCancelable(false);
        CommonDialogs.showDialogFragmentNoTag(getSupportFragmentManager(), dialog);
    }

    /**
     * Lets the anonymous listener read cardModel through a static accessor instead of touching the
     * field directly.
     */
    static StarPayCardModel getCardModel(StarPayCardDetailActivity starPayCardDetailActivity) {
        return starPayCardDetailActivity.cardModel;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.onRetry();
        }
    }

    @Override
    public void onSetPrimarySuccess() {
        // The local PayLah flag is updated here too, so it matches the new primary card after the
        // presenter reports success.
        updatePrimaryCardState();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showErrorDialog() {
        CommonDialogs.showGenericFailDialog(this);
    }

    @Override
    public void onDeleteSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void hideLoading() {
        // Visibility is changed only when it differs. showLoading, below, is used only by this
        // activity and is not part of the view interface.
        if (mLoadingContainer.getVisibility() != View.GONE) {
            mLoadingContainer.setVisibility(View.GONE);
        }
    }

    public void showLoading() {
        if (mLoadingContainer.getVisibility() != View.VISIBLE) {
            mLoadingContainer.setVisibility(View.VISIBLE);
        }
    }
}
