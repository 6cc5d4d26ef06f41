/*
 * Settings screen that shows the app version, opens the about, privacy and terms pages, and, for a
 * logged-in user, holds four notification category switches, a location-based beacon switch and a
 * membership termination request. The four notification switches are mirrored in boolean fields:
 * showSwitchStates fills them from a list of category names, and each user change sends the full
 * enabled and disabled category lists to NotificationRegistrar. The beacon switch never keeps a
 * tap. Its listener reverts the switch and starts a permission chain (checkAndRequestPermissions,
 * system prompts with request codes 500 and 501, onRequestPermissionsResult, then a recheck) that
 * ends in openBeaconOptIn. Only onActivityResult, after OptInOutBeaconActivity returns RESULT_OK,
 * changes the switch for real. Trips to system settings set pendingResume, so onResume restarts
 * the chain when the user comes back.
 */
package com.zalverio.app.capitastar.module.moresetting.view;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.CapitaApplication;
import com.zalverio.app.capitastar.customviews.SwitchStyled.SwitchButton;
import com.zalverio.app.capitastar.module.beacon.view.OptInOutBeaconActivity;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.notification.NotificationRegistrar;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogOneButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogPermissionTwoButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.BeaconUtils;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.PermissionUtils;
import com.zalverio.app.capitastar.utils.data.DateUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;

