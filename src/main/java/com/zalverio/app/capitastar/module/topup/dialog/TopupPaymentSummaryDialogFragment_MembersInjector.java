/*
 * Hands the fragment its presenter dependency through a static setter.
 */
package com.zalverio.app.capitastar.module.topup.dialog;

import dagger.MembersInjector;

import app.topup.PaylahTopUpContract;

public abstract class TopupPaymentSummaryDialogFragment_MembersInjector implements MembersInjector<TopupPaymentSummaryDialogFragment> {
    /**
     * Writes the given contract straight into the fragment's presenter field, replacing any
     * earlier value.
     */
    public static void injectDependency(TopupPaymentSummaryDialogFragment instance, PaylahTopUpContract PaylahTopUpPresenter) {
        instance.presenter = PaylahTopUpPresenter;
    }
}
