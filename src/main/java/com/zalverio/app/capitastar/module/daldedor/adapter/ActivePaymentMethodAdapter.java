/*
 * Fills a RecyclerView with rows for active payment methods, one ActivePaymentMethodsModel per
 * row. setItems replaces the list and redraws it. onBindViewHolder passes each row to bindCard,
 * which sets the brand logo, a card number or name, an expiry or description line and a default
 * badge, then sends taps to the registered ItemClickListener. setSource changes only the badge
 * rule and takes effect when rows are next bound. The Context given to the constructor resolves
 * drawables and text styles.
 */
package com.zalverio.app.capitastar.module.daldedor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.module.daldedor.model.ActivePaymentMethodsModel;
import com.zalverio.app.capitastar.utils.data.FormatUtils;
import com.zalverio.app.capitastar.utils.data.StarPayCardUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivePaymentMethodAdapter extends RecyclerView.Adapter {

    public void setItems(List items) {
        // The given list replaces the current one outright. notifyDataSetChanged redraws every row
        // because no finer change is reported.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSource(String source) {
        this.source = source;
    }

    private List items = new ArrayList();
    private Context context;
    private ItemClickListener itemClickListener;
    private String source;
    @Override
    public int getItemCount() {
        return FormatUtils.sizeOf(items);
    }

    @Override
    public ActivePaymentMethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_active_payment_method_item, parent, false);
        return new ActivePaymentMethodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCard((ActivePaymentMethodAdapter.ActivePaymentMethodViewHolder) holder, position);
    }

    public void bindCard(ActivePaymentMethodViewHolder holder, int position) {
        // items is a raw List, so any element that is not an ActivePaymentMethodsModel throws
        // ClassCastException here. A null element skips the whole body, and the recycled row keeps
        // its old content.
        ActivePaymentMethodsModel model = (ActivePaymentMethodsModel) items.get(position);
        if (model != null) {
            final String cardType = model.getCardType();
            //Card logo
            holder.ivCardLogo.setImageResource(R.drawable.layout_placeholder_image);
            // The placeholder was set first, so a recycled row never keeps the previous card's
            // logo. An empty or unrecognised card type keeps the placeholder.
            if (!TextUtils.isEmpty(cardType)) {
                // Brands are matched by exact, case-sensitive enum name, so "visa" in lowercase
                // falls through to the placeholder.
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
                } else if (StarPayCardUtils.CardBrand.ECAPITAVOUCHER.name().equals(cardType)) {
                    holder.ivCardLogo.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_ecv_card));
                }
            }

            //Payment number
            holder.tvCardNumber.setText(null);
            // Only the three card-network brands show getLast4. Every other type, including an
            // empty one, shows getName. Clearing the text first stops a recycled row from showing
            // the previous item's number.
            if (StarPayCardUtils.CardBrand.MASTERCARD.name().equals(cardType) || StarPayCardUtils.CardBrand.VISA.name().equals(cardType) || StarPayCardUtils.CardBrand.AMEX.name().equals(cardType)) {
                // An empty value leaves the text blank.
                if (!TextUtils.isEmpty(model.getLast4())) {
                    holder.tvCardNumber.setText(model.getLast4());
                }
            } else {
                if (!TextUtils.isEmpty(model.getName())) {
                    holder.tvCardNumber.setText(model.getName());
                }
            }

            //Expiry
            if (!TextUtils.isEmpty(model.getExpiry())) {
                final String getExpiry = model.getExpiry();
                // isExpiringSoon picks both the label and the style. For example, an item expiring
                // soon shows "Expiring soon " plus its expiry in Body_3_Red, and any other item
                // shows "Expiry " plus its expiry in grey.
                String expiringSoonText = model.isExpiringSoon() ? "Expiring soon" : "Expiry";
                int color = model.isExpiringSoon() ? R.style.Body_3_Red : R.style.Body_3_Grey_4;
                holder.tvCardDesc.setText(expiringSoonText + " " + getExpiry);
                holder.tvCardDesc.setTextAppearance(context, color);
                holder.tvCardDesc.setVisibility(View.VISIBLE);
            } else {
                boolean isEmpty = TextUtils.isEmpty(model.getDescription());
                // The grey style is set again here because a recycled row may still have the red
                // style from an expiring item.
                holder.tvCardDesc.setTextAppearance(context, R.style.Body_3_Grey_4);
                holder.tvCardDesc.setText(model.getDescription());
                // A null or empty description hides the view with GONE instead of leaving a blank
                // line.
                holder.tvCardDesc.setVisibility((isEmpty == true) ? View.GONE : View.VISIBLE);
            }

            // Default
            if (!TextUtils.isEmpty(source) && "eCapitaVoucherPurchase".equalsIgnoreCase(source)) {
                holder.tvCardStatus.setVisibility((model.isPrimary()) ? View.VISIBLE : View.GONE);
            } else {
                holder.tvCardStatus.setVisibility(View.GONE);
            }

            // Each bind sets a new listener that captures this row's model, so a recycled row
            // reports its current item. itemClickListener is read at click time, so a listener set
            // after binding still receives taps.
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


    public class ActivePaymentMethodViewHolder extends RecyclerView.ViewHolder {
        //Only Payment Methods -> cardContainer, ivCardLogo, tvCardNumber, tvCardDesc, tvCardStatus

        @BindView(R.id.container_payment_card) FrameLayout cardContainer;
        @BindView(R.id.iv_card_logo) ImageView ivCardLogo;
        @BindView(R.id.tv_card_number) CustomTextView tvCardNumber;
        @BindView(R.id.tv_card_description) CustomTextView tvCardDesc;
        @BindView(R.id.tv_default_card_status) CustomTextView tvCardStatus;

        public ActivePaymentMethodViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(ActivePaymentMethodsModel model);
    }

    public ActivePaymentMethodAdapter(Context context) {
        this.context = context;
    }
}
