/*
 * Link span that keeps the default URLSpan styling and forces an underline; its protected
 * constructor sets a null URL.
 */
package com.zalverio.app.capitastar.utils;

import android.text.TextPaint;
import android.text.style.URLSpan;

public class URLSpanUnderline extends URLSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
    }

    protected URLSpanUnderline() {
        super((String) null);
    }
}
