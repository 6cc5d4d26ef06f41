/*
 * Keeps the cached eCV balance, wallet status, terms flag and Star Dollar summary in UserManager
 * and shared preferences in step with the server. It also converts between stored integer star
 * amounts and display amounts. Each network call sends the current millisecond timestamp with a
 * HashUtils.hash signature over credential fields plus that same timestamp, runs on the io
 * scheduler and delivers results on the main thread. Responses flow into
 * applyVoucherStatusResponse or updateStarDollarSummary, which write the shared state that
 * getAvailableStarDollars and getTotalBalance later read. The two request methods only post
 * event-bus events for subscribers to act on.
 */
package com.zalverio.app.capitastar.utils.data;

import android.content.Context;
import android.content.Intent;

import com.zalverio.app.capitastar.CapitaApplication;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.BaseResponse;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.CustomerRequest;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.GiftingTemplateModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.StarDollarBalanceRequest;
import com.zalverio.app.capitastar.module.evouchers.model.ServiceRequest;
import com.zalverio.app.capitastar.module.evouchers.model.VoucherBalanceModel;
import com.zalverio.app.capitastar.module.evouchers.model.VoucherSummaryModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.ExpirySummaryModel;
import com.zalverio.app.capitastar.module.stardollarexpiry.model.StarDollarRequest;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.sharedmodule.views.LoaderView;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.model.ValueHolder;
import rx.android.schedulers.AndroidSchedulers;
import app.membership.model.MembershipSummaryModel;
import app.membership.model.PointSummaryModel;
import org.greenrobot.eventbus.EventBus;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;
import hashing.HashUtils;

/**
 * Common utility functions for voucher balance, remaining points
 */
public class VoucherBalanceUtils {

    /**
     * Package-visible entry to createDefaultTemplate. Each call builds a new instance, so lists
     * never share one placeholder object.
     */
    static GiftingTemplateModel defaultGiftingTemplate() {
        return createDefaultTemplate();
    }

    /**
     * Only posts a ValueHolder tagged "event_call_api_get_balance" on the default EventBus. Any
     * fetching is left to subscribers registered for it.
     */
    public static void requestBalanceRefresh() {
        EventBus.getDefault().post(
                new ValueHolder("event_call_api_get_balance"));
    }

    public static void requestEcvBalanceRefresh() {

        // Without the SG feature flag nothing is posted, so subscribers never see an eCV refresh
        // request.
        if (AppConfigHelper.isSgFeatureOn()) {
            EventBus.getDefault().post(new ValueHolder(
                    "event_call_api_get_ecv_balance"));
        }
    }

    /**
     * Runs only while the stored terms flag is false. The flag is set to true before the request
     * is sent. It is reset to false on a non-success response or a failed call, so the next
     * attempt can run again; a null response leaves it true.
     */
    public static void acceptTermsAndConditions(Context context, String deviceId) {
        if (!shouldShowTermsAndConditions(context)) {
            SharePreferenceUtils.saveBoolean(context, "KEY_SHOW_TERMS_AND_CONDITION", true);
            String memberNo = "";
            String fToken = "";
            if (UserManager.getInstance().getCredentials() != null) {
                memberNo = UserManager.getInstance().getCredentials().memberNo;
                fToken = UserManager.getInstance().getCredentials().fToken;
            }

            // The same timestamp is hashed with memberNo and fToken and also sent as the request
            // timestamp, so both must use this one value.
            long now = System.currentTimeMillis();
            String header = HashUtils.hash(memberNo + fToken + now);
            ServiceRequest serviceRequest = new ServiceRequest();
            serviceRequest.setMemberNumber(memberNo);
            serviceRequest.setRequestTimestamp(now);
            serviceRequest.setServiceName("eCapitaVoucher");
            serviceRequest.setSignature(header);
            serviceRequest.setDeviceId(deviceId);
                        // fToken goes as the first argument next to the signed request; without
                        // credentials it is an empty string.
                        ApiServices.getDranoToApi().acceptTnc(fToken, serviceRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onNext(BaseResponse response) {
                            if (response != null && !response.isSuccess()) {
                                SharePreferenceUtils.saveBoolean(
                                        CapitaApplication.getInstance(),
                                        "KEY_SHOW_TERMS_AND_CONDITION",
                                        false);
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            SharePreferenceUtils.saveBoolean(
                                    CapitaApplication.getInstance(),
                                    "KEY_SHOW_TERMS_AND_CONDITION",
                                    false);
                        }
                    });
        }
    }

