/*
 * Drives the add-card flow end to end on a Robolectric stand: a member with no saved card taps a
 * card type on the eCV purchase tab, passes the biometric check, accepts the terms and reaches the
 * hosted card form. formSubmitted then fires the form's script bridge, and the tests read the
 * result screen's intent and the member record the fake backend keeps. Each test starts with a
 * fixed device id forced into the encrypt manager, and @After undoes it. @After also removes the
 * member's cards and removal mark and forgets the session, so tests do not see each other's cards.
 */
package com.zalverio.app.capitastar.module.daldedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.capitamallsasia.capitastar.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.managers.EncryptManager;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.view.MPGSAddCardAndPurchaseActivity;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.view.MPGSTermsAndConditionsActivity;
import com.zalverio.app.capitastar.module.daldedor.view.DaldeDorResultActivity;
import com.zalverio.app.capitastar.module.daldedor.view.ECVPurchaseTabFragment;
import com.zalverio.app.capitastar.module.daldedor.view.PaymentMethodsActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.EcvScreens;
import com.zalverio.app.capitastar.utils.app.BioMetricActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.lang.reflect.Field;

import backend.EcvEndpoints;

/** Adding a card from the payment methods: fingerprint, the card terms, the gateway's card form. */
@RunWith(AppTestRunner.class)
public class AddCardTest {

    static final String MEI = "meiling.tan@example.com";

    private String deviceIdBefore;

    /**
     * Robolectric has no AndroidKeyStore, where the app makes the key whose alias gives its device
     * id; the id is set as that key store gives it.
     */
    @Before
    public void deviceKeyOfTheKeyStore() throws Exception {
        // The field is private, so reflection reads it and overwrites it on the shared singleton;
        // the old value is kept first because the singleton outlives the test.
        Field deviceId = EncryptManager.class.getDeclaredField("deviceId");
        deviceId.setAccessible(true);
        deviceIdBefore = (String) deviceId.get(EncryptManager.getInstance());
        deviceId.set(EncryptManager.getInstance(), "3f9c2d7a41b84e0c9a5d6e7f8091a2b3");
    }

    @After
    public void forgetTheSession() throws Exception {
        // Restores the device id before the member record is cleaned, so no later test runs with
        // the forced id.
        Field deviceId = EncryptManager.class.getDeclaredField("deviceId");
        deviceId.setAccessible(true);
        deviceId.set(EncryptManager.getInstance(), deviceIdBefore);
        JsonObject mei = EcvScreens.member(MEI);
        mei.remove("cards");
        mei.remove("cardRemoved");
        EcvScreens.forgetSession();
    }

    /** Mei, who has no saved card, adds one from the eCV purchase tab up to the gateway's form; the form screen. */
    private static MPGSAddCardAndPurchaseActivity upToTheCardForm() {
        // A true screen lock lets the biometric check prompt instead of asking the member to set
        // one up.
        PaymentMethodsActivity methods = visaTapped(true);
        // Robolectric does not launch started activities itself, so the intent the payment screen
        // fired for the check screen is taken and launched here.
        EcvScreens.start(BioMetricActivity.class, EcvScreens.started(methods, BioMetricActivity.class));
        // Completes the prompt the check screen showed with a success, which is what lets the
        // terms screen open next.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        EcvScreens.idle(500);
        MPGSTermsAndConditionsActivity terms = EcvScreens.next(methods, MPGSTermsAndConditionsActivity.class);
        ((CheckBox) terms.findViewById(R.id.term_conditions_cb_term_condition)).setChecked(true);
        // The terms box is ticked first; the add-card button is clicked only after that.
        terms.findViewById(R.id.capita_voucher_terms_conditions_rl_add_card).performClick();
        return EcvScreens.next(terms, MPGSAddCardAndPurchaseActivity.class);
    }

