package com.zalverio.app.capitastar.module.moresetting;

import static com.zalverio.app.capitastar.module.Member.nextStarted;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.home.homeactivity.view.BrowserActivity;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.moresetting.view.ContactUsActivity;
import com.zalverio.app.capitastar.module.notifications.NotificationsTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job Q10: Contact us from the side menu: the hotline opens the dialer, the feedback form the in-app browser. */
@RunWith(AppTestRunner.class)
public class ContactUsTest {

    @After
    public void forgetTheMember() {
        Member.forget();
    }

    @Test
    public void contactUsOffersTheHotlineAndTheFeedbackForm() {
        HomeActivity home = NotificationsTest.openHome(NotificationsTest.newMember());
        home.navigateTo("contact_us", null, "FROM_SIDE_MENU");
        Intent opened = nextStarted(home);
        assertEquals(ContactUsActivity.class.getName(), opened.getComponent().getClassName());
        ContactUsActivity screen = Robolectric.buildActivity(ContactUsActivity.class, opened).setup().get();

        withText(screen.getWindow().getDecorView(), screen.getString(R.string.contact_us_phone_number_call)).performClick();
        Intent dial = nextStarted(screen, Intent.ACTION_DIAL);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + screen.getString(R.string.contact_us_phone_number_call), dial.getDataString());

        withText(screen.getWindow().getDecorView(), screen.getString(R.string.contact_us_feed_back_url)).performClick();
        Intent form = nextStarted(screen);
        assertEquals(BrowserActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(screen.getString(R.string.contact_us_feed_back_url), form.getStringExtra("KEY_URL_IN_APP"));
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = withText(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
