/*
 * Drives the membership screen end to end under Robolectric: openMembership builds a member record
 * with a given yearly spend, opens home with it, follows the "memberships" link and builds
 * whatever activity the started intent names. The tests then check the tier text, privilege
 * clicks, the QR code and the screens used when there is no tier. Two further tests round-trip
 * privilege models through an Android Parcel without any screen. The member field is shared state:
 * openMembership sets it and the QR test reads its memberNumber back. The @After step clears the
 * member and the auth singleton so that no login carries over into the next test.
 */
package com.zalverio.app.capitastar.module.memberprivileges;

import static com.zalverio.app.capitastar.module.Member.nextStarted;
import static com.zalverio.app.capitastar.module.Member.texts;
import static com.zalverio.app.capitastar.module.Member.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.capitamallsasia.capitastar.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.carddetail.view.YourQRCodeActivity;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.mall.main.view.MallMainActivity;
import com.zalverio.app.capitastar.module.memberprivileges.model.BasePrivilegeModel;
import com.zalverio.app.capitastar.module.memberprivileges.model.ItemMarketingMessage;
import com.zalverio.app.capitastar.module.memberprivileges.view.MembershipPrivilegesActivity;
import com.zalverio.app.capitastar.module.memberprivileges.view.PrivilegesQRCodeActivity;
import com.zalverio.app.capitastar.module.memberprivilegesdetail.view.MemberPrivilegeDetailActivity;
import com.zalverio.app.capitastar.module.notifications.NotificationsTest;
import com.zalverio.app.capitastar.module.profile.view.EmptyMembershipActivity;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.Map;

import auth.AuthManager;

