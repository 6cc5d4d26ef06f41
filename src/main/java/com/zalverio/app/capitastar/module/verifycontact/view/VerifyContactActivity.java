package com.zalverio.app.capitastar.module.verifycontact.view;

import android.os.Bundle;

import app.ui.base.FragmentHostActivity;

/**
 * Hosts VerifyContactFragment for the "update_verify_contact_info" link: the member checks and
 * updates the email and mobile number. Once the update succeeds the step is done and the screen
 * closes, back to where the link was opened.
 */
public class VerifyContactActivity extends FragmentHostActivity implements VerifyContactFragment.StepListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showFragment(android.R.id.content, VerifyContactFragment.class, getIntent().getExtras());
        }
    }

    @Override
    public void setStepEnabled(boolean isEnabled) {
        if (isEnabled) {
            finish();
        }
    }
}
