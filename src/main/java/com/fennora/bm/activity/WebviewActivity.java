/*
 * Web screen. It sets the title, installs a plain WebViewClient and loads the URL from the intent;
 * the back button closes it.
 */
package com.fennora.bm.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennora.bm.R;

/**
 * Shows the page of the "url" extra under the "title" extra.
 */
public class WebviewActivity extends BaseActivity {

    @BindView(R.id.tv_titles)
    TextView tvTitles;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        tvTitles.setText(getIntent().getStringExtra("title"));
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to an external browser.
        webview.setWebViewClient(new WebViewClient());
        // The extra is loaded as given, with no check on its scheme or on whether it is present.
        webview.loadUrl(getIntent().getStringExtra("url"));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
