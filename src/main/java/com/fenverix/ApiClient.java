package com.fenverix;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The client of the partner bank's CSP onboarding server (BaseActivityTask and its steps). Its
 * requests go through ApiClient2.httpClient(), so the one server setting applies to them too.
 */
public class ApiClient {

    public static final String BASE_URL = "https://csp.partnerbank.example/csp/";

    private static ApiClient instance;

    private final PartnerBankApi api;

    private ApiClient() {
        api = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(ApiClient2.httpClient())
                .callbackExecutor(ApiClient2.MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(PartnerBankApi.class);
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public PartnerBankApi getApi() {
        return api;
    }

    /** The token call (generateToken), before any token is held. */
    public PartnerBankApi getAuthApi() {
        return api;
    }
}
