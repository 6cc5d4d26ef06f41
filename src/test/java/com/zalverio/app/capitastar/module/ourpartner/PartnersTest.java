/*
 * Drives the partner screens under Robolectric against member state held as JSON. The flows run
 * from the partner list and a partner's detail, through two bank point conversions, to the eCV
 * purchase screen. Shared static helpers sign a member in, open a partner's detail by id and wait
 * for given text, follow a bank's redirect link through DeeplinkActivity, type amounts, and read
 * accounts and authorisations back from Member.state(). Each conversion test first signs in with
 * logIn, then walks the screens in the order the app starts them, taking each next Intent from the
 * previous activity and building that activity explicitly. Assertions check both what the screens
 * show and how the stored balances changed.
 */
package com.zalverio.app.capitastar.module.ourpartner;

import static com.zalverio.app.capitastar.module.Member.nextStarted;
import static com.zalverio.app.capitastar.module.Member.texts;
import static com.zalverio.app.capitastar.module.Member.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.capitamallsasia.capitastar.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.Stand;
import com.zalverio.app.capitastar.module.dbsconversion.view.DBSConversionActivity;
import com.zalverio.app.capitastar.module.dbsconversion.view.DBSResultActivity;
import com.zalverio.app.capitastar.module.dbsconversion.view.DBSRewardsActivity;
import com.zalverio.app.capitastar.module.deeplink.view.DeeplinkActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.BuyECapitaVoucherActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.PartnerPointConversionActivity;
import com.zalverio.app.capitastar.module.ourpartner.view.OurPartnerActivity;
import com.zalverio.app.capitastar.module.ourpartner.view.OurPartnerDetailActivity;
import com.zalverio.app.capitastar.module.uob.view.UOBConversionActivity;
import com.zalverio.app.capitastar.module.uob.view.UOBResultActivity;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

