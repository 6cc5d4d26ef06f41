/*
 * Presenter contract for the profile screen: load the profile, verify and save edits, update
 * personal info, and request a phone verification code.
 */
package app.dranoto;

import app.ui.base.ViewCallback;
import com.zalverio.app.capitastar.module.profile.model.ProfileUpdateRequest;

public interface ProfileInfoContract extends ViewCallback {

    void submitProfileDetails(ProfileUpdateRequest profileUpdateRequest);

    void loadProfile();

    void updateContactInfo(String countryCode, String phone);

    void updatePersonalInfo(ProfileUpdateRequest profileUpdateRequest);
}
