/*
 * Fills a RecyclerView with payment-method choices built from PaymentMethodItem objects. setItems
 * replaces the list and redraws every row. bindCard gives each row a brand logo, its name and an
 * optional description, and sends taps on the row container to the registered ItemClickListener.
 * Unlike the active-methods list, it shows no expiry, card number or default badge. Drawables
 * resolve through the Context passed to the constructor.
 */
package com.zalverio.app.capitastar.module.daldedor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.module.daldedor.model.PaymentMethodItem;
import com.zalverio.app.capitastar.utils.data.FormatUtils;
import com.zalverio.app.capitastar.utils.data.StarPayCardUtils;

import java.util.ArrayList;
import java.util.List;

public class UnlockPaymentMethodssAdapter extends RecyclerView.Adapter {

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private List items = new ArrayList();
    private Context context;
    private ItemClickListener itemClickListener;

    @Override
    public int getItemCount() {
        return FormatUtils.sizeOf(items);
    }

    @Override
    public PaymentCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_payment_card_method_item, parent, false);
        return new PaymentCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCard((PaymentCardViewHolder) holder, position);
    }

    public void bindCard(PaymentCardViewHolder holder, int position) {
        // items is a raw List, so a non-PaymentMethodItem element throws ClassCastException. A
        // null element leaves the recycled row unchanged.
        PaymentMethodItem model = (PaymentMethodItem) items.get(position);
        if (model != null) {
            final String cardType = model.getCardType();
            //Card logo
            holder.ivCardLogo.setImageResource(R.drawable.layout_placeholder_image);
            // The logo starts as the placeholder on every bind. Only an exact, case-sensitive
            // match with one of the six brand names replaces it, and any other type keeps the
            // placeholder.
            if (!TextUtils.isEmpty(cardType)) {
                if (StarPayCardUtils.CardBrand.MASTERCARD.name().equals(cardType)) {
                    holder.ivCardLogo.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_master_card));
                } else if (StarPayCardUtils.CardBrand.VISA.name().equals(cardType)) {
                    holder.ivCardLogo.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_visa_card));
                } else if (StarPayCardUtils.CardBrand.AMEX.name().equals(cardType)) {
                    holder.ivCardLogo.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_amex_card));
                } else if (StarPayCardUtils.CardBrand.DBS_PAYLAH.name().equals(cardType)) {
                    holder.ivCardLogo.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_dbspaylah_card));
                } else if (StarPayCardUtils.CardBrand.SHOPBACK.name().equals(cardType)) {
                    holder.ivCardLogo.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_shopback_card));
                }else if (StarPayCardUtils.CardBrand.ECAPITAVOUCHER.name().equals(cardType)) {
                    holder.ivCardLogo.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_ecv_card));
                }
            }

            //Payment name
            holder.tvCardName.setText(null);
            // The name was cleared first, so a null or empty name leaves the text blank instead of
            // showing a recycled row's old name.
            if (!TextUtils.isEmpty(model.getName())) {
                holder.tvCardName.setText(model.getName());
            }

            //description payment
            if (!TextUtils.isEmpty(model.getDescription())) {
                holder.tvCardDesc.setText(model.getDescription());
                holder.tvCardDesc.setVisibility(View.VISIBLE);
            }else {
                holder.tvCardDesc.setVisibility(View.GONE);
            }

            // A new listener per bind captures this row's item. itemClickListener is read at click
            // time, so a null listener simply ignores taps.
            holder.cardContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(model);
                    }
                }
            });
        }
    }

    class PaymentCardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.container_payment_card)
        LinearLayout cardContainer;
        @BindView(R.id.iv_card_logo)
        ImageView ivCardLogo;
        @BindView(R.id.tv_card_name)
        CustomTextView tvCardName;
        @BindView(R.id.tv_card_description)
        CustomTextView tvCardDesc;

        PaymentCardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(PaymentMethodItem item);
    }

    public UnlockPaymentMethodssAdapter(Context context) {
        this.context = context;
    }
}
