/*
 * Reformats the whole-number part of an EditText's text with comma thousands separators after each
 * change, keeping whatever follows the first period. beforeTextChanged records how far the cursor
 * is from the end. afterTextChanged detaches the watcher, rewrites the text, restores that
 * distance and then reattaches itself.
 */
package com.zalverio.app.capitastar.customviews;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class ThousandsSeparatorWatcher implements TextWatcher {

    private DecimalFormat formatter;
    private EditText editText;
    private int cursorOffsetFromEnd;

    public ThousandsSeparatorWatcher(EditText editText) {
        this.editText = editText;
        this.formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        formatter.applyPattern("#,###");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Measured from the end, because added or removed commas shift the positions before the
        // cursor but not after it.
        cursorOffsetFromEnd = editText.getText().toString().length() - editText.getSelectionStart();
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Detached so that setText below doesn't fire this watcher again while it is
            // rewriting.
            editText.removeTextChangedListener(this);
            String currentText = editText.getText().toString();

            if (!currentText.equals("")
                    && !currentText.equals(".")) {
                boolean containsPeriod = false;

                if (currentText.contains(".")) {
                    containsPeriod = true;
                }

                // The -1 limit keeps a trailing empty part, so "12." stays "12." and keeps its
                // period.
                String stringParts[] = currentText.split("\\.", -1);

                // Commas are stripped before parsing, so "1,2345" becomes 12345 and then "12,345".
                // An empty whole part, as in ".5", throws and ends in the catch.
                long intPartValue = Long.parseLong(stringParts[0].replaceAll(",", ""));

                // The US locale and "#,###" make the separator always a comma and drop fraction
                // digits, so 1234567 becomes "1,234,567".
                String numString = formatter.format(intPartValue);
                if (!currentText.equals(numString)) {
                    if (containsPeriod) {
                        numString += "." + stringParts[1];
                    }
                    editText.setText(numString);
                }
            }

            // Keep the cursor at the same distance from the end after reformatting
            editText.setSelection(editText.getText().toString().length() - cursorOffsetFromEnd);
            editText.addTextChangedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            editText.addTextChangedListener(this);
        }
    }

}
