/*
 * The callbacks that StarPayCardDetailActivity provides so the presenter can report the results of
 * set-primary and delete requests and end loading.
 */
package com.zalverio.app.capitastar.module.starpaycarddetail.view;

import app.ui.base.ContextProvider;

public interface StarPayCardDetailView extends ContextProvider {
    void onSetPrimarySuccess();
    void showErrorDialog();
    void onDeleteSuccess();
    void hideLoading();
}
