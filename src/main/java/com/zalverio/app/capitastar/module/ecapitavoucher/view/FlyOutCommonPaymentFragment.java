/*
 * Shows the user's stored payment cards in a vertical list, adds placeholder entries for enabled
 * card types the user has not stored, and confirms payment with the chosen card on a swipe.
 * onViewCreated runs initViews, which builds the adapter and then calls loadCards to fill the
 * list, select its first entry and read the per-type descriptions; updateDescription then shows
 * the text for that card. Card taps come back through onCardSelected, which changes selectedCard
 * and the text. A completed swipe hands selectedCard to the PaymentCallback found in onAttach, and
 * that callback is also told when the view is ready.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import app.ui.base.BackHandlingFragment;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.customviews.SwipeButton;
import com.zalverio.app.capitastar.module.ecapitavoucher.adapter.CardAdapter;
import com.zalverio.app.capitastar.module.daldedor.model.StarPayCardModel;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.StarPayCardUtils;
import com.zalverio.app.capitastar.managers.RecyclerViewNoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class FlyOutCommonPaymentFragment extends BackHandlingFragment implements CardAdapter.CardSelectionListener {

    @BindView(R.id.rcv_fly_out_common_payment)
    RecyclerView mRcvListCards;
    @BindView(R.id.tv_flyout_common_payment_description_one)
    TextView mTvDescriptionOne;
    @BindView(R.id.btnSwipeToPay)
    SwipeButton btnSwipeToPay;
    /**
     * Stored cards followed by the ordered placeholders; index 0 is the initial selection and is
     * marked primary.
     */
    private List<StarPayCardModel> cards;
    private CardAdapter cardAdapter;
    /**
     * Texts read from the payment config in loadCards; they stay null when no config exists, and
     * updateDescription then writes an empty string.
     */
    private String amexDescription, visaDescription, otherDescription;
    /**
     * Card handed to the callback on swipe; it stays null when loadCards ends with no cards, and a
     * swipe then only resets the button.
     */
    private StarPayCardModel selectedCard;
    private String flowType;
    /**
     * Host set in onAttach and cleared in onDetach, so calls outside that window find it null.
     */
    private PaymentCallback paymentCallback;

    public interface PaymentCallback {
        void onPaymentConfirmed(StarPayCardModel card);

        void onViewReady(View view);
    }

    /**
     * Picks the helper text from the card type. AMEX, VISA and MASTERCARD cards show their
     * configured text only when isMissingCardIdentity is true, and clear it otherwise. DBS_PAYLAH
     * gets a formatted string resource. Any other type, or a null selection, leaves the current
     * text untouched.
     */
    private void updateDescription() {
        if (selectedCard != null) {
            if ("AMEX".equalsIgnoreCase(selectedCard.getCardType()) ||
                    "VISA".equalsIgnoreCase(selectedCard.getCardType()) ||
                    "MASTERCARD".equalsIgnoreCase(selectedCard.getCardType())) {
                if (selectedCard.isMissingCardIdentity()) {
                    if ("AMEX".equalsIgnoreCase(selectedCard.getCardType())) {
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
                        // Only MASTERCARD reaches this branch, because the outer check admits just
                        // the three card types.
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
                // The string resource is filled with the wallet name as its format argument.
                mTvDescriptionOne.setText(getString(R.string.flyout_payment_common_other_amex_description_one, "DBS PayLah!"));
            }
        }
    }

    /**
     * Builds the list in order: filter stored cards by flow, add placeholders for enabled but
     * missing types in gateway order, read the descriptions, then select and mark the first entry.
     * cardAdapter must already exist, which initViews ensures.
     */
    private void loadCards() {

        boolean isFlowParkingLot = "OPEN_FROM_PARKING_LOT_FLOW".equalsIgnoreCase(flowType);

        // The returned list is changed in place by iterator.remove and addAll below, so it has to
        // support removal and addition.
        cards = StarPayCardUtils.loadStoredCards();

        boolean existAmex = false;
        boolean existVisa = false;
        boolean existMastercard = false;

        List<StarPayCardModel> emptyCards = new ArrayList<>();
        if (!cards.isEmpty()) {
            // In the parking lot flow only Amex cards are kept
            for (ListIterator<StarPayCardModel> iterator = cards.listIterator(); iterator.hasNext(); ) {
                // Outside the parking flow, stored DBS_PAYLAH or unknown types match no branch and
                // are kept.
                StarPayCardModel card = iterator.next();
                if ("AMEX".equalsIgnoreCase(card.getCardType())) {
                    existAmex = true;
                } else if (!isFlowParkingLot && "VISA".equalsIgnoreCase(card.getCardType())) {
                    existVisa = true;
                } else if (!isFlowParkingLot && "MASTERCARD".equalsIgnoreCase(card.getCardType())) {
                    existMastercard = true;
                } else if (isFlowParkingLot) {
                    // Reached for every non-AMEX card when the flow is the parking lot flow.
                    iterator.remove();
                }
            }
        }

        // Placeholders are bare models that hold only a type; an AMEX placeholder is offered even
        // in the parking flow.
        if (!existAmex && AppConfigHelper.isAmexPaymentEnabled(getContext())) {
            StarPayCardModel emptyCard = new StarPayCardModel();
            emptyCard.setCardType("AMEX");
            emptyCards.add(emptyCard);
        }

        if (!isFlowParkingLot) {
            if (!existVisa && AppConfigHelper.isVisaPaymentEnabled(getContext())) {
                StarPayCardModel emptyCard = new StarPayCardModel();
                emptyCard.setCardType("VISA");
                emptyCards.add(emptyCard);
            }

            if (!existMastercard && AppConfigHelper.isMastercardPaymentEnabled(getContext())) {
                StarPayCardModel emptyCard = new StarPayCardModel();
                emptyCard.setCardType("MASTERCARD");
                emptyCards.add(emptyCard);
            }

            // PayLah is checked against the stored list, since the loop above sets no flag for it.
            if (!hasDbsPayLah(cards) && AppConfigHelper.isDbsPayLahPaymentEnabled(getContext())) {
                StarPayCardModel payLahCard = new StarPayCardModel();
                payLahCard.setCardType("DBS_PAYLAH");
                emptyCards.add(payLahCard);
            }
        }

        // Placeholders are reordered and filtered by enabled gateways. For example, with gateways
        // visa then amex and placeholders AMEX, VISA, MASTERCARD, the result is VISA, AMEX, and
        // MASTERCARD is dropped.
        List<StarPayCardModel> prioritizedEmptyCards = filterCardsByPreference(emptyCards);
        if (!prioritizedEmptyCards.isEmpty()) {
            // With no stored cards the first placeholder is made primary here; the block below
            // would also mark it, since it ends up at index 0.
            if (cards.isEmpty()) {
                prioritizedEmptyCards.get(0).setPrimary(true);
            }
            cards.addAll(prioritizedEmptyCards);
        }

        // Descriptions are read before initViews calls updateDescription, so the first card
        // already gets its text.
        if (AppConfigHelper.hasPaymentConfig(getContext())) {
            AppConfiguration config = SharePreferenceUtils.getAppConfigs(getContext(), "App Configs Model");
            if (config.getPaymentConfig() != null) {
                amexDescription = config.getPaymentConfig().getAmexDescription();
                visaDescription = config.getPaymentConfig().getVisaDescription();
                otherDescription = config.getPaymentConfig().getOtherCardDescription();
            }
        }

        // If the list is still empty, the adapter keeps the empty list set in initViews and
        // selectedCard stays null.
        if (!cards.isEmpty()) {
            selectedCard = cards.get(0);
            if (!cards.get(0).isPrimary()) {
                cards.get(0).setPrimary(true);
            }
            cardAdapter.setCards(cards);
            cardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the first card whose type matches without regard to case, or null; cardType must not
     * be null.
     */
    private StarPayCardModel findCardByType(List<StarPayCardModel> cards, String cardType) {
        for (StarPayCardModel card : cards) {
            if (cardType.equalsIgnoreCase(card.getCardType())) {
                return card;
            }
        }
        return null;
    }

    /**
     * Order matters: the adapter is attached before loadCards fills it, and updateDescription
     * needs the selection and texts that loadCards sets.
     */
    private void initViews() {
        mRcvListCards.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRcvListCards.setHasFixedSize(true);
        cardAdapter = new CardAdapter(getContext());
        cardAdapter.setOnCardSelectedListener(this);
        cardAdapter.setCards(new ArrayList<>());
        mRcvListCards.setAdapter(cardAdapter);

        loadCards();
        updateDescription();

        btnSwipeToPay.setOnActiveListener(this::confirmPayment);
        if (paymentCallback != null) {
            paymentCallback.onViewReady(getView());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflateAndBind(inflater, R.layout.fragment_flyout_common_payment, container);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The parent fragment is preferred as the callback; the activity is used only when the parent
     * does not implement PaymentCallback, and if neither does the callback stays null.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof PaymentCallback) {
            paymentCallback = (PaymentCallback) getParentFragment();
        } else if (context instanceof PaymentCallback) {
            paymentCallback = (PaymentCallback) context;
        }
    }

    @Override
    public void onDetach() {
        paymentCallback = null;
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        resetSwipeButton();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Adapter callback for taps; it updates the selection that confirmPayment uses and refreshes
     * the text.
     */
    @Override
    public void onCardSelected(StarPayCardModel model) {
        selectedCard = model;
        updateDescription();
    }

    /**
     * The null check covers calls made before views are bound or after they are cleared.
     */
    public void resetSwipeButton() {
        if (btnSwipeToPay != null) {
            btnSwipeToPay.animateBack();
        }
    }

    private boolean hasDbsPayLah(List<StarPayCardModel> cardList) {
        for (StarPayCardModel card : cardList) {
            if ("DBS_PAYLAH".equalsIgnoreCase(card.getCardType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs both a host and a selection; otherwise the button animates back so the user can swipe
     * again.
     */
    private void confirmPayment() {
        if (paymentCallback != null && selectedCard != null) {
            AppUtils.vibrate(getContext());
            paymentCallback.onPaymentConfirmed(selectedCard);
        } else {
            resetSwipeButton();
        }
    }

    // Orders the given cards by the configured payment method order
    private List<StarPayCardModel> filterCardsByPreference(List<StarPayCardModel> cardList) {
        // Holds at most one card per gateway entry, in gateway order; placeholder types that no
        // gateway matches are left out.
        List<StarPayCardModel> sortedCards = new ArrayList<>();

        for (String paymentMethod : StarPayCardUtils.getEnabledGateways(getContext())) {
            StarPayCardModel matchedCard = null;

            // A null method name maps to the empty string so the switch does not throw; it and any
            // unrecognised name look up DBS_PAYLAH.
            switch (paymentMethod != null ? paymentMethod : "") {
                case "amexPaymentMethod":
                    matchedCard = findCardByType(cardList, "AMEX");
                    break;
                case "visaPaymentMethod":
                    matchedCard = findCardByType(cardList, "VISA");
                    break;
                case "mastercardPaymentMethod":
                    matchedCard = findCardByType(cardList, "MASTERCARD");
                    break;
                case "":
                default:
                    matchedCard = findCardByType(cardList, "DBS_PAYLAH");
                    break;
            }

            if (matchedCard != null) {
                sortedCards.add(matchedCard);
            }
        }

        return sortedCards;
    }
}
