/*
 * Shows a list of merchant rows in a RecyclerView and reports which merchant was tapped. The
 * caller hands in a list of MerchantModel objects through setItems, and getItemCount and
 * onBindViewHolder read that list. bindMerchant fills one recycled MerchantViewHolder from the
 * model at a position: thumbnail, brand, tags, bonus-star text, reward text and a location
 * summary. Taps go to the OnMerchantClickListener given at construction, which may be null.
 */
package com.zalverio.app.capitastar.module.tellenia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.tellenia.model.MerchantLocationModel;
import com.zalverio.app.capitastar.module.tellenia.model.MerchantModel;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;

import java.text.MessageFormat;
import java.util.List;

public class MerchantAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * A raw list of MerchantModel. It stays null until setItems is called, and getItemCount treats
     * that as zero rows.
     */
    private List items;
    private OnMerchantClickListener listener;

    public MerchantAdapter(Context context, OnMerchantClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public List getItems() {
        return items;
    }

    /**
     * Each optional section sets both its text or visibility in every branch, because the holder
     * may still show another merchant's values from an earlier bind.
     */
    public void bindMerchant(MerchantViewHolder holder, int position) {
        final MerchantModel model = (MerchantModel) items.get(position);
        ImageUtils.loadImageWithGlide(context, holder.mImage, model.getThumbnailImage(), R.drawable.logo_capitastar_square);
        holder.mBrand.setText(model.getBrandName());
        holder.mTags.setText(model.getTags());
        if (!TextUtils.isEmpty(model.getBonusStarDescription())) {
            holder.mContainerBonusStar.setVisibility(View.VISIBLE);
            holder.mBonusStar.setText(model.getBonusStarDescription());
        } else {
            holder.mContainerBonusStar.setVisibility(View.GONE);
        }
        // With no reward text the description is set to an empty string rather than left alone, so
        // a recycled row does not keep the previous merchant's message.
        if (!TextUtils.isEmpty(model.getRewardDescriptionMessage())) {
            holder.mDescription.setText(model.getRewardDescriptionMessage());
            holder.mIconDescription.setVisibility(View.VISIBLE);
        } else {
            holder.mIconDescription.setVisibility(View.GONE);
            holder.mDescription.setText("");
        }
        // The summary names only the first mall. One store gives just its name, and two give "Name
        // & 1 more". Five give "Name & 4 more", since size() - 1 is formatted as the count.
        if (model.getStoreLocation() != null && !model.getStoreLocation().isEmpty()) {
            holder.mContainerLocation.setVisibility(View.VISIBLE);
            if (model.getStoreLocation().size() == 1) {
                holder.mLocation.setText(((MerchantLocationModel) model.getStoreLocation().get(0)).getMallName());
            } else if (model.getStoreLocation().size() == 2) {
                holder.mLocation.setText(MessageFormat.format("{0} & 1 more", ((MerchantLocationModel) model.getStoreLocation().get(0)).getMallName()));
            } else {
                holder.mLocation.setText(MessageFormat.format("{0} & {1} more", ((MerchantLocationModel) model.getStoreLocation().get(0)).getMallName(), model.getStoreLocation().size() - 1));
            }
        } else {
            holder.mContainerLocation.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, so a click reports the model captured for this
        // position rather than one from an earlier bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMerchantClick(model);
                }
            }
        });
    }

    @Override
    public MerchantAdapter.MerchantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_merchant_item, parent, false);
        return new MerchantAdapter.MerchantViewHolder(v);
    }

    /**
     * Only replaces the list reference. Nothing here notifies the adapter, so the caller decides
     * when the RecyclerView refreshes.
     */
    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MerchantViewHolder, whatever
        // viewType is.
        bindMerchant((MerchantViewHolder) holder, position);
    }

    public interface OnMerchantClickListener {
        void onMerchantClick(MerchantModel model);
    }

    /**
     * The fields are package-private so that ButterKnife.bind can fill them through the matching
     * _ViewBinding class, which looks each one up by the id in its annotation.
     */
    class MerchantViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.merchant_item_image)
        ImageView mImage;
        @BindView(R.id.merchant_item_tag)
        TextView mTags;
        @BindView(R.id.merchant_item_bonus_star)
        TextView mBonusStar;
        @BindView(R.id.merchant_item_description)
        TextView mDescription;
        @BindView(R.id.merchant_item_icon_description)
        ImageView mIconDescription;
        @BindView(R.id.merchant_item_location)
        TextView mLocation;
        @BindView(R.id.container_location)
        LinearLayout mContainerLocation;
        @BindView(R.id.container_bonus_star)
        LinearLayout mContainerBonusStar;
        @BindView(R.id.container_description)
        LinearLayout mContainerDescription;
        @BindView(R.id.merchant_item_brand)
        TextView mBrand;

        public MerchantViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
