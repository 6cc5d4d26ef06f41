/*
 * Shows the member's account. The presenter is injected and bound in onCreate, which then asks it
 * for the profile and for the expired eCVs. The two answers arrive separately, through showProfile
 * and showExpiringEcvs, and fill the labelled fields and the eCV list. Both results share one
 * progress bar. Tapping the profile area opens ProfileActivity.
 */
package com.zalverio.app.capitastar.module.profile.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.evouchers.model.GiftVoucherModel;
import com.zalverio.app.capitastar.module.profile.model.CustomerProfile;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.data.DateUtils;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;

import java.util.List;

import javax.inject.Inject;

import app.dranoto.ProfileScreenView;
import app.ui.base.FragmentHostActivity;
import util.common.ComponentProvider;

/**
 * The member's account: name, number and e-mail from the profile, labelled, and the self-use eCVs
 * that the presenter asks for (filter "expired"). Tapping the profile opens the edit-profile screen.
 */
public class YourAccountActivity extends FragmentHostActivity implements YourAccountView {

    /**
     * Injected in onCreate and null until then.
     */
    @Inject
    ProfileScreenView presenter;

    private LinearLayout ecvList;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_account);
        CustomToolbarView toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.profile_your_account_title);
        toolbar.setRightVisible(false);
        toolbar.setCallbackAction(new CustomToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        findViewById(R.id.your_account_profile).setOnClickListener(v -> startActivity(new Intent(this, ProfileActivity.class)));
        progressBar = findViewById(R.id.your_account_progress);
        ecvList = findViewById(R.id.your_account_ecvs);

        // Injection and onResult(this) must come before the two load calls, so the presenter has a
        // view to answer to.
        ComponentProvider.provideSessionComponent().inject(this);
        presenter.onResult(this);
        // loadProfile asks for the profile, loadExpiredVouchers for the expired eCVs.
        presenter.loadProfile();
        presenter.loadExpiredVouchers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls onRetry on the presenter once the activity is torn down, as the counterpart of
        // onResult(this).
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
        // Only the profile result hides the shared progress bar. If the eCVs are still loading,
        // they arrive with the bar already hidden.
        showLoading(false);
        ((TextView) findViewById(R.id.your_account_name)).setText(profile.getFirstName() + " " + profile.getLastName());
        ((TextView) findViewById(R.id.your_account_number)).setText(profile.getCustomerNumber());
        ((TextView) findViewById(R.id.your_account_email)).setText(profile.getEmail());
    }

    /** One row an eCV: its number, its amount and its expiry day as the eCV screens write them. */
    @Override
    public void showExpiringEcvs(List vouchers) {
        // The list is cleared first, so a repeated call replaces the rows instead of appending to
        // them.
        ecvList.removeAllViews();
        for (Object voucher : vouchers) {
            // The raw list must hold only GiftVoucherModel items; any other element fails this
            // cast.
            GiftVoucherModel ecv = (GiftVoucherModel) voucher;
            TextView row = new TextView(this);
            // Bottom padding alone separates one eCV row from the next.
            row.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dimen_size_16dp));
            // Each row has three lines: the card number, the amount formatted with a dot
            // separator, and the expiry converted to the "dd MMM yyyy" pattern.
            row.setText(ecv.getCardNumber() + "\n"
                    + getString(R.string.e_voucher_text_amount_of_dollar, DisplayFormatter.formatAmount(String.valueOf(ecv.getAmount()), '.')) + "\n"
                    + getString(R.string.profile_your_account_ecv_expiry, DateUtils.convertDateFormat(ecv.getExpiry(), "dd MMM yyyy")));
            ecvList.addView(row);
        }
        // An empty list adds no rows in the loop, so this placeholder becomes the only child. The
        // list itself must not be null, because it is iterated above.
        if (vouchers.isEmpty()) {
            TextView none = new TextView(this);
            none.setText(R.string.profile_your_account_no_ecvs);
            ecvList.addView(none);
        }
    }
}
