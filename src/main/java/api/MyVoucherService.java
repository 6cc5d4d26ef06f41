/*
 * Declares five fToken-authenticated JSON POSTs: one that gets all vouchers as a stamp-card
 * quantity response, merchant details, and three merchant-listing calls for search, filter values
 * and merchants. Each returns an RxJava 1 Observable and keeps nothing between calls. No request
 * here takes the output of getFilterValues as a type, so any link between fetched filters and a
 * later list or search request is built by the caller inside those request models.
 */
package api;

import com.zalverio.app.capitastar.module.tellenia.model.FilterOptionsModel;
import com.zalverio.app.capitastar.module.tellenia.model.MerchantDetailModel;
import com.zalverio.app.capitastar.module.tellenia.model.MerchantListRequest;
import com.zalverio.app.capitastar.module.tellenia.model.MerchantListResponse;
import com.zalverio.app.capitastar.module.tellenia.model.MerchantSearchRequest;
import com.zalverio.app.capitastar.module.tellenia.model.SearchResponse;
import com.zalverio.app.capitastar.module.tellenia.model.SignedCountryRequest;
import com.zalverio.app.capitastar.module.tellenia.model.StampCardRequest;
import app.model.api.CustomerRequest;
import app.model.api.StampcardQuantityResponse;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * MyVoucher + MerchantList Retrofit interfaces.
 *
 * Methods:
 *  - MyVoucher:
 *      getAllVouchers          → POST v1/my-voucher/get-all
 *      getMerchantDetails      → POST v1/merchant-info/get-details
 *  - MerchantList:
 *      searchMerchantListing   → POST v1/merchant-listing/search
 *      getFilterValues         → POST v1/merchant-listing/get-filter-value
 *      getMerchants            → POST v1/merchant-listing/get-merchants
 */
public interface MyVoucherService {

    // ------------------------------------------------------------------
    // MyVoucher endpoints
    // ------------------------------------------------------------------

    @Headers({"Content-Type: application/json"})
    @POST("v1/my-voucher/get-all")
    Observable<StampcardQuantityResponse> getAllVouchers(
            @Header("fToken") String fToken,
            @Body CustomerRequest request);

    /**
     * Body is a StampCardRequest even though the response is a merchant detail; the request model,
     * not the path, decides which fields are serialized.
     */
    @Headers({"Content-Type: application/json"})
    @POST("v1/merchant-info/get-details")
    Observable<MerchantDetailModel> getMerchantDetails(
            @Header("fToken") String fToken,
            @Body StampCardRequest request);

    // ------------------------------------------------------------------
    // MerchantList endpoints
    // ------------------------------------------------------------------

    @Headers({"Content-Type: application/json"})
    @POST("v1/merchant-listing/search")
    Observable<SearchResponse> searchMerchantListing(
            @Header("fToken") String fToken,
            @Body MerchantSearchRequest request);

    /**
     * Body is a SignedCountryRequest, the only country-typed request in this interface.
     */
    @Headers({"Content-Type: application/json"})
    @POST("v1/merchant-listing/get-filter-value")
    Observable<FilterOptionsModel> getFilterValues(
            @Header("fToken") String fToken,
            @Body SignedCountryRequest request);

    /**
     * Separate from searchMerchantListing: it has a different path, request type and response
     * type, so search results and listed merchants come back as different models.
     */
    @Headers({"Content-Type: application/json"})
    @POST("v1/merchant-listing/get-merchants")
    Observable<MerchantListResponse> getMerchants(
            @Header("fToken") String fToken,
            @Body MerchantListRequest request);
}
