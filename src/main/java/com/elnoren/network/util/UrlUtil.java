/*
 * Turns a URL query string into an ordered name-to-value map. Pairs are split on '&'; the key is
 * the text before the first '=', trimmed but not decoded, and the value after it is URL-decoded as
 * UTF-8. splitQuerys feeds it URL.getQuery() and always hands back a non-null map.
 */
package com.elnoren.network.util;

import com.elnoren.util.Checkman;
import com.elnoren.util.ResBlock;
import com.elnoren.util.SafeBlock;

import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * URL相关
 */
public class UrlUtil {

    private UrlUtil() {

    }

    /**
     * Url拼接的参数转换成Map
     */
    public static Map<String, String> splitQuery(final String query) {
        return SafeBlock.carry(new LinkedHashMap<String, String>(), new ResBlock<LinkedHashMap<String, String>>() {
            @Override
            public LinkedHashMap<String, String> run() throws Throwable {
                LinkedHashMap<String, String> queryPairs = new LinkedHashMap<>();
                String key, value;
                int firstIndex;
                if (Checkman.isNotBlank(query)) {
                    String[] pairs = query.split("&");
                    if (null != pairs) {
                        for (String pair : pairs) {
                            value = null;
                            firstIndex = pair.indexOf("=");

                            // Example: "a=1&b=x%20y&c&a=2" gives {a=2, b="x y", c=null}. The
                            // second a overwrites the first but keeps its first position. A pair
                            // that starts with '=' keeps its whole text as the key.
                            key = firstIndex > 0 ? pair.substring(0, firstIndex) : pair;
                            key = key.trim();
                            // "k=" has nothing after '=', so k maps to null. A decode failure also
                            // leaves null and still stores the key.
                            if (firstIndex > 0 && pair.length() > firstIndex + 1) {
                                try {
                                    value = URLDecoder.decode(pair.substring(firstIndex + 1), "UTF-8");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Blank keys, such as the empty piece from "&&", are dropped.
                            if (Checkman.isNotBlank(key)) {
                                queryPairs.put(key, value);
                            }
                        }
                    }
                }
                return queryPairs;
            }
        });
    }

    /**
     * 获取Url中的参数
     */
    public static Map<String, String> splitQuerys(URL url) {
        Map<String, String> result = null;
        if (null != url) {
            result = splitQuery(url.getQuery());
        }
        // splitQuery never returns null here; a null url or a URL with no query gives an empty
        // map.
        return result != null ? result : new LinkedHashMap<String, String>();
    }

}
