/*
 * Topic detail screen. It sets the same layout as TopicActivity, applies the status-bar style, and
 * on create reads the stored token plus the "uuid" and "page_entry" string extras from the
 * launching intent. getStringExtra gives null for any extra the caller did not set. The
 * ActivityView callbacks are empty, and onResume only calls through.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.os.Bundle;

import unnamed.ActivityView;
import unnamed.PrefsHelper;

/**
 * 话题详情
 */
public class TopicInfoActivity extends BaseActivity implements ActivityView {

    public static final String TAG = TopicInfoActivity.class.getSimpleName();
    public PrefsHelper mSharedPrefsHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427394);

        setStatusBarStyle(this, true);

        mSharedPrefsHelper = new PrefsHelper(this);
        String authorization = (String) mSharedPrefsHelper.get("authorization", "");

        String uuid = getIntent().getStringExtra("uuid");
        String page_entry = getIntent().getStringExtra("page_entry");

    }

    @Override
    public void showError(String err_code, String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onRequestComplete() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
