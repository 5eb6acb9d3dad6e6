/*
 * Feedback screen. The submit button trims the text and refuses it with a toast when it is empty.
 * Otherwise the text is posted through NetUtils together with the stored user id, and on success
 * the screen shows a toast and closes.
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

import com.fennora.bm.API;
import com.fennora.bm.R;
import com.fennora.lib.okutil.NetUtils;
import com.fennora.lib.utils.ToastUtil;
import com.fennora.lib.utils.SpUtil;

import java.util.HashMap;

/**
 * Sends the user's feedback text.
 */
public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.tv_titles)
    TextView tvTitles;
    @BindView(R.id.et_content)
    EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        tvTitles.setText("意见反馈");
    }

    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void submit() {
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(this, "请输入反馈内容");
            return;
        }
        HashMap<String, String> map = NetUtils.getMap();
        // An empty string is sent when no user_id has been stored, for example before any login.
        map.put("user_id", SpUtil.getString(this, "user_id", ""));
        map.put("content", content);
        NetUtils.postRequest(this, API.USER_FEEDBACK, map, null, new NetUtils.CallBack() {
            @Override
            public void onSuccess(String json) {
                ToastUtil.showToast(FeedBackActivity.this, "反馈成功");
                // Closing only after the server answers keeps the text on screen until it has been
                // accepted.
                finish();
            }

            @Override
            public void onFailed() {

            }
        });
    }
}
