package com.zalverio.app.capitastar.module.ecapitavoucher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.UUID;

import app.network.model.UserProfile2;
import cardlink.CardLinkService;
import backend.BackendServer;

/** Test helpers of the eCV screens: a member signed in on the app and the server, screens started and run. */
public final class EcvScreens {

    private EcvScreens() {
    }

    public static JsonObject state() {
        try {
            return BackendServer.startOnce().state();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The member with this email, signed in: a session on the server, its tokens held by the app. */
    public static JsonObject logIn(String email) {
        JsonObject member = member(email);
        synchronized (state()) {
            member.addProperty("fToken", UUID.randomUUID().toString());
            member.addProperty("profileToken", UUID.randomUUID().toString());
        }
        UserProfile2 user = UserManager.getInstance().getCredentials();
        user.memberNo = member.get("memberNumber").getAsString();
        user.customerNo = member.get("customerNumber").getAsString();
        user.firstName = member.get("firstName").getAsString();
        user.email = email;
        user.name = email;
        user.fToken = member.get("fToken").getAsString();
        user.profileToken = member.get("profileToken").getAsString();
        user.setCountry(member.get("country").getAsString());
        user.setCountryCode(member.get("country").getAsString());
        UserManager.getInstance().saveCredentials();
        // What the home screen holds once it has loaded: the app configs and the balances.
        SharePreferenceUtils.saveAppConfigs(RuntimeEnvironment.getApplication(), "App Configs Model",
                new Gson().fromJson(state().get("appConfigs"), AppConfiguration.class));
        VoucherBalanceUtils.refreshEcvVoucherStatus();
        VoucherBalanceUtils.refreshStarDollarExpiry();
        CardLinkService.getInstance().refreshLinks(RuntimeEnvironment.getApplication());
        idle(500);
        return member;
    }

    /** Forgets what the app holds in memory across tests (Member.forget). */
    public static void forgetSession() {
        Member.forget();
    }

    public static JsonObject member(String email) {
        for (JsonElement e : state().getAsJsonArray("members")) {
            if (email.equals(e.getAsJsonObject().get("email").getAsString())) return e.getAsJsonObject();
        }
        throw new IllegalArgumentException(email);
    }

    /** Lets the main looper and the app's background calls run for about the given time. */
    public static void idle(int millis) {
        for (int i = 0; i < millis / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(1500);
        return activity;
    }

    /** Starts the screen of the given type that the given one started (other intents, such as links out, are passed over). */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return start(type, started(from, type));
    }

    public static Intent started(Activity from, Class<? extends Activity> type) {
        return Member.nextStarted(from, type);
    }

    /** Taps the item of a list that shows the given text, scrolling the list to it. */
    public static void tapItem(RecyclerView list, String text) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            idle(100);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    list.getChildAt(i).performClick();
                    idle(300);
                    return;
                }
            }
        }
        throw new AssertionError("no item shows " + text + " in " + texts(list));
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

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
