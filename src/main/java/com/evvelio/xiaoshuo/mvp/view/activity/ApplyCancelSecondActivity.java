/*
 * Lets a logged-in user confirm their phone number by SMS code and opens ApplyCancelThirdActivity
 * once the server accepts it. onCreate loads the stored authorization token and JSON user info
 * from PrefsHelper, prefills the phone field, and installs two text watchers that gate the
 * send-code view and the submit button by input length. Send-code calls requestCode and starts the
 * countdown, while submit runs submitCode, which posts phone, code and token through
 * BookInfoLoader. showContinueRead parses the reply with responseGson, which only submitCode
 * creates, so a submit must come before that reply is handled.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.evvelio.xiaoshuo.R;
import com.evvelio.xiaoshuo.Bean.BaseBean;
import com.evvelio.xiaoshuo.widget.LoginEditText;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityView;
import unnamed.ApiUrls;
import unnamed.BookInfoLoader;
import unnamed.ClickReporter;
import unnamed.ContinueReadView;
import unnamed.CodeCountDownTimer;
import unnamed.PhoneValidator;
import unnamed.PrefsHelper;
import unnamed.SendCodePresenter;
import unnamed.SendCodeView;

/**
 * Acts as the view for two loaders: requestCode registers it with SendCodePresenter and submitCode
 * with BookInfoLoader, so this one instance receives both replies.
 */
public class ApplyCancelSecondActivity extends BaseActivity implements ContinueReadView, SendCodeView, ActivityView {


    public static final String TAG = ApplyCancelSecondActivity.class.getSimpleName();

    public ImageView back;
    public LoginEditText mPhone;
    public EditText mCode;
    public TextView mSendCode;
    public Button btn;

    public String phone;
    public String code;
    public ClickReporter eventTracker;
    public Map<String, Object> eventParams;
    public CodeCountDownTimer countDownTimer;

