/*
 * Checks paying for a self-use voucher with a QR code. The amount screen leads to a QR screen that
 * shows a transaction id, and the test uses that id as the key to read the pending payment from
 * the server state. The purchase completes only after the server settles pending payments and a
 * push message of type StarPay with card type PAYNOW reaches the notification registrar; the QR
 * screen then shows a success dialog. A second test lowers the configured transaction limit below
 * the purchase, restores it in a finally block, and expects a refusal dialog with no screen
 * started.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.capitamallsasia.capitastar.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.Stand;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.BuyECapitaVoucherActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ECapitaVoucherAmountActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.PaynowQRCodeActivity;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.notification.NotificationRegistrar;
import com.zalverio.app.capitastar.notification.models.NotificationMessageModel;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import backend.EcvEndpoints;

/** Paying for an eCV with a PayNow QR code: the code shown, the payment polled until the payer has paid. */
@RunWith(AppTestRunner.class)
public class PayNowEcvTest {

    @Rule
    public final TestRule session = Stand.session();

    @Test
    public void buysAnEcvForSelfByPaynowQrCode() throws Exception {
        EcvScreens.member(BuyEcvTest.MEI).addProperty("ecvTermsAccepted", true);
        JsonObject member = EcvScreens.logIn(BuyEcvTest.MEI);
        JsonArray ecvs = member.getAsJsonArray("ecvs");
        int held = ecvs.size();
        // Set before the home screen is started, since home is opened ahead of the hub in this
        // test.
        SharePreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "KEY_TUTORIAL_SHOWED", true);
        EcvScreens.start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));

        BuyECapitaVoucherActivity hub = EcvScreens.start(BuyECapitaVoucherActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuyECapitaVoucherActivity.class));
        hub.findViewById(R.id.buy_ecv_btn_buy_for_me).performClick();
        ECapitaVoucherAmountActivity amount = EcvScreens.next(hub, ECapitaVoucherAmountActivity.class);
        Member.waitUntil("the fee", () -> !amount.findViewById(R.id.container_loading).isShown()); // the fee call's answer hides it
        EcvScreens.tapItem((RecyclerView) amount.findViewById(R.id.recycle_payment_method), "PayNow");
        amount.findViewById(R.id.btn_next).performClick();
        PaynowQRCodeActivity qr = EcvScreens.next(amount, PaynowQRCodeActivity.class);
        TextView txn = qr.findViewById(R.id.paynow_transaction_id);
        // The transaction id appears after the screen starts, so the test waits for non-empty text
        // before using it as a key.
        Member.waitUntil("the QR code's transaction", () -> txn.getText().length() > 0);
        // Payments are keyed by transaction id; if the id were absent, getAsJsonObject would
        // return null and the next line would throw.
        JsonObject payment = EcvScreens.state().getAsJsonObject("payments").getAsJsonObject(txn.getText().toString());
        assertEquals("PENDING", payment.get("status").getAsString());
        // The same charge as the wallet purchase: 20 less 2% is 19.60.
        assertEquals(19.60, payment.getAsJsonObject("order").get("finalAmount").getAsDouble(), 0.001);
        assertTrue(EcvScreens.texts(qr), EcvScreens.texts(qr).contains("19.60"));
        assertEquals("nothing is bought before the payer pays", held, ecvs.size());

        // Settled on the server before the push, so the payment is already paid when the app
        // reacts to the message.
        EcvEndpoints.payPendingPayments();
        NotificationMessageModel push = new NotificationMessageModel();
        push.setType("StarPay");
        push.setCardType("PAYNOW");
        // A message built in the test and passed straight to the registrar's handler; only its
        // type and card type are set.
        NotificationRegistrar.getInstance().onMessageReceived(push);
        Dialog done = Member.dialog(qr);
        assertTrue(EcvScreens.texts(done.getWindow().getDecorView()), EcvScreens.texts(done.getWindow().getDecorView())
                .contains(qr.getString(R.string.text_paynow_payment_successful)));
        assertEquals(held + 1, ecvs.size());
        assertEquals(20.0, ecvs.get(held).getAsJsonObject().get("amount").getAsDouble(), 0.001);
    }

    @Test
    public void aPurchaseAbovePaynowsTransactionLimitIsRefused() {
        // The limit is changed in the server's app configs before logIn, which copies those
        // configs into the app's preferences, so the app's copy carries the lowered value.
        JsonObject paynow = EcvScreens.state().getAsJsonObject("appConfigs").getAsJsonObject("appSettings").getAsJsonObject("payNowConfiguration");
        double limit = paynow.get("transactionAmountLimit").getAsDouble();
        // 15.0 is below both the 20 voucher and the 19.60 charged, so the purchase must exceed the
        // limit.
        paynow.addProperty("transactionAmountLimit", 15.0);
        try {
            EcvScreens.member(BuyEcvTest.MEI).addProperty("ecvTermsAccepted", true);
            EcvScreens.logIn(BuyEcvTest.MEI);
            BuyECapitaVoucherActivity hub = EcvScreens.start(BuyECapitaVoucherActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), BuyECapitaVoucherActivity.class));
            hub.findViewById(R.id.buy_ecv_btn_buy_for_me).performClick();
            ECapitaVoucherAmountActivity amount = EcvScreens.next(hub, ECapitaVoucherAmountActivity.class);
            EcvScreens.tapItem((RecyclerView) amount.findViewById(R.id.recycle_payment_method), "PayNow");
            amount.findViewById(R.id.btn_next).performClick();
            Dialog refused = Member.dialog(amount);
            assertTrue(EcvScreens.texts(refused.getWindow().getDecorView()).contains(amount.getString(R.string.text_title_paynow_payment_transaction_limit_failed)));
            // A null next intent means nothing at all was started after the refusal.
            assertEquals("no QR code is asked for", null, shadowOf(amount).getNextStartedActivity());
        } finally {
            // Restored in finally because the server state is started once and reused by the tests
            // that follow.
            paynow.addProperty("transactionAmountLimit", limit);
        }
    }
}
