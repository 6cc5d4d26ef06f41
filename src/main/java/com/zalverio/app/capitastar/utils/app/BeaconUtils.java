/*
 * Registers beacon monitoring regions and reports beacon events to the server for a signed-in
 * user. fetchBeaconConfig checks Bluetooth, location and permissions, then sends the checksum of
 * the last saved beacon list. It stores the JSON response under KEY_DEVICE_BEACON_CHECKSUM in the
 * AuthManager data map and registers one region per distinct UUID. restoreBeaconRegions rebuilds
 * the regions from that saved JSON. registerBeaconRegions sets the application's logged-in flag,
 * which the fetch error path reads to decide whether to restore; sendBeaconEvent signs and posts
 * IN, OUT and TAP events and ignores the outcome.
 */
package com.zalverio.app.capitastar.utils.app;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zalverio.app.capitastar.CapitaApplication;
import com.zalverio.app.capitastar.module.home.homefragment.model.BeaconLogRequestModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.BeaconModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.BeaconResponseModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.ChecksumRequestModel;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.data.DateUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import app.analytics.AnalyticsTracker;
import app.logging.AppLogger;
import app.network.errors.NetworkErrorUtils;
import auth.AuthManager;
import rx.schedulers.Schedulers;
import hashing.HashUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.Region;

public class BeaconUtils {

    /**
     * Package-level entry that goes straight to registerBeaconRegions; the fetch success path
     * calls it.
     */
    static void registerBeacons(List beaconModels) {
        registerBeaconRegions(beaconModels);
    }

    /**
     * Returns silently when offline, logged out or without a stored device token.
     */
    public static void sendBeaconEvent(String action, BeaconModel beaconModel) {

        if (!NetworkErrorUtils.isNetworkAvailable()) {
            return;
        }

        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }

        if (!AppUtils.hasDeviceToken()) {
            return;
        }

        String accessToken = UserManager.getInstance().getCredentials().fToken;
        String customerNumber = UserManager.getInstance().getCredentials().customerNo;
        String memberNumber = UserManager.getInstance().getCredentials().memberNo;
        // The date string and requestTimestamp come from two separate clock reads, so they can
        // differ by a few milliseconds.
        long millis = Calendar.getInstance().getTimeInMillis();
        Date date = new Date(millis);
        final String formattedDate = DateUtils.toIsoDateTime(date);

        BeaconLogRequestModel beaconLogRequestModel = new BeaconLogRequestModel();
        long timestamp = System.currentTimeMillis();
        beaconLogRequestModel.setCustomerNumber(customerNumber);
        beaconLogRequestModel.setMemberNumber(memberNumber);
        beaconLogRequestModel.setRequestTimestamp(timestamp);
        beaconLogRequestModel.setDateTime(formattedDate);
        beaconLogRequestModel.setAction(action);

        // Hashes the access token, timestamp, customer number, member number, formatted date and
        // action, concatenated in that order with no separators. The same timestamp and date go
        // into the request, so changing the order or any value changes the signature.
        String rawSignature = accessToken + timestamp + customerNumber + memberNumber
                + formattedDate + action;
        String signature = HashUtils.hash(rawSignature);
        beaconLogRequestModel.setSignature(signature);

        // The action match ignores case. IN and OUT copy the beacon's UUID, major and minor, TAP
        // copies only its message id, and any other action copies neither, so beaconModel is read
        // only for these three.
        if ("IN".equalsIgnoreCase(action)) {

            beaconLogRequestModel.setUuid(beaconModel.getUuid());
            beaconLogRequestModel.setMajorId(beaconModel.getMajor());
            beaconLogRequestModel.setMinorId(beaconModel.getMinor());

        } else if ("OUT".equalsIgnoreCase(action)) {

            beaconLogRequestModel.setUuid(beaconModel.getUuid());
            beaconLogRequestModel.setMajorId(beaconModel.getMajor());
            beaconLogRequestModel.setMinorId(beaconModel.getMinor());

        } else if ("TAP".equalsIgnoreCase(action)) {

            beaconLogRequestModel.setMessageId(beaconModel.getMessageId());
        }

