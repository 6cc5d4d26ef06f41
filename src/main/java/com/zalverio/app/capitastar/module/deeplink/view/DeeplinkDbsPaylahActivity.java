/*
 * Acts as an invisible pass-through for a deep link. Only when this activity is the task root does
 * it start SsoActivity with the link as DEEPLINK_DATA. It then always finishes at once, with no
 * exit animation.
 */
package com.zalverio.app.capitastar.module.deeplink.view;

import android.content.Intent;
import android.os.Bundle;

import com.zalverio.app.capitastar.module.nativelogin.sso.view.SsoActivity;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

import app.logging.AppLogger;
import app.ui.base.FragmentHostActivity;

public class DeeplinkDbsPaylahActivity extends FragmentHostActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.setTransparentStatusBar(this);
        String deeplinkData = getIntent().getDataString();
        AppLogger.debug("DeeplinkActivity" + deeplinkData);
        // When other activities sit below this one in the task, the link is not forwarded and the
        // existing screens simply show again.
        if (isTaskRoot()) {
            Intent ssoIntent = new Intent(this, SsoActivity.class);
            ssoIntent.putExtra("DEEPLINK_DATA", deeplinkData);
            startActivity(ssoIntent);
        }
        finish();
        overridePendingTransition(0, 0);
    }
}
