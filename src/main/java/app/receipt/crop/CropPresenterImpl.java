/*
 * Crops a receipt bitmap on a background thread, saves a scaled copy to a temp file, and passes
 * that file's name to the view on the main thread. The view comes in through onResult or setView;
 * cropReceipt does nothing without it, and onRetry cancels any crop in flight and drops the view.
 */
package app.receipt.crop;

import android.graphics.Bitmap;

import rx.android.schedulers.AndroidSchedulers;
import com.zalverio.app.capitastar.module.scanreceipt.cropreceipt.view.CropReceiptView;
import com.zalverio.app.capitastar.utils.app.MediaUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import doc.scan.DocumentScanner;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class CropPresenterImpl implements CropPresenter {
  private CropReceiptView view;
  private Subscription subscription;

  /**
   * Unsubscribing means a crop still running delivers nothing, and clearing the view makes later
   * cropReceipt calls return at once until a new view is set.
   */
  @Override
  public void onRetry() {
    if (subscription != null) subscription.unsubscribe();
    view = null;
  }

  @Override
  public void onResult(Object o) {
    // Casts without checking, so an object of any other type throws ClassCastException.
    CropReceiptView currentView = (CropReceiptView) o;
    setView(currentView);
  }

  @Override
  public void cropReceipt(Bitmap bitmap, ArrayList corners, int width, int height) {
    // With no view attached, nothing is cropped and no loading state is shown.
    if (view == null) return;
    view.showLoading();

    // Crop on a background scheduler, deliver the result on the main thread
    subscription = Observable.unsafeCreate(subscriber -> {
      // Runs on a new thread per call; any exception here reaches onError below.
      Bitmap resultBitmap = DocumentScanner.cropToQuad(bitmap, corners, width, height);
      subscriber.onNext(resultBitmap);
      subscriber.onCompleted();
    }).subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            // openReviewScreen opens the review screen with a path; null is its failure dialog.
            view.hideLoading();
            view.openReviewScreen(null);
          }

          @Override
          public void onNext(Object croppedBitmap) {
            handleCroppedBitmap((Bitmap) croppedBitmap);
          }

          public void handleCroppedBitmap(Bitmap croppedBitmap) {
            // The crop is scaled to 800 pixels wide before saving, and the returned temp-file name
            // goes to the review screen.
            String fileName = MediaUtils.saveBitmapToTempFile(ImageUtils.scaleBitmapToWidth(croppedBitmap, 800));
            view.hideLoading();
            view.openReviewScreen(fileName);
          }
        });
  }

  public void setView(CropReceiptView view) {
    this.view = view;
  }
}
