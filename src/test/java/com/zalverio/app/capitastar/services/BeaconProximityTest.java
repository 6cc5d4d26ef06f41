/*
 * Walks a logged-in member through the beacon opt-in screen, then plays fake scan results straight
 * into the beacon manager's range notifiers and checks the entry and exit events recorded on the
 * member's JSON record. Setup must come first: the member is made eligible through the beacon
 * marketing flag in the app configs, the device is made able to scan, and a device token is
 * stored. Only then is agree clicked and the mall's region awaited. Each range call stands for one
 * scan, and the events helper reads the beaconEvents array under the shared state's lock. The
 * @After step undoes the beacons, the member, the auth state and the config flag, so later tests
 * start from nothing.
 */
package com.zalverio.app.capitastar.services;

import static com.zalverio.app.capitastar.module.Member.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import com.capitamallsasia.capitastar.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.CapitaApplication;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.beacon.view.OptInOutBeaconActivity;
import com.zalverio.app.capitastar.module.notifications.NotificationsTest;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import auth.AuthManager;

/**
 * After opting in to beacon messages the app monitors the malls' beacon regions the server
 * lists, and logs a member's entering (once per stay) and leaving (after two scans without the beacon).
 */
@RunWith(AppTestRunner.class)
public class BeaconProximityTest {

    /**
     * Serves as the beacons' first id and as the unique id the monitored region is expected to
     * carry, which the wait below checks.
     */
    private static final String MALL_UUID = "E2C56DB5-DFFB-48D2-B060-D0F5A71096E0";

    @After
    public void forgetTheMember() {
        CapitaApplication.getInstance().clearBeaconsOnLogout(); // as logging out does; the beacon library outlives the app under test
        Member.forget();
        AuthManager.getInstance().clear();
        // Removes the flag this test added, so a later test's app configs don't have beacon
        // marketing switched on.
        Member.state().getAsJsonObject("appConfigs").remove("isHasBeaconMarketingTag");
    }

    @Test
    public void optingInMonitorsTheMallsBeaconsAndLogsEachStay() {
        JsonObject member = NotificationsTest.newMember();
        Member.logIn(member.get("email").getAsString());
        // The flag has to be in the configs before loadAppConfigs runs, so that the loaded configs
        // carry it.
        Member.state().getAsJsonObject("appConfigs").addProperty("isHasBeaconMarketingTag", true);
        Member.loadAppConfigs();
        // Bluetooth, location and the scan permissions are all set up before the opt-in screen is
        // built and clicked.
        deviceCanScan();
        SharePreferenceUtils.saveString(app(), "KEY_DEVICE_TOKEN", "token-of-this-device"); // as the push registration keeps it

        Intent optIn = new Intent(app(), OptInOutBeaconActivity.class).putExtra("KEY", "OPT_IN");
        OptInOutBeaconActivity screen = Robolectric.buildActivity(OptInOutBeaconActivity.class, optIn).setup().get();
        screen.findViewById(R.id.btnAgree).performClick();
        BeaconManager beacons = CapitaApplication.getInstance().getBeaconManager();
        // Monitoring starts asynchronously after the click, so the test polls until a region with
        // the mall UUID as its unique id is monitored.
        waitUntil("the mall's region", () -> regionIds(beacons).contains(MALL_UUID));

        // Only the mall's region is expected, so the first monitored region is the one the scans
        // are reported against.
        Region region = beacons.getMonitoredRegions().iterator().next();
        Beacon entrance = beacon(MALL_UUID, "1", "7");
        Beacon other = beacon(MALL_UUID, "1", "8");
        // Trace: scan 1 sees 1/7 and logs IN 1 7. Scan 2 sees 1/7 again, which adds nothing
        // because entry is logged once per stay, plus 1/8, which logs IN 1 8. Scans 3 and 4 see
        // only 1/8, and after the second scan without 1/7 the test expects OUT 1 7.
        range(beacons, region, entrance);
        waitUntil("the entry", () -> events(member).size() == 1);
        range(beacons, region, entrance, other);
        waitUntil("the second entry", () -> events(member).size() == 2);
        range(beacons, region, other);
        range(beacons, region, other);
        waitUntil("the exit", () -> events(member).size() == 3);

        // Compared as an ordered list, so the events must also be logged in this order.
        assertEquals(List.of("IN 1 7", "IN 1 8", "OUT 1 7"), events(member));
    }

    private static void deviceCanScan() {
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        shadowOf(app()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Hands a scan's result to the app's range notifiers, as the beacon library does. */
    private static void range(BeaconManager beacons, Region region, Beacon... seen) {
        // Every registered notifier gets the same scan, so the app's own notifier receives it
        // whatever else is registered.
        for (RangeNotifier notifier : beacons.getRangingNotifiers()) {
            notifier.didRangeBeaconsInRegion(List.of(seen), region);
        }
    }

    private static Beacon beacon(String uuid, String major, String minor) {
        // id2 and id3 are the major and minor values that come back as majorId and minorId in the
        // logged events.
        return new Beacon.Builder().setId1(uuid).setId2(major).setId3(minor).build();
    }

    private static List<String> regionIds(BeaconManager beacons) {
        List<String> ids = new ArrayList<>();
        for (Region region : beacons.getMonitoredRegions()) ids.add(region.getUniqueId());
        return ids;
    }

    private static List<String> events(JsonObject member) {
        List<String> events = new ArrayList<>();
        // Holds the shared state's lock so the array isn't iterated while another thread holding
        // the same lock appends to it.
        synchronized (Member.state()) {
            // Before the first event the member has no beaconEvents array; that counts as an empty
            // list, so the waits keep polling.
            JsonArray logged = member.has("beaconEvents") ? member.getAsJsonArray("beaconEvents") : new JsonArray();
            for (JsonElement e : logged) {
                JsonObject event = e.getAsJsonObject();
                // Each event becomes "action major minor", for example "IN 1 7".
                events.add(event.get("action").getAsString() + " " + event.get("majorId").getAsString() + " " + event.get("minorId").getAsString());
            }
        }
        return events;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
