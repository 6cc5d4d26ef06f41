package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import app.ui.base.ContextProvider;

/**
 * The recipient details screen (ReceiverDetailActivity) as ReceiverPresenter sees it while a
 * reminder is sent.
 */
public interface ReceiverDetailView extends ContextProvider {

    void showLoading();

    void hideLoading();

    void onReminderSent();

    void showTimeoutDialog();
}
