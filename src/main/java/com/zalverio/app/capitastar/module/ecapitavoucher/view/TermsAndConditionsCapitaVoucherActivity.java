package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

import app.ui.base.FragmentHostActivity;

/**
 * A checkbox gates the proceed button; proceeding returns RESULT_OK, and leaving through the
 * toolbar returns the default RESULT_CANCELED.
 */
public class TermsAndConditionsCapitaVoucherActivity extends FragmentHostActivity implements CustomToolbarView.ToolbarListener {

    @BindView(R.id.capita_voucher_term_conditions_cb_term_condition)
    CheckBox mTermConditionsCbTermCondition;
    @BindView(R.id.capita_voucher_terms_conditions_rl_add_card)
    RelativeLayout mTermsConditionsRlProceed;
    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;
    @BindView(R.id.term_and_conditions_content)
    TextView mTvContent;
    @BindView(R.id.container_empty_view)
    LinearLayout mContainerEmpty;
    @BindView(R.id.term_and_conditions_logo)
    ImageView mLogo;
    @BindView(R.id.term_and_conditions_title)
    TextView mTitle;

    private boolean joinedEcvFlow = false;

    @Override
    public void onLeftClick() {
        finish();
    }
    @Override
    public void onRightClick() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capita_voucher_terms_and_conditions);
        // Views must be bound before any of the calls below touch them.
        ButterKnife.bind(this);
        setSwipeLocked(true);
        WindowUtils.setTransparentStatusBar(this);
        mToolbarView.setTitle("Terms and Conditions");
        mToolbarView.setCallbackAction(this);

        // The intent flag chooses the joined terms over the standard ECV terms.
        if (getIntent() != null) {
            joinedEcvFlow = getIntent().getBooleanExtra("show_join_term_and_condition", false);
        }

        mTermConditionsCbTermCondition.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            updateProceedButton(compoundButton, isChecked);
        });
        mTermsConditionsRlProceed.setOnClickListener(this::onAddCardClick);
        // Proceed starts disabled and at 30% opacity until the box is checked.
        mTermsConditionsRlProceed.setEnabled(false);
        mTermsConditionsRlProceed.setAlpha(0.3f);

        if (joinedEcvFlow) {
            loadTerms("JoinedECV");
        } else {
            loadTerms("ECV");
        }
    }

    /**
     * Enabled state and opacity are set together so the button never looks active while disabled.
     */
    private void updateProceedButton(CompoundButton compoundButton, boolean isChecked) {
        mTermsConditionsRlProceed.setEnabled(isChecked);
        mTermsConditionsRlProceed.setAlpha(isChecked ? 1.0f : 0.3f);
    }

    private void onAddCardClick(View view) {
        ViewTextUtils.handleClick(view);
        DataTrackingManager.getInstance(this)
                .trackEventWithAction("ButtonTap", "TncScreen", "AddCardButton");
        DataTrackingManager.getInstance(this)
                .trackEventWithValue("Tnc - Tap on Add Card Button", "ButtonTap", "TncScreen", "AddCardButton");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Any missing config level leaves the link empty, which shows the empty view. The type match
     * ignores case.
     */
    public void loadTerms(String type) {
        String termsConditionLink = "";
        AppConfiguration appConfigModel = SharePreferenceUtils.getAppConfigs(this, "App Configs Model");
        if (appConfigModel != null && appConfigModel.getAppSettings() != null
                && appConfigModel.getAppSettings().getECapitaVoucherConfig() != null) {
            if ("JoinedECV".equalsIgnoreCase(type)) {
                termsConditionLink = appConfigModel.getAppSettings().getECapitaVoucherConfig().getJoinedECVTnC();
            } else {
                termsConditionLink = appConfigModel.getAppSettings().getECapitaVoucherConfig().getEcvTnC();
            }
        }

        String finalTermsConditionLink = termsConditionLink;
        if (!TextUtils.isEmpty(finalTermsConditionLink)) {
            ViewTextUtils.setLinkText(this, mTvContent, finalTermsConditionLink, this::openLink);
            mContainerEmpty.setVisibility(View.GONE);
        } else {
            mContainerEmpty.setVisibility(View.VISIBLE);
        }

        // Fresh LayoutParams replace the title's layout params with zero vertical margins, and
        // they assume the title's parent is a LinearLayout.
        if ("JoinedECV".equalsIgnoreCase(type)) {
            mLogo.setVisibility(View.GONE);
            mTitle.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin24 = getResources().getDimensionPixelSize(R.dimen.dimen_size_24dp);
            param.setMargins(margin24, 0, margin24, 0);
            mTitle.setLayoutParams(param);
        } else {
            mLogo.setVisibility(View.VISIBLE);
            mTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin72 = getResources().getDimensionPixelSize(R.dimen.dimen_size_72dp);
            param.setMargins(margin72, 0, margin72, 0);
            mTitle.setLayoutParams(param);
        }
    }

    private void openLink(String url) {
        // Empty links are ignored rather than opened.
        if (!TextUtils.isEmpty(url)) {
            UrlUtils.openUrl(this, url);
        }
    }
}
