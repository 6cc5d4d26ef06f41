/*
 * Routes an incoming deep link to a screen, then closes itself. onCreate parses the intent's data
 * string and compares host, path and scheme, ignoring case, with resource strings. A link on the
 * DBS host with path "/redirect" opens OurPartnerDetailActivity. A link on the UOB host with any
 * path opens UOBConversionActivity. Any other non-empty link goes to SsoActivity one second later.
 * Each target gets the raw link string as the DEEPLINK_DATA extra. An empty or absent link starts
 * nothing and leaves this activity open.
 */
package com.zalverio.app.capitastar.module.deeplink.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.nativelogin.sso.view.SsoActivity;
import com.zalverio.app.capitastar.module.ourpartner.view.OurPartnerDetailActivity;
import com.zalverio.app.capitastar.module.uob.view.UOBConversionActivity;

import app.logging.AppLogger;
import app.ui.base.FragmentHostActivity;

public class DeeplinkActivity extends FragmentHostActivity {
    /**
     * CLEAR_TOP makes an SsoActivity already in the task come forward with the activities above it
     * removed. finish() keeps this routing screen off the back stack.
     */
    private void launchSso(String deeplinkData) {
        Intent intent = new Intent(this, SsoActivity.class);
        intent.putExtra("DEEPLINK_DATA", deeplinkData);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String deeplinkData = getIntent().getDataString();
        AppLogger.debug("DeeplinkActivity" + deeplinkData);
        if (!TextUtils.isEmpty(deeplinkData)) {
            Uri deeplinkUri = Uri.parse(deeplinkData);
            String host = deeplinkUri.getHost();
            String path = deeplinkUri.getPath();
            String scheme = deeplinkUri.getScheme();
            if (getResources().getString(R.string.dbs_deeplink_host).equalsIgnoreCase(host)
                    && "/redirect".equalsIgnoreCase(path)
                    && getResources().getString(R.string.deeplink_scheme).equalsIgnoreCase(scheme)) {
                Intent ourPartnerDetailIntent = new Intent(this, OurPartnerDetailActivity.class);
                ourPartnerDetailIntent.putExtra("DEEPLINK_DATA", deeplinkData);
                ourPartnerDetailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(ourPartnerDetailIntent);
                finish();
                return;
            }
            // No path is checked here, so any path on this host matches, provided the scheme
            // matches too.
            if (getResources().getString(R.string.uob_deeplink_host).equalsIgnoreCase(host)
                    && getResources().getString(R.string.deeplink_scheme).equalsIgnoreCase(scheme)) {
                Intent uobIntent = new Intent(this, UOBConversionActivity.class);
                uobIntent.putExtra("DEEPLINK_DATA", deeplinkData);
                uobIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(uobIntent);
                finish();
                return;
            }
            // The Handler is built on the main thread, so launchSso runs there 1000 ms later. This
            // activity stays open until then.
            new Handler().postDelayed(() -> launchSso(deeplinkData), 1000);
        }
    }
}
