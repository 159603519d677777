/*
 * Declares typed accessors for a WebView and its containing ViewGroup.
 */
package com.fenverix;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface WebViewContainer<T extends WebView,V extends ViewGroup> {
    T getWebView();
    V getContainerView();
}
