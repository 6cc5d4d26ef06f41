/*
 * Wraps three fToken-authenticated JSON POSTs under conversion/dbs/v1: an authentication request,
 * a point-balance read and an ECV conversion. The interface enforces no order between them; each
 * returns its own RxJava 1 Observable and they share only the caller-supplied token.
 */
package api;

import points.AuthRequest;
import points.ConversionRecord;
import points.ConversionRequest;
import points.PartnerTransactionRequest;
import points.PointBalance;
import points.TransactionResponse;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * DBS Points Conversion partner service. Three endpoints, all fToken-auth:
 *   1. requestDbsAuthenticate → points.TransactionResponse
 *   2. getDbsPointBalance → points.PointBalance
 *   3. convertDbsEcv → points.ConversionRecord
 */
public interface DbsConversionService {
    @Headers("Content-Type: application/json")
    @POST("conversion/dbs/v1/request-authenticate")
    Observable<TransactionResponse> requestDbsAuthenticate(@Header("fToken") String fToken,
                                                           @Body AuthRequest authRequest);

    @Headers("Content-Type: application/json")
    @POST("conversion/dbs/v1/get-point-balance")
    Observable<PointBalance> getDbsPointBalance(@Header("fToken") String fToken,
                                                @Body PartnerTransactionRequest request);

    /**
     * Emits a ConversionRecord rather than a plain status; as a POST, each new subscription to the
     * Observable sends the conversion request again.
     */
    @Headers("Content-Type: application/json")
    @POST("conversion/dbs/v1/ecv/convert")
    Observable<ConversionRecord> convertDbsEcv(@Header("fToken") String fToken,
                                               @Body ConversionRequest request);
}
