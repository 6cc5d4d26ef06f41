/*
 * A plain View whose onDraw only defers to View, so it adds no drawing of its own.
 */
package com.zalverio.app.capitastar.module.scanreceipt.capturereceipt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class OverlayView extends View
{
	public OverlayView( Context context )
	{
		super( context );
	}

	@Override
	public void onDraw( Canvas canvas )
	{
		super.onDraw( canvas );
	}

}
