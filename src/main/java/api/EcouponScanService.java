package api;

import com.zalverio.app.capitastar.module.dealvoucherscanning.model.GeneratedCode;
import com.zalverio.app.capitastar.module.dealvoucherscanning.model.VoucherRequest;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit service for Ecoupon redeem scanning.
 */
public interface EcouponScanService {
    /** POST to burn/ecoupon/requestSessionKey. */
    @Headers({"Content-Type: application/json"})
    @POST("burn/ecoupon/requestSessionKey")
    Observable<GeneratedCode> requestEcouponSessionKey(
            @Header("fToken") String fToken,
            @Body VoucherRequest request);
}
