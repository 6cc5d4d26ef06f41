/*
 * Static helpers that turn deal and screen events into pairs of calls on the DataTrackingManager
 * instance got from the given Context, plus lookups that map a deal-type string to localized
 * analytics strings. Each track method sends two events in a fixed order. First comes a bare event
 * keyed by an action name such as ButtonTap or ScreenView. Then comes a second event whose label
 * joins two parts with " - ": either dealType and dealName, or a slug and a fixed or caller-given
 * suffix. Variants taking a JsonObject call the Json flavours of the manager methods, and the rest
 * call the plain ones; the methods after getStockLabel only forward to earlier ones under other
 * names, so changing a base method changes every alias of it.
 */
package app.analytics;

import android.content.Context;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.module.dealdetail.model.Deal;
import com.google.gson.JsonObject;

/**
 * No state is kept here; every method is static and fetches the manager anew through getInstance
 * on each call.
 */
public class AnalyticsTracker {


    // PURPOSE:
    // LOGGING AN ACTION
    // USING JSON PARAMETERS
    public static void trackDealAction(Context context, String screen, String dealSlug, String dealType, String dealName, JsonObject jsonObject, String action){
        // The caller's action fills the action slot of both calls. The label is dealType + " - " +
        // dealName, so ECOUPON and Coffee give ECOUPON - Coffee; a null part is concatenated as
        // the text null.
        DataTrackingManager.getInstance(context).trackEventWithActionJson(action, screen, dealSlug, jsonObject);
        String label = dealType + " - " +  dealName;
        DataTrackingManager.getInstance(context).trackEventWithValueJson(label, action, screen, dealSlug, jsonObject);
    }

    // PURPOSE:
    // LOGGING AN ACTION
    // USING VALUE STRING PARAMETERS
    public static void trackDealClick(Context context, String screen, String dealSlug, String dealType, String dealName, String action){
        // Same two-call pattern as trackDealAction, but it uses the non-Json manager methods, so
        // no extra properties go with either event.
        DataTrackingManager.getInstance(context).trackEventWithAction(action, screen, dealSlug);
        String label = dealType + " - " +  dealName;
        DataTrackingManager.getInstance(context).trackEventWithValue(label, action, screen, dealSlug);
    }


    // PURPOSE:
    // LOGGING AN ACTION
    // USING JSON PARAMETERS
    public static void trackDealActionWithLabel(Context context, String screen, String dealSlug, String dealType, String dealName, String label, JsonObject jsonObject){
        // Here the label parameter fills the action slot of both calls, while the dealType and
        // dealName pair, held in separator, fills the value label slot. The result has the same
        // shape as trackDealAction with label in place of action.
        DataTrackingManager.getInstance(context).trackEventWithActionJson(label, screen, dealSlug, jsonObject);
        String separator = dealType + " - " +  dealName;
        DataTrackingManager.getInstance(context).trackEventWithValueJson(separator, label, screen, dealSlug, jsonObject);
    }

    public static void trackButtonTap(Context context, String screen, String dealSlug, String dealType, String dealName){
        // The action is fixed to ButtonTap; otherwise this matches trackDealClick, and
        // logButtonTap forwards here.
        DataTrackingManager.getInstance(context).trackEventWithAction("ButtonTap", screen, dealSlug);
        String label = dealType + " - " +  dealName;
        DataTrackingManager.getInstance(context).trackEventWithValue(label, "ButtonTap", screen, dealSlug);
    }

    public static void trackButtonTapWithData(Context context, String screen, String dealSlug, String dealType, String dealName, JsonObject data){
        // Json form of trackButtonTap, passing the same data object to both calls;
        // trackButtonTapWithProperties forwards here.
        DataTrackingManager.getInstance(context).trackEventWithActionJson("ButtonTap", screen, dealSlug, data);
        String label = dealType + " - " +  dealName;
        DataTrackingManager.getInstance(context).trackEventWithValueJson(label, "ButtonTap", screen, dealSlug, data);
    }

    public static void trackCheckboxTick(Context context, String screen, String dealSlug, String dealType, String dealName, JsonObject data){
        // Same as trackButtonTapWithData, with the action CheckboxTick.
        DataTrackingManager.getInstance(context).trackEventWithActionJson("CheckboxTick", screen, dealSlug, data);
        String label = dealType + " - " +  dealName;
        DataTrackingManager.getInstance(context).trackEventWithValueJson(label, "CheckboxTick", screen, dealSlug, data);
    }

    public static void trackEvent(Context context, String screen, String dealSlug, String dealType, String dealName, JsonObject data){
        // Generic action Event. The five-argument overload at the end of the class calls this with
        // data set to null, so on that path both Json manager methods receive null.
        DataTrackingManager.getInstance(context).trackEventWithActionJson("Event", screen, dealSlug, data);
        String label = dealType + " - " +  dealName;
        DataTrackingManager.getInstance(context).trackEventWithValueJson(label, "Event", screen, dealSlug, data);
    }

