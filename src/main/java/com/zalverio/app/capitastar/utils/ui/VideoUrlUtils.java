/*
 * Whole-string match of an http or https URL ending in one of the listed lowercase extensions, mp3
 * included.
 */
package com.zalverio.app.capitastar.utils.ui;

import java.util.regex.Pattern;

public class VideoUrlUtils {
    public static boolean isVideoUrl(String url) {
        Pattern pathPattern = Pattern.compile("(http|https)://.*\\.(mp4|mkv|wmv|avi|flv|mov|mp3)");
        return pathPattern.matcher(url).matches();
    }
}
