/*
 * Binds each model's name, density-dependent image and selected count into rows of
 * item_processing_select_dranoto.
 */
package com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.model.MerchantSelectDranoToModel;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;

import java.util.List;

/**
 * Read-only list of models showing each one's selected count. Unlike MerchantSelectDranoToAdapter
 * it has no buttons and never changes a count.
 */
public class ProcessingSelectDranoToAdapter extends RecyclerView.Adapter<ProcessingSelectDranoToAdapter.ViewHolder> {
    /**
     * Kept by reference, so counts changed elsewhere show up once the caller notifies this
     * adapter.
     */
    private List<MerchantSelectDranoToModel> models;
    private Context context;

    public ProcessingSelectDranoToAdapter(List<MerchantSelectDranoToModel> models, Context context) {
        this.models = models;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        bindItem(viewHolder, position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return models != null ? models.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_processing_select_dranoto, viewGroup, false);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder viewHolder, int position) {
        MerchantSelectDranoToModel model = models.get(position);
        viewHolder.name.setText(model.getName());
        // Rows whose model has no image URLs skip loading. loadImageForDensity takes the low, high
        // and medium URLs in that order, plus a placeholder drawable.
        if (model.getImageUrlDTO() != null) {
            ImageUtils.loadImageForDensity(context, viewHolder.imageView, model.getImageUrlDTO().getLow(), model.getImageUrlDTO().getHigh(),
                    model.getImageUrlDTO().getMedium(), R.drawable.logo_capitastar_deal_loading);
        }
        // The count is formatted into a string resource, so a model with 3 selected shows that
        // resource's text with 3 filled in.
        viewHolder.tvTotalSelected.setText(context.getString(R.string.merchant_select_voucher_selected, model.getNumberVoucherSelected()));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_voucher)
        ImageView imageView;

        @BindView(R.id.tv_voucher_name)
        TextView name;

        @BindView(R.id.tv_total_selected)
        TextView tvTotalSelected;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the three annotated fields through the matching binding class; a row missing
            // one of the ids fails here.
            ButterKnife.bind(this, itemView);
        }
    }
}
