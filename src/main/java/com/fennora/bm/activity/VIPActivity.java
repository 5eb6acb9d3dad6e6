/*
 * VIP purchase screen. It loads the membership plans, lets the user pick a plan and a payment
 * method, then requests an order and hands it to the Alipay or WeChat SDK. onCreate creates the
 * WeChat API object and registers with EventBus before initView and initDta run, and onDestroy
 * unregisters. price_id and the two checkboxes are the state that getPayInfo reads when tvOk is
 * clicked. Alipay results return through mHandler; a success posts a PayEvent, and onEvent closes
 * the screen whenever a PayEvent arrives.
 */
package com.fennora.bm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.fennora.bm.R;
import com.fennora.bm.adapter.VIPAdapter;
import com.fennora.bm.bean.EventBean;
import com.fennora.bm.bean.PayEvent;
import com.fennora.bm.bean.PayInfo;
import com.fennora.bm.bean.PayResult;
import com.fennora.bm.bean.VIPBean;
import com.fennora.bm.bean.WXPayInfo;
import com.fennora.lib.okutil.NetUtils;
import com.fennora.lib.utils.SpUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * vip
 */

public class VIPActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_titles)
    TextView tvTitles;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.rl_title_bg)
    RelativeLayout rlTitleBg;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.iv_ali)
    ImageView ivAli;
    @BindView(R.id.cb_ali)
    CheckBox cbAli;
    @BindView(R.id.rl_alipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.iv_weixin)
    ImageView ivWeixin;
    @BindView(R.id.cb_wx)
    CheckBox cbWx;
    @BindView(R.id.rl_wxpay)
    RelativeLayout rlWxpay;
    private VIPAdapter vipAdapter;
    /**
     * Created in onCreate. sendPayRequest registers the app id taken from each order reply before
     * sending the request.
     */
    private IWXAPI wxapi;

    /**
     * Set to the first plan when the list loads, then to whichever row is tapped. Until then it is
     * null, and no order is requested.
     */
    private String price_id;

    /**
     * These are message codes checked by mHandler. SDK_PAY_FLAG is the code aLiPay's worker thread
     * sends with the raw Alipay result string.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        ButterKnife.bind(this);
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // Registering here lets onEvent receive PayEvents, including the one this screen posts
        // after a successful Alipay payment.
        EventBus.getDefault().register(this);
        initView();
        initDta();
    }

    private void initView() {
        tvTitles.setText("VIP");
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(vipAdapter = new VIPAdapter());

        vipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VIPBean.ListBean.VipListBean vipListBean = (VIPBean.ListBean.VipListBean) adapter.getItem(position);
                // A tap only records the plan id. None of this code changes how the tapped row
                // looks.
                price_id = vipListBean.getVip_id();
            }
        });

        // Together with the listener below, this keeps exactly one box checked. Example: checking
        // cbWx calls cbAli.setChecked(false), and cbAli's listener then calls
        // cbWx.setChecked(true). cbWx is already checked, so CompoundButton fires no further
        // callback and the chain ends.
        cbWx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                cbAli.setChecked(!b);
            }
        });

        cbAli.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                cbWx.setChecked(!b);
            }
        });
    }

    private void initDta() {
        HashMap<String, String> map = NetUtils.getMap();
        map.put("user_id", SpUtil.getString(VIPActivity.this, "user_id", ""));
        NetUtils.postRequest(VIPActivity.this, "https://app.example/api/UCenter/vip_list_info", map, null, new NetUtils.CallBack() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                VIPBean vipBean = gson.fromJson(s, VIPBean.class);
                // setNewData replaces any plans already shown.
                vipAdapter.setNewData(vipBean.getList().getVip_list());
                //默认选择第一个
                if (vipBean.getList().getVip_list() != null && !vipBean.getList().getVip_list().isEmpty()) {
                    price_id = vipBean.getList().getVip_list().get(0).getVip_id();
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.rl_alipay, R.id.rl_wxpay, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_alipay:
                // Tapping a whole row sets both boxes directly, and the listeners in initView then
                // fire without changing either state any further.
                cbAli.setChecked(true);
                cbWx.setChecked(false);
                break;
            case R.id.rl_wxpay:
                cbAli.setChecked(false);
                cbWx.setChecked(true);
                break;
            case R.id.tv_ok:
                getPayInfo();
                break;
        }
    }

    private void getPayInfo() {
        // Returns silently when the plans have not loaded or no plan has been chosen.
        if (price_id == null) return;
        HashMap<String, String> map = NetUtils.getMap();
        map.put("user_id", SpUtil.getString(VIPActivity.this, "user_id", ""));
        map.put("vip_id", price_id + "");
        // pay_type is "1" for Alipay and "2" for WeChat. onSuccess picks the parser by the choice
        // made when the request was sent.
        final boolean isAli = cbAli.isChecked();
        map.put("pay_type", isAli ? "1" : "2");
        NetUtils.postRequest(this, "https://app.example/api/Order/pay_vip", map, null, new NetUtils.CallBack() {
            @Override
            public void onSuccess(String s) {
                if (isAli) {
                    Gson gson = new Gson();
                    final PayInfo payInfo = gson.fromJson(s, PayInfo.class);
                    aLiPay(payInfo);
                } else {
                    Gson gson = new Gson();
                    WXPayInfo wxPayInfo = gson.fromJson(s, WXPayInfo.class);
                    // The WeChat reply is parsed into a nested return_data object holding the
                    // PayReq fields, while the Alipay path passes its return_data string to
                    // PayTask as it is.
                    sendPayRequest(wxPayInfo.getReturn_data());
                }
            }

            @Override
            public void onFailed() {
            }
        });
    }

    public void sendPayRequest(WXPayInfo.ReturnDataBean payInfo) {
        PayReq req = new PayReq();
        req.appId = payInfo.getAppid();
        req.partnerId = payInfo.getPartnerid();
        req.prepayId = payInfo.getPrepayid();
        req.nonceStr = payInfo.getNoncestr();
        // PayReq keeps timeStamp as a String, so the timestamp value is turned into one by
        // appending it to an empty string.
        req.timeStamp = payInfo.getTimestamp() + "";
        req.packageValue = payInfo.getPackageX();
        req.sign = payInfo.getSign();
        // The app is registered with the appid from the order reply right before sendReq.
        wxapi.registerApp(payInfo.getAppid());
        wxapi.sendReq(req);
    }

    /**
     * 支付宝支付
     *
     * @param payInfo 订单信息
     */
    private void aLiPay(final PayInfo payInfo) {
        // PayTask.pay blocks until the Alipay flow finishes. Its result string is wrapped in a
        // Message and passed to mHandler, which shows the outcome on the thread mHandler belongs
        // to.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(VIPActivity.this);
                // 调用支付接口，获取支付结果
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

    /**
     * Created as a field initialiser, so it is bound to the looper of the thread that constructs
     * the activity.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // PayResult splits the raw string returned by pay into the result status and
                    // the result text read below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The PayEvent also reaches this activity's own onEvent, so finish can be
                        // called twice. Other screens registered for PayEvent receive it as well.
                        PayEvent payEvent = new PayEvent(new EventBean());
                        EventBus.getDefault().post(payEvent);
                        finish();
                        Toast.makeText(VIPActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(VIPActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(VIPActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                case SDK_CHECK_FLAG: {
                    Toast.makeText(VIPActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Any PayEvent, posted from here or from elsewhere, closes this screen.
     */
    @Subscribe
    public void onEvent(PayEvent payEvent) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate. Without it EventBus would keep a
        // reference to the destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
