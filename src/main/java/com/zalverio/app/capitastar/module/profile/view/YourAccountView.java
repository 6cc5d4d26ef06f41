package com.zalverio.app.capitastar.module.profile.view;

import com.zalverio.app.capitastar.module.profile.model.CustomerProfile;

import java.util.List;

import app.ui.base.ContextProvider;

/**
 * Account screen as the account presenter (app.dranoto.VoucherPresenter) drives it.
 */
public interface YourAccountView extends ContextProvider {
    void showLoading(boolean loading);

    void showProfile(CustomerProfile profile);

    void showExpiringEcvs(List vouchers);
}
