/*
 * Login screen. The login button trims both fields and stops with a toast at the first empty one,
 * then posts mobile and password through NetUtils. On success the JSON reply is parsed with Gson
 * into a UserInfo. The user id is saved through SpUtil.putUserId, the entered mobile is saved as
 * user_phone, and the screen closes.
 */
package com.fennora.bm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.fennora.bm.API;
import com.fennora.bm.R;
import com.fennora.bm.bean.UserInfo;
import com.fennora.lib.okutil.NetUtils;
import com.fennora.lib.utils.ToastUtil;
import com.fennora.lib.utils.SpUtil;

import java.util.HashMap;

/**
 * Sign-in with mobile and password. The reply's list carries the user_id, which is stored first so
 * that the phone is then stored under that user.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.tv_titles)
    TextView tvTitles;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        tvTitles.setText("登录");
    }

    @OnClick({R.id.iv_back, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_login:
                login();
                break;
        }
    }

    private void login() {
        // Declared final because the success callback stores this same trimmed value after the
        // reply arrives.
        final String mobile = etPhone.getText().toString().trim();
        // Trimmed like the mobile, so leading or trailing spaces in a password are dropped before
        // it is sent.
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast(this, "请输入手机号");
            return;
        }
        // The mobile is checked first, so when both fields are empty only the phone prompt
        // appears.
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(this, "请输入密码");
            return;
        }
        HashMap<String, String> map = NetUtils.getMap();
        map.put("mobile", mobile);
        map.put("password", password);
        NetUtils.postRequest(this, API.USER_LOGIN, map, null, new NetUtils.CallBack() {
            @Override
            public void onSuccess(String json) {
                // Expects the reply to parse into a UserInfo whose list is present, because
                // getList() is dereferenced without a check.
                UserInfo userInfo = new Gson().fromJson(json, UserInfo.class);
                SpUtil.putUserId(LoginActivity.this, userInfo.getList().getUser_id());
                SpUtil.putString(LoginActivity.this, "user_phone", mobile);
                finish();
            }

            @Override
            public void onFailed() {

            }
        });
    }
}
