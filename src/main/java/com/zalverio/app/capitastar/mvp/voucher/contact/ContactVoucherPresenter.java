package com.zalverio.app.capitastar.mvp.voucher.contact;

import com.zalverio.app.capitastar.module.ecapitavoucher.model.ContactModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.ReceiverModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ContactSelectionView;

import java.util.List;

/**
 * The device's phone contacts and the receivers picked from them, for the phone contact picker and
 * its search screen (ContactFilterActivity, which uses only the contacts).
 */
public interface ContactVoucherPresenter {

    void attachView(ContactSelectionView view);

    /** Detaches the view and stops a contact read still under way. */
    void detachView();

    /** Reads the device's contacts; an attached view is shown them. */
    void loadContacts();

    /** The contacts read so far, each letter's section led by a header row (empty before). */
    List<ContactModel> getContacts();

    /**
     * The receivers the picker opens with: the screen's receivers (ReceiverModel) or contacts
     * (ContactModel), as the caller's intent carried them.
     */
    void setInitialReceivers(List<?> receivers);

    /** The selected receivers as contacts, in the order they were picked. */
    List<ContactModel> getSelectedReceivers();

    /** The selected receivers as the receiver list the caller reads back (ReceiverModel). */
    List<ReceiverModel> getResultContacts();

    void addReceiver(ContactModel contact);

    void removeReceiver(ContactModel contact);

    /** Makes this contact the only selected receiver. */
    void selectSingleContact(ContactModel contact);

    /** A tap on a receiver in the selected strip removes it. */
    void onReceiverClicked(ContactModel contact, int position);

    /** The selection the search screen handed back replaces the current one. */
    void replaceReceivers(List<ContactModel> receivers);

    /** The row of the header of this letter ("a" to "z" or "#"), or -1 when no contact has it. */
    int getPositionOfLetter(String letter);
}
