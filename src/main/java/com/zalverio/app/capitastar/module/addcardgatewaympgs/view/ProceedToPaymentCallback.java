/*
 * Listener for the card-limit dialog on the terms screen: the first button opens
 * PaymentMethodsActivity with paymentTabKey 0, and the second button does nothing.
 */
package com.zalverio.app.capitastar.module.addcardgatewaympgs.view;

import android.content.Intent;

import com.zalverio.app.capitastar.module.daldedor.view.PaymentMethodsActivity;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogVerticalTwoButtonFragmentV2;

class ProceedToPaymentCallback implements CommonDialogVerticalTwoButtonFragmentV2.DialogButtonListener {

    final MPGSTermsAndConditionsActivity activity;

    ProceedToPaymentCallback(MPGSTermsAndConditionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSecondButtonClicked() {

    }

    @Override
    public void onFirstButtonClicked() {
        Intent intent = new Intent(activity, PaymentMethodsActivity.class);
        // If PaymentMethodsActivity is already in the task, CLEAR_TOP closes every activity above
        // it, including this terms screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("paymentTabKey", 0);
        activity.startActivity(intent);
    }
}
