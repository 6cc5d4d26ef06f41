/*
 * Shows PaymentMethodItem rows in a RecyclerView, where only selected items take up space and
 * unselected rows collapse to zero height. setPaymentMethods replaces the whole list and redraws
 * it, while setItemSelected changes one item and redraws that row. Binding reads each item's
 * detail for the name and badge, and puts the bottom divider on the row that findLastSelectedIndex
 * returns. A tap reports the item's id to the listener given to setListener.
 */
package com.zalverio.app.capitastar.module.payments.adapter;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.payments.model.PaymentMethodDetail;
import com.zalverio.app.capitastar.module.payments.model.PaymentMethodItem;

import java.util.List;

/**
 * <h2>PaymentMethodAdapter</h2>
 * <p>This is the Adapter to show the payment method list.
 *
 */

public class PaymentMethodAdapter extends RecyclerView.Adapter<PaymentMethodAdapter.PaymentMethodHolder> {

    /**
     * The caller's list is stored as given, so setItemSelected writes its selection into the
     * caller's items.
     */
    private List<PaymentMethodItem> paymentMethods;
    private OnPaymentMethodSelectedListener listener;

    public void setListener(OnPaymentMethodSelectedListener listener) {
        this.listener = listener;
    }

    public void setPaymentMethods(List<PaymentMethodItem> paymentMethods) {
        this.paymentMethods = paymentMethods;
        notifyDataSetChanged();
    }

    /**
     * Set item selection/deselection by index
     *
     * @param index    position of PaymentMethodItem
     * @param selected   selected/deselected
     */
    public void setItemSelected(int index, boolean selected) {
        // Indexes outside the list, including negative ones, are ignored without error.
        if (index >= 0 && index < paymentMethods.size()) {
            paymentMethods.get(index).setSelected(selected);
            notifyItemChanged(index);
        }
    }

    @Override
    public PaymentMethodHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_payment_method_item, parent, false);
        return new PaymentMethodHolder(view);
    }

    @Override
    public void onBindViewHolder(PaymentMethodHolder holder, int position) {
        PaymentMethodItem item = paymentMethods.get(position);
        PaymentMethodDetail detail = item.getDetail();
        if (item.isSelected()) {
            if (detail != null) {
                if (!TextUtils.isEmpty(detail.getName())) {
                    holder.mItemName.setText(detail.getName());
                }
                if (item.isBadgeVisible()) {
                    // SRC_ATOP tints the badge background with the detail's color while keeping
                    // the drawable's own shape and alpha.
                    holder.mBadge.getBackground().setColorFilter(detail.getBadgeColor(),
                            PorterDuff.Mode.SRC_ATOP);
                    holder.mBadgeName.setText(detail.getBadgeName());
                    holder.mBadgeName.setTextColor(detail.getBadgeTextColor());
                    holder.mBadge.setVisibility(View.VISIBLE);
                } else {
                    holder.mBadge.setVisibility(View.GONE);
                }
            }
            holder.itemView.setVisibility(View.VISIBLE);
            holder.mItemIcon.setImageResource(item.getIconResId());
            // Position 0 never shows a top line. With items 1 and 3 selected, row 1 shows a top
            // line even though it is the first visible row.
            holder.mTopLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            // The last selected index is searched again on every bind. With items 1 and 3
            // selected, only row 3 gets the bottom line.
            holder.mBottomLine.setVisibility(position == findLastSelectedIndex() ? View.VISIBLE : View.GONE);
            // Layout params are set on every bind because a recycled holder may come from a
            // collapsed row with height 0.
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            holder.itemView.setVisibility(View.GONE);
            // Height 0 together with GONE keeps a hidden row from leaving a gap in the list.
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
        // The lambda captures the item bound here, so a tap reports that item's id until the row
        // is bound again.
        holder.itemView.setOnClickListener(v -> this.onItemClicked(item, v));
    }

    @Override
    public int getItemCount() {
        // A null list, as before setPaymentMethods is first called, counts as empty.
        return paymentMethods == null ? 0 : paymentMethods.size();
    }

    /**
     * Find last selected index
     *
     * @return Integer index of last selected index, or 0 if none is selected
     */
    private int findLastSelectedIndex() {
        // Walks backwards so the first match is the highest selected position; selected flags of
        // true, false, true, false give 2.
        int i = paymentMethods.size() - 1;
        while (i >= 0) {
            if (paymentMethods.get(i).isSelected()) {
                return i;
            }
            i -= 1;
        }
        return 0;
    }

    /**
     * Method to handle when click on its item
     *
     * @param selectedItem the clicked PaymentMethodItem
     * @param v View be clicked
     */
    private void onItemClicked(PaymentMethodItem selectedItem, View v) {
        // Without a listener the click is dropped.
        if (listener != null) {
            listener.onPaymentMethodSelected(selectedItem.getId());
        }
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class PaymentMethodHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_icon)
        ImageView mItemIcon;
        @BindView(R.id.item_name)
        TextView mItemName;
        @BindView(R.id.item_badge)
        LinearLayout mBadge;
        @BindView(R.id.item_badge_name)
        TextView mBadgeName;

        @BindView(R.id.item_bottom_line)
        View mBottomLine;
        @BindView(R.id.item_top_line)
        View mTopLine;

        PaymentMethodHolder(View view) {
            super(view);
            // The fields above stay null until this bind runs.
            ButterKnife.bind(this, view);
        }
    }

    public interface OnPaymentMethodSelectedListener {
        void onPaymentMethodSelected(String id);
    }
}
