/*
 * Starts the app's screens: each method builds an explicit Intent for an activity and starts it
 * from the Context passed in. Guards run first: guest access, account suspension, the user's
 * country code and config switches can each show a dialog instead of a screen. The main path is
 * openDeepLinkScreen, then routeDeepLink. It parses a deep-link string into DeepLinkParams, maps
 * screen_type to an activity and its extras, and falls back to HomeActivity with the params under
 * "DEEPLINK_MODEL" whenever no intent was built. Adding a card goes through promptTokenizeCard,
 * then a biometric check, then openTokenizeCard and startTokenizeCard. Paths that show dialogs
 * cast the Context to FragmentActivity, so their callers must pass one.
 */
package com.zalverio.app.capitastar.utils.app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.managers.BioMetricManager;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.Request;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.RequestTokenizeCardModel;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.view.MPGSTermsAndConditionsActivity;
import com.zalverio.app.capitastar.module.campaign.view.CampaignActivity;
import com.zalverio.app.capitastar.module.campaigndetail.view.CampaignDetailActivity;
import com.zalverio.app.capitastar.module.capitastory.view.StoryDetailActivity;
import com.zalverio.app.capitastar.module.carddetail.view.YourQRCodeActivity;
import com.zalverio.app.capitastar.module.daldedor.view.PaymentMethodsActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.AcceptGiftCapitaVoucherActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.BuyECapitaVoucherActivity;
import com.zalverio.app.capitastar.module.evouchers.view.MyRewardActivity;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.mall.main.view.MallMainActivity;
import com.zalverio.app.capitastar.module.mallservices.futsalbooking.view.FutsalBookingActivity;
import com.zalverio.app.capitastar.module.mallservices.mainscreen.view.MallServicesMainScreenActivity;
import com.zalverio.app.capitastar.module.mallservices.moviebooking.view.MovieBookingActivity;
import com.zalverio.app.capitastar.module.memberprivileges.view.MembershipPrivilegesActivity;
import com.zalverio.app.capitastar.module.memberprivileges.view.PrivilegesQRCodeActivity;
import com.zalverio.app.capitastar.module.minigame.GameManager;
import com.zalverio.app.capitastar.module.moresetting.view.ContactUsActivity;
import com.zalverio.app.capitastar.module.verifycontact.view.VerifyContactActivity;
import com.zalverio.app.capitastar.module.moresetting.view.MoreSettingActivity;
import com.zalverio.app.capitastar.module.nativelogin.sso.view.SsoActivity;
import com.zalverio.app.capitastar.module.ourpartner.view.OurPartnerActivity;
import com.zalverio.app.capitastar.module.ourpartner.view.OurPartnerDetailActivity;
import com.zalverio.app.capitastar.module.pay.view.BurnECVConversionInputAmountActivity;
import com.zalverio.app.capitastar.module.pay.view.BurnECVInputAmountActivity;
import com.zalverio.app.capitastar.module.pay.view.BurnECVMilaRelCodeActivity;
import com.zalverio.app.capitastar.module.profile.view.EmptyMembershipActivity;
import com.zalverio.app.capitastar.module.profile.view.ProfileActivity;
import com.zalverio.app.capitastar.module.profile.view.YourAccountActivity;
import com.zalverio.app.capitastar.module.promotioncode.view.PromotionCodeActivity;
import com.zalverio.app.capitastar.module.referral.view.ReferralActivity;
import com.zalverio.app.capitastar.module.scanreceipt.capturereceipt.view.CaptureReceiptActivity;
import com.zalverio.app.capitastar.module.tellenia.view.IndividualMerchantListingActivity;
import com.zalverio.app.capitastar.module.tellenia.view.MerchantListingActivity;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogVerticalTwoButtonFragmentV2;
import com.zalverio.app.capitastar.utils.data.StarPayCardUtils;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;
import app.deeplink.DeepLinkParams;
import app.logging.AppLogger;

/**
 * Only static methods and no fields, so nothing is shared between calls except the singletons and
 * config the methods query.
 */
public class NavigationHelper {

    /**
     * Package-private entry that forwards unchanged; promptTokenizeCard calls it from the
     * biometric success callback.
     */
    static void openTokenizeCard(Context context, boolean masterCardOnly) {
        startTokenizeCard(context, masterCardOnly);
    }

