/*
 * A TextView that sets its typeface to the R.font.montserrat_regular resource when it is inflated
 * from XML. Only the two-argument inflation constructor exists, so the view cannot be built in
 * code without attributes.
 */
package com.zalverio.app.capitastar.customviews.TextViewSimple;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.capitamallsasia.capitastar.R;

public class TextViewRegular extends TextView {

    public TextViewRegular(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In the layout editor preview, font loading is skipped and the default typeface stays.
        if (!isInEditMode()) {
            applyTypeface();
        }
    }

    private void applyTypeface() {
        setTypeface(ResourcesCompat.getFont(getContext(), R.font.montserrat_regular));
    }
}
