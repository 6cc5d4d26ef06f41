/*
 * Static injection entry point that assigns a NativeLoginContract presenter directly to a
 * CreateNewAccountFragment's presenter field, which therefore cannot be private.
 */
package com.zalverio.app.capitastar.module.nativelogin.signup.view;

import dagger.MembersInjector;

import nativelogin.presenter2.NativeLoginContract;

public abstract class CreateNewAccountFragmentInjector implements MembersInjector {
  public static void injectPresenter(
      CreateNewAccountFragment fragment, NativeLoginContract presenter) {
    fragment.presenter = presenter;
  }
}
