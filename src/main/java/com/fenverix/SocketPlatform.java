/*
 * Contract for per-platform TLS handling: checking support, reading the protocol chosen on an
 * SSLSocket and setting the protocols offered for a host.
 */
package com.fenverix;

import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;

public interface SocketPlatform {
    boolean isSupported();

    String getSelectedProtocol(SSLSocket socket);

    boolean supportsAlpn(SSLSocket socket);

    void setProtocols(SSLSocket sslSocket,
                      String hostName, List<? extends Protocol> protocols);
}
