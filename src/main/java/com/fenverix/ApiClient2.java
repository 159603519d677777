package com.fenverix;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The client of the retailer backend. Every request of the app goes through httpClient(), which
 * reads the one setting that points the servers at another machine: the system property
 * "vidcom.server" (for example http://127.0.0.1:8089). When it is set, the scheme, host and port
 * of each request (and of each page loaded through serverUrl) are replaced by it and the path
 * stays as the code names it.
 */
public class ApiClient2 {

    public static final String BASE_URL = "https://retailer.payments.example/api/app/";

    /** Replies are handled on the main thread, as the screens expect. */
    public static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    private static ApiClient2 instance;
    private static OkHttpClient httpClient;

    private final RetailerApi api;

    private ApiClient2() {
        api = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(httpClient())
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RetailerApi.class);
    }

    public static synchronized ApiClient2 getInstance() {
        if (instance == null) {
            instance = new ApiClient2();
        }
        return instance;
    }

    public RetailerApi getApi() {
        return api;
    }

    public static synchronized OkHttpClient httpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    return chain.proceed(request.newBuilder().url(serverUrl(request.url())).build());
                }
            }).build();
        }
        return httpClient;
    }

    /** A URL of the app's servers where the setting points it; pages (the payment gateway) load through this. */
    public static String serverUrl(String url) {
        return serverUrl(HttpUrl.get(url)).toString();
    }

    private static HttpUrl serverUrl(HttpUrl url) {
        String server = System.getProperty("vidcom.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        HttpUrl target = HttpUrl.get(server);
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }
}
