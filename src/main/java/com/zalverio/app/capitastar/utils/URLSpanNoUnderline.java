/*
 * Link span that keeps the default URLSpan styling but turns the underline off after it is
 * applied.
 */
package com.zalverio.app.capitastar.utils;

import android.text.TextPaint;
import android.text.style.URLSpan;

public class URLSpanNoUnderline extends URLSpan {
    public URLSpanNoUnderline(String url) {
        super(url);
    }
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
