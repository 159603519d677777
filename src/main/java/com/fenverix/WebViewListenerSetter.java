/*
 * Declares setters that attach a WebViewClient, WebChromeClient or DownloadListener to a given
 * WebView; each returns a setter, so calls can be chained.
 */
package com.fenverix;

import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public interface WebViewListenerSetter {

    WebViewListenerSetter setWebViewClient(WebView wb, WebViewClient w);
    WebViewListenerSetter setWebChromeClient(WebView wb, WebChromeClient w);
    WebViewListenerSetter setDownloadListener(WebView wb, DownloadListener d);

}
