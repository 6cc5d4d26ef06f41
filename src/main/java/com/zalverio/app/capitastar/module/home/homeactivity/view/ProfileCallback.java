/*
 * Reports a loaded CustomerProfile, or passes a Throwable to onError instead.
 */
package com.zalverio.app.capitastar.module.home.homeactivity.view;

import com.zalverio.app.capitastar.module.profile.model.CustomerProfile;

public interface ProfileCallback {
    void onProfileLoaded(CustomerProfile profile);

    void onError(Throwable throwable);
}
