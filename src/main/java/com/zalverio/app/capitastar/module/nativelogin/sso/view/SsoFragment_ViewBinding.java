/*
 * ButterKnife binding that looks up the SSO layout's three views by id when created and clears the
 * fragment's fields when unbound.
 */
package com.zalverio.app.capitastar.module.nativelogin.sso.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.FitXCropYImageView;

public class SsoFragment_ViewBinding implements Unbinder {
  private SsoFragment target;

  public SsoFragment_ViewBinding(SsoFragment target, View source) {
    this.target = target;

    // Throws if an id is missing or a view has the wrong type; the string names the field in that
    // error.
    target.mSsoBackground = Utils.findRequiredViewAsType(source, R.id.sso_background, "field 'mSsoBackground'", FitXCropYImageView.class);
    target.mSsoCsLogo = Utils.findRequiredViewAsType(source, R.id.sso_cs_logo, "field 'mSsoCsLogo'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.sso_progressbar, "field 'mProgressBar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SsoFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment's null checks on its views take effect.
    target.mSsoBackground = null;
    target.mSsoCsLogo = null;
    target.mProgressBar = null;
  }
}
