/*
 * Displays the topic layout with the shared status-bar style and reads the stored authorization
 * token from preferences. Every ActivityView callback is empty and onResume only calls through.
 * onBackPressed is overridden with an empty body, so the back key does not close this screen.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.os.Bundle;

import unnamed.ActivityView;
import unnamed.PrefsHelper;

public class TopicActivity extends BaseActivity implements ActivityView {
    public static final String TAG = TopicActivity.class.getSimpleName();
    public PrefsHelper mSharedPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427394);

        setStatusBarStyle(this, true);

        mSharedPrefs = new PrefsHelper(this);
        String authorization = (String) mSharedPrefs.get("authorization", "");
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

    /**
     * 屏蔽返回键
     */
    @Override
    public void onBackPressed() {
    }
}
