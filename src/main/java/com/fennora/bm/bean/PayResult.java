/*
 * Splits a raw pay result string into its resultStatus and result parts. memo is matched but
 * dropped, and a null input leaves both fields null.
 */
package com.fennora.bm.bean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付结果，解析 resultStatus={..};result={..};memo={..}
 */
public class PayResult {

    /**
     * The lazy value plus the lookahead lets braces appear inside a value. For example,
     * result={a}b};memo={} yields result "a}b", because ending at the first closing brace fails
     * the lookahead.
     */
    private static final Pattern ITEM = Pattern.compile("(resultStatus|result|memo)=\\{(.*?)\\}(?=;(?:resultStatus|result|memo)=\\{|$)", Pattern.DOTALL);

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        Matcher matcher = ITEM.matcher(rawResult);
        while (matcher.find()) {
            if ("resultStatus".equals(matcher.group(1))) {
                resultStatus = matcher.group(2);
            } else if ("result".equals(matcher.group(1))) {
                result = matcher.group(2);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
