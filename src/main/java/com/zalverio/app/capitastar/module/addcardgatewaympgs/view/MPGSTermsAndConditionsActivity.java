package com.zalverio.app.capitastar.module.addcardgatewaympgs.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.Request;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.DialogUtils;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.StarPayCardUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

import app.analytics.AnalyticsTracker;
import app.ui.base.FragmentHostActivity;
import app.network.errors.NetworkErrorUtils;

/**
 * Shows terms text from the cached app configuration. The four extras it received are passed on
 * unchanged to MPGSAddCardAndPurchaseActivity.
 */
public class MPGSTermsAndConditionsActivity extends FragmentHostActivity implements CustomToolbarView.ToolbarListener {

    private String apiAction, actionFlow, cardRefToken;
    private Request purchaseModel;

    @BindView(R.id.container_empty_view)
    LinearLayout mContainerEmpty;

    @BindView(R.id.term_and_conditions_content)
    TextView mTvContent;

    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;

    @BindView(R.id.term_conditions_cb_term_condition)
    CheckBox mTermConditionsCbTermCondition;

    @BindView(R.id.capita_voucher_terms_conditions_rl_add_card)
    RelativeLayout mTermsConditionsRlAddCard;

    /**
     * The proceed row is enabled only while the box is checked. An alpha of 0.3 marks it as
     * disabled.
     */
    private void onTermsCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            mTermsConditionsRlAddCard.setEnabled(true);
            mTermsConditionsRlAddCard.setAlpha(1.0f);
        }
        else {
            mTermsConditionsRlAddCard.setEnabled(false);
            mTermsConditionsRlAddCard.setAlpha(0.3f);
        }
    }

    private void onProceedClicked(View v) {
        ViewTextUtils.disableViewTemporarily(v);

        AnalyticsTracker.trackButtonTap(this, "TncScreen", "ProceedButton", "Tnc", "Tap on Proceed Button");

        // With multiple cards, the card-limit dialog replaces the payment screen. Network
        // availability is checked only on the other branch.
        if (StarPayCardUtils.hasMultipleCards()) {
            DialogUtils.showCardLimitReachedDialog(this, new ProceedToPaymentCallback(this));
        }
        else {
            if (!NetworkErrorUtils.isNetworkAvailable()) {
                CommonDialogs.showNoNetworkDialog(this);
            }
            else {
                // These keys must match the ones MPGSAddCardAndPurchaseActivity reads. Any value
                // may be null if this screen was opened without extras.
                Intent intent = new Intent(this, MPGSAddCardAndPurchaseActivity.class);
                Bundle extras = new Bundle();
                extras.putString("KEY_MPGS_API_ACTION", apiAction);
                extras.putString("KEY_MPGS_ACTION_FLOW", actionFlow);
                extras.putString("KEY_CARD_REF_TOKEN", cardRefToken);
                extras.putParcelable("KEY_MPGS_PURCHASE_MODEL", purchaseModel);
                intent.putExtras(extras);
                startActivity(intent);
            }
        }
    }

    private void onClickHereClicked(String url) {
        // Links with an empty URL are ignored and are not tracked.
        if (!TextUtils.isEmpty(url)) {
            AnalyticsTracker.trackButtonTap(this, "TncScreen", "ClickHereButton", "Tnc", "Tap on Click Here Button");
            UrlUtils.openInBrowser(this, url);
        }
    }

    @Override
    public void onLeftClick() {
        AnalyticsTracker.trackButtonTap(this, "TncScreen", "BackButton", "Tnc", "Tap on Back Button");
        // Back only finishes this screen, and no result is returned.
        finish();
    }

    /**
     * The right toolbar action does nothing on this screen.
     */
    @Override
    public void onRightClick() {

    }

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();

        AnalyticsTracker.trackScreenView(this, "TncScreen", "Tnc");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_conditions);
        setSwipeLocked(true);
        WindowUtils.setTransparentStatusBar(this);

        mToolbarView.setTitle(getString(R.string.deal_detail_terms_conditions));
        mToolbarView.setCallbackAction(this);

        // Without extras, all four fields stay null and are forwarded as null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            apiAction = getIntent().getExtras().getString("KEY_MPGS_API_ACTION");
            actionFlow = getIntent().getExtras().getString("KEY_MPGS_ACTION_FLOW");
            cardRefToken = getIntent().getExtras().getString("KEY_CARD_REF_TOKEN");
            purchaseModel = getIntent().getExtras().getParcelable("KEY_MPGS_PURCHASE_MODEL");
        }

        // ACTION
        mTermConditionsCbTermCondition.setOnCheckedChangeListener(this::onTermsCheckedChanged);
        // The INIT block below disables the row itself, so the row starts disabled whether or not
        // setChecked fires the listener.
        mTermsConditionsRlAddCard.setOnClickListener(this::onProceedClicked);

        // INIT
        mTermsConditionsRlAddCard.setEnabled(false);
        mTermsConditionsRlAddCard.setAlpha(0.3f);
        mTermConditionsCbTermCondition.setChecked(false);
        mTermConditionsCbTermCondition.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_regular));
        mTermsConditionsRlAddCard.setEnabled(false);

        loadTermsContent();
    }

    public void loadTermsContent() {
        // Terms come only from the configuration stored in preferences under "App Configs Model".
        // No request is made here.
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(this, "App Configs Model");
        String currentTerms = "";

        // A missing level at any point leaves currentTerms empty, which shows the empty view.
        if (appConfiguration != null
            && appConfiguration.getAppSettings() != null
            && appConfiguration.getAppSettings().getTermsConfig() != null) {
                currentTerms = appConfiguration.getAppSettings().getTermsConfig().getContent();
        }

        // Links in the HTML go through onClickHereClicked. When terms are empty, mTvContent is
        // left as it is and only the empty container is shown.
        if (!TextUtils.isEmpty(currentTerms)) {
            ViewTextUtils.setHtmlTextWithLinks(this, mTvContent, currentTerms, this::onClickHereClicked);
            mContainerEmpty.setVisibility(View.GONE);
        }
        else {
            mContainerEmpty.setVisibility(View.VISIBLE);
        }
    }
}
