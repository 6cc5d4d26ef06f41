/*
 * Sets the presenter field on the email and date-of-birth fragment, assigning the given instance
 * directly to its package-visible field.
 */
package com.zalverio.app.capitastar.module.nativelogin.forgotpassword.view;

import dagger.MembersInjector;

import nativelogin.presenter.ForgotPasswordEmailDobContract;

public abstract class FPEmailDoBFragmentMembersInjector implements MembersInjector<FPEmailDoBFragment> {
  public static void injectPresenter(FPEmailDoBFragment instance,
      ForgotPasswordEmailDobContract presenter) {
    instance.presenter = presenter;
  }
}
