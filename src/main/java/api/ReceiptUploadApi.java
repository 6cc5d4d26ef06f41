/*
 * Declares one Retrofit POST call that uploads a ReceiptUploadRequest as JSON. It is authenticated
 * by a profileToken header rather than fToken and emits the ReceiptUploadResponse through an
 * RxJava Observable.
 */
package api;

import app.receipt.model.ReceiptUploadRequest;
import app.receipt.model.ReceiptUploadResponse;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

public interface ReceiptUploadApi {
    @Headers({"Content-Type: application/json"})
    @POST("uploadReceipt")
    Observable<ReceiptUploadResponse> uploadReceipt(@Header("profileToken") String accessToken,
                                                    @Body ReceiptUploadRequest receiptUploadRequest);

}
