package com.zalverio.app.capitastar.utils.data;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.CapitaApplication;
import com.zalverio.app.capitastar.module.browser.casey.CaseyBrowserView;
import com.zalverio.app.capitastar.module.home.homeactivity.view.BrowserActivity;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.NavigationHelper;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import app.analytics.AnalyticsTracker;
import app.deeplink.DeepLinkParams;
import app.deeplink.RequestSignature;
import hashing.HashUtils;
import app.logging.AppLogger;

import java.util.Objects;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import rx.Subscription;
import rx.Subscriber;

public class UrlUtils {

    /**
     * Logs the link, then opens it in BrowserActivity when inApp is true or hands it to the system
     * viewer otherwise. No template filling or deep-link lookup happens here, so callers pass a
     * link that is already resolved.
     */
    public static void openUrl(Context context, boolean inApp, String inUrl) {

        if (inApp) {
            openInAppBrowser(context, logUrl(inUrl));
        } else {
            openInBrowser(context, logUrl(inUrl));
        }
    }

    /**
     * Returns its input unchanged so it can wrap an argument inline, as openUrl does.
     */
    public static String logUrl(String inUrl) {
        AppLogger.debug("input url: " + inUrl);
        return inUrl;
    }

    public static String ensureHttps(String url) {
        if (!url.contains("://")) {
            return "https://" + url.replace("://", "");
        } else {
            return url;
        }
    }

    /**
     * Decodes an image from a content Uri at a power-of-two reduction that keeps both sides at or
     * above reqSize. Example: a 4000x3000 image with reqSize 1000 halves once to 2000x1500 (scale
     * 2); a second halving would give 750 < 1000, so the loop stops and the bitmap is decoded at
     * about 2000x1500. A FileNotFoundException from opening the Uri reaches the caller.
     */
    public static Bitmap decodeScaledBitmap(Context context, Uri uri, int reqSize) throws FileNotFoundException {
        // Decode bitmap size to compute scale

        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        // This first pass only fills o.outWidth and o.outHeight and allocates no pixels. The
        // stream is opened again for the real decode because this one has been read.
        BitmapFactoryInstrumentation.decodeStream(context.getContentResolver().openInputStream(uri), null, o);

        // Find the correct scale value. It should be the power of 2.
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        while (true) {
            // Stops before any halving that would push either side below reqSize, so an image
            // smaller than twice reqSize keeps scale 1.
            if (width_tmp / 2 < reqSize || height_tmp / 2 < reqSize) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }

        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        // A sample size of 2 keeps every second pixel in each direction, about a quarter of the
        // memory of a full decode.
        o2.inSampleSize = scale;
        return BitmapFactoryInstrumentation.decodeStream(context.getContentResolver().openInputStream(uri), null, o2);
    }

    /**
     * Empty or null input returns "" before any credentials are read. Otherwise every placeholder
     * is replaced, and {PromoCode} and <sku_code> become "".
     */
    public static String fillTemplate(String inValue) {
        if (TextUtils.isEmpty(inValue)) return "";
        return fillTemplateValues(inValue, "", "");
    }

    /**
     * Same as fillTemplate but fills {PromoCode}. There is no empty-input check here, so inValue
     * goes straight to fillTemplateValues.
     */
    public static String fillTemplateWith(String inValue, String promotionCode) {
        return fillTemplateValues(inValue, promotionCode, "");

    }

