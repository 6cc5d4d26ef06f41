/*
 * Hosts a payment-method picker that fills itself in one of three ways: a message when no payment
 * methods are enabled, a single primary card, or a selectable card list. Public entry points route
 * through loadCards or showCards, which inflate a layout, bind its views into the annotated fields
 * through ButterKnife and add it as a child. The card currently chosen is held in selectedCard,
 * which the adapter callback, displayPrimaryCard and clearSelection all update. Each change is
 * reported through PaymentMethodListener.onCardChanged, and a tap on the selected-payment
 * container reports it again through onCardConfirmed.
 */
package com.zalverio.app.capitastar.sharedmodule.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.managers.RecyclerViewNoBugLinearLayoutManager;
import com.zalverio.app.capitastar.module.daldedor.model.StarPayCardModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.adapter.CardAdapter;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.data.StarPayCardUtils;

import java.util.List;

public class PaymentMethodView extends FrameLayout {
    @BindView(R.id.recycle_payment_method)
    RecyclerView mRecyclePaymentMethod;
    @BindView(R.id.ic_payment_method)
    ImageView mIcPaymentMethod;
    @BindView(R.id.text_payment_method_name)
    TextView mPaymentMethodName;
    @BindView(R.id.text_card_description)
    TextView mCardDescription;
    @BindView(R.id.ln_container_card)
    LinearLayout mContainerPrimaryCard;
    @BindView(R.id.card_container_primary_method)
    CardView mCardContainerPrimaryMethod;
    @BindView(R.id.container_selected_payment)
    RelativeLayout mContainerSelectedPayment;
    private CardAdapter cardAdapter;
    /**
     * Stored by loadCards and showCards before any layout is built, so callbacks raised while the
     * views are populated already reach it.
     */
    private PaymentMethodListener listener;
    private Unbinder binding;
    /**
     * Null until a card is shown or picked; also reset to null by clearSelection and by
     * displayPrimaryCard with a null card.
     */
    private StarPayCardModel selectedCard;

    public PaymentMethodView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentMethodView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds the text directly as a child with no inflated layout, so no ButterKnife binding is made
     * on this path.
     */
    private void showAllDisabledMessage() {
        CustomTextView noCard = new CustomTextView(getContext());
        noCard.setText(getContext().getString(R.string.label_all_payment_method_disable));
        noCard.setTextAppearance(getContext(), R.style.Body_3_Dark_Grey);
        noCard.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(noCard);
    }

    /**
     * setDefault picks the fallback when no card is stored as selected: true shows the default
     * card as primary, false shows the full card list.
     */
    private void loadCards(PaymentMethodListener listener, boolean setDefault) {
        this.listener = listener;

        if (StarPayCardUtils.hasNoPaymentMethods(getContext())) {
            showAllDisabledMessage();
            return;
        }

        // A stored selection wins in both modes and is always shown as the primary card, never as
        // a list.
        StarPayCardModel cardSelected = StarPayCardUtils.getSelectedCard(getContext());
        if (cardSelected != null) {
            showPrimaryCard(cardSelected, setDefault);
        } else {
            if (setDefault) {
                showPrimaryCard(StarPayCardUtils.getDefaultCard(getContext()), setDefault);
            } else {
                // Passing true here leaves the list height uncapped in setupRecycler, unlike
                // showCards.
                showCardList(StarPayCardUtils.getDisplayCards(getContext()), true, null);
            }
        }
    }

    /**
     * Does nothing, and adds no view, when the list is null or empty; selectCard, when given, is
     * matched by card id ignoring case.
     */
    private void showCardList(List<StarPayCardModel> data, boolean setDefaultCard, StarPayCardModel selectCard) {
        if (data == null || data.isEmpty()) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.layout_payment_method_no_card_view, this, false);
        // Rebinding replaces the earlier Unbinder, so the fields now point at the views of this
        // layout.
        binding = ButterKnife.bind(this, view);
        addView(view);
        // Needs the bind above to have filled mRecyclePaymentMethod, or the recycler setup has no
        // view to configure.
        setupRecycler(setDefaultCard);
        cardAdapter.setCards(data);

