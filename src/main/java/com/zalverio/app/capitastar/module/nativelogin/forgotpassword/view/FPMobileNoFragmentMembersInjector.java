/*
 * Sets the presenter field on the mobile-number fragment by assigning the given instance straight
 * to its package-visible field.
 */
package com.zalverio.app.capitastar.module.nativelogin.forgotpassword.view;

import dagger.MembersInjector;

import nativelogin.presenter.ForgotPasswordMobileContract;

public abstract class FPMobileNoFragmentMembersInjector implements MembersInjector<FPMobileNoFragment> {
  public static void injectPresenter(FPMobileNoFragment instance,
      ForgotPasswordMobileContract presenter) {
    instance.presenter = presenter;
  }
}
