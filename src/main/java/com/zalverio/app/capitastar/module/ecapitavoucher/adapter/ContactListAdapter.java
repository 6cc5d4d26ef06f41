/*
 * Adapter for a contact list that also serves the sticky-header mechanism. Headers and contacts
 * share one list from setContacts. A row whose ContactModel has a non-null alphabet index is a
 * header (view type 0); any other row is a contact (type 1). Tapping a contact flips its selected
 * flag in the shared model, redraws that row and reports it to the listener.
 * selectMatchingContacts and deselectMatchingContacts set the flag by id from outside.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.adapter;

import android.content.Context;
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
import com.zalverio.app.capitastar.module.ecapitavoucher.model.ContactModel;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.data.ValidationUtils;

import java.util.List;

import app.sticky.StickyHeaderAdapter;

public class ContactListAdapter extends RecyclerView.Adapter implements StickyHeaderAdapter {
    private Context context;

    private List<ContactModel> contacts;

    private ContactClickListener clickListener;

    public interface ContactClickListener {

        void onContactClicked(ContactModel theContact);
    }

    /**
     * Used both for inline index rows and for the sticky header created in
     * onCreateHeaderViewHolder.
     */
    class IndexViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.contact_list_tv_alphabet_index)
        CustomTextView mTvIndex;

        public IndexViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class DataViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.contact_item_avatar)
        CustomTextView mTvAvatar;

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

    public ContactListAdapter(Context context) {
        this.context = context;
    }

    /**
     * With no listener set, nothing happens, and the selection flag is not flipped either.
     */
    private void toggleSelection(ContactModel theContact, int position, View view) {
        if (clickListener != null) {
            theContact.setSelected(!theContact.isSelected());
            notifyItemChanged(position);
            clickListener.onContactClicked(theContact);
        }
    }

    @Override
    public boolean isHeader(int position) {
        return getItemViewType(position) == 0;
    }

    /**
     * For rows [A, Alice, Amy, B, Bob], item 2 scans down to 0 and returns 0, while item 4 returns
     * 3. A position out of range, or one with no header above it, gives NO_POSITION.
     */
    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        // The header of an item is the nearest header at or above it
        if (itemPosition >= 0 && itemPosition < contacts.size()) {
            if (isHeader(itemPosition)) {
                return itemPosition;
            } else {
                for (int i = itemPosition - 1; i >= 0; i--) {
                    if (isHeader(i)) {
                        return i;
                    }
                }
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * Uses the same binding as the inline index rows, so the sticky header shows the same letter.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        IndexViewHolder itHolder = (IndexViewHolder) holder;
        bindIndexViewHolder(itHolder, position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (contacts != null) {
            count = contacts.size();
        }
        return count;
    }

    /**
     * The id is the model's hashCode widened to long.
     */
    @Override
    public long getItemId(int position) {
        return contacts.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        ContactModel item = contacts.get(position);
        if (item.getAlphabetIndex() != null) {
            return 0;
        } else {
            return 1;
        }
    }

    public void bindIndexViewHolder(IndexViewHolder holder, int position) {
        ContactModel item = contacts.get(position);
        holder.mTvIndex.setText(item.getAlphabetIndex());
    }

    @Override
    public IndexViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View indexView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_list_alphabet_index, parent, false);
        return new IndexViewHolder(indexView);
    }

    public void setOnContactClickListener(ContactClickListener listener) {
        clickListener = listener;
    }

    public void setContacts(List<ContactModel> list) {
        contacts = list;
        notifyDataSetChanged();
    }

    /**
     * Ids match ignoring case, and every matching row is updated, duplicates included. Contacts
     * with an empty id never match. The click listener is not called.
     */
    public void selectMatchingContacts(String contactId) {
        for (int i = 0; i < contacts.size(); i++) {
            if (!TextUtils.isEmpty(contacts.get(i).getId()) && contacts.get(i).getId().equalsIgnoreCase(contactId)) {
                contacts.get(i).setSelected(true);
                notifyItemChanged(i);
            }
        }
    }

    public void deselectMatchingContacts(String contactId) {
        for (int i = 0; i < contacts.size(); i++) {
            if (!TextUtils.isEmpty(contacts.get(i).getId()) && contacts.get(i).getId().equalsIgnoreCase(contactId)) {
                contacts.get(i).setSelected(false);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (contacts != null) {
            ContactModel contact = contacts.get(position);
            if (contact != null) {

                if (getItemViewType(position) == 0) {
                    IndexViewHolder itHolder = (IndexViewHolder) holder;
                    bindIndexViewHolder(itHolder, position);
                    return;
                }
                DataViewHolder holderx = (DataViewHolder) holder;
                // The first code point of the name is taken whole, so an emoji outside the 16-bit
                // range, stored as two chars, stays intact in the avatar. An empty name makes
                // codePointAt(0) throw.
                int emoji = contact.getName().codePointAt(0);
                if (ValidationUtils.isEmojiCodePoint(emoji)) {
                    String emojiString = new String(Character.toChars(emoji));
                    holderx.mTvAvatar.setText(emojiString);
                } else {
                    holderx.mTvAvatar.setText(contact.getFirstCharacter());
                }
                holderx.mTvName.setText(contact.getName());
                holderx.mTvPhoneNumber.setText(DisplayFormatter.maskNumber(contact.getPhoneNumber()));
                // Only Singapore numbers can show the checked icon; other contacts always show the
                // plus icon, even when selected.
                if (ValidationUtils.isSingaporePhone(contact.getPhoneNumber())) {
                    if (contact.isSelected()) {
                        holderx.mReceiverSelectionButton.setBackgroundResource(R.drawable.ic_circle_checked_selection);
                    } else {
                        holderx.mReceiverSelectionButton.setBackgroundResource(R.drawable.ic_payment_plus);
                    }
                } else {
                    holderx.mReceiverSelectionButton.setBackgroundResource(R.drawable.ic_payment_plus);
                }
                // The captured position is what toggleSelection passes to notifyItemChanged, so
                // the click redraws this row.
                holderx.itemView.setOnClickListener(theView -> toggleSelection(contact, position, theView));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 reuses the header factory, so inline index rows and the sticky header share one
        // layout.
        if (viewType == 0) {
            return onCreateHeaderViewHolder(parent);
        } else {
            View indexView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_list, parent, false);
            return new DataViewHolder(indexView);
        }
    }
}
