package com.fenverix;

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
    void onResponse(ApiCall<T> body, ApiResponse callWrapper);

    /**
     * Called when the call failed
     *
     * @param body The call
     */
    void onFailure(ApiCall<T> body);
}
