/*
 * Shows campaigns in a RecyclerView, one inflated row per item. onCreateViewHolder inflates the
 * row layout, and onBindViewHolder casts the holder and passes it to bindHolder. bindHolder fills
 * the title, an optional end date, the image, a description with tappable links and a divider. A
 * tap on a row sends the campaign id and name to the listener, and a link in the description opens
 * in the in-app browser. The items list is shared through getItems and setItems, and the adapter
 * reads it directly on every count and bind.
 */
package com.zalverio.app.capitastar.module.campaign.adapter;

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
import com.zalverio.app.capitastar.module.campaign.model.Campaign;
import com.zalverio.app.capitastar.utils.data.DateUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import java.util.ArrayList;
import java.util.List;

public class CampaignAdapter extends RecyclerView.Adapter {
    /**
     * A raw list whose elements are cast to Campaign at bind time; it may be replaced by null,
     * which getItemCount treats as empty.
     */
    public List items = new ArrayList<>();

    private OnCampaignClickListener listener;
    private final Context context;

    public CampaignAdapter(Context context, OnCampaignClickListener mListener) {
        this.context = context;
        this.listener = mListener;
    }

    private void showMessage(String url) {
        UrlUtils.openInAppBrowser(context, url);
    }

    private void onItemClicked(Campaign item, View view) {
        // The tapped view goes through ViewTextUtils first; with a null listener the tap has no
        // further effect.
        ViewTextUtils.disableViewTemporarily(view);
        if (this.listener != null) {
            listener.onCampaignSelected(item.getId(), item.getCampaignName());
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the RecyclerView binds nothing.
        if (items == null) return 0;
        return items.size();
    }

    public List getItems() {
        return this.items;
    }

    public void bindHolder(CampaignHolder holder, final int pos) {
        // Any element that is not a Campaign fails here with a ClassCastException.
        final Campaign model = (Campaign) items.get(pos);
        holder.mTitle.setText(model.getCampaignName());

        if (model.getEndDateVisibility()) {
            String date = DateUtils.convertDateFormat(model.getEndDateTime(), "dd MMM hh:mm a");
            // Lowercases the AM/PM marker, so an end time formatted as "05 Mar 09:30 PM" is shown
            // as "Ends 05 Mar 09:30 pm".
            date = date.replace("AM", "am").replace("PM", "pm");
            holder.mExpiredDate.setText("Ends " + date);
            holder.mExpiredDate.setVisibility(View.VISIBLE);
        } else {
            // Visibility is set in both branches because rows are recycled, and a reused row must
            // not keep the date from an earlier campaign.
            holder.mExpiredDate.setVisibility(View.GONE);
        }

        ImageUtils.loadImageWithGlide(context, holder.mImage, model.getCampaignImage(), R.drawable.logo_capitastar_deal_loading);
        // The divider is hidden only on the last row: with 3 items, positions 0 and 1 show it and
        // position 2 does not.
        holder.mBottomLine.setVisibility(pos != getItemCount() - 1 ? View.VISIBLE : View.GONE);

        if (!TextUtils.isEmpty(model.getCampaignDetail())) {
            ViewTextUtils.setHtmlTextWithLinks(context, holder.mDescription, model.getCampaignDetail(), linkUrl -> showMessage(linkUrl));
        } else {
            // The text is cleared so that a recycled row does not keep an earlier description.
            holder.mDescription.setText("");
        }

        // The lambda captures the model of this bind, and each rebind replaces the listener with
        // one for the new item.
        holder.itemView.setOnClickListener((View v) -> {
            onItemClicked(model, v);
        });
    }

    @Override
    public CampaignHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_campaign_item, parent, false);
        return new CampaignHolder(view);
    }

    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CampaignHolder) holder, position);
    }

    /**
     * ButterKnife fills these fields from the row view through the generated binding class.
     */
    class CampaignHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.campaign_item_image)
        ImageView mImage;
        @BindView(R.id.campaign_item_title)
        TextView mTitle;
        @BindView(R.id.campaign_item_description)
        TextView mDescription;
        @BindView(R.id.campaign_item_expired_date)
        TextView mExpiredDate;
        @BindView(R.id.campaign_item_bottom_line)
        View mBottomLine;

        public CampaignHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnCampaignClickListener {
        void onCampaignSelected(String id, String title);
    }
}
