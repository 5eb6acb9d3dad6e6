/*
 * Shows the user's wallet balance and recharge tiers, and pays for the chosen tier through Alipay
 * or WeChat Pay. onCreate binds the views, builds the WeChat API handle, loads the wallet with
 * initDta and registers on the EventBus. Tapping a tier stores its price_id, and getPayInfo sends
 * it with the pay type of the checked box; the reply is parsed either as an Alipay order string or
 * as WeChat payment parameters. Alipay runs on a worker thread and reports back through mHandler
 * on the main thread, and any PayEvent on the bus closes the screen until onDestroy unregisters.
 */
package com.fennora.bm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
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
import com.fennora.bm.adapter.MyAccountdapter;
import com.fennora.bm.bean.EventBean;
import com.fennora.bm.bean.PayEvent;
import com.fennora.bm.bean.PayInfo;
import com.fennora.bm.bean.PayResult;
import com.fennora.bm.bean.UserWalletInfo;
import com.fennora.bm.bean.WXPayInfo;
import com.fennora.lib.okutil.NetUtils;
import com.fennora.lib.utils.SpUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的账户
 */
public class MyAccountActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_titles)
    TextView tvTitles;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.rl_wxpay)
    RelativeLayout rlWxpay;
    @BindView(R.id.cb_wx)
    CheckBox cbWx;
    @BindView(R.id.rl_alipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.cb_ali)
    CheckBox cbAli;
    @BindView(R.id.tv_acccount)
    TextView tvAcccount;
    /**
     * Feeds the three-column grid of recharge tiers; initDta replaces its data with setNewData
     * once the wallet loads.
     */
    private MyAccountdapter myAccountdapter;
    private List<UserWalletInfo.ListBean.RechargeInfoBean> recharge_info;
    private IWXAPI wxapi;
    /**
     * ID of the selected recharge tier, read by getPayInfo. It is null until the wallet loads or a
     * tier is tapped, and getPayInfo returns without a request while it is null.
     */
    private String price_id;
    @BindView(R.id.rl_buyvip)
    RelativeLayout rlBuyvip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        ButterKnife.bind(this);
        // This handle is used by sendPayRequest, which also calls registerApp with the app ID that
        // comes back in the order.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        initView();
        initDta();
        // Pairs with the unregister in onDestroy; while registered, onEvent finishes this screen
        // for every PayEvent posted on the default bus.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        tvTitles.setText("我的账户");

        rvContent.setLayoutManager(new GridLayoutManager(this, 3));
        myAccountdapter = new MyAccountdapter();
        rvContent.setAdapter(myAccountdapter);
        myAccountdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //设置数据
                UserWalletInfo.ListBean.RechargeInfoBean item = (UserWalletInfo.ListBean.RechargeInfoBean) adapter.getItem(position);
                // Only records the choice; nothing is charged until tv_ok triggers getPayInfo.
                price_id = item.getPrice_id();
            }
        });
        // The two listeners keep the boxes opposite: checking cbWx unchecks cbAli, whose listener
        // then sets cbWx to true, which it already is, so no further change fires. Unchecking one
        // box directly checks the other, so a tap can never leave both unchecked.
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
        map.put("user_id", SpUtil.getString(this, "user_id", ""));
        // On success the reply supplies both the tier list and the balance text; a failure leaves
        // the screen without tiers and price_id unset.
        NetUtils.postRequest(this, "http://app.example/api/UCenter/user_wallet", map, null, new NetUtils.CallBack() {
            @Override
            public void onSuccess(String response) {
                UserWalletInfo userWalletInfo = new Gson().fromJson(response, UserWalletInfo.class);
                recharge_info = userWalletInfo.getList().getRecharge_info();
                // Preselects the first tier, so tapping tv_ok without picking a tier pays for that
                // one.
                price_id = recharge_info.get(0).getPrice_id();
                tvAcccount.setText("可用余额：" + userWalletInfo.getList().getUser_wallet().getBalance());
                myAccountdapter.setNewData(recharge_info);
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * The row clicks set both boxes explicitly; the checked-change listeners from initView then
     * settle them to the same state.
     */
    @OnClick({R.id.iv_back, R.id.rl_wxpay, R.id.rl_alipay, R.id.rl_buyvip, R.id.tv_ok})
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
            case R.id.rl_buyvip:
                startActivity(new Intent(this, VIPActivity.class));
                break;
            case R.id.tv_ok:
                getPayInfo();
                break;
        }
    }

    private void getPayInfo() {
        // No tier known yet (wallet not loaded), so there is nothing to pay for.
        if (price_id == null) return;
        HashMap map = NetUtils.getMap();
        map.put("user_id", SpUtil.getString(this, "user_id", ""));
        map.put("price_id", price_id + "");
        // Read once and captured for the callback, so the reply is parsed for the same provider as
        // the request even if the user flips the boxes while it is in flight.
        final boolean isAli = cbAli.isChecked();
        // Pay type 1 means Alipay and 2 means WeChat, matching the branch in onSuccess below.
        map.put("pay_type", isAli ? "1" : "2");
        NetUtils.postRequest(this, "https://app.example/api/Order/pay_recharge", map, null, new NetUtils.CallBack() {
            @Override
            public void onSuccess(String response) {
                if (isAli) {
                    PayInfo payInfo = new Gson().fromJson(response, PayInfo.class);
                    aLiPay(payInfo);
                } else {
                    WXPayInfo wxPayInfo = new Gson().fromJson(response, WXPayInfo.class);
                    WXPayInfo.ReturnDataBean return_data = wxPayInfo.getReturn_data();
                    sendPayRequest(return_data);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }


    /**
     * 发送支付请求
     */
    public void sendPayRequest(WXPayInfo.ReturnDataBean payData) {
        // Copies the server-signed WeChat order fields into a PayReq unchanged; only the timestamp
        // is turned into a String because PayReq.timeStamp is a String field.
        PayReq req = new PayReq();
        req.appId = payData.getAppid();
        req.partnerId = payData.getPartnerid();
        req.prepayId = payData.getPrepayid();
        req.nonceStr = payData.getNoncestr();
        req.timeStamp = payData.getTimestamp() + "";
        req.packageValue = payData.getPackageX();
        req.sign = payData.getSign();
        // The app ID is registered from the order data just before sendReq hands the request to
        // WeChat.
        wxapi.registerApp(payData.getAppid());
        wxapi.sendReq(req);
    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and sends its raw
     * result string to mHandler as a SDK_PAY_FLAG message.
     */
    private void aLiPay(PayInfo payInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                //  支付
                PayTask alipay = new PayTask(MyAccountActivity.this);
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
     * Message codes for mHandler; msg.what selects the branch in handleMessage.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * Created during construction on the main thread, so handleMessage runs on the UI thread,
     * where the toasts and finish() below are allowed.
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
                    payResult.getResult();
                    // Only resultStatus drives the outcome: 9000 posts a PayEvent and finishes,
                    // 8000 shows a pending-confirmation toast, and anything else shows a failure
                    // toast.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Because this activity is registered, its own onEvent also receives this
                        // event, and any other subscriber to PayEvent is told about the payment as
                        // well.
                        PayEvent pe = new PayEvent(new EventBean());
                        EventBus.getDefault().post(pe);
                        finish();
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(MyAccountActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(MyAccountActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(MyAccountActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // Shows whatever msg.obj carries for a SDK_CHECK_FLAG message.
                    Toast.makeText(MyAccountActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Runs for every PayEvent on the default bus and simply closes the screen.
     */
    @Subscribe
    public void onEvent(PayEvent event) {
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