/** The partner directory, a partner's detail with a Changi Rewards link, and DBS and UOB points converted to eCVs. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PartnersTest {

    @Rule
    public final TestRule session = Stand.session();

    /** Signs the member in with what home loads before a conversion: the app configs and the eCV wallet's status. */
    static Member logIn(String email) {
        Member member = Member.logIn(email);
        // Configs and the voucher status are fetched after sign-in; waitUntil then polls until
        // isWalletBlocked turns false, so callers continue only once the wallet reads as
        // unblocked.
        Member.loadAppConfigs();
        VoucherBalanceUtils.refreshEcvVoucherStatus();
        waitUntil("the eCV wallet's status", () -> !AppConfigHelper.isWalletBlocked(RuntimeEnvironment.getApplication()));
        return member;
    }

    /**
     * Opens a partner's detail screen directly, with the partner's name and id as extras, and
     * waits until its texts include the given string, which shows the partner's data has loaded.
     * It returns the controller rather than the activity so a caller can later deliver an Intent
     * to the same instance.
     */
    static ActivityController<OurPartnerDetailActivity> openPartner(String id, String name, String shown) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OurPartnerDetailActivity.class)
                .putExtra("key_sharing_partner_name", name).putExtra("key_sharing_partner_id", id);
        ActivityController<OurPartnerDetailActivity> detail = Robolectric.buildActivity(OurPartnerDetailActivity.class, intent).setup();
        waitUntil("the partner", () -> texts(detail.get()).contains(shown));
        return detail;
    }

    /** A tap, then the main looper run, as ButterKnife takes one tap per frame. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds the partner's entry in the stored partnerAuthorizations by its partner field. The loop
     * runs to the end, so with duplicates the last match wins, and it returns null when nothing
     * matches.
     */
    static JsonObject authorisation(String partner) {
        JsonObject found = null;
        for (JsonElement e : Member.state().getAsJsonArray("partnerAuthorizations")) {
            if (partner.equals(e.getAsJsonObject().get("partner").getAsString())) found = e.getAsJsonObject();
        }
        return found;
    }

    /** The screen the bank's redirect link opens, as DeeplinkActivity routes it. */
    static Intent redirect(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Sets up a DeeplinkActivity on an ACTION_VIEW intent for the link and returns the next
        // Intent it started; callers either deliver that Intent to an open screen or build a new
        // activity from it.
        DeeplinkActivity deeplink = Robolectric.buildActivity(DeeplinkActivity.class, view).setup().get();
        return nextStarted(deeplink);
    }

    /** Types the amount's digits one by one, then leaves the field. */
    static void enterAmount(Activity activity, String amount) {
        TextView input = activity.findViewById(R.id.edtAmountInput);
        input.requestFocus();
        // Commas are stripped, so "1,000" becomes "1000". The field then receives "1", "10",
        // "100", then "1000", each prefix as a separate setText, the way typing changes it one key
        // at a time.
        String digits = amount.replace(",", "");
        for (int i = 1; i <= digits.length(); i++) input.setText(digits.substring(0, i));
        // Focus is dropped only after the last digit; the rounding checks in the tests read the
        // field after this returns.
        input.clearFocus();
    }

    /**
     * Sums every eCV's amount on the record, whatever its status or buy mode. The conversion tests
     * compare it before and after, so a total of T is expected to become T + 50.
     */
    static double ecvTotal(JsonObject member) {
        double sum = 0;
        for (JsonElement e : member.getAsJsonArray("ecvs")) sum += e.getAsJsonObject().get("amount").getAsDouble();
        return sum;
    }

    /**
     * Returns the first account in the named state array whose customerNumber matches. An unknown
     * number throws IllegalArgumentException carrying that number instead of returning null.
     */
    static JsonObject account(String accounts, String customerNumber) {
        for (JsonElement e : Member.state().getAsJsonArray(accounts)) {
            if (customerNumber.equals(e.getAsJsonObject().get("customerNumber").getAsString())) return e.getAsJsonObject();
        }
        throw new IllegalArgumentException(customerNumber);
    }

    @Test
    public void thePartnerDirectoryListsThePartnersAndOpensOne() {
        Member.logIn("meiling.tan@example.com");
        OurPartnerActivity activity = Robolectric.buildActivity(OurPartnerActivity.class).setup().get();
        // The list loads asynchronously, so the test waits for one partner's name before checking
        // for another's.
        waitUntil("the partners", () -> texts(activity).contains("Kopi Club"));
        assertTrue(texts(activity).contains("Changi Rewards"));

        Stand.tapRow(activity.getWindow().getDecorView(), "Kopi Club");
        Intent detail = nextStarted(activity);
        assertEquals(OurPartnerDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped row's partner id, P04, must reach the detail Intent as
        // key_sharing_partner_id.
        assertEquals("P04", detail.getStringExtra("key_sharing_partner_id"));
    }

    @Test
    public void aMemberLinksTheirChangiRewardsAccount() {
        Member.logIn("meiling.tan@example.com");
        OurPartnerDetailActivity activity = openPartner("P01", "Changi Rewards", "Link your Changi Rewards account").get();
        TextView email = activity.findViewById(R.id.edit_text_changi_rewards_email);
        // The link form fills in the signed-in member's email; the click waits for it so the
        // request goes out with that address.
        waitUntil("the member's email to link", () -> "meiling.tan@example.com".contentEquals(email.getText()));

        activity.findViewById(R.id.changi_rewards_button_link_membership).performClick();
        Stand.dialogSaying(activity, activity.getString(R.string.changi_rewards_linked_successfully_dialog_title));
        // After linking, the first changiRewardsAccounts entry in state records
        // linkedCustomerNumber C100000001.
        assertEquals("C100000001", Member.state().getAsJsonArray("changiRewardsAccounts").get(0).getAsJsonObject().get("linkedCustomerNumber").getAsString());
    }

    @Test
    public void aChangiRewardsAccountLinkedToAnotherMemberIsRefused() {
        Member.logIn("priya.nair@example.com");
        OurPartnerDetailActivity activity = openPartner("P01", "Changi Rewards", "Link your Changi Rewards account").get();
        TextView email = activity.findViewById(R.id.edit_text_changi_rewards_email);
        waitUntil("the member's email to link", () -> "priya.nair@example.com".contentEquals(email.getText()));

        activity.findViewById(R.id.changi_rewards_button_link_membership).performClick();
        Stand.dialogSaying(activity, activity.getString(R.string.changi_rewards_unable_to_link_dialog_title));
        // The refusal leaves the second account's link unchanged at C100000002.
        assertEquals("C100000002", Member.state().getAsJsonArray("changiRewardsAccounts").get(1).getAsJsonObject().get("linkedCustomerNumber").getAsString());
    }

    /** From the DBS partner's detail through the bank's authorisation to the conversion screen for DBS Points. */
    static DBSConversionActivity dbsConversion() {
        // Opens partner P02, whose detail shows the conversion text once loaded. Its
        // call-to-action starts an Intent whose KEY_URL_IN_APP extra holds the authorisation
        // page's URL.
        ActivityController<OurPartnerDetailActivity> detail = openPartner("P02", "DBS", "Convert DBS Points to eCapitaVoucher");
        detail.get().findViewById(R.id.our_partner_detail_call_to_action).performClick();
        String page = nextStarted(detail.get()).getStringExtra("KEY_URL_IN_APP");
        JsonObject auth = authorisation("DBS");
        // The page URL must carry the same state value the backend stored for this authorisation;
        // the redirect sends that state back together with the code.
        assertTrue(page, page.contains("state=" + auth.get("state").getAsString()));

        // DBS sends the member back to the app with the authorisation code.
        detail.newIntent(redirect("capitastar://dbs/redirect?code=" + auth.get("code").getAsString() + "&state=" + auth.get("state").getAsString()));
        // The routed Intent was delivered to the same detail instance through newIntent, and that
        // instance starts the rewards screen. So the next started Intent is read from detail, not
        // from the deeplink activity.
        Intent rewards = nextStarted(detail.get());
        assertEquals(DBSRewardsActivity.class.getName(), rewards.getComponent().getClassName());
        DBSRewardsActivity wallets = Robolectric.buildActivity(DBSRewardsActivity.class, rewards).setup().get();
        // A balance of 2,500 appears once the bank data loads. Each tap then selects the account
        // row and presses Next, idling the looper after each.
        waitUntil("the DBS balance", () -> texts(wallets).contains("2,500"));
        tap(wallets.findViewById(R.id.container_dbs_item));
        tap(wallets.findViewById(R.id.btn_action_next));
        // Next starts the conversion screen, which is built from that Intent and returned already
        // set up.
        return Robolectric.buildActivity(DBSConversionActivity.class, nextStarted(wallets)).setup().get();
    }

    @Test
    public void aMemberConvertsDbsPointsToAnEcv() {
        Member member = logIn("meiling.tan@example.com");
        // Taken before any conversion, so the final assertion can compare the eCV total with its
        // earlier value.
        double ecvs = ecvTotal(member.record);
        DBSConversionActivity convert = dbsConversion();
        // 1,000 points at 100 for 5 give 1000 / 100 × 5 = 50. That is the value checked on the
        // result screen and added to the eCV total, and the stored balance drops from 2,500 to
        // 1,500.
        enterAmount(convert, "1,000");
        ((CheckBox) convert.findViewById(R.id.cb_term_condition)).setChecked(true);
        convert.findViewById(R.id.btnNext).performClick();
        Intent result = nextStarted(convert);
        assertEquals(DBSResultActivity.class.getName(), result.getComponent().getClassName());
        // EXTRA_PROCESSING_RESULT of 1 is what this test expects for a completed conversion; the
        // refusal in the wallet-limit test carries 2.
        assertEquals(1, result.getIntExtra("EXTRA_PROCESSING_RESULT", 0));
        String shown = Member.result(result);
        assertTrue(shown, shown.contains("50.00") && shown.contains("for 1,000 DBS Points on"));
        assertEquals(1500, account("dbsAccounts", "C100000001").get("dbsPoints").getAsInt());
        assertEquals("1,000 DBS Points at 100 for $5", ecvs + 50, ecvTotal(member.record), 0.001);
    }

    @Test
    public void dbsPointsAboveTheBalanceAreRefusedAndOthersRoundedDownToTheUnit() {
        logIn("meiling.tan@example.com");
        DBSConversionActivity convert = dbsConversion();
        ((CheckBox) convert.findViewById(R.id.cb_term_condition)).setChecked(true);

        // 3,000 exceeds the 2,500 balance, so the insufficient-amount message shows and Next stays
        // disabled.
        enterAmount(convert, "3,000");
        assertTrue(texts(convert).contains(convert.getString(R.string.dbs_error_insufficient_amount)));
        assertFalse(convert.findViewById(R.id.btnNext).isEnabled());

        // Typed after the refused amount, 1,250 comes back as 1,200, rounded down to whole
        // hundreds, and Next is enabled again.
        enterAmount(convert, "1,250");
        assertEquals("1,200", ((TextView) convert.findViewById(R.id.edtAmountInput)).getText().toString());
        assertTrue(convert.findViewById(R.id.btnNext).isEnabled());
    }

    /** From the UOB partner's detail through the UOB app's login to the conversion screen with the member's UNI$. */
    static UOBConversionActivity uobConversion() {
        PackageInfo uobApp = new PackageInfo();
        uobApp.packageName = "com.uob.mighty.app";
        // Registers a package under that name with the shadow package manager, so it reports the
        // bank app as installed before partner P03's call-to-action runs.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(uobApp);
        OurPartnerDetailActivity detail = openPartner("P03", "UOB", "Convert your UNI$").get();
        detail.findViewById(R.id.our_partner_detail_call_to_action).performClick();
        // For this partner the call-to-action starts UOBConversionActivity directly, with a
        // deeplink extra whose state must match the stored authorisation.
        Intent start = nextStarted(detail);
        assertEquals(UOBConversionActivity.class.getName(), start.getComponent().getClassName());
        JsonObject auth = authorisation("UOB");
        assertTrue(start.getStringExtra("deeplink").contains("state=" + auth.get("state").getAsString()));

        // The UOB app sends the member back with its code and id token.
        Intent back = redirect("capitastar://uob/conversion?code=" + auth.get("code").getAsString()
                + "&state=" + auth.get("state").getAsString() + "&id_token=" + auth.get("idToken").getAsString());
        // Unlike dbsConversion, the routed Intent is built into a fresh conversion activity here.
        // The 1,230 points balance shows once it has loaded.
        UOBConversionActivity convert = Robolectric.buildActivity(UOBConversionActivity.class, back).setup().get();
        waitUntil("the UNI$ balance", () -> texts(convert).contains("1,230"));
        return convert;
    }

    /**
     * Enters the amount, ticks the terms box, taps Next and returns the started Intent after
     * checking it targets UOBResultActivity. A success and a refusal both arrive on that screen.
     */
    static Intent convert(UOBConversionActivity convert, String amount) {
        enterAmount(convert, amount);
        ((CheckBox) convert.findViewById(R.id.cb_term_condition)).setChecked(true);
        convert.findViewById(R.id.btnNext).performClick();
        Intent result = nextStarted(convert);
        assertEquals(UOBResultActivity.class.getName(), result.getComponent().getClassName());
        return result;
    }

    @Test
    public void aMemberConvertsUobUniDollarsToAnEcv() {
        Member member = logIn("meiling.tan@example.com");
        double ecvs = ecvTotal(member.record);
        UOBConversionActivity convert = uobConversion();
        // 1,020 is rounded down to whole 50s: 1020 / 50 = 20.4, floored to 20, so 1,000 is
        // converted. At 50 for 1, that is 1,000 / 50 = 20 of eCV, and the balance goes from 1,230
        // to 230.
        Intent result = convert(convert, "1,020");
        String shown = Member.result(result);
        assertTrue(shown, shown.contains("20.00") && shown.contains("1,000"));
        assertEquals("rounded down to whole 50s", "1,000", ((TextView) convert.findViewById(R.id.edtAmountInput)).getText().toString());
        assertEquals(1, result.getIntExtra("EXTRA_PROCESSING_RESULT", 0));
        assertEquals(230, account("uobAccounts", "C100000001").get("uniDollars").getAsInt());
        assertEquals("1,000 UNI$ at 50 for $1", ecvs + 20, ecvTotal(member.record), 0.001);
    }

    @Test
    public void aConversionThatWouldTakeTheWalletPastItsLimitIsRefused() {
        // The member's self-use eCVs come to $985, under the $995 wallet limit.
        JsonObject record = Member.record("meiling.tan@example.com");
        // Adds up what the limit is measured against: eCVs with no status or an active one, and
        // with no buyMode or SELF_USE.
        double held = 0;
        for (JsonElement e : record.getAsJsonArray("ecvs")) {
            JsonObject ecv = e.getAsJsonObject();
            boolean usable = !ecv.has("status") || "active".equalsIgnoreCase(ecv.get("status").getAsString());
            if (usable && (!ecv.has("buyMode") || "SELF_USE".equals(ecv.get("buyMode").getAsString()))) held += ecv.get("amount").getAsDouble();
        }
        JsonObject topUp = new JsonObject();
        topUp.addProperty("cardNumber", "7000000000000099");
        // The top-up brings that sum to exactly 985; for example, with 960 held it adds 25.
        // Converting 1,000 points would then add 20, reaching 1,005, which is above 995.
        topUp.addProperty("amount", 985 - held);
        topUp.addProperty("expiry", "2099-12-31");
        topUp.addProperty("buyMode", "SELF_USE");
        record.getAsJsonArray("ecvs").add(topUp);
        // Sign-in follows the edit, so the record it loads already includes the top-up.
        logIn("meiling.tan@example.com");

        Intent result = convert(uobConversion(), "1,000");
        assertEquals("the wallet-limit result, $20 more", 2, result.getIntExtra("EXTRA_PROCESSING_RESULT", 0));
        // The refused conversion leaves the points balance at its full 1,230.
        assertEquals(1230, account("uobAccounts", "C100000001").get("uniDollars").getAsInt());
    }

    @Test
    public void buyingEcvsOffersThePartnersWhosePointsConvert() {
        logIn("meiling.tan@example.com");
        BuyECapitaVoucherActivity buy = Robolectric.buildActivity(BuyECapitaVoucherActivity.class).setup().get();
        // The convert button shows only after the screen loads, so the test waits for it before
        // clicking.
        waitUntil("the convert button", () -> buy.findViewById(R.id.buy_ecv_btn_convert_partner_point).isShown());
        buy.findViewById(R.id.buy_ecv_btn_convert_partner_point).performClick();
        PartnerPointConversionActivity partners = Robolectric.buildActivity(PartnerPointConversionActivity.class, nextStarted(buy)).setup().get();
        assertTrue(texts(partners).contains("DBS Points and POSB Daily$"));
        // This list offers only partners whose points convert, so P04's name, present in the
        // directory, must be absent here.
        assertFalse("not a conversion partner", texts(partners).contains("Kopi Club"));
        Stand.tapRow(partners.getWindow().getDecorView(), "UOB UNI$");
        // Tapping a conversion partner's row starts its detail screen with that partner's id, P03.
        assertEquals("P03", nextStarted(partners).getStringExtra("key_sharing_partner_id"));
    }
}
