/*
 * Final step of membership termination. The layout is built in code: a title, the reason picker, a
 * continue button and a hidden progress bar inside a scroll view. The reasons come from the cached
 * app configuration. The presenter is injected and bound in onCreate. It is then driven by the
 * continue button and answers through showProgress, hideProgress and showTerminationRequested. The
 * success dialog's close button leads back to MoreSettingActivity.
 */
package com.zalverio.app.capitastar.module.moresetting.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogOneButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomCancellationReasonView;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import app.settings.presenter.ContactUpdateContract;
import app.ui.base.FragmentHostActivity;
import util.common.ComponentProvider;

/**
 * Last step of a membership termination: the member picks one of the configured reasons (with its
 * extra text) and sends the deletion request.
 */
public class CancellationReasonActivity extends FragmentHostActivity implements CancellationReasonView {

    /**
     * Injected in onCreate after the layout is built, so it is null until then. No click can reach
     * it sooner, because nothing can be tapped before onCreate returns.
     */
    @Inject
    ContactUpdateContract presenter;

    private CustomCancellationReasonView reasonView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.member_request_termination_reason_title);
        content.addView(title);
        reasonView = new CustomCancellationReasonView(this, null);
        reasonView.setOrientation(LinearLayout.VERTICAL);
        content.addView(reasonView);
        Button submit = new Button(this);
        submit.setText(R.string.action_continue);
        submit.setOnClickListener(this::onSubmitClick);
        content.addView(submit);
        progressBar = new ProgressBar(this);
        progressBar.setVisibility(View.GONE);
        content.addView(progressBar);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setContentView(scrollView);

        // Injection must come before onResult(this), which hands this screen to the presenter as
        // its view.
        ComponentProvider.provideSessionComponent().inject(this);
        presenter.onResult(this);

        // The configuration is read from shared preferences under the key "App Configs Model". If
        // the configuration, its app settings or the termination configuration is missing, no
        // reasons are set and the picker stays as created.
        AppConfiguration config = SharePreferenceUtils.getAppConfigs(this, "App Configs Model");
        if (config != null && config.getAppSettings() != null
                && config.getAppSettings().getMembershipTerminationConfiguration() != null) {
            reasonView.setReasons(config.getAppSettings().getMembershipTerminationConfiguration().getCancellationReasons());
        }
        // A reason change needs no action here. A sub-option that carries a URL opens it in the
        // in-app browser and leaves this screen in place.
        reasonView.setOnCheckedChangeListener(new CustomCancellationReasonView.CancellationListener() {
            @Override
            public void onReasonChanged() {
            }

            @Override
            public void onSubOptionSubmitted(String url) {
                UrlUtils.openInAppBrowser(CancellationReasonActivity.this, url);
            }
        });
    }

    private void onSubmitClick(View view) {
        // Nothing is sent until a reason is picked.
        String[] reason = reasonView.getReasonSelected();
        if (reason != null) {
            // The selected reason array must have at least two entries. The first is sent as the
            // reason and the second as its accompanying text.
            presenter.deleteAccount(reason[0], reason[1]);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's onRetry runs after the activity's own teardown, as the closing
        // counterpart of onResult(this) in onCreate.
        presenter.onRetry();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The request was taken (the membership ends after the given number of days): the message
     * tells the day it was made, today, as the settings screen does. Closing the dialog returns to
     * the settings screen.
     */
    @Override
    public void showTerminationRequested(int expireDays) {
        // Locale.ENGLISH keeps the month abbreviation in English whatever the device language.
        // Because the current time is formatted, the message shows the day the request was
        // confirmed on this device.
        String date = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
                .format(new Date());
        CommonDialogs.showGenericErrorDialogWithIcon(this, new CommonDialogOneButtonFragmentV2.OneButtonClickListener() {
                    @Override
                    public void onClick() {
                        Intent intent = new Intent(CancellationReasonActivity.this, MoreSettingActivity.class);
                        // CLEAR_TOP brings an existing MoreSettingActivity forward and removes the
                        // screens stacked above it. finish() closes this screen in case it was not
                        // among them.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                }, getString(R.string.member_request_termination_title),
                getString(R.string.member_request_termination_message, date),
                getString(R.string.action_close), R.drawable.ic_membership_termination_star);
    }
}
