/*
 * Cookie storage that PersistentCookieJar reads before each request and writes after responses.
 */
package com.elnoren.network.okhttp;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieHandler {

    List<Cookie> get(HttpUrl url);

    void save(HttpUrl url, List<Cookie> cookies);
}
