package com.zalverio.app.capitastar.module.profile.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalverio.app.capitastar.module.evouchers.model.GiftVoucherModel;
import com.zalverio.app.capitastar.module.profile.model.CustomerProfile;

import java.util.List;

import javax.inject.Inject;

import app.dranoto.ProfileScreenView;
import app.ui.base.FragmentHostActivity;
import util.common.ComponentProvider;

/**
 * The member's account: name, number and e-mail from the profile, and the self-use eCVs that have
 * expired. Tapping the profile opens the edit-profile screen.
 */
public class YourAccountActivity extends FragmentHostActivity implements YourAccountView {

    @Inject
    ProfileScreenView presenter;

    private TextView profileText;
    private LinearLayout ecvList;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        profileText = new TextView(this);
        profileText.setOnClickListener(v -> startActivity(new Intent(this, ProfileActivity.class)));
        content.addView(profileText);
        progressBar = new ProgressBar(this);
        content.addView(progressBar);
        ecvList = new LinearLayout(this);
        ecvList.setOrientation(LinearLayout.VERTICAL);
        content.addView(ecvList);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setContentView(scrollView);

        ComponentProvider.provideSessionComponent().inject(this);
        presenter.onResult(this);
        // showLoading asks for the profile, hideLoading for the expired eCVs.
        presenter.showLoading();
        presenter.hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onRetry();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProfile(CustomerProfile profile) {
        showLoading(false);
        profileText.setText(profile.getFirstName() + " " + profile.getLastName() + "\n"
                + profile.getCustomerNumber() + "\n" + profile.getEmail());
    }

    @Override
    public void showExpiringEcvs(List vouchers) {
        ecvList.removeAllViews();
        for (Object voucher : vouchers) {
            GiftVoucherModel ecv = (GiftVoucherModel) voucher;
            TextView row = new TextView(this);
            row.setText(ecv.getCardNumber() + "  " + ecv.getAmount() + "  " + ecv.getExpiry());
            ecvList.addView(row);
        }
    }
}
