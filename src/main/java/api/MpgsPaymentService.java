package api;

import com.zalverio.app.capitastar.module.daldedor.model.CardListResponse;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.SessionRequest;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.WalletPaymentResponse;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit interfaces for MPGS payment commands.
 * Auth is sent via the {@code token} header.
 */
public interface MpgsPaymentService {
    @Headers({"Content-Type: application/json"})
    @POST("payment/mpgs/memberCommands")
    Observable<CardListResponse> sendDaldeDorCommand(
            @Header("token") String token,
            @Body SessionRequest session);

    /**
     * Same path and body type as sendDaldeDorCommand. Only the declared response type differs,
     * so the model that gets filled depends on which method is called.
     */
    @Headers({"Content-Type: application/json"})
    @POST("payment/mpgs/memberCommands")
    Observable<WalletPaymentResponse> sendVoucherCommand(
            @Header("token") String token,
            @Body SessionRequest session);
}