    public static void trackBannerImpression(Context context, String screen, String slug, JsonObject data){
        // Banner, section and screen events use trackSimpleEventJson, then trackEventWithJson, and
        // neither call takes a deal slug. The slug appears only inside the action text, so slug
        // home-hero gives home-hero - View Impression Banner. trackImpression forwards here.
        DataTrackingManager.getInstance(context).trackSimpleEventJson("ImpressionBannerView", screen, data);
        String actionText = slug+ " - " + "View Impression Banner";
        DataTrackingManager.getInstance(context).trackEventWithJson(actionText, "ImpressionBannerView", screen, data);
    }

    public static void trackBannerView(Context context, String screen, String slug, JsonObject data){
        // Same as trackBannerImpression, with event name BannerView and suffix View Banner;
        // trackBannerDuration forwards here.
        DataTrackingManager.getInstance(context).trackSimpleEventJson("BannerView", screen, data);
        String actionText = slug+ " - " + "View Banner";
        DataTrackingManager.getInstance(context).trackEventWithJson(actionText, "BannerView", screen, data);
    }

    public static void trackInlineErrorView(Context context, String screen, String slug, JsonObject data){
        // Sent under the ScreenView event name rather than an event of its own, with suffix View
        // Inline Error Message.
        DataTrackingManager.getInstance(context).trackSimpleEventJson("ScreenView", screen, data);
        String actionText = slug+ " - " + "View Inline Error Message";
        DataTrackingManager.getInstance(context).trackEventWithJson(actionText, "ScreenView", screen, data);
    }

    public static void trackPopUpView(Context context, String screen, String slug){
        // Non-Json screen flavour: trackSimpleEvent, then trackNamedEvent, with no properties
        // attached.
        DataTrackingManager.getInstance(context).trackSimpleEvent("ScreenView", screen);
        String actionText = slug + " - " + "View Pop Up";
        DataTrackingManager.getInstance(context).trackNamedEvent(actionText, "ScreenView", screen);
    }

    public static void trackPopUpViewWithData(Context context, String screen, String slug, JsonObject data){
        DataTrackingManager.getInstance(context).trackSimpleEventJson("ScreenView", screen, data);
        String actionText = slug + " - " + "View Pop Up";
        DataTrackingManager.getInstance(context).trackEventWithJson(actionText, "ScreenView", screen, data);
    }

    public static void trackScreenView(Context context, String screen, String slug){
        // Base screen view with suffix View Screen; the three-argument trackScreen and
        // logScreenView forward here.
        DataTrackingManager.getInstance(context).trackSimpleEvent("ScreenView", screen);
        String actionText = slug + " - " + "View Screen";
        DataTrackingManager.getInstance(context).trackNamedEvent(actionText, "ScreenView", screen);
    }

    public static void trackScreenViewWithData(Context context, String screen, String slug, JsonObject data){
        // Json form of trackScreenView; trackScreen with data and logScreen forward here.
        DataTrackingManager.getInstance(context).trackSimpleEventJson("ScreenView", screen, data);
        String actionText = slug + " - " + "View Screen";
        DataTrackingManager.getInstance(context).trackEventWithJson(actionText, "ScreenView", screen, data);
    }

    public static void trackScreenViewWithSuffix(Context context, String screen, String slug, JsonObject data, String suffix){
        DataTrackingManager.getInstance(context).trackSimpleEventJson("ScreenView", screen, data);
        // The caller's suffix replaces the fixed View Screen text, so slug profile with suffix
        // Edit gives profile - Edit.
        String actionText = slug + " - " + suffix;
        DataTrackingManager.getInstance(context).trackEventWithJson(actionText, "ScreenView", screen, data);
    }

    public static void trackScreenViewTitled(Context context, String screen, String slug, String label){
        DataTrackingManager.getInstance(context).trackSimpleEvent("ScreenView", screen);
        // The label replaces the fixed suffix. The four-argument logScreenView forwards here.
        String actionText = slug + " - " + label;
        DataTrackingManager.getInstance(context).trackNamedEvent(actionText, "ScreenView", screen);
    }

    /**
     * Same body as trackScreenViewTitled; the two are separate copies, so editing one leaves the
     * other unchanged.
     */
    public static void trackScreenViewNamed(Context context, String screen, String slug, String label){
        DataTrackingManager.getInstance(context).trackSimpleEvent("ScreenView", screen);
        String actionText = slug + " - " + label;
        DataTrackingManager.getInstance(context).trackNamedEvent(actionText, "ScreenView", screen);
    }

