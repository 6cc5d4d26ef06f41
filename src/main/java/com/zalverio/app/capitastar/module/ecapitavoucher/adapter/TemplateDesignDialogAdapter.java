/*
 * Shows gift design templates in a carousel, where each GiftingTemplateModel carries two flags
 * that drive its look. The active flag gives full opacity and the activated background, while the
 * selected flag shows only when the item is also active. A tap goes through onTemplateItemClicked,
 * which clears both flags on every item, sets them on the tapped one, calls the listener and
 * redraws all rows. highlightTemplate sets the same state from outside by matching an item with
 * equals, and setItems replaces the list.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.GiftingTemplateModel;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;

import java.util.List;

public class TemplateDesignDialogAdapter extends RecyclerView.Adapter {

    private OnDesignTemplateSelectedListener listener;
    private Context context;
    private List<GiftingTemplateModel> items;


    public interface OnDesignTemplateSelectedListener {
        void onTemplateSelected(GiftingTemplateModel template);
    }

    /**
     * The listener is called on every tap without a null check, so it must be given here.
     */
    public TemplateDesignDialogAdapter(Context context, OnDesignTemplateSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private void selectTemplate(GiftingTemplateModel model) {
        model.setSelected(true);
        model.setActive(true);
        listener.onTemplateSelected(model);
    }

    /**
     * Clearing first leaves one active, selected item. The whole list is redrawn because the
     * previously chosen row, wherever it is, also changed.
     */
    private void onTemplateItemClicked(GiftingTemplateModel model, View view) {
        // Clear old selection //
        clearSelections();
        // Set to active and select current selected item//
        selectTemplate(model);
        // Update the whole list
        notifyDataSetChanged();
    }

    /**
     * With no list yet it returns without changing anything.
     */
    private void clearSelections() {
        if (null == items) {
            return;
        }
        for (GiftingTemplateModel item : items) {
            item.setActive(false);
            item.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * The description falls back to a string resource for the none template instead of its title.
     */
    public void bindTemplate(HorizontalCarouselViewHolder holder, int position) {
        final GiftingTemplateModel model = items.get(position);

        ImageUtils.loadImageWithGlide(context, holder.mThumbnailView, model.getThumbnailImage(),
                model.isNoneTemplate() ? R.drawable.gifting_design_default_thumbnail : R.drawable.logo_capitastar_square);

        holder.mTemplateDescription.setText(model.isNoneTemplate() ? context.getString(R.string.gifting_ecv_no_design_item_title) : model.getTitle());

        // Set label for item
        if (null != holder.tvLabel && null != holder.llLabel) {
            if (!TextUtils.isEmpty(model.getTemplateLabel())) {
                holder.tvLabel.setText(model.getTemplateLabel());
                holder.llLabel.setVisibility(View.VISIBLE);
            } else {
                holder.llLabel.setVisibility(View.GONE);
            }
        }
        // Active item
        if (model.isActive()) {
            holder.mContainerItemBackground.setSelected(model.isSelected());
            holder.mContainerItemBackground.setActivated(true);
            holder.mTemplateItem.setAlpha(1.0f);
        } else {
            // Reset all
            holder.mContainerItemBackground.setSelected(false);
            holder.mContainerItemBackground.setActivated(false);
            holder.mTemplateItem.setAlpha(0.4f);
        }


        holder.mTemplateItem.setOnClickListener(v -> onTemplateItemClicked(model, v));
    }

    @Override
    public HorizontalCarouselViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_thumbnail_gifting_template_design, parent, false);
        return new HorizontalCarouselViewHolder(inflate);
    }

    /**
     * A null template or list is a no-op. Non-matching items only lose active: their selected flag
     * stays but no longer shows, since bindTemplate ignores it for inactive rows. Unlike a tap,
     * this does not call the listener.
     */
    public void highlightTemplate(GiftingTemplateModel template) {
        if (template == null || items == null) {
            return;
        }

        for (GiftingTemplateModel item : items) {
            if (item.equals(template)) {
                item.setActive(true);
                item.setSelected(true);
            } else {
                item.setActive(false);
            }
        }

        notifyDataSetChanged();
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public static class HorizontalCarouselViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ecv_gifting_template_item)
        RelativeLayout mTemplateItem;
        @BindView(R.id.container_item_background)
        LinearLayout mContainerItemBackground;
        @BindView(R.id.ecv_gifting_template_thumbnail)
        ImageView mThumbnailView;
        @BindView(R.id.ecv_gifting_template_description)
        CustomTextView mTemplateDescription;
        @BindView(R.id.ll_label)
        public LinearLayout llLabel;
        @BindView(R.id.tv_label )
        public TextView tvLabel ;

        public HorizontalCarouselViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTemplate((HorizontalCarouselViewHolder) holder, position);
    }
}
