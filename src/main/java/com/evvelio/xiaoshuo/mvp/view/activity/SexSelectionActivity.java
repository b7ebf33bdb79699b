/*
 * Lets the user pick male or female before going on. Checking a radio button, or tapping one of
 * the two text labels (which checks the matching button), restyles both labels and enables the
 * enter button. The enter button starts out disabled. A press on enter is accepted only when the
 * network is up and at least one second has passed since the last accepted press. It then saves
 * the choice to the server and to local preferences, sends a click statistic, opens
 * SexPreferenceActivity and closes this screen.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evvelio.xiaoshuo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityView;
import unnamed.ApiCallback;
import unnamed.ApiUrls;
import unnamed.ClickReporter;
import unnamed.NetworkUtils;
import unnamed.PrefsHelper;
import unnamed.SexRequest;
import unnamed.SexView;
import unnamed.ToastUtil;

/**
 * 选择性别界面
 */
public class SexSelectionActivity extends BaseActivity implements ApiCallback,SexView, RadioGroup.OnCheckedChangeListener, View.OnClickListener, ActivityView {

    public static final String TAG = SexSelectionActivity.class.getSimpleName();
    public RadioGroup signRg;
    public RadioButton selectedRb;
    public RadioButton signMaleRb;
    public RadioButton signFemaleRb;

    public TextView signMaleTv;
    public TextView signFemaleTv;
    /**
     * Enter button; stays disabled until a sex has been chosen.
     */
    public Button mEnterIv;
    /**
     * Replaced with a new map on every submit, so no key from an earlier request is carried over.
     */
    public Map<String, Object> mParams = new HashMap<>();

