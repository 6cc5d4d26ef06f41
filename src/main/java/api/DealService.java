package api;

import app.voucher.Voucher2;
import com.zalverio.app.capitastar.module.dealdetail.model.CouponRequest;
import com.zalverio.app.capitastar.module.dealdetail.model.Deal;
import com.zalverio.app.capitastar.module.dealdetail.model.DealDetailResponse;
import com.zalverio.app.capitastar.module.dealdetail.model.DealRequest;
import com.zalverio.app.capitastar.module.dealdetail.model.VoucherRedeemRequest;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.SignedRequest;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Deal detail Retrofit interface.
 * <p>
 * Endpoints:
 * - POST v3/getCouponDetail
 * - POST v2/getECVDealDetail
 * - POST v7/deal-detail/get
 * - POST v7/redeemDeal
 */
public interface DealService {
    /**
     * POST v3/getCouponDetail → DealDetailResponse
     */
    @Headers({"Content-Type: application/json"})
    @POST("v3/getCouponDetail")
    Observable<DealDetailResponse> getCouponDetail(@Body CouponRequest couponRequest);

    /**
     * POST v2/getECVDealDetail → Deal
     */
    @Headers({"Content-Type: application/json"})
    @POST("v2/getECVDealDetail")
    Observable<Deal> getEcvDealDetail(@Header("fToken") String fToken,
                                      @Body SignedRequest request);


    /**
     * POST v7/deal-detail/get → Deal
     */
    @POST("v7/deal-detail/get")
    Observable<Deal> getDealDetail(@Header("fToken") String fToken,
                                   @Body DealRequest request);

    /**
     * POST v7/redeemDeal → Voucher2
     */
    @Headers({"Content-Type: application/json"})
    @POST("v7/redeemDeal")
    Observable<Voucher2> redeemDeal(@Body VoucherRedeemRequest request);
}
