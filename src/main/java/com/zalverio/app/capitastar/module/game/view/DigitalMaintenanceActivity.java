package com.zalverio.app.capitastar.module.game.view;

import android.os.Bundle;

import com.capitamallsasia.capitastar.R;

import app.ui.base.FragmentHostActivity;

/**
 * Shown instead of the digital-passport game while it is under maintenance; the exit button
 * leaves it.
 */
public class DigitalMaintenanceActivity extends FragmentHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_maintenance);
    }

    void clickExitButton() {
        finish();
    }
}
