package com.zalverio.app.capitastar.module;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.capitamallsasia.capitastar.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.nativelogin.model.UserResponseModel;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import auth.AuthManager;
import backend.BackendServer;

/** A member of the stand-in's state signed in to the app, and the waits and looks the screen tests share. */
public final class Member {

    public final JsonObject record;

    private Member(JsonObject record) {
        this.record = record;
    }

    /** Signs the member with this email in as the app's log in does: the server's login answer kept by UserManager. */
    public static Member logIn(String email) {
        JsonObject record = record(email);
        waitUntil("an access token", () -> !TextUtils.isEmpty(UserManager.getInstance().getCredentials().accessToken));
        JsonObject body = new JsonObject();
        body.addProperty("username", email);
        body.addProperty("password", record.get("password").getAsString());
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(BackendServer.startOnce().baseUrl() + "api/v3/user/login").openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("accessToken", UserManager.getInstance().getCredentials().accessToken);
            http.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            try (InputStreamReader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
                UserManager.getInstance().updateFromLogin(new Gson().fromJson(in, UserResponseModel.class));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Member(record);
    }

    /** Drops what the app holds in memory across tests and its logout drops: the signed-in member, the session's cached answers (AuthManager's cache: history pages, home …) and the kept app configs. */
    public static void forget() {
        UserManager.getInstance().clearCachedUser();
        AuthManager.getInstance().clear();
        SharePreferenceUtils.saveAppConfigs(RuntimeEnvironment.getApplication(), "App Configs Model", null);
    }

    /** Keeps the server's app configs as the home screen does once it has loaded them. */
    public static void loadAppConfigs() {
        AppConfiguration configs = new Gson().fromJson(state().get("appConfigs"), AppConfiguration.class);
        SharePreferenceUtils.saveAppConfigs(RuntimeEnvironment.getApplication(), "App Configs Model", configs);
    }

    public static JsonObject state() {
        try {
            return BackendServer.startOnce().state();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Puts the stand-in's state back as it was (a copy taken before a test). The access tokens issued
     * meanwhile stay issued: the app keeps its token (in its preferences) for the tests after.
     */
    public static void restore(JsonObject before) {
        JsonObject state = state();
        synchronized (state) {
            JsonElement tokens = state.get("accessTokens");
            for (String key : new java.util.ArrayList<>(state.keySet())) state.remove(key);
            for (java.util.Map.Entry<String, JsonElement> e : before.entrySet()) state.add(e.getKey(), e.getValue());
            if (tokens != null) state.add("accessTokens", tokens);
        }
    }

    /** Runs the main looper (and real time, for the app's network calls) until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // At least 300 steps of the app's clock and 30 s of the machine's, for background threads on a busy machine.
        long end = System.nanoTime() + 30_000_000_000L;
        for (int i = 0; i < 300 || System.nanoTime() < end; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("gave up waiting for " + what);
    }

    /** The dialog the screen shows, once one shows. */
    public static Dialog dialog(FragmentActivity activity) {
        Dialog[] found = new Dialog[1];
        waitUntil("a dialog", () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                    found[0] = ((DialogFragment) f).getDialog();
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The screen of this type that the activity started, once it has; what it started for other ends (a picker, a permission request, a link) is passed over. */
    public static Intent nextStarted(Activity activity, Class<? extends Activity> screen) {
        return nextStarted(activity, screen.getSimpleName(), i -> i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName()));
    }

    /** The app's screen (an intent with a component) that the activity started last, once it has; pickers, permission requests and links are passed over. */
    public static Intent nextStarted(Activity activity) {
        return nextStarted(activity, "a started screen", i -> i.getComponent() != null);
    }

    /** The intent with this action (a link, the dialer, a share sheet) that the activity started, once it has. */
    public static Intent nextStarted(Activity activity, String action) {
        return nextStarted(activity, action, i -> action.equals(i.getAction()));
    }

    private static Intent nextStarted(Activity activity, String what, Predicate<Intent> meant) {
        Intent[] next = new Intent[1];
        waitUntil(what, () -> {
            for (Intent started; next[0] == null && (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (meant.test(started)) next[0] = started;
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** Opens the result screen that the intent starts, as the system would, and answers the title and the description it shows, each on a line of its own (none when not shown). */
    public static String result(Intent started) {
        Activity screen;
        try {
            screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        View result = screen.findViewById(R.id.final_screen_view);
        String[] shown = new String[1];
        waitUntil("the result shown", () -> !(shown[0] = texts(result.findViewById(R.id.tv_result_title))
                + texts(result.findViewById(R.id.tv_result_description))).trim().isEmpty());
        return shown[0];
    }

    public static JsonObject record(String email) {
        for (JsonElement e : state().getAsJsonArray("members")) {
            if (email.equalsIgnoreCase(e.getAsJsonObject().get("email").getAsString())) return e.getAsJsonObject();
        }
        throw new IllegalArgumentException(email);
    }

    /** The texts the screen shows, one a line. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static String texts(View view) {
        if (!view.isShown()) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
