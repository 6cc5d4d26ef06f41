/*
 * Covers the payment methods screen for a member who has one saved card and is given a second one
 * by the test. priyasPaymentMethods adds that card to the fake backend, starts the screen on the
 * eCV purchase tab and waits for both saved cards. The helpers then locate a card by scrolling the
 * saved list, open its details sheet by fragment tag, and answer the confirmation dialog that
 * shows an action's text. Assertions read the backend record through card(). The card list is
 * deep-copied before it is changed, and @After puts that copy back, drops any removal mark and
 * forgets the session.
 */
package com.zalverio.app.capitastar.module.daldedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.capitamallsasia.capitastar.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.daldedor.view.CardDetailsDialogFragment;
import com.zalverio.app.capitastar.module.daldedor.view.DaldeDorResultActivity;
import com.zalverio.app.capitastar.module.daldedor.view.ECVPurchaseTabFragment;
import com.zalverio.app.capitastar.module.daldedor.view.PaymentMethodsActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.EcvScreens;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.request2.SignedRequest;

/** Managing payment methods (H): the saved cards and the ones to add, a card made the default, a card removed. */
@RunWith(AppTestRunner.class)
public class PaymentMethodsTest {

    static final String PRIYA = "priya.nair@example.com";

    private JsonArray savedBefore;

    @After
    public void forgetTheSession() {
        // JsonObject.add replaces the existing "cards" member, so the list the test changed is
        // swapped back whole.
        if (savedBefore != null) EcvScreens.member(PRIYA).add("cards", savedBefore);
        EcvScreens.member(PRIYA).remove("cardRemoved");
        EcvScreens.forgetSession();
    }

    /** Priya, signed in with her VISA 4242 (the default) and a Mastercard 5555, on the eCV purchase tab. */
    private PaymentMethodsActivity priyasPaymentMethods() {
        JsonObject priya = EcvScreens.member(PRIYA);
        // deepCopy keeps the saved list apart from the added card, the primary flags flipped later
        // and any removal.
        savedBefore = priya.getAsJsonArray("cards").deepCopy();
        JsonObject master = new JsonObject();
        master.addProperty("refToken", "tok_master_5555");
        master.addProperty("last4", "5555");
        master.addProperty("cardType", "MASTERCARD");
        master.addProperty("name", "Priya Nair");
        master.addProperty("expiry", "08/29");
        master.addProperty("isPrimary", false);
        priya.getAsJsonArray("cards").add(master);
        EcvScreens.logIn(PRIYA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentMethodsActivity.class);
        intent.putExtra("paymentTabKey", PaymentMethodsActivity.PaymentTab.ECV_PURCHASE.ordinal());
        PaymentMethodsActivity screen = EcvScreens.start(PaymentMethodsActivity.class, intent);
        // Two items means the card the fixture holds plus the one added above; the list loads
        // asynchronously, hence the wait.
        Member.waitUntil("the saved cards", () -> savedCards(screen).getAdapter().getItemCount() == 2);
        return screen;
    }

    /**
     * Reads the backend record, not the screen; returns null once the card with that token is
     * gone, which the removal tests wait on.
     */
    private static JsonObject card(String refToken) {
        for (JsonElement e : EcvScreens.member(PRIYA).getAsJsonArray("cards")) {
            if (refToken.equals(e.getAsJsonObject().get("refToken").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    private static RecyclerView savedCards(PaymentMethodsActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ECVPurchaseTabFragment) return f.getView().findViewById(R.id.rv_active_payment);
        }
        // Reached only when no eCV purchase tab fragment is attached.
        throw new AssertionError("no eCV purchase tab");
    }

    /** The texts of each saved card the list holds, scrolled to in turn. */
    private static String savedCardTexts(PaymentMethodsActivity screen) {
        // Texts are concatenated with no separator, so callers can only check with contains.
        RecyclerView list = savedCards(screen);
        StringBuilder texts = new StringBuilder();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            // Scrolling and idling make sure the holder at each position is bound before it is
            // read.
            list.scrollToPosition(position);
            EcvScreens.idle(100);
            texts.append(EcvScreens.texts(list.findViewHolderForAdapterPosition(position).itemView));
        }
        return texts.toString();
    }

    /** Taps the saved card whose number ends so. */
    private static void tapCard(PaymentMethodsActivity screen, String last4) {
        RecyclerView list = savedCards(screen);
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            EcvScreens.idle(100);
            View item = list.findViewHolderForAdapterPosition(position).itemView;
            // The first card whose texts contain the digits is tapped, so a number appearing
            // elsewhere on an earlier card would be matched first.
            if (EcvScreens.texts(item).contains(last4)) {
                item.findViewById(R.id.container_payment_card).performClick();
                EcvScreens.idle(500);
                return;
            }
        }
        throw new AssertionError("no saved card ends " + last4);
    }

