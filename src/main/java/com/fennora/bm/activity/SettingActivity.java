/*
 * Settings screen with about, rate-us and clear-cache rows. onCreate writes the current cache size
 * into the clear-cache row. Clicking that row asks for write-storage permission through
 * RxPermissions, and once it is granted the cache is cleared and the new size is shown. The other
 * rows open AboutUsActivity or pass to CommonUtils.goMarket, and a single click handler dispatches
 * on the view id for all four bound views.
 */
package com.fennora.bm.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnoren.widget.CToast;
import com.fennora.bm.R;
import com.fennora.lib.utils.CacheDataManager;
import com.fennora.lib.utils.CommonUtils;
import com.fennora.lib.utils.ToastUtil;
import com.fennora.lib.view.CustomItemView;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class SettingActivity extends BaseActivity {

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
    @BindView(R.id.civ_aboutus)
    CustomItemView civAboutus;
    @BindView(R.id.civ_clearcache)
    CustomItemView civClearcache;
    @BindView(R.id.civ_evaluateus)
    CustomItemView civEvaluateus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        tvTitles.setText("设置");
        try {
            // Any exception while reading the cache size is printed, and the row's right-hand text
            // is then left as it was.
            civClearcache.setTv_right(CacheDataManager.getTotalCacheSize(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_back, R.id.civ_aboutus, R.id.civ_evaluateus, R.id.civ_clearcache})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.civ_aboutus:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.civ_evaluateus:
                CommonUtils.goMarket(getApplicationContext());
                break;
            case R.id.civ_clearcache:
                // The try only covers building the request and subscribing to it. The grant result
                // arrives later, inside the lambda.
                try {
                    RxPermissions rxPermissions = new RxPermissions(this);
                    // requestEach emits one Permission for each requested name. Only one is
                    // requested here, so the lambda runs once per click.
                    rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(permission -> {
                                if (permission.granted) {//同意
                                    CacheDataManager.clearAllCache(this);
                                    // The size is read again after clearing, so the row shows what
                                    // is left rather than the old figure.
                                    civClearcache.setTv_right(CacheDataManager.getTotalCacheSize(getApplicationContext()));
                                    ToastUtil.showToast(this, "清除成功");
                                } else if (permission.shouldShowRequestPermissionRationale) {//拒绝
                                    CToast.show(SettingActivity.this, "获取存储权限失败");
                                    finish();
                                } else {
                                    CToast.show(SettingActivity.this, "获取存储权限失败");
                                    finish();
                                }
                            });
                    break;
                } catch (Exception e) {
                    break;
                }
        }

    }
}