        if (selectCard != null) {
            // Stops at the first matching id; if no card matches, the list is shown with nothing
            // preselected.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getCardId().equalsIgnoreCase(selectCard.getCardId())) {
                    cardAdapter.selectCardAndNotify(i);
                    return;
                }
            }
        }
    }

    private void showPrimaryCard(StarPayCardModel cardSelected, boolean setDefault) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.layout_payment_method_has_card_view, this, false);
        binding = ButterKnife.bind(this, view);
        addView(view);
        displayPrimaryCard(cardSelected, setDefault);
    }

    /**
     * Returns an empty string for a null card or any brand other than the four tested here, so
     * callers can test it with TextUtils.isEmpty.
     */
    private String getPaymentDescription(StarPayCardModel card) {
        String description = "";
        if (card != null) {
            if (StarPayCardUtils.CardBrand.AMEX.name().equalsIgnoreCase(card.getCardType())
                    || StarPayCardUtils.CardBrand.VISA.name().equalsIgnoreCase(card.getCardType())
                    || StarPayCardUtils.CardBrand.MASTERCARD.name().equalsIgnoreCase(card.getCardType())) {
                // Card brands get a label only when the card carries a fee and a payment config
                // exists, and only if the stored configuration has promotion labels.
                if (card.isFeeApplicable() && AppConfigHelper.hasPaymentConfig(getContext())) {
                    AppConfiguration appConfigs = SharePreferenceUtils.getAppConfigs(getContext(), "App Configs Model");
                    if (appConfigs.getPromotionLabels() != null) {
                        if (StarPayCardUtils.CardBrand.AMEX.name().equalsIgnoreCase(card.getCardType())) {
                            description = appConfigs.getPromotionLabels().getDescriptionAMEXCard();
                        } else if (StarPayCardUtils.CardBrand.VISA.name().equalsIgnoreCase(card.getCardType())) {
                            description = appConfigs.getPromotionLabels().getDescriptionVisaCard();
                        } else {
                            description = appConfigs.getPromotionLabels().getDescriptionMasterCard();
                        }
                    }
                }
            } else if (StarPayCardUtils.CardBrand.DBS_PAYLAH.name().equalsIgnoreCase(card.getCardType())) {
                // DBS_PAYLAH gets a fixed text from resources with the brand name as the format
                // argument, independent of fee or config.
                description = getContext().getString(R.string.flyout_payment_common_other_amex_description_one, "DBS PayLah!");
            }
        }

        return description;
    }

    /**
     * setDefaultCard false turns on the 300dp height cap below; true leaves the list at its
     * natural height.
     */
    private void setupRecycler(boolean setDefaultCard) {
        mRecyclePaymentMethod.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclePaymentMethod.setHasFixedSize(true);

        cardAdapter = new CardAdapter(getContext());
        cardAdapter.setOnCardSelectedListener(new CardAdapter.CardSelectionListener() {
            @Override
            public void onCardSelected(StarPayCardModel card) {
                // Recording the card before notifying means a listener that calls getSelectedCard
                // already sees the new choice.
                selectedCard = card;
                if (listener != null) {
                    listener.onCardChanged(card, getPaymentDescription(card));
                }
            }
        });

        if (!setDefaultCard) {
            // Cap the list height at 300dp once it has been laid out.
            mRecyclePaymentMethod.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first makes the check run once, on the first layout
                    // pass, instead of after every later relayout.
                    mRecyclePaymentMethod.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // For example at a density of 2, 300dp is 600px: an 800px list is cut to
                    // 600px, while a 400px list keeps its height.
                    if (mRecyclePaymentMethod.getHeight() >= getResources().getDimensionPixelSize(R.dimen.dimen_size_300dp)) {
                        ViewGroup.LayoutParams layoutParams = mRecyclePaymentMethod.getLayoutParams();
                        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dimen_size_300dp);
                        mRecyclePaymentMethod.requestLayout();
                    }
                }
            });
        }

        mRecyclePaymentMethod.setAdapter(cardAdapter);
    }

    /**
     * Skips silently when the card is null or the primary-card views were not bound.
     */
    private void setPrimaryPaymentMethodView(StarPayCardModel starPayCardModel) {
        if (starPayCardModel != null && mIcPaymentMethod != null && mPaymentMethodName != null) {
            String brand = starPayCardModel.getCardType();
            if (StarPayCardUtils.CardBrand.VISA.name().equalsIgnoreCase(brand)) {
                mIcPaymentMethod.setImageResource(R.drawable.ic_payment_method_visa);
            } else if (StarPayCardUtils.CardBrand.MASTERCARD.name().equalsIgnoreCase(brand)) {
                mIcPaymentMethod.setImageResource(R.drawable.ic_payment_method_master);
            } else if (StarPayCardUtils.CardBrand.AMEX.name().equalsIgnoreCase(brand)) {
                mIcPaymentMethod.setImageResource(R.drawable.ic_payment_method_amex);
            }

            // A separate chain from the one above, so a brand outside all six names keeps whatever
            // icon the layout already shows.
            if (StarPayCardUtils.CardBrand.DBS_PAYLAH.name().equalsIgnoreCase(brand)) {
                mIcPaymentMethod.setImageResource(R.drawable.ic_payment_method_dbs_paylah);
            }
            else if (StarPayCardUtils.CardBrand.PAYNOW.name().equalsIgnoreCase(brand)) {
                mIcPaymentMethod.setImageResource(R.drawable.ic_payment_method_paynow);
            }
            else if (StarPayCardUtils.CardBrand.GOOGLE.name().equalsIgnoreCase(brand)) {
                mIcPaymentMethod.setImageResource(R.drawable.ic_payment_method_google);
            }

            // Prefers the brand title from StarPayCardUtils and falls back to the brand display
            // name when that title is empty.
            String cardManager = !TextUtils.isEmpty(StarPayCardUtils.getCardTitle(getContext(), brand)) ?
                    StarPayCardUtils.getCardTitle(getContext(), brand) : StarPayCardUtils.getCardDisplayName(brand);
            if (!TextUtils.isEmpty(starPayCardModel.getLast4())) {
                mPaymentMethodName.setText(getContext().getResources().getString(R.string.label_payment_method_name, cardManager, starPayCardModel.getLast4()));
            } else {
                // With no last four digits the same format is used with an empty string, so the
                // name shows without a number.
                mPaymentMethodName.setText(getContext().getResources().getString(R.string.label_payment_method_name, cardManager, ""));
            }
        }
    }

    public void clearSelection() {
        // selectedCard is cleared only when a list adapter exists; after a primary card display it
        // keeps its value.
        if (cardAdapter != null) {
            cardAdapter.clearSelection();
            selectedCard = null;
        }
    }

    /**
     * Unlike showCardSelection, always shows the list, with the 300dp height cap, and can
     * preselect selectCard.
     */
    public void showCards(PaymentMethodListener listener, StarPayCardModel selectCard) {
        this.listener = listener;
        showCardList(StarPayCardUtils.getDisplayCards(getContext()), false, selectCard);
    }

    public StarPayCardModel getSelectedCard() {
        return selectedCard;
    }

    public void showCardSelection(PaymentMethodListener listener) {
        loadCards(listener, false);
    }

    public void showPrimaryCardSelection(PaymentMethodListener listener) {
        loadCards(listener, true);
    }

    /**
     * Has no effect unless a card list has been set up.
     */
    public void refreshCards() {
        if (cardAdapter != null) {
            cardAdapter.selectFirstAvailableCard();
        }
    }

    /**
     * Works only after the has-card layout was bound; with mContainerPrimaryCard null the call
     * changes nothing and notifies no one.
     */
    public void displayPrimaryCard(final StarPayCardModel cardModel, boolean setDefaultCard) {
        if (mContainerPrimaryCard != null) {
            if (cardModel != null) {
                mContainerPrimaryCard.setVisibility(VISIBLE);

                setPrimaryPaymentMethodView(cardModel);
                selectedCard = cardModel;
                if (listener != null) {
                    // The listener gets an empty fee description here even when one is computed
                    // and displayed just below.
                    listener.onCardChanged(cardModel, "");
                }

                // Non-default mode shows the fee description and a light rounded card; default
                // mode flattens the card to transparent with no corners.
                if (!setDefaultCard) {
                    String description = getPaymentDescription(cardModel);
                    if (!TextUtils.isEmpty(description)) {
                        mCardDescription.setVisibility(VISIBLE);
                        mCardDescription.setText(description);
                    } else {
                        mCardDescription.setVisibility(GONE);
                    }
                    mCardContainerPrimaryMethod.setBackgroundColor(getResources().getColor(R.color.rgb_249_249_249));
                    mCardContainerPrimaryMethod.setRadius(6.0f);
                } else {
                    mCardDescription.setVisibility(GONE);
                    mCardContainerPrimaryMethod.setBackgroundColor(getResources().getColor(R.color.transparent00));
                    mCardContainerPrimaryMethod.setRadius(0.0f);
                    if (mContainerSelectedPayment != null) {
                        int top = mContainerSelectedPayment.getPaddingTop();
                        int bottom = mContainerSelectedPayment.getPaddingBottom();
                        // Keeps the existing top and bottom padding and zeroes only left and
                        // right, so the content lines up with the edges.
                        mContainerSelectedPayment.setPadding(0, top, 0, bottom);
                    }
                }
            } else {
                // A null card hides the primary card, tells the listener there is no selection and
                // clears selectedCard.
                mContainerPrimaryCard.setVisibility(GONE);
                mCardDescription.setVisibility(GONE);
                if (listener != null) {
                    listener.onCardChanged(null, "");
                }

                selectedCard = null;
            }
        }
    }

    @OnClick(R.id.container_selected_payment)
    @Optional
    public void onNextClick() {
        // Passes the current selectedCard, which may be null when nothing has been chosen.
        if (listener != null) {
            listener.onCardConfirmed(selectedCard);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        // Uses the Unbinder stored by the most recent inflate, and runs before the child is
        // actually removed.
        binding.unbind();
        super.onViewRemoved(child);
    }

    /**
     * onCardChanged carries the fee description text, which may be empty; onCardConfirmed fires
     * only from the container tap.
     */
    public interface PaymentMethodListener {
        void onCardChanged(StarPayCardModel newCard, String transactionFeeDescription);

        void onCardConfirmed(StarPayCardModel newCard);
    }
}
