/*
 * Logs a member in through the landing by email code, waits for the preference flag that marks the
 * device as registered, then looks up the server's device entry under the token kept in
 * preferences. The entry must name the member's number and the FCM gateway.
 */
package com.zalverio.app.capitastar.module.nativelogin;

import static com.zalverio.app.capitastar.module.Member.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.JsonObject;
import com.zalverio.app.capitastar.AppTestRunner;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.nativelogin.sso.view.SsoActivity;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** A log-in registers the device's push token (Firebase messaging's token, from its stand-in token source) for the member. */
@RunWith(AppTestRunner.class)
public class DeviceRegistrationTest {

    @Rule
    public final TestRule session = Login.session();

    @Test
    public void aLogInRegistersTheDevicesPushTokenForTheMember() {
        SsoActivity sso = Login.landing();
        Login.logInByEmailCode(sso, "priya.nair@example.com");
        Login.home(sso);

        Application app = RuntimeEnvironment.getApplication();
        waitUntil("the device registered", () -> SharePreferenceUtils.getBoolean2(app, "IS_REGISTER_DEVICE_ID_REGISTERED", false));
        // The stored device token is the key of the member's entry in the server's devices object.
        String token = SharePreferenceUtils.getStringValue(app, "KEY_DEVICE_TOKEN");
        JsonObject device = Member.state().getAsJsonObject("devices").getAsJsonObject(token);
        assertEquals("8000000000000037", device.get("memberNumber").getAsString());
        assertEquals("FCM", device.get("notificationGateway").getAsString());
    }
}