    /**
     * Scales by AppConfigHelper.getStarConversionRate() and truncates toward zero. Example: with a factor
     * of 100, 12.349 gives 1234. BigDecimal.valueOf reads the double's shortest decimal form, so
     * 0.29 scales to 29 rather than 28.
     */
    public static long toCents(double value) {
        return BigDecimal.valueOf(value).multiply(
                BigDecimal.valueOf(AppConfigHelper.getStarConversionRate())).setScale(2, RoundingMode.DOWN).longValue();
    }

    /**
     * Returns 0 while UserManager reports the star cache as expired; otherwise it returns the
     * stored balance converted by toDisplayAmount.
     */
    public static double getAvailableStarDollars() {
        if (UserManager.getInstance().isStarCacheExpired()) {
            return 0;
        }
        return toDisplayAmount(UserManager.getInstance().getStarBalance());
    }

    /**
     * Inverse of toCents: with a factor of 100, 1234 gives 12.34, cut to two decimals toward zero.
     * divide is called without a rounding mode, so it throws ArithmeticException if the quotient
     * does not terminate.
     */
    public static double toDisplayAmount(long cents) {
        return BigDecimal.valueOf(cents).divide(
                BigDecimal.valueOf(AppConfigHelper.getStarConversionRate())).setScale(2, RoundingMode.DOWN).doubleValue();
    }

