/*
 * Common response fields: an int success value and a message, read through getters.
 */
package com.fennora.lib.bean;

/**
 * 接口返回的公共字段
 */
public class CommonBean {

    private int success;
    private String msg;

    public int getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
