/*
 * A single shared instance that counts ad impressions and sends them in batches, and also loads ad
 * carousel sections. trackImpression merges each event into pendingImpressions by type, id and
 * action and starts a 5-second repeating task on a one-thread executor if one is not running. Each
 * run snapshots and clears the list under the instance lock, posts it with a hashed signature,
 * stops the schedule on success if nothing new came in, and puts the snapshot back on error.
 * loadCarousel calls fetchCarousel, converts the reply with toImpressionBanner and hands it to a
 * callback. stopAll drops both subscriptions and sends what is left.
 */
package com.zalverio.app.capitastar.managers;

import com.zalverio.app.capitastar.module.home.homeactivity.model.CountItem;
import com.zalverio.app.capitastar.module.home.homeactivity.model.CountItemsRequest;
import com.zalverio.app.capitastar.module.home.homefragment.model.CampaignBanner;
import com.zalverio.app.capitastar.module.home.homefragment.model.SectionImpressionBanner;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;
import com.zalverio.app.capitastar.sharedmodule.model.AdsCampaignCarouselResponseModel;
import com.zalverio.app.capitastar.sharedmodule.model.RequestHeaders;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import app.network.errors.NetworkErrorUtils;
import hashing.HashUtils;
import app.logging.AppLogger;
import rx.Subscription;
import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ImpressionTrackingManager {

    /**
     * Never set back to null, so after the first startLogging every flushAndStop runs the task
     * once more.
     */
    private ScheduledFuture scheduledTask;
    /**
     * One thread, so scheduled runs never overlap each other; flushAndStop still runs the task on
     * the caller's thread.
     */
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);

    private static ImpressionTrackingManager instance;
    private Subscription trackingSubscription;
    private Subscription bannerSubscription;
    /**
     * Guarded by the instance monitor wherever it is merged into, snapshotted or refilled.
     */
    private final List<CountItem> pendingImpressions = new ArrayList<>();

    /**
     * True between startLogging and flushAndStop; trackImpression reads it so it does not
     * reschedule on every event.
     */
    private boolean logging = false;

    /**
     * Run by the executor as a plain Runnable; TimerTask is only used for its cancel call.
     */
    private final TimerTask loggingTask = new TimerTask() {
        @Override
        public void run() {
            // Without network, items or credentials the run does nothing and the items wait for a
            // later run.
            if (NetworkErrorUtils.isNetworkAvailable() && !pendingImpressions.isEmpty()
                    && UserManager.getInstance().getCredentials() != null) {
                AppLogger.debug("Begin run task logging task with total tracking is " + pendingImpressions.size());
                final List<CountItem> sentImpressions;
                // Copying and clearing under the same lock as trackImpression means an event lands
                // either in this batch or the next, never lost in between.
                synchronized (ImpressionTrackingManager.this) {
                    sentImpressions = new ArrayList<>(pendingImpressions);
                    pendingImpressions.clear();
                }
                CountItemsRequest tracking = new CountItemsRequest();
                String customerNumber = UserManager.getInstance().getCredentials().fToken;
                final long currentTime = System.currentTimeMillis();
                // Hash of the fToken and the timestamp joined as text; the same timestamp is put
                // on the request.
                String signature = HashUtils.hash(customerNumber + currentTime);
                tracking.setRequestTimestamp(currentTime);
                tracking.setSignature(signature);
                tracking.setCountItems(sentImpressions);
                // The reply arrives on the main thread; this field is replaced on every run, so it
                // only refers to the latest request.
                trackingSubscription = ApiServices.getAdCampaignService().recordImpressionCount(customerNumber, tracking)
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .subscribe(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onNext(Object o) {
                                // If no events arrived during the request, the schedule stops; the
                                // next trackImpression starts it again.
                                if (pendingImpressions.isEmpty()) {
                                    flushAndStop();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Put the unsent items back so the next run retries them
                                synchronized (ImpressionTrackingManager.this) {
                                    pendingImpressions.addAll(sentImpressions);
                                }
                                AppLogger.debug("Got error when logging to server & add data again size after recovery " + pendingImpressions.size());
                            }
                        });
                // Cleared together with the snapshot, not when the request completes. onError
                // re-adds the snapshot.

            }

        }
    };

    /**
     * Runs the task once on the caller's thread to post what is pending, then stops the schedule;
     * it does nothing before the first startLogging.
     */
    private void flushAndStop() {
        logging = false;
        if (scheduledTask != null) {
            loggingTask.run();
            // false lets a run already going on the executor thread finish.
            scheduledTask.cancel(false);
            // TimerTask.cancel only affects java.util.Timer, and run() here does not check it, so
            // startLogging can schedule the same task again.
            loggingTask.cancel();
        }
    }

    public interface ImpressionCallback {
        void onSuccess(SectionImpressionBanner data);

        void onError();
    }

    /**
     * Returns null for a null wrapper; with no entries the banner gets its section fields but no
     * deals.
     */
    public static SectionImpressionBanner toImpressionBanner(AdsCampaignCarouselResponseModel wrapper) {
        if (wrapper != null) {
            SectionImpressionBanner impressionBanner = new SectionImpressionBanner();
            impressionBanner.setSectionType(wrapper.getSectionType());
            impressionBanner.setSectionCode(wrapper.getSectionCode());
            impressionBanner.setSectionName(wrapper.getSectionName());
            impressionBanner.setTitle(wrapper.getSectionName());
            impressionBanner.setDescription(wrapper.getDescription());
            // The entries go through a Gson round trip to turn them into a typed CampaignBanner
            // list.
            String json = GsonInstrumentation.toJson(new Gson(),wrapper.getEntries());
            List<CampaignBanner> carouselResponseList = GsonInstrumentation.fromJson(new Gson(),json,new TypeToken<ArrayList<CampaignBanner>>(){}.getType());
            if (carouselResponseList != null && !carouselResponseList.isEmpty()) {
                List<MainDealModel> deals = new ArrayList<>();
                for (CampaignBanner c : carouselResponseList) {
                    MainDealModel maindeal = new MainDealModel();
                    maindeal.setImageLowUrl(c.getHomeBannerImgLowUrl());
                    maindeal.setImageHighUrl(c.getHomeBannerImgHighUrl());
                    maindeal.setImageMediumUrl(c.getHomeBannerImgMediumUrl());
                    // Opens in the app only when openUrlIn equals "In-app Browser", ignoring case;
                    // any other value or null gives false.
                    maindeal.setOpenInApp("In-app Browser".equalsIgnoreCase(c.getOpenUrlIn()));
                    maindeal.setUrl(c.getUrl());
                    maindeal.setTitle(c.getCampaignName());
                    maindeal.setDealID(c.getId());
                    deals.add(maindeal);
                }
                impressionBanner.setDeals(deals);
            }
            return impressionBanner;
        }
        return null;
    }

    /**
     * Created on first call with no locking.
     */
    public static ImpressionTrackingManager getInstance() {
        if (instance == null) {
            instance = new ImpressionTrackingManager();
        }
        return instance;
    }

    /**
     * Without credentials, the country code, fToken and customer number are all sent as empty
     * strings.
     */
    public Observable<AdsCampaignCarouselResponseModel> fetchCarousel(String section_code) {
        final String country_code;
        final String msisdn;
        final String account_num;
        if (UserManager.getInstance().getCredentials() != null) {
            country_code = UserManager.getInstance().getCredentials().getCountryCode();
            msisdn = UserManager.getInstance().getCredentials().fToken;
            account_num = UserManager.getInstance().getCredentials().customerNo;
        } else {
            country_code = "";
            msisdn = "";
            account_num = "";
        }
        final long currentTime = System.currentTimeMillis();
        // Signed over customer number, country code, fToken and timestamp joined in that order;
        // the timestamp goes on the request as well.
        String signature = HashUtils.hash(account_num + country_code + msisdn + currentTime);
        RequestHeaders request = new RequestHeaders();
        request.setCustomerNumber(account_num);
        request.setType(section_code);
        request.setCountryCode(country_code);
        request.setRequestTimestamp(currentTime);
        request.setSignature(signature);
        return ApiServices.getHomeContentApi().getAdsCarousel(msisdn,request)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    public void loadCarousel(String section_code, final ImpressionCallback callback) {
        // Unsubscribing the previous request means only the latest section's reply reaches a
        // callback.
        if (bannerSubscription != null) {
            bannerSubscription.unsubscribe();
        }
        bannerSubscription = ImpressionTrackingManager.getInstance().fetchCarousel(section_code)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AdsCampaignCarouselResponseModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(AdsCampaignCarouselResponseModel wrapper) {
                        if (callback != null) {
                            // A null reply reaches onSuccess as null, because toImpressionBanner
                            // returns null for it.
                            callback.onSuccess(ImpressionTrackingManager.toImpressionBanner(wrapper));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                });
    }

    /**
     * Unsubscribed requests no longer run their callbacks, so an in-flight batch is neither
     * confirmed nor put back; flushAndStop then posts what is pending.
     */
    public void stopAll() {
        if (bannerSubscription != null) {
            bannerSubscription.unsubscribe();
        }
        if (trackingSubscription != null) {
            trackingSubscription.unsubscribe();
        }
        flushAndStop();
    }

    public void startLogging() {
        AppLogger.debug("Start logging task 10s");
        flushAndStop();
        // First run 5 seconds from now, then every 5 seconds until flushAndStop cancels it.
        scheduledTask = executor.scheduleAtFixedRate(loggingTask, 5, 5, TimeUnit.SECONDS);
        logging = true;
    }

    /**
     * Same as trackImpression with the same arguments.
     */
    public void track(String type, String id, String action) {
        trackImpression(type, id, action);
    }

    /**
     * Matching ignores case, so track("banner","42","view") and then ("Banner","42","VIEW") leave
     * one item, with quantity 2 and the first call's casing.
     */
    public synchronized void trackImpression(String type, String id, String action) {
        boolean found = false;
        for (CountItem i : pendingImpressions) {
            if (id.equalsIgnoreCase(i.getId())
                    && action.equalsIgnoreCase(i.getAction())
                    && type.equalsIgnoreCase(i.getType())) {
                int de = i.getQuantity();
                i.setQuantity(++de);
                found = true;
                AppLogger.debug("Found item in list begin increase quantity for id " + i.getId());
                break;
            }
        }
        if (!found) {
            CountItem data = new CountItem();
            data.setAction(action);
            data.setId(id);
            data.setQuantity(1);
            data.setType(type);
            pendingImpressions.add(data);
            AppLogger.debug("Add item to tracking list with id " + data.getId());
        }
        // Already scheduled, so the new item just waits for the next run.
        if (logging) {
            AppLogger.debug("Task is run with item is " + pendingImpressions.size());
            return;
        }
        startLogging();
    }

}