    /**
     * Shows the loader, then requests the templates signed with hash(fToken + timestamp). onNext
     * and onError both hide the loader and hand the view a list whose last entry is the default
     * "None Selected" template.
     */
    public static Subscription fetchGiftingTemplates(
            final LoaderView view) {
        view.showLoading();
        String authorization = "";
        if (UserManager.getInstance().getCredentials() != null) {
            authorization = UserManager.getInstance().getCredentials().fToken;
        }

        long now = System.currentTimeMillis();
        String hashCodeString = HashUtils.hash(authorization + now);
        CustomerRequest request = new CustomerRequest();
        String customerNo = UserManager.getInstance().getCredentials().customerNo;
        request.setRequestTimestamp(now);
        request.setSignature(hashCodeString);
        request.setCustomerNumber(customerNo);

        return ApiServices.getDranoToApi().getGiftingTemplates(authorization, request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<GiftingTemplateModel>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(List<GiftingTemplateModel> data) {
                        view.hideLoading();
                        List<GiftingTemplateModel> templates = new ArrayList<>();
                        // A null or empty server list still yields a one-element list holding only
                        // the default template.
                        if (data != null && !data.isEmpty()) {
                            templates.addAll(data);
                        }
                        // The default is appended after the server templates, so it is always the
                        // last entry.
                        templates.add(defaultGiftingTemplate());
                        view.showGiftingTemplates(templates);
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.hideLoading();
                        // Copied into an ArrayList so the view gets a modifiable list instead of
                        // the fixed singleton list.
                        view.showGiftingTemplates(new ArrayList<>(Collections.singletonList(
                                defaultGiftingTemplate())));
                    }
                });
    }

    /**
     * Builds the placeholder entry with id "default_none_id", already marked selected and flagged
     * as the none template.
     */
    private static GiftingTemplateModel createDefaultTemplate() {

        GiftingTemplateModel defaultTemplate = new GiftingTemplateModel();
        defaultTemplate.setId("default_none_id");
        defaultTemplate.setTitle("None Selected");
        defaultTemplate.setSelected(true);
        defaultTemplate.setNoneTemplate(true);
        return defaultTemplate;
    }

    /**
     * Reads the terms flag with false as the default. acceptTermsAndConditions proceeds only while
     * it is false, and applyVoucherStatusResponse overwrites it with the server's isTnc value.
     */
    public static boolean shouldShowTermsAndConditions(Context context) {
        return SharePreferenceUtils.getBoolean2(context, "KEY_SHOW_TERMS_AND_CONDITION", false);
    }

    /**
     * A null response keeps the cached eCV balance and leaves preferences untouched. Otherwise the
     * balance, wallet status, service status, terms flag and redeem-button flag are taken from it.
     * The QC-timeout check runs after those writes and can force the balance to -1, which is
     * stored and returned; a response with balance 25.0 still yields -1 while the check is true.
     */
    public static double applyVoucherStatusResponse(Context context, VoucherBalanceModel response) {
        double ecvBalance = UserManager.getInstance().getEcvBalance();
        if (response != null) {
            ecvBalance = response.getBalance();
            AppConfigHelper.setWalletBlock(response.getStatus());
            SharePreferenceUtils.saveString(context, "KEY_QC_TIMEOUT_CAPITA_VOUCHER", response.getECapitaVoucherServiceStatus());
            SharePreferenceUtils.saveBoolean(context, "KEY_SHOW_TERMS_AND_CONDITION", response.isTnc());
            SharePreferenceUtils.saveBoolean(context, "KEY_REDEEM_STARDOLLAR_ECV_BUTTON_STATUS", response.isShowRedeemStarDollarButton());
        }

        if (AppConfigHelper.isQcTimeoutUnavailable(context)) {
            ecvBalance = -1;
        }
        UserManager.getInstance().updateEcvBalance(ecvBalance);
        return ecvBalance;
    }

    /**
     * Same flow as applyVoucherStatusResponse for a VoucherSummaryModel. It writes only the wallet
     * status and service status, leaving the terms and redeem-button flags as they were.
     */
    public static double applyEcvStatusResponse(Context context, VoucherSummaryModel response) {
        double ecvBalance = UserManager.getInstance().getEcvBalance();


        if (response != null) {
            ecvBalance = response.getBalance();
            AppConfigHelper.setWalletBlock(response.getStatus());
            SharePreferenceUtils.saveString(context, "KEY_QC_TIMEOUT_CAPITA_VOUCHER", response.getECapitaVoucherServiceStatus());
        }
        if (AppConfigHelper.isQcTimeoutUnavailable(context)) {
            ecvBalance = -1;
        }
        UserManager.getInstance().updateEcvBalance(ecvBalance);
        return ecvBalance;
    }

    /**
     * Sent only through LocalBroadcastManager, so only receivers registered there in this process
     * for "intent_action_reload_paynow_status" get it.
     */
    public static void sendReloadPayNowStatus(Context context) {
        Intent intent = new Intent("intent_action_reload_paynow_status");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Requires at least one membership summary, since get(0) is not guarded. Values come from the
     * first account summary only. With no account summaries, the balance drops from -1 to 0, the
     * expiring amount stays 0, the date stays empty and the expiry list stays null. All four are
     * then written to UserManager.
     */
    public static void updateStarDollarSummary(MembershipSummaryModel response) {
        List<PointSummaryModel> accountSummaries = response.membershipSummaries.get(0).accountSummaries;
        long balance = -1;
        long nearestStarDollarExpiringAmount = 0;
        String starDollarExpiringDate = "";

        if (accountSummaries.size() > 0) {
            balance = accountSummaries.get(0).balance;
            starDollarExpiringDate = accountSummaries.get(0).starDollarExpiringDate;
            nearestStarDollarExpiringAmount = accountSummaries.get(0).nearestStarDollarExpiringAmount;
        }
        // Reads the same account-summary list as accountSummaries above.
        List<PointSummaryModel> membershipSummaries = response.membershipSummaries.get(0).accountSummaries;
        ArrayList<ExpirySummaryModel> expiringSummaries = null;
        if (membershipSummaries.size() > 0) {

            expiringSummaries = membershipSummaries.get(0).getExpirySummaryModels();
            // Entries with an amount of 0 or less are removed in place through the iterator, which
            // avoids ConcurrentModificationException. The rest are sorted by ExpirySummaryModel's
            // own ordering.
            Iterator<ExpirySummaryModel> it = expiringSummaries.iterator();
            while (it.hasNext()) {
                ExpirySummaryModel model = it.next();
                if (model.getAmount() <= 0) {
                    it.remove();
                }
            }
            Collections.sort(expiringSummaries);
        }

        // -1 only marks that no account summary existed; it is turned into 0 before storing.
        if (balance == -1) {
            balance = 0;
        }
        UserManager.getInstance().saveNearestExpiringStar(nearestStarDollarExpiringAmount);
        UserManager.getInstance().saveNearestExpiringDate(starDollarExpiringDate);
        UserManager.getInstance().saveNearestExpiringSummary(expiringSummaries);
        UserManager.getInstance().updateStarBalance(balance);
    }

    /**
     * Adds the cached eCV balance and the available Star Dollars as BigDecimal values from
     * AmountParser. An expired star cache adds 0, because getAvailableStarDollars returns 0 then.
     */
    public static double getTotalBalance() {
        BigDecimal voucherBalance = AmountParser.toBigDecimal(UserManager.getInstance().getEcvBalance());
        BigDecimal starDollar = AmountParser.toBigDecimal(VoucherBalanceUtils.getAvailableStarDollars());
        return voucherBalance.add(starDollar).doubleValue();
    }

    /**
     * Does nothing unless the SG feature flag is on. The signature is the hash of memberNo +
     * customerNo + "true" + fToken + timestamp. The literal "true" is the text form of the boolean
     * also passed to StarDollarBalanceRequest.
     */
    public static void refreshEcvVoucherStatus() {
        if (AppConfigHelper.isSgFeatureOn()) {
            final UserManager manager = UserManager.getInstance();
            String fToken = "";
            String customerNo = "";
            String memberNo = "";
            if (manager.getCredentials() != null) {
                fToken = manager.getCredentials().fToken;
                customerNo = manager.getCredentials().customerNo;
                memberNo = manager.getCredentials().memberNo;
            }
            final long now = System.currentTimeMillis();
            final String oldKey = memberNo +  customerNo + "true" + fToken + now;
            final String newKey = HashUtils.hash(oldKey);
            StarDollarBalanceRequest request = new StarDollarBalanceRequest(customerNo, memberNo, now, newKey, true);
            ApiServices.getDranoToApi().getBalance(fToken, request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<VoucherBalanceModel>() {

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onNext(VoucherBalanceModel data) {
                            CapitaApplication app = CapitaApplication.getInstance();
                            // Skips applying the response when no application instance is
                            // available.
                            if (app != null) {
                                VoucherBalanceUtils.applyVoucherStatusResponse(app, data);
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            // Any failure marks the wallet as "BLOCKED" and leaves the cached
                            // balance unchanged.
                            AppConfigHelper.setWalletBlock("BLOCKED");
                        }

                    });
        }
    }

    /**
     * Runs regardless of the SG flag and passes no token: the signature is hash(customerNo +
     * timestamp). A successful reply feeds updateStarDollarSummary. Any error triggers
     * refreshAccessToken on the application instead of changing cached values.
     */
    public static void refreshStarDollarExpiry() {

        String customerNo = "";

        if (UserManager.getInstance().getCredentials() != null) {
            customerNo = UserManager.getInstance().getCredentials().customerNo;
        }
        final long now = System.currentTimeMillis();
        String hashCode = HashUtils.hash(customerNo + now);

        StarDollarRequest request = new StarDollarRequest();
        request.setCustomerNumber(customerNo);
        request.setRequestTimestamp(now);
        request.setSignature(hashCode);
        ApiServices.getPointBalanceService().getPointBalance(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MembershipSummaryModel>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(MembershipSummaryModel data) {
                        VoucherBalanceUtils.updateStarDollarSummary(data);
                    }

                    @Override
                    public void onError(Throwable error) {
                        CapitaApplication.getInstance().refreshAccessToken();
                    }

                });
    }

    /** Drops the cached eCV balance, so the next read fetches it again. */
    public static void clearCache() {
        SharePreferenceUtils.saveLong(CapitaApplication.getInstance(), "KEY_CACHE_LAST_TIME_UPDATE_ECV_BALANCE", 0);
    }
}
