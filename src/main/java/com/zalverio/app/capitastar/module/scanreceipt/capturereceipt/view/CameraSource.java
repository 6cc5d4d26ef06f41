package com.zalverio.app.capitastar.module.scanreceipt.capturereceipt.view;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import app.logging.AppLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

//==============================================================================================
// Code for a camera pipeline.

public class CameraSource
{
	private Context context;

	private Camera camera;

	/**
	 * Only back or front is accepted; the builder rejects any other value.
	 */
	private int cameraFacing = CameraInfo.CAMERA_FACING_BACK;

	// Rotation of the device, and thus the associated preview images captured from the device.
	private int displayRotation = 0;

	private float fps = 30.0f;

	public static class PictureSize
	{
		private int width;
		private int height;
		public PictureSize(int width, int height)
		{
			this.width = width;
			this.height = height;
		}
		public int getHeight()
		{
			return height;
		}

		public int getWidth()
		{
			return width;
		}

		@Override
		public String toString()
		{
			return "PictureSize{" +
					"mWidth=" + width +
					", mHeight=" + height +
					'}';
		}
	}

	private PictureSize previewSize;

	/**
	 * Only the aspect ratio of this request is used when choosing a size. For example, 1024x768
	 * gives 1.3333.
	 */
	private int previewWidth = 1024;
	private int previewHeight = 768;

	/**
	 * Limits picture widths when picture sizes are paired with preview sizes in
	 * selectPreviewSizes.
	 */
	private int pictureMaxWidth = 2000;

	/**
	 * Null leaves the device default in place. After openCamera, both fields hold the modes the
	 * camera actually reports.
	 */
	private String focusMode = null;
	private String flashMode = null;

	private Map callbackBuffers = new HashMap();

	private final Object lock = new Object();

	private boolean shutterSound;

	//==============================================================================================
	// Builder
	//==============================================================================================

	/**
	 * Builder for configuring and creating an associated camera source.
	 */
	public static class Builder
	{
		/**
		 * The builder changes one instance, and build() returns that same instance. Setters called
		 * after build() still change it.
		 */
		private CameraSource cameraSource = new CameraSource();

		/**
		 * Creates a camera source builder with the supplied context.
		 */
		public Builder( Context context )
		{
			if ( context == null )
			{
				throw new IllegalArgumentException( "No context supplied." );
			}
			assignContext( cameraSource, context );
		}



		/**
		 * Sets whether shutter sound for took picture or not. This is devices specific api.
		 * @return the builder.
		 */
		public Builder setShutterSound( boolean shutterSound )
		{
			assignShutterSound( cameraSource, shutterSound );
			return this;
		}

		/**
		 * Sets the camera to use (either {@link CameraInfo#CAMERA_FACING_BACK} or {@link
		 * CameraInfo#CAMERA_FACING_FRONT}). Default: back facing.
		 */
		public Builder setCameraFacing( int facing )
		{
			if ( ( facing != CameraInfo.CAMERA_FACING_BACK ) && ( facing != CameraInfo.CAMERA_FACING_FRONT ) )
			{
				throw new IllegalArgumentException( "Invalid camera: " + facing );
			}
			assignCameraFacing( cameraSource, facing );
			return this;
		}

		public Builder setFocusMode( String mode )
		{
			assignFocusMode( cameraSource, mode );
			return this;
		}


		/**
		 * Sets the preferred maximum width of the taken picture.
		 *
		 * @param width desired picture width
		 * @return the builder
		 */
		public Builder setPictureMaxWidth( int width )
		{
			assignPictureMaxWidth( cameraSource, width );
			return this;
		}


		/**
		 * Sets the requested frame rate in frames per second. Default value: 30.0f
		 */
		public Builder setFps( float fps )
		{
			if ( fps <= 0 )
			{
				throw new IllegalArgumentException( "Invalid fps: " + fps );
			}
			assignFps( cameraSource, fps );
			return this;
		}

		/**
		 * Sets the desired width and height of the preview frames. The preview size whose aspect
		 * ratio is closest to these values is chosen. Defaults are 1024x768.
		 */
		public Builder setPreviewSize( int width, int height )
		{
			// Zero, negative or absurdly large sizes are rejected before the aspect ratio is
			// computed from them.
			if ( ( width <= 0 ) || ( width > 1000000 ) || ( height <= 0 ) || ( height > 1000000 ) )
			{
				throw new IllegalArgumentException( "Invalid preview size: " + width + "x" + height );
			}
			assignPreviewWidth( cameraSource, width );
			assignPreviewHeight( cameraSource, height );
			return this;
		}

