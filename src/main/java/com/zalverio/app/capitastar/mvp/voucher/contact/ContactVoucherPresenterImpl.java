/*
 * Keeps two lists: contacts, the reader's rows including header rows that carry an alphabet index,
 * and selected, the picked receivers. Rows and receivers are matched by name and phone number
 * through indexOf, never by object identity, and markSelected swaps a matched receiver for the
 * list's own object so later flag changes show in the list. The class is also the reader's view:
 * loadContacts registers it and refreshes, and showVouchers delivers the rows. Every call to the
 * attached view is skipped while view is null, so the reader may finish after detachView without
 * reaching a closed screen.
 */
package com.zalverio.app.capitastar.mvp.voucher.contact;

import android.content.Context;
import android.text.TextUtils;

import com.zalverio.app.capitastar.CapitaApplication;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.ContactModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.ReceiverModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ContactSelectionView;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.VoucherListView;

import java.util.ArrayList;
import java.util.List;

import app.valnonia.MerchantVoucherListPresenter;

/**
 * Reads the contacts through the recipient-by-phone screen's contact reader
 * (MerchantVoucherListPresenter) and keeps the selected receivers. A receiver is the same contact
 * when its name and phone number match.
 */
public class ContactVoucherPresenterImpl implements ContactVoucherPresenter, VoucherListView {

    /**
     * Created with the presenter and reused by each loadContacts; its results come to this object,
     * not to the screen.
     */
    private final MerchantVoucherListPresenter contactReader = new MerchantVoucherListPresenter();
    private ContactSelectionView view;
    /**
     * Replaced wholesale by each showVouchers; empty until the first delivery, so
     * getPositionOfLetter returns -1 before then.
     */
    private List<ContactModel> contacts = new ArrayList<>();
    /**
     * Keeps pick order; getSelectedReceivers hands out this same list, so later changes reach its
     * callers.
     */
    private final ArrayList<ContactModel> selected = new ArrayList<>();

    @Override
    public void attachView(ContactSelectionView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        // The view is cleared first, so callbacks that arrive while the reader stops reach no
        // screen.
        contactReader.onRetry();
    }

    @Override
    public void loadContacts() {
        // Registering before refresh makes the reader's results arrive in showVouchers.
        contactReader.onResult(this);
        contactReader.refresh();
    }

    @Override
    public List<ContactModel> getContacts() {
        return contacts;
    }

    @Override
    public void setInitialReceivers(List<?> receivers) {
        selected.clear();
        for (Object receiver : receivers) {
            if (receiver instanceof ContactModel) {
                selected.add((ContactModel) receiver);
            } else if (receiver instanceof ReceiverModel) {
                ReceiverModel model = (ReceiverModel) receiver;
                // The name falls back to the phone number, and the initial is its first character
                // upper-cased, or "#" when both are empty; "alice" gives "A".
                String name = TextUtils.isEmpty(model.getName()) ? model.getPhoneNumber() : model.getName();
                String first = TextUtils.isEmpty(name) ? "#" : name.substring(0, 1).toUpperCase();
                selected.add(new ContactModel(name, model.getPhoneNumber(), first, true));
            }
        }
        // Runs so rows already loaded show the initial picks and matched receivers become the
        // list's own objects.
        markSelected();
    }

    @Override
    public List<ContactModel> getSelectedReceivers() {
        return selected;
    }

    @Override
    public List<ReceiverModel> getResultContacts() {
        // Built fresh on each call, so changing it does not touch the selection.
        ArrayList<ReceiverModel> result = new ArrayList<>();
        for (ContactModel contact : selected) {
            result.add(new ReceiverModel(contact.getName(), contact.getPhoneNumber(), null));
        }
        return result;
    }

    @Override
    public void addReceiver(ContactModel contact) {
        // A duplicate add is ignored, but setSelected still runs so the row flag and the view
        // refresh regardless.
        if (indexOf(selected, contact) < 0) {
            selected.add(contact);
        }
        setSelected(contact, true);
    }

    @Override
    public void removeReceiver(ContactModel contact) {
        // Removing a contact that is not selected only clears its flags.
        int index = indexOf(selected, contact);
        if (index >= 0) {
            selected.remove(index);
        }
        setSelected(contact, false);
    }

    @Override
    public void selectSingleContact(ContactModel contact) {
        // Iterates over a copy because removeReceiver shrinks selected while the loop runs.
        for (ContactModel receiver : new ArrayList<>(selected)) {
            removeReceiver(receiver);
        }
        addReceiver(contact);
    }

    @Override
    public void onReceiverClicked(ContactModel contact, int position) {
        removeReceiver(contact);
    }

    @Override
    public void replaceReceivers(List<ContactModel> receivers) {
        // A null list clears the selection.
        selected.clear();
        if (receivers != null) {
            selected.addAll(receivers);
        }
        markSelected();
        if (view != null) {
            // The whole list is redrawn, since any number of rows may have changed their flag.
            view.showContacts(contacts);
        }
    }

    @Override
    public int getPositionOfLetter(String letter) {
        // Linear scan for the first header row whose index matches ignoring case, so "b" finds a
        // header "B".
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).getAlphabetIndex() != null && contacts.get(i).getAlphabetIndex().equalsIgnoreCase(letter)) {
                return i;
            }
        }
        return -1;
    }

    // The contact reader's callbacks.

    @Override
    public Context getContext() {
        // Falls back to the application context while detached, so the reader always gets a
        // Context.
        return view != null ? view.getContext() : CapitaApplication.getInstance();
    }

    @Override
    public void showLoading() {
        if (view != null) {
            view.showLoading();
        }
    }

    @Override
    public void showVouchers(List vouchers) {
        // The raw list is copied into a new one; its items are taken to be ContactModel rows.
        contacts = new ArrayList<ContactModel>(vouchers);
        markSelected();
        if (view != null) {
            view.showContacts(contacts);
        }
    }

    @Override
    public void hideLoading() {
        if (view != null) {
            view.hideLoading();
        }
    }

    /** Flags every contact row (and the list's copy of a selected receiver) by the selection. */
    private void markSelected() {
        for (int i = 0; i < contacts.size(); i++) {
            ContactModel contact = contacts.get(i);
            // Header rows are skipped; each contact row is flagged by whether it matches a
            // receiver.
            if (contact.getAlphabetIndex() == null) {
                int index = indexOf(selected, contact);
                contact.setSelected(index >= 0);
                if (index >= 0) {
                    // The receiver is replaced by the list's own object, so later flag changes on
                    // either show in both.
                    selected.set(index, contact);
                }
            }
        }
    }

    private void setSelected(ContactModel contact, boolean isSelected) {
        // Flags the passed object and, separately, the list's matching row, which may be a
        // different object with the same name and number.
        contact.setSelected(isSelected);
        int position = indexOf(contacts, contact);
        if (position >= 0) {
            contacts.get(position).setSelected(isSelected);
        }
        if (view != null) {
            // A row update is sent only for a contact in the list; refreshUi runs in every case.
            if (position >= 0) {
                view.onContactUpdated(position);
            }
            view.refreshUi();
        }
    }

    private static int indexOf(List<ContactModel> list, ContactModel contact) {
        for (int i = 0; i < list.size(); i++) {
            ContactModel other = list.get(i);
            // Header rows never match, and TextUtils.equals counts two nulls as equal, so two
            // contacts both lacking a name still match on their numbers.
            if (other.getAlphabetIndex() == null && TextUtils.equals(other.getName(), contact.getName())
                    && TextUtils.equals(other.getPhoneNumber(), contact.getPhoneNumber())) {
                return i;
            }
        }
        return -1;
    }
}
