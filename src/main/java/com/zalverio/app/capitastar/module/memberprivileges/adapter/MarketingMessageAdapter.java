/*
 * Shows a list of marketing messages as rows. Each row gets a tinted indicator line, an optional
 * detail icon loaded through ImageUtils, and the message text. setMessages swaps the list and
 * redraws every row. Tapping a row passes the view to disableViewTemporarily and forwards that
 * row's message to the listener, if one is set.
 */
package com.zalverio.app.capitastar.module.memberprivileges.adapter;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.module.memberprivileges.model.ItemMarketingMessage;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import java.util.List;

public class MarketingMessageAdapter extends RecyclerView.Adapter<MarketingMessageAdapter.MarketingMessageViewHolder> {

    private Context context;

    /**
     * Raw list whose elements must be ItemMarketingMessage; bindMessage casts each one.
     */
    private List messages;

    private SectionMembershipAdapter.SectionActionListener listener;

    public MarketingMessageAdapter(Context context) {
        this.context = context;
    }

    public void setMessages(List messages) {
        this.messages = messages;
        // The whole list is redrawn, since there is no per-item diff.
        notifyDataSetChanged();
    }

    public void setOnMessageClickListener(SectionMembershipAdapter.SectionActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(MarketingMessageViewHolder holder, int position) {
        bindMessage(holder, position);
    }

    @Override
    public MarketingMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_section_membership_marketing_message, parent, false);
        return new MarketingMessageViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Until setMessages is called the list is null, and the adapter reports zero rows.
        return messages != null ? messages.size() : 0;
    }

    public void bindMessage(MarketingMessageViewHolder viewHolder, int position) {
        ItemMarketingMessage message = (ItemMarketingMessage) messages.get(position);
        if (!TextUtils.isEmpty(message.getIndicatorColor())) {

            // The line's background must be a GradientDrawable, or this cast throws.
            GradientDrawable drawable = (GradientDrawable) viewHolder.mLine.getBackground();

            // API 29 and above use BlendModeColorFilter; older versions use the deprecated
            // PorterDuff overload. Both use SRC, so the parsed colour replaces the drawable's own
            // colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                drawable.setColorFilter(new BlendModeColorFilter(ViewColorUtils.parseColor(message.getIndicatorColor()), BlendMode.SRC));
            } else {
                //noinspection deprecation
                drawable.setColorFilter(ViewColorUtils.parseColor(message.getIndicatorColor()), PorterDuff.Mode.SRC);
            }
        }

        if (!TextUtils.isEmpty(message.getNextButtonIcon())) {
            ImageUtils.loadImageWithGlide(context, viewHolder.mIconDetail, message.getNextButtonIcon(), 0);
        } else {
            // Holders are recycled, so without clearing the icon, a row with no icon would keep
            // the previous row's image.
            viewHolder.mIconDetail.setImageDrawable(null);
        }

        viewHolder.mMarketingMessage.setText(message.getMarketingMessage());

        // The listener is reset on every bind and captures this position's message, so a recycled
        // row reports the right item.
        viewHolder.itemView.setOnClickListener(v -> onMessageClicked(message, v));
    }

    private void onMessageClicked(ItemMarketingMessage message, View view) {
        ViewTextUtils.disableViewTemporarily(view);
        // With no listener set, a tap still triggers disableViewTemporarily on the view but
        // reports nothing.
        if (listener != null) {
            listener.onPrivilegeClicked(message);
        }
    }

    /**
     * Inner, non-static holder; ButterKnife.bind fills its three fields from the inflated row.
     */
    public class MarketingMessageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_marketing_message)
        CustomTextView mMarketingMessage;

        @BindView(R.id.line_start_pretiges_view)
        View mLine;

        @BindView(R.id.btn_show_privileges_detail)
        ImageView mIconDetail;

        public MarketingMessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
