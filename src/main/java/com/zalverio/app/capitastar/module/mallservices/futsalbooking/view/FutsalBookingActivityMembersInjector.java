/*
 * Static injection helper that writes the supplied FutsalBookingPresenter into the activity's
 * presenter field, which onCreate relies on being set.
 */
package com.zalverio.app.capitastar.module.mallservices.futsalbooking.view;

import dagger.MembersInjector;

import futsal.presenter.FutsalBookingPresenter;

public abstract class FutsalBookingActivityMembersInjector
    implements MembersInjector<FutsalBookingActivity> {

  public static void injectPresenter(FutsalBookingActivity instance, FutsalBookingPresenter presenter) {
    instance.presenter = presenter;
  }
}
