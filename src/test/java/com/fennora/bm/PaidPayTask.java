package com.fennora.bm;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test-only: makes the Alipay stand-in answer paid, keeping the order string it was given. */
@Implements(PayTask.class)
public class PaidPayTask {
    public static String order;

    @Implementation
    protected String pay(String orderInfo, boolean showLoading) {
        order = orderInfo;
        return "resultStatus={9000};result={ok};memo={}";
    }
}
