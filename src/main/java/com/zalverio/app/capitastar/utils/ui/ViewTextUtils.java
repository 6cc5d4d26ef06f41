/*
 * Static helpers that put text and backgrounds into Android views. HTML and a small tag markup
 * become styled spans, and link taps are routed to a StringListener instead of being opened. Color
 * strings and image or GIF URLs become view backgrounds through Glide. Smaller helpers adjust
 * EditText filters, TabLayout tab strips, adapter item widths and the navigation bar height. The
 * methods share no state and work only on the views and strings passed in. Both HtmlSpanner paths
 * run superscriptRegMark before parsing. The setHtmlLinks family swaps the URLSpans from
 * Html.fromHtml for ClickableSpans through the private replaceUrlSpan helpers.
 */
package com.zalverio.app.capitastar.utils.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.TextViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.sysdata.htmlspanner.FontFamily;
import com.sysdata.htmlspanner.FontResolver;
import com.sysdata.htmlspanner.HtmlSpanner;
import com.sysdata.htmlspanner.SpanStack;
import com.sysdata.htmlspanner.TagNodeHandler;
import com.zalverio.app.capitastar.utils.URLSpanNoUnderline;
import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.CapitaApplication;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTabLayout;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTypefaceSpan;
import com.google.android.material.tabs.TabLayout;

import app.logging.AppLogger;


import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.htmlcleaner.TagNode;

/**
 * Holds only static methods and no fields, so callers use it without creating an instance.
 */
public class ViewTextUtils {

