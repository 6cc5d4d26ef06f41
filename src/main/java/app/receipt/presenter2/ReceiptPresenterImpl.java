/*
 * Fetches a receipt image by name with a signed request and shows the decoded bitmap on the
 * attached receipt-detail view. It also checks receipt eligibility through AppConfigHelper. One
 * subscription tracks the image request: a new load or onRetry cancels it, and onRetry also
 * detaches the view.
 */
package app.receipt.presenter2;

import android.graphics.Bitmap;
import android.util.Base64;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.history.model.HistoryReceiptModel;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import app.logging.AppLog;
import app.receipt.model.ReceiptResponse;
import app.receipt.model.SignedRequest;
import app.receiptdetail.ReceiptDetailView;

import rx.schedulers.Schedulers;
import hashing.HashUtils;
import rx.android.schedulers.AndroidSchedulers;

import rx.Subscriber;
import rx.Subscription;

public class ReceiptPresenterImpl implements ReceiptPresenter {

    private ReceiptDetailView view;
    private Subscription subscription;

    public void setView(ReceiptDetailView view) {
        this.view = view;
    }

    @Override
    public void onResult(Object view) {
        // onResult must receive a ReceiptDetailView; any other type makes the cast throw.
        setView((ReceiptDetailView) view);
    }

    @Override
    public void onRetry() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        view = null;
    }

    @Override
    public void loadReceiptImage(String path) {
        if (view == null) {
            return;
        }
        // Only one image request is live at a time; a new call cancels the earlier one so an older
        // image cannot replace a newer one.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        final UserManager manager = UserManager.getInstance();
        final String customerNo = manager.getCredentials().getCustomerId();
        final String profileToken = manager.getCredentials().profileToken;

        SignedRequest request = new SignedRequest();
        request.setReceiptName(path);
        long timestamp = System.currentTimeMillis();
        // The digest joins receipt name, customer id and millisecond timestamp as text; for
        // example "r1.jpg", "C1" and 1234 give "r1.jpgC11234". The timestamp and signature go into
        // the body, while customer id and profile token are passed as separate call arguments.
        String toSign =
                path + customerNo + timestamp;
        String hash = HashUtils.sha256Hex(toSign);

        request.setRequestTimestamp(timestamp);
        request.setSignature(hash);
        subscription = ApiServices.getReceiptImageService()
                .getReceiptImage(customerNo, profileToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReceiptResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }

                        // Every failure is logged and shown as the cannot-reach-server message,
                        // whatever its cause.
                        AppLog.info("ERROR = " + e.toString());
                        view.showMessage(view.getContext().getString(R.string.error_cannot_reach_server));
                    }

                    @Override
                    public void onNext(ReceiptResponse receiptResponse) {
                        if (view == null) {
                            return;
                        }

                        // The image arrives as Base64 text in the response. It is decoded to bytes
                        // and then to a Bitmap on the main thread, where observeOn delivers it.
                        // decodeByteArray returns null for bytes that are not an image, and
                        // showBitmap receives whatever it returns.
                        final byte[] bytes = Base64.decode(receiptResponse.getImage().getImage(),
                                Base64.DEFAULT);

                        final Bitmap bitmap = BitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length);

                        view.showPicture();
                        view.showBitmap(bitmap);
                    }
                });
    }

    @Override
    public boolean saveReceipt(HistoryReceiptModel receiptModel) {
        // Reads the view's context, so a view must be attached before this is called;
        // AppConfigHelper makes the eligibility decision.
        return AppConfigHelper.isReceiptEligible(view.getContext(), receiptModel);
    }
}
