/*
 * Gives YourAccountActivity its ProfileScreenView presenter from Dagger through a direct field
 * write.
 */
package com.zalverio.app.capitastar.module.profile.view;

import app.dranoto.ProfileScreenView;

import dagger.MembersInjector;

public abstract class YourAccountActivityMembersInjector implements MembersInjector<YourAccountActivity> {

    public static void injectPresenter(YourAccountActivity instance, ProfileScreenView presenter) {
        // Replaces any presenter already set.
        instance.presenter = presenter;
    }
}
