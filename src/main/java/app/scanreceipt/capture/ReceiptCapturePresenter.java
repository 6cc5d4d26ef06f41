/*
 * Turns raw camera bytes into a ProcessedImage holding a temp-file path and detected corner
 * points, and hands it to the attached CaptureReceiptActivity. The activity has to be attached
 * through onResult or attachActivity before processCapture runs, because both the result and error
 * handlers use it. processCapture does the decoding, file writing and corner detection on the io
 * scheduler, then delivers the result on the main thread. onRetry and attachActivity cancel any
 * pending run so a stale result is not delivered.
 */
package app.scanreceipt.capture;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import com.capitamallsasia.capitastar.R;

import com.zalverio.app.capitastar.module.scanreceipt.capturereceipt.view.CaptureReceiptActivity;
import com.zalverio.app.capitastar.module.scanreceipt.cropreceipt.model.ProcessedImage;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.MediaUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;

import app.logging.AppLogger;
import doc.scan.DocumentScanner;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import hashing.HashUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import org.opencv.core.Point;

public class ReceiptCapturePresenter implements ReceiptCaptureCallback
{
	/**
	 * Starts as a width for a 1440px display and is rescaled to the real display by scaleWidth.
	 */
	private int targetWidth = 120;
	CaptureReceiptActivity activity;
	private Subscription subscription;

	private void scaleWidth()
	{
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		// Scale relative to a 1440px wide display
		targetWidth = (width * targetWidth) / 1440;
	}

	private void processCapturedReceipt(byte[] data, boolean isLandscape, Subscriber<? super ProcessedImage> subscriber)
	{
		// Create the bitmap for the receipt
		Bitmap bitmap = HashUtils.decodeBitmap(data);
		// Bytes that do not decode to a bitmap end the stream with an error, which the main-thread
		// handler turns into the fail dialog.
		if (bitmap == null)
		{
			subscriber.onError(new IllegalArgumentException("The captured data is no picture"));
			return;
		}

		// Clear the density
		bitmap.setDensity(0);

		// Rotate by 90 degrees if it's currently horizontal and the capture is in landscape
		if (bitmap.getWidth() > bitmap.getHeight() && isLandscape)
		{
			bitmap = ImageUtils.rotateBitmap(bitmap, 90);
		}

		AppLogger.debug("handleDataCaptured receipt size (" + bitmap.getWidth() + "/" + bitmap.getHeight() + ") ");

		Bitmap scaledReceiptBitmap = Bitmap.createBitmap(bitmap);
		ProcessedImage processedImage = new ProcessedImage();

		String tempFilePath = MediaUtils.saveBitmapToTempFile(scaledReceiptBitmap);
		processedImage.setReceiptFilePath(tempFilePath);

		ArrayList<PointF> cornerPoints = new ArrayList<>();
		// Corners are taken from the same bitmap that was saved, so the points match the
		// coordinates of the stored file.
		collectCorners(scaledReceiptBitmap, cornerPoints);
		processedImage.setCornerPoints(cornerPoints);

		subscriber.onNext(processedImage);
		subscriber.onCompleted();
	}

	@Override
	public void onRetry()
	{
		// The activity reference is dropped and the running stream is unsubscribed, so no result
		// reaches a screen that is retrying.
		activity = null;
		if (subscription != null)
		{
			subscription.unsubscribe();
		}
	}

	@Override
	public void processCapture(byte[] data, boolean isLandscape)
	{
		// processCapturedReceipt emits exactly one ProcessedImage or one error, so onNext runs at
		// most once for each capture.
		subscription = Observable.unsafeCreate(subscriber -> processCapturedReceipt(data, isLandscape, subscriber))
								  .subscribeOn(Schedulers.io())
								  .observeOn(AndroidSchedulers.mainThread())
								  .subscribe(new Subscriber() {
									  @Override
									  public void onCompleted() {
									  }

									  @Override
									  public void onError(Throwable e) {
										  // On failure the loading overlay is hidden before the
										  // dialog appears, so the screen does not stay blocked.
										  activity.findViewById(R.id.capture_receipt_rl_loading).setVisibility(View.GONE);
										  CommonDialogs.showGenericFailDialog(activity);
									  }

									  @Override
									  public void onNext(Object o) {
										  ProcessedImage processedImage = (ProcessedImage) o;

										  showReceipt(processedImage);
									  }

									  public void showReceipt(ProcessedImage processedImage) {

										  activity.onReceiptProcessed(processedImage, isLandscape);
									  }
								  });
	}

	@Override
	public void onResult(Object data)
	{
		attachActivity((CaptureReceiptActivity) data);
	}

	/**
	 * Replacing the activity cancels the previous subscription, whose handlers still point at the
	 * activity field.
	 */
	public void attachActivity(CaptureReceiptActivity activity)
	{
		this.activity = activity;
		if (subscription != null)
		{
			subscription.unsubscribe();
		}

		scaleWidth();
	}

	public void collectCorners(Bitmap image, ArrayList<PointF> corners)
	{
		List<Point> points = DocumentScanner.findCorners(image);
		// Anything other than exactly four points leaves the list empty, so the ProcessedImage
		// then carries no corners.
		if (points != null && points.size() == 4)
		{
			for (int i = 0; i < points.size(); i++)
			{
				corners.add(new PointF((float) points.get(i).x, (float) points.get(i).y));
			}
		}
	}
}
