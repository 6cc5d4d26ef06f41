/*
 * Shows a list of deals in a RecyclerView, one card per MainDealModel, with title, location text,
 * points cost and image, and reports card taps to an OnDealClickListener. setDeals swaps in a new
 * list and redraws every row. Each bind casts the element at its position to MainDealModel, so the
 * list must hold only those.
 */
package com.zalverio.app.capitastar.module.tellenia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.dealdetail.model.MallModel;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;
import com.zalverio.app.capitastar.utils.data.FormatUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import java.util.ArrayList;
import java.util.List;

public class IndividualMerchantDealAdapter extends RecyclerView.Adapter {

    private Context context;

    private OnDealClickListener listener;

    /**
     * Raw list whose elements bindDeal casts to MainDealModel; setDeals stores the caller's list
     * object itself.
     */
    List deals = new ArrayList();

    public IndividualMerchantDealAdapter(Context context, OnDealClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    class DealHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageDeal)
        public ImageView imageDeal;
        @BindView(R.id.labelLocations)
        public TextView labelLocations;
        @BindView(R.id.containerLocation)
        View containerLocation;
        @BindView(R.id.labelStarDollar)
        public TextView labelStarDollar;
        @BindView(R.id.labelDealName)
        public TextView labelDealName;

        public DealHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public DealHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deal_merchant_listing, parent, false);
        return new DealHolder(v);
    }

    public interface OnDealClickListener {
        void onDealClick(MainDealModel deal);
    }

    public void setDeals(List deals){
        this.deals = deals;

        // notifyDataSetChanged rebinds every visible row, since no per-item changes are reported.
        notifyDataSetChanged();
    }



    /**
     * Calls ViewTextUtils.disableViewTemporarily on the tapped card before notifying; with no
     * listener the tap does nothing more.
     */
    private void onDealClicked(MainDealModel deal, View v) {
        ViewTextUtils.disableViewTemporarily(v);

        if (listener != null) {
            listener.onDealClick(deal);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDeal((DealHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return deals.size();
    }

    public void bindDeal(final DealHolder holder, final int position) {
        MainDealModel deal = (MainDealModel)deals.get(position);

        // Visibility is set in both branches because holders are recycled; a row that hid its
        // title for one deal must show it again for the next.
        if(!TextUtils.isEmpty(deal.getTitle()))
        {
            holder.labelDealName.setVisibility(View.VISIBLE);
            holder.labelDealName.setText(deal.getTitle());
        } else {
            holder.labelDealName.setVisibility(View.GONE);
        }

        // With a null or empty mall list the deal's own mall name is kept; one mall gives its
        // name; three malls A, B and C give "A and 2 more".
        String mallNameDeal = deal.getMallName();
        if(deal.getMallsList() != null && deal.getMallsList().size() > 0) {
            if(deal.getMallsList().size() == 1) {
                mallNameDeal = ((MallModel) deal.getMallsList().get(0)).getMallName();
            }else {
                mallNameDeal = ((MallModel) deal.getMallsList().get(0)).getMallName() + " and " + (deal.getMallsList().size() - 1) + " more";
            }
        }

        // An empty result hides the whole location container instead of showing a blank label.
        if(TextUtils.isEmpty(mallNameDeal))
        {
            holder.containerLocation.setVisibility(View.GONE);
        } else {
            holder.containerLocation.setVisibility(View.VISIBLE);
            holder.labelLocations.setText(mallNameDeal);
        }

        holder.labelStarDollar.setText(context.getResources().getString(R.string.text_star_dollar, FormatUtils.formatNumber(deal.getPointsNeeded())));

        // DEAL IMAGE
        ImageUtils.loadImageForDensity(context, holder.imageDeal, deal.getImageHighUrl(), deal.getImageMediumUrl(), deal.getImageLowUrl(), R.drawable.logo_capitastar_deal_loading);

        // ON DEAL CLICK
        holder.itemView.setOnClickListener((v) -> onDealClicked(deal, v));
    }
}
