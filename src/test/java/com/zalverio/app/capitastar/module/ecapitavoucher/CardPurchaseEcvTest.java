/*
 * Checks the saved-card purchase path, where the amount screen hands over to a web page and that
 * page's script bridge tells the app when it is done. Before each test, EncryptManager's private
 * device id is set by reflection. After each test, the earlier value is put back so the change
 * does not carry over. Both tests reach the page through payWithSavedVisa. They differ only in
 * whether pending payments are settled on the server before the bridge call, and that decides
 * whether a voucher is added or not.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.capitamallsasia.capitastar.R;
import com.google.gson.JsonArray;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.managers.EncryptManager;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.Stand;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.view.MPGSAddCardAndPurchaseActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.BuyECapitaVoucherActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ECVProcessingResultActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ECapitaVoucherAmountActivity;
import com.zalverio.app.capitastar.utils.data.StarPayCardUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import backend.EcvEndpoints;

/** Buying an eCV for oneself with a saved card: the bank's 3-D Secure step, then the payment's outcome. */
@RunWith(AppTestRunner.class)
public class CardPurchaseEcvTest {

    /**
     * Holds the singleton's value from before the swap, null included, so forgetTheSession can
     * restore it.
     */
    private String deviceIdBefore;

    /** Robolectric has no AndroidKeyStore, where the app's device id comes from: it is set as the key store gives it. */
    @Before
    public void deviceKeyOfTheKeyStore() throws Exception {
        // The field is private, so setAccessible is needed before it can be read or written on the
        // shared instance.
        Field deviceId = EncryptManager.class.getDeclaredField("deviceId");
        deviceId.setAccessible(true);
        deviceIdBefore = (String) deviceId.get(EncryptManager.getInstance());
        deviceId.set(EncryptManager.getInstance(), "3f9c2d7a41b84e0c9a5d6e7f8091a2b3");
    }

    @Rule
    public final TestRule session = Stand.session();

    @After
    public void forgetTheSession() throws Exception {
        // Runs after each test, including failed ones, and writes back the saved id.
        Field deviceId = EncryptManager.class.getDeclaredField("deviceId");
        deviceId.setAccessible(true);
        deviceId.set(EncryptManager.getInstance(), deviceIdBefore);
    }

    /** Priya buys 20 of eCV with her saved Visa, up to the bank's page; her eCVs. */
    private static MPGSAddCardAndPurchaseActivity payWithSavedVisa() {
        EcvScreens.member(GiftEcvTest.PRIYA).addProperty("ecvTermsAccepted", true);
        EcvScreens.logIn(GiftEcvTest.PRIYA);
        // The stored cards load after sign-in; the assertion below expects the amount screen to
        // show a card ending 4242, so the test waits for them first.
        Member.waitUntil("her saved card", () -> !StarPayCardUtils.loadStoredCards().isEmpty());
        BuyECapitaVoucherActivity hub = EcvScreens.start(BuyECapitaVoucherActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuyECapitaVoucherActivity.class));
        hub.findViewById(R.id.buy_ecv_btn_buy_for_me).performClick();
        ECapitaVoucherAmountActivity amount = EcvScreens.next(hub, ECapitaVoucherAmountActivity.class);
        Member.waitUntil("the fee", () -> !amount.findViewById(R.id.container_loading).isShown()); // the fee call's answer hides it
        String shown = EcvScreens.texts(amount);
        // No payment method is tapped; the shown digits are how the test confirms the default card
        // was preselected.
        org.junit.Assert.assertTrue("her default card is the one offered: " + shown, shown.contains("4242"));
        amount.findViewById(R.id.btn_next).performClick();
        EcvScreens.idle(1000);
        return EcvScreens.next(amount, MPGSAddCardAndPurchaseActivity.class);
    }

    /** The bank's page, once done, tells the app through the page's script bridge. */
    private static Intent bankPageDone(MPGSAddCardAndPurchaseActivity page) throws Exception {
        // The bridge is fetched by the name it is registered under on the WebView and called
        // through reflection, so only the method name and its boolean parameter tie the test to
        // it.
        Object bridge = shadowOf((WebView) page.findViewById(R.id.add_card_web_view)).getJavascriptInterface("androidBridge");
        bridge.getClass().getMethod("setLoading", boolean.class).invoke(bridge, true);
        EcvScreens.idle(2000);
        return EcvScreens.started(page, ECVProcessingResultActivity.class);
    }

    @Test
    public void buysAnEcvWithASavedCardOnceTheBankAuthorisesIt() throws Exception {
        JsonArray ecvs = EcvScreens.member(GiftEcvTest.PRIYA).getAsJsonArray("ecvs");
        int held = ecvs.size();
        MPGSAddCardAndPurchaseActivity page = payWithSavedVisa();
        // Settling here, before the bridge call, is the only difference from the test below.
        EcvEndpoints.payPendingPayments();
        Intent result = bankPageDone(page);
        assertEquals(5, result.getIntExtra("processing result", 0));
        // The amount charged is 20 less 2%, that is 19.60, while the voucher added is worth 20.
        assertEquals(19.60, result.getDoubleExtra("payment amount", 0), 0.001);
        assertEquals(held + 1, ecvs.size());
        assertEquals(20.0, ecvs.get(held).getAsJsonObject().get("amount").getAsDouble(), 0.001);
    }

    @Test
    public void aCardPaymentTheBankHasNotAuthorisedBuysNothing() throws Exception {
        JsonArray ecvs = EcvScreens.member(GiftEcvTest.PRIYA).getAsJsonArray("ecvs");
        int held = ecvs.size();
        // Nothing is settled here, so the payment is still pending when the page reports done; the
        // result code and the unchanged array show nothing was bought.
        Intent result = bankPageDone(payWithSavedVisa());
        assertEquals(6, result.getIntExtra("processing result", 0));
        assertEquals(held, ecvs.size());
    }
}
