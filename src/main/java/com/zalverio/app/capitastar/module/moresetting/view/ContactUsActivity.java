package com.zalverio.app.capitastar.module.moresetting.view;

import android.os.Bundle;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;

import app.config.AppConfig;
import app.ui.base.FragmentHostActivity;

/**
 * Contact us, linked from the error dialogs and the "contact_us" deep link (guests too): the
 * hotline, which opens the dialer, and the feedback form, a page of the app's server (its path
 * under the base URL), which opens in the in-app browser.
 */
public class ContactUsActivity extends FragmentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        CustomToolbarView toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.contact_us_title);
        toolbar.setCallbackAction(new CustomToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        toolbar.setRightVisible(false);
        findViewById(R.id.contact_us_call).setOnClickListener(v -> AppUtils.dialPhone(this, getString(R.string.contact_us_phone_number_call)));
        findViewById(R.id.contact_us_feedback).setOnClickListener(v -> UrlUtils.openInAppBrowser(this,
                AppConfig.getBaseUrl() + getString(R.string.contact_us_feed_back_url)));
    }
}
