/*
 * Lets dependency injection assign the presenter of TermsAndConditionsBeaconActivity directly,
 * since that field is package-private and this class shares its package.
 */
package com.zalverio.app.capitastar.module.beacon.view;

import dagger.MembersInjector;

import app.beacon.BeaconTncView;

public abstract class TermsAndConditionsBeaconActivityMembersInjector implements MembersInjector<TermsAndConditionsBeaconActivity> {
  public static void injectPresenter(TermsAndConditionsBeaconActivity instance,
      BeaconTncView presenter) {
    instance.presenter = presenter;
  }
}
