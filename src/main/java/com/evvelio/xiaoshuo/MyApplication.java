/*
 * Application subclass that starts app-wide services and tracks pages for the whole process.
 * onCreate publishes a static instance, loads the saved authorization, opens the chapter database
 * and then calls initSdks, which sets up the Flutter engine, push and analytics, lifecycle
 * callbacks and swipe-back. As its own lifecycle listener, it counts started activities to get the
 * foreground state and reports "active" and "background" events. It also keeps a newest-first list
 * of book detail and reading pages, which closeExcessActivities trims; isClosingActivities keeps
 * the trim and onActivityDestroyed from both removing the same page. A push notification click
 * stores a jump code, and dispatchPushJump turns it into an activity start. When the Flutter
 * engine is created, a method channel and an event channel are bound to it.
 */
package com.evvelio.xiaoshuo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Application.ActivityLifecycleCallbacks;
import android.app.Notification;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.billy.android.swipe.SmartSwipeWrapper;
import com.bytedance.sdk.openadsdk.activity.TTRewardExpressVideoActivity;
import com.qq.e.ads.ADActivity;
import com.qq.e.ads.LandscapeADActivity;
import com.qq.e.ads.PortraitADActivity;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.evvelio.xiaoshuo.Bean.DaoMaster;
import com.evvelio.xiaoshuo.Bean.DaoSession;
import com.evvelio.xiaoshuo.event.TabEvent;
import com.evvelio.xiaoshuo.mvp.view.activity.BookDetailActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.ClassifyActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.CopyrightedReadActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.EndActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.MainTabActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.MsgCenterActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.RankingActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.ReadActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.SexSelectionActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.SourceRuleActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.TopicActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.TopicInfoActivity;
import com.evvelio.xiaoshuo.reader.page.AdvertisingActivity;
import com.evvelio.xiaoshuo.reader.page.RestActivity;
import com.evvelio.xiaoshuo.video.PlayerActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;

import io.flutter.embedding.android.FlutterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;

import unnamed.ApiUrls;
import unnamed.SwipeListener;
import unnamed.FlutterBoost;
import unnamed.ClickReporter;
import unnamed.EventRouter;
import unnamed.ByteMessenger;
import unnamed.EventReporter2;
import unnamed.EventChannel;
import unnamed.FlutterConfig;
import unnamed.UrlBuilder;
import unnamed.ClickGuard;
import unnamed.MethodChannel;
import unnamed.MethodCall;
import unnamed.SwipeBack;
import unnamed.MarketHelper;
import unnamed.ImageCache;
import unnamed.OpenPageCallback;
import unnamed.SdkInitializer;
import unnamed.PrefsHelper;
import unnamed.AdManager;
import unnamed.AdConfig;
import unnamed.InstallParamsManager;
import unnamed.DeviceUtils;
import unnamed.NavigationHelper;
import unnamed.ApiClient;
import unnamed.FlutterBinding;
import unnamed.SwipeConfig;
import unnamed.SwipeSettings;
import unnamed.RequestManager;
import unnamed.NetworkUtils;
import unnamed.ActivityView;
import unnamed.CommonParams;
import unnamed.AppIds;
import unnamed.WebViewInit;
import unnamed.AesUtil2;

public class MyApplication extends Application implements ActivityLifecycleCallbacks, ActivityView {
    /**
     * Set in onCreate and null before it, so getInstance must not be relied on from code that runs
     * before the application is created.
     */
    public static MyApplication instance;
    /**
     * Written only through setAppActive. While it is true, a resume that leaves the app in the
     * foreground logs an "active" event.
     */
    public static boolean isAppActive;
    public String tag = "MyApplication";
    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped. updateForegroundState
     * turns it into isForeground.
     */
    public int startedActivityCount;
    /**
     * 详情页与阅读页列表，最新打开的在最前
     */
    public List<Activity> mActivityList;
    /**
     * True while startedActivityCount is above zero. It is recomputed only on resume and stop, so
     * it is stale between those callbacks.
     */
    public boolean isForeground;
    /**
     * Created in onCreate and replaced with a fresh helper each time refreshRequestManager runs.
     */
    public PrefsHelper prefs;
    /**
     * Built only in refreshRequestManager and holds just the authorization header; it stays null
     * until that method first runs.
     */
    public Map<String, Object> headers;
    /**
     * Read from the "authorization" preference, defaulting to "", in onCreate and again in
     * refreshRequestManager. Push token uploads and book-list push jumps send whatever value it
     * holds at that moment.
     */
    public String authorization;

