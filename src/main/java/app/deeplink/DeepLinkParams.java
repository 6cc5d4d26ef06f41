/*
 * Turns deep-link query strings and attribution conversion maps into one flat object of String
 * fields, one per recognised parameter key. Both parseDeeplink and parseAppsFlyerParams walk their
 * key/value pairs and pass each pair to setParamByKey. That method writes the matching field and
 * drops unknown keys, so the two sources share the same fields and a later call overwrites only
 * the keys it carries. The static parseQueryParams instead returns the raw query pairs as a sorted
 * map without touching any instance. The string constants name the deep link types, the sharing
 * types and the parameter keys that the fields correspond to.
 */
package app.deeplink;

import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import app.logging.AppLogger;

/**
 * Implements Serializable and every instance field is a String, so all of its state goes through
 * Java serialization; the constants are static and are not part of it.
 */
public class DeepLinkParams implements Serializable {

    /**
     * These keys are private, unlike the public KEY_ constants below, but setParamByKey still
     * matches them and fills af_ad, af_channel and af_deeplink.
     */
    private static final String KEY_AF_DEEPLINK = "af_deeplink";
    private static final String KEY_AF_CHANNEL = "af_channel";
    private static final String KEY_AF_AD = "af_ad";

    // Deep Link Type
    public static final String TYPE_HOME = "home";
    public static final String TYPE_DEAL_LISTING = "deal_listing";
    public static final String TYPE_PARTNER_DETAIL = "partner_detail";
    public static final String TYPE_FNB_RESERVATION = "fnb_reservation";
    public static final String TYPE_MERCHANT_LISTING = "merchant_listing";
    public static final String TYPE_ECV_DEAL_DETAIL = "ecv_deal_detail";
    public static final String TYPE_SCAN_RECEIPT = "scan_receipt";
    public static final String TYPE_YOUR_ECAPITA_VOUCHERS = "your_ecapitavouchers";
    public static final String TYPE_BUY_ECAPITA_VOUCHERS = "buy_ecapitavouchers";
    public static final String TYPE_ACTIVITY_ECAPITA_VOUCHER = "activity_ecapitavoucher";
    public static final String TYPE_ACCEPT_ECAPITA_VOUCHER = "accept_ecapitavoucher";
    public static final String TYPE_USE_ECV_VOUCHER = "use_ecapitavoucher";
    public static final String TYPE_MY_PROFILE = "my_profile";
    public static final String TYPE_CAMPAIGN_LISTING = "campaign_listing";
    public static final String TYPE_CAMPAIGN_DETAIL = "campaign_detail";
    public static final String TYPE_PLAY_GAME = "play_game";
    public static final String TYPE_MERCHANT_DETAIL = "merchant_detail";
    public static final String TYPE_STORY = "story_detail";
    public static final String TYPE_PROMO_CODE = "promo_code";
    public static final String TYPE_PARTNER_PERKS_PROMOTIONS = "partner_perks_promotions";
    public static final String TYPE_PARTNER_PERKS_EARN_STAR_DOLLAR = "partner_perks_each_star_dollar";
    public static final String TYPE_PARTNER_PERKS_ALL = "partner_perks_all";
    public static final String TYPE_LOCAL_DEAL_LISTING_BY_CRITERIA = "type_local_deal_listing_by_criteria";
    public static final String TYPE_MY_STAMP_CARDS = "my_stamp_cards";
    public static final String TYPE_ACTIVE_STAMP_CARDS = "active_stamp_cards";
    public static final String TYPE_REFERRAL_SHARE_LINK = "refer_and_earn";
    public static final String TYPE_REFERRAL_SCAN_QR_CODE = "qr_code_screen";
    public static final String TYPE_DEAL_DETAIL = "deal_detail";
    public static final String TYPE_VOUCHERS_DETAIL = "voucher_detail";
    public static final String TYPE_ACTIVITY_VOUCHERS = "activity_vouchers";
    public static final String TYPE_ACTIVITY_STARS = "activity_stars";
    public static final String TYPE_DEAL_LISTING_DEALS_YOU_CAN_AFFORD = "deal_listing_deals_you_can_afford";
    public static final String TYPE_DEAL_LISTING_EXCLUSIVE_DEALS = "deal_listing_exclusive_deals";
    public static final String TYPE_HISTORY_ALL = "history_all";
    public static final String TYPE_YOUR_DEAL_VOUCHERS = "your_deal_vouchers";
    public static final String TYPE_OUR_PARTNERS = "our_partners";
    public static final String TYPE_CHANGI_REWARDS_PARTNER_DETAILS = "changi_rewards_partner_details";
    public static final String TYPE_ACTIVITY_PURCHASES = "activity_purchases";
    public static final String TYPE_NOTIFICATIONS = "notifications";
    public static final String TYPE_MALL_INFORMATION = "mall_information";
    public static final String TYPE_SETIINGS = "settings";
    public static final String TYPE_CHANGE_PASSWORD = "change_password";
    public static final String TYPE_EDIT_PROFILE = "edit_profile";
    public static final String TYPE_PAYMENTS = "payments";
    public static final String TYPE_MEMBERSHIPS = "memberships";
    public static final String TYPE_GIFT_CARD = "gift-card";
    public static final String TYPE_CONTACT_US = "contact_us";
    public static final String TYPE_COMMUNICATION_PREFERENCES = "communication_preferences";
    public static final String TYPE_MINI_GAME = "minigame";
    public static final String TYPE_MINI_GAME_DETAIL = "minigame_detail";
    public static final String TYPE_SIGNUP = "signup";
    public static final String TYPE_LOGIN = "login";
    public static final String TYPE_FORGOT_PASSWORD = "forgot_password";
    public static final String TYPE_UPDATE_VERIFY_CONTACT_INFO = "update_verify_contact_info";
    public static final String TYPE_MY_QR_CODE = "my_qr_code";
    public static final String TYPE_ECV_AMOUNT_SCREEN = "select_ecapita_voucher_amount";
    public static final String TYPE_STAR_EXPIRY = "star_expiry";
    public static final String TYPE_MALL_SERVICE = "mall_services";
    public static final String TYPE_MALL_SERVICE_FUTSAL_BOOKING = "mall_services_ark_futsal_booking";
    public static final String TYPE_MALL_SERVICE_MOVIE_BOOKING = "mall_services_gv_showtimes";
    public static final String TYPE_ACCEPT_GIFT = "buy_gift_voucher_screen";
    public static final String TYPE_ECV_VOUCHER_GIFT_STATUS = "ecapita_voucher_gift_status";
    public static final String TYPE_BUY_ECAPITA_VOUCHERS_FOR_GIFTING = "buy_ecv_for_gifting";
    public static final String TYPE_BUY_ECAPITA_VOUCHERS_FOR_SELF_USE = "buy_ecv_for_self_use";
    public static final String TYPE_REWARD_CODE = "reward_code";
    public static final String TYPE_REFERRAL = "refer_and_earn";
    public static final String TYPE_BALANCE_SUMMARY_ECAPITA_VOUCHERS = "ecv_balance_summary";
    public static final String TYPE_BALANCE_SUMMARY_STAR_DOLLAR = "stars_balance_summary";
    public static final String TYPE_EVOUCHERS = "evouchers";
    public static final String TYPE_MEMBER_PRIVILEGE = "main_privilege";
    public static final String TYPE_CARD_LINKAGE_MC_ADD_CARD = "payment_methods_mc_add_card";
    public static final String TYPE_CARD_LINKAGE_ALL_SCHEME_ADD_CARD = "payment_methods_all_types_add_card";

