package app.presenter.dorrovio;

import androidx.appcompat.app.AppCompatActivity;

import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.module.dorrovio.receiptappealinputinformation.view.DorroVioInputInformationFragment;
import com.zalverio.app.capitastar.module.dorrovio.receiptappealinputinformation.view.DorroVioInputInformationView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;

import java.math.BigDecimal;
import java.net.SocketTimeoutException;

import app.network.errors.NetworkErrorUtils;
import app.receipt.model.ReceiptData;
import app.receipt.model.StatusResponse;
import rx.Subscription;
import rx.i_2;

public class DorroVioPresenterImpl implements DorroVioPresenter {

    private Subscription subscription;
    private DorroVioInputInformationView view;


    /**
     * An API error with this code shows the login prompt instead of the generic failure message.
     */
    private final int errorCode = 148559 ;


    /**
     * Cancels any pending request and drops the view, so later results stop at the null checks in
     * the callbacks.
     */
    @Override
    public void onRetry() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        view = null;
    }

    @Override
    public void onResult(Object callback) {
        DorroVioInputInformationFragment view = (DorroVioInputInformationFragment) callback;
        setView(view);
    }

    @Override
    public void submitAppeal(String locationCode, String transactionDate, BigDecimal amount, String receiptImageName, String receiptNumber) {
        // Only one appeal request is in flight at a time; a new submit cancels the previous one.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if(view != null)
            view.showLoading();

        // A signed-in user is required, since the credentials are dereferenced without a null
        // check.
        String countryCode = UserManager.getInstance().getCredentials().getCountryCode();
        ReceiptData receiptData = new ReceiptData();
        receiptData.setLocationCode(locationCode);
        receiptData.setTransactionDate(transactionDate);
        receiptData.setReceiptImageName(receiptImageName);
        receiptData.setMemberNumber(UserManager.getInstance().getCredentials().memberNo);
        receiptData.setAmount(amount);
        receiptData.setReceiptNo(receiptNumber);
        receiptData.setCountryCode(countryCode);
        String token = UserManager.getInstance().getProfileToken();

        subscription = ApiServices.getReceiptService().submitDorroVio(token, receiptData).p(rx.schedulers.Schedulers.newThread())
                .i(rx.android.schedulers.AndroidSchedulers.mainThread()).n(new i_2() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        // onRetry may have cleared the view while the request was running.
                        if (view == null )
                            return;
                        view.hideLoading();

                        // Connectivity and timeout errors get their own dialogs and skip API error
                        // parsing.
                        if(NetworkErrorUtils.isNoNetworkError(e)){
                            CommonDialogs.showNoNetworkDialog(view.getContext());
                            return;
                        }else if (e instanceof SocketTimeoutException){
                            // The view's context must be an AppCompatActivity, or this cast
                            // throws.
                            CommonDialogs.showTimeoutDismissDialog((AppCompatActivity) view.getContext());
                            return;
                        }

                        // When no error response can be parsed, the generic failure message is
                        // shown.
                        ErrorResponse errorResponse =  NetworkErrorUtils.parseApiError( e );
                        if (errorResponse != null) {
                            if(errorCode == errorResponse.getErrorCode()){
                                view.showLoginPrompt();
                            } else {
                                view.showSubmitFailed();
                            }
                        }else {
                            view.showSubmitFailed();
                        }
                    }

                    @Override
                    public void onNext(Object statusResponse) {
                        handleResponse((StatusResponse) statusResponse);
                    }

                    public void handleResponse(StatusResponse response){

                        if (view == null )
                            return;
                        view.hideLoading();
                        // The status is compared case-insensitively, and a null status also counts
                        // as failure.
                        if ("success".equalsIgnoreCase(response.getStatus())) {
                            view.showSubmitSuccess();
                        } else {
                            view.showSubmitFailed();
                        }
                    }


                });
    }

    public void setView(DorroVioInputInformationFragment view) {
        this.view = view;
    }
}
