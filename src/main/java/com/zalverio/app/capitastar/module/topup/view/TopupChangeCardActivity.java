/*
 * Lists the payment cards available for a top-up, marks one as chosen and hands it back to the
 * calling screen. onCreate first reads any preselected card from the incoming intent and the card
 * description texts from the stored app configuration. Only then does setupCardList build the
 * list, so both are ready when it first draws. The adapter reports taps through onCardSelected,
 * which stores the card and refreshes the description line under the list. The proceed button
 * returns the current card as the result, under the same extra key it arrived with.
 */
package com.zalverio.app.capitastar.module.topup.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import app.ui.base.BaseActivity;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.ecapitavoucher.adapter.CardAdapter;
import com.zalverio.app.capitastar.module.daldedor.model.StarPayCardModel;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.StarPayCardUtils;
import app.analytics.AnalyticsTracker;
import com.zalverio.app.capitastar.managers.RecyclerViewNoBugLinearLayoutManager;
import com.google.gson.JsonObject;

import java.util.List;

public class TopupChangeCardActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbarView mToolbar;
    @BindView(R.id.rcv_fly_out_common_payment)
    RecyclerView mRcvListCards;
    @BindView(R.id.tv_flyout_common_payment_description_one)
    TextView mTvDescriptionOne;

    /**
     * Chosen card: the intent extra if one was passed, otherwise the first listed card, then
     * replaced on each selection.
     */
    private StarPayCardModel selectedCard;
    private CardAdapter cardAdapter;
    private List<StarPayCardModel> cardList;
    /**
     * Description texts from the stored payment config, shown only for cards lacking identity
     * data; each stays null when no payment config exists.
     */
    private String amexDescription;
    private String visaDescription;
    private String otherDescription;
    private String payNowDescription;

    /**
     * Matches on card type alone, case-insensitively, and returns the first hit. For example, a
     * card of type "visa" matches a "VISA" entry at index 2 and yields 2. Returns -1 when the list
     * is null or nothing matches.
     */
    private int indexOfCard(StarPayCardModel card) {
        if (cardList != null) {
            for (int i = 0; i < cardList.size(); i++) {
                if (card.getCardType().equalsIgnoreCase(cardList.get(i).getCardType())) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void setupCardList() {
        mRcvListCards.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRcvListCards.setHasFixedSize(true);
        cardAdapter = new CardAdapter(this);
        cardAdapter.setOnCardSelectedListener(this::onCardSelected);
        cardList = StarPayCardUtils.getDisplayCards(this);
        cardAdapter.setCards(cardList);
        mRcvListCards.setAdapter(cardAdapter);
        // Only the radio button is checked here, and updateDescription is not called, so the
        // description text changes only once onCardSelected runs.
        if(selectedCard != null) {
            selectCardHolder(selectedCard);
        } else if (!cardList.isEmpty()) {
            selectedCard = cardList.get(0);
            selectCardHolder(selectedCard);
        }
    }


    private void selectCardHolder(StarPayCardModel card) {
        if (cardList == null || cardList.isEmpty()) {
            return;
        }
        // Delay so the view holders exist before checking the radio button
        mRcvListCards.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Guards against the binding's unbind having cleared this field before the delayed
                // task runs.
                if (mRcvListCards != null) {
                    // Because the lookup is by card type, a passed-in card that is a different
                    // object from the list entry still finds its row.
                    RecyclerView.ViewHolder cardHolder = mRcvListCards.findViewHolderForAdapterPosition(indexOfCard(card));
                    // A row not laid out (no holder) is not checked.
                    if (cardHolder instanceof CardAdapter.NormalCardHolder) {
                        ((CardAdapter.NormalCardHolder) cardHolder).mRdbNormalCard.setChecked(true);
                    }
                }
            }
        }, 50);
    }

    /**
     * AMEX, VISA and MASTERCARD get a config text only when isMissingCardIdentity is true. In that
     * case a card with isCombineVisMaster set gets the PayNow text, AMEX and VISA get their own
     * text, and anything else, such as a MASTERCARD, gets the other-card text. A missing or empty
     * config text clears the line.
     */
    private void updateDescription() {
        if(selectedCard != null) {
            if ("AMEX".equalsIgnoreCase(selectedCard.getCardType())
                    || "VISA".equalsIgnoreCase(selectedCard.getCardType())
                    || "MASTERCARD".equalsIgnoreCase(selectedCard.getCardType())) {
                if (selectedCard.isMissingCardIdentity()) {
                    if (selectedCard.isCombineVisMaster()) {
                        if (!TextUtils.isEmpty(payNowDescription)) {
                            mTvDescriptionOne.setText(payNowDescription);
                        } else {
                            mTvDescriptionOne.setText("");
                        }
                    } else if ("AMEX".equalsIgnoreCase(selectedCard.getCardType())) {
                        if (!TextUtils.isEmpty(amexDescription)) {
                            mTvDescriptionOne.setText(amexDescription);
                        } else {
                            mTvDescriptionOne.setText("");
                        }
                    } else if ("VISA".equalsIgnoreCase(selectedCard.getCardType())) {
                        if (!TextUtils.isEmpty(visaDescription)) {
                            mTvDescriptionOne.setText(visaDescription);
                        } else {
                            mTvDescriptionOne.setText("");
                        }
                    } else {
                        if (!TextUtils.isEmpty(otherDescription)) {
                            mTvDescriptionOne.setText(otherDescription);
                        } else {
                            mTvDescriptionOne.setText("");
                        }
                    }
                } else {
                    mTvDescriptionOne.setText("");
                }
            } else if ("DBS_PAYLAH".equalsIgnoreCase(selectedCard.getCardType())) {
                mTvDescriptionOne.setText(getString(R.string.flyout_payment_common_other_amex_description_one, "DBS PayLah!"));
            } else if ("PAYNOW".equalsIgnoreCase(selectedCard.getCardType())) {
                mTvDescriptionOne.setText("");
            }
        }
        // A null selection or any unlisted card type leaves the current text untouched, and the
        // line is hidden exactly when that text is empty.
        mTvDescriptionOne.setVisibility(mTvDescriptionOne.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Registered as the adapter's listener in setupCardList; the field is set first because
     * updateDescription reads it.
     */
    public void onCardSelected(StarPayCardModel starPayCardModel) {
        this.selectedCard = starPayCardModel;
        updateDescription();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topup_change_card);
        setSwipeLocked(true);
        WindowUtils.setTransparentStatusBar(this);
        mToolbar.setTitle(getString(R.string.text_select_payment_method));
        mToolbar.setCallbackAction(new CustomToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick() {
                // Leaving by back sets no result, so the caller receives a cancelled result with
                // no card data.
                AnalyticsTracker.trackButtonTap(TopupChangeCardActivity.this, "SelectPaymentMethodScreen", "BackButton",
                        "Select Payment Method Top Up", "Tap on Back Button");
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        Intent intent = getIntent();
        // Read before setupCardList so the caller's card is preselected instead of the first one.
        if (intent.hasExtra("card_selected")) {
            selectedCard = intent.getParcelableExtra("card_selected");
        }
        if (AppConfigHelper.hasPaymentConfig(this)) {
            AppConfiguration appConfigModel = SharePreferenceUtils.getAppConfigs(this, "App Configs Model");
            if (appConfigModel.getPaymentConfig() != null) {
                amexDescription = appConfigModel.getPaymentConfig().getAmexDescription();
                visaDescription = appConfigModel.getPaymentConfig().getVisaDescription();
                otherDescription = appConfigModel.getPaymentConfig().getOtherCardDescription();
                payNowDescription = appConfigModel.getPaymentConfig().getPayNowDescription();
            }
        }
        setupCardList();
        AnalyticsTracker.trackScreenView(this, "SelectPaymentMethodScreen", "Select Payment Method Top Up");
    }

    @OnClick(R.id.btn_proceed)
    public void onProceedClick() {
        JsonObject parameters = new JsonObject();
        // The card goes back under the same "card_selected" key used to pass it in, so the caller
        // can read it and later send it again unchanged.
        parameters.addProperty("cardType", selectedCard.getCardType());
        AnalyticsTracker.trackButtonTapWithData(this, "SelectPaymentMethodScreen", "ProceedButton", "Select Payment Method Top Up",
                "Tap on Proceed Button", parameters);
        Intent data = new Intent();
        data.putExtra("card_selected", selectedCard);
        setResult(RESULT_OK, data);
        finish();
    }
}
