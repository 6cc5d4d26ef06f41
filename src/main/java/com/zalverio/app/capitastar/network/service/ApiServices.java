/*
 * Builds a set of Retrofit instances, each pairing a base URL from AppConfig with an OkHttp client
 * that has its own interceptors and timeouts, and hands out API interface proxies from them
 * through static getters. A lazily created singleton does all the setup once. The constructor
 * loads the certificate pinner, injects the converter and call adapter factories, and builds every
 * client through buildClient so the pinned TLS settings apply; only then does it build the
 * Retrofit instances. Each static getter calls getInstance, picks one Retrofit through an instance
 * getter that logs its base URL, and calls create, so every call returns a new proxy over shared
 * clients.
 */
package com.zalverio.app.capitastar.network.service;

import api.CardPaymentApi;
import api.CarparkVoucherService;
import api.CepAuthService;
import api.ChangiRewardsService;
import api.AdCampaignService;
import api.AccountDeletionApi;
import api.BeaconService;
import api.CampaignService;
import api.DbsConversionService;
import api.DbsPaylahPaymentService;
import api.DbsPaylahService;
import api.DealService;
import api.DeeplinkApi;
import api.DranoToApi;
import api.EcouponScanService;
import api.EcvVoucherService;
import api.DranotoService;
import api.HistoryApi;
import api.HomeAccountApi;
import api.HomeContentApi;
import api.IuNumberApi;
import api.MemberCommandService;
import api.MemberPrivilegesApi;
import api.MiniGameApi;
import api.MallBrandApi;
import api.MovieApi;
import api.MpgsPaymentService;
import api.MyVoucherService;
import api.NativeLoginApi;
import api.NotificationApi;
import api.NotificationRegisterApi;
import api.PartnerApi;
import api.PaymentMethodService;
import api.PaymentRequestService;
import api.PointBalanceService;
import api.ProfileApi;
import api.PromotionCodeService;
import api.DorroVioService;
import api.ReceiptImageService;
import api.ReceiptUploadApi;
import api.RewardsApi;
import api.StoryApi;
import api.UobConversionApi;
import api.UserService;
import api.VersionCheckService;
import com.zalverio.app.capitastar.managers.CertificatePinningManager;
import util.common.ComponentProvider;
import util.common.OkHttpLogger;
import app.config.AppConfig;
import app.logging.AppLogger;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import okhttp3.logging.HttpLoggingInterceptor;
import pinning.SessionInfo;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import interceptor.AuthInterceptor;
import interceptor.CacheInterceptor;
import interceptor.CommonHeadersInterceptor;
import interceptor.RetryInterceptor;
import interceptor.TokenInterceptor;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class ApiServices {
    /**
     * Null until the first static getter runs getInstance, and set back to null by clearInstance.
     */
    private static ApiServices instance = null;
    /**
     * Filled by the injection call in the constructor. It must be set before any Retrofit builder
     * runs, because every builder passes it to addConverterFactory.
     */
    @Inject
    Converter.Factory converterFactory;
    /**
     * Also filled by that injection call. Every Retrofit instance except retrofitAlternate passes
     * it to addCallAdapterFactory.
     */
    @Inject
    CallAdapter.Factory callAdapterFactory;
    /**
     * Built against AppConfig.getBaseUrl with the default 62-second client that carries
     * AuthInterceptor.
     */
    private Retrofit retrofitPrimary;

    /**
     * Several of these share a base URL and differ only in their OkHttp client, so choosing one
     * chooses the timeouts and interceptors. For example, retrofitMobileBackend,
     * retrofitMobileBackendV2, retrofitMobileBackendRedeem and retrofitMobileBackendSecondary all
     * use AppConfig.getMbsUrl.
     */
    private Retrofit retrofit, retrofitMobileBackend,
            retrofitMocky,retrofitMobileBackendV2,retrofitMobileBackendRedeem,
            retrofitMobileBackendSecondary, retrofitAlternate,retrofitStarPayService,retrofitCapitaPayment,
            retrofitCapitaPaymentSecondary,retrofitCapitaPaymentTertiary,retrofitPaymentProcess,retrofitMerchant,
            retrofitMerchantSecondary;

    public static CarparkVoucherService getCarparkVoucherService() {
        return getInstance().getRetrofitMobileBackend().create(CarparkVoucherService.class);
    }

    /**
     * The next static getter builds a new instance, which reloads the pinner, re-injects the
     * factories and reads every AppConfig URL again. Proxies created before this call keep
     * pointing at the old Retrofit instances.
     */
    public static void clearInstance() {
        ApiServices.instance = null;
    }

    public static AdCampaignService getAdCampaignService() {
        return getInstance().getRetrofitMobileBackend().create(AdCampaignService.class);
    }

    public static UserService getUserService() {
        // The SSO Retrofit uses the 60-second client with TokenInterceptor instead of
        // AuthInterceptor.
        return getInstance().getRetrofit().create(UserService.class);
    }

    public static BeaconService getBeaconService() {
        return getInstance().getRetrofitMobileBackend().create(BeaconService.class);
    }

    public static CardPaymentApi getCardPaymentApi() {
        // retrofitStarPayService is built on ssoClientPayment (CacheInterceptor, 60 seconds), not
        // on ssoClientStarPayService.
        return getInstance().getRetrofitStarPayService().create(CardPaymentApi.class);
    }

    public static StoryApi getStoryApi() {
        return getInstance().getRetrofitMobileBackend().create(StoryApi.class);
    }

    public static CepAuthService getCepAuthService() {
        return getInstance().getRetrofit().create(CepAuthService.class);
    }

    public static UobConversionApi getUobConversionApi() {
        return getInstance().getRetrofitPaymentProcess().create(UobConversionApi.class);
    }

    public static DranotoService getDranotoService() {
        // Uses the merchant URL with the 300-second client.
        return getInstance().getRetrofitMerchantSecondary().create(DranotoService.class);
    }

    public static RewardsApi getRewardsApi() {
        return getInstance().getRetrofitMobileBackend().create(RewardsApi.class);
    }

    /**
     * Same interface as getEcvVoucherService and same merchant URL, but on
     * retrofitMerchantSecondary, whose client waits 300 seconds instead of 62.
     */
    public static EcvVoucherService getEcvVoucherServiceLongTimeout() {
        return getInstance().getRetrofitMerchantSecondary().create(EcvVoucherService.class);
    }

    public static ProfileApi getProfileApi() {
        return getInstance().getRetrofit().create(ProfileApi.class);
    }

    public static CampaignService getCampaignService() {
        return getInstance().getRetrofitMobileBackend().create(CampaignService.class);
    }

    public static HomeAccountApi getHomeAccountApi() {
        return getInstance().getRetrofit().create(HomeAccountApi.class);
    }

    public static ChangiRewardsService getChangiRewardsService() {
        return getInstance().getRetrofit().create(ChangiRewardsService.class);
    }

    public static MyVoucherService getMyVoucherService() {
        return getInstance().getRetrofitMobileBackend().create(MyVoucherService.class);
    }

    public static ReceiptUploadApi getReceiptUploadApi() {
        // retrofitMobileBackendSecondary uses the 200-second client, the longest of the clients
        // that carry AuthInterceptor.
        return getInstance().getRetrofitMobileBackendSecondary().create(ReceiptUploadApi.class);
    }

    public static VersionCheckService getVersionCheckService() {
        return getInstance().getRetrofitMobileBackend().create(VersionCheckService.class);
    }

    public static DbsConversionService getDbsConversionService() {
        return getInstance().getRetrofitPaymentProcess().create(DbsConversionService.class);
    }

    public static DbsPaylahPaymentService getDbsPaylahPaymentService() {
        // Tertiary is the only Retrofit on the 360-second client.
        return getInstance().getRetrofitCapitaPaymentTertiary().create(DbsPaylahPaymentService.class);
    }

    public static DealService getDealService() {
        return getInstance().getRetrofitMobileBackend().create(DealService.class);
    }

    /**
     * There are three DealService variants, all on AppConfig.getMbsUrl. The plain one uses
     * AuthInterceptor with 62 seconds, V2 uses RetryInterceptor with 62 seconds, and Redeem uses
     * RetryInterceptor with 125 seconds.
     */
    public static DealService getDealServiceRedeem() {
        return getInstance().getRetrofitMobileBackendRedeem().create(DealService.class);
    }

    public static DealService getDealServiceV2() {
        return getInstance().getRetrofitMobileBackendV2().create(DealService.class);
    }

    public static DeeplinkApi getDeeplinkApi() {
        return getInstance().getRetrofitMobileBackend().create(DeeplinkApi.class);
    }

    public static AccountDeletionApi getAccountDeletionApi() {
        return getInstance().getRetrofit().create(AccountDeletionApi.class);
    }

    public static EcvVoucherService getEcvVoucherService() {
        return getInstance().getRetrofitMerchant().create(EcvVoucherService.class);
    }

    public static DranoToApi getDranoToApi() {
        return getInstance().getRetrofitMobileBackend().create(DranoToApi.class);
    }

    public static MallBrandApi getMallBrandApi() {
        return getInstance().getRetrofitMobileBackend().create(MallBrandApi.class);
    }

    public static MiniGameApi getMiniGameApi() {
        return getInstance().getRetrofitMobileBackend().create(MiniGameApi.class);
    }

    public static HistoryApi getHistoryApi() {
        return getInstance().getRetrofitMobileBackendV2().create(HistoryApi.class);
    }

    public static IuNumberApi getIuNumberApi() {
        return getInstance().getRetrofitMobileBackend().create(IuNumberApi.class);
    }

    /**
     * Lazy creation: the first call runs the whole constructor, and later calls return the cached
     * instance until clearInstance resets it.
     */
    private static ApiServices getInstance() {
        if (instance == null) {
            instance = new ApiServices();
        }
        return instance;
    }

    public static HomeContentApi getHomeContentApi() {
        return getInstance().getRetrofitMobileBackend().create(HomeContentApi.class);
    }

    public static MemberPrivilegesApi getMemberPrivilegesApi() {
        return getInstance().getRetrofitMobileBackend().create(MemberPrivilegesApi.class);
    }

    public static MovieApi getMovieApi() {
        return getInstance().getRetrofitMobileBackendV2().create(MovieApi.class);
    }

    public static NotificationRegisterApi getNotificationRegisterApi() {
        return getInstance().getRetrofitMobileBackend().create(NotificationRegisterApi.class);
    }

    public static NotificationApi getNotificationApi() {
        return getInstance().getRetrofitMobileBackend().create(NotificationApi.class);
    }

    public static NativeLoginApi getNativeLoginApi() {
        return getInstance().getRetrofit().create(NativeLoginApi.class);
    }

    public static PartnerApi getPartnerApi() {
        return getInstance().getRetrofitMobileBackend().create(PartnerApi.class);
    }

    public static MpgsPaymentService getMpgsPaymentService() {
        // The Secondary payment Retrofit uses the 300-second client, the same client as
        // retrofitPaymentProcess.
        return getInstance().getRetrofitCapitaPaymentSecondary().create(MpgsPaymentService.class);
    }

    public static PaymentMethodService getPaymentMethodService() {
        return getInstance().getRetrofitPaymentProcess().create(PaymentMethodService.class);
    }

    public static MemberCommandService getMemberCommandService() {
        return getInstance().getRetrofitPaymentProcess().create(MemberCommandService.class);
    }

    public static PointBalanceService getPointBalanceService() {
        return getInstance().getRetrofitMobileBackendV2().create(PointBalanceService.class);
    }

    public static DbsPaylahService getDbsPaylahService() {
        // retrofitCapitaPayment has the shortest timeout here, 30 seconds.
        return getInstance().getRetrofitCapitaPayment().create(DbsPaylahService.class);
    }

    public static PromotionCodeService getPromotionCodeService() {
        return getInstance().getRetrofitMobileBackend().create(PromotionCodeService.class);
    }

    public static DorroVioService getDorroVioService() {
        return getInstance().getRetrofitMobileBackend().create(DorroVioService.class);
    }

    public static ReceiptImageService getReceiptImageService() {
        return getInstance().getRetrofitMobileBackend().create(ReceiptImageService.class);
    }

    public static EcouponScanService getEcouponScanService() {
        return getInstance().getRetrofitMerchant().create(EcouponScanService.class);
    }

    public static PaymentRequestService getPaymentRequestService() {
        return getInstance().getRetrofitCapitaPayment().create(PaymentRequestService.class);
    }

    private ApiServices() {
        // This must run before any buildClient call, because buildClient applies the pinned TLS
        // settings only when getCertificatePinner already returns a value.
        CertificatePinningManager.getInstance().loadCertificatePinner();
        // Fills converterFactory and callAdapterFactory. It must come before the Retrofit builders
        // below, which read both fields.
        ComponentProvider.provideTrackingComponent().inject(this);
        // One logging interceptor is shared by every client: it logs full bodies in debug mode and
        // nothing otherwise. Because it is added first, OkHttp runs it before the later
        // interceptors, so it logs the request before they change it.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new OkHttpLogger());
        if (AppUtils.isDebugMode()) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        // The default client adds AuthInterceptor and CommonHeadersInterceptor, with 62-second
        // read and connect timeouts. retrofitPrimary, retrofitMobileBackend and retrofitMocky
        // share it.
        OkHttpClient client = buildClient(new OkHttpClient.Builder().addInterceptor(loggingInterceptor).addInterceptor(new AuthInterceptor())
                .addInterceptor(new CommonHeadersInterceptor()).readTimeout(62L, TimeUnit.SECONDS).connectTimeout(62L, TimeUnit.SECONDS));

        // RetryInterceptor takes the place of AuthInterceptor here, so retrofitMobileBackendV2
        // requests do not get AuthInterceptor.
        OkHttpClient mobileBackendV2Client = buildClient(new OkHttpClient.Builder().addInterceptor(loggingInterceptor).addInterceptor(new RetryInterceptor())
                .addInterceptor(new CommonHeadersInterceptor()).readTimeout(62L, TimeUnit.SECONDS).connectTimeout(62L, TimeUnit.SECONDS));

        // Same interceptors as mobileBackendV2Client, but the timeouts are roughly doubled to 125
        // seconds.
        OkHttpClient mobileBackendRedeemClient = buildClient(new OkHttpClient.Builder().addInterceptor(loggingInterceptor).addInterceptor(new RetryInterceptor())
                .addInterceptor(new CommonHeadersInterceptor()).readTimeout(125L, TimeUnit.SECONDS).connectTimeout(125L, TimeUnit.SECONDS));

        // Only retrofit, the SSO one, uses this client. TokenInterceptor takes the place of
        // AuthInterceptor, with 60-second timeouts.
        OkHttpClient ssoClient = buildClient(new OkHttpClient.Builder().addInterceptor(loggingInterceptor).addInterceptor(new TokenInterceptor())
                .addInterceptor(new CommonHeadersInterceptor()).readTimeout(60L, TimeUnit.SECONDS).connectTimeout(60L, TimeUnit.SECONDS));

        // Same interceptors as client, but with 200-second timeouts, for
        // retrofitMobileBackendSecondary.
        OkHttpClient mobileBackendLongClient = buildClient(new OkHttpClient.Builder().addInterceptor(loggingInterceptor).addInterceptor(new AuthInterceptor())
                .addInterceptor(new CommonHeadersInterceptor()).readTimeout(200L, TimeUnit.SECONDS).connectTimeout(200L, TimeUnit.SECONDS));

        // Each client from here to ssoClientMerchantPayService uses CacheInterceptor and differs
        // only in its timeout: 60, 30, 300, 360 and 62 seconds.
        OkHttpClient ssoClientPayment = buildClient(new OkHttpClient.Builder().addInterceptor(loggingInterceptor).addInterceptor(new CacheInterceptor())
                .addInterceptor(new CommonHeadersInterceptor()).readTimeout(60L, TimeUnit.SECONDS).connectTimeout(60L, TimeUnit.SECONDS));

        OkHttpClient ssoClientVerifyPayment = buildClient(new OkHttpClient.Builder().addInterceptor(loggingInterceptor).addInterceptor(new CacheInterceptor())
                .addInterceptor(new CommonHeadersInterceptor()).readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS));

        // Three Retrofit instances share this 300-second client: retrofitCapitaPaymentSecondary,
        // retrofitPaymentProcess and retrofitMerchantSecondary.
        OkHttpClient ssoClientCapitaPayment = buildClient(new OkHttpClient.Builder().addInterceptor(loggingInterceptor).addInterceptor(new CacheInterceptor())
                .addInterceptor(new CommonHeadersInterceptor()).readTimeout(300L, TimeUnit.SECONDS).connectTimeout(300L, TimeUnit.SECONDS));

        OkHttpClient ssoClientStarPayService = buildClient(new OkHttpClient.Builder().addInterceptor(loggingInterceptor).addInterceptor(new CacheInterceptor())
                .addInterceptor(new CommonHeadersInterceptor()).readTimeout(360L, TimeUnit.SECONDS).connectTimeout(360L, TimeUnit.SECONDS));
        OkHttpClient ssoClientMerchantPayService = buildClient(new OkHttpClient.Builder().addInterceptor(loggingInterceptor).addInterceptor(new CacheInterceptor())
                .addInterceptor(new CommonHeadersInterceptor()).readTimeout(62L, TimeUnit.SECONDS).connectTimeout(62L, TimeUnit.SECONDS));


        // This is the only client without CommonHeadersInterceptor, so requests through
        // retrofitAlternate do not get the headers it adds.
        OkHttpClient alternateClient = buildClient(new OkHttpClient.Builder().addInterceptor(loggingInterceptor).addInterceptor(new AuthInterceptor())
                .readTimeout(62L, TimeUnit.SECONDS).connectTimeout(62L, TimeUnit.SECONDS));

        // Retrofit's baseUrl rejects a URL whose path does not end in a slash, so every AppConfig
        // URL used here must end with one.
        retrofitPrimary = new Retrofit.Builder().baseUrl(AppConfig.getBaseUrl()).addConverterFactory(converterFactory).addCallAdapterFactory(callAdapterFactory).client(client).build();
        retrofit = new Retrofit.Builder().baseUrl(AppConfig.getSsoUrl()).addConverterFactory(converterFactory).addCallAdapterFactory(callAdapterFactory).client(ssoClient).build();
        // Four Retrofit instances on AppConfig.getMbsUrl differ only in client: this one uses
        // AuthInterceptor with 62 seconds; V2 uses RetryInterceptor with 62; Redeem uses
        // RetryInterceptor with 125; Secondary uses AuthInterceptor with 200.
        retrofitMobileBackend = new Retrofit.Builder().baseUrl(AppConfig.getMbsUrl()).addConverterFactory(converterFactory).addCallAdapterFactory(callAdapterFactory).client(client).build();
        retrofitMocky = new Retrofit.Builder().baseUrl("http://www.mocky.io/").addConverterFactory(converterFactory).addCallAdapterFactory(callAdapterFactory).client(client).build();
        retrofitMobileBackendV2 = new Retrofit.Builder().baseUrl(AppConfig.getMbsUrl()).addConverterFactory(converterFactory).addCallAdapterFactory(callAdapterFactory).client(mobileBackendV2Client).build();
        retrofitMobileBackendRedeem = new Retrofit.Builder().baseUrl(AppConfig.getMbsUrl()).addConverterFactory(converterFactory).addCallAdapterFactory(callAdapterFactory).client(mobileBackendRedeemClient).build();
        retrofitMobileBackendSecondary = new Retrofit.Builder().baseUrl(AppConfig.getMbsUrl()).addConverterFactory(converterFactory).addCallAdapterFactory(callAdapterFactory).client(mobileBackendLongClient).build();
        // Uses its own RxJavaCallAdapterFactory rather than the injected callAdapterFactory.
        retrofitAlternate = new Retrofit.Builder().baseUrl(AppConfig.getAnalyticsUrl()).addConverterFactory(converterFactory).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).client(alternateClient).build();
        // Five instances share AppConfig.getPayengUrl and are told apart only by client and
        // timeout: 60, 30, 300, 360 and 300 seconds respectively.
        retrofitStarPayService = new Retrofit.Builder().baseUrl(AppConfig.getPayengUrl()).addConverterFactory(converterFactory).addCallAdapterFactory(callAdapterFactory).client(ssoClientPayment).build();
        retrofitCapitaPayment = new Retrofit.Builder().baseUrl(AppConfig.getPayengUrl()).addConverterFactory(converterFactory).addCallAdapterFactory(callAdapterFactory).client(ssoClientVerifyPayment).build();
        retrofitCapitaPaymentSecondary = new Retrofit.Builder().baseUrl(AppConfig.getPayengUrl()).addConverterFactory(converterFactory).addCallAdapterFactory(callAdapterFactory).client(ssoClientCapitaPayment).build();
        retrofitCapitaPaymentTertiary = new Retrofit.Builder().baseUrl(AppConfig.getPayengUrl()).addConverterFactory(converterFactory).addCallAdapterFactory(callAdapterFactory).client(ssoClientStarPayService).build();
        retrofitPaymentProcess = new Retrofit.Builder().baseUrl(AppConfig.getPayengUrl()).addConverterFactory(converterFactory).addCallAdapterFactory(callAdapterFactory).client(ssoClientCapitaPayment).build();
        // The two merchant instances differ only in timeout: 62 seconds here and 300 seconds in
        // retrofitMerchantSecondary.
        retrofitMerchant = new Retrofit.Builder().baseUrl(AppConfig.getMerchantAppUrl()).addConverterFactory(converterFactory).addCallAdapterFactory(callAdapterFactory).client(ssoClientMerchantPayService).build();
        retrofitMerchantSecondary = new Retrofit.Builder().baseUrl(AppConfig.getMerchantAppUrl()).addConverterFactory(converterFactory).addCallAdapterFactory(callAdapterFactory).client(ssoClientCapitaPayment).build();
    }

    // Applies the pinned TLS settings to the client when they are available.
    private OkHttpClient buildClient(OkHttpClient.Builder builder) {
        // If either the manager or its pinner is null, the builder is built unchanged and uses
        // OkHttp's default TLS setup.
        if (CertificatePinningManager.getInstance() != null && CertificatePinningManager.getInstance().getCertificatePinner() != null) {
            SessionInfo sessionInfo = CertificatePinningManager.getInstance().getCertificatePinner();
            // OkHttp needs both the socket factory and the trust manager that goes with it, so
            // both come from the same SessionInfo.
            builder.sslSocketFactory(sessionInfo.getSslSocketFactory(), sessionInfo.getTrustManager());
        }
        return builder.build();
    }

    /**
     * Each instance getter logs the URL it reads from AppConfig at call time, then returns the
     * Retrofit that was built with the URL read at construction.
     */
    public Retrofit getRetrofit() {
        AppLogger.debug("getRetrofit: " + AppConfig.getSsoUrl());
        return retrofit;
    }
    public Retrofit getRetrofitCapitaPayment() {
        AppLogger.debug("getRetrofitCapitaPayment: " + AppConfig.getPayengUrl());
        return retrofitCapitaPayment;
    }
    public Retrofit getRetrofitCapitaPaymentSecondary() {
        AppLogger.debug("getRetrofitCapitaPayment: " + AppConfig.getPayengUrl());
        return retrofitCapitaPaymentSecondary;
    }
    public Retrofit getRetrofitCapitaPaymentTertiary() {
        AppLogger.debug("getRetrofitCapitaPayment: " + AppConfig.getPayengUrl());
        return retrofitCapitaPaymentTertiary;
    }
    public Retrofit getRetrofitMerchant() {
        AppLogger.debug("getRetrofitMerchant: " + AppConfig.getMerchantAppUrl());
        return retrofitMerchant;
    }
    public Retrofit getRetrofitMerchantSecondary() {
        AppLogger.debug("getRetrofitMerchant: " + AppConfig.getMerchantAppUrl());
        return retrofitMerchantSecondary;
    }
    public Retrofit getRetrofitMobileBackend() {
        AppLogger.debug("getRetrofitMobileBackend: " + AppConfig.getMbsUrl());
        return retrofitMobileBackend;
    }

    public Retrofit getRetrofitMobileBackendSecondary() {
        AppLogger.debug("getRetrofitMobileBackend: " + AppConfig.getMbsUrl());
        return retrofitMobileBackendSecondary;
    }

    public Retrofit getRetrofitMobileBackendRedeem() {
        AppLogger.debug("getRetrofitMobileBackendRedeem: " + AppConfig.getMbsUrl());
        return retrofitMobileBackendRedeem;
    }
    public Retrofit getRetrofitMobileBackendV2() {
        AppLogger.debug("getRetrofitMobileBackendV2: " + AppConfig.getMbsUrl());
        return retrofitMobileBackendV2;
    }
    public Retrofit getRetrofitPaymentProcess() {
        AppLogger.debug("getRetrofitPaymentProcess: " + AppConfig.getPayengUrl());
        return retrofitPaymentProcess;
    }
    public Retrofit getRetrofitStarPayService() {
        AppLogger.debug("getRetrofitStarPayService: " + AppConfig.getPayengUrl());
        return retrofitStarPayService;
    }
}
