package com.zalverio.app.capitastar.module.profile.view;

import dagger.MembersInjector;

import app.dranoto.ProfileInfoContract;

public abstract class ProfileActivityMembersInjector implements MembersInjector<ProfileActivity> {
  public static void injectPresenter(ProfileActivity instance, ProfileInfoContract presenter) {
    // The field must be non-private for this direct assignment to compile.
    instance.presenter = presenter;
  }
}
