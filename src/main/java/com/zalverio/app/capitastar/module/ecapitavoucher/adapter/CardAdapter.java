/*
 * Adapter that shows payment cards as radio-button rows with a single selection. The selection
 * lives in the selected flag of the StarPayCardModel objects handed over through setCards. The
 * adapter changes those shared objects and calls notifyDataSetChanged so every row is redrawn. A
 * tap on a row checks its radio; the radio's listener goes through onRadioChecked and
 * selectCardAndNotify to update the models and call the CardSelectionListener. Cards under
 * configured downtime are drawn greyed out and disabled.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.daldedor.model.StarPayCardModel;
import com.zalverio.app.capitastar.utils.data.StarPayCardUtils;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import java.util.List;

public class CardAdapter extends RecyclerView.Adapter {
    private Context context;

    private List<StarPayCardModel> cards;

    private CardSelectionListener selectionListener;
    /**
     * True only while onBindViewHolder runs, so checked-change events raised by setChecked during
     * binding are not taken as user choices.
     */
    private boolean bindingInProgress;

    public interface CardSelectionListener {

        void onCardSelected(StarPayCardModel selectedCard);
    }

    public CardAdapter(Context context) {
        this.context = context;
    }

    /**
     * Unchecking is ignored because a user tap on a radio only ever reports checked == true.
     */
    private void onRadioChecked(int position, CompoundButton compoundButton, boolean checked) {
        // Check changes made while binding a row are not user selections
        if (!bindingInProgress && checked) {
            selectCardAndNotify(position);
        }
    }

    /**
     * Only the first selected card found is cleared before the target is set. For example, with [A
     * selected, B], selectCard(1) leaves A false and B true. A null list or an out-of-range
     * position throws.
     */
    private void selectCard(int position) {
        for (StarPayCardModel c : cards) {
            if (c.isSelected()) {
                c.setSelected(false);
                break;
            }
        }
        cards.get(position).setSelected(true);
        // The whole list is rebound so the previously checked radio turns off on screen.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (cards == null) {
            return 0;
        } else {
            return cards.size();
        }
    }

    /**
     * Clears every card without calling the listener. setCards must have been called with a
     * non-null list.
     */
    public void clearSelection() {
        for (StarPayCardModel c : cards) {
            c.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * The listener receives the card after the models are updated, so reading the list inside the
     * callback already shows the new selection.
     */
    public void selectCardAndNotify(int position) {
        selectCard(position);
        if (selectionListener != null) {
            selectionListener.onCardSelected(cards.get(position));
        }
    }

    /**
     * Selects the first card with isPrimary() and clears all the others; the listener fires once,
     * for that card. For example, with [A, B primary, C primary] only B ends up selected. If no
     * card is primary, every card is cleared and the listener is not called.
     */
    public void selectFirstAvailableCard() {
        boolean first = false;
        for (StarPayCardModel c : cards) {
            if (c.isPrimary() && !first) {
                first = true;
                c.setSelected(true);
                if (selectionListener != null) {
                    selectionListener.onCardSelected(c);
                }
            } else {
                c.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnCardSelectedListener(CardSelectionListener listener) {
        selectionListener = listener;
    }

    /**
     * The list is kept by reference, so later selection changes alter the caller's objects. A null
     * list gives a count of 0, but the selection methods iterate it.
     */
    public void setCards(List<StarPayCardModel> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A recycled radio still carries the listener from its previous bind. Without this flag,
        // the setChecked calls below would fire onRadioChecked for that older position.
        bindingInProgress = true;
        StarPayCardModel card = cards.get(position);
        NormalCardHolder normal = (NormalCardHolder) holder;
        String cardName = card.getCardType();
        if (StarPayCardUtils.CardBrand.VISA.name().equals(cardName)) {
            normal.mCardIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_payment_method_visa));
            normal.itemView.setContentDescription("VISA");
        } else if (StarPayCardUtils.CardBrand.MASTERCARD.name().equals(cardName)) {
            normal.mCardIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_payment_method_master));
            normal.itemView.setContentDescription("MASTERCARD");
        } else if (StarPayCardUtils.CardBrand.AMEX.name().equals(cardName)) {
            normal.mCardIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_payment_method_amex));
            normal.itemView.setContentDescription("AMEX");
        }
        // Wallet types are matched ignoring case and swap to the greyed icon under downtime. The
        // else branch also runs for the card brands above and sets their description to the raw
        // card type.
        if (StarPayCardUtils.CardBrand.DBS_PAYLAH.name().equalsIgnoreCase(cardName)) {
            normal.itemView.setContentDescription("DBSPaylah");
            normal.mCardIcon.setImageResource(card.isConfigDowntime() ? R.drawable.ic_payment_method_dbs_paylah_greyout : R.drawable.ic_payment_method_dbs_paylah);
        } else if (StarPayCardUtils.CardBrand.PAYNOW.name().equalsIgnoreCase(cardName)) {
            normal.itemView.setContentDescription("PaynowCard");
            normal.mCardIcon.setImageResource(card.isConfigDowntime() ? R.drawable.ic_payment_method_paynow_greyout : R.drawable.ic_payment_method_paynow);
        } else if (StarPayCardUtils.CardBrand.GOOGLE.name().equalsIgnoreCase(cardName)) {
            normal.itemView.setContentDescription("GooglePayCard");
            normal.mCardIcon.setImageResource(card.isConfigDowntime() ? R.drawable.ic_payment_method_google_greyout : R.drawable.ic_payment_method_google);
        } else {
            normal.itemView.setContentDescription(cardName);
        }

        // The configured title is preferred; when it is empty, the brand's display name is used
        // instead.
        String nickname = "";
        if (!TextUtils.isEmpty(StarPayCardUtils.getCardTitle(context, cardName))) {
            nickname = StarPayCardUtils.getCardTitle(context, cardName);
        } else {
            nickname = StarPayCardUtils.getCardDisplayName(cardName);
        }
        // The label string is formatted with the nickname and the last four digits, or with an
        // empty string when there are none.
        if (!TextUtils.isEmpty(card.getLast4())) {
            normal.mPaymentMethodName.setText(context.getResources().getString(R.string.label_payment_method_name, nickname, card.getLast4()));
        } else {
            normal.mPaymentMethodName.setText(context.getResources().getString(R.string.label_payment_method_name, nickname, ""));
        }
        // A downtime row is disabled and shown unchecked, but the card's selected flag in the
        // model is left as it was.
        if (card.isConfigDowntime()) {
            normal.mPaymentMethodLabel.setVisibility(View.VISIBLE);
            normal.mPaymentMethodLabel.setText(R.string.label_currently_under_scheduled_maintenance);
            normal.itemView.setEnabled(false);
            normal.mRdbNormalCard.setChecked(false);
            normal.mRdbNormalCard.setEnabled(false);
            normal.mPaymentMethodName.setTextColor(context.getResources().getColor(R.color.rgb_153_153_153));
            normal.mPaymentMethodLabel.setTextColor(context.getResources().getColor(R.color.rgb_153_153_153));
            normal.mRdbNormalCard.setButtonDrawable(R.drawable.selector_radio_button_v7);
        } else {
            // Every property set in the downtime branch is set again here, because holders are
            // reused across rows. The promo label shows only when the text is non-empty and
            // isCardEnabled is true.
            normal.itemView.setEnabled(true);
            normal.mRdbNormalCard.setChecked(card.isSelected());
            normal.mRdbNormalCard.setEnabled(true);
            String cardPromoText = StarPayCardUtils.getCardPromoText(context, cardName);
            boolean isPromoEnabled = StarPayCardUtils.isCardEnabled(context, cardName);
            if (!TextUtils.isEmpty(cardPromoText) && isPromoEnabled) {
                normal.mPaymentMethodLabel.setVisibility(View.VISIBLE);
                normal.mPaymentMethodLabel.setText(cardPromoText);
            } else {
                normal.mPaymentMethodLabel.setVisibility(View.GONE);
            }
            normal.mRdbNormalCard.setButtonDrawable(R.drawable.selector_radio_button_v6);
            ViewTextUtils.loadBackgroundWithFallback(normal.mPaymentMethodName, ViewColorUtils.getStyleValue("Body 2 - Dark Grey"), R.color.ms_black);
            ViewTextUtils.loadBackgroundWithFallback(normal.mPaymentMethodLabel, ViewColorUtils.getStyleValue("Body 3 - Purple"), R.color.ms_denim);
        }
        // The listener is attached again on every bind so it carries this row's position.
        normal.mRdbNormalCard.setOnCheckedChangeListener((compoundButton, checked) -> onRadioChecked(position, compoundButton, checked));
        // A tap anywhere on the row checks its radio and follows the same path as a direct tap. A
        // disabled downtime row does not deliver the click.
        normal.itemView.setOnClickListener(view -> {
            // When the radio is already checked, setChecked(true) raises no change event, so
            // tapping the selected card again does nothing.
            normal.mRdbNormalCard.setChecked(true);
        });
        bindingInProgress = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so every row inflates this layout.
        return new NormalCardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_amex_card_flyout_common_paymnet, parent, false));
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor through the generated
     * _ViewBinding class.
     */
    public class NormalCardHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.radio_common_payment_normal_card)
        public RadioButton mRdbNormalCard;

        @BindView(R.id.flyout_common_payment_normal_card_icon)
        ImageView mCardIcon;

        @BindView(R.id.flyout_common_payment_normal_card_name)
        TextView mPaymentMethodName;

        @BindView(R.id.flyout_common_payment_normal_card_label)
        TextView mPaymentMethodLabel;

        public NormalCardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public enum WalletPaymentType {

        DBS_PAYLAH, PAYNOW, GOOGLE
    }
}
