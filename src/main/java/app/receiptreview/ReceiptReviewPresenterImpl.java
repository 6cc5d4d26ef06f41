/*
 * attachView must come before submitReceipt. submitReceipt shows loading, runs the check on the
 * computation scheduler and delivers a Boolean on the main thread. detachView clears the view and
 * cancels the check. The readable result, the unreadable result and any error each hide the
 * loading indicator when a view is still attached.
 */
package app.receiptreview;

import android.graphics.Bitmap;

import com.zalverio.app.capitastar.module.scanreceipt.reviewreceipt.view.ReviewReceiptView;

import app.logging.AppLogger;
import doc.scan.DocumentScanner;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Counts the text-like shapes on the photo off the main thread. A readable receipt goes on to the
 * total amount; any other photo gets the quality check popup, which still lets the user submit it.
 */
public class ReceiptReviewPresenterImpl implements ReceiptReviewPresenter {
    private ReviewReceiptView view;
    /**
     * Holds the running check so that detachView can cancel it.
     */
    private Subscription subscription;

    @Override
    public void attachView(ReviewReceiptView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // Cleared first. Each callback checks the view for null before touching it.
        view = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void submitReceipt(Bitmap receipt) {
        if (view == null) {
            return;
        }
        view.showLoading();
        // A null bitmap yields false without calling the scanner, so it ends in the quality check
        // popup. countTextObjects must return a boolean, since it is combined with &&.
        subscription = Observable.fromCallable(() -> receipt != null && DocumentScanner.countTextObjects(receipt))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The log line appears only in debug mode, as AppLogger decides. The
                        // failure is then handled like an unreadable photo.
                        AppLogger.errorWithThrowable("Receipt quality check failed", e);
                        if (view != null) {
                            view.hideLoading();
                            view.showQualityCheckPopup();
                        }
                    }

                    @Override
                    public void onNext(Boolean readable) {
                        // The loading indicator stays hidden only if a view is still attached;
                        // with no view the result is dropped.
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        if (readable) {
                            view.openInputTotalAmount();
                        } else {
                            view.showQualityCheckPopup();
                        }
                    }
                });
    }
}
