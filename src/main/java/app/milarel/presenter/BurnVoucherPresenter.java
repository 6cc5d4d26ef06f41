/*
 * Turns the user's voucher choices into one burn request and reports the outcome to a
 * ProcessingSelectedVoucherView. The request is signed and sent on an IO thread, and the reply is
 * handled on the Android main thread. The view arrives through onResult or setView; onRetry drops
 * it and cancels the pending call, and every callback returns early when no view is held.
 */
package app.milarel.presenter;

import app.network.errors.NetworkErrorUtils;

import com.zalverio.app.capitastar.module.burndealvoucher.model.Voucher;
import com.zalverio.app.capitastar.module.dealdetail.model.ErrorResponse;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.model.BurnRequestModel;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.model.BurnResponseModel;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.model.BurnResultModel;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.model.MerchantInfoModel;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.model.MerchantSelectDranoToModel;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.view.ProcessingSelectedVoucherView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import hashing.HashUtils;

import rx.Subscription;
import rx.Subscriber;

public class BurnVoucherPresenter implements BurnVoucherContract {

  /**
   * The pending burn call; each burnVouchers replaces it and onRetry cancels it.
   */
  private Subscription subscription;
  private ProcessingSelectedVoucherView view;
  /**
   * Compared with the parsed API error code in onError; a match shows the suspended dialog.
   */
  private final int errorCodeAccountSuspended = 148559;

  public BurnVoucherPresenter() {

  }

  @Override
  public void onRetry() {
    // Clearing the view means a callback that still arrives finds none and returns.
    this.view = null;
    if (subscription != null) {
      subscription.unsubscribe();
    }
  }

  @Override
  public void onResult(Object object) {
    // The object must be a ProcessingSelectedVoucherView, or the cast throws ClassCastException.
    setView((ProcessingSelectedVoucherView) object);
  }

  @Override
  public void burnVouchers(final MerchantInfoModel merchantInfoModel, final List merchantVouchers, String cipherPart, String dataPart) {

    final List<Voucher> voucherModels = new ArrayList<>();
    for (int i = 0; i < merchantVouchers.size(); i++) {
      List<Voucher> data = ((MerchantSelectDranoToModel) merchantVouchers.get(i)).getVoucherList();
      // Takes only the first getNumberVoucherSelected vouchers of each group. With four in the
      // list and two selected, the first two go in; with four in the list and five selected, all
      // four do.
      if (((MerchantSelectDranoToModel) merchantVouchers.get(i)).getNumberVoucherSelected() < ((MerchantSelectDranoToModel) merchantVouchers.get(i)).getVoucherList().size()) {
        data = ((MerchantSelectDranoToModel) merchantVouchers.get(i)).getVoucherList().subList(0, ((MerchantSelectDranoToModel) merchantVouchers.get(i)).getNumberVoucherSelected());
      }
      voucherModels.addAll(data);
    }

    final List<String> voucherCodes = new ArrayList<>();
    for (int i = 0; i < voucherModels.size(); i++) {
      voucherCodes.add(voucherModels.get(i).getVoucherCode());
    }

    // Cancels any earlier burn so that only one reply reaches the view.
    if (subscription != null) {
      subscription.unsubscribe();
    }
    String fToken = UserManager.getInstance().getCredentials().fToken;
    String memberNo = UserManager.getInstance().getCredentials().memberNo;
    String merchantId = merchantInfoModel.getMerchantUserId();
    long timeStamp = System.currentTimeMillis();
    // The signature covers the token, member number, merchant id and the same timestamp sent in
    // the request, so both must use this one timeStamp value.
    String hashedToken = HashUtils.hash(fToken + memberNo + merchantId + timeStamp);

    BurnRequestModel burnRequestModel = new BurnRequestModel();
    burnRequestModel.setMemberNumber(memberNo);
    burnRequestModel.setMerchantUserId(merchantId);
    burnRequestModel.setVoucherNumbers(voucherCodes);
    // cipherPart goes in as the idempotency key and dataPart as the session key.
    burnRequestModel.setIdempotencyKey(cipherPart);
    burnRequestModel.setSessionKey(dataPart);
    burnRequestModel.setRequestTimestamp(timeStamp);
    burnRequestModel.setSignature(hashedToken);

    subscription = ApiServices.getDranotoService()
        .burnDranoto(fToken, burnRequestModel)
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribeOn(rx.schedulers.Schedulers.io())
        .subscribe(new Subscriber<BurnResponseModel>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onNext(BurnResponseModel responseModel) {
            if (getView(BurnVoucherPresenter.this) == null) {
              return;
            }
            // A null reply, or any status other than success in any letter case, counts as a
            // failed burn.
            if (responseModel == null || !"success".equalsIgnoreCase(responseModel.getStatus())) {
              getView(BurnVoucherPresenter.this).showBurnFailure();
              return;
            }

            // success, fetch message and voucher through response model
            List<String> burnedVoucherCodes = responseModel.getVoucherNumbers();
            List<Voucher> remainingVouchers = new ArrayList<>();
            List<Voucher> burnVouchers = new ArrayList<>();
            // Splits the vouchers chosen above, in their order, by whether the server listed their
            // code. Codes must match exactly, and listed codes that were not chosen here are
            // ignored.
            for (int i = 0; i < voucherModels.size(); i++) {
              Voucher item = voucherModels.get(i);
              if (burnedVoucherCodes.contains(item.getVoucherCode())) {
                burnVouchers.add(item);
              } else {
                remainingVouchers.add(item);
              }
            }

            BurnResultModel burnResultModel = new BurnResultModel();
            burnResultModel.setTransactionNo(responseModel.getTransactionNo());
            burnResultModel.setIdempotencyKey(responseModel.getIdempotencyKey());
            burnResultModel.setBurntDateTime(responseModel.getBurntDateTime());
            getView(BurnVoucherPresenter.this).showBurnResult(burnVouchers, remainingVouchers, burnResultModel);
          }

          @Override
          public void onError(Throwable e) {
            if (getView(BurnVoucherPresenter.this) == null) {
              return;
            }
            // Checks run in order: no network asks to retry, a socket timeout shows the session
            // timeout, and anything else goes to the parsed API error.
            if (NetworkErrorUtils.isNoNetworkError(e)) {
              getView(BurnVoucherPresenter.this).showRetryDialog();
            } else if (e instanceof SocketTimeoutException) {
              getView(BurnVoucherPresenter.this).showSessionTimedOutResult();
            } else {
              ErrorResponse errorResponse = NetworkErrorUtils.parseApiError(e);
              if (errorResponse != null) {
                // Code 148382 shows the unsupported location result and the suspended code shows
                // the suspended dialog; an unparsable error or any other code falls through to the
                // generic failure.
                if (errorResponse.getErrorCode() == 148382) {
                  getView(BurnVoucherPresenter.this).showUnsupportedLocation();
                  return;
                } else if (errorResponse.getErrorCode() == errorCodeAccountSuspended) {
                  getView(BurnVoucherPresenter.this).showSuspendedDialog();
                  return;
                }
              }
              getView(BurnVoucherPresenter.this).showBurnFailure();
            }
          }
        });
  }

  /**
   * Static accessor that the anonymous subscriber uses to read the view current at callback time,
   * not the view held when the request started.
   */
  static ProcessingSelectedVoucherView getView(BurnVoucherPresenter presenter) {
    return presenter.view;
  }

  public void setView(ProcessingSelectedVoucherView view) {
    this.view = view;
  }
}
