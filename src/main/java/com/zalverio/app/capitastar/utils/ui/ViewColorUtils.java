/*
 * Parses colour strings from registered text styles and applies them to text, images, backgrounds
 * and gradient drawables. Parsing funnels through parseColor, which returns Integer.MIN_VALUE as a
 * failure sentinel; isValidColor and parseColorOr test for it, and the apply methods only recolour
 * when a string is valid, otherwise using a given default or doing nothing. The drawable setters
 * cast the view's background to a specific drawable type, mutate it so the change stays on that
 * view, and log rather than throw when the cast or lookup fails. getStyleValue reads the style map
 * that FontUtils.registerStyles fills.
 */
package com.zalverio.app.capitastar.utils.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.logging.AppLogger;

import com.zalverio.app.capitastar.CapitaApplication;
import com.zalverio.app.capitastar.module.nativelogin.model.TextStyleModel;
import com.zalverio.app.capitastar.sharedmodule.views.ticker.TickerView;

public class ViewColorUtils {

    public static String toAlphaHex(int hex, float opacity){
        // Opacity is rounded to two decimals and scaled to 0–255; e.g. 0.5 gives 127.5, which
        // rounds to 128, hex "80".
        double roundedOpacity = Math.round(opacity*100)/100.0;
        int opacityHex = (int) Math.round(roundedOpacity*255);
        String opacityHexString = Integer.toHexString(opacityHex).toUpperCase();
        if (opacityHexString.length() == 1) {
            opacityHexString = ""+opacityHexString;
        }
        @SuppressLint("DefaultLocale") String newValue = String.format("", (hex & 0xFFFFFF));
        if (!TextUtils.isEmpty(newValue)) {
            return newValue.substring(0,1) + opacityHexString + newValue.substring(1);
        }

        return opacityHexString;
    }
    /**
     * Returns the parsed colour, or the colour resource defaultValue when parsing fails; with a
     * zero defaultValue a failure comes back as Integer.MIN_VALUE.
     */
    public static int parseColorOr(String styleValue, int defaultValue) {
        int res=parseColor(styleValue);
        if (res==Integer.MIN_VALUE && defaultValue != 0) {
            res= ContextCompat.getColor(CapitaApplication.getInstance().getBaseContext(),defaultValue);
        }
        return res;
    }

