/*
 * A TextView that applies R.font.montserrat_light and the R.dimen.textsize_caption1 size during
 * construction. It runs after super has read the XML attributes, so any textSize or font set in
 * the layout is overridden, except in the editor preview.
 */
package com.zalverio.app.capitastar.customviews.TextViewStyled;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.capitamallsasia.capitastar.R;

public class TextViewCaption1 extends TextView {

    public TextViewCaption1(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            applyTextStyle();
        }
    }

    /**
     * This method is public, so a caller can run it again to restore the font and size after
     * changing them.
     */
    public void applyTextStyle() {
        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.montserrat_light);
        // getDimension returns pixels, hence COMPLEX_UNIT_PX.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_caption1));
        setTypeface(typeface);
    }
}
