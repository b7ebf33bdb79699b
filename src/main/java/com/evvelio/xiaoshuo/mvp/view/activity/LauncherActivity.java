/*
 * Runs the app's launch screen. On first launch a consent dialog leads to a request for phone,
 * storage and location permissions. With a network, the screen either registers the device to
 * obtain an authorization token or reuses the cached one. With a token it fires a batch of server
 * requests whose callbacks cache their replies in PrefsHelper for later screens, and it asks the
 * server whether to show an open-screen ad. The ad loads through the SplashAD or TTAdNative SDK,
 * and the ad callbacks, timeouts and failures end in enterNextScreen, or in a plain finish() when
 * the screen was opened from the reading page.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Size;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.google.gson.Gson;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.ads.splash.SplashOrder;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.pi.CustomLandingPageListener;
import com.qq.e.comm.pi.SOI;
import com.qq.e.comm.util.AdError;
import com.evvelio.xiaoshuo.Bean.AppUpdateBean;
import com.evvelio.xiaoshuo.Bean.BaseBean;
import com.evvelio.xiaoshuo.Bean.ContinueReadBean;
import com.evvelio.xiaoshuo.Bean.DialogActivityBean;
import com.evvelio.xiaoshuo.Bean.DialogRecommendBean;
import com.evvelio.xiaoshuo.Bean.MsgPullNew;
import com.evvelio.xiaoshuo.Bean.UserInfo;
import com.evvelio.xiaoshuo.MyApplication;
import com.evvelio.xiaoshuo.R;
import com.evvelio.xiaoshuo.event.TabEvent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotifyClickActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

import unnamed.ApiUrls;
import unnamed.MsgPullPresenter;
import unnamed.ApiCallback;
import unnamed.OpenScreenAdPresenter;
import unnamed.TextUpdateCallback;
import unnamed.ConfirmDialog;
import unnamed.ClickReporter;
import unnamed.EventReporter2;
import unnamed.ProgressListener;
import unnamed.ActivityView;
import unnamed.PrefsHelper;
import unnamed.ActivityRequester;
import unnamed.ReadConfig;
import unnamed.ReadRequester;
import unnamed.AdManager;
import unnamed.DateUtils;
import unnamed.ReadView3;
import unnamed.ClickGuard;
import unnamed.ToastUtil;
import unnamed.AdvertisingConfigPresenter;
import unnamed.AppIds;
import unnamed.MarketHelper;
import unnamed.UserInfoPresenter;
import unnamed.ApiClient;
import unnamed.ActiveRequester;
import unnamed.DeviceUtils;
import unnamed.LauncherCallback;
import unnamed.LauncherHandler;
import unnamed.NetworkUtils;
import unnamed.AppUpdateRequester;
import unnamed.UserInfoView;
import unnamed.ActivityDataView;

/**
 * Implements the view and listener interfaces of each presenter and ad SDK it uses, so every
 * request passes this activity as its callback and each reply lands in one of the methods below.
 */
public class LauncherActivity extends UmengNotifyClickActivity implements TextUpdateCallback, ApiCallback, UserInfoView, ActivityDataView, ReadView3, ProgressListener, SplashADListener, LauncherHandler.Callback, LauncherCallback, EasyPermissions.PermissionCallbacks, ActivityView {

    private static final String TAG = LauncherActivity.class.getSimpleName();
    /**
     * Registration reply, parsed in onResponse; only its token is used.
     */
    private BaseBean mBaseBean;
    /**
     * Created only in registerDevice; onResponse parses a reply only when this is non-null, so a
     * reply is handled only after registerDevice has run.
     */
    private Gson mBaseGson;
    /**
     * Registration request body; each put overwrites the key, so a repeated registerDevice call
     * sends the latest values.
     */
    private Map<String, Object> params = new HashMap<>();

    /**
     * Presenter for device registration; its reply comes back through onResponse.
     */
    private ApiClient mStartRequest;

    //活动数据
    private Gson mReadFormat;
    /**
     * Parsed reply of the type-1 activity popup request; only its popup_num is cached.
     */
    private DialogActivityBean mReadBean;
    /**
     * Presenter for the activity popup; a new one is made on each requestActivityDialog call.
     */
    private ActivityRequester mDialogRequest;
    private Map<String, Object> param;
    //本地缓存
    private PrefsHelper mCacheDataUtils;

