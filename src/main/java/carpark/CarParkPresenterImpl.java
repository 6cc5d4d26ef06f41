/*
 * attachView and detachView frame the screen's use of the presenter. verify loads the profile's IU
 * number through a signed request, onIuNumberChanged checks the typed number on each change, and
 * confirmIuNumber posts the burn. The two requests are held in separate fields so that detachView
 * cancels both, and every answer checks for a detached screen first.
 */
package carpark;

import com.zalverio.app.capitastar.module.carpark.view.CarParkView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.data.ValidationUtils;

import app.logging.AppLogger;
import app.network.model.UserProfile2;
import app.payment.IuNumberResponse;
import app.payment.PaymentRequest;
import app.payment.SignedRequest;
import app.payment.StatusResponse;
import hashing.HashUtils;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * IU numbers are ten digits. The voucher is burned through utilizeCarpark with the old and the new
 * number; either answer opens the matching result popup.
 */
public class CarParkPresenterImpl implements CarParkPresenter {
    private CarParkView view;
    private Subscription subscription;
    /**
     * Kept apart from subscription so that a burn in progress is not replaced by a verify call,
     * and the other way round.
     */
    private Subscription utilizeSubscription;

    @Override
    public void attachView(CarParkView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (utilizeSubscription != null) {
            utilizeSubscription.unsubscribe();
        }
    }

    @Override
    public void verify() {
        // Credentials are read without a null check, so a member must be signed in before verify
        // is called.
        UserProfile2 user = UserManager.getInstance().getCredentials();
        long timestamp = System.currentTimeMillis();
        SignedRequest request = new SignedRequest();
        request.setMemberNumber(user.memberNo);
        request.setRequestTimestamp(timestamp);
        // Signed as hash(memberNo + fToken + timestamp), with the same timestamp placed in the
        // body.
        request.setSignature(HashUtils.hash(user.memberNo + user.fToken + timestamp));
        subscription = ApiServices.getIuNumberApi().getIuNumber(user.fToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IuNumberResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the error is logged and loading ends, and no IU number is
                        // shown.
                        AppLogger.errorWithThrowable("getIuNumber", e);
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onNext(IuNumberResponse response) {
                        if (view != null) {
                            view.showIuNumber(response.getIuNumberValue());
                        }
                    }
                });
    }

    /**
     * A number still being typed changes nothing but the button; a complete one is judged.
     */
    @Override
    public void onIuNumberChanged(String iuNumber) {
        if (view == null) {
            return;
        }
        // iuNumber must be non-null, since its length is read below. The button follows the check
        // on every change, but the verdict appears only at ten or more characters, so a partial
        // "12345" disables the button without being marked incorrect.
        boolean valid = ValidationUtils.isTenDigitNumber(iuNumber);
        view.setConfirmButtonEnabled(valid);
        if (iuNumber.length() >= 10) {
            view.showVerificationResult(valid ? "correct" : "incorrect");
        }
    }

    @Override
    public void confirmIuNumber(String iuNumber, String iuNumberNew, String voucherNumber) {
        // Unlike verify, the burn sends customerNo and authenticates with profileToken, and it
        // carries no signature or timestamp.
        UserProfile2 user = UserManager.getInstance().getCredentials();
        PaymentRequest request = new PaymentRequest();
        request.setCustomerNumber(user.customerNo);
        request.setMemberNumber(user.memberNo);
        request.setVoucherNumber(voucherNumber);
        request.setIUNumber(iuNumber);
        request.setNewIUNumber(iuNumberNew);
        // The popup depends only on whether the call errors: any StatusResponse that arrives
        // counts as success, whatever its content.
        utilizeSubscription = ApiServices.getCarparkVoucherService().utilizeCarpark(user.profileToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StatusResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading ends before the failure popup opens, and the same order is used
                        // for the success popup below.
                        AppLogger.errorWithThrowable("utilizeCarpark", e);
                        if (view != null) {
                            view.hideLoading();
                            view.showBurnFailedPopup();
                        }
                    }

                    @Override
                    public void onNext(StatusResponse response) {
                        if (view != null) {
                            view.hideLoading();
                            view.showBurnSuccessPopup();
                        }
                    }
                });
    }
}