		/**
		 * Creates an instance of the camera source.
		 */
		public CameraSource build()
		{
			return cameraSource;
		}
	}

	/**
	 * Callback interface used to signal the moment of image capture.
	 */
	public interface ShutterListener
	{
		void onShutter();
	}

	/**
	 * A fresh adapter is made for each picture. A null listener makes onShutter a no-op.
	 */
	private class ShutterCallbackAdapter implements Camera.ShutterCallback
	{

		private ShutterListener listener;

		static void setListener( ShutterCallbackAdapter adapter, ShutterListener listener )
		{
			adapter.listener = listener;
		}

		@Override
		public void onShutter()
		{
			if ( listener != null )
			{
				listener.onShutter();
			}
		}
	}

	/**
	 * Callback interface used to notify on completion of camera picture taking.
	 */
	public interface PictureListener
	{
		void onPictureData( byte[] data );
	}

	private class PictureCallbackAdapter implements Camera.PictureCallback
	{

		private PictureListener listener;

		static void setListener( PictureCallbackAdapter adapter, PictureListener listener )
		{
			adapter.listener = listener;
		}

		@Override
		public void onPictureTaken( byte[] data, Camera camera )
		{
			if ( listener != null )
			{
				listener.onPictureData( data );
			}

			// The camera stops its preview after taking a picture, so the preview is restarted
			// here. This runs under the lock because the camera may have been released in the
			// meantime.
			synchronized ( lockOf( CameraSource.this ) )
			{
				if ( cameraOf( CameraSource.this ) != null )
				{
					cameraOf( CameraSource.this ).startPreview();
				}
			}
		}
	}

	public Camera getCamera()
	{
		return camera;
	}

	public PictureSize getPreviewSize()
	{
		return previewSize;
	}

	/**
	 * Stops the camera and releases its resources.
	 */
	public void stop()
	{
		// Same effect as release(). Kept as a separate entry point.
		synchronized ( lock )
		{
			release();
		}
	}

	/**
	 * Sets the flash mode for the camera.
	 *
	 * @param flashMode
	 */
	public boolean setFlashMode( String flashMode )
	{
		synchronized ( lock )
		{
			try
			{
				// Returns false when there is no open camera, the mode is null or the mode is
				// unsupported. Any exception from the camera is logged and also gives false.
				if ( ( camera != null ) && ( flashMode != null ) )
				{
					Camera.Parameters parameters = camera.getParameters();
					if ( parameters.getSupportedFlashModes().contains( flashMode ) )
					{
						parameters.setFlashMode( flashMode );
						camera.setParameters( parameters );
						this.flashMode = flashMode;
						return true;
					}
				}
			}
			catch ( Exception e )
			{
				AppLogger.errorWithException( "error", e );
			}
			return false;
		}
	}

	/**
	 * Sets the focus mode for the camera.
	 *
	 * @param mode
	 */
	public boolean setFocusMode( String mode )
	{
		synchronized ( lock )
		{
			if ( ( camera != null ) && ( mode != null ) )
			{
				Camera.Parameters parameters = camera.getParameters();
				if ( parameters.getSupportedFocusModes().contains( mode ) )
				{
					// Clearing the focus areas drops any tap-to-focus region set by CameraPreview,
					// so the new mode uses the camera's default area.
					parameters.setFocusAreas( null );
					parameters.setFocusMode( mode );
					camera.setParameters( parameters );
					this.focusMode = mode;
					return true;
				}
			}
			return false;
		}
	}


	/**
	 * Opens the camera and starts the preview on the supplied surface holder.
	 *
	 * @param surfaceHolder the surface holder to use for the preview frames
	 * @throws IOException if the supplied surface holder could not be used as the preview display
	 */
	public CameraSource startPreview( SurfaceHolder surfaceHolder ) throws IOException
	{
		synchronized ( lock )
		{
			// Does nothing if the camera is already open. openCamera throws a RuntimeException if
			// no camera with the requested facing exists or no preview size can be found.
			if ( camera == null )
			{
				camera = openCamera();
				camera.setPreviewDisplay( surfaceHolder );
				camera.startPreview();
			}
			return this;
		}
	}

