/*
 * Callback receiving a request's new status, an int annotated with DownloadTaskStatus.
 */
package com.fenverix;

import com.download.library.DownloadTask;

public interface RequestStatusListener {
    void onStatusChanged(RequestInfo request, @DownloadTask.DownloadTaskStatus int status);
}