    /**
     * Does nothing at all when deepLinkParams is null. FLAG_ACTIVITY_CLEAR_TOP finishes any
     * activities above an existing HomeActivity in the task, so the link is delivered to that
     * instance instead of stacking a new one.
     */
    public static void openDeepLinkHome(DeepLinkParams deepLinkParams, Context context) {
        if (deepLinkParams != null) {
            String screenType = deepLinkParams.screen_type;
            // Guest gate: a screen type not allowed for guests shows the login prompt and opens
            // nothing.
            if (!UserManager.getInstance().isPageAllowedForGuest(screenType)) {
                CommonDialogs.showLoginPrompt(context);
                return;
            }
            Intent intent = new Intent(context, HomeActivity.class);
            intent.putExtra("DEEPLINK_MODEL", deepLinkParams);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    public static void sendEmail(final Context context, String toAddress, String title, String text) {
        // sendEmailIntent is tried first; the no-mail-app dialog appears only when it fails and
        // the context is a FragmentActivity, otherwise a failure is only logged.
        if (!sendEmailIntent(context, toAddress, title, text) && context instanceof FragmentActivity){
            CommonDialogs.showErrorDialogWithIcon((FragmentActivity) context,
                    context.getString(R.string.error_no_mail_app_title),
                    context.getString(R.string.error_no_mail_app_desc),
                    context.getString(R.string.action_dismiss),
                    R.drawable.ic_phone_fail);
        }
    }

    public static void openMembership(Context context) {
        Intent intent;
        // Same choice as the "main_privilege" and "memberships" deep links: with config items the
        // privileges screen, without them the empty-membership screen.
        if (AppConfigHelper.hasConfigItems(context)) {
            intent = new Intent(context, MembershipPrivilegesActivity.class);
        } else {
            intent = new Intent(context, EmptyMembershipActivity.class);
        }

        context.startActivity(intent);
    }

    public static void openMyReward(Context context) {
        // Country code "MY" gets the switch-location dialog, which needs a FragmentActivity
        // context. Every other code opens MyRewardActivity on tab 1, like the "my_stamp_cards"
        // deep link.
        if (UserManager.getInstance().getCredentials().getCountryCode().equals("MY")) {
            CommonDialogs.showGenericErrorDialog((FragmentActivity) context, context.getResources().getString(R.string.dialog_switch_location_title), context.getResources().getString(R.string.dialog_switch_location_description), context.getResources().getString(R.string.action_ok));
            return;
        }
        Intent intent = new Intent(context, MyRewardActivity.class);
        intent.putExtra("CurrentTab", 1);
        context.startActivity(intent);
    }

    private static void openMiniGame(Context context, String campaignId) {
        // Suspended accounts see the suspend dialog. Otherwise GameManager starts with campaignId,
        // which is null for the "minigame" link and the link's campaign_id for "minigame_detail".
        if (AppConfigHelper.isSuspended(context)) {
            CommonDialogs.showSuspendDialog((FragmentActivity) context);
            return;
        }
        GameManager.getInstance().start(context, campaignId);
    }

    public static void startSsoLogout(Context context) {
        // Logout runs before SSO is opened. NEW_TASK together with CLEAR_TASK removes the whole
        // existing back stack, so SsoActivity becomes the only activity and the user cannot go
        // back into signed-in screens.
        UserManager.getInstance().logout();
        Intent intent = new Intent(context, SsoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("SSO_REDIRECT_URL_KEY", "SSO_REDIRECT_EDIT_LOGOUT");
        context.startActivity(intent);
    }

    public static void openDeepLinkScreen(String deepLinkScreen, Context context) {
        DeepLinkParams deepLinkParams = new DeepLinkParams();
        // A null or empty string skips parsing, and a fresh, unparsed DeepLinkParams is routed
        // as-is.
        if (!TextUtils.isEmpty(deepLinkScreen)) {
            deepLinkParams.parseDeeplink(deepLinkScreen);
        }
        routeDeepLink(deepLinkParams, context);
    }

    /**
     * Each case ends in one of three ways. It can return after a dialog or a flow it launches
     * itself. It can break with an intent set, which is then started. It can break with the intent
     * still null, which sends the params to HomeActivity. Example: "partner_detail" when the
     * country code is not "SG" leaves intent null, so Home receives the link.
     */
    public static void routeDeepLink(DeepLinkParams deepLinkParams, Context context) {
        Intent intent = null;
        String screenType = deepLinkParams.screen_type;
        // The guest gate runs before the switch, so no case below needs its own guest check.
        if (!UserManager.getInstance().isPageAllowedForGuest(screenType)) {
            CommonDialogs.showLoginPrompt(context);
            return;
        }
        // screenType must be non-null here, because a switch on a null String throws
        // NullPointerException.
        switch (screenType) {

            // Returns rather than breaks because openMiniGame shows the dialog or starts the game
            // itself, and the Home fallback must not run as well.
            case "minigame":
                openMiniGame(context, null);
                return;
            case "minigame_detail":
                openMiniGame(context, deepLinkParams.campaign_id);
                return;
            case "my_qr_code":
                // The condition is negated: without config items the plain QR screen opens, with
                // them the privileges QR screen.
                intent = (!AppConfigHelper.hasConfigItems(context)) ? new Intent(context, YourQRCodeActivity.class) : new Intent(context, PrivilegesQRCodeActivity.class);
                break;
            case "my_profile":
                intent = new Intent(context, YourAccountActivity.class);
                break;

            case "edit_profile":
                intent = new Intent(context, ProfileActivity.class);
                break;

            case "payment_methods_all_types_add_card":
            case "payment_methods_mc_add_card":
                // Both add-card links share one path; masterCardOnly is true only for
                // "payment_methods_mc_add_card". The method returns because promptTokenizeCard
                // starts its own dialog or flow.
                promptTokenizeCard(context, screenType.equals("payment_methods_mc_add_card"));
                return;

            case "partner_perks_all":
            case "our_partners":
                // Partner perks open only for country code "SG", on tab 0, 1 or 2 for all,
                // each-star-dollar and promotions; other countries leave intent null and land on
                // Home.
                if (UserManager.getInstance().getCredentials().getCountryCode().equals("SG")) {
                    intent = new Intent(context, OurPartnerActivity.class);
                    intent.putExtra("Key_Partner_Perks_Tab_Position", 0);
                }
                break;

            case "partner_perks_each_star_dollar":
                if (UserManager.getInstance().getCredentials().getCountryCode().equals("SG")) {
                    intent = new Intent(context, OurPartnerActivity.class);
                    intent.putExtra("Key_Partner_Perks_Tab_Position", 1);
                }
                break;
            case "partner_perks_promotions":
                if (UserManager.getInstance().getCredentials().getCountryCode().equals("SG")) {
                    intent = new Intent(context, OurPartnerActivity.class);
                    intent.putExtra("Key_Partner_Perks_Tab_Position", 2);
                }
                break;
            case "manage_payment_methods_earn_cashback":
                // Tab 0 of the payment methods screen for earning cashback, tab 1 for eCV
                // purchase; see openPaymentMethods.
                intent = openPaymentMethods(context, 0);
                break;
            case "manage_payment_methods_ecv_purchase":
                intent = openPaymentMethods(context, 1);
                break;
            case "main_privilege":
            case "memberships":
                intent = (AppConfigHelper.hasConfigItems(context)) ? new Intent(context, MembershipPrivilegesActivity.class)
                        : new Intent(context, EmptyMembershipActivity.class);
                break;
            case "my_stamp_cards":
                // Same rule as openMyReward: "MY" gets the dialog and returns, so nothing else
                // opens; every other country gets MyRewardActivity on tab 1.
                if (UserManager.getInstance().getCredentials().getCountryCode().equals("MY")) {
                    CommonDialogs.showGenericErrorDialog((FragmentActivity) context,
                            context.getResources().getString(R.string.dialog_switch_location_title),
                            context.getResources().getString(R.string.dialog_switch_location_description),
                            context.getResources().getString(R.string.action_ok));
                    return;
                } else {
                    intent = new Intent(context, MyRewardActivity.class);
                    intent.putExtra("CurrentTab", 1);
                    break;
                }

            case "reward_code":
                // Suspension blocks redeeming a code; otherwise the link's code is handed to the
                // promotion screen under "code".
                if (AppConfigHelper.isSuspended(context)) {
                    CommonDialogs.showSuspendDialog((FragmentActivity) context);
                    return;
                }
                intent = new Intent(context, PromotionCodeActivity.class);
                intent.putExtra("code", deepLinkParams.code);
                break;
            case "changi_rewards_partner_details":
            case "partner_detail":
                // Partner detail opens only for "SG", keyed by the link's partner_name.
                if (UserManager.getInstance().getCredentials().getCountryCode().equals("SG")) {
                    intent = new Intent(context, OurPartnerDetailActivity.class);
                    intent.putExtra("key_sharing_partner_name", deepLinkParams.partner_name);
                }
                break;
            case "your_deal_vouchers":
                intent = new Intent(context, MyRewardActivity.class);
                break;
            case "use_ecapitavoucher": {
                // Non-"SG" country, SG feature off, QC timeout unavailable or a blocked wallet
                // each break with a null intent, so the link goes to Home without any dialog.
                if (!UserManager.getInstance().getCredentials().getCountryCode().equals("SG")
                        || !AppConfigHelper.isSgFeatureOn()
                        || AppConfigHelper.isQcTimeoutUnavailable(context)
                        || AppConfigHelper.isWalletBlocked(context)) {
                    break;
                }
                // When the terms-and-conditions check returns false the link also falls back to
                // Home, before any suspension check.
                if (!VoucherBalanceUtils.shouldShowTermsAndConditions(context)) {
                    break;
                }

                // Checked in order: a suspended account gets the suspend dialog. If isNotSuspended
                // is also false, the no-star-redemption dialog shows instead. Both return, so Home
                // is not opened.
                if (AppConfigHelper.isSuspended(context)) {
                    CommonDialogs.showSuspendDialog((FragmentActivity) context);
                    return;
                }
                if (!AppConfigHelper.isNotSuspended(context)) {
                    CommonDialogs.showNoStarRedemptionDialog((FragmentActivity) context);
                    return;
                }

                double balanceEcv = UserManager.getInstance().getEcvBalance();

                double balanceStar = VoucherBalanceUtils.getAvailableStarDollars();
                // Example: eCV balance 0 and Star$ 12.5 with flag six on enters; with flag one
                // also on, the conversion screen opens in mode 1. With eCV 0 and flag six off,
                // intent stays null and Home opens. With flag one off, the third screen opens with
                // no extras.
                if (balanceEcv > 0 || (balanceStar > 0 && AppConfigHelper.isConfigFlagSix())) {
                    if (AppConfigHelper.isConfigFlagOne()) {
                        if (AppConfigHelper.isConfigFlagSix()) {
                            intent = new Intent(context, BurnECVConversionInputAmountActivity.class);
                            intent.putExtra("burn ecv mode", 1);
                        } else {
                            intent = new Intent(context, BurnECVInputAmountActivity.class);
                            intent.putExtra("burn ecv mode", 1);
                            // Only the non-conversion screen receives the eCV balance; the
                            // conversion screen gets just the mode.
                            intent.putExtra("ecv balance", balanceEcv);
                        }
                    } else {
                        intent = new Intent(context, BurnECVMilaRelCodeActivity.class);
                    }
                }
                break;
            }
            case "accept_ecapitavoucher":
            case "buy_gift_voucher_screen": {
                // Suspension is checked before the country, so a suspended non-"SG" user still
                // sees the suspend dialog here.
                if (AppConfigHelper.isSuspended(context)) {
                    CommonDialogs.showSuspendDialog((FragmentActivity) context);
                    return;
                }

                if (!UserManager.getInstance().getCredentials().getCountryCode().equals("SG"))
                    break;
                // With the SG feature on, number, pin and version are always passed, even when
                // empty. "key from deeplink" is set only when both number and pin are non-empty; a
                // number without a pin leaves the flag absent.
                if (AppConfigHelper.isSgFeatureOn()) {
                    intent = new Intent(context, AcceptGiftCapitaVoucherActivity.class);
                    intent.putExtra("key sharing voucher number", deepLinkParams.voucherNumber);
                    intent.putExtra("key sharing voucher pin", deepLinkParams.voucherPin);
                    intent.putExtra("version", deepLinkParams.version);
                    if (!TextUtils.isEmpty(deepLinkParams.voucherNumber) && !TextUtils.isEmpty(deepLinkParams.voucherPin)) {
                        intent.putExtra("key from deeplink", true);
                    }
                }
                break;
            }
            case "active_stamp_cards":
                intent = new Intent(context, MerchantListingActivity.class);
                // Fixed filter value, so this link is the merchant listing pre-filtered to stamp
                // cards.
                intent.putExtra("FILTER_SELECTED_MULTIPLE", "Stamp Cards");
                break;
            case "merchant_listing":
                intent = new Intent(context, MerchantListingActivity.class);
                // filter_by takes priority and only one extra is ever set; with both filter_by and
                // category empty the listing opens unfiltered.
                if (!TextUtils.isEmpty(deepLinkParams.filter_by)) {
                    intent.putExtra("FILTER_SELECTED_MULTIPLE", deepLinkParams.filter_by);
                } else if (!TextUtils.isEmpty(deepLinkParams.category)) {
                    intent.putExtra("FILTER_CATEGORY", deepLinkParams.category);
                }
                break;
            case "merchant_detail":
                intent = new Intent(context, IndividualMerchantListingActivity.class);
                intent.putExtra("MERCHANT_ID", deepLinkParams.merchant_id);
                // Marks the detail screen as opened from a link rather than from the listing.
                intent.putExtra("KEY_FROM_LISTING", false);
                break;
            case "campaign_listing":
                intent = new Intent(context, CampaignActivity.class);
                // Category takes priority over mall; with both empty the campaign list opens
                // unfiltered.
                if (!TextUtils.isEmpty(deepLinkParams.category)) {
                    intent.putExtra("FILTER_CATEGORY", deepLinkParams.category);
                } else if (!TextUtils.isEmpty(deepLinkParams.mall)) {
                    intent.putExtra("FILTER_SELECTED_MALL", deepLinkParams.mall);
                }
                break;
            case "campaign_detail":
                intent = new Intent(context, CampaignDetailActivity.class);
                intent.putExtra("campaign_detail_id", deepLinkParams.campaign_id);
                break;
            case "mall_services":
                // Mall services use isSgUser rather than the country-code comparison used by other
                // cases; non-SG users fall back to Home.
                if (AppConfigHelper.isSgUser()) {
                    intent = new Intent(context, MallServicesMainScreenActivity.class);
                }
                break;
            case "mall_services_gv_showtimes":
                if (AppConfigHelper.isSgUser()) {
                    intent = new Intent(context, MovieBookingActivity.class);
                }
                break;
            case "mall_services_ark_futsal_booking":
                if (AppConfigHelper.isSgUser()) {
                    intent = new Intent(context, FutsalBookingActivity.class);
                }
                break;
            case "mall_information":
                intent = new Intent(context, MallMainActivity.class);
                break;
            case "story_detail":
                intent = new Intent(context, StoryDetailActivity.class);
                intent.putExtra("story_id", deepLinkParams.story_id);
                break;
            case "contact_us":
                intent = new Intent(context, ContactUsActivity.class);
                break;
            case "update_verify_contact_info":
                intent = new Intent(context, VerifyContactActivity.class);
                break;
            case "settings":
                intent = new Intent(context, MoreSettingActivity.class);
                break;
            case "refer_and_earn":
                // Referral and buying vouchers depend only on config checks; when those fail the
                // intent stays null and the link goes to Home.
                if (AppConfigHelper.isVoucherSettingsEnabled())
                    intent = new Intent(context, ReferralActivity.class);
                break;
            case "buy_ecapitavouchers":
                if (AppConfigHelper.isSgVoucherEligible(context))
                    intent = new Intent(context, BuyECapitaVoucherActivity.class);
                break;

            // Unknown screen types leave intent null, so HomeActivity receives the params and
            // handles them itself.
            default:
                break;
        }

        // No screen was opened here: hand the deep link to the home screen
        if (intent == null) {
            // Built like openDeepLinkHome, without a second guest check because the gate above
            // already ran.
            Intent homeIntent = new Intent(context, HomeActivity.class);
            homeIntent.putExtra("DEEPLINK_MODEL", deepLinkParams);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(homeIntent);
            return;
        }

        // Started without flags, so the chosen screen stacks on top of the current task.
        context.startActivity(intent);
    }

    /**
     * The intent of PaymentMethodsActivity on the given tab, which routeDeepLink starts. Tab 0 is
     * the earn-cashback tab, 1 the eCV purchase tab.
     */
    private static Intent openPaymentMethods(Context context, int paymentTabKey) {
        Intent intent = new Intent(context, PaymentMethodsActivity.class);
        intent.putExtra("paymentTabKey", paymentTabKey);
        return intent;
    }

    private static void startTokenizeCard(Context context, boolean masterCardOnly) {
        // The action and the flow keys both carry "TOKENIZE_CARD"; the terms screen receives them
        // together with the request model.
        Intent requestIntent = new Intent(context, MPGSTermsAndConditionsActivity.class);
        Bundle args = new Bundle();
        args.putString("KEY_MPGS_API_ACTION", "TOKENIZE_CARD");

        args.putString("KEY_MPGS_ACTION_FLOW", "TOKENIZE_CARD");
        // Starts empty so that missing credentials still produce a request model rather than a
        // null member number.
        String mMemberNumber = "";
        if (UserManager.getInstance().getCredentials() != null)
            mMemberNumber = UserManager.getInstance().getCredentials().memberNo;

        RequestTokenizeCardModel requestTokenizeCardModel = new RequestTokenizeCardModel(mMemberNumber);
        requestTokenizeCardModel.setMasterCardOnly(masterCardOnly);
        args.putParcelable("KEY_MPGS_PURCHASE_MODEL", requestTokenizeCardModel);
        // Sets the class loader used when the extras are unparceled, so the receiving side can
        // rebuild the parcelable request model.
        requestIntent.setExtrasClassLoader(Request.class.getClassLoader());
        requestIntent.putExtras(args);
        context.startActivity(requestIntent);
    }

    /**
     * With multiple cards already saved, the card-limit dialog replaces tokenization. Its first
     * button starts nothing, and its second opens payment methods on tab 0, as
     * openPaymentMethods(context, 0) would. This path needs a FragmentActivity context.
     */
    private static void promptTokenizeCard(Context context, boolean masterCardOnly) {
        if (StarPayCardUtils.hasMultipleCards()) {
            DialogUtils.showCardLimitReachedDialog((FragmentActivity) context, new CommonDialogVerticalTwoButtonFragmentV2.DialogButtonListener() {
                @Override
                public void onFirstButtonClicked() {

                }

                @Override
                public void onSecondButtonClicked() {
                    Intent intent = new Intent(context, PaymentMethodsActivity.class);
                    intent.putExtra("paymentTabKey", 0);
                    context.startActivity(intent);
                }
            });

        } else {
            // Runs only after the biometric check succeeds; manager state is reset before the
            // terms screen is launched.
            BioMetricManager.getInstance().show(context, () -> {
                BioMetricManager.getInstance().reset();
                openTokenizeCard(context, masterCardOnly);
            });
        }
    }

    public static void openPlayStore(final Context context, String packageName) {
        try {
            // The store app's market scheme is tried first. If no app can handle it, the error is
            // logged and the store's web page is opened instead. That second start is not caught,
            // so it throws if nothing can view it either.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            AppLogger.error("error: " + anfe);
            context.startActivity(
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static boolean sendEmailIntent(Context context, String toAddress, String title, String text) {
        // ACTION_SENDTO with mailto data limits the chooser to mail apps. It returns true once
        // startActivity returns, and false with a log entry on any exception, for example when no
        // app handles mailto.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:" + toAddress)); // only email apps should handle this
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);

        try {
            context.startActivity(emailIntent);
            return true;
        } catch (Exception e) {
            AppLogger.error(e.toString());
        }
        return false;
    }

    public static void openLogin(Context context, String prevUri) {
        // Plain alias kept so login callers and guest callers share one SSO launch.
        openSsoFromGuest(context, prevUri);
    }

    public static void openSsoFromGuest(Context context, String prevUri) {
        Intent intent = new Intent(context, SsoActivity.class);
        // Redirect key marks this as a guest-initiated login. prevUri is attached only when
        // non-empty, so null and "" both omit the extra.
        intent.putExtra("SSO_REDIRECT_URL_KEY", "SSO_REDIRECT_FROM_GUEST");
        if (!TextUtils.isEmpty(prevUri))
            intent.putExtra("SSO_PREV_URI_KEY", prevUri);
        context.startActivity(intent);
    }

    /**
     * Needs a FragmentActivity rather than a Context for both overridePendingTransition and the
     * error dialog.
     */
    public static void openCaptureReceipt(FragmentActivity activity) {
        // Unless the feature switch is on, an invalid-address dialog is shown instead of the camera screen.
        if (AppConfigHelper.isFeatureSwitchOn(activity)) {
            activity.startActivity(new Intent(activity, CaptureReceiptActivity.class));
            try {
                // Called straight after startActivity so the slide-up animation applies to this
                // launch. A failure is only logged, and the camera screen still opens.
                activity.overridePendingTransition(R.anim.slide_in_up, android.R.anim.fade_out);
            } catch (Exception anfe) {
                AppLogger.error("error: " + anfe);
            }
        } else {
            CommonDialogs.showGenericErrorDialog(activity, "",
                    activity.getResources().getString(R.string.text_cannot_open_page_because_the_address_invalid),
                    activity.getResources().getString(R.string.action_ok));
        }
    }

}
