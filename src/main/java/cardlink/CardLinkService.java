/*
 * A single shared instance fetches the card list. fetchCards signs a request with the signed-in
 * member's number and fToken, calls the card payment API on an IO thread, and on the main thread
 * saves the returned cards before notifying any callback. refreshLinks is the same call with
 * nobody to notify.
 */
package cardlink;

import android.content.Context;

import com.zalverio.app.capitastar.module.daldedor.model.CardListResponse;
import com.zalverio.app.capitastar.module.daldedor.model.DeviceRequest;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.data.StarPayCardUtils;

import hashing.HashUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fetches the member's linked payment cards and stores them through StarPayCardUtils, where the
 * card pickers read them.
 */
public class CardLinkService {

    private static CardLinkService instance;

    public interface CardListCallback {
        void onSuccess(CardListResponse response);

        void onError(Throwable e);
    }

    public static synchronized CardLinkService getInstance() {
        if (instance == null) {
            instance = new CardLinkService();
        }
        return instance;
    }

    public void refreshLinks(Context context) {
        fetchCards(context, null);
    }

    /**
     * The callback, when given, hears about both outcomes; the stored cards change only on success.
     */
    public void fetchCards(Context context, CardListCallback callback) {
        // Without credentials both stay empty, so the request still goes out, signed over the
        // timestamp alone.
        String memberNumber = "";
        String fToken = "";
        if (UserManager.getInstance().getCredentials() != null) {
            memberNumber = UserManager.getInstance().getCredentials().memberNo;
            fToken = UserManager.getInstance().getCredentials().fToken;
        }
        long requestTimestamp = System.currentTimeMillis();
        DeviceRequest request = new DeviceRequest();
        request.setMemberNumber(memberNumber);
        request.setRequestTimestamp(requestTimestamp);
        // The signature hashes member number, fToken and timestamp joined in that order, with the
        // same timestamp sent in the body; member "M1", token "T" and time 1000 hash "M1T1000".
        request.setSignature(HashUtils.hash(memberNumber + fToken + requestTimestamp));
        ApiServices.getCardPaymentApi().getCards(fToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A null response saves nothing but still reaches onSuccess, as null.
                    if (response != null) {
                        StarPayCardUtils.saveCards(response.getCards());
                    }
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable);
                    }
                });
    }
}
