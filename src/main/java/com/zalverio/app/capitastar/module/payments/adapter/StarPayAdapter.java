/*
 * Lists StarPay cards in a RecyclerView, one row per StarPayCardModel. Each bind shows the title
 * only for the primary card, picks an icon from the card type string, and shows the last four
 * digits when they are present. It also hides the divider under the final row. A tap on a row's
 * container goes through onCardClicked to the PaymentCardListener given at construction.
 * setCardModels only stores the list and makes no notify call.
 */
package com.zalverio.app.capitastar.module.payments.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.daldedor.model.StarPayCardModel;
import com.zalverio.app.capitastar.module.payments.view.PaymentCardListener;
import com.zalverio.app.capitastar.utils.data.FormatUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import java.util.List;

/**
 * This class represents the card list of StarPay
 */

public class StarPayAdapter extends RecyclerView.Adapter<StarPayAdapter.StarPayCardHolder> {

    /**
     * Used only to load the card-type drawables.
     */
    private Context context;

    private List<StarPayCardModel> cardModels;

    private PaymentCardListener listener;

    public StarPayAdapter(Context context, PaymentCardListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public StarPayCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_star_pay_card_item, parent, false);
        return new StarPayCardHolder(view);
    }

    @Override
    public void onBindViewHolder(StarPayCardHolder holder, int position) {

        final StarPayCardModel card = cardModels.get(position);

        // The listener goes on cardContainer rather than itemView, so only taps inside the
        // container reach onCardClicked.
        holder.cardContainer.setOnClickListener(v -> {
            this.onCardClicked(card, v);
        });

        if (card.isPrimary()) {
            holder.cardTitle.setVisibility(View.VISIBLE);
        } else {
            holder.cardTitle.setVisibility(View.GONE);
        }

        // handle card type
        if (!TextUtils.isEmpty(card.getCardType())) {
            String cardType = card.getCardType();
            // Types are matched exactly and case-sensitively, so any other value, such as
            // lowercase visa, leaves the icon as it already was.
            if ("VISA".equals(cardType)) {
                holder.cardIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.star_pay_icon_visa_colored));
            } else if ("MASTERCARD".equals(cardType)) {
                holder.cardIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.star_pay_icon_mastercard_colored));
            } else if ("AMEX".equals(cardType)) {
                holder.cardIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.star_pay_icon_amex_colored));
            } else if ("DBS_PAYLAH".equals(cardType)) {
                holder.cardIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_dbs_paylah_card));
            }
        }

        // handle card number
        if (!TextUtils.isEmpty(card.getLast4())) {
            String cardNumber = card.getLast4();
            holder.cardNumber.setText(cardNumber);
            holder.cardNumber.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the space of the number in the row layout.
            holder.cardNumber.setVisibility(View.INVISIBLE);
        }

        // With three cards, positions 0 and 1 show the divider and position 2 hides it.
        if (position == getItemCount() - 1) {
            holder.mBottomLine.setVisibility(View.GONE);
        } else {
            holder.mBottomLine.setVisibility(View.VISIBLE);
        }
    }

    public void setCardModels(List<StarPayCardModel> cardModels) {
        this.cardModels = cardModels;
    }

    @Override
    public int getItemCount() {
        return FormatUtils.sizeOf(cardModels);
    }

    private void onCardClicked(StarPayCardModel card, View v) {

        // Clicks on a null card do not reach the listener. The row is disabled for a moment, so a
        // double tap opens the card once.
        if (card != null) {
            ViewTextUtils.disableViewTemporarily(v);
            listener.onCardSelected(card);
        }
    }

    /**
     * Non-static, so each holder refers back to its adapter.
     */
    public class StarPayCardHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.star_pay_card_container)
        FrameLayout cardContainer;

        @BindView(R.id.star_pay_card_title)
        TextView cardTitle;

        @BindView(R.id.star_pay_card_icon)
        ImageView cardIcon;

        @BindView(R.id.star_pay_card_number)
        TextView cardNumber;
        @BindView(R.id.item_bottom_line)
        View mBottomLine;

        public StarPayCardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
