/*
 * A text-field InputFilter that accepts an edit only when the text it would produce matches a
 * number pattern built from a digit limit and a decimal-place limit. filter first builds that
 * would-be text. It may then tell a ValueListener about edits to a field holding just "0", or
 * edits that leave only ".". Finally it accepts the edit or undoes it.
 */
package com.zalverio.app.capitastar.customviews;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {

    Pattern integerPattern;
    Pattern decimalPattern;

    private boolean useDecimal = true;

    private ValueListener listener;

    public DecimalInputFilter(int digits, int decimals) {
        // Example with digits 5 and decimals 2: "12345.67" and "0.5" match, "123456" fails because
        // a run starting with a non-zero digit allows at most five digits, "05" and "1.234" fail,
        // and an empty text or a lone "." also match.
        decimalPattern = Pattern.compile("(([0-9]+,[0-9]{0,3})+||([1-9]{1}[0-9]{0," + (digits - 1) + "})?||[0]{1})((\\.[0-9]{0," + decimals + "})?)||(\\.)?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String replacement = source.toString();
        // The span being replaced; returning it puts the old text back, which is how a rejected
        // edit is undone, while returning null accepts source as is.
        String removed = dest.toString().substring(dstart, dend);
        // dest with the replaced span cut out and source inserted at dstart, which is the text the
        // field would hold if the edit were accepted.
        String fullResult = dest.toString().substring(0, dstart) + dest.toString().substring(dend);
        String newContent = fullResult.substring(0, dstart) + source.toString() + fullResult.substring(dstart);

        if (useDecimal) {
            // Runs before validation, so the listener hears of the edit even if the pattern then
            // rejects it; the field held only "0" and the typed text does not start with ".".
            if ("0".equalsIgnoreCase(dest.toString())
                    && null != listener
                    && !TextUtils.isEmpty(replacement)
                    && !".".equalsIgnoreCase(replacement.substring(0, 1))) {
                listener.onValueChanged(replacement+"");
            }
            // A lone point is reported as "0.".
            if (newContent.equals(".")) {
                if (null != listener) {
                    listener.onValueChanged("0" + newContent);
                }
            }
            Matcher decimalMatcher = decimalPattern.matcher(newContent);
            return decimalMatcher.matches() ? null : removed;
        } else {
            if ("0".equals(dest.toString()) && null != listener) {
                String value = source.toString();
                listener.onValueChanged(value);
            }
            Matcher integerMatcher = integerPattern.matcher(newContent);
            return integerMatcher.matches() ? null : removed;
        }
    }

    public interface ValueListener {
        void onValueChanged(String value);
    }

    public void setListener(ValueListener listener) {
        this.listener = listener;
    }
}
