/*
 * Checks the lenient reading rules of the GSON wrapper by parsing loosely typed JSON into Bean and
 * comparing the toJson output. Strings are coerced to numbers, booleans and lists. Unreadable
 * values fall back to defaults or are left null and omitted. Objects or arrays bound to String
 * fields are kept as compact JSON text without their null entries.
 */
package com.elnoren.json.gson;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedList;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class GSONTest {
    static class Bean {
        int i;
        Integer boxed;
        long l;
        float f;
        Double d;
        boolean b;
        Boolean no;
        String s, obj, arr;
        List<String> list;
        LinkedList<String> linked;
    }

    @Test
    public void readsNumbersBooleansAndListsFromStrings() {
        // Quoted numbers are trimmed and parsed, '1' counts as true, the number 1e3 becomes the
        // text 1000, and the non-string 1 inside linked is dropped.
        Bean bean = GSON.fromJson("{i:'12', boxed:' 7 ', l:'34', f:'1.5', d:'2.25', b:'1', s:1e3,"
                + " list:'[\"a\",\"b\"]', linked:['x',1,'y']}", Bean.class);
        assertEquals("{\"i\":12,\"boxed\":7,\"l\":34,\"f\":1.5,\"d\":2.25,\"b\":true,\"s\":\"1000\","
                + "\"list\":[\"a\",\"b\"],\"linked\":[\"x\",\"y\"]}", GSON.toJson(bean));
    }

    @Test
    public void badOrOddValuesBecomeNullOrText() {
        // Unparsable 'abc' and '' leave primitive defaults, 3.9 truncates to 3, and d:{} and
        // list:5 stay null, so toJson omits them.
        Bean bean = GSON.fromJson("{i:'abc', boxed:3.9, l:'', d:{}, b:'false', no:'false', s:10.50,"
                + " obj:{a:1, n:null, c:[true]}, arr:[1, null, 'x', 2.5], list:5}", Bean.class);
        assertEquals("{\"i\":0,\"boxed\":3,\"l\":0,\"f\":0.0,\"b\":false,\"no\":false,\"s\":\"10.5\","
                + "\"obj\":\"{\\\"a\\\":1,\\\"c\\\":[true]}\",\"arr\":\"[1,\\\"x\\\",2.5]\"}", GSON.toJson(bean));
        bean = GSON.fromJson("{s:-5, no:0, list:'a,b', obj:{n:-3}}", Bean.class);
        assertEquals("{\"i\":0,\"l\":0,\"f\":0.0,\"b\":false,\"no\":false,\"s\":\"-5\",\"obj\":\"{\\\"n\\\":-3}\"}", GSON.toJson(bean));
        assertEquals("[a, b]", GSON.<List<String>>fromJson("['a', 2, 'b']", new TypeToken<List<String>>() { }.getType()).toString());
    }
}