import app.ui.base.FragmentHostActivity;
import app.settings.presenter.PreferencesContract;
import app.analytics.AnalyticsTracker;
import app.logging.AppLogger;
import app.network.errors.NetworkErrorUtils;
import util.common.ComponentProvider;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MoreSettingActivity extends FragmentHostActivity implements CompoundButton.OnCheckedChangeListener, MoreSettingsListView {
    @BindView(R.id.container_preferences)
    LinearLayout mContainerPreferences;
    @BindView(R.id.notification_container)
    LinearLayout mContainerNotification;
    @BindView(R.id.more_setting_switch_promotions)
    SwitchButton mMoreSettingSwitchPromotions;
    @BindView(R.id.more_setting_switch_star_status)
    SwitchButton mMoreSettingSwitchStarStatus;
    @BindView(R.id.more_setting_switch_voucher_status)
    SwitchButton mMoreSettingSwitchVoucherStatus;
    @BindView(R.id.more_setting_switch_payments)
    SwitchButton mMoreSettingSwitchPayments;
    @BindView(R.id.more_setting_switch_beacon)
    SwitchButton mMoreSettingSwitchBeacon;
    @BindView(R.id.more_setting_version)
    TextView mMoreSettingVersion;

    @BindView(R.id.more_setting_btn_request_member_termination)
    LinearLayout mContainerRequestMemberTerminate;

    @BindView(R.id.progressbar_space)
    FrameLayout mProgressBar;

    @BindView(R.id.toolbar)
    CustomToolbarView mToolbar;

    /**
     * Filled by the session component in onCreate. It must be injected before presenter.onResult
     * and initViews use it.
     */
    @Inject
    PreferencesContract presenter;

    /**
     * The four flags below mirror the notification switches. updateNotificationPreferences reads
     * all four on every change, so they must stay in step with the switches.
     */
    private boolean paymentsEnabled;

    private boolean starStatusEnabled;

    private boolean voucherStatusEnabled;

    private boolean promotionsEnabled;
    /**
     * Set just before leaving for a system settings screen. onResume clears it and re-runs the
     * permission check with isRetry true.
     */
    private boolean pendingResume = false;

    /**
     * Beacon switch listener. A tap never leaves the switch changed. The switch is set back with
     * the listener detached, because calling setChecked while attached would re-enter this method
     * and loop. Turning on starts the permission chain. Turning off opens OptInOutBeaconActivity
     * under code 1003.
     */
    private CompoundButton.OnCheckedChangeListener beaconToggleListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            AnalyticsTracker.trackButtonTap(MoreSettingActivity.this, "SettingsScreen", "LocationBasedToggleButton", "Beacon Marketing Consent Yes", "Tap on Location Based Toggle Button");
            if(isChecked){
                //permission check before enabling
                mMoreSettingSwitchBeacon.setOnCheckedChangeListener(null);
                mMoreSettingSwitchBeacon.setChecked(false);
                mMoreSettingSwitchBeacon.setOnCheckedChangeListener(beaconToggleListener);
                // isRetry false lets the check ask for BLUETOOTH_SCAN on Android 12 and newer.
                // Later rechecks pass true so that request is skipped.
                checkAndRequestPermissions(false);
            }else{
                mMoreSettingSwitchBeacon.setOnCheckedChangeListener(null);
                mMoreSettingSwitchBeacon.setChecked(true);
                mMoreSettingSwitchBeacon.setOnCheckedChangeListener(beaconToggleListener);
                //continue to beacon opt out page
                Intent optInOutBeaconIntent = new Intent(MoreSettingActivity.this, OptInOutBeaconActivity.class);
                startActivityForResult(optInOutBeaconIntent, 1003);
            }
        }
    };

    /**
     * Picks the permission set for the SDK level and scans it. It stops at the first permission
     * with status 2 by showing the settings rationale, or opens the opt-in flow if every
     * permission is granted. Otherwise it requests the next missing piece, one per pass, and
     * onRequestPermissionsResult calls back here with isRetry true. Example on Android 12:
     * BLUETOOTH_SCAN is missing, so it is requested with code 500. Once granted, a retry requests
     * fine and coarse location. Once those are granted, the next retry reaches the background
     * location dialog.
     */
    private void checkAndRequestPermissions(final boolean isRetry ) {
        /**
         * Check permissions. Android 12+ : Bluetooth scan and location with background,
         * Android 10+ : location with background, older : location
         */

        final int deviceVersion = Build.VERSION.SDK_INT;

        // Default set for SDK levels below Q: fine and coarse location only.
        String[] appPermission = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };

        if( deviceVersion >= Build.VERSION_CODES.S ) {
            appPermission = new String[] {
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
            };
        } else if( deviceVersion >= Build.VERSION_CODES.Q ){
            appPermission = new String[] {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
            };
        }

        boolean allGranted = true;

        for (String appPerm : appPermission) {
            // Check permission status
            int permissionStatus = PermissionUtils.getPermissionStatus(this, appPerm);

            // Any status but granted marks the set incomplete. The loop still continues, so a later
            // permission at status 2 can stop the flow.
            if (permissionStatus != PackageManager.PERMISSION_GRANTED)
                allGranted = false;

            // 2 means never ask again, only the app settings can grant it
            if (permissionStatus == 2) {
                // Only three permissions get a rationale. A status of 2 on ACCESS_COARSE_LOCATION
                // still ends the method, but no dialog is shown.
                if(appPerm.equalsIgnoreCase(Manifest.permission.BLUETOOTH_SCAN)){
                    showPermissionRationale(Manifest.permission.BLUETOOTH_SCAN);
                } else if (appPerm.equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    showPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
                } else if (appPerm.equalsIgnoreCase(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    showPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                }

                return;
            }
        }

        /**
         * proceed to opt in beacon
         */
        if(allGranted) {
            openBeaconOptIn();
            return;
        }

        // Bluetooth scan is asked for on its own first. When isRetry is true the step is skipped
        // even if scan is still missing, so the flow moves on to location.
        if (deviceVersion >= Build.VERSION_CODES.S) {
            int scanStatus = PermissionUtils.getPermissionStatus(this, Manifest.permission.BLUETOOTH_SCAN);
            if(scanStatus != PackageManager.PERMISSION_GRANTED && !isRetry) {
                //request BLE, then fine and background location in sequence on callback
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_SCAN}, 500);
                return;
            }
        }

        boolean fineLocGranted = PermissionUtils.hasLocationPermission(MoreSettingActivity.this);

        //request fine and coarse
        if (!fineLocGranted) {
            // Only at exactly Q is background location requested together with fine and coarse.
            // From R on, background location is asked for separately, through
            // showBackgroundLocationDialog.
            if(deviceVersion == Build.VERSION_CODES.Q){
                //request fine, coarse, background
                ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_BACKGROUND_LOCATION
                        },
                        500);
            }else{
                //request fine and coarse only
                ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        },
                        500);
            }

            return;
        } else{
            // Fine location is already held. Only a background status of 1 leads to a prompt. Any
            // other non-granted background status ends here with the switch still off.
            if(deviceVersion >= Build.VERSION_CODES.Q) {
                int backgroundLocStatus = PermissionUtils.getPermissionStatus(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                if(backgroundLocStatus == 1) {
                    //request background permission
                    showBackgroundLocationDialog();
                }
            }
        }
    }

    /**
     * Checks device readiness in order: Bluetooth first, then the location service, then the
     * opt-in page. A null adapter (no Bluetooth hardware) skips the Bluetooth step. Both settings
     * redirects set pendingResume, so returning re-runs checkAndRequestPermissions and lands back
     * here.
     */
    private void openBeaconOptIn() {
        //show opt in beacon page or enable location service
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean needFixBLE = false;
        // Bluetooth is present but switched off, ask to enable it in the settings
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            needFixBLE = true;
        }

        if(needFixBLE){
            // The first button leaves everything as is, so the beacon switch stays off.
            CommonDialogs.showTwoButtonDialog(this, new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
                @Override
                public void onFirstButtonClick() {

                }

                @Override
                public void onSecondButtonClick() {
                    pendingResume = true;
                    Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                    startActivity(intent);
                }
            }, getString(R.string.dialog_title_on_off_bluetooth), getString(R.string.dialog_perm_bluetooth_desc), getString(R.string.dialog_button_no_thanks_access_location), getString(R.string.action_ok));
        }else if(!AppUtils.isLocationEnabled(this)){
            //location service toggle not enabled
            //redirect to send to settings
            CommonDialogs.showTwoButtonDialog(this, new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
                @Override
                public void onFirstButtonClick() {

                }

                @Override
                public void onSecondButtonClick() {
                    pendingResume = true;
                    Intent localServices = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(localServices);
                }
            }, getString(R.string.dialog_perm_background_location_title), getString(R.string.dialog_perm_background_location_desc), getString(R.string.dialog_button_no_thanks_access_location), getString(R.string.dialog_button_goto_setting_access_location));
        } else{
            Intent optInOutBeaconIntent = new Intent(MoreSettingActivity.this, OptInOutBeaconActivity.class);
            // The "OPT_IN" extra and request code 1002 tell the result handling apart from the
            // opt-out launch, which uses code 1003.
            optInOutBeaconIntent.putExtra("KEY", "OPT_IN");
            startActivityForResult(optInOutBeaconIntent, 1002);
        }
    }

    /**
     * Starts from the location texts and swaps them by permission. BLUETOOTH_SCAN replaces all
     * four strings. Background location replaces the title, the description and step 2, but keeps
     * the location step 1. ACCESS_FINE_LOCATION uses the defaults.
     */
    private void showPermissionRationale(final String permissionName){
        String mTitle = getString(R.string.dialog_title_access_location);
        String mContent = getString(R.string.dialog_desc_access_location);
        String mStep1 = getString(R.string.dialog_step_1_access_location);
        String mStep2 = getString(R.string.dialog_step_2_access_location_background);

        if(permissionName.equalsIgnoreCase(Manifest.permission.BLUETOOTH_SCAN)){
            mTitle = getString(R.string.dialog_title_access_bluetooth);
            mContent = getString(R.string.dialog_perm_bluetooth_desc);
            mStep1 = getString(R.string.dialog_step_1_access_bluetooth);
            mStep2 = getString(R.string.dialog_step_2_access_bluetooth);
        }

        if(permissionName.equalsIgnoreCase(Manifest.permission.ACCESS_BACKGROUND_LOCATION)){
            mTitle = getString(R.string.dialog_perm_background_location_title);
            mContent = getString(R.string.dialog_perm_background_location_desc);
            mStep2 =  getString(R.string.dialog_step_2_access_location_background);
        }
        CommonDialogs.showPermissionTwoButtonDialog(MoreSettingActivity.this, new CommonDialogPermissionTwoButtonFragmentV2.PermissionButtonListener() {
            @Override
            public void onFirstButtonClick() {
                // Declining the background-location rationale still continues to the opt-in flow,
                // because fine location can be enough to proceed. Declining the others does
                // nothing.
                if(permissionName.equalsIgnoreCase(Manifest.permission.ACCESS_BACKGROUND_LOCATION)){
                    openBeaconOptIn();
                }
            }

            @Override
            public void onSecondButtonClick() {
                pendingResume = true;
                // Show system setting
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", CapitaApplication.getInstance().getPackageName(),
                                null));
                // NEW_TASK opens the app details screen in its own task. The user's return is
                // caught by onResume through pendingResume.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }, mTitle, mContent, getString(R.string.dialog_button_no_thanks_access_location), getString(R.string.dialog_button_goto_setting_access_location), R.drawable.ic_iphone_gps, mStep1, R.drawable.ic_iphone_check, mStep2);
    }

    /**
     * Explains background location before the system prompt. "No thanks" goes straight to the
     * opt-in flow. "OK" requests ACCESS_BACKGROUND_LOCATION with code 501.
     */
    private void showBackgroundLocationDialog() {
        CommonDialogs.showPermissionTwoButtonDialog(MoreSettingActivity.this, new CommonDialogPermissionTwoButtonFragmentV2.PermissionButtonListener() {
            @Override
            public void onFirstButtonClick() {
                openBeaconOptIn();
            }

            @Override
            public void onSecondButtonClick() {
                //show background permission prompt
                ActivityCompat.requestPermissions(MoreSettingActivity.this, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 501);
            }
        }, getString(R.string.dialog_perm_background_location_title), getString(R.string.dialog_perm_background_location_desc), getString(R.string.dialog_button_no_thanks_access_location), getString(R.string.action_ok), R.drawable.ic_iphone_gps, getString(R.string.dialog_step_1_access_location)
                , R.drawable.ic_iphone_check, getString(R.string.dialog_step_2_access_location_background));
    }

    /**
     * Handles both request codes. When every requested permission is granted, it re-enters
     * checkAndRequestPermissions with isRetry true to take the next step. A denial under 500 stops
     * the chain with the switch off. A denial under 501 still opens the opt-in flow. An empty
     * result array, as when a request is interrupted, leaves isAllGranted true and so also re-runs
     * the check.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isAllGranted = true;

        for(int x = 0; x< permissions.length; x++){
            AppLogger.debug( "onRequestPermissionResult for " + permissions[x] + ":" + grantResults[x] );
            if(grantResults[x] != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false;
                // The status is read again only to log a permission now at status 2. The flow does
                // not branch on it.
                int pStatus = PermissionUtils.getPermissionStatus(this, permissions[x]);
                if(pStatus == 2){
                    AppLogger.debug( permissions[x] + " is never ask again");
                }
            }
        }

        if(isAllGranted){
            checkAndRequestPermissions(true);
            return;
        }

        // background location request denied
        if (requestCode == 501) {
            openBeaconOptIn();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(pendingResume){
            // Cleared before the recheck, so a later resume that was not preceded by a settings
            // trip does not run the chain again.
            pendingResume = false;
            checkAndRequestPermissions(true);
        }
    }

    /**
     * Rebuilds the four flags from category names matched without regard to case. Names not listed
     * here are ignored, duplicates are harmless, and a null or empty list leaves every switch off.
     * Each element is cast to String, so any other type throws. Listeners are detached in
     * resetToggleStates before setChecked, so filling the switches does not send an update back to
     * NotificationRegistrar. They are reattached afterwards.
     */
    @Override
    public void showSwitchStates(List listStates) {
        resetToggleStates();
        if(listStates != null && !listStates.isEmpty()){
            for(Object groupType: listStates){
                String value = (String) groupType;
                if("PROMOTIONS".equalsIgnoreCase(value)){
                    promotionsEnabled = true;
                }
                else if("STAR_DOLLAR_STATUS".equalsIgnoreCase(value)){
                    starStatusEnabled = true;
                }
                else if("VOUCHER_STATUS".equalsIgnoreCase(value)){
                    voucherStatusEnabled = true;
                }
                else if("PAYMENTS".equalsIgnoreCase(value)){
                    paymentsEnabled = true;
                }
            }
        }

        mMoreSettingSwitchPromotions.setChecked(promotionsEnabled);
        mMoreSettingSwitchStarStatus.setChecked(starStatusEnabled);
        mMoreSettingSwitchVoucherStatus.setChecked(voucherStatusEnabled);
        mMoreSettingSwitchPayments.setChecked(paymentsEnabled);
        mMoreSettingSwitchPromotions.setOnCheckedChangeListener(this);
        mMoreSettingSwitchStarStatus.setOnCheckedChangeListener(this);
        mMoreSettingSwitchVoucherStatus.setOnCheckedChangeListener(this);
        mMoreSettingSwitchPayments.setOnCheckedChangeListener(this);
    }

    @Override
    public void showGenericFailure() {
        CommonDialogs.showGenericFailDialog(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's onRetry is called after the superclass teardown.
        presenter.onRetry();
    }

    @OnClick(R.id.btn_about)
    public void onBtnAboutClicked(View view) {
        AnalyticsTracker.trackButtonTap(this, "SettingsScreen", "AboutCAPITASTARButton", "Settings", "Tap on CAPITASTAR Button");
        // The target URL comes from AppConfigHelper.getMemberBenefitsUrl.
        UrlUtils.startViewIntent(this, AppConfigHelper.getMemberBenefitsUrl(this));
    }

    @OnClick(R.id.btn_marketing_communication)
    public void onBtnMarketingCommunicationClicked() {
        AnalyticsTracker.trackButtonTap(this, "SettingsScreen", "MarketingCommunicationsButton", "Settings", "Tap on Marketing Communications Button");
        Intent intent = new Intent(this, MarketingCommunicationActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.more_setting_btn_request_member_termination)
    public void onBtnMemberRequestTerminationClicked( View view ) {
        AnalyticsTracker.trackButtonTap(this, "SettingsScreen", "RequestMembershipTerminationButton", "Settings", "Tap on Request Membership Termination Button");
        // Without a network it shows the no-network dialog and never calls the presenter.
        if( !NetworkErrorUtils.isNetworkAvailable() ) {
            CommonDialogs.showNoNetworkDialog( getContext() );
            return;
        }
        presenter.loadPreferences();
    }

    @OnClick(R.id.btn_privacy)
    public void onBtnPrivacyPolicyClicked(View view) {
        // Reads the cached app configuration stored under the "App Configs Model" key. If the
        // configuration, its promotion labels or the privacy URL is missing or empty, the tap does
        // nothing and logs nothing.
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(this, "App Configs Model");
        if (appConfiguration != null && appConfiguration.getPromotionLabels() != null) {
            String privacyPolicyUrl = appConfiguration.getPromotionLabels().getPrivacyPolicyUrl();
            if (!TextUtils.isEmpty(privacyPolicyUrl)) {
                JsonObject properties = new JsonObject();
                properties.addProperty("webLink", privacyPolicyUrl);
                // The URL is attached as the webLink property so the analytics event records the
                // exact page opened.
                AnalyticsTracker.trackEvent(this, "SettingsScreen", "PrivacyPolicyButton", "Settings", "Tap on Privacy Policy Button", properties);
                UrlUtils.openInBrowser(this, privacyPolicyUrl);
            }
        }
    }

    @OnClick(R.id.btn_terms)
    public void onBtnTermsAndConditionsClicked(View view) {
        AnalyticsTracker.trackButtonTap(this, "SettingsScreen", "TermsAndConditionsButton", "Settings", "Tap on Terms and Conditions Button");
        UrlUtils.startViewIntent(this, AppConfigHelper.getPolicyUrl(this));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(buttonView.equals(mMoreSettingSwitchPromotions)){
            AnalyticsTracker.trackButtonTap(this, "SettingsScreen", "PromotionsToggleButton", "Settings", "Tap on Promotions Toggle Button");
            promotionsEnabled = isChecked;
        }

        if(buttonView.equals(mMoreSettingSwitchStarStatus)){
            AnalyticsTracker.trackButtonTap(this, "SettingsScreen", "STAR$StatusToggleButton", "Settings", "Tap on STAR$ Status Toggle Button");
            starStatusEnabled = isChecked;
        }

        if(buttonView.equals(mMoreSettingSwitchVoucherStatus)){
            AnalyticsTracker.trackButtonTap(this, "SettingsScreen", "VoucherStatusToggleButton", "Settings", "Tap on Voucher Status Toggle Button");
            voucherStatusEnabled = isChecked;
        }

        if(buttonView.equals(mMoreSettingSwitchPayments)){
            AnalyticsTracker.trackButtonTap(this, "SettingsScreen", "PaymentsToggleButton", "Settings", "Tap on Payments Toggle Button");
            paymentsEnabled = isChecked;
        }

        updateNotificationPreferences();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_setting);
        setSwipeLocked(true);
        WindowUtils.setTransparentStatusBar(this);
        // Injection has to come before the presenter is used on the next lines.
        ComponentProvider.provideSessionComponent().inject(this);
        // This activity is handed to the presenter before initViews calls
        // presenter.loadNotifications.
        presenter.onResult(this);
        initViews();
    }

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        AnalyticsTracker.trackScreenView(this, "SettingsScreen", "Settings");
    }

    private void initViews() {
        mToolbar.setTitle(R.string.more_setting_toolbar_title);
        mToolbar.setCallbackAction(new CustomToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick() {
                AnalyticsTracker.trackButtonTap(MoreSettingActivity.this, "SettingsScreen", "BackButton", "Settings", "Tap on Back Button");
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        // The version name is placed into the more_menu_app_version format string.
        mMoreSettingVersion.setText(getString(R.string.more_menu_app_version, AppUtils.getVersionName(this)));
        if (UserManager.getInstance().isLoggedIn()) {
            mContainerNotification.setVisibility(View.VISIBLE);
            mContainerPreferences.setVisibility(View.VISIBLE);
            mContainerRequestMemberTerminate.setVisibility(View.VISIBLE);

            // The beacon switch is set from the stored marketing tag before its listener is
            // attached, so this initial setChecked does not start the permission chain.
            mMoreSettingSwitchBeacon.setChecked(AppConfigHelper.hasBeaconMarketingTag(this));
            mMoreSettingSwitchPromotions.setOnCheckedChangeListener(this);
            mMoreSettingSwitchStarStatus.setOnCheckedChangeListener(this);
            mMoreSettingSwitchVoucherStatus.setOnCheckedChangeListener(this);
            mMoreSettingSwitchPayments.setOnCheckedChangeListener(this);
            mMoreSettingSwitchBeacon.setOnCheckedChangeListener(beaconToggleListener);
            // Only logged-in users trigger a notifications load, and only they get switch
            // listeners. For a guest the sections are hidden and no listener is attached.
            presenter.loadNotifications();
        } else {
            mContainerNotification.setVisibility(View.GONE);
            mContainerPreferences.setVisibility(View.GONE);
            mContainerRequestMemberTerminate.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the flags and detaches the notification listeners. showSwitchStates relies on this
     * order so that its setChecked calls do not fire onCheckedChanged.
     */
    private void resetToggleStates() {
        promotionsEnabled = false;
        starStatusEnabled = false;
        voucherStatusEnabled = false;
        paymentsEnabled = false;
        mMoreSettingSwitchPromotions.setOnCheckedChangeListener(null);
        mMoreSettingSwitchStarStatus.setOnCheckedChangeListener(null);
        mMoreSettingSwitchVoucherStatus.setOnCheckedChangeListener(null);
        mMoreSettingSwitchPayments.setOnCheckedChangeListener(null);
    }

    /**
     * Builds two lists from the same four flags. Example: with promotions on and the rest off, the
     * first list is ["PROMOTIONS"] and the second is ["STAR_DOLLAR_STATUS", "VOUCHER_STATUS",
     * "PAYMENTS"]. Together the two lists always hold all four categories between them.
     */
    private void updateNotificationPreferences() {
        ArrayList<String> disablePrefix = buildPreferenceList(promotionsEnabled, starStatusEnabled, voucherStatusEnabled, paymentsEnabled, true);
        ArrayList<String> enablePrefix = buildPreferenceList(promotionsEnabled, starStatusEnabled, voucherStatusEnabled, paymentsEnabled, false);

        // The registrar callbacks may arrive off the main thread, so both are posted with
        // runOnUiThread before touching the progress view. onStarted shows the progress bar and
        // onFinished hides it.
        NotificationRegistrar.getInstance().updateDevice(disablePrefix, enablePrefix, new NotificationRegistrar.UpdateListener() {
            @Override
            public void onStarted() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onNotificationUpdateFailed();
                    }
                });
            }

            @Override
            public void onFinished() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onNotificationUpdateSuccess();
                    }
                });
            }
        });
    }

    /**
     * A category is added when its flag equals the disabled argument. A true argument therefore
     * collects the categories that are on, and a false argument collects those that are off.
     */
    private ArrayList<String> buildPreferenceList(boolean isPromotionsEnabled, boolean isStarStatusEnabled, boolean isVoucherEnabled, boolean isPaymentEnabled, boolean disabled) {
        ArrayList<String> prefs = new ArrayList<>();

        if(isPromotionsEnabled == disabled) prefs.add("PROMOTIONS");
        if(isStarStatusEnabled == disabled) prefs.add("STAR_DOLLAR_STATUS");
        if(isVoucherEnabled == disabled) prefs.add("VOUCHER_STATUS");
        if(isPaymentEnabled == disabled) prefs.add("PAYMENTS");

        return prefs;
    }

    private void onNotificationUpdateSuccess() {
        hideProgress();
    }

    private void onNotificationUpdateFailed() {
        showProgress();
    }

    @Override
    public void openMemberCancellation() {
        startActivity(new Intent(this, MemberCancellationActivity.class));
    }

    @Override
    public void showCancellationAlreadyRequested( String submitDate ) {
        AnalyticsTracker.trackScreenViewNamed( this, "AlreadyRequestedMembershipCancellationPopUp", "Already Requested Membership Cancellation Request", "View Pop Up" );

        // submitDate is read as a date and shown in "dd MMM yyyy" format inside the termination text.
        CommonDialogs.showGenericErrorDialogWithIcon(this, new CommonDialogOneButtonFragmentV2.OneButtonClickListener() {
            @Override
            public void onClick() {
                // Closing the dialog only logs the tap. Nothing else changes.
                AnalyticsTracker.trackButtonTap( MoreSettingActivity.this, "AlreadyRequestedMembershipCancellationPopUp", "CloseButton", "Already Requested Membership Cancellation Request", "Tap on Close Button" );
            }
        }, getResources().getString( R.string.member_request_termination_title ), getResources().getString( R.string.member_request_termination_message, DateUtils.convertDateFormat( submitDate, "dd MMM yyyy" ) ),
                getResources().getString( R.string.action_close ), R.drawable.ic_membership_termination_star );
    }

    @Override
    public void hideProgress() {
        // The null check covers calls made before the views are bound. The visibility check makes
        // repeated hides a no-op. A bar left INVISIBLE is changed by neither method.
        if( mProgressBar!= null && mProgressBar.getVisibility() == View.VISIBLE ) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress() {
        // showProgress acts only from GONE, mirroring hideProgress.
        if( mProgressBar != null && mProgressBar.getVisibility() == View.GONE) {
                mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the opt-in page turns the switch on and fetches the beacon
        // configuration. Any other result leaves the switch where its listener put it back.
        if(requestCode == 1002 && resultCode == Activity.RESULT_OK){
            mMoreSettingSwitchBeacon.setOnCheckedChangeListener(null);
            mMoreSettingSwitchBeacon.setChecked(true);
            mMoreSettingSwitchBeacon.setOnCheckedChangeListener(beaconToggleListener);
            BeaconUtils.fetchBeaconConfig(this);
        }

        // A successful opt-out turns the switch off and clears the stored beacons through the
        // application instance.
        if(requestCode == 1003 && resultCode == Activity.RESULT_OK){
            //user opt out of beacon page
            mMoreSettingSwitchBeacon.setOnCheckedChangeListener(null);
            mMoreSettingSwitchBeacon.setChecked(false);
            mMoreSettingSwitchBeacon.setOnCheckedChangeListener(beaconToggleListener);
            CapitaApplication.getInstance().clearBeaconsOnLogout();
        }
    }
}
