package com.zalverio.app.capitastar.module.profile.view;

import dagger.MembersInjector;

import app.dranoto.ProfileUpdateView;

public abstract class ChangePasswordActivityMembersInjector implements MembersInjector<ChangePasswordActivity> {
  public static void injectPresenter(ChangePasswordActivity instance, ProfileUpdateView presenter) {
    // The field must be non-private for this direct assignment to compile.
    instance.presenter = presenter;
  }
}