    public static final String TYPE_PAYMENT_TAB_EARN_CASHBACK = "manage_payment_methods_earn_cashback";
    public static final String TYPE_PAYMENT_TAB_ECV_PURCHASE = "manage_payment_methods_ecv_purchase";

    // Sharing Type
    public static final int SHARING_TYPE_PROMOTION = 1000;
    public static final int SHARING_TYPE_DEAL_DETAIL = 1001;

    // Keys
    public static final String KEY_TARGET = "target";
    public static final String KEY_SCREEN_TYPE = "screen_type";
    public static final String KEY_MALL = "mall";
    public static final String KEY_BRAND = "brand";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_PROMO = "promo";
    public static final String KEY_MEDIA_SOURCE = "media_source";
    public static final String KEY_PARTNER_ID = "partner_id";
    public static final String KEY_PARTNER_NAME = "partner_name";
    public static final String KEY_DEAL_ID = "deal_id";
    public static final String KEY_VOUCHER_NUMBER = "voucherNumber";
    public static final String KEY_VOUCHER_PIN = "pin";
    public static final String VOUCHER_TYPE = "type";
    public static final String KEY_CAMPAIGN = "campaign";
    public static final String KEY_REWARD_CODE = "code";
    public static final String KEY_PARTNER = "partner";
    public static final String KEY_MEMBER_NUMBER = "member_number";
    public static final String KEY_VERSION = "version";
    public static final String KEY_ACTIVATE_CODE = "activateCode";
    public static final String KEY_AC = "ac";
    public static final String KEY_EXTEND_TOKEN = "extendToken";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_REFERRAL_CODE = "rc";
    public static final String KEY_REFERRAL_COUNTRY_CODE = "cc";
    public static final String KEY_STORY_ID = "story_id";
    public static final String KEY_CAMPAIGN_ID = "campaign_id";
    public static final String KEY_TRANSACTION_ID = "transactionId";
    public static final String KEY_FILTER_BY = "filter_by";
    public static final String KEY_FILTER_VALUE = "filter_value";
    public static final String KEY_COUPON_CODE = "coupon_code";
    public static final String KEY_COUPON_NUMBER = "coupon_number";
    public static final String KEY_MERCHANT_ID = "merchant_id";