    public static void trackScreenViewTitledWithData(Context context, String screen, String slug, String label, JsonObject data){
        DataTrackingManager.getInstance(context).trackSimpleEventJson("ScreenView", screen, data);
        String actionText = slug + " - " + label;
        DataTrackingManager.getInstance(context).trackEventWithJson(actionText, "ScreenView", screen, data);
    }

    public static void trackSectionView(Context context, String screen, String sectionTitle, JsonObject data){
        DataTrackingManager.getInstance(context).trackSimpleEventJson("SectionView", screen, data);
        // The section title takes the slug's place, so Rewards gives Rewards - View Section, under
        // the event name SectionView.
        String actionText = sectionTitle + " - View Section";
        DataTrackingManager.getInstance(context).trackEventWithJson(actionText, "SectionView", screen, data);
    }

    public static void trackSuccessScreenView(Context context, String screen, String slug){
        DataTrackingManager.getInstance(context).trackSimpleEvent("ScreenView", screen);
        // Suffix View Successful Screen under the ScreenView event name, with no properties.
        String actionText = slug + " - " + "View Successful Screen";
        DataTrackingManager.getInstance(context).trackNamedEvent(actionText, "ScreenView", screen);
    }

    public static void trackSuccessScreenViewWithData(Context context, String screen, String slug, JsonObject data){
        DataTrackingManager.getInstance(context).trackSimpleEventJson("ScreenView", screen, data);
        String actionText = slug + " - " + "View Successful Screen";
        DataTrackingManager.getInstance(context).trackEventWithJson(actionText, "ScreenView", screen, data);
    }

    /**
     * Maps a deal type to a localized prefix string by case-insensitive matching, tried top to
     * bottom. A null or unmatched type returns an empty string, because equalsIgnoreCase called on
     * a constant returns false for null. ECOUPON and CARPARK MY share the mvoucher string, while
     * E-CAPITAVOUCHER and eCV read separate resources. getDealTypeCode forwards here.
     */
    public static String getDealPrefix(Context context, String dealType){
        String prefix = "";

        if ("BANNER".equalsIgnoreCase(dealType)){
            prefix = context.getString(R.string.analytic_dealprefix_static);
        } else if ("ECOUPON".equalsIgnoreCase(dealType)){
            prefix = context.getString(R.string.analytic_dealprefix_mvoucher);
        } else if ("CARPARK MY".equalsIgnoreCase(dealType)){
            prefix = context.getString(R.string.analytic_dealprefix_mvoucher);
        } else if ("1".equalsIgnoreCase(dealType)){
            prefix = context.getString(R.string.analytic_dealprefix_ecat);
        } else if ("3".equalsIgnoreCase(dealType)){
            prefix = context.getString(R.string.analytic_dealprefix_cobrand);
        } else if ("CARPARK".equalsIgnoreCase(dealType)) {
            prefix = context.getString(R.string.analytic_dealprefix_carpark);
        } else if ("LUCKY DRAW".equalsIgnoreCase(dealType)){
            prefix = context.getString(R.string.analytic_dealprefix_lucky_draw);
        } else if ("E-CAPITAVOUCHER".equalsIgnoreCase(dealType)){
            prefix = context.getString(R.string.analytic_dealprefix_ecv);
        } else if ("GROUPED DEAL".equalsIgnoreCase(dealType)){
            prefix = context.getString(R.string.analytic_dealprefix_grouped_deal);
        } else if ("eCV".equalsIgnoreCase(dealType)){
            prefix = context.getString(R.string.analytic_dealprefix_ecv_v2);
        }

        return prefix;
    }

    /**
     * Same branch order and matches as getDealPrefix, but it reads the dealtype resources instead.
     * A new type has to be added to both methods, and to the list in getStockLabel if a negative
     * balance should read as unlimited. getDealTypeName forwards here.
     */
    public static String getDealType(Context context, String dealType){
        String prefix = "";

        if ("BANNER".equalsIgnoreCase(dealType)){
            prefix = context.getString(R.string.analytic_dealtype_static);
        } else if ("ECOUPON".equalsIgnoreCase(dealType)){
            prefix = context.getString(R.string.analytic_dealtype_mvoucher);
        } else if ("CARPARK MY".equalsIgnoreCase(dealType)){
            prefix = context.getString(R.string.analytic_dealtype_mvoucher);
        } else if ("1".equalsIgnoreCase(dealType)){
            prefix = context.getString(R.string.analytic_dealtype_ecat);
        } else if ("3".equalsIgnoreCase(dealType)){
            prefix = context.getString(R.string.analytic_dealtype_cobrand);
        } else if ("CARPARK".equalsIgnoreCase(dealType)) {
            prefix = context.getString(R.string.analytic_dealtype_carpark);
        } else if ("LUCKY DRAW".equalsIgnoreCase(dealType)){
            prefix = context.getString(R.string.analytic_dealtype_lucky_draw);
        } else if ("E-CAPITAVOUCHER".equalsIgnoreCase(dealType)){
            prefix = context.getString(R.string.analytic_dealtype_ecv);
        } else if ("GROUPED DEAL".equalsIgnoreCase(dealType)){
            prefix = context.getString(R.string.analytic_dealtype_grouped_deal);
        } else if ("eCV".equalsIgnoreCase(dealType)){
            prefix = context.getString(R.string.analytic_dealtype_ecv_v2);
        }

        return prefix;
    }

