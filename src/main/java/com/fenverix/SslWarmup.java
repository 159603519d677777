/*
 * Builds one shared instance when the class loads. Its constructor asks the default
 * SSLSocketFactory for an unconnected socket, and an IOException from that request is caught and
 * dropped.
 */
package com.fenverix;

import java.io.IOException;

import javax.net.ssl.SSLSocketFactory;

public final class SslWarmup extends NetworkInitializer {
    public static SslWarmup instance = new SslWarmup();

    public SslWarmup() {
        try {
            SSLSocketFactory.getDefault().createSocket();
        } catch (IOException e) {
            e.hashCode();
        }
    }

    public static SslWarmup getInstance() {
        return instance;
    }

}
