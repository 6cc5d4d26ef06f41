package com.zalverio.app.capitastar.module.moresetting.view;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;

import app.ui.base.FragmentHostActivity;

/**
 * Contact us, linked from the error dialogs and the "contact_us" deep link (guests too): the
 * hotline, which opens the dialer, and the feedback form, which opens in the in-app browser.
 */
public class ContactUsActivity extends FragmentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.dimen_size_20dp);
        content.setPadding(padding, padding, padding, padding);

        TextView call = new TextView(this);
        call.setText(getString(R.string.contact_us_phone_number_call));
        call.setPadding(0, padding, 0, padding);
        call.setOnClickListener(v -> AppUtils.dialPhone(this, getString(R.string.contact_us_phone_number_call)));
        content.addView(call);

        TextView feedback = new TextView(this);
        feedback.setText(getString(R.string.contact_us_feed_back_url));
        feedback.setPadding(0, padding, 0, padding);
        feedback.setOnClickListener(v -> UrlUtils.openInAppBrowser(this, getString(R.string.contact_us_feed_back_url)));
        content.addView(feedback);

        setContentView(content);
    }
}
