/*
 * Lets a presenter push the referral code and loading state to the screen.
 */
package com.zalverio.app.capitastar.module.referral.view;

import app.ui.base.ContextProvider;

public interface ReferralView extends ContextProvider {
  void showReferralCode(String referralCode);

  void showProgress(boolean show);
}
