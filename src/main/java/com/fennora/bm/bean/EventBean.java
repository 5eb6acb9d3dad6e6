package com.fennora.bm.bean;

/**
 * 事件内容（支付成功事件不带数据）
 */
public class EventBean {
}
