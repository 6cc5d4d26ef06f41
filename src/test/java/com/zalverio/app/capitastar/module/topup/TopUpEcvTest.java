/*
 * Runs the eCV top-up from the pay screen through to its result with Robolectric. topUpByPaylah
 * prepares the device by setting a preference, granting the camera permission and installing a
 * payment app. It then opens the top-up dialog, steps through its pages to the payment summary and
 * confirms it, and each test follows the intents started from there. One test settles the pending
 * payment and checks for a new 20.00 voucher. The other puts the member near the wallet limit and
 * checks that the top-up is refused and no payment is created.
 */
package com.zalverio.app.capitastar.module.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.capitamallsasia.capitastar.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.Stand;
import com.zalverio.app.capitastar.module.ecapitavoucher.EcvScreens;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ECVProcessingResultActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ProcessingCapitaVoucherActivity;
import com.zalverio.app.capitastar.module.pay.view.BurnECVMilaRelCodeActivity;
import com.zalverio.app.capitastar.module.topup.dialog.TopupDialogFragment;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import backend.EcvEndpoints;

/** Topping up the eCV balance from the pay screen: the amount, the payment summary, paying by PayLah. */
@RunWith(AppTestRunner.class)
public class TopUpEcvTest {

    static final String MEI = "meiling.tan@example.com";

    @Rule
    public final TestRule session = Stand.session();

    /**
     * Finds the top-up dialog by its tag and searches each of its child fragments' views for the
     * id. It returns the first match that is shown, since hidden pages may hold a view with the
     * same id.
     */
    private static View shownInTopUp(BurnECVMilaRelCodeActivity scanner, int id) {
        TopupDialogFragment topUp = (TopupDialogFragment) scanner.getSupportFragmentManager().findFragmentByTag("top_up_dialog_fragment");
        for (Fragment page : topUp.getChildFragmentManager().getFragments()) {
            View view = page.getView() == null ? null : page.getView().findViewById(id);
            if (view != null && view.isShown()) return view;
        }
        // When no page shows the view, the test fails with the id's resource name.
        throw new AssertionError("the top-up shows no " + scanner.getResources().getResourceEntryName(id));
    }

    /** Mei on the pay screen with PayLah installed, her top-up taken to its payment summary and confirmed. */
    private static BurnECVMilaRelCodeActivity topUpByPaylah() {
        SharePreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "burn_ecv_tutorial_display", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PackageInfo paylah = new PackageInfo();
        paylah.packageName = RuntimeEnvironment.getApplication().getString(R.string.dbs_paylah_package_name);
        // Installing a package under the name from that string resource makes the package manager
        // report the payment app as present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(paylah);
        BurnECVMilaRelCodeActivity scanner = EcvScreens.start(BurnECVMilaRelCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BurnECVMilaRelCodeActivity.class));
        scanner.findViewById(R.id.btn_top_up).performClick();
        EcvScreens.idle(1000);
        shownInTopUp(scanner, R.id.btn_next).performClick();
        EcvScreens.idle(1500);
        // The payable amount is 20 less 2%, that is 20 x 0.98 = 19.60. The wait rereads the
        // dialog's texts until the amount appears.
        Member.waitUntil("the payable amount, 20 less the 2% discount", () -> EcvScreens.texts(((TopupDialogFragment) scanner.getSupportFragmentManager()
                .findFragmentByTag("top_up_dialog_fragment")).getDialog().getWindow().getDecorView()).contains("19.60"));
        String summary = EcvScreens.texts(((TopupDialogFragment) scanner.getSupportFragmentManager().findFragmentByTag("top_up_dialog_fragment")).getDialog().getWindow().getDecorView());
        // The summary must name the installed payment app.
        assertTrue(summary, summary.contains("DBS PayLah"));
        shownInTopUp(scanner, R.id.btn_topup).performClick();
        EcvScreens.idle(1000);
        return scanner;
    }

    @Test
    public void topsUpTheBalanceByPaylahFromThePayScreen() throws Exception {
        EcvScreens.member(MEI).addProperty("ecvTermsAccepted", true);
        JsonObject member = EcvScreens.logIn(MEI);
        JsonArray ecvs = member.getAsJsonArray("ecvs");
        int held = ecvs.size();
        BurnECVMilaRelCodeActivity scanner = topUpByPaylah();
        Intent processing = EcvScreens.started(scanner, ProcessingCapitaVoucherActivity.class);
        // The final amount handed to the processing screen must be 19.60, within 0.001.
        assertEquals("20 less the 2% top-up discount", 19.60, processing.getDoubleExtra("KEY_FINAL_AMOUNT", 0), 0.001);

        // Pending payments are paid before the processing screen starts, so that screen finds the
        // payment done.
        EcvEndpoints.payPendingPayments();
        ProcessingCapitaVoucherActivity paying = EcvScreens.start(ProcessingCapitaVoucherActivity.class, processing);
        // The success text uses 20.00, the voucher's face value, not the 19.60 that was paid.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.topup_processing_result_success_title) + "\n"
                + RuntimeEnvironment.getApplication().getString(R.string.ecv_processing_result_success_self_use_description, "20.00") + "\n",
                Member.result(EcvScreens.started(paying, ECVProcessingResultActivity.class)));
        // ecvs was read before the top-up, so this check expects the new 20 voucher to be appended
        // to that same array.
        assertEquals(held + 1, ecvs.size());
        assertEquals(20.0, ecvs.get(held).getAsJsonObject().get("amount").getAsDouble(), 0.001);
    }

    @Test
    public void aTopUpAboveTheWalletLimitIsRefused() {
        EcvScreens.member(MEI).addProperty("ecvTermsAccepted", true);
        JsonObject member = EcvScreens.member(MEI);
        // A deep copy of the vouchers is restored in the finally block, so later tests see the
        // member's original vouchers even if an assertion fails.
        JsonArray before = member.getAsJsonArray("ecvs").deepCopy();
        JsonObject nearTheLimit = new JsonObject();
        nearTheLimit.addProperty("cardNumber", "7200000000000001");
        // One active self-use voucher of 985, expiring six months ahead, puts the member near the
        // limit.
        nearTheLimit.addProperty("amount", 985.0);
        nearTheLimit.addProperty("expiry", java.time.LocalDate.now().plusMonths(6).toString());
        nearTheLimit.addProperty("buyMode", "SELF_USE");
        nearTheLimit.addProperty("status", "active");
        JsonArray nearly = new JsonArray();
        nearly.add(nearTheLimit);
        member.add("ecvs", nearly);
        try {
            EcvScreens.logIn(MEI);
            // Payments are counted before the top-up, as 0 when the state has no payments key yet.
            int payments = EcvScreens.state().has("payments") ? EcvScreens.state().getAsJsonObject("payments").size() : 0;
            BurnECVMilaRelCodeActivity scanner = topUpByPaylah();
            Intent refused = EcvScreens.started(scanner, ECVProcessingResultActivity.class);
            // Result code 11 is the refusal: 985 + 20 = 1005, which is above the 995 limit named
            // in the message.
            assertEquals("985 and 20 is above the 995 limit", 11, refused.getIntExtra("processing result", 0));
            // The payment count is unchanged, so the refusal comes before any payment is created.
            assertEquals("no payment is asked for", payments, EcvScreens.state().has("payments") ? EcvScreens.state().getAsJsonObject("payments").size() : 0);
        } finally {
            member.add("ecvs", before);
        }
    }
}
