package com.fenverix;

import com.google.gson.JsonObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * The cash collection server's calls. The list, form and action calls post to full URLs made of
 * the server's base and the paths its replies name; the body is the encrypted query and "auth" the
 * encrypted token with the time.
 */
public interface CorporateApi {

    @POST
    Call<JsonObject> fetchCorporateList(@Header("auth") String auth, @Url String url, @Body RequestBody body);

    @POST
    Call<JsonObject> postForm(@Header("auth") String auth, @Url String url, @Body RequestBody body);

    @POST
    Call<JsonObject> postRequest(@Header("auth") String auth, @Url String url, @Body RequestBody body);

    @Multipart
    @POST("upload-receipt")
    Call<JsonObject> upload(@Part MultipartBody.Part receipt);
}