	/**
	 * Stops the preview and releases the camera.
	 * <p/>
	 * This camera source may be restarted again by calling {@link #startPreview(SurfaceHolder)}.
	 */
	public void release()
	{
		synchronized ( lock )
		{
			callbackBuffers.clear();

			if ( camera != null )
			{
				try
				{
					// The preview is stopped before the callback and surface are detached. The
					// camera is released last.
					camera.stopPreview();
					camera.setPreviewCallbackWithBuffer( null );
					camera.setPreviewTexture( null );

					// Release the camera.
					camera.release();
					camera = null;
				}
				catch ( Exception e )
				{
					AppLogger.errorWithException( "error", e );
				}
			}
		}
	}

	/**
	 * Initiates taking a picture, which happens asynchronously.
	 *
	 * @param shutterListener onShutter callback.
	 * @param pictureListener a callback to send information from the taken picture on to.
	 */
	public void takePicture( ShutterListener shutterListener, PictureListener pictureListener )
	{
		synchronized ( lock )
		{
			if ( camera != null )
			{
				ShutterCallbackAdapter adapter = new ShutterCallbackAdapter();
				ShutterCallbackAdapter.setListener( adapter, shutterListener );

				PictureCallbackAdapter pictureCallbackAdapter = new PictureCallbackAdapter();
				PictureCallbackAdapter.setListener( pictureCallbackAdapter, pictureListener );
				// No raw-data callback is passed. Only the shutter and final picture callbacks are
				// used.
				camera.takePicture( adapter, null, pictureCallbackAdapter );
			}
		}
	}

	//==============================================================================================
	// Private
	//==============================================================================================

	private CameraSource()
	{
	}

	/**
	 * Opens the camera and applies the user settings.
	 *
	 * @throws RuntimeException if camera cannot be opened.
	 */
	private Camera openCamera()
	{
		// Size selection must finish before the parameters are built, because the chosen sizes are
		// written into them. The previewSize field set here is what getPreviewSize returns.
		int requestedCameraId = findCameraId( cameraFacing );
		if ( requestedCameraId == -1 )
		{
			throw new RuntimeException( "Could not find requested camera." );
		}
		Camera camera = Camera.open( requestedCameraId );

		SizePair sizePair = selectSizePair( camera, previewWidth, previewHeight );
		if ( sizePair == null )
		{
			throw new RuntimeException( "Could not find suitable preview size." );
		}
		Log.i( "OpenCameraSource", "createCamera: " + sizePair.toString() );
		PictureSize pictureSize = sizePair.getPictureSize();
		previewSize = sizePair.getPreviewSize();


		camera.enableShutterSound( shutterSound );

		Camera.Parameters parameters = camera.getParameters();

		// Null when no picture size shares the preview's aspect ratio. The device's default
		// picture size is then kept.
		if ( pictureSize != null )
		{
			parameters.setPictureSize( pictureSize.getWidth(), pictureSize.getHeight() );
		}

		parameters.setPreviewSize( previewSize.getWidth(), previewSize.getHeight() );
		parameters.setPreviewFormat( ImageFormat.NV21 );

		//set sensor orientation
		configureOrientation( camera, parameters, requestedCameraId );

		if ( focusMode != null )
		{
			if ( parameters.getSupportedFocusModes().contains( focusMode ) )
			{
				parameters.setFocusMode( focusMode );
			}
			else
			{
				Log.i( "OpenCameraSource", "Camera focus mode: " + focusMode + " is not supported on this device." );
			}
		}

		// setting focusMode to the one set in the params
		focusMode = parameters.getFocusMode();

		if ( flashMode != null )
		{
			// A null list means the device reports no flash modes. The flash setting is then left
			// untouched.
			if ( parameters.getSupportedFlashModes() != null )
			{
				if ( parameters.getSupportedFlashModes().contains( flashMode ) )
				{
					parameters.setFlashMode( flashMode );
				}
				else
				{
					Log.i( "OpenCameraSource", "Camera flash mode: " + flashMode + " is not supported on this device." );
				}
			}
		}

		// setting flashMode to the one set in the params
		flashMode = parameters.getFlashMode();

		// Every setting is applied in one setParameters call.
		camera.setParameters( parameters );

		return camera;
	}

	/**
	 * Holds a preview size and a picture size of the same aspect ratio. The picture size may be
	 * null.
	 */
	private static class SizePair
	{
		private PictureSize previewSize;

		private PictureSize pictureSize;

		public SizePair( android.hardware.Camera.Size previewSize, android.hardware.Camera.Size pictureSize )
		{
			this.previewSize = new PictureSize( previewSize.width, previewSize.height );
			if ( pictureSize != null )
			{
				this.pictureSize = new PictureSize( pictureSize.width, pictureSize.height );
			}
		}

