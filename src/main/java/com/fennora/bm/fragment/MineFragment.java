/*
 * Shows the profile tab. Each onStart reads the stored user_id: when it is empty the tab shows a
 * guest name and default avatar, otherwise it fetches the user's name and avatar from the server.
 * The header and most menu rows open their screens only when a user_id is stored and send the user
 * to LoginActivity otherwise, while settings opens without login. The instance lives in a static
 * field until onDestroy clears it.
 */
package com.fennora.bm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.fennora.bm.R;
import com.fennora.bm.activity.FeedBackActivity;
import com.fennora.bm.activity.InviteFriendActivity;
import com.fennora.bm.activity.LoginActivity;
import com.fennora.bm.activity.MyAccountActivity;
import com.fennora.bm.activity.PersonInfoActivity;
import com.fennora.bm.activity.SettingActivity;
import com.fennora.bm.activity.StudyedCourseActivity;
import com.fennora.bm.bean.UserInfo;
import com.fennora.lib.okutil.NetUtils;
import com.fennora.lib.utils.SpUtil;
import com.fennora.lib.view.CustomOpenView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class MineFragment extends BaseFragment {
    @BindView(R.id.rl_actionbar)
    RelativeLayout rlActionbar;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_go)
    ImageView ivGo;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.cov_online)
    CustomOpenView covOnline;
    @BindView(R.id.cov_looked)
    CustomOpenView covLooked;
    @BindView(R.id.cov_friend)
    CustomOpenView covFriend;
    @BindView(R.id.cov_myaccount)
    CustomOpenView covMyaccount;
    @BindView(R.id.cov_setting)
    CustomOpenView covSetting;
    Unbinder unbinder;
    private static BaseFragment fragment;
    /**
     * Set by getUserInfo, but click handling calls the isLogin() method, which rereads preferences
     * instead of this field.
     */
    private boolean isLogin = false;

    /**
     * Lazily creates one shared instance; it is kept until onDestroy resets the field.
     */
    public static BaseFragment getInstance() {
        if (fragment == null) {
            fragment = new MineFragment();
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_mine, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so a login or logout done on another screen shows here when the
        // user returns.
        getUserInfo();
    }

    private void getUserInfo() {
        String userId = SpUtil.getString(getContext(), "user_id", "");
        // An empty stored id means guest: the name and default avatar are set locally with no
        // request.
        if(TextUtils.isEmpty(userId)){
            isLogin = false;
            tvName.setText("游客");
            Glide.with(this).load(R.mipmap.nvhuanze).into(ivHead);
        }else {
            isLogin = true;
            HashMap<String, String> map = NetUtils.getMap();
            map.put("user_id",userId);
            // On success the name and avatar from the response replace whatever was shown.
            NetUtils.postRequest(getContext(), "http://service.example/api/UCenter/get_user_info", map, null, new NetUtils.CallBack() {
                @Override
                public void onSuccess(String result) {
                    UserInfo userInfo = new Gson().fromJson(result, UserInfo.class);
                    UserInfo.ListBean list = userInfo.getList();
                    tvName.setText(list.getUser_name());
                    // The qualified this is needed because plain this inside the callback is the
                    // CallBack, not the fragment; Glide then ties the load to the fragment's
                    // lifecycle.
                    Glide.with(MineFragment.this).load(list.getUser_img()).into(ivHead);
                }

                @Override
                public void onFailed() {

                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 宿主销毁后不再持有这个实例，下次getInstance新建
        fragment = null;
    }

    @OnClick({R.id.rl_actionbar, R.id.cov_online, R.id.cov_looked, R.id.cov_friend, R.id.cov_myaccount, R.id.cov_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_actionbar:
                // Each login-gated row checks the stored user_id at click time, so a login done
                // since the last onStart already counts.
                if(isLogin()){
                    startActivity(new Intent(getContext(), PersonInfoActivity.class));
                }else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.cov_online:
                if(isLogin()){
                    startActivity(new Intent(getContext(), FeedBackActivity.class));
                }else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.cov_looked:
                if(isLogin()){
                    startActivity(new Intent(getContext(), StudyedCourseActivity.class));
                }else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.cov_friend:
                if(isLogin()){
                    startActivity(new Intent(getContext(), InviteFriendActivity.class));
                }else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.cov_myaccount:
                if(isLogin()){
                    startActivity(new Intent(getContext(), MyAccountActivity.class));
                }else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }

                break;
            case R.id.cov_setting:
                // Settings is the only row open to guests.
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
        }
    }

    private boolean isLogin() {
        // Logged in means a non-empty stored user_id; a missing key yields the empty default and
        // so counts as a guest.
        return !TextUtils.isEmpty(SpUtil.getString(getContext(), "user_id", ""));
    }
}