    /**
     * Replaces each placeholder with member and device data. regex[i] pairs with replaceStr[i], so
     * both arrays must keep the same order and length when a placeholder is added. Pattern.quote
     * makes braces and angle brackets literal, so "{MemberID}" matches only that exact text, and
     * every occurrence is replaced.
     */
    public static String fillTemplateValues(final String inValue, final String promotionCode, final String skuCode) {
        // These reads use getCredentials() without the null check that requestLink makes before
        // reading the member id.
        String memberNumber = UserManager.getInstance().getCredentials().memberNo;
        String firstName = UserManager.getInstance().getCredentials().firstName;
        String lastName = UserManager.getInstance().getCredentials().lastName;
        String email = UserManager.getInstance().getCredentials().email;
        String mobileNo = UserManager.getInstance().getCredentials().getMobilePhoneNumber();
        // The date is written as a two-digit day, a two-digit month and a four-digit year, joined
        // by dashes.
        String dateNow = DateUtils.formatDate(new Date(), "dd-MM-yyyy");
        // One code is generated per call, so every "one-time-code-default" in the text gets the
        // same value.
        final String otp = AppConfigHelper.generateOneTimeCode();
        final String locationLat = SharePreferenceUtils.getStringValue(CapitaApplication.getInstance(), "prefs_last_lat");
        final String locationLng = SharePreferenceUtils.getStringValue(CapitaApplication.getInstance(), "prefs_last_lng");

        double dLat = AmountParser.toDouble(locationLat);
        double dLng = AmountParser.toDouble(locationLng);

        // <member_number> and {MemberID} both map to memberNo, the third and fourth slots of
        // replaceStr.
        String[] regex = {Pattern.quote("one-time-code-default"), Pattern.quote("<sku_code>"), Pattern.quote("<member_number>"), Pattern.quote("{MemberID}"), Pattern.quote("{PromoCode}"), Pattern.quote("{FirstName}"),
                Pattern.quote("{LastName}"), Pattern.quote("{MobileNo}"), Pattern.quote("{Email}"),
                Pattern.quote("{CurrentDate}"), Pattern.quote("{Latitude}"), Pattern.quote("{Longitude}")};

        final String _dLat = String.valueOf(dLat);
        final String _dLng = String.valueOf(dLng);

        String[] replaceStr = {otp,
                skuCode,
                memberNumber,
                memberNumber,
                promotionCode,
                firstName,
                lastName,
                mobileNo,
                email,
                dateNow,
                _dLat,
                _dLng};

        String result = inValue;
        for (int i = 0; i < replaceStr.length; i++) {
            // Null and empty values become "", so the placeholder is removed; String.replaceAll
            // would throw on a null replacement.
            replaceStr[i] = !TextUtils.isEmpty(replaceStr[i]) ? replaceStr[i] : "";
            // The value is used as a regex replacement string, so a "$" or backslash inside it is
            // read as a group reference or an escape rather than as plain text.
            result = result.replaceAll(regex[i], replaceStr[i]);
        }
        return result;
    }

    // Casey Bot
    private static CaseyBrowserView createCaseyView(final FrameLayout caseyContainer, String url) {
        // Builds the Casey view for url and ties its events to the container. onShow hides the
        // container, onHide makes it visible again, and onClose removes the view and hides the
        // container, which fires the removal listener that showCaseyChat sets.
        final CaseyBrowserView view = new CaseyBrowserView(caseyContainer.getContext());

        view.setCallback(new CaseyBrowserView.VisibilityListener() {
            @Override
            public void onHide() {
                caseyContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClose() {
                caseyContainer.removeAllViews();
                caseyContainer.setVisibility(View.GONE);

            }

            @Override
            public void onShow() {
                caseyContainer.setVisibility(View.GONE);
            }
        });

        view.setUrl(url);
        return view;
    }

    /**
     * Uses a 20-second timeout for the lookup.
     */
    public static Subscription fetchLink(String url, final LinkDataCallback linkCallback) {
        return fetchLinkWithPath(url, linkCallback, 20);
    }

    /**
     * The two path segments after "dl" or "ul" become the token and extend token. Example: the
     * path /dl/abc/xyz gives token "abc" and extend token "xyz". A link without them yields an
     * empty token, which requestLink turns into the browser fallback.
     */
    public static Subscription fetchLinkWithPath(String url, final LinkDataCallback linkCallback, int duration) {
        String[] pathSegment = extractPathSegments(url);
        String token = "";
        String extendToken = "";
        if (pathSegment != null && pathSegment.length > 1) {
            token = pathSegment[0];
            extendToken = pathSegment[1];
        }

        return requestLink(token, extendToken, url, linkCallback, duration);
    }

    /**
     * Resolves a token pair directly. url "" is passed on, so parseDeeplink receives empty text.
     */
    public static Subscription fetchLinkWithParams(String token, String extendToken, final LinkDataCallback linkCallback, int timeout) {
        return requestLink(token, extendToken, "", linkCallback, timeout);
    }


    /**
     * linkCallback may be null only when token is empty; otherwise onShowLoading and the later
     * callbacks are called on it without a check. Returns null when no request is made. Otherwise
     * it returns the Subscription, which the caller can unsubscribe to drop a late reply.
     */
    private static Subscription requestLink(String token, String extendToken, final String url, final LinkDataCallback linkCallback, int timeout) {
        // With no token there is nothing to resolve, so the caller is asked to open the link in a
        // browser and gets null back.
        if (TextUtils.isEmpty(token)) {
            if (linkCallback != null) {
                linkCallback.onOpenInBrowser();
            }
            return null;
        }

        // A signed-out user sends memberId "", and that empty text also goes into the signature.
        String memberId = "";

        if (UserManager.getInstance().getCredentials() != null) {
            memberId = UserManager.getInstance().getCredentials().getMemberId();
        }

        linkCallback.onShowLoading();

        RequestSignature requestSignature = new RequestSignature();
        requestSignature.setToken(token);
        requestSignature.setExtendToken(extendToken);

        long requestTimestamp = System.currentTimeMillis();

        // The hashed text is the timestamp, memberId and token, followed by takeLastChars(…, 5) of
        // memberId and of token, all joined with no separators. The same requestTimestamp value is
        // set on the request below, so the timestamp that is sent matches the one that was hashed.
        String hashSignature = requestTimestamp + memberId + token + DisplayFormatter.takeLastChars(memberId, 5) + DisplayFormatter.takeLastChars(token, 5);
        String signature = HashUtils.hash(hashSignature);

        requestSignature.setSignature(signature);
        requestSignature.setRequestTimestamp(requestTimestamp);


        // The request runs on the io scheduler and results arrive on the main thread, so the
        // callbacks may touch views. If no reply arrives within timeout seconds, onError runs.
        return ApiServices.getDeeplinkApi().getInternalDeeplink(memberId, requestSignature)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .timeout(timeout, TimeUnit.SECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        // DO NOTHING
                    }

                    @Override
                    public void onNext(Object deepLinkParams) {
                        handleResponse((DeepLinkParams) deepLinkParams);
                    }

                    // Loading is hidden first. A null reply ends there, with neither onResponse
                    // nor the browser fallback. parseDeeplink(url) fills the params from the
                    // original link before the caller sees them.
                    public void handleResponse(DeepLinkParams deepLinkParams) {
                        linkCallback.onHideLoading();
                        if (deepLinkParams != null) {
                            deepLinkParams.parseDeeplink(url);
                            linkCallback.onResponse(deepLinkParams);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        linkCallback.onHideLoading();
                        linkCallback.onOpenInBrowser();
                    }
                });
    }

