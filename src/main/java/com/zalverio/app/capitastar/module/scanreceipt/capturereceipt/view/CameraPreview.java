/*
 * Turns a touch on the camera preview into a tap-to-focus request on the camera held by the
 * attached CameraSource. A touch-down above the recorded surface height calls focusAt. It switches
 * to auto focus, maps a square around the touch into the camera's -1000..1000 area space using
 * ratios set by surfaceChanged, and starts autoFocus. The focusing flag blocks new requests until
 * the callback clears it. The callback then schedules resumeFocusTask to restore
 * continuous-picture focus after 3 seconds. Until surfaceChanged runs, surfaceHeight is 0, so
 * touches at y of 0 or more are ignored.
 */
package com.zalverio.app.capitastar.module.scanreceipt.capturereceipt.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import app.logging.AppLogger;

import java.util.Arrays;

public class CameraPreview extends SurfaceView
{
	private int surfaceHeight;
	private CameraSource cameraSource;
	/**
	 * View pixels per focus-area unit; the area space spans 2000 units, so this is width / 2000.
	 */
	private float widthRatio;
	private float heightRatio;
	/**
	 * True from a successful autoFocus start until its callback; while set, focusAt does nothing.
	 */
	private boolean focusing = false;
	private Handler handler = new Handler();

	public CameraPreview( Context context )
	{
		super( context );
		setOnTouchListener( touchListener );
	}

	/**
	 * Clears focusing whether or not focus succeeded, and replaces any pending resume with a fresh
	 * 3000 ms one, so repeated taps restart the countdown.
	 */
	private Camera.AutoFocusCallback autoFocusCallback = ((success, camera) -> {

		try
		{
			focusing = false;
			cancelResume();
			handler.postDelayed( this.resumeFocusTask, 3000 );

		}
		catch (Exception e)
		{
			AppLogger.error( "error on auto focus: " + e );
		}
	});

	private int clamp( int x, int min, int max )
	{
		if ( x > max )
		{
			return max;
		}
		if ( x < min )
		{
			return min;
		}
		return x;
	}

	/**
	 * Clamps to the -1000..1000 focus range and rounds; for example, 1012.4 becomes 1000 and -3.6
	 * becomes -4.
	 */
	private int toFocusCoord( float unified )
	{
		int focusCoord;

		if ( unified > 1000 )
		{
			focusCoord = 1000;
		}
		else if ( unified < -1000 )
		{
			focusCoord = -1000;
		}
		else
		{
			focusCoord = Math.round( unified );
		}

		return focusCoord;
	}

	private Rect toRect( RectF rect )
	{
		return new Rect( Math.round( rect.left ), Math.round( rect.top ), Math.round( rect.right ), Math.round( rect.bottom ) );
	}

	/**
	 * Builds a square of 75 * areaMultiplier pixels (truncated) centred on the touch, shifted to
	 * stay inside the view. For example, 1.5 gives 112 px, and a touch at (20, 300) gives left 0
	 * and top 244, so the rect is (0, 244, 112, 356).
	 */
	private Rect focusRect( float x, float y, float areaMultiplier )
	{
		int areaPx = Float.valueOf( areaMultiplier * 75.0f ).intValue();
		int left = clamp( Float.valueOf( x ).intValue() - areaPx / 2, 0, getWidth() - areaPx );
		int top = clamp( Float.valueOf( y ).intValue() - areaPx / 2, 0, getHeight() - areaPx );

		RectF rectF = new RectF( left, top, left + areaPx, top + areaPx );
		return toRect( rectF );
	}

	protected void focusAt( MotionEvent event )
	{
		try
		{
			if ( ( cameraSource != null ) && ( cameraSource.getCamera() != null ) )
			{
				if ( !focusing )
				{
					Camera.Parameters params = cameraSource.getCamera().getParameters();
					if ( !params.getFocusMode().equals( Camera.Parameters.FOCUS_MODE_AUTO ) )
					{
						params.setFocusMode( Camera.Parameters.FOCUS_MODE_AUTO );
					}
					// Devices reporting no focus areas still run auto focus, just without a tap
					// region.
					if ( params.getMaxNumFocusAreas() > 0 )
					{
						Rect focusRect = focusRect( event.getX(), event.getY(), 1.5f );
						params.setFocusAreas( Arrays.asList( new Camera.Area( toFocusArea( focusRect ), 100 ) ) );
					}

					try
					{
						cameraSource.getCamera().cancelAutoFocus();
						cameraSource.getCamera().setParameters( params );
						// Set before autoFocus and reset on failure, so a thrown call does not
						// block later taps.
						focusing = true;

						cameraSource.getCamera().autoFocus( autoFocusCallback );
					}
					catch (Exception e)
					{
						focusing = false;
						AppLogger.errorWithException( "Error", e );
					}
				}
			}
		}
		catch (Exception e)
		{
			AppLogger.errorWithException( "Error", e );
		}
	}

	private OnTouchListener touchListener = new OnTouchListener()
	{

		@Override
		public boolean onTouch( View view, MotionEvent motionEvent )
		{
			if ( motionEvent.getY() < surfaceHeightOf( CameraPreview.this ) )
			{

				switch ( motionEvent.getActionMasked() )
				{

					case MotionEvent.ACTION_DOWN:

						focusAt( motionEvent );
						break;
				}
			}
			// Consumes every touch, including those outside the surface height.
			return true;
		}
	};

	private Runnable resumeFocusTask = new Runnable()
	{

		@Override
		public void run()
		{
			// Re-checks the camera because it may have been released during the delay;
			// setFocusMode also clears the tap focus areas.
			if ( ( cameraSourceOf( CameraPreview.this ) != null ) && ( cameraSourceOf( CameraPreview.this ).getCamera() != null ) )
			{
				cameraSourceOf( CameraPreview.this ).setFocusMode( Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE );
			}
		}
	};

	// Maps view coordinates to the camera's focus area space of -1000..1000.
	private Rect toFocusArea( Rect rect )
	{
		Rect focusRect = new Rect();
		// For a 1080x1920 surface, heightRatio is 0.96, so a top of 244 gives 244 / 0.96 - 1000 =
		// -745.8, which rounds to -746.
		focusRect.top = toFocusCoord( rect.top / heightRatio - 1000.0f );
		focusRect.left = toFocusCoord( rect.left / widthRatio - 1000.0f );
		focusRect.right = toFocusCoord( rect.right / widthRatio - 1000.0f );
		focusRect.bottom = toFocusCoord( rect.bottom / heightRatio - 1000.0f );

		return focusRect;
	}

	private void setRatios( float width, float height )
	{
		widthRatio = width / 2000.0f;
		heightRatio = height / 2000.0f;
	}


	public void surfaceChanged( SurfaceHolder holder, int format, int width, int height )
	{
		surfaceHeight = height;
		setRatios( width, height );
	}

	private void cancelResume()
	{
		handler.removeCallbacks( resumeFocusTask );
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Drops any pending resume so it cannot touch the camera after the view is detached.
		cancelResume();
	}

	public void setCameraSource( CameraSource cameraSource )
	{
		this.cameraSource = cameraSource;
	}

	/**
	 * Static accessors let the anonymous listener and runnable read the outer instance's fields.
	 */
	static CameraSource cameraSourceOf( CameraPreview preview )
	{
		return preview.cameraSource;
	}

	static int surfaceHeightOf( CameraPreview preview )
	{
		return preview.surfaceHeight;
	}
}
