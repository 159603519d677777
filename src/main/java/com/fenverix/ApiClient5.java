package com.fenverix;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The client of the onboarding server (agent KYC). Its requests go through
 * ApiClient2.httpClient(), so the one server setting applies to them too.
 */
public class ApiClient5 {

    public static final String BASE_URL = "https://onboarding.payments.example/onboarding/";

    /** The kind of client the onboarding server is asked by (its "token" field): this retailer app. */
    public static final String CLIENT_TYPE = "retailer";

    private static ApiClient5 instance;

    private final OnboardingApi api;

    private ApiClient5() {
        api = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(ApiClient2.httpClient())
                .callbackExecutor(ApiClient2.MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(OnboardingApi.class);
    }

    public static synchronized ApiClient5 getInstance() {
        if (instance == null) {
            instance = new ApiClient5();
        }
        return instance;
    }

    public OnboardingApi getApi() {
        return api;
    }
}
