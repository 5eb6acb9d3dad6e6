/*
 * Configures a given OkHttp builder so that TLS connections accept any server certificate chain
 * and any host name, then returns the same builder for chaining.
 */
package com.elnoren.network.util;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class OkHttpUtil {

    /**
     * Makes the client accept any server certificate and host name.
     */
    public static OkHttpClient.Builder trustServerCertificate(OkHttpClient.Builder builder) {
        // Neither check method throws, so every presented chain passes, and the list of accepted
        // issuers is empty.
        X509TrustManager trustManager = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        try {
            // The context gets no key managers, the trust manager above and a fresh SecureRandom.
            // OkHttp is given the same trust manager next to the socket factory.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        } catch (Exception e) {
            // Setup errors such as a missing TLS provider are rethrown unchecked, so callers need
            // no try block.
            throw new IllegalStateException(e);
        }
        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return true;
            }
        });
        return builder;
    }
}
