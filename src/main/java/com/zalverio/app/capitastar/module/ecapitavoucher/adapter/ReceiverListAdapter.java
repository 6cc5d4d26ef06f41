/*
 * Lists ContactModel entries, each with a remove control that reports its contact and bound
 * position to the OnRemoveListener. setContacts supplies the list and redraws every row, and until
 * then the count is zero. The adapter never removes entries itself. A row disappears only when the
 * caller passes a new list to setContacts.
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
import com.zalverio.app.capitastar.module.ecapitavoucher.model.ContactModel;

import java.util.List;

/**
 * Shows the chosen receivers. Each row has the contact's first letter in the index field, the
 * name, and a remove button.
 */
public class ReceiverListAdapter extends RecyclerView.Adapter<ReceiverListAdapter.SelectedReceiverViewHolder> {

    private List<ContactModel> contacts;
    private OnRemoveListener listener;

    /**
     * Does nothing when no listener has been registered.
     */
    private void onRemoveClicked(ContactModel contactModel, int position, View view) {
        if (listener != null) {
            listener.onRemove(contactModel, position);
        }
    }

    @Override
    public void onBindViewHolder(SelectedReceiverViewHolder holder, int position) {

        // The list is non-null here because getItemCount returns 0 while it is null, so no rows
        // are bound.
        ContactModel contactModel = contacts.get(position);
        holder.mTvIndex.setText(contactModel.getFirstCharacter());
        holder.mTvName.setText(contactModel.getName());
        // The position is captured at bind time. setContacts rebinds all rows, so positions stay
        // current as long as list changes go through it.
        holder.mRemoveReceiverButton.setOnClickListener(v -> onRemoveClicked(contactModel, position, v));
    }

    @Override
    public SelectedReceiverViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view is inflated with a null parent, so the layout parameters on the root of the XML
        // are dropped and the layout manager supplies default ones.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_contact_selected, null);
        return new SelectedReceiverViewHolder(view);
    }

    public void setContacts(List<ContactModel> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    /**
     * Passing null stops remove taps from being reported.
     */
    public void setOnRemoveListener(OnRemoveListener onRemoveListener) {
        this.listener = onRemoveListener;
    }

    @Override
    public int getItemCount() {
        return contacts == null ? 0 : contacts.size();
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

    /**
     * Receives the contact and bound position of the row whose remove control was tapped.
     */
    public interface OnRemoveListener {
        void onRemove(ContactModel contactModel, int position);
    }
}