    /**
     * Each field stays null until setParamByKey sees its key; a key that arrives with a null value
     * also stores null, except for partner, memberNumber and version.
     */
    public String af_deeplink;
    public String af_channel;
    public String af_ad;
    public String af_dp;
    public String mall;
    public String brand;
    public String category;
    public String promo;
    public String media_source;
    public String partner_id;
    public String partner_name;
    public String partner;
    public String deal_id;
    @Expose @SerializedName(VOUCHER_TYPE) public String voucherType;
    @Expose @SerializedName(KEY_VOUCHER_PIN) public String voucherPin;
    public String screen_type;
    public String voucherNumber;
    public String code;
    public String memberNumber;
    public String version;
    public String activationCode;
    public String extendToken;
    public String token;
    public String rc;
    public String cc;
    public String story_id;
    public String campaign;
    public String campaign_id;
    public String target;
    public String transactionId;
    public String filter_by;
    public String filter_value;
    public String voucher_code;
    public String voucher_number;
    public String merchant_id;

    /**
     * Returns each query parameter name with its first value in a TreeMap, so keys come out in
     * natural String order rather than link order; for "?b=2&a=1&a=3" the map iterates as a=1,
     * b=2. The raw Map type gives callers untyped keys and values. Any exception, such as the
     * UnsupportedOperationException Uri throws for an opaque URI with no hierarchical query, is
     * printed and the map built so far is returned, possibly empty.
     */
    public static Map parseQueryParams(String url) {
        Map parms = new TreeMap();

        try {
            Uri parsedUri = Uri.parse(url);
            Set<String> keys = parsedUri.getQueryParameterNames();

            for (String key : keys) {
                parms.put(key, parsedUri.getQueryParameter(key));
            }
        }catch (Exception e) {
            // This goes to standard error rather than through AppLogger, unlike the two instance
            // parsers.
            e.printStackTrace();
        }
        return parms;
    }

