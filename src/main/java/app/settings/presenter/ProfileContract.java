/*
 * Declares the profile load and save requests that a presenter offers its view.
 */
package app.settings.presenter;

import app.ui.base.ViewCallback;

import com.zalverio.app.capitastar.module.profile.model.ProfileUpdateRequest;

public interface ProfileContract extends ViewCallback {

    void loadProfile();

    void saveProfile(ProfileUpdateRequest profileUpdateRequest);
}
