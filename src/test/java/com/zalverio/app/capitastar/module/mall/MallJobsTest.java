/*
 * Robolectric tests that drive the mall list and mall-services screens as a signed-in member
 * would. Each test reaches its screen through open, which signs up, loads app configs, opens home,
 * follows a deep link carrying a screen_type and builds the activity that link starts. Pager pages
 * come from page, which waits until the ViewPager's fragment and its view exist, and lists are
 * read and tapped through Shopper. Each tap ends in a started Intent, checked for its target
 * activity or action and its URL. Config changed by one test is restored in finally, and
 * Member.forget runs after every test.
 */
package com.zalverio.app.capitastar.module.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.capitamallsasia.capitastar.R;
import com.google.gson.JsonObject;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.Shopper;
import com.zalverio.app.capitastar.module.home.homeactivity.view.BrowserActivity;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.mall.main.view.MallMainActivity;
import com.zalverio.app.capitastar.module.mallservices.futsalbooking.view.FutsalBookingActivity;
import com.zalverio.app.capitastar.module.mallservices.mainscreen.view.MallServicesMainScreenActivity;
import com.zalverio.app.capitastar.module.mallservices.moviebooking.view.MovieBookingActivity;
import com.zalverio.app.capitastar.utils.app.NavigationHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Malls and mall services, opened by their deep links from home, against the backend stand-in. */
@RunWith(AppTestRunner.class)
public class MallJobsTest {

    /**
     * Runs after every test in this class, whether it passed or failed, so the next test starts
     * with taps accepted.
     */
    @After
    public void forget() {
        // ButterKnife's taps are shut for a moment after each tap, app-wide: let the last reopen.
        Member.waitUntil("the last tap settled", () -> true);
        Member.forget();
    }

    @Test
    public void theMallListShowsTheMembersCountrysMallsAndOpensAMallsWebsite() {
        // open asserts that the mall_information link lands on MallMainActivity before building
        // it.
        MallMainActivity malls = open("mall_information", MallMainActivity.class);
        // Page 0 is the member's own country; page has already waited for the fragment's view, so
        // getView is non-null here.
        RecyclerView list = page(malls, R.id.view_pager, 0).getView().findViewById(R.id.mall_main_list);
        // The list fills asynchronously, so the test waits for one known mall before reading the
        // whole text.
        Member.waitUntil("the malls", () -> Shopper.listed(list).contains("Harbourfront Mall"));
        String shown = Shopper.listed(list);
        // Passing shown as the message prints the listed text when the check fails.
        assertTrue(shown, shown.contains("Riverside Plaza") && shown.contains("1 Harbour Walk, Singapore 098585"));
        // A mall from the other country's page must be absent, showing the list is split by
        // country.
        assertFalse(shown, shown.contains("Garden City Mall"));

        Shopper.row(list, "Riverside Plaza").findViewById(R.id.mall_main_parent_view).performClick();
        // Takes the next intent this activity started with ACTION_VIEW, which leaves the app for
        // the mall's website.
        Intent website = Member.nextStarted(malls, Intent.ACTION_VIEW);
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals("https://www.rewards-app.example/malls/riverside.html", website.getDataString());
    }

    @Test
    public void eachCountrysPageListsThatCountrysMalls() {
        MallMainActivity malls = open("mall_information", MallMainActivity.class);
        ((ViewPager) malls.findViewById(R.id.view_pager)).setCurrentItem(1);
        RecyclerView list = page(malls, R.id.view_pager, 1).getView().findViewById(R.id.mall_main_list);
        Member.waitUntil("Malaysia's malls", () -> Shopper.listed(list).contains("Garden City Mall"));
        assertFalse(Shopper.listed(list).contains("Harbourfront Mall"));
    }

    @Test
    public void theMallServicesMenuShowsTheSwitchedOnServicesAndOpensTheParkingPage() {
        MallServicesMainScreenActivity menu = open("mall_services", MallServicesMainScreenActivity.class);
        // All five service buttons must be visible under the default configuration.
        for (int id : new int[]{R.id.mall_services_button_movie_booking, R.id.mall_services_button_futsal_booking,
                R.id.mall_services_button_parking_availability, R.id.mall_services_button_mall_directory, R.id.mall_services_button_store_directory}) {
            assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
        }
        menu.findViewById(R.id.mall_services_button_parking_availability).performClick();
        // Parking opens inside the app: the intent targets BrowserActivity with the URL in the
        // KEY_URL_IN_APP extra.
        Intent page = Member.nextStarted(menu);
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.rewards-app.example/funan/parking.html", page.getStringExtra("KEY_URL_IN_APP"));
    }

