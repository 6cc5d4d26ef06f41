/*
 * Opens a URL by starting an ACTION_VIEW intent from the Activity returned by i0_2.f().a().d().
 * openUrl passes a message to t_2.f and returns false when that activity is null, the URL is null
 * or blank, or starting the intent throws; otherwise it returns true.
 */
package link;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.adobe.marketing.mobile.services.i0_2;
import com.adobe.marketing.mobile.services.t_2;

import app.singleton.SingletonHolder;

public class UrlOpener implements UrlOpenerContract {

    private static final String TAG = "a";
    SingletonHolder serviceProvider;

    public UrlOpener() {
        this.serviceProvider = SingletonHolder.getInstance();
    }

    private static boolean isBlank(final String s) {
        // Strings made only of whitespace count as blank.
        return s == null || s.trim().isEmpty();
    }

    @Override
    public boolean openUrl(String url) {
        Activity currentActivity = i0_2.f().a().d();

        if (currentActivity == null) {
            String unexpectedValueProblem = "Unexpected Null Value (current activity)";
            t_2.f("Services", TAG, String.format("%s, could not open URL %s", unexpectedValueProblem, url));
            return false;
        }

        if (isBlank(url)) {
            t_2.f("Services", TAG, "Could not open URL - URL was not provided");
            return false;
        }

        // startActivity throws when no installed app can handle the intent; the catch turns that
        // into a false result.
        try {
            Intent intent = createViewIntent(url);
            currentActivity.startActivity(intent);
        } catch (Exception ex) {
            t_2.f("Services", TAG, "Could not open an Intent with URL");
            return false;
        }

        return true;
    }

    public Intent createViewIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        return intent;
    }
}
