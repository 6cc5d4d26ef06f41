/*
 * Checks single screens of the rewards flow by the labels a member sees. The tests cover a member
 * with no stamp cards being offered merchants that have them, a signed-in member's voucher and its
 * use button, a result screen's named button, and the review popup's feedback form closing on Not
 * now. Rewards.tap finds a shown text and clicks its nearest clickable ancestor, and
 * UseVoucherTest.next reads the intent the tap started. The last test builds CustomViewPager on
 * its own to check how it measures with wrap-content on.
 */
package com.zalverio.app.capitastar.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.managers.ReviewPopupHelper;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.burndealvoucher.view.CybeTroVoucherResultActivity;
import com.zalverio.app.capitastar.module.dealdetail.view.DealDetailMainActivity;
import com.zalverio.app.capitastar.module.dealvoucherscanning.view.LanvaTecCodeGenerationActivity;
import com.zalverio.app.capitastar.module.evouchers.view.MyRewardActivity;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.tellenia.view.MerchantListingActivity;
import com.zalverio.app.capitastar.sharedmodule.views.CustomViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import auth.AuthManager;

/** My rewards' screens read by their labels: the empty stamp cards, a member's voucher, a result screen's buttons, the feedback form after a redemption. */
@RunWith(AppTestRunner.class)
public class RewardScreensControlsTest {

    /**
     * Restores the server state and forgets the member after each test.
     */
    @Rule
    public final TestRule session = Rewards.session();

    @Test
    public void aMemberWithoutStampCardsIsOfferedTheMerchantsThatHaveThem() {
        // C100000003 has no stamp cards, so tab 1 shows the empty state with its Find stamp cards
        // link.
        MyRewardActivity rewards = MyRewardsTest.openMyRewards("C100000003", 1, "No stamp cards yet");
        Rewards.tap(rewards.getWindow().getDecorView(), "Find stamp cards");
        Intent opened = UseVoucherTest.next(MerchantListingActivity.class);
        // The listing opens filtered to stamp-card merchants; the filter extra is a
        // semicolon-terminated list, here with one entry.
        assertEquals("Stamp Cards;", opened.getStringExtra("FILTER_SELECTED_MULTIPLE"));
    }

    @Test
    public void aMembersVoucherOffersItsUseAndNoLogIn() {
        Rewards.signIn("C100000001");
        DealDetailMainActivity detail = UseVoucherTest.openVoucher("CP00000001", "483920175566", "1-for-1 Kopi");
        // A voucher opened as a signed-in member's own hides the log-in button and labels its
        // action with the display-code text. Tapping that label leads to code generation.
        assertFalse(detail.findViewById(R.id.deal_detail_btn_login_member).isShown());
        String label = ((TextView) detail.findViewById(R.id.deal_detail_btn_use_voucher_text)).getText().toString();
        assertEquals(detail.getString(R.string.deal_detail_btn_use_voucher_text_display_code_for_scanning), label);
        Rewards.tap(detail.getWindow().getDecorView(), label);
        UseVoucherTest.next(LanvaTecCodeGenerationActivity.class);
    }

    @Test
    public void aResultScreensButtonIsTappedOnItsName() {
        // The screen is built with no intent extras. The check is that no placeholder One or Two
        // label is shown, so each button carries a real name.
        CybeTroVoucherResultActivity result = Robolectric.buildActivity(CybeTroVoucherResultActivity.class).setup().get();
        assertFalse("no unnamed buttons", Rewards.texts(result).contains("One") || Rewards.texts(result).contains("Two"));
        Rewards.tap(result.getWindow().getDecorView(), result.getString(R.string.action_discover_more_rewards));
        // Tapping discover more rewards goes home with GO_TO_DEAL_LIST set; false as the default
        // makes an absent extra fail.
        assertTrue(UseVoucherTest.next(HomeActivity.class).getBooleanExtra("GO_TO_DEAL_LIST", false));
    }

    @Test
    public void notNowClosesTheFeedbackFormWithoutSendingIt() {
        Rewards.signIn("C100000001");
        // Queues a review prompt in AuthManager's temp data as JSON with deal D001's id and title,
        // so checkReviewPopup has a prompt to show on that deal's screen.
        AuthManager.getInstance().getTempData().put("ENABLE_REVIEW_POPUP", "{\"dealId\":\"D001\",\"title\":\"1-for-1 Kopi\"}");
        DealDetailMainActivity screen = DealsTest.openDeal("D001", "1-for-1 Kopi");
        new ReviewPopupHelper(screen).checkReviewPopup();
        // Answering not really replaces the rating dialog with the feedback form, so the wait is
        // for a dialog that holds the review text field.
        Rewards.tap(Member.dialog(screen).getWindow().getDecorView(), screen.getString(R.string.user_review_button_not_really));
        Rewards.idleUntil("the feedback form", () -> Member.dialog(screen).findViewById(R.id.edit_user_review) != null);
        // The form is kept in a local so the close check below looks at this dialog and not at
        // whatever Member.dialog returns later.
        Dialog form = Member.dialog(screen);
        assertTrue(Rewards.texts(form.getWindow().getDecorView()).contains("Tell us how we can do better"));
        Rewards.tap(form.getWindow().getDecorView(), "Not now");
        Rewards.idleUntil("the form closed", () -> !form.isShowing());
        // Not now closes the form with nothing sent: the server state gains no feedback entry.
        assertFalse(Rewards.state().has("feedback"));
    }

    @Test
    public void aPagerThatWrapsItsContentTakesTheShownPagesHeight() {
        // A bare activity hosts the pager so it has a window to be measured in.
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        CustomViewPager pager = new CustomViewPager(context, null);
        context.setContentView(pager);
        pager.setWrapContentHeight(true);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(context);
                // Page 0 has a minimum height of 100 and page 1 of 300, so the measured height
                // shows which page the pager used.
                page.setMinimumHeight(position == 0 ? 100 : 300);
                container.addView(page);
                return page;
            }
        });
        // Width is fixed at 480 and height may be at most 1000. Page 0 is the shown page, so the
        // wrap-content pager measures 100 rather than the 300 of the other page.
        pager.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));
        assertEquals(100, pager.getMeasuredHeight());
    }
}
