/*
 * Stores a given ResetPasswordContract in the fragment's package-visible presenter field, which is
 * how the fragment gets its presenter.
 */
package com.zalverio.app.capitastar.module.nativelogin.resetpassword.view;

import dagger.MembersInjector;

import app.resetpassword.ResetPasswordContract;

public abstract class ResetPasswordFragment_MembersInjector implements MembersInjector<ResetPasswordFragment> {

  public static void injectPresenter(ResetPasswordFragment instance,
      ResetPasswordContract presenter) {
    instance.presenter = presenter;
  }


}
