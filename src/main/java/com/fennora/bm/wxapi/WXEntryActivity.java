package com.fennora.bm.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

//微信
public class WXEntryActivity extends WXCallbackActivity {
}
