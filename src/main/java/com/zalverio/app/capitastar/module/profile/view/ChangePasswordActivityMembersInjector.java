/*
 * Gives ChangePasswordActivity its presenter, typed ProfileUpdateView, from Dagger through a
 * direct field write.
 */
package com.zalverio.app.capitastar.module.profile.view;

import app.dranoto.ProfileUpdateView;

import dagger.MembersInjector;

public abstract class ChangePasswordActivityMembersInjector implements MembersInjector<ChangePasswordActivity> {

    public static void injectPresenter(ChangePasswordActivity instance, ProfileUpdateView presenter) {
        // The presenter field must stay non-private here.
        instance.presenter = presenter;
    }
}
