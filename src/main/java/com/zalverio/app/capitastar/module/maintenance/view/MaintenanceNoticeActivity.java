/*
 * Full-screen maintenance notice that fills its title and message from a JSON string passed in the
 * intent extra body, both on first launch and when a new intent reaches the existing instance.
 * Back presses are swallowed, so the only exit handled here is the login redirect: once the
 * activity has been stopped, its next start opens the SSO screen.
 */
package com.zalverio.app.capitastar.module.maintenance.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import app.ui.base.FragmentHostActivity;
import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.module.nativelogin.sso.view.SsoActivity;
import com.google.gson.Gson;
import app.logging.AppLogger;
import app.maintenance.MaintenanceMessage;

public class MaintenanceNoticeActivity extends FragmentHostActivity {

  @BindView(R.id.tv_maintenance_title)
  CustomTextView mMaintenanceTitle;
  @BindView(R.id.tv_maintenance_message)
  CustomTextView mMaintenanceMessage;

  /**
   * Set in onStop and never cleared, so every start after the first stop redirects to login.
   */
  private boolean wasStopped;

  private void showNoticeFromBody(String body) {
    try {
      if (!TextUtils.isEmpty(body)) {
        // A body with the literal text null parses to null and malformed JSON throws, and both
        // cases end in the catch below, leaving the layout's default texts on screen.
        MaintenanceMessage message = new Gson().fromJson(body, MaintenanceMessage.class);
        String title = message.getMaintenanceScreenMessageTitle();
        String maintenanceMessage = message.getMaintenanceScreenMessage();
        // An empty or missing value keeps the text the layout already shows instead of blanking
        // it.
        if (!TextUtils.isEmpty(maintenanceMessage)) {
          mMaintenanceMessage.setText(maintenanceMessage);
        }
        if (!TextUtils.isEmpty(title)) {
          mMaintenanceTitle.setText(title);
        }
      }
    } catch (Exception e) {
      AppLogger.errorWithException("error", e);
    }
  }

  private void openLoginScreen() {
    Intent intent = new Intent(this, SsoActivity.class);
    // CLEAR_TOP finishes every activity above an SsoActivity that is already in the task, this
    // notice included; when there is none, this notice stays underneath the new screen.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
    startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_maintenance_notice);
    setSwipeLocked(false);
    getWindow().setWindowAnimations(0);
    // Sends the launch intent through onNewIntent so that first launch and later deliveries share
    // one parsing path.
    onNewIntent(getIntent());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (intent != null && intent.hasExtra("body")) {
      showNoticeFromBody(intent.getStringExtra("body"));
    }
  }

  @Override
  public void onBackPressed() {
    // Disables back button
  }

  @Override
  protected void onStart() {
    super.onStart();
    if (wasStopped) {
      openLoginScreen();
    }
  }

  @Override
  protected void onStop() {
    wasStopped = true;
    super.onStop();
  }
}
