/*
 * Shows the user's balances on a membership cancellation screen and gates its Next button behind a
 * terms checkbox. onCreate injects the presenter, passes this activity to presenter.onResult,
 * wires the toolbar, checkbox and three link texts, and disables the button. It then either shows
 * the failure dialog or calls presenter.getData, whose answer comes back through
 * showMemberBalances. That method chooses the normal or empty layout and fills the rows through
 * showBalances. Toggling the checkbox, directly or through its container row, reaches
 * setActionButtonEnabled through updateActionButton, and the enabled button opens
 * CancellationReasonActivity.
 */
package com.zalverio.app.capitastar.module.moresetting.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.evouchers.view.MyRewardActivity;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.NavigationHelper;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.StringListener;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;
import app.settings.presenter.EcapitaVoucherContract;
import app.ui.base.FragmentHostActivity;
import util.common.ComponentProvider;

import javax.inject.Inject;

public class MemberCancellationActivity extends FragmentHostActivity implements MemberTerminationView{
    /**
     * Every view field below is assigned by MemberCancellationActivity_ViewBinding and set back to
     * null by its unbind, so code that can run after unbinding has to null-check them, as
     * hideProgress and showProgress do.
     */
    @BindView(R.id.toolbar) CustomToolbarView mCustomToolbar;

    @BindView(R.id.member_cancellation_action_btn) RelativeLayout mActionButton;
    @BindView(R.id.term_conditions_cb_term_condition) CheckBox mCbTerm;
    @BindView(R.id.container_empty_page) LinearLayout mContainerEmptyPage;
    @BindView(R.id.container_normal_page) LinearLayout mContainerNormalPage;
    @BindView(R.id.member_cancellation_normal_action_link) TextView mNormalActionLink;
    @BindView(R.id.member_cancellation_empty_action_link) TextView mEmptyActionLink;

    @BindView(R.id.row_ecv_balance) RelativeLayout mContainerEcvBalance;
    @BindView(R.id.row_star_dollar) RelativeLayout mContainerStarDollar;
    @BindView(R.id.row_redeem_stamp_card) RelativeLayout mContainerStampCard;
    @BindView(R.id.row_vouchers) RelativeLayout mContainerVoucher;
    @BindView(R.id.ecv_balance) TextView mEcvBalance;
    @BindView(R.id.convert_star_ecv) TextView mConvertEcv;
    @BindView(R.id.voucher_amount) TextView mVoucherAmount;
    @BindView(R.id.stamp_card_amount) TextView mStampCardAmount;
    @BindView(R.id.description) TextView mEmptyPageDescription;
    @BindView(R.id.container_loading_home) RelativeLayout mContainerLoading;

    /**
     * Stays null until the inject call in onCreate, so nothing may touch the presenter before that
     * line.
     */
    @Inject
    EcapitaVoucherContract presenter;

    /**
     * Static entry point used by the checkbox listener in onCreate; it only forwards to the
     * private setter.
     */
    static void updateActionButton(MemberCancellationActivity activity,
                                   boolean enabled) {
        activity.setActionButtonEnabled(enabled);
    }

    /**
     * Enables the button and dims it to 30% opacity while disabled, so the user can see the terms
     * box still needs checking.
     */
    private void setActionButtonEnabled(boolean enabled) {
        mActionButton.setEnabled(enabled);
        mActionButton.setAlpha(enabled ? 1 : 0.3f);
    }