    /**
     * Builds a stock label from the balance and the display status. A positive balance with status
     * available, in any case, gives the number, so 12 gives 12. A negative balance with status
     * available gives the unlimited or invalid string. A zero balance gives 0 whatever the status.
     * Any other case, such as a positive balance with another status, gives an empty string.
     */
    public static String getStockLabel(Context context, Deal deal){
        String stockLabel = "";

        if (deal.getStockBalance() > 0 && "available".equalsIgnoreCase(deal.getStatusDisplayName())){
            stockLabel = String.valueOf(String.valueOf(deal.getStockBalance()));
        } else if (deal.getStockBalance() < 0 && "available".equalsIgnoreCase(deal.getStatusDisplayName())){
            // The list holds every type getDealPrefix knows except BANNER and 3, so those two, and
            // any unknown type, get the invalid string for a negative balance.
            if ("CARPARK".equalsIgnoreCase(deal.getDealType()) || "1".equalsIgnoreCase(deal.getDealType()) || "LUCKY DRAW".equalsIgnoreCase(deal.getDealType()) || "GROUPED DEAL".equalsIgnoreCase(deal.getDealType()) || "E-CAPITAVOUCHER".equalsIgnoreCase(deal.getDealType()) || "ECOUPON".equalsIgnoreCase(deal.getDealType()) || "CARPARK MY".equalsIgnoreCase(deal.getDealType()) || "eCV".equalsIgnoreCase(deal.getDealType())){
                stockLabel = context.getString(R.string.analytic_unlimited);
            } else {
                stockLabel = context.getString(R.string.analytic_invalid);
            }
        } else if (deal.getStockBalance() == 0){
            stockLabel = "0";
        }

        return stockLabel;
    }

    /**
     * From here on, each method only forwards to one of the methods above under another name and
     * adds no behaviour.
     */
    public static void trackButtonTapWithProperties(Context context, String screen, String dealSlug, String dealType, String dealName, JsonObject data) {
        trackButtonTapWithData(context, screen, dealSlug, dealType, dealName, data);
    }

    public static void logButtonTap(Context context, String screen, String dealSlug, String dealType, String dealName) {
        trackButtonTap(context, screen, dealSlug, dealType, dealName);
    }

    public static void trackEventWithProperties(Context context, String screen, String dealSlug, String dealType, String dealName, JsonObject data) {
        trackEvent(context, screen, dealSlug, dealType, dealName, data);
    }

    public static void trackScreen(Context context, String screen, String slug) {
        trackScreenView(context, screen, slug);
    }

    public static void trackScreen(Context context, String screen, String slug, JsonObject data) {
        trackScreenViewWithData(context, screen, slug, data);
    }

    public static void logScreen(Context context, String screen, String slug, JsonObject data) {
        trackScreenViewWithData(context, screen, slug, data);
    }

    public static void logScreenView(Context context, String screen, String slug) {
        trackScreenView(context, screen, slug);
    }

    public static void logScreenView(Context context, String screen, String slug, String label) {
        trackScreenViewTitled(context, screen, slug, label);
    }

    public static void trackImpression(Context context, String screen, String slug, JsonObject data) {
        trackBannerImpression(context, screen, slug, data);
    }

    /**
     * Forwards to trackBannerView unchanged; nothing here measures time.
     */
    public static void trackBannerDuration(Context context, String screen, String slug, JsonObject data) {
        trackBannerView(context, screen, slug, data);
    }

    /**
     * Returns the prefix string from getDealPrefix, not the dealtype string.
     */
    public static String getDealTypeCode(Context context, String dealType) {
        return getDealPrefix(context, dealType);
    }

    public static String getDealTypeName(Context context, String dealType) {
        return getDealType(context, dealType);
    }

    /**
     * Forwards with data null, so the Json manager methods are still the ones called.
     */
    public static void trackEvent(Context context, String screen, String dealSlug, String dealType, String dealName) {
        trackEvent(context, screen, dealSlug, dealType, dealName, null);
    }
}
