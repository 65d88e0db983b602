/*
 * Supplies a connection's host, a token for a requested length, and a trust manager that is null
 * unless an implementation overrides it.
 */
package com.jetbrains.proxy;

import javax.net.ssl.X509TrustManager;

public interface ConnectionConfig {
    String getHost();

    String getToken(long tokenLength);

    default X509TrustManager getTrustManager(long seed) {
        return null;
    }
}
