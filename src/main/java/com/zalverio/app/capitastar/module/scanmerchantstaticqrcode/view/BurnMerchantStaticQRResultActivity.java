/*
 * Shows the outcome of burning vouchers at a merchant static QR code on a single FinalScreenView.
 * onCreate reads the result type, the burnt and failed voucher lists, the burn result, the
 * idempotency key and the merchant info from the intent extras. showResultScreen then picks one of
 * six layouts by result type. The success layout builds an HTML-like message from grouped voucher
 * titles and transaction details, and logs analytics with the deal lists. Its button listeners
 * reuse that same analytics payload. Each button either finishes this activity or starts
 * HomeActivity with one of three boolean extras.
 */
package com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import app.ui.base.BaseActivity;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.FinalScreenView;
import com.zalverio.app.capitastar.module.burndealvoucher.model.Voucher;
import com.zalverio.app.capitastar.module.burndealvoucher.model.VoucherGroupModel;
import com.zalverio.app.capitastar.module.burndealvoucher.view.CybeTroVoucherBurnFailedView;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.model.BurnResultModel;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.model.MerchantInfoModel;
import com.zalverio.app.capitastar.utils.data.DateUtils;
import app.analytics.AnalyticsTracker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class BurnMerchantStaticQRResultActivity extends BaseActivity {

    @BindView(R.id.final_screen_view)
    FinalScreenView mFinalScreenView;
    /**
     * Selects the branch in showResultScreen. Values 0 to 5 each have a layout; any other value
     * leaves the view unset.
     */
    private int resultType;
    /**
     * Raw list of Voucher items that were burnt, read from the "voucher list" extra. It may be
     * null.
     */
    private List voucherList;
    /**
     * Supplies the burnt date and transaction number shown in the success details.
     */
    private BurnResultModel burnResult;
    /**
     * Raw list of Voucher items whose burn failed. It may be null, and its size decides which
     * first button the success layout shows.
     */
    private List failedVoucherList;
    /**
     * Added to analytics payloads only when it is non-empty.
     */
    private String idempotencyKey;
    /**
     * Supplies the location name for the success details. When it is null, an empty paragraph is
     * shown instead.
     */
    private MerchantInfoModel merchantInfo;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP closes the activities above HomeActivity, this one included, when
     * HomeActivity is already in the task. This method and the two after it differ only in the
     * boolean extra key they set.
     */
    private void navigateHomeWithRefresh() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("HOME_REFRESH", true);
        startActivity(intent);
    }

    private void navigateToVoucher() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("GO_TO_VOUCHER", true);
        startActivity(intent);
    }

    private void navigateToDealList() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("GO_TO_DEAL_LIST", true);
        startActivity(intent);
    }

    /**
     * Linear search over the groups built so far. Returns the index of the first non-null group
     * whose deal code equals code, or -1 when code is null or nothing matches. As a result, each
     * voucher with a null deal code starts its own group.
     */
    private int findVoucherGroupIndex(String code, List grouped) {
        int index = -1;
        if (code != null) {
            for (int i = 0; i < grouped.size(); i++) {
                if (grouped.get(i) != null
                        && code.equals(((VoucherGroupModel) grouped.get(i)).getDealCode())) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Joins voucher numbers with "; " and no trailing separator; for example, V1, V2, V3 gives
     * "V1; V2; V3". Null or empty input gives an empty builder.
     */
    private StringBuilder buildVoucherNumbers(List vouchers) {
        StringBuilder voucherNumbers = new StringBuilder();
        if (vouchers != null && !vouchers.isEmpty()) {
            for (int i = 0; i < vouchers.size(); i++) {
                voucherNumbers.append(((Voucher) vouchers.get(i)).getVoucherNumber());
                if (i < vouchers.size() - 1) {
                    voucherNumbers.append("; ");
                }
            }
        }
        return voucherNumbers;
    }

    // Groups vouchers by deal code and stores each group's voucher count as its amount.
    private List groupVouchers(List vouchers) {
        List result = new ArrayList();
        if (vouchers != null && vouchers.size() != 0) {
            for (int i = 0; i < vouchers.size(); i++) {
                Voucher voucher = (Voucher) vouchers.get(i);
                int groupIndex = findVoucherGroupIndex(voucher.getDealCode(), result);
                // Example: deal codes A, B, A produce groups [A, B], with A holding two vouchers.
                // The first voucher of each code supplies the group's title, deal code and image
                // URL.
                if (groupIndex == -1) {
                    VoucherGroupModel group = new VoucherGroupModel();
                    List groupVouchers = new ArrayList();
                    groupVouchers.add(voucher);
                    group.setTitle(voucher.getTitle());
                    group.setDealCode(voucher.getDealCode());
                    group.setImagesUrl(voucher.getImagesUrl());
                    group.setVoucherList(groupVouchers);
                    result.add(group);
                } else {
                    VoucherGroupModel group = (VoucherGroupModel) result.get(groupIndex);
                    if (group != null && group.getVoucherList() != null) {
                        group.getVoucherList().add(voucher);
                    }
                }
            }

            // Amounts are set in a second pass so each count includes every voucher added to that
            // group. With the example above, A gets amount 2 and B gets 1.
            for (int i = 0; i < result.size(); i++) {
                if (((VoucherGroupModel) result.get(i)).getVoucherList() != null) {
                    ((VoucherGroupModel) result.get(i))
                            .setAmount(((VoucherGroupModel) result.get(i)).getVoucherList().size());
                }
            }
        }
        return result;
    }

    /**
     * Emits one paragraph per deal group in the form "count x title", such as "2 x Title",
     * separated by <br/>. The trailing <br/><br/> is appended even for null or empty input, so the
     * details that follow always start after a gap.
     */
    private StringBuilder buildVoucherGroupHtml(List vouchers) {
        StringBuilder html = new StringBuilder();
        if (vouchers != null && !vouchers.isEmpty()) {
            List groups = groupVouchers(vouchers);
            for (int i = 0; i < groups.size(); i++) {
                html.append("<p textStyle=\"Heading_3_White\">" + ((VoucherGroupModel) groups.get(i)).getVoucherList().size() + " x " + ((VoucherGroupModel) groups.get(i)).getTitle() + "</p>");
                if (i < groups.size() - 1) {
                    html.append("<br/>");
                }
            }
        }
        html.append("<br/><br/>");
        return html;
    }

    /**
     * Each case sets the icon, title and message, then one or two buttons. Where analytics are
     * logged, the payload is built before the listeners that capture it, so every tap reports the
     * same data as the screen view.
     */
    private void showResultScreen() {
        String successMessage;
        switch (resultType) {
            case 0: {
                JsonObject analyticsData = new JsonObject();
                // Burnt and failed vouchers are reported as separate arrays with the same three
                // fields. A null or empty list leaves its key out entirely.
                if (!(voucherList == null || voucherList.isEmpty())) {
                    JsonArray deals = new JsonArray();
                    for (Voucher voucher : (List<Voucher>) voucherList) {
                        JsonObject dealObject = new JsonObject();
                        dealObject.addProperty("DealName", voucher.getTitle());
                        dealObject.addProperty("DealExpiryDate", voucher.getExpiryDate());
                        dealObject.addProperty("DealID", voucher.getVoucherNumber());
                        deals.add(dealObject);
                    }
                    analyticsData.add("burntDeals", deals);
                }
                if (!(failedVoucherList == null || failedVoucherList.isEmpty())) {
                    JsonArray failedDeals = new JsonArray();
                    for (Voucher voucher : (List<Voucher>) failedVoucherList) {
                        JsonObject dealObject = new JsonObject();
                        dealObject.addProperty("DealName", voucher.getTitle());
                        dealObject.addProperty("DealExpiryDate", voucher.getExpiryDate());
                        dealObject.addProperty("DealID", voucher.getVoucherNumber());
                        failedDeals.add(dealObject);
                    }
                    analyticsData.add("burnFailedDeals", failedDeals);
                }
                analyticsData.addProperty("DranotoUsed", Integer.valueOf(voucherList == null ? 0 : voucherList.size()));
                // Total is failed plus used. For example, 3 burnt and 1 failed give DranotoUsed 3
                // and DranotoTotal 4.
                analyticsData.addProperty("DranotoTotal", Integer.valueOf((failedVoucherList == null ? 0 : failedVoucherList.size()) + (voucherList == null ? 0 : voucherList.size())));
                // TextUtils.isEmpty is true for both null and "", so either one omits the key.
                if (!TextUtils.isEmpty(idempotencyKey)) {
                    analyticsData.addProperty("idempotencyKey", idempotencyKey);
                }
                AnalyticsTracker.trackScreenViewWithData(this, "TransactionCompleteScreen", "Transaction Complete", analyticsData);
                String locationName = merchantInfo != null ? merchantInfo.getLocationName() : "";
                String burntDateTime = DateUtils.formatDisplayDateTime(burnResult.getBurntDateTime());
                String id = "ID: #" + burnResult.getTransactionNo();
                String voucherNumbers = "Voucher No: " + buildVoucherNumbers(voucherList);
                // Four paragraphs separated by <br/>: location, formatted burn time, transaction
                // ID and the joined voucher numbers.
                String transactionDetails =
                        "<p textStyle=\"Body_1_White\">" + locationName + "</p>" +
                                "<br/>" +
                                "<p textStyle=\"Body_1_White\">" + burntDateTime + "</p>" +
                                "<br/>" +
                                "<p textStyle=\"Body_1_White\">" + id + "</p>" +
                                "<br/>" +
                                "<p textStyle=\"Body_1_White\">" + voucherNumbers + "</p>";
                // The final message runs in this order: the resource text, then the grouped
                // titles, then the transaction details.
                String resources = getResources().getString(R.string.burn_deal_voucher_result_success_list_message);
                StringBuilder sb = new StringBuilder();
                sb.append(resources);
                sb.append(buildVoucherGroupHtml(voucherList));
                sb.append(transactionDetails);
                successMessage = sb.toString();
                // The success layout resizes only the views FinalScreenView exposes as non-null.
                // Each cast requires the matching parent type, ConstraintLayout for the icon and
                // shadow and LinearLayout for the description, or a ClassCastException is thrown.
                if (mFinalScreenView.getIcon() != null) {
                    ViewGroup.MarginLayoutParams iconParams = (ConstraintLayout.LayoutParams) mFinalScreenView.getIcon().getLayoutParams();
                    iconParams.width = getResources().getDimensionPixelSize(R.dimen.dimen_size_147dp);
                    iconParams.topMargin = getResources().getDimensionPixelSize(R.dimen.height_percent_4);
                    mFinalScreenView.getIcon().setLayoutParams(iconParams);
                }
                if (mFinalScreenView.getIconShadow() != null) {
                    ConstraintLayout.LayoutParams iconShadowParams = (ConstraintLayout.LayoutParams) mFinalScreenView.getIconShadow().getLayoutParams();
                    // The shadow takes 55% of the width it is constrained to.
                    iconShadowParams.matchConstraintPercentWidth = 0.55f;
                    mFinalScreenView.getIconShadow().setLayoutParams(iconShadowParams);
                }
                if (mFinalScreenView.getDescription() != null) {
                    LinearLayout.LayoutParams descriptionParams = (LinearLayout.LayoutParams) mFinalScreenView.getDescription().getLayoutParams();
                    descriptionParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dimen_size_32dp);
                    mFinalScreenView.getDescription().setLayoutParams(descriptionParams);
                }
                // The title is empty, so the whole text is carried by the message.
                mFinalScreenView.setResult(R.drawable.ic_burn_success, "", successMessage);
                // With no failures, the first button opens the deal list. Otherwise a
                // failed-voucher panel is added and the first button finishes this screen.
                if (failedVoucherList == null || failedVoucherList.isEmpty()) {
                    mFinalScreenView.setFirstButton(getResources().getString(R.string.action_discover_more_rewards), new FinalScreenView.ButtonActionListener() {
                        public void onAction(View v) {
                            AnalyticsTracker.trackButtonTapWithData(BurnMerchantStaticQRResultActivity.this, "TransactionCompleteScreen", "DiscoverMoreRewardsButton", "Transaction Complete", "Tap on Discover More Rewards Button", analyticsData);
                            navigateToDealList();
                        }
                    });
                } else {
                    CybeTroVoucherBurnFailedView failedView = new CybeTroVoucherBurnFailedView(this);
                    // Failed vouchers are grouped by deal code, the same way as the burnt ones,
                    // before the panel receives them.
                    failedView.setData(groupVouchers(failedVoucherList));
                    failedView.updateResultText();
                    mFinalScreenView.addSecondContentView(failedView);
                    mFinalScreenView.setFirstButton(getResources().getString(R.string.action_scan_new_qr_code), new FinalScreenView.ButtonActionListener() {
                        public void onAction(View v) {
                            AnalyticsTracker.trackButtonTapWithData(BurnMerchantStaticQRResultActivity.this, "TransactionCompleteScreen", "CreateNewCodeButton", "Transaction Complete", "Tap on Create New Code Button", analyticsData);
                            closeScreen();
                        }
                    });
                }
                mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home), new FinalScreenView.ButtonActionListener() {
                    public void onAction(View v) {
                        AnalyticsTracker.trackButtonTapWithData(BurnMerchantStaticQRResultActivity.this, "TransactionCompleteScreen", "BackToHomeButton", "Transaction Complete", "Tap on Back to Home Button", analyticsData);
                        navigateHomeWithRefresh();
                    }
                });
                break;
            }
            // No analytics are logged here. The two buttons match those of cases 4 and 5; only the
            // strings differ.
            case 1:
                mFinalScreenView.setResult(R.drawable.ic_burn_fail, getResources().getString(R.string.ecv_processing_result_invalid_qr_code_title), getResources().getString(R.string.ecv_processing_result_invalid_qr_code_ecv_message));
                mFinalScreenView.setFirstButton(getResources().getString(R.string.action_scan_new_qr_code), new FinalScreenView.ButtonActionListener() {
                    public void onAction(View v) {
                        closeScreen();
                    }
                });
                mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home), new FinalScreenView.ButtonActionListener() {
                    public void onAction(View v) {
                        navigateHomeWithRefresh();
                    }
                });
                break;
            // Only the failed vouchers and the key are logged. Try Again finishes this activity,
            // returning to the screen below it.
            case 2: {
                JsonObject analyticsData = new JsonObject();
                if (!(failedVoucherList == null || failedVoucherList.isEmpty())) {
                    JsonArray failedDeals = new JsonArray();
                    for (Voucher voucher : (List<Voucher>) failedVoucherList) {
                        JsonObject dealObject = new JsonObject();
                        dealObject.addProperty("DealName", voucher.getTitle());
                        dealObject.addProperty("DealExpiryDate", voucher.getExpiryDate());
                        dealObject.addProperty("DealID", voucher.getVoucherNumber());
                        failedDeals.add(dealObject);
                    }
                    analyticsData.add("burnFailedDeals", failedDeals);
                }
                if (!TextUtils.isEmpty(idempotencyKey)) {
                    analyticsData.addProperty("idempotencyKey", idempotencyKey);
                }
                AnalyticsTracker.trackScreenViewWithData(this, "TransactionFailScreen", "Transaction Fail", analyticsData);
                mFinalScreenView.setResult(R.drawable.ic_burn_fail, getResources().getString(R.string.burn_deal_voucher_merchant_static_qr_result_burn_failed_title), getResources().getString(R.string.burn_deal_voucher_merchant_static_qr_result_burn_failed_message));
                mFinalScreenView.setFirstButton(getResources().getString(R.string.action_try_again), new FinalScreenView.ButtonActionListener() {
                    public void onAction(View v) {
                        AnalyticsTracker.trackButtonTapWithData(BurnMerchantStaticQRResultActivity.this, "TransactionFailScreen", "TryAgainButton", "Transaction Fail", "Tap on Try Again Button", analyticsData);
                        closeScreen();
                    }
                });
                mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home), new FinalScreenView.ButtonActionListener() {
                    public void onAction(View v) {
                        AnalyticsTracker.trackButtonTapWithData(BurnMerchantStaticQRResultActivity.this, "TransactionFailScreen", "BackToHomeButton", "Transaction Fail", "Tap on Back to Home Button", analyticsData);
                        navigateHomeWithRefresh();
                    }
                });
                break;
            }
            // This is the only case with a single button, which starts HomeActivity with
            // GO_TO_VOUCHER.
            case 3:
                AnalyticsTracker.trackScreenView(this, "NoValideVoucherScreen", "No Valid dranoTo");
                mFinalScreenView.setResult(R.drawable.ic_burn_fail, getResources().getString(R.string.burn_deal_voucher_result_no_valid_voucher_title), getResources().getString(R.string.burn_deal_voucher_result_no_valid_voucher_message));
                mFinalScreenView.setFirstButton(getResources().getString(R.string.action_back_to_vouchers), new FinalScreenView.ButtonActionListener() {
                    public void onAction(View v) {
                        AnalyticsTracker.trackButtonTap(BurnMerchantStaticQRResultActivity.this, "NoValideVoucherScreen", "BackToVouchersButton", "No Valid dranoTo", "Tap on Back to Vouchers Button");
                        navigateToVoucher();
                    }
                });
                break;
            // Same layout and buttons as case 1, with the session-timeout strings. Case 5 repeats
            // the pattern with its own strings.
            case 4:
                mFinalScreenView.setResult(R.drawable.ic_burn_fail, getResources().getString(R.string.burn_deal_voucher_merchant_static_qr_result_session_timed_out_title), getResources().getString(R.string.burn_deal_voucher_merchant_static_qr_result_session_timed_out_message));
                mFinalScreenView.setFirstButton(getResources().getString(R.string.action_scan_new_qr_code), new FinalScreenView.ButtonActionListener() {
                    public void onAction(View v) {
                        closeScreen();
                    }
                });
                mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home), new FinalScreenView.ButtonActionListener() {
                    public void onAction(View v) {
                        navigateHomeWithRefresh();
                    }
                });
                break;
            case 5:
                mFinalScreenView.setResult(R.drawable.ic_burn_fail, getResources().getString(R.string.deal_voucher_scanning_qr_code_disable_MY_title), getResources().getString(R.string.deal_voucher_scanning_qr_code_disable_MY_description));
                mFinalScreenView.setFirstButton(getResources().getString(R.string.action_scan_new_qr_code), new FinalScreenView.ButtonActionListener() {
                    public void onAction(View v) {
                        closeScreen();
                    }
                });
                mFinalScreenView.setSecondButton(getResources().getString(R.string.action_back_to_home), new FinalScreenView.ButtonActionListener() {
                    public void onAction(View v) {
                        navigateHomeWithRefresh();
                    }
                });
                break;
        }
    }

    /**
     * Every Scan New QR Code and Try Again button uses this, so they all return to the activity
     * below this one.
     */
    private void closeScreen() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // The keys, spaces included, must match those the launching screen puts. A missing key
        // leaves its field at its default: 0 for resultType and null for the rest.
        if (getIntent().getExtras() != null) {
            resultType = getIntent().getExtras().getInt("result type");
            voucherList = getIntent().getExtras().getParcelableArrayList("voucher list");
            failedVoucherList = getIntent().getExtras().getParcelableArrayList("failed voucher list");
            burnResult = (BurnResultModel) getIntent().getExtras().getParcelable("burn data");
            idempotencyKey = getIntent().getExtras().getString("idempotency key");
            merchantInfo = (MerchantInfoModel) getIntent().getExtras().getParcelable("merchant info");
        }
        // Runs last because every branch reads the fields filled above and the layout set by
        // setContentView.
        showResultScreen();
    }
}
