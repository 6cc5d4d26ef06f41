/*
 * Resolves named text styles and numeric font ids into colours, sizes and Typefaces for views.
 * Three static maps hold shared state: registerStyles fills fontStyles by style name,
 * initFontNames fills fontNames with ids 1 to 34, and loadFontResource fills typefaceCache with
 * loaded fonts. Callers pass a style name plus a fallback font id; a registered style can override
 * colour, size and family, and the resulting "Family-Style" name goes to createTypeface, which
 * tries a bundled font resource first and then a system family with weight and slant taken from
 * the suffix. Both registerStyles and initFontNames must run before lookups, since an unfilled
 * fontNames yields a null name and no typeface.
 */
package com.zalverio.app.capitastar.utils.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.logging.AppLogger;

import com.zalverio.app.capitastar.CapitaApplication;
import com.zalverio.app.capitastar.module.nativelogin.model.TextStyleModel;
import com.zalverio.app.capitastar.sharedmodule.model.TextStyle;
import com.zalverio.app.capitastar.utils.data.AmountParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class FontUtils {

    /**
     * Registered styles keyed by style name; ViewColorUtils reads the same map, so both classes
     * see the same registrations.
     */
    public static Map fontStyles = new HashMap<>();
    /**
     * Loaded fonts keyed by font name with hyphens turned into underscores, e.g. "NotoSans_Bold";
     * entries are never removed.
     */
    private static HashMap typefaceCache = new HashMap();
    /**
     * Font id to "Family-Style" name; empty until initFontNames runs.
     */
    private static SparseArray fontNames = new SparseArray();

    /**
     * Each style is stored under its name, so a later style with the same name replaces the
     * earlier one; a null list changes nothing and existing entries stay.
     */
    public static void registerStyles(List<TextStyleModel> stylesSrc) {
        if (stylesSrc != null) {
            for (TextStyleModel style:stylesSrc) {
                fontStyles.put(style.getName(),style);
            }
        }
    }

    /**
     * Ids 1–16 and 17–32 list the same sixteen styles in the same order for two families, so
     * adding 16 to a Montserrat id gives the matching NotoSans style; every name has the
     * "Family-Style" shape that createTypeface splits on its last hyphen.
     */
    public static void initFontNames() {
        fontNames.put(1, "Montserrat-Bold");
        fontNames.put(2, "Montserrat-Italic");
        fontNames.put(3, "Montserrat-Medium");
        fontNames.put(4, "Montserrat-Regular");
        fontNames.put(5, "Montserrat-ExtraBold");
        fontNames.put(6, "Montserrat-Light");
        fontNames.put(7, "Montserrat-SemiBold");
        fontNames.put(8, "Montserrat-ExtraLight");
        fontNames.put(9, "Montserrat-BoldItalic");
        fontNames.put(10, "Montserrat-ExtraBoldItalic");
        fontNames.put(11, "Montserrat-ExtraLightItalic");
        fontNames.put(12, "Montserrat-LightItalic");
        fontNames.put(13, "Montserrat-MediumItalic");
        fontNames.put(14, "Montserrat-SemiBoldItalic");
        fontNames.put(15, "Montserrat-Thin");
        fontNames.put(16, "Montserrat-ThinItalic");
        fontNames.put(17, "NotoSans-Bold");
        fontNames.put(18, "NotoSans-Italic");
        fontNames.put(19, "NotoSans-Medium");
        fontNames.put(20, "NotoSans-Regular");
        fontNames.put(21, "NotoSans-ExtraBold");
        fontNames.put(22, "NotoSans-Light");
        fontNames.put(23, "NotoSans-SemiBold");
        fontNames.put(24, "NotoSans-ExtraLight");
        fontNames.put(25, "NotoSans-BoldItalic");
        fontNames.put(26, "NotoSans-ExtraBoldItalic");
        fontNames.put(27, "NotoSans-ExtraLightItalic");
        fontNames.put(28, "NotoSans-LightItalic");
        fontNames.put(29, "NotoSans-MediumItalic");
        fontNames.put(30, "NotoSans-SemiBoldItalic");
        fontNames.put(31, "NotoSans-Thin");
        fontNames.put(32, "NotoSans-ThinItalic");
        fontNames.put(33, "Gotham-Rounded-Bold");
        fontNames.put(34, "HelveticaNeue-Roman-Regular");


    }

    /**
     * Falls back to defaultColor when the name is empty, not registered, or its colour string does
     * not parse.
     */
    public static int getFontColor(String styleName,int defaultColor) {

        if(!TextUtils.isEmpty(styleName)) {
            TextStyleModel textStyle = (TextStyleModel) fontStyles.get(styleName);
            if (textStyle != null && ViewColorUtils.isValidColor(textStyle.getColor())) {
                return ViewColorUtils.parseColor(textStyle.getColor());
            }
        }

        return defaultColor;
    }

    /**
     * Returns null for an empty name, or when no bundled font matches and the name contains no
     * hyphen.
     */
    public static Typeface createTypeface(Context context, String fontName) {

        if(TextUtils.isEmpty(fontName)) return null;

        Typeface result = loadFontResource(fontName, context);
        if (result == null) {

            // The text after the last hyphen picks style and weight and the rest names a system
            // family; e.g. "NotoSans-SemiBold" gives family "NotoSans", Typeface.BOLD and weight
            // 600, while "Gotham-Rounded-Bold" gives family "Gotham-Rounded" with weight 700.
            String[] split = fontName.split(Pattern.quote("-"));
            if(split.length>1) {

                String postfix=split[split.length-1];
                String fond=fontName.replaceAll("-"+postfix,"");

                // Suffix matching ignores case; an unrecognised suffix keeps normal style at
                // weight 400.
                int style = Typeface.NORMAL;
                int weight=400;
                if ("Bold".equalsIgnoreCase(postfix)) {
                    style = Typeface.BOLD;
                    weight=700;
                } else if ("Italic".equalsIgnoreCase(postfix)) {
                    style=Typeface.ITALIC;
                } else if ("Medium".equalsIgnoreCase(postfix)) {
                    weight=500;
                }else if ("Regular".equalsIgnoreCase(postfix)) {
                    weight=400;
                }else if ("ExtraBold".equalsIgnoreCase(postfix)) {
                    style=Typeface.BOLD;
                    weight=800;
                }else if ("Light".equalsIgnoreCase(postfix)) {
                    weight=300;
                }else if ("SemiBold".equalsIgnoreCase(postfix)) {
                    style=Typeface.BOLD;
                    weight=600;
                }else if ("ExtraLight".equalsIgnoreCase(postfix)) {
                    weight=200;
                }else if ("BoldItalic".equalsIgnoreCase(postfix)) {
                    weight=700;
                    style=Typeface.BOLD_ITALIC;
                }else if ("ExtraBoldItalic".equalsIgnoreCase(postfix)) {
                    weight=800;
                    style=Typeface.BOLD_ITALIC;
                }else if ("ExtraLightItalic".equalsIgnoreCase(postfix)) {
                    weight=200;
                    style=Typeface.ITALIC;
                }else if ("LightItalic".equalsIgnoreCase(postfix)) {
                    weight=300;
                    style=Typeface.ITALIC;
                }else if ("MediumItalic".equalsIgnoreCase(postfix)) {
                    weight=500;
                    style=Typeface.ITALIC;
                }else if ("SemiBoldItalic".equalsIgnoreCase(postfix)) {
                    weight=600;
                    style=Typeface.BOLD_ITALIC;
                }else if ("Thin".equalsIgnoreCase(postfix)) {
                    weight=100;
                }else if ("ThinItalic".equalsIgnoreCase(postfix)) {
                    weight=100;
                    style=Typeface.ITALIC;
                }

                // create(Typeface, int) takes a style, not a weight; the weight overload needs API 28.
                result= Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                        ? Typeface.create(Typeface.create(fond, style), weight, (style & Typeface.ITALIC) != 0)
                        : Typeface.create(fond, style);
            }
        }
        return result;
    }

    /**
     * Resource names can't contain hyphens, so "NotoSans-Bold" is looked up as font resource
     * "notosans_bold", while the cache key keeps the original case, "NotoSans_Bold".
     */
    public static Typeface loadFontResource(String fontName,Context context) {

        fontName=fontName.replace("-", "_");
        Typeface result = (Typeface)typefaceCache.get(fontName);
        if (result == null) {
            try {
                result = ResourcesCompat.getFont(
                        context,
                        context.getResources().getIdentifier(fontName.toLowerCase(), "font", context.getPackageName()
                        ));
            } catch (Exception e) {
                AppLogger.errorWithException("Error",e);
                // A failed lookup returns null without caching, so a missing font is looked up
                // again on every call.
                return null;
            }
            typefaceCache.put(fontName, result);
        }

        return result;
    }

    /**
     * Returns null when the id is not in fontNames, including before initFontNames has run.
     */
    public static Typeface getTypefaceById(Context context,int fontId) {

        String fontFamily = (String)fontNames.get(fontId);
        Typeface result = createTypeface(context,fontFamily);

        return result;
    }

    /**
     * Writes the resolved colour, size and font name into textStyle without creating a Typeface;
     * colour and size keep their prior values unless the style overrides them, but font is always
     * overwritten, with null for an unknown id and no registered family.
     */
    public static void fillTextStyle(String buttonStyle,int fontId,TextStyle textStyle) {

        String fontFamily = (String)fontNames.get(fontId);
        if (!android.text.TextUtils.isEmpty(buttonStyle)) {
            TextStyleModel textStyleStored = (TextStyleModel)fontStyles.get(buttonStyle);
            if (textStyleStored != null) {
                if (ViewColorUtils.isValidColor(textStyleStored.getColor())) {
                    textStyle.color=ViewColorUtils.parseColor(textStyleStored.getColor());
                }
                if (textStyleStored.getFontSize()>0) {
                    // The stored size is converted through AmountParser.parseSize with the
                    // application context and truncated to int.
                    textStyle.fontSize=(int)AmountParser.parseSize(textStyleStored.getFontSize(), CapitaApplication.getInstance());
                }
                if (!android.text.TextUtils.isEmpty(textStyleStored.getFontFamily())) {
                    // Family and style are joined with a hyphen so createTypeface can split them
                    // apart again.
                    fontFamily = textStyleStored.getFontFamily() + "-" + textStyleStored.getFontStyle();
                }
            }

        }

        textStyle.font=fontFamily;
    }

    /**
     * Resolves like fillTextStyle but applies the result directly: colour only if it parses, size
     * in dp, and the typeface only when one is found, so otherwise the view keeps its current
     * typeface.
     */
    public static void applyToView(String buttonStyle, int defaultFontId, TextView textView) {
        String fontFamily = (String)fontNames.get(defaultFontId);
        if (!android.text.TextUtils.isEmpty(buttonStyle)) {
            TextStyleModel textStyle = (TextStyleModel)fontStyles.get(buttonStyle);
            if (textStyle != null) {
                ViewColorUtils.applyTextColor(textView, textStyle.getColor());

                if (textStyle.getFontSize()>0) {
                    // Here the stored size is used as dp as it stands, whereas fillTextStyle
                    // passes it through AmountParser.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textStyle.getFontSize());
                }

                if (!android.text.TextUtils.isEmpty(textStyle.getFontFamily())) {
                    fontFamily = textStyle.getFontFamily() + "-" + textStyle.getFontStyle();
                }
            }
        }
        Typeface fontToApply = createTypeface(textView.getContext(),fontFamily);

        if (fontToApply!=null) {
            textView.setTypeface(fontToApply);
        }
    }
}
