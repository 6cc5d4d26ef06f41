/*
 * Starts a sharing-code purchase as soon as the screen opens. onCreate injects the presenter,
 * registers this activity as its view, copies the purchase amounts from the launching intent into
 * fields, and calls requestPurchase. The presenter then calls one of two methods. openScanCode
 * forwards the code and amounts to the scan screen and closes this one. openSessionFailedResult
 * opens a result screen, and an OK reply from it repeats the same request.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

import app.ui.base.FragmentHostActivity;
import util.common.ComponentProvider;
import app.valnonia.EcvPurchaseContract;

import javax.inject.Inject;

/**
 * Hosts the purchase for a sharing code. The presenter reports back through
 * openSessionFailedResult or openScanCode.
 */
public class ProcessingGenerateCodeECVActivity extends FragmentHostActivity implements RecipientAddView {

    /**
     * These hold the purchase inputs from the launching intent. They stay 0 or false when the
     * intent carries no extras. They feed both the retry in onActivityResult and the extras
     * forwarded in openScanCode.
     */
    private double sharingAmount;
    private double burnEcvAmount;
    private long burnStarAmount;
    private int convertRate;
    private boolean isConversion;

    /**
     * Filled by the session component in onCreate, so it is null before that point.
     */
    @Inject
    EcvPurchaseContract presenter;

    @Override
    public void openSessionFailedResult() {
        // Request code 1008 routes the result screen's reply back to onActivityResult, where
        // RESULT_OK resends the stored purchase.
        Intent intent = new Intent(this, ECVProcessingResultActivity.class);
        intent.putExtra("processing result", 16);
        startActivityForResult(intent, 1008);
    }

    @Override
    public void openScanCode(String sharingCode) {
        // Once the session exists, hand the sharing code and the amounts read in onCreate to the scan screen,
        // then close this one so back does not land here.
        Intent intent = new Intent(this, ScanCodeCapitaVoucherActivity.class);
        intent.putExtra("KEY_SHARING_CODE", sharingCode);
        intent.putExtra("KEY_SHARING_AMOUNT", sharingAmount);
        intent.putExtra("burn_ecv_amount", burnEcvAmount);
        intent.putExtra("burn_star_amount", burnStarAmount);
        intent.putExtra("convert_rate", convertRate);
        startActivity(intent);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, leaves the screen idle with no retry.
        if (resultCode == RESULT_OK && requestCode == 1008) {
            if (presenter != null)
                presenter.requestPurchase(sharingAmount, burnEcvAmount, burnStarAmount, convertRate, isConversion);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_processing_generate_ecv_voucher);
        // Injection has to run before any use of presenter below, or presenter is still null.
        ComponentProvider.provideSessionComponent().inject(this);
        WindowUtils.setTransparentStatusBar(this);
        // The view is registered before requestPurchase runs, so the presenter already has a
        // target for its callback.
        presenter.onResult(this);
        if (getIntent().getExtras() != null) {
            sharingAmount = getIntent().getExtras().getDouble("KEY_SHARING_AMOUNT");
            // When a key is missing, the Bundle getters return 0.0, 0 or false, so an incomplete
            // intent sends zero amounts rather than failing.
            isConversion = getIntent().getExtras().getBoolean("KEY_IS_CONVERSION", false);
            burnEcvAmount = getIntent().getExtras().getDouble("burn_ecv_amount", 0);
            burnStarAmount = getIntent().getExtras().getLong("burn_star_amount", 0l);
            convertRate = getIntent().getExtras().getInt("convert_rate");
        }
        if (presenter != null)
            presenter.requestPurchase(sharingAmount, burnEcvAmount, burnStarAmount, convertRate, isConversion);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Runs on every destroy, including the one caused by finish() in openScanCode.
            presenter.onRetry();
        }
    }
}
