/*
 * Shows the favorites screen: it sets the layout and status-bar style and reads the stored
 * authorization token.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.os.Bundle;

import com.evvelio.xiaoshuo.R;

import unnamed.ActivityView;
import unnamed.PrefsHelper;

/**
 * 我的收藏界面
 */

public class CollectActivity extends BaseActivity implements ActivityView {

    public PrefsHelper prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        setStatusBarStyle(CollectActivity.this, true);

        prefs = new PrefsHelper(this);
        String access_token = (String) prefs.get("authorization", "");
    }

    /**
     * The view callbacks do nothing, so failures and loading states leave this screen unchanged.
     */
    @Override
    public void showFailureMessage(String code, String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showEmpty() {

    }

}