    /**
     * Created in initSdks; logEvent also creates one if it is still null.
     */
    public EventReporter2 eventLogger;
    /**
     * Bound to the main looper, so runnables posted from push callbacks on other threads run on
     * the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the last "jump_page" extra from a clicked notification, which may be null when the
     * extra is absent.
     */
    public String pendingJumpPage;
    /**
     * True from the first page finished by a trim until the trim's onComplete. While it is set,
     * onActivityDestroyed leaves the list alone.
     */
    public boolean isClosingActivities = false;

    /**
     * eventParams and statsClient are rebuilt on every reportPageClick call, so each report gets
     * its own map.
     */
    public Map<String, Object> eventParams;
    public ClickReporter statsClient;
    /**
     * Assigned only by refreshRequestManager.
     */
    public RequestManager requestManager;
    /**
     * Created in onCreate only if still null; uploadPushToken sends its request through it.
     */
    public ApiClient apiClient;

    /**
     * Set in onCreate. Push jumps and market opening use it as the Context for their intents.
     */
    public Context applicationContext = null;

    /**
     * Static copy of this application. getContext returns null until onCreate has run.
     */
    public static Context instanceContext;
    /**
     * daoSession, database and daoMaster are all set together in initDatabase during onCreate.
     */
    public DaoSession daoSession;
    public SQLiteDatabase database;
    public DaoMaster daoMaster;

    //返回 true 的页面启用侧滑返回
    public SwipeBack.Filter mFilter = new SwipeBack.Filter() {
        @Override
        public boolean shouldSwipeBack(Activity activity) {
            // Swipe-back is refused for the main tab, both reading pages, the ad pages, the video
            // player, the rest and source-rule pages and sex selection. Every other activity gets
            // it. initSdks passes this filter to both install paths.
            if (!(activity instanceof MainTabActivity) && !(activity instanceof SourceRuleActivity)
                    && !(activity instanceof AdvertisingActivity) && !(activity instanceof RestActivity)
                    && !(activity instanceof PlayerActivity) && !(activity instanceof ReadActivity)
                    && !(activity instanceof CopyrightedReadActivity) && !(activity instanceof ADActivity)
                    && !(activity instanceof PortraitADActivity) && !(activity instanceof LandscapeADActivity)
                    && !(activity instanceof TTRewardExpressVideoActivity) && !(activity instanceof SexSelectionActivity)) {
                return true;
            }
            return false;
        }
    };

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * The reader asks for its reward-ad configuration again while this is set: once per start of
     * the app, until the reader clears it.
     */
    public static boolean needsRewardRefresh = true;

    /**
     * The flag starts true in each new process and stays so until something calls
     * setNeedsRewardRefresh(false).
     */
    public static boolean needsRewardRefresh() {
        return needsRewardRefresh;
    }

    public static void setNeedsRewardRefresh(boolean refresh) {
        needsRewardRefresh = refresh;
    }

    /**
     * The raw ad configuration of the last ad-config reply ("" before one arrives).
     */
    public static String getAdConfigString() {
        return AdConfig.getInstance().getConfigJson();
    }

    /**
     * Pages are started from the application context (push jumps), outside any task, so each
     * start opens its page in a new task.
     */
    @Override
    public void startActivity(Intent intent) {
        // The flag is added to the caller's own Intent object, so an intent reused afterwards
        // still carries NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        super.startActivity(intent);
    }

