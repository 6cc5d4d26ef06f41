/*
 * Robolectric UI tests for the deals screens, run against the JSON state that Rewards.state()
 * exposes: the tests read it and edit it, and redemptions change it. Static helpers open home or a
 * deal's detail screen, feed link intents back into the running home activity, and read the grid's
 * shown deal titles by matching them against the state's deal titles. They also drive the filter
 * fly-out and the sort popup, and poll with Rewards.idleUntil until the screen reaches the
 * expected state. Tests run as a guest unless they call Rewards.signIn first. Redemption tests
 * check both the result intent and the member's STAR$ lots and vouchers in the state.
 */
package com.zalverio.app.capitastar.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.capitamallsasia.capitastar.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.base.model.BaseShortcutModel;
import com.zalverio.app.capitastar.module.dealdetail.dialog.ConfirmRedemptionDialogFragment;
import com.zalverio.app.capitastar.module.dealdetail.view.DealDetailFragment;
import com.zalverio.app.capitastar.module.dealdetail.view.DealDetailMainActivity;
import com.zalverio.app.capitastar.module.dealdetail.view.DealRedemptionResultActivity;
import com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.BrandMallFilterFlyoutFragment;
import com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.DealScreenFragment;
import com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.MainDealFragment;
import com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.sub.BrandsFilterFragment;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.home.homefragment.view.HomeFragment;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapter.DealPagerAdapter;
import app.deeplink.DeepLinkParams;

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
        // Callers pass text that shows only once the deal's data has loaded, such as "You have
        // 1,500 STAR$" for a signed-in member, so the wait also covers the member's balance.
        Rewards.idleUntil("the deal shown", () -> activity.getSupportFragmentManager().findFragmentById(R.id.deal_detail_main_frame) instanceof DealDetailFragment
                && Rewards.texts(activity).contains(until));
        return activity;
    }

    /** Taps redeem and confirms; answers the result screen the deal screen opens. */
    static Intent redeem(DealDetailMainActivity activity) {
        activity.findViewById(R.id.deal_detail_btn_redeem_with).performClick();
        // The confirmation dialog is a child of the detail fragment, not of the activity, so the
        // fragment is looked up before polling its child manager.
        Fragment detail = activity.getSupportFragmentManager().findFragmentById(R.id.deal_detail_main_frame);
        Rewards.idleUntil("the confirmation", () -> detail.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ConfirmRedemptionDialogFragment));
        DialogFragment confirm = (DialogFragment) detail.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ConfirmRedemptionDialogFragment).findFirst().get();
        // The confirm button lives in the dialog's own window, so it is found through getDialog()
        // rather than through the activity's views.
        confirm.getDialog().findViewById(R.id.dialog_confirm_redemption_btn_confirm).performClick();
        // The returned intent is the one meant for DealRedemptionResultActivity, and its extras
        // carry the redemption result code.
        return Member.nextStarted(activity, DealRedemptionResultActivity.class);
    }

    /**
     * Adds up the "amount" of every lot in the member's starDollars array. For example, lots of
     * 1,500 and 5,000 give 6,500, and an empty array gives 0.
     */
    static long starDollars(JsonObject member) {
        long sum = 0;
        for (JsonElement lot : member.getAsJsonArray("starDollars")) sum += lot.getAsJsonObject().get("amount").getAsLong();
        return sum;
    }

    /**
     * Counts the vouchers in the state whose customer number and deal id both match, including
     * seeded ones.
     */
    static int vouchersOf(String customerNumber, String dealId) {
        int count = 0;
        for (JsonElement v : Rewards.state().getAsJsonArray("vouchers")) {
            JsonObject voucher = v.getAsJsonObject();
            if (customerNumber.equals(voucher.get("customerNumber").getAsString()) && dealId.equals(voucher.get("dealId").getAsString())) count++;
        }
        return count;
    }

    /**
     * Home, once its Explore feed shows and, for a guest, the app configs it loads are kept: the deal list's
     * tabs and the categories' fly-out read their categories from them when they open.
     */
    static ActivityController<HomeActivity> openHome() {
        // setup() drives the activity through create, start and resume before polling begins.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        // A signed-in member only waits for the "Deals" shortcut. A guest also waits until the app
        // configs are stored under "App Configs Model", because the tabs and the category fly-out
        // read their categories from there.
        Rewards.idleUntil("home's shortcuts and app configs", () -> Rewards.withText(home.get().findViewById(R.id.container), "Deals") != null
                && (UserManager.getInstance().isLoggedIn() || SharePreferenceUtils.getAppConfigs(home.get(), "App Configs Model") != null));
        return home;
    }

    /** Home shows the link it is sent (as the app's links reach it) and answers the deal tab that opens. */
    static DealScreenFragment follow(ActivityController<HomeActivity> home, Intent link) {
        // newIntent hands the link to the already running home activity, as a second launch of the
        // app would.
        home.newIntent(link);
        // Waits until the container holds the deal list and its current tab shows at least one
        // known deal title.
        Rewards.idleUntil("the deal list", () -> home.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainDealFragment
                && !shownDeals(page(home)).isEmpty());
        return page(home);
    }

    /** The deal tab the list shows. */
    static DealScreenFragment page(ActivityController<HomeActivity> home) {
        Fragment deals = home.get().getSupportFragmentManager().findFragmentById(R.id.container);
        ViewPager tabs = deals.getView().findViewById(R.id.view_pager);
        // Answers null until the pager has its adapter; shownDeals treats a null page as showing
        // no deals, so waits keep polling.
        return tabs.getAdapter() == null ? null : (DealScreenFragment) ((DealPagerAdapter) tabs.getAdapter()).getFragment(tabs.getCurrentItem());
    }

    /** The titles of the deals the list shows, top to bottom. */
    static List<String> shownDeals(DealScreenFragment page) {
        List<String> titles = new ArrayList<>();
        // An empty list here lets the polling callers try again instead of failing on a page whose
        // view is gone.
        if (page == null || page.getView() == null) return titles;
        List<String> known = new ArrayList<>();
        for (JsonElement deal : Rewards.state().getAsJsonArray("deals")) known.add(deal.getAsJsonObject().get("title").getAsString());
        // The grid's text is split into lines, and only lines equal to a deal title in the state
        // are kept. Headings such as "Deals to save up for" and prices therefore drop out, while
        // the top-to-bottom order is kept.
        for (String line : Rewards.texts((RecyclerView) page.getView().findViewById(R.id.rvGridDeal)).split("\n")) {
            if (known.contains(line)) titles.add(line);
        }
        return titles;
    }

    /** Picks malls, then brands, in the list's filter fly-out and applies them. */
    static void filter(DealScreenFragment page, List<String> malls, List<String> brands) {
        // Opens the fly-out and waits for its "Malls" label, which is the sign that its content is
        // laid out.
        page.getView().findViewById(R.id.filter_by_container).performClick();
        Rewards.idleUntil("the filter fly-out", () -> flyout(page) != null && Rewards.withText(flyout(page).getView(), "Malls") != null);
        BrandMallFilterFlyoutFragment flyout = flyout(page);
        // Each tap toggles a choice, and the fly-out keeps earlier choices, so tapping a mall
        // chosen before drops it.
        for (String mall : malls) {
            Rewards.idleUntil("the mall " + mall, () -> Rewards.withText(flyout.getView(), mall) != null);
            Rewards.tap(flyout.getView(), mall);
        }
        // Switches to the brands tab even when no brand is given, so every call ends on the same
        // tab before applying.
        Rewards.tap(flyout.getView(), "Brands");
        for (String brand : brands) {
            Rewards.idleUntil("the brand " + brand, () -> Rewards.withText(flyout.getView(), brand) != null);
            Rewards.tap(flyout.getView(), brand);
        }
        // Applying closes the fly-out; waiting until no fly-out dialog is showing keeps the next
        // wait from reading the old list.
        flyout.getView().findViewById(R.id.ll_container_button_apply).performClick();
        Rewards.idleUntil("the fly-out closed", () -> flyout(page) == null);
    }

    /**
     * Answers only a fly-out whose dialog is still showing; a dismissed one that is still held by
     * the fragment manager counts as closed.
     */
    static BrandMallFilterFlyoutFragment flyout(DealScreenFragment page) {
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f instanceof BrandMallFilterFlyoutFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return (BrandMallFilterFlyoutFragment) f;
            }
        }
        return null;
    }

    /**
     * Polls until the grid's titles equal exactly the given titles in the given order, so an
     * extra, missing or reordered deal keeps it waiting. The "shown" part of the label is built
     * once, before polling starts, so on failure it reports the list as it was when the wait
     * began.
     */
    static void waitForDeals(DealScreenFragment page, String... titles) {
        // A layout pass that the grid's layout manager cut short (it swallows the spacing's lookups
        // of a row being removed) is asked for again, as the next frame would.
        Rewards.idleUntil("the deals " + Arrays.asList(titles) + " (shown: " + shownDeals(page) + ")", () -> {
            if (page != null && page.getView() != null) page.getView().findViewById(R.id.rvGridDeal).requestLayout();
            // List equality checks both order and length, so a sort that is wrong but keeps the
            // right set of deals still fails.
            return shownDeals(page).equals(Arrays.asList(titles));
        });
    }

    /**
     * Builds the intent extra that home reads as a deal-listing link. With all three values null,
     * the tests below get the unfiltered list.
     */
    static Intent dealListLink(String category, String mall, String brand) {
        DeepLinkParams params = new DeepLinkParams();
        params.screen_type = DeepLinkParams.TYPE_DEAL_LISTING;
        params.category = category;
        params.mall = mall;
        params.brand = brand;
        return new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("DEEPLINK_MODEL", params);
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void aGuestBrowsesTheDealsFromHomeSortsThemAndFiltersThemByMall() {
        ActivityController<HomeActivity> home = openHome();
        Rewards.tap(home.get().findViewById(R.id.container), "Deals");
        // Tapping the shortcut starts a new home intent rather than switching screens in place, so
        // that intent is fed back into home.
        DealScreenFragment page = follow(home, shadowOf(home.get()).getNextStartedActivity());
        // The running deals of Singapore, the cheapest first: no ended deal, none of Malaysia.
        waitForDeals(page, "3 hours of free parking", "$5 eCapitaVoucher", "1-for-1 Kopi", "$10 off books", "Spa afternoon");

        // The sort popup is read only once its list has all four items. Item 1 is the
        // star-descending sort, as the label assertion below confirms.
        page.getView().findViewById(R.id.sort_by_container).performClick();
        Rewards.idleUntil("the sort menu", () -> ShadowListPopupWindow.getLatestListPopupWindow().getListView().getChildCount() == 4);
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1);
        waitForDeals(page, "Spa afternoon", "$10 off books", "1-for-1 Kopi", "$5 eCapitaVoucher", "3 hours of free parking");
        assertEquals(page.getString(R.string.deal_sort_by_star_descending), ((TextView) page.getView().findViewById(R.id.tv_sort_type)).getText().toString());

        // With only Riverside Plaza chosen, three deals remain, still in star-descending order.
        filter(page, Arrays.asList("Riverside Plaza"), new ArrayList<>());
        waitForDeals(page, "Spa afternoon", "$10 off books", "$5 eCapitaVoucher");
        assertEquals("Riverside Plaza", ((TextView) page.getView().findViewById(R.id.filter_by_content)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void droppingTheMallFilterShowsAllTheDealsAgain() {
        ActivityController<HomeActivity> home = openHome();
        DealScreenFragment page = follow(home, dealListLink(null, null, null));
        waitForDeals(page, "3 hours of free parking", "$5 eCapitaVoucher", "1-for-1 Kopi", "$10 off books", "Spa afternoon");

        filter(page, Arrays.asList("Riverside Plaza"), new ArrayList<>());
        // This list opened from a link with the default sort, so the filtered deals show cheapest
        // first.
        waitForDeals(page, "$5 eCapitaVoucher", "$10 off books", "Spa afternoon");

        // The fly-out keeps the choices: tapping the mall again drops it.
        filter(page, Arrays.asList("Riverside Plaza"), new ArrayList<>());
        waitForDeals(page, "3 hours of free parking", "$5 eCapitaVoucher", "1-for-1 Kopi", "$10 off books", "Spa afternoon");
    }

    /** The home feed's row that shows the text, scrolled to. */
    static View feedRow(ActivityController<HomeActivity> home, String text) {
        RecyclerView feed = home.get().findViewById(R.id.recycler_view_home);
        for (int position = 0; position < feed.getAdapter().getItemCount(); position++) {
            feed.scrollToPosition(position);
            // The position is copied into an effectively final local so that the lambda can
            // capture it.
            int at = position;
            Rewards.idleUntil("the feed's row " + position, () -> feed.findViewHolderForAdapterPosition(at) != null);
            View row = feed.findViewHolderForAdapterPosition(position).itemView;
            if (Rewards.withText(row, text) != null) return row;
        }
        throw new AssertionError("no " + text + " in the feed");
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void theHomesFindDealsRowOpensTheCategoryChosenInItsFlyOut() {
        ActivityController<HomeActivity> home = openHome();
        // The "by category" button opens a dialog fragment as a child of the home feed fragment,
        // not of the activity.
        feedRow(home, "Find deals").findViewById(R.id.container_by_category).performClick();
        Fragment feed = home.get().getSupportFragmentManager().findFragmentById(R.id.container);
        Rewards.idleUntil("the categories", () -> feed.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof DialogFragment && f.getView() != null && Rewards.withText(f.getView(), "Lifestyle") != null));
        DialogFragment categories = (DialogFragment) feed.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof DialogFragment).findFirst().get();
        // The categories come from the app configs: "All" and then each named category, one per
        // line.
        assertEquals("All\nFood\nLifestyle\n", Rewards.texts((RecyclerView) categories.getView().findViewById(R.id.recycler_view)));
        Rewards.tap(categories.getView(), "Lifestyle");

        Rewards.idleUntil("the deal list", () -> home.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainDealFragment
                && !shownDeals(page(home)).isEmpty());
        waitForDeals(page(home), "3 hours of free parking", "$10 off books", "Spa afternoon");
        ViewPager tabs = home.get().getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.view_pager);
        // The tabs run "All", "Food", "Lifestyle", so choosing Lifestyle lands on index 2.
        assertEquals(2, tabs.getCurrentItem());
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void seeAllOfDealsYouCanRedeemListsOnlyTheDealsTheMembersStarDollarsPayFor() {
        Rewards.signIn("C100000001");
        ActivityController<HomeActivity> home = openHome();
        feedRow(home, "Deals you can redeem").findViewById(R.id.ll_container_see_all).performClick();
        Rewards.idleUntil("the deal list", () -> home.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainDealFragment
                && !shownDeals(page(home)).isEmpty());
        // 1,500 STAR$: all but the 5,000 STAR$ spa afternoon, which follows under "Deals to save up for".
        waitForDeals(page(home), "3 hours of free parking", "$5 eCapitaVoucher", "1-for-1 Kopi", "$10 off books", "Spa afternoon");
        // Reads the raw grid text, which still contains headings, to check that the "save up for"
        // heading falls between the last affordable deal and the spa deal.
        String listed = Rewards.texts((RecyclerView) page(home).getView().findViewById(R.id.rvGridDeal));
        assertTrue(listed, listed.indexOf("$10 off books") < listed.indexOf("Deals to save up for")
                && listed.indexOf("Deals to save up for") < listed.indexOf("Spa afternoon"));

        // A deal's tile opens that deal.
        Rewards.tap(page(home).getView().findViewById(R.id.rvGridDeal), "1-for-1 Kopi");
        Intent detail = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(DealDetailMainActivity.class.getName(), detail.getComponent().getClassName());
        // "1-for-1 Kopi" is deal D001, the same deal the detail tests below open by id.
        assertEquals("D001", detail.getStringExtra("extra_deal_id"));
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void mallAndBrandFiltersCombineAndAListWithNoDealOffersToClearThem() {
        ActivityController<HomeActivity> home = openHome();
        DealScreenFragment page = follow(home, dealListLink(null, null, null));
        waitForDeals(page, "3 hours of free parking", "$5 eCapitaVoucher", "1-for-1 Kopi", "$10 off books", "Spa afternoon");

        // Brands of a mall: a deal must be at one of the malls and of one of the brands.
        filter(page, Arrays.asList("Harbourfront Mall"), Arrays.asList("Kopi House", "Book Nook"));
        waitForDeals(page, "1-for-1 Kopi");
        // The filter label joins the chosen malls and then the chosen brands with ", ".
        assertEquals("Harbourfront Mall, Kopi House, Book Nook", ((TextView) page.getView().findViewById(R.id.filter_by_content)).getText().toString());

        // The fly-out keeps the choices: dropping Kopi House leaves a brand with no deal at that mall.
        filter(page, new ArrayList<>(), Arrays.asList("Kopi House"));
        // A filter with no matching deal shows a dialog instead of a list. Tapping its button
        // clears every choice, so the full list and the default label come back.
        Rewards.idleUntil("the empty list's dialog", () -> Rewards.withText(Member.dialog(home.get()).getWindow().getDecorView(),
                page.getString(R.string.deal_unavailable_deals)) != null);
        assertTrue(shownDeals(page).isEmpty());
        Rewards.tap(Member.dialog(home.get()).getWindow().getDecorView(), page.getString(R.string.dialog_empty_deal_list));
        waitForDeals(page, "3 hours of free parking", "$5 eCapitaVoucher", "1-for-1 Kopi", "$10 off books", "Spa afternoon");
        assertEquals(page.getString(R.string.deals_listing_dropdown_malls_brands), ((TextView) page.getView().findViewById(R.id.filter_by_content)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void aBrandSearchThatMatchesNoBrandEmptiesTheBrandList() {
        DealScreenFragment page = follow(openHome(), dealListLink(null, null, null));
        page.getView().findViewById(R.id.filter_by_container).performClick();
        Rewards.idleUntil("the filter fly-out", () -> flyout(page) != null && Rewards.withText(flyout(page).getView(), "Malls") != null);
        BrandMallFilterFlyoutFragment flyout = flyout(page);
        Rewards.tap(flyout.getView(), "Brands");
        Rewards.idleUntil("the brand Kopi House", () -> Rewards.withText(flyout.getView(), "Kopi House") != null);
        Fragment brands = flyout.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof BrandsFilterFragment).findFirst().get();
        ((TextView) brands.getView().findViewById(R.id.edt_search)).setText("zzz");
        Rewards.idleUntil("no brand shown", () -> Rewards.withText(brands.getView(), "Kopi House") == null);
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void nearestToMeSortsByTheDistanceFromWhereTheMemberIsToEachDealsNearestMall() {
        // Both location permissions are granted and a location near Riverside Plaza is set before
        // home opens, so choosing the distance sort needs no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location nearRiverside = new Location(LocationManager.GPS_PROVIDER);
        nearRiverside.setLatitude(1.2893);
        nearRiverside.setLongitude(103.8461);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(nearRiverside);
        ActivityController<HomeActivity> home = openHome();
        DealScreenFragment page = follow(home, dealListLink(null, null, null));

        page.getView().findViewById(R.id.sort_by_container).performClick();
        Rewards.idleUntil("the sort menu", () -> ShadowListPopupWindow.getLatestListPopupWindow().getListView().getChildCount() == 4);
        // Item 2 of the four-item sort menu is "Nearest to me".
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(2);
        // Riverside Plaza's deals (the eCV deal is at both malls), then Harbourfront Mall's; the cheaper first at one mall.
        waitForDeals(page, "$5 eCapitaVoucher", "$10 off books", "Spa afternoon", "3 hours of free parking", "1-for-1 Kopi");
        assertEquals(page.getString(R.string.deal_sort_by_distance), ((TextView) page.getView().findViewById(R.id.tv_sort_type)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void aDealTabWhoseViewWasRecreatedAsksForLocationAgainAndSortsByDistanceOnceAllowed() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        ActivityController<HomeActivity> home = openHome();
        DealScreenFragment page = follow(home, dealListLink(null, null, null));
        // Denied first, so the tab falls back without sorting by distance before its view is
        // recreated.
        answerNearestToMe(home, page, PackageManager.PERMISSION_DENIED);
        // Detaching and then attaching, each with commitNow to run the change at once, tears down
        // and rebuilds the tab's view while keeping the same fragment.
        page.getParentFragmentManager().beginTransaction().detach(page).commitNow();
        page.getParentFragmentManager().beginTransaction().attach(page).commitNow();

        Location nearRiverside = new Location(LocationManager.GPS_PROVIDER);
        nearRiverside.setLatitude(1.2893);
        nearRiverside.setLongitude(103.8461);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(nearRiverside);
        // Once the view is rebuilt and permission is granted, choosing the distance sort again
        // must ask for the permission again and then sort.
        answerNearestToMe(home, page, PackageManager.PERMISSION_GRANTED);
        waitForDeals(page, "$5 eCapitaVoucher", "$10 off books", "Spa afternoon", "3 hours of free parking", "1-for-1 Kopi");
    }

    /** Picks "Nearest to me" and answers the location permission request it makes. */
    static void answerNearestToMe(ActivityController<HomeActivity> home, DealScreenFragment page, int answer) {
        page.getView().findViewById(R.id.sort_by_container).performClick();
        Rewards.idleUntil("the sort menu", () -> ShadowListPopupWindow.getLatestListPopupWindow().getListView().getChildCount() == 4);
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(2);
        // The permission request that the sort choice made is read back, so the answer names the
        // same permissions.
        ShadowActivity.PermissionsRequest asked = shadowOf(home.get()).getLastRequestedPermission();
        // A grant is recorded in the shadow application before the result is delivered, so the
        // app's own permission checks pass after the result arrives.
        if (answer == PackageManager.PERMISSION_GRANTED) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Answered as the permission screen's result, as the README's start does.
        shadowOf(home.get()).receiveResult(shadowOf(home.get()).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{answer, answer}));
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void aDealListLinkOpensTheCategorysTabOrTheMallsDeals() {
        ActivityController<HomeActivity> home = openHome();
        // The app's configs name the categories; each is a tab after "All".
        follow(home, dealListLink("Food", null, null));
        ViewPager tabs = home.get().getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.view_pager);
        // "All" may show its deals before the list moves to the category's tab: the tab's page is read once it is shown.
        Rewards.idleUntil("the category's tab", () -> tabs.getCurrentItem() == 1);
        DealScreenFragment page = page(home);
        // The Food tab shows only the two food deals, in the default cheapest-first order.
        waitForDeals(page, "$5 eCapitaVoucher", "1-for-1 Kopi");
        // Tab titles are CharSequences, so they are turned into Strings before being compared with
        // the expected list.
        assertEquals(Arrays.asList("All", "Food", "Lifestyle"), Arrays.asList(tabs.getAdapter().getPageTitle(0), tabs.getAdapter().getPageTitle(1), tabs.getAdapter().getPageTitle(2)).stream().map(String::valueOf).collect(java.util.stream.Collectors.toList()));
        assertEquals(1, tabs.getCurrentItem());

        // Going back returns to the home feed first, so the mall link below opens a fresh deal
        // list.
        home.get().onBackPressed();
        Rewards.idleUntil("home again", () -> !(home.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainDealFragment));
        page = follow(home, dealListLink(null, "Riverside Plaza", null));
        waitForDeals(page, "$5 eCapitaVoucher", "$10 off books", "Spa afternoon");
        assertEquals("Riverside Plaza", ((TextView) page.getView().findViewById(R.id.filter_by_content)).getText().toString());
    }

    @Test
    public void aGuestViewsADealAndIsAskedToLogInToRedeemIt() {
        DealDetailMainActivity activity = openDeal("D001", "1-for-1 Kopi");
        String shown = Rewards.texts(activity);
        // A guest sees the deal's brand, mall and description.
        assertTrue(shown, shown.contains("Kopi House") && shown.contains("Harbourfront Mall") && shown.contains("Two cups of kopi"));
        // A guest sees the login button in place of the redeem button.
        assertTrue(activity.findViewById(R.id.deal_detail_btn_login_member).isShown());
        assertTrue(!activity.findViewById(R.id.deal_detail_btn_redeem_with).isShown());
    }

    @Test
    public void aDealIsSharedAsItsLink() {
        DealDetailMainActivity activity = openDeal("D001", "1-for-1 Kopi");
        // The share button starts a chooser that wraps an ACTION_SEND intent whose text is the
        // deal's link, built from the screen type and the deal id.
        activity.findViewById(R.id.container_btn_right).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://links.example.com/ul?screen_type=deal_detail&deal_id=D001", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void theECapitaVoucherDealLinkOpensTheDealWithItsMallsAndTheParticipatingStores() {
        Rewards.signIn("C100000001");
        ActivityController<HomeActivity> home = openHome();
        // The shortcut is built by hand as an internal link to the eCapitaVoucher deal's detail,
        // as a home shortcut tile would carry it.
        BaseShortcutModel link = new BaseShortcutModel();
        link.setCallToAction("Internal Deeplink");
        link.setScreenType(DeepLinkParams.TYPE_ECV_DEAL_DETAIL);
        ((HomeFragment) home.get().getSupportFragmentManager().findFragmentById(R.id.container)).onShortcutClick(link);
        // The shortcut click starts a home intent, which is fed back into home; home then starts
        // the detail screen for D004.
        home.newIntent(Member.nextStarted(home.get(), HomeActivity.class));
        Intent detail = Member.nextStarted(home.get(), DealDetailMainActivity.class);
        assertEquals("D004", detail.getStringExtra("extra_deal_id"));

        DealDetailMainActivity deal = Rewards.start(DealDetailMainActivity.class, detail);
        Rewards.idleUntil("the eCV deal", () -> Rewards.withText(deal.getWindow().getDecorView(), "Riverside Plaza") != null);
        assertTrue(Rewards.texts(deal).contains("$5 eCapitaVoucher") && Rewards.texts(deal).contains("Harbourfront Mall"));
        // Tapping a mall name on the eCV deal opens the participating stores link as an
        // ACTION_VIEW intent.
        Rewards.tap(deal.getWindow().getDecorView(), "Riverside Plaza");
        Intent stores = shadowOf(deal).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, stores.getAction());
        assertEquals(deal.getString(R.string.link_participating_stores), stores.getDataString());
    }

    @Test
    public void aMemberRedeemsADealWithStarDollars() {
        JsonObject member = Rewards.signIn("C100000001");
        // Waiting for the balance text makes sure the member's 1,500 STAR$ has loaded before
        // redeeming D002.
        DealDetailMainActivity activity = openDeal("D002", "You have 1,500 STAR$");
        assertTrue(Rewards.texts(activity).contains("Redeem with 800 STAR$"));

        Intent result = redeem(activity);
        assertEquals("e-coupon redeemed", 0, result.getIntExtra("deal redemption result code", -1));
        String shown = Member.result(result);
        assertTrue(shown, shown.startsWith(activity.getString(R.string.deal_redeem_successful_title) + "\n") && shown.contains("$10 off books"));
        // 1,500 STAR$ less the 800 STAR$ price leaves 700 STAR$ in the state's lots.
        assertEquals(700, starDollars(member));
        assertEquals("the seed voucher and the new one", 2, vouchersOf("C100000001", "D002"));
    }

    @Test
    public void aTimeLimitedDealShownWithTooFewStarDollarsCanBeRedeemedOnceTheBalanceRises() {
        JsonObject member = Rewards.signIn("C100000001");
        // D005 is marked as time-limited and active in the state before the screen opens, so the
        // detail screen loads it that way.
        for (JsonElement deal : Rewards.state().getAsJsonArray("deals")) {
            if ("D005".equals(deal.getAsJsonObject().get("dealId").getAsString())) {
                deal.getAsJsonObject().addProperty("isTimeLimited", true);
                deal.getAsJsonObject().addProperty("scheduleStatus", "Active");
            }
        }
        DealDetailMainActivity activity = openDeal("D005", "You have 1,500 STAR$");
        // At 1,500 STAR$, the 5,000 STAR$ deal shows no usable redeem button.
        assertTrue(!activity.findViewById(R.id.deal_detail_btn_redeem_with).isShown());

        // Receipts earn 5,000 STAR$ more, and the balance the app fetches rises.
        JsonObject lot = new JsonObject();
        // The new lot brings the state's total to 6,500 STAR$, and updateStarBalance(6500) gives
        // the app the same figure without reopening the screen.
        lot.addProperty("amount", 5000);
        lot.addProperty("expiry", "2099-12-31");
        member.getAsJsonArray("starDollars").add(lot);
        UserManager.getInstance().updateStarBalance(6500);
        assertTrue(Rewards.texts(activity).contains("Redeem with 5,000 STAR$"));
        assertTrue(activity.findViewById(R.id.deal_detail_btn_redeem_with).isEnabled());
        assertEquals(0, redeem(activity).getIntExtra("deal redemption result code", -1));
        // 6,500 STAR$ less the 5,000 STAR$ price leaves 1,500 STAR$.
        assertEquals(1500, starDollars(member));
    }

    @Test
    public void aDealPastItsLimitPerMemberIsRefusedWithTheLimitsMessage() {
        JsonObject member = Rewards.signIn("C100000001");
        DealDetailMainActivity activity = openDeal("D001", "You have 1,500 STAR$");
        Intent result = redeem(activity);
        // Result code 6 marks a refusal because the member has reached the deal's limit, and no
        // STAR$ are taken.
        assertEquals("limit type", 6, result.getIntExtra("deal redemption result code", -1));
        assertEquals(1500, starDollars(member));

        // The result intent is fed to the result screen itself to check the limit message it
        // shows.
        DealRedemptionResultActivity screen = Rewards.start(DealRedemptionResultActivity.class, result);
        assertTrue(Rewards.texts(screen).contains(screen.getString(R.string.deal_redeem_reach_redemption_limit_type_period_message)));
    }
}