		public PictureSize getPictureSize()
		{
			return pictureSize;
		}

		public PictureSize getPreviewSize()
		{
			return previewSize;
		}

		@Override
		public String toString()
		{
			return previewSize.toString() + " ---- " + ( pictureSize != null ? pictureSize.toString() : "null" );
		}
	}

	/**
	 * Pairs each supported preview size with a picture size of the same aspect ratio.
	 */
	private List selectPreviewSizes( Camera camera )
	{
		Camera.Parameters parameters = camera.getParameters();
		List<Camera.Size> previewSizesList = parameters.getSupportedPreviewSizes();
		// Both lists are sorted by area, largest first, so larger sizes are tried first.
		Collections.sort( previewSizesList, ( o1, o2 ) -> o2.width * o2.height - o1.width * o1.height );

		List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
		Collections.sort( pictureSizes, ( o1, o2 ) -> o2.width * o2.height - o1.width * o1.height );

		for ( Camera.Size size : previewSizesList )
		{
			float ratio = (float) size.width / size.height;
			AppLogger.debug( "PreviewSize : " + size.width + "/" + size.height + " = " + ratio );
		}
		for ( Camera.Size size : pictureSizes )
		{
			float ratio = (float) size.width / size.height;
			AppLogger.debug( "PictureSize : " + size.width + "/" + size.height + " = " + ratio );
		}
		List validSizes = new ArrayList();
		for ( Camera.Size previewSize : previewSizesList )
		{
			float previewAspectRatio = (float) previewSize.width / (float) previewSize.height;

			// By looping through the picture sizes in order, we favor the higher resolutions
			// that do not exceed pictureMaxWidth.
			Camera.Size pictureSizeToAdd = null;
			for ( Camera.Size pictureSize : pictureSizes )
			{
				float pictureAspectRatio = (float) pictureSize.width / (float) pictureSize.height;
				// Ratios within 0.01 count as equal. For example, 1.3333 and 1.3400 match.
				if ( Math.abs( previewAspectRatio - pictureAspectRatio ) < 0.01f )
				{
					if ( pictureSize.width > pictureMaxWidth )
					{
						// Remember the oversized match in case no smaller one fits.
						pictureSizeToAdd = pictureSize;
					}
					else
					{
						if ( ( pictureSizeToAdd == null ) || ( pictureSizeToAdd.width > pictureMaxWidth ) )
						{
							pictureSizeToAdd = pictureSize;
						}
						break;
					}
				}
			}

			// Only keep sizes that are returned by the picture size list.
			if ( pictureSizeToAdd != null )
			{
				validSizes.add( new SizePair( previewSize, pictureSizeToAdd ) );
			}
		}

		// If there are no picture sizes.
		if ( validSizes.size() == 0 )
		{
			Log.w( "OpenCameraSource", "No preview sizes have a corresponding same-aspect-ratio picture size" );

			// Add all of the preview sizes ignoring the picture sizes.
			for ( Camera.Size previewSize : previewSizesList )
			{
				validSizes.add( new SizePair( previewSize, null ) );
			}
		}
		return validSizes;
	}