    /**
     * Share platform keys are registered on PlatformConfig during construction. This runs before
     * attachBaseContext and onCreate, so they are set before any share call.
     */
    public MyApplication() {
        //微信  appid appsecret
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //新浪微博
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com");
        //易信
        PlatformConfig.setYixin("YOUR_YIXIN_APP_KEY");
        //QQ
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        //TWITTER
        PlatformConfig.setTwitter("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
        //支付宝
        PlatformConfig.setAlipay("YOUR_ALIPAY_APP_ID");
        //来往
        PlatformConfig.setLaiwang("YOUR_LAIWANG_APP_ID", "YOUR_LAIWANG_APP_SECRET");
        //Pinterest
        PlatformConfig.setPinterest("YOUR_PINTEREST_APP_ID");
        //KAKAO
        PlatformConfig.setKakao("YOUR_KAKAO_APP_KEY");
        //钉钉
        PlatformConfig.setDing("YOUR_DINGTALK_APP_ID");
        //VK
        PlatformConfig.setVKontakte("YOUR_VK_APP_ID", "YOUR_VK_APP_SECRET");
        //DropBox
        PlatformConfig.setDropbox("YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET");

    }

    /**
     * Same object as getInstance, typed as Context; it is null until onCreate.
     */
    public static Context getContext() {
        return instanceContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static references are assigned first, so code reached from the rest of onCreate can
        // already use getInstance and getContext.
        instance = this;
        instanceContext = this;
        applicationContext = getApplicationContext();

        prefs = new PrefsHelper(this);
        authorization = (String) prefs.get("authorization", "");
        if (apiClient == null) {
            apiClient = new ApiClient();
        }
        // The list must exist before initSdks registers the lifecycle callbacks, because
        // onActivityCreated adds to it without a null check.
        mActivityList = new ArrayList<>();
        AdManager.init(this);
        // The database is opened before initSdks, so any page started later can get a ready
        // daoSession.
        initDatabase();

        initSdks();
    }

    /**
     * 初始化flutter引擎
     */
    public final void initFlutterEngine() {
        // Flutter page-open requests become a URL built from the page name and parameters.
        // NavigationHelper then opens it with the same parameter map.
        OpenPageCallback mOpenPageCallback = new OpenPageCallback() {
            @Override
            public void openPage(Context pContext, String pName, Map<String, Object> pParams, int pCode, Map<String, Object> pResult) {
                String url = UrlBuilder.build(pName, pParams);
                NavigationHelper.navigate(pContext, url, pParams);
            }
        };
        FlutterBoost.Callback callBack = new FlutterBoost.Callback() {
            @Override
            public void onEngineCreated() {
                // The listener is added inside onEngineCreated because it needs the engine's event
                // router. A "bookCity" eventName posts a sticky TabEvent(1), which EventBus
                // delivers even to a subscriber that registers later.
                FlutterBoost.instance().eventRouter().addEventListener("popRelease", new EventRouter.Handler() {
                    @Override
                    public void onEvent(String name, Map arguments) {
                        String message = "onEvent: ---name:" + name + "---args:" + arguments.get("eventName");
                        if ("bookCity".equals(arguments.get("eventName"))) {
                            EventBus.getDefault().postSticky(new TabEvent(1));

                        }
                    }
                });

                //在engine创建好的时候，添加java与flutter之间交互的通道
                FlutterBinding flutterBinding = FlutterBoost.instance().engine().getBinding();
                bindGetParameterChannel(MyApplication.this, flutterBinding);
                bindPostParameterChannel(MyApplication.this, flutterBinding);
            }

            @Override
            public void onEngineDestroyed() {

            }
        };

        FlutterBoost.Builder mFlutterEngineBuilder = new FlutterBoost.Builder(this, mOpenPageCallback);
        mFlutterEngineBuilder.setDebug(false);
        // The engine is created when the first activity is created, not inside init. So
        // onEngineCreated and the channel binding run later than initFlutterEngine.
        mFlutterEngineBuilder.setEngineStartTiming(FlutterBoost.Builder.ANY_ACTIVITY_CREATED);
        mFlutterEngineBuilder.setRenderMode(FlutterView.RenderMode.texture);
        mFlutterEngineBuilder.setCallback(callBack);
        FlutterConfig flutterConfig = mFlutterEngineBuilder.build();
        FlutterBoost.instance().init(flutterConfig);
    }

    public final void initPushService() {
        // On successful registration the device token is always saved under "deviceToken". It is
        // uploaded only when an authorization is already stored at callback time.
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                String message = "注册成功：authorization：-------->  " + getAuthorization(MyApplication.this);
                String tokenMessage = "注册成功：deviceToken：-------->  " + deviceToken;
                getPrefs(MyApplication.this).put("deviceToken", deviceToken);
                if (!TextUtils.isEmpty(getAuthorization(MyApplication.this))) {
                    uploadPushToken(MyApplication.this, deviceToken);
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                String message = "注册失败：-------->  s:" + s + ",s1:" + s1;
            }
        });
        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(Context context, final UMessage msg) {
                String message = "dealWithCustomMessage: " + msg.title;
                // Work on the message is posted to the main handler so the toast runs on the UI
                // thread. It records a click for the custom message and then shows msg.custom as a
                // long toast.
                getMainHandler(MyApplication.this).post(new Runnable() {
                    @Override
                    public void run() {
                        //自定义消息的点击统计
                        UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);

                        Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();

                    }
                });

            }

            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                // super keeps the push SDK's default notification handling; the override only
                // builds a message around it.
                super.dealWithNotificationMessage(context, uMessage);
                String message = "dealWithNotificationMessage: " + uMessage.title + uMessage.text;
            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                String message = "getNotification: " + msg.title;
                //获取服务器下发的key/value自定义字段的值
                Map<String, String> extra = msg.extra;
                for (Map.Entry<String, String> entry : extra.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                }
                // The notification returned is the default one built by super for this message.
                return super.getNotification(context, msg);
            }
        });

        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                String message = "dealWithCustomAction: " + uMessage.custom;
            }

            @Override
            public void launchApp(Context context, UMessage uMessage) {
                // super opens the app first. Then the "jump_page" extra is stored and dispatched.
                // If the extra is missing, null is stored and dispatchPushJump does nothing,
                // because TextUtils.isEmpty(null) is true.
                super.launchApp(context, uMessage);
                String message = "launchApp: " + uMessage;
                String extraMessage = "launchApp: " + uMessage.extra.toString();
                setPendingJumpPage(MyApplication.this, uMessage.extra.get("jump_page"));
                handlePushJump(MyApplication.this, getPendingJumpPage(MyApplication.this));
            }

            @Override
            public void openUrl(Context context, UMessage uMessage) {
                super.openUrl(context, uMessage);
                String message = "openUrl: " + uMessage.text;
            }

            @Override
            public void openActivity(Context context, UMessage uMessage) {
                super.openActivity(context, uMessage);
                String message = "openActivity: " + uMessage.text;

            }
        });

        mPushAgent.setPushCheck(true);
    }

    public final void updateForegroundState() {
        // Android starts the next page before it stops the previous one. For A to B the count goes
        // 1, 2, 1 and never hits zero, so only leaving the app turns isForeground false.
        if (startedActivityCount > 0) {
            isForeground = true;
        } else {
            isForeground = false;
        }
        String countLabel = tag + "activityCount=";
        String message = startedActivityCount + "-------isForeground=" + isForeground;
    }

    public boolean isMainProcess() {
        // Finds this pid among the running processes and compares that process name with the
        // package name. A secondary process named "package:suffix" gives false, and a pid missing
        // from the list also gives false.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return getApplicationInfo().packageName.equals(appProcess.processName);
            }
        }
        return false;
    }


    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // MultiDex is installed in attachBaseContext, before onCreate, so classes in the secondary
        // dex files can load during onCreate.
        MultiDex.install(this);
    }


    public final void closeExcessActivities() {
        // Trimming is considered only once more than four detail or reading pages are tracked.
        if (mActivityList != null && mActivityList.size() > 4) {
            // The scan runs from index 0, the newest page, toward the oldest. The first reading
            // page it meets is kept and every later one is finished and removed.
            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> e) throws Throwable {

                    int readActivityCount = 0;
                    int detailActivityCount = 0;
                    // detailActivityCount counts a run of consecutive detail pages, and any other
                    // page resets it. Example: six detail pages at indices 0 to 5. At i = 5 the
                    // count reaches 6, so the page at size - 2 = 4, the second-oldest tracked
                    // page, is finished and removed.
                    for (int i = 0; i < mActivityList.size(); i++) {
                        Activity activity = mActivityList.get(i);
                        if ((activity instanceof ReadActivity) || (activity instanceof CopyrightedReadActivity)) {
                            readActivityCount++;
                            if (readActivityCount > 1) {//只保留一个阅读页
                                // Set before finish() so that onActivityDestroyed leaves the
                                // removal of this page to this method.
                                isClosingActivities = true;
                                activity.finish();
                                mActivityList.remove(i);
                            }
                        }
                        if (activity instanceof BookDetailActivity) {
                            detailActivityCount++;
                        } else {
                            detailActivityCount = 0;
                        }
                        if (detailActivityCount > 5) {//连续超过5个详情页时关闭倒数第二个页面
                            isClosingActivities = true;
                            int size = mActivityList.size();
                            Activity secondLast = mActivityList.get(size - 2);
                            secondLast.finish();
                            mActivityList.remove(size - 2);
                        }
                    }
                    e.onComplete();
                }
            }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onComplete() {
                    // Clearing the flag here ends the trim; destroy callbacks that arrive after
                    // this point remove their pages by identity again.
                    isClosingActivities = false;
                }

                @Override
                public void onNext(Integer integer) {

                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }
    }


    public final void initDatabase() {

        // Opens the "chapter-db" database synchronously on the calling thread, here the main
        // thread during onCreate. The single session built from it is the one getDaoSession
        // returns.
        final DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "chapter-db", null);
        database = helper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
    }


    @TargetApi(9)
    public void enableStrictMode() {
        //主线程不做限制
        StrictMode.ThreadPolicy.Builder threadPolicyBuilder =
                new StrictMode.ThreadPolicy.Builder();
        StrictMode.ThreadPolicy threadPolicy = threadPolicyBuilder.permitAll().build();
        // StrictMode is set up unconditionally from initSdks, so these policies apply in every
        // process that runs onCreate.
        StrictMode.setThreadPolicy(threadPolicy);

        //VM 策略检测全部问题，只记录日志
        StrictMode.VmPolicy.Builder vmPolicyBuilder = new StrictMode.VmPolicy.Builder().detectAll();
        StrictMode.VmPolicy vmPolicy = vmPolicyBuilder.penaltyLog().build();
        StrictMode.setVmPolicy(vmPolicy);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only detail and reading pages are tracked. Inserting at index 0 keeps the newest first,
        // and each insert may trigger a trim.
        if (activity instanceof BookDetailActivity || (activity instanceof ReadActivity) || (activity instanceof CopyrightedReadActivity)) {

            mActivityList.add(0, activity);
            String message = "onActivityCreated: mActivityList.size = " + mActivityList.size();
            closeExcessActivities();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Counts every activity, tracked or not, from the moment callbacks are registered in
        // initSdks.
        startedActivityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The "active" event needs both a started page and isAppActive, which only setAppActive
        // changes.
        updateForegroundState();
        if (isForeground) {
            boolean isReadActivity = activity instanceof ReadActivity;
        }
        if (isForeground && isAppActive) {
            logEvent("click", "active", "", "");

        }

    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Decrement before recomputing, so a stop that leaves no started page sets isForeground
        // false in this same call.
        startedActivityCount--;
        updateForegroundState();
        // Only when a reading page is the last one to stop is the request manager rebuilt with the
        // currently stored authorization.
        if ((activity instanceof ReadActivity) || (activity instanceof CopyrightedReadActivity)) {
            if (!isForeground) {
                refreshRequestManager();
            }
        }
        // Any stop that leaves the app with no started page logs a "background" event, whichever
        // page it was.
        if (!isForeground) {
            logEvent("click", "background", "", "");
        }
    }

    public final void refreshRequestManager() {
        // A new PrefsHelper is built so the latest saved "authorization" is read. The
        // authorization field is updated as well, so later token uploads and jump intents use the
        // new value.
        requestManager = new RequestManager();
        prefs = new PrefsHelper(this);
        authorization = (String) prefs.get("authorization", "");
        headers = new HashMap<>();
        headers.put("authorization", authorization);
        requestManager.setHeaders(headers);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Detail and reading pages are removed here by identity, wherever they sit in the list.
        if (activity instanceof BookDetailActivity || (activity instanceof ReadActivity) || (activity instanceof CopyrightedReadActivity)) {
            // The size check leaves an empty list untouched. remove(activity) matches by identity,
            // and a page no longer in the list is simply not found.
            if (mActivityList != null && mActivityList.size() > 0) {
                // While a trim is in progress, the trim removes the pages it finishes itself.
                if (!isClosingActivities) {
                    mActivityList.remove(activity);
                    String message = "onActivityCreated: onDestry" + mActivityList.size();
                }
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Each known level builds the same text with its number; any other level falls to default.
        switch (level) {
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE: {
                String message = "MyApplication " + "onTrimMemory ... level:" + level;
                break;
            }
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW: {
                String message = "MyApplication " + "onTrimMemory ... level:" + level;
                break;
            }

            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL: {
                String message = "MyApplication " + "onTrimMemory ... level:" + level;
                break;
            }
            case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN: {
                String message = "MyApplication " + "onTrimMemory ... level:" + level;

                break;
            }
            case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND: {
                String message = "MyApplication " + "onTrimMemory ... level:" + level;
                break;
            }
            case ComponentCallbacks2.TRIM_MEMORY_MODERATE: {
                String message = "MyApplication " + "onTrimMemory ... level:" + level;
                break;
            }

            case ComponentCallbacks2.TRIM_MEMORY_COMPLETE: {
                String message = "MyApplication " + "onTrimMemory ... level:" + level;
                break;
            }


            default:
                break;
        }
    }

    public static boolean isAppActiveState() {
        // isAppActive is public and static as well, so this getter and direct field reads see the
        // same value.
        return isAppActive;
    }

    public static void setAppActive(boolean appActive) {
        isAppActive = appActive;
    }

    /**
     * This object is attached as the view of ClickReporter in reportPageClick. These view
     * callbacks do nothing here.
     */
    @Override
    public void showError(String code, String message) {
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

    /**
     * 分发跳转页面
     *
     * @param jumpPage
     */
    public final void dispatchPushJump(String jumpPage) {
        // A null or empty code does nothing.
        if (!TextUtils.isEmpty(jumpPage) && !TextUtils.isEmpty(jumpPage)) {
            // Codes of ten characters or fewer are treated as plain page names. Longer ones are
            // expected to look like KEY?name=value.
            // A long code with no "?" is treated as a plain page name too.
            if (jumpPage.length() > 10 && jumpPage.contains("?")) {
                // Example: "SJJS?book_uuid=abc" gives the key "SJJS" and the value "abc".
                String keyValue = jumpPage.substring(0, jumpPage.indexOf("?"));
                // The value is everything after the first "=". So "SJJS?book_uuid=abc&x=1" yields
                // "abc&x=1", and a code without "=" yields the whole code.
                String paramValue = jumpPage.substring(jumpPage.indexOf("=") + 1);
                // Any other key passes the whole code, including its "?", to openPageByName. None
                // of its cases contains "?", so no page opens.
                if (keyValue.equals("SJJS")) {///小说详情
                    Intent intent = new Intent(applicationContext, BookDetailActivity.class);
                    intent.putExtra("book_uuid", paramValue);
                    // Goes through this class's startActivity override, which adds NEW_TASK
                    // because the start comes from the application context.
                    MyApplication.this.startActivity(intent);
                } else if (keyValue.equals("SCSD")) {///书单详情
                    Intent intent = new Intent(applicationContext, TopicInfoActivity.class);
                    intent.putExtra("uuid", paramValue);
                    // The book-list page receives the stored authorization together with device,
                    // network, version and channel fields as extras, with "Push推送" as its entry
                    // name.
                    intent.putExtra("page_entry", "Push推送");
                    intent.putExtra("authorization", authorization);
                    intent.putExtra("platform", "1");
                    intent.putExtra("net", NetworkUtils.getNetworkType(getContext()));
                    intent.putExtra("version", "" + ClickGuard.getVersionName(getContext()));
                    intent.putExtra("device_number", DeviceUtils.getDeviceNumber(getContext()));
                    intent.putExtra("model", DeviceUtils.getModel());
                    intent.putExtra("channel_id", ClickGuard.getChannelId(getContext()));
                    intent.putExtra("sys_version", DeviceUtils.getSysVersion());
                    intent.putExtra("app_id", AppIds.appId);
                    intent.putExtra("temp_ssp", "1");
                    intent.putExtra("idfa", ClickGuard.getIdfa(getContext()));
                    intent.putExtra("screen_size", ClickGuard.getScreenSize(getContext()));
                    startActivity(intent);
                } else {
                    openPageByName(jumpPage);
                }
            } else {
                openPageByName(jumpPage);
            }
        }
    }

    public final void openPageByName(String jumpPage) {
        // Callers must pass a non-null code, since a switch on a null String throws.
        // dispatchPushJump only passes non-empty codes.
        switch (jumpPage) {
            case "SCJX":  /// 首页-精选：SCJX
                startActivity(new Intent(applicationContext, MainTabActivity.class));
                // MainTabActivity is started first, and the sticky TabEvent reaches it when it
                // subscribes after creation. The second argument picks which of the five home
                // sections, 0 to 4, is selected.
                EventBus.getDefault().postSticky(new TabEvent(1, 0));
                reportPageClick(4);
                break;
            case "SCNAN": ///首页男生：SCNAN
                startActivity(new Intent(applicationContext, MainTabActivity.class));
                EventBus.getDefault().postSticky(new TabEvent(1, 1));
                reportPageClick(4);
                break;
            case "SCNV": ///首页女生专区：SCNV
                startActivity(new Intent(applicationContext, MainTabActivity.class));
                EventBus.getDefault().postSticky(new TabEvent(1, 2));
                reportPageClick(4);
                break;
            case "SCCB": ///首页出版专区：SCCB
                startActivity(new Intent(applicationContext, MainTabActivity.class));
                EventBus.getDefault().postSticky(new TabEvent(1, 3));
                reportPageClick(4);
                break;
            case "KuaiBo": ///首页快报：KuaiBo
                startActivity(new Intent(applicationContext, MainTabActivity.class));
                EventBus.getDefault().postSticky(new TabEvent(1, 4));
                reportPageClick(4);
                break;
            case "SCFL": ///首页分类：SCFL
                startActivity(new Intent(applicationContext, ClassifyActivity.class));
                break;
            case "SCSDList": ///首页书单列表：SCSDList
                startActivity(new Intent(applicationContext, TopicActivity.class));
                break;
            case "SCWJ": ///首页完结：SCWJ
                startActivity(new Intent(applicationContext, EndActivity.class));
                break;
            case "SCDS": ///首页点赛：SCDS
                Intent td = new Intent(applicationContext, RankingActivity.class);
                // The same ranking page as SCPH, but opened with the extra "position" set to 5.
                td.putExtra("position", 5);
                startActivity(td);
                break;
            case "SCPH": ///首页排行：SCPH
                startActivity(new Intent(applicationContext, RankingActivity.class));
                break;
            case "ShuJia": ///书架：ShuJia
                startActivity(new Intent(applicationContext, MainTabActivity.class));
                // ShuJia, Share and WoDe post a single-argument TabEvent (0, 2 and 3) and send no
                // click report.
                EventBus.getDefault().postSticky(new TabEvent(0));
                break;
            case "Share": ///分享：Share
                startActivity(new Intent(applicationContext, MainTabActivity.class));
                EventBus.getDefault().postSticky(new TabEvent(2));
                break;
            case "WoDe": ///我的：WoDe
                startActivity(new Intent(applicationContext, MainTabActivity.class));
                EventBus.getDefault().postSticky(new TabEvent(3));
                break;
            case "XXZX": ///消息中心：XXZX
                startActivity(new Intent(applicationContext, MsgCenterActivity.class));
                break;
            case "YYZX": ///应用中心：YYZX
                MarketHelper markerHelper = new MarketHelper();
                // Opens the app market on this app's own package name.
                markerHelper.openMarket(applicationContext, "com.evvelio.xiaoshuo");
                break;
            // Unknown codes open nothing and report nothing.
            default:
                break;
        }
    }

    public final void reportPageClick(int content) {
        // Each call builds a new map and reporter, then reports a "gobookcity" click event whose
        // content is the argument. Every home-section jump passes 4.
        eventParams = new HashMap<String, Object>();
        statsClient = new ClickReporter();
        statsClient.attachView(this);
        eventParams.put("topic", "click");
        eventParams.put("action", "gobookcity");
        eventParams.put("uuid", "");
        eventParams.put("content", content);
        statsClient.report(ApiUrls.CLICK_EVENT, eventParams);
    }

    public final void initSdks() {


        // The Flutter builder runs first, but with its start timing the engine itself is only
        // created when an activity is created.
        initFlutterEngine();

        // The common SDK is configured before initPushService, so the push agent registers after
        // that setup.
        UMConfigure.init(applicationContext, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");

        UMConfigure.setLogEnabled(true);

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        initPushService();

        // Vendor push channels are registered after the push agent, with their own keys where the
        // call takes them.
        MiPushRegistar.register(applicationContext, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        HuaWeiRegister.register(this);
        MeizuRegister.register(applicationContext, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
        OppoRegister.register(this, "YOUR_OPPO_APP_KEY",
                "YOUR_OPPO_APP_SECRET");
        VivoRegister.register(this);

        eventLogger = new EventReporter2();

        GlobalSetting.setChannel(3);
        // Lifecycle callbacks start here, so the activity counters and tracked list cover only
        // activities created from this point on.
        registerActivityLifecycleCallbacks(this);

        enableStrictMode();
        WebViewInit.init(applicationContext, true, false);

        // Image cache sizing: 0.75 is the memory cache ratio, and 6291456 is 6 × 1024 × 1024.
        ImageCache.setMemoryCacheRatio(0.75f);
        ImageCache.setCacheSize(6291456L);
        SdkInitializer.init(this);

        // Application.onCreate runs in every process of the app, but install parameters are set up
        // only in the main process.
        if (isMainProcess()) {
            InstallParamsManager.getInstance().init(getApplicationContext());
        }

        // Below API 21 the plain install uses the filter with 350. From 21 on, a factory builds a
        // per-activity config with the same 350 edge, move factor 0.5, a zero scrim, shadow size
        // 10 and direction 1.
        if (Build.VERSION.SDK_INT < 21) {
            SwipeBack.install(this, mFilter, 350);
        } else {
            SwipeBack.installWithFactory(this, new SwipeBack.Factory() {
                @Override
                public SwipeSettings create(final Activity activity) {
                    SwipeConfig r = new SwipeConfig(activity);
                    r.setMoveFactor(0.5f);
                    r.setScrimColor(0);
                    r.setShadowColor(Integer.MIN_VALUE);
                    r.setShadowSize(10);
                    r.setEdgeSize(350);
                    r.enableDirection(1);
                    r.addListener(new SwipeListener() {
                        @Override
                        public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeSettings settings, int direction) {
                            // When the swipe fully opens the page is finished. slide_back_nothing
                            // is used for both transition slots in place of the default finish
                            // animation.
                            if (activity != null) {
                                activity.finish();
                                activity.overridePendingTransition(R.anim.slide_back_nothing, R.anim.slide_back_nothing);
                            }
                        }
                    });
                    return r;
                }
            }, mFilter);
        }
    }

    /**
     * These static accessors let the anonymous callbacks above reach instance state by passing
     * MyApplication.this.
     */
    public static String getAuthorization(MyApplication myApplication) {
        return myApplication.authorization;
    }

    public static PrefsHelper getPrefs(MyApplication myApplication) {
        return myApplication.prefs;
    }

    public static Handler getMainHandler(MyApplication myApplication) {
        return myApplication.mainHandler;
    }

    public static String getPendingJumpPage(MyApplication myApplication) {
        return myApplication.pendingJumpPage;
    }

    public static List getActivityList(MyApplication myApplication) {
        return myApplication.mActivityList;
    }

    public static String getTag(MyApplication myApplication) {
        return myApplication.tag;
    }

    /**
     * Delegates to dispatchPushJump, which does nothing for a null or empty code.
     */
    public static void handlePushJump(MyApplication myApplication, String str) {
        myApplication.dispatchPushJump(str);
    }

    public static void uploadPushToken(MyApplication myApplication, String deviceToken) {
        myApplication.uploadPushToken(deviceToken);
    }


    /**
     * Builds a JSON object with topic, action, uuid and content and hands it to the event
     * reporter, creating the reporter first if initSdks has not done so.
     */
    public final void logEvent(String topic, String action, String uuid, String content) {
        if (eventLogger == null) {
            eventLogger = new EventReporter2();
        }
        String message = "readRequest: " + content;
        JSONObject params = new JSONObject();
        try {
            params.put("topic", topic);
            params.put("action", action);
            params.put("uuid", uuid);
            params.put("content", content);
            eventLogger.report(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the value it stored, the same pattern setPendingJumpPage follows.
     */
    public static boolean setClosingActivities(MyApplication myApplication, boolean z) {
        myApplication.isClosingActivities = z;
        return z;
    }

    public static void bindGetParameterChannel(MyApplication myApplication, ByteMessenger byteMessenger) {
        myApplication.registerGetParameterChannel(byteMessenger);
    }

    public static void bindPostParameterChannel(MyApplication myApplication, ByteMessenger byteMessenger) {
        myApplication.registerPostParameterChannel(byteMessenger);
    }

    public static String setPendingJumpPage(MyApplication myApplication, String str) {
        myApplication.pendingJumpPage = str;
        return str;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Sends the current authorization and the device token to the push-token endpoint. On push
     * registration it is called only when the authorization is non-empty.
     */
    public final void uploadPushToken(String deviceToken) {
        Map<String, Object> params = new HashMap<>();
        params.put("authorization", authorization);
        params.put("push_token", deviceToken);
        apiClient.request(ApiUrls.PUSH_TOKEN, params);
    }

    //通道1
    public final void registerGetParameterChannel(ByteMessenger byteMessenger) {
        // The method channel "flutter.io/GetParameter" answers "commonData", "DESEncryption" and
        // "DESDecryption"; every other method name gets notImplemented.
        MethodChannel methodChannel = new MethodChannel(byteMessenger, "flutter.io/GetParameter");
        methodChannel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                String methodMessage = "onMethodCall: " + call.method;
                String argumentsMessage = "onMethodCall: " + String.valueOf(call.arguments);
                if (call.method.equals("commonData")) {
                    String message = "commonData: " + call.method;
                    // The reply map starts with the stored authorization, read fresh from prefs,
                    // and then gets CommonParams' fields added.
                    Map<String, Object> headers = new HashMap<>();
                    headers.put("authorization", prefs.get("authorization", ""));
                    CommonParams.addCommonParams(headers);
                    String headersMessage = "commonData: " + headers;

                    CommonParams.addCommonParams(headers);
                    CommonParams.addCommonParams(headers);

                    result.success(headers);
                } else if (call.method.equals("DESEncryption")) {
                    try {

                        // The key, IV and content are read from the call arguments by these names
                        // and passed to AesUtil2 in that order. The reply is its result string.
                        String DESKEY = (String) call.argument("DESKEY");
                        String DESIV = (String) call.argument("DESIV");
                        String content = (String) call.argument("content");
                        String encoding = AesUtil2.encrypt(content, DESKEY, DESIV);
                        result.success(encoding);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (call.method.equals("DESDecryption")) {
                    try {

                        String DESKEY = (String) call.argument("DESKEY");
                        String DESIV = (String) call.argument("DESIV");
                        String content = (String) call.argument("content");
                        String decoding = AesUtil2.decrypt(content, DESKEY, DESIV);
                        result.success(decoding);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    result.notImplemented();
                }
            }
        });
    }

    public final void registerPostParameterChannel(ByteMessenger byteMessenger) {
        // The event channel "flutter.io/PostParameter" is created on the same messenger as the
        // method channel; onListen here keeps no event sink.
        EventChannel eventChannel = new EventChannel(byteMessenger, "flutter.io/PostParameter");
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onCancel(Object listener) {
                String message = "onListen: " + listener.toString();
            }

            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
            }
        });
    }
}
