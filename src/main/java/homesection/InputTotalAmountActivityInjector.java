/*
 * Dagger MembersInjector helper whose static injectPresenter writes the presenter straight into
 * the activity's presenter field, which must therefore be visible to this package.
 */
package homesection;

import com.zalverio.app.capitastar.module.scanreceipt.inputtotalamount.view.InputTotalAmountActivity;

import app.receipt.presenter.ReceiptUploadPresenter;

import dagger.MembersInjector;

public abstract class InputTotalAmountActivityInjector implements MembersInjector<InputTotalAmountActivity>{

    public static void injectPresenter(InputTotalAmountActivity activity, ReceiptUploadPresenter presenter) {
        activity.presenter = presenter;
    }
}
