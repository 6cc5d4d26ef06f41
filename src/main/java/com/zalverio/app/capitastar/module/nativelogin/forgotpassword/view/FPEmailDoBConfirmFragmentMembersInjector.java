/*
 * Sets the presenter field on the email and date-of-birth confirmation fragment, writing straight
 * into its package-visible field.
 */
package com.zalverio.app.capitastar.module.nativelogin.forgotpassword.view;

import dagger.MembersInjector;

import nativelogin.presenter.LoginContract;

public abstract class FPEmailDoBConfirmFragmentMembersInjector implements MembersInjector<FPEmailDoBConfirmFragment> {
  public static void injectPresenter(FPEmailDoBConfirmFragment instance, LoginContract presenter) {
    instance.presenter = presenter;
  }
}
