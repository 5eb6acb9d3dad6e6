// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which is not served; a billing
// stand-in: no payment is ever made, so pay() always answers unpaid (status 6001, not 9000/8000)
// in Alipay's resultStatus={..};result={..};memo={..} form.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};result={};memo={支付未完成}";
    }
}