	/**
	 * Returns the id of the first camera with the given facing, or -1 if there is none.
	 */
	private static int findCameraId( int facing )
	{
		CameraInfo cameraInfo = new CameraInfo();
		// Returns the first camera whose facing matches.
		for ( int i = 0; i < Camera.getNumberOfCameras(); i++ )
		{
			Camera.getCameraInfo( i, cameraInfo );
			if ( cameraInfo.facing == facing )
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Selects the size pair whose preview aspect ratio is closest to the desired width and height.
	 */
	private SizePair selectSizePair( Camera camera, int desiredWidth, int desiredHeight )
	{

		// Only aspect ratio decides the choice. An exact ratio stops the search. Otherwise the
		// smallest difference wins, and ties keep the earlier, larger size because the comparison
		// is strict. Returns null only if the device lists no preview sizes.
		List validPreviewSizes = selectPreviewSizes( camera );
		SizePair selectedPair = null;
		float previewAspectRatio = (float) desiredWidth / (float) desiredHeight;
		AppLogger.debug( "Begin selectSizePair " + desiredWidth + "/" + desiredHeight + " = " + previewAspectRatio );
		for ( Iterator it = validPreviewSizes.iterator(); it.hasNext(); )
		{
			AppLogger.debug( "validPreviewSizes : " + ( (SizePair) it.next() ).toString() );
		}
		// Any real ratio difference is below this starting value, so the first pair is always
		// taken as a candidate.
		double minDiff = Integer.MAX_VALUE;
		for ( Iterator it = validPreviewSizes.iterator(); it.hasNext(); )
		{
			SizePair sizePair = (SizePair) it.next();
			PictureSize size = sizePair.getPreviewSize();
			double thisRatio = (double) size.getWidth() / (double) size.getHeight();

			if ( Double.doubleToRawLongBits( thisRatio ) == Double.doubleToRawLongBits( previewAspectRatio ) )
			{
				selectedPair = sizePair;
				break;
			}
			if ( Math.abs( thisRatio - previewAspectRatio ) < minDiff )
			{
				selectedPair = sizePair;
				minDiff = Math.abs( thisRatio - previewAspectRatio );
			}
		}
		if ( selectedPair != null )
		{
			AppLogger.debug( "End selectSizePair with value:" );
			AppLogger.debug( selectedPair.toString() );
		}
		return selectedPair;
	}

	/**
	 * Calculates the correct sensor orientation based on device rotation.
	 * <p/>
	 * Sets the sensor orientation by considering both the device rotation and the camera direction.
	 *
	 * @param camera
	 * @param parameters
	 */
	private void configureOrientation( Camera camera, Camera.Parameters parameters, int cameraId )
	{
		WindowManager windowManager = (WindowManager) context.getSystemService( Context.WINDOW_SERVICE );
		Display display = windowManager.getDefaultDisplay();
		int rotation = display.getRotation();
		int degrees = 0;
		switch ( rotation )
		{
			case Surface.ROTATION_0:
				degrees = 0;
				break;
			case Surface.ROTATION_90:
				degrees = 90;
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				break;
			case Surface.ROTATION_270:
				degrees = 270;
				break;
			// An unknown rotation leaves degrees at 0.
			default:
				Log.e( "OpenCameraSource", "Bad rotation value: " + rotation );
		}

		int displayRotationDegrees;
		int cameraRotationOffset;

		CameraInfo cameraInfo = new CameraInfo();
		Camera.getCameraInfo( cameraId, cameraInfo );

		// Front cameras are mirrored, so their offset adds the display rotation and the display
		// orientation is inverted. Example: sensor 270 at rotation 90 gives offset 0 and display
		// 0. For a back camera, sensor 90 at rotation 0 gives offset 90 and display 90.
		if ( cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT )
		{
			cameraRotationOffset = ( cameraInfo.orientation + degrees ) % 360;
			displayRotationDegrees = ( 360 - cameraRotationOffset ) % 360;
		}
		else
		{  // back-facing
			cameraRotationOffset = ( cameraInfo.orientation - degrees + 360 ) % 360;
			displayRotationDegrees = cameraRotationOffset;
		}

		// The rotation of the device relative to the camera sensor.
		displayRotation = cameraRotationOffset / 90;

		// The display orientation turns the preview. setRotation applies the offset to the
		// captured picture.
		camera.setDisplayOrientation( displayRotationDegrees );
		parameters.setRotation( cameraRotationOffset );
	}

	/**
	 * Static accessors used by the inner callback classes to reach this instance's camera and
	 * lock.
	 */
	static Camera cameraOf( CameraSource source )
	{
		return source.camera;
	}

	static Object lockOf( CameraSource source )
	{
		return source.lock;
	}

	static void assignCameraFacing( CameraSource source, int cameraFacing )
	{
		source.cameraFacing = cameraFacing;
	}

	static void assignContext( CameraSource source, Context context )
	{
		source.context = context;
	}

	static void assignFocusMode( CameraSource source, String focusMode )
	{
		source.focusMode = focusMode;
	}

	static void assignShutterSound( CameraSource source, boolean shutterSound )
	{
		source.shutterSound = shutterSound;
	}

	static void assignFps( CameraSource source, float fps )
	{
		source.fps = fps;
	}

	static void assignPictureMaxWidth( CameraSource source, int pictureMaxWidth )
	{
		source.pictureMaxWidth = pictureMaxWidth;
	}

	static void assignPreviewHeight( CameraSource source, int previewHeight )
	{
		source.previewHeight = previewHeight;
	}

	static void assignPreviewWidth( CameraSource source, int previewWidth )
	{
		source.previewWidth = previewWidth;
	}

}
