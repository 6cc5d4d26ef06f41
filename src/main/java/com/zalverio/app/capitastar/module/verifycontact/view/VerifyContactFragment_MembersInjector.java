/*
 * Sets the fragment's presenter during dependency injection by assigning it straight to the
 * package-private field.
 */
package com.zalverio.app.capitastar.module.verifycontact.view;

import dagger.MembersInjector;

import app.profile.presenter.ProfilePresenter;

public abstract class VerifyContactFragment_MembersInjector implements MembersInjector<VerifyContactFragment> {
    public static void injectPresenter(VerifyContactFragment instance, ProfilePresenter presenter){
        instance.presenter = presenter;
    }
}
