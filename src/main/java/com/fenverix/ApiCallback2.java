package com.fenverix;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Generic callback interface for an API call
 */
public interface ApiCallback2<T> {
    /**
     * Called with the call and its response
     *
     * @param body        The call
     * @param callWrapper The response
     */
    void onResponse(Call<T> body, Response callWrapper);

    /**
     * Called when the call failed
     *
     * @param body The call
     */
    void onFailure(Call<T> body);
}