    /**
     * Events of one deep-link lookup. onShowLoading fires once a request starts, then
     * onHideLoading, then onResponse for a non-null reply or onOpenInBrowser on error. With an
     * empty token, only onOpenInBrowser is called.
     */
    public interface LinkDataCallback {
        void onResponse(DeepLinkParams params);

        void onOpenInBrowser();

        void onShowLoading();

        void onHideLoading();
    }

    /**
     * The same events without onResponse, for handleLink, which routes the reply itself.
     */
    public interface LinkCallback {
        void onOpenInBrowser();

        void onShowLoading();

        void onHideLoading();
    }

    /**
     * Reads the "_data" column of the first row of the query. Any exception, such as a null
     * cursor, a missing column or an empty result, is logged and gives null. The finally block
     * closes the cursor whenever one was returned.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            String[] projection = {"_data"};
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow("_data");
            // The result of moveToFirst is not checked; on an empty cursor getString throws, and
            // the catch returns null.
            cursor.moveToFirst();
            return cursor.getString(columnIndex);
        } catch (Exception ex) {
            AppLogger.error("error on get path from uri" + ex);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Compares the host, ignoring case, with the universal_link_domain string or a second fixed
     * host. A link with no host makes getHost() null; the exception that follows is caught and
     * gives false.
     */
    public static boolean isUniversalLinkHost(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            return uri.getHost().equalsIgnoreCase(context.getResources().getString(R.string.universal_link_domain)) || uri.getHost().equalsIgnoreCase("capitastar.onelink.me");
        } catch (Exception ex) {
            AppLogger.errorWithException("Error", ex);
        }
        return false;
    }

    /**
     * Also requires a screen_type query parameter; handleDeepLink and handleLink route such links
     * without a server lookup. An opaque URI makes getQueryParameterNames throw, which also ends
     * in false.
     */
    public static boolean isUniversalLinkWithScreenType(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            final Set<String> args = uri.getQueryParameterNames();

            return (uri.getHost().equalsIgnoreCase(context.getResources().getString(R.string.universal_link_domain))
                    || uri.getHost().equalsIgnoreCase("capitastar.onelink.me"))
                    && args.contains("screen_type");
        } catch (Exception ex) {
            AppLogger.errorWithException("Error", ex);
        }
        return false;
    }

    /**
     * Only the configured domain counts here, not the second host, and a path segment must equal
     * "dl" or "ul" exactly, case included. extractPathSegments, by contrast, matches these markers
     * in any case.
     */
    public static boolean isDeepLinkPath(Context context, String url) {
        try {
            Uri httpUri = Uri.parse(url);

            if (httpUri.getHost().equalsIgnoreCase(context.getResources().getString(R.string.universal_link_domain))) {
                return httpUri.getPathSegments().contains("dl") || httpUri.getPathSegments().contains("ul");
            }

        } catch (Exception ex) {
            AppLogger.errorWithException("Error", ex);
        }
        return false;
    }

    public static boolean isCustomScheme(String url) {
        // Matches any "scheme://" that is neither http:// nor https://
        return url.matches("^((?!http://)(?!https://).)+(:\\/\\/).*$");
    }

    /**
     * True for file, https, http or an empty scheme, meaning text whose first colon is its first
     * character. Text with no colon has a null scheme and gives false.
     */
    public static boolean isWebScheme(String url) {
        boolean result = false;

        try {
            Uri deepLink = Uri.parse(url);
            result = "file".equalsIgnoreCase(deepLink.getScheme()) || "https".equalsIgnoreCase(deepLink.getScheme())
                    || "http".equalsIgnoreCase(deepLink.getScheme()) || "".equalsIgnoreCase(deepLink.getScheme());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Starts an activity for the text and returns true on every path, including the browser
     * fallback.
     */
    public static boolean openUri(Context context, String uri) {
        try {

            if (uri.startsWith("intent://")) {
                Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                Intent existPackage = context.getPackageManager().getLaunchIntentForPackage(intent.getPackage());

                if (existPackage != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    marketIntent.setData(Uri.parse("market://details?id=" + intent.getPackage()));
                    marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(marketIntent);
                }
            } else {
                Uri deepLink = Uri.parse(uri);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(deepLink);
                context.startActivity(intent);
            }

        } catch (Exception ex) {
            AppLogger.error("error: " + ex);
            // Any failure, such as an unreadable intent URI or no app for the scheme, falls back
            // to the system browser with the raw text.
            openInBrowser(context, uri);
        }
        return true;
    }

    public static void openInBrowser(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "http://" + url;
                }

                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                AppLogger.error("error" + e);
            }
        }
    }

    // Casey Chat bot
    public static void showCaseyChat(final Context context, final FrameLayout container, String url, final HomeActivity.CaseyCallback callback) {
        // When the container's first child is already a Casey view, a visible one is hidden and a
        // hidden one is left as it is. Otherwise a fresh view is built, added and shown. A null
        // container does nothing.
        if (container != null) {
            View view = container.getChildAt(0);
            if (view != null && view instanceof CaseyBrowserView) {
                CaseyBrowserView caseyBrowserView = (CaseyBrowserView) view;
                boolean isVisible = caseyBrowserView.isVisible();
                if (isVisible) {
                    caseyBrowserView.hide();
                }
            } else {
                // Old children are cleared before the listener is set, so removing them does not
                // fire onClosed.
                container.removeAllViews();

                container.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        if (callback != null) {
                            callback.onOpened();
                        }
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                        if (callback != null) {
                            callback.onClosed();
                        }

                        // The listener removes itself on the first removal, so each chat created
                        // here reports one opened and one closed event.
                        container.setOnHierarchyChangeListener(null);
                    }
                });

                View caseyView = createCaseyView(container, url);
                caseyView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                container.addView(caseyView);
                container.setVisibility(View.VISIBLE);
                AnalyticsTracker.trackScreenView(context, "CaseyChatScreen", "Casey Chat");
            }
        }
    }

    /**
     * Opens mailto links with the mail helper and tel links with the dialer. Other links go to the
     * in-app or the external browser, depending on shouldOpenInApp. Any exception is logged and
     * swallowed.
     */
    public static void handleMailOrTel(Context context, String url, boolean shouldOpenInApp) {
        try {
            if (!TextUtils.isEmpty(url)) {
                // Handling Mail & tel
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if ("mailto".equalsIgnoreCase(scheme)) {
                    String query = Uri.parse(url).getQuery();
                    // The query is split on the literal "&amp;", not on a bare "&".
                    // "subject=Hi&amp;body=Hello" gives both fields, while "subject=Hi&body=Hello"
                    // leaves the subject as "Hi&body=Hello". A missing query becomes "", which
                    // splits into one empty entry and fills nothing.
                    String[] queries = Objects.toString(query, "").split("(&amp;)");

                    // stripping query params off for mailTo
                    String email = uri.getSchemeSpecificPart().split("\\?")[0];
                    String subject = "";
                    String body = "";

                    for (String q : queries) {
                        if (q.startsWith("subject=")) {
                            // 8 and 5 are the lengths of "subject=" and "body=".
                            subject = q.substring(8);
                        } else if (q.startsWith("body=")) {
                            body = q.substring(5);
                        }
                    }

                    if (!TextUtils.isEmpty(email)) {
                        NavigationHelper.sendEmailIntent(context, email, subject, body);
                    }

                } else if ("tel".equalsIgnoreCase(scheme)) {
                    // Any query after the number is dropped before dialing.
                    String number = uri.getSchemeSpecificPart();
                    number = number.split("\\?")[0];

                    AppUtils.dialPhone(context, number);
                } else {
                    if (shouldOpenInApp) {
                        UrlUtils.openInAppBrowser(context, url);
                    } else {
                        UrlUtils.openInBrowser(context, url);
                    }
                }
            }
        } catch (Exception ex) {
            AppLogger.error(ex.toString());
        }
    }

    /**
     * No NEW_TASK flag is set, so the context must be one that can start an activity directly.
     */
    public static void openInAppBrowser(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("KEY_URL_IN_APP", url);
        context.startActivity(intent);
    }

    /**
     * Fills templates first, then routes the link. A universal link with screen_type is opened
     * directly; a dl/ul path goes through the server lookup, whose Subscription is returned;
     * anything else is opened as a plain URL. Every other route returns null. callback may be
     * null.
     */
    public static Subscription handleDeepLink(final Context context, String url,
                                              final boolean shouldOpenInApp, final LinkDataCallback callback) {
        final String link = UrlUtils.fillTemplate(url);

        if (isUniversalLinkWithScreenType(context, link)) {
            NavigationHelper.openDeepLinkScreen(link, context);
            return null;
        } else if (isDeepLinkPath(context, link)) {
            return UrlUtils.fetchLink(link, new UrlUtils.LinkDataCallback() {
                @Override
                public void onOpenInBrowser() {
                    if (callback != null) {
                        callback.onOpenInBrowser();
                    }
                    UrlUtils.openUrl(context, shouldOpenInApp, link);
                }

                @Override
                public void onShowLoading() {
                    if (callback != null) {
                        callback.onShowLoading();
                    }
                }

                @Override
                public void onHideLoading() {
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                }

                @Override
                public void onResponse(DeepLinkParams deepLinkParams) {
                    // The caller sees the params before navigation. A non-empty screen_type routes
                    // to that screen; otherwise the link opens as a URL. A NullPointerException
                    // during routing also falls back to opening the link.
                    if (callback != null) {
                        callback.onResponse(deepLinkParams);
                    }
                    try {
                        if (!TextUtils.isEmpty(deepLinkParams.screen_type)) {
                            NavigationHelper.routeDeepLink(deepLinkParams, context);
                        } else {
                            UrlUtils.openUrl(context, shouldOpenInApp, link);
                        }
                    } catch (NullPointerException ex) {
                        AppLogger.debug(ex.toString());
                        UrlUtils.openUrl(context, shouldOpenInApp, link);
                    }
                }
            });
        } else {
            UrlUtils.openUrl(context, shouldOpenInApp, link);
        }

        return null;
    }

    /**
     * Like handleDeepLink, except that a universal link with screen_type is parsed locally and
     * sent to openDeepLinkHome without a lookup. Server replies also go to openDeepLinkHome. The
     * caller's callback has no onResponse, so it hears only the loading and fallback events. The
     * method returns the Subscription for a lookup and null otherwise.
     */
    public static Subscription handleLink(final Context context, String url,
                                          final boolean shouldOpenInApp, final LinkCallback callback) {
        final String link = UrlUtils.fillTemplate(url);
        if (UrlUtils.isUniversalLinkWithScreenType(context, link)) {
            DeepLinkParams params = new DeepLinkParams();

            if (!TextUtils.isEmpty(link)) {
                params.parseDeeplink(link);
            }

            NavigationHelper.openDeepLinkHome(params, context);
        } else if (UrlUtils.isDeepLinkPath(context, link)) {
            return UrlUtils.fetchLink(link, new LinkDataCallback() {
                @Override
                public void onResponse(DeepLinkParams params) {
                    NavigationHelper.openDeepLinkHome(params, context);
                }

                @Override
                public void onOpenInBrowser() {
                    if (callback != null) {
                        callback.onOpenInBrowser();
                    }

                    UrlUtils.openUrl(context, shouldOpenInApp, link);
                }

                @Override
                public void onShowLoading() {
                    if (callback != null) {
                        callback.onShowLoading();
                    }
                }

                @Override
                public void onHideLoading() {
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                }
            });
        } else {
            UrlUtils.openUrl(context, shouldOpenInApp, link);
        }

        return null;
    }

    /** Opens a link from the app's content: mail and phone links in their apps, others in the in-app browser. */
    public static void openLink(Context context, String url) {
        // Unlike the four-argument overload, this fills no templates and does no deep-link lookup;
        // links that are not mail or tel go to BrowserActivity unchanged.
        handleMailOrTel(context, url, true);
    }

    public static Subscription openLink(Context context, String url, boolean shouldOpenInApp, LinkDataCallback callback) {
        return handleDeepLink(context, url, shouldOpenInApp, callback);
    }

    /**
     * Same as the four-argument openLink.
     */
    public static Subscription loadLink(Context context, String url, boolean shouldOpenInApp, LinkDataCallback callback) {
        return handleDeepLink(context, url, shouldOpenInApp, callback);
    }

    /**
     * Opens in the app with no callback. The lookup's Subscription is dropped, so the request
     * cannot be cancelled from here.
     */
    public static void handleUrl(Context context, String url) {
        handleDeepLink(context, url, true, null);
    }

    /** A link into another app: any scheme other than http and https, e.g. "grab://open". */
    public static boolean isAppLink(String url) {
        return isCustomScheme(url);
    }

    public static void openAppLink(Context context, String url) {
        openUri(context, url);
    }

    public static boolean tryOpenUrl(Context context, String url) {
        return openUri(context, url);
    }

    public static void openExternalBrowser(Context context, String url) {
        openInBrowser(context, url);
    }

    public static String resolveActualLink(String url) {
        return fillTemplate(url);
    }

    /**
     * voucherCode fills {PromoCode}. Other placeholders are filled as in fillTemplate, <sku_code>
     * becomes "", and there is no empty-input check.
     */
    public static String replaceVoucherCode(String url, String voucherCode) {
        return fillTemplateWith(url, voucherCode);
    }

    public static boolean isDeepLinkUrl(Context context, String url) {
        // Checks the host only, ignoring path and query, so it accepts more links than
        // isDeepLinkPath.
        return isUniversalLinkHost(context, url);
    }

    public static Subscription fetchDeepLinkByUrl(String url, LinkDataCallback linkCallback) {
        return fetchLink(url, linkCallback);
    }

    public static Subscription fetchDeepLinkByToken(String token, String extendToken, LinkDataCallback linkCallback) {
        // Uses a 20-second timeout and passes url "" on to requestLink.
        return fetchLinkWithParams(token, extendToken, linkCallback, 20);
    }

    public static void startViewIntent(Context context, String uri) {
        // A plain VIEW intent with no flags and no catch, so a missing handler's exception reaches
        // the caller.
        Intent viewIntent =
                new Intent("android.intent.action.VIEW", Uri.parse(uri));
        context.startActivity(viewIntent);
    }

    /**
     * Returns the segments after the first "dl" or "ul", matched in any case, padded with "" to at
     * least two. Examples: /dl/abc/xyz gives ["abc","xyz"], /ul/abc gives ["abc",""], a path with
     * no marker gives ["",""], and /dl/a/b/c gives three entries, of which fetchLinkWithPath uses
     * the first two. An empty or null url gives ["",""].
     */
    public static String[] extractPathSegments(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                List<String> segments = Uri.parse(url).getPathSegments();

                boolean found = false;
                List<String> uniVersalSegments = new ArrayList<>();

                for (String pathSegment : segments) {
                    if ("dl".equalsIgnoreCase(pathSegment) || "ul".equalsIgnoreCase(pathSegment)) {
                        found = true;
                        // Any later "dl" or "ul" segment is skipped as well, not collected.
                        continue;
                    }
                    if (found) {
                        uniVersalSegments.add(pathSegment);
                    }
                }

                if (uniVersalSegments.size() < 2) {
                    int diff = 2 - uniVersalSegments.size();
                    for (int i = 0; i < diff; i++) {
                        uniVersalSegments.add("");
                    }
                }

                return uniVersalSegments.toArray(new String[0]);
            }
        } catch (NullPointerException ex) {
            AppLogger.debug(ex.toString());

        }
        return new String[]{"", ""};
    }
}
