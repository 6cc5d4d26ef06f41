/*
 * Shows a list of stamp cards in a RecyclerView and reports taps to a listener. The owner sets the
 * list through setItems; onCreateViewHolder inflates a row, and onBindViewHolder fills it with the
 * card's image, name, optional description, expiry text and collected count. Tapping a row
 * disables its view through ViewTextUtils and passes the item to the listener. setItems does not
 * notify the RecyclerView, so refreshing after a change is left to the caller.
 */
package com.zalverio.app.capitastar.module.evouchers.adapter;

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
import com.zalverio.app.capitastar.module.tellenia.model.StampCardGroup.StampCardItem;
import com.zalverio.app.capitastar.utils.data.DateUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import java.text.MessageFormat;
import java.util.List;

public class ChildStampAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<StampCardItem> items;
    private OnStampCardClickListener listener;

    public ChildStampAdapter(Context context, OnStampCardClickListener listener) {
        this.context = context;
        this.listener = listener;

    }

    /**
     * The view is disabled before the listener runs; with no listener set the tap does nothing
     * else.
     */
    private void handleItemClick(StampCardItem item, View v) {
        ViewTextUtils.disableViewTemporarily(v);
        if (listener != null) {
            listener.onStampCardClick(item);
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero rows before setItems has been called or after a null list is set.
        return items == null ? 0 : items.size();
    }

    public List<StampCardItem> getItems() {
        return items;
    }

    /**
     * Assumes items is non-null, which holds whenever getItemCount reported this position.
     */
    public void bindStampCard(StampViewHolder holder, int position) {
        StampCardItem item = items.get(position);

        ImageUtils.loadImageWithGlide(context, holder.mStampCardThumbnail, item.thumbnailImage, R.drawable.logo_capitastar_square);
        holder.mStampCardName.setText(item.stampCardName);

        // An empty or null description hides the view with GONE, so rows without one take no
        // space.
        if (!TextUtils.isEmpty(item.stampCardDescription)) {
            holder.mStampCardDescription.setVisibility(View.VISIBLE);
            holder.mStampCardDescription.setText(item.stampCardDescription);
        } else {
            holder.mStampCardDescription.setVisibility(View.GONE);
        }

        // Expired cards show only the red expired label; others show an expiring-on label plus the
        // end date as day, short month and four-digit year.
        if (item.isExpired) {
            holder.mExpiryDateTitle.setText(context.getResources().getString(R.string.text_expired));
            holder.mExpiryDateTitle.setTextAppearance(context, R.style.Body_3_Red);
            holder.mExpiryDate.setVisibility(View.GONE);
        } else {
            holder.mExpiryDateTitle.setText(context.getResources().getString(R.string.text_expiring_on));
            holder.mExpiryDateTitle.setTextAppearance(context, R.style.Body_3_Dark_Grey);
            holder.mExpiryDate.setVisibility(View.VISIBLE);
            holder.mExpiryDate.setText(DateUtils.convertDateFormat(item.endDate, "dd MMM yyyy"));
        }

        // Runs regardless of expiry, so an expired card's hidden date view still gets a style; the
        // 30-day DateUtils test picks red or black.
        if (DateUtils.isNotBeforeDaysFromNow(30, item.endDate)) {
            holder.mExpiryDate.setTextAppearance(context, R.style.Heading_6_Red);
        } else {
            holder.mExpiryDate.setTextAppearance(context, R.style.Heading_6_Black);
        }

        // Shows collected over total, so 3 collected of 10 shows as 3 / 10.
        holder.mStampCardCollected.setText(MessageFormat.format("{0} / {1}", item.stampCollected, item.totalStamp));
        // The lambda captures this row's item, so a recycled holder gets a fresh listener on each
        // bind.
        holder.itemView.setOnClickListener((v) -> handleItemClick(item, v));
    }

    @Override
    public StampViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_stamp_card, parent, false);
        return new StampViewHolder(view);
    }

    public void setItems(List<StampCardItem> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates StampViewHolder instances.
        bindStampCard((StampViewHolder) holder, position);
    }

    public interface OnStampCardClickListener {
        void onStampCardClick(StampCardItem item);
    }

    class StampViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.stamp_card_thumbnail)
        ImageView mStampCardThumbnail;

        @BindView(R.id.stamp_card_name)
        TextView mStampCardName;

        @BindView(R.id.stamp_card_description)
        TextView mStampCardDescription;

        @BindView(R.id.expiry_date)
        TextView mExpiryDate;

        @BindView(R.id.expiry_title)
        TextView mExpiryDateTitle;

        @BindView(R.id.stamp_card_collected)
        TextView mStampCardCollected;

        public StampViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