/** The member's tier and privileges, one privilege, the member's QR code; and the links without a tier. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class MembershipTest {

    /**
     * Runs after every test, pass or fail; without it the next test would start with the previous
     * member's login and auth data still held by the singletons.
     */
    @After
    public void forgetTheMember() {
        Member.forget();
        AuthManager.getInstance().clear();
    }

    @Test
    public void aGoldMemberSeesTheSpendTowardsPlatinumAndThePrivilegesUpToGold() {
        // A spend of 1200 is expected to land in Gold, and the assertion below puts Platinum 3800
        // further on, so 1200 + 3800 = 5000 is the spend the served data must require for
        // Platinum.
        MembershipPrivilegesActivity screen = openMembership(1200);
        // Privileges arrive after the screen is built, so the test waits for one Gold entry before
        // it reads the whole text once.
        waitUntil("the privileges", () -> texts(screen).contains("Gold lounge"));
        String shown = texts(screen);
        assertTrue(shown, shown.contains("Birthday treat") && shown.contains("Spend S$3800 more to reach Platinum"));
        // A privilege the test expects to stay hidden at this tier.
        assertFalse(shown, shown.contains("Personal shopper"));
        // An error would be shown as a fragment, so an empty fragment list means the good answer
        // reached the screen.
        assertTrue("no error over a good answer", screen.getSupportFragmentManager().getFragments().isEmpty());
        // The expiry is expected to be the last day of the current calendar year in "31 Dec YYYY"
        // form, so the assertion stays right in any year.
        assertEquals("31 Dec " + LocalDate.now().getYear(), ((TextView) screen.findViewById(R.id.txt_expire_date)).getText().toString());
    }

    @Test
    public void aPrivilegeOpensItsDetailScreenOrFollowsItsLink() {
        // A spend of zero still lists the birthday privilege, so the click tests need no spend at
        // all.
        MembershipPrivilegesActivity screen = openMembership(0);
        waitUntil("the privileges", () -> texts(screen).contains("Birthday treat"));
        // withText climbs from the label to the nearest view with a click listener, so the tap
        // reaches the row rather than the bare text.
        withText(screen.getWindow().getDecorView(), "Birthday treat").performClick();
        Intent detail = nextStarted(screen);
        assertEquals(MemberPrivilegeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Building the detail activity from the captured intent lets its extras choose which
        // privilege is loaded.
        MemberPrivilegeDetailActivity page = Robolectric.buildActivity(MemberPrivilegeDetailActivity.class, detail).setup().get();
        waitUntil("the detail", () -> texts(page).contains("in your birthday month for a treat"));

        // A privilege without details follows its link.
        withText(screen.getWindow().getDecorView(), "Free parking on Sundays").performClick();
        // A privilege with no details page is expected to start the mall screen through its link.
        assertEquals(MallMainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void theRewardsPrivilegeComesOutOfAParcelAsItWentIn() {
        // The rewards button's privilege is a plain BasePrivilegeModel; a parcel holds more after it.
        BasePrivilegeModel rewards = new BasePrivilegeModel();
        // The screen type is the only field set, so it is the one value the round trip can check.
        rewards.setScreenType("your_deal_vouchers");
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(rewards, 0);
        // The trailing string checks that the model reads back exactly as many values as it wrote;
        // any mismatch would shift the read position and "next" would not come back.
        parcel.writeString("next");
        // A Parcel reads from its current position, so the test rewinds to 0 before reading.
        parcel.setDataPosition(0);
        Object read = parcel.readParcelable(getClass().getClassLoader());
        // This compares the exact class, so the parcel must recreate the base model and not a
        // subclass.
        assertEquals(BasePrivilegeModel.class, read.getClass());
        assertEquals("your_deal_vouchers", ((BasePrivilegeModel) read).getScreenType());
        assertEquals("next", parcel.readString());
        parcel.recycle();
    }

    @Test
    public void aMarketingMessageComesOutOfAParcelAsItWentIn() {
        // Gson fills the four fields straight from JSON, the way a server answer would.
        ItemMarketingMessage message = new Gson().fromJson(
                "{\"screenType\":\"deals\",\"indicatorColor\":\"#FF0000\",\"marketingMessage\":\"Double STAR$ this weekend\",\"nextButtonIcon\":\"next.png\"}",
                ItemMarketingMessage.class);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(message, 0);
        // The test rewinds so the read starts at the parcelable it just wrote.
        parcel.setDataPosition(0);
        ItemMarketingMessage read = (ItemMarketingMessage) parcel.readParcelable(getClass().getClassLoader());
        parcel.recycle();
        // The fields are joined with "|" so one assertion shows all four values at once when they
        // differ.
        assertEquals("deals|#FF0000|Double STAR$ this weekend|next.png", read.getScreenType() + "|" + read.getIndicatorColor()
                + "|" + read.getMarketingMessage() + "|" + read.getNextButtonIcon());
    }

    @Test
    public void theQrCodeCarriesTheMembersNumber() throws Exception {
        // The spend has no bearing on this test; it only needs a membership screen whose QR tile
        // can be tapped.
        MembershipPrivilegesActivity screen = openMembership(5000);
        screen.findViewById(R.id.container_qr_code).performClick();
        Intent qr = nextStarted(screen);
        assertEquals(PrivilegesQRCodeActivity.class.getName(), qr.getComponent().getClassName());
        PrivilegesQRCodeActivity page = Robolectric.buildActivity(PrivilegesQRCodeActivity.class, qr).setup().get();
        ImageView code = page.findViewById(R.id.iv_qrcode);
        // The QR bitmap is set after the activity is built, so the test waits until the image
        // holds a BitmapDrawable.
        waitUntil("the QR code", () -> code.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // RGBLuminanceSource takes width × height ARGB ints; getPixels with a stride equal to the
        // width fills them row by row, so a 300×300 code gives 90000 entries.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                // The screen draws the code with no quiet zone around it: read it as the whole image.
                Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // The decoded text must equal the memberNumber of the record openMembership stored in the
        // member field.
        assertEquals(member.get("memberNumber").getAsString(), read);
    }

    @Test
    public void withoutATierTheLinksOpenTheEmptyMembershipAndThePlainQrCode() {
        // A member set in Malaysia (country MY, dial code 60) with no spend added, whom the test
        // expects to have no tier.
        JsonObject member = NotificationsTest.newMember();
        member.addProperty("country", "MY");
        member.addProperty("countryCode", "60");
        HomeActivity home = NotificationsTest.openHome(member);
        // This is the same link openMembership follows, but here it is expected to lead to the
        // empty-membership screen.
        home.navigateTo("memberships", null, "FROM_HOME");
        assertEquals(EmptyMembershipActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        home.navigateTo("my_qr_code", null, "FROM_HOME");
        assertEquals(YourQRCodeActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    /**
     * Null until openMembership runs; the QR test reads it after calling that method.
     */
    private JsonObject member;

    /** A new member who spent this much this year, at home, follows a link to its membership. */
    private MembershipPrivilegesActivity openMembership(int spend) {
        // The spend goes into the record before home opens, so the tier shown comes from this
        // value.
        member = NotificationsTest.newMember();
        member.addProperty("membershipSpend", spend);
        HomeActivity home = NotificationsTest.openHome(member);
        // The test waits for config items on home before it navigates; the label reflects that the
        // tier depends on them.
        waitUntil("the member's tier", () -> AppConfigHelper.hasConfigItems(home));
        home.navigateTo("memberships", null, "FROM_HOME");
        Intent opened = nextStarted(home);
        assertEquals(MembershipPrivilegesActivity.class.getName(), opened.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views exist once
        // this returns.
        return Robolectric.buildActivity(MembershipPrivilegesActivity.class, opened).setup().get();
    }

    /**
     * Searches depth-first for a TextView whose text equals the given string, then returns the
     * closest view up its parent chain that has a click listener. The climb stops at the top view
     * if none has one, and the method returns null when no text matches.
     */
    private static View withText(View view, String text) {
        // contentEquals compares characters, so styled (spanned) text still matches plain text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View tappable = view;
            while (!tappable.hasOnClickListeners() && tappable.getParent() instanceof View) tappable = (View) tappable.getParent();
            return tappable;
        }
        // Children are searched in order and the first hit returns, so when two views share the
        // same text the earlier one in tree order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = withText(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
