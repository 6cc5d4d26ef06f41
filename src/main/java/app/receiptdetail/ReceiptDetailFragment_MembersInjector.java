/*
 * Offers a static hook that writes a ReceiptPresenter straight into a ReceiptDetailFragment's
 * presenter field; the class declares no other member.
 */
package app.receiptdetail;

import com.zalverio.app.capitastar.module.receiptdetail.view.fragments.ReceiptDetailFragment;

import dagger.MembersInjector;

import app.receipt.presenter2.ReceiptPresenter;

public abstract class ReceiptDetailFragment_MembersInjector implements MembersInjector<ReceiptDetailFragment> {

    public static void injectPresenter(ReceiptDetailFragment instance, ReceiptPresenter presenter) {
        instance.presenter = presenter;
    }
}
