/*
 * Shows gift design templates as thumbnails in a RecyclerView and reports each selection to a
 * listener. A tap goes through onTemplateClicked, which logs an analytics event, clears the
 * selected flag on every item and then selects the tapped position. selectItem stores
 * selectedPosition, tells the listener and rebinds that row. The selected flag lives on the
 * GiftingTemplateModel items themselves, and onBindViewHolder reads it to set the border state.
 * setTemplateSelectionListener adapts the listener into the gift screen's preview-or-skip
 * callbacks, and getSelectedTemplate reads back the current choice.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.GiftingTemplateModel;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;

import java.util.List;

public class GiftingTemplateAdapter extends RecyclerView.Adapter {

    private Context context;
    private OnGiftingTemplateSelectedListener listener;

    private List items;
    /**
     * Index of the last selected item, where -1 means none. setItems does not reset it, so it
     * keeps the same index into the new list.
     */
    private int selectedPosition = -1;

    public GiftingTemplateAdapter(Context context) {
        this.context = context;
    }

    /**
     * A tap on the already selected position does nothing, so there is no repeat analytics event
     * or listener call. The valueName joins title and id with a pipe: title Birthday and id 12
     * give Birthday|12.
     */
    private void onTemplateClicked(int position, View view) {
        if (selectedPosition != position) {
            JsonObject jsonData = new JsonObject();
            GiftingTemplateModel item = (GiftingTemplateModel) items.get(position);
            jsonData.addProperty("valueName", item.getTitle() + "|" + item.getId());
            AnalyticsTracker.trackButtonTapWithData(context, "SelectDesignScreen",
                    "DesignTemplateButton", "Select Design",
                    "Tap on Design Template Button", jsonData);
            // Clearing before selecting stops the earlier item from staying highlighted next to
            // the new one.
            clearSelection();
            selectItem(position);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Resets the selected flag on every item and rebinds each row. selectedPosition is left for
     * the next selectItem to overwrite.
     */
    public void clearSelection() {
        for (int i = 0; i < items.size(); i++) {
            ((GiftingTemplateModel) items.get(i)).setSelected(false);
            notifyItemChanged(i);
        }
    }

    public void setOnTemplateSelectedListener(OnGiftingTemplateSelectedListener listener) {
        this.listener = listener;
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions are ignored: with three items, selectItem(3) or selectItem(-1)
     * changes nothing and calls no listener.
     */
    public void selectItem(int pos) {
        if (pos >= 0 && pos < items.size()) {
            GiftingTemplateModel item = (GiftingTemplateModel) items.get(pos);
            item.setSelected(true);

            this.selectedPosition = pos;

            if (null != this.listener) {
                this.listener.onTemplateSelected(item);
            }

            notifyItemChanged(pos);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        GiftingTemplateModel model = (GiftingTemplateModel) items.get(position);

        TemplateViewHolder mHolder = (TemplateViewHolder) holder;
        // The drawable passed last depends on whether the item is the none template.
        ImageUtils.loadImageWithGlide(context, mHolder.ivThumbnailView,
                model.getThumbnailImage(),
                model.isNoneTemplate() ? R.drawable.gifting_none_design_thumbnail : R.drawable.logo_capitastar_square);

        mHolder.itemView.setOnClickListener(view -> onTemplateClicked(position, view));

        // Set on every bind so a recycled row never keeps the border of the item it showed before.
        mHolder.mContainerBorder.setSelected(model.isSelected());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumbnail_gifting_template, parent, false);
        return new TemplateViewHolder(inflate);
    }

    public class TemplateViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_item_gifting_template)
        ImageView ivThumbnailView;

        @BindView(R.id.container_border_item)
        RelativeLayout mContainerBorder;

        public TemplateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnGiftingTemplateSelectedListener {
        void onTemplateSelected(GiftingTemplateModel item);
    }

    /**
     * The gift design screen's listener: a picked design's image to preview, or the Skip entry (a
     * none template).
     */
    public interface TemplateSelectionListener {
        void loadPreviewImage(String previewImagePath);

        void onSkipClicked();
    }

    /**
     * Replaces any listener given through setOnTemplateSelectedListener, since both share the
     * single listener field.
     */
    public void setTemplateSelectionListener(TemplateSelectionListener listener) {
        setOnTemplateSelectedListener(item -> {
            if (item.isNoneTemplate()) {
                listener.onSkipClicked();
            } else {
                listener.loadPreviewImage(item.getDesignImage());
            }
        });
    }

    /**
     * The selected design; null while nothing, or the Skip entry, is selected.
     */
    public GiftingTemplateModel getSelectedTemplate() {
        if (items == null || selectedPosition < 0 || selectedPosition >= items.size()) {
            return null;
        }
        GiftingTemplateModel item = (GiftingTemplateModel) items.get(selectedPosition);
        return item.isNoneTemplate() ? null : item;
    }
}
