/*
 * Declares Retrofit POST endpoints for converting partner points into ecv, each returning an
 * RxJava Observable. Every method sends both an fToken and a platform header. getAccessToken
 * yields a PartnerTokenResponse, and the balance, authentication and conversion calls each take
 * their own request type. Nothing in the interface links the calls, so any order between them
 * comes from callers.
 */
package api;

import partner.payload.MessageResponse;
import partner.payload.PartnerAccessRequest;
import partner.payload.PartnerRequest;
import partner.payload.PartnerSignedRequest;
import partner.payload.PartnerTokenResponse;
import partner.payload.PointBalanceResponse;
import partner.payload.PointTransactionRequest;
import partner.payload.TransactionResult;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

public interface UobConversionApi {
    /**
     * This is the only method here without a static Content-Type header, so its body's type header
     * is left to the converter.
     */
    @POST("conversion/uob/v1/get-access-token")
    Observable<PartnerTokenResponse> getAccessToken(@Header("fToken") String fToken,
                                                    @Header("platform") String platform,
                                                    @Body PartnerRequest partnerRequest);

    @Headers({"Content-Type: application/json"})
    @POST("conversion/uob/v1/get-point-balance")
    Observable<PointBalanceResponse> getPointBalance(@Header("fToken") String fToken,
                                                     @Header("platform") String platform,
                                                     @Body PartnerAccessRequest accessRequest);

    @Headers({"Content-Type: application/json"})
    @POST("conversion/uob/v1/request-authenticate")
    Observable<MessageResponse> requestAuthenticate(@Header("fToken") String fToken,
                                                    @Header("platform") String platform,
                                                    @Body PartnerSignedRequest accessRequest);

    /**
     * Sends a PointTransactionRequest body, whatever the parameter is called, and decodes a
     * TransactionResult.
     */
    @Headers({"Content-Type: application/json"})
    @POST("conversion/uob/v1/ecv/convert")
    Observable<TransactionResult> convertEcv(@Header("fToken") String fToken,
                                             @Header("platform") String platform,
                                             @Body PointTransactionRequest apiRequestEnvelope);
}
