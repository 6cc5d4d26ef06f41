/*
 * Gives ProfileActivity its ProfileInfoContract presenter from Dagger through a direct field
 * write.
 */
package com.zalverio.app.capitastar.module.profile.view;

import app.dranoto.ProfileInfoContract;

import dagger.MembersInjector;

public abstract class ProfileActivityMembersInjector implements MembersInjector<ProfileActivity> {

    public static void injectPresenter(ProfileActivity instance, ProfileInfoContract presenter) {
        // The presenter field must stay non-private.
        instance.presenter = presenter;
    }
}
