/*
 * Runs phone-number sign-in with an SMS-style verification code. initView wires the views, and two
 * text watchers enable the code link once the phone field passes 10 characters and the login
 * button once the code field passes 3. Tapping the code link validates the number, calls
 * sendVerificationCode and starts the countdown; tapping login calls login(), which posts the
 * stored token, mobile and code. showContinueRead parses the login reply. On success it saves the
 * token and the isLogin flag in prefs and calls requestUserInfo, whose raw reply showUserInfoData
 * stores under "info". Every analytics report builds its own ClickReporter and parameter map.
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

import com.google.gson.Gson;
import com.evvelio.xiaoshuo.Bean.BaseBean;
import com.evvelio.xiaoshuo.Bean.UserInfo;
import com.evvelio.xiaoshuo.R;
import com.evvelio.xiaoshuo.widget.LoginEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.BookInfoLoader;
import unnamed.ClickReporter;
import unnamed.CodeCountDownTimer;
import unnamed.ConfirmDialog;
import unnamed.ContinueReadView;
import unnamed.EventCallback;
import unnamed.PhoneValidator;
import unnamed.PrefsHelper;
import unnamed.SendCodePresenter;
import unnamed.SendCodeView;
import unnamed.UserInfoPresenter;
import unnamed.UserInfoView;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements ContinueReadView, SendCodeView, UserInfoView, View.OnClickListener, EventCallback {


    public static final String TAG = LoginActivity.class.getSimpleName();
    //返回键
    public ImageView back;
    //验证码倒计时
    public CodeCountDownTimer mc;
    //手机号
    public LoginEditText phone;
    //验证码
    public EditText code;
    //获取验证码
    public TextView code_result;
    //用户协议
    public TextView user_protocol;
    //隐私条款
    public TextView privacy;
    //手机号
    public String mPhone;
    //验证码
    public String mCode;
    //登录
    public Button login;
    /**
     * Each presenter is recreated on every request and bound to this activity as its view, so
     * these fields only hold the most recent instance.
     */
    public SendCodePresenter codePresenter;
    public BookInfoLoader loginPresenter;
    public UserInfoPresenter userInfoPresenter;
    public Gson gson;
    public PrefsHelper prefs;
    public Map<String, Object> codeParams;
    public Map<String, Object> loginParams;
    public Map<String, Object> userInfoParams;
    /**
     * Refreshed from prefs in every onResume, so a token saved while another screen was in front
     * is used by the next login request.
     */
    public String token;
    public ConfirmDialog mDialog;
    public ClickReporter analyticsReporter;
    public Map<String, Object> analyticsParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setStatusBarStyle(this, true);
        initView();
        // initView does not touch prefs or gson, so creating them afterwards is enough; onResume,
        // which reads prefs, always runs after onCreate.
        prefs = new PrefsHelper(this);
        gson = new Gson();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The default is an empty string, so a user with no stored token sends an empty
        // authorization value with the login request.
        token = (String) prefs.get("authorization", "");
    }

    public final void initView() {
        phone = findViewById(R.id.et_phone);
        code = findViewById(R.id.et_code);
        code_result = findViewById(R.id.tv_code);
        back = findViewById(R.id.iv_back);
        ImageView qq = findViewById(R.id.iv_qq);
        user_protocol = findViewById(R.id.tv_user_protocol);
        privacy = findViewById(R.id.tv_privacy);
        login = findViewById(R.id.btn_login);
        // Counts down 61000 ms in 1000 ms ticks and is handed the code link view; start() is only
        // called after a valid number is submitted.
        mc = new CodeCountDownTimer(61000, 1000, code_result, this);
        code_result.setOnClickListener(this);
        user_protocol.setOnClickListener(this);
        privacy.setOnClickListener(this);
        login.setOnClickListener(this);
        back.setOnClickListener(this);
        // Stays disabled until the code field holds at least four characters; the watcher below
        // changes it.
        login.setEnabled(false);

        code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged only enables and afterTextChanged only disables, so together they
                // toggle at four characters: "123" keeps it disabled, "1234" enables it, and
                // deleting back to "123" disables it again.
                if (!TextUtils.isEmpty(s.toString()) && s.length() > 3) {
                    login.setEnabled(true);
                    login.setBackgroundResource(R.mipmap.selecotr_btn_cancel_revoke);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() <= 3) {
                    login.setEnabled(false);
                    login.setBackgroundResource(R.mipmap.shape_gray_rectangle_corner_100);
                }
            }
        });

        phone.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same split for the phone field at 11 characters: an 11-digit number enables the
                // code link and turns it red, while 10 or fewer disables it and turns it gray.
                if (!TextUtils.isEmpty(s.toString()) && s.length() > 10) {
                    code_result.setEnabled(true);
                    code_result.setTextColor(getResources().getColor(R.color.text_color_red));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() <= 10) {
                    code_result.setEnabled(false);
                    code_result.setTextColor(getResources().getColor(R.color.text_color_gray));
                }
            }
        });
    }

    //请求验证码
    public final void sendVerificationCode(String phone) {
        // A new presenter and map are built per call; the reply is handled by the SendCodeView
        // callback showCodeResult.
        codePresenter = new SendCodePresenter();
        codePresenter.setView(this);
        codeParams = new HashMap<>();
        codeParams.put("mobile", phone);
        codePresenter.loadData(ApiUrls.SEND_CODE_URL, codeParams);
    }

    //请求登录
    public final void login() {
        // Both fields are read again here rather than reusing mPhone from the code tap, since the
        // number may have been edited after a code was requested.
        mPhone = phone.getText().toString().trim();
        mCode = code.getText().toString().trim();
        loginPresenter = new BookInfoLoader();
        loginPresenter.setView(this);
        loginParams = new HashMap<>();
        String logMessage = "login: " + mPhone;
        // Either failed check shows a toast and returns before anything is sent, although the
        // presenter and map fields have already been replaced.
        if (!PhoneValidator.isValid(mPhone) || TextUtils.isEmpty(mPhone)) {
            Toast.makeText(this, "请输入手机号！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mCode)) {
            Toast.makeText(this, "请输入验证码！", Toast.LENGTH_SHORT).show();
            return;
        }
        // token may still be the empty default; it is sent unchanged with mobile and code, and the
        // reply arrives in showContinueRead.
        loginParams.put("authorization", token);
        loginParams.put("mobile", mPhone);
        loginParams.put("code", mCode);
        loginPresenter.loadData(ApiUrls.LOGIN_URL, loginParams);
    }

    //请求用户信息
    public final void requestUserInfo() {
        // The token is read straight from prefs, not from the token field, because
        // showContinueRead has just stored a new value the field does not yet hold.
        userInfoParams = new HashMap<>();
        UserInfo userInfo = new UserInfo();
        userInfoPresenter = new UserInfoPresenter();
        userInfoPresenter.setView(this);
        userInfoParams.put("authorization", prefs.get("authorization", ""));
        userInfoPresenter.request(ApiUrls.USER_INFO_URL, userInfoParams);
    }


    @Override
    public void onClick(View v) {
        // Clicks from views not listed below fall through without effect.
        switch (v.getId()) {
            case R.id.tv_code://获取验证码
                mPhone = phone.getText().toString().trim();
                // If either check fails, a toast is shown and the method returns, so no request,
                // countdown or analytics event happens for a bad number.
                if (!PhoneValidator.isValid(mPhone) || TextUtils.isEmpty(mPhone)) {
                    Toast.makeText(this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendVerificationCode(mPhone);
                // The countdown starts as soon as the request is sent, not when showCodeResult
                // sees success, so it also runs when the server rejects the send.
                mc.start();//开始计时
                reportSendCodeClick();
                break;
            case R.id.btn_login://登录
                login();
                // The register event is reported on every tap, including taps that login()
                // rejected with a toast.
                reportRegisterClick();
                break;
            case R.id.tv_privacy://隐私条款
                Intent privacy_intent = new Intent(this, WebViewActivity.class);
                privacy_intent.putExtra("title", "隐私条款");
                privacy_intent.putExtra("url", "https://m.reader.example/user/privacyAgreements");
                overridePendingTransition(R.anim.activity_anim_in, R.anim.activity_anim_out);//切换动画
                startActivity(privacy_intent);
                break;
            case R.id.tv_user_protocol://用户协议
                Intent user_intent = new Intent(this, WebViewActivity.class);
                user_intent.putExtra("title", "用户协议");
                user_intent.putExtra("url", "https://m.reader.example/user/userProtocol");
                overridePendingTransition(R.anim.activity_anim_in, R.anim.activity_anim_out);//切换动画
                startActivity(user_intent);
                break;
            case R.id.iv_back:
                reportGoBack("从登录注册页面返回到我的页面");
                finish();
                break;
        }
    }

    @Override
    public void showContinueRead(String login) {
        String logMessage = "showLoginData: " + login;
        // Rewrites an empty JSON array under data into an empty object so Gson can map data onto
        // its object type; for example, a reply with "data":[] becomes "data":{}, and getData()
        // then returns an object with no token instead of failing to parse.
        String loginStr = login.replace("\"data\":[]", "\"data\":{}");
        BaseBean baseBean = gson.fromJson(loginStr, BaseBean.class);
        // Codes are compared as strings. The two specific codes are tested before the token check,
        // so a reply carrying one of them takes its own branch even if it also holds a token.
        if ("10006".equals(baseBean.getCode())) {//验证码已失效
            Toast.makeText(LoginActivity.this, "验证码已失效，请重新发送", Toast.LENGTH_SHORT).show();
        } else if ("100011".equals(baseBean.getCode())) {//在注销保留期内
            // The token from this reply is stored, but isLogin is not set, so the user is not
            // marked as logged in on this path.
            prefs.put("authorization", baseBean.getData().getAuthorization());
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(LoginActivity.this);
            builder.setMessage(baseBean.getMsg());
            // The cancel listener does nothing itself; any closing of the dialog is left to
            // ConfirmDialog.
            builder.setNegativeButton("取消", getResources().getColor(R.color.text_color_red), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            builder.setPositiveButton("撤销注销", getResources().getColor(R.color.text_color_gray), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LoginActivity.this, ApplyCancelRevokeActivity.class);
                    // The listener reads the time from baseBean when tapped, which works because
                    // baseBean is effectively final.
                    intent.putExtra("cancel_revoke_time", baseBean.getData().getTime());
                    startActivity(intent);
                }
            });
            mDialog = builder.build();
            mDialog.show();
        } else if (baseBean.getData() == null || TextUtils.isEmpty(baseBean.getData().getAuthorization())) {
            Toast.makeText(LoginActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
        } else {
            // Any other code carrying a token is treated as success: token and login flag are
            // stored, user info is fetched, and the screen closes without waiting for that reply.
            prefs.put("authorization", baseBean.getData().getAuthorization());
            prefs.put("isLogin", true);
            requestUserInfo();
            Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    /**
     * This method and the other two report methods differ only in action and content; each
     * overwrites the shared analyticsReporter and analyticsParams fields.
     */
    public final void reportRegisterClick() {
        analyticsParams = new HashMap<>();
        analyticsReporter = new ClickReporter();
        analyticsReporter.attachView(this);
        analyticsParams.put("topic", "click");
        analyticsParams.put("action", "register");
        analyticsParams.put("uuid", "");
        analyticsParams.put("content", "");
        analyticsReporter.report(ApiUrls.REPORT_URL, analyticsParams);
    }

    @Override
    public void showCodeResult(String response) {
        String logMessage = "showCodeData: " + response;
        // An empty response is ignored. A reply without a "code" key makes getString throw
        // JSONException, which is only printed, so no toast appears.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String code = jsonObject.getString("code");
                // Only the string "2000" counts as success; every other code shows the same
                // too-frequent warning whatever its cause.
                if ("2000".equals(code)) {
                    Toast.makeText(this, "发送验证码成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "请不要频繁发送", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showUserInfoData(String userInfo) {
        String logMessage = "showUserInfoData: " + userInfo;
        // Stores the raw JSON without parsing it; MainActivity reads this same "info" key in its
        // onCreate.
        prefs.put("info", userInfo);
    }

    /**
     * The loading and error callbacks are empty, so a failed request shows nothing on this screen.
     */
    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onError(String url, String error) {

    }

    public final void reportGoBack(String content) {
        analyticsParams = new HashMap<>();
        analyticsReporter = new ClickReporter();
        analyticsReporter.attachView(this);
        analyticsParams.put("topic", "click");
        analyticsParams.put("action", "goback");
        analyticsParams.put("uuid", "");
        analyticsParams.put("content", content);
        analyticsReporter.report(ApiUrls.REPORT_URL, analyticsParams);
    }

    public final void reportSendCodeClick() {
        analyticsParams = new HashMap<>();
        analyticsReporter = new ClickReporter();
        analyticsReporter.attachView(this);
        analyticsParams.put("topic", "click");
        analyticsParams.put("action", "code");
        analyticsParams.put("uuid", "");
        analyticsParams.put("content", "");
        analyticsReporter.report(ApiUrls.REPORT_URL, analyticsParams);
    }
}
