/*
 * Shows voucher and star usage for one entry, loaded through HistoryDetailPresenter. onCreate
 * injects the presenter, reads transNo from the extras, attaches an empty UsedVoucherAdapter,
 * registers itself as the presenter's result view and asks it to load the detail. The presenter
 * answers through the HistoryVoucherView methods, showVoucherUsage or onVoucherError.
 * showVoucherUsage fills the list and the converted-amount section and sets
 * convertSectionExpanded, which decides whether a tap on the section header toggles its contents.
 */
package com.zalverio.app.capitastar.module.history.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.history.model.UsedAmountModel;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfig;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

import app.history.HistoryDetailPresenter;
import app.ui.base.FragmentHostActivity;
import history.view.UsedVoucherAdapter;
import util.common.ComponentProvider;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ECapitaVoucherUsedDetailActivity extends FragmentHostActivity implements HistoryVoucherView,
        CustomToolbarView.ToolbarListener {
    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;

    @BindView(R.id.used_voucher_detail)
    ExpandableListView mExpandUsedVoucher;

    @BindView(R.id.tv_ecv_convert_group_name)
    TextView mTvECVConvertGroupName;

    @BindView(R.id.im_arrow_ecv_convert_section)
    ImageView mImECVConvertDownArrow;

    @BindView(R.id.tv_ecv_used)
    TextView mTvECVUsed;
    @BindView(R.id.tv_star_used)
    TextView mTvStarUsed;
    @BindView(R.id.tv_ecv_convert)
    TextView mTvECVConvert;
    @BindView(R.id.container_child_ecv_convert)
    LinearLayout mContainerECVConvertGroupName;
    @BindView(R.id.section_ecv_convert_detail)
    LinearLayout mSectionECVConvert;
    @BindView(R.id.ecv_used_ecv_icon)
    ImageView mIconECV;
    @BindView(R.id.ecv_used_star_icon)
    ImageView mIconStar;
    @BindView(R.id.container_ecv_used)
    RelativeLayout mContainerECVUsed;
    @BindView(R.id.container_star_used)
    RelativeLayout mContainerStarUsed;
    @BindView(R.id.view_line)
    View mLine;

    /**
     * Stays null when the intent has no extras; it is passed to loadActivityDetail as it is.
     */
    private String transNo;

    /**
     * Created once in onCreate with an empty group list, so the list view has an adapter before
     * any data arrives.
     */
    private UsedVoucherAdapter voucherAdapter;

    /**
     * True only after showVoucherUsage found an ECV or star amount to show; while false, header
     * taps do nothing.
     */
    private boolean convertSectionExpanded;

    @Inject
    HistoryDetailPresenter presenter;

    private void rotateArrowUp(int groupPosition) {
        ImageView imCaret = findViewById(R.id.im_arrow_used_voucher);
        if (imCaret != null) {
            imCaret.setRotation(180f);
        }
    }

    private void rotateArrowDown(int groupPosition) {
        ImageView imCaret = findViewById(R.id.im_arrow_used_voucher);
        if (imCaret != null) {
            imCaret.setRotation(0f);
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ecapita_voucher_detail);
        // Injection has to come before the presenter null check below; if the presenter stays
        // null, no load is started.
        ComponentProvider.provideSessionComponent().inject(this);

        WindowUtils.setTransparentStatusBar(this);
        setSwipeLocked(true);

        mToolbarView.setTitle("eCapitaVoucher Details");
        mToolbarView.setCallbackAction(this);

        if (getIntent().getExtras() != null)
            transNo = getIntent().getExtras().getString("KEY_SHARING_TRANS_NO");

        voucherAdapter = new UsedVoucherAdapter(this);
        voucherAdapter.setGroups(new ArrayList<>());
        mExpandUsedVoucher.setAdapter(voucherAdapter);
        if (presenter != null) {
            // The view is registered before the load starts so the result has a target.
            presenter.onResult(this);

            presenter.loadActivityDetail(transNo);
        }

        mExpandUsedVoucher.setOnGroupExpandListener(this::rotateArrowUp);
        mExpandUsedVoucher.setOnGroupCollapseListener(this::rotateArrowDown);

        // Icons come from the stored app configuration; with no stored config or no promotion
        // labels, the two icons are left untouched.
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(getContext(),
                "App Configs Model");
        if (appConfiguration != null && appConfiguration.getPromotionLabels() != null) {
            AppConfig keys = appConfiguration.getPromotionLabels();
            ViewTextUtils.loadBackground(mIconECV,
                    keys.getECVIcon());
            ViewTextUtils.loadBackground(mIconStar,
                    keys.getStarIcon());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.onRetry();
    }

    @OnClick(R.id.container_ecv_convert_group_name)
    public void onECVConvertClick() {
        // Toggles only once the section has content; each tap flips the child container between
        // VISIBLE and GONE and the arrow between 0 and 180 degrees.
        if (convertSectionExpanded) {
            mContainerECVConvertGroupName.setVisibility(mContainerECVConvertGroupName.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            mImECVConvertDownArrow.setRotation(mImECVConvertDownArrow.getRotation() == 0f ? 180f : 0f);
        }
    }

    @Override
    public void onVoucherError() {
        CommonDialogs.showGenericFailDialog(this);
    }

    @Override
    public void showVoucherUsage(List<UsedAmountModel> groups, double totalAmount, double ecvUsedValue, String starUsedAmount, double ecvConvertAmount) {
        // An empty groups list hides the voucher list rather than showing it empty; otherwise the
        // adapter gets the new groups and group 0 is opened.
        if (!groups.isEmpty()) {
            if (voucherAdapter != null) {
                voucherAdapter.setGroups(groups);
                voucherAdapter.notifyDataSetChanged();
            }
            mExpandUsedVoucher.setVisibility(View.VISIBLE);
            mExpandUsedVoucher.expandGroup(0);
        } else {
            mExpandUsedVoucher.setVisibility(View.GONE);
        }
        // The header text always shows totalAmount, even when the section below it is hidden.
        mTvECVConvertGroupName.setText(getResources().getString(R.string.ecv_convert_group_name, DisplayFormatter.formatAmount(String.valueOf(totalAmount), '.')));

        // The section shows when either amount is present; for example, ecvUsedValue 5.0 with an
        // empty starUsedAmount shows only the ECV row and hides the divider, which appears only
        // when both rows do.
        if (ecvUsedValue > 0 || !TextUtils.isEmpty(starUsedAmount)) {
            mImECVConvertDownArrow.setRotation(180f);
            convertSectionExpanded = true;
            mSectionECVConvert.setVisibility(View.VISIBLE);
            mLine.setVisibility(ecvUsedValue > 0 && !TextUtils.isEmpty(starUsedAmount) ? View.VISIBLE : View.GONE);

            if (ecvUsedValue > 0) {
                mContainerECVUsed.setVisibility(View.VISIBLE);
                mTvECVUsed.setText(getResources().getString(R.string.history_payment_amount_text, DisplayFormatter.formatAmount(String.valueOf(ecvUsedValue), '.')));
            } else {
                mContainerECVUsed.setVisibility(View.GONE);
            }

            // The star row also carries ecvConvertAmount, so that amount is shown only when
            // starUsedAmount is non-empty.
            if (!TextUtils.isEmpty(starUsedAmount)) {
                mContainerStarUsed.setVisibility(View.VISIBLE);
                mTvECVConvert.setText(getResources().getString(R.string.ecv_used_detail_ecv_convert, DisplayFormatter.formatAmount(String.valueOf(ecvConvertAmount), '.')));
                mTvStarUsed.setText(getResources().getString(R.string.ecv_used_detail_ecv_used, starUsedAmount));
            } else {
                mContainerStarUsed.setVisibility(View.GONE);
            }
        } else {
            // With nothing to show, the arrow and flag are reset so header taps are ignored.
            mImECVConvertDownArrow.setRotation(0f);
            convertSectionExpanded = false;
            mSectionECVConvert.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the activity itself, which onCreate also uses when reading the stored configuration.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
