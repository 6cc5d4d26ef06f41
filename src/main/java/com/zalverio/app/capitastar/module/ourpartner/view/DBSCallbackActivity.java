/*
 * Receives the DBS sign-in redirect as a URI string in the "DEEPLINK_DATA" extra, from either the
 * launching intent or a later re-delivered intent, and routes it. A redirect with a "code" query
 * parameter is joined to the DBS configuration saved in shared preferences and forwarded to
 * DBSRewardsActivity. A redirect without a code either is only logged (for a few user-side errors)
 * or opens DBSResultActivity as a failure. Any exception while parsing or routing is caught and
 * logged, so a malformed link leaves the user on this screen.
 */
package com.zalverio.app.capitastar.module.ourpartner.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalverio.app.capitastar.module.dbsconversion.view.DBSResultActivity;
import com.zalverio.app.capitastar.module.dbsconversion.view.DBSRewardsActivity;
import com.zalverio.app.capitastar.module.ourpartner.model.DBSConfiguration;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;

import app.ui.base.FragmentHostActivity;
import app.logging.AppLogger;

public class DBSCallbackActivity extends FragmentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handles the link only on first creation, so a recreated activity (for example after
        // rotation) does not process the same redirect and start the next screen a second time.
        if (savedInstanceState == null && getIntent() != null) {
            String deepLinkData = getIntent().getStringExtra("DEEPLINK_DATA");
            if (!TextUtils.isEmpty(deepLinkData))
                handleDeepLink(deepLinkData);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to the existing instance carries its own redirect, which goes
        // through the same routing as one from onCreate.
        if (intent != null) {
            String deepLinkData = intent.getStringExtra("DEEPLINK_DATA");
            if (!TextUtils.isEmpty(deepLinkData))
                handleDeepLink(deepLinkData);
        }
    }

    private void handleDeepLink(String deepLinkData) {
        try {
            Uri appLinkData = Uri.parse(deepLinkData);
            String code = appLinkData.getQueryParameter("code");
            String state = appLinkData.getQueryParameter("state");
            // An empty or absent code means the bank returned no authorisation, so the error
            // branch decides what happens next.
            if (!TextUtils.isEmpty(code)) {
                DBSConfiguration dbsConfiguration = SharePreferenceUtils.getDbsConfiguration(this);
                // With no saved configuration nothing is started and the user stays on this
                // screen, since there is nothing to attach the code to.
                if (dbsConfiguration != null) {
                    // The saved configuration is removed before forwarding, so it is used once and
                    // a repeated redirect with the same code finds nothing to forward.
                    SharePreferenceUtils.removeKeyVariants(this, "KEY_DBS_CONFIGURATION");
                    dbsConfiguration.setDbsCodeCallback(code);
                    // The state may be null when the link has no "state" parameter, and it is
                    // passed on unchanged.
                    dbsConfiguration.setDbsStateCallback(state);
                    Intent startIntent = new Intent(this, DBSRewardsActivity.class);
                    startIntent.putExtra("KEY_DBS_CONFIGURATION", dbsConfiguration);
                    startActivity(startIntent);
                }
            } else {
                String error = appLinkData.getQueryParameter("error");
                if (!TextUtils.isEmpty(error)) {
                    // These four errors (compared ignoring case) are only logged with no failure
                    // screen; for example "?error=CANCELLED" is just logged, while
                    // "?error=timeout" or a link with neither code nor error opens the failure
                    // result.
                    if (error.equalsIgnoreCase("cancelled") || error.equalsIgnoreCase("rejected") ||
                            error.equalsIgnoreCase("noDigitalTokenSetup") || error.equalsIgnoreCase("userInCoolingPeriod")) {
                        AppLogger.debug("Error: DBS Failed");
                    } else {
                        launchFailureResult();
                    }
                } else {
                    launchFailureResult();
                }
            }
        } catch (Exception e) {
            AppLogger.error(e.toString());
        }
    }

    private void launchFailureResult() {
        Intent dbsIntent = new Intent(this, DBSResultActivity.class);
        // The failure screen is started with processing result 4.
        dbsIntent.putExtra("EXTRA_PROCESSING_RESULT", 4);
        startActivity(dbsIntent);
    }
}
