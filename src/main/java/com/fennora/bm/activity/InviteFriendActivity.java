/*
 * Invite screen. The invite button asks ShareUtils to share the app with the common share type.
 * Results coming back from the share flow are forwarded to UMShareAPI.
 */
package com.fennora.bm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennora.bm.R;
import com.fennora.bm.utils.ShareUtils;
import com.umeng.socialize.UMShareAPI;

/**
 * Invites friends by sharing the app.
 */
public class InviteFriendActivity extends BaseActivity {

    @BindView(R.id.tv_titles)
    TextView tvTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);
        ButterKnife.bind(this);
        tvTitles.setText("邀请好友");
    }

    @OnClick({R.id.iv_back, R.id.tv_invite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_invite:
                // ordinal() passes the enum position as an int, so reordering the SHARE_TYPE
                // constants changes the value that is sent.
                ShareUtils.getInstance().shareApp(this, ShareUtils.SHARE_TYPE.common.ordinal());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share library needs the returning result to finish its own callbacks. super runs
        // first so normal result handling still happens.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
