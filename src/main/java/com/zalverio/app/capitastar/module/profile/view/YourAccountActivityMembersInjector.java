package com.zalverio.app.capitastar.module.profile.view;

import dagger.MembersInjector;

import app.dranoto.ProfileScreenView;

public abstract class YourAccountActivityMembersInjector implements MembersInjector<YourAccountActivity> {
  public static void injectPresenter(YourAccountActivity instance, ProfileScreenView presenter) {
    // The field must be non-private for this direct assignment to compile.
    instance.presenter = presenter;
  }
}
