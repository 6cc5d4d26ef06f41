package com.zalverio.app.capitastar.module.nativelogin;

import static com.zalverio.app.capitastar.module.Member.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.capitamallsasia.capitastar.R;
import com.google.gson.JsonObject;
import com.zalverio.app.capitastar.managers.WelcomeConfigManager;
import com.zalverio.app.capitastar.module.Member;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.nativelogin.landingpage.view.LandingPageFragment;
import com.zalverio.app.capitastar.module.nativelogin.sso.view.SsoActivity;
import com.zalverio.app.capitastar.module.otcscreen.view.OTCLoginActivity;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;

/** The log-in screens' test support: the landing as a logout opens it, the one-time codes from the server's log, taps on dialogs. */
final class Login {

    /** The last one-time code the server's log shows for each contact (mobile number or email). */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final Pattern SENT = Pattern.compile("one-time code for (.+): (\\d+)");

    static {
        BackendServer.LOG.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                Matcher m = SENT.matcher(String.valueOf(record.getMessage()));
                if (m.find()) CODES.put(m.group(1), m.group(2));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    private Login() {
    }

    /** Puts the server's state back as it was before the test and forgets the signed-in member. */
    static TestRule session() {
        return new ExternalResource() {
            private JsonObject before;

            @Override
            protected void before() throws Exception {
                // A tap whose test ended before the main looper ran on leaves ButterKnife's
                // one-tap-at-a-time guard closed for the taps of the tests after it.
                java.lang.reflect.Field guard = DebouncingOnClickListener.class.getDeclaredField("enabled");
                guard.setAccessible(true);
                guard.setBoolean(null, true);
                synchronized (Member.state()) {
                    before = Member.state().deepCopy();
                }
                CODES.clear();
                logOut();
            }

            @Override
            protected void after() {
                logOut();
                Member.restore(before);
                Member.forget();
            }
        };
    }

    /** The kept log-in outlives a test (in the app's preferences): the app's own logout drops it. */
    static void logOut() {
        if (UserManager.getInstance().isLoggedIn()) UserManager.getInstance().logout();
    }

    /** The code the server's log shows as sent to the contact ("+65 91234567" or an email), once sent. */
    static String codeSentTo(String contact) {
        waitUntil("a code sent to " + contact, () -> CODES.containsKey(contact));
        return CODES.remove(contact);
    }

    /** The landing as the app opens it after a logout (the SSO screen's redirect, without the splash). */
    static SsoActivity landing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SsoActivity.class)
                .putExtra("SSO_REDIRECT_URL_KEY", "SSO_REDIRECT_EDIT_LOGOUT");
        SsoActivity sso = Robolectric.buildActivity(SsoActivity.class, intent).setup().get();
        try {
            waitUntil("the landing and an access token", () -> current(sso) instanceof LandingPageFragment && current(sso).getView() != null
                    && !TextUtils.isEmpty(UserManager.getInstance().getCredentials().accessToken));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ": shown " + sso.getSupportFragmentManager().getFragments() + ", logged in "
                    + UserManager.getInstance().isLoggedIn() + ", access token " + UserManager.getInstance().getCredentials().accessToken
                    + ", started " + shadowOf(sso).peekNextStartedActivity());
        }
        return sso;
    }

    /** Puts the server's welcome configuration in store-review mode for this version (its landing offers email and password) and fetches it as the splash does. */
    static void reviewMode() {
        JsonObject review = new JsonObject();
        review.addProperty("appStoreReviewMode", true);
        review.addProperty("targetVersionForLoginWithEmail", "1.0");
        Member.state().getAsJsonObject("welcomeConfiguration").add("appStoreReviewConfiguration", review);
        WelcomeConfigManager.getInstance().fetchWelcomeConfig();
        waitUntil("the welcome configuration", () -> SharePreferenceUtils.getWelcomeConfiguration(RuntimeEnvironment.getApplication()) != null
                && SharePreferenceUtils.getWelcomeConfiguration(RuntimeEnvironment.getApplication()).getAppStoreReviewConfiguration() != null);
    }

    static Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.login_main_frame);
    }

    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        waitUntil(type.getSimpleName(), () -> type.isInstance(current(activity)) && current(activity).getView() != null);
        return type.cast(current(activity));
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Taps the view and lets the main looper run (the app's click handlers take one tap at a time). */
    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On the landing: the email log-in ("no local mobile number"), the email confirmed, the code from the server's log entered. */
    static void logInByEmailCode(SsoActivity sso, String email) {
        View landing = shown(sso, LandingPageFragment.class).getView();
        tapLink(landing, R.id.buttonLoginTourist);
        type(landing, R.id.edtEmail, email);
        tap(landing, R.id.btn_proceed_login);
        confirm(sso);
        OTCLoginActivity otc = startedForResult(sso, OTCLoginActivity.class).get();
        type(otc.getWindow().getDecorView(), R.id.otc_entry, codeSentTo(email));
        returnResult(sso, otc);
    }

    /** The home screen, once the activity has started it; the screens it started before (the code screens, for their results) are passed over. */
    static Intent home(Activity activity) {
        Intent[] home = new Intent[1];
        waitUntil("the home screen", () -> {
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && HomeActivity.class.getName().equals(next.getComponent().getClassName())) home[0] = next;
            }
            return home[0] != null;
        });
        return home[0];
    }

    /** Taps the link of a text the landing sets as HTML with links. */
    static void tapLink(View root, int id) {
        TextView text = root.findViewById(id);
        assertTrue(text.isShown());
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(text);
    }

    /** Taps the shown dialog's confirming (second) button. */
    static void confirm(FragmentActivity activity) {
        Member.dialog(activity).findViewById(R.id.dialog_common_button_two).performClick();
    }

    /** The title of the dialog the screen shows. */
    static String dialogTitle(FragmentActivity activity) {
        Dialog dialog = Member.dialog(activity);
        return ((TextView) dialog.findViewById(R.id.dialog_common_title)).getText().toString();
    }

    /** Starts the screen of this type that the activity launched for a result, as the system does; other launches (permission requests) are passed over. */
    static <T extends Activity> ActivityController<T> startedForResult(Activity activity, Class<T> type) {
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        waitUntil(type.getSimpleName() + " started for a result", () -> {
            for (ShadowActivity.IntentForResult started; next[0] == null && (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                if (started.intent.getComponent() != null && type.getName().equals(started.intent.getComponent().getClassName())) next[0] = started;
            }
            return next[0] != null;
        });
        return Robolectric.buildActivity(type, next[0].intent).setup();
    }

    /** Hands the finished screen's result back to the activity that launched it. */
    static void returnResult(Activity launcher, Activity finished) {
        waitUntil("the screen to finish", finished::isFinishing);
        shadowOf(launcher).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
