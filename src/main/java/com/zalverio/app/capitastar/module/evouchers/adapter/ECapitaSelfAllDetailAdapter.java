/*
 * Lists gift vouchers, one row per voucher showing value, expiry and card number. setItems
 * replaces the list and refreshes the RecyclerView, after which each bind formats one voucher and
 * hides the separator under the last row.
 */
package com.zalverio.app.capitastar.module.evouchers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.evouchers.model.GiftVoucherModel;
import com.zalverio.app.capitastar.utils.data.DateUtils;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;

import java.util.List;

public class ECapitaSelfAllDetailAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<GiftVoucherModel> items;

    public ECapitaSelfAllDetailAdapter(Context context) {
        this.context = context;
    }

    public void bindDetail(AllDetailHolder holder, int position) {
        GiftVoucherModel model = items.get(position);

        // The last row hides its line and every other row shows it; both cases are set because
        // holders are recycled between positions.
        if(position == items.size() - 1) {
            holder.line.setVisibility(View.GONE);
        }else {
            holder.line.setVisibility(View.VISIBLE);
        }

        // The amount becomes text through String.valueOf, so 10.5 becomes "10.5", and that text is
        // what DisplayFormatter formats with '.' before the S$ prefix is added.
        holder.tvValue.setText("S$" + DisplayFormatter.formatAmountExact(String.valueOf(model.getAmount()), '.'));
        holder.tvExpiry.setText(DateUtils.convertDateFormat(model.getExpiry(), "dd MMM yyyy"));
        holder.tvCardNumber.setText(model.getCardNumber());

        // Highlighted vouchers get a red expiry; a style is set in both branches so a recycled row
        // keeps no stale colour.
        if (model.isHighLight()) {
            holder.tvExpiry.setTextAppearance(context, R.style.Heading_5_Red);
        } else {
            holder.tvExpiry.setTextAppearance(context, R.style.Heading_5_Black);
        }
    }

    @Override
    public int getItemCount() {
        // Requires setItems to have run with a non-null list before the RecyclerView asks for a
        // count.
        return items.size();
    }

    @Override
    public AllDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_capita_self_detail_v2, parent, false);
        return new AllDetailHolder(v);
    }

    public void setItems(List<GiftVoucherModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is valid because onCreateViewHolder only builds AllDetailHolder rows.
        bindDetail((AllDetailHolder) holder, position);
    }

    public class AllDetailHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_value_capita_voucher_detail_v2)
        TextView tvValue;

        @BindView(R.id.item_expiry_capita_voucher_detail_v2)
        TextView tvExpiry;

        @BindView(R.id.item_card_number_capita_voucher_detail_v2)
        TextView tvCardNumber;

        @BindView(R.id.view_line_separator)
        View line;


        public AllDetailHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
