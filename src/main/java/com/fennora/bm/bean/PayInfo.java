/*
 * Single-field holder; return_data is read unchanged through its getter.
 */
package com.fennora.bm.bean;

/**
 * 支付宝下单：return_data 为订单串
 */
public class PayInfo {

    private String return_data;

    public String getReturn_data() {
        return return_data;
    }
}
