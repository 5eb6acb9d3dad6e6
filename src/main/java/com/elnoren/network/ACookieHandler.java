/*
 * Moves cookies between OkHttp and the string cookie store behind CookieUtil. get parses the
 * stored cookie string for a URL into Cookie objects, and save turns each Cookie back into its
 * string form and stores the list for that URL. Both bodies run inside SafeBlock.carry, and get
 * passes a fresh empty list as its first argument.
 */
package com.elnoren.network;

import com.elnoren.network.okhttp.CookieHandler;
import com.elnoren.network.util.CookieUtil;
import com.elnoren.util.Block;
import com.elnoren.util.Checkman;
import com.elnoren.util.ResBlock;
import com.elnoren.util.SafeBlock;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class ACookieHandler implements CookieHandler {
    @Override
    public List<Cookie> get(final HttpUrl url) {
        return SafeBlock.carry(new ArrayList<Cookie>(), new ResBlock<List<Cookie>>() {
            @Override
            public List<Cookie> run() throws Throwable {
                List<Cookie> cookies = new ArrayList<>();
                String cookie = CookieUtil.getCookie(url.toString());
                if (Checkman.isNotBlank(cookie)) {
                    // The stored value is split on ";" and each piece is parsed against the
                    // request URL; pieces that Cookie.parse cannot read come back as null and are
                    // dropped.
                    String[] cookieStrings = cookie.split(";");
                    for (String cookieString : cookieStrings) {
                        Cookie c = Cookie.parse(url, cookieString);
                        if (c != null) cookies.add(c);
                    }
                }
                return cookies;
            }
        });
    }

    @Override
    public void save(final HttpUrl url, final List<Cookie> cookies) {
        SafeBlock.carry(new Block() {
            @Override
            public void run() throws Throwable {
                // If either the url or the cookie list is null, nothing is stored.
                if (url != null && cookies != null) {
                    List<String> list = new ArrayList<>();
                    for (Cookie c : cookies) {
                        list.add(c.toString());
                    }
                    CookieUtil.setCookies(url.toString(), list);
                }
            }
        });
    }
}
