/*
 * Registered as activity lifecycle callbacks, it keeps the last created or resumed activity and a
 * count of started activities. Every foreground or background check reads that count, so a count
 * above zero means the foreground. getInstance lazily creates the single shared object.
 */
package util.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the app's activities: the one on screen now and whether any is started (the app is in
 * the foreground).
 */
public class AppSession implements Application.ActivityLifecycleCallbacks {
    private static AppSession instance;

    private Activity currentActivity;
    /**
     * Goes up on each start and down on each stop; the count is only right if register runs before
     * the first activity starts.
     */
    private int startedActivities;

    public static synchronized AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession();
        }
        return instance;
    }

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(getInstance());
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public boolean isForeground() {
        return startedActivities > 0;
    }

    public boolean isInForeground() {
        return isForeground();
    }

    public boolean isInBackground() {
        return !isForeground();
    }

    /** No activity of the app is on screen, e.g. the device is locked. */
    public boolean isLocked() {
        // Gives the same answer as isInBackground: true in any state where no activity is started,
        // whether or not the device is locked.
        return isInBackground();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Also set on create, so an activity counts as current before it resumes.
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the current one, so destroying a background
        // activity keeps the one on screen.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
