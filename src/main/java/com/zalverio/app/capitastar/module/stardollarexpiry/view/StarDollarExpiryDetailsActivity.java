package com.zalverio.app.capitastar.module.stardollarexpiry.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.ui.base.FragmentHostActivity;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.home.homefragment.model.ExpirySummaryModel;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.stardollarexpiry.adapter.StarDollarExpiryDetailsAdapter;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.DateUtils;
import com.zalverio.app.capitastar.utils.ui.BannerUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

import java.util.ArrayList;
import java.util.List;

public class StarDollarExpiryDetailsActivity extends FragmentHostActivity implements CustomToolbarView.ToolbarListener{

    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;

    @BindView(R.id.star_expiry_details_list_container)
    LinearLayout mListContainer;

    @BindView(R.id.star_expiry_details_item_list)
    RecyclerView mStarExpiryList;

    @BindView(R.id.star_expiry_details_butotn_see_deals)
    TextView mButtonSeeDeals;

    /**
     * Highlight window in days. It stays 30 when the app configs or their promotion labels are
     * missing.
     */
    private int expiryDays = 30;

    private void setupSeeDealsButton() {
        if (mButtonSeeDeals != null) {
            BannerUtils.setHtmlLinks(mButtonSeeDeals, getResources().getString(R.string.star_dollar_detail_button_use_star_redeem_deals_text), text -> openDealsList(text));
        }
    }

    /**
     * Flags entries before the adapter is built, because bindItem reads the flag to pick the red
     * style. The flag is only ever set to true here, never cleared.
     */
    private void showExpiryList(List items) {
        mListContainer.setVisibility(View.VISIBLE);

        for (int i = 0; i < items.size(); i++) {
            if (DateUtils.isNotBeforeDaysFromNow(expiryDays, ((ExpirySummaryModel) items.get(i)).getExpiryDate())) {
                ((ExpirySummaryModel) items.get(i)).setHighLight(true);
            }
        }

        StarDollarExpiryDetailsAdapter adapter = new StarDollarExpiryDetailsAdapter(this);
        adapter.setItems(items);
        mStarExpiryList.setLayoutManager(new LinearLayoutManager(this));
        mStarExpiryList.setHasFixedSize(true);
        mStarExpiryList.setAdapter(adapter);
    }

    private void openDealsList(String text) {
        AnalyticsTracker.trackButtonTap(getApplicationContext(),
                "YourSTAR$ExpiryScreen",
                "ExploreDealsButton",
                "Your STAR$ Expiry",
                "Tap on Use your STAR$ to redeem deals Button");
        // CLEAR_TOP brings an existing HomeActivity in this task to the front and finishes the
        // activities above it, including this one. The boolean extra tells it to open the deal
        // list.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("GO_TO_DEAL_LIST", true);
        startActivity(intent);
    }

    private void openActivityScreen() {
        // Same CLEAR_TOP return to HomeActivity, but the extra asks it to open the activity screen
        // instead.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("GO_TO_ACTIVITY", true);
        startActivity(intent);
    }

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        AnalyticsTracker.trackScreenView(this, "YourSTAR$ExpiryScreen", "Your STAR$ Expiry");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_dollar_detail);
        setSwipeLocked(true);
        WindowUtils.setTransparentStatusBar(this);
        mToolbarView.setTitle(getResources().getString(R.string.star_dollar_detail_toolbar_title));
        mToolbarView.setImageActionRight(R.drawable.ic_toolbar_activity);
        mToolbarView.setRightPadding(0, 0, 0, 0);
        mToolbarView.setRightVisible(true);
        mToolbarView.setCallbackAction(this);

        // Get the number of expiry days from app configs, used for highlighting
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(this, "App Configs Model");
        if (appConfiguration != null
                && appConfiguration.getPromotionLabels() != null) {
            expiryDays = appConfiguration.getPromotionLabels().getExpiryDays();
        }

        // With no extras at all, the list container keeps whatever visibility the layout gives it.
        // An empty or missing list hides it.
        if (getIntent().getExtras() != null) {
            ArrayList data = getIntent().getExtras().getParcelableArrayList("ACCOUNT_SUMMARY_LIST");
            if (data != null && !data.isEmpty()) {
                showExpiryList(data);
            } else {
                mListContainer.setVisibility(View.GONE);
            }
        }

        // Called whether or not any list was shown.
        setupSeeDealsButton();
    }

    @Override
    public void onLeftClick() {
        AnalyticsTracker.trackButtonTap(this, "YourSTAR$ExpiringDetailsScreen", "BackButton", "Your STAR$ Expiry", "Tap on Back Button");
        this.finish();
    }

    @Override
    public void onRightClick() {
        AnalyticsTracker.trackButtonTap(this, "YourSTAR$ExpiryScreen", "ActivityButton", "Your STAR$ Expiry", "Tap on Activity Button");
        openActivityScreen();
    }
}
