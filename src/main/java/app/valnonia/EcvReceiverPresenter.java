package app.valnonia;

import hashing.HashUtils;

import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.RequestECVReceiverModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.GiftVoucherRequest;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.RecipientDetailsModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.RecipientGiftDetailsView;
import com.zalverio.app.capitastar.module.evouchers.model.EcvListModel;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;

/**
 * Sends a gift voucher to one receiver and reports send success or failure to the view.
 */
public class EcvReceiverPresenter implements EcvReceiverContract {

    private RecipientGiftDetailsView view;
    private rx.j_2 subscription;

    public void attachView(RecipientGiftDetailsView recipientGiftDetailsView) {
        this.view = recipientGiftDetailsView;
    }

    @Override
    public void onResult(Object object) {
        attachView((RecipientGiftDetailsView) object);

    }

    @Override
    public void submitReceiver(RecipientDetailsModel request) {
        if (subscription != null) {
            subscription.d();
        }

        // Returns before showLoading, so a null request or missing view shows no loading state.
        if (view == null || request == null) {
            return;
        }

        view.showLoading();

        String mMemberNo = "";
        String fToken = "";
        if (UserManager.getInstance().getCredentials() != null) {
            mMemberNo = UserManager.getInstance().getCredentials().memberNo;
            fToken = UserManager.getInstance().getCredentials().fToken;
        }

        // Only the first receiver is sent. An empty list makes get(0) throw before any request is
        // made.
        RequestECVReceiverModel objectData = request.toReceiverList().get(0);
        String receiverName = objectData.getName();
        String receiverType = objectData.getType();
        String receiverContact = objectData.getContact();
        String msg = request.getMessage();
        String senderName = request.getSenderName();
        String catalogToken = request.getCatalogToken();
        long timestamp = System.currentTimeMillis();
        // The concatenation order is part of the signed string. A null field is signed as the text
        // "null", and the same timestamp is sent below.
        String signature = HashUtils.sign(mMemberNo + receiverName + receiverType + receiverContact + msg + senderName + fToken + catalogToken + timestamp);

        GiftVoucherRequest giftVoucherRequest = new GiftVoucherRequest();
        giftVoucherRequest.setMemberNo(mMemberNo);
        giftVoucherRequest.setMessage(msg);
        giftVoucherRequest.setReceiverName(receiverName);
        giftVoucherRequest.setReceiverContact(receiverContact);
        giftVoucherRequest.setReceiverType(receiverType);
        giftVoucherRequest.setSenderName(senderName);
        giftVoucherRequest.setCatalogToken(catalogToken);
        giftVoucherRequest.setTimestamp(timestamp);
        giftVoucherRequest.setSignature(signature);

        subscription = ApiServices.getGiftService().sendGiftVoucher(fToken, giftVoucherRequest)
                .p(rx.schedulers.Schedulers.io())
                .i(rx.android.schedulers.AndroidSchedulers.mainThread())
                .n(new rx.i_2<EcvListModel>() {
                    @Override
                    public void c() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        // The result message is shown before the loading state is hidden, on both
                        // outcomes.
                        view.showSendFailed();
                        view.hideLoading();
                    }

                    @Override
                    public void e(EcvListModel value) {
                        handleResponse(value);
                    }

                    // The response body is not inspected, so any emitted value counts as success.
                    void handleResponse(EcvListModel ecvList) {

                        if (view == null) {
                            return;
                        }
                        view.showSendSuccess();
                        view.hideLoading();
                    }
                });
    }

}