    //开屏广告配置
    private ContinueReadBean mReadFreeBean;
    /**
     * Open-screen ad presenter; onFinish checks that it exists and reads repository.isRunning() to
     * decide whether the ad request has ended without a reply.
     */
    private OpenScreenAdPresenter mReadRequest;
    /**
     * Body of the open-screen ad request built in requestAdByChannel.
     */
    private Map<String, Object> mParam;
    //获取用户信息
    private UserInfoPresenter mFreeRequest;
    /**
     * Read by enterNextScreen to choose the first-launch target. requestUserInfo resets it to an
     * empty UserInfo, so it counts as having no data until showUserInfoData replaces it.
     */
    private UserInfo mUserInfo;
    private Gson mUserFormat;
    /**
     * Body of the user info request; holds only the authorization.
     */
    private Map<String, Object> mapParam;
    //处理活跃度
    private ActiveRequester mActiveRequest;
    /**
     * Body of the activity request; first_active_status comes from AppIds.uuidOne.
     */
    private Map<String, Object> mActiveParam;
    //处理广告
    private AdvertisingConfigPresenter mAdvertisingRequest;
    /**
     * Created once in onCreate and reused, so requestAdConfig only overwrites its authorization
     * entry.
     */
    private Map<String, Object> mAdParam;
    //处理弹框推荐
    private DialogRecommendBean mRecommendBean;
    /**
     * Presenter for the type-3 recommendation popup; its reply arrives in showContent.
     */
    private ReadRequester mRecommendRequest;
    private Gson mRecommendFormat;
    private Map<String, Object> mData;
    //处理弹框更新
    private AppUpdateBean mAppUpdateBean;
    /**
     * Presenter for the type-2 update request; its reply arrives in showAppUpdateData.
     */
    private AppUpdateRequester mAppUpdateRequest;
    private Gson mUpdateFormat;
    private Map<String, Object> mUpdateParam;
    //获取用户的authorization
    private String mAuthorization;
    //消息推送
    private MsgPullPresenter mMsgPullRequest;
    /**
     * Body of the message pull request: authorization plus channel_id from AppIds.uuidTwo.
     */
    private Map<String, Object> mMsgPullParam;
    /**
     * Sends the open event of returning users; reportReadEvent creates it again if it is null.
     */
    private EventReporter2 mReadReporter;
    /**
     * Created in reportGoBookCity; onDestroy releases the one held here.
     */
    private ClickReporter mClickReporter;
    private Map<String, Object> mClickReport;
    //广告所需信息
    private String mFreePosId;
    private String mFreeAdType;
    //广点通
    private long splashStartTime = 0;   //开屏广告加载起始时间
    private int minSplashTime = 2000;  //开屏最短展示时间
    private LinearLayout splashInfoLayout;
    //穿山甲开屏
    private TTAdNative mTTAdNative;
    private RelativeLayout mSplashContainer;
    /**
     * 3000 ms, used both as the load timeout passed to the TTAdNative SDK and as the delay of
     * handler message 1.
     */
    private static final int AD_TIME_OUT = 3000;
    /**
     * Static Handler created with the no-argument constructor, so it binds to the looper of the
     * thread that loads the class; onSplashAdLoad clears its queue.
     */
    private static Handler mainHandler = new Handler();
    /**
     * Read from the cache just before registerDevice and sent as push_token.
     */
    private String deviceToken;
    /**
     * Push body captured in onMessage; enterNextScreen routes it only for returning users.
     */
    private String msgT;
    //判断用户是否是从阅读页面点击进来
    private boolean fromReadActivity = false;
    /**
     * Set by every TTAdNative load callback; handleMessage moves on after the timeout only while
     * this is still false.
     */
    private boolean adLoadFinished;
    // 是否已经跳过开屏广告页, 默认未跳过
    private boolean adSkipped = false;

    /**
     * Delivers the delayed message 1 to handleMessage through the LauncherHandler.Callback
     * interface.
     */
    private final LauncherHandler myHandler = new LauncherHandler(this);

    /**
     * hasPermissions is true only when all four are granted; every request for them uses request
     * code 2020.
     */
    private String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Consent dialog; onActivityResult dismisses it once the permissions have been granted from
     * system settings.
     */
    private ConfirmDialog mPhoneDialog;
    /**
     * Settings dialog shown when a permission is permanently denied; its result comes back in
     * onActivityResult.
     */
    private AppSettingsDialog mDialog;


    /**
     * Decides the start path: the consent dialog while isShow is cached as true, an immediate move
     * on without a network, the request batch with a cached token, or device registration without
     * one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.launcher_activity);

        // The splash container must be found before any path below can load an ad into it.
        mSplashContainer = findViewById(R.id.splash_container);

        //已被带到前台时不重新进入闪屏页
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // The return keeps the rest of onCreate from running, so no request or ad starts for
            // an instance that is only being brought to the front.
            finish();
            return;
        }
        //用户是否跳过广告
        adSkipped = false;
        PushAgent.getInstance(this).onAppStart();
        mReadReporter = new EventReporter2();
        mAdvertisingRequest = new AdvertisingConfigPresenter();
        mAdParam = new HashMap<>();
        // Must exist before the cache reads below and before any request callback writes to it.
        mCacheDataUtils = new PrefsHelper(this);
        //获取用户的authorization
        mAuthorization = (String) mCacheDataUtils.get("authorization", "");

        mFreePosId = getIntent().getStringExtra("posId");
        mFreeAdType = getIntent().getStringExtra("ad_type");
        //获取外层传来的boolean判断，是否是从ReadBookActivity页面进入的
        fromReadActivity = getIntent().getBooleanExtra("isReadActivity", false);

        // Defaults to true, so a fresh install shows the consent dialog. startAppFlow writes
        // false, so later launches skip it; refusing writes true and exits.
        boolean isShow = (boolean) mCacheDataUtils.get("isShow", true);

        if (isShow) {
            showPermissionDialog();
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            // Without a network, startAppFlow goes straight on to the next screen with its toast.
            startAppFlow();
        } else {
            // With a cached token the requests go out right away; onResponse runs the same batch
            // after registration supplies a token.
            if (mAuthorization != null && !TextUtils.isEmpty(mAuthorization)) {
                //读取之后，请分别访问以下几个接口
                //消息推送
                //请求用户信息
                requestMsgPull();
                requestUserInfo(mAuthorization);
                //请求活跃度
                requestActive(mAuthorization);
                //请求广告
                requestAdConfig(mAuthorization);
                //请求活动接口
                requestActivityDailyOnce();
                //请求更新接口
                requestAppUpdate();
                //请求弹框接口
                requestTimeDailyOnce();

                // Ad extras are honoured only when all three conditions hold; otherwise the server
                // picks the ad in onData.
                if (mFreePosId != null && mFreeAdType != null && fromReadActivity) {
                    if ("gdt".equals(mFreeAdType)) {
                        // loadGdtSplash calls checkSelfPermission, which exists from API 23, so
                        // older devices go straight to loadGdtSplashAd.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            loadGdtSplash(mFreePosId);
                        } else {
                            loadGdtSplashAd(LauncherActivity.this, mSplashContainer, null, "1109809444", mFreePosId, this, 0);
                        }
                    } else if ("th".equals(mFreeAdType)) {
                        // initTtAdNative must come first: it creates mTTAdNative and starts the
                        // 3-second fallback message.
                        initTtAdNative();
                        loadCsjSplashAd(mFreePosId);
                    }
                } else {
                    // Asks the server with temp_ssp "1" and the app channel; the reply arrives in
                    // onData.
                    requestAdByChannel("1", ClickGuard.getChannelId(MyApplication.getContext()));
                }
            } else {
                // Without a token the device is registered first, and onResponse continues the
                // flow with the returned token.
                deviceToken = (String) mCacheDataUtils.get("deviceToken", "");
                registerDevice();
            }
        }
    }

    /**
     * EasyPermissions calls a method carrying this annotation again once every permission of
     * request 2020 is granted, so a grant leads back here and on to startAppFlow.
     */
    @AfterPermissionGranted(2020)
    private void requestPermissions() {
        if (hasPermissions()) {
            startAppFlow();
        } else {
            // Every caller passes an empty rationale, so the system dialog appears with no
            // explanation first.
            requestPermissionsWithRationale(LauncherActivity.this, "", 2020, PERMISSIONS);
        }
    }