    /** Mei, on a device with or without a screen lock, taps VISA among the cards to add on the eCV purchase tab; the tab's screen. */
    private static PaymentMethodsActivity visaTapped(boolean screenLock) {
        // The biometric manager shadow is set after login and before the payment screen starts, so
        // the screen sees the chosen lock state from its first check.
        EcvScreens.logIn(MEI);
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class))).setCanAuthenticate(screenLock);
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), PaymentMethodsActivity.class);
        tab.putExtra("paymentTabKey", PaymentMethodsActivity.PaymentTab.ECV_PURCHASE.ordinal());
        PaymentMethodsActivity methods = EcvScreens.start(PaymentMethodsActivity.class, tab);
        // Stays null if no eCV purchase tab fragment is attached, and the wait below would then
        // fail on a null list.
        RecyclerView toAdd = null;
        for (Fragment f : methods.getSupportFragmentManager().getFragments()) {
            if (f instanceof ECVPurchaseTabFragment) toAdd = f.getView().findViewById(R.id.rv_unlock_payment);
        }
        // toAdd is assigned inside the loop, so it is not effectively final; this copy is what the
        // lambda below may capture.
        RecyclerView list = toAdd;
        Member.waitUntil("the cards to add", () -> list.getAdapter().getItemCount() > 0);
        // Each position is scrolled to and the loop idles, because
        // findViewHolderForAdapterPosition only returns holders that are laid out; the first item
        // whose texts contain the label is tapped and the loop stops.
        for (int position = 0; position < toAdd.getAdapter().getItemCount(); position++) {
            toAdd.scrollToPosition(position);
            EcvScreens.idle(100);
            View item = toAdd.findViewHolderForAdapterPosition(position).itemView;
            if (EcvScreens.texts(item).contains("VISA")) {
                item.findViewById(R.id.container_payment_card).performClick();
                EcvScreens.idle(500);
                break;
            }
        }
        return methods;
    }

    /** The hosted form, once its card is submitted, tells the app through its script bridge. */
    private static void formSubmitted(MPGSAddCardAndPurchaseActivity form) throws Exception {
        // The WebView shadow hands back the object the activity registered under this bridge name;
        // its class is not visible here, so setLoading is found and called by reflection.
        Object bridge = shadowOf((WebView) form.findViewById(R.id.add_card_web_view)).getJavascriptInterface("androidBridge");
        bridge.getClass().getMethod("setLoading", boolean.class).invoke(bridge, true);
        // Idles long enough for the app's follow-up calls after the submission to finish before
        // the test reads the result.
        EcvScreens.idle(1500);
    }

    @Test
    public void addsACardThroughTheGatewaysForm() throws Exception {
        MPGSAddCardAndPurchaseActivity form = upToTheCardForm();
        // The fake gateway is told it holds a card ending 1111 for this member number before the
        // form fires, so the app's lookup after submission finds it.
        EcvEndpoints.gatewayTakesCard(EcvScreens.member(MEI).get("memberNumber").getAsString(), "VISA", "1111", "10/31");
        formSubmitted(form);
        Intent result = EcvScreens.started(form, DaldeDorResultActivity.class);
        assertEquals(DaldeDorResultActivity.DaldeDorResultType.SUCCESS, result.getSerializableExtra("key_result_type"));
        JsonArray cards = EcvScreens.member(MEI).getAsJsonArray("cards");
        assertEquals(1, cards.size());
        assertEquals("1111", cards.get(0).getAsJsonObject().get("last4").getAsString());
        // With no card saved before, the one added is expected to come back as primary.
        assertTrue("the first card is the default", cards.get(0).getAsJsonObject().get("isPrimary").getAsBoolean());
    }

    @Test
    public void buyingAnEcvAfterLinkingAVisaCardOpensHomeOnce() throws Exception {
        MPGSAddCardAndPurchaseActivity form = upToTheCardForm();
        EcvEndpoints.gatewayTakesCard(EcvScreens.member(MEI).get("memberNumber").getAsString(), "VISA", "1111", "10/31");
        formSubmitted(form);
        DaldeDorResultActivity result = EcvScreens.next(form, DaldeDorResultActivity.class);
        result.findViewById(R.id.btn_button_one).performClick();
        // getNextStartedActivity consumes the intent it returns, so the second call below being
        // null shows that exactly one activity was started from the button.
        assertTrue(shadowOf(result).getNextStartedActivity().getBooleanExtra("GO_TO_BUY_E_CAPITAR_VOUCHER", false));
        assertNull(shadowOf(result).getNextStartedActivity());
    }

    @Test
    public void noCardIsAddedWithin48HoursOfRemovingOne() throws Exception {
        JsonObject removed = new JsonObject();
        removed.addProperty("last4", "4444");
        // 47 hours back falls inside the 48-hour window; withNano(0) drops fractional seconds from
        // the ISO text the backend reads.
        removed.addProperty("at", java.time.LocalDateTime.now().minusHours(47).withNano(0).toString());
        EcvScreens.member(MEI).add("cardRemoved", removed);
        MPGSAddCardAndPurchaseActivity form = upToTheCardForm();
        EcvEndpoints.gatewayTakesCard(EcvScreens.member(MEI).get("memberNumber").getAsString(), "VISA", "1111", "10/31");
        formSubmitted(form);
        Intent result = EcvScreens.started(form, DaldeDorResultActivity.class);
        assertEquals(DaldeDorResultActivity.DaldeDorResultType.UNABLE_REPLACE_CARD_WITHIN_48_HOURS_ERROR, result.getSerializableExtra("key_result_type"));
        // The refusal may leave "cards" absent or empty, and either form counts as no card added.
        assertTrue(!EcvScreens.member(MEI).has("cards") || EcvScreens.member(MEI).getAsJsonArray("cards").size() == 0);
    }

    @Test
    public void cancellingTheScreenLockSetUpClosesTheCheck() {
        // No screen lock, so the check screen offers to set one up in a dialog instead of
        // prompting.
        PaymentMethodsActivity methods = visaTapped(false);
        BioMetricActivity check = EcvScreens.start(BioMetricActivity.class, EcvScreens.started(methods, BioMetricActivity.class));
        // The dialog's first button is the one this test treats as cancelling the set-up; the
        // check screen is then expected to finish itself.
        Member.dialog(check).findViewById(R.id.dialog_common_button_one).performClick();
        EcvScreens.idle(500);
        assertTrue("the invisible check screen is closed", check.isFinishing());
    }
}
