/*
 * First screen of account cancellation; it shows a layout with a back view and a button. Clicks
 * from both arrive in onViewClicked. Back sends a go-back click report and closes the screen, and
 * the button opens ApplyCancelSecondActivity. The other view callbacks do nothing.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evvelio.xiaoshuo.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityView;
import unnamed.ApiUrls;
import unnamed.ClickReporter;

/**
 * 账号注销第一个页面
 */

public class ApplyCancelFirstActivity extends BaseActivity implements ActivityView  {
    public ImageView back;
    public Button btn;
    public Map<String, Object> requestParams;
    public ClickReporter reporter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_cancel_first);
        ButterKnife.bind(this);
        setStatusBarStyle(this, true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onError(String errCode, String errMsg) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void dismissLoading() {

    }

    /**
     * The literal id in the first case is the same value the binding looks up for the back view,
     * so back clicks take that branch.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131230964:
                reportGoBack("从注销账号页面返回到账号安全页面");
                this.finish();
                break;
            case R.id.btn:
                startActivity(new Intent(ApplyCancelFirstActivity.this, ApplyCancelSecondActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 上报参数
     */
    public final void reportGoBack(String address) {
        // Each call builds a new parameter map and a new reporter attached to this activity; uuid
        // is empty and content carries the given description.
        requestParams = new HashMap<>();
        reporter = new ClickReporter();
        reporter.attachView(this);
        requestParams.put("topic", "click");
        requestParams.put("action", "goback");
        requestParams.put("uuid", "");
        requestParams.put("content", address);
        reporter.report(ApiUrls.REPORT_URL, requestParams);
    }

}
