/*
 * Checks the merchant screens against backend data: the listing ordered by distance from a
 * simulated location, a listing filtered by a deep link, the sort screen, name search, a
 * merchant's page with its stamp card and outlets, and the stamp card detail. Each test logs a
 * member in and builds the activity under test with Robolectric. It then waits with waitUntil
 * until the expected text appears and asserts on texts(...) of the window or on the intent started
 * next. standAt sets the device's location and openMerchant opens a merchant page for the tests
 * that need them, while the h1600dp qualifier gives the lists a tall screen.
 */
package com.zalverio.app.capitastar.module.tellenia;

import static com.zalverio.app.capitastar.module.Member.nextStarted;
import static com.zalverio.app.capitastar.module.Member.texts;
import static com.zalverio.app.capitastar.module.Member.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.Stand;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.module.tellenia.view.IndividualMerchantListingActivity;
import com.zalverio.app.capitastar.module.tellenia.view.MerchantListingActivity;
import com.zalverio.app.capitastar.module.tellenia.view.MerchantSearchActivity;
import com.zalverio.app.capitastar.module.tellenia.view.MerchantSortActivity;
import com.zalverio.app.capitastar.module.tellenia.view.ParticipatingOutletActivity;
import com.zalverio.app.capitastar.module.tellenia.view.StampCardDetailActivity;
import com.zalverio.app.capitastar.utils.app.NavigationHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The merchant list by distance and its stamp card filter, the search, a merchant with the member's stamp card, the card's detail. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MerchantsTest {

    @Rule
    public final TestRule session = Stand.session();

    /** The device's position: granted to the app and known to the location service. */
    public static void standAt(double latitude, double longitude) {
        // Both fine and coarse permissions are granted, so the app may read the location whichever
        // one it asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The network provider is enabled before a fix is simulated on it, so the fix is reported
        // by an enabled provider.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // The fix carries the current time rather than 0.
        here.setTime(System.currentTimeMillis());
        // simulateLocation makes this fix the provider's last known location and passes it to the
        // provider's listeners.
        shadowOf(locations).simulateLocation(here);
    }

    static IndividualMerchantListingActivity openMerchant(String code) {
        // MERCHANT_ID carries the merchant's code, the same extra a tapped list row sends, and
        // KEY_FROM_LISTING marks the page as opened from the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndividualMerchantListingActivity.class)
                .putExtra("MERCHANT_ID", code).putExtra("KEY_FROM_LISTING", true);
        IndividualMerchantListingActivity activity = Robolectric.buildActivity(IndividualMerchantListingActivity.class, intent).setup().get();
        // The page counts as loaded once its text contains "stamps collected".
        waitUntil("the merchant", () -> texts(activity).contains("stamps collected"));
        return activity;
    }

    @Test
    public void theMerchantListShowsTheNearestMerchantsFirstAndOpensOne() {
        Member.logIn("meiling.tan@example.com");
        Member.loadAppConfigs();
        // Every listing test stands at the same point, so the distance order is the same in each.
        standAt(1.2901, 103.8501);
        MerchantListingActivity activity = Robolectric.buildActivity(MerchantListingActivity.class).setup().get();
        waitUntil("the merchants", () -> texts(activity).contains("Kopi House"));
        String shown = texts(activity);
        // indexOf on the joined text gives each name's position on screen, so the three names must
        // appear nearest first.
        assertTrue(shown, shown.indexOf("Book Nook") < shown.indexOf("Lotus Spa") && shown.indexOf("Lotus Spa") < shown.indexOf("Kopi House"));
        // Per the message, a merchant from another country must be left out of the listing.
        assertFalse("a Malaysian merchant", shown.contains("Durian King"));

        // Tapping the row starts the merchant's page, and its intent carries the merchant code.
        Stand.tapRow(activity.getWindow().getDecorView(), "Kopi House");
        Intent merchant = nextStarted(activity);
        assertEquals(IndividualMerchantListingActivity.class.getName(), merchant.getComponent().getClassName());
        assertEquals("KOPI", merchant.getStringExtra("MERCHANT_ID"));
    }

    @Test
    public void aListOpenedOnItsFirstCategoryLoadsIt() {
        Member.logIn("meiling.tan@example.com");
        Member.loadAppConfigs();
        standAt(1.2901, 103.8501);
        // All is the first category; the list must still load when that category is passed in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantListingActivity.class).putExtra("FILTER_CATEGORY", "All");
        MerchantListingActivity activity = Robolectric.buildActivity(MerchantListingActivity.class, intent).setup().get();
        waitUntil("the merchants", () -> texts(activity).contains("Kopi House"));
    }

    @Test
    public void aRowReusedForAMerchantWithoutABonusShowsNoBonus() {
        Member.logIn("meiling.tan@example.com");
        Member.loadAppConfigs();
        standAt(1.2901, 103.8501);
        MerchantListingActivity activity = Robolectric.buildActivity(MerchantListingActivity.class).setup().get();
        waitUntil("the merchants", () -> texts(activity).contains("Kopi House"));
        View kopi = Stand.find(activity.getWindow().getDecorView(), "Kopi House");
        while (!(kopi.getParent() instanceof RecyclerView)) kopi = (View) kopi.getParent();
        RecyclerView list = (RecyclerView) kopi.getParent();
        RecyclerView.ViewHolder row = list.getChildViewHolder(kopi);
        // Before the rebind, the row shows its own merchant's bonus text.
        assertTrue(texts(row.itemView).contains("2x STAR$ on weekdays"));

        list.getAdapter().bindViewHolder(row, 0); // as the list does when it reuses the row for Book Nook, the nearest
        // After the rebind to position 0, the row shows the other merchant and none of the old
        // bonus. A bonus left over from the earlier bind would fail here.
        assertTrue(texts(row.itemView), texts(row.itemView).contains("Book Nook"));
        assertFalse(texts(row.itemView), texts(row.itemView).contains("2x STAR$ on weekdays"));
    }

    @Test
    public void theSortScreenIsTitledSortBy() {
        Member.logIn("meiling.tan@example.com");
        Member.loadAppConfigs();
        standAt(1.2901, 103.8501);
        MerchantListingActivity activity = Robolectric.buildActivity(MerchantListingActivity.class).setup().get();
        waitUntil("the merchants", () -> texts(activity).contains("Kopi House"));
        activity.findViewById(R.id.container_sort_by).performClick();
        // The sort screen is started for a result, so it is read with
        // getNextStartedActivityForResult rather than nextStarted.
        Intent sort = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MerchantSortActivity.class.getName(), sort.getComponent().getClassName());
        MerchantSortActivity screen = Robolectric.buildActivity(MerchantSortActivity.class, sort).setup().get();
        // The title is read from the custom toolbar's title view.
        assertEquals("Sort by", ((CustomToolbarView) screen.findViewById(R.id.toolbar)).getTitleTextView().getText().toString());
    }

    @Test
    public void theActiveStampCardsLinkListsMerchantsWithARunningCardOnly() {
        Member.logIn("meiling.tan@example.com");
        Member.loadAppConfigs();
        standAt(1.2901, 103.8501);
        MerchantListingActivity host = Robolectric.buildActivity(MerchantListingActivity.class).setup().get();
        // The deep link with screen_type=active_stamp_cards is opened from a listing host. The
        // filtered listing it starts is then built from that intent.
        NavigationHelper.openDeepLinkScreen("https://links.example.com/app?screen_type=active_stamp_cards", host);
        Intent link = nextStarted(host);
        MerchantListingActivity activity = Robolectric.buildActivity(MerchantListingActivity.class, link).setup().get();
        waitUntil("the merchants with stamp cards", () -> texts(activity).contains("Kopi House"));
        assertTrue(texts(activity).contains("Book Nook"));
        // Per the message, a merchant whose card has ended is left out, while merchants with a
        // running card are shown.
        assertFalse("its card has ended", texts(activity).contains("Lotus Spa"));
    }

    @Test
    public void searchingByNameFindsTheMerchant() {
        Member.logIn("meiling.tan@example.com");
        MerchantSearchActivity activity = Robolectric.buildActivity(MerchantSearchActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.edt_search)).setText("kop");
        waitUntil("the results", () -> Stand.find(activity.getWindow().getDecorView(), "Kopi House") != null);
        // A merchant whose name does not match the query is absent from the results.
        assertFalse(texts(activity).contains("Book Nook"));
        Stand.tapRow(activity.getWindow().getDecorView(), "Kopi House");
        assertEquals("KOPI", nextStarted(activity).getStringExtra("MERCHANT_ID"));
    }

    @Test
    public void aSearchThatMatchesNoMerchantSaysSo() {
        Member.logIn("meiling.tan@example.com");
        MerchantSearchActivity activity = Robolectric.buildActivity(MerchantSearchActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.edt_search)).setText("zzz");
        // A query that matches nothing shows the no-match message.
        waitUntil("the answer", () -> Stand.find(activity.getWindow().getDecorView(), "No merchants match your search") != null);
    }

    @Test
    public void aMerchantShowsTheMembersRunningStampCardAndItsDeals() {
        Member.logIn("meiling.tan@example.com");
        IndividualMerchantListingActivity activity = openMerchant("KOPI");
        String shown = texts(activity);
        // The card shown is the running one at 3 of 8, not the full card that has ended.
        assertTrue("the running card, not the full one that ended: " + shown, shown.contains("3 / 8 stamps collected"));
        assertTrue(shown, shown.contains("1-for-1 Kopi"));

        activity.findViewById(R.id.btnDetailStampCard).performClick();
        Intent detail = nextStarted(activity);
        assertEquals(StampCardDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the merchant's code under KEY_MERCHANT_CODE, the same key the
        // detail test below passes.
        assertEquals("KOPI", detail.getStringExtra("KEY_MERCHANT_CODE"));
    }

    @Test
    public void aMerchantsOutletsListTheMallsOfItsStores() {
        Member.logIn("meiling.tan@example.com");
        IndividualMerchantListingActivity activity = openMerchant("SPA");
        activity.findViewById(R.id.containerLocation).performClick();
        Intent outlets = nextStarted(activity);
        assertEquals(ParticipatingOutletActivity.class.getName(), outlets.getComponent().getClassName());
        ParticipatingOutletActivity list = Robolectric.buildActivity(ParticipatingOutletActivity.class, outlets).setup().get();
        // Both malls of the merchant's stores must be listed; the screen's texts serve as the
        // failure message.
        assertTrue(texts(list), texts(list).contains("Harbourfront Mall") && texts(list).contains("Riverside Plaza"));
    }

    @Test
    public void theStampCardDetailLoadsTheCardByItsMerchant() {
        Member.logIn("meiling.tan@example.com");
        // Only the merchant code is passed, and the detail must load the member's card for that
        // merchant from it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StampCardDetailActivity.class).putExtra("KEY_MERCHANT_CODE", "BOOK");
        StampCardDetailActivity activity = Robolectric.buildActivity(StampCardDetailActivity.class, intent).setup().get();
        waitUntil("the card", () -> texts(activity).contains("1 / 5 stamps collected"));
        assertTrue(texts(activity).contains("One stamp per book."));
    }
}
