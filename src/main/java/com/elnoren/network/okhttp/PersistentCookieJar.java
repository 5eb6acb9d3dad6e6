/*
 * Adapts a CookieHandler to OkHttp's CookieJar, passing cookies to it in both directions and
 * tolerating a missing handler.
 */
package com.elnoren.network.okhttp;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public final class PersistentCookieJar implements CookieJar {

    private CookieHandler mCookieHandler;

    public PersistentCookieJar(CookieHandler cookieHandler) {
        mCookieHandler = cookieHandler;
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        // A fresh list is returned on every call, empty when there is no handler or when it
        // returns null or nothing.
        List<Cookie> cookies = new ArrayList<>();
        if (mCookieHandler != null) {
            List<Cookie> ret = mCookieHandler.get(url);
            if (ret != null && !ret.isEmpty()) {
                cookies.addAll(ret);
            }
        }
        return cookies;
    }


    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        if (mCookieHandler == null) {
            return;
        }
        mCookieHandler.save(url, cookies);
    }
}
