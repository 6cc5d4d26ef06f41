/*
 * Presenter contract for verifying and updating contact details, updating email and loading the
 * profile, on top of the view callbacks.
 */
package app.profile.presenter;

import app.customer.model.CustomerProfile;
import app.customer.model.CustomerRequest;

import app.ui.base.ViewCallback;

public interface ProfilePresenter extends ViewCallback {
    void verifyContact(CustomerRequest customerRequest);
    void updateContact(String countryCode, String number);
    void updateEmail(CustomerProfile customerProfile);
    void loadProfile();
}
