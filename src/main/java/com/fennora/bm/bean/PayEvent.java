/*
 * Wraps an EventBean; there is only a constructor and no getter.
 */
package com.fennora.bm.bean;

/**
 * 支付成功事件（EventBus）
 */
public class PayEvent {

    private EventBean eventBean;

    public PayEvent(EventBean eventBean) {
        this.eventBean = eventBean;
    }
}