    // Stores the value in the field that belongs to the given parameter key; unknown keys are ignored.
    private void setParamByKey(String key, String value) {
        // Each branch writes exactly one field, and a key that matches no branch leaves the object
        // unchanged. Values are stored as given, so the same key arriving again, from either
        // source, overwrites the earlier value.
        if (KEY_AF_AD.equals(key)) {
            af_ad = value;
        } else if (KEY_AF_CHANNEL.equals(key)) {
            af_channel = value;
        } else if (KEY_AF_DEEPLINK.equals(key)) {
            af_deeplink = value;
        } else if (KEY_CAMPAIGN.equals(key)) {
            campaign = value;
        } else if (KEY_DEAL_ID.equals(key)) {
            deal_id = value;
        } else if (KEY_MEDIA_SOURCE.equals(key)) {
            media_source = value;
        } else if (KEY_SCREEN_TYPE.equals(key)) {
            screen_type = value;
        } else if (KEY_PROMO.equals(key)) {
            promo = value;
        } else if (KEY_CATEGORY.equals(key)) {
            category = value;
        } else if (KEY_MALL.equals(key)) {
            mall = value;
        } else if (KEY_BRAND.equals(key)) {
            brand = value;
        } else if (KEY_VOUCHER_NUMBER.equals(key)) {
            voucherNumber = value;
        } else if (KEY_VOUCHER_PIN.equals(key)) {
            voucherPin = value;
        } else if (VOUCHER_TYPE.equals(key)) {
            voucherType = value;
        } else if (KEY_REWARD_CODE.equals(key)) {
            code = value;
        } else if (KEY_PARTNER_ID.equals(key)) {
            partner_id = value;
        } else if (KEY_PARTNER_NAME.equals(key)) {
            partner_name = value;
        } else if (KEY_PARTNER.equals(key)) {
            // Only partner, memberNumber and version turn a null value into an empty string; every
            // other branch stores null as it comes.
            partner = value == null ? "" : value;
        } else if (KEY_MEMBER_NUMBER.equals(key)) {
            memberNumber = value == null ? "" : value;
        } else if (KEY_VERSION.equals(key)) {
            version = value == null ? "" : value;
        } else if (KEY_ACTIVATE_CODE.equals(key)) {
            // Both spellings write activationCode, so if both arrive, the one handled last wins:
            // ac=1 followed by activateCode=2 leaves "2".
            activationCode = value;
        } else if (KEY_AC.equals(key)) {
            activationCode = value;
        } else if (KEY_EXTEND_TOKEN.equals(key)) {
            extendToken = value;
        } else if (KEY_TOKEN.equals(key)) {
            token = value;
        } else if (KEY_REFERRAL_CODE.equals(key)) {
            rc = value;
        } else if (KEY_REFERRAL_COUNTRY_CODE.equals(key)) {
            cc = value;
        } else if (KEY_STORY_ID.equals(key)) {
            story_id = value;
        } else if (KEY_CAMPAIGN_ID.equals(key)) {
            campaign_id = value;
        } else if (KEY_FILTER_BY.equals(key)) {
            filter_by = value;
        } else if (KEY_FILTER_VALUE.equals(key)) {
            filter_value = value;
        } else if (KEY_COUPON_CODE.equals(key)) {
            voucher_code = value;
        } else if (KEY_COUPON_NUMBER.equals(key)) {
            voucher_number = value;
        } else if (KEY_TARGET.equals(key)) {
            target = value;
        } else if (KEY_TRANSACTION_ID.equals(key)) {
            transactionId = value;
        } else if (KEY_MERCHANT_ID.equals(key)) {
            merchant_id = value;
        }
    }

    /**
     * Copies each entry of the conversion map into its matching field through setParamByKey; a
     * null map does nothing. Keys and values are cast to String, so a non-String key or value
     * throws ClassCastException out of this method, and the entries handled before it stay stored.
     * The map's own iteration order decides which entry wins when ac and activateCode are both
     * present.
     */
    public void parseAppsFlyerParams(Map conversionData) {
        if (conversionData != null) {
            Iterator it = conversionData.keySet().iterator();

            while(it.hasNext()) {
                String key = (String) it.next();
                String value = (String) conversionData.get(key);
                // Values may hold tokens or PINs, so only the key is logged.
                AppLogger.debug("parseParamFromAppflyer : " + key);
                setParamByKey(key, value);
            }
        }
    }
    /**
     * Applies every query parameter of the link to the fields through setParamByKey, taking the
     * first value of a repeated name. Fields are not reset first, so values from an earlier
     * parseAppsFlyerParams call survive unless the link carries the same key. Any exception is
     * logged without its details and stops the loop, and values already set are kept. For
     * "x?deal_id=42&screen_type=deal_detail", deal_id becomes "42" and screen_type becomes
     * "deal_detail".
     */
    public void parseDeeplink(String link) {
        try {
            Uri parsedUri = Uri.parse(link);
            Set<String> keys = parsedUri.getQueryParameterNames();
            for (String key : keys) {
                String value = parsedUri.getQueryParameter(key);
                AppLogger.debug("parseParamFromDeeplink : " + key);
                setParamByKey(key, value);
            }
        } catch (Exception e) {
            AppLogger.debug("parseParamFromDeeplink error");
        }
    }
}
