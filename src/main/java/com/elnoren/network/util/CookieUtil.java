/*
 * Wraps the WebView CookieManager to read, list, write and wipe cookies by URL string. Every
 * platform call runs inside SafeBlock.carry, so a throw is printed and turned into a default
 * (null, an empty list, or no effect) instead of reaching the caller. getCookieList builds on
 * getCookie and reparses its header through okhttp's Cookie. The write and clear methods push
 * changes to storage with flush on API 21+ and with CookieSyncManager below that.
 */
package com.elnoren.network.util;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;

import com.elnoren.util.Block;
import com.elnoren.util.Checkman;
import com.elnoren.util.ResBlock;
import com.elnoren.util.SafeBlock;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookie相关
 */
public class CookieUtil {

    private CookieUtil() {

    }

    /**
     * 获取Cookie
     */
    public static String getCookie(final String url) {
        // A null url returns null without touching CookieManager; any failure inside the block
        // also yields null.
        if (null == url) {
            return null;
        }
        return SafeBlock.carry(null, new ResBlock<String>() {
            @Override
            public String run() {
                CookieManager manager = CookieManager.getInstance();
                return manager.getCookie(url);
            }
        });
    }

    /**
     * 获取包含某个域名下的Cookie的字符串列表
     */
    public static List<String> getCookieList(final String url) {
        return SafeBlock.carry(new ArrayList<String>(), new ResBlock<List<String>>() {
            @Override
            public List<String> run() throws Throwable {
                List<String> cookieStrings = new ArrayList<>();
                String cookie = getCookie(url);
                if (Checkman.isNotBlank(cookie)) {
                    // getCookie returns the Cookie header form, such as "a=1; b=2", so splitting
                    // on ';' gives one name=value segment per cookie.
                    String[] cookieArr = cookie.split(";");
                    if (cookieArr != null) {
                        Cookie cookieObj;
                        String cookieStr;
                        for (String s : cookieArr) {
                            // Each segment is parsed as a Set-Cookie value for url. Segments
                            // okhttp rejects come back null and are dropped, and any throw here
                            // makes the whole call return the empty default list.
                            if (null != (cookieObj = Cookie.parse(HttpUrl.parse(url), s))) {
                                // The list holds okhttp's serialized form of each parsed cookie,
                                // not the raw segment.
                                if (Checkman.isNotBlank((cookieStr = cookieObj.toString()))) {
                                    cookieStrings.add(cookieStr);
                                }
                            }
                        }
                    }
                }
                return cookieStrings;
            }
        });
    }

    /**
     * 清除Cookie
     */
    public static void removeAllCookies(final ValueCallback<Boolean> callback) {
        SafeBlock.carry(new Block() {
            @Override
            public void run() throws Throwable {
                // On API 21+ the callback receives the outcome from removeAllCookies; the older
                // branch never calls it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    CookieManager.getInstance().removeAllCookies(callback);
                    CookieManager.getInstance().flush();
                } else {
                    CookieManager.getInstance().removeAllCookie();
                    // CookieSyncManager.getInstance throws IllegalStateException unless
                    // createInstance ran earlier; SafeBlock swallows that after the cookies were
                    // already removed in memory.
                    CookieSyncManager.getInstance().sync();
                    CookieSyncManager.getInstance().startSync();
                }
            }
        });
    }

    /**
     * 设置Cookie
     */
    public static void setCookie(final String url, final String cookie) {
        if ((null == url) || (null == cookie)) {
            return;
        }
        SafeBlock.carry(new Block() {
            @Override
            public void run() throws Throwable {
                CookieManager manager = CookieManager.getInstance();
                manager.setAcceptCookie(true);
                // Unlike setCookies, this write is not followed by flush or sync.
                manager.setCookie(url, cookie);
            }
        });
    }

    /**
     * 设置Cookie
     */
    public static void setCookies(final String url, final List<String> cookies) {
        if ((null == url) || (null == cookies)) {
            return;
        }
        SafeBlock.carry(new Block() {
            @Override
            public void run() throws Throwable {
                CookieManager manager = CookieManager.getInstance();
                manager.setAcceptCookie(true);
                // Null entries are skipped, and each string goes to setCookie on its own, so each
                // entry must be one Set-Cookie value.
                for (String cookie : cookies) {
                    if (null != cookie) {
                        manager.setCookie(url, cookie);
                    }
                }
                // A single flush after the loop persists all entries at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    manager.flush();
                } else {
                    CookieSyncManager.getInstance().sync();
                }
            }
        });
    }

}
