/*
 * Immutable set of network settings: the server-certificate trust flag, User-Agent,
 * Accept-Language, a header interceptor factory and a cookie handler. Values are set through
 * Builder, and newBuilder copies an existing configuration into a new Builder so a variant can be
 * made without changing the original. Fields left unset stay null, or false for the trust flag.
 * Network puts its defaults in place of null fields when they are read.
 */
package com.elnoren.network;

import com.elnoren.network.okhttp.CookieHandler;

public class Configuration {
    /**
     * This is false when the Builder never sets it, and Network returns it directly with no
     * default in its place.
     */
    private final boolean trustServerCertificate;
    private final String userAgent;
    private final String acceptLanguage;
    private final HeaderInterceptorFactory headerInterceptorFactory;
    private final CookieHandler cookieHandler;

    private Configuration(Builder builder) {
        this.trustServerCertificate = builder.trustServerCertificate;
        this.userAgent = builder.userAgent;
        this.acceptLanguage = builder.acceptLanguage;
        this.headerInterceptorFactory = builder.headerInterceptorFactory;
        this.cookieHandler = builder.cookieHandler;
    }

    public String getAcceptLanguage() {
        return acceptLanguage;
    }

    public CookieHandler getCookieHandler() {
        return cookieHandler;
    }

    public HeaderInterceptorFactory getHeaderInterceptorFactory() {
        return headerInterceptorFactory;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public boolean isTrustServerCertificate() {
        return trustServerCertificate;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static final class Builder {
        boolean trustServerCertificate;
        String userAgent;
        String acceptLanguage;
        HeaderInterceptorFactory headerInterceptorFactory;
        CookieHandler cookieHandler;

        public Builder() {
        }

        /**
         * A null configuration is accepted and gives an empty Builder, the same as the no-argument
         * constructor.
         */
        public Builder(Configuration configuration) {
            if (configuration == null) return;
            this.trustServerCertificate = configuration.trustServerCertificate;
            this.userAgent = configuration.userAgent;
            this.acceptLanguage = configuration.acceptLanguage;
            this.headerInterceptorFactory = configuration.headerInterceptorFactory;
            this.cookieHandler = configuration.cookieHandler;
        }

        /**
         * Each build call makes a new Configuration from the Builder's current values, so setter
         * calls made later do not change configurations already built.
         */
        public Configuration build() {
            return new Configuration(this);
        }

        public Builder setAcceptLanguage(String acceptLanguage) {
            this.acceptLanguage = acceptLanguage;
            return this;
        }

        public Builder setCookieHandler(CookieHandler cookieHandler) {
            this.cookieHandler = cookieHandler;
            return this;
        }

        public Builder setHeaderInterceptorFactory(HeaderInterceptorFactory headerInterceptorFactory) {
            this.headerInterceptorFactory = headerInterceptorFactory;
            return this;
        }

        public Builder setTrustServerCertificate(boolean trustServerCertificate) {
            this.trustServerCertificate = trustServerCertificate;
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }
    }
}
