/*
 * Settings screen that shows the cache size and notification status, plus the account-security and
 * logout rows when the user is logged in. Every row click goes through onViewClicked, and clearing
 * the cache or logging out asks first in a ConfirmDialog. Logout starts a chain of callbacks:
 * postDeviceInfo registers the device, onResponse stores the returned authorization and calls
 * requestUserInfo, and showUserInfoData stores the user info and sex, opens the next screen and
 * finishes this one. Each callback parses with a Gson created by the request method before it, so
 * the callbacks depend on that order.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.evvelio.xiaoshuo.Bean.BaseBean;
import com.evvelio.xiaoshuo.Bean.UserInfo;
import com.evvelio.xiaoshuo.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityView;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiUrls;
import unnamed.CacheManager;
import unnamed.ClickReporter;
import unnamed.ConfirmDialog;
import unnamed.DeviceUtils;
import unnamed.NotificationHelper2;
import unnamed.NotificationUtils;
import unnamed.PrefsHelper;
import unnamed.UserInfoPresenter;
import unnamed.UserInfoView;

public class SettingActivity extends BaseActivity implements ApiCallback, ActivityView, UserInfoView{

    /**
     * Presenter, parameter map, parsed result and parser for the user-info request.
     * requestUserInfo recreates all four on each call, and showUserInfoData parses with the gson
     * set there.
     */
    private UserInfoPresenter userInfoPresenter;
    private Map<String, Object> userInfoParams;
    private UserInfo userInfo;
    private Gson gson;

    @BindView(R.id.setting_right)
    ImageView settingRight;
    @BindView(R.id.setting_back)
    ImageView settingBack;
    @BindView(R.id.setting_security)
    RelativeLayout settingSecurity;
    @BindView(R.id.setting_push_open)
    TextView settingPushOpen;
    @BindView(R.id.setting_rl_msg_push)
    RelativeLayout settingRlMsgPush;
    @BindView(R.id.setting_clear_cache)
    TextView settingClearCache;
    @BindView(R.id.setting_rl_cache)
    RelativeLayout settingRlCache;
    @BindView(R.id.setting_exit)
    TextView settingExit;

    /**
     * Reporter and parameters for the back-click statistic, rebuilt on each reportGoBack call.
     */
    private ClickReporter statPresenter;
    private Map<String, Object> statParams;
    /**
     * Read once in onCreate from the "isLogin" preference; it decides whether the security and
     * logout rows are visible.
     */
    private boolean isLogin;

    private String cacheSize;
    private PrefsHelper prefs;
    /**
     * Holds whichever confirm dialog was built most recently.
     */
    private ConfirmDialog dialog;
    /**
     * Device-registration client, its parser and its parsed result. gsonHelper stays null until
     * postDeviceInfo runs.
     */
    private ApiClient settingsPresenter;
    private Gson gsonHelper;
    private BaseBean baseBean;

    /**
     * This map is reused across postDeviceInfo calls, so a repeated logout overwrites the same
     * "model" and "language" keys rather than adding new ones.
     */
    private Map<String, Object> settingParams = new HashMap<>();

    //请求用户信息
    private void requestUserInfo(String authorization){
        // Builds a fresh presenter bound to this activity and requests the user info with only the
        // authorization. The reply arrives in showUserInfoData, which parses it with the gson
        // created here.
        userInfoParams = new HashMap<>();
        userInfo = new UserInfo();
        gson = new Gson();
        userInfoPresenter = new UserInfoPresenter();
        userInfoPresenter.setView(this);
        userInfoParams.put("authorization", authorization);
        userInfoPresenter.request(ApiUrls.USER_INFO_URL, userInfoParams);
    }


    /**
     * Sends a click/goback statistic with an empty uuid and the given description as content. Each
     * call creates a new reporter and attaches it to this activity.
     */
    private void reportGoBack(String type){
        statParams = new HashMap<>();
        statPresenter = new ClickReporter();
        statPresenter.attachView(this);
        statParams.put("topic", "click");
        statParams.put("action", "goback");
        statParams.put("uuid","");
        statParams.put("content", type);
        statPresenter.report(ApiUrls.ACTION_URL, statParams);
    }

    /***
     * 请求用户信息回调
     * @param s 信息
     */
    @Override
    public void showUserInfoData(String s) {
        // Gson cannot map an empty JSON array onto an object field, so an empty data array is
        // rewritten as an empty object. For example, {"data":[]} becomes {"data":{}} and parses
        // with empty data.
        s = s.replace("\"data\":[]","\"data\":{}");
        userInfo = gson.fromJson(s, UserInfo.class);
        if(userInfo != null){
            // The rewritten response string is cached under "info", not the parsed object.
            prefs.put("info", s);
            //判断是否选择性别
            if(userInfo.getData() != null){
                // Sex 0 means no choice yet: a placeholder 1 is stored and the user is sent to
                // pick one. A value of 1 or 2 is stored as is. Any other value, missing data or a
                // null parse stores 1. For example, sex 2 stores 2 and opens the main tab, while
                // sex 7 stores 1 and opens the main tab. Every branch finishes this screen.
                if(userInfo.getData().getSex() == 0){
                    prefs.put("sex", 1);
                    startActivity(new Intent(this, SexSelectionActivity.class));
                    finish();
                }else if(userInfo.getData().getSex() == 1 || userInfo.getData().getSex() == 2){
                    prefs.put("sex", userInfo.getData().getSex());
                    startActivity(new Intent(this, MainTabActivity.class));
                    finish();
                }else {
                    prefs.put("sex", 1);
                    startActivity(new Intent(this, MainTabActivity.class));
                    finish();
                }
            }else {
                prefs.put("sex", 1);
                startActivity(new Intent(this, MainTabActivity.class));
                finish();
            }
        }
        else {
            prefs.put("sex", 1);
            startActivity(new Intent(this, MainTabActivity.class));
            finish();
        }
    }

    /**
     * The views are bound before anything touches them. After that, the cache and notification
     * labels are filled and the login-only rows are shown or hidden.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // ButterKnife.bind creates SettingActivity_ViewBinding, which fills the @BindView fields
        // and routes the row clicks to onViewClicked.
        ButterKnife.bind(this);
        setStatusBarStyle(this, true);
        prefs = new PrefsHelper(this);
        // The stored value is cast straight to boolean, with false when the key is absent.
        isLogin = (boolean) prefs.get("isLogin", false);
        //计算缓存大小
        try {
            // If measuring the cache throws, the label shows "0K" instead of keeping the layout
            // text.
            cacheSize = CacheManager.calculateCacheSize(this);
            settingClearCache.setText(cacheSize);
        } catch (Exception e) {
            settingClearCache.setText("0K");
        }
        // Below API 19 this check is skipped and the label keeps its layout text. When
        // notifications are already on, the label is disabled so tapping it no longer opens the
        // dialog.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            if (NotificationHelper2.areNotificationsEnabled2(this)) {
                settingPushOpen.setText("已开启");
                settingPushOpen.setEnabled(false);
            } else {
                settingPushOpen.setText("未开启");
                settingPushOpen.setEnabled(true);
            }
        }
        //登录状态的变化
        if(isLogin){
            settingSecurity.setVisibility(View.VISIBLE);
            settingExit.setVisibility(View.VISIBLE);
        }else {
            settingSecurity.setVisibility(View.GONE);
            settingExit.setVisibility(View.GONE);
        }
    }

    /**
     * One handler serves the five clickable rows. The binding class forwards each debounced click
     * here, and the view id picks the action.
     */
    @OnClick({R.id.setting_back, R.id.setting_security, R.id.setting_push_open, R.id.setting_clear_cache, R.id.setting_exit})
    public void onViewClicked(View view) {
        ConfirmDialog.Builder builder;
        switch (view.getId()) {
            case R.id.setting_back:
                // The report is started before finish(), and the screen closes without waiting for
                // the reply.
                reportGoBack("从设置页面返回到我的页面");
                finish();
                break;
            case R.id.setting_security:
                startActivity(new Intent(this, AccountSecurityActivity.class));
                break;
            case R.id.setting_push_open:
                // The cancel listener does nothing itself, while the positive one opens the system
                // notification settings. Nothing in this class updates the label after onCreate.
                builder = new ConfirmDialog.Builder(this);
                builder.setMessage("开启消息通知，方便收到书籍 更新和优惠活动");
                builder.setNegativeButton("取消", getResources().getColor(R.color.text_argb), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                    }
                });

                builder.setPositiveButton("去设置", getResources().getColor(R.color.theme_color), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NotificationUtils.openNotificationSettings(SettingActivity.this);
                    }
                });
                dialog = builder.build();
                dialog.show();
                break;
            case R.id.setting_clear_cache:
                builder = new ConfirmDialog.Builder(this);
                builder.setMessage("确定清除缓存吗？");
                builder.setNegativeButton("取消", getResources().getColor(R.color.text_argb), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                    }
                });

                builder.setPositiveButton("确定", getResources().getColor(R.color.theme_color), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // All three cache locations are cleared, then the cache is measured again
                        // so the label shows what remains. The same "0K" fallback applies.
                        CacheManager.clearInternalCache(SettingActivity.this);
                        CacheManager.clearExternalCache(SettingActivity.this);
                        CacheManager.clearDiskCache(SettingActivity.this);
                        try {
                            cacheSize = CacheManager.calculateCacheSize(SettingActivity.this);
                            settingClearCache.setText(cacheSize);
                        } catch (Exception e) {
                            settingClearCache.setText("0K");
                        }
                        Toast.makeText(SettingActivity.this, "清除成功", Toast.LENGTH_SHORT).show();
                    }
                });
                dialog = builder.build();
                dialog.show();

                break;
            case R.id.setting_exit:
                builder = new ConfirmDialog.Builder(this);
                builder.setMessage("确定退出登录吗？");
                // In this dialog the cancel button uses the theme color and the confirm button
                // uses text_argb, the reverse of the other two dialogs.
                builder.setNegativeButton("取消", getResources().getColor(R.color.theme_color), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                    }
                });

                builder.setPositiveButton("确定", getResources().getColor(R.color.text_argb), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Logout clears the cached user info and sex before re-registering; the
                        // new authorization from postDeviceInfo replaces the old one in
                        // onResponse.
                        prefs.remove("info");
                        prefs.remove("sex");
                        prefs.put("isLogin", false);
                        // The screen stays open until showUserInfoData navigates away. If the
                        // registration reply carries no data, nothing further happens.
                        postDeviceInfo();
                    }

                });
                dialog = builder.build();
                dialog.show();
                break;
        }
    }

    private void postDeviceInfo(){
        // gsonHelper being non-null is what lets onResponse handle the response; before this
        // call it stays null.
        gsonHelper = new Gson();
        baseBean = new BaseBean();
        settingsPresenter = new ApiClient();
        settingsPresenter.setCallback(this);
        // Only model and language are sent. Because this activity is set as the callback, the
        // reply comes back through onResponse.
        settingParams.put("model", DeviceUtils.getModel());
        settingParams.put("language",DeviceUtils.getLanguage());
        settingsPresenter.request(ApiUrls.DEVICE_INFO_URL, settingParams);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onComplete() {

    }

    /**
     * Handles the device-registration response. With gsonHelper still null (no logout yet) the
     * value is ignored, and so is a body without "data" or one that cannot be parsed.
     */
    @Override
    public void onResponse(String key, String value) {
        String showData = "showData: " + value;
        if(gsonHelper != null){
            // Gson's syntax errors are subclasses of JsonParseException, so a malformed body
            // yields a null bean and takes the early return below.
            try {
                baseBean = gsonHelper.fromJson(value, BaseBean.class);
            } catch (JsonParseException e) {
                baseBean = null;
            }
            if (baseBean == null || baseBean.getData() == null) {
                return;
            }
            //储存
            prefs.put("authorization", baseBean.getData().getAuthorization());
            //请求用户信息
            requestUserInfo(baseBean.getData().getAuthorization());
        }
    }
}
