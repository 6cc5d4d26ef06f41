/*
 * Shows ContactModel rows in a RecyclerView, each with a name, a formatted phone number and an
 * icon that shows whether the contact is selected. setContacts supplies the list and redraws all
 * rows, and until then the adapter reports zero rows. A tap on a row passes that row's contact and
 * position to the listener from setOnContactClickListener, if one is set. The adapter never
 * changes the selection itself, so the icon changes only when the row is bound again, for example
 * after setContacts.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.ContactModel;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;

import java.util.List;

public class FilteredContactListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only to load the selection icons during bind.
     */
    private Context context;
    private List<ContactModel> contacts;
    private OnContactClickListener listener;

    public FilteredContactListAdapter(Context context) {
        this.context = context;
    }

    private void onContactClicked(ContactModel contactModel, int position, View view) {
        if (listener != null) {
            listener.onContactSelected(contactModel, position);
        }
    }

    /**
     * Replaces the whole list and rebinds every row. Passing null empties the list.
     */
    public void setContacts(List<ContactModel> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    public void setOnContactClickListener(OnContactClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns 0 for contacts that have an alphabet index and 1 for all others. onCreateViewHolder
     * does not read the type, so both values get the same row layout. This method is called only
     * when the count is above zero, so the list is non-null here.
     */
    @Override
    public int getItemViewType(int position) {
        ContactModel contactModel = contacts.get(position);
        return (contactModel != null && contactModel.getAlphabetIndex() != null) ? 0 : 1;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Returns without binding when no list has been set.
        if (contacts == null) {
            return;
        }

        ContactModel contactModel = contacts.get(position);
        if (contactModel != null) {
            // This cast always succeeds because onCreateViewHolder creates only DataViewHolder.
            DataViewHolder dataViewHolder = (DataViewHolder) holder;
            dataViewHolder.mTvName.setText(contactModel.getName());
            dataViewHolder.mTvPhoneNumber.setText(DisplayFormatter.formatPhoneNumber(contactModel.getPhoneNumber()));

            //set check button
            if (contactModel.isSelected()) {
                dataViewHolder.mReceiverSelectionButton.setBackground(context.getResources().getDrawable(R.drawable.ic_selected_gift_receiver));
            } else {
                dataViewHolder.mReceiverSelectionButton.setBackground(context.getResources().getDrawable(R.drawable.ic_payment_plus));
            }
            // The contact and position are captured when the row is bound. If the list changes
            // without a rebind, a tap reports those earlier values.
            dataViewHolder.itemView.setOnClickListener(v -> onContactClicked(contactModel, position, v));
        }
    }

    @Override
    public int getItemCount() {
        return contacts != null ? contacts.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_contact_list, viewGroup, false);
        return new DataViewHolder(view);
    }

    class DataViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.contact_item_tv_name)
        CustomTextView mTvName;

        @BindView(R.id.contact_item_tv_phone_number)
        CustomTextView mTvPhoneNumber;

        @BindView(R.id.contact_item_btn_select)
        ImageView mReceiverSelectionButton;

        public DataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the contact and bound position of a tapped row.
     */
    public interface OnContactClickListener {
        void onContactSelected(ContactModel contactModel, int position);
    }
}
