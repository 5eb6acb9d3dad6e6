/*
 * Screen that binds its views with ButterKnife, sets a fixed title and fills the version line from
 * PackageUtil.versionName. The back button closes it.
 */
package com.fennora.bm.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennora.bm.R;
import com.fennora.lib.utils.PackageUtil;

/**
 * The app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tv_titles)
    TextView tvTitles;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding must follow setContentView; called before it, the lookup would find none of the
        // layout's views.
        ButterKnife.bind(this);
        tvTitles.setText("关于我们");
        tvVersion.setText("版本 " + PackageUtil.versionName(this));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
