/*
 * Declares two Retrofit POST calls for history data. Each sends the access token as the fToken
 * header with a JSON body and emits the decoded model through an RxJava Observable.
 */
package api;

import com.zalverio.app.capitastar.module.history.model.HistoryRequestModel;
import com.zalverio.app.capitastar.module.history.model.HistorySyncModel;
import com.zalverio.app.capitastar.module.history.model.TransactionRequestModel;
import com.zalverio.app.capitastar.module.history.model.UsedAmountModel;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

public interface HistoryApi {
    /**
     * Returns detail for one ecv transaction as a UsedAmountModel, separate from the
     * HistorySyncModel that getHistory returns.
     */
    @Headers({ "Content-Type: application/json" })
    @POST("v1/ecv/get-details-of-ecv-transaction")
    Observable<UsedAmountModel> getEcvTransactionDetails(@Header("fToken") String accessToken, @Body TransactionRequestModel transactionRequestModel);

    @Headers({ "Content-Type: application/json" })
    @POST("v9/get-history")
    Observable<HistorySyncModel> getHistory(@Header("fToken") String accessToken, @Body HistoryRequestModel vVouchersRequest);
}