    private static CardDetailsDialogFragment details(FragmentActivity screen) {
        // The sheet is added asynchronously after the tap; it is found by tag and then cast.
        Member.waitUntil("the card's details", () -> screen.getSupportFragmentManager().findFragmentByTag("card_detail_dialog_tag") != null);
        return (CardDetailsDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("card_detail_dialog_tag");
    }

    /** The dialog (other than the card's own sheet) that shows a text with the given one. */
    private static Dialog asked(FragmentActivity screen, String text) {
        // A one-element array because the lambda cannot assign a local; it keeps the last matching
        // dialog found in a poll.
        Dialog[] asked = new Dialog[1];
        Member.waitUntil("a dialog with " + text, () -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // The card sheet is excluded because it is itself a DialogFragment and can show
                // the same action text; only dialogs that exist and are showing are searched.
                if (f instanceof DialogFragment && !(f instanceof CardDetailsDialogFragment) && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()
                        && EcvScreens.texts(((DialogFragment) f).getDialog().getWindow().getDecorView()).contains(text)) {
                    asked[0] = ((DialogFragment) f).getDialog();
                }
            }
            return asked[0] != null;
        });
        return asked[0];
    }

    /** Confirms the question asked with the given action. */
    private static void confirm(FragmentActivity screen, int action) {
        // action is a string resource id; its text identifies the question, then the dialog's
        // first button confirms it and the test idles for the request.
        asked(screen, screen.getString(action)).findViewById(R.id.dialog_common_button_one).performClick();
        EcvScreens.idle(1000);
    }

    @Test
    public void listsTheSavedCardsAndTheOnesToAdd() {
        PaymentMethodsActivity screen = priyasPaymentMethods();
        String saved = savedCardTexts(screen);
        assertTrue(saved, saved.contains("4242") && saved.contains("5555"));
        assertTrue("an Amex card can still be added", EcvScreens.texts(screen).contains("AMEX"));
        // The loading view is a sibling of the saved list inside the same parent.
        assertEquals("loading ends with the list", View.GONE, ((View) savedCards(screen).getParent()).findViewById(R.id.container_loading_home).getVisibility());
    }

    @Test
    public void makesAnotherCardTheDefaultThenRemovesTheOldOne() {
        PaymentMethodsActivity screen = priyasPaymentMethods();
        // Taps the card that is not the default and switches its default toggle on, which raises a
        // confirmation.
        tapCard(screen, "5555");
        CardDetailsDialogFragment master = details(screen);
        ((CompoundButton) master.getView().findViewById(R.id.sb_set_default_card_button)).setChecked(true);
        confirm(screen, R.string.payment_card_detail_dialog_action_set_default);
        // Waits on the backend record first, then on the sheet, because the sheet only updates
        // after the call returns.
        Member.waitUntil("the new default on the server", () -> card("tok_master_5555").get("isPrimary").getAsBoolean());
        Member.waitUntil("the sheet showing the new default", () -> master.getView().findViewById(R.id.tv_default_card_status).isShown());
        assertEquals(View.GONE, master.getView().findViewById(R.id.loading_view).getVisibility());
        // Only one card stays primary: the old default loses the flag.
        assertFalse(card("tok_visa_4242").get("isPrimary").getAsBoolean());
        // The sheet is dismissed so that details() finds the sheet opened for the next card, not
        // this one under the same tag.
        master.dismissAllowingStateLoss();
        EcvScreens.idle(500);

        tapCard(screen, "4242");
        details(screen).getView().findViewById(R.id.btn_remove_card).performClick();
        confirm(screen, R.string.payment_card_detail_dialog_action_remove_card);
        Member.waitUntil("the card removed on the server", () -> card("tok_visa_4242") == null);
        // Of the two cards only the new default is left.
        assertEquals(1, EcvScreens.member(PRIYA).getAsJsonArray("cards").size());
    }

    @Test
    public void theDefaultCardCannotBeRemovedWhileOthersAreSaved() {
        PaymentMethodsActivity screen = priyasPaymentMethods();
        tapCard(screen, "4242");
        details(screen).getView().findViewById(R.id.btn_remove_card).performClick();
        confirm(screen, R.string.payment_card_detail_dialog_action_remove_card);
        // The fail message is formatted with the card's last four digits; finding a dialog with it
        // is the assertion, and the card stays on the backend.
        asked(screen, screen.getString(R.string.payment_card_detail_remove_card_dialog_fail_message, "4242"));
        assertTrue(card("tok_visa_4242") != null);
        // The older card detail's use-as-primary (StarPayCardPresenter) makes another the default through setPrimaryCard.
        SignedRequest older = new SignedRequest();
        older.setRefToken("tok_master_5555");
        ApiServices.getCardPaymentApi().setDefaultCard(UserManager.getInstance().getCredentials().fToken, older).toBlocking().first();
        assertTrue(card("tok_master_5555").get("isPrimary").getAsBoolean());
    }

    @Test
    public void aFullCardListOpensThePaymentMethodsOnceThroughHome() {
        EcvScreens.logIn(PRIYA);
        // Set before the result screen starts, so home reads it when it opens.
        SharePreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "KEY_TUTORIAL_SHOWED", true);
        Intent limit = new Intent(RuntimeEnvironment.getApplication(), DaldeDorResultActivity.class);
        limit.putExtra("key_result_type", DaldeDorResultActivity.DaldeDorResultType.CARD_REACH_LIMIT_ERROR);
        // Started straight at the card-limit result, without any add-card flow before it.
        DaldeDorResultActivity result = EcvScreens.start(DaldeDorResultActivity.class, limit);
        // "View your linked payment methods": home opens them on its earn-cashback tab.
        result.findViewById(R.id.btn_button_one).performClick();
        HomeActivity home = EcvScreens.next(result, HomeActivity.class);
        int opened = 0;
        // Drains every activity home started, one at a time until none is left; each payment
        // methods start must carry the earn-cashback tab, and exactly one must occur.
        for (Intent started = Shadows.shadowOf(home).getNextStartedActivity(); started != null; started = Shadows.shadowOf(home).getNextStartedActivity()) {
            if (PaymentMethodsActivity.class.getName().equals(started.getComponent().getClassName())) {
                opened++;
                assertEquals(PaymentMethodsActivity.PaymentTab.EARN_CASHBACK.ordinal(), started.getIntExtra("paymentTabKey", -1));
            }
        }
        assertEquals(1, opened);
    }
}
