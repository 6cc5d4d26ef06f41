package com.zalverio.app.capitastar.module.payments.view;

import com.zalverio.app.capitastar.data.payment.repository.PaymentRepository;
import dagger.MembersInjector;

public abstract class PaymentActivityMembersInjector implements MembersInjector<PaymentActivity> {

    /**
     * Writes the field directly, so paymentRepository must stay non-private and visible in this package.
     */
    public static void injectPaymentRepository(PaymentActivity instance, PaymentRepository paymentRepository) {
        instance.paymentRepository = paymentRepository;
    }
}
