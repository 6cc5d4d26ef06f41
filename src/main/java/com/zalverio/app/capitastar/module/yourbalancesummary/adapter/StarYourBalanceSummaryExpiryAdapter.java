/*
 * Lists expiry entries as rows showing a formatted amount and an expiry date. setItems swaps in a
 * new list and redraws every row. highlightMatchingDate sets a per-entry flag and redraws the
 * affected rows, and bindItem turns that flag into a red or black date style.
 */
package com.zalverio.app.capitastar.module.yourbalancesummary.adapter;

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

import java.util.ArrayList;
import java.util.List;

public class StarYourBalanceSummaryExpiryAdapter extends RecyclerView.Adapter {

    /**
     * Raw list whose entries must all be ExpirySummaryModel, since bindItem and
     * highlightMatchingDate cast each one.
     */
    private List items = new ArrayList<>();
    private Context context;

    public StarYourBalanceSummaryExpiryAdapter(Context context) {
        this.context = context;
    }

    public void bindItem(ExpiryViewHolder holder, int position) {
        ExpirySummaryModel model = (ExpirySummaryModel) items.get(position);
        if (model != null) {
            //Set data to view
            holder.mStarDollar.setText(FormatUtils.formatAmount(model.getAmount()));
            holder.mExpiryDate.setText(DateUtils.convertDateFormat(model.getExpiryDate(), "dd MMM yyyy"));
            //Set top line visible/invisible
            if (position == 0) {
                holder.mTopLine.setVisibility(View.VISIBLE);
            } else {
                holder.mTopLine.setVisibility(View.INVISIBLE);
            }
            //Change color for item
            if (model.isHighLight()) {
                holder.mExpiryDate.setTextAppearance(context, R.style.Heading_5_Red);
            } else {
                holder.mExpiryDate.setTextAppearance(context, R.style.Heading_5_Black);
            }

        }
    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to setItems.
        if(items == null) return 0;
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        bindItem((ExpiryViewHolder) holder, position);
    }


    @Override
    public ExpiryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_star_expiry_date_balance_summary, parent, false);
        return new ExpiryViewHolder(view);
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * For each index i whose entry's expiry date satisfies
     * DateUtils.isNotBeforeDaysFromNow(daysNum, date), this sets the highlight flag and notifies
     * row i alone. For example, with three entries where only the second matches, the only call is
     * notifyItemChanged(1). Flags are never cleared here.
     */
    public void highlightMatchingDate(int daysNum){
        for(int i=0; i<items.size();i++){
            if(DateUtils.isNotBeforeDaysFromNow(daysNum,  ((ExpirySummaryModel)items.get(i)).getExpiryDate())){
                ((ExpirySummaryModel)items.get(i)).setHighLight(true);
                notifyItemChanged(i);
            }
        }
    }

    class ExpiryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_star)
        TextView mStarDollar;
        @BindView(R.id.text_expiry_date)
        TextView mExpiryDate;
        @BindView(R.id.view_top_line_separator)
        View mTopLine;

        public ExpiryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
