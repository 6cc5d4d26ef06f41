/*
 * Gives a login fragment its presenter by direct field assignment, which must happen before the
 * fragment first reads that field.
 */
package com.zalverio.app.capitastar.module.nativelogin.login.view;

import dagger.MembersInjector;

import app.login.presenter.LoginPresenter;

public abstract class LogInFragment_MembersInjector implements MembersInjector<LogInFragment> {
  public static void injectPresenter(LogInFragment instance, LoginPresenter presenter) {
    instance.presenter = presenter;
  }
}
