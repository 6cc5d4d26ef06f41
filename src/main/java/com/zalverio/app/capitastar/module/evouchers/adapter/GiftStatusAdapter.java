/*
 * Lists gift vouchers as rows and lets at most one be selected. The status string set through
 * setStatus controls two things: whether rows show the radio button and selection background
 * ("toBeAccepted"), and whether the date label says expired or expires. A tap on a row or a change
 * on its radio button goes to selectPosition, which checks the new model, unchecks the old one,
 * records selectedPosition and calls the listener; onBindViewHolder then draws each row from its
 * model's checked flag. setVouchers must be called before the list is shown, since getItemCount
 * reads vouchers directly. setListener must be called before any selection, since selectPosition
 * calls the listener without a null check.
 */
package com.zalverio.app.capitastar.module.evouchers.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.evouchers.model.GiftVoucherModel;
import com.zalverio.app.capitastar.sharedmodule.views.CustomRadioButton;
import com.zalverio.app.capitastar.utils.data.DateUtils;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;

import java.util.List;

public class GiftStatusAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<GiftVoucherModel> vouchers;
    /**
     * -1 means nothing is selected; getSelectedVoucher returns null in that case.
     */
    private int selectedPosition = -1;
    private OnSelectionChangedListener listener;
    private String status;
    /**
     * True while a row is being bound, so checked-change callbacks set off by setChecked during
     * binding are not taken as user selections.
     */
    private boolean suppressSelection;

    public GiftStatusAdapter(Context context) {
        this.context = context;
    }

    private void onRadioChecked(int position, CompoundButton compoundButton, boolean checked) {
        selectPosition(position);
    }

    private void onItemClicked(int position, View view) {
        selectPosition(position);
    }

    /**
     * Selecting the current position again does nothing, so the listener fires only on a change.
     * For example, with 2 selected and a tap on 5: item 5 becomes checked, item 2 unchecked, both
     * rows are rebound, and selectedPosition becomes 5.
     */
    private void selectPosition(int position) {
        if (suppressSelection) {
            return;
        }
        if (selectedPosition != position) {
            highlightItem(position);
            unhighlightItem(selectedPosition);
            selectedPosition = position;
            listener.onSelectionChanged();
        }
    }

    private void unhighlightItem(int position) {
        // Skips -1, meaning no earlier selection, and any position at or past the current item
        // count.
        if (position != -1 && position < getItemCount()) {
            vouchers.get(position).setChecked(false);
            notifyItemChanged(position);
        }
    }

    private void highlightItem(int position) {
        vouchers.get(position).setChecked(true);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return vouchers.size();
    }

    public List<GiftVoucherModel> getVouchers() {
        return vouchers;
    }

    public GiftVoucherModel getSelectedVoucher() {
        if (selectedPosition == -1) {
            return null;
        }
        return vouchers.get(selectedPosition);
    }

    public void setListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        GiftVoucherModel voucherModel = vouchers.get(position);
        if (holder instanceof TobeAcceptedHolder) {
            final TobeAcceptedHolder tobeAcceptedHolder = (TobeAcceptedHolder) holder;
            // Stays raised for the whole bind of this row and is cleared only at the end of this
            // branch.
            suppressSelection = true;
            int paddingLeft = tobeAcceptedHolder.mContainerItemTobeAccept.getPaddingLeft();
            int paddingRight = tobeAcceptedHolder.mContainerItemTobeAccept.getPaddingLeft();
            int paddingButton = tobeAcceptedHolder.mContainerItemTobeAccept.getPaddingBottom();
            // The first row gets a 36dp top padding and every other row 16dp. The left and bottom
            // padding come from the container's current values.
            if (position == 0) {
                tobeAcceptedHolder.mContainerItemTobeAccept.setPadding(paddingLeft, context.getResources().getDimensionPixelSize(R.dimen.dimen_size_36dp), paddingRight, paddingButton);
            } else {
                tobeAcceptedHolder.mContainerItemTobeAccept.setPadding(paddingLeft, context.getResources().getDimensionPixelSize(R.dimen.dimen_size_16dp), paddingRight, paddingButton);
            }

            // The radio button and the fake_view view are shown only when the status is
            // toBeAccepted, compared ignoring case.
            if ("toBeAccepted".equalsIgnoreCase(status)) {
                tobeAcceptedHolder.mRadioReceiver.setVisibility(View.VISIBLE);
                tobeAcceptedHolder.view.setVisibility(View.VISIBLE);
            } else {
                tobeAcceptedHolder.mRadioReceiver.setVisibility(View.GONE);
                tobeAcceptedHolder.view.setVisibility(View.GONE);
            }

            tobeAcceptedHolder.mTitleExpiredOn.setText("expired".equalsIgnoreCase(status) ? "Expired on: " : "Expires on: ");
            // clear the listener before the checked state is updated below
            tobeAcceptedHolder.mRadioReceiver.setOnCheckedChangeListener(null);
            tobeAcceptedHolder.mTvVoucherName.setText(voucherModel.getReceiverName());
            tobeAcceptedHolder.mTvVoucherEmail.setText(voucherModel.getReceiverContact());
            // The new listener captures this bind's position and passes it to selectPosition when
            // the radio button changes.
            tobeAcceptedHolder.mRadioReceiver.setOnCheckedChangeListener((compoundButton, b) -> onRadioChecked(position, compoundButton, b));
            tobeAcceptedHolder.mTvVoucherID.setText(context.getResources().getString(R.string.gift_some_one_voucher_id, voucherModel.getCardNumber()));
            // Both dates are formatted to "dd MMM yyyy" only when the model value is non-empty;
            // otherwise the TextView's text is not touched.
            if (!TextUtils.isEmpty(voucherModel.getPurchasedOn())) {
                tobeAcceptedHolder.mTvPurchaseOn.setText(DateUtils.convertDateFormat(voucherModel.getPurchasedOn(), "dd MMM yyyy"));
            }
            if (!TextUtils.isEmpty(voucherModel.getExpiry())) {
                tobeAcceptedHolder.mTvExpiredOn.setText(DateUtils.convertDateFormat(voucherModel.getExpiry(), "dd MMM yyyy"));
            }
            // The amount is turned into a string, formatted by DisplayFormatter with '.' as the
            // character argument, and placed into the balance string resource.
            tobeAcceptedHolder.mTvMoney.setText(context.getResources().getString(R.string.e_capita_voucher_text_balance, DisplayFormatter.formatAmount(String.valueOf(voucherModel.getAmount()), '.')));
            // The checked state and background are drawn only for toBeAccepted. The setChecked
            // calls here fire the radio listener set above, and selectPosition ignores those calls
            // because suppressSelection is still true.
            if ("toBeAccepted".equalsIgnoreCase(status)) {
                if (voucherModel.isChecked()) {
                    tobeAcceptedHolder.mRadioReceiver.setChecked(true);
                    tobeAcceptedHolder.mContainerItemTobeAccept.setBackgroundColor(context.getResources().getColor(R.color.ms_whiteThree));
                } else {
                    tobeAcceptedHolder.mRadioReceiver.setChecked(false);
                    tobeAcceptedHolder.mContainerItemTobeAccept.setBackgroundColor(context.getResources().getColor(R.color.ms_whiteTwo));
                }
            }
            // A tap anywhere on the row takes the same selection path as the radio button.
            tobeAcceptedHolder.itemView.setOnClickListener(view -> onItemClicked(position, view));
            // Cleared here so that taps and radio changes after binding reach selectPosition.
            suppressSelection = false;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same layout and holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_status_tobe_accepted, parent, false);
        return new TobeAcceptedHolder(view);
    }

    /**
     * A raw list stored as it is; it must hold GiftVoucherModel items. selectedPosition is not
     * reset when the list changes.
     */
    public void setVouchers(List vouchers) {
        this.vouchers = vouchers;
    }


    /**
     * Called after selectPosition has moved the selection to a different row.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    /**
     * Views of one gift-voucher row, filled by ButterKnife.bind through
     * GiftStatusAdapter$TobeAcceptedHolder_ViewBinding.
     */
    public class TobeAcceptedHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.radio_button_capita_voucher_tobe_accept_receiver)
        CustomRadioButton mRadioReceiver;
        @BindView(R.id.tv_capita_voucher_name)
        TextView mTvVoucherName;
        @BindView(R.id.tv_capita_voucher_email)
        TextView mTvVoucherEmail;
        @BindView(R.id.tv_capita_voucher_tobe_accept_voucher_id)
        TextView mTvVoucherID;
        @BindView(R.id.tv_capita_voucher_tobe_accept_purchase_on)
        TextView mTvPurchaseOn;
        @BindView(R.id.tv_capita_voucher_tobe_accept_status_expired)
        TextView mTvExpiredOn;
        @BindView(R.id.tv_to_be_accepted_money)
        TextView mTvMoney;
        @BindView(R.id.container_item_to_be_accept)
        LinearLayout mContainerItemTobeAccept;
        @BindView(R.id.fake_view)
        View view;
        @BindView(R.id.title_expired_on)
        TextView mTitleExpiredOn;

        TobeAcceptedHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