        // send the beacon log
        ApiServices.getBeaconService().logBeaconEvent(accessToken, beaconLogRequestModel)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    // Completion, errors and results are all dropped, so a failed log is neither
                    // retried nor reported.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object aObject) {

                    }
                });

    }

    /**
     * clearBeaconsOnLogout runs before anything is re-registered from the saved response; with
     * nothing saved, only the clear happens.
     */
    public static void restoreBeaconRegions() {

        CapitaApplication.getInstance().clearBeaconsOnLogout();

        //if a beacon response is saved, register its beacons again
        if (AuthManager.getInstance().getDataMap().get("KEY_DEVICE_BEACON_CHECKSUM") != null) {

            String existingChecksumResponse = AuthManager.getInstance().getDataMap().get("KEY_DEVICE_BEACON_CHECKSUM");
            // The saved value is the JSON that fetchBeaconConfig stores from a successful
            // response.
            BeaconResponseModel beaconResponseModel = GsonInstrumentation.fromJson(new Gson(), existingChecksumResponse, BeaconResponseModel.class);
            if (beaconResponseModel.getActiveBeacons() != null) {
                registerBeaconRegions(beaconResponseModel.getActiveBeacons());
            }
        }
    }

    /**
     * Returns early unless canScanBeacons passes and the beacon marketing tag is set.
     */
    public static void fetchBeaconConfig(Activity activityContext) {


        if (!canScanBeacons(activityContext) || !AppConfigHelper.hasBeaconMarketingTag(activityContext)) {
            return;
        }

        String accessToken = UserManager.getInstance().getCredentials().fToken;
        ChecksumRequestModel checksumRequestModel = new ChecksumRequestModel();
        // Stays empty when no response has been saved, so the first request carries an empty
        // checksum.
        String checksum = "";

        //reuse the checksum of the saved beacon response, if any
        if (AuthManager.getInstance().getDataMap().get("KEY_DEVICE_BEACON_CHECKSUM") != null) {
            String existingChecksumResponse = AuthManager.getInstance().getDataMap().get("KEY_DEVICE_BEACON_CHECKSUM");
            BeaconResponseModel beaconResponseModel = GsonInstrumentation.fromJson(new Gson(), existingChecksumResponse, BeaconResponseModel.class);
            checksum = beaconResponseModel.getChecksum();
        }

        long timestamp = System.currentTimeMillis();
        checksumRequestModel.setRequestTimestamp(timestamp);
        checksumRequestModel.setChecksum(checksum);

        // With no saved response, this is the token plus the timestamp plus an empty string.
        String rawSignature = accessToken + timestamp + checksum;
        String signature = HashUtils.hash(rawSignature);
        checksumRequestModel.setSignature(signature);

        // request the beacon list for the checksum
        ApiServices.getBeaconService().listBeacons(accessToken, checksumRequestModel)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.debug("==>Beacon getting beacon from api error " + e.toString());
                        // Rebuilds from the saved copy only while the application's logged-in flag
                        // is false; once registerBeaconRegions has set it, errors only log.
                        if (!CapitaApplication.getInstance().isLoggedIn()) {
                            restoreBeaconRegions();
                        }
                    }

                    @Override
                    public void onNext(Object aObject) {

                        handleBeaconResponse((BeaconResponseModel) aObject);
                    }

                    // A non-null response replaces the saved JSON, including the checksum sent by
                    // the next fetch, before its active beacons are registered; a response without
                    // active beacons is still saved.
                    public void handleBeaconResponse(BeaconResponseModel beaconResponseModel) {
                        if (beaconResponseModel != null) {
                            AppLogger.debug("==>Beacon getting beacon from api success");
                            //save as json
                            String beaconJsonStr = GsonInstrumentation.toJson(new Gson(), beaconResponseModel);
                            AuthManager.getInstance().getDataMap().put("KEY_DEVICE_BEACON_CHECKSUM", beaconJsonStr);
                            if (beaconResponseModel.getActiveBeacons() != null) {
                                registerBeacons(beaconResponseModel.getActiveBeacons());
                            }

                        }
                    }
                });

    }

    /**
     * UUIDs are deduplicated after upper-casing, so lower- and upper-case forms of one UUID give a
     * single region, and three beacons sharing a UUID with different major and minor values yield
     * one region.
     */
    private static void registerBeaconRegions(List beaconModels) {
        try {

            //remove duplicated uuid
            List<String> uuidList = new ArrayList<>();
            for (BeaconModel beaconModel : (List<BeaconModel>) beaconModels) {
                if (!uuidList.contains(beaconModel.getUuid().toUpperCase())) {
                    uuidList.add(beaconModel.getUuid().toUpperCase());
                }
            }

            //start monitor
            for (String uuidStr : uuidList) {
                try {
                    // The region id is the upper-cased UUID and major and minor are null, so the
                    // region matches every major and minor under that UUID. An invalid UUID string
                    // fails only its own region, and the loop goes on.
                    Region region = new Region(uuidStr,
                            Identifier.fromUuid(UUID.fromString(uuidStr)),
                            null, null);
                    CapitaApplication.getInstance().getBeaconManager().startMonitoring(region);
                    AppLogger.debug("==>Beacon start monitor region " + region.getUniqueId());
                    JsonObject propertiesJson = new JsonObject();
                    propertiesJson.addProperty("beaconUUID", region.getUniqueId());
                    AnalyticsTracker.trackEvent(CapitaApplication.getInstance(), "Beacon", "BeaconRegion",
                            "Start monitoring for region", "Logging", propertiesJson);


                } catch (Exception e) {
                    AppLogger.errorWithException("error", e);
                }

            }

            // Set even when every region failed in the inner catch. A null UUID, or a list element
            // that is not a BeaconModel, throws in the first loop and skips both the registration
            // and this flag.
            CapitaApplication.getInstance().setLoggedIn(true);

        } catch (Exception e) {
            AppLogger.errorWithException("error", e);
        }
    }


    /**
     * Needs a Bluetooth adapter that is present and enabled, location services on, and every
     * permission in the version-specific list granted; the first failed check returns false.
     */
    public static boolean canScanBeacons(Activity activity) {

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            return false;
        }

        if (!AppUtils.isLocationEnabled(activity)) {
            return false;
        }

        String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};

        // Android S and later also need BLUETOOTH_SCAN; earlier versions check only fine and
        // coarse location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = new String[]{
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION};
        }

        for (String permission : permissions) {
            if (PermissionUtils.getPermissionStatus(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
