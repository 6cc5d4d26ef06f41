/*
 * Accepts or rejects each edit to an amount field, in whole-number or decimal mode as chosen by
 * the constructor. The edit is spliced into the current text and matched against that mode's
 * regular expression. Decimal mode first reads the digits as cents and reports the formatted
 * result to an optional listener. Returning null keeps the edit; returning the replaced text
 * leaves the field unchanged.
 */
package com.zalverio.app.capitastar.customviews;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.zalverio.app.capitastar.utils.data.DisplayFormatter;

import java.util.regex.Pattern;

import app.logging.AppLogger;

public class AmountInputFilter implements InputFilter {

    public interface AmountChangeListener {
        void onAmountChanged(String amount);
    }

    private AmountChangeListener listener;
    private boolean decimalMode;
    private String lastValue = "";

    Pattern integerPattern;

    Pattern decimalPattern;


    /**
     * maxDigits must be at least 1, since maxDigits - 1 is a quantifier bound and may not be
     * negative.
     */
    public AmountInputFilter(int maxDigits) {
        this.decimalMode = false;
        integerPattern = Pattern.compile("^(([0-9]{0," + (maxDigits - 1) + "})||([1-9]{1}[0-9]{0," + (maxDigits - 1) + "})||[0]{1})?$");
    }

    public AmountInputFilter(int integers, int decimalPlaces) {
        this.decimalMode = true;

        decimalPattern = Pattern.compile("([0-9]{0," + (integers - 1) + "}\\.[0-9]{" + decimalPlaces + "}+)||([0-9]{1},{1}[0-9]{0,3}\\.[0-9]{2}+)");
    }

    public void setListener(AmountChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the would-be text: dest "12", cursor at 1 and source "3" give "132".
        String oldVal = dest.toString().substring(dstart, dend);
        String str = dest.toString().substring(0, dstart) + dest.toString().substring(dend);
        String newVal = str.substring(0, dstart) + source.toString() + str.substring(dstart);

        if (decimalMode) {
            try {
                // An edit that reproduces the last reported value is accepted without being
                // reported again.
                if (lastValue.equalsIgnoreCase(newVal)) return null;

                // After "0.00" only the typed text counts, so typing "5" is read as 5 cents, which
                // is 0.05 before formatting.
                if (dest.toString().equals("0.00"))
                    newVal = String.valueOf(source);
                // Digits are entered as cents: separators are stripped and the value is shifted two places
                String s = DisplayFormatter.formatAmount(String.valueOf(Double.parseDouble((!TextUtils.isEmpty(newVal) ? newVal : "0").replaceAll("[,.]", "")) / 100), '.');
                if (decimalPattern.matcher(s).matches()) {
                    if (listener != null) {
                        // Updated only when a listener is set, so without one it stays empty.
                        lastValue = s;
                        listener.onAmountChanged(s);
                    }
                    return null;
                }
            } catch (Exception e) {
                AppLogger.error(e.toString());
                return oldVal;
            }
        }
        else {
            // With exactly "0" shown, the listener gets the typed text even if the pattern then
            // rejects it.
            if ("0".equals(dest.toString())) {
                if (listener != null) {
                    String string = source.toString();


                    listener.onAmountChanged(string);
                }
            }

            if (integerPattern.matcher(newVal).matches()) {
                return null;
            }
        }
        return oldVal;
    }


}
