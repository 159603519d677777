package com.selbetix.ubercms_bc_sdk.utils;

import android.content.Context;

import com.fenverix.ApiClient2;
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts the SDK's JSON requests to the corporate service, through the app's HTTP client (and so
 * its one server setting), with the token of the service's login. Called off the main thread.
 */
public class HttpRequest {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /** The reply body, or null when the server did not answer. */
    public static InputStream postData(String url, String json, Context context) throws IOException {
        Request request = new Request.Builder().url(url)
                .header("Authorization", new DataSource(context).shardPreferences.getValue("TOKEN_PREF"))
                .post(RequestBody.create(JSON, json)).build();
        Response response = ApiClient2.httpClient().newCall(request).execute();
        return response.body() == null ? null : response.body().byteStream();
    }

    public static InputStream postDataPayByCash(String url, String json, Context context) throws IOException {
        return postData(url, json, context);
    }

    public static <T> T postPaymentData(String url, String json, Context context, Class<T> type) throws IOException {
        try (InputStream in = postData(url, json, context)) {
            return in == null ? null : Utils.parseResponse(in, type);
        }
    }
}
