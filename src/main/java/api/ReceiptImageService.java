/*
 * Declares one POST that fetches receipt image data, sending both an fToken and a profileToken
 * header with a signed JSON body.
 */
package api;

import app.receipt.model.ReceiptResponse;
import app.receipt.model.SignedRequest;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit interface for fetching receipt image data.
 */
public interface ReceiptImageService {
    /**
     * Both tokens are separate parameters, and Retrofit leaves out a null one instead of sending
     * it empty.
     */
    @Headers({"Content-Type: application/json"})
    @POST("v2/get-receipt-image")
    Observable<ReceiptResponse> getReceiptImage(@Header("fToken") String fToken,
                                               @Header("profileToken") String profileToken,
                                               @Body SignedRequest request);
}
