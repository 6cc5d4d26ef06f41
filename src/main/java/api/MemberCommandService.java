package api;

import com.zalverio.app.capitastar.module.burndealvoucher.model.AuthenticatedRequest;
import com.zalverio.app.capitastar.module.burndealvoucher.model.VoucherTransactionResponse;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit service interface for member commands.
 * Handles POST requests to the memberCommands endpoint.
 */
public interface MemberCommandService {
    /**
     * The path has no leading slash, so it resolves against the Retrofit base URL. It is not the
     * payment/mpgs/memberCommands route.
     */
    @Headers({"Content-Type: application/json"})
    @POST("memberCommands")
    Observable<VoucherTransactionResponse> sendMemberCommand(
            @Header("token") String token, 
            @Body AuthenticatedRequest request);
}