    /**
     * Disables the view at once and re-enables it on the main thread about 500 ms later. The
     * Single emits true immediately and the delay operator holds it back. observeOn moves the
     * result to the main thread so setEnabled runs on the UI thread. The Subscription returned by
     * subscribe is discarded, so the re-enable still runs even if the view has left the screen.
     */
    public static void disableViewTemporarily(final View view) {
        // Disabling happens before subscribing, so the view is off for the whole delay, for
        // example from a tap at 0 ms until roughly 500 ms.
        view.setEnabled(false);
        rx.Single
                .create(new rx.Single.OnSubscribe<Boolean>() {
                    @Override
                    public void call(rx.SingleSubscriber<? super Boolean> subscriber) {
                        subscriber.onSuccess(true);
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Re-enabling on error as well keeps a failed timer from leaving the view
                    // disabled.
                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.setEnabled(true);
                        }
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (view != null) {
                            view.setEnabled(true);
                        }
                    }
                });
    }

    /**
     * Applies textColor through ViewColorUtils.applyTextColor. When that returns false, it
     * converts the fallback color resource to a hex string and applies that instead. For example,
     * a resource value of 0xFF336699 masked with 0x00ffffff gives 0x336699, so the string is
     * "#336699".
     */
    public static void loadBackgroundWithFallback(View view,
                                              String textColor, int fallbackTextColor) {

        if (!ViewColorUtils.applyTextColor(view, textColor)) {
            try {
                // The mask drops the alpha byte so that only the RGB part goes into the string.
                // The resource is resolved with the application's base context, not the view's.
                ViewColorUtils.applyTextColor(view,
                        "#" + Integer.toHexString(ContextCompat.getColor(CapitaApplication.getInstance().getBaseContext(), fallbackTextColor) & 0x00ffffff));
            } catch (Exception e) {
                // A missing resource or any other failure in the fallback is logged and swallowed,
                // so the method returns normally.
                AppLogger.errorWithException("error", e);
            }
        }
    }

    /**
     * Tries background through loadBackground. If that returns false, the fallback color resource
     * is turned into a "#RRGGBB" string and loaded the same way. This variant resolves the color
     * with the view's own context and has no try/catch, so a bad resource id thrown by
     * ContextCompat.getColor reaches the caller.
     */
    public static void setBackgroundWithFallback(View view,
                                                 String background, int fallbackBackground) {

        if (!ViewTextUtils.loadBackground(view, background)) {
            ViewTextUtils.loadBackground(view,
                    "#" + Integer.toHexString(ContextCompat.getColor(view.getContext(), fallbackBackground) & 0x00ffffff));
        }
    }


    /**
     * Chooses how to show url_image by testing it in this order: a color string, an image URL,
     * then a GIF URL. Returns true once a color is set or a Glide request is started, which is
     * before any image has loaded. Returns false for null or empty input, for a string that
     * matches none of the tests, for a GIF with a non-ImageView view, or after a logged exception.
     */
    public static boolean loadBackground(View view, String url_image) {
        try {
            if (!TextUtils.isEmpty(url_image)) {
                // Uses the application instance when the view has no context.
                Context context = null;
                if (view.getContext() == null) {
                    context = CapitaApplication.getInstance();
                } else {
                    context = view.getContext();
                }
                // The color test comes first, so a string that isValidColor accepts never reaches
                // the URL checks.
                if (ViewColorUtils.isValidColor(url_image)) {

                    // Clearing the view's Glide request stops an earlier image load from landing
                    // later and covering this color. For an ImageView the bitmap is also emptied
                    // so that the old image no longer hides the background.
                    Glide.with(context).clear(view);
                    if (view instanceof ImageView) {
                        ((ImageView) view).setImageBitmap(null);
                    }

                    view.setBackgroundColor(ViewColorUtils.parseColor(url_image));

                    return true;

                } else if (ImageUtils.isImageUrl(url_image)) {
                    if (view instanceof ImageView) {
                        // Cancelling any earlier request first means its result cannot arrive
                        // after, and overwrite, this one.
                        Glide.with(context).clear(view);
                        Glide.with(context)
                                .load(url_image)
                                .listener(new RequestListener<Drawable>() {
                                    // Logs the error together with the URL. Returning false lets
                                    // Glide go on with its normal failure handling on the target.
                                    @Override
                                    public boolean onLoadFailed(GlideException e,
                                                     Object model, Target<Drawable> target, boolean isFirstResource) {
                                        if (e != null) {
                                            AppLogger.error(e.getMessage() + " url " + model);
                                        }

                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // Removes any background color left by an earlier color
                                        // load so it does not show around the image. Returning
                                        // false lets Glide still set the drawable on the
                                        // ImageView.
                                        view.setBackgroundColor(Color.TRANSPARENT);
                                        return false;
                                    }
                                })
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(((ImageView) view).getDrawable())
                                .into((ImageView) view);
                    } else if (view instanceof ViewGroup) {
                        if (context == null) {
                            context = CapitaApplication.getInstance();
                        }
                        // Other ViewGroups cannot take an ImageView target, so a CustomTarget
                        // receives the drawable and sets it as the view's background.
                        Glide.with(context)
                                .load(url_image)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(new CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    view.setBackground(resource);
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {

                                }
                            });
                    }

                    return true;
                }
                else if (ImageUtils.isGifUrl(url_image)) {

                    if (view instanceof ImageView) {
                        Glide.with(context).clear(view);
                        view.setBackgroundColor(Color.TRANSPARENT);

                        // asGif decodes the file as an animated GIF drawable rather than a still
                        // image.
                        Glide.with(context).asGif().load(url_image)
                                .into((ImageView) view);
                        return true;
                    }

                }
            }
        } catch (Exception ex) {
            AppLogger.errorWithException("error", ex);
        }
        return false;
    }


    /**
     * Waits for a global layout pass so both views have measured heights, then sets the child's
     * top margin so it sits centred in parent, shifted by the top of parent's own parent. For
     * example, a parent of height 600, a child of 200 and a grandparent top of 50 give (600 - 200)
     * / 2 + 50 = 250. viewToCenter must have RelativeLayout.LayoutParams and parent's parent must
     * be a View, or the casts throw inside the callback.
     */
    public static void centerViewVertically(final View parent, final View viewToCenter) {
        ViewTreeObserver vto = parent.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                int topMargin = (parent.getHeight() - viewToCenter.getHeight()) / 2;
                topMargin += ((View) parent.getParent()).getTop();

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewToCenter.getLayoutParams();
                lp.topMargin = topMargin;
                viewToCenter.setLayoutParams(lp);

                // The listener removes itself after the first pass. Later layouts, including the
                // one that setLayoutParams triggers, therefore do not move the view again.
                parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

        });

    }

    /**
     * Renders html with HtmlSpanner. Plain text keeps the view's color, size and current typeface,
     * while bold and italic text use the NotoSans font resources. Each <a> tap sends its raw href
     * to listener. Does nothing for null or empty html. An exception thrown before setText is
     * logged and leaves the old text in place.
     */
    public static void setHtmlTextWithLinks(final Context context, final TextView tvResult,
                                            String html,
                                            final StringListener listener) {
        if (!TextUtils.isEmpty(html)) {
            try {
                // Line breaks and tabs are removed outright, not turned into spaces, so "a\nb"
                // becomes "ab". Visible breaks must therefore come from tags such as <br> or <p>.
                String newHtml = html.replaceAll("(\\r\\n|\\r\\n\\t|\\r|\\n|\\t|\\n\\r)", "");
                Typeface originTypeFace = tvResult.getTypeface();

                // Turns registered marks into small superscripts before parsing, sized from the
                // view's text size in pixels.
                newHtml = superscriptRegMark(newHtml, tvResult.getTextSize());
                // A single FontFamily answers every lookup in the resolver below. Font-family
                // names in the HTML therefore have no effect, and the view's current typeface is
                // the regular face.
                final FontFamily loadedHtmlFonts = new FontFamily("", originTypeFace);
                loadedHtmlFonts.setBoldTypeface(ResourcesCompat.getFont(context, R.font.notosans_bold));
                loadedHtmlFonts.setBoldItalicTypeface(ResourcesCompat.getFont(context, R.font.notosans_bolditalic));
                loadedHtmlFonts.setItalicTypeface(ResourcesCompat.getFont(context, R.font.notosans_italic));
                // Colors, size and background are taken from the view, so unstyled HTML text looks
                // like the view's own text.
                HtmlSpanner htmlConfig = new HtmlSpanner.Builder()
                        .textColor(tvResult.getCurrentTextColor())
                        .textSize(tvResult.getTextSize())
                        .backgroundColor(tvResult.getSolidColor())
                        .build();
                htmlConfig.setFontResolver(new FontResolver() {
                    @Override
                    public FontFamily getFont(String family) {
                        return loadedHtmlFonts;
                    }

                    @Override
                    public FontFamily getDefaultFont() {
                        return loadedHtmlFonts;
                    }

                    @Override
                    public FontFamily getSansSerifFont() {
                        return loadedHtmlFonts;
                    }
                });

                // Replaces the default <a> handling. Instead of a span that opens the link, a
                // ClickableSpan over the tag's text passes the href to listener.
                htmlConfig.registerHandler("a", new TagNodeHandler() {
                    @Override
                    public void handleTagNode(TagNode tagNode, SpannableStringBuilder spannableStringBuilder, int start, int end, SpanStack callback) {
                        final String href = tagNode.getAttributeByName("href");
                        callback.pushSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                if (listener != null) {
                                    listener.onResult(href);
                                }
                            }
                        }, start, end);
                    }
                });
                // Collapses runs of whitespace, which matters now that line breaks were already
                // stripped.
                htmlConfig.setStripExtraWhiteSpace(true);
                tvResult.setText(htmlConfig.fromHtml(newHtml));

                // ClickableSpans only receive taps under a LinkMovementMethod. One is installed
                // only when the view does not already have one and its linksClickable flag is set;
                // that flag is true by default for TextView.
                if (!(tvResult.getMovementMethod() instanceof LinkMovementMethod)) {
                    if (tvResult.getLinksClickable()) {
                        tvResult.setMovementMethod(new LinkMovementMethod());
                    }
                }
            } catch (Exception e) {
                AppLogger.errorWithException("error", e);


            }
        }
    }


    /**
     * Follows the same pipeline as setHtmlTextWithLinks, but the regular face is the font resource
     * named by fontName, looked up in lower case in the app package, so "MyFont" resolves as
     * "myfont". There is no try/catch here. A null fontName throws, and an unmatched name yields
     * id 0, which ResourcesCompat.getFont cannot load, so the exception reaches the caller.
     */
    public static void setHtmlTextWithFont(final Context context, final TextView tvResult,
                                            String html, String fontName,
                                            final StringListener listener) {
        if (!TextUtils.isEmpty(html)) {
            String newHtml = html.replaceAll("(\\r\\n|\\r\\n\\t|\\r|\\n|\\t|\\n\\r)", "");
            Typeface originTypeFace = ResourcesCompat.getFont(context,context.getResources().getIdentifier(fontName.toLowerCase(), "font", context.getPackageName()));

            newHtml = superscriptRegMark(newHtml, tvResult.getTextSize());
            // Bold and italic faces still come from the NotoSans resources, whatever fontName is.
            final FontFamily loadedHtmlFonts = new FontFamily(fontName, originTypeFace);
            loadedHtmlFonts.setBoldTypeface(ResourcesCompat.getFont(context, R.font.notosans_bold));
            loadedHtmlFonts.setBoldItalicTypeface(ResourcesCompat.getFont(context, R.font.notosans_bolditalic));
            loadedHtmlFonts.setItalicTypeface(ResourcesCompat.getFont(context, R.font.notosans_italic));
            HtmlSpanner htmlConfig = new HtmlSpanner.Builder()
                    .textColor(tvResult.getCurrentTextColor())
                    .textSize(tvResult.getTextSize())
                    .backgroundColor(tvResult.getSolidColor())
                    .build();
            htmlConfig.setFontResolver(new FontResolver() {
                @Override
                public FontFamily getFont(String family) {
                    return loadedHtmlFonts;
                }

                @Override
                public FontFamily getDefaultFont() {
                    return loadedHtmlFonts;
                }

                @Override
                public FontFamily getSansSerifFont() {
                    return loadedHtmlFonts;
                }
            });

            // Routes link taps the same way, so href strings reach listener rather than a browser.
            htmlConfig.registerHandler("a", new TagNodeHandler() {
                @Override
                public void handleTagNode(TagNode tagNode, SpannableStringBuilder spannableStringBuilder, int start, int end, SpanStack callback) {
                    final String href = tagNode.getAttributeByName("href");
                    callback.pushSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            if (listener != null) {
                                listener.onResult(href);
                            }
                        }
                    }, start, end);
                }
            });
            htmlConfig.setStripExtraWhiteSpace(true);
            tvResult.setText(htmlConfig.fromHtml(newHtml));

            if (!(tvResult.getMovementMethod() instanceof LinkMovementMethod)) {
                if (tvResult.getLinksClickable()) {
                    tvResult.setMovementMethod(new LinkMovementMethod());
                }
            }
        }
    }

    /**
     * Parses a light tag markup with regular expressions instead of an HTML parser. Each matched
     * element contributes only its inner text, styled from the Android style resource named in its
     * textStyle attribute, and made clickable when it has an href. Once any tag matches, text
     * outside the tags is dropped: "Hi <b textStyle=\"Title\">there</b>" shows only "there". With
     * no tags at all, str is shown unchanged.
     */
    public static void setStyledTextWithLinks(final Context context, final TextView tvResult,
                                              String str,
                                              final StringListener listener) {

        // The first alternative matches <name attrs>text</name>, where the backreference forces
        // the closing name to equal the opening one. The second matches self-closing <name/>.
        // Since . does not cross line terminators here, an element whose text contains a newline
        // is not matched. Nested tags are not parsed, so inner markup stays in group 3 as literal
        // text.
        Pattern pattern = Pattern.compile("<(\\S+?)(.*?)>(.*?)</\\1>|<(\\S+?)/>");
        Matcher matcher = pattern.matcher(str);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        boolean hasTag = false;
        while (matcher.find()) {
            hasTag = true;
            // Only the exact text <br/>, in any letter case, becomes a line break.
            if ("<br/>".equalsIgnoreCase(matcher.group(0))) {
                builder.append("\n");
            } else {
                String attributeGroup = matcher.group(2);
                String mapped = matcher.group(3);

                // Matches name="value" pairs whose value has no whitespace. For example,
                // textStyle="Title" is read, but textStyle="Big Title" is not.
                Pattern aPattern = Pattern.compile("(\\S+)=\"(\\S+)\"");
                String href = "";
                String style = "";
                String underline = "";

                if (attributeGroup != null) {
                    Matcher aMather = aPattern.matcher(attributeGroup);
                    while (aMather.find()) {
                        String variable = aMather.group(1);
                        String variableValue = aMather.group(2);
                        // Names are compared without regard to case. A later repeat of the same
                        // attribute overwrites the earlier value.
                        if ("href".equalsIgnoreCase(variable)) {
                            href = variableValue;
                        }

                        if ("textStyle".equalsIgnoreCase(variable)) {
                            style = variableValue;
                        }

                        if ("textUnderline".equalsIgnoreCase(variable)) {
                            underline = variableValue;
                        }
                    }
                }
                // Append only the inner text of the tag
                int pLastIndex = builder.length();
                builder.append(mapped);


                // Only elements with a non-empty href become clickable.
                if (!TextUtils.isEmpty(href)) {
                    final String input = href;
                    final String underlineValue = underline;
                    builder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            if (listener != null) {
                                listener.onResult(input);
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // The super call applies the link color and underline. The next line
                            // then overrides the underline, showing it only for the exact
                            // lowercase value "true", so textUnderline="True" gives no underline.
                            super.updateDrawState(ds);
                            ds.setUnderlineText(underlineValue.equals("true"));
                        }
                    }, pLastIndex, pLastIndex + mapped.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // getIdentifier returns 0 when the app package has no style of that name, which
                // includes the empty name used when textStyle is absent.
                int resId = context.getResources().getIdentifier(style, "style", context.getPackageName());
                // A temporary CustomTextView, not attached to any layout, is used only to resolve
                // the style's typeface, text size and color into a span.
                TextView textHelper = new CustomTextView(context);
                TextViewCompat.setTextAppearance(textHelper, resId);
                Typeface typeface = textHelper.getTypeface();
                if (typeface == null) {
                    // Falls back to the target view's typeface when the style provides none.
                    typeface = tvResult.getTypeface();
                }
                if (typeface != null) {
                    CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("", typeface, textHelper.getTextSize());
                    typefaceSpan.setTextColor(textHelper.getTextColors().getDefaultColor());
                    builder.setSpan(typefaceSpan, pLastIndex, pLastIndex + mapped.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        if (hasTag) {
            tvResult.setText(builder, TextView.BufferType.SPANNABLE);
            // LinkMovementMethod is installed whenever any tag matched, even if no element had an
            // href.
            tvResult.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tvResult.setText(str);
        }

    }

    /**
     * Parses the same tag markup as setStyledTextWithLinks but produces no links. Only textStyle
     * is read, the first textStyle found wins because the scan stops there, and no movement method
     * is set. As before, text outside the matched tags is dropped once a tag is found.
     */
    public static void setMultiFontText(final Context context, final TextView tvResult,
                                        String str) {

        // Logs the whole input string at debug level.
        AppLogger.debug("applyMultiFonts" + str);

        Pattern pattern = Pattern.compile("<(\\S+?)(.*?)>(.*?)</\\1>|<(\\S+?)/>");
        Matcher matcher = pattern.matcher(str);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        boolean hasTag = false;
        while (matcher.find()) {
            hasTag = true;
            if ("<br/>".equalsIgnoreCase(matcher.group(0))) {
                builder.append("\n");
            } else {
                String attributeGroup = matcher.group(2);
                String mapped = matcher.group(3);

                Pattern aPattern = Pattern.compile("(\\S+)=\"(\\S+)\"");
                String style = "";

                if (attributeGroup != null) {
                    Matcher aMather = aPattern.matcher(attributeGroup);
                    while (aMather.find()) {
                        String variable = aMather.group(1);
                        String variableValue = aMather.group(2);
                        if ("textStyle".equalsIgnoreCase(variable)) {
                            style = variableValue;
                            break;
                        }
                    }
                }
                // Append only the inner text of the tag
                int pLastIndex = builder.length();
                builder.append(mapped);


                int resId = context.getResources().getIdentifier(style, "style", context.getPackageName());
                TextView textHelper = new CustomTextView(context);
                TextViewCompat.setTextAppearance(textHelper, resId);
                Typeface typeface = textHelper.getTypeface();
                if (typeface == null) {
                    typeface = tvResult.getTypeface();
                }
                if (typeface != null) {
                    CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("", typeface, textHelper.getTextSize());
                    typefaceSpan.setTextColor(textHelper.getTextColors().getDefaultColor());
                    builder.setSpan(typefaceSpan, pLastIndex, pLastIndex + mapped.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        if (hasTag) {
            tvResult.setText(builder, TextView.BufferType.SPANNABLE);
        } else {
            tvResult.setText(str);
        }

    }


    /**
     * Returns "" for null or empty input. Otherwise only the first character is upper-cased and
     * the rest is left alone, so "hELLO" becomes "HELLO". The same instance is returned when the
     * first character is already upper case.
     */
    public static String capitalize(final String line) {
        if (line == null || line.length() == 0) {
            return "";
        }

        char first = line.charAt(0);
        if (Character.isUpperCase(first)) {
            return line;
        } else {
            // Character plus String concatenates into a new String; for a non-letter such as '1'
            // in "1abc", the text comes back unchanged in content.
            return Character.toUpperCase(first) + line.substring(1);
        }
    }


    /**
     * Replaces every registered-mark form in the pattern, meaning the two entities and the two
     * escaped characters, with a superscript &reg; wrapped in a span at a quarter of textSize. For
     * example, textSize 50 gives (int) 12.5 = 12px. Text without a mark is returned unchanged.
     */
    private static String superscriptRegMark(String text, float textSize) {
        Pattern regMarkREG = Pattern.compile("((&reg;)|(&REG;)|(\u00ae)|(\u24c7))");
        Matcher matcher = regMarkREG.matcher(text);
        // find() serves only as a test; replaceAll below compiles the same expression again and
        // rewrites every match.
        if (matcher.find()) {
            int sizeReg = (int) (textSize * .25);
            // The backslashes escape the quotes under replaceAll's replacement syntax, so the
            // inserted HTML reads <span style="font-size:12px"><sup>&reg;</sup></span>.
            return text.replaceAll("((&reg;)|(&REG;)|(\u00ae)|(\u24c7))",
                    "<span style=\\\"font-size:" + sizeReg + "px\\\"><sup>&reg;</sup></span>");
        }
        return text;
    }

    /**
     * When the deal lists more than one mall and totalValidStore is 0 or 1, returns "Valid at N
     * locations", where N is the mall count; three malls give "Valid at 3 locations". Every other
     * case returns the mall name, or "" when that is null or empty. mainDealModel must not be
     * null.
     */
    public static String getValidLocationText(MainDealModel mainDealModel,
                                              int totalValidStore) {
        String location = "";
        if (mainDealModel.getMallsList() != null) {
            int size = mainDealModel.getMallsList().size();
            if(size > 1) {
                if(0 == totalValidStore) {
                    return "Valid at " + size + " locations";
                } else if(1 == totalValidStore) {
                    return "Valid at " + size + " locations";
                }
            }
        }

        if(!TextUtils.isEmpty(mainDealModel.getMallName())) {
            location = mainDealModel.getMallName();
        }

        return location;
    }

    /**
     * Returns 0 when the device reports a permanent menu key or a hardware back key, treating that
     * as having no on-screen bar. Otherwise returns the platform's navigation_bar_height dimension
     * in pixels. The value is the resource size, not whether a bar is currently on screen.
     */
    public static int getNavigationBarHeight(Context context) {
        boolean hasMenuKey = false;
        ViewConfiguration vc = ViewConfiguration.get(context);
        hasMenuKey = vc.hasPermanentMenuKey();

        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

        // check if the hardware keys are present
        if (hasMenuKey || hasBackKey) {
            return 0;
        } else {
            // see if there's a value from resources
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the platform has no such dimension, which gives 0 here.
            return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
        }
    }

    /**
     * Returns true when text contains at least one element whose opening name (a letter, then
     * letters or digits) is closed by the same name. "<b>x</b>" gives true, while "<br/>" and
     * "<b>x" give false. Without DOTALL, "<p>a\nb</p>" also gives false. Exceptions, such as the
     * NullPointerException from a null text, are logged and return false.
     */
    public static boolean hasHtmlTag(String text) {
        try {
            String htmlPattern =
                    "<([A-Za-z][A-Za-z0-9]*)\\b[^>]*>(.*?)<\\/\\1>";


            Matcher m = Pattern.compile(htmlPattern).matcher(text);
            return m.find();
        } catch (Exception e) {
            AppLogger.error(e.toString());
        }

        return false;
    }

    /**
     * Swaps a URLSpan for a ClickableSpan over the same range with the same flags, so a tap passes
     * the URL to listener instead of opening it. listener must be non-null because onClick calls
     * it without a check.
     */
    private static void replaceUrlSpan(SpannableStringBuilder ssb, URLSpan urlSpan,
                                       final StringListener listener) {
        // Range and flags are read before removeSpan, because after removal getSpanStart would
        // return -1.
        int spanStart = ssb.getSpanStart(urlSpan);
        int spanEnd = ssb.getSpanEnd(urlSpan);
        int spanFlags = ssb.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                listener.onResult(urlSpan.getURL());
            }
        };
        ssb.setSpan(clickableSpan, spanStart, spanEnd, spanFlags);
        ssb.removeSpan(urlSpan);
    }

    /**
     * Works like replaceUrlSpan, but the replacement span draws in the given color with an
     * underline.
     */
    private static void replaceUrlSpanWithColor(SpannableStringBuilder ssb, URLSpan urlSpan,
                                                final int color,
                                                final StringListener listener
    ) {
        int spanStart = ssb.getSpanStart(urlSpan);
        int spanEnd = ssb.getSpanEnd(urlSpan);
        int spanFlags = ssb.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                listener.onResult(urlSpan.getURL());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super is not called, so the look comes only from these two lines rather than
                // from the view's link color.
                ds.setColor(color);
                ds.setUnderlineText(true);
            }
        };
        ssb.setSpan(clickableSpan, spanStart, spanEnd, spanFlags);
        ssb.removeSpan(urlSpan);
    }

    /**
     * Works like replaceUrlSpanWithColor, but the text is drawn in color with no underline.
     */
    private static void replaceUrlSpanNoUnderline(SpannableStringBuilder ssb, URLSpan urlSpan, final int color,
                                                  final StringListener listener
    ) {
        int spanStart = ssb.getSpanStart(urlSpan);
        int spanEnd = ssb.getSpanEnd(urlSpan);
        int spanFlags = ssb.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                listener.onResult(urlSpan.getURL());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        };
        ssb.setSpan(clickableSpan, spanStart, spanEnd, spanFlags);
        ssb.removeSpan(urlSpan);
    }
    /**
     * Measures every item view of the adapter and returns the widest measured width
     */
    public static int measureMaxItemWidth(@NonNull Context context, @NonNull ListAdapter adapter) {
        final int widthMeasureSpec;
        final int heightMeasureSpec;
        // UNSPECIFIED lets each item take its natural size with no width limit.
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        int maxWidth = 0;
        View itemView = null;
        int itemType = 0;
        final int count = adapter.getCount();
        FrameLayout layout = null;
        for (int i = 0; i < count; i++) {
            final int positionType = adapter.getItemViewType(i);
            // A recycled view can only be reused for the same view type. On a type change the
            // convertView is dropped so that getView builds a new one.
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }

            // One FrameLayout is created lazily to act as the parent passed to getView. An empty
            // adapter creates none and returns 0.
            if (layout == null) {
                layout = new FrameLayout(context);
            }

            // Passing the previous item view back as convertView lets the adapter reuse it instead
            // of inflating a view for every row.
            itemView = adapter.getView(i, itemView, layout);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);

            final int itemWidth = itemView.getMeasuredWidth();

            if (itemWidth > maxWidth) {
                maxWidth = itemWidth;
            }
        }

        return maxWidth;
    }

    /**
     * Appends an AllCaps filter after the existing filters instead of replacing them, so calling
     * twice adds two. A null editText is ignored.
     */
    public static void setAllCapsFilter(EditText editText) {
        if (editText == null) {
            return;
        }
        InputFilter[] filters = editText.getFilters();
        final InputFilter[] newFilters;
        if (filters != null) {
            newFilters = new InputFilter[filters.length+1];
            System.arraycopy(filters, 0, newFilters, 0, filters.length);
            newFilters[filters.length] = new InputFilter.AllCaps();
        } else {
            newFilters = new InputFilter[] {
                    new InputFilter.AllCaps()
            };
        }
        editText.setFilters(newFilters);
    }

    /**
     * Replaces the first existing LengthFilter in place, or appends one. For example, [AllCaps,
     * LengthFilter(10)] with length 20 becomes [AllCaps, LengthFilter(20)], and [AllCaps] becomes
     * [AllCaps, LengthFilter(20)]. A null editText is ignored.
     */
    public static void setMaxLength(EditText editText, int length) {
        if (editText == null) {
            return;
        }

        InputFilter[] filters = editText.getFilters();
        if (filters != null) {
            // Check if we can set the max length on existing filters, otherwise append
            // the new filter
            boolean filterSet = false;
            for (int i = 0; i < filters.length; i++) {
                if (filters[i] instanceof InputFilter.LengthFilter) {
                    filters[i] = new InputFilter.LengthFilter(length);
                    filterSet = true;
                    break;
                }
            }

            if (!filterSet) {
                InputFilter[] newFilters = new InputFilter[filters.length + 1];
                System.arraycopy(filters, 0, newFilters, 0, filters.length);
                newFilters[filters.length] = new InputFilter.LengthFilter(length);
                editText.setFilters(newFilters);
            } else {
                // The edited array is passed back through setFilters so the view applies the new
                // length.
                editText.setFilters(filters);
            }
        } else {
            editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
        }
    }


    /**
     * Relies on the TabLayout's first child being its LinearLayout tab strip and does nothing
     * otherwise. Dividers appear only between tabs, not at either end. Each is a solid rectangle
     * of width by height pixels with 5 px of divider padding. color is a color resource id, not a
     * color value.
     */
    public static void setTabDividers(Context context, TabLayout tabLayout,
                                      int width,
                                      int height,
                                      int color) {

        View childView = tabLayout.getChildAt(0);
        if (childView instanceof LinearLayout) {
            LinearLayout tabStrip = ((LinearLayout)childView);

            tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();

            drawable.setColor(context.getResources().getColor(color));
            drawable.setSize(width, height);
            tabStrip.setDividerPadding(5);
            tabStrip.setDividerDrawable(drawable);
        }
    }

    /**
     * Pads the tab strip as a whole, not the individual tabs; like setTabDividers, it does nothing
     * unless the first child is a LinearLayout.
     */
    public static void setTabPadding(CustomTabLayout tabLayout, int left,int top,int right,int bottom) {

        View childView = tabLayout.getChildAt(0);
        if (childView instanceof LinearLayout) {
            LinearLayout tabStrip =  ((LinearLayout)childView);
            tabStrip.setPadding(left,top,right,bottom);
        }

    }

    /**
     * For each tab view in the strip, clears its minimum width and horizontal padding while
     * keeping the vertical padding. It then sets start and end margins where the layout params
     * support margins. requestLayout applies the changed params.
     */
    public static void setTabMargins(Context context,TabLayout tabLayout, int startMargin,int endMargin) {
        // Iterate over all tabs and set the margin for each view
        View childView = tabLayout.getChildAt(0);
        if (childView instanceof ViewGroup) {
            ViewGroup tabStrip = (ViewGroup)childView;
            int tabsViewGroupCount = tabStrip.getChildCount();
            for (int i = 0; i < tabsViewGroupCount; i++) {
                View subChildView = tabStrip.getChildAt(i);
                subChildView.setMinimumWidth(0);
                subChildView.setPadding(0,subChildView.getPaddingTop(),0,subChildView.getPaddingBottom());
                if (subChildView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams =(ViewGroup.MarginLayoutParams)subChildView.getLayoutParams();
                    if (i == 0) {
                        setHorizontalMargins(layoutParams,startMargin,endMargin);
                    }
                    else if (i == tabsViewGroupCount - 1) {
                        setHorizontalMargins(layoutParams,startMargin,endMargin);
                    }
                    else {
                        setHorizontalMargins(layoutParams,startMargin,endMargin);
                    }

                }
            }

            tabLayout.requestLayout();
        }


    }

    /**
     * Writes the relative start/end margins and the absolute left/right fields with the same
     * values, so the result is the same whichever pair the parent layout reads.
     */
    public static void setHorizontalMargins(ViewGroup.MarginLayoutParams layoutParams, int startMargin, int endMargin) {
        layoutParams.setMarginStart(startMargin);
        layoutParams.setMarginEnd(endMargin);
        layoutParams.leftMargin = startMargin;
        layoutParams.rightMargin = endMargin;
    }

    /**
     * Copies the current text, including its spans, into a SpannableString. Each URLSpan is
     * replaced by a URLSpanNoUnderline with the same URL and range, and the copy is set back on
     * the view. The new spans use flags 0 rather than the original flags.
     */
    public static void removeLinkUnderline(TextView textView) {
        SpannableString spannableString = new SpannableString(textView.getText());
        for (URLSpan span : spannableString.getSpans(0, spannableString.length(), URLSpan.class)) {
            int start = spannableString.getSpanStart(span);
            int end = spannableString.getSpanEnd(span);
            spannableString.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            spannableString.setSpan(span, start, end, 0);
        }
        textView.setText(spannableString);
    }

    /**
     * Parses html with the platform Html.fromHtml and turns each URLSpan into a ClickableSpan that
     * calls listener. ClickableSpan draws in the view's link color with an underline, so setting
     * the link color to the default text color makes links match body text apart from the
     * underline.
     */
    public static void setHtmlLinks(TextView textView, String html, final StringListener
            listener) {
        /* get default color */
        int defaultColor = textView.getTextColors().getDefaultColor();
        textView.setLinkTextColor(defaultColor);

        Spanned text = Html.fromHtml(html);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);

        // The span array is fetched before the loop, so removing spans in replaceUrlSpan does not
        // disturb the iteration.
        URLSpan[] urlSpans = ssb.getSpans(0, text.length(), URLSpan.class);
        for (final URLSpan urlSpan : urlSpans) {
            replaceUrlSpan(ssb, urlSpan, listener);
        }
        textView.setText(ssb);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
    /**
     * Works like setHtmlLinks, but links are drawn in colorUrl and underlined by the replacement
     * spans.
     */
    public static void setHtmlLinksWithColor(TextView textView, String html, final int colorUrl, final
    StringListener listener) {
        Spanned text = Html.fromHtml(html);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);

        URLSpan[] urlSpans = ssb.getSpans(0, text.length(), URLSpan.class);
        for (final URLSpan urlSpan : urlSpans) {
            replaceUrlSpanWithColor(ssb, urlSpan,  colorUrl,listener);
        }
        textView.setText(ssb);
        // Also sets the view's own link color to colorUrl, matching what the spans draw.
        textView.setLinkTextColor(colorUrl);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Works like setHtmlLinks, but links are drawn in color without an underline.
     */
    public static void setHtmlLinksNoUnderline(TextView textView, String html, int color, final
    StringListener listener) {
        Spanned text = Html.fromHtml(html);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);

        URLSpan[] urlSpans = ssb.getSpans(0, text.length(), URLSpan.class);
        for (final URLSpan urlSpan : urlSpans) {
            replaceUrlSpanNoUnderline(ssb, urlSpan,  color,listener);
        }
        textView.setText(ssb);
        textView.setLinkTextColor(color);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
