/*
 * Loads a deal's detail or a coupon's detail for a screen and pushes the result to the bound
 * DealRedemptionView. Each request reads the current user profile and builds a request object. The
 * request is signed by hashing a string of its fields plus a millisecond timestamp. It then
 * subscribes to the deal service. Both request methods share one subscription field, so starting
 * either cancels whichever request is still pending. The view must be bound through setView or
 * onResult before calling getCoupon or getDealDetail; onRetry unbinds it.
 */
package app.dealdetail.presenter;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.zalverio.app.capitastar.module.dealdetail.model.CouponRequest;
import com.zalverio.app.capitastar.module.dealdetail.model.Deal;
import com.zalverio.app.capitastar.module.dealdetail.model.DealDetailResponse;
import com.zalverio.app.capitastar.module.dealdetail.model.DealRequest;
import com.zalverio.app.capitastar.module.dealdetail.view.DealRedemptionView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.data.FormatUtils;
import com.zalverio.app.capitastar.network.service.ApiServices;

import java.net.SocketTimeoutException;

import app.logging.AppLogger;
import app.network.model.UserProfile2;
import rx.Subscriber;
import rx.Subscription;
import hashing.HashUtils;

/**
 * Results are only delivered while a view is bound; the Rx callbacks call back into that view on
 * the main thread.
 */
public class DealDetailPresenterImpl implements DealDetailPresenter {
    /**
     * Null until setView or onResult binds a view, and null again after onRetry, which makes both
     * request methods return early.
     */
    private DealRedemptionView view;
    /**
     * Holds only the most recent request; each new request unsubscribes the previous one first so
     * two responses never race to update the view.
     */
    private Subscription subscription;

    @Override
    public void onRetry() {
        // Dropping the view before unsubscribing means later request calls do nothing until a view
        // is bound again.
        view = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void getCoupon(final String couponNumber, final String couponCode, final int limit) {
        // With no view this returns before the pending subscription is touched, so an earlier
        // request keeps running.
        if (view == null) {
            return;
        }

        if (subscription != null) {
            subscription.unsubscribe();
        }

        view.showLoading();
        UserProfile2 user = UserManager.getInstance().getUserProfile();
        String memberNumber = user.getMemberId();
        CouponRequest couponRequest = new CouponRequest();
        couponRequest.setMemberNumber(memberNumber);
        // Null or empty coupon values are sent as empty strings rather than null.
        couponRequest.setCouponNumber(TextUtils.isEmpty(couponNumber) ? "" : couponNumber);
        couponRequest.setCouponCode(TextUtils.isEmpty(couponCode) ? "" : couponCode);

        long timestamp = System.currentTimeMillis();
        couponRequest.setRequestTimestamp(timestamp);

        // The member id and timestamp are joined as text, e.g. member "M1" at timestamp 1700 gives
        // "M11700"; the same timestamp is set on the request above.
        String signatureString = memberNumber + timestamp;
        String signature = HashUtils.createSignature(signatureString);
        couponRequest.setSignature(signature);

        AppLogger.debug("coupondetails params: " + FormatUtils.toJson(couponRequest));

        // The call runs on the io scheduler while callbacks run on the Android main thread, so the
        // view methods below run on the UI thread.
        subscription = ApiServices.getDealService().getCouponDetail(couponRequest)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Subscriber<DealDetailResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(DealDetailResponse dealDetailResponse) {
                        this.handleResponse(dealDetailResponse);
                    }

                    public void handleResponse(DealDetailResponse dealDetailResponse) {
                        AppLogger.debug("get coupon response: " + FormatUtils.toJson(dealDetailResponse));
                        // This clears the progress state before the voucher detail is shown or
                        // the screen finishes.
                        view.hideLoading();
                        // A null body closes the screen instead of showing an empty voucher.
                        if (dealDetailResponse != null) {
                            view.showVoucherDetail(dealDetailResponse.getDetail(), limit);
                            return;
                        }

                        view.finishScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }

                        view.hideLoading();
                        view.finishScreen();
                    }
                });
    }

    @Override
    public void getDealDetail(String dealId, boolean isPreviewDeal) {
        // Unlike getCoupon, this cancels the pending request before checking the view, so it is
        // cancelled even when no view is bound.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        if(view == null){
            return;
        }

        view.showLoading();

        String memberNumber = "";
        String customerNumber = "";
        String token = "";

        // Without a profile, member, customer and token stay empty strings and are still hashed
        // into the signature.
        if (UserManager.getInstance().getUserProfile() != null) {
            memberNumber = UserManager.getInstance().getUserProfile().getMemberId();
            customerNumber = UserManager.getInstance().getUserProfile().getCustomerId();
            token = UserManager.getInstance().getUserProfile().getAuthToken();
        }

        long timestamp = System.currentTimeMillis();

        // The token goes into the signature but not into the request body; it is passed separately
        // to getDealDetail below.
        String signatureString = memberNumber
                + customerNumber
                + dealId
                + DisplayFormatter.takeLastChars(memberNumber, 5)
                + DisplayFormatter.takeLastChars(customerNumber, 5)
                + DisplayFormatter.reverseString(dealId)
                + token
                + timestamp;
        String signature = HashUtils.createSignature(signatureString);

        final DealRequest req = new DealRequest();
        req.setCustomerNumber(customerNumber);
        req.setMemberNumber(memberNumber);
        req.setDealId(dealId);
        req.setRequestTimestamp(timestamp);

        req.setSignature(signature);

        AppLogger.debug("getDealDetail: GetDealByID?id=" + dealId);

        subscription = ApiServices.getDealService().getDealDetail(token, req)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Subscriber<Deal>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Deal dealDetailResponse) {
                        handleDeal(dealDetailResponse);
                    }

                    public void handleDeal(Deal deal) {
                        AppLogger.debug("get response: " + FormatUtils.toJson(deal));
                        view.hideLoading();
                        if (deal != null) {
                            // isPreviewDeal is the method parameter captured unchanged, so the
                            // view learns whether to render the deal as a preview.
                            view.showDealDetail(deal, isPreviewDeal);
                        } else {
                            view.showLoadError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.errorWithThrowable("Error", e);

                        if(view != null) {
                            view.hideLoading();
                            // A socket timeout shows a dialog whose callback finishes the
                            // activity; any other error shows the in-screen load error instead.
                            if (e instanceof SocketTimeoutException) {
                                CommonDialogs.showTimeoutGoBackDialog((AppCompatActivity) view.getContext(), () -> closeActivity());
                            } else {
                                view.showLoadError();
                            }

                        }
                    }

                    // Reads view when the dialog callback fires, and casts its context, so the
                    // view must still be bound and its context must be an AppCompatActivity.
                    private void closeActivity() {
                        ((AppCompatActivity) view.getContext()).finish();
                    }
                });
    }

    public void setView(DealRedemptionView view) {
        this.view = view;
    }

    @Override
    public void onResult(Object response) {
        // The response is cast to DealRedemptionView, so passing any other type throws
        // ClassCastException instead of binding.
        setView((DealRedemptionView) response);
    }
}