    public BookInfoLoader verifyPresenter;
    public Map<String, Object> verifyParams;
    public Gson gson;
    public SendCodePresenter codePresenter;
    public Map<String, Object> codeParams;
    public PrefsHelper preferences;
    public String authorization ;
    public com.evvelio.xiaoshuo.Bean.UserInfo userInfo;
    /**
     * Created in submitCode, not onCreate; showContinueRead dereferences it, so it stays null
     * until the first submit.
     */
    public Gson responseGson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_cancel_second);
        ButterKnife.bind(this);
        setStatusBarStyle(this, true);

        preferences = new PrefsHelper(this);
        userInfo = new com.evvelio.xiaoshuo.Bean.UserInfo();
        gson = new Gson();
        authorization = (String) preferences.get("authorization", "");
        String info = (String) preferences.get("info", "");
        // Overwrites the placeholder object from above; Gson returns null for empty input, so with
        // nothing stored userInfo ends up null, which this check and the send-code handler both
        // allow for.
        userInfo = gson.fromJson(info, com.evvelio.xiaoshuo.Bean.UserInfo.class);
        if (userInfo != null){
            mPhone.setText(userInfo.getData().getMobile());
            // Uses the same color the phone watcher applies when it enables send-code, since the
            // field now holds the stored number.
            mSendCode.setTextColor(getResources().getColor(2131034189));
        }

        // Built once and reused; the send-code branch below starts it on each accepted send, and
        // it is handed mSendCode to update.
        countDownTimer = new CodeCountDownTimer(61000, 1000, mSendCode, this);

        btn.setEnabled(false);
        mCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables submit once the code is longer than three characters, for example on
                // typing the fourth digit of "1234".
                if (!TextUtils.isEmpty(s.toString()) && s.length()>3){
                    btn.setEnabled(true);
                    btn.setTextColor(getResources().getColor(R.color.white));
                    btn.setBackgroundResource(2131492913);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change and undoes the enable when the text drops back to three
                // or fewer characters, for example deleting "1234" down to "123"; together the two
                // callbacks keep the button in step with the length.
                if (s.length() <= 3){
                    btn.setEnabled(false);
                    btn.setTextColor(getResources().getColor(2131034200));
                    btn.setBackgroundResource(2131492912);
                }
            }
        });

        mPhone.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send-code becomes usable at eleven or more characters, for example a full
                // 11-digit number; cutting it back to ten or fewer disables it in
                // afterTextChanged.
                if (!TextUtils.isEmpty(s.toString()) && s.length() > 10){
                    mSendCode.setEnabled(true);
                    mSendCode.setTextColor(getResources().getColor(2131034189));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() <= 10){
                    mSendCode.setEnabled(false);
                    mSendCode.setTextColor(getResources().getColor(2131034200));
                }
            }
        });
    }

    /**
     * Called by the binding's debounced listeners for the back image, the submit button and the
     * send-code view, and dispatches on view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                trackGoBack("从申请注销页面返回到注销账号页面");
                finish();
                break;
            case R.id.btn:
                submitCode();
                break;
            case R.id.m_send_code:
                phone = mPhone.getText().toString().trim();
                if (PhoneValidator.isValid(phone) && !TextUtils.isEmpty(phone)){
                    // A code is sent only to the number already stored for the logged-in user; any
                    // other valid number is rejected with a prompt. With no stored user info the
                    // number is left to the server's check on submit.
                    if (userInfo != null && !userInfo.getData().getMobile().equals(phone)){
                        Toast.makeText(this,"请输入注册手机号！" ,Toast.LENGTH_SHORT).show();
                    }else {
                        requestCode(phone);
                        // The countdown and the "sent" toast follow right after the request is
                        // issued without waiting for showCodeResult, so they appear even if the
                        // server later refuses.
                        countDownTimer.start();
                        trackSendCodeClick();
                        Toast.makeText(this, "验证码已发送", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(this,"请输入正确的手机号！" ,Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Validates the inputs and, if they pass, posts authorization, mobile and code to
     * ApiUrls.VERIFY_CODE; a fresh BookInfoLoader and responseGson are made on every call before
     * validation, so even a rejected click replaces them.
     */
    public final void submitCode() {
        phone = mPhone.getText().toString().trim();
        code = mCode.getText().toString().trim();
        verifyPresenter = new BookInfoLoader();
        verifyPresenter.setView(this);
        verifyParams = new HashMap<>();
        BaseBean baseBean = new BaseBean();
        responseGson = new Gson();

        if (!PhoneValidator.isValid(phone) || TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only emptiness is tested here; the four-character minimum comes from the button state.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码！", Toast.LENGTH_SHORT).show();
            return;
        }

        verifyParams.put("authorization", authorization);
        verifyParams.put("mobile",phone);
        verifyParams.put("code", code);
        verifyPresenter.loadData(ApiUrls.VERIFY_CODE, verifyParams);
    }

    @Override
    public void showContinueRead(String data) {
        String temp = "showLoginData: " + data;
        // Rewrites an empty data array to an empty object so Gson can bind the reply into
        // BaseBean, whose data is read as an object with getters in ApplyCancelThirdActivity.
        data = data.replace("\"data\":[]","\"data\":{}");

        BaseBean baseBean = responseGson.fromJson(data, BaseBean.class);

        // Known result codes get fixed messages, and only "2000" moves on to
        // ApplyCancelThirdActivity; any other code shows the server's msg text.
        if ("10006".equals(baseBean.getCode())){
            Toast.makeText(this, "验证码已失效，请重新发送", Toast.LENGTH_SHORT).show();
        }else if ("10005".equals(baseBean.getCode())){
            Toast.makeText(this, "请不要频繁发送", Toast.LENGTH_SHORT).show();
        }else if ("2000".equals(baseBean.getCode())) {
            Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
            // This activity is not finished, so going back from the next screen returns here.
            startActivity(new Intent(ApplyCancelSecondActivity.this,ApplyCancelThirdActivity.class));
        }else {
            Toast.makeText(this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onResponse(String pairId, String data) {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onComplete() {

    }

    /**
     * Builds a fresh ClickReporter and map on each call and reports a click/goback event to
     * ApiUrls.REPORT with an empty uuid and the given text.
     */
    public final void trackGoBack(String content) {
        eventParams = new HashMap<>();
        eventTracker = new ClickReporter();
        eventTracker.attachView(this);
        eventParams.put("topic", "click");
        eventParams.put("action", "goback");
        eventParams.put("uuid", "");
        eventParams.put("content", content);
        eventTracker.report(ApiUrls.REPORT, eventParams);
    }

    public final void trackSendCodeClick() {
        eventParams = new HashMap<>();
        eventTracker = new ClickReporter();
        eventTracker.attachView(this);
        eventParams.put("topic", "click");
        eventParams.put("action", "code");
        eventParams.put("uuid", "");
        eventParams.put("content", "");
        eventTracker.report(ApiUrls.REPORT, eventParams);
    }

    /**
     * Asks the server to send an SMS code to the given number; the reply goes to showCodeResult.
     */
    public final void requestCode(String phone) {
        // Unlike the verify request, only the mobile number is sent, with no authorization token;
        // a new presenter is created per send.
        codePresenter = new SendCodePresenter();
        codePresenter.setView(this);
        codeParams = new HashMap<>();
        codeParams.put("mobile", phone);
        codePresenter.loadData(ApiUrls.SEND_CODE, codeParams);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void showCodeResult(String data) {
        String s = "showCodeData: " + data;
    }
}
