/*
 * Lists the recipients chosen for a gift, each with a one-character avatar index, the full name
 * and a remove button. onBindViewHolder passes each row to bindRecipient. A tap on remove goes to
 * onRemoveClicked, which takes the entry out of the list given to setItems and then tells the
 * OnRecipientRemovedListener.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.RecipientModel;
import com.zalverio.app.capitastar.utils.data.ValidationUtils;

import java.util.ArrayList;

public class SelectedRecipientListAdapter extends RecyclerView.Adapter {

    private OnRecipientRemovedListener listener;

    /**
     * Held by reference, so removals also change the list the caller passed to setItems.
     */
    private ArrayList items;

    /**
     * Removal happens only when a listener is registered; with none, the tap leaves the list
     * untouched. position is the index captured when the row was bound, and the full refresh
     * rebinds every row with fresh indexes.
     */
    private void onRemoveClicked(int position, RecipientModel model, View view) {
        if (null != listener) {
            items.remove(position);
            notifyDataSetChanged();
            listener.onRecipientRemoved(model);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void bindRecipient(SelectedReceiverViewHolder holder, final int position) {
        RecipientModel model = (RecipientModel) items.get(position);

        // codePointAt reads a whole code point, so an emoji stored as a surrogate pair stays one
        // value, and Character.toChars turns it back into both chars; charAt(0) would give only
        // the first half. The name must be non-empty.
        final int emoji = model.getName().codePointAt(0);
        // For emoji name / or text name
        if (ValidationUtils.isEmojiCodePoint(emoji)) {
            String data = new String(Character.toChars(emoji));
            holder.mTvIndex.setText(data);
        } else {
            holder.mTvIndex.setText(String.valueOf(model.getName().charAt(0)));
        }

        holder.mTvName.setText(model.getName());

        holder.mRemoveReceiverButton.setOnClickListener(view -> onRemoveClicked(position, model, view));
    }

    @Override
    public SelectedReceiverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_selected, null);
        return new SelectedReceiverViewHolder(inflate);
    }

    public void setOnRecipientRemovedListener(OnRecipientRemovedListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRecipient((SelectedReceiverViewHolder) holder, position);
    }

    class SelectedReceiverViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.selected_receiver_tv_alphabet_index)
        CustomTextView mTvIndex;

        @BindView(R.id.selected_receiver_tv_name)
        CustomTextView mTvName;

        @BindView(R.id.selected_receiver_btn_remove)
        LinearLayout mRemoveReceiverButton;

        public SelectedReceiverViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnRecipientRemovedListener {
        void onRecipientRemoved(RecipientModel item);
    }
}
