package com.fenverix;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The client of the cash collection (CMS) server that lists the corporates and serves their
 * forms. Its requests go through ApiClient2.httpClient(), so the one server setting applies.
 */
public class ApiClient4 {

    /** The server's base, without the closing "/": the screens append "/corporate-list" and the paths its replies name. */
    public static final String SERVER = "https://cms.payments.example/collection";

    private static ApiClient4 instance;

    private final CorporateApi api;

    private ApiClient4() {
        api = new Retrofit.Builder()
                .baseUrl(SERVER + "/")
                .client(ApiClient2.httpClient())
                .callbackExecutor(ApiClient2.MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(CorporateApi.class);
    }

    public static synchronized ApiClient4 getInstance() {
        if (instance == null) {
            instance = new ApiClient4();
        }
        return instance;
    }

    public CorporateApi getApi() {
        return api;
    }
}
