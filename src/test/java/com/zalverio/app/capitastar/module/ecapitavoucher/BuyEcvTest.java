/*
 * Drives the self-purchase flow of the voucher screens under Robolectric, against the server state
 * that EcvScreens shares across tests. Each test sets the member's terms flag on that state and
 * then signs the member in. With the flag false, the hub sends the member through the terms screen
 * first. With the flag true, the hub goes straight to the amount screen. The purchase test also
 * registers the wallet app with the package manager so the list can offer it, settles pending
 * payments on the server, and compares the member's voucher array before and after.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.capitamallsasia.capitastar.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.Stand;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.BuyECapitaVoucherActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ECVProcessingResultActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ECapitaVoucherAmountActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ProcessingCapitaVoucherActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.TermsAndConditionsCapitaVoucherActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import backend.EcvEndpoints;

/** Buying an eCV for oneself: the purchase hub and its terms, then paying by PayLah. */
@RunWith(AppTestRunner.class)
public class BuyEcvTest {

    /**
     * EcvScreens.member looks up the record by this exact email and throws
     * IllegalArgumentException if no member has it; PayNowEcvTest uses the same member.
     */
    static final String MEI = "meiling.tan@example.com";

    /**
     * The intent carries no extras, and EcvScreens.start idles about 1.5 seconds after setup so
     * the hub's first loads finish before any tap.
     */
    private static BuyECapitaVoucherActivity hub() {
        return EcvScreens.start(BuyECapitaVoucherActivity.class, new Intent(RuntimeEnvironment.getApplication(), BuyECapitaVoucherActivity.class));
    }

    @Rule
    public final TestRule session = Stand.session();

    @Test
    public void theHubAsksForTheTermsBeforeTheAmountScreen() {
        // The flag is set on the server record before signing in; the purchase test sets it true
        // and reaches the amount screen directly, so false here is what puts the terms screen in
        // between.
        EcvScreens.member(MEI).addProperty("ecvTermsAccepted", false);
        EcvScreens.logIn(MEI);
        BuyECapitaVoucherActivity hub = hub();
        hub.findViewById(R.id.buy_ecv_btn_buy_for_me).performClick();
        EcvScreens.idle(300);
        Intent termsIntent = EcvScreens.started(hub, TermsAndConditionsCapitaVoucherActivity.class);
        TermsAndConditionsCapitaVoucherActivity terms = EcvScreens.start(TermsAndConditionsCapitaVoucherActivity.class, termsIntent);
        assertTrue("a member without cards gets the joined terms", EcvScreens.texts(terms).contains("card payment terms"));

        assertFalse("proceeding needs the box checked", terms.findViewById(R.id.capita_voucher_terms_conditions_rl_add_card).isEnabled());
        ((CheckBox) terms.findViewById(R.id.capita_voucher_term_conditions_cb_term_condition)).setChecked(true);
        terms.findViewById(R.id.capita_voucher_terms_conditions_rl_add_card).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());

        // The terms screen was started separately by the test, so its RESULT_OK is handed back to
        // the hub against the same intent it started; only then does the hub start the amount
        // screen.
        shadowOf(hub).receiveResult(termsIntent, Activity.RESULT_OK, null);
        EcvScreens.started(hub, ECapitaVoucherAmountActivity.class);
    }

    @Test
    public void buysAnEcvForSelfWithPaylah() throws Exception {
        EcvScreens.member(MEI).addProperty("ecvTermsAccepted", true);
        JsonObject member = EcvScreens.logIn(MEI);
        JsonArray ecvs = member.getAsJsonArray("ecvs");
        int held = ecvs.size();
        // Only packageName is filled in. tapItem throws an AssertionError listing the shown rows
        // if no row contains the tapped text.
        PackageInfo paylah = new PackageInfo();
        paylah.packageName = RuntimeEnvironment.getApplication().getString(R.string.dbs_paylah_package_name);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(paylah);

        BuyECapitaVoucherActivity hub = hub();
        hub.findViewById(R.id.buy_ecv_btn_buy_for_me).performClick();
        ECapitaVoucherAmountActivity amount = EcvScreens.next(hub, ECapitaVoucherAmountActivity.class);
        Member.waitUntil("the fee", () -> !amount.findViewById(R.id.container_loading).isShown()); // the fee call's answer hides it
        EcvScreens.tapItem((RecyclerView) amount.findViewById(R.id.recycle_payment_method), "DBS PayLah");
        amount.findViewById(R.id.btn_next).performClick();
        EcvScreens.idle(1000);
        Intent processing = EcvScreens.started(amount, ProcessingCapitaVoucherActivity.class);
        // Traced: 20 × (1 − 0.02) = 19.60; the 0.001 delta absorbs double rounding.
        assertEquals("20 less the 2% discount", 19.60, processing.getDoubleExtra("KEY_FINAL_AMOUNT", 0), 0.001);

        EcvEndpoints.payPendingPayments();
        ProcessingCapitaVoucherActivity paying = EcvScreens.start(ProcessingCapitaVoucherActivity.class, processing);
        Intent result = EcvScreens.started(paying, ECVProcessingResultActivity.class);
        assertEquals(5, result.getIntExtra("processing result", 0));
        // The description is filled with 20.00, the voucher's face value rather than the 19.60
        // charged, and each part ends in a newline.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ecv_processing_result_success_title) + "\n"
                + RuntimeEnvironment.getApplication().getString(R.string.ecv_processing_result_success_self_use_description, "20.00") + "\n", Member.result(result));
        // ecvs is the array object inside the member's server record, so it grows in place when
        // the server adds the voucher; the new one is at index held.
        assertEquals(held + 1, ecvs.size());
        assertEquals(20.0, ecvs.get(held).getAsJsonObject().get("amount").getAsDouble(), 0.001);
    }
}
