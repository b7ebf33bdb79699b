/*
 * Static screen that shows the version name, closes on back, and opens the agreement and privacy
 * pages in WebViewActivity through openPage.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evvelio.xiaoshuo.R;

import unnamed.ClickGuard;

/**
 * 关于: logo, the app's version, and the user agreement and privacy policy pages (the ones LoginActivity opens).
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setStatusBarStyle(this, true);
        ((TextView) findViewById(R.id.about_us_banben)).setText("版本 " + ClickGuard.getVersionName(this));
        findViewById(R.id.about_us_back).setOnClickListener(v -> finish());
        findViewById(R.id.about_us_xieyi).setOnClickListener(v ->
                openPage("用户协议", "https://m.reader.example/user/userProtocol"));
        findViewById(R.id.about_us_yinsi).setOnClickListener(v ->
                openPage("隐私条款", "https://m.reader.example/user/privacyAgreements"));
    }

    public final void openPage(String title, String url) {
        // Every call sends the page as two string extras, "title" and "url", and both are always
        // set.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
