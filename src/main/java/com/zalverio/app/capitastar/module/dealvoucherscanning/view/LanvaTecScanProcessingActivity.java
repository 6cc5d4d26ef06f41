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

/**
 * Polls the transaction for the given session key, then opens the result screen. It does not
 * finish itself after navigating.
 */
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
        ComponentProvider.provideSessionComponent().injectLanvaTecScanProcessingActivity(this);
        // Must run before pollTransaction so poll results have a view to report to.
        presenter.onResult(this);
        if (getIntent().getExtras() != null) {
            voucherModel = getIntent().getExtras().getParcelable("deal voucher model");
            sessionKey = getIntent().getExtras().getString("session key");
        }
        // Runs even when there are no extras, in which case polling starts with a null sessionKey.
        presenter.pollTransaction(sessionKey);
    }

    @Override
    protected void onDestroy() {
        presenter.onRetry();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back press is intentionally ignored while the scan is processed.
    }

    @Override
    public void showScanResultError() {
        navigateToFailResult();
    }

    @Override
    public void openScanResult() {
        navigateToSuccessResult();
    }

    /**
     * The voucher is forwarded so the result screen can build its analytics data and offer a new
     * code for the same deal.
     */
    private void navigateToSuccessResult() {
        Intent success = new Intent(this, LanvaTecScanResultActivity.class);
        success.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        success.putExtra("scan result", 1);
        if (voucherModel != null) {
            success.putExtra("deal voucher model", voucherModel);
        }
        startActivity(success);
    }

    private void navigateToFailResult() {
        Intent transactionErrorIntent = new Intent(this, LanvaTecScanResultActivity.class);
        transactionErrorIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        transactionErrorIntent.putExtra("scan result", 0);
        if (voucherModel != null) {
            transactionErrorIntent.putExtra("deal voucher model", voucherModel);
        }
        startActivity(transactionErrorIntent);
    }


    @Override
    public Context getContext() {
        return this;
    }

}
