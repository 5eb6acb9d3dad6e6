/*
 * Text editing screen. The title-bar right button trims the input and refuses it with a toast when
 * it is empty; otherwise it sets the result and closes. The back button closes without setting any
 * result.
 */
package com.fennora.bm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennora.bm.R;
import com.fennora.lib.utils.ToastUtil;

/**
 * Edits one text; saving returns it as the "content" extra with result code 100.
 */
public class EditActivity extends BaseActivity {

    @BindView(R.id.tv_titles)
    TextView tvTitles;
    @BindView(R.id.et_content)
    EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        ButterKnife.bind(this);
        tvTitles.setText("编辑");
    }

    @OnClick({R.id.iv_back, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Leaving this way gives the caller the default RESULT_CANCELED with no data.
                finish();
                break;
            case R.id.tv_title_right:
                // Trimming first means input made only of spaces counts as empty and is rejected.
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast(this, "内容不能为空");
                    return;
                }
                // The caller must check for resultCode 100, not RESULT_OK, to read the text back.
                setResult(100, new Intent().putExtra("content", content));
                finish();
                break;
        }
    }
}
