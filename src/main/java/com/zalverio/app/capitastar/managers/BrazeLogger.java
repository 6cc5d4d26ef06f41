/*
 * Forwards analytics events and content-card impressions to the Braze SDK through a lazily created
 * singleton. The static log helpers build an event name such as "Tap - Home" and pass it to
 * logBrazeEvent. That method drops events while the user is logged out, queues them as
 * PendingBrazeEvent objects while app configs are absent, and otherwise sends them only when their
 * category is on the configured allow list. flushPending replays the queue through the same path.
 * Card impressions are batched in pendingCards and logged by a repeating single-thread task that
 * stops itself once the network is available.
 */
package com.zalverio.app.capitastar.managers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.braze.Braze;
import com.braze.models.cards.Card;
import com.braze.models.outgoing.BrazeProperties;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.data.DateUtils;
import app.logging.AppLogger;
import app.network.errors.NetworkErrorUtils;
import model.PendingBrazeEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class BrazeLogger {
    private static BrazeLogger instance;
    private Context context;

    /**
     * A single worker thread runs logTask, so scheduled impression flushes never overlap one
     * another.
     */
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);

    private ScheduledFuture scheduledTask;
    /**
     * Tells trackCardImpression whether a repeating flush is already scheduled; set in
     * startLogging and cleared in stopLogging.
     */
    private boolean loggingActive = false;
    /**
     * Holds PendingBrazeEvent objects queued by logBrazeEvent until flushPending replays them.
     */
    private List pendingEvents = new ArrayList<>();
    /**
     * Cards waiting for an impression log; guarded by this object's monitor, which logTask also
     * takes.
     */
    private final List pendingCards = new ArrayList<>();

    private BrazeLogger(Context context) {
        this.context = context;
    }

    /**
     * The context from the first call is kept for the life of the singleton; contexts passed later
     * are ignored.
     */
    public static BrazeLogger getInstance(
            Context context
    ) {
        if (instance == null) {
            instance = new BrazeLogger(context);
        }
        return instance;
    }

    private boolean isNotAuthenticated() {
        return !UserManager.getInstance()
                .isLoggedIn();
    }

    private synchronized void sendCustomEvent(
            String message,
            JSONObject properties
    ) {
        // Returns early only when both the context and the singleton are null.
        if (this.context == null && BrazeLogger.instance == null) {
            return;
        }
        final String memberNumber = UserManager.getInstance().getCredentials().memberNo;
        try {
            if (properties == null) {
                properties = new JSONObject();
            }
            // These puts modify the caller's JSONObject, overwriting any existing memberNumber or
            // dateTime keys.
            properties.put("memberNumber", memberNumber);
            properties.put("dateTime", DateUtils.currentIsoDateTime());
            Braze.getInstance(this.context)
                    .logCustomEvent(message, new BrazeProperties(properties));
        } catch (JSONException e) {
            AppLogger.errorWithException("Braze Tracking Error: ", e);
        }
    }

    public static JSONObject buildJsonProperty(
            String key,
            String value
    ) {
        final JSONObject jsonProperty = new JSONObject();
        // A null or empty value yields an empty object rather than a key with an empty value.
        if (!TextUtils.isEmpty(value)) {
            try {
                jsonProperty.put(key, value);
            } catch (JSONException e) {
                AppLogger.error(String.valueOf(e));
            }
        }
        return jsonProperty;
    }

    public static JSONObject buildJsonFromPairs(List pairs) {
        JSONObject jsonObject = new JSONObject();
        if (pairs == null || pairs.isEmpty()) {
            return jsonObject;
        }
        Iterator iterator = pairs.iterator();
        while (iterator.hasNext()) {
            Pair pair = (Pair) iterator.next();
            // Pairs with a null or empty second element are skipped, e.g. [("a","1"), ("b","")]
            // gives {"a":"1"}. The second element must be a CharSequence for this cast.
            if (!TextUtils.isEmpty((CharSequence) pair.second)) {
                try {
                    jsonObject.put(
                            (String) pair.first,
                            pair.second
                    );
                } catch (JSONException e) {
                    AppLogger.error(String.valueOf(e));
                }
            }
        }
        return jsonObject;
    }

    public static void logAction(
            Context context,
            String category,
            String action,
            String screen,
            JSONObject jsonObject
    ) {
        // For action "Tap" and screen "Home" the event name is "Tap - Home".
        String eventName = action + " - " + screen;
        BrazeLogger.getInstance(context)
                .logBrazeEvent(eventName, category, jsonObject);
    }

    public static void logActionWithProps(
            Context context,
            String category,
            String action,
            String screen,
            JSONObject props
    ) {
        String eventName = action + " - " + screen;
        BrazeLogger.getInstance(context)
                .logBrazeEvent(eventName, category, props);
    }

    public static void logScreenView(
            Context context,
            String screenId,
            String category,
            String section
    ) {
        String eventName = section + " - View Screen";
        // When screenId is empty, the event carries an empty properties object.
        JSONObject props = buildJsonProperty("screenName", screenId);
        BrazeLogger.getInstance(context)
                .logBrazeEvent(eventName, category, props);
    }

    public static void logScreenViewWithProps(
            Context context,
            String screenId,
            String category,
            String section,
            JSONObject props
    ) {
        String eventName = section + " - View Screen";
        // The caller's props object gets screenName added in place; it must be non-null whenever
        // screenId is non-empty.
        if (!TextUtils.isEmpty(screenId)) {
            try {
                props.put("screenName", screenId);
            } catch (JSONException e) {
                AppLogger.error(String.valueOf(e));
            }
        }
        BrazeLogger.getInstance(context)
                .logBrazeEvent(eventName, category, props);
    }

    public static void logScreenViewSimple(
            Context context,
            String category,
            String section
    ) {
        String eventName = section + " - View Screen";
        // Null properties are replaced with a new JSONObject in sendCustomEvent before
        // memberNumber and dateTime are added.
        BrazeLogger.getInstance(context)
                .logBrazeEvent(eventName, category, null);
    }

    public static void logScreenViewDetailed(
            Context context,
            String screenId,
            String category,
            String section,
            JSONObject props
    ) {
        String eventName = section + " - View Screen";
        if (!TextUtils.isEmpty(screenId)) {
            try {
                props.put("screenName", screenId);
            } catch (JSONException e) {
                AppLogger.error(String.valueOf(e));
            }
        }
        BrazeLogger.getInstance(context)
                .logBrazeEvent(eventName, category, props);
    }

    private void addPendingEvent(PendingBrazeEvent pendingEvent) {
        pendingEvents.add(pendingEvent);
    }

    private void clearPending() {
        pendingEvents.clear();
    }

    /**
     * Each queued event goes back through logBrazeEvent, so the login and allow-list checks apply
     * at flush time, not at queue time.
     */
    public void flushPending() {
        if (!pendingEvents.isEmpty()) {
            for (Object event : pendingEvents) {
                PendingBrazeEvent pending = (PendingBrazeEvent) event;
                logBrazeEvent(pending.getEventName(), pending.getCategory(), pending.getProperties());
            }
            clearPending();
        }
    }

    public void logCardClick(Card card) {
        if (card != null) {
            card.logClick();
        }
    }

    /**
     * Synchronized on the same monitor that logTask locks, so adding a card cannot interleave with
     * a flush.
     */
    public synchronized void trackCardImpression(Card card) {
        if (card != null) {
            pendingCards.add(card);
            if (!loggingActive) {
                startLogging();
            } else {
                // While a flush is scheduled, the new card simply joins the batch that the next
                // run will log.
                AppLogger.debug("Task is run with braze item is " + pendingCards.size());
            }
        }
    }

    public void stopTracking() {
        stopLogging();
    }

    // Logs queued card impressions once the network is available, then stops itself.
    private final TimerTask logTask = new TimerTask() {
        @Override
        public void run() {
            synchronized (BrazeLogger.this) {
                // With no network or no cards, this run does nothing and the task tries again on
                // the next 5-second tick.
                if (NetworkErrorUtils.isNetworkAvailable() && !pendingCards.isEmpty()) {
                    AppLogger.debug(
                            "Begin run task braze logging task with total tracking is " + pendingCards.size());
                    // Iterates over a copy so the loop works on a snapshot of the batch.
                    List<Card> cardsCopy = new ArrayList<>(pendingCards);
                    Iterator iterator = cardsCopy.iterator();
                    while (iterator.hasNext()) {
                        ((Card) iterator.next()).logImpression();
                    }

                    // Clearing first means the logTask.run() call inside stopLogging finds nothing
                    // left to log.
                    pendingCards.clear();
                    stopLogging();
                }
            }
        }
    };

    public synchronized void startLogging() {
        AppLogger.debug("Start logging task 10s");
        // Cancels any earlier schedule first; because stopLogging runs the task once, cards
        // already queued may be logged immediately.
        stopLogging();
        // The first run comes 5 seconds after scheduling, then one every 5 seconds.
        scheduledTask = executor.scheduleAtFixedRate(
                logTask, 5, 5, TimeUnit.SECONDS
        );
        loggingActive = true;
    }

    private synchronized void stopLogging() {
        loggingActive = false;
        if (scheduledTask != null) {
            // Runs one last flush synchronously before cancelling, so queued cards still get
            // logged if the network is up. cancel(false) lets a run that is already executing
            // finish.
            logTask.run();
            scheduledTask.cancel(false);
            logTask.cancel();
        }
    }

    public void logImpression(Card card) {
        trackCardImpression(card);
    }

    public void logClick(Card card) {
        logCardClick(card);
    }

    public void release() {
        stopTracking();
    }

    public void logBrazeEvent(String eventName, String category, JSONObject jsonObject) {
        // Events from logged-out users are discarded, not queued.
        if (isNotAuthenticated()) {
            return;
        }
        // Without app configs yet, keep the event until flushPending is called
        if (AppConfigHelper.getAppConfigsModel(this.context) == null) {
            PendingBrazeEvent pendingEvent = new PendingBrazeEvent();
            pendingEvent.setCategory(category);
            pendingEvent.setEventName(eventName);
            pendingEvent.setProperties(jsonObject);
            addPendingEvent(pendingEvent);
            return;
        }

        List loggingAllow = AppConfigHelper.getAppConfigsModel(this.context).getLoggingAllowList();
        // A null or empty allow list sends nothing. For example, with an allow list of
        // ["Rewards"], category "Profile" is dropped.
        if (loggingAllow != null && !loggingAllow.isEmpty() && loggingAllow.contains(category)) {
            BrazeLogger.getInstance(this.context)
                    .sendCustomEvent(eventName, jsonObject);
        }
    }
}
