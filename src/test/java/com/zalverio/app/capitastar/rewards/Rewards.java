package com.zalverio.app.capitastar.rewards;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.user.UserManager;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import app.network.model.UserProfile2;
import backend.BackendServer;

/** Test support for the rewards screens: a signed-in seed member, the looper run until a condition holds, a screen's texts. */
final class Rewards {

    private Rewards() {
    }

    /** Puts the server's state back as it was before the test and forgets the signed-in member. */
    static TestRule session() {
        return new ExternalResource() {
            private JsonObject before;

            @Override
            protected void before() {
                synchronized (state()) {
                    before = state().deepCopy();
                }
            }

            @Override
            protected void after() {
                Member.restore(before);
                Member.forget();
            }
        };
    }

    static JsonObject state() {
        try {
            return BackendServer.startOnce().state();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The seed member with that customer number, signed in as a login leaves it: a session on the server, the credentials in UserManager. */
    static JsonObject signIn(String customerNumber) {
        JsonObject member = null;
        synchronized (state()) {
            for (JsonElement e : state().getAsJsonArray("members")) {
                if (customerNumber.equals(e.getAsJsonObject().get("customerNumber").getAsString())) member = e.getAsJsonObject();
            }
            if (!member.has("fToken")) member.addProperty("fToken", UUID.randomUUID().toString());
            if (!member.has("profileToken")) member.addProperty("profileToken", UUID.randomUUID().toString());
        }
        UserProfile2 user = UserManager.getInstance().getCredentials();
        user.customerNo = customerNumber;
        user.memberNo = member.get("memberNumber").getAsString();
        user.fToken = member.get("fToken").getAsString();
        user.profileToken = member.get("profileToken").getAsString();
        user.email = member.get("email").getAsString();
        user.firstName = member.get("firstName").getAsString();
        user.lastName = member.get("lastName").getAsString();
        user.setCountry(member.get("country").getAsString());
        user.setCountryCode(member.get("country").getAsString());
        UserManager.getInstance().saveCredentials();
        return member;
    }

    /** Runs the main looper (and the app's background calls) until the condition holds. */
    static void idleUntil(String what, BooleanSupplier condition) {
        Member.waitUntil(what, condition);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts a view shows, one a line. */
    static String texts(View view) {
        if (!view.isShown()) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The shown text view with that text in the view's tree, or null. */
    static View withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the text as a finger would: the nearest view around it that takes taps. */
    static void tap(View root, String text) {
        View view = withText(root, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" shown");
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }
}
