/*
 * Waiting screen that polls a scan transaction and routes to the result screen. onCreate injects
 * the presenter, registers this screen as its view, reads the voucher model and session key, then
 * starts polling. The presenter answers through showScanSuccess or openScanResult, which open
 * LanvaTecScanResultActivity with scan result 0 or 1 and forward the voucher model when one is
 * present. Back presses are ignored.
 */
package com.zalverio.app.capitastar.module.dealvoucherscanning.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.dealvoucherscanning.model.LanvaTecModel;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

import app.ui.base.FragmentHostActivity;
import app.lanvatec.presenter.TransactionPresenter;
import util.common.ComponentProvider;

import javax.inject.Inject;

public class LanvaTecScanProcessingActivity extends FragmentHostActivity implements LanvaTecScanResultView {

    @Inject
    TransactionPresenter presenter;
    private LanvaTecModel voucherModel;
    private String sessionKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_deal_voucher_scan);

        WindowUtils.setTransparentStatusBar(this);
        WindowUtils.setLightStatusBar(this.getWindow().getDecorView());
        setSwipeLocked(false);
        // Injection comes first because the presenter is used on the next line.
        ComponentProvider.provideSessionComponent().injectLanvaTecScanProcessingActivity(this);
        presenter.onResult(this);
        if (getIntent().getExtras() != null) {
            voucherModel = getIntent().getExtras().getParcelable("deal voucher model");
            sessionKey = getIntent().getExtras().getString("session key");
        }
        // Runs once per activity instance; sessionKey stays null when the intent carried no extras
        // and is passed as it is.
        presenter.pollTransaction(sessionKey);
    }

    @Override
    protected void onDestroy() {
        // Notifies the presenter on every destroy, including one caused by a configuration change.
        presenter.onRetry();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back press is intentionally ignored while the scan is processed.
    }

    @Override
    public void showScanSuccess() {
        navigateToSuccessResult();
    }

    /**
     * Despite its name, this is the failure path: it opens the result screen with scan result 1.
     */
    @Override
    public void openScanResult() {
        navigateToFailResult();
    }

    private void navigateToFailResult() {
        Intent failIntent = new Intent(this, LanvaTecScanResultActivity.class);
        failIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        failIntent.putExtra("scan result", 1);
        if (voucherModel != null) {
            failIntent.putExtra("deal voucher model", voucherModel);
        }
        startActivity(failIntent);
    }

    private void navigateToSuccessResult() {
        Intent successIntent = new Intent(this, LanvaTecScanResultActivity.class);
        successIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        successIntent.putExtra("scan result", 0);
        if (voucherModel != null) {
            successIntent.putExtra("deal voucher model", voucherModel);
        }
        startActivity(successIntent);
    }


    @Override
    public Context getContext() {
        return this;
    }

}