    @Test
    public void aServiceSwitchedOffIsNotOffered() {
        // Member.state() is shared between tests, so this change is undone in finally.
        JsonObject labels = Member.state().getAsJsonObject("appConfigs").getAsJsonObject("keywordConfiguration");
        labels.addProperty("funanGVMovieShowtimes", false);
        try {
            MallServicesMainScreenActivity menu = open("mall_services", MallServicesMainScreenActivity.class);
            // Only the switched-off service disappears while futsal stays, so each flag controls a
            // single button.
            assertEquals(View.GONE, menu.findViewById(R.id.mall_services_button_movie_booking).getVisibility());
            assertEquals(View.VISIBLE, menu.findViewById(R.id.mall_services_button_futsal_booking).getVisibility());
        } finally {
            // Restoring here keeps a failed assertion from leaving movie booking hidden for later
            // tests.
            labels.addProperty("funanGVMovieShowtimes", true);
        }
    }

    @Test
    public void theShowtimesListTodaysMoviesByCinemaAndOpenTheSeatingPlan() {
        MallServicesMainScreenActivity menu = open("mall_services", MallServicesMainScreenActivity.class);
        menu.findViewById(R.id.mall_services_button_movie_booking).performClick();
        // The movie screen is built from the exact intent the menu started, keeping whatever
        // extras it carries.
        MovieBookingActivity movies = Robolectric.buildActivity(MovieBookingActivity.class, Member.nextStarted(menu)).setup().get();
        RecyclerView list = page(movies, R.id.movie_booking_content_view_pager, 0).getView().findViewById(R.id.movie_booking_movie_list);
        Member.waitUntil("today's movies", () -> Shopper.listed(list).contains("The Long Voyage"));
        assertTrue(Shopper.listed(list).contains("GV Harbourfront"));
        // The info line joins language, format, rating and running time with " | ".
        assertTrue("the film's format in its info line", Shopper.listed(list).contains("English | 2D | PG13 | 128 min"));

        View movie = Shopper.row(list, "The Long Voyage");
        // Each movie row holds its own nested showtimes list, filled separately, hence a second
        // wait.
        RecyclerView times = movie.findViewById(R.id.movie_booking_showtime_list);
        Member.waitUntil("its showtimes", () -> Shopper.listed(times).contains("14:30"));
        Shopper.row(times, "14:30").findViewById(R.id.movie_booking_showtime_container).performClick();
        Intent plan = Member.nextStarted(movies);
        assertEquals(BrowserActivity.class.getName(), plan.getComponent().getClassName());
        String url = plan.getStringExtra("KEY_URL_IN_APP");
        // The seating-plan URL carries film code, cinema location code and the showtime as 1430,
        // which is 14:30 without the colon.
        assertTrue(url, url.contains("hFilmCode=MV001") && url.contains("hLocationCode=GV-HF") && url.contains("hShowTimeInt=1430"));
    }

    @Test
    public void futsalBookingOpensTheBookingPageWithTheMembersDetails() {
        MallServicesMainScreenActivity menu = open("mall_services", MallServicesMainScreenActivity.class);
        menu.findViewById(R.id.mall_services_button_futsal_booking).performClick();
        FutsalBookingActivity futsal = Robolectric.buildActivity(FutsalBookingActivity.class, Member.nextStarted(menu)).setup().get();
        // Continue builds the booking URL from the signed-in member's details.
        futsal.findViewById(R.id.futsal_booking_button_continue).performClick();
        Intent page = Member.nextStarted(futsal);
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("KEY_URL_IN_APP");
        // The member's name is percent-encoded, a space becoming %20, and is the first query
        // parameter.
        assertTrue(url, url.startsWith("https://www.rewards-app.example/funan/futsal.html?name=Siti%20Aziz&"));
        // The email's @ appears encoded as %40.
        assertTrue(url, url.contains("%40example.com"));
    }

    // ---- the screens ------------------------------------------------------------------------

    /** A signed-in SG member follows the screen's deep link from home; answers the screen it opens. */
    static <T extends Activity> T open(String screenType, Class<T> type) {
        // Sign-in and config loading come before home opens, following the path a member takes.
        Shopper.signUpAndLogIn();
        Member.loadAppConfigs();
        HomeActivity home = Shopper.openHome();
        // screenType is appended unencoded, so it must be a plain token such as mall_services.
        NavigationHelper.openDeepLinkScreen("https://www.rewards-app.example/open?screen_type=" + screenType, home);
        Intent intent = Member.nextStarted(home);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so its views exist when it is
        // returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The page of a pager, once its fragment is added. */
    static Fragment page(FragmentActivity activity, int pagerId, int position) {
        // A one-slot array lets the lambda record the fragment it found, because captured locals
        // must be effectively final.
        Fragment[] found = new Fragment[1];
        // The tag follows FragmentPagerAdapter's naming, android:switcher:<pager id>:<position>,
        // so page 1 is tagged android:switcher:<id>:1; both the fragment and its view must exist
        // before the wait ends.
        Member.waitUntil("page " + position, () -> (found[0] = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pagerId + ":" + position)) != null && found[0].getView() != null);
        assertNotNull(found[0]);
        return found[0];
    }
}
