// Stand-in for Umeng share's WXCallbackActivity (com.umeng.socialize.weixin.view), which is not
// served; a plain stand-in: there is no WeChat answer to handle, so it finishes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