    /**
     * Returns the registered style's colour string, or "" when the name is not registered or the
     * lookup throws.
     */
    public static String getStyleValue(String buttonStyle) {
        try {
            TextStyleModel textStyle=(TextStyleModel)FontUtils.fontStyles.get(buttonStyle);
            if (textStyle!= null) {
                return textStyle.getColor();
            }
        } catch (Exception e) {
            AppLogger.error(e.toString());
        }
        return "";
    }
    /**
     * False for null or empty text and for anything parseColor rejects; the sentinel equals ARGB
     * 0x80000000, so that exact colour also counts as invalid.
     */
    public static boolean isValidColor(String styleValue) {
        if (!TextUtils.isEmpty(styleValue)) {
            int result = Integer.MIN_VALUE;
            try {
                result = parseColor(styleValue);
            } catch (Exception e) {
                AppLogger.errorWithException("Error", e);
                return false;
            }
            if (result == Integer.MIN_VALUE) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }
    /**
     * A missing '#' is added, so "FF0000" and "#FF0000" both parse, but a colour name such as
     * "red" becomes "#red" and fails; null or empty input throws inside the try and also yields
     * the sentinel.
     */
    public static int parseColor(String styleValue) {
        int res = Integer.MIN_VALUE;
        try {
            if (styleValue.charAt(0) != '#') {
                styleValue = "#" + styleValue;
            }
            res = Color.parseColor(styleValue);
        } catch (Exception e) {
            AppLogger.errorWithException("Error", e);
            return res;
        }
        return res;
    }

    /**
     * Expects a StateListDrawable background whose child at index id is a GradientDrawable; an
     * out-of-range id returns silently and a wrong drawable type is only logged at debug level.
     */
    public static void setGradientColors(View view, int color1, int color2, int id) {
        try {
            StateListDrawable btnState = (StateListDrawable) view.getBackground();
            // Mutating before reading the constant state gives this view its own drawable state,
            // so the new colours do not reach other views sharing the resource.
            btnState.mutate();
            DrawableContainer.DrawableContainerState drawableContainerState = (DrawableContainer.DrawableContainerState) btnState.getConstantState();
            final Drawable[] buttonTexState = drawableContainerState.getChildren();
            if (id < 0 || id > (buttonTexState.length - 1)) {
                return;
            }
            GradientDrawable gradientDrawable = (GradientDrawable) buttonTexState[id];
            gradientDrawable.setColors(new int[]{
                    color1,
                    color2
            });
        } catch (Exception ex) {
            AppLogger.debug(ex.toString());
        }
    }

    public static void setGradientColorStrings(View view, String styleFrom, String styleTo, int id) {

        try {
            // Both colours must parse, otherwise the gradient is left unchanged.
            if (isValidColor(styleFrom) && isValidColor(styleTo)) {
                setGradientColors(view, parseColor(styleFrom), parseColor(styleTo), id);
            }
        } catch (Exception ex) {
            AppLogger.debug(ex.toString());
        }

    }

    /**
     * Fill is applied before stroke; each step catches its own failures, so a failed fill does not
     * stop the stroke.
     */
    public static void setBackgroundAndStroke(View view, String styleBackgroundName, String styleBorderName, int strokeWidth, int defaultBG, int defaultStroke) {
        try {
            setBackgroundColor(view,styleBackgroundName,defaultBG);
            setStrokeColor(view,styleBorderName,strokeWidth,defaultStroke);
        } catch (Exception e) {
            AppLogger.debug(e.toString());
        }
    }

    /**
     * defaultBG is a colour value, not a resource id, used when the style colour does not parse;
     * the background must be a GradientDrawable.
     */
    public static void setBackgroundColor(View view, String styleBackgroundName,int defaultBG) {
        try {
            int color;
            if (isValidColor(styleBackgroundName)) {
                color = ViewColorUtils.parseColor(styleBackgroundName);
            } else {
                color = defaultBG;
            }

            GradientDrawable background = (GradientDrawable)view.getBackground();
            // Mutating first keeps the new colour from spreading to other views built from the
            // same drawable.
            background.mutate();
            background.setColor(color);
        } catch (Exception ex) {
            AppLogger.debug(ex.toString());
        }
    }

    /**
     * Stroke width is in pixels, and defaultBG here is the fallback stroke colour value.
     */
    public static void setStrokeColor(View view, String styleBorderName,int width, int defaultBG) {

        try {
            int color;
            if (isValidColor(styleBorderName)) {
                color = ViewColorUtils.parseColor(styleBorderName);
            } else {
                color = defaultBG;
            }

            GradientDrawable background = (GradientDrawable)view.getBackground();
            background.mutate();
            background.setStroke(width,color);
        } catch (Exception ex) {
            AppLogger.debug(ex.toString());
        }
    }
    /**
     * Returns true whenever the colour parses, even if the view is neither a TextView nor a
     * TickerView and nothing changes.
     */
    public static boolean applyTextColor(View view, String textColorName) {
        if (isValidColor(textColorName)) {
            int textColor = ViewColorUtils.parseColor(textColorName);
            if (textColor != Integer.MIN_VALUE) {
                if (view instanceof TextView) {
                    ((TextView)view).setTextColor(textColor);
                }
                if (view instanceof TickerView) {
                    ((TickerView)view).setTextColor(textColor);
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Tries the style colour first, then the colour resource defaultColor; masking with 0xFFFFFF
     * drops its alpha, e.g. 0xFF336699 becomes "#336699", so the fallback tint is opaque.
     */
    public static void setImageTint(ImageView imageView,String style,int defaultColor) {

        if(applyImageColor(imageView,style)) return;

        // default
        style="#"+Integer.toHexString( ContextCompat.getColor(imageView.getContext(),defaultColor) & 0xFFFFFF);
        if(applyImageColor(imageView,style)) return;


    }

    /**
     * A ShapeDrawable background is recoloured through its paint; otherwise the image itself is
     * tinted with a colour filter and the background is left as it is.
     */
    public static boolean applyImageColor(ImageView imageView, String style) {
        if (isValidColor(style)) {
            Drawable background = imageView.getBackground();
            if (background instanceof ShapeDrawable) {
                ((ShapeDrawable) background).getPaint().setColor(parseColor(style));
            } else {
                imageView.setColorFilter(parseColor(style));
            }
            return true;
        }
        return false;
    }

}
