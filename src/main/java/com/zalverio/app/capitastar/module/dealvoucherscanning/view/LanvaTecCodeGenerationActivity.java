/*
 * Screen that submits a voucher for code generation and moves on according to the presenter's
 * answer. onCreate injects the presenter, registers this screen as its view and reads the voucher
 * model, and onStart submits that model. The presenter then calls showCodeGenerationResult, which
 * opens UseVoucherActivity, or onCodeGenerationFailed, which opens the result screen in its
 * failure state. Both paths finish this screen.
 */
package com.zalverio.app.capitastar.module.dealvoucherscanning.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.dealvoucherscanning.model.LanvaTecModel;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

import app.ui.base.FragmentHostActivity;
import app.lanvatec.presenter.LanvaTecPresenter;
import util.common.ComponentProvider;

import javax.inject.Inject;

public class LanvaTecCodeGenerationActivity extends FragmentHostActivity implements LanvaTecCodeGenerationView {

    private LanvaTecModel voucherModel;

    @Inject
    LanvaTecPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_voucher_generate_code);

        WindowUtils.setTransparentStatusBar(this);
        WindowUtils.setLightStatusBar(this.getWindow().getDecorView());
        // Injection must run before the next line, which would otherwise call a null presenter.
        ComponentProvider.provideSessionComponent().injectLanvaTecCodeGenerationActivity(this);
        presenter.onResult(this);
        if (getIntent().getExtras() != null) {
            voucherModel = getIntent().getExtras().getParcelable("deal voucher model");
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onRetry();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back press is intentionally ignored on this screen.
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, so the voucher is submitted again
        // after the screen returns from the background; nothing is submitted when there is no
        // model.
        if (voucherModel != null) {
            presenter.submitVoucher(voucherModel);
        }
    }

    @Override
    public void showCodeGenerationResult(String codeInput, String sessionKey) {
        // show next page
        Intent intent = new Intent(this, UseVoucherActivity.class);
        if (voucherModel != null) {
            intent.putExtra("deal voucher model", voucherModel);
        }
        // Null or empty values are left out, so the next screen finds no extra at all rather than
        // an empty one.
        if (!TextUtils.isEmpty(sessionKey)) {
            intent.putExtra("session key", sessionKey);
        }
        if (!TextUtils.isEmpty(codeInput)) {
            intent.putExtra("code generation input", codeInput);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onCodeGenerationFailed() {
        Intent transactionErrorIntent = new Intent(this, LanvaTecScanResultActivity.class);
        transactionErrorIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The result screen reads 1 as failure and 0 as success.
        transactionErrorIntent.putExtra("scan result", 1/*FAIL*/);
        if (voucherModel != null) {
            transactionErrorIntent.putExtra("deal voucher model", voucherModel);
        }
        startActivity(transactionErrorIntent);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
