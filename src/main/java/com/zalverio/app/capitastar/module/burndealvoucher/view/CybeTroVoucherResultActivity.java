/*
 * Shows the final screen after a voucher burn attempt, choosing its icon, title, message and
 * buttons from the integer result code in the launch extras. onCreate copies the extras into
 * fields, then showResultState branches on that code. Several branches build a Gson JsonObject
 * describing the burnt and failed vouchers, log it as a screen view, and hand that same object to
 * their button handlers so that tap events carry identical data. Each button leads to one of two
 * places: the home screen with a boolean extra, or the static QR scan screen with the coupon model
 * passed back.
 */
package com.zalverio.app.capitastar.module.burndealvoucher.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.FinalScreenView;
import com.zalverio.app.capitastar.module.burndealvoucher.model.Voucher;
import com.zalverio.app.capitastar.module.burndealvoucher.model.VoucherGroupModel;
import com.zalverio.app.capitastar.module.dealdetail.model.VoucherDetail;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.view.MilaRelStaticQRCodeActivity;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;
import base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CybeTroVoucherResultActivity extends BaseActivity {
    @BindView(R.id.final_screen_view)
    FinalScreenView mFinalScreenView;

    /**
     * Selects the branch in showResultState; it stays 0 when the activity starts without extras,
     * which lands in the success branch.
     */
    private int scanResult;
    /**
     * Only forwarded to the QR scan screen by openScanQrCode, under the same extra key it arrived
     * with; null when no extras were given.
     */
    private VoucherDetail couponModel;
    /**
     * Vouchers from the "voucher list" extra, cast to Voucher wherever read; reported as
     * burntDeals and counted as used in the analytics data, and summarised in the success message.
     * May be null.
     */
    private List voucherList;
    /**
     * Vouchers from the "failed voucher list" extra; when non-empty in the success branch they get
     * their own grouped view and change the first button. May be null.
     */
    private List failedVoucherList;

    /**
     * Each openHome helper starts HomeActivity with FLAG_ACTIVITY_CLEAR_TOP, so activities above
     * an existing HomeActivity in the task are finished; the three differ only in which boolean
     * extra tells home what to show.
     */
    private void openHomeWithRefresh() {
        Intent it = new Intent(this, HomeActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        it.putExtra("HOME_REFRESH", true);
        startActivity(it);
    }

    private void openHomeVouchers() {
        Intent it = new Intent(this, HomeActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        it.putExtra("GO_TO_VOUCHER", true);
        startActivity(it);
    }

    private void openHomeDealList() {
        Intent it = new Intent(this, HomeActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        it.putExtra("GO_TO_DEAL_LIST", true);
        startActivity(it);
    }

    /**
     * Linear search for the first group whose voucher code equals id; returns -1 when nothing
     * matches or id is null, so a voucher with a null code never joins an existing group and
     * always starts its own. Null entries in the list are skipped.
     */
    private int indexOfVoucherGroup(String id, List voucherList) {
        int index = -1;
        if (id != null) {
            for (int i = 0; i < voucherList.size(); i++) {
                if (voucherList.get(i) != null && id.equals(((VoucherGroupModel) voucherList.get(i)).getVoucherCode())) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Groups vouchers by voucher code in first-seen order: a new code creates a group that takes
     * its title and image URL from that first voucher, and a repeated code is appended to its
     * group's list. Example: codes A, B, A give [A holding 2, B holding 1]. Null or empty input
     * returns an empty list. Each voucher triggers a search over the groups so far, so cost grows
     * with vouchers times groups.
     */
    private List groupVouchers(List vouchers) {
        List groups = new ArrayList();
        if (vouchers != null && vouchers.size() != 0) {
            for (int i = 0; i < vouchers.size(); i++) {
                Voucher voucher = (Voucher) vouchers.get(i);
                int index = this.indexOfVoucherGroup(voucher.getVoucherCode(), groups);
                if (index == -1) {
                    VoucherGroupModel group = new VoucherGroupModel();
                    List items = new ArrayList();
                    items.add(voucher);
                    group.setTitle(voucher.getTitle());
                    group.setVoucherCode(voucher.getVoucherCode());
                    group.setImagesUrl(voucher.getImagesUrl());
                    group.setVoucherList(items);
                    groups.add(group);
                } else {
                    VoucherGroupModel group = (VoucherGroupModel) groups.get(index);
                    // Groups created above always have a list, so this guard only matters for
                    // entries built elsewhere.
                    if (group != null && group.getVoucherList() != null) {
                        group.getVoucherList().add(voucher);
                    }
                }
            }

            // Amount is set only after every voucher has been placed, so it equals the final size
            // of each group's list (2 and 1 in the A, B, A example).
            for (int i = 0; i < groups.size(); i++) {
                if (((VoucherGroupModel) groups.get(i)).getVoucherList() != null) {
                    ((VoucherGroupModel) groups.get(i)).setAmount(((VoucherGroupModel) groups.get(i)).getVoucherList().size());
                }
            }
        }

        return groups;
    }

    /**
     * Builds one line per group from a format string that takes the group's count and title, with
     * "\n" between lines but none after the last; for example, groups A holding 2 and B holding 1
     * give two lines joined by one newline. Null or empty input returns an empty builder.
     */
    private StringBuilder buildVoucherSummary(List vouchers) {
        StringBuilder sb = new StringBuilder();
        if (vouchers != null && !vouchers.isEmpty()) {
            List groups = this.groupVouchers(vouchers);
            for (int i = 0; i < groups.size(); i++) {
                // Reads the list size directly rather than the amount, which is the same number
                // once groupVouchers returns.
                sb.append(this.getResources().getString(R.string.burn_deal_voucher_result_item_text,
                        ((VoucherGroupModel) groups.get(i)).getVoucherList().size(),
                        ((VoucherGroupModel) groups.get(i)).getTitle()));
                if (i < groups.size() - 1) {
                    sb.append("\n");
                }
            }
        }

        return sb;
    }

    // scanResult is the result code passed in the "scan result" extra
    private void showResultState() {
        switch (scanResult) {
            case 0:
                // This object is logged below and captured by all three button lambdas in this
                // branch, so later taps report the same data as the screen view.
                JsonObject map = new JsonObject();

                // Arrays are added only when their list is non-empty, so the burntDeals and
                // burnFailedDeals keys are absent rather than empty.
                if (voucherList != null && !voucherList.isEmpty()) {
                    JsonArray burntDeals = new JsonArray();
                    for (Object voucher : voucherList) {
                        JsonObject item = new JsonObject();
                        item.addProperty("DealName", ((Voucher) voucher).getTitle());
                        item.addProperty("DealExpiryDate", ((Voucher) voucher).getExpiryDate());
                        item.addProperty("DealID", ((Voucher) voucher).getVoucherNumber());
                        burntDeals.add(item);
                    }
                    map.add("burntDeals", burntDeals);
                }

                if (failedVoucherList != null && !failedVoucherList.isEmpty()) {
                    JsonArray failedDeals = new JsonArray();
                    for (Object voucher : failedVoucherList) {
                        JsonObject item = new JsonObject();
                        item.addProperty("DealName", ((Voucher) voucher).getTitle());
                        item.addProperty("DealExpiryDate", ((Voucher) voucher).getExpiryDate());
                        item.addProperty("DealID", ((Voucher) voucher).getVoucherNumber());
                        failedDeals.add(item);
                    }
                    map.add("burnFailedDeals", failedDeals);
                }

                // Null lists count as zero; for example, 3 burnt and 1 failed give DranotoUsed 3
                // and DranotoTotal 4.
                map.addProperty("DranotoUsed", voucherList == null ? 0 : voucherList.size());
                map.addProperty("DranotoTotal", (failedVoucherList == null ? 0 : failedVoucherList.size()) + (voucherList == null ? 0 : voucherList.size()));

                AnalyticsTracker.trackScreenViewWithData(this, "TransactionCompleteScreen", "Transaction Complete", map);

                String strMessage = this.getResources().getString(R.string.burn_deal_voucher_result_success_list_message_v2);
                // With a null or empty voucher list the summary is empty, and the message ends in
                // a bare newline.
                StringBuilder voucherSummary = this.buildVoucherSummary(this.voucherList);
                strMessage = strMessage + "\n" + voucherSummary;
                this.mFinalScreenView.setResult(R.drawable.ic_submitted, this.getResources().getString(R.string.burn_deal_voucher_result_success_title), strMessage);
                // Failed vouchers are shown grouped beneath the success result, and the first
                // button then offers a new scan instead of discovering more rewards.
                if (this.failedVoucherList != null && !this.failedVoucherList.isEmpty()) {
                    CybeTroVoucherBurnFailedViewV2 view = new CybeTroVoucherBurnFailedViewV2(this);
                    view.setData(this.groupVouchers(this.failedVoucherList));
                    view.updateResultText();
                    this.mFinalScreenView.addSecondContentView(view);
                    this.mFinalScreenView.setFirstButton(this.getResources().getString(R.string.action_scan_new_qr_code), v -> {
                        this.onCreateNewCodeClicked(map, v);
                    });
                } else {
                    this.mFinalScreenView.setFirstButton(this.getResources().getString(R.string.action_discover_more_rewards), v -> {
                        this.onDiscoverMoreRewardsClicked(map, v);
                    });
                }

                // The back-to-home button is set in both sub-cases, so the success screen always
                // has two buttons.
                this.mFinalScreenView.setSecondButton(this.getResources().getString(R.string.action_back_to_home), v -> {
                    this.onCompleteHomeClicked(map, v);
                });
                break;
            case 1:
                // Invalid QR code result; nothing is sent to analytics here or from its buttons.
                this.mFinalScreenView.setResult(R.drawable.ic_voucher_failed, this.getResources().getString(R.string.burn_deal_voucher_result_invalid_qr_code_title), this.getResources().getString(R.string.burn_deal_voucher_result_invalid_qr_code_message));
                this.mFinalScreenView.setFirstButton(this.getResources().getString(R.string.action_scan_new_qr_code), v -> {
                    this.onInvalidScanClicked(v);
                });
                this.mFinalScreenView.setSecondButton(this.getResources().getString(R.string.action_back_to_home), v -> {
                    this.onInvalidHomeClicked(v);
                });
                break;
            case 2:
                // Unlike the success branch, only failed deals are logged here, with no used or
                // total counts.
                JsonObject mapBurnFailed = new JsonObject();

                if (failedVoucherList != null && !failedVoucherList.isEmpty()) {
                    JsonArray failedDeals = new JsonArray();
                    for (Object voucher : failedVoucherList) {
                        JsonObject item = new JsonObject();
                        item.addProperty("DealName", ((Voucher) voucher).getTitle());
                        item.addProperty("DealExpiryDate", ((Voucher) voucher).getExpiryDate());
                        item.addProperty("DealID", ((Voucher) voucher).getVoucherNumber());
                        failedDeals.add(item);
                    }
                    mapBurnFailed.add("burnFailedDeals", failedDeals);
                }

                AnalyticsTracker.trackScreenViewWithData(this, "TransactionFailScreen", "Transaction Fail", mapBurnFailed);

                this.mFinalScreenView.setResult(R.drawable.ic_voucher_failed, this.getResources().getString(R.string.burn_deal_voucher_result_burn_failed_title), this.getResources().getString(R.string.burn_deal_voucher_result_burn_failed_message));
                this.mFinalScreenView.setFirstButton(this.getResources().getString(R.string.action_scan_new_qr_code), v -> {
                    this.onFailedScanClicked(mapBurnFailed, v);
                });
                this.mFinalScreenView.setSecondButton(this.getResources().getString(R.string.action_back_to_home), v -> {
                    this.onFailedHomeClicked(mapBurnFailed, v);
                });
                break;
            case 3:
                JsonObject mapNoVoucher = new JsonObject();
                // Besides the deal arrays and counts, the no-valid-voucher data also carries the
                // current member number from UserManager's credentials.
                String memberNo = UserManager.getInstance().getCredentials().memberNo;
                mapNoVoucher.addProperty("memberNumber", memberNo);

                if (voucherList != null && !voucherList.isEmpty()) {
                    JsonArray burntDeals = new JsonArray();
                    for (Object voucher : voucherList) {
                        JsonObject item = new JsonObject();
                        item.addProperty("DealName", ((Voucher) voucher).getTitle());
                        item.addProperty("DealExpiryDate", ((Voucher) voucher).getExpiryDate());
                        item.addProperty("DealID", ((Voucher) voucher).getVoucherNumber());
                        burntDeals.add(item);
                    }
                    mapNoVoucher.add("burntDeals", burntDeals);
                }

                if (failedVoucherList != null && !failedVoucherList.isEmpty()) {
                    JsonArray failedDeals = new JsonArray();
                    for (Object voucher : failedVoucherList) {
                        JsonObject item = new JsonObject();
                        item.addProperty("DealName", ((Voucher) voucher).getTitle());
                        item.addProperty("DealExpiryDate", ((Voucher) voucher).getExpiryDate());
                        item.addProperty("DealID", ((Voucher) voucher).getVoucherNumber());
                        failedDeals.add(item);
                    }
                    mapNoVoucher.add("burnFailedDeals", failedDeals);
                }

                mapNoVoucher.addProperty("DranotoUsed", voucherList == null ? 0 : voucherList.size());
                mapNoVoucher.addProperty("DranotoTotal", (failedVoucherList == null ? 0 : failedVoucherList.size()) + (voucherList == null ? 0 : voucherList.size()));
                AnalyticsTracker.trackScreenViewWithData(this, "NoValideVoucherScreen", "No Valid dranoTo", mapNoVoucher);

                this.mFinalScreenView.setResult(R.drawable.ic_voucher_failed, this.getResources().getString(R.string.burn_deal_voucher_result_no_valid_voucher_title), this.getResources().getString(R.string.burn_deal_voucher_result_no_valid_voucher_message));
                // This branch sets only a first button, which leads back to the vouchers view on
                // home.
                this.mFinalScreenView.setFirstButton(this.getResources().getString(R.string.action_back_to_vouchers), v -> {
                    this.onNoVoucherBackClicked(mapNoVoucher, v);
                });
                break;
            case 4:
                // QR-code-timed-out result; its buttons navigate without analytics.
                this.mFinalScreenView.setResult(R.drawable.ic_voucher_failed, this.getResources().getString(R.string.burn_deal_voucher_result_qr_code_timed_out_title), this.getResources().getString(R.string.burn_deal_voucher_result_qr_code_timed_out_message));
                this.mFinalScreenView.setFirstButton(this.getResources().getString(R.string.action_scan_new_qr_code), v -> {
                    this.onTimedOutScanClicked(v);
                });
                this.mFinalScreenView.setSecondButton(this.getResources().getString(R.string.action_back_to_home), v -> {
                    this.onTimedOutHomeClicked(v);
                });
                break;
            case 5:
                // Session-timed-out result; its handlers also navigate without analytics.
                this.mFinalScreenView.setResult(R.drawable.ic_voucher_failed, this.getResources().getString(R.string.burn_deal_voucher_result_session_timed_out_title), this.getResources().getString(R.string.burn_deal_voucher_result_session_timed_out_message));
                this.mFinalScreenView.setFirstButton(this.getResources().getString(R.string.action_scan_new_qr_code), v -> {
                    this.onScanNewCodeClicked(v);
                });
                this.mFinalScreenView.setSecondButton(this.getResources().getString(R.string.action_back_to_home), v -> {
                    this.onHomeClicked(v);
                });
                break;
            case 6:
            case 7:
                // Codes 6 and 7 share one cancelled screen; the screen view and taps are tracked
                // without voucher data.
                AnalyticsTracker.trackScreenView(this, "TransactionCancelledScreen", "Transaction Cancelled");
                this.mFinalScreenView.setResult(R.drawable.ic_voucher_failed, this.getResources().getString(R.string.burn_deal_voucher_result_transaction_cancelled_title), this.getResources().getString(R.string.burn_deal_voucher_result_transaction_cancelled_message));
                this.mFinalScreenView.setFirstButton(this.getResources().getString(R.string.action_back_to_vouchers), v -> {
                    this.onBackToVouchersClicked(v);
                });
                this.mFinalScreenView.setSecondButton(this.getResources().getString(R.string.action_back_to_home), v -> {
                    this.onCancelledHomeClicked(v);
                });
                break;
            case 8:
                // Scanning-disabled result. Being the last case, it needs no break. A code outside
                // 0 to 8 matches no case and leaves the final screen view unset.
                this.mFinalScreenView.setResult(R.drawable.ic_voucher_failed, this.getResources().getString(R.string.deal_voucher_scanning_qr_code_disable_MY_title), this.getResources().getString(R.string.deal_voucher_scanning_qr_code_disable_MY_description));
                this.mFinalScreenView.setFirstButton(this.getResources().getString(R.string.action_scan_new_qr_code), v -> {
                    this.onDisabledScanClicked(v);
                });
                this.mFinalScreenView.setSecondButton(this.getResources().getString(R.string.action_back_to_home), v -> {
                    this.onDisabledHomeClicked(v);
                });
        }

    }

    /**
     * Tracked handlers log the tap under the same screen name as their branch's screen view, with
     * that branch's data object, and then navigate.
     */
    private void onCreateNewCodeClicked(JsonObject map, View v) {
        AnalyticsTracker.trackButtonTapWithData(this, "TransactionCompleteScreen", "CreateNewCodeButton",
                "Transaction Complete", "Tap on Create New Code Button", map);
        this.openScanQrCode();
    }

    private void onDiscoverMoreRewardsClicked(JsonObject map, View v) {
        AnalyticsTracker.trackButtonTapWithData(this, "TransactionCompleteScreen", "DiscoverMoreRewardsButton",
                "Transaction Complete", "Tap on Discover More Rewards Button", map);
        this.openHomeDealList();
    }

    /**
     * Handlers for the session, disabled, invalid and timed-out branches only navigate and log
     * nothing.
     */
    private void onScanNewCodeClicked(View v) {
        this.openScanQrCode();
    }

    private void onHomeClicked(View v) {
        this.openHomeWithRefresh();
    }

    /**
     * Tracked without extra data, matching the cancelled branch, which logs its screen view
     * without a data object.
     */
    private void onBackToVouchersClicked(View v) {
        AnalyticsTracker.trackButtonTap(this, "TransactionCancelledScreen", "BackToVouchersButton",
                "Transaction Cancelled", "Tap on Back to Vouchers Button");
        this.openHomeVouchers();
    }

    private void onCancelledHomeClicked(View v) {
        AnalyticsTracker.trackButtonTap(this, "TransactionCancelledScreen", "BackToHomeButton",
                "Transaction Cancelled", "Tap on Back to Home Button");
        this.openHomeWithRefresh();
    }

    private void onDisabledScanClicked(View v) {
        this.openScanQrCode();
    }

    private void onDisabledHomeClicked(View v) {
        this.openHomeWithRefresh();
    }

    private void onCompleteHomeClicked(JsonObject map, View v) {
        AnalyticsTracker.trackButtonTapWithData(this, "TransactionCompleteScreen", "BackToHomeButton",
                "Transaction Complete", "Tap on Back to Home Button", map);
        this.openHomeWithRefresh();
    }

    private void onInvalidScanClicked(View v) {
        this.openScanQrCode();
    }

    private void onInvalidHomeClicked(View v) {
        this.openHomeWithRefresh();
    }

    private void onFailedScanClicked(JsonObject map, View v) {
        AnalyticsTracker.trackButtonTapWithData(this, "TransactionFailScreen", "ScanNewQRCodeButton",
                "Transaction Fail", "Tap on Create New Code Button", map);
        this.openScanQrCode();
    }

    private void onFailedHomeClicked(JsonObject map, View v) {
        AnalyticsTracker.trackButtonTapWithData(this, "TransactionFailScreen", "BackToHomeButton",
                "Transaction Fail", "Tap on Back to Home Button", map);
        this.openHomeWithRefresh();
    }

    /**
     * Goes to home with GO_TO_VOUCHER, the same destination as the cancelled branch's
     * back-to-vouchers button.
     */
    private void onNoVoucherBackClicked(JsonObject map, View v) {
        AnalyticsTracker.trackButtonTapWithData(this, "NoValideVoucherScreen", "BackToVouchersButton",
                "No Valid dranoTo", "Tap on Back to Vouchers Button", map);
        this.openHomeVouchers();
    }

    private void onTimedOutScanClicked(View v) {
        this.openScanQrCode();
    }

    private void onTimedOutHomeClicked(View v) {
        this.openHomeWithRefresh();
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP with FLAG_ACTIVITY_SINGLE_TOP reuses an existing scan activity on
     * the stack, delivers this intent to it instead of creating a new instance, and finishes
     * everything above it.
     */
    private void openScanQrCode() {
        Intent it = new Intent(this, MilaRelStaticQRCodeActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // couponModel is passed back as received; it is null if this activity started without
        // extras.
        it.putExtra("coupon model", couponModel);
        this.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first; showResultState needs mFinalScreenView already bound when it
        // is called below.
        super.onCreate(savedInstanceState);
        // Without extras, every field keeps its default: code 0 and null lists, which the success
        // branch treats as zero vouchers.
        if (this.getIntent().getExtras() != null) {
            scanResult = this.getIntent().getExtras().getInt("scan result");
            couponModel = (VoucherDetail) this.getIntent().getExtras().getSerializable("coupon model");
            // getParcelableArrayList returns null for a missing key, and each reader of these
            // lists checks for null or guards the call.
            voucherList = getIntent().getExtras().getParcelableArrayList("voucher list");
            failedVoucherList = getIntent().getExtras().getParcelableArrayList("failed voucher list");
        }

        // Runs on every creation, so a recreated activity rebuilds the same screen from its intent
        // extras.
        this.showResultState();
    }
}
