package com.fenverix;

/**
 * Stand-in for the EasyLink reader SDK's file download listener: told of the bytes sent, asked
 * whether the user cancelled the download.
 */
public interface ProgressListener {
    void onProgress(int progress, int total);

    boolean isCancelled();
}
