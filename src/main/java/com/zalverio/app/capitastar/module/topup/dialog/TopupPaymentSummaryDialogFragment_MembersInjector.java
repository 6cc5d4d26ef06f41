package com.zalverio.app.capitastar.module.topup.dialog;

import dagger.MembersInjector;

import topup.PaylahTopupPresenter;

public abstract class TopupPaymentSummaryDialogFragment_MembersInjector implements MembersInjector<TopupPaymentSummaryDialogFragment> {
    /**
     * Assigns the presenter field directly, so presenter must not be private.
     */
    public static void injectDependency(TopupPaymentSummaryDialogFragment instance, PaylahTopupPresenter PaylahTopUpPresenter) {
        instance.presenter = PaylahTopUpPresenter;
    }
}
