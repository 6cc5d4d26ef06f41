/*
 * Feeds a list of ad banner configurations to a looping pager, inflating view_masthead_banner for
 * each page and filling it in bindView. How a page is laid out depends on login state and on
 * whether the app configuration's first ad banner has a content image. That configuration is read
 * from shared preferences on each bind and each getBannerHeight call. A tap logs analytics and
 * then hands the page's configuration to the BannerClickListener set through
 * setBannerClickListener; with no listener set, nothing is logged or forwarded.
 */
package home.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.bumptech.glide.Glide;
import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.managers.BrazeLogger;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AdBannerConfiguration;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.AmountParser;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.google.gson.JsonObject;

import java.util.List;

import org.json.JSONObject;

import app.analytics.AnalyticsTracker;
import app.logging.AppLogger;

public class MastheadBannerAdapter extends LoopingPagerAdapter {
    private Context context;
    private MastheadBannerAdapter.BannerClickListener bannerClickListener;

    /**
     * Items are cast to AdBannerConfiguration when bound, so the list should hold only that type;
     * any other type is caught and logged in bindView.
     */
    public MastheadBannerAdapter(Context context, List list) {
        super(list, true);
        this.context = context;
    }

    @Override
    protected View inflateView(int position, ViewGroup container, int listPosition) {
        // attachToRoot is false because the pager adds the returned view itself; the container
        // only supplies the parent for layout params, and every page gets the same layout.
        View view = LayoutInflater
                .from(container.getContext())
                .inflate(R.layout.view_masthead_banner, container, false);
        return view;
    }

    /**
     * True only when each link of the config chain is non-null, the banner list is non-empty and
     * its first entry has a non-empty content image. Later entries are never examined, and a null
     * anywhere gives false instead of an exception.
     */
    private boolean isBannerAvailable(AppConfiguration appConfig) {
        if (appConfig != null && appConfig.getAppSettings() != null
                && appConfig.getAppSettings().getAdBannerConfiguration() != null
                && !appConfig.getAppSettings().getAdBannerConfiguration().isEmpty()) {
            AdBannerConfiguration adBannerConfiguration = (AdBannerConfiguration) appConfig.getAppSettings().getAdBannerConfiguration().get(0);
            return !TextUtils.isEmpty(adBannerConfiguration.getContentImage());
        }
        return false;
    }

    /**
     * Does nothing unless both the configuration and the listener are set. Otherwise it records
     * the tap with URL, name and target screen, logs a second action keyed by banner name, and
     * only then calls the listener; the view is not read.
     */
    private void onBannerClicked(AdBannerConfiguration adBannerConfiguration, View view) {
        if (adBannerConfiguration != null && bannerClickListener != null) {
            JsonObject data = new JsonObject();
            data.addProperty("webLink", adBannerConfiguration.getUrl());
            data.addProperty("bannerName", adBannerConfiguration.getName());
            data.addProperty("targetScreen", adBannerConfiguration.getScreen());
            AnalyticsTracker.trackButtonTapWithData(context, "HomeScreen", "HeaderBannerButton", "Home", "Tap on Header Banner", data);
            JSONObject property = BrazeLogger.buildJsonProperty("bannerName", adBannerConfiguration.getName());
            BrazeLogger.logAction(context, "bannerButton", "Home", "Tap on Header Banner", property);
            bannerClickListener.onBannerSelected(adBannerConfiguration);
        }
    }

    /**
     * With a banner image the height is a fixed dimension plus the status bar; otherwise it
     * follows the screen width, multiplied before dividing so integer division loses little, e.g.
     * 1080 px wide gives 1080 * 550 / 1125 = 528.
     */
    public int getBannerHeight() {
        AppConfiguration appConfig = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
        if (isBannerAvailable(appConfig)) {
            return context.getResources().getDimensionPixelSize(R.dimen.toolbar_home_overlay_height_ads) + AppUtils.getStatusBarHeight(context);
        } else {
            // Banner keeps a 1125x550 aspect ratio across the screen width
            return AppUtils.getRealScreenSize(context).x * 550 / 1125;
        }
    }

    public List getBanners() {
        return getItemList();
    }

    /**
     * Returns 0 unless getListCount() exceeds 1; otherwise the start comes from randomInRange(1, getListCount()).
     */
    public int getStartPosition() {
        if (getListCount() > 1)
            return AmountParser.randomInRange(1, getListCount());
        return 0;
    }

    public void setBannerClickListener(MastheadBannerAdapter.BannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    /**
     * Logged-in users get the ad container shown and sized by whether the stored configuration's
     * first banner has an image; logged-out users get it hidden and its image request cleared. The
     * click handler is attached in both cases.
     */
    @Override
    protected void bindView(View itemView, int position, int viewType) {
        try {
            AdBannerConfiguration adBannerConfiguration = (AdBannerConfiguration) getItemList().get(position);
            ImageView backgroundStatusBar = itemView.findViewById(R.id.background_status_bar);
            FrameLayout adContainer = itemView.findViewById(R.id.containerAdsBanner);
            ImageView adImage = itemView.findViewById(R.id.ivAdBanner);
            AppConfiguration appConfig = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
            if (UserManager.getInstance().isLoggedIn()) {
                adContainer.setVisibility(View.VISIBLE);
                if (isBannerAvailable(appConfig)) {
                    adImage.setVisibility(View.VISIBLE);
                    ImageUtils.loadImageWithGlide(context, adImage, adBannerConfiguration.getContentImage(), 0);
                } else {
                    // Clearing the request keeps a pending or earlier load from showing in the
                    // hidden image.
                    Glide.with(context).clear(adImage);
                    adImage.setVisibility(View.GONE);
                }
                // With a banner image, the status-bar background takes the ad height and the
                // container gets 95dp plus the status bar, keeping its top margin; without one,
                // both take the aspect-ratio height and the margin is reset to 0.
                if (isBannerAvailable(appConfig)) {
                    backgroundStatusBar.getLayoutParams().height = getBannerHeight();
                    ((ViewGroup.MarginLayoutParams) adContainer.getLayoutParams()).height = context.getResources().getDimensionPixelSize(R.dimen.dimen_size_95dp) + AppUtils.getStatusBarHeight(context);
                } else {
                    int bannerHeight = getBannerHeight();
                    backgroundStatusBar.getLayoutParams().height = bannerHeight;
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) adContainer.getLayoutParams();
                    layoutParams.topMargin = 0;
                    layoutParams.height = bannerHeight;
                }
                if (adBannerConfiguration != null) {
                    ViewTextUtils.setBackgroundWithFallback(backgroundStatusBar, adBannerConfiguration.getBackground(), R.color.ms_uglyBlue);
                }
            } else {
                Glide.with(adImage).clear(adImage);
                adContainer.setVisibility(View.GONE);
            }
            adContainer.setOnClickListener(view -> {
                onBannerClicked(adBannerConfiguration, view);
            });
        } catch (Exception e) {
            AppLogger.error(e.toString());
        }
    }

    /**
     * Receives the tapped page's configuration after the tap has been logged.
     */
    public interface BannerClickListener {
        void onBannerSelected(AdBannerConfiguration bannerData);
    }
}
