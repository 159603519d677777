/*
 * Supplies a WebView download listener: bindAgent stores the WebAgent, and setDownloadListener
 * builds a listener from that agent when the caller passes none.
 */
package com.fenverix;

import android.webkit.DownloadListener;
import android.webkit.WebView;

/**
 * DownloadListener为空时使用默认实现
 */

public class AgentDownloadListener extends DefaultWebListenerSetter {

    public WebAgent agentWebConfig;

    @Override
    public void bindAgent(WebAgent agentWebConfig) {
        this.agentWebConfig = agentWebConfig;
    }

    @Override
    public WebViewListenerSetter setDownloadListener(WebView wb, DownloadListener d) {
        // With d null this reads agentWebConfig, so bindAgent must have run first or it throws
        // NullPointerException.
        DownloadListener _d = (d == null) ? com.just.agentweb.DAfDElsDea.UOhvuy5dQ7(agentWebConfig.getContext(), wb, agentWebConfig.getInterceptor()) : d;
        return super.setDownloadListener(wb, _d);
    }
}
