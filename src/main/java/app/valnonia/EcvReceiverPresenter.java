/*
 * Sends gift recipient details for a voucher to the server and shows a success or timeout dialog
 * on a RecipientGiftDetailsView. submitReceiver cancels any earlier request and shows the loader.
 * It then signs the first receiver's fields together with the message, sender name, card number,
 * token and timestamp. Both the result and the error callback hide the loader. onResult attaches
 * the view, and onRetry detaches it and cancels the subscription.
 */
package app.valnonia;

import hashing.HashUtils;

import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.RequestECVReceiverModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.GiftVoucherRequest;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.RecipientDetailsModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.RecipientGiftDetailsView;
import com.zalverio.app.capitastar.module.evouchers.model.EcvListModel;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;

public class EcvReceiverPresenter implements EcvReceiverContract {

    private RecipientGiftDetailsView view;
    private rx.Subscription subscription;

    public void attachView(RecipientGiftDetailsView recipientGiftDetailsView) {
        this.view = recipientGiftDetailsView;
    }

    @Override
    public void onResult(Object object) {
        // Throws ClassCastException when the object is not a RecipientGiftDetailsView.
        attachView((RecipientGiftDetailsView) object);

    }

    @Override
    public void onRetry() {
        this.view = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void submitReceiver(RecipientDetailsModel request) {
        if (subscription != null) {
            subscription.unsubscribe();
        }

        // Returns before showLoader, so a null request or missing view shows no loading state.
        if (view == null || request == null) {
            return;
        }

        view.showLoader();

        // Empty strings stand in when no credentials are stored, and the request is still sent.
        String mMemberNo = "";
        String fToken = "";
        if (UserManager.getInstance().getCredentials() != null) {
            mMemberNo = UserManager.getInstance().getCredentials().memberNo;
            fToken = UserManager.getInstance().getCredentials().fToken;
        }

        // Only the first entry of toReceiverList is sent, and it must be a
        // RequestECVReceiverModel.
        RequestECVReceiverModel objectData = (RequestECVReceiverModel) request.toReceiverList().get(0);
        String receiverName = objectData.getReceiverName();
        String receiverType = objectData.getReceiverType();
        String receiverContact = objectData.getReceiverContact();
        String msg = request.getReceiverMessage();
        String senderName = request.getReceiverYourName();
        String catalogToken = request.getCardNumber();
        long timestamp = System.currentTimeMillis();
        // Joined without separators in this order. For example, member "M", receiver "A", type
        // "T", contact "C", message "hi", sender "S", token "F", card "K" and timestamp 1 give
        // "MATChiSFK1". A null message is added as "null".
        String signature = HashUtils.sign(mMemberNo + receiverName + receiverType + receiverContact + msg + senderName + fToken + catalogToken + timestamp);

        GiftVoucherRequest giftVoucherRequest = new GiftVoucherRequest();
        giftVoucherRequest.setMemberNumber(mMemberNo);
        giftVoucherRequest.setMessage(msg);
        giftVoucherRequest.setReceiverName(receiverName);
        giftVoucherRequest.setReceiverContact(receiverContact);
        giftVoucherRequest.setReceiverType(receiverType);
        giftVoucherRequest.setSenderName(senderName);
        giftVoucherRequest.setCardNumber(catalogToken);
        giftVoucherRequest.setRequestTimestamp(timestamp);
        giftVoucherRequest.setSignature(signature);

        // The response body is never read: any emitted value counts as success.
        subscription = ApiServices.getDranoToApi().updateReminderContactPreference(fToken, giftVoucherRequest)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<EcvListModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        // Every error, not only a timeout, shows the timeout dialog before the
                        // loader is hidden.
                        view.showTimeoutDialog();
                        view.hideLoader();
                    }

                    @Override
                    public void onNext(EcvListModel value) {
                        handleResponse(value);
                    }

                    void handleResponse(EcvListModel ecvList) {

                        if (view == null) {
                            return;
                        }
                        view.showSuccessDialog();
                        view.hideLoader();
                    }
                });
    }

}
