package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import com.zalverio.app.capitastar.module.ecapitavoucher.model.ContactModel;

import java.util.List;

import app.ui.base.ContextProvider;

/**
 * The phone contact picker (AddReceiverByPhoneNumberActivity) as ContactVoucherPresenter sees it.
 */
public interface ContactSelectionView extends ContextProvider {

    /** The contact row at this position changed its selection. */
    void onContactUpdated(int position);

    void showLoading();

    void hideLoading();

    /** The device's contacts, each letter's section led by a header row. */
    void showContacts(List<ContactModel> contacts);

    /** The selected receivers changed. */
    void refreshUi();
}
