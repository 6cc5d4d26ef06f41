/*
 * Dagger members-injection helper that stores the given presenter in the fragment's presenter
 * field; it must run before the fragment uses that field.
 */
package com.zalverio.app.capitastar.module.burndealvoucher.view;

import cybetro.presenter.CybeTroVoucherPresenter;

import dagger.MembersInjector;

public abstract class CybeTroVoucherBurnSelectedVouchersFragmentInjector implements MembersInjector {
    public static void injectPresenter(CybeTroVoucherBurnSelectedVouchersFragment instance, CybeTroVoucherPresenter presenter) {
        instance.presenter = presenter;
    }
}
