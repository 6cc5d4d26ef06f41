/*
 * A TypefaceSpan that draws and measures text with a given Typeface and size, and optionally a
 * colour. Both updateDrawState and updateMeasureState apply the same paint changes, so the
 * measured width matches the drawn text.
 */
package com.zalverio.app.capitastar.sharedmodule.views;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {
	public static final Parcelable.Creator<CustomTypefaceSpan> CREATOR = new Parcelable.Creator() {
		public CustomTypefaceSpan createFromParcel(Parcel in) {
			return null;
		}

		public CustomTypefaceSpan[] newArray(int size) {
			return new CustomTypefaceSpan[size];
		}
	};

	private final Typeface typeface;
	private final float textSize;
	private int textColor = -2;

	public CustomTypefaceSpan(String family, Typeface type, float size) {
		super(family);
		this.typeface = type;
		this.textSize = size;
	}

	/**
	 * The fake value keeps style bits the old typeface had but tf lacks, and fakes them. For
	 * example, old BOLD_ITALIC (3) and tf ITALIC (2) give 3 & ~2 = 1, which turns on fake bold. tf
	 * must be non-null, because getStyle is called on it.
	 */
	private void applyToPaint(Paint paint, Typeface tf, float size) {
		Typeface oldTypeface = paint.getTypeface();
		int oldStyle = oldTypeface != null ? oldTypeface.getStyle() : 0;
		int fake = oldStyle & ~tf.getStyle();
		if ((fake & Typeface.BOLD) != 0) {
			paint.setFakeBoldText(true);
		}

		if ((fake & Typeface.ITALIC) != 0) {
			paint.setTextSkewX(-0.25F);
		}
		paint.setTextSize(size);
		// -2 marks that no colour was set, so the paint's colour is kept unless setTextColor
		// supplied another value.
		if (this.textColor != -2) {
			paint.setColor(this.textColor);
		}
		paint.setTypeface(tf);
	}

	public void setTextColor(int color) {
		this.textColor = color;
	}

	public void updateDrawState(TextPaint ds) {
		applyToPaint(ds, this.typeface, this.textSize);
	}

	public void updateMeasureState(TextPaint paint) {
		applyToPaint(paint, this.typeface, this.textSize);
	}
}
