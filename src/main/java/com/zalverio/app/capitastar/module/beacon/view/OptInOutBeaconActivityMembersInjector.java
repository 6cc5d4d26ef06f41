/*
 * Lets dependency injection set the presenter field of OptInOutBeaconActivity directly, without
 * going through a constructor.
 */
package com.zalverio.app.capitastar.module.beacon.view;

import dagger.MembersInjector;

import app.beacon.BeaconOptInView;

/**
 * Abstract with a single static method, so it is used without creating an instance.
 */
public abstract class OptInOutBeaconActivityMembersInjector implements MembersInjector<OptInOutBeaconActivity> {
  public static void injectPresenter(OptInOutBeaconActivity instance,
      BeaconOptInView presenter) {
    // This assignment works because the field is package-private and this class shares the
    // activity's package.
    instance.presenter = presenter;
  }
}
