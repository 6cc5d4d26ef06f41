/*
 * Writes the injected ProfileContract into the activity's presenter field during Dagger member
 * injection.
 */
package com.zalverio.app.capitastar.module.referral.view;

import dagger.MembersInjector;

import app.profile.ProfileContract;

public abstract class ReferralActivityInjector implements MembersInjector<ReferralActivity> {
  public static void injectPresenter(ReferralActivity instance,
      ProfileContract profileContract) {
    instance.presenter = profileContract;
  }
}
