/*
 * Static access point to network settings. setup stores an Application and a Configuration. Each
 * getter reads the stored configuration, and if the configuration or the requested field is null
 * it falls back to a default configuration that is rebuilt on every call, so defaults such as the
 * cookie handler are new objects each time. OkHttp and Retrofits read these getters when they
 * create builders.
 */
package com.elnoren.network;

import android.app.Application;
import android.os.Build;
import android.os.LocaleList;

import com.elnoren.network.okhttp.CookieHandler;

import java.util.Locale;

public class Network {
    private static Application sApplication;
    private static Configuration sConfiguration;

    private Network() {
    }

    public static String getAcceptLanguage() {
        String acceptLanguage = getConfiguration().getAcceptLanguage();
        // If setup was never called, getConfiguration already returns a default, so this null
        // check matters only when a supplied Configuration left acceptLanguage unset.
        return acceptLanguage == null ? getDefaultConfiguration().getAcceptLanguage() : acceptLanguage;
    }

    private static Configuration getConfiguration() {
        return sConfiguration == null ? getDefaultConfiguration() : sConfiguration;
    }

    public static CookieHandler getCookieHandler() {
        CookieHandler cookieHandler = getConfiguration().getCookieHandler();
        return cookieHandler == null ? getDefaultConfiguration().getCookieHandler() : cookieHandler;
    }

    public static String getDefaultAcceptLanguage() {
        Locale locale;
        // On API 24 and above, the first entry of the adjusted locale list is used.
        // toLanguageTag gives forms like "en-US", with a hyphen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = LocaleList.getAdjustedDefault();
            locale = localeList.get(0);
        } else {
            locale = Locale.getDefault();
        }
        return locale.toLanguageTag();
    }

    private static Configuration getDefaultConfiguration() {
        return new Configuration.Builder()
                .setUserAgent(getDefaultUserAgent())
                .setAcceptLanguage(getDefaultAcceptLanguage())
                .setHeaderInterceptorFactory(getDefaultHeaderInterceptorFactory())
                .setCookieHandler(getDefaultCookieHandler())
                .build();
    }

    public static CookieHandler getDefaultCookieHandler() {
        return new ACookieHandler();
    }

    public static HeaderInterceptorFactory getDefaultHeaderInterceptorFactory() {
        return new DefaultHeaderInterceptorFactory();
    }

    /**
     * Reads the system property "http.agent"; System.getProperty returns null when it is unset.
     */
    public static String getDefaultUserAgent() {
        return System.getProperty("http.agent");
    }

    public static HeaderInterceptorFactory getHeaderInterceptorFactory() {
        HeaderInterceptorFactory factory = getConfiguration().getHeaderInterceptorFactory();
        return factory == null ? getDefaultConfiguration().getHeaderInterceptorFactory() : factory;
    }

    public static String getUserAgent() {
        String userAgent = getConfiguration().getUserAgent();
        return userAgent == null ? getDefaultConfiguration().getUserAgent() : userAgent;
    }

    /**
     * No default is put in place here: without setup, or without setTrustServerCertificate, this
     * returns false.
     */
    public static boolean isTrustServerCertificate() {
        return getConfiguration().isTrustServerCertificate();
    }

    /**
     * Replaces both stored values; a later call with a null configuration sends every getter back
     * to the defaults.
     */
    public static void setup(Application application, Configuration configuration) {
        sApplication = application;
        sConfiguration = configuration;
    }
}
