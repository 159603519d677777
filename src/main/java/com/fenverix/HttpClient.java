package com.fenverix;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The card SDK's posts to its host, through the app's one HTTP client (ApiClient2, which points
 * every URL at the server setting). A failure comes back as ScannerConfig.errorPrefix and its text.
 */
public final class HttpClient {

    public static String post(String url, byte[] body) {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        try (Response response = ApiClient2.httpClient().newCall(request).execute()) {
            return response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            return ScannerConfig.errorPrefix + e.getMessage();
        }
    }
}
