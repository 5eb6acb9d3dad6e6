/*
 * Holds the payment parameters of a WeChat order response under return_data: app and partner ids,
 * prepay id, nonce, timestamp, package value and signature. Each is read back through a getter,
 * all as strings.
 */
package com.fennora.bm.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信下单：return_data 为支付参数
 */
public class WXPayInfo {

    /**
     * Null when the response had no such object; every payment field is reached through it.
     */
    private ReturnDataBean return_data;

    public ReturnDataBean getReturn_data() {
        return return_data;
    }

    public static class ReturnDataBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * Kept as a String, so no numeric conversion or overflow can happen here.
         */
        private String timestamp;
        /**
         * "package" is a Java reserved word and cannot be a field name, so Gson maps that JSON key
         * onto packageX.
         */
        @SerializedName("package")
        private String packageX;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }
    }
}