    /**
     * 根据权限请求情况，作出相对应的处理
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and re-invokes the annotated requestPermissions method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty because the annotated requestPermissions handles the all-granted case.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    /**
     * Asks again while any permission is still missing and none is permanently denied; a permanent
     * denial instead shows the settings dialog, whose return is handled in onActivityResult.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (!hasPermissions()) {
            if (!EasyPermissions.somePermissionPermanentlyDenied(this, perms) && requestCode == 2020) {
                requestPermissionsWithRationale(LauncherActivity.this, "", 2020, PERMISSIONS);
            }

            // The settings dialog is the only way forward here, since the system no longer shows
            // its own dialog for a permanently denied permission.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
                builder.setTitle(R.string.app_name);
                builder.setRationale("需要获取您的使用权限");
                mDialog = builder.build();
                mDialog.show();
            }
        }

    }

    @SuppressLint("RestrictedApi")
    public static void requestPermissionsWithRationale(@NonNull Activity activity, String rationale, int requestCode, @NonNull @Size(min = 1) String... perms) {
        // With a non-empty rationale, the rationale path of EasyPermissions is used. Every caller
        // here passes "", so the direct request branch is the one taken.
        if (!TextUtils.isEmpty(rationale)) {
            EasyPermissions.requestPermissions(activity, rationale, requestCode, perms);
        } else {
            //无说明文字时直接请求权限
            new PermissionRequest.Builder(activity, requestCode, perms).build().getHelper().directRequestPermissions(requestCode, perms);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从系统设置页返回
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            // Once all permissions are granted, the consent dialog is closed and the flow starts;
            // otherwise the request repeats, so the screen loops until the user grants everything
            // or quits.
            if (hasPermissions()) {
                if (mPhoneDialog != null && mPhoneDialog.isShowing()) {
                    mPhoneDialog.dismiss();
                }
                startAppFlow();
            } else {
                requestPermissionsWithRationale(LauncherActivity.this, "", 2020, PERMISSIONS);
            }
        }
    }

    /**
     * Refusing caches isShow as true and exits the process, so the next launch shows the dialog
     * again; agreeing goes through requestPermissions.
     */
    public void showPermissionDialog() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setNegativeButton("不同意", v -> {
            mCacheDataUtils.put("isShow", true);
            System.exit(0);
        });
        builder.setPositiveButton("同意", v -> requestPermissions());
        mPhoneDialog = builder.build();
        mPhoneDialog.show();
    }

    private boolean hasPermissions() {
        return EasyPermissions.hasPermissions(LauncherActivity.this, PERMISSIONS);
    }

    /**
     * Writes isShow false before anything else, so the consent dialog stays hidden on later
     * launches even if the steps below fail. With a network it runs the same token, request and ad
     * choice as onCreate.
     */
    private void startAppFlow() {
        mCacheDataUtils.put("isShow", false);

        if (NetworkUtils.isNetworkAvailable(this)) {
            if (NetworkUtils.isNetworkAvailable(this)) {

                // Same order as in onCreate: the request batch, then the ad from the intent extras
                // or from the server.
                if (mAuthorization != null && !TextUtils.isEmpty(mAuthorization)) {
                    //读取之后，请分别访问以下几个接口
                    //消息推送
                    //请求用户信息
                    requestMsgPull();
                    requestUserInfo(mAuthorization);
                    //请求活跃度
                    requestActive(mAuthorization);
                    //请求广告
                    requestAdConfig(mAuthorization);
                    //请求活动接口
                    requestActivityDailyOnce();
                    //请求更新接口
                    requestAppUpdate();
                    //请求弹框接口
                    requestTimeDailyOnce();
                    if (mFreePosId != null && mFreeAdType != null && fromReadActivity) {
                        if ("gdt".equals(mFreeAdType)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                loadGdtSplash(mFreePosId);
                            } else {
                                loadGdtSplashAd(LauncherActivity.this, mSplashContainer, null, "1109809444", mFreePosId, this, 0);
                            }
                        } else if ("th".equals(mFreeAdType)) {
                            initTtAdNative();
                            loadCsjSplashAd(mFreePosId);
                        }
                    } else {
                        requestAdByChannel("1", ClickGuard.getChannelId(MyApplication.getContext()));
                    }

                } else {
                    deviceToken = (String) mCacheDataUtils.get("deviceToken", "");
                    registerDevice();
                }
            } else {
                enterNextScreen();
                ToastUtil.show(this, "当前网络不可用，请检查您的网络设置");
            }
        } else {
            // Without a network the app moves on at once and only shows a toast; enterNextScreen
            // finishes this activity.
            enterNextScreen();
            ToastUtil.show(this, "当前网络不可用，请检查您的网络设置");
        }
    }

    /**
     * 进入下一个页面
     */
    public void enterNextScreen() {
        boolean isFirst = (boolean) mCacheDataUtils.get("isFirst", true);
        //先判断是否第一次进入此应用，如果第一次 弹出性别选择
        if (isFirst) {
            // Tells ReadConfig that this run is a first launch.
            ReadConfig.getInstance().setFirstLaunch(true);
            //跳转性别选择
            if (mUserInfo != null) {
                if (mUserInfo.getData() != null) {
                    if (mUserInfo.getData().getSex() == 0) {
                        // When ClickGuard.canClick() is false the method returns before starting
                        // any screen and before finish(), so the launcher stays open.
                        if (!ClickGuard.canClick()) {
                            return;
                        }
                        // Starts sex selection only when SexSelectionActivity.instance is null, so
                        // an already open instance is not opened a second time.
                        if (SexSelectionActivity.instance == null) {
                            startActivity(new Intent(this, SexSelectionActivity.class));
                        }
                    } else if (mUserInfo.getData().getSex() == 1 || mUserInfo.getData().getSex() == 2) {
                        if (!ClickGuard.canClick()) {
                            return;
                        }
                        startActivity(new Intent(this, MainTabActivity.class));
                    }
                } else {
                    if (!ClickGuard.canClick()) {
                        return;
                    }
                    if (SexSelectionActivity.instance == null) {
                        startActivity(new Intent(this, SexSelectionActivity.class));
                    }
                }
            } else {
                if (!ClickGuard.canClick()) {
                    return;
                }
                if (SexSelectionActivity.instance == null) {
                    startActivity(new Intent(this, SexSelectionActivity.class));
                }
            }
        } else {
            if (!ClickGuard.canClick()) {
                return;
            }
            startActivity(new Intent(this, MainTabActivity.class));

            // Reports topic click, action open, empty uuid and content old through
            // reportReadEvent.
            reportReadEvent("click", "open", "", "old");
            // Runs after MainTabActivity starts, so a push target opens on top of the main screen.
            handlePushJump(msgT);
        }

        // Must follow startActivity so the fade animation applies to this transition; finish then
        // removes the launcher from the back stack.
        overridePendingTransition(R.anim.translate_fade_in, R.anim.translate_fade_out);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes Back so the user cannot leave while the launch flow is still running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 请求活跃度
     *
     * @param mAuthorization
     */
    private void requestActive(String mAuthorization) {
        mActiveRequest = new ActiveRequester();
        mActiveRequest.setView(this);
        mActiveParam = new HashMap<>();

        mActiveParam.put("authorization", mAuthorization);
        mActiveParam.put("first_active_status", AppIds.uuidOne);
        mActiveRequest.request(mActiveParam);
    }

    /**
     * Builds a new presenter and parser on each call. The reply comes back in showUserInfoData.
     */
    private void requestUserInfo(String mAuthorization) {
        mapParam = new HashMap<>();
        mUserInfo = new UserInfo();
        mUserFormat = new Gson();
        mFreeRequest = new UserInfoPresenter();
        //设置view
        mFreeRequest.setView(this);
        //put参数
        mapParam.put("authorization", mAuthorization);
        //执行网络请求方法
        mFreeRequest.request(ApiUrls.userInfoUrl, mapParam);
    }

    /**
     * 请求广告
     *
     * @param mAuthorization
     */
    private void requestAdConfig(String mAuthorization) {
        // Sends the ad configuration request through AdvertisingConfigPresenter.requestConfig.
        mAdParam.put("authorization", mAuthorization);
        mAdvertisingRequest.requestConfig(mAdParam);
    }

    /**
     * Creates mBaseGson, which onResponse needs to be non-null. The body sends model, language,
     * app version, platform 1, device number, channel "1" and the cached push token.
     */
    private void registerDevice() {
        //创建Gson对象
        mBaseGson = new Gson();
        mBaseBean = new BaseBean();
        //创建Presenter
        mStartRequest = new ApiClient();
        //设置view 将自己传入即可
        mStartRequest.setCallback(this);
        params.put("model", DeviceUtils.getModel());
        params.put("language", DeviceUtils.getLanguage());
        params.put("version", ClickGuard.getVersionName(this));
        params.put("platform", 1);
        params.put("device_number", DeviceUtils.getDeviceNumber(this));
        params.put("channel_id", "1");
        params.put("push_token", deviceToken);
        //执行网络请求方法
        mStartRequest.request(ApiUrls.deviceRegisterUrl, params);
    }

    /**
     * 请求开屏广告
     */
    private void requestAdByChannel(String tempSsp, String channelId) {
        // Each call replaces the presenter, and with it the object that onFinish inspects. The
        // network type is sent as a string.
        mReadRequest = new OpenScreenAdPresenter();
        mReadRequest.setView(this);
        mParam = new HashMap<>();
        mParam.put("authorization", mAuthorization);
        mParam.put("net", "" + NetworkUtils.getNetworkType(this));
        mParam.put("temp_ssp", tempSsp);
        mParam.put("channel_id", channelId);
        mParam.put("device_number", DeviceUtils.getDeviceNumber(this));
        mReadRequest.loadAd(mParam, 1);
    }

    /**
     * Keeps the push body only when it is non-empty, so an empty message does not erase one stored
     * earlier.
     */
    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        if (!TextUtils.isEmpty(intent.getStringExtra("body"))) {
            msgT = intent.getStringExtra("body");
        }
    }

    /**
     * Handles the registration reply: it stores the new token in memory and in the cache, then
     * runs the same request batch as onCreate. Without ad extras it asks the server for an ad.
     * With all extras set, an SDK loads only when mReadFreeBean already holds data.
     */
    @Override
    public void onResponse(String code, String msg) {
        //数据拿到后解析
        if (mBaseGson != null) {
            mBaseBean = mBaseGson.fromJson(msg, BaseBean.class);

            mAuthorization = mBaseBean.getData().getAuthorization();
            // Caching the token sends later launches down the cached-token path of onCreate.
            mCacheDataUtils.put("authorization", mBaseBean.getData().getAuthorization());
            //读取之后，请分别访问以下几个接口
            //消息推送
            //请求用户信息
            requestMsgPull();
            requestUserInfo(mAuthorization);
            //请求活跃度
            requestActive(mAuthorization);
            //请求广告
            requestAdConfig(mAuthorization);
            //请求活动接口
            requestActivityDailyOnce();
            requestTimeDailyOnce();
            requestAppUpdate();
            mCacheDataUtils.get("deviceToken");
            if (mFreePosId == null && mFreeAdType == null && !fromReadActivity) {
                requestAdByChannel("1", ClickGuard.getChannelId(MyApplication.getContext()));
            } else if (mFreePosId != null && mFreeAdType != null && fromReadActivity) {
                if ("gdt".equals(mFreeAdType)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (mReadFreeBean != null && mReadFreeBean.getData() != null) {
                            loadGdtSplash(mReadFreeBean.getData().getAdsense_uuid());
                        }
                    } else {
                        if (mReadFreeBean != null && mReadFreeBean.getData() != null) {
                            loadGdtSplashAd(LauncherActivity.this, mSplashContainer, null, "1109809444", mReadFreeBean.getData().getAdsense_uuid(), this, 0);
                        }
                    }
                } else if ("th".equals(mFreeAdType)) {
                    initTtAdNative();
                    if (mReadFreeBean != null && mReadFreeBean.getData() != null) {
                        loadCsjSplashAd(mReadFreeBean.getData().getAdsense_uuid());
                    }
                }
            }
        }
    }

    /**
     * 获取用户信息
     *
     * @param msg
     */
    @Override
    public void showUserInfoData(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            try {
                JSONObject jsonObject = new JSONObject(msg);
                Object object = jsonObject.get("data");
                if (object instanceof JSONObject && object != null) {
                    mUserInfo = mUserFormat.fromJson(msg, UserInfo.class);
                    if (mUserInfo != null) {
                        mCacheDataUtils.put("info", msg);
                        if (mUserInfo.getData() != null) {
                            //获取用户的sex，做比较判断跳转
                            if (mUserInfo.getData().getSex() == 0) {
                                mCacheDataUtils.put("sex", 1);
                            } else {
                                mCacheDataUtils.put("sex", mUserInfo.getData().getSex());
                            }
                        } else {
                            mCacheDataUtils.put("sex", 1);
                        }
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public void onData(Object object) {
        // Server decision for the open-screen ad. Is_ad == 1 with type "gdt" or "th" loads that
        // SDK. Is_ad == 1 with any other type, a missing body, or an Is_ad other than 1, goes
        // straight on.
        mReadFreeBean = (ContinueReadBean) object;

        if (mReadFreeBean != null) {
            if (mReadFreeBean.getData() != null) {
                if (mReadFreeBean.getData().getIs_ad() == 1) {
                    if ("gdt".equals(mReadFreeBean.getData().getAd_type())) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            loadGdtSplash(mReadFreeBean.getData().getAdsense_uuid());
                        } else {
                            loadGdtSplashAd(LauncherActivity.this, mSplashContainer, null, "1109809444", mReadFreeBean.getData().getAdsense_uuid(), this, 0);
                        }
                    } else if ("th".equals(mReadFreeBean.getData().getAd_type())) {
                        initTtAdNative();
                        loadCsjSplashAd(mReadFreeBean.getData().getAdsense_uuid());
                    } else {
                        enterNextScreen();
                    }
                } else {
                    enterNextScreen();
                }
            } else {
                enterNextScreen();
            }

        } else {
            enterNextScreen();
        }

    }

    /**
     * Runs at most once per DateUtils.today() value: a null or older cached date triggers the
     * request. The date is written before the request is sent, so a failed request is not retried
     * that day.
     */
    private void requestActivityDailyOnce() {
        String str = (String) mCacheDataUtils.get("activity_time", null);
        //比较如果是同一天，不弹框，如果不是同一天弹框并更新date
        if (!DateUtils.today().equals(str)) {
            mCacheDataUtils.put("activity_time", DateUtils.today());
            requestActivityDialog(1, mAuthorization);
        }
    }

    /**
     * Same once-a-day rule as requestActivityDailyOnce, under the key time, for the type-3
     * recommendation popup.
     */
    private void requestTimeDailyOnce() {
        String str = (String) mCacheDataUtils.get("time", null);
        //比较如果是同一天，不弹框，如果不是同一天弹框并更新date
        if (!DateUtils.today().equals(str)) {
            mCacheDataUtils.put("time", DateUtils.today());
            requestDialogRecommend(3, mAuthorization);
        }
    }

    /**
     * Type 3 on typeDataUrl; the activity and update requests use the same URL with types 1 and 2.
     */
    private void requestDialogRecommend(int type, String authorization) {
        mRecommendRequest = new ReadRequester();
        mRecommendRequest.setView(this);
        mRecommendFormat = new Gson();
        mRecommendBean = new DialogRecommendBean();
        mData = new HashMap<>();

        mData.put("authorization", authorization);
        mData.put("channel_id", AppIds.uuidTwo);
        mData.put("platform", 1);
        mData.put("type", type);
        mRecommendRequest.requestData(ApiUrls.typeDataUrl, mData);

    }

    /**
     * Caches the raw reply first, then turns an empty data array into an empty object so Gson can
     * map it onto the bean. For example {"code":0,"data":[]} becomes {"code":0,"data":{}}, and
     * popup_num is then read from that object.
     */
    @Override
    public void showContent(String msg) {
        mCacheDataUtils.put("DialogRecommend", msg);
        //利用String.replace（）方法
        String str = "\"data\":[]";
        String dat = "\"data\":{}";
        String lastStr = msg.replace(str, dat);
        mRecommendBean = mRecommendFormat.fromJson(lastStr, DialogRecommendBean.class);
        mCacheDataUtils.put("popup_num", mRecommendBean.getData().getPopup_num());
    }


    /**
     * Type 2 on the shared typeDataUrl marks this as the update request.
     */
    private void requestAppUpdate() {
        int deviceType = 2;
        requestAppUpdateByType(deviceType, mAuthorization);
    }

    private void requestAppUpdateByType(int deviceType, String authorization) {
        mAppUpdateRequest = new AppUpdateRequester();
        mAppUpdateRequest.setView(this);
        mUpdateFormat = new Gson();
        mAppUpdateBean = new AppUpdateBean();
        mUpdateParam = new HashMap<>();

        mUpdateParam.put("authorization", authorization);
        mUpdateParam.put("platform", 1);
        mUpdateParam.put("type", deviceType);
        mAppUpdateRequest.requestData(ApiUrls.typeDataUrl, mUpdateParam);
    }

    /**
     * Caches the raw reply under appUpdate at once. With mandatory 0 or 2, update and popup_update
     * are written at most once per day; for example, with update already equal to today only the
     * first cache write happens. With mandatory 1 only the reply is cached, and any other value
     * adds nothing.
     */
    @Override
    public void showAppUpdateData(String msg) {
        mCacheDataUtils.put("appUpdate", msg);
        //利用String.replace（）方法
        String str = "\"data\":[]";
        String dat = "\"data\":{}";
        String lastStr = msg.replace(str, dat);

        mAppUpdateBean = mUpdateFormat.fromJson(lastStr, AppUpdateBean.class);
        int mandatory = mAppUpdateBean.getData().getMandatory();
        switch (mandatory) {
            case 0:
                String str2 = (String) mCacheDataUtils.get("update", null);
                if (DateUtils.today().equals(str2)) {

                    //比较如果是同一天，不弹框，如果不是同一天弹框并更新date

                } else {
                    mCacheDataUtils.put("appUpdate", msg);
                    mCacheDataUtils.put("update", DateUtils.today());
                    mCacheDataUtils.put("popup_update", mAppUpdateBean.getData().getPopup_num());
                }
                break;
            case 1:
                mCacheDataUtils.put("appUpdate", msg);
                break;
            case 2:
                String str1 = (String) mCacheDataUtils.get("update", null);
                if (DateUtils.today().equals(str1)) {

                    //比较如果是同一天，不弹框，如果不是同一天弹框并更新date

                } else {
                    mCacheDataUtils.put("appUpdate", msg);
                    mCacheDataUtils.put("update", DateUtils.today());
                    mCacheDataUtils.put("popup_update", mAppUpdateBean.getData().getPopup_num());

                }

                break;
            default:
                break;
        }
    }

    /**
     * Type 1 on typeDataUrl; the reply arrives in showActivityData.
     */
    private void requestActivityDialog(int type, String authorization) {

        mDialogRequest = new ActivityRequester();
        mDialogRequest.setView(this);
        mReadFormat = new Gson();
        mReadBean = new DialogActivityBean();
        param = new HashMap<>();

        param.put("authorization", authorization);
        param.put("channel_id", AppIds.uuidTwo);
        param.put("platform", 1);
        param.put("type", type);
        mDialogRequest.requestData(ApiUrls.typeDataUrl, param);
    }

    /**
     * Same empty-array rewrite as showContent; only popup_num is kept, under popup_activity_num.
     */
    @Override
    public void showActivityData(String msg) {
        mCacheDataUtils.put("DialogActivity", msg);
        //利用String.replace（）方法
        String str = "\"data\":[]";
        String dat = "\"data\":{}";
        String lastStr = msg.replace(str, dat);
        mReadBean = mReadFormat.fromJson(lastStr, DialogActivityBean.class);
        mCacheDataUtils.put("popup_activity_num", mReadBean.getData().getPopup_num());
    }

    /**
     * 消息推送
     */
    private void requestMsgPull() {
        new MsgPullNew();
        mMsgPullParam = new HashMap<>();
        new Gson();
        mMsgPullRequest = new MsgPullPresenter();
        mMsgPullRequest.setView(this);

        mMsgPullParam.put("authorization", mAuthorization);
        mMsgPullParam.put("channel_id", AppIds.uuidTwo);

        mMsgPullRequest.requestData(ApiUrls.msgPullUrl, mMsgPullParam);
    }

    @Override
    public void onUpdate(final String msg) {
    }

    @Override
    public void onMessage2(String data) {
        //在此处不要忘了判断是跳转选性别还是主页面
        enterNextScreen();
    }

    /**
     * End of a request: each request of this screen ends here, the open-screen ad's only when it
     * failed. Once the ad request is over with no reply that decided (server or network down), the
     * launcher goes on as when an ad closes, once.
     */
    @Override
    public void onFinish() {
        // Moves on only when the ad request was made, is no longer running, onData never delivered
        // a reply, and the activity is not already finishing; the last check avoids a second
        // navigation after enterNextScreen has finished the activity.
        if (mReadRequest != null && !mReadRequest.repository.isRunning() && mReadFreeBean == null && !isFinishing()) {
            onAdClose();
        }
    }

    /**
     * Splits on fromReadActivity in the same way as every other ad ending.
     */
    @Override
    public void onAdClose() {
        if (!fromReadActivity) {
            enterNextScreen();
        } else {
            finish();
        }
    }

    @Override
    public void onAdRequest() {
        // Starts the 3-second fallback; handleMessage moves on if no TTAdNative callback has set
        // adLoadFinished by then.
        myHandler.sendEmptyMessageDelayed(1, AD_TIME_OUT);
    }

    @Override
    public void onAdFail() {
        enterNextScreen();
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdClick() {
    }


    /**
     * Callers invoke this only on API 23 or newer, because checkSelfPermission exists only from
     * that level.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void loadGdtSplash(String posId) {
        String appId = "1109809444";
        List<String> needPermissions = new ArrayList<String>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            needPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            needPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (needPermissions.size() == 0) {
            loadGdtSplashAd(LauncherActivity.this, mSplashContainer, null, appId, posId, this, 0);
        } else {
            loadGdtSplashAd(LauncherActivity.this, mSplashContainer, null, appId, posId, this, 0);
        }
    }

    /**
     * Set in loadGdtSplashAd and cleared after a dismissal or a no-ad result; splashOrder is read
     * in onADTick and onADDismissed.
     */
    private SplashAD splashAd;
    private SplashOrder splashOrder;

    /**
     * Records the start time for onNoAD's minimum display, then lets SplashAD fetch the ad and
     * show it inside the container. Its callbacks arrive in this activity's SplashADListener
     * methods. skipContainer is null and fetchDelay is 0 at every call site.
     */
    private void loadGdtSplashAd(Activity activity, ViewGroup container, View skipContainer, String appId, String posId, SplashADListener listener, int fetchDelay) {
        splashStartTime = System.currentTimeMillis();
        splashAd = new SplashAD(activity, skipContainer, appId, posId, listener, fetchDelay);
        splashOrder = new SplashOrder(activity, appId);
        splashAd.fetchAndShowIn(container);
        // The landing page listener returns false for every url and page.
        GlobalSetting.setCustomLandingPageListener(new CustomLandingPageListener() {
            @Override
            public boolean jumpToCustomLandingPage(Context context, String url, String pageId) {
                return false;
            }
        });
    }

    @Override
    public void onADClicked() {
        StringBuilder sb = new StringBuilder();
        sb.append("SplashADClicked clickUrl: ").append(splashAd.getExt() != null ? splashAd.getExt().get("clickUrl") : "");
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADPresent() {
    }

    /**
     * 倒计时回调
     *
     * @param millisUntilFinished 剩余毫秒数
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        if (splashInfoLayout != null && millisUntilFinished <= 4000 && splashInfoLayout.getChildCount() == 1) {
            TextView tv = new TextView(getBaseContext());
            if (splashOrder.getSplashProductType() == SOI.AdProductType.APP) {
                tv.setText("点击进入应用");
            } else if (splashOrder.getSplashProductType() == SOI.AdProductType.MINI_PROGRAM) {
                tv.setText("点击进入小程序");
            } else {
                tv.setText("点击了解详情");
            }
            tv.setTextSize(18);
            tv.setPadding(50, 10, 20, 10);
            tv.setTextColor(this.getResources().getColor(R.color.white));
            tv.setBackgroundColor(Color.parseColor("#50000000"));
            // Index 0 places the label before the existing child.
            splashInfoLayout.addView(tv, 0);

        }
    }

    /**
     * 广告被关闭
     */
    @Override
    public void onADDismissed() {
        if (splashOrder == null || !splashOrder.isJoinAd()) {
            if (!fromReadActivity) {
                enterNextScreen();
                if (splashAd != null) {
                    splashAd = null;
                }
                if (splashOrder != null) {
                    splashOrder = null;
                }
            } else {
                finish();
            }

        }

    }

    /**
     * 没有广告回调，保证开屏最短展示时间后再跳转
     *
     * @param adError
     */
    @Override
    public void onNoAD(AdError adError) {
        long alreadyDelayMills = System.currentTimeMillis() - splashStartTime;//从开屏开始已经延时的时间
        long shouldDelayMills = alreadyDelayMills > minSplashTime ? 0 : minSplashTime - alreadyDelayMills;
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!fromReadActivity) {
                    enterNextScreen();

                    if (splashAd != null) {
                        splashAd = null;
                    }
                    if (splashOrder != null) {
                        splashOrder = null;
                    }

                } else {
                    finish();
                }
            }
        }, shouldDelayMills);

    }

    /**
     * Needs mTTAdNative from initTtAdNative. The slot asks for deep link support and a 1080 by
     * 1920 image, and AD_TIME_OUT is passed as the SDK's load timeout. Each load callback sets
     * adLoadFinished, so handler message 1 does not move on a second time.
     */
    private void loadCsjSplashAd(String posId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                // Marks the load as done before navigating, so the pending handler message leaves
                // the screen alone.
                adLoadFinished = true;
                //如果开屏广告出错，直接进入应用主界面
                if (!fromReadActivity) {
                    enterNextScreen();
                } else {
                    finish();
                }
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                adLoadFinished = true;
                // Clears every callback and message queued on the static mainHandler.
                mainHandler.removeCallbacksAndMessages(null);
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                if (view != null) {
                    // Clearing the container first leaves the splash view as its only child.
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                } else {
                    //SplashView为null,直接跳转
                    if (!fromReadActivity) {
                        enterNextScreen();
                    } else {
                        finish();
                    }
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        // Set before navigating, so a later onAdTimeOver does not move on a second
                        // time.
                        adSkipped = true;//用户跳过广告
                        if (!fromReadActivity) {
                            enterNextScreen();
                        } else {
                            finish();
                        }

                    }

                    @Override
                    public void onAdTimeOver() {
                        //已跳过广告时不再重复跳转
                        if (!adSkipped) {
                            if (!fromReadActivity) {
                                enterNextScreen();
                            } else {
                                finish();
                            }
                        }

                    }
                });
                //下载类广告设置下载监听
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {

                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
            }


            //请求超时
            @MainThread
            @Override
            public void onTimeout() {
                // A timeout moves on immediately rather than waiting for handler message 1.
                adLoadFinished = true;
                if (!fromReadActivity) {
                    enterNextScreen();
                } else {
                    finish();
                }
            }
        }, AD_TIME_OUT);
    }

    /**
     * 创建穿山甲广告对象并开始超时计时
     */
    private void initTtAdNative() {
        mTTAdNative = AdManager.get().createAdNative(this);
        myHandler.sendEmptyMessageDelayed(1, AD_TIME_OUT);   //预留3s进行广告请求，如果未能返回失败
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mainHandler != null) {
            mainHandler.removeCallbacks(delayedRunnable);
        }
        // Removes pending runnables such as onNoAD's delayed move, so enterNextScreen does not run
        // after the activity is destroyed.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (mClickReporter != null) {
            mClickReporter.release();
        }
    }

    /**
     * Message 1 comes from onAdRequest or initTtAdNative after 3000 ms. It moves on only while no
     * TTAdNative callback has marked the load as finished; any other message code is ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (!adLoadFinished) {
                    if (!fromReadActivity) {
                        enterNextScreen();
                    } else {
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Bound to the main looper explicitly, so onNoAD's runnable runs on the UI thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    private Runnable delayedRunnable;


    /**
     * Creates the reporter if it is missing and sends the four fields as one JSONObject; the catch
     * is there because JSONObject.put declares JSONException.
     */
    private void reportReadEvent(String topic, String action, String uuid, String content) {
        if (mReadReporter == null) {
            mReadReporter = new EventReporter2();
        }
        JSONObject upload = new JSONObject();
        try {
            upload.put("topic", topic);
            upload.put("action", action);
            upload.put("uuid", uuid);
            upload.put("content", content);
            mReadReporter.report(upload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a body of the form {"extra":{"jump_page":...}}. Pages longer than 10 characters are
     * split at "?" and "="; for example "SJJS?uuid=abc123" gives page "SJJS" and id "abc123". A
     * long page with no "?" goes to routeToPage by its full text.
     */
    private void handlePushJump(String msgT) {
        if (!TextUtils.isEmpty(msgT)) {
            try {
                JSONObject jsonObject = new JSONObject(msgT);
                // A body without extra or jump_page throws a JSONException; it is caught and
                // nothing opens.
                JSONObject js2 = jsonObject.getJSONObject("extra");
                String page = js2.getString("jump_page");
                if (!TextUtils.isEmpty(page)) {
                    // Short pages, long ones with no "?", and long ones whose prefix is unknown,
                    // go to routeToPage by their full text.
                    if (page.length() > 10 && page.contains("?")) {
                        String aa = page.substring(0, page.indexOf("?"));
                        // Takes everything after the first "=", so "SJJS?uuid=ab&x=1" gives id
                        // "ab&x=1". A 9-character "SJJS?id=1" is not split and reaches
                        // routeToPage, which has no case for it.
                        String bb = page.substring(page.indexOf("=") + 1);

                        if (aa.equals("SJJS")) {
                            Intent intent = new Intent(this, BookDetailActivity.class);
                            intent.putExtra("book_uuid", bb);
                            startActivity(intent);
                        } else if (aa.equals("SCSD")) {
                            // Passes the request and device fields that TopicInfoActivity needs,
                            // with page_entry marking the push as the source and temp_ssp "1" as
                            // in requestAdByChannel.
                            Intent intent = new Intent(this, TopicInfoActivity.class);
                            intent.putExtra("uuid", bb);
                            intent.putExtra("page_entry", "Push推送");
                            intent.putExtra("authorization", mAuthorization);
                            intent.putExtra("platform", "1");
                            intent.putExtra("net", NetworkUtils.getNetworkType(MyApplication.getContext()));
                            intent.putExtra("version", "" + ClickGuard.getVersionName(MyApplication.getContext()));
                            intent.putExtra("device_number", DeviceUtils.getDeviceNumber(MyApplication.getContext()));
                            intent.putExtra("model", DeviceUtils.getModel());
                            intent.putExtra("channel_id", ClickGuard.getChannelId(MyApplication.getContext()));
                            intent.putExtra("sys_version", DeviceUtils.getSysVersion());
                            intent.putExtra("app_id", AppIds.appId);
                            intent.putExtra("temp_ssp", "1");
                            intent.putExtra("idfa", ClickGuard.getIdfa(MyApplication.getContext()));
                            intent.putExtra("screen_size", ClickGuard.getScreenSize(MyApplication.getContext()));
                            startActivity(intent);
                        } else {
                            routeToPage(page);
                        }
                    } else {
                        routeToPage(page);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Matches the page text exactly; an unknown page opens nothing. The main-tab cases post a
     * sticky TabEvent, so MainTabActivity still receives it if it registers with EventBus after
     * the post.
     */
    private void routeToPage(String page) {
        switch (page) {
            case "KuaiBo":
                startActivity(new Intent(this, MainTabActivity.class));
                EventBus.getDefault().postSticky(new TabEvent(1, 4));
                // The book-city cases report with content 4 whatever tab they select.
                reportGoBookCity(4);
                break;
            case "XXZX":
                startActivity(new Intent(this, MsgCenterActivity.class));
                break;
            case "WoDe":
                startActivity(new Intent(this, MainTabActivity.class));
                EventBus.getDefault().postSticky(new TabEvent(3));
                break;
            case "ShuJia":
                startActivity(new Intent(this, MainTabActivity.class));
                EventBus.getDefault().postSticky(new TabEvent(0));
                break;
            case "Share":
                startActivity(new Intent(this, MainTabActivity.class));
                EventBus.getDefault().postSticky(new TabEvent(2));
                break;
            case "YYZX":
                MarketHelper appRater = new MarketHelper();
                // Opens the app store page for the package com.evvelio.xiaoshuo through
                // MarketHelper.
                appRater.openMarket(this, "com.evvelio.xiaoshuo");
                break;
            case "SCPH":
                startActivity(new Intent(this, RankingActivity.class));
                break;
            case "SCDS":
                Intent intent = new Intent(this, RankingActivity.class);
                intent.putExtra("position", 5);
                startActivity(intent);
                break;
            case "SCWJ":
                startActivity(new Intent(this, EndActivity.class));
                break;
            case "SCSDList":
                startActivity(new Intent(this, TopicActivity.class));
                break;
            case "SCFL":
                startActivity(new Intent(this, ClassifyActivity.class));
                break;
            case "SCJX":
                startActivity(new Intent(this, MainTabActivity.class));
                EventBus.getDefault().postSticky(new TabEvent(1, 0));
                reportGoBookCity(4);
                break;
            case "SCNAN":
                startActivity(new Intent(this, MainTabActivity.class));
                EventBus.getDefault().postSticky(new TabEvent(1, 1));
                reportGoBookCity(4);
                break;
            case "SCNV":
                startActivity(new Intent(this, MainTabActivity.class));
                EventBus.getDefault().postSticky(new TabEvent(1, 2));
                reportGoBookCity(4);
                break;
            case "SCCB":
                startActivity(new Intent(this, MainTabActivity.class));
                EventBus.getDefault().postSticky(new TabEvent(1, 3));
                reportGoBookCity(4);
                break;
            default:
                break;
        }
    }

    /**
     * 上报跳转书城事件
     */
    private void reportGoBookCity(int content) {
        mClickReport = new HashMap<>();
        mClickReporter = new ClickReporter();
        mClickReporter.attachView(this);

        mClickReport.put("topic", "click");
        mClickReport.put("action", "gobookcity");
        mClickReport.put("uuid", "");
        mClickReport.put("content", content);

        mClickReporter.report(ApiUrls.logUrl, mClickReport);

    }
}