    private void openMoreSettings() {
        Intent intent = new Intent(this, MoreSettingActivity.class);
        // With CLEAR_TOP, if MoreSettingActivity is already in the task, the activities above it
        // are removed, this screen included, instead of another copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Each row is shown only for a value above zero and hidden otherwise, so a zero or negative
     * count never appears. For example, vouchers 3 and stamp cards 0 show the voucher row with "3"
     * and hide the stamp card row.
     */
    private void showBalances(int vouchersBalance, int stampCardBalance) {

        // Visibility depends on getStoredEcvBalance, while the shown text comes from
        // getEcvBalance, formatted by DisplayFormatter.formatAmount with '.' passed as its
        // character argument.
        if (UserManager.getInstance().getStoredEcvBalance() > 0) {
            mContainerEcvBalance.setVisibility(View.VISIBLE);
            mEcvBalance.setText(getResources().getString(R.string.label_format_ecv,
                    DisplayFormatter.formatAmount(String.valueOf(UserManager.getInstance().getEcvBalance()), '.')));
        } else {
            mContainerEcvBalance.setVisibility(View.GONE);
        }

        if (UserManager.getInstance().getStarBalance() > 0) {
            mContainerStarDollar.setVisibility(View.VISIBLE);
            mConvertEcv.setText(UserManager.getInstance().getFormattedStarBalance());
        } else {
            mContainerStarDollar.setVisibility(View.GONE);
        }

        if (vouchersBalance > 0) {
            mContainerVoucher.setVisibility(View.VISIBLE);
            mVoucherAmount.setText(String.valueOf(vouchersBalance));
        } else {
            mContainerVoucher.setVisibility(View.GONE);
        }

        if (stampCardBalance > 0) {
            mContainerStampCard.setVisibility(View.VISIBLE);
            mStampCardAmount.setText(String.valueOf(stampCardBalance));
        } else {
            mContainerStampCard.setVisibility(View.GONE);
        }

    }

    /**
     * This hides the loading container, and showProgress shows it. Both check the current
     * visibility and do nothing if the view is unbound (null).
     */
    @Override
    public void hideProgress() {
        if (mContainerLoading != null && mContainerLoading.getVisibility() == View.VISIBLE) {
            mContainerLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress() {
        if (mContainerLoading != null && mContainerLoading.getVisibility() == View.GONE) {
            mContainerLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showGenericFailure() {
        // Dismissing the generic failure dialog sends the user to the settings screen through
        // openMoreSettings instead of leaving them on a screen with no data.
        CommonDialogs.showGenericFailDialogWithListener(this, this::openMoreSettings);
    }

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        AnalyticsTracker.trackScreenView(this, "MembershipCancellationScreen",
                "Membership Cancellation");
    }

    /**
     * showEmptyState and showNormalState each hide one container and show the other, so exactly
     * one of the two layouts is visible after either call.
     */
    public void showEmptyState() {
        mContainerNormalPage.setVisibility(View.GONE);
        mContainerEmptyPage.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.member_cancellation_action_btn) public void onBtnActionClick() {
        AnalyticsTracker.trackButtonTap(this, "MembershipCancellationScreen",
                "NextButton",
                "Membership Cancellation",
                "Tap on Next Button");
        // Clicks only come through once the checkbox has enabled the button, so reaching the
        // reason screen requires accepting the terms.
        startActivity(new Intent(this, CancellationReasonActivity.class));
    }

    @OnClick(R.id.container_cb)
    public void onContainerCbClick() {
        // Flipping the checked state fires the listener registered in onCreate, which also updates
        // the action button.
        mCbTerm.setChecked(!mCbTerm.isChecked());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is locked against the host's swipe gesture; leaving goes through the toolbar
        // back action or the dialog.
        setSwipeLocked(true);
        WindowUtils.setTransparentStatusBar(this);
        ComponentProvider.provideSessionComponent().inject(this);
        // Runs right after injection and before presenter.getData below, so the presenter already
        // has this activity when it reports back.
        presenter.onResult(this);

        setContentView(R.layout.activity_membership_cancellation);

        mCustomToolbar.setTitle("Membership Cancellation");
        mCustomToolbar.setCallbackAction(new CustomToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick() {
                AnalyticsTracker.trackButtonTap(MemberCancellationActivity.this, "MembershipCancellationScreen",
                        "BackButton",
                        "Membership Cancellation",
                        "Tap on Back Button");
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        // The button's enabled state always tracks the checkbox: checked enables it, unchecked
        // disables it again.
        mCbTerm.setOnCheckedChangeListener((compoundButton, isChecked) -> updateActionButton(this, isChecked));

        String normalText = getResources().getString(R.string.text_if_you_re_having_trouble_with_the_capitastar_app_please);
        ViewTextUtils.setStyledTextWithLinks(this, mNormalActionLink, normalText, new StringListener() {
            @Override
            public void onResult(String value) {
                String tag = "letusknow";
                // Only a link whose value is exactly "letusknow" opens ContactUsActivity; any
                // other link value from this text is ignored.
                if (tag.equals(value)) {
                    AnalyticsTracker.trackButtonTap(MemberCancellationActivity.this, "MembershipCancellationScreen",
                            "LetUsKnowButton",
                            "Membership Cancellation",
                            "Tap on Let Us Know Button");
                    Intent intent = new Intent(MemberCancellationActivity.this, ContactUsActivity.class);
                    startActivity(intent);
                }
            }
        });

        String emptyActionText = getResources().getString(R.string.text_for_more_details_on_capitastar_membership);
        ViewTextUtils.setStyledTextWithLinks(this, mEmptyActionLink, emptyActionText, new StringListener() {
            @Override
            public void onResult(String result) {
                // Here the link value itself is the URL: empty values are ignored, otherwise it is
                // logged under "webLink" and opened in the in-app browser.
                if (!TextUtils.isEmpty(result)) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("webLink", result);
                    AnalyticsTracker.trackButtonTapWithData(MemberCancellationActivity.this, "MembershipCancellationScreen",
                            "HereButton",
                            "Membership Cancellation",
                            "Tap on Here Button", jsonObject);
                    UrlUtils.openInAppBrowser(MemberCancellationActivity.this, result);
                }
            }
        });

        String emptyPageDescription = getResources().getString(R.string.membership_cancellation_empty_description);
        ViewTextUtils.setStyledTextWithLinks(this, mEmptyPageDescription, emptyPageDescription, new StringListener() {
            @Override
            public void onResult(String value) {
                String tag = "letusknow";
                // Same handling as the normal-page text: only the "letusknow" link opens the
                // contact screen.
                if (tag.equals(value)) {
                    AnalyticsTracker.trackButtonTap(MemberCancellationActivity.this, "MembershipCancellationScreen",
                            "LetUsKnowButton",
                            "Membership Cancellation",
                            "Tap on Let Us Know Button");
                    Intent intent = new Intent(MemberCancellationActivity.this, ContactUsActivity.class);
                    startActivity(intent);
                }
            }
        });

        // The button starts disabled so Next cannot be tapped before the checkbox is first
        // changed.
        setActionButtonEnabled(false);

        // Without a star cache the screen shows the dialog and never requests data. Otherwise the
        // presenter's result arrives through showMemberBalances.
        if (!UserManager.getInstance().hasStarCache()) {
            showGenericFailure();
        } else {
            presenter.getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's onRetry is called once the activity is being destroyed.
        presenter.onRetry();
    }

    @OnClick(R.id.row_redeem_stamp_card)
    public void onRedeemStampCardBalanceRowClick() {
        AnalyticsTracker.trackButtonTap(this, "MembershipCancellationScreen",
                "RedeemMyStampCardItemButton",
                "Membership Cancellation",
                "Tap on Redeem My Stamp Card Item Button");
        // The stamp card row goes through NavigationHelper.openMyReward, while the voucher row
        // below starts MyRewardActivity directly.
        NavigationHelper.openMyReward(MemberCancellationActivity.this);
    }

    @OnClick(R.id.row_vouchers)
    public void onVoucherBalanceRowClick() {
        AnalyticsTracker.trackButtonTap(this, "MembershipCancellationScreen",
                "UseMyVouchersItemButton",
                "Membership Cancellation",
                "Tap on Use My Vouchers Item Button");
        startActivity(new Intent(getContext(), MyRewardActivity.class));
    }

    public void showNormalState() {
        mContainerEmptyPage.setVisibility(View.GONE);
        mContainerNormalPage.setVisibility(View.VISIBLE);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMemberBalances(int vouchers, int telleNia) {
        // The normal layout appears if any one of the four values is above zero. With a stored ECV
        // balance of 0, 0 stars, 2 vouchers and 0 stamp cards, showBalances shows only the voucher
        // row. When all four are zero, the empty layout appears.
        if ((UserManager.getInstance().getStoredEcvBalance() > 0)|| (UserManager.getInstance().getStarBalance() > 0) || vouchers > 0 || telleNia > 0) {
            showNormalState();
            showBalances(vouchers, telleNia);
        } else {
            showEmptyState();
        }
    }
}
