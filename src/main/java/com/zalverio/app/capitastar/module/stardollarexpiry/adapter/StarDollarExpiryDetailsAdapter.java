/*
 * Adapter that shows one row per ExpirySummaryModel in a RecyclerView. The caller sets the context
 * in the constructor and the list through setItems before the adapter is attached.
 * onCreateViewHolder inflates a row and wraps it in a holder whose views are bound by ButterKnife.
 * onBindViewHolder hands each row to bindItem, which writes the formatted amount and expiry date.
 * bindItem also hides the separator on the final row and picks a red or black date style from the
 * item's highlight flag.
 */
package com.zalverio.app.capitastar.module.stardollarexpiry.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.home.homefragment.model.ExpirySummaryModel;
import com.zalverio.app.capitastar.utils.data.DateUtils;
import com.zalverio.app.capitastar.utils.data.FormatUtils;

import java.util.List;

public class StarDollarExpiryDetailsAdapter extends RecyclerView.Adapter {

    /**
     * Raw list whose elements are cast to ExpirySummaryModel in bindItem; it stays null until
     * setItems is called.
     */
    private List items;
    private Context context;

    public StarDollarExpiryDetailsAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public void bindItem(StarDollarExpiryDetailsHolder holder, final int position) {
        // A null entry is skipped, so that row's views are not updated.
        ExpirySummaryModel item = (ExpirySummaryModel) this.items.get(position);
        if (item != null) {
            holder.mStarAmount.setText(FormatUtils.formatAmount(item.getAmount()));
            holder.mExpiryDate.setText(DateUtils.convertDateFormat(item.getExpiryDate(), "dd MMM yyyy"));
            // Only the final row hides its separator: with 3 items, position 2 equals size - 1 and
            // is hidden, while positions 0 and 1 stay visible.
            if (position == this.items.size() - 1) {
                holder.mSeparator.setVisibility(View.GONE);
            } else {
                holder.mSeparator.setVisibility(View.VISIBLE);
            }

            // Highlight if the day is nearly to expire
            if (item.isHighLight()) {
                // Both branches set a style, so a recycled holder that showed a highlighted date
                // is reset to black for a row that is not highlighted.
                holder.mExpiryDate.setTextAppearance(context, R.style.Heading_5_Red);
            } else {
                holder.mExpiryDate.setTextAppearance(context, R.style.Heading_5_Black);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list or an empty list both give zero rows, so bindItem is never reached before
        // setItems.
        return (this.items == null || this.items.isEmpty()) ? 0 : this.items.size();
    }

    @Override
    public StarDollarExpiryDetailsAdapter.StarDollarExpiryDetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_star_dollar_expiry_details, parent, false);
        return new StarDollarExpiryDetailsAdapter.StarDollarExpiryDetailsHolder(view);
    }

    class StarDollarExpiryDetailsHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_star_dollar_expiry_details_star_amount)
        TextView mStarAmount;

        @BindView(R.id.item_star_dollar_expiry_details_expiry_date)
        TextView mExpiryDate;

        @BindView(R.id.view_line_separator)
        View mSeparator;

        public StarDollarExpiryDetailsHolder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields from the inflated row through the generated binding
            // class.
            ButterKnife.bind(this, itemView);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((StarDollarExpiryDetailsHolder) holder, position);
    }
}
