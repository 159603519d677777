/*
 * Declares the two callbacks an upload reports through: completion with request and response
 * details, and failure with the error, file and request.
 */
package com.fenverix;

import android.net.Uri;

/**
 * Callback interface to notify about upload results
 */
public interface WebUploadCallback {
    void onUploadComplete(String requestId, String accessToken, String basePath,
                          String response, long uploadId, RequestInfo requestInfo);

    boolean onUploadError(Throwable error, Uri uri, String selectedFile, RequestInfo requestInfo);
}
