/*
 * Gives dependency injection a static entry point that stores a NativeLoginContract presenter
 * straight into a CompleteProfileFragment's presenter field, which therefore cannot be private.
 */
package com.zalverio.app.capitastar.module.nativelogin.signup.view;

import dagger.MembersInjector;

import nativelogin.presenter2.NativeLoginContract;

public abstract class CompleteProfileFragmentInjector implements MembersInjector {
  public static void injectPresenter(
      CompleteProfileFragment fragment, NativeLoginContract presenter) {
    fragment.presenter = presenter;
  }
}
