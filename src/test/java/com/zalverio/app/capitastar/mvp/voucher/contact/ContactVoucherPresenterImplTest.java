/*
 * Tests ContactVoucherPresenterImpl's round trip: it is seeded with one receiver, the same contact
 * is added twice, the seeded contact is clicked, and getResultContacts is read back. The result
 * must hold each picked contact only once and must not hold the clicked one.
 */
package com.zalverio.app.capitastar.mvp.voucher.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.ContactModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.ReceiverModel;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Collections;
import java.util.List;

/** The phone picker's receivers: handed in as the recipient screen's receivers, handed back the same way. */
@RunWith(AppTestRunner.class)
public class ContactVoucherPresenterImplTest {

    @Test
    public void pickedContactsComeBackAsReceiversOnceEach() {
        ContactVoucherPresenterImpl presenter = new ContactVoucherPresenterImpl();
        presenter.setInitialReceivers(Collections.singletonList(new ReceiverModel("Mei Ling", "91234567", null)));
        ContactModel ahmad = new ContactModel("Ahmad", "98765432", "A", false);
        presenter.addReceiver(ahmad);
        // Adding the same contact a second time must not produce a second receiver.
        presenter.addReceiver(ahmad);
        // Clicking the seeded receiver's contact at position 0 is expected to drop it, leaving
        // only Ahmad in the result.
        presenter.onReceiverClicked(new ContactModel("Mei Ling", "91234567", "M", true), 0);

        List<ReceiverModel> result = presenter.getResultContacts();
        assertEquals(1, result.size());
        assertEquals("Ahmad", result.get(0).getName());
        assertEquals("98765432", result.get(0).getPhoneNumber());
        // A receiver built from a picked contact carries a name and a phone number but no email.
        assertNull(result.get(0).getEmail());
    }
}
