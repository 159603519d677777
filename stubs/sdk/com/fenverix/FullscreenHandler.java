package com.fenverix;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * Stand-in for the fullscreen-video interface of the AgentWeb library (not served by Maven
 * Central), with the two calls its copy FullscreenVideoHelper implements.
 */
public interface FullscreenHandler {
    void showCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void hideCustomView();
}
