/*
 * Operations FutsalBookingActivity implements: toggling a progress indicator and opening the
 * booking page with contact details.
 */
package com.zalverio.app.capitastar.module.mallservices.futsalbooking.view;

import app.ui.base.ContextProvider;

public interface FutsalBookingView extends ContextProvider {

    void showProgress();

    void hideProgress();

    void openBookingUrl(String fullName, String phoneNumber, String email);
}
