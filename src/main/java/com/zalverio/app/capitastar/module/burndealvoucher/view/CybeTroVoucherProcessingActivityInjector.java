/*
 * Dagger members-injection helper that writes the supplied VoucherRedeemPresenter into the
 * processing activity's presenter field; it must run before the activity calls the presenter.
 */
package com.zalverio.app.capitastar.module.burndealvoucher.view;

import cybetro.presenter.VoucherRedeemPresenter;

import dagger.MembersInjector;

public abstract class CybeTroVoucherProcessingActivityInjector implements MembersInjector {
    public static void injectPresenter(CybeTroVoucherProcessingActivity instance, VoucherRedeemPresenter presenter) {
        instance.presenter = presenter;
    }
}
