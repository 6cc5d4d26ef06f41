/*
 * Builds the list of payment cards the StarPay screens show and answers per-brand questions from
 * the cached app configuration. Linked cards are read from shared preferences and filtered by
 * which brands are enabled. getDisplayCards then tags them, appends placeholder cards for enabled
 * but unlinked brands, orders both groups by the configured payment method order, pushes partners
 * in downtime to the end and moves the primary card to the front. Card types are matched against
 * CardBrand names. The remaining helpers read labels, flags and ECV limits from the same
 * configuration object.
 */
package com.zalverio.app.capitastar.utils.data;

import android.content.Context;

import com.zalverio.app.capitastar.CapitaApplication;
import com.zalverio.app.capitastar.module.daldedor.model.CardListHolder;
import com.zalverio.app.capitastar.module.daldedor.model.StarPayCardModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.adapter.CardAdapter;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfig;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.main.model.appconfigs.EcvRewardDialogConfiguration;
import com.zalverio.app.capitastar.module.main.model.appconfigs.EcvRewardPopupConfiguration;
import com.zalverio.app.capitastar.module.main.model.appconfigs.EcvRewardPopupInfo;
import com.zalverio.app.capitastar.module.main.model.appconfigs.MastercardEcvLimitPopup;
import com.zalverio.app.capitastar.module.main.model.appconfigs.PayNowEcvLimitPopup;
import com.zalverio.app.capitastar.module.main.model.appconfigs.PaymentConfigs;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public class StarPayCardUtils {
    /**
     * Rebuilds the caller's list in place: cards not in downtime keep their order at the front,
     * and downtime cards follow in gateway order. Every card's downtime flag is reset on each
     * call, so an earlier true value is cleared once the partner flag is off.
     */
    public static void applyCardVisibility(Context context, List<StarPayCardModel> cards) {
        List<StarPayCardModel> activeCards = new ArrayList<>();
        List<StarPayCardModel> downtimeCards = new ArrayList<>();

        for (StarPayCardModel card : cards) {
            // PayNow and DBS PayLah cards are flagged when their partner is in downtime.
            boolean isPartnerDowntime = 
                    (CardAdapter.WalletPaymentType.PAYNOW.name().equals(card.getCardType()) && isPaynowEnabled(context)) ||
                    (CardAdapter.WalletPaymentType.DBS_PAYLAH.name().equals(card.getCardType()) && isDbsPaylahEnabled(context));

            if (isPartnerDowntime) {
                card.setConfigDowntime(true);
                downtimeCards.add(card);
            } else {
                card.setConfigDowntime(false);
                activeCards.add(card);
            }
        }

        // Clearing is required because cards is both input and output; the loop above has already
        // copied every card into one of the two lists.
        cards.clear();
        cards.addAll(activeCards);
        
        // Partner downtime cards are listed at the very bottom of the list.
        cards.addAll(sortByGateway(context, downtimeCards));
    }

    /**
     * Moves only the first primary card to index 0 and leaves the others in order. With no primary
     * card the list is unchanged. The same list object is changed and returned.
     */
    private static List<StarPayCardModel> moveDefaultCardToFront(List<StarPayCardModel> list) {
        StarPayCardModel primaryCard = null;
        for (StarPayCardModel card : list) {
            if (card.isPrimary()) {
                primaryCard = card;
                break;
            }
        }
        if (primaryCard != null) {
            list.remove(primaryCard);
            list.add(0, primaryCard);
        }
        return list;
    }

    /**
     * Compares case-insensitively against the five payment brands; GOOGLE, SHOPBACK and
     * ECAPITAVOUCHER do not count. The card type must be non-null, since equalsIgnoreCase is
     * called on it.
     */
    public static boolean isSupportedCard(StarPayCardModel card) {
        return card.getCardType().equalsIgnoreCase(CardBrand.DBS_PAYLAH.name())
                || card.getCardType().equalsIgnoreCase(CardBrand.AMEX.name())
                || card.getCardType().equalsIgnoreCase(CardBrand.VISA.name())
                || card.getCardType().equalsIgnoreCase(CardBrand.MASTERCARD.name())
                || card.getCardType().equalsIgnoreCase(CardBrand.PAYNOW.name())
        ;
    }

    public static List<StarPayCardModel> loadStoredCards() {
        CapitaApplication application = CapitaApplication.getInstance();
        List<StarPayCardModel> cardList;

        // All stored cards live in one list under a single preferences key, which saveCards
        // writes. A missing entry yields an empty list.
        CardListHolder cardModelHolder = SharePreferenceUtils.getDaldeDorModel(application, "STAR_PAY_CARD_MODEL_LIST");
        if(cardModelHolder != null){
            cardList = cardModelHolder.getCards();
        }else{
            cardList = new ArrayList<>();
        }

        // Stored cards whose payment method is turned off are not shown.
        ListIterator<StarPayCardModel> iter = cardList.listIterator();
        while (iter.hasNext()) {
            StarPayCardModel card = iter.next();
            boolean shouldRemove = false;
            // Only Amex, Mastercard and Visa cards are checked against their enabled flags, so
            // stored DBS PayLah cards and other types always pass this filter.
            if (CardBrand.AMEX.name().equalsIgnoreCase(card.getCardType()) && !AppConfigHelper.isAmexPaymentEnabled(application)) {
                shouldRemove = true;
            } else if (CardBrand.MASTERCARD.name().equalsIgnoreCase(card.getCardType()) && !AppConfigHelper.isMastercardPaymentEnabled(application)) {
                shouldRemove = true;
            } else if (CardBrand.VISA.name().equalsIgnoreCase(card.getCardType()) && !AppConfigHelper.isVisaPaymentEnabled(application)) {
                shouldRemove = true;
            }

            if (shouldRemove) {
                iter.remove();
            }
        }

        // Orders by StarPayCardModel's natural ordering. This decides the order among cards of the
        // same brand once sortByGateway groups them by brand, because filterCardsByGateway keeps
        // input order.
        Collections.sort(cardList);

        return cardList;
    }

    public static StarPayCardModel loadCardForKey(String key){
        // The entry is stored under the given key plus an underscore and the logged-in member
        // number, so credentials must be available before this is called. removeStoredCard builds
        // the same key.
        return SharePreferenceUtils.getStarPayCard(CapitaApplication.getInstance(), key + "_" + UserManager.getInstance().getCredentials().memberNo);
    }

    public static StarPayCardModel getPaylahCard(){
        return loadCardForKey("KEY_PAYLAH_CARD");
    }

    public static void saveCards(List<StarPayCardModel> cardList){
        // A null list is ignored and storage is left as it was. A non-null list, even an empty
        // one, replaces the whole stored list.
        if(cardList != null){
            CapitaApplication application = CapitaApplication.getInstance();
            CardListHolder modelHoler = new CardListHolder();
            modelHoler.setCards(cardList);
            SharePreferenceUtils.saveDaldeDorModel(application, "STAR_PAY_CARD_MODEL_LIST", modelHoler);
        }
    }

    public static void removeStoredCard(String key) {
        SharePreferenceUtils.removeEntry(CapitaApplication.getInstance(), key + "_" + UserManager.getInstance().getCredentials().memberNo);
    }

    public static String mapGatewayName(String gatewayName) {
        // DBS PayLah and PayNow names, matched in any case, become fixed uppercase gateway codes:
        // "paynow" gives "PAYNOW" and "DBS_PAYLAH" gives "DBSPAYLAH". Any other name, null
        // included, is returned as is.
        if (CardBrand.DBS_PAYLAH.name().equalsIgnoreCase(gatewayName)) {
            return "DBSPAYLAH";
        } else if (CardBrand.PAYNOW.name().equalsIgnoreCase(gatewayName)) {
            return "PAYNOW";
        } else {
            return gatewayName;
        }
    }

    /**
     * Returns the description field of the brand's ECV wallet configuration, matching the type
     * exactly and case-sensitively. It returns an empty string when the configuration or the
     * brand's entry is missing, or when the type is unknown.
     */
    public static String getCardLogoUrl(Context context, StarPayCardModel model) {
        String type = model.getCardType();
        AppConfiguration appConfigs = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");

        if (appConfigs == null ||
                appConfigs.getAppSettings() == null ||
                appConfigs.getAppSettings().getPaymentGatewayConfiguration() == null) {
            return "";
        }

        PaymentConfigs paymentConfigs = appConfigs.getAppSettings().getPaymentGatewayConfiguration();
        MastercardEcvLimitPopup mastercardPopup = paymentConfigs.getMastercardEcvWalletConfigs();
        EcvRewardDialogConfiguration visaPopup = paymentConfigs.getVisaEcvWalletConfigs();

        if (CardBrand.MASTERCARD.name().equals(type)) {
            return mastercardPopup != null ? mastercardPopup.getDescription() : "";
        }

        if (CardBrand.VISA.name().equals(type)) {
            return visaPopup != null ? visaPopup.getDescription() : "";
        }

        if (CardBrand.AMEX.name().equals(type)) {
            EcvRewardPopupConfiguration amexPopup = paymentConfigs.getAmexEcvWalletConfigs();
            return amexPopup != null ? amexPopup.getDescription() : "";
        }

        if (CardBrand.DBS_PAYLAH.name().equals(type)) {
            EcvRewardPopupInfo dbsPopup = paymentConfigs.getDbsPayLahECVWalletConfigs();
            return dbsPopup != null ? dbsPopup.getDescription() : "";
        }

        if (CardBrand.PAYNOW.name().equals(type)) {
            PayNowEcvLimitPopup payNowPopup = paymentConfigs.getPayNowEcvWalletConfigs();
            return payNowPopup != null ? payNowPopup.getDescription() : "";
        }

        return "";
    }

    /**
     * Builds a fresh list on each call, with nothing cached. The ID prefixes set here tell linked
     * cards ("real_card_") apart from placeholders ("fake_card_").
     */
    public static List<StarPayCardModel> getDisplayCards(Context context){
        List<StarPayCardModel> cardList = loadStoredCards();
        List<StarPayCardModel> fakeCardList = new ArrayList<>();
        boolean amexFlag = false, visaFlag = false, mastercardFlag = false, paylahFlag = false;
        
        if (!cardList.isEmpty()) {
            for (StarPayCardModel card : cardList) {
                if (CardBrand.AMEX.name().equalsIgnoreCase(card.getCardType())) {
                    amexFlag = true;
                    card.setCardId("real_card_amex" + card.getCardToken());
                } else if (CardBrand.VISA.name().equalsIgnoreCase(card.getCardType())) {
                    visaFlag = true;
                    card.setCardId("real_card_visa" + card.getCardToken());
                } else if (CardBrand.MASTERCARD.name().equalsIgnoreCase(card.getCardType())) {
                    mastercardFlag = true;
                    card.setCardId("real_card_master" + card.getCardToken());
                } else if (CardBrand.DBS_PAYLAH.name().equalsIgnoreCase(card.getCardType())) {
                    paylahFlag = true;
                    // PayLah IDs carry no token, so every stored PayLah card gets the same ID.
                    card.setCardId("real_card_dbs_paylah");
                }
            }
            // Sort existing cards
            cardList = sortByGateway(context, cardList);
        }

        // Placeholder cards for enabled payment methods the user has not linked yet.
        
        if (!amexFlag && AppConfigHelper.isAmexPaymentEnabled(context)) {
            StarPayCardModel amexCard = new StarPayCardModel();
            amexCard.setCardType(CardBrand.AMEX.name());
            amexCard.setCardId("fake_card_amex");
            fakeCardList.add(amexCard);
        }

        if (!visaFlag && AppConfigHelper.isVisaPaymentEnabled(context)) {
            StarPayCardModel visaCard = new StarPayCardModel();
            visaCard.setCardType(CardBrand.VISA.name());
            visaCard.setCardId("fake_card_visa");
            fakeCardList.add(visaCard);
        }

        if (!mastercardFlag && AppConfigHelper.isMastercardPaymentEnabled(context)) {
            StarPayCardModel mastercardCard = new StarPayCardModel();
            mastercardCard.setCardType(CardBrand.MASTERCARD.name());
            mastercardCard.setCardId("fake_card_master");
            fakeCardList.add(mastercardCard);
        }

        if (!paylahFlag && AppConfigHelper.isDbsPayLahPaymentEnabled(context)) {
            StarPayCardModel paylahCard = new StarPayCardModel();
            paylahCard.setCardType(CardBrand.DBS_PAYLAH.name());
            paylahCard.setCardId("fake_card_dbs_paylah");
            fakeCardList.add(paylahCard);
        }

        // No flag is tracked for linked PayNow cards, so a PayNow placeholder is added whenever
        // PayNow is enabled.
        if (AppConfigHelper.isPayNowPaymentEnabled(context)) {
            StarPayCardModel paynowCard = new StarPayCardModel();
            paynowCard.setCardType(CardBrand.PAYNOW.name());
            paynowCard.setCardId("fake_card_paynow");
            fakeCardList.add(paynowCard);
        }

        if (!fakeCardList.isEmpty()) {
            // Sort placeholder cards by the configured gateway order before appending.
            fakeCardList = sortByGateway(context, fakeCardList);
            cardList.addAll(fakeCardList);
        }

        // Move cards of partners in downtime to the end.
        applyCardVisibility(context, cardList);

        // Worked example: a stored Visa marked primary and a stored Amex, all brands enabled, the
        // configured order amex, visa, mastercard, PayLah, PayNow, and PayNow in downtime. Linked
        // cards sort to [Amex, Visa] and placeholders to [Mastercard, PayLah, PayNow]. The
        // downtime step keeps PayNow last, and moving the primary card gives [Visa, Amex,
        // Mastercard, PayLah, PayNow].
        return moveDefaultCardToFront(cardList);
    }

    public static StarPayCardModel getDefaultCard(Context context){
        // Relies on getDisplayCards putting a primary card first. If no card is stored and no
        // brand is enabled, the list is empty and get(0) throws IndexOutOfBoundsException.
        return getDisplayCards(context).get(0);
    }
    public static StarPayCardModel getSelectedCard(Context context){
        // Builds the full display list to find the first primary card, and returns null when no
        // card is marked primary.
        List<StarPayCardModel> cardModels = getDisplayCards(context);
        for (StarPayCardModel card : cardModels){
            if(card.isPrimary()){
                return card;
            }
        }
        return null;
    }

    public static String getCardPromoText(Context context, String type){
        // Labels come from the configuration's promotion labels, matched by exact type. An empty
        // string is returned when the configuration or labels are absent or the type matches no
        // brand. Google uses fixed text in place of a configured label.
        String summary = "";
        AppConfiguration appConfigs = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
        if(appConfigs == null){
            return summary;
        }
        AppConfig configPopup = appConfigs.getPromotionLabels();
        if(configPopup != null){
            if(CardBrand.AMEX.name().equals(type)){
                summary = configPopup.getStarPayScreenKey14();

            }else if(CardBrand.VISA.name().equals(type)){
                summary = configPopup.getLabelVisa();

            }else if(CardBrand.MASTERCARD.name().equals(type)){
                summary = configPopup.getLabelMasterCard();

            }else if(CardBrand.DBS_PAYLAH.name().equals(type)){
                summary = configPopup.getStarPayScreenKey25();

            }else if(CardBrand.PAYNOW.name().equals(type)){
                summary = configPopup.getLabelPayNowText();

            }else if(CardBrand.GOOGLE.name().equals(type)){
                summary = "Earn 1.2x points";
            }
            return summary;
        }
        return "";
    }

    public static String getCardTitle(Context context, String type){
        // Uses the same lookup as getCardPromoText and returns the configured brand title, a fixed
        // "Google Pay" for Google, or an empty string.
        String cardName = "";
        AppConfiguration appConfigs = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
        if(appConfigs == null){
            return cardName;
        }
        AppConfig configPopup = appConfigs.getPromotionLabels();
        if(configPopup != null){
            if(CardBrand.AMEX.name().equals(type)){
                cardName = configPopup.getAmericaExpressText();

            }else if(CardBrand.VISA.name().equals(type)){
                cardName = configPopup.getVisaText();

            }else if(CardBrand.MASTERCARD.name().equals(type)){
                cardName = configPopup.getMastercardText();

            }else if(CardBrand.DBS_PAYLAH.name().equals(type)){
                cardName = configPopup.getDbsPaylahText();

            }else if(CardBrand.PAYNOW.name().equals(type)){
                cardName = configPopup.getPayNowText();

            }else if(CardBrand.GOOGLE.name().equals(type)){
                cardName = "Google Pay";
            }
            return cardName;
        }
        return "";
    }

    public static boolean isCardEnabled(Context context, String type){
        // A missing configuration or label set gives false for every type, PayNow and Google
        // included. Otherwise those two are always true, the other brands read their label flags,
        // and unknown types give false.
        AppConfiguration appConfigs = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
        if(appConfigs == null){
            return false;
        }
        AppConfig configPopup = appConfigs.getPromotionLabels();
        if(configPopup == null){
            return false;
        }
        if(CardBrand.AMEX.name().equals(type)){
            return configPopup.isStarPayScreenKey17();

        }else if(CardBrand.VISA.name().equals(type)){
            return configPopup.isShowVISABadgeIcon();

        }else if(CardBrand.MASTERCARD.name().equals(type)){
            return configPopup.isShowMasterCardBadgeIcon();

        }else if(CardBrand.DBS_PAYLAH.name().equals(type)){
            return configPopup.isStarPayScreenKey28();

        }else if(CardBrand.PAYNOW.name().equals(type)){
            return true;

        }else if(CardBrand.GOOGLE.name().equals(type)){
            return true;
        }
        return false;
    }

    public static String getCardDisplayName(String type){
        // Fixed display names that need no configuration. The match is exact, so a lower-case type
        // or null gives an empty string.
        String name = "";
        if(CardBrand.AMEX.name().equals(type)){
            name = "American Express";

        }else if(CardBrand.VISA.name().equals(type)){
            name = "Visa";

        }else if(CardBrand.MASTERCARD.name().equals(type)){
            name = "Mastercard";

        }else if(CardBrand.DBS_PAYLAH.name().equals(type)){
            name = "DBS PayLah!";

        }else if(CardBrand.PAYNOW.name().equals(type)){
            name = "PayNow";

        }else if(CardBrand.GOOGLE.name().equals(type)){
            name = "Google Pay";
        }
        return name;
    }

    public static List<String> getEnabledGateways(Context context){
        AppConfiguration appConfigs = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
        // Returns the configured payment method order when present and non-empty, else a new empty
        // list. sortByGateway treats an empty result as no reordering.
        if(appConfigs != null && appConfigs.getAppSettings() != null
                && appConfigs.getAppSettings().getPaymentGatewayConfiguration() != null && appConfigs.getAppSettings().getPaymentGatewayConfiguration().getPaymentMethodOrder() != null && !appConfigs.getAppSettings().getPaymentGatewayConfiguration().getPaymentMethodOrder().isEmpty()){
            return appConfigs.getAppSettings().getPaymentGatewayConfiguration().getPaymentMethodOrder();
        }
        return new ArrayList<>();
    }

    // Puts supported cards first, in the configured payment method order; other cards follow.
    private static List<StarPayCardModel> sortByGateway(Context context, List<StarPayCardModel> cardList){
        // Changes the given list in place and returns it. For each configured key in order, the
        // matching cards are collected; supported cards are then removed and the collected ones
        // reinserted at the front, so unsupported cards keep their relative order after them.
        // Example: order [payNowPaymentMode, amexPaymentMethod] on [Amex, Google, PayNow] gives
        // [PayNow, Amex, Google].
        if (cardList != null && !cardList.isEmpty()) {
            List<StarPayCardModel> sorted = new ArrayList<>();
            List<String> preferredGateways = getEnabledGateways(context);

            if (preferredGateways != null && !preferredGateways.isEmpty()) {
                for (String gatewayKey : preferredGateways) {
                    // Keys are compared case-insensitively and each maps to one brand; a key not
                    // listed here adds nothing.
                    if ("dbsPayLahPaymentGatewayMode".equalsIgnoreCase(gatewayKey)) {
                        sorted.addAll(filterCardsByGateway(cardList, CardBrand.DBS_PAYLAH.name()));
                    } else if ("amexPaymentMethod".equalsIgnoreCase(gatewayKey)) {
                        sorted.addAll(filterCardsByGateway(cardList, CardBrand.AMEX.name()));
                    } else if ("visaPaymentMethod".equalsIgnoreCase(gatewayKey)) {
                        sorted.addAll(filterCardsByGateway(cardList, CardBrand.VISA.name()));
                    } else if ("mastercardPaymentMethod".equalsIgnoreCase(gatewayKey)) {
                        sorted.addAll(filterCardsByGateway(cardList, CardBrand.MASTERCARD.name()));
                    } else if ("payNowPaymentMode".equalsIgnoreCase(gatewayKey)) {
                        sorted.addAll(filterCardsByGateway(cardList, CardBrand.PAYNOW.name()));
                    }
                }
                // Removal must come after collecting, because filterCardsByGateway reads from this
                // same list.
                cardList.removeIf(new SupportedCardPredicate());
                cardList.addAll(0, sorted);
            }
        }
        return cardList;
    }

    private static List<StarPayCardModel> filterCardsByGateway(List<StarPayCardModel> cardList, String gateway){
        // Copies cards whose type matches the gateway in any case into a new list, keeping input
        // order; the input list is not changed.
        List<StarPayCardModel> filtered = new ArrayList<>();
        for (StarPayCardModel item : cardList){
            if(gateway.equalsIgnoreCase(item.getCardType())){
                filtered.add(item);
            }
        }
        return filtered;
    }

    private static boolean isDbsPaylahEnabled(Context context){
        // Returns true only when the configured PayLah downtime flag equals "On" in any case. Any
        // missing configuration level gives false, so the card counts as available.
        AppConfiguration appConfigs = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
        return appConfigs != null
                && appConfigs.getAppSettings() != null
                && appConfigs.getAppSettings().getPaymentGatewayConfiguration() != null
                && appConfigs.getAppSettings().getPaymentGatewayConfiguration().getPartnersDowntime() != null &&
                "On".equalsIgnoreCase(appConfigs.getAppSettings().getPaymentGatewayConfiguration().getPartnersDowntime().getIsDbsPayLahDowntime());
    }

    private static boolean isPaynowEnabled(Context context){
        // Same check for PayNow's downtime flag; true marks PayNow cards as in downtime in
        // applyCardVisibility.
        AppConfiguration appConfigs = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
        return appConfigs != null
                && appConfigs.getAppSettings() != null
                && appConfigs.getAppSettings().getPaymentGatewayConfiguration() != null
                && appConfigs.getAppSettings().getPaymentGatewayConfiguration().getPartnersDowntime() != null
                && "On".equalsIgnoreCase(appConfigs.getAppSettings().getPaymentGatewayConfiguration().getPartnersDowntime().getIsPaynowDowntime());
    }

    /**
     * Type matching here is exact and case-sensitive. Unknown types, missing configuration, or a
     * brand without its wallet configuration give false without checking any limit.
     */
    public static boolean isAmountAboveLimit(Context context, StarPayCardModel card, double originAmount) {
        double rewardAmount;
        boolean result = false;
        String type = card.getCardType();
        AppConfiguration appConfigs = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
        if (appConfigs == null || appConfigs.getAppSettings() == null
                || appConfigs.getAppSettings().getPaymentGatewayConfiguration() == null) {
            return false;
        }

        PaymentConfigs paymentConfigs = appConfigs.getAppSettings().getPaymentGatewayConfiguration();
        MastercardEcvLimitPopup mastercardPopup = paymentConfigs.getMastercardEcvWalletConfigs();
        EcvRewardDialogConfiguration visaPopup = paymentConfigs.getVisaEcvWalletConfigs();

        if (CardBrand.MASTERCARD.name().equals(type)) {
            if (mastercardPopup != null) {
                rewardAmount = mastercardPopup.getMaxEcvRewardAmount();
                result = isLimitExceeded(context, originAmount, rewardAmount, mastercardPopup.getPopupMode());
            }
        } else if (CardBrand.VISA.name().equals(type)) {
            if (visaPopup != null) {
                rewardAmount = visaPopup.getMaxEcvRewardAmount();
                result = isLimitExceeded(context, originAmount, rewardAmount, visaPopup.getPopupMode());
            }
        } else if (CardBrand.AMEX.name().equals(type)) {
            EcvRewardPopupConfiguration amexPopup = paymentConfigs.getAmexEcvWalletConfigs();
            if (amexPopup != null) {
                rewardAmount = amexPopup.getMaxEcvRewardAmount();
                result = isLimitExceeded(context, originAmount, rewardAmount, amexPopup.getPopupMode());
            }
        } else if (CardBrand.DBS_PAYLAH.name().equals(type)) {
            EcvRewardPopupInfo dbsPopup = paymentConfigs.getDbsPayLahECVWalletConfigs();
            if (dbsPopup != null) {
                rewardAmount = dbsPopup.getMaxEcvRewardAmount();
                result = isLimitExceeded(context, originAmount, rewardAmount, dbsPopup.getPopupMode());
            }
        } else if (CardBrand.PAYNOW.name().equals(type)) {
            PayNowEcvLimitPopup payNowPopup = paymentConfigs.getPayNowEcvWalletConfigs();
            if (payNowPopup != null) {
                rewardAmount = payNowPopup.getMaxEcvRewardAmount();
                result = isLimitExceeded(context, originAmount, rewardAmount, payNowPopup.getPopupMode());
            }
        }
        return result;
    }

    private static boolean isLimitExceeded(Context context, double origin, double maxReward, String mode) {
        // The limit applies only when the brand's popup mode is "On" in any case. The member's
        // current ECV balance, the amount and the brand's maximum reward are summed: a balance of
        // 800, amount 150 and maximum reward 100 give 1050, which exceeds a threshold of 1000, so
        // the result is true. A sum equal to the threshold gives false.
        if ("On".equalsIgnoreCase(mode)) {
            double current = UserManager.getInstance().getEcvBalance();
            return (current + origin + maxReward) > AppConfigHelper.getExchangeRateThreshold(context);
        }
        return false;
    }

    public static boolean isOnlyMastercardStored() {
        // Returns true when no cards are stored. Otherwise it returns true only when every stored
        // card left after disabled brands are filtered out is Mastercard. The stored cards are
        // loaded again for the loop.
        if (!loadStoredCards().isEmpty()) {
            for (StarPayCardModel card : loadStoredCards()) {
                if (!CardBrand.MASTERCARD.name().equalsIgnoreCase(card.getCardType())) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean hasMultipleCards() {
        // Counts stored cards left after disabled brands are removed; placeholders are not
        // included.
        return loadStoredCards().size() >= 2;
    }

    public static boolean hasNoPaymentMethods(Context context) {
        // True only when all five payment methods are disabled. PayNow is checked with the given
        // context and the others with the application instance.
        return !AppConfigHelper.isAmexPaymentEnabled(CapitaApplication.getInstance()) &&
                !AppConfigHelper.isPayNowPaymentEnabled(context) &&
                !AppConfigHelper.isVisaPaymentEnabled(CapitaApplication.getInstance()) &&
                !AppConfigHelper.isMastercardPaymentEnabled(CapitaApplication.getInstance()) &&
                !AppConfigHelper.isDbsPayLahPaymentEnabled(CapitaApplication.getInstance())
                ;
    }

    public static boolean isLinkedCard(StarPayCardModel card) {
        // True only for a non-null Mastercard, Amex or Visa card whose isMissingCardIdentity is
        // true; other brands always give false.
        return card != null && card.isMissingCardIdentity() &&
                (CardBrand.MASTERCARD.name().equalsIgnoreCase(card.getCardType()) ||
                        CardBrand.AMEX.name().equalsIgnoreCase(card.getCardType()) ||
                        CardBrand.VISA.name().equalsIgnoreCase(card.getCardType()));
    }

    /**
     * Constant names are the type strings that card types are compared against. Only the first
     * five count as supported in isSupportedCard and sortByGateway.
     */
    public enum CardBrand {
        VISA,
        MASTERCARD,
        AMEX,
        DBS_PAYLAH,
        PAYNOW,
        GOOGLE,
        SHOPBACK,
        ECAPITAVOUCHER,
        ;
    }
}
