package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import com.zalverio.app.capitastar.mvp.voucher.contact.ContactVoucherPresenter;
import dagger.MembersInjector;

public abstract class AddReceiverByPhoneNumberActivityMembersInjector implements MembersInjector<AddReceiverByPhoneNumberActivity> {

    /**
     * Writes the field directly, so contactPresenter must stay non-private and visible in this package.
     */
    public static void injectContactPresenter(AddReceiverByPhoneNumberActivity instance, ContactVoucherPresenter contactPresenter) {
        instance.contactPresenter = contactPresenter;
    }
}
