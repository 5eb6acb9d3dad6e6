/*
 * Lets the user buy one audio course with Alipay or WeChat Pay: the audio id, price and title
 * arrive as intent extras, the user picks a method, and confirming posts an order request to
 * API.PAY_AUDIO. The server reply is parsed into PayInfo or WXPayInfo, depending on which method
 * was checked when the request went out, and handed to the matching SDK. The Alipay result comes
 * back through mHandler on the main thread, where a 9000 status posts a PayEvent. Any PayEvent
 * received through EventBus closes the page; the subscription is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.fennora.bm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.fennora.bm.API;
import com.fennora.bm.R;
import com.fennora.bm.adapter.VIPAdapter;
import com.fennora.bm.bean.EventBean;
import com.fennora.bm.bean.PayEvent;
import com.fennora.bm.bean.PayInfo;
import com.fennora.bm.bean.PayResult;
import com.fennora.bm.bean.WXPayInfo;
import com.fennora.lib.okutil.NetUtils;
import com.fennora.lib.utils.SpUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//购买音频页面
public class BuyAudioActivity extends BaseActivity {

    /**
     * Values of Message.what that mHandler switches on; SDK_PAY_FLAG marks the raw result string
     * returned by the Alipay PayTask.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_titles)
    TextView tvTitles;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_title_bg)
    RelativeLayout rlTitleBg;
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    @BindView(R.id.iv_weixin)
    ImageView ivWeixin;
    @BindView(R.id.cb_wx)
    CheckBox cbWx;
    @BindView(R.id.rl_wxpay)
    RelativeLayout rlWxpay;
    @BindView(R.id.iv_ali)
    ImageView ivAli;
    @BindView(R.id.cb_ali)
    CheckBox cbAli;
    @BindView(R.id.rl_alipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    private String audio_title;
    private String price;
    /**
     * Shown only in the price label; the order request sends the audio id, not this amount.
     */
    private String audio_price;
    private String audio_id;
    private VIPAdapter vipAdapter;
    private IWXAPI wxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_audio);
        ButterKnife.bind(this);
        audio_id = getIntent().getStringExtra("audio_id");
        audio_price = getIntent().getStringExtra("audio_price");
        // Extras are read before initView because initView puts the title and price on screen.
        audio_title = getIntent().getStringExtra("audio_title");
        initView();
        EventBus.getDefault().register(this);

        // The WeChat API object is created once here; sendPayRequest registers it again with the
        // app id from the server reply before each request.
        wxapi = WXAPIFactory.createWXAPI(BuyAudioActivity.this, "YOUR_WECHAT_APP_ID");

    }

    /**
     * The two listeners make the boxes mirror each other. Checking cbWx sets cbAli false, whose
     * listener then sets cbWx true. Because setChecked fires a listener only when the state
     * actually changes, the chain stops there instead of looping. Unchecking either box likewise
     * checks the other.
     */
    private void initView() {
        tvTitles.setText("课程购买");
        tvCourseTitle.setText("课程 : " + audio_title);
        tvCoursePrice.setText("价格 : " + audio_price);
        cbWx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cbAli.setChecked(!isChecked);
            }
        });
        cbAli.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cbWx.setChecked(!isChecked);
            }
        });
    }


    private void getPayInfo() {
        HashMap<String, String> map = NetUtils.getMap();
        map.put("user_id", SpUtil.getString(BuyAudioActivity.this, "user_id", ""));
        map.put("audio_id", audio_id + "");
        // Read once and captured as final so the reply is parsed with the class that matches the
        // pay_type sent, even if the user switches boxes while the request is in flight. If
        // neither box is checked this is false, and the order goes out as WeChat ("2").
        final boolean isAli = cbAli.isChecked();
        map.put("pay_type", isAli ? "1" : "2");
        NetUtils.postRequest(BuyAudioActivity.this, API.PAY_AUDIO, map, null, new NetUtils.CallBack() {
            @Override
            public void onSuccess(String result) {
                if (isAli) {
                    PayInfo payInfo = new Gson().fromJson(result, PayInfo.class);
                    aLiPay(payInfo);
                } else {
                    WXPayInfo wxPayInfo = new Gson().fromJson(result, WXPayInfo.class);
                    sendPayRequest(wxPayInfo.getReturn_data());

                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    public void sendPayRequest(WXPayInfo.ReturnDataBean wxpay) {
        PayReq req = new PayReq();
        req.appId = wxpay.getAppid();
        req.partnerId = wxpay.getPartnerid();
        req.prepayId = wxpay.getPrepayid();
        req.nonceStr = wxpay.getNoncestr();
        // Appended to an empty string to turn the timestamp into the String field PayReq expects.
        req.timeStamp = wxpay.getTimestamp() + "";
        req.packageValue = wxpay.getPackageX();
        req.sign = wxpay.getSign();
        // Registered with the app id from the server reply so the request is tied to that id
        // before sendReq hands it to WeChat.
        wxapi.registerApp(wxpay.getAppid());
        wxapi.sendReq(req);
    }

    private void aLiPay(PayInfo payInfo) {

        // PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread. Its result
        // string is posted to mHandler because handling the result shows toasts and finishes the
        // activity, which must happen on the main thread.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(BuyAudioActivity.this);
                String result = alipay.pay(payInfo.getReturn_data(), true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the finished activity stops receiving
        // PayEvents.
        EventBus.getDefault().unregister(BuyAudioActivity.this);

    }

    /**
     * Finishes on any PayEvent, whether this page's own Alipay success branch posted it or another
     * sender did.
     */
    @Subscribe
    public void onEvent(PayEvent event) {
        finish();
    }


    /**
     * Created during construction on the main thread, so the no-argument Handler binds to the main
     * looper and handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        PayEvent event = new PayEvent(new EventBean());
                        // Under EventBus's default posting thread mode, this post reaches onEvent
                        // synchronously, so finish is already called before the next line runs;
                        // other subscribers also get the event.
                        EventBus.getDefault().post(event);
                        BuyAudioActivity.this.finish();
                        Toast.makeText(BuyAudioActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // 8000 means the outcome is still pending, so the page stays open and
                            // no PayEvent is posted.
                            Toast.makeText(BuyAudioActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(BuyAudioActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(BuyAudioActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Tapping a payment row sets both boxes explicitly, and the confirm button starts the order
     * with whichever method is checked at that moment.
     */
    @OnClick({R.id.iv_back, R.id.rl_wxpay, R.id.rl_alipay, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.rl_wxpay:
                cbAli.setChecked(false);
                cbWx.setChecked(true);
                break;
            case R.id.rl_alipay:
                cbAli.setChecked(true);
                cbWx.setChecked(false);
                break;
            case R.id.tv_ok:
                getPayInfo();
                break;
        }
    }
}
