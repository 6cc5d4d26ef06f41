package com.zalverio.app.capitastar.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.capitamallsasia.capitastar.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.dealdetail.dialog.ConfirmRedemptionDialogFragment;
import com.zalverio.app.capitastar.module.dealdetail.view.DealDetailFragment;
import com.zalverio.app.capitastar.module.dealdetail.view.DealDetailMainActivity;
import com.zalverio.app.capitastar.module.dealdetail.view.DealRedemptionResultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Deals: the list with its filters, a deal's detail, redeeming a deal with STAR$ and the redemption's rules. */
@RunWith(AppTestRunner.class)
public class DealsTest {

    @Rule
    public final TestRule session = Rewards.session();

    /** Opens a deal as a deal tile of the list does. */
    static DealDetailMainActivity openDeal(String dealId, String until) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DealDetailMainActivity.class)
                .putExtra("extra_deal_detail_from", 3).putExtra("extra_deal_id", dealId);
        DealDetailMainActivity activity = Rewards.start(DealDetailMainActivity.class, intent);
        Rewards.idleUntil("the deal shown", () -> activity.getSupportFragmentManager().findFragmentById(R.id.deal_detail_main_frame) instanceof DealDetailFragment
                && Rewards.texts(activity).contains(until));
        return activity;
    }

    /** Taps redeem and confirms; answers the result screen the deal screen opens. */
    static Intent redeem(DealDetailMainActivity activity) {
        activity.findViewById(R.id.deal_detail_btn_redeem_with).performClick();
        Fragment detail = activity.getSupportFragmentManager().findFragmentById(R.id.deal_detail_main_frame);
        Rewards.idleUntil("the confirmation", () -> detail.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ConfirmRedemptionDialogFragment));
        DialogFragment confirm = (DialogFragment) detail.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ConfirmRedemptionDialogFragment).findFirst().get();
        confirm.getDialog().findViewById(R.id.dialog_confirm_redemption_btn_confirm).performClick();
        Rewards.idleUntil("the result screen", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent result = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DealRedemptionResultActivity.class.getName(), result.getComponent().getClassName());
        return result;
    }

    static long starDollars(JsonObject member) {
        long sum = 0;
        for (JsonElement lot : member.getAsJsonArray("starDollars")) sum += lot.getAsJsonObject().get("amount").getAsLong();
        return sum;
    }

    static int vouchersOf(String customerNumber, String dealId) {
        int count = 0;
        for (JsonElement v : Rewards.state().getAsJsonArray("vouchers")) {
            JsonObject voucher = v.getAsJsonObject();
            if (customerNumber.equals(voucher.get("customerNumber").getAsString()) && dealId.equals(voucher.get("dealId").getAsString())) count++;
        }
        return count;
    }

    @Test
    public void aGuestViewsADealAndIsAskedToLogInToRedeemIt() {
        DealDetailMainActivity activity = openDeal("D001", "1-for-1 Kopi");
        String shown = Rewards.texts(activity);
        assertTrue(shown, shown.contains("Kopi House") && shown.contains("Harbourfront Mall") && shown.contains("Two cups of kopi"));
        assertTrue(activity.findViewById(R.id.deal_detail_btn_login_member).isShown());
        assertTrue(!activity.findViewById(R.id.deal_detail_btn_redeem_with).isShown());
    }

    @Test
    public void aMemberRedeemsADealWithStarDollars() {
        JsonObject member = Rewards.signIn("C100000001");
        DealDetailMainActivity activity = openDeal("D002", "STAR$ banlance: 1,500");
        assertTrue(Rewards.texts(activity).contains("Redeem with 800 STAR$"));

        Intent result = redeem(activity);
        assertEquals("e-coupon redeemed", 0, result.getIntExtra("deal redemption result code", -1));
        assertEquals(700, starDollars(member));
        assertEquals("the seed voucher and the new one", 2, vouchersOf("C100000001", "D002"));
    }

    @Test
    public void aDealPastItsLimitPerMemberIsRefusedWithTheLimitsMessage() {
        JsonObject member = Rewards.signIn("C100000001");
        DealDetailMainActivity activity = openDeal("D001", "STAR$ banlance: 1,500");
        Intent result = redeem(activity);
        assertEquals("limit type", 6, result.getIntExtra("deal redemption result code", -1));
        assertEquals(1500, starDollars(member));

        DealRedemptionResultActivity screen = Rewards.start(DealRedemptionResultActivity.class, result);
        assertTrue(Rewards.texts(screen).contains(screen.getString(R.string.deal_redeem_reach_redemption_limit_type_period_message)));
    }
}