    public SexRequest mPresenter;
    public PrefsHelper mSharedPrefs;
    public String authorization = "";
    public static SexSelectionActivity instance = null;
    public Map<String, Object> params;
    public ClickReporter mMBooK_Presenter;
    /**
     * Time in ms of the last accepted enter press; it starts at 0, so the first press always
     * passes the one-second check.
     */
    public long mLastClickTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427391);
        // Static reference to the current screen, set on every create and cleared in onDestroy.
        instance = this;
        // 设置状态栏
        setStatusBarStyle(this, true);
        initViews();
    }

    private void initViews() {
        // 初始化View
        signRg = findViewById(2131231730);
        signMaleRb = findViewById(2131231729);
        signFemaleRb = findViewById(2131231728);

        signMaleTv = findViewById(2131231732);
        signFemaleTv = findViewById(2131231731);

        mEnterIv = findViewById(2131231727);

        mSharedPrefs = new PrefsHelper(this);
        // Token read once at setup and sent unchanged with every request from this screen; "" is
        // the fallback when nothing is stored.
        authorization = (String) mSharedPrefs.get("authorization", "");
        // 为RadioGroup设置监听事件
        signRg.setOnCheckedChangeListener(this);
        signMaleTv.setOnClickListener(this);
        signFemaleTv.setOnClickListener(this);
        mEnterIv.setOnClickListener(this);
        List<View> mListViews = new ArrayList<>();
        // 设置button的颜色与状态
        mEnterIv.setEnabled(false);
        mEnterIv.setBackgroundResource(2131492912);

        // 设置状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 全透状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // setStatusBarColor exists only from API 21, hence the version check; with the layout
            // flags above, content is laid out behind a see-through status bar.
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }


    /**
     * 提交性别
     */
    public final void submitSex(int sex) {

        // A fresh presenter and parameter map are built on each submit. The map carries the stored
        // token and the sex code, 1 or 2, as chosen in onClick.
        mPresenter = new SexRequest();
        mPresenter.attachView(this);
        mParams = new HashMap<>();
        mParams.put("authorization", authorization);
        mParams.put("sex", sex);
        mPresenter.request(ApiUrls.SAVE_SEX_URL, mParams);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked button is kept in selectedRb, which onClick reads later to choose the sex
        // code.
        selectedRb = group.findViewById(checkedId);
        if (selectedRb.isChecked()) {
            // Branching is on the button's visible label, not its id, so changing the label text
            // changes which branch runs. A label matching neither leaves the styling and the enter
            // button as they were.
            if (selectedRb.getText().equals("男生")) {
                signMaleTv.setBackgroundResource(2131165730);
                signFemaleTv.setBackgroundResource(2131165731);
                signMaleTv.setTextColor(getResources().getColor(R.color.white));
                signFemaleTv.setTextColor(getResources().getColor(2131034197));
                mEnterIv.setEnabled(true);
                mEnterIv.setBackgroundResource(2131492913);
            } else if (selectedRb.getText().equals("女生")) {
                signMaleTv.setBackgroundResource(2131165731);
                signFemaleTv.setBackgroundResource(2131165729);
                signMaleTv.setTextColor(getResources().getColor(2131034197));
                signFemaleTv.setTextColor(getResources().getColor(R.color.white));
                mEnterIv.setEnabled(true);
                mEnterIv.setBackgroundResource(2131492913);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 进入按钮
            case 2131231727:
                // With no network nothing is saved or sent; only a toast is shown.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    // Presses closer than 1000 ms are dropped. A press at t=5000 is taken and
                    // stamps mLastClickTime; one at t=5600 gives 600 < 1000 and is ignored; one at
                    // t=6000 passes.
                    if (System.currentTimeMillis() - mLastClickTime >= 1000) {
                        mLastClickTime = System.currentTimeMillis();
                        // Same label test as onCheckedChanged; any other label falls through to
                        // the male code 1.
                        if (selectedRb.getText().equals("男生")) {
                            submitSex(1);
                            // The code goes to the server, then to the "sex" preference, then to
                            // the statistics report.
                            mSharedPrefs.put("sex", 1);
                            sex_report(1);
                        } else if (selectedRb.getText().equals("女生")) {
                            submitSex(2);
                            mSharedPrefs.put("sex", 2);
                            sex_report(2);
                        } else {
                            submitSex(1);
                            mSharedPrefs.put("sex", 1);
                            sex_report(1);
                        }
                        // Finishing after starting the next screen removes this one from the back
                        // stack.
                        startActivity(new Intent(this, SexPreferenceActivity.class));
                        finish();
                    }
                } else {
                    ToastUtil.show(this, "网络不可用");
                }
                break;
            // 男生文字
            case 2131231732:
                // Checking the radio button also fires onCheckedChanged through the group, which
                // restyles the labels. The enabling here repeats what that callback does.
                signMaleRb.setChecked(true);
                signFemaleRb.setChecked(false);
                mEnterIv.setEnabled(true);
                mEnterIv.setBackgroundResource(2131492913);
                break;
            // 女生文字
            case 2131231731:
                signMaleRb.setChecked(false);
                signFemaleRb.setChecked(true);
                mEnterIv.setEnabled(true);
                mEnterIv.setBackgroundResource(2131492913);
                break;
        }
    }


    @Override
    public void showSavePreferData(String result) {
        String message = "showSavePreferData: " + result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public void showError(String errCode, String errMsg) {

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

    /**
     * 按键监听：返回键回到桌面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // FLAG_ACTIVITY_NEW_TASK lets the launcher come up in its own task, and finishing drops
        // this screen. False is returned even though the key was acted on, and every other key
        // gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(home);
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // 上报性别
    public final void sex_report(int uuid) {
        // Here uuid carries the sex code, not an identifier, and content is left empty; each call
        // uses a new reporter and map.
        params = new HashMap<String, Object>();
        mMBooK_Presenter = new ClickReporter();
        mMBooK_Presenter.attachView(this);
        params.put("topic", "click");
        params.put("action", "gender");
        params.put("uuid", uuid); // 1男 2女
        params.put("content", "");
        mMBooK_Presenter.report(ApiUrls.STATISTICS_URL, params);

    }

}
