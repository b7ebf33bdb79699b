package com.evvelio.xiaoshuo.mvp.view.activity;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.collection.ArrayMap;
import androidx.drawerlayout.widget.DrawerLayout;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.android.material.appbar.AppBarLayout;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.evvelio.xiaoshuo.Bean.BookThreeBean;
import com.evvelio.xiaoshuo.Bean.ChapterAdBean;
import com.evvelio.xiaoshuo.Bean.ChapterBean;
import com.evvelio.xiaoshuo.Bean.ChaterAdBean;
import com.evvelio.xiaoshuo.Bean.ListDataBean;
import com.evvelio.xiaoshuo.reader.page.CopyrightedView;
import com.evvelio.xiaoshuo.reader.page.PageView;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import unnamed.ApiUrls;
import unnamed.BrightnessUtils;
import unnamed.ChapterAdapter;
import unnamed.GuideBuilder;
import unnamed.AnimationSetBuilder;
import unnamed.AnimationItem;
import unnamed.SelectionListener;
import unnamed.Selection;
import org.jsoup.Connection;
import org.jsoup.nodes.Document;
import org.jsoup.Jsoup;
import unnamed.TagParser;
import unnamed.ToastUtil;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.google.gson.Gson;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.evvelio.xiaoshuo.Bean.BookVideoListBean;
import com.evvelio.xiaoshuo.Bean.CacheChapterListBean;
import com.evvelio.xiaoshuo.Bean.ContinueReadBean;
import com.evvelio.xiaoshuo.Bean.ReadProgressBean;
import com.evvelio.xiaoshuo.reader.page.ReadSettingDialog;
import com.evvelio.xiaoshuo.utils.MyDialog;
import java.util.Date;
import java.util.Locale;
import unnamed.AdContentView;
import unnamed.ChapterCache;
import unnamed.ChapterListener;
import unnamed.ReadPresenter;
import unnamed.PageMode;
import unnamed.GestureHelper;
import unnamed.LoadingDialog;
import unnamed.PageConfig;
import unnamed.ReadConfig;
import unnamed.ReadMenuHelper;
import unnamed.ReadProgressDao;
import android.view.KeyEvent;
import android.view.MenuItem;
import com.evvelio.xiaoshuo.MyApplication;
import com.evvelio.xiaoshuo.R;
import org.json.JSONObject;
import unnamed.ClickGuard;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.LogUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observable;
import android.annotation.SuppressLint;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.PowerManager;
import android.text.TextUtils;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.evvelio.xiaoshuo.Bean.BookDetail;
import com.evvelio.xiaoshuo.Bean.BottomGDBean;
import com.evvelio.xiaoshuo.Bean.CuttingScreenAdBean;
import com.evvelio.xiaoshuo.Bean.LuckDrawBean;
import com.evvelio.xiaoshuo.Bean.ReadBean;
import com.evvelio.xiaoshuo.video.PlayerActivity;
import org.json.JSONException;
import unnamed.CacheChapterManager;
import unnamed.PrefsHelper;
import unnamed.ChapterViewModel;
import unnamed.StatusBarUtils;
import android.content.IntentFilter;
import android.os.Build;
import android.view.WindowManager;
import com.evvelio.xiaoshuo.Bean.NewBookNotAdBean;
import com.evvelio.xiaoshuo.Bean.SeenBookNotAdBean;
import java.text.ParseException;
import unnamed.ScreenUtils;
import unnamed.AdManager;
import unnamed.DateUtils;
import unnamed.AppIds;
import unnamed.NetworkUtils;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.widget.AdapterView;
import androidx.collection.SimpleArrayMap;
import java.util.Collections;
import unnamed.AdIdConfig;
import unnamed.ChapterItem;
import unnamed.FeedbackReporter;
import unnamed.TextPage;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import unnamed.ConfirmDialog;
import unnamed.PermissionHelper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import unnamed.ReadTheme;
import unnamed.ResourceText;
import android.view.Window;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import unnamed.DeviceUtils;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import androidx.annotation.LayoutRes;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;


/**
 * 阅读书籍界面
 */
/**
 * Reading screen that also acts as the listener for native express, reward video and unified
 * banner ads. applyTheme restyles its views, and the brightness observer is unregistered through
 * the flag below.
 */
public class CopyrightedReadActivity extends MyBaseActivtiy implements NativeExpressAD.NativeExpressADListener, RewardVideoADListener, UnifiedBannerADListener {

    public ImageView ivBrightnessUp;
    public ImageView ivAction;
    public ImageView ivActionSecondary;
    public ImageView ivActionTertiary;
    public PageView pageView;
    public CopyrightedView copyrightedView;
    // 优量汇广告
    public NativeExpressAD nativeExpressAd;
    public TextView tvTitle;
    public SeekBar seekBarLight;
    public TextView tvHeader;
    public TextView tvStatus;
    public ListView chapterList;
    public ViewGroup container;
    public TextView tvFooter;
    public ImageView bannerImage;
    public TextView url_tv;
    public TextView txtChapterCount;
    public Animation animation;
    public String stringExtra;
    public long timestamp;
    public DrawerLayout drawerLayout;
    public AppBarLayout appBarLayout;
    public ImageView ivBack;
    public final Uri BRIGHTNESS_MODE_URI = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
    public final Uri BRIGHTNESS_URI = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
    public final Uri BRIGHTNESS_ADJ_URI = Settings.System.getUriFor("screen_auto_brightness_adj");
    public int clickCount = 0;
    public ChapterBean.ContentData items;
    public ArrayMap<String, Object> map_loadChapter;
    /**
     * Written through setIsAdShowing.
     */
    public boolean isAdShowing;
    public long lastRewardTime;
    public int adShowCount;
    public List<ChapterAdBean.AD_Data> chapterAdList;
    public boolean adLoaded;
    public GuideBuilder guideA;
    public GuideBuilder guideB;
    public GuideBuilder guideC;
    public List<ListDataBean> chapterDataList;
    public int newBookAdPage;
    public int loadRetryCount;
    public int bannerIndex;
    public int bannerCount;
    public List<ChaterAdBean> chaterAdList;
    public int adInterval;
    public boolean canShowAd;
    public boolean isNightMode;
    public boolean isPaused;
    public Handler uiHandler;
    public BroadcastReceiver batteryTimeReceiver;
    public ContentObserver brightObserver;
    /**
     * Guards unregisterBrightnessObserver against unregistering twice. It is cleared there only
     * after a successful unregister.
     */
    public boolean isObserverRegistered;
    public boolean rewardShown;
    public int lastAdIndex;
    public NativeExpressMediaListener mediaListener;

    /**
     * Static, so the ad-free page count set by a reward outlives this instance and is shared with
     * any other instance of the activity.
     */
    /**
     * Static, so it is shared by every instance of this activity and survives recreation. Only the
     * reward callbacks below write it.
     */
    public static int adPageCount;
    public ImageView backIcon;
    public int adIndex;
    public ImageView menuIcon;
    public MyDialog myDialog;
    public ImageView favoriteIcon;
    public ChapterCache chapterCache;
    public ImageView doneIcon;
    public boolean isFullScreen;
    public UnifiedBannerView bannerAdView;
    // 穿山甲相关广告参数
    public TTAdNative ttAdNative;
    public LinearLayout bottomLayout;
    public TTRewardVideoAd ttRewardVideoAd;
    public TextView tvProgress;
    public String bookUuid;
    public SeekBar brightnessSeekBar;
    public String bookName;
    public TextView autoReadText;
    public RewardVideoAD rewardVideoAd;
    public int fontSize;
    public TextView previousChapterText;
    public boolean isAdLoaded;
    public int curReadMode;
    public TextView bottomMenuText;
    public LoadingDialog adAdapterA;
    public ReadPresenter adLoader;
    public TextView tvChapterName;
    public LoadingDialog adAdapterB;
    public ChapterListener catalogAdapter;
    public TextView tvChapterTitle;
    public ContinueReadBean continueReadBean;
    public PopupWindow moreMenuPopup;
    public LinearLayout llTopBar;
    public BookVideoListBean bookVideoList;
    public PopupWindow fontPopup;
    public ListView chapterListView;
    public PopupWindow brightnessPopup;
    public RelativeLayout contentLayout;
    public int rewardAdCount;
    public GestureHelper readPresenter;
    public TextView pageCountText;
    public PopupWindow authorizePopup;
    //广告条
    public ViewGroup adContainer;
    public PopupWindow settingPopup;
    public TextView tvCatalog;
    public PopupWindow catalogPopup;
    public ImageView adImageView;
    public ReadProgressDao shelfManager;
    public int adHeight;
    public TextView chapterNameText;
    public String adPosition;
    public int scrollMode;
    public LinearLayout bottomBar;
    public int batteryLevel;
    public LinearLayout adImageLayout;
    public int adType;
    public long chapterStartTime;
    public TextView tvNextChapter;
    public int adLoadTime;
    public TextView completeView;
    public Gson gson;
    public ReadProgressDao dataLoader;
    public TextView menuHintText;
    public ImageView ivBrightnessDown;
    public TextView batteryText;
    public ReadSettingDialog readSettingDialog;
    public PageConfig pageLoader;
    public Animation animIn;
    public ReadMenuHelper readMenuHelper;
    public Animation animOut;
    public String authToken;
    public Animation animOut2;
    public Animation animIn2;
    public int isRecommend;
    public ChapterAdapter chapterAdapter;
    public List<ChapterBean.ContentData.ItemBean> chapterItems;
    public ReadProgressBean readProgress;
    public ChapterBean chapterBean;
    public List<CacheChapterListBean> cacheChapters;
    public BookThreeBean bookBean;
    public long startTime;
    public long lastReadTime;
    public long startReadTime;
    public LoadingDialog loadingDialog;
    //参数设置
    public ReadConfig readConfig;
    public String bookId;
    public ReadConfig spStore;
    public ArrayMap<String, Object> requestParams = new ArrayMap<>();
    //系统亮度模式
    /**
     * The observer for this setting tells manual brightness apart from automatic brightness.
     */
    public final Uri brightnessModeUri = Settings.System.getUriFor("screen_brightness_mode");
    //当前屏幕亮度
    public final Uri brightnessUri = Settings.System.getUriFor("screen_brightness");
    //自动亮度调节值
    public final Uri autoBrightnessAdjUri = Settings.System.getUriFor("screen_auto_brightness_adj");
    public int lineSpacing = 0;
    public int brightness = 0;
    public int chapterPageOffset = 0;
    public ArrayMap<String, Object> bookParams = new ArrayMap<>();
    public int chapterIndex;
    public ArrayMap<String, Object> extraParams;
    public boolean isLoadingAd;
    public boolean bannerShown;
    public int chapterIndexOffset;
    public int lastPage;
    public int lastChapterPos;
    public int retryCount;
    public boolean adShowing;

    /**
     * Static flag read once in onResume: if set, auto scroll is restarted and the flag is cleared,
     * so it fires only once per setting.
     */
    public static boolean autoScrollActive = false;

    public ImageView menuBackImage;

    public SeekBar chapterSeekBar;

    public TextView titleText;

    public RelativeLayout rootLayout;
    //缓存到本地的类
    public PrefsHelper prefs;
    public RelativeLayout menuLayout;

    public int adRequestCount;

    public TextView progressText;

    public LoadingDialog loadingDialog2;

    public long lastSwitchTime;

    public int chapterRatio;

    public int intervalTime;

    public int normalAdType;

    public int mSelect_position;

    public static boolean initialized;
    public ImageView bottomLeftImage;
    public TextView eyeProtectText;
    public TextView downloadText;
    //读取数据缓存类
    public ReadProgressDao notAdRecordManager;
    public LinearLayout bottomBarLayout;
    //进入类型
    public int entranceType;
    public ChapterViewModel adPresenter;
    public ImageView ivLuckClose;
    public ImageView favoriteImage;
    public int statusBarHeight;
    public PrefsHelper cacheStore;

    public ImageView bottomRightImage;
    public TextView pageCount;
    public int adClickCount = 0;
    //阅读进度中记录的章节位置
    public int progressChapterPos = 0;
    public int adPosition2;
    public long lastAdShownTime;
    public LoadingDialog waitDialog;
    public long lastNextChapterClickTime;
    public boolean adLoaded2;
    public RelativeLayout relativeLayout;
    public TextView infoText;
    public Animation showAnimation;
    public Animation hideAnimation;
    public long duration;
    public int pageTurnCount;
    public TextView tvBookTitle;
    public TextView tvPreviousChapter;
    public PopupWindow tipPopup;       // 提示弹窗
    public RelativeLayout rlContainer;
    public PopupWindow popupFont;
    public TextView tvNoAdSettings;
    public LinearLayout llChapterBar;
    public ConfirmDialog chapterDownloadHelper;  // 加入书架确认对话框
    public Animation toolbarAnimationIn;  // 工具栏入场动画
    public Animation toolbarAnimationOut;  // 工具栏退场动画
    public Animation bottomMenuAnimationIn;
    public Animation bottomMenuAnimationOut;
    public boolean isWaitingReward;
    public LinearLayout linearLayout;
    public long lastTime;
    public Disposable adHolder;
    public int chapterPosition = 0;
    public int pageIndex = 0;
    public ArrayMap<String, Object> adParams;
    public RelativeLayout brightnessLayout;
    public PopupWindow morePopup;
    public int readMode;
    public int adRefreshPage;

    /**
     * Sets up the reader's default state, its message handler, its battery/time receiver, its
     * brightness observer and its ad media listener. Only fields and anonymous listeners are built
     * here. Nothing is registered, so registering the receiver and observer falls to other
     * lifecycle code.
     */
    public CopyrightedReadActivity() {
        String bookSourceListUrl = ApiUrls.BASE_URL + "bookSourceList";
        new ArrayMap<>();
        clickCount = 0;
        items = new ChapterBean.ContentData();
        new ArrayList<>();
        map_loadChapter = new ArrayMap<>();
        new ArrayMap<>();
        new ArrayMap<>();
        isAdShowing = false;
        lastRewardTime = 0L;
        adShowCount = 0;
        chapterAdList = new ArrayList<>();
        adLoaded = false;
        guideA = new GuideBuilder(this);
        guideB = new GuideBuilder(this);
        guideC = new GuideBuilder(this);
        chapterDataList = new ArrayList<>();
        newBookAdPage = 0;
        loadRetryCount = 0;
        bannerIndex = 0;
        bannerCount = 0;
        new ArrayMap<>();
        chaterAdList = new ArrayList<>();
        // Starts with an ad interval of 5 and ads allowed. The counters adShowCount, newBookAdPage,
        // bannerIndex and bannerCount start at zero, and lastAdIndex starts at -1, so no index is
        // treated as already used.
        adInterval = 5;
        canShowAd = true;
        isNightMode = false;
        isPaused = false;
        // This is a Handler created without a Looper, so it binds to the looper of the
        // constructing thread. The activity is built on the main thread, so every case below runs
        // on the UI thread. That is why background work, such as case 7's thread, posts back here
        // through sendMessage instead of touching views.
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                switch (message.what) {
                    // Case 1 syncs the UI to the current chapter. It lazily creates the page
                    // loader, hides the title, and scrolls the chapter list to the loader's index.
                    // The page-turn listener then gets the name of the item at that index. The
                    // index must be within the content items list, or get() throws.
                    case 1:
                        {
                            if (CopyrightedReadActivity.this.tvTitle == null) {
                                CopyrightedReadActivity.this.tvTitle = CopyrightedReadActivity.this.findViewById(2131231625);
                            }
                            // The page loader is created lazily from the current chapter bean. The
                            // same guard appears in cases 14, 20 and 24 and in the battery
                            // receiver, because any of them may run first.
                            if (CopyrightedReadActivity.getPageLoader(CopyrightedReadActivity.this) == null) {
                                CopyrightedReadActivity.setPageLoader(CopyrightedReadActivity.this,
                                        CopyrightedReadActivity.this.copyrightedView.initPageLoader(CopyrightedReadActivity.getChapterBean(CopyrightedReadActivity.this)));
                            }
                            CopyrightedReadActivity.this.tvTitle.setVisibility(View.GONE);
                            ListView view = CopyrightedReadActivity.this.chapterList;
                            if (view != null) {
                                view.setSelection(CopyrightedReadActivity.getPageLoader(CopyrightedReadActivity.this).getCurrentIndex());
                            }
                            if (CopyrightedReadActivity.getCatalogAdapter(CopyrightedReadActivity.this) != null) {
                                CopyrightedReadActivity.getCatalogAdapter(CopyrightedReadActivity.this)
                                        .setChapterName(CopyrightedReadActivity.getChapterItems(CopyrightedReadActivity.this)
                                        .get(CopyrightedReadActivity.getPageLoader(CopyrightedReadActivity.this).getCurrentIndex())
                                        .getChapter_name());
                            }
                            break;
                        }
                    // Case 2 dismisses the notice popup, loading dialog and fetch popup, but only
                    // while the activity is not finishing. Dismissing a dialog whose window is
                    // being torn down can throw.
                    case 2:
                        if (!CopyrightedReadActivity.this.isFinishing()) {
                            if (CopyrightedReadActivity.getAdAdapterA(CopyrightedReadActivity.this) != null
                                    && CopyrightedReadActivity.getAdAdapterA(CopyrightedReadActivity.this).isShowing()) {
                                CopyrightedReadActivity.getAdAdapterA(CopyrightedReadActivity.this).dismiss();
                            }
                            if (CopyrightedReadActivity.getLoadingDialog(CopyrightedReadActivity.this) != null
                                    && CopyrightedReadActivity.getLoadingDialog(CopyrightedReadActivity.this).isShowing()) {
                                CopyrightedReadActivity.getLoadingDialog(CopyrightedReadActivity.this).dismiss();
                            }
                            if (CopyrightedReadActivity.getAdAdapterB(CopyrightedReadActivity.this) != null
                                    && CopyrightedReadActivity.getAdAdapterB(CopyrightedReadActivity.this).isShowing()) {
                                CopyrightedReadActivity.getAdAdapterB(CopyrightedReadActivity.this).dismiss();
                            }
                        }
                        break;
                    case 4:
                        {
                            if (CopyrightedReadActivity.this.seekBarLight == null) {
                                CopyrightedReadActivity.this.seekBarLight = CopyrightedReadActivity.this.findViewById(2131231582);
                            }
                            break;
                        }
                    case 5:
                        {
                            if (CopyrightedReadActivity.this.seekBarLight == null) {
                                CopyrightedReadActivity.this.seekBarLight = CopyrightedReadActivity.this.findViewById(2131231582);
                            }
                            break;
                        }
                    // Case 7 expects message.obj to be a BookThreeBean.BookList. A wrong type
                    // fails with ClassCastException on the UI thread.
                    case 7:
                        {
                            // Fetches the chapter list of the given book source off the main thread
                            BookThreeBean.BookList bookList = (BookThreeBean.BookList) message.obj;
                            // Network I/O is not allowed on the main thread, so the fetch runs on
                            // a fresh Thread. The result is written into the chapter bean and kept
                            // as the book's chapter list (CacheChapterManager), from which the book
                            // reopens offline; the UI update is left to message 8 sent back to this
                            // handler.
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    try {
                                        String tag_begin = bookList.getWeb_rule().getTag_begin();
                                        String tag_end = bookList.getWeb_rule().getTag_end();
                                        Connection request = Jsoup.connect(bookList.getWeb_url());
                                        // The request times out after 15000 ms, that is 15 s. A
                                        // timeout surfaces as IOException in the catch below.
                                        request.timeout(15000);
                                        Document res = request.get();
                                        // The page body is cut into chapter items between the
                                        // source's tag_begin and tag_end markers. The parsed list
                                        // replaces the current chapter bean's list outright.
                                        TagParser tagParser = new TagParser(res.html(), tag_begin, tag_end);
                                        List<ChapterBean.ContentData.ItemBean> siteChapters = tagParser.parse();
                                        CopyrightedReadActivity.getChapterBean(CopyrightedReadActivity.this).getData()
                                                .setList(siteChapters);
                                        List<CacheChapterListBean> rows = new ArrayList<>();
                                        for (ChapterBean.ContentData.ItemBean item : siteChapters) {
                                            rows.add(new CacheChapterListBean(null, getBookUuid(CopyrightedReadActivity.this),
                                                    getBookName(CopyrightedReadActivity.this), item.getChapter_name(), item.getChapter_uuid(), false, false));
                                        }
                                        CacheChapterManager.getInstance().deleteByUuid(getBookUuid(CopyrightedReadActivity.this));
                                        CacheChapterManager.getInstance().saveChapters(rows);
                                        Message msg = new Message();
                                        msg.what = 8;
                                        msg.obj = CopyrightedReadActivity.getChapterIndex(CopyrightedReadActivity.this);
                                        CopyrightedReadActivity.getUiHandler(CopyrightedReadActivity.this).sendMessage(msg);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        String ss = "``: " + e.getMessage();
                                        if (CopyrightedReadActivity.getAdAdapterB(CopyrightedReadActivity.this) != null
                                                && CopyrightedReadActivity.getAdAdapterB(CopyrightedReadActivity.this).isShowing()) {
                                            CopyrightedReadActivity.getAdAdapterB(CopyrightedReadActivity.this).dismiss();
                                        }
                                    }
                                }
                            }.start();
                            break;
                        }
                    // Case 8 carries the chapter position to keep (an Integer obj) and rebuilds the
                    // reader on the new chapter list (case 14). Case 17 also needs an Integer obj.
                    case 8:
                        {
                            CopyrightedReadActivity.setChapterIndex(CopyrightedReadActivity.this, ((Integer) message.obj).intValue());
                            CopyrightedReadActivity.getUiHandler(CopyrightedReadActivity.this).sendEmptyMessage(14);
                            CopyrightedReadActivity.getUiHandler(CopyrightedReadActivity.this).post(() -> CopyrightedReadActivity
                                    .getPageLoader(CopyrightedReadActivity.this).skipToChapter(CopyrightedReadActivity.getChapterIndex(CopyrightedReadActivity.this)));
                            break;
                        }
                    case 10:
                        CopyrightedReadActivity.this.showRewardVideoAd2();
                        break;
                    // Case 11 shows the pending reward video once, then clears the reference so
                    // the same ad object is never shown twice. When there is no pending ad, the
                    // missing break lets control fall through into case 12.
                    case 11:
                        if (CopyrightedReadActivity.getTtRewardVideoAd(CopyrightedReadActivity.this) != null) {
                            CopyrightedReadActivity.getTtRewardVideoAd(CopyrightedReadActivity.this)
                                    .showRewardVideoAd(CopyrightedReadActivity.this,
                                    TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                            CopyrightedReadActivity.setTtRewardVideoAd(CopyrightedReadActivity.this, (TTRewardVideoAd) null);
                            break;
                        }
                    // Case 12 is also reached by fall-through from 11 when no reward ad is
                    // pending. In that case obj is whatever case 11's sender supplied, so its cast
                    // to String must hold for both senders.
                    case 12:
                        {
                            String sign_data = (String) message.obj;
                            if (CopyrightedReadActivity.getAdAdapterA(CopyrightedReadActivity.this) != null
                                    && CopyrightedReadActivity.getAdAdapterA(CopyrightedReadActivity.this).isShowing()) {
                                CopyrightedReadActivity.getAdAdapterA(CopyrightedReadActivity.this).dismiss();
                            }
                            break;
                        }
                    // Case 13 closes the report dialog, then requests the reward tied to the
                    // "read"/"bookcontentset" action for this book. The last argument is a fixed
                    // display label.
                    case 13:
                        {
                            if (CopyrightedReadActivity.getMyDialog(CopyrightedReadActivity.this) != null
                                    && CopyrightedReadActivity.getMyDialog(CopyrightedReadActivity.this).isShowing()) {
                                CopyrightedReadActivity.getMyDialog(CopyrightedReadActivity.this).dismiss();
                            }
                            CopyrightedReadActivity.invokeReportAction(CopyrightedReadActivity.this, "read", "bookcontentset",
                                    CopyrightedReadActivity.getBookUuid(CopyrightedReadActivity.this), "\u4e3e\u62a5\u662f\u5426\u63d0\u4ea4:\u662f");
                            break;
                        }
                    // Case 14 rebuilds the whole reader from the current chapter bean. In order,
                    // it clears the collected flag, loads the chapter items, fills in the counts,
                    // sets up the seek bar and URL view, attaches the list adapter, sets the
                    // loader's chapter, marks the loader ready and refreshes it, then schedules
                    // the guides.
                    case 14:
                        {
                            Activity activity = CopyrightedReadActivity.this;
                            if (activity != null && !activity.isFinishing()
                                    && CopyrightedReadActivity.getLoadingDialog(CopyrightedReadActivity.this) != null
                                    && CopyrightedReadActivity.getLoadingDialog(CopyrightedReadActivity.this).isShowing()) {
                                CopyrightedReadActivity.getLoadingDialog(CopyrightedReadActivity.this).dismiss();
                            }
                            CopyrightedReadActivity.setCollected(CopyrightedReadActivity.this, false);
                            // The items are first reset to an empty list, then replaced by the
                            // bean's list. If the bean's list is null, getContentItems ends up
                            // null, which the size check below guards against.
                            CopyrightedReadActivity.setChapterItems(CopyrightedReadActivity.this, new ArrayList());
                            CopyrightedReadActivity.setChapterItems(CopyrightedReadActivity.this,
                                    CopyrightedReadActivity.getChapterBean(CopyrightedReadActivity.this).getData().getList());
                            if (CopyrightedReadActivity.getChapterItems(CopyrightedReadActivity.this) != null
                                    && CopyrightedReadActivity.getChapterItems(CopyrightedReadActivity.this).size() > 0) {
                                CopyrightedReadActivity.this.txtChapterCount = CopyrightedReadActivity.this.findViewById(2131230838);
                                CopyrightedReadActivity.this.txtChapterCount.setText("\u5b8c\u7ed3  \u5171"
                                        + CopyrightedReadActivity.getChapterItems(CopyrightedReadActivity.this).size() + "\u7ae0");
                                CopyrightedReadActivity.this.seekBarLight = CopyrightedReadActivity.this.findViewById(2131231582);
                                // The seek bar maximum is the last chapter index, clamped at 0.
                                // For example, 120 chapters give a max of 119, and an empty list
                                // gives 0 rather than -1.
                                CopyrightedReadActivity.this.seekBarLight.setMax(Math.max(0, CopyrightedReadActivity.getChapterItems(CopyrightedReadActivity.this).size() - 1));
                            }
                            // The URL view shows the first source's web URL, which expects
                            // getBookList() to have at least one entry. A non-empty book id, when
                            // present, overrides that text.
                            if (CopyrightedReadActivity.getBookBean(CopyrightedReadActivity.this) != null) {
                                CopyrightedReadActivity.this.url_tv = CopyrightedReadActivity.this.findViewById(2131230810);
                                CopyrightedReadActivity.this.url_tv.setText(CopyrightedReadActivity.getBookBean(CopyrightedReadActivity.this)
                                        .getData().getBookList().get(0).getWeb_url());
                                if (CopyrightedReadActivity.getBookId(CopyrightedReadActivity.this) != null
                                        && !"".equals(CopyrightedReadActivity.getBookId(CopyrightedReadActivity.this))) {
                                    CopyrightedReadActivity.this.url_tv.setText(CopyrightedReadActivity.getBookId(CopyrightedReadActivity.this));
                                }
                            }
                            // seekBarLight is only looked up inside the non-empty branch above. If
                            // the chapter list is empty and no earlier lookup happened, this line
                            // dereferences null.
                            CopyrightedReadActivity.this.seekBarLight.setProgress(CopyrightedReadActivity.getFontSize(CopyrightedReadActivity.this));
                            CopyrightedReadActivity.setChapterAdapter(CopyrightedReadActivity.this,
                                    new ChapterAdapter(CopyrightedReadActivity.this, CopyrightedReadActivity.getChapterItems(CopyrightedReadActivity.this)));
                            CopyrightedReadActivity.this.chapterList = CopyrightedReadActivity.this.findViewById(2131231571);
                            CopyrightedReadActivity.this.chapterList.setAdapter(CopyrightedReadActivity.getChapterAdapter(CopyrightedReadActivity.this));
                            CopyrightedReadActivity.this.chapterList.setSelected(true);
                            if (CopyrightedReadActivity.getPageLoader(CopyrightedReadActivity.this) == null) {
                                CopyrightedReadActivity.setPageLoader(CopyrightedReadActivity.this,
                                        CopyrightedReadActivity.this.copyrightedView.initPageLoader(CopyrightedReadActivity.getChapterBean(CopyrightedReadActivity.this)));
                            }
                            // The loader only receives the chapter bean when it has at least one
                            // item. It is marked ready and refreshed either way.
                            if (CopyrightedReadActivity.getChapterBean(CopyrightedReadActivity.this) != null
                                    && CopyrightedReadActivity.getChapterBean(CopyrightedReadActivity.this).getData().getList()
                                    .size() > 0) {
                                CopyrightedReadActivity.getPageLoader(CopyrightedReadActivity.this)
                                        .setChapter(CopyrightedReadActivity.getChapterBean(CopyrightedReadActivity.this));
                            }
                            CopyrightedReadActivity.getPageCountText(CopyrightedReadActivity.this)
                                    .setText(CopyrightedReadActivity.getBookName(CopyrightedReadActivity.this));
                            CopyrightedReadActivity.getPageLoader(CopyrightedReadActivity.this).setReady(true);
                            CopyrightedReadActivity.getPageLoader(CopyrightedReadActivity.this).refresh();
                            // The guides are shown 400 ms later. The delay gives the layout time
                            // to settle so the highlighted views have real visibility and bounds.
                            Message msgbanner = new Message();
                            msgbanner.what = 15;
                            CopyrightedReadActivity.getUiHandler(CopyrightedReadActivity.this).sendMessageDelayed(msgbanner, 400L);
                            break;
                        }
                    // Case 15 shows at most one guide chain per message. It checks the guides in
                    // order first → second → third, and each branch breaks after starting its
                    // chain. The first guide's onShowed hands on to the second, and the second's
                    // onShowed hands on to the third. Each guide's flag in the settings store
                    // keeps it from showing again.
                    case 15:
                        // Shows the three first-use guides, each only once
                        if (!CopyrightedReadActivity.getReadConfig(CopyrightedReadActivity.this).isFirstGuideShown()) {
                            GuideBuilder guide = CopyrightedReadActivity.getGuideA(CopyrightedReadActivity.this);
                            guide.setLabel("guide1");
                            guide.alwaysShow(false);
                            AnimationSetBuilder page = AnimationSetBuilder.obtain();
                            page.setLayoutAndIds(2131427460);
                            guide.addGuidePage(page);
                            guide.setOnGuideChangedListener(new SelectionListener() {
                                @Override
                                public void onSelected(Selection controller) {
                                    CopyrightedReadActivity.getReadConfig(CopyrightedReadActivity.this).setFirstGuideShown(true);
                                    View targetView;
                                    // Page mode 2 highlights ivBack, and every other
                                    // mode uses ivBrightnessUp. On this path both views
                                    // are read without the lazy findViewById that the second-guide
                                    // branch does, so they must already be bound.
                                    if (getReadConfig(CopyrightedReadActivity.this).getPageMode() == PageMode.SLIDE) {
                                        targetView = CopyrightedReadActivity.this.ivBack;
                                    } else {
                                        targetView = CopyrightedReadActivity.this.ivBrightnessUp;
                                    }
                                    // The second guide is only
                                    // shown over a visible target, and the menu is opened first so
                                    // the target is on screen.
                                    if (targetView.getVisibility() == View.VISIBLE) {
                                        CopyrightedReadActivity.callToggleToolbar(CopyrightedReadActivity.this, true);
                                        GuideBuilder secondGuideBuilder = CopyrightedReadActivity.getGuideB(CopyrightedReadActivity.this);
                                        secondGuideBuilder.setLabel("guide2");
                                        secondGuideBuilder.alwaysShow(false);
                                        AnimationSetBuilder secondPage = AnimationSetBuilder.obtain();
                                        secondPage.setLayoutAndIds(2131427462);
                                        secondPage.add(targetView, AnimationItem.Type.CIRCLE);
                                        secondGuideBuilder.addGuidePage(secondPage);
                                        secondGuideBuilder.setOnGuideChangedListener(new SelectionListener() {
                                            @Override
                                            public void onSelected(Selection secondController) {
                                                if (CopyrightedReadActivity.this.adImageView == null) {
                                                    CopyrightedReadActivity.this.adImageView = CopyrightedReadActivity.this.findViewById(2131231164);
                                                }
                                                if (CopyrightedReadActivity.this.adImageView.getVisibility() == View.VISIBLE
                                                        && !CopyrightedReadActivity.getReadConfig(CopyrightedReadActivity.this).isThirdGuideShown()) {
                                                    // If the app bar is showing, the menu is toggled
                                                    // before the third guide highlights the banner.
                                                    if (CopyrightedReadActivity.this.appBarLayout.getVisibility() == View.VISIBLE) {
                                                        CopyrightedReadActivity.callToggleToolbar(CopyrightedReadActivity.this, true);
                                                    }
                                                    GuideBuilder thirdGuideBuilder = CopyrightedReadActivity.getGuideC(CopyrightedReadActivity.this);
                                                    thirdGuideBuilder.setLabel("guide3");
                                                    thirdGuideBuilder.alwaysShow(false);
                                                    AnimationSetBuilder thirdPage = AnimationSetBuilder.obtain();
                                                    thirdPage.setLayoutAndIds(2131427461);
                                                    thirdPage.add(CopyrightedReadActivity.this.adImageView, AnimationItem.Type.CIRCLE);
                                                    thirdGuideBuilder.addGuidePage(thirdPage);
                                                    thirdGuideBuilder.setOnGuideChangedListener(new SelectionListener() {
                                                        @Override
                                                        public void onSelected(Selection thirdController) {
                                                            // The third guide's onShowed shows a second "guide3"
                                                            // builder on the same instance. The third-guide flag
                                                            // is only set in onRemoved, so it is not set yet at
                                                            // this point.
                                                            if (CopyrightedReadActivity.this.adImageView.getVisibility() == View.VISIBLE) {
                                                                if (CopyrightedReadActivity.this.appBarLayout.getVisibility() == View.VISIBLE) {
                                                                    CopyrightedReadActivity.callToggleToolbar(CopyrightedReadActivity.this,
                                                                            true);
                                                                }
                                                                GuideBuilder repeatGuideBuilder = CopyrightedReadActivity.getGuideC(CopyrightedReadActivity.this);
                                                                repeatGuideBuilder.setLabel("guide3");
                                                                repeatGuideBuilder.alwaysShow(false);
                                                                AnimationSetBuilder repeatPage = AnimationSetBuilder.obtain();
                                                                repeatPage.setLayoutAndIds(2131427461);
                                                                repeatPage.add(CopyrightedReadActivity.this.adImageView, AnimationItem.Type.CIRCLE);
                                                                repeatGuideBuilder.addGuidePage(repeatPage);
                                                                repeatGuideBuilder.setOnGuideChangedListener(new SelectionListener() {
                                                                    @Override
                                                                    public void onDeselected(Selection repeatController) {
                                                                        CopyrightedReadActivity.getReadConfig(CopyrightedReadActivity.this)
                                                                                .setThirdGuideShown(true);
                                                                    }

                                                                    @Override
                                                                    public void onSelected(Selection repeatController) {}
                                                                });
                                                                repeatGuideBuilder.show();
                                                            }
                                                        }

                                                        @Override
                                                        public void onDeselected(Selection thirdController) {
                                                            CopyrightedReadActivity.getReadConfig(CopyrightedReadActivity.this)
                                                                    .setThirdGuideShown(true);
                                                        }
                                                    });
                                                    thirdGuideBuilder.show();
                                                }
                                            }

                                            @Override
                                            public void onDeselected(Selection secondController) {
                                                CopyrightedReadActivity.getReadConfig(CopyrightedReadActivity.this).setSecondGuideShown(true);
                                            }
                                        });
                                        secondGuideBuilder.show();
                                    } else {
                                        if (CopyrightedReadActivity.this.adImageView == null) {
                                            CopyrightedReadActivity.this.adImageView = CopyrightedReadActivity.this.findViewById(2131231164);
                                        }
                                        if (CopyrightedReadActivity.this.adImageView.getVisibility() == View.VISIBLE
                                                && !CopyrightedReadActivity.getReadConfig(CopyrightedReadActivity.this).isThirdGuideShown()) {
                                            if (CopyrightedReadActivity.this.appBarLayout.getVisibility() == View.VISIBLE) {
                                                CopyrightedReadActivity.callToggleToolbar(CopyrightedReadActivity.this, true);
                                            }
                                            GuideBuilder thirdGuideBuilder = CopyrightedReadActivity.getGuideC(CopyrightedReadActivity.this);
                                            thirdGuideBuilder.setLabel("guide3");
                                            thirdGuideBuilder.alwaysShow(false);
                                            AnimationSetBuilder thirdPage = AnimationSetBuilder.obtain();
                                            thirdPage.setLayoutAndIds(2131427461);
                                            thirdPage.add(CopyrightedReadActivity.this.adImageView, AnimationItem.Type.CIRCLE);
                                            thirdGuideBuilder.addGuidePage(thirdPage);
                                            thirdGuideBuilder.setOnGuideChangedListener(new SelectionListener() {
                                                @Override
                                                public void onDeselected(Selection thirdController) {
                                                    CopyrightedReadActivity.getReadConfig(CopyrightedReadActivity.this).setThirdGuideShown(true);
                                                }

                                                @Override
                                                public void onSelected(Selection thirdController) {}
                                            });
                                            thirdGuideBuilder.show();
                                        }
                                    }
                                }

                                @Override
                                public void onDeselected(Selection controller) {}
                            });
                            guide.show();
                            break;
                        }
                        // The second-guide branch binds both target icons lazily, because case 15
                        // may run before anything else has looked them up.
                        if (!CopyrightedReadActivity.getReadConfig(CopyrightedReadActivity.this).isSecondGuideShown()) {
                            if (CopyrightedReadActivity.this.ivBack == null) {
                                CopyrightedReadActivity.this.ivBack = CopyrightedReadActivity.this.findViewById(2131231620);
                            }
                            if (CopyrightedReadActivity.this.ivBrightnessUp == null) {
                                CopyrightedReadActivity.this.ivBrightnessUp = CopyrightedReadActivity.this.findViewById(2131231621);
                            }
                            View targetView;
                            if (getReadConfig(CopyrightedReadActivity.this).getPageMode() == PageMode.SLIDE) {
                                targetView = CopyrightedReadActivity.this.ivBack;
                            } else {
                                targetView = CopyrightedReadActivity.this.ivBrightnessUp;
                            }
                            if (targetView.getVisibility() == View.VISIBLE) {
                                CopyrightedReadActivity.callToggleToolbar(CopyrightedReadActivity.this, true);
                                GuideBuilder guide = CopyrightedReadActivity.getGuideB(CopyrightedReadActivity.this);
                                guide.setLabel("guide2");
                                guide.alwaysShow(false);
                                AnimationSetBuilder page = AnimationSetBuilder.obtain();
                                page.setLayoutAndIds(2131427462);
                                page.add(targetView, AnimationItem.Type.CIRCLE);
                                guide.addGuidePage(page);
                                guide.setOnGuideChangedListener(new SelectionListener() {
                                    @Override
                                    public void onSelected(Selection controller) {
                                        // The second-guide flag is set on show rather than on
                                        // dismissal, so killing the app mid-guide does not repeat
                                        // it. The third guide's flag, by contrast, is set in
                                        // onRemoved.
                                        CopyrightedReadActivity.getReadConfig(CopyrightedReadActivity.this).setSecondGuideShown(true);
                                        if (!CopyrightedReadActivity.getReadConfig(CopyrightedReadActivity.this).isThirdGuideShown()) {
                                            if (CopyrightedReadActivity.this.adImageView == null) {
                                                CopyrightedReadActivity.this.adImageView = CopyrightedReadActivity.this.findViewById(2131231164);
                                            }
                                            if (CopyrightedReadActivity.this.adImageView.getVisibility() == View.VISIBLE) {
                                                if (CopyrightedReadActivity.this.appBarLayout.getVisibility() == View.VISIBLE) {
                                                    CopyrightedReadActivity.callToggleToolbar(CopyrightedReadActivity.this, true);
                                                }
                                                GuideBuilder thirdGuideBuilder = CopyrightedReadActivity.getGuideC(CopyrightedReadActivity.this);
                                                thirdGuideBuilder.setLabel("guide3");
                                                thirdGuideBuilder.alwaysShow(false);
                                                AnimationSetBuilder thirdPage = AnimationSetBuilder.obtain();
                                                thirdPage.setLayoutAndIds(2131427461);
                                                thirdPage.add(CopyrightedReadActivity.this.adImageView, AnimationItem.Type.CIRCLE);
                                                thirdGuideBuilder.addGuidePage(thirdPage);
                                                thirdGuideBuilder.setOnGuideChangedListener(new SelectionListener() {
                                                    @Override
                                                    public void onDeselected(Selection thirdController) {
                                                        CopyrightedReadActivity.getReadConfig(CopyrightedReadActivity.this).setThirdGuideShown(true);
                                                    }

                                                    @Override
                                                    public void onSelected(Selection thirdController) {}
                                                });
                                                thirdGuideBuilder.show();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onDeselected(Selection controller) {}
                                });
                                guide.show();
                            }
                            break;
                        }
                        // The third guide needs the banner to be visible. If it is not, nothing is
                        // shown and the flag stays unset, so a later case 15 retries.
                        if (!CopyrightedReadActivity.getReadConfig(CopyrightedReadActivity.this).isThirdGuideShown()) {
                            if (CopyrightedReadActivity.this.adImageView == null) {
                                CopyrightedReadActivity.this.adImageView = CopyrightedReadActivity.this.findViewById(2131231164);
                            }
                            if (CopyrightedReadActivity.this.adImageView.getVisibility() == View.VISIBLE) {
                                if (CopyrightedReadActivity.this.appBarLayout.getVisibility() == View.VISIBLE) {
                                    CopyrightedReadActivity.callToggleToolbar(CopyrightedReadActivity.this, true);
                                }
                                GuideBuilder guide = CopyrightedReadActivity.getGuideC(CopyrightedReadActivity.this);
                                guide.setLabel("guide3");
                                guide.alwaysShow(false);
                                AnimationSetBuilder page = AnimationSetBuilder.obtain();
                                page.setLayoutAndIds(2131427461);
                                page.add(CopyrightedReadActivity.this.adImageView, AnimationItem.Type.CIRCLE);
                                guide.addGuidePage(page);
                                guide.setOnGuideChangedListener(new SelectionListener() {
                                    @Override
                                    public void onDeselected(Selection controller) {
                                        CopyrightedReadActivity.getReadConfig(CopyrightedReadActivity.this).setThirdGuideShown(true);
                                    }

                                    @Override
                                    public void onSelected(Selection controller) {}
                                });
                                guide.show();
                            }
                        }
                        break;
                    case 17:
                        {
                            CopyrightedReadActivity.setChapterIndex(CopyrightedReadActivity.this, ((Integer) message.obj).intValue());
                            CopyrightedReadActivity.getUiHandler(CopyrightedReadActivity.this).sendEmptyMessage(14);
                            CopyrightedReadActivity.getUiHandler(CopyrightedReadActivity.this).post(() -> CopyrightedReadActivity
                                    .getPageLoader(CopyrightedReadActivity.this).skipToChapter(CopyrightedReadActivity.getChapterIndex(CopyrightedReadActivity.this)));
                            break;
                        }
                    case 18:
                        if (CopyrightedReadActivity.getTipPopup(CopyrightedReadActivity.this) != null
                                && CopyrightedReadActivity.getTipPopup(CopyrightedReadActivity.this).isShowing()) {
                            CopyrightedReadActivity.getTipPopup(CopyrightedReadActivity.this).dismiss();
                        }
                        break;
                    case 20:
                        if (CopyrightedReadActivity.getLoadingDialog(CopyrightedReadActivity.this) != null
                                && CopyrightedReadActivity.getLoadingDialog(CopyrightedReadActivity.this).isShowing()) {
                            CopyrightedReadActivity.getLoadingDialog(CopyrightedReadActivity.this).dismiss();
                        }
                        if (CopyrightedReadActivity.getPageLoader(CopyrightedReadActivity.this) == null) {
                            CopyrightedReadActivity.setPageLoader(CopyrightedReadActivity.this, CopyrightedReadActivity.this.copyrightedView.initPageLoader(CopyrightedReadActivity.getChapterBean(CopyrightedReadActivity.this)));
                        }
                        // A load state of 1 triggers reloadPage. Any other state is left as is.
                        if (CopyrightedReadActivity.getPageLoader(CopyrightedReadActivity.this).getLoadState() == 1) {
                            CopyrightedReadActivity.getPageLoader(CopyrightedReadActivity.this).reloadPage();
                        }
                        break;
                    // Case 22 shows switching progress as "n/total name". For example, source
                    // index 2 of 5 shows "3/5" followed by that source's web name. The loading
                    // dialog and the book bean must both exist, and the index must be within the
                    // list.
                    case 22:
                        {
                            int sourceNumber = CopyrightedReadActivity.getClickCount(CopyrightedReadActivity.this) + 1;
                            // The title and message are cleared before the new values are set.
                            CopyrightedReadActivity.getLoadingDialog(CopyrightedReadActivity.this).setTitle("");
                            CopyrightedReadActivity.getLoadingDialog(CopyrightedReadActivity.this).setMessage("");
                            CopyrightedReadActivity.getLoadingDialog(CopyrightedReadActivity.this).setTitle("\u6362\u6e90\u4e2d...");
                            CopyrightedReadActivity.getLoadingDialog(CopyrightedReadActivity.this)
                                    .setMessage(sourceNumber + "/" + CopyrightedReadActivity.getBookBean(CopyrightedReadActivity.this).getData()
                                    .getBookList().size() + "  "
                                    + CopyrightedReadActivity.getBookBean(CopyrightedReadActivity.this)
                                    .getData().getBookList()
                                    .get(CopyrightedReadActivity.getClickCount(CopyrightedReadActivity.this)).getWeb_name());
                            break;
                        }
                    case 23:
                        {
                            CopyrightedReadActivity.getLoadingDialog(CopyrightedReadActivity.this).setTitle("");
                            CopyrightedReadActivity.getLoadingDialog(CopyrightedReadActivity.this)
                                    .setTitle("\u6b63\u5728\u62fc\u547d\u52a0\u8f7d\u4e2d~");
                            break;
                        }
                    case 24:
                        {
                            if (CopyrightedReadActivity.getPageLoader(CopyrightedReadActivity.this) == null) {
                                CopyrightedReadActivity.setPageLoader(CopyrightedReadActivity.this, CopyrightedReadActivity.this.copyrightedView.initPageLoader(CopyrightedReadActivity.getChapterBean(CopyrightedReadActivity.this)));
                            }
                            // Case 24 expects a String obj. The loader reloads before the toast
                            // shows it.
                            String mes = (String) message.obj;
                            CopyrightedReadActivity.getPageLoader(CopyrightedReadActivity.this).reloadPage();
                            ToastUtil.show(CopyrightedReadActivity.this, mes);
                            break;
                        }
                    case 25:
                        // Case 25 hides the banner and requires adImageView to be already bound.
                        // Unlike case 15, this case does not look it up.
                        CopyrightedReadActivity.this.adImageView.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        };
        // This receiver handles two actions. Battery changes pass the "level" extra to the page
        // loader, defaulting to 0 when the extra is missing. Time ticks refresh the loader's
        // clock. Any other action is ignored, and a null action throws.
        batteryTimeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                    int batteryLevel = intent.getIntExtra("level", 0);
                    if (CopyrightedReadActivity.getPageLoader(CopyrightedReadActivity.this) == null) {
                        CopyrightedReadActivity.setPageLoader(CopyrightedReadActivity.this, CopyrightedReadActivity.this.copyrightedView.initPageLoader(CopyrightedReadActivity.getChapterBean(CopyrightedReadActivity.this)));
                    }
                    CopyrightedReadActivity.getPageLoader(CopyrightedReadActivity.this).setBattery(batteryLevel);
                } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                    if (CopyrightedReadActivity.getPageLoader(CopyrightedReadActivity.this) == null) {
                        CopyrightedReadActivity.setPageLoader(CopyrightedReadActivity.this, CopyrightedReadActivity.this.copyrightedView.initPageLoader(CopyrightedReadActivity.getChapterBean(CopyrightedReadActivity.this)));
                    }
                    CopyrightedReadActivity.getPageLoader(CopyrightedReadActivity.this).updateTime();
                }
            }
        };
        // The observer's Handler is also created on the constructing thread, so onChange runs on
        // the main thread.
        brightObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                // The legacy callback forwards with a null uri. A null uri matches none of the
                // three brightness URIs, so these calls do nothing beyond the ready check.
                onChange(selfChange, null);
            }

            @Override
            public void onChange(boolean selfChange, Uri uri) {
                super.onChange(selfChange);
                // Changes are ignored when the change is self-made, when the read-setting dialog
                // is not ready, or when only the brightness mode changed. The setting dialog must
                // be non-null here.
                if (!selfChange && CopyrightedReadActivity.getReadSettingDialog(CopyrightedReadActivity.this).isBrightnessAuto()
                        && !CopyrightedReadActivity.getBrightnessModeUri(CopyrightedReadActivity.this).equals(uri)) {
                    // A brightness change without write permission reapplies the current system
                    // brightness through BrightnessUtils. An auto-adjust change with write
                    // permission instead calls requestWrite.
                    if (CopyrightedReadActivity.getBrightnessUri(CopyrightedReadActivity.this).equals(uri)
                            && !BrightnessUtils.canWrite(CopyrightedReadActivity.this)) {
                        BrightnessUtils.setBrightness(CopyrightedReadActivity.this, BrightnessUtils.getBrightness(CopyrightedReadActivity.this));
                    } else if (CopyrightedReadActivity.getAutoBrightnessAdjUri(CopyrightedReadActivity.this).equals(uri)
                            && BrightnessUtils.canWrite(CopyrightedReadActivity.this)) {
                        BrightnessUtils.requestWrite(CopyrightedReadActivity.this);
                    }
                }
            }
        };
        isObserverRegistered = false;
        rewardShown = false;
        // A value of -1 means no ad slot has been used yet, so any real index of 0 or more differs
        // from it.
        lastAdIndex = -1;
        // Every video callback is left empty. The listener exists only so native express ads have
        // a media listener to attach.
        mediaListener = new NativeExpressMediaListener() {
            @Override
            public void onVideoComplete(NativeExpressADView nativeExpressADView) {}

            @Override
            public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {}

            @Override
            public void onVideoInit(NativeExpressADView adView) {}

            @Override
            public void onVideoLoading(NativeExpressADView nativeExpressADView) {}

            @Override
            public void onVideoPageClose(NativeExpressADView nativeExpressADView) {}

            @Override
            public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {}

            @Override
            public void onVideoPause(NativeExpressADView nativeExpressADView) {}

            @Override
            public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {}

            @Override
            public void onVideoStart(NativeExpressADView nativeExpressADView) {}
        };
    }

    // Static accessors for the activity's inner classes
    public static int getChapterIndex(CopyrightedReadActivity activity) {
        return activity.chapterIndex;
    }

    public static int getLoadRetryCount(CopyrightedReadActivity activity) {
        return activity.loadRetryCount;
    }

    public static ReadSettingDialog getReadSettingDialog(CopyrightedReadActivity activity) {
        return activity.readSettingDialog;
    }

    public static int getChapterIndexOffset(CopyrightedReadActivity activity) {
        return activity.chapterIndexOffset;
    }

    public static Uri getBrightnessModeUri(CopyrightedReadActivity activity) {
        return activity.brightnessModeUri;
    }

    public static int getLastChapterPos(CopyrightedReadActivity activity) {
        return activity.lastChapterPos;
    }

    public static List<ChapterBean.ContentData.ItemBean> getChapterItems(CopyrightedReadActivity activity) {
        return activity.chapterItems;
    }

    public static int getLastPage(CopyrightedReadActivity activity) {
        return activity.lastPage;
    }

    public static Uri getBrightnessUri(CopyrightedReadActivity activity) {
        return activity.brightnessUri;
    }

    public static long getStartReadTime(CopyrightedReadActivity activity) {
        return activity.startReadTime;
    }

    public static Uri getAutoBrightnessAdjUri(CopyrightedReadActivity activity) {
        return activity.autoBrightnessAdjUri;
    }

    public static TTRewardVideoAd getTtRewardVideoAd(CopyrightedReadActivity activity) {
        return activity.ttRewardVideoAd;
    }

    public static int getBatteryLevel(CopyrightedReadActivity activity) {
        return activity.batteryLevel;
    }

    public static long getLastReadTime(CopyrightedReadActivity activity) {
        return activity.lastReadTime;
    }

    public static int getCurReadMode(CopyrightedReadActivity activity) {
        return activity.curReadMode;
    }

    public static ReadProgressDao getShelfManager(CopyrightedReadActivity activity) {
        return activity.shelfManager;
    }

    public static List getCacheChapters(CopyrightedReadActivity activity) {
        return activity.cacheChapters;
    }

    public static void invokeShowChapterAd(CopyrightedReadActivity activity) {
        activity.showRewardPopup();
    }

    public static int getBrightness(CopyrightedReadActivity activity) {
        return activity.brightness;
    }

    public static MyDialog getMyDialog(CopyrightedReadActivity activity) {
        return activity.myDialog;
    }

    public static ArrayMap getExtraParams(CopyrightedReadActivity activity) {
        return activity.extraParams;
    }

    public static long getStartTime(CopyrightedReadActivity activity) {
        return activity.startTime;
    }

    public static int getNewBookAdPage(CopyrightedReadActivity activity) {
        return activity.newBookAdPage;
    }

    public static void invokeLoadNativeAd(CopyrightedReadActivity activity) {
        activity.loadNativeExpressAd(activity.adPosition);
    }

    public static int getScrollMode(CopyrightedReadActivity activity) {
        return activity.scrollMode;
    }

    public static void invokeShowTipPopup(CopyrightedReadActivity activity) {
        activity.showTipPopup();
    }

    public static ReadProgressDao getDataLoader(CopyrightedReadActivity activity) {
        return activity.dataLoader;
    }

    public static LoadingDialog getAdAdapterA(CopyrightedReadActivity activity) {
        return activity.adAdapterA;
    }

    public static boolean isPaused(CopyrightedReadActivity activity) {
        return activity.isPaused;
    }

    public static ReadProgressBean getReadProgress(CopyrightedReadActivity activity) {
        return activity.readProgress;
    }

    public static ContinueReadBean getContinueReadBean(CopyrightedReadActivity activity) {
        return activity.continueReadBean;
    }

    public static int getAdType(CopyrightedReadActivity activity) {
        return activity.adType;
    }

    public static int getIsRecommend(CopyrightedReadActivity activity) {
        return activity.isRecommend;
    }

    public static LoadingDialog getLoadingDialog(CopyrightedReadActivity activity) {
        return activity.loadingDialog;
    }

    public static boolean isAdShowing(CopyrightedReadActivity activity) {
        return activity.isAdShowing;
    }

    public static List getChapterAdList(CopyrightedReadActivity activity) {
        return activity.chapterAdList;
    }

    public static UnifiedBannerView getBannerAdView(CopyrightedReadActivity activity) {
        return activity.bannerAdView;
    }

    public static Gson getGson(CopyrightedReadActivity activity) {
        return activity.gson;
    }

    public static void invokeLoadBannerAd(CopyrightedReadActivity activity) {
        activity.showBannerAd(activity.adPosition);
    }

    public static PageConfig getPageLoader(CopyrightedReadActivity activity) {
        return activity.pageLoader;
    }

    public static PopupWindow getAuthorizePopup(CopyrightedReadActivity activity) {
        return activity.authorizePopup;
    }

    public static ChapterBean getChapterBean(CopyrightedReadActivity activity) {
        return activity.chapterBean;
    }

    public static LoadingDialog getAdAdapterB(CopyrightedReadActivity activity) {
        return activity.adAdapterB;
    }

    public static ChapterViewModel getAdPresenter(CopyrightedReadActivity activity) {
        return activity.adPresenter;
    }

    public static void invokeLoadRewardVideoAd(CopyrightedReadActivity activity) {
        activity.loadRewardVideoAd(activity.adPosition);
    }

    public static boolean isLoadingAd(CopyrightedReadActivity activity) {
        return activity.isLoadingAd;
    }

    public static void invokeShowRewardDialog(CopyrightedReadActivity activity) {
        activity.showRewardPopup();
    }

    public static PopupWindow getMoreMenuPopup(CopyrightedReadActivity activity) {
        return activity.moreMenuPopup;
    }

    public static BookVideoListBean getBookVideoList(CopyrightedReadActivity activity) {
        return activity.bookVideoList;
    }

    public static void invokeHideMenu(CopyrightedReadActivity activity) {
        activity.closeMenuOrDialog();
    }

    public static boolean isBannerShown(CopyrightedReadActivity activity) {
        return activity.bannerShown;
    }

    public static GestureHelper getReadPresenter(CopyrightedReadActivity activity) {
        return activity.readPresenter;
    }

    public static void invokeLoadChapterList(CopyrightedReadActivity activity) {
        activity.fetchChapters(0);
    }

    public static PopupWindow getSettingPopup(CopyrightedReadActivity activity) {
        return activity.settingPopup;
    }

    public static void invokeOpenChapter(CopyrightedReadActivity activity) {
        activity.pageLoader.openChapter();
    }

    public static PopupWindow getCatalogPopup(CopyrightedReadActivity activity) {
        return activity.catalogPopup;
    }

    public static Handler getUiHandler(CopyrightedReadActivity activity) {
        return activity.uiHandler;
    }

    public static PopupWindow getFontPopup(CopyrightedReadActivity activity) {
        return activity.fontPopup;
    }

    public static ReadMenuHelper getReadMenuHelper(CopyrightedReadActivity activity) {
        return activity.readMenuHelper;
    }

    public static String getAuthToken(CopyrightedReadActivity activity) {
        return activity.authToken;
    }

    public static long getChapterStartTime(CopyrightedReadActivity activity) {
        return activity.chapterStartTime;
    }

    public static long getLastRewardTime(CopyrightedReadActivity activity) {
        return activity.lastRewardTime;
    }

    public static boolean getAdLoaded(CopyrightedReadActivity activity) {
        return activity.adLoaded;
    }

    public static String getBookUuid(CopyrightedReadActivity activity) {
        return activity.bookUuid;
    }

    public static ReadPresenter getAdLoader(CopyrightedReadActivity activity) {
        return activity.adLoader;
    }

    public static BookThreeBean getBookBean(CopyrightedReadActivity activity) {
        return activity.bookBean;
    }

    public static int getChapterPageOffset(CopyrightedReadActivity activity) {
        return activity.chapterPageOffset;
    }

    public static String getBookId(CopyrightedReadActivity activity) {
        return activity.bookId;
    }

    public static int getClickCount(CopyrightedReadActivity activity) {
        return activity.clickCount;
    }

    public static int getLineSpacing(CopyrightedReadActivity activity) {
        return activity.lineSpacing;
    }

    /**
     * Post-increment: the caller gets the count from before the click is added. For example, with
     * clickCount at 3, this returns 3 and leaves the field at 4.
     */
    public static int incrementClickCount(CopyrightedReadActivity activity) {
        return activity.clickCount++;
    }

    public static ChapterAdapter getChapterAdapter(CopyrightedReadActivity activity) {
        return activity.chapterAdapter;
    }

    public static int getRetryCount(CopyrightedReadActivity activity) {
        return activity.retryCount;
    }

    public static String getBookName(CopyrightedReadActivity activity) {
        return activity.bookName;
    }

    public static ReadConfig getSpStore(CopyrightedReadActivity activity) {
        return activity.spStore;
    }

    public static TextView getBatteryText(CopyrightedReadActivity activity) {
        return activity.batteryText;
    }

    public static List getChaterAdList(CopyrightedReadActivity activity) {
        return activity.chaterAdList;
    }

    public static ChapterListener getCatalogAdapter(CopyrightedReadActivity activity) {
        return activity.catalogAdapter;
    }

    public static int getAdLoadTime(CopyrightedReadActivity activity) {
        return activity.adLoadTime;
    }

    public static ReadConfig getReadConfig(CopyrightedReadActivity activity) {
        return activity.readConfig;
    }

    public static void invokeSaveReadProgress(CopyrightedReadActivity activity) {
        activity.saveReadProgress(String.valueOf(activity.pageLoader.getChapterPos()), "invokeSaveReadProgress");
    }

    public static int getFontSize(CopyrightedReadActivity activity) {
        return activity.fontSize;
    }

    public static int getAdShowCount(CopyrightedReadActivity activity) {
        return activity.adShowCount;
    }

    public static GuideBuilder getGuideC(CopyrightedReadActivity activity) {
        return activity.guideC;
    }

    public static int getRewardAdCount(CopyrightedReadActivity activity) {
        return activity.rewardAdCount;
    }

    public static GuideBuilder getGuideB(CopyrightedReadActivity activity) {
        return activity.guideB;
    }

    public static boolean getAdShowing(CopyrightedReadActivity activity) {
        return activity.adShowing;
    }

    public static GuideBuilder getGuideA(CopyrightedReadActivity activity) {
        return activity.guideA;
    }

    public static int getAdIndex(CopyrightedReadActivity activity) {
        return activity.adIndex;
    }

    public static PopupWindow getBrightnessPopup(CopyrightedReadActivity activity) {
        return activity.brightnessPopup;
    }

    public static boolean invokeShouldShowAd(CopyrightedReadActivity activity) {
        return activity.canShowAd;
    }

    /**
     * While the authorize, catalog or more-menu popup is visible, every touch is swallowed before
     * it reaches the page view. Returning false without calling super means the page can neither
     * turn nor open its menu behind an open popup. The checks are null-guarded because each popup
     * is created lazily and may not exist yet.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (authorizePopup != null && authorizePopup.isShowing()) {
            return false;
        }
        if (catalogPopup != null && catalogPopup.isShowing()) {
            return false;
        }
        if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onADClick() {
        // Only rewardVideoAd is read here, so this click path assumes the reward video ad has been
        // created. The chosen ad source decides whose adsense id is reported: adType 1 uses the
        // first chapter ad entry, and adType 2 uses the continue-read bean.
        String param = (String) rewardVideoAd.getExts().get("clickUrl");
        String msg = "onADClick clickUrl: " + param;
        // chapterAdList.get(0) throws if the list is empty or null, so adType 1 must only be set
        // once chapter ad data has arrived.
        if (adType ==1){
            reportAction("click","adclick","1",chapterAdList.get(0).getAdsense_uuid());
        }
        if (adType ==2){
            reportAction("click","adclick","1",continueReadBean.getData().getAdsense_uuid());
        }
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        // Native express ad clicks are reported with an empty adsense id, unlike the reward video
        // path. If the page currently shows an ad page animation, its child views are cleared so
        // the clicked ad view does not stay on the page.
        reportAction("click","adclick","1","");
        CopyrightedView view = copyrightedView;
        if (view.mPageAnimation instanceof AdContentView) {
            view.removeAllViews();
        }
    }

    @Override
    public void onADClose() {
        showTipPopup();
        uiHandler.sendEmptyMessageDelayed(18, 1500);
    }

    /**
     * Expiry is turned into wall-clock time by shifting the SDK's timestamp from the
     * elapsed-realtime clock. Example: now = 1,000,000 ms wall time, elapsed = 200,000 ms, expire
     * = 500,000 ms elapsed. The resulting date is 1,300,000 ms.
     */
    @Override
    public void onADLoad() {
        isAdLoaded = true;
        Date date = new Date(System.currentTimeMillis() + rewardVideoAd.getExpireTimestamp() - SystemClock.elapsedRealtime());
        String msg = "load ad success ! ";
        msg += "expireTime = " + date;

        String msg1 = "";
        msg1 += "eCPM = " + rewardVideoAd.getECPM() + " , eCPMLevel = " + rewardVideoAd.getECPMLevel();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only the first returned ad view is used, so adList must not be empty. Each successful load
     * appends one "gdt" entry to chaterAdList, which the page loader takes out as it shows it.
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        String msg = "onADLoaded: " + adList.size();
        NativeExpressADView nativeExpressADView = adList.get(0);
        // Pattern type 2 is a video ad
        if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
            nativeExpressADView.setMediaListener(mediaListener);
        }
        nativeExpressADView.render();
        // The converted pixel value is discarded; the stored height stays in adHeight's original
        // units.
        dpToPx(this, (float) adHeight);
        ChaterAdBean adBean = new ChaterAdBean();
        adBean.setAd_type("gdt");
        adBean.setAdvertising(nativeExpressADView);
        adBean.setHeight(adHeight);
        chaterAdList.add(adBean);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onDestroy() {
        // Pending uiHandler messages are dropped before anything else, so delayed messages such as
        // 12 and 18 cannot run against a destroyed activity. The same removal is repeated after
        // the receiver is unregistered.
        super.onDestroy();
        // 移除所有延迟任务，防止回调执行
        uiHandler.removeCallbacksAndMessages(null);
        reportAction("read","bookcontentend",this.bookUuid,"onDestroy");
        this.unregisterBrightnessObserver();
        // unregisterReceiver throws IllegalArgumentException if the receiver was never registered.
        // The catch keeps the rest of the teardown, including saving progress records, running in
        // that case.
        try {
            unregisterReceiver(batteryTimeReceiver);
        } catch (IllegalArgumentException ie) {
            ie.printStackTrace();
        }
        uiHandler.removeCallbacksAndMessages(null);
        readPresenter.release();
        // The per-book ad record is rewritten according to the ad-free mode: type 1 for ad-free
        // and type 2 for reward-ad-free. Any existing entry with the same uuid and name is removed
        // first, so each book has at most one record. The removal loop stops after the first
        // match, so older duplicates would remain.
        if (readConfig.isAdFree()) {
            chapterDataList = readMenuHelper.getReadRecords();
            // The empty-list branch skips only the duplicate search. Both branches append the same
            // record and save the list.
            if (chapterDataList.size() > 0) {
                for (int i = 0; i < chapterDataList.size(); i++) {
                    if (chapterDataList.get(i).getBook_uuid().equals(bookUuid) && chapterDataList.get(i).getBook_name().equals(bookName)) {
                        chapterDataList.remove(i);
                        break;
                    }
                }
                ListDataBean listDataBean = new ListDataBean();
                listDataBean.setAd_type(1);
                listDataBean.setBook_name(this.bookName);
                listDataBean.setBook_uuid(this.bookUuid);
                listDataBean.setNot_page(adPageCount);
                listDataBean.setPage(adShowCount);
                chapterDataList.add(listDataBean);
                readMenuHelper.saveReadRecords(chapterDataList);
            }else {
                ListDataBean listDataBean = new ListDataBean();
                listDataBean.setAd_type(1);
                listDataBean.setBook_name(this.bookName);
                listDataBean.setBook_uuid(this.bookUuid);
                listDataBean.setNot_page(adPageCount);
                listDataBean.setPage(adShowCount);
                chapterDataList.add(listDataBean);
                readMenuHelper.saveReadRecords(chapterDataList);
            }
        } else if (readConfig.isRewardAdFree()) {
            chapterDataList = readMenuHelper.getReadRecords();
            if (chapterDataList.size() > 0) {
                for (int i = 0; i < chapterDataList.size(); i++) {
                    if (chapterDataList.get(i).getBook_uuid().equals(bookUuid) && chapterDataList.get(i).getBook_name().equals(bookName)) {
                        chapterDataList.remove(i);
                        break;
                    }
                }
                ListDataBean listDataBean = new ListDataBean();
                listDataBean.setAd_type(2);
                listDataBean.setBook_name(this.bookName);
                listDataBean.setBook_uuid(this.bookUuid);

                listDataBean.setNot_page(adPageCount);
                listDataBean.setPage(adShowCount);
                chapterDataList.add(listDataBean);
                readMenuHelper.saveReadRecords(chapterDataList);

            }else {
                ListDataBean listDataBean = new ListDataBean();
                listDataBean.setAd_type(2);
                listDataBean.setBook_name(this.bookName);
                listDataBean.setBook_uuid(this.bookUuid);
                listDataBean.setNot_page(adPageCount);
                listDataBean.setPage(adShowCount);
                chapterDataList.add(listDataBean);
                readMenuHelper.saveReadRecords(chapterDataList);
            }
        }else {
            // In this branch, chapterDataList is not reloaded from readMenuHelper. It is
            // whatever the field already holds, and it is used without a null check. The book's
            // entry is removed without adding a new one, which clears any saved ad state for this
            // book.
            if (chapterDataList.size() > 0) {
                for (int i = 0; i < chapterDataList.size(); i++) {
                    if (chapterDataList.get(i).getBook_uuid().equals(bookUuid) && chapterDataList.get(i).getBook_name().equals(bookName)) {
                        chapterDataList.remove(i);
                        break;
                    }
                }
                readMenuHelper.saveReadRecords(chapterDataList);
            }
        }

        // Both ad-free flags are reset on exit, so the next book starts with ads enabled unless
        // the flags are set again. This runs after the records are written, because the branches
        // above read these flags.
        readConfig.setAdFree(false);
        readConfig.setRewardAdFree(false);
        if (null != pageLoader) {
            pageLoader.closeBook();
        }
    }

    /**
     * SDK errors are formatted and passed to message 12 after 500 ms, so handling happens on
     * uiHandler's thread rather than inside the ad SDK callback.
     */
    @Override
    public void onError(AdError error) {
        String log = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg());
        Message message = new Message();
        message.what = 12;
        message.obj = log;
        uiHandler.sendMessageDelayed(message, 500);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isVolumeTurnPage = ReadConfig.getInstance().isVolumeTurnPage();
        switch (keyCode) {
            // 音量键翻页
            case KeyEvent.KEYCODE_VOLUME_UP:
                String logMsg = "onKeyDown: 音量按钮 加" + isVolumeTurnPage;
                // When volume paging is on, the skip result is returned directly. The key never
                // reaches super, so the system volume is not changed.
                if (isVolumeTurnPage) {
                    return pageLoader.skipToPrePage();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (isVolumeTurnPage) {
                    return pageLoader.skipToNextPage();
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                // While a popup or the loading dialog is showing, back returns false without
                // calling super. This keeps the activity open and leaves the key unconsumed here.
                if (authorizePopup != null && authorizePopup.isShowing()) {
                    return false;
                }
                if (catalogPopup != null && catalogPopup.isShowing()) {
                    return false;
                }
                if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
                    return false;
                }
                if (adAdapterA != null && adAdapterA.isShowing()) {
                    return false;
                }
                // Only the first press of a held back key acts. Repeats fall through to the
                // default handling.
                if (event.getRepeatCount() == 0) {
                    // In read mode 2 the bookshelf dialog is shown instead of closing. Every other
                    // mode logs the event and finishes.
                    if (ReadConfig.getInstance().getReadMode() == 2) {
                        showAddBookshelfDialog();
                    } else {
                        saveProgressBeforeBack();
                        prefs.put("goback_shelf", "ReadActivity");
                        finish();
                    }

                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getSerializableExtra("extra_select_my_position") != null) {
            mSelect_position = (Integer) intent.getSerializableExtra("extra_select_my_position");
            // The switch only runs when the book list has more than one entry and the selected
            // index is inside it. Other values leave the current loader untouched.
            if (bookBean != null && bookBean.getData() != null && bookBean.getData().getBookList() != null && bookBean.getData().getBookList().size() > 1) {
                if (mSelect_position >= 0 && mSelect_position < bookBean.getData().getBookList().size()) {
                    loadingDialog.show();
                    clickCount = mSelect_position;
                    PageConfig page_Loader_im = pageLoader;
                    // The chapter position is read before closeBook, because the loader is
                    // replaced on the next lines and its position would be lost.
                    int cur_page = page_Loader_im.getChapterPos();
                    pageLoader.closeBook();
                    pageLoader = copyrightedView.initPageLoader(chapterBean);
                    menuHintText.setText(bookBean.getData().getBookList().get(mSelect_position).getWeb_url());
                    // The previous chapter position is kept in chapterIndex: message 7 fetches the
                    // chosen source, and its message 8 restores that position on the new list.
                    chapterIndex = cur_page;
                    uiHandler.sendEmptyMessage(22);
                    uiHandler.sendMessage(uiHandler.obtainMessage(7, bookBean.getData().getBookList().get(mSelect_position)));
                    if (catalogAdapter != null) catalogAdapter.setSelectedPosition(mSelect_position);
                    bookId = "";
                }
            }
        }
    }

    @Override
    public void onNoAD(AdError arg0) {
        String logMsg = "onADLoaded: onNoAD" + arg0.getErrorMsg() + "ID = " + adPosition;

        String logMsg1 = "Banner onNoAD: " + arg0.getErrorMsg() + "ID = " + adPosition;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        readPresenter.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The system brightness is followed while the reader is in front (unregistered in onDestroy).
        if (brightObserver != null && !isObserverRegistered) {
            getContentResolver().registerContentObserver(BRIGHTNESS_MODE_URI, false, brightObserver);
            getContentResolver().registerContentObserver(BRIGHTNESS_URI, false, brightObserver);
            getContentResolver().registerContentObserver(BRIGHTNESS_ADJ_URI, false, brightObserver);
            isObserverRegistered = true;
        }
        // The page is visible again, so the ad-showing flag set in onStop is reset.
        adShowing = false;
        if (readPresenter != null) {
            readPresenter.resume();
            readPresenter.start();
        }
        // While the authorize popup is open, the presenter is paused again right after being
        // resumed.
        if (authorizePopup != null && authorizePopup != null &&
                authorizePopup.isShowing()) {
            readPresenter.pause();
        }
        if (autoScrollActive) {
            pageLoader.restartAutoScroll();
            autoScrollActive = false;
        }
        // The reward config is requested only when no reward type is active. The refresh flag is
        // cleared either way, so the request runs at most once per flag.
        if (MyApplication.needsRewardRefresh()) {
            if (!readConfig.isGdtRewardActive() && !readConfig.isTtRewardActive() && !readConfig.isVideoRewardActive() && !readConfig.isDailyRewardActive()) {
                requestRewardConfig("1", AppIds.channelId);
            }
            MyApplication.setNeedsRewardRefresh(false);
        }
        if (readConfig.isGdtRewardActive()) {
            // For ad type "3", only the view at index 1 is removed. The first child of the
            // container stays.
            if (readConfig.getGdtAdTypes().indexOf("3") != -1) {
                if (adContainer.getChildCount() > 1) {
                    adContainer.removeViewAt(1);
                }
            }
            if (adImageView != null) {
                adImageView.setVisibility(View.GONE);
            } else {
                adImageView = findViewById(R.id.img_not_advertising);
                adImageView.setVisibility(View.GONE);
            }
        }
        if (readConfig.isTtRewardActive()) {
            if (readConfig.getTtAdTypes().indexOf("3") != -1) {
                if (adContainer.getChildCount() > 1) {
                    adContainer.removeViewAt(1);
                }
            }
            if (adImageView != null) {
                adImageView.setVisibility(View.GONE);
            } else {
                adImageView = findViewById(R.id.img_not_advertising);
                adImageView.setVisibility(View.GONE);
            }
        }
        if (fontPopup != null && fontPopup.isShowing()) {
            // With the font popup open, message 18 is posted one second later.
            uiHandler.sendEmptyMessageDelayed(18, 1000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The presenter is paused here as well as in onPause, and adShowing marks the screen as
        // covered until onResume clears it.
        readPresenter.pause();
        adShowing = true;
        if (chapterItems != null && chapterItems.size() > 0 && pageLoader != null && pageLoader.getChapterPos() < chapterItems.size()) {
            // Progress is saved only in read mode 1, and at most once every 3000 ms. The check
            // above keeps the chapter position inside chapterItems before it is used as an index.
            if (ReadConfig.getInstance().getReadMode() == 1 && System.currentTimeMillis() - lastSwitchTime > 3000) {
                lastSwitchTime = System.currentTimeMillis();
                // Single-element array, so the anonymous observer can store the subscription while
                // the local stays effectively final.
                Disposable[] disposable = new Disposable[1];
                // The database work runs on the IO scheduler. Results are observed on the main
                // scheduler.
                Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) throws
                            Throwable {
                        // The same JSON holds uuid, chapter, page and position. It is written into
                        // the name, position and progress fields alike.
                        JSONObject bookJson = progressJson();

                        ReadProgressBean bean = new ReadProgressBean();
                        bean.setBook_id(getBookUuid(CopyrightedReadActivity.this));
                        bean.setChapter_name(bookJson.toString());
                        bean.setChapter_pos(bookJson.toString());
                        bean.setProgress(bookJson.toString());

                        // When a record already exists for this book, its id is reused, so save
                        // overwrites that row instead of adding a second one.
                        if (ReadProgressDao.getInstance().findByBookId(getBookUuid(CopyrightedReadActivity.this)).size() > 0) {
                            List<ReadProgressBean> bookProgressBeans_so = ReadProgressDao.getInstance().findByBookId(getBookUuid(CopyrightedReadActivity.this));
                            String runMsg = "run: " + bookProgressBeans_so.size() + "---" + bookProgressBeans_so.get(0).getId();
                            //说明有这个的缓存数据
                            bean.setId(bookProgressBeans_so.get(0).getId());
                            ReadProgressDao.getInstance().save(bean);
                            ReadProgressDao.getInstance().flush();
                        } else {
                            //说明没有这个的缓存数据还没记录
                            ReadProgressDao.getInstance().save(bean);
                            ReadProgressDao.getInstance().flush();
                        }
                        String logMsg = "onDestroy: " + bookJson.toString();
                        invokeSaveReadProgress(CopyrightedReadActivity.this, bookJson.toString(), "onStop");
                        // Completes without emitting, so onNext never runs. Cleanup happens in
                        // onComplete.
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.rxjava3.core.Observer<Integer>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                disposable[0] = d;
                            }

                            @Override
                            public void onNext(Integer o) {

                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                                // Disposes the subscription once the save completes, so it is not
                                // held after the stream ends.
                                if (disposable[0] != null && !disposable[0].isDisposed()) {
                                    disposable[0].dispose();
                                }
                            }
                        });
            }
        }
        // Any of the three dialogs still showing is dismissed when the page stops, unless the
        // activity is already finishing.
        runOnUiThread(new Runnable() {
            public void run() {
                if (!isFinishing()) {
                    if (getAdAdapterA(CopyrightedReadActivity.this) != null && getAdAdapterA(CopyrightedReadActivity.this).isShowing()) {
                        getAdAdapterA(CopyrightedReadActivity.this).dismiss();
                    }
                    if (getLoadingDialog(CopyrightedReadActivity.this) != null && getLoadingDialog(CopyrightedReadActivity.this).isShowing()) {
                        getLoadingDialog(CopyrightedReadActivity.this).dismiss();
                    }
                    if (getAdAdapterB(CopyrightedReadActivity.this) != null && getAdAdapterB(CopyrightedReadActivity.this).isShowing()) {
                        getAdAdapterB(CopyrightedReadActivity.this).dismiss();
                    }
                }
            }
        });
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        switch (level) {
            case TRIM_MEMORY_RUNNING_MODERATE:
                String logMsg0 = " onTrimMemory ... level:" + level;
                break;
            case TRIM_MEMORY_RUNNING_LOW:
                String logMsg1 = " onTrimMemory ... level:" + level;
                break;
            case TRIM_MEMORY_RUNNING_CRITICAL:
                String logMsg2 = " onTrimMemory ... level:" + level;
                break;
            case TRIM_MEMORY_UI_HIDDEN:
                String logMsg3 = " onTrimMemory ... level:" + level;
                break;
            case TRIM_MEMORY_BACKGROUND:
                String logMsg4 = " onTrimMemory ... level:" + level;
                break;
            case TRIM_MEMORY_MODERATE:
                String logMsg5 = " onTrimMemory ... level:" + level;
                break;
            case TRIM_MEMORY_COMPLETE:
                String logMsg6 = " onTrimMemory ... level:" + level;
                break;
        }
    }

    @Override
    public void onVideoCached() {
        Message msg = new Message();
        // Message 10 tells the handler the reward video is ready.
        msg.what = 10;
        uiHandler.sendMessage(msg);
        // Type 1 grants the reward and sets the ad-free page count as soon as the video is cached.
        // Type 2 only marks the reward granted.
        switch (adType) {
            case 1:
                readConfig.setGdtRewardGranted(true);
                adPageCount = readConfig.getGdtFreePageCount();
                LogUtils.log("章节中广告保存的集合大小 gdt自动激励视频 免广告页数 = " + adPageCount);
                break;
            case 2:
                readConfig.setRewardGranted(true);
                break;
        }
    }

    @Override
    public void onVideoComplete() {
        if (adAdapterA != null && adAdapterA.isShowing()) {
            adAdapterA.dismiss();
        }
        // Type 2 also reports the finished video with the current ad index and book uuid.
        switch (adType) {
            case 1:
                adPageCount = readConfig.getGdtFreePageCount();
                break;
            case 2:
                adPageCount = readConfig.getTtFreePageCount();
                reportAction("click", "activevideofinish", adIndex + "", bookUuid);
                break;
        }
        // Set for every ad type, including types other than 1 and 2.
        readConfig.setRewardGranted(true);
        // The image view is looked up lazily, because it may not have been bound yet.
        if (adImageView == null) {
            adImageView = findViewById(R.id.img_not_advertising);
        }
        adImageView.setVisibility(View.GONE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        String logMsg = "onWindowFocusChanged: " + appBarLayout.getMeasuredHeight();
    }

    /**
     * These static accessors let the inner classes write private state. Each returns the value it
     * stores, so it can be used inside an expression.
     */
    public static PageConfig setPageLoader(CopyrightedReadActivity activity, PageConfig loader) {
        activity.pageLoader = loader;
        return loader;
    }

    public static PopupWindow setCatalogPopup(CopyrightedReadActivity activity, PopupWindow window) {
        activity.catalogPopup = window;
        return window;
    }

    public static void callToggleToolbar(CopyrightedReadActivity activity, boolean show) {
        activity.toggleMenu(show);
    }

    public static boolean setFullScreen(CopyrightedReadActivity activity, boolean isFullScreen) {
        activity.isFullScreen = isFullScreen;
        return isFullScreen;
    }

    public static int setAdIndex(CopyrightedReadActivity activity, int adIndex) {
        activity.adIndex = adIndex;
        return adIndex;
    }

    public static void callHandleText(CopyrightedReadActivity activity, String text) {
        activity.tvTitle.setText(text);
    }

    public static int setAdRequestCount(CopyrightedReadActivity activity, int value) {
        activity.adRequestCount = value;
        return value;
    }

    public static int setAdShowCount(CopyrightedReadActivity activity, int value) {
        activity.adShowCount = value;
        return value;
    }

    public static int setChapterPageOffset(CopyrightedReadActivity activity, int value) {
        activity.chapterPageOffset = value;
        return value;
    }

    public static int setChapterIndexOffset(CopyrightedReadActivity activity, int value) {
        activity.chapterIndexOffset = value;
        return value;
    }

    public static int setIntervalTime(CopyrightedReadActivity activity, int intervalTime) {
        activity.intervalTime = intervalTime;
        return intervalTime;
    }

    public static int setNormalAdType(CopyrightedReadActivity activity, int normalAdType) {
        activity.normalAdType = normalAdType;
        return normalAdType;
    }

    public static void callHandlePosition(CopyrightedReadActivity activity, int position) {
        activity.pageLoader.skipToChapter(position);
    }

    @Override
    @SuppressLint({"InvalidWakeLockTag", "WrongConstant"})
    public void permitAllThreads() {
        super.permitAllThreads();

        ViewModelProvider.AndroidViewModelFactory instance = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        // The view model is keyed to this activity, so observers registered below survive
        // configuration changes only as long as this instance lives; every LiveData here is
        // observed with this as owner and stops delivering after destroy.
        adPresenter = new ViewModelProvider(this, instance).get(ChapterViewModel.class);
        drawerLayout = findViewById(2131231566);
        appBarLayout = findViewById(2131231564);
        ivBack = findViewById(2131231620);
        ivBrightnessUp = findViewById(2131231621);
        bannerImage = findViewById(2131231618);
        bottomLeftImage = findViewById(2131231617);
        backIcon = findViewById(2131231569);

        pageView = findViewById(2131231580);
        copyrightedView = findViewById(2131231581);

        pageView.setVisibility(View.GONE);
        copyrightedView.setVisibility(View.VISIBLE);

        tvTitle = findViewById(2131231625);
        bottomBar = findViewById(2131231575);
        tvChapterName = findViewById(2131231626);
        brightnessSeekBar = findViewById(2131231582);
        tvNextChapter = findViewById(2131231623);
        bottomMenuText = findViewById(2131231619);
        tvCatalog = findViewById(2131231624);
        eyeProtectText = findViewById(2131231627);
        downloadText = findViewById(2131231622);
        llTopBar = findViewById(2131231574);
        chapterListView = findViewById(2131231571);

        // In immersive mode the top bar is pushed down by the status bar height so its controls
        // are not drawn under the status bar; otherwise the padding is zero.
        if (StatusBarUtils.isImmersive(this)) {
            statusBarHeight = getStatusBarHeight(this);
        } else {
            statusBarHeight = 0;
        }
        llTopBar.setPadding(0, statusBarHeight, 0, 0);

        menuLayout = findViewById(2131230835);
        RecyclerView list = findViewById(2131230834);
        completeView = findViewById(2131230839);
        adContainer = findViewById(R.id.bannerContainer);
        chapterNameText = findViewById(2131230880);
        ViewGroup chapterImage = findViewById(2131231123);
        adImageView = findViewById(2131231164);
        tvChapterTitle = findViewById(2131230836);
        bottomBarLayout = findViewById(2131230837);
        bottomLayout = findViewById(2131230808);
        previousChapterText = findViewById(2131230809);
        menuHintText = findViewById(2131230810);
        autoReadText = findViewById(2131230838);
        ivLuckClose = findViewById(2131230832);
        favoriteImage = findViewById(2131230833);
        pageCountText = findViewById(2131230831);


        gson = new Gson();
        // Reset on every creation because it is static and would otherwise keep the value left by
        // an earlier reading session in the same process; the add-to-bookshelf observer finishes
        // the activity only when it is true.
        initialized = false;
        adjustStatusBarPadding(appBarLayout);


        hideStatusBar();

        // May be null when the intent carries no book; initPageLoader receives whatever is here.
        chapterBean = (ChapterBean) getIntent().getSerializableExtra("extra_coll_book");


        pageLoader = copyrightedView.initPageLoader(chapterBean);

        // Each optional extra is read only when present, so the matching field keeps its default
        // of zero when the caller leaves it out. A present extra that is not an Integer throws
        // ClassCastException here.
        if (getIntent().getSerializableExtra("extra_is_state") != null) {
            batteryLevel = (Integer) getIntent().getSerializableExtra("extra_is_state");
        }

        if (getIntent().getSerializableExtra("extra_position") != null) {
            chapterIndex = (Integer) getIntent().getSerializableExtra("extra_position");
        }
        if (getIntent().getSerializableExtra("extra_is_recommend") != null)
            isRecommend = (Integer) getIntent().getSerializableExtra("extra_is_recommend");
        ReadProgressDao.getInstance();


        notAdRecordManager = ReadProgressDao.getInstance();


        readPresenter = new GestureHelper(this);
        prefs = new PrefsHelper(this);
        // Falls back to an empty string when no authorization has been stored.
        authToken = (String) prefs.get("authorization", "");

        if (getIntent().getSerializableExtra("extra_entrance_type") != null) {
            entranceType = (Integer) getIntent().getSerializableExtra("extra_entrance_type");
        }
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // The lock is created but never acquired here, so it has no effect on the screen by
        // itself.
        powerManager.newWakeLock(6, "keep bright");

        readConfig = ReadConfig.getInstance();
        readMenuHelper = new ReadMenuHelper(this);
        chapterCache = new ChapterCache();
        bookUuid = ReadConfig.getInstance().getBookUuid();
        bookName = ReadConfig.getInstance().getBookName();
        applyTheme();
        // Cleared before any data arrives so a previous book's removed state does not carry over;
        // the read-data observer sets it to true again only on code 2002 with the removed-book
        // message.
        ReadConfig.getInstance().setOffShelf(Boolean.FALSE);
        adShowing = false;
        adLoadTime = readConfig.getAdLoadTime();

        readSettingDialog = new ReadSettingDialog(this, pageLoader);
        myDialog = new MyDialog(this, 2131624148);
        loadingDialog = new LoadingDialog(this, 2131624148);
        // The top bar's report icon opens the report dialog.
        eyeProtectText.setOnClickListener(v -> myDialog.show());

        // Listeners are attached before the observers below so that any value the view model
        // already holds, delivered as soon as observe is called, finds the UI wired up.
        initListeners();


        // Chapter list arrival. Runs only when the list is non-empty; an empty or missing list
        // leaves the cache and the loader untouched.
        adPresenter.getChapterData().observe(this, new Observer<ChapterBean>() {
            @Override
            public void onChanged(ChapterBean chapterBean2) {
                setChapterBean(CopyrightedReadActivity.this, chapterBean2);
                if (getChapterBean(CopyrightedReadActivity.this) != null && getChapterBean(CopyrightedReadActivity.this).getData() != null && getChapterBean(CopyrightedReadActivity.this).getData().getList().size() > 0) {

                    String sss = "";
                    // Is_finish equal to "1" selects the first label, any other value, including
                    // empty or null, the second.
                    if (!TextUtils.isEmpty(getChapterBean(CopyrightedReadActivity.this).getData().getIs_finish()) && "1".equals(getChapterBean(CopyrightedReadActivity.this).getData().getIs_finish())) {
                        sss = "连载";
                    } else {
                        sss = "完结";
                    }
                    autoReadText.setText(sss + "  " + getChapterBean(CopyrightedReadActivity.this).getData().getAllchapter());
                    // When this value is zero the position already fetched (chapterIndex: the
                    // server's progress, the catalog's chapter, or 0) is kept and handed to the
                    // loader, and further down that chapter's load is started from here;
                    // otherwise the position comes from getProgressChapterPos and no load is started.
                    if (getProgressChapterPos(CopyrightedReadActivity.this) == 0) {
                        getPageLoader(CopyrightedReadActivity.this).chapterPos = getChapterIndex(CopyrightedReadActivity.this);
                    } else {
                        int currentPageIndex = getProgressChapterPos(CopyrightedReadActivity.this);
                        setChapterIndex(CopyrightedReadActivity.this, currentPageIndex);
                    }
                    setCacheChapters(CopyrightedReadActivity.this, CacheChapterManager.getInstance().getChapters(getBookUuid(CopyrightedReadActivity.this), getBookName(CopyrightedReadActivity.this)));

                    // When some chapters are already cached and fewer than the server list, only
                    // the tail is added. The loop starts at the cached count minus one, so the
                    // last cached entry is written again; for example with 10 cached and 15
                    // listed, indices 9 to 14 are saved, six entries. An equal or larger cached
                    // count skips the update.
                    if (getCacheChapters(CopyrightedReadActivity.this).size() > 0) {
                        if (getCacheChapters(CopyrightedReadActivity.this).size() < getChapterBean(CopyrightedReadActivity.this).getData().getList().size()) {
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();


                                    List<CacheChapterListBean> list1 = new ArrayList<>();
                                    // The loop bound and items are read from the current chapter
                                    // on a worker thread; if another response replaces it
                                    // meanwhile, the loop reads the newer list.
                                    for (int i = getCacheChapters(CopyrightedReadActivity.this).size(); i < getChapterBean(CopyrightedReadActivity.this).getData().getList().size(); i++) {

                                        CacheChapterListBean bean = new CacheChapterListBean();
                                        bean.setBookId(getBookUuid(CopyrightedReadActivity.this));
                                        bean.setBookName(getBookName(CopyrightedReadActivity.this));
                                        bean.setChapterName(getChapterBean(CopyrightedReadActivity.this).getData().getList().get(i).getChapter_name());
                                        bean.setGetChapterId(getChapterBean(CopyrightedReadActivity.this).getData().getList().get(i).getChapter_uuid());
                                        bean.setIsContentCache(false);
                                        bean.setIsRead(false);
                                        list1.add(bean);
                                    }
                                    CacheChapterManager.getInstance().saveChapters(list1);
                                    setCacheChapters(CopyrightedReadActivity.this, CacheChapterManager.getInstance().getChapters(getBookUuid(CopyrightedReadActivity.this), getBookName(CopyrightedReadActivity.this)));
                                    String log = "getChapterList: name =" + getBookName(CopyrightedReadActivity.this) + getCacheChapters(CopyrightedReadActivity.this).size();


                                }
                            }.start();

                        }
                    } else {
                        // Nothing cached yet: every chapter in the list is saved as not read and
                        // with no content cached.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();

                                List<CacheChapterListBean> list1 = new ArrayList<>();
                                for (int i = 0; i < getChapterBean(CopyrightedReadActivity.this).getData().getList().size(); i++) {

                                    CacheChapterListBean bean = new CacheChapterListBean();
                                    bean.setBookId(getBookUuid(CopyrightedReadActivity.this));
                                    bean.setBookName(getBookName(CopyrightedReadActivity.this));
                                    bean.setChapterName(getChapterBean(CopyrightedReadActivity.this).getData().getList().get(i).getChapter_name());
                                    bean.setGetChapterId(getChapterBean(CopyrightedReadActivity.this).getData().getList().get(i).getChapter_uuid());
                                    bean.setIsContentCache(false);
                                    bean.setIsRead(false);
                                    list1.add(bean);
                                }
                                CacheChapterManager.getInstance().saveChapters(list1);
                                setCacheChapters(CopyrightedReadActivity.this, CacheChapterManager.getInstance().getChapters(getBookUuid(CopyrightedReadActivity.this), getBookName(CopyrightedReadActivity.this)));
                                String log = "getChapterList: name =" + getBookName(CopyrightedReadActivity.this) + getCacheChapters(CopyrightedReadActivity.this).size();


                            }
                        }.start();
                    }
                    if (getProgressChapterPos(CopyrightedReadActivity.this) == 0) {

                        setAdType(CopyrightedReadActivity.this, 1);
                        setExtraParams(CopyrightedReadActivity.this, new ArrayMap<>());
                        getExtraParams(CopyrightedReadActivity.this).put("authorization", getAuthToken(CopyrightedReadActivity.this));
                        getExtraParams(CopyrightedReadActivity.this).put("book_uuid", getBookUuid(CopyrightedReadActivity.this));
                        // The chapter requested is picked with getChapterIndex as the index into the
                        // list; it must be below the list size or get throws
                        // IndexOutOfBoundsException.
                        getExtraParams(CopyrightedReadActivity.this).put("chapter_uuid", getChapterBean(CopyrightedReadActivity.this).getData().getList().get(getChapterIndex(CopyrightedReadActivity.this)).getChapter_uuid());
                        getExtraParams(CopyrightedReadActivity.this).put("book_source_uuid", "");
                        getExtraParams(CopyrightedReadActivity.this).put("is_recommend", getIsRecommend(CopyrightedReadActivity.this));
                        getAdPresenter(CopyrightedReadActivity.this).loadReadInfo(1, getExtraParams(CopyrightedReadActivity.this));
                    }
                }
            }
        });

        // Chapter list refresh. Unlike the first load, any difference in count, larger or smaller,
        // triggers a full rewrite of all entries, after which the loaded chapters are pushed to
        // the reader through loadChaptersOf.
        adPresenter.getChapterUpdateData().observe(this, new Observer<ChapterBean>() {
            @Override
            public void onChanged(ChapterBean chapterBean2) {
                setChapterBean(CopyrightedReadActivity.this, chapterBean2);
                if (getChapterBean(CopyrightedReadActivity.this) != null && getChapterBean(CopyrightedReadActivity.this).getData() != null && getChapterBean(CopyrightedReadActivity.this).getData().getList().size() > 0) {
                    String sss = "";
                    if (!TextUtils.isEmpty(getChapterBean(CopyrightedReadActivity.this).getData().getIs_finish()) && "1".equals(getChapterBean(CopyrightedReadActivity.this).getData().getIs_finish())) {
                        sss = "连载";
                    } else {
                        sss = "完结";
                    }
                    autoReadText.setText(sss + "  " + getChapterBean(CopyrightedReadActivity.this).getData().getAllchapter());

                    if (getCacheChapters(CopyrightedReadActivity.this).size() > 0) {
                        if (getCacheChapters(CopyrightedReadActivity.this).size() != getChapterBean(CopyrightedReadActivity.this).getData().getList().size()) {
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();


                                    List<CacheChapterListBean> list1 = new ArrayList<>();
                                    for (int i = 0; i < getChapterBean(CopyrightedReadActivity.this).getData().getList().size(); i++) {

                                        CacheChapterListBean bean = new CacheChapterListBean();
                                        bean.setBookId(getBookUuid(CopyrightedReadActivity.this));
                                        bean.setBookName(getBookName(CopyrightedReadActivity.this));
                                        bean.setChapterName(getChapterBean(CopyrightedReadActivity.this).getData().getList().get(i).getChapter_name());
                                        bean.setGetChapterId(getChapterBean(CopyrightedReadActivity.this).getData().getList().get(i).getChapter_uuid());
                                        bean.setIsContentCache(false);
                                        bean.setIsRead(false);
                                        list1.add(bean);
                                    }

                                    CacheChapterManager.getInstance().saveChapters(list1);
                                    setCacheChapters(CopyrightedReadActivity.this, CacheChapterManager.getInstance().getChapters(getBookUuid(CopyrightedReadActivity.this), getBookName(CopyrightedReadActivity.this)));
                                    invokeLoadChapters(CopyrightedReadActivity.this, getCacheChapters(CopyrightedReadActivity.this));
                                    String log = "getChapterList: name =  " + getBookName(CopyrightedReadActivity.this) + getCacheChapters(CopyrightedReadActivity.this).size();

                                }
                            }.start();
                        }
                    } else {
                        // With an empty cache the full list is saved and then handed to the
                        // reader.
                        new Thread() {
                            @Override
                            public void run() {
                                List<CacheChapterListBean> list1 = new ArrayList<>();
                                for (int i = 0; i < getChapterBean(CopyrightedReadActivity.this).getData().getList().size(); i++) {

                                    CacheChapterListBean bean = new CacheChapterListBean();
                                    bean.setBookId(getBookUuid(CopyrightedReadActivity.this));
                                    bean.setBookName(getBookName(CopyrightedReadActivity.this));
                                    bean.setChapterName(getChapterBean(CopyrightedReadActivity.this).getData().getList().get(i).getChapter_name());
                                    bean.setGetChapterId(getChapterBean(CopyrightedReadActivity.this).getData().getList().get(i).getChapter_uuid());
                                    bean.setIsContentCache(false);
                                    bean.setIsRead(false);
                                    list1.add(bean);
                                }
                                CacheChapterManager.getInstance().saveChapters(list1);
                                setCacheChapters(CopyrightedReadActivity.this, CacheChapterManager.getInstance().getChapters(getBookUuid(CopyrightedReadActivity.this), getBookName(CopyrightedReadActivity.this)));
                                invokeLoadChapters(CopyrightedReadActivity.this, getCacheChapters(CopyrightedReadActivity.this));
                                String log = "getChapterList: name =" + getBookName(CopyrightedReadActivity.this) + getCacheChapters(CopyrightedReadActivity.this).size();

                            }
                        }.start();
                    }

                }
            }
        });

        adPresenter.getReadData().observe(this, new Observer<ReadBean>() {
            @Override
            public void onChanged(ReadBean readBean) {
                if (readBean != null) {
                    // Only this exact code and message pair marks the book as removed from sale;
                    // any other response clears the flag. The code is compared as text so a
                    // numeric or string code both match.
                    if ("2002".equals("" + readBean.getCode()) && "非常抱歉，该书籍已下架".equals(readBean.getMsg())) {
                        LogUtils.log("有版权书籍的章节内容 判断条件通过");
                        ReadConfig.getInstance().setOffShelf(Boolean.TRUE);
                        // A reader is created on demand so the removed page can be shown even when
                        // this response comes before one exists; the removed page is not shown
                        // again while the status is 2.
                        if (getPageLoader(CopyrightedReadActivity.this) == null) {
                            setPageLoader(CopyrightedReadActivity.this, copyrightedView.initPageLoader(getChapterBean(CopyrightedReadActivity.this)));
                        }
                        if (getPageLoader(CopyrightedReadActivity.this) != null && getPageLoader(CopyrightedReadActivity.this).getStatus() != 2)

                            getPageLoader(CopyrightedReadActivity.this).showRemovedPage();
                    } else {
                        ReadConfig.getInstance().setOffShelf(Boolean.FALSE);
                    }
                }
                // readBean is dereferenced here even when it was null above, so a null value
                // throws at this line. Types 1 and 2 also assume a reader already exists.
                if (readBean.getType() == 1) {
                    LogUtils.log("书籍详情页章节目录跳章过来1111");
                    // When no chapter is open yet the opening is deferred to the handler through
                    // message 14 instead of opening here.
                    if (!getPageLoader(CopyrightedReadActivity.this).isChapterOpened()) {
                        Message message = new Message();
                        message.what = 14;
                        getUiHandler(CopyrightedReadActivity.this).sendMessage(message);
                    } else {
                        getPageLoader(CopyrightedReadActivity.this).setLoaded(true);
                        getPageLoader(CopyrightedReadActivity.this).openChapter();
                    }
                } else if (readBean.getType() == 2) {

                    LogUtils.log("书籍详情页章节目录跳章过来2222");
                    // Type 2 is a jump to another chapter: the page is reset before the reader
                    // skips to the entrance's chapter (chapterIndex).
                    getPageLoader(CopyrightedReadActivity.this).resetPage();
                    getPageLoader(CopyrightedReadActivity.this).setLoaded(true);
                    getPageLoader(CopyrightedReadActivity.this).skipToChapter(getChapterIndex(CopyrightedReadActivity.this));
                } else if (readBean.getType() == 51) {
                    LogUtils.log("单独一章的请求 51 请求成功");
                    // Type 51 is a single chapter load. The reader is opened only when its status
                    // is not 2, so a repeated response does not reopen a chapter in that state.
                    if (isLoadingReportPending(CopyrightedReadActivity.this)) {
                        invokeReportLoading(CopyrightedReadActivity.this, "加载完成");
                        setLoadingReportPending(CopyrightedReadActivity.this, false);
                    }

                    if (getPageLoader(CopyrightedReadActivity.this) == null) {
                        setPageLoader(CopyrightedReadActivity.this, copyrightedView.initPageLoader(getChapterBean(CopyrightedReadActivity.this)));
                    }
                    LogUtils.log("ReadActivity", "onPostExecute: 111111当前章缓存完成");
                    if (getPageLoader(CopyrightedReadActivity.this).getStatus() != 2) {
                        LogUtils.log("ReadActivity", "onPostExecute: 22222当前章缓存完成");
                        getPageLoader(CopyrightedReadActivity.this).setLoaded(true);
                        getPageLoader(CopyrightedReadActivity.this).openChapter();
                    }
                }
            }
        });

        adPresenter.getOpenChapterMsgData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // A multi-chapter cache response reopens the current chapter with the loaded flag
                // false; the reader must already exist or this throws.
                if (getPageLoader(CopyrightedReadActivity.this).getStatus() != 2) {
                    LogUtils.log("ReadActivity", "多章节缓存返回: s =" + s);
                    getPageLoader(CopyrightedReadActivity.this).setLoaded(false);
                    getPageLoader(CopyrightedReadActivity.this).openChapter();
                }
            }
        });

        adPresenter.getReadProgressData().observe(this, new Observer<ReadProgressBean>() {
            @Override
            public void onChanged(ReadProgressBean s) {
                // Server reading progress. When it has a non-empty progress string the chapter
                // position comes from its "chapterPos" field; otherwise the first locally saved
                // record is used, and with no record the position is 0.
                setReadProgress(CopyrightedReadActivity.this, s);
                if (getPageLoader(CopyrightedReadActivity.this) != null) {
                    getPageLoader(CopyrightedReadActivity.this).prepareBook();
                }
                if (getReadProgress(CopyrightedReadActivity.this) != null) {
                    String string2;
                    string2 = getReadProgress(CopyrightedReadActivity.this).getProgress();
                    if (!"".equals(string2) && string2 != null) {
                        try {
                            String po = new JSONObject(string2).getString("chapterPos");
                            String log = "setCollBook:Response " + po + "===" + string2;
                            // Integer.valueOf throws NumberFormatException for a non-numeric
                            // chapterPos, which the JSONException catch does not handle.
                            setChapterIndex(CopyrightedReadActivity.this, Integer.valueOf(po));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (bottomBarLayout == null)
                            bottomBarLayout = findViewById(2131230837);
                        if (bottomLayout == null)
                            bottomLayout = findViewById(2131230808);
                        bottomLayout.setVisibility(View.GONE);
                        bannerImage.setVisibility(View.GONE);
                        bottomBarLayout.setVisibility(View.VISIBLE);
                        tvChapterTitle.setVisibility(View.VISIBLE);
                        tvChapterTitle.setText(getBookName(CopyrightedReadActivity.this));

                        // Every branch of this observer ends by showing the title bar with the
                        // book name and fetching chapters from 0.
                        invokeFetchChapters(CopyrightedReadActivity.this, 0);
                    } else {
                        if (ReadProgressDao.getInstance().findByBookId(getBookUuid(CopyrightedReadActivity.this)) != null) {
                            if (ReadProgressDao.getInstance().findByBookId(getBookUuid(CopyrightedReadActivity.this)).size() > 0) {
                                string2 = ReadProgressDao.getInstance().findByBookId(getBookUuid(CopyrightedReadActivity.this)).get(0).getProgress();
                                if (!"".equals(string2)) {

                                    try {
                                        String po = new JSONObject(string2).getString("chapterPos");
                                        String log = "setCollBook:json位null " + po + "===" + string2;
                                        setChapterIndex(CopyrightedReadActivity.this, Integer.valueOf(po));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    setChapterIndex(CopyrightedReadActivity.this, 0);
                                }
                            } else {
                                setChapterIndex(CopyrightedReadActivity.this, 0);
                            }
                        }
                        // A bannerImage not bound yet is looked up on the activity.
                        if (bannerImage == null)
                            bannerImage = findViewById(2131231618);
                        if (bottomBarLayout == null)
                            bottomBarLayout = findViewById(2131230837);
                        if (bottomLayout == null)
                            bottomLayout = findViewById(2131230808);
                        bannerImage.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        bottomBarLayout.setVisibility(View.VISIBLE);
                        tvChapterTitle.setVisibility(View.VISIBLE);
                        tvChapterTitle.setText(getBookName(CopyrightedReadActivity.this));

                        invokeFetchChapters(CopyrightedReadActivity.this, 0);
                    }
                } else {
                    // Unlike the branch above, this query result is not checked for null before
                    // size is called.
                    if (ReadProgressDao.getInstance().findByBookId(getBookUuid(CopyrightedReadActivity.this)).size() > 0) {
                        String string2 = ReadProgressDao.getInstance().findByBookId(getBookUuid(CopyrightedReadActivity.this)).get(0).getProgress();
                        if (!"".equals(string2)) {

                            try {
                                String po = new JSONObject(string2).getString("chapterPos");
                                String log = "setCollBook: " + po + "===" + string2;
                                setChapterIndex(CopyrightedReadActivity.this, Integer.valueOf(po));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            setChapterIndex(CopyrightedReadActivity.this, 0);
                        }
                    }

                    if (bottomBarLayout == null)
                        bottomBarLayout = findViewById(2131230837);
                    if (bottomLayout == null)
                        bottomLayout = findViewById(2131230808);
                    bannerImage.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    bottomBarLayout.setVisibility(View.VISIBLE);
                    tvChapterTitle.setVisibility(View.VISIBLE);
                    tvChapterTitle.setText(getBookName(CopyrightedReadActivity.this));

                    invokeFetchChapters(CopyrightedReadActivity.this, 0);
                }
            }
        });

        // After the reading progress is saved, the stored position is restored from the first
        // local record, and chapters are fetched only when no chapter list has been loaded yet.
        adPresenter.getSaveOpfData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (getPageLoader(CopyrightedReadActivity.this) != null) {
                    getPageLoader(CopyrightedReadActivity.this).prepareBook();
                }
                if (ReadProgressDao.getInstance().findByBookId(getBookUuid(CopyrightedReadActivity.this)) != null) {
                    if (ReadProgressDao.getInstance().findByBookId(getBookUuid(CopyrightedReadActivity.this)).size() > 0) {
                        String string2 = ReadProgressDao.getInstance().findByBookId(getBookUuid(CopyrightedReadActivity.this)).get(0).getProgress();
                        if (!"".equals(string2)) {

                            try {
                                String po = new JSONObject(string2).getString("chapterPos");
                                setChapterIndex(CopyrightedReadActivity.this, Integer.valueOf(po));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            setChapterIndex(CopyrightedReadActivity.this, 0);
                        }
                    }
                }
                if (bottomBarLayout == null)
                    bottomBarLayout = findViewById(2131230837);
                if (bottomLayout == null)
                    bottomLayout = findViewById(2131230808);
                bannerImage.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                bottomBarLayout.setVisibility(View.VISIBLE);
                tvChapterTitle.setVisibility(View.VISIBLE);
                tvChapterTitle.setText(getBookName(CopyrightedReadActivity.this));

                if (getChapterBean(CopyrightedReadActivity.this) == null || getChapterBean(CopyrightedReadActivity.this).getData() == null || getChapterBean(CopyrightedReadActivity.this).getData().getList() == null || getChapterBean(CopyrightedReadActivity.this).getData().getList().size() <= 0) {
                    invokeFetchChapters(CopyrightedReadActivity.this, 0);
                }
            }
        });

        adPresenter.getContinueReadData().observe(this, new Observer<ContinueReadBean>() {
            @Override
            public void onChanged(ContinueReadBean bottomGDBean) {
                setContinueReadBean(CopyrightedReadActivity.this, bottomGDBean);
                if (getContinueReadBean(CopyrightedReadActivity.this) != null) {
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();


                            // The ad network name picks the loader: "gdt" and "th" each start
                            // their own request and set state code 2; any other value loads
                            // nothing, but the click report below is sent in every case.
                            if ("gdt".equals(getContinueReadBean(CopyrightedReadActivity.this).getData().getAd_type())) {

                                invokeLoadRewardVideoAd(CopyrightedReadActivity.this, getContinueReadBean(CopyrightedReadActivity.this).getData().getAdsense_uuid());
                                setAdType(CopyrightedReadActivity.this, 2);
                            } else if ("th".equals(getContinueReadBean(CopyrightedReadActivity.this).getData().getAd_type())) {
                                invokeLoadRewardVideo(CopyrightedReadActivity.this, getContinueReadBean(CopyrightedReadActivity.this).getData().getAdsense_uuid(), 1);
                                setAdType(CopyrightedReadActivity.this, 2);
                            }

                            invokeReportAction(CopyrightedReadActivity.this, "click", "activevideo", "" + getAdIndex(CopyrightedReadActivity.this), getBookUuid(CopyrightedReadActivity.this));
                        }
                    }.start();

                }
            }
        });

        adPresenter.getChapterAdData().observe(this, new Observer<ChapterAdBean>() {
            @Override
            public void onChanged(ChapterAdBean chapterAdBean) {
                if (chapterAdBean != null && chapterAdBean.getData() != null && chapterAdBean.getData().getData() != null && chapterAdBean.getData().getData().size() > 0) {
                    // The first ad entry is loaded at once and then removed on a worker thread,
                    // while a second thread copies the whole list into the chapter ad list. The
                    // two threads run without ordering, so the copy may or may not include the
                    // first entry.
                    if (isLoadingAd(CopyrightedReadActivity.this)) {
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();


                                if ("gdt".equals(chapterAdBean.getData().getData().get(0).getAd_type())
                                ) {
                                    invokeLoadNativeExpressAd(CopyrightedReadActivity.this, chapterAdBean.getData().getData().get(0).getAdsense_uuid());
                                } else if ("th".equals(chapterAdBean.getData().getData().get(0).getAd_type())
                                ) {
                                    invokeLoadFeedAd(CopyrightedReadActivity.this, chapterAdBean.getData().getData().get(0).getAdsense_uuid());
                                }
                                chapterAdBean.getData().getData().remove(0);
                            }
                        }.start();


                    }
                    new Thread() {
                        @Override
                        public void run() {

                            for (int i = 0; i < chapterAdBean.getData().getData().size(); i++) {
                                ChapterAdBean.AD_Data ad_bean = chapterAdBean.getData().getData().get(i);
                                getChapterAdList(CopyrightedReadActivity.this).add(ad_bean);
                            }
                        }
                    }.start();
                }
            }
        });

        adPresenter.getChapterTitleData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String chapterPos) {
                if (getPageLoader(CopyrightedReadActivity.this) != null)
                    getPageLoader(CopyrightedReadActivity.this).refreshTitle();
            }
        });

        adPresenter.getBottomAdData().observe(this, new Observer<BottomGDBean>() {
            @Override
            public void onChanged(BottomGDBean bottomGDBean) {
                // A response with no data removes the banner view at index 1, leaving the
                // container's first child in place.
                if (bottomGDBean.getData() != null) {
                    if ("gdt".equals(bottomGDBean.getData().getAd_type())) {
                        if (adContainer == null)
                            adContainer = findViewById(R.id.bannerContainer);
                        adContainer.setVisibility(View.VISIBLE);
                        setBannerAdView(CopyrightedReadActivity.this, invokeShowBannerAd(CopyrightedReadActivity.this, bottomGDBean.getData().getAdsense_uuid()));

                        new Thread() {
                            @Override
                            public void run() {
                                super.run();

                                getBannerAdView(CopyrightedReadActivity.this).loadAD();
                            }
                        }.start();
                    } else if ("th".equals(bottomGDBean.getData().getAd_type())) {
                        if (adContainer == null)
                            adContainer = findViewById(R.id.bannerContainer);
                        adContainer.setVisibility(View.VISIBLE);

                        new Thread() {
                            @Override
                            public void run() {
                                CopyrightedReadActivity.this.loadTtBannerAd(bottomGDBean.getData().getAdsense_uuid());
                            }
                        }.start();
                    }
                } else {
                    if (adContainer == null)
                        adContainer = findViewById(R.id.bannerContainer);
                    if (adContainer.getChildCount() > 1)
                        adContainer.removeViewAt(1);
                }
            }
        });

        adPresenter.getCuttingScreenAdData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                LogUtils.log("切屏广告的返回 ；；==" + s.indexOf("\"data\":[]"));

                // An empty body, an empty data array or an empty data string means no
                // screen-switch ad, and nothing happens.
                if (TextUtils.isEmpty(s) || s.indexOf("\"data\":[]") != -1 || s.indexOf("\"data\":\"\"") != -1) {


                } else {
                    LogUtils.log("切屏广告的返回 ；；==" + s + "--" + s.indexOf("\"data\":\"\""));
                    CuttingScreenAdBean bean = getGson(CopyrightedReadActivity.this).fromJson(s, CuttingScreenAdBean.class);
                    // When can_luck is 1 the ad is shown only if one of the four settings flags is
                    // set; otherwise invokeRecordRead runs instead. When can_luck is not 1 the ad
                    // is shown directly for "gdt" or "th".
                    if (bean.getData().getCan_luck() == 1) {
                        if (getReadConfig(CopyrightedReadActivity.this).isLuckDrawn() || getReadConfig(CopyrightedReadActivity.this).isRewardGranted() || getReadConfig(CopyrightedReadActivity.this).isVideoRewarded() || getReadConfig(CopyrightedReadActivity.this).isAdFree()) {
                            if ("gdt".equals(bean.getData().getAd_type())
                            ) {

                                Intent intent = new Intent(CopyrightedReadActivity.this, LauncherActivity.class);
                                intent.putExtra("posId", bean.getData().getAdsense_uuid());
                                intent.putExtra("ad_type", bean.getData().getAd_type());
                                intent.putExtra("isReadActivity", true);
                                startActivity(intent);
                            } else if ("th".equals(bean.getData().getAd_type())
                            ) {

                                Intent intent = new Intent(CopyrightedReadActivity.this, LauncherActivity.class);
                                intent.putExtra("posId", bean.getData().getAdsense_uuid());
                                intent.putExtra("ad_type", bean.getData().getAd_type());
                                intent.putExtra("isReadActivity", true);
                                startActivity(intent);
                            }
                        } else {

                            showBuyPopup();
                        }



                    } else {
                        if ("gdt".equals(bean.getData().getAd_type())
                        ) {

                            Intent intent = new Intent(CopyrightedReadActivity.this, LauncherActivity.class);
                            intent.putExtra("posId", bean.getData().getAdsense_uuid());
                            intent.putExtra("ad_type", bean.getData().getAd_type());
                            intent.putExtra("isReadActivity", true);
                            startActivity(intent);
                        } else if ("th".equals(bean.getData().getAd_type())
                        ) {

                            Intent intent = new Intent(CopyrightedReadActivity.this, LauncherActivity.class);
                            intent.putExtra("posId", bean.getData().getAdsense_uuid());
                            intent.putExtra("ad_type", bean.getData().getAd_type());
                            intent.putExtra("isReadActivity", true);
                            startActivity(intent);
                        }
                    }
                }
            }
        });


        adPresenter.getLuckDrawData().observe(this, new Observer<LuckDrawBean>() {
            @Override
            public void onChanged(LuckDrawBean luckDrawBean) {


                // The popup is dismissed first so the result is not shown under it. Is_luck 1
                // updates the page; any other value opens the menu.
                if (getAuthorizePopup(CopyrightedReadActivity.this).isShowing()) {
                    getAuthorizePopup(CopyrightedReadActivity.this).dismiss();
                }
                if (luckDrawBean.getData().getIs_luck() == 1) {
                    if (!isFinishing() && CopyrightedReadActivity.this != null) {
                        getPageLoader(CopyrightedReadActivity.this).refresh();
                    }

                } else {
                    callToggleToolbar(CopyrightedReadActivity.this, false);
                }
            }
        });


        adPresenter.getVideoListData().observe(this, new Observer<BookVideoListBean>() {
            @Override
            public void onChanged(BookVideoListBean bookVideoListBean) {
                setBookVideoList(CopyrightedReadActivity.this, bookVideoListBean);
                // Video list: the URLs and their uuid and names are copied into parallel lists in
                // the same order, and playback starts at the first item.
                if (getBookVideoList(CopyrightedReadActivity.this) != null && getBookVideoList(CopyrightedReadActivity.this).getData() != null && getBookVideoList(CopyrightedReadActivity.this).getData().size() > 0) {
                    Intent intent = new Intent(CopyrightedReadActivity.this, PlayerActivity.class);
                    ArrayList<String> video_list = new ArrayList<>();
                    ArrayList<BookDetail.DataBean.VideoBean> videos = new ArrayList<>();

                    for (int i = 0; i < getBookVideoList(CopyrightedReadActivity.this).getData().size(); i++) {
                        video_list.add(getBookVideoList(CopyrightedReadActivity.this).getData().get(i).getVideo_url());
                        BookDetail.DataBean.VideoBean item = new BookDetail.DataBean.VideoBean();
                        item.setVideo_url(getBookVideoList(CopyrightedReadActivity.this).getData().get(i).getVideo_url());
                        item.setVideo_uuid(getBookVideoList(CopyrightedReadActivity.this).getData().get(i).getVideo_uuid());
                        item.setVideo_name(getBookVideoList(CopyrightedReadActivity.this).getData().get(i).getVideo_name());
                        videos.add(item);
                    }

                    intent.putStringArrayListExtra("video_list", video_list);
                    intent.putExtra("videos", videos);

                    intent.putExtra("position", 0);
                    startActivity(intent);
                }


            }
        });

        adPresenter.getAddBookOpfData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    // Codes 2000 and 2005 both count as added to the bookshelf; any other code
                    // shows the server message. Missing code or msg fields throw JSONException and
                    // no toast is shown.
                    if ("2000".equals(code) || "2005".equals(code)) {
                        ReadConfig.getInstance().setReadType(1);
                        if (getChapterItems(CopyrightedReadActivity.this) != null && getChapterItems(CopyrightedReadActivity.this).size() > 0)
                            if (getPageLoader(CopyrightedReadActivity.this) != null && getPageLoader(CopyrightedReadActivity.this).getChapterPos() < getChapterItems(CopyrightedReadActivity.this).size()) {

                                final Disposable[] disposable = new Disposable[1];
                                Observable.create(new ObservableOnSubscribe<Integer>() {
                                    @Override
                                    public void subscribe(ObservableEmitter<Integer> emitter) throws Throwable {
                                        ArrayMap params = new ArrayMap<String, String>();
                                        params.put("book_uuid", getBookUuid(CopyrightedReadActivity.this));                       //书籍id
                                        params.put("chapter_uuid", getChapterItems(CopyrightedReadActivity.this).get(getPageLoader(CopyrightedReadActivity.this).getChapterPos()).getChapter_uuid());
                                        params.put("nowPageNum", "" + getPageLoader(CopyrightedReadActivity.this).getPagePos());    //记录是该章节的第几页
                                        params.put("chapter_name", getChapterItems(CopyrightedReadActivity.this).get(getPageLoader(CopyrightedReadActivity.this).getChapterPos()).getChapter_name());    //章节名称
                                        params.put("chapterPos", "" + getPageLoader(CopyrightedReadActivity.this).getChapterPos());
                                        // The same JSON text is stored as the chapter name,
                                        // position and progress, so readers of any of these fields
                                        // parse the object with chapterPos in it.
                                        JSONObject data2 = new JSONObject(params);
                                        ReadProgressBean bean = new ReadProgressBean();
                                        bean.setBook_id(getBookUuid(CopyrightedReadActivity.this));
                                        bean.setChapter_name(data2.toString());
                                        bean.setChapter_pos(data2.toString());
                                        bean.setProgress(data2.toString());
                                        // When a record for the book already exists its id is
                                        // reused so the save replaces it rather than adding a
                                        // second row; the progress readers above only look at the
                                        // first row.
                                        if (ReadProgressDao.getInstance().findByBookId(getBookUuid(CopyrightedReadActivity.this)).size() > 0) {
                                            List<ReadProgressBean> progressBean = ReadProgressDao.getInstance().findByBookId(getBookUuid(CopyrightedReadActivity.this));
                                            String log = "run: " + progressBean.size() + "---" + progressBean.get(0).getId();
                                            bean.setId(progressBean.get(0).getId());
                                            ReadProgressDao.getInstance().save(bean);
                                            ReadProgressDao.getInstance().flush();

                                        } else {
                                            ReadProgressDao.getInstance().save(bean);
                                            ReadProgressDao.getInstance().flush();
                                        }
                                        String log = "onDestroy: " + data2.toString();
                                        invokeSaveReadProgress(CopyrightedReadActivity.this, data2.toString(), "加入书架");

                                        emitter.onComplete();
                                    }
                                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.rxjava3.core.Observer<Integer>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        disposable[0] = d;
                                    }

                                    @Override
                                    public void onComplete() {
                                        // The subscription handle is disposed on completion;
                                        // errors are swallowed silently.
                                        if (disposable[0] != null && !disposable[0].isDisposed()) {
                                            disposable[0].dispose();
                                        }
                                    }

                                    @Override
                                    public void onNext(Integer integer) {
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                    }

                                });
                            }

                    } else {
                        ToastUtil.show(CopyrightedReadActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The activity closes after the response only when initialized is true, which is
                // the path where adding to the bookshelf was requested on leaving.
                if (isCloseAfterAdd(CopyrightedReadActivity.this)) {
                    finish();
                }
            }
        });
        // invokeReaderClose runs on the IO scheduler; errors and completion are ignored on the
        // main thread.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Throwable {
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.rxjava3.core.Observer<Integer>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(Integer integer) {
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

        });

        // Set a listener to be notified when the main thread is idle.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // The current thread is now idle.
                hideStatusBar();
                // Returning false removes the idle handler after the first idle moment, so the
                // bars are hidden once after setup rather than on every idle.
                return false;
            }
        });
        // The first load: dialogs, animations, receivers and ad checks, then the chapter list and
        // the saved position.
        initData();
        initChapterData();
    }

    public final void initChapterData() {
        // entranceType 0 resumes from the stored reading progress; any other value opens at
        // chapterIndex passed in by the caller.
        if (entranceType == 0) {
            bannerImage.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.VISIBLE);
            tvChapterTitle.setVisibility(View.VISIBLE);
            tvChapterTitle.setText(bookName);
            pageCountText.setText(bookName);

            String sdf = "cacheChapterList: " + bookName + " --- " + bookUuid;
            cacheChapters = CacheChapterManager.getInstance().getChapters(bookUuid, bookName);
            String msg = "initView: 缓存列表size = " + cacheChapters.size();
            //读取阅读进度
            List<ReadProgressBean> readProgressDaoList = ReadProgressDao.getInstance().findByBookId(bookUuid);

            // When a cached list exists it is shown immediately and, if online, refreshed with
            // fetchChapters(1), so reading can start before the network answers.
            if (cacheChapters.size() > 0) {
                loadChapters(cacheChapters);
                if (NetworkUtils.isNetworkAvailable(this)) {
                    fetchChapters(1);
                }
                syncChapterData();
                if (pageLoader == null) {
                    pageLoader = copyrightedView.initPageLoader(chapterBean);
                }
                pageLoader.setChapterBean(chapterBean);
                if (readProgressDaoList.size() > 0) {
                    String progress = readProgressDaoList.get(0).getProgress();
                    if (!"".equals(progress)) {
                        try {
                            // The saved progress is JSON whose "chapterPos" is a string; a
                            // non-numeric value throws NumberFormatException, which this catch for
                            // JSONException does not handle.
                            int chapterId = Integer.valueOf(new JSONObject(progress).getString("chapterPos"));
                            // A saved position at or past the cached list size means the cache is
                            // older than the progress, so the position is resolved from the server
                            // when online instead of indexing past the end.
                            if (chapterId >= cacheChapters.size()) {
                                if (NetworkUtils.isNetworkAvailable(this)) {
                                    requestContinueRead(bookUuid);
                                } else {
                                    if (pageLoader == null) {
                                        pageLoader = copyrightedView.initPageLoader(chapterBean);
                                    }
                                    pageLoader.showLoadError();
                                }
                            } else {
                                // Cache presence is checked by chapter name, not by uuid, so two
                                // chapters sharing a name resolve to the same cached content.
                                boolean isCached = chapterCache.isChapterCached(bookUuid,
                                        cacheChapters.get(chapterId).getChapterName());
                                if (isCached) {
                                    if (NetworkUtils.isNetworkAvailable(this)) {
                                        if (extraParams == null) {
                                            extraParams = new ArrayMap<>();
                                        } else {
                                            extraParams.clear();
                                        }
                                        extraParams.put("authorization", authToken);
                                        extraParams.put("book_uuid", bookUuid);
                                        extraParams.put("chapter_uuid", cacheChapters.get(chapterId).getGetChapterId());
                                        extraParams.put("book_source_uuid", "");
                                        extraParams.put("is_recommend", isRecommend);
                                        // Request code -1 marks a background refresh: the chapter
                                        // is already cached and opened just below, so the network
                                        // result only updates read info.
                                        adPresenter.loadReadInfo(-1, extraParams);
                                    }
                                    if (pageLoader == null) {
                                        pageLoader = copyrightedView.initPageLoader(chapterBean);
                                    }
                                    pageLoader.openChapter();
                                } else {
                                    if (NetworkUtils.isNetworkAvailable(this)) {
                                        if (extraParams == null) {
                                            extraParams = new ArrayMap<>();
                                        } else {
                                            extraParams.clear();
                                        }
                                        extraParams.put("authorization", authToken);
                                        extraParams.put("book_uuid", bookUuid);
                                        extraParams.put("chapter_uuid", cacheChapters.get(chapterId).getGetChapterId());
                                        extraParams.put("book_source_uuid", "");
                                        extraParams.put("is_recommend", isRecommend);
                                        // Request code 1 marks the entrance-0 path where the
                                        // chapter must come from the network before it can be
                                        // shown; the page is not opened here.
                                        adPresenter.loadReadInfo(1, extraParams);
                                    } else {
                                        if (pageLoader == null) {
                                            pageLoader = copyrightedView.initPageLoader(chapterBean);
                                        }
                                        pageLoader.openChapter();
                                        // Offline with no cached chapter, the page is opened first
                                        // so the error has a chapter frame to render into.
                                        pageLoader.showLoadError();
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (NetworkUtils.isNetworkAvailable(this)) {
                                requestContinueRead(bookUuid);
                            } else {
                                if (pageLoader == null) {
                                    pageLoader = copyrightedView.initPageLoader(chapterBean);
                                }
                                pageLoader.showLoadError();
                            }
                        }
                    } else {
                        if (NetworkUtils.isNetworkAvailable(this)) {
                            requestContinueRead(bookUuid);
                        } else {
                            if (pageLoader == null) {
                                pageLoader = copyrightedView.initPageLoader(chapterBean);
                            }
                            pageLoader.showLoadError();
                        }
                    }
                } else {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        requestContinueRead(bookUuid);
                    } else {
                        if (pageLoader == null) {
                            pageLoader = copyrightedView.initPageLoader(chapterBean);
                        }
                        pageLoader.showLoadError();
                    }
                }
            } else {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    if (readProgressDaoList.size() > 0) {
                        String progress = readProgressDaoList.get(0).getProgress();
                        if (!"".equals(progress)) {
                            try {
                                // With no cached list, the saved position is kept in
                                // progressChapterPos so it can be applied once fetchChapters(0)
                                // delivers the list; if parsing fails nothing is requested and the
                                // screen stays as is.
                                progressChapterPos = Integer.valueOf(new JSONObject(progress).getString("chapterPos"));
                                fetchChapters(0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            requestContinueRead(bookUuid);
                        }
                    } else {
                        requestContinueRead(bookUuid);
                    }
                } else {
                    if (pageLoader == null) {
                        pageLoader = copyrightedView.initPageLoader(chapterBean);
                    }
                    pageLoader.showLoadError();
                }
            }
        } else {
            bannerImage.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.VISIBLE);
            tvChapterTitle.setVisibility(View.VISIBLE);
            tvChapterTitle.setText(bookName);
            pageCountText.setText(bookName);

            cacheChapters = CacheChapterManager.getInstance().getChapters(bookUuid, bookName);
            if (cacheChapters.size() > 0) {
                loadChapters(cacheChapters);
                if (NetworkUtils.isNetworkAvailable(this)) {
                    fetchChapters(1);
                }

                // chapterIndex beyond the cached list means the cache is stale, so the full list
                // is fetched with fetchChapters(0) rather than reading out of range.
                if (chapterIndex >= cacheChapters.size()) {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        fetchChapters(0);
                    } else {
                        if (pageLoader == null) {
                            pageLoader = copyrightedView.initPageLoader(chapterBean);
                        }
                        pageLoader.showLoadError();
                    }
                } else {
                    boolean isCached = chapterCache.isChapterCached(bookUuid,
                            cacheChapters.get(chapterIndex).getChapterName());
                    if (isCached) {
                        syncChapterData();
                        if (pageLoader == null) {
                            pageLoader = copyrightedView.initPageLoader(chapterBean);
                        }
                        pageLoader.setChapterBean(chapterBean);
                        pageLoader.openChapter();
                        // The chapter is marked open before skipping so
                        // skipToChapter(chapterIndex) acts on an opened loader.
                        pageLoader.setChapterOpen(true);
                        pageLoader.skipToChapter(chapterIndex);
                    } else {
                        if (NetworkUtils.isNetworkAvailable(this)) {
                            if (extraParams == null) {
                                extraParams = new ArrayMap<>();
                            } else {
                                extraParams.clear();
                            }
                            extraParams.put("authorization", authToken);
                            extraParams.put("book_uuid", bookUuid);
                            // Unlike the progress path, the chapter uuid here is read from
                            // chapterBean, so chapterIndex must also be in range for chapterBean's
                            // list, not only for cacheChapters.
                            extraParams.put("chapter_uuid", chapterBean.getData().getList().get(chapterIndex).getChapter_uuid());
                            extraParams.put("book_source_uuid", "");
                            extraParams.put("is_recommend", isRecommend);
                            // Request code 2 tells the result handler this load came from an
                            // explicit chapter entrance.
                            adPresenter.loadReadInfo(2, extraParams);
                        } else {
                            if (pageLoader == null) {
                                pageLoader = copyrightedView.initPageLoader(chapterBean);
                            }
                            pageLoader.showLoadError();
                        }
                    }
                }

            } else {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    fetchChapters(0);
                } else {
                    if (pageLoader == null) {
                        pageLoader = copyrightedView.initPageLoader(chapterBean);
                    }
                    pageLoader.showLoadError();
                }
            }
        }
    }

    public final void initData() {
        // adAdapterA cannot be dismissed by touch or back, so it stays until code dismisses it;
        // adAdapterB keeps the default cancel behaviour.
        adAdapterA = new LoadingDialog(this, 6);
        adAdapterA.setCanceledOnTouchOutside(false);
        adAdapterA.setCancelable(false);
        adAdapterB = new LoadingDialog(this, 6);
        // API levels 11 to 17 draw this view in software; hardware layers were only available from
        // 11, and the page view is forced off them below 18.
        if (Build.VERSION.SDK_INT < 18 && Build.VERSION.SDK_INT >= 11) {
            copyrightedView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        loadAnimations();


        requestRewardConfig("1", AppIds.uuidOne);

        if (readConfig.getUserType() == 1) {
            //新书无广告记录
            List<NewBookNotAdBean> list = notAdRecordManager.queryNewBookNotAd(bookUuid, bookName);
            // list.size() is read here before the null check on the next line, so a null list
            // throws here.
            String msg = "elapsedTimeInit:size =  " + list.size();
            if (list != null && list.size() > 0) {
                newBookAdPage = readConfig.getAdPage();
                adRefreshPage = readConfig.getAdRefreshPage();
                String msg1 = "elapsedTimeInit: " + list.get(0).getNot_page() + "-----" + newBookAdPage;
                int pageNum = list.get(0).getNot_page();
                try {
                    // An expired record restores the stored page count and normal ad position;
                    // only a record still in date and close to the ad page shortens the interval.
                    if (DateUtils.isExpired(list.get(0).getDate())) {
                        loadRetryCount = list.get(0).getNot_page();
                        newBookAdPage = readConfig.getAdPage();
                        readConfig.setNewBookAdEnabled(true);
                    } else {
                        // Example: ad page 20, not_page 5, refresh page 10 gives 20 - 5 = 15 > 10,
                        // so the stored not_page is kept as the retry count; otherwise the ad
                        // position falls back to the refresh page.
                        if (newBookAdPage - pageNum > adRefreshPage) {
                            loadRetryCount = list.get(0).getNot_page();
                            newBookAdPage = readConfig.getAdPage();
                            readConfig.setNewBookAdEnabled(true);
                        } else {
                            loadRetryCount = 0;
                            newBookAdPage = adRefreshPage;
                            readConfig.setNewBookAdEnabled(true);
                            adImageView.setVisibility(View.GONE);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                newBookAdPage = readConfig.getAdPage();
                readConfig.setNewBookAdEnabled(true);
                readConfig.setSeenBookAdEnabled(false);
                adImageView.setVisibility(View.GONE);
                loadRetryCount = 0;
            }
        } else {
            //已读书无广告记录
            List<SeenBookNotAdBean> list = notAdRecordManager.querySeenBookNotAd(bookUuid, bookName);

            try {
                adRefreshPage = readConfig.getAdRefreshPage();
                if (list != null && list.size() > 0) {
                    // For books already read, an expired record enables ads only while the refresh
                    // page exceeds the stored page count; a record still in date always enables
                    // them.
                    if (DateUtils.isExpired(list.get(0).getDate())) {
                        String msg = "elapsedTimeInit: " + list.get(0).getNot_page() + "-----" + adRefreshPage;
                        lastChapterPos = list.get(0).getNot_page();

                        if (adRefreshPage > lastChapterPos) {
                            readConfig.setSeenBookAdEnabled(true);
                            adImageView.setVisibility(View.GONE);
                        } else {
                            readConfig.setSeenBookAdEnabled(false);
                            adImageView.setVisibility(View.GONE);
                        }
                    } else {
                        readConfig.setSeenBookAdEnabled(true);
                        adImageView.setVisibility(View.GONE);
                        lastChapterPos = 0;
                    }
                } else {
                    readConfig.setSeenBookAdEnabled(true);
                    adImageView.setVisibility(View.GONE);
                    lastChapterPos = 0;
                }


            } catch (ParseException e) {
                e.printStackTrace();
                String msg1 = "elapsedTimeInit: " + e.getMessage();
            }
        }

        // A mode of 0 leaves adClickCount at its previous value instead of overwriting it.
        if (readConfig.getAdClickMode() != 0) {
            adClickCount = readConfig.getAdClickMode();
        }

        if (adClickCount == 1) {
            downloadText.setVisibility(View.VISIBLE);
        } else {
            downloadText.setVisibility(View.GONE);
        }

        if (readConfig.getMenuIconMode() == 1) {
            ivBack.setVisibility(View.VISIBLE);
            ivBrightnessUp.setVisibility(View.VISIBLE);
        } else {
            ivBack.setVisibility(View.INVISIBLE);
            ivBrightnessUp.setVisibility(View.INVISIBLE);
        }

        isNightMode = ReadConfig.getInstance().isNightMode();
        if (ReadConfig.getInstance().isSystemBrightness()) {
            BrightnessUtils.useSystemBrightness(this);
        } else {
            BrightnessUtils.setBrightness(this,
                    ReadConfig.getInstance()
                            .getBrightness());
        }

        // Posted so the status bar is hidden after the view is attached and laid out; hiding
        // earlier can be undone by the window's first layout.
        copyrightedView.post(this::hideStatusBar);

        //禁用滑动展示DrawerLayout
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setFocusableInTouchMode(false);
        //电池电量与时间变化监听
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current level immediately;
        // this receiver must be unregistered when the activity is destroyed.
        registerReceiver(batteryTimeReceiver, intentFilter);

        updateBottomBarMargin();
        ttAdNative = AdManager.get().createAdNative(this);
        // Level-2 users without VIP or ad-free status request ads on the main thread; the native
        // ad loads first and the banner one second later.
        if (readConfig.getUserLevel() == 2 && !readConfig.isVip() && !readConfig.isAdFree()) {
            readConfig.setAdRequested(true);
            requestAdConfig("1", AppIds.uuidTwo);
            adLoaded = true;
            requestChapterAd("1", ApiUrls.nativeAdPosId, AppIds.uuidOne, 3);
            // The one-second delay staggers the banner request after the native ad request.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestChapterAd("1", ApiUrls.bannerAdPosId, AppIds.uuidOne, 2);
                }
            }, 1000L);
            chapterDataList = readMenuHelper.getReadRecords();
        } else {
            // The other users' ad checks run on a plain background thread; ad loading starts from
            // there, and adContainer is changed on the UI thread.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // An ad type list without "3" triggers a request; the same request can be
                    // issued up to three times on this thread.
                    if (readConfig.getAdTypes().indexOf("3") == -1) {
                        requestAdConfig("1", AppIds.uuidTwo);
                    }

                    if (readConfig.getExtraAdTypes().indexOf("3") == -1) {
                        requestAdConfig("1", AppIds.uuidTwo);
                    }

                    if (readConfig.isAdEnabled()) {
                        if (!readConfig.isVip() && !readConfig.isAdFree()) {
                            requestAdConfig("1", AppIds.uuidTwo);
                            adLoaded = true;
                            requestChapterAd("1", ApiUrls.nativeAdPosId, AppIds.uuidTwo, 3);
                            uiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    requestChapterAd("1", ApiUrls.bannerAdPosId, AppIds.uuidOne, 2);
                                }
                            }, 1000L);
                            chapterDataList = readMenuHelper.getReadRecords();
                        }
                    } else {
                        // Index 0 of adContainer is kept; only a second child, the ad view, is
                        // removed when ads are disabled (on the UI thread).
                        runOnUiThread(() -> {
                            if (adContainer.getChildCount() > 1) {
                                adContainer.removeViewAt(1);
                            }
                        });
                    }
                }
            }.start();
        }
    }

    /**
     * Returns true when a menu or dialog was closed so the caller can consume the back press; the
     * open menu takes priority over the settings dialog.
     */
    public final boolean closeMenuOrDialog() {
        hideStatusBar();
        if (appBarLayout.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
            return true;
        } else if (readSettingDialog != null && readSettingDialog.isShowing()) {
            readSettingDialog.dismiss();
            return true;
        }
        return false;
    }

    public final void hideStatusBar() {
        StatusBarUtils.hide(this);
    }

    /**
     * The bottom bar sits above the navigation bar when it is shown, otherwise flush with the
     * screen bottom.
     */
    public final void updateBottomBarMargin() {
        if (ReadConfig.getInstance().isNavigationBarShown()) {
            ViewGroup.MarginLayoutParams layoutParams4 = (ViewGroup.MarginLayoutParams) bottomBar.getLayoutParams();
            layoutParams4.bottomMargin = ScreenUtils.getNavigationBarHeight();
            bottomBar.setLayoutParams(layoutParams4);
        } else {
            ViewGroup.MarginLayoutParams layoutParams4 = (ViewGroup.MarginLayoutParams) bottomBar.getLayoutParams();
            layoutParams4.bottomMargin = 0;
            bottomBar.setLayoutParams(layoutParams4);
        }
    }

    public final void dimBackground() {
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        // The window is dimmed to 0.9 while the brightness popup is open; the dismiss listener
        // restores 1.0, so the popup must be shown after this call for the dim to be undone.
        params.alpha = 0.9f;
        getWindow().setAttributes(params);
        brightnessPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    @SuppressLint("WrongConstant")
    public void initListeners() {
        pageLoader.setOnPageChangeListener(new PageConfig.OnPageChangeListener() {
            @Override
            public void requestChapters(List<ChapterItem> chapterUrl, ChapterItem nextChapter) {
                String i3 = "chaterContentUrl: requestChapters = " + chapterUrl.size();
                setLoadingReportPending(CopyrightedReadActivity.this, true);
                if (NetworkUtils.isNetworkAvailable(CopyrightedReadActivity.this)) {
                    getAdPresenter(CopyrightedReadActivity.this).startPreload(getAuthToken(CopyrightedReadActivity.this), getIsRecommend(CopyrightedReadActivity.this), chapterUrl);
                    if (nextChapter != null) {
                        // The following chapter is preloaded only online and only when the loader
                        // supplies one.
                        getAdPresenter(CopyrightedReadActivity.this).preloadChapter(getBookUuid(CopyrightedReadActivity.this), nextChapter.getChapterId());
                    }
                } else {
                    for (int i = 0; i < chapterUrl.size(); i++) {
                        // Adds the loop index, not 1, so the total grows by 0+1+2 = 3 for three
                        // chapters.
                        setRetryCount(CopyrightedReadActivity.this, getRetryCount(CopyrightedReadActivity.this) + i);
                        // Offline, only chapters already in the cache can be refreshed; uncached
                        // ones are skipped silently.
                        if (ChapterCache.isChapterCached(getBookUuid(CopyrightedReadActivity.this), chapterUrl.get(i).getChapterName())) {
                            getPageLoader(CopyrightedReadActivity.this).refreshChapter();
                        }
                    }
                }
                // Message 1 is sent whether or not the device is online.
                getUiHandler(CopyrightedReadActivity.this).sendEmptyMessage(1);
            }


            //页码改变时回调
            @Override
            public void onPageChange(int pageIndex) {
                // While ads are off, each page change advances the cursor. Ads turn on once the
                // cursor reaches the configured ad-free page count. With a count of 5, ads start
                // on the fifth page change.
                if (!getReadConfig(CopyrightedReadActivity.this).isAdEnabled()) {
                    increasePageCursor(CopyrightedReadActivity.this);
                    if (getPageCursor(CopyrightedReadActivity.this) >= getReadConfig(CopyrightedReadActivity.this).getAdFreePageCount()) {
                        getReadConfig(CopyrightedReadActivity.this).setAdEnabled(true);
                    }
                }
                // Triggers on page indexes 1, 1+n, 1+2n and so on, where n is the ad interval.
                // With n = 4 that means pages 1, 5 and 9. The interval must not be zero, or the
                // modulo throws ArithmeticException.
                if ((pageIndex - 1) % getAdInterval(CopyrightedReadActivity.this) == 0) {
                    Observable.create(new ObservableOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(ObservableEmitter<Integer> emitter) throws Throwable {
                            //判断集合是否有广告
                            if (getChapterAdList(CopyrightedReadActivity.this).size() > 0) {
                                getReadConfig(CopyrightedReadActivity.this).setAdEnabled(true);
                                // Page-ad mode 2 runs even when ads are not enabled; otherwise the
                                // ad block needs isAdEnabled.
                                if (getReadConfig(CopyrightedReadActivity.this).getPageAdMode() == 2) {
                                    if (!getReadConfig(CopyrightedReadActivity.this).isReadAdFree() && !getReadConfig(CopyrightedReadActivity.this).isVideoAdFree() && !getReadConfig(CopyrightedReadActivity.this).isNewBookAdFree() && !getReadConfig(CopyrightedReadActivity.this).isSeenBookAdFree()) {
                                        if (adContainer != null) {
                                            // A new SSP config is requested only while the
                                            // container holds fewer than 2 children, or when there
                                            // is no container at all. This avoids stacking more ad
                                            // views.
                                            if (adContainer.getChildCount() < 2) {
                                                invokeRequestAdConfig(CopyrightedReadActivity.this, "1", AppIds.defaultId);
                                            }
                                        } else {
                                            invokeRequestAdConfig(CopyrightedReadActivity.this, "1", AppIds.defaultId);
                                        }
                                        if (getChapterAdList(CopyrightedReadActivity.this).size() == 0) {
                                            setAdLoaded(CopyrightedReadActivity.this, true);
                                            invokeRequestRewardAd(CopyrightedReadActivity.this, "1", AdIdConfig.chapterAd, AppIds.defaultId, 3);
                                        }
                                        if (((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getType() == 1) {
                                            getPageLoader(CopyrightedReadActivity.this).setChapterAds(getChaterAdList(CopyrightedReadActivity.this));
                                            if ("gdt".equals(((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getAd_type())) {
                                                invokeLoadNativeExpressAd(CopyrightedReadActivity.this, ((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getAdsense_uuid());
                                            } else if ("th".equals(((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getAd_type())) {
                                                invokeLoadFeedAd(CopyrightedReadActivity.this, ((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getAdsense_uuid());
                                            }
                                        } else if (((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getType() == 4) {
                                            if ("gdt".equals(((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getAd_type())) {
                                                LogUtils.log("章节中广告保存的集合大小111 自动激励视频gdt");
                                                setAdPageCount(CopyrightedReadActivity.this, 1);
                                                invokeLoadRewardVideoAd(CopyrightedReadActivity.this, ((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getAdsense_uuid());
                                                LogUtils.log("章节中广告保存的集合大小111 自动激励视频gdt 删除ID" + getChapterAdList(CopyrightedReadActivity.this).size());
                                                // Emitting 0 makes the main-thread observer show the
                                                // "loading video" dialog while the reward video
                                                // loads.
                                                emitter.onNext(0);
                                            } else if ("th".equals(((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getAd_type())) {
                                                LogUtils.log("章节中广告保存的集合大小111 自动激励视频csj");
                                                setAdPageCount(CopyrightedReadActivity.this, 1);
                                                invokeLoadRewardVideo(CopyrightedReadActivity.this, ((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getAdsense_uuid(), 1);
                                                LogUtils.log("章节中广告保存的集合大小111 自动激励视频csj 删除ID" + getChapterAdList(CopyrightedReadActivity.this).size());
                                                emitter.onNext(0);
                                            }
                                        }
                                        LogUtils.log("章节中广告保存的集合大小 删除" + getChapterAdList(CopyrightedReadActivity.this).size());
                                        getChapterAdList(CopyrightedReadActivity.this).remove(0);
                                        // Keeps the chapter ad queue topped up. A refill is
                                        // requested whenever fewer than 3 entries remain after
                                        // consuming one.
                                        if (getChapterAdList(CopyrightedReadActivity.this).size() < 3) {
                                            invokeRequestRewardAd(CopyrightedReadActivity.this, "1", AdIdConfig.chapterAd, AppIds.defaultId, 3);
                                        }
                                    } else {
                                        // With an ad-free flag set, a config is still requested
                                        // for the new-book and seen-book paths when their type
                                        // list does not contain "3".
                                        if (getReadConfig(CopyrightedReadActivity.this).getNewBookAdTypes().indexOf("3") == -1) {
                                            if (adContainer != null) {
                                                if (adContainer.getChildCount() < 2) {
                                                    invokeRequestAdConfig(CopyrightedReadActivity.this, "1", AppIds.appId);
                                                }
                                            } else {
                                                invokeRequestAdConfig(CopyrightedReadActivity.this, "1", AppIds.appId);
                                            }
                                        }
                                        if (getReadConfig(CopyrightedReadActivity.this).getSeenBookAdTypes().indexOf("3") == -1) {
                                            if (adContainer != null) {
                                                if (adContainer.getChildCount() < 2) {
                                                    invokeRequestAdConfig(CopyrightedReadActivity.this, "1", AppIds.appId);
                                                }
                                            } else {
                                                invokeRequestAdConfig(CopyrightedReadActivity.this, "1", AppIds.appId);
                                            }
                                        }
                                    }
                                } else if (getReadConfig(CopyrightedReadActivity.this).isAdEnabled()) {
                                    if (!getReadConfig(CopyrightedReadActivity.this).isReadAdFree() && !getReadConfig(CopyrightedReadActivity.this).isVideoAdFree() && !getReadConfig(CopyrightedReadActivity.this).isNewBookAdFree() && !getReadConfig(CopyrightedReadActivity.this).isSeenBookAdFree()) {
                                        if (adContainer != null) {
                                            if (adContainer.getChildCount() < 2) {
                                                invokeRequestAdConfig(CopyrightedReadActivity.this, "1", AppIds.appId);
                                            }
                                        } else {
                                            invokeRequestAdConfig(CopyrightedReadActivity.this, "1", AppIds.appId);
                                        }
                                        if (getChapterAdList(CopyrightedReadActivity.this).size() == 0) {
                                            setAdLoaded(CopyrightedReadActivity.this, true);
                                            invokeRequestRewardAd(CopyrightedReadActivity.this, "1", AdIdConfig.chapterAd, AppIds.appId, 3);
                                        }
                                        if (((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getType() == 1) {
                                            getPageLoader(CopyrightedReadActivity.this).setChapterAds(getChaterAdList(CopyrightedReadActivity.this));
                                            if ("gdt".equals(((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getAd_type())) {
                                                invokeLoadNativeExpressAd(CopyrightedReadActivity.this, ((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getAdsense_uuid());
                                            } else if ("th".equals(((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getAd_type())) {
                                                invokeLoadFeedAd(CopyrightedReadActivity.this, ((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getAdsense_uuid());
                                            }
                                        } else if (((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getType() == 4) {
                                            if ("gdt".equals(((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getAd_type())) {
                                                LogUtils.log("章节中广告保存的集合大小 222自动激励视频gdt");
                                                setAdPageCount(CopyrightedReadActivity.this, 1);
                                                invokeLoadRewardVideoAd(CopyrightedReadActivity.this, ((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getAdsense_uuid());
                                                emitter.onNext(0);
                                            } else if ("th".equals(((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getAd_type())) {
                                                LogUtils.log("章节中广告保存的集合大小 2222自动激励视频csj");
                                                setAdPageCount(CopyrightedReadActivity.this, 1);
                                                invokeLoadRewardVideo(CopyrightedReadActivity.this, ((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getAdsense_uuid(), 1);
                                                emitter.onNext(0);
                                            }
                                        }
                                        LogUtils.log("章节中广告保存的集合大小 删除= --- " + getChapterAdList(CopyrightedReadActivity.this).size());
                                        getChapterAdList(CopyrightedReadActivity.this).remove(0);
                                        if (getChapterAdList(CopyrightedReadActivity.this).size() < 3) {
                                            invokeRequestRewardAd(CopyrightedReadActivity.this, "1", AdIdConfig.chapterAd, AppIds.appId, 3);
                                        }

                                    } else {
                                        if (getReadConfig(CopyrightedReadActivity.this).getNewBookAdTypes().indexOf("3") == -1) {
                                            if (adContainer != null) {
                                                if (adContainer.getChildCount() < 2) {
                                                    invokeRequestAdConfig(CopyrightedReadActivity.this, "1", AppIds.appId);
                                                }
                                            } else {
                                                invokeRequestAdConfig(CopyrightedReadActivity.this, "1", AppIds.appId);
                                            }
                                        }
                                        if (getReadConfig(CopyrightedReadActivity.this).getSeenBookAdTypes().indexOf("3") == -1) {
                                            if (adContainer != null) {
                                                if (adContainer.getChildCount() < 2) {
                                                    invokeRequestAdConfig(CopyrightedReadActivity.this, "1", AppIds.appId);
                                                }
                                            } else {
                                                invokeRequestAdConfig(CopyrightedReadActivity.this, "1", AppIds.appId);
                                            }
                                        }
                                    }
                                }
                            } else {
                                invokeRequestRewardAd(CopyrightedReadActivity.this, "1", AdIdConfig.chapterAd, AppIds.appId, 3);
                            }
                            LogUtils.log("章节中广告保存的集合大小 = --- " + getChapterAdList(CopyrightedReadActivity.this).size());
                            emitter.onComplete();
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.rxjava3.core.Observer<Integer>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            // The holder is kept so onComplete can dispose the subscription
                            // through getAdHolder.
                            setAdHolder(CopyrightedReadActivity.this, d);
                        }

                        @Override
                        public void onNext(Integer msg) {
                            getLoadingDialog(CopyrightedReadActivity.this).setCanceledOnTouchOutside(false);
                            getLoadingDialog(CopyrightedReadActivity.this).setCancelable(false);
                            LoadingDialog mLoadingDialog = getLoadingDialog(CopyrightedReadActivity.this);
                            mLoadingDialog.setTitle("");
                            mLoadingDialog.setMessage("正在加载免广告视频中...");
                            mLoadingDialog.show();
                        }

                        @Override
                        public void onComplete() {
                            LogUtils.log("章节中广告保存的集合大小 = " + getChapterAdList(CopyrightedReadActivity.this).size() + " -- " + getReadConfig(CopyrightedReadActivity.this).isVideoAdFree());
                            // Checking isDisposed first avoids disposing twice.
                            if (getAdHolder(CopyrightedReadActivity.this) != null && !getAdHolder(CopyrightedReadActivity.this).isDisposed()) {
                                getAdHolder(CopyrightedReadActivity.this).dispose();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                }
                Message msg = new Message();
                msg.what = 5;
                getUiHandler(CopyrightedReadActivity.this).sendMessage(msg);
                setPageIndex(CopyrightedReadActivity.this, pageIndex);
                // Any page past the first hides the reward button and sends message 25. A missing
                // view is ignored by the catch.
                if (pageIndex > 0) {
                    Message msg2 = new Message();
                    msg2.what = 25;
                    getUiHandler(CopyrightedReadActivity.this).sendMessage(msg2);
                    try {
                        adImageView.setVisibility(View.GONE);
                    } catch (Exception e) {
                    }
                }
                // The current-page counter advances only while the static adPageCount is positive,
                // meaning an ad page is pending.
                if (adPageCount > 0) {
                    setAdShowCount(CopyrightedReadActivity.this, getAdShowCount(CopyrightedReadActivity.this) + 1);
                }
                setChapterPageOffset(CopyrightedReadActivity.this, getChapterPageOffset(CopyrightedReadActivity.this) + 1);
                // After 10 page changes while the book is off the shelf (state 2) and the screen
                // is not paused, the book is added to the shelf. The counter is reset to 0 so the
                // add fires once per 10 pages.
                if (getChapterPageOffset(CopyrightedReadActivity.this) >= 10 && ReadConfig.getInstance().getShelfState() == 2 && !isPaused(CopyrightedReadActivity.this)) {
                    setAdClosed(CopyrightedReadActivity.this, true);
                    ArrayMap<String, Object> map = new ArrayMap<>();
                    map.put("authorization", getAuthToken(CopyrightedReadActivity.this));
                    map.put("book_uuid", getBookUuid(CopyrightedReadActivity.this));
                    getAdPresenter(CopyrightedReadActivity.this).addBookOpf(map);
                    setChapterPageOffset(CopyrightedReadActivity.this, 0);
                    invokeReportAction(CopyrightedReadActivity.this, "click", "addbook", "1", getBookUuid(CopyrightedReadActivity.this));
                }
            }

            @Override
            public void onChapterChange(int currentPage) {
                int mode = getPageLoader(CopyrightedReadActivity.this).getPageStatus();
                getPageLoader(CopyrightedReadActivity.this);
                if (mode == 2 && getLoadingDialog(CopyrightedReadActivity.this) != null) {
                    if (getLoadingDialog(CopyrightedReadActivity.this).isShowing()) {
                        // The dialog's context is unwrapped to reach the hosting Activity.
                        // Dismissing it while that Activity is finishing or destroyed would fail
                        // with a window error. isDestroyed needs API 17.
                        Context context = ((ContextWrapper) getLoadingDialog(CopyrightedReadActivity.this).getContext()).getBaseContext();
                        if (context instanceof Activity) {
                            if (Build.VERSION.SDK_INT >= 17) {
                                if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                                    getLoadingDialog(CopyrightedReadActivity.this).dismiss();
                                }
                            }
                        } else {
                            getLoadingDialog(CopyrightedReadActivity.this).dismiss();
                        }
                    }
                }
                // The seek bar may not be bound yet on the first chapter callback. Progress is set
                // via post so it applies after layout.
                if (brightnessSeekBar == null) {
                    brightnessSeekBar = findViewById(R.id.read_sb_chapter_progress);
                    if (currentPage > 0) {
                        brightnessSeekBar.post(() -> brightnessSeekBar.setProgress(currentPage));
                    }
                } else if (currentPage > 0) {
                    brightnessSeekBar.post(() -> brightnessSeekBar.setProgress(currentPage));
                }
                if (getCatalogAdapter(CopyrightedReadActivity.this) != null && getChapterItems(CopyrightedReadActivity.this) != null) {
                    // A chapter index past the end of the list falls back to the first chapter's
                    // name.
                    if (currentPage > getChapterItems(CopyrightedReadActivity.this).size() - 1) {
                        getCatalogAdapter(CopyrightedReadActivity.this).setChapterName(getChapterItems(CopyrightedReadActivity.this).get(0).getChapter_name());
                    } else {
                        getCatalogAdapter(CopyrightedReadActivity.this).setChapterName(getChapterItems(CopyrightedReadActivity.this).get(currentPage).getChapter_name());
                    }
                }
                if (getLoadingDialog(CopyrightedReadActivity.this) != null && getLoadingDialog(CopyrightedReadActivity.this).isShowing()) {
                    getLoadingDialog(CopyrightedReadActivity.this).dismiss();
                }
                String i3 = "onChapterChange: 回调" + currentPage;
                // Progress is saved on a chapter change only when the book is on the shelf (state
                // 1). It also needs more than 10 seconds since the start time and the reader not
                // in fullscreen. The stored progress string is passed on as the chapter id.
                if (ReadConfig.getInstance().getShelfState() == 1 && System.currentTimeMillis() - getStartTime(CopyrightedReadActivity.this) > 10000L && !isFullScreen(CopyrightedReadActivity.this)) {
                    setLastTime(CopyrightedReadActivity.this, System.currentTimeMillis());
                    List<ReadProgressBean> readProgress = ReadProgressDao.getInstance().findByBookId(getBookUuid(CopyrightedReadActivity.this));
                    ReadProgressDao.getInstance().flush();
                    if (readProgress.size() > 0) {
                        String chapter_uuid = readProgress.get(0).getProgress();
                        invokeSaveReadProgress(CopyrightedReadActivity.this, chapter_uuid, "章节切换");
                    }
                }
                // Inner ads are requested only when no ad-free flag is set, the reward switch is
                // 1, the device is online and no ad id is pending. A non-empty pending id
                // suppresses a second request.
                if (getReadConfig(CopyrightedReadActivity.this).getChapterAdMode() == 2 || getReadConfig(CopyrightedReadActivity.this).isAdEnabled()) {
                    if (!getReadConfig(CopyrightedReadActivity.this).isReadAdFree() && !getReadConfig(CopyrightedReadActivity.this).isVideoAdFree() && !getReadConfig(CopyrightedReadActivity.this).isNewBookAdFree() && !getReadConfig(CopyrightedReadActivity.this).isSeenBookAdFree()) {
                        if (ReadConfig.getInstance().getRewardSwitch() == 1) {
                            if (NetworkUtils.isNetworkAvailable(CopyrightedReadActivity.this)) {
                                if (getReadConfig(CopyrightedReadActivity.this).getPendingAdId().equals("")) {
                                    invokeRequestRewardAd(CopyrightedReadActivity.this, "1", AdIdConfig.innerAd, AppIds.appId, 2);
                                }
                            }
                        }
                    } else {
                        // Each set ad-free flag continues the chain only while its type list
                        // contains "2". The request is made at the first flag in order (read,
                        // video, new-book, seen-book) whose list lacks "2". If a flag in that
                        // order is false, nothing is requested. The last step is the exception: it
                        // requests when the seen-book list lacks "2".
                        if (getReadConfig(CopyrightedReadActivity.this).isReadAdFree()) {
                            if (getReadConfig(CopyrightedReadActivity.this).getReadAdTypes().indexOf("2") != -1) {
                                if (getReadConfig(CopyrightedReadActivity.this).isVideoAdFree()) {
                                    if (getReadConfig(CopyrightedReadActivity.this).getVideoAdTypes().indexOf("2") != -1) {
                                        if (getReadConfig(CopyrightedReadActivity.this).isNewBookAdFree()) {
                                            if (getReadConfig(CopyrightedReadActivity.this).getNewBookAdTypes().indexOf("2") != -1) {
                                                if (getReadConfig(CopyrightedReadActivity.this).isSeenBookAdFree()) {
                                                    if (getReadConfig(CopyrightedReadActivity.this).getSeenBookAdTypes().indexOf("2") == -1) {
                                                        if (ReadConfig.getInstance().getRewardSwitch() == 1) {
                                                            if (NetworkUtils.isNetworkAvailable(CopyrightedReadActivity.this)) {
                                                                if (getReadConfig(CopyrightedReadActivity.this).getPendingAdId().equals("")) {
                                                                    invokeRequestRewardAd(CopyrightedReadActivity.this, "1", AdIdConfig.innerAd, AppIds.appId, 2);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                if (ReadConfig.getInstance().getRewardSwitch() == 1) {
                                                    if (NetworkUtils.isNetworkAvailable(CopyrightedReadActivity.this)) {
                                                        if (getReadConfig(CopyrightedReadActivity.this).getPendingAdId().equals("")) {
                                                            invokeRequestRewardAd(CopyrightedReadActivity.this, "1", AdIdConfig.innerAd, AppIds.appId, 2);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        if (ReadConfig.getInstance().getRewardSwitch() == 1) {
                                            if (NetworkUtils.isNetworkAvailable(CopyrightedReadActivity.this)) {
                                                if (getReadConfig(CopyrightedReadActivity.this).getPendingAdId().equals("")) {
                                                    invokeRequestRewardAd(CopyrightedReadActivity.this, "1", AdIdConfig.innerAd, AppIds.appId, 2);
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (ReadConfig.getInstance().getRewardSwitch() == 1) {
                                    if (NetworkUtils.isNetworkAvailable(CopyrightedReadActivity.this)) {
                                        if (getReadConfig(CopyrightedReadActivity.this).getPendingAdId().equals("")) {
                                            invokeRequestRewardAd(CopyrightedReadActivity.this, "1", AdIdConfig.innerAd, AppIds.appId, 2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }


            @Override
            public void onPageCountChange(int i2) {
                int readModel = getPageLoader(CopyrightedReadActivity.this).getPageStatus();
                // Page statuses 1 and 3 send message 4; every other status sends message 5.
                if (readModel == 1 || readModel == 3) {
                    Message msg = new Message();
                    msg.what = 4;
                    getUiHandler(CopyrightedReadActivity.this).sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 5;
                    getUiHandler(CopyrightedReadActivity.this).sendMessage(msg);
                }
            }


            @Override
            public void onCategoryFinish(List<ChapterItem> chapterUrl) {

            }

        });


        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int position, boolean isTouching) {
                if (bottomBar != null) {
                    if (bottomBar.getVisibility() == View.VISIBLE) {
                        // The label is 1-based: progress 0 with max 49 shows "1/50".
                        tvTitle.setText((position + 1) + "/" + (brightnessSeekBar.getMax() + 1));
                        tvTitle.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int position = brightnessSeekBar.getProgress();
                // The chapter jump happens only when the drag ends, not on every progress change.
                setChapterPosition(CopyrightedReadActivity.this, position);
                if (getChapterAdapter(CopyrightedReadActivity.this) != null) {
                    // The released seek position is the chapter selected in the catalog.
                    getChapterAdapter(CopyrightedReadActivity.this).setSelectedPos(position);
                }
                if (getCatalogAdapter(CopyrightedReadActivity.this) != null && getChapterItems(CopyrightedReadActivity.this) != null) {
                    getCatalogAdapter(CopyrightedReadActivity.this).setChapterName(getChapterItems(CopyrightedReadActivity.this).get(position).getChapter_name());
                }
                getPageLoader(CopyrightedReadActivity.this).setSkipping(true);
                getPageLoader(CopyrightedReadActivity.this).skipToChapter(position);
                tvTitle.setVisibility(View.GONE);
            }

        });

        copyrightedView.setTouchListener(new CopyrightedView.PageTouchListener() {
            @Override
            public void onAdClick() {
                if (NetworkUtils.isNetworkAvailable(CopyrightedReadActivity.this)) {
                    invokeRequestPageAd(CopyrightedReadActivity.this, 0);
                }
            }

            @Override
            public boolean isTouchAllowed() {
                return isPageReady(CopyrightedReadActivity.this);
            }

            @Override
            public void onNextPageStart() {
                //添加阅读记录
                if ((getChapterItems(CopyrightedReadActivity.this) != null && getChapterItems(CopyrightedReadActivity.this).size() > 0) && getPageLoader(CopyrightedReadActivity.this) != null && getPageLoader(CopyrightedReadActivity.this).getChapterPos() < getChapterItems(CopyrightedReadActivity.this).size()) {
                    ArrayMap<String, Object> addBookParams = new ArrayMap<>();
                    addBookParams.put("book_uuid", getBookUuid(CopyrightedReadActivity.this));
                    addBookParams.put("chapter_uuid", getChapterItems(CopyrightedReadActivity.this).get(getPageLoader(CopyrightedReadActivity.this).getChapterPos()).getChapter_uuid());
                    addBookParams.put("nowPageNum", getPageLoader(CopyrightedReadActivity.this).getPagePos() + "");//当前页数
                    addBookParams.put("chapter_name", getChapterItems(CopyrightedReadActivity.this).get(getPageLoader(CopyrightedReadActivity.this).getChapterPos()).getChapter_name());
                    addBookParams.put("chapterPos", getPageLoader(CopyrightedReadActivity.this).getChapterPos() + "");
                    // One JSON snapshot holds book, chapter index, page and name. The same string
                    // goes into three fields of the progress row.
                    JSONObject jsonObject = new JSONObject(addBookParams);
                    ReadProgressBean readProgressBean = new ReadProgressBean();
                    readProgressBean.setBook_id(getBookUuid(CopyrightedReadActivity.this));
                    readProgressBean.setChapter_name(jsonObject.toString());
                    readProgressBean.setChapter_pos(jsonObject.toString());
                    readProgressBean.setProgress(jsonObject.toString());
                    // If a row for this book exists, its id is reused so saveProgress updates it
                    // instead of adding a second row.
                    if (ReadProgressDao.getInstance().findByBookId(getBookUuid(CopyrightedReadActivity.this)).size() > 0) {
                        List<ReadProgressBean> readProgress = ReadProgressDao.getInstance().findByBookId(getBookUuid(CopyrightedReadActivity.this));
                        String i4 = "run: " + readProgress.size() + "---" + readProgress.get(0).getId();
                        readProgressBean.setId(readProgress.get(0).getId());
                        ReadProgressDao.getInstance().save(readProgressBean);
                    } else {
                        ReadProgressDao.getInstance().save(readProgressBean);
                    }
                    // nextPage flushes after saving; prePage does not.
                    ReadProgressDao.getInstance().flush();
                    String i3 = "onDestroy: " + jsonObject.toString();

                }
                // The reward button appears once the ad page counter has been reached and the
                // reader allows a reward. Both the new-book and seen-book ad-free page quotas must
                // also be used up. adPageCount and the page counter restart at 0, and the read and
                // video ad-free flags are cleared.
                if (adPageCount <= getAdShowCount(CopyrightedReadActivity.this) && getPageLoader(CopyrightedReadActivity.this).isRewardAllowed() && (getLoadRetryCount(CopyrightedReadActivity.this) >= getNewBookAdPage(CopyrightedReadActivity.this) && (getLastChapterPos(CopyrightedReadActivity.this) >= getChapterIndex(CopyrightedReadActivity.this)))) {
                    adPageCount = 0;
                    setAdShowCount(CopyrightedReadActivity.this, 0);
                    getReadConfig(CopyrightedReadActivity.this).setReadAdFree(false);
                    getReadConfig(CopyrightedReadActivity.this).setVideoAdFree(false);
                    LogUtils.log("章节中广告保存的集合大小  下翻页" + getReadConfig(CopyrightedReadActivity.this).isVideoAdFree());
                    // The button is visible only with the reward switch on, no new-book or
                    // seen-book ad-free flag set, and the device online.
                    if (ReadConfig.getInstance().getRewardSwitch() == 1 && !getReadConfig(CopyrightedReadActivity.this).isNewBookAdFree() && !getReadConfig(CopyrightedReadActivity.this).isSeenBookAdFree() && NetworkUtils.isNetworkAvailable(CopyrightedReadActivity.this)) {
                        if (adImageView != null) {
                            adImageView.setVisibility(View.VISIBLE);
                        } else {
                            adImageView = findViewById(R.id.img_not_advertising);
                            adImageView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        adImageView.setVisibility(View.GONE);
                    }
                } else {
                    if (adImageView != null) {
                        adImageView.setVisibility(View.GONE);
                    } else {
                        adImageView = findViewById(R.id.img_not_advertising);
                        adImageView.setVisibility(View.GONE);
                    }
                }
                String i3 = "nextPage: " + ReadConfig.getInstance().getRewardSwitch();
                // A read event is reported at most once per 3 seconds. The payload is the page's
                // body lines, title lines skipped, then "/" and the chapter uuid. The uuid part is
                // empty if the index is out of range.
                if (System.currentTimeMillis() - getChapterStartTime(CopyrightedReadActivity.this) > 3000L) {
                    setDuration(CopyrightedReadActivity.this, System.currentTimeMillis());
                    TextPage textChapter = getPageLoader(CopyrightedReadActivity.this).getCurPage();
                    String chapter_uuid = "";
                    if (textChapter != null && textChapter.lines != null) {
                        for (int i = textChapter.titleLines; i < textChapter.lines.size(); i++) {
                            chapter_uuid += textChapter.lines.get(i);
                        }
                    }
                    chapter_uuid += "/" + (getChapterItems(CopyrightedReadActivity.this) != null && getPageLoader(CopyrightedReadActivity.this).getChapterPos() < getChapterItems(CopyrightedReadActivity.this).size() ? getChapterItems(CopyrightedReadActivity.this).get(getPageLoader(CopyrightedReadActivity.this).getChapterPos()).getChapter_uuid() : "");
                    invokeReportAction(CopyrightedReadActivity.this, "read", "bookcontent", getBookUuid(CopyrightedReadActivity.this), chapter_uuid);
                }
                // Until the new-book ad-free quota is reached, each page turn raises the counter
                // by 1. The counter is stored per book with today's date, updating the existing
                // row if there is one, and the button is hidden. After the quota, the new-book
                // ad-free flag is cleared.
                if (getNewBookAdPage(CopyrightedReadActivity.this) > getLoadRetryCount(CopyrightedReadActivity.this)) {
                    setLoadRetryCount(CopyrightedReadActivity.this, getLoadRetryCount(CopyrightedReadActivity.this) + 1);
                    List<NewBookNotAdBean> notAdDates = getShelfManager(CopyrightedReadActivity.this).queryNewBookNotAd(getBookUuid(CopyrightedReadActivity.this), getBookName(CopyrightedReadActivity.this));
                    NewBookNotAdBean notAdBean = new NewBookNotAdBean();
                    String date = DateUtils.today();
                    notAdBean.setBookId(getBookUuid(CopyrightedReadActivity.this));
                    notAdBean.setBookName(getBookName(CopyrightedReadActivity.this));
                    notAdBean.setIsOver(false);
                    notAdBean.setNot_page(getLoadRetryCount(CopyrightedReadActivity.this));
                    notAdBean.setDate(date);
                    if (notAdDates.size() == 0) {
                        getShelfManager(CopyrightedReadActivity.this).insertNewBookNotAd(notAdBean);
                    } else {
                        notAdBean.setId(notAdDates.get(0).getId());
                        getShelfManager(CopyrightedReadActivity.this).updateNewBookNotAd(notAdBean);
                    }
                    if (adImageView != null) {
                        adImageView.setVisibility(View.GONE);
                    } else {
                        adImageView = findViewById(R.id.img_not_advertising);
                        adImageView.setVisibility(View.GONE);
                    }

                } else {
                    if (getReadConfig(CopyrightedReadActivity.this).isNewBookAdFree()) {
                        getReadConfig(CopyrightedReadActivity.this).setNewBookAdFree(false);
                    }
                }
                if (adImageView == null) {
                    adImageView = findViewById(R.id.img_not_advertising);
                }
                // The highlight guide shows only once: the button must be visible on the last page
                // of the chapter with no new-book or seen-book ad-free flag set. The flag is saved
                // when the guide is removed, so it is not shown again.
                if (!getReadConfig(CopyrightedReadActivity.this).isGuideShown() && adImageView.getVisibility() == View.VISIBLE && getPageLoader(CopyrightedReadActivity.this).getPagePos() + 1 == getPageLoader(CopyrightedReadActivity.this).getPageCount() && !getReadConfig(CopyrightedReadActivity.this).isNewBookAdFree() && !getReadConfig(CopyrightedReadActivity.this).isSeenBookAdFree()) {
                    GuideBuilder guide = getGuideC(CopyrightedReadActivity.this);
                    guide.setLabel("guide3");
                    guide.alwaysShow(false);
                    AnimationSetBuilder mAnimationSetBuilder = AnimationSetBuilder.obtain();
                    mAnimationSetBuilder.setLayoutAndIds(2131427461);
                    mAnimationSetBuilder.add(adImageView, AnimationItem.Type.CIRCLE);
                    guide.addGuidePage(mAnimationSetBuilder);
                    guide.setOnGuideChangedListener(new SelectionListener() {
                        @Override
                        public void onSelected(Selection k) {
                        }

                        @Override
                        public void onDeselected(Selection k) {
                            getReadConfig(CopyrightedReadActivity.this).setGuideShown(true);
                        }
                    });
                    guide.show();
                }
                // Mirrors the new-book logic for the seen-book quota. setNot_page stores the value
                // after the increment.
                if (getChapterIndex(CopyrightedReadActivity.this) > getLastChapterPos(CopyrightedReadActivity.this)) {
                    setLastChapterPos(CopyrightedReadActivity.this, getLastChapterPos(CopyrightedReadActivity.this) + 1);
                    List<SeenBookNotAdBean> notAdDates = getShelfManager(CopyrightedReadActivity.this).querySeenBookNotAd(getBookUuid(CopyrightedReadActivity.this), getBookName(CopyrightedReadActivity.this));
                    SeenBookNotAdBean notAdBean = new SeenBookNotAdBean();
                    String date = DateUtils.today();
                    notAdBean.setBookId(getBookUuid(CopyrightedReadActivity.this));
                    notAdBean.setBookName(getBookName(CopyrightedReadActivity.this));
                    notAdBean.setDate(date);
                    notAdBean.setNot_page(getLastChapterPos(CopyrightedReadActivity.this));
                    if (notAdDates.size() == 0) {
                        getShelfManager(CopyrightedReadActivity.this).insertSeenBookNotAd(notAdBean);
                    } else {
                        notAdBean.setId(notAdDates.get(0).getId());
                        getShelfManager(CopyrightedReadActivity.this).updateSeenBookNotAd(notAdBean);
                    }
                    if (adImageView != null) {
                        adImageView.setVisibility(View.GONE);
                    } else {
                        adImageView = findViewById(R.id.img_not_advertising);
                        adImageView.setVisibility(View.GONE);
                    }
                } else {
                    if (getReadConfig(CopyrightedReadActivity.this).isSeenBookAdFree()) {
                        getReadConfig(CopyrightedReadActivity.this).setSeenBookAdFree(false);
                    }
                }
                String i4 = "翻页翻页not_button_n_i_pos = " + getReadMode(CopyrightedReadActivity.this);
                String i5 = "翻页翻页seen_book_old_not_ad_page = " + getLastChapterPos(CopyrightedReadActivity.this);
                String i6 = "翻页翻页new_book_not_ad_page = " + getNewBookAdPage(CopyrightedReadActivity.this);
                String i7 = "翻页翻页new_book_old_not_ad_page = " + getLoadRetryCount(CopyrightedReadActivity.this);
                // Either book-level ad-free flag always hides the button at the end of a page
                // turn.
                if (getReadConfig(CopyrightedReadActivity.this).isNewBookAdFree() || getReadConfig(CopyrightedReadActivity.this).isSeenBookAdFree()) {
                    if (adImageView != null) {
                        adImageView.setVisibility(View.GONE);
                    } else {
                        adImageView = findViewById(R.id.img_not_advertising);
                        adImageView.setVisibility(View.GONE);
                    }
                }
            }


            @Override
            public void cancel() {
                // Same quota test as nextPage but without the reward-allowed check. The button
                // shows only when the read mode is at most 1 and the device is online.
                if (adPageCount <= getAdShowCount(CopyrightedReadActivity.this) && (getLoadRetryCount(CopyrightedReadActivity.this) >= getNewBookAdPage(CopyrightedReadActivity.this) && (getLastChapterPos(CopyrightedReadActivity.this) >= getChapterIndex(CopyrightedReadActivity.this)))) {
                    adPageCount = 0;
                    setAdShowCount(CopyrightedReadActivity.this, 0);
                    if (ReadConfig.getInstance().getRewardSwitch() == 1 && !getReadConfig(CopyrightedReadActivity.this).isNewBookAdFree() && !getReadConfig(CopyrightedReadActivity.this).isSeenBookAdFree()) {
                        if (getReadMode(CopyrightedReadActivity.this) <= 1 && NetworkUtils.isNetworkAvailable(CopyrightedReadActivity.this)) {
                            if (adImageView != null) {
                                adImageView.setVisibility(View.VISIBLE);
                            } else {
                                adImageView = findViewById(R.id.img_not_advertising);
                                adImageView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            adImageView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onPrePageStart() {
                if ((getChapterItems(CopyrightedReadActivity.this) != null && getChapterItems(CopyrightedReadActivity.this).size() > 0) && getPageLoader(CopyrightedReadActivity.this) != null && getPageLoader(CopyrightedReadActivity.this).getChapterPos() < getChapterItems(CopyrightedReadActivity.this).size()) {
                    ArrayMap<String, Object> addBookParams = new ArrayMap<>();
                    addBookParams.put("book_uuid", getBookUuid(CopyrightedReadActivity.this));
                    addBookParams.put("chapter_uuid", getChapterItems(CopyrightedReadActivity.this).get(getPageLoader(CopyrightedReadActivity.this).getChapterPos()).getChapter_uuid());
                    addBookParams.put("nowPageNum", getPageLoader(CopyrightedReadActivity.this).getPagePos() + "");//当前页数
                    addBookParams.put("chapter_name", getChapterItems(CopyrightedReadActivity.this).get(getPageLoader(CopyrightedReadActivity.this).getChapterPos()).getChapter_name());
                    addBookParams.put("chapterPos", getPageLoader(CopyrightedReadActivity.this).getChapterPos() + "");
                    JSONObject jsonObject = new JSONObject(addBookParams);
                    ReadProgressBean readProgressBean = new ReadProgressBean();
                    readProgressBean.setBook_id(getBookUuid(CopyrightedReadActivity.this));
                    readProgressBean.setChapter_name(jsonObject.toString());
                    readProgressBean.setChapter_pos(jsonObject.toString());
                    readProgressBean.setProgress(jsonObject.toString());
                    if (ReadProgressDao.getInstance().findByBookId(getBookUuid(CopyrightedReadActivity.this)).size() > 0) {
                        List<ReadProgressBean> readProgress = ReadProgressDao.getInstance().findByBookId(getBookUuid(CopyrightedReadActivity.this));
                        String i4 = "run: " + readProgress.size() + "---" + readProgress.get(0).getId();
                        readProgressBean.setId(readProgress.get(0).getId());
                        ReadProgressDao.getInstance().save(readProgressBean);
                    } else {
                        ReadProgressDao.getInstance().save(readProgressBean);
                    }
                    String i3 = "onDestroy: " + jsonObject.toString();

                }
                // Same progress save and button logic as nextPage; the ad-free flags are cleared
                // here too.
                if (adPageCount <= getAdShowCount(CopyrightedReadActivity.this) && (getLoadRetryCount(CopyrightedReadActivity.this) >= getNewBookAdPage(CopyrightedReadActivity.this) && (getLastChapterPos(CopyrightedReadActivity.this) >= getChapterIndex(CopyrightedReadActivity.this)))) {
                    adPageCount = 0;
                    setAdShowCount(CopyrightedReadActivity.this, 0);
                    getReadConfig(CopyrightedReadActivity.this).setReadAdFree(false);
                    getReadConfig(CopyrightedReadActivity.this).setVideoAdFree(false);
                    LogUtils.log("章节中广告保存的集合大小  上翻页" + getReadConfig(CopyrightedReadActivity.this).isVideoAdFree());
                    if (ReadConfig.getInstance().getRewardSwitch() == 1 && !getReadConfig(CopyrightedReadActivity.this).isNewBookAdFree() && !getReadConfig(CopyrightedReadActivity.this).isSeenBookAdFree() && NetworkUtils.isNetworkAvailable(CopyrightedReadActivity.this)) {
                        if (adImageView != null) {
                            adImageView.setVisibility(View.VISIBLE);
                        } else {
                            adImageView = findViewById(R.id.img_not_advertising);
                            adImageView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        adImageView.setVisibility(View.GONE);
                    }
                }
                // Uses its own page start time, so the 3-second throttle is separate from
                // nextPage.
                if (System.currentTimeMillis() - getPageStartTime(CopyrightedReadActivity.this) > 3000L) {
                    setPageStartTime(CopyrightedReadActivity.this, System.currentTimeMillis());
                    TextPage textChapter = getPageLoader(CopyrightedReadActivity.this).getCurPage();
                    String chapter_uuid = "";
                    if (textChapter != null && textChapter.lines != null) {
                        for (int i = textChapter.titleLines; i < textChapter.lines.size(); i++) {
                            chapter_uuid += textChapter.lines.get(i);
                        }
                    }
                    chapter_uuid += "/" + (getChapterItems(CopyrightedReadActivity.this) != null && getPageLoader(CopyrightedReadActivity.this).getChapterPos() < getChapterItems(CopyrightedReadActivity.this).size() ? getChapterItems(CopyrightedReadActivity.this).get(getPageLoader(CopyrightedReadActivity.this).getChapterPos()).getChapter_uuid() : "");
                    invokeReportAction(CopyrightedReadActivity.this, "read", "bookcontent", getBookUuid(CopyrightedReadActivity.this), chapter_uuid);
                }
            }

            @Override
            public void onMenuTap() {
                if (NetworkUtils.isNetworkAvailable(CopyrightedReadActivity.this)) {
                    getLoadingDialog(CopyrightedReadActivity.this).setCanceledOnTouchOutside(false);
                    getLoadingDialog(CopyrightedReadActivity.this).setCancelable(false);
                    LoadingDialog mLoadingDialog = getLoadingDialog(CopyrightedReadActivity.this);
                    mLoadingDialog.setTitle("");
                    mLoadingDialog.setMessage("正在加载免广告视频中...");
                    mLoadingDialog.show();
                    // Load type 2 marks a reward video the user asked for from the transition
                    // page.
                    setAdType(CopyrightedReadActivity.this, 2);
                    LogUtils.log("章节中广告保存的集合大小 过渡页主动激励视频");
                    invokeRequestRewardAd(CopyrightedReadActivity.this, "1", AdIdConfig.rewardAd, AppIds.defaultId, 1);
                } else {
                    ToastUtil.show(CopyrightedReadActivity.this, "网络不给力");
                }
            }

            @Override
            public void onCenterTap() {
                toggleMenu(true);
            }
        });

        bottomMenuText.setOnClickListener(v -> {
            toggleMenu(false);
            //显示阅读器设置面板
            readSettingDialog.show();
            // Setting actions are reported at most once per second; the panel opens every time.
            if (System.currentTimeMillis() - this.lastReadTime >= 1000) {
                this.lastReadTime = System.currentTimeMillis();
                reportAction("read", "bookcontentset", bookUuid, "设置");
            }
        });

        chapterNameText.setOnClickListener(v -> {
            // Taps within 500 ms of the previous one are ignored, so a double tap does not skip
            // two chapters.
            if (System.currentTimeMillis() - this.lastAdShownTime > 500) {
                this.lastAdShownTime = System.currentTimeMillis();
                // Nothing happens while the page status is 1.
                if (pageLoader.getPageStatus() != 1) {
                    chapterAdapter.setSelectedPos(pageLoader.getChapterPos());
                    brightnessSeekBar.setProgress(pageLoader.getChapterPos());
                    pageLoader.setSkipping(true);
                    pageLoader.skipPreChapter();
                    ChapterListener listener = catalogAdapter;
                    if (listener != null) {
                        listener.setChapterName(chapterItems.get(pageLoader.getChapterPos()).getChapter_name());
                    }
                    // The report needs both a network connection and the 1-second throttle.
                    if (NetworkUtils.isNetworkAvailable(this) && System.currentTimeMillis() - this.lastReadTime >= 1000) {
                        this.lastReadTime = System.currentTimeMillis();
                        reportAction("read", "bookcontentset", bookUuid, "上一章");
                    }
                }
            }
        });

        tvNextChapter.setOnClickListener(v -> {
            if (System.currentTimeMillis() - this.lastNextChapterClickTime > 500) {
                this.lastNextChapterClickTime = System.currentTimeMillis();
                if (pageLoader.getPageStatus() != 1) {
                    chapterAdapter.setSelectedPos(pageLoader.getChapterPos());
                    brightnessSeekBar.setProgress(pageLoader.getChapterPos());
                    pageLoader.setSkipping(true);
                    pageLoader.skipNextChapter();
                    ChapterListener listener = catalogAdapter;
                    if (listener != null) {
                        listener.setChapterName(chapterItems.get(pageLoader.getChapterPos()).getChapter_name());
                    }
                    if (NetworkUtils.isNetworkAvailable(this) && System.currentTimeMillis() - this.lastReadTime >= 1000) {
                        this.lastReadTime = System.currentTimeMillis();
                        reportAction("read", "bookcontentset", bookUuid, "下一章");
                    }
                }
            }
        });


        tvCatalog.setOnClickListener(v -> {
            String clickType;
            // The new mode is the opposite of the stored config. The loader is told first, then
            // the theme is redrawn.
            if (readConfig.isNightMode()) {
                isNightMode = false;
                clickType = "日间";
            } else {
                isNightMode = true;
                clickType = "夜间";
            }
            pageLoader.setNightMode(isNightMode);
            applyTheme();
            if (System.currentTimeMillis() - this.lastReadTime >= 1000) {
                this.lastReadTime = System.currentTimeMillis();
                reportAction("read", "bookcontentset", bookUuid, clickType);
            }
        });


        backIcon.setOnClickListener(v -> {
            // A book that is not on the shelf (state 2) prompts to add it instead of closing.
            // Otherwise the return target is stored before finish.
            if (ReadConfig.getInstance().getShelfState() == 2) {
                showAddBookshelfDialog();
            } else {
                saveProgressBeforeBack();
                prefs.put("goback_shelf", "ReadActivity");
                finish();
            }
        });

        bottomLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeShowMoreMenu(CopyrightedReadActivity.this, bottomLeftImage);
            }
        });

        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeShowMoreMenu(CopyrightedReadActivity.this, bannerImage);
            }
        });


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both icons run the same refresh and show the same offline toast.
                if (NetworkUtils.isNetworkAvailable(CopyrightedReadActivity.this)) {
                    invokeRequestVideoList(CopyrightedReadActivity.this);
                } else {
                    ToastUtil.show(CopyrightedReadActivity.this, "网络不给力");
                }
            }
        });

        ivBrightnessUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(CopyrightedReadActivity.this)) {
                    invokeRequestVideoList(CopyrightedReadActivity.this);
                } else {
                    ToastUtil.show(CopyrightedReadActivity.this, "网络不给力");
                }
            }
        });


        readSettingDialog.setOnDismissListener(dialog -> {
            hideStatusBar();
            applyTheme();
        });


        myDialog.setNegativeButton("取消", new MyDialog.OnNegativeListener() {
            @Override
            public void onNegativeClick() {
                if (getMyDialog(CopyrightedReadActivity.this) != null && getMyDialog(CopyrightedReadActivity.this).isShowing()) {
                    getMyDialog(CopyrightedReadActivity.this).dismiss();
                }
                invokeReportAction(CopyrightedReadActivity.this, "read", "bookcontentset", getBookUuid(CopyrightedReadActivity.this), "举报是否提交:否");
            }
        });


        myDialog.setPositiveButton("确定", new MyDialog.OnPositiveListener() {

            @Override
            public void onPositiveClick(String msg) {
                // An empty selection only shows a toast. Known labels map to codes 1 and 3 to 7,
                // code 2 is never used, and anything else becomes 8.
                if (!"".equals(msg)) {
                    int[] feedback_type = new int[1];
                    if (msg.equals("章节错乱")) {
                        feedback_type[0] = 1;
                    } else if (msg.equals("低俗色情")) {
                        feedback_type[0] = 3;
                    } else if (msg.equals("政治敏感")) {
                        feedback_type[0] = 4;
                    } else if (msg.equals("诈骗广告")) {
                        feedback_type[0] = 5;
                    } else if (msg.equals("血腥暴力")) {
                        feedback_type[0] = 6;
                    } else if (msg.equals("抄袭侵权")) {
                        feedback_type[0] = 7;
                    } else {
                        feedback_type[0] = 8;
                    }

                    if (getMyDialog(CopyrightedReadActivity.this) != null && getMyDialog(CopyrightedReadActivity.this).isShowing()) {
                        getMyDialog(CopyrightedReadActivity.this).dismiss();
                    }
                    if (NetworkUtils.isNetworkAvailable(CopyrightedReadActivity.this)) {
                        getLoadingDialog(CopyrightedReadActivity.this).show();
                        // The batch request is skipped when no chapter list is loaded.
                        if (getChapterItems(CopyrightedReadActivity.this) != null) {
                            invokeRequestChapterBatch(CopyrightedReadActivity.this, feedback_type);
                        }
                        String json = "我的json字符串" + new Gson().toJson(feedback_type);
                        new FeedbackReporter();
                        SimpleArrayMap<String, Object> params = new ArrayMap<>();
                        params.put("authorization", getAuthToken(CopyrightedReadActivity.this));
                        params.put("book_uuid", getBookUuid(CopyrightedReadActivity.this));
                        if (getChapterItems(CopyrightedReadActivity.this) != null) params.put("chapter_uuid", getChapterItems(CopyrightedReadActivity.this).get(getPageLoader(CopyrightedReadActivity.this).getChapterPos()).getChapter_uuid());
                        params.put("feedback_type", feedback_type);
                        Message msg2 = new Message();
                        msg2.what = 13;
                        // Message 13 is delayed 1.5 s, after the progress dialog shown above.
                        getUiHandler(CopyrightedReadActivity.this).sendMessageDelayed(msg2, 1500L);
                    } else {
                        ToastUtil.show(CopyrightedReadActivity.this, "提交失败");
                    }
                } else {
                    ToastUtil.show(CopyrightedReadActivity.this, "请选择需要举报的项");
                }
            }
        });


        chapterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //用户点击目录后，关闭侧滑菜单，打开指定章节
                if (!initialized) {
                    drawerLayout.closeDrawer(Gravity.START);
                    getPageLoader(CopyrightedReadActivity.this).setSkipping(true);
                    getPageLoader(CopyrightedReadActivity.this).skipToChapter(position);
                    getChapterAdapter(CopyrightedReadActivity.this).setReversed(initialized);
                    getChapterAdapter(CopyrightedReadActivity.this).setSelectedPos(position);
                    chapterListView.setSelection(position);
                    brightnessSeekBar.setProgress(position);
                    if (getCatalogAdapter(CopyrightedReadActivity.this) != null) {
                        getCatalogAdapter(CopyrightedReadActivity.this).setChapterName(getChapterItems(CopyrightedReadActivity.this).get(position).getChapter_name());
                    }
                    if (NetworkUtils.isNetworkAvailable(CopyrightedReadActivity.this)) {
                        String chapterUrl = getChapterItems(CopyrightedReadActivity.this).get(position).getChapter_uuid() + "," + getChapterItems(CopyrightedReadActivity.this).get(position).getChapter_name();
                        invokeReportAction(CopyrightedReadActivity.this, "read", "bookcontentCatalog", "1", chapterUrl);
                    }
                } else {
                    int pos = getChapterItems(CopyrightedReadActivity.this).size() - 1 - position;
                    drawerLayout.closeDrawer(Gravity.START);
                    getPageLoader(CopyrightedReadActivity.this).setSkipping(true);
                    getPageLoader(CopyrightedReadActivity.this).skipToChapter(pos);
                    getChapterAdapter(CopyrightedReadActivity.this).setReversed(initialized);
                    getChapterAdapter(CopyrightedReadActivity.this).setSelectedPos(pos);
                    chapterListView.setSelection(position);
                    brightnessSeekBar.setProgress(pos);
                    if (getCatalogAdapter(CopyrightedReadActivity.this) != null) {
                        getCatalogAdapter(CopyrightedReadActivity.this).setChapterName(getChapterItems(CopyrightedReadActivity.this).get(pos).getChapter_name());
                    }
                    if (NetworkUtils.isNetworkAvailable(CopyrightedReadActivity.this)) {
                        // The report reads the tapped row of the list as displayed, while the jump
                        // uses the mapped index.
                        String chapterUrl = getChapterItems(CopyrightedReadActivity.this).get(position).getChapter_uuid() + "," + getChapterItems(CopyrightedReadActivity.this).get(position).getChapter_name();
                        invokeReportAction(CopyrightedReadActivity.this, "read", "bookcontentCatalog", "2", chapterUrl);
                    }
                }
            }
        });


        favoriteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getChapterItems(CopyrightedReadActivity.this) != null) {
                    // Toggles catalog order by reversing the shared list in place. Read mode 1 is
                    // normal order and 2 is reversed. The adapter is rebuilt only when switching
                    // to reversed.
                    if (initialized) {
                        initialized = false;
                        setReadMode(CopyrightedReadActivity.this, 1);
                        Collections.reverse(getChapterItems(CopyrightedReadActivity.this));
                        int pos = getPageLoader(CopyrightedReadActivity.this).getChapterPos();
                        getChapterAdapter(CopyrightedReadActivity.this).setReversed(false);
                        getChapterAdapter(CopyrightedReadActivity.this).setSelectedPos(pos);
                        // Throttled by the last read time, but the time written is the catalog
                        // time.
                        if (System.currentTimeMillis() - getLastReadTime(CopyrightedReadActivity.this) >= 1000L) {
                            setLastReadTime(CopyrightedReadActivity.this, System.currentTimeMillis());
                            invokeReportAction(CopyrightedReadActivity.this, "read", "bookcontentCatalog", "1", "");
                        }
                        getChapterAdapter(CopyrightedReadActivity.this).notifyDataSetChanged();
                        chapterListView.setSelection(pos);
                    } else {
                        initialized = true;
                        setReadMode(CopyrightedReadActivity.this, 2);
                        Collections.reverse(getChapterItems(CopyrightedReadActivity.this));
                        if (System.currentTimeMillis() - getLastReadTime(CopyrightedReadActivity.this) >= 1000L) {
                            setLastReadTime(CopyrightedReadActivity.this, System.currentTimeMillis());
                            invokeReportAction(CopyrightedReadActivity.this, "read", "bookcontentCatalog", "2", "");
                        }
                        setChapterAdapter(CopyrightedReadActivity.this, new ChapterAdapter(CopyrightedReadActivity.this, getChapterItems(CopyrightedReadActivity.this)));
                        chapterListView.setAdapter(getChapterAdapter(CopyrightedReadActivity.this));
                        int pos = getPageLoader(CopyrightedReadActivity.this).getChapterPos();
                        getChapterAdapter(CopyrightedReadActivity.this).setReversed(true);
                        getChapterAdapter(CopyrightedReadActivity.this).setSelectedPos(pos);
                    }
                }
            }
        });


        tvChapterTitle.setOnClickListener(v -> {
            toggleMenu(true);
            drawerLayout.openDrawer(Gravity.START);
            // Opening the drawer always returns the catalog to normal order so the chapter index
            // maps straight to the list.
            if (initialized) {
                initialized = false;
                updateThemeIcon(1);
                Collections.reverse(chapterItems);
                chapterAdapter.notifyDataSetChanged();
            }
            ChapterAdapter adapter = chapterAdapter;
            // Selection is skipped on an empty adapter.
            if (adapter != null && adapter.getCount() > 0) {
                chapterAdapter.setReversed(initialized);
                chapterListView.setSelection(pageLoader.getChapterPos());
                chapterAdapter.setSelectedPos(pageLoader.getChapterPos());
            }
            if (System.currentTimeMillis() - this.lastReadTime >= 1000) {
                this.lastReadTime = System.currentTimeMillis();
                reportAction("read", "bookcontentset", bookUuid, "目录");
            }
        });

        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks rejected by ClickGuard are dropped before any network check.
                if (!ClickGuard.canClick()) {
                    return;
                }
                if (NetworkUtils.isNetworkAvailable(CopyrightedReadActivity.this)) {
                    showUnlockPagesPopup();
                } else {
                    ToastUtil.show(CopyrightedReadActivity.this, "网络不给力");
                }
            }
        });
    }

    /**
     * 同步章节数据
     */
    public final void syncChapterData() {
        // 确保章节数据存在
        if (chapterBean == null) {
            chapterBean = new ChapterBean();
        }
        // The ContentData created here is discarded, so the data written below always comes from
        // the items field. That field must be non-null before this call or setList throws.
        if (chapterBean.getData() == null) {
            new ChapterBean.ContentData();
        }

        // 将章节列表同步到章节数据
        items.setList(chapterItems);
        // The ChapterBean takes the same items object, so later edits to that field are also
        // seen through chapterBean.
        chapterBean.setData(items);
    }


    /**
     * 显示加入书架对话框
     */
    public final void showAddBookshelfDialog() {

        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setMessage("是否加入书架？");
        // Declining to add the book to the bookshelf closes the reading screen.
        builder.setNegativeButton("否", getResources().getColor(R.color.deep_gray), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CopyrightedReadActivity.this.finish();
            }
        });
        builder.setPositiveButton("加入书架", getResources().getColor(R.color.theme_color_3479D7), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayMap<String, Object> params = new ArrayMap<>();
                params.put("authorization", getAuthToken(CopyrightedReadActivity.this));
                params.put("book_uuid", getBookUuid(CopyrightedReadActivity.this));
                getAdPresenter(CopyrightedReadActivity.this).addBookOpf(params);
                // The reward-ready flag is set before the reward request is sent for the
                // add-to-bookshelf click.
                setCloseAfterAdd(CopyrightedReadActivity.this, true);
                invokeReportAction(CopyrightedReadActivity.this, "click", "addbook", "5", getBookUuid(CopyrightedReadActivity.this));
            }
        });
        chapterDownloadHelper = builder.build();
        // Touching outside the dialog cancels it without either action, so the activity stays
        // open.
        chapterDownloadHelper.setCanceledOnTouchOutside(true);
        chapterDownloadHelper.show();
    }

    /**
     * 同步书架信息
     */
    public final void syncBookshelf() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // Both the token and the uuid go into the request as they are, even when they are null.
        params.put("authorization", authToken);
        params.put("book_uuid", bookUuid);
        adPresenter.saveBookOpf(params);
    }

    /**
     * 提交请求并关闭弹窗
     */
    public final void removeBookFromShelf() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("authorization", authToken);
        adPresenter.requestLuckDraw(params);
        // The popup is dismissed only if it exists and is showing, so calling this with no popup
        // open does nothing beyond sending the request.
        if (authorizePopup != null && authorizePopup.isShowing()) {
            authorizePopup.dismiss();
        }
    }

    /**
     * 加载动画
     */
    public final void loadAnimations() {
        // The in-animation stands for all four: once it is loaded the method returns early, so
        // calling this again never reloads or resets the durations set below.
        if (toolbarAnimationIn != null) {
            return;
        }

        // 加载各种动画效果
        toolbarAnimationIn = AnimationUtils.loadAnimation(this, R.anim.anim_top_in);
        toolbarAnimationOut = AnimationUtils.loadAnimation(this, R.anim.anim_top_out);
        bottomMenuAnimationIn = AnimationUtils.loadAnimation(this, R.anim.bottom_menu_show);
        bottomMenuAnimationOut = AnimationUtils.loadAnimation(this, R.anim.bottom_menu_hide);

        // 设置动画时长
        toolbarAnimationOut.setDuration(200);
        bottomMenuAnimationOut.setDuration(200);
    }


    /**
     * 创建提示弹窗
     */
    public final void showTipPopup() {
        View rootView = getWindow().getDecorView();
        View popupView = LayoutInflater.from(this).inflate(R.layout.comp_chapter_tips_popup, null);

        // The final true makes the popup focusable.
        tipPopup = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow的背景为灰色透明层
        dimWindowForPopup(tipPopup);
        tipPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * 显示弹窗并处理按钮点击
     */
    public final void showRewardPopup() {
        View rootView = getWindow().getDecorView();
        View popupView = LayoutInflater.from(this).inflate(R.layout.comp_remove_my_book_popup, null);

        // Any popup already held in this field is dismissed and released first, so repeated calls
        // do not stack popups on top of each other.
        if (popupFont != null) {
            popupFont.dismiss();
            popupFont = null;
        }

        popupFont = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow的背景为灰色透明层
        dimWindowForPopup(popupFont);
        popupFont.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        Button btnClose = popupView.findViewById(R.id.bt_read_seven_add_sj);
        popupFont.setAnimationStyle(R.style.PopupAnimation);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read recorder is only reset and restarted when it has not started yet; a
                // recorder that is already running keeps its current state.
                if (!getReadPresenter(CopyrightedReadActivity.this).started) {
                    getReadPresenter(CopyrightedReadActivity.this).reset();
                    getReadPresenter(CopyrightedReadActivity.this).start();
                }
                // The popup is read through the accessor and cleared to null after it is
                // dismissed, so a second click finds nothing to dismiss.
                if (getPopupFont(CopyrightedReadActivity.this) != null) {
                    getPopupFont(CopyrightedReadActivity.this).dismiss();
                    setPopupFont(CopyrightedReadActivity.this, (PopupWindow) null);
                }
            }
        });
    }

    /**
     * 显示横幅广告
     *
     * @param adPositionId 广告位ID
     * @return UnifiedBannerView 横幅广告视图
     */
    public final UnifiedBannerView showBannerAd(String adPositionId) {
        // Any previous banner is taken out of the container and destroyed before the new one is
        // added, so repeated calls keep at most one banner view from this method in the container.
        if (bannerAdView != null) {
            adContainer.removeView(bannerAdView);
            bannerAdView.destroy();
        }
        bannerAdView = new UnifiedBannerView(this, "YOUR_GDT_APP_ID", adPositionId, this);
        // The new banner is set to refresh itself every 60 seconds.
        bannerAdView.setRefresh(60);
        adContainer.addView(bannerAdView);
        return bannerAdView;
    }

    /**
     * 显示免广告解锁弹窗
     */
    public final void showUnlockPagesPopup() {
        final View rootView = getWindow().getDecorView();
        View popupView = LayoutInflater.from(this).inflate(R.layout.comp_unlock_pages_popup, null);
        moreMenuPopup = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow的背景为灰色透明层
        dimWindowForPopup(moreMenuPopup);
        // Turning focus and outside touches off on the popup, while the content view stays
        // focusable, means a touch outside does not dismiss this popup. It closes only through its
        // own controls.
        moreMenuPopup.setFocusable(false);
        moreMenuPopup.setOutsideTouchable(false);
        popupView.setFocusable(true);
        popupView.setFocusableInTouchMode(true);


        moreMenuPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        final TextView rightMenuText = popupView.findViewById(R.id.right_menu_text);
        // The label shows how many pages are made ad-free, taken from the read configuration.
        rightMenuText.setText("点击免后续" + readConfig.getFreePageCount() + "页");
        ImageView clearInDayModus = popupView.findViewById(R.id.clear_in_day_modus);
        moreMenuPopup.setAnimationStyle(R.style.PopupAnimation);
        clearInDayModus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getMoreMenuPopup(CopyrightedReadActivity.this) != null && getMoreMenuPopup(CopyrightedReadActivity.this).isShowing()) {
                    getMoreMenuPopup(CopyrightedReadActivity.this).dismiss();
                }
            }
        });

        rightMenuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getMoreMenuPopup(CopyrightedReadActivity.this) != null && getMoreMenuPopup(CopyrightedReadActivity.this).isShowing()) {
                    getMoreMenuPopup(CopyrightedReadActivity.this).dismiss();
                }
                // The video ad is requested only when the network is available. Otherwise the user
                // just gets a toast and no loading dialog is shown.
                if (NetworkUtils.isNetworkAvailable(CopyrightedReadActivity.this)) {
                    // The loading dialog cannot be cancelled by touch or back, so it stays on
                    // screen until the ad request flow closes it.
                    getLoadingDialog(CopyrightedReadActivity.this).setCanceledOnTouchOutside(false);
                    getLoadingDialog(CopyrightedReadActivity.this).setCancelable(false);
                    LoadingDialog mDialog = getLoadingDialog(CopyrightedReadActivity.this);
                    mDialog.setTitle("");
                    mDialog.setMessage("正在加载免广告视频中...");
                    mDialog.show();
                    // The load state is set to 2 before the request is made.
                    setAdType(CopyrightedReadActivity.this, 2);
                    invokeRequestRewardAd(CopyrightedReadActivity.this, "1", AdIdConfig.unlockPagesAdId, AppIds.uuidTwo, 1);
                } else {
                    ToastUtil.show(CopyrightedReadActivity.this, "网络不给力");
                }
            }
        });
    }
    /**
     * 加载穿山甲Banner广告
     *
     * @param adPositionId 广告位ID
     */
    public final void loadTtBannerAd(String adPositionId) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(adPositionId).setSupportDeepLink(true).setImageAcceptedSize(600, 257).build();

        ttAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String message) {
                String msg = "Banner onError: " + code + ", " + message;
            }

            @Override
            public void onBannerAdLoad(final TTBannerAd ad) {
                // A null ad, or an ad with no banner view, is ignored so nothing empty is added to
                // the container.
                if (ad == null) {
                    return;
                }

                View bannerView = ad.getBannerView();
                if (bannerView == null) {
                    return;
                }
                //设置轮播的时间间隔
                ad.setSlideIntervalTime(30 * 1000);
                // Each successful load adds another view to the container without removing an
                // earlier one.
                adContainer.addView(bannerView);
                //设置广告互动监听回调
                ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }
                });

                //设置dislike弹窗IconBtn回调
                ad.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        String msg = "Banner onSelected: 点击 " + value;
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
    }
    /**
     * 加载原生广告
     *
     * @param adPositionId 广告位ID
     */
    public final void loadFeedAd(String adPositionId) {
        adPosition = adPositionId;
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The width is in dp. For example, 1080 px at density 3.0 gives 360 dp, and 360 minus
        // 360/15 (integer 24) gives an ad width of 336 dp.
        int screenWidthDp = (int) (dm.widthPixels / dm.density);
        float expressViewWidth = screenWidthDp - screenWidthDp / 15;
        int screenHeightPart = (int) (dm.heightPixels / dm.density) / 8;
        int dpi = dm.densityDpi;

        // A height of 0 is passed as the accepted express height together with the computed width;
        // the computed height part and dpi are not used in the request.
        float expressViewHeight = 0f;
        AdSlot adSlot = new AdSlot.Builder().setCodeId(adPositionId).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(expressViewWidth, expressViewHeight).setImageAcceptedSize(640, 320).build();
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                String msg = "onError: load error : " + code + ", " + message + "ID = " + getNewBookAdPage(CopyrightedReadActivity.this);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                // An empty or null ad list ends the callback with no ad shown and no read time
                // recorded.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used, which matches the ad count of 1 set on the slot
                // above.
                TTNativeExpressAd ad = ads.get(0);
                invokeBindExpressAd(CopyrightedReadActivity.this, ad);
                // The read start time is recorded before render, so it marks when the ad arrived,
                // not when rendering finished.
                setLastAdTime(CopyrightedReadActivity.this, System.currentTimeMillis());
                ad.render();
            }
        });
    }


    /**
     * 加载激励视频广告
     * @param posId 广告位ID
     */
    public final void loadRewardVideoAd(String posId) {
        rewardVideoAd = new RewardVideoAD(this, "YOUR_GDT_APP_ID", posId, this);
        // Cleared before loadAD so the show path refuses this new instance until its own load
        // callback sets the flag again; a true value left from the previous ad would otherwise let
        // an unloaded ad be shown.
        isAdLoaded = false;
        rewardVideoAd.loadAD();
    }


    /**
     * 检查权限
     */
    public final void checkPermissions() {
        PermissionHelper.request(this);
    }
    /**
     * 显示激励视频广告（已加载、未展示且未过期时）
     */
    public final void showRewardVideoAd2() {
        // Returns without showing unless a load has completed, the ad object exists, it has not
        // been shown yet, and more than one second remains before its expire timestamp. The
        // one-second margin keeps an ad that would expire mid-launch from being shown.
        if (!isAdLoaded || rewardVideoAd == null || rewardVideoAd.hasShown() || SystemClock.elapsedRealtime() >= rewardVideoAd.getExpireTimestamp() - 1000L) {
            return;
        }
        rewardVideoAd.showAD();
    }

    /**
     * 设置主题
     */
    public final void applyTheme() {
        // Adapters are refreshed before the branch is chosen, so list rows restyle even when no
        // theme branch matches.
        if (catalogAdapter != null) {
            catalogAdapter.notifyDataSetChanged();
        }
        if (chapterAdapter != null) {
            chapterAdapter.notifyDataSetChanged();
        }
        // Fetched lazily so applyTheme can run before readConfig has been assigned elsewhere.
        if (readConfig == null) {
            readConfig = ReadConfig.getInstance();
        }
        // Night mode is checked before any theme, so it overrides whatever theme is saved. The
        // theme branches below run only when night mode is off.
        if (readConfig.isNightMode()) {
            tvCatalog.setText(ResourceText.getString(2131558603));
            Drawable top = ContextCompat.getDrawable(this, 2131165655);
            tvCatalog.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
            tvCatalog.setTextColor(getResources().getColor(2131034358));
            appBarLayout.setBackgroundColor(getResources().getColor(R.color.black));
            bottomBar.setBackgroundColor(getResources().getColor(R.color.black));
            //进度条
            Rect r = brightnessSeekBar.getProgressDrawable().getBounds();
            Drawable bottomThumb = ContextCompat.getDrawable(this, 2131165628);
            brightnessSeekBar.setThumb(bottomThumb);
            Drawable bottomProgressBar = ContextCompat.getDrawable(this, 2131165765);
            brightnessSeekBar.setProgressDrawable(bottomProgressBar);
            // Restore the saved bounds on the new drawable, not the old one, so the bar keeps its
            // size when the theme changes while it is on screen.
            brightnessSeekBar.getProgressDrawable().setBounds(r);
            //文案颜色
            tvChapterTitle.setTextColor(getResources().getColor(2131034358));
            previousChapterText.setTextColor(getResources().getColor(2131034358));
            menuHintText.setTextColor(getResources().getColor(2131034358));
            tvNextChapter.setTextColor(getResources().getColor(2131034358));
            tvChapterName.setTextColor(getResources().getColor(2131034358));
            Drawable drawable = ContextCompat.getDrawable(this, 2131165509);
            bottomMenuText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

            Drawable drawable2 = ContextCompat.getDrawable(this, 2131165663);
            eyeProtectText.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);

            bottomMenuText.setTextColor(getResources().getColor(2131034358));
            eyeProtectText.setTextColor(getResources().getColor(2131034358));
            llTopBar.setBackgroundColor(getResources().getColor(R.color.black));
            backIcon.setImageResource(2131165654);
            bottomLeftImage.setImageResource(2131165561);
            // bannerImage always shows the same image as bottomLeftImage, in every branch.
            bannerImage.setImageResource(2131165561);
            menuLayout.setBackgroundColor(getResources().getColor(R.color.black));
            Drawable drawable4 = ContextCompat.getDrawable(this, 2131165656);
            downloadText.setCompoundDrawablesWithIntrinsicBounds(null, drawable4, null, null);
            downloadText.setTextColor(getResources().getColor(2131034358));
            completeView.setBackgroundColor(getResources().getColor(R.color.black));
            completeView.setTextColor(getResources().getColor(2131034358));
            // Hardcoded ARGB colors do not come from the resource table, so changing the theme
            // resources does not affect these views.
            autoReadText.setTextColor(Color.parseColor("#FF333333"));
            ivLuckClose.setImageResource(2131165303);
            favoriteImage.setImageResource(2131165304);
            pageCountText.setTextColor(Color.parseColor("#FF555555"));
            // The ad container background is set per theme here, so ads load over a matching
            // color.
            adContainer.setBackgroundColor(Color.parseColor("#FF0C0C0E"));
            chapterNameText.setTextColor(Color.parseColor("#FF555555"));
        } else if (readConfig.getReadTheme() == ReadTheme.values()[0]) {
            pageCountText.setTextColor(Color.parseColor("#FF333333"));
            tvCatalog.setText(ResourceText.getString(2131558604));
            Drawable top = ContextCompat.getDrawable(this, 2131165660);
            tvCatalog.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
            tvCatalog.setTextColor(getResources().getColor(2131034352));
            tvChapterTitle.setTextColor(getResources().getColor(2131034352));
            previousChapterText.setTextColor(getResources().getColor(2131034352));
            menuHintText.setTextColor(getResources().getColor(2131034352));
            appBarLayout.setBackgroundColor(getResources().getColor(2131034384));
            bottomBar.setBackgroundColor(getResources().getColor(2131034384));
            Rect r = brightnessSeekBar.getProgressDrawable().getBounds();
            Drawable bottomThumb = ContextCompat.getDrawable(this, 2131165773);
            brightnessSeekBar.setThumb(bottomThumb);
            Drawable bottomProgressBar = ContextCompat.getDrawable(this, 2131165760);
            brightnessSeekBar.setProgressDrawable(bottomProgressBar);

            brightnessSeekBar.getProgressDrawable().setBounds(r);
            tvNextChapter.setTextColor(getResources().getColor(2131034352));
            tvChapterName.setTextColor(getResources().getColor(2131034352));
            Drawable drawable = ContextCompat.getDrawable(this, 2131165509);
            bottomMenuText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            Drawable drawable2 = ContextCompat.getDrawable(this, 2131165663);
            eyeProtectText.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
            bottomMenuText.setTextColor(getResources().getColor(2131034352));
            eyeProtectText.setTextColor(getResources().getColor(2131034352));
            llTopBar.setBackgroundColor(getResources().getColor(2131034384));
            backIcon.setImageResource(2131165654);
            bottomLeftImage.setImageResource(2131165659);
            // Same pairing of bannerImage with bottomLeftImage as in night mode.
            bannerImage.setImageResource(2131165659);
            menuLayout.setBackgroundColor(getResources().getColor(2131034384));
            Drawable drawable4 = ContextCompat.getDrawable(this, 2131165656);
            downloadText.setCompoundDrawablesWithIntrinsicBounds(null, drawable4, null, null);
            downloadText.setTextColor(getResources().getColor(2131034352));
            completeView.setBackgroundColor(getResources().getColor(2131034384));
            completeView.setTextColor(getResources().getColor(2131034352));
            autoReadText.setTextColor(Color.parseColor("#FF958065"));
            ivLuckClose.setImageResource(2131165946);
            favoriteImage.setImageResource(2131165947);
            adContainer.setBackgroundColor(Color.parseColor("#FFF4DCB8"));
            chapterNameText.setTextColor(Color.parseColor("#FFDCC096"));
        } else if (readConfig.getReadTheme() == ReadTheme.values()[1]) {
            tvCatalog.setText(ResourceText.getString(2131558604));
            Drawable top = ContextCompat.getDrawable(this, 2131165563);
            tvCatalog.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
            tvCatalog.setTextColor(getResources().getColor(2131034393));
            appBarLayout.setBackgroundColor(getResources().getColor(2131034388));
            bottomBar.setBackgroundColor(getResources().getColor(2131034388));
            Rect r = brightnessSeekBar.getProgressDrawable().getBounds();
            Drawable bottomThumb = ContextCompat.getDrawable(this, 2131165771);
            brightnessSeekBar.setThumb(bottomThumb);
            Drawable bottomProgressBar = ContextCompat.getDrawable(this, 2131165766);
            brightnessSeekBar.setProgressDrawable(bottomProgressBar);
            brightnessSeekBar.getProgressDrawable().setBounds(r);

            tvChapterTitle.setTextColor(getResources().getColor(2131034393));
            previousChapterText.setTextColor(getResources().getColor(2131034393));
            menuHintText.setTextColor(getResources().getColor(2131034393));
            tvNextChapter.setTextColor(getResources().getColor(2131034393));
            tvChapterName.setTextColor(getResources().getColor(2131034393));
            Drawable drawable = ContextCompat.getDrawable(this, 2131165508);
            bottomMenuText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            bottomMenuText.setTextColor(getResources().getColor(2131034393));
            Drawable drawable2 = ContextCompat.getDrawable(this, 2131165632);
            // In this branch the text color is set before the drawable, while night mode and the
            // first theme set the drawable first. The order makes no difference because the two
            // calls are independent.
            eyeProtectText.setTextColor(getResources().getColor(2131034393));
            eyeProtectText.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
            llTopBar.setBackgroundColor(getResources().getColor(2131034388));
            backIcon.setImageResource(2131165618);
            bottomLeftImage.setImageResource(2131165622);
            bannerImage.setImageResource(2131165622);
            menuLayout.setBackgroundColor(getResources().getColor(2131034388));
            Drawable drawable4 = ContextCompat.getDrawable(this, 2131165619);
            downloadText.setCompoundDrawablesWithIntrinsicBounds(null, drawable4, null, null);
            downloadText.setTextColor(getResources().getColor(2131034393));
            completeView.setBackgroundColor(getResources().getColor(2131034388));
            completeView.setTextColor(getResources().getColor(2131034393));
            autoReadText.setTextColor(Color.parseColor("#FFB96982"));
            ivLuckClose.setImageResource(2131165752);
            favoriteImage.setImageResource(2131165753);
            pageCountText.setTextColor(Color.parseColor("#FF6A1831"));
            adContainer.setBackgroundColor(Color.parseColor("#FFE9D8DD"));
            chapterNameText.setTextColor(Color.parseColor("#FFD6A1B1"));
        } else if (readConfig.getReadTheme() == ReadTheme.values()[2]) {
            tvCatalog.setText(ResourceText.getString(2131558604));
            Drawable top = ContextCompat.getDrawable(this, 2131165559);
            tvCatalog.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
            tvCatalog.setTextColor(getResources().getColor(2131034390));
            tvChapterTitle.setTextColor(getResources().getColor(2131034390));
            previousChapterText.setTextColor(getResources().getColor(2131034390));
            menuHintText.setTextColor(getResources().getColor(2131034390));
            appBarLayout.setBackgroundColor(getResources().getColor(2131034385));
            bottomBar.setBackgroundColor(getResources().getColor(2131034385));
            Rect r = brightnessSeekBar.getProgressDrawable().getBounds();
            Drawable bottomThumb = ContextCompat.getDrawable(this, 2131165768);
            brightnessSeekBar.setThumb(bottomThumb);
            Drawable bottomProgressBar = ContextCompat.getDrawable(this, 2131165761);
            brightnessSeekBar.setProgressDrawable(bottomProgressBar);
            brightnessSeekBar.getProgressDrawable().setBounds(r);

            tvNextChapter.setTextColor(getResources().getColor(2131034390));
            tvChapterName.setTextColor(getResources().getColor(2131034390));
            Drawable drawable = ContextCompat.getDrawable(this, 2131165498);
            bottomMenuText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            bottomMenuText.setTextColor(getResources().getColor(2131034390));
            Drawable drawable2 = ContextCompat.getDrawable(this, 2131165629);
            eyeProtectText.setTextColor(getResources().getColor(2131034390));
            eyeProtectText.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
            llTopBar.setBackgroundColor(getResources().getColor(2131034385));
            backIcon.setImageResource(2131165482);
            bottomLeftImage.setImageResource(2131165486);
            bannerImage.setImageResource(2131165486);
            menuLayout.setBackgroundColor(getResources().getColor(2131034385));
            Drawable drawable4 = ContextCompat.getDrawable(this, 2131165483);
            downloadText.setCompoundDrawablesWithIntrinsicBounds(null, drawable4, null, null);
            downloadText.setTextColor(getResources().getColor(2131034390));
            completeView.setBackgroundColor(getResources().getColor(2131034385));
            completeView.setTextColor(getResources().getColor(2131034390));
            autoReadText.setTextColor(Color.parseColor("#FF8295A5"));
            ivLuckClose.setImageResource(2131165306);
            favoriteImage.setImageResource(2131165307);
            pageCountText.setTextColor(Color.parseColor("#FF303D4D"));
            adContainer.setBackgroundColor(Color.parseColor("#FFDAE8F6"));
            chapterNameText.setTextColor(Color.parseColor("#FFB6C7D5"));
        } else if (readConfig.getReadTheme() == ReadTheme.values()[3]) {
            tvCatalog.setText(ResourceText.getString(2131558604));
            Drawable top = ContextCompat.getDrawable(this, 2131165564);
            tvCatalog.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
            tvCatalog.setTextColor(getResources().getColor(2131034394));
            tvChapterTitle.setTextColor(getResources().getColor(2131034394));
            previousChapterText.setTextColor(getResources().getColor(2131034394));
            menuHintText.setTextColor(getResources().getColor(2131034394));
            appBarLayout.setBackgroundColor(getResources().getColor(2131034389));
            bottomBar.setBackgroundColor(getResources().getColor(2131034389));
            Rect r = brightnessSeekBar.getProgressDrawable().getBounds();
            Drawable bottomThumb = ContextCompat.getDrawable(this, 2131165772);
            brightnessSeekBar.setThumb(bottomThumb);
            Drawable bottomProgressBar = ContextCompat.getDrawable(this, 2131165764);
            brightnessSeekBar.setProgressDrawable(bottomProgressBar);
            brightnessSeekBar.getProgressDrawable().setBounds(r);

            tvNextChapter.setTextColor(getResources().getColor(2131034394));
            tvChapterName.setTextColor(getResources().getColor(2131034394));
            Drawable drawable = ContextCompat.getDrawable(this, 2131165501);
            bottomMenuText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            bottomMenuText.setTextColor(getResources().getColor(2131034394));
            Drawable drawable2 = ContextCompat.getDrawable(this, 2131165633);
            eyeProtectText.setTextColor(getResources().getColor(2131034394));
            eyeProtectText.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
            llTopBar.setBackgroundColor(getResources().getColor(2131034389));
            backIcon.setImageResource(2131165643);
            bottomLeftImage.setImageResource(2131165647);
            bannerImage.setImageResource(2131165647);
            menuLayout.setBackgroundColor(getResources().getColor(2131034389));
            Drawable drawable4 = ContextCompat.getDrawable(this, 2131165644);
            downloadText.setCompoundDrawablesWithIntrinsicBounds(null, drawable4, null, null);
            downloadText.setTextColor(getResources().getColor(2131034394));
            completeView.setBackgroundColor(getResources().getColor(2131034389));
            completeView.setTextColor(getResources().getColor(2131034394));
            autoReadText.setTextColor(Color.parseColor("#FF999999"));
            ivLuckClose.setImageResource(2131165943);
            favoriteImage.setImageResource(2131165944);
            pageCountText.setTextColor(Color.parseColor("#FF666666"));
            adContainer.setBackgroundColor(Color.parseColor("#FFF3F3F3"));
            chapterNameText.setTextColor(Color.parseColor("#FFCCCCCC"));
        } else if (readConfig.getReadTheme() == ReadTheme.values()[4]) {
            tvCatalog.setText(ResourceText.getString(2131558604));
            Drawable top = ContextCompat.getDrawable(this, 2131165562);
            tvCatalog.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
            tvCatalog.setTextColor(getResources().getColor(2131034392));
            tvChapterTitle.setTextColor(getResources().getColor(2131034392));
            previousChapterText.setTextColor(getResources().getColor(2131034392));
            menuHintText.setTextColor(getResources().getColor(2131034392));
            appBarLayout.setBackgroundColor(getResources().getColor(2131034387));
            bottomBar.setBackgroundColor(getResources().getColor(2131034387));
            Rect r = brightnessSeekBar.getProgressDrawable().getBounds();
            Drawable bottomThumb = ContextCompat.getDrawable(this, 2131165770);
            brightnessSeekBar.setThumb(bottomThumb);
            Drawable bottomProgressBar = ContextCompat.getDrawable(this, 2131165763);
            brightnessSeekBar.setProgressDrawable(bottomProgressBar);
            brightnessSeekBar.getProgressDrawable().setBounds(r);

            tvNextChapter.setTextColor(getResources().getColor(2131034392));
            tvChapterName.setTextColor(getResources().getColor(2131034392));
            Drawable drawable = ContextCompat.getDrawable(this, 2131165500);
            bottomMenuText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            bottomMenuText.setTextColor(getResources().getColor(2131034392));
            Drawable drawable2 = ContextCompat.getDrawable(this, 2131165631);
            eyeProtectText.setTextColor(getResources().getColor(2131034392));
            eyeProtectText.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
            llTopBar.setBackgroundColor(getResources().getColor(2131034387));
            backIcon.setImageResource(2131165570);
            bottomLeftImage.setImageResource(2131165574);
            bannerImage.setImageResource(2131165574);
            menuLayout.setBackgroundColor(getResources().getColor(2131034387));
            Drawable drawable4 = ContextCompat.getDrawable(this, 2131165571);
            downloadText.setCompoundDrawablesWithIntrinsicBounds(null, drawable4, null, null);
            downloadText.setTextColor(getResources().getColor(2131034392));

            completeView.setBackgroundColor(getResources().getColor(2131034387));
            completeView.setTextColor(getResources().getColor(2131034392));
            autoReadText.setTextColor(Color.parseColor("#FFAB727A"));
            ivLuckClose.setImageResource(2131165717);
            favoriteImage.setImageResource(2131165718);
            pageCountText.setTextColor(Color.parseColor("#FF9D6870"));
            adContainer.setBackgroundColor(Color.parseColor("#FFF5E1DE"));
            chapterNameText.setTextColor(Color.parseColor("#FFD6A1B1"));
        } else if (readConfig.getReadTheme() == ReadTheme.values()[5]) {
            tvCatalog.setText(ResourceText.getString(2131558604));
            Drawable top = ContextCompat.getDrawable(this, 2131165560);
            tvCatalog.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
            tvCatalog.setTextColor(getResources().getColor(2131034391));

            tvChapterTitle.setTextColor(getResources().getColor(2131034391));
            previousChapterText.setTextColor(getResources().getColor(2131034391));
            menuHintText.setTextColor(getResources().getColor(2131034391));
            appBarLayout.setBackgroundColor(getResources().getColor(2131034386));
            bottomBar.setBackgroundColor(getResources().getColor(2131034386));
            Rect r = brightnessSeekBar.getProgressDrawable().getBounds();
            Drawable bottomThumb = ContextCompat.getDrawable(this, 2131165769);
            brightnessSeekBar.setThumb(bottomThumb);
            Drawable bottomProgressBar = ContextCompat.getDrawable(this, 2131165762);
            brightnessSeekBar.setProgressDrawable(bottomProgressBar);
            brightnessSeekBar.getProgressDrawable().setBounds(r);

            tvNextChapter.setTextColor(getResources().getColor(2131034391));
            tvChapterName.setTextColor(getResources().getColor(2131034391));
            Drawable drawable = ContextCompat.getDrawable(this, 2131165499);
            bottomMenuText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            bottomMenuText.setTextColor(getResources().getColor(2131034391));
            Drawable drawable2 = ContextCompat.getDrawable(this, 2131165630);
            eyeProtectText.setTextColor(getResources().getColor(2131034391));
            eyeProtectText.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
            llTopBar.setBackgroundColor(getResources().getColor(2131034386));
            backIcon.setImageResource(2131165491);
            bottomLeftImage.setImageResource(2131165494);
            bannerImage.setImageResource(2131165494);
            menuLayout.setBackgroundColor(getResources().getColor(2131034386));
            Drawable drawable4 = ContextCompat.getDrawable(this, 2131165492);
            downloadText.setCompoundDrawablesWithIntrinsicBounds(null, drawable4, null, null);
            downloadText.setTextColor(getResources().getColor(2131034391));
            completeView.setBackgroundColor(getResources().getColor(2131034386));
            completeView.setTextColor(getResources().getColor(2131034391));
            autoReadText.setTextColor(Color.parseColor("#FF9269AC"));
            ivLuckClose.setImageResource(2131165310);
            favoriteImage.setImageResource(2131165311);
            pageCountText.setTextColor(Color.parseColor("#FF715990"));
            adContainer.setBackgroundColor(Color.parseColor("#FFD2E5F9"));
            chapterNameText.setTextColor(Color.parseColor("#FFBBB7DE"));
        }
    }

    //关闭屏幕亮度监听
    public final void unregisterBrightnessObserver() {
        try {
            // Both checks are needed. A null observer cannot be unregistered, and the flag stops a
            // second unregister call for one registration.
            if (brightObserver != null && isObserverRegistered) {
                getContentResolver().unregisterContentObserver(brightObserver);
                isObserverRegistered = false;
            }
        } catch (Throwable e) {
            String message = "unregister BrightnessObserver error! " + e;
        }
    }

    /**
     * Static setter for isAdShowing. It returns the value it was given, so it can be used inside
     * an expression.
     */
    public static boolean setIsAdShowing(CopyrightedReadActivity copyrightedReadActivity, boolean z) {
        copyrightedReadActivity.isAdShowing = z;
        return z;
    }

    /**
     * These static setters return the value they store, so they can be used as expressions from
     * lambdas and from code outside the class.
     */
    public static boolean setAdLoaded(CopyrightedReadActivity activity, boolean adLoaded) {
        activity.adLoaded = adLoaded;
        return adLoaded;
    }

    public static void invokeLoadChapters(CopyrightedReadActivity activity, List list) {
        activity.loadChapters(list);
    }

    public static int setAdType(CopyrightedReadActivity activity, int adType) {
        activity.adType = adType;
        return adType;
    }

    public static boolean setAdShowing(CopyrightedReadActivity activity, boolean adShowing) {
        activity.adShowing = adShowing;
        return adShowing;
    }

    public static boolean setPaused(CopyrightedReadActivity activity, boolean isPaused) {
        activity.isPaused = isPaused;
        return isPaused;
    }

    public static boolean setBannerShown(CopyrightedReadActivity activity, boolean bannerShown) {
        activity.bannerShown = bannerShown;
        return bannerShown;
    }

    public final void reportLoading(String content) {
        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
        // Every loading event is sent as topic "click", action "loading", tagged with the current
        // book uuid.
        params.put("topic", "click");
        params.put("action", "loading");
        params.put("uuid", bookUuid);
        params.put("content", content);
        adPresenter.reportEvent(params);
    }

    public void adjustStatusBarPadding(View container) {
        // On KITKAT the translucent status flag lets content draw under the status bar. From
        // LOLLIPOP on, that flag is swapped for layout-fullscreen plus a transparent status bar
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
              window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
              window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
              window.setStatusBarColor(Color.TRANSPARENT);
            }
            //获取状态栏高度
            int statusBarHeight = getStatusBarHeight(getBaseContext());
            // Top padding equal to the status bar height keeps the container below the bar,
            // because the window now draws behind it.
            container.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    public static ChapterBean setChapterBean(CopyrightedReadActivity activity, ChapterBean chapterBean) {
        activity.chapterBean = chapterBean;
        return chapterBean;
    }

    public static List setCacheChapters(CopyrightedReadActivity activity, List cacheChapters) {
        activity.cacheChapters = cacheChapters;
        return cacheChapters;
    }

    public static void invokeFetchChapters(CopyrightedReadActivity activity, int position) {
        activity.fetchChapters(position);
    }

    public static void invokeLoadRewardVideoAd(CopyrightedReadActivity activity, String posId) {
        activity.loadRewardVideoAd(posId);
    }

    public static UnifiedBannerView invokeShowBannerAd(CopyrightedReadActivity activity, String posId) {
        return activity.showBannerAd(posId);
    }

    public static int setPageIndex(CopyrightedReadActivity activity, int pageIndex) {
        activity.pageIndex = pageIndex;
        return pageIndex;
    }

    @Override
    public void onADClicked() {
        CopyrightedView view = copyrightedView;
        // Child views are cleared only while the page animation is an AdContentView.
        if (view.mPageAnimation instanceof AdContentView) {
            view.removeAllViews();
        }
    }

    public static PopupWindow setPopupFont(CopyrightedReadActivity activity, PopupWindow window) {
        activity.popupFont = window;
        return window;
    }

    public static int setAdClickCount(CopyrightedReadActivity activity, int adClickCount) {
        activity.adClickCount = adClickCount;
        return adClickCount;
    }

    public static void invokeLoadNativeExpressAd(CopyrightedReadActivity activity, String posId) {
        activity.loadNativeExpressAd(posId);
    }

    public static List setChapterDataList(CopyrightedReadActivity activity, List chapterDataList) {
        activity.chapterDataList = chapterDataList;
        return chapterDataList;
    }

    public static long setChapterStartTime(CopyrightedReadActivity activity, long chapterStartTime) {
        activity.chapterStartTime = chapterStartTime;
        return chapterStartTime;
    }

    public final void hideAdBanner() {
        // The ad image is hidden only in page mode 2. In other modes it is left alone.
        if (ReadConfig.getInstance().getPageMode() == PageMode.SLIDE) {
            adImageView.setVisibility(View.GONE);
        }
    }

    public static void invokeBindExpressAd(CopyrightedReadActivity activity, TTNativeExpressAd ad) {
        activity.bindExpressAd(ad);
    }

    public static void invokeLoadFeedAd(CopyrightedReadActivity activity, String posId) {
        activity.loadFeedAd(posId);
    }

    public static PopupWindow setAuthorizePopup(CopyrightedReadActivity activity, PopupWindow window) {
        activity.authorizePopup = window;
        return window;
    }

    public static long setLastTime(CopyrightedReadActivity activity, long lastTime) {
        activity.lastTime = lastTime;
        return lastTime;
    }

    public final void updateThemeIcon(int theme) {
        // Night mode decides the icon before the theme is checked. Only theme values 1 and 2
        // change the image, and any other value leaves it as it was.
        if (readConfig.isNightMode()) {
            if (theme == 1) {
                favoriteImage.setImageResource(2131165304);
            } else if (theme == 2) {
                favoriteImage.setImageResource(2131165303);
            }
        } else {
            if (readConfig.getTheme() == ReadTheme.values()[0]) {
                if (theme == 1) {
                    favoriteImage.setImageResource(2131165947);
                } else if (theme == 2) {
                    favoriteImage.setImageResource(2131165946);
                }
            } else if (readConfig.getTheme() == ReadTheme.values()[1]) {
                if (theme == 1) {
                    favoriteImage.setImageResource(2131165753);
                } else if (theme == 2) {
                    favoriteImage.setImageResource(2131165752);
                }
            } else if (readConfig.getTheme() == ReadTheme.values()[2]) {
                if (theme == 1) {
                    favoriteImage.setImageResource(2131165307);
                } else if (theme == 2) {
                    favoriteImage.setImageResource(2131165306);
                }
            } else if (readConfig.getTheme() == ReadTheme.values()[3]) {
                if (theme == 1) {
                    favoriteImage.setImageResource(2131165944);
                } else if (theme == 2) {
                    favoriteImage.setImageResource(2131165943);
                }
            } else if (readConfig.getTheme() == ReadTheme.values()[4]) {
                if (theme == 1) {
                    favoriteImage.setImageResource(2131165718);
                } else if (theme == 2) {
                    favoriteImage.setImageResource(2131165717);
                }
            } else if (readConfig.getTheme() == ReadTheme.values()[5]) {
                if (theme == 1) {
                    favoriteImage.setImageResource(2131165311);
                } else if (theme == 2) {
                    favoriteImage.setImageResource(2131165310);
                }
            }
        }
    }

    public static long setLastReadTime(CopyrightedReadActivity activity, long lastReadTime) {
        activity.lastReadTime = lastReadTime;
        return lastReadTime;
    }

    public static void invokeRequestAdConfig(CopyrightedReadActivity activity, String tempSsp, String channelId) {
        activity.requestAdConfig(tempSsp, channelId);
    }

    public static long setDuration(CopyrightedReadActivity activity, long duration) {
        activity.duration = duration;
        return duration;
    }

    public static void invokeReportAction(CopyrightedReadActivity activity, String topic, String action, String uuid, String content) {
        activity.reportAction(topic, action, uuid, content);
    }

    public static long setLastRewardTime(CopyrightedReadActivity activity, long lastRewardTime) {
        activity.lastRewardTime = lastRewardTime;
        return lastRewardTime;
    }

    public final void showBuyPopup() {
        View rootView = getWindow().getDecorView();
        View view = LayoutInflater.from(CopyrightedReadActivity.this).inflate(2131427555, null);
        // Any earlier popup is dismissed first, so repeated calls never stack two popups or leave
        // one unreachable.
        if (authorizePopup != null) {
            authorizePopup.dismiss();
            authorizePopup = null;
        }
        authorizePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        dimWindowForPopup(authorizePopup);
        // The popup is built as focusable and then turned non-focusable. The inner view takes
        // focus in its place.
        authorizePopup.setFocusable(false);
        authorizePopup.setOutsideTouchable(false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        authorizePopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        // Reading is paused while the popup is shown.
        readPresenter.stop();
        Button accept_btn = view.findViewById(2131231497);
        authorizePopup.setAnimationStyle(2131624518);
        accept_btn.setOnClickListener((v) -> {
            if (getAuthorizePopup(this) != null) {
                getAuthorizePopup(this).dismiss();
            }
            removeBookFromShelf();
        });
    }

    public static int setChapterPosition(CopyrightedReadActivity activity, int chapterPosition) {
        activity.chapterPosition = chapterPosition;
        return chapterPosition;
    }

    public final void showAdUnlockPopup() {
        View rootView = getWindow().getDecorView();
        View view = LayoutInflater.from(CopyrightedReadActivity.this).inflate(2131427557, null);
        // Same rule as the buy popup: the earlier popup is dismissed and dropped before a new one
        // is made.
        if (catalogPopup != null) {
            catalogPopup.dismiss();
            catalogPopup = null;
        }
        catalogPopup = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        dimWindowForPopup(catalogPopup);
        catalogPopup.setFocusable(false);
        catalogPopup.setOutsideTouchable(false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        catalogPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        Button accept_btn = view.findViewById(2131231499);
        catalogPopup.setAnimationStyle(2131624518);
        accept_btn.setOnClickListener((v) -> {
            // An unfinished read recorder is cancelled and reset, so no timing runs on while the
            // reward video plays.
            if (!getReadPresenter(this).finished) {
                getReadPresenter(this).cancel();
                getReadPresenter(this).reset();
            }
            if (getAuthorizePopup(this) != null) {
                getAuthorizePopup(this).dismiss();
                setAuthorizePopup(this, null);
            }
            if (getCatalogPopup(this) != null) {
                getCatalogPopup(this).dismiss();
                setCatalogPopup(this, null);
            }
            LoadingDialog lodingDialog = getLoadingDialog(this);
            lodingDialog.setTitle("");
            lodingDialog.setMessage("正在加载免广告视频中...");
            lodingDialog.show();
            // The request type is set before the reward ad is requested, so any callback from that
            // request sees type 1.
            setAdType(this, 1);
            invokeRequestRewardAd(this, "1", AdIdConfig.POSID_SELF, AppIds.POSID2, 1);
        });
    }

    public final void loadNativeExpressAd(String adId) {
        try {
            adPosition = adId;
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            float density = displayMetrics.density;
            int densityDpi = displayMetrics.densityDpi;
            int screenWidthDp = (int) (screenWidth / density);//dp值
            // For example, a screen 1080 px wide at density 3.0 is 360 dp, so showWidth = 360 -
            // 360 / 15 = 360 - 24 = 336 dp. The integer division always leaves a margin of about
            // 1/15 of the width.
            int showWidth = screenWidthDp - screenWidthDp / 15;
            int showHeight = (int) (screenHeight / density) / 5;
            // the ad is laid out as a square of the computed width
            adHeight = showWidth;
            ADSize adSize = new ADSize(showWidth, adHeight);
            nativeExpressAd = new NativeExpressAD(this, adSize, "YOUR_GDT_APP_ID", adId, this);
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayPolicy(1)
                    .setAutoPlayMuted(true) // 自动播放时为静音
                    .build();
            nativeExpressAd.setVideoOption(videoOption);
            nativeExpressAd.setMaxVideoDuration(0);
            nativeExpressAd.setVideoPlayPolicy(getNetworkType(1, this));
            nativeExpressAd.loadAD(1);
        } catch (NumberFormatException e) {
            ToastUtil.show(this, "请输入合法的宽高数值");
        }
    }

    public static ChapterAdapter setChapterAdapter(CopyrightedReadActivity activity, ChapterAdapter chapterAdapter) {
        activity.chapterAdapter = chapterAdapter;
        return chapterAdapter;
    }

    public static List setChapterItems(CopyrightedReadActivity activity, List chapterItems) {
        activity.chapterItems = chapterItems;
        return chapterItems;
    }

    public static ArrayMap setAdParams(CopyrightedReadActivity activity, ArrayMap adParams) {
        activity.adParams = adParams;
        return adParams;
    }

    public static void invokeReportLoading(CopyrightedReadActivity activity, String content) {
        activity.reportLoading(content);
    }

    public static ReadProgressBean setReadProgress(CopyrightedReadActivity activity, ReadProgressBean readProgress) {
        activity.readProgress = readProgress;
        return readProgress;
    }

    public final void requestAdConfig(String tempSsp, String channelId) {
        // 构造请求广告配置参数
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("authorization", authToken);
        params.put("net", "" + NetworkUtils.getNetworkType(this));
        params.put("temp_ssp", tempSsp);
        params.put("channel_id", channelId);
        params.put("device_number", DeviceUtils.getDeviceNumber(this));
        adPresenter.requestBookInfo(params);
    }

    public static ContinueReadBean setContinueReadBean(CopyrightedReadActivity activity, ContinueReadBean bean) {
        activity.continueReadBean = bean;
        return bean;
    }

    public static void invokeLoadRewardVideo(CopyrightedReadActivity activity, String posId, int amount) {
        activity.loadRewardVideo(posId, amount);
    }

    public static LoadingDialog setLoadingDialog(CopyrightedReadActivity activity, LoadingDialog loadingDialog) {
        activity.loadingDialog = loadingDialog;
        return loadingDialog;
    }

    public final void requestContinueRead(String bookId) {
        ArrayMap<String, Object> params2 = new ArrayMap<String, Object>();
        params2.put("authorization", authToken);
        params2.put("book_uuid", bookId);
        adPresenter.requestAuthorizedData(params2);
    }

    public static UnifiedBannerView setBannerAdView(CopyrightedReadActivity activity, UnifiedBannerView view) {
        activity.bannerAdView = view;
        return view;
    }

    public static BookVideoListBean setBookVideoList(CopyrightedReadActivity activity, BookVideoListBean bean) {
        activity.bookVideoList = bean;
        return bean;
    }

    public static void invokeSaveReadProgress(CopyrightedReadActivity activity, String progress, String position) {
        activity.saveReadProgress(progress, position);
    }

    public final void requestVideoList() {
        ArrayMap<String, Object> params2 = new ArrayMap<String, Object>();
        params2.put("authorization", authToken);
        params2.put("book_uuid", bookUuid);
        adPresenter.requestVideoList(params2);
    }

    public final void fetchChapters(int position) {
        // Each chapter list request resets the ad click count.
        this.adClickCount = 0;
        // A new map is made on every call, so a map already handed to the presenter is never
        // changed afterwards.
        this.bookParams = new ArrayMap<>();
        bookParams.put("authorization", authToken);
        bookParams.put("book_uuid", bookUuid);
        adPresenter.loadChapterList(position, bookParams);
    }

    public static void invokeRequestRewardAd(CopyrightedReadActivity activity, String source, String provider, String posId, int amount) {
        activity.requestChapterAd(source, provider, posId, amount);
    }

    public int getStatusBarHeight(Context context) {
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform does not define status_bar_height, so no padding is added in
        // that case.
        return identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : 0;
    }

    public static Disposable setAdHolder(CopyrightedReadActivity activity, Disposable adHolder) {
        activity.adHolder = adHolder;
        return adHolder;
    }

    public static TTRewardVideoAd setTtRewardVideoAd(CopyrightedReadActivity activity, TTRewardVideoAd ad) {
        activity.ttRewardVideoAd = ad;
        return ad;
    }

    public final void requestRewardConfig(String tempSsp, String channelId) {
        // 构造请求广告配置参数
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("authorization", authToken);
        params.put("net", "" + NetworkUtils.getNetworkType(this));
        params.put("temp_ssp", tempSsp);
        params.put("channel_id", channelId);
        params.put("device_number", DeviceUtils.getDeviceNumber(this));
        adPresenter.requestRewardConfig(params);
    }

    public static void invokeShowMoreMenu(CopyrightedReadActivity activity, View view) {
        activity.showMoreMenu(view);
    }

    public static void invokeRequestChapterBatch(CopyrightedReadActivity activity, int[] positions) {
        activity.requestChapterBatch(positions);
    }

    public final void requestUnlockAd(String tempSsp, String channelId) {
        // 构造请求广告配置参数
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("authorization", authToken);
        params.put("net", "" + NetworkUtils.getNetworkType(this));
        params.put("temp_ssp", tempSsp);
        params.put("channel_id", channelId);
        params.put("device_number", DeviceUtils.getDeviceNumber(this));
        adPresenter.requestUnlockAd(params);
    }

    /**
     * The extra keys set here are the ones the activity is expected to read from its intent.
     */
    public static void startActivity(Context context, ChapterBean chapterBean, boolean isCollected, int state, int position, int isRecommend, int entranceType) {
        Intent intent = new Intent(context, CopyrightedReadActivity.class).putExtra("extra_is_collected", isCollected)
                .putExtra("extra_coll_book", chapterBean)
                .putExtra("extra_position", position)
                .putExtra("extra_is_recommend", isRecommend)
                .putExtra("extra_entrance_type", entranceType)
                .putExtra("extra_is_state", state);
        context.startActivity(intent);
    }

    public final void loadChapters(List<CacheChapterListBean> cacheList) {
        // The list is replaced, not refilled, so an adapter built earlier keeps pointing at the
        // old list. The adapter is rebuilt in the posted block for that reason.
        this.chapterItems = new ArrayList<>();
        this.chapterItems.clear();
        ChapterBean.ContentData.ItemBean itemBean1;
        // Only the chapter name and id are copied from each cached entry. All other ItemBean
        // fields keep their defaults.
        for (int i = 0; i < cacheList.size(); i++) {
            itemBean1 = new ChapterBean.ContentData.ItemBean();
            itemBean1.setChapter_name(cacheList.get(i).getChapterName());
            itemBean1.setChapter_uuid(cacheList.get(i).getGetChapterId());
            this.chapterItems.add(itemBean1);
        }
        // The list is built on the calling thread. Every view update is posted to uiHandler so it
        // runs on the thread that owns the views.
        uiHandler.post(() -> {
            List<ChapterBean.ContentData.ItemBean> items = this.chapterItems;
            // On an empty list the chapter count text and the seek bar max keep their old values.
            // The progress and the adapter are still reset.
            if (items != null && items.size() > 0) {
                autoReadText.setText("完结" + "  共" + this.chapterItems.size() + "章");
                // Chapter positions run from 0 to size - 1. The max is clamped at 0 so it is never
                // negative.
                int maxProgress = this.chapterItems.size() - 1;
                brightnessSeekBar.setMax(Math.max(0, maxProgress));
            }
            // The progress is set after the max, so chapterPosition is not cut down to a stale,
            // smaller max.
            brightnessSeekBar.setProgress(chapterPosition);
            chapterAdapter = new ChapterAdapter(this, this.chapterItems);
            chapterListView.setAdapter(chapterAdapter);
            chapterListView.setSelected(true);
        });
    }

    /**
     * Sends the progress that onStop saves before the reader closes to the shelf: the shelf reloads
     * in its onResume, which runs before this activity's onStop.
     */
    private void saveProgressBeforeBack() {
        if (ReadConfig.getInstance().getReadMode() != 1 || chapterItems == null || pageLoader == null
                || pageLoader.getChapterPos() >= chapterItems.size()) {
            return;
        }
        saveReadProgress(progressJson().toString(), "返回书架");
    }

    /** The progress of the open page: book uuid, chapter uuid and name, page number and chapter position. */
    private JSONObject progressJson() {
        ChapterBean.ContentData.ItemBean item = chapterItems.get(pageLoader.getChapterPos());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("book_uuid", bookUuid);
        map.put("chapter_uuid", item.getChapter_uuid());
        map.put("nowPageNum", pageLoader.getPagePos() + "");
        map.put("chapter_name", item.getChapter_name());
        map.put("chapterPos", pageLoader.getChapterPos() + "");
        return new JSONObject(map);
    }

    public final void saveReadProgress(String chapter, String number) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("authorization", authToken);
        params.put("book_uuid", bookUuid);
        params.put("progress", chapter);
        // number is used only in this log line, to tell apart the places that call this method.
        LogUtils.log("保存阅读进度，查看调用次数 位置" + number);
        adPresenter.saveReadProgress(params);
    }

    public final void requestChapterBatch(int[] position) {
        // chapterItems must already be loaded and must hold the chapter position reported by
        // pageLoader. Otherwise the lookup throws.
        adPresenter.reportChapter(position, bookUuid, chapterItems.get(pageLoader.getChapterPos()).getChapter_uuid(), authToken);
    }

    public final void toggleMenu(boolean hideBars) {
        // Animations are loaded before use, so the in and out animations are set up when this
        // first runs.
        loadAnimations();
        if (appBarLayout == null) {
            appBarLayout = findViewById(2131231564);
        }
        // When the bars are visible, the out animations start before the views go GONE. When
        // hidden, the views are made VISIBLE first, because an animation on a GONE view is not
        // drawn.
        if (appBarLayout.getVisibility() == View.VISIBLE) {
            appBarLayout.startAnimation(toolbarAnimationOut);
            bottomBar.startAnimation(bottomMenuAnimationOut);
            appBarLayout.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            tvChapterTitle.setVisibility(View.GONE);
            menuLayout.setVisibility(View.GONE);
            // The status bar is hidden only when the caller asks. Showing the menu always brings
            // the status bar back.
            if (hideBars) {
                hideStatusBar();
            }
        } else {
            appBarLayout.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            appBarLayout.startAnimation(toolbarAnimationIn);
            bottomBar.startAnimation(bottomMenuAnimationIn);
            // The menu layout stays hidden in both branches.
            menuLayout.setVisibility(View.GONE);
            showStatusBar();
            applyTheme();
        }
    }






    @Override
    @LayoutRes
    public int getLayoutId() {
        return R.layout.activity_read;
    }


    /**
     * Maps the reading mode to a page mode: 1 means network pages and 2 means offline pages. Mode
     * 0 follows the network and returns 1 only while Wi-Fi is connected; mobile data counts as
     * offline. Any other mode returns 0.
     */
    public static int getNetworkType(int readType, Context context) {
        if (readType == 1) {//有网翻页模式
            return 1;
        } else if (readType == 0) {//跟随网络模式，读取网络状态
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null result, for example on a device without Wi-Fi, is treated the same as a
            // disconnected network.
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetworkInfo == null || !wifiNetworkInfo.isConnected()) {
                //wifi未连接
                return 2;
            } else {
                //wifi已连接
                return 1;
            }
        } else if (readType == 2) {//无网模式
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * 点击激励视频加载区创建Adslot并且发起广告对象请求
     */
    public final void loadRewardVideo(String codeId, int Orientation) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID("YOUR_USER_ID")//用户id
                .setOrientation(Orientation) //设置横竖屏
                .build();
        //加载广告
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                String msgText = " : " + message;
                Message msg = new Message();
                msg.what = 12;
                msg.obj = message;
                // Message 12 carries the SDK error text in obj and is delayed by 500 ms. The
                // msgText built above is never sent.
                getUiHandler(CopyrightedReadActivity.this).sendMessageDelayed(msg, 500);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                setTtRewardVideoAd(CopyrightedReadActivity.this, ad);
                getTtRewardVideoAd(CopyrightedReadActivity.this).setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // The type decides which bean holds the adsense uuid for the click report.
                        // Type 1 uses the first entry of the chapter ad list and needs that list
                        // to be non-empty; type 2 needs the continue-read bean and its data to be
                        // non-null.
                        if (getAdType(CopyrightedReadActivity.this) == 1) {
                            if (getChapterAdList(CopyrightedReadActivity.this) != null) {
                                invokeReportAction(CopyrightedReadActivity.this, "click",
                                        "adclick", "2", ((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getAdsense_uuid());
                            }
                        }

                        if (getAdType(CopyrightedReadActivity.this) == 2) {
                            if (getContinueReadBean(CopyrightedReadActivity.this) != null && getContinueReadBean(CopyrightedReadActivity.this).getData() != null) {
                                invokeReportAction(CopyrightedReadActivity.this, "click",
                                        "adclick", "2", getContinueReadBean(CopyrightedReadActivity.this).getData().getAdsense_uuid());
                            }
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (getAdAdapterA(CopyrightedReadActivity.this) != null && getAdAdapterA(CopyrightedReadActivity.this).isShowing()) {
                            getAdAdapterA(CopyrightedReadActivity.this).dismiss();
                        }
                        invokeShowTipPopup(CopyrightedReadActivity.this);
                        // The 1500 ms delay lets the ad screen close before message 18 reaches the
                        // reading page. invokeNotify runs first, so anything it updates is already
                        // done when the message arrives.
                        getUiHandler(CopyrightedReadActivity.this).sendEmptyMessageDelayed(18, 1500);
                    }

                    @Override
                    public void onVideoComplete() {
                        //激励视频播放完成
                        if (getAdAdapterA(CopyrightedReadActivity.this) != null && getAdAdapterA(CopyrightedReadActivity.this).isShowing()) {
                            getAdAdapterA(CopyrightedReadActivity.this).dismiss();
                        }
                        // The reward is unlocked only when the video plays to the end. Closing it
                        // early reaches onAdClose without passing through here.
                        getReadConfig(CopyrightedReadActivity.this).setRewardUnlocked(true);
                        if (adImageView != null) {
                            adImageView.setVisibility(View.GONE);
                        } else {
                            // This view may not have been looked up yet, so it is found lazily. If
                            // the layout has no iv_download this returns null.
                            adImageView = findViewById(R.id.img_not_advertising);
                            adImageView.setVisibility(View.GONE);
                        }
                        // The free page count comes from a different stored value per ad type.
                        // Type 2 also reports the finish, with the chapter's total page count as
                        // the content and the book uuid as the id.
                        if (getAdType(CopyrightedReadActivity.this) == 1) {
                            adPageCount = getReadConfig(CopyrightedReadActivity.this).getAutoRewardFreePages();
                            LogUtils.log("章节中广告保存的集合大小 穿山甲自动激励视频 免广告页数 = " + adPageCount);
                        } else if (getAdType(CopyrightedReadActivity.this) == 2) {
                            adPageCount = getReadConfig(CopyrightedReadActivity.this).getRewardFreePages();
                            invokeReportAction(CopyrightedReadActivity.this, "click",
                                    "activevideofinish", getAdIndex(CopyrightedReadActivity.this) + "", getBookUuid(CopyrightedReadActivity.this));                        }
                    }

                    @Override
                    public void onVideoError() {
                        // The loading dialog is dismissed only while the activity is still alive,
                        // since dismissing a dialog of a finishing activity can throw.
                        if (CopyrightedReadActivity.this != null && !CopyrightedReadActivity.this.isFinishing() && getAdAdapterA(CopyrightedReadActivity.this) != null && getAdAdapterA(CopyrightedReadActivity.this).isShowing()) {
                            getAdAdapterA(CopyrightedReadActivity.this).dismiss();
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });

                getTtRewardVideoAd(CopyrightedReadActivity.this).setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        setDownloadActive(CopyrightedReadActivity.this, false);
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        //下载中
                        if (!isDownloadActive(CopyrightedReadActivity.this)) {
                            setDownloadActive(CopyrightedReadActivity.this, true);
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

            @Override
            public void onRewardVideoCached() {

                Message msg = new Message();
                msg.what = 11;
                getUiHandler(CopyrightedReadActivity.this).post(new Runnable() {
                    @Override
                    public void run() {
                        // The cached callback can arrive off the main thread, so showing the video
                        // is posted to the UI handler. The ad type checks below run right away and
                        // do not wait for the video to be shown or finished.
                        getTtRewardVideoAd(CopyrightedReadActivity.this).showRewardVideoAd(CopyrightedReadActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");

                    }
                });


                // Type 1 is the automatic reward video: the auto flag is saved and the free page
                // count is loaded as soon as the video is cached, before the user watches it. Type
                // 2 only marks the reward unlocked here.
                if (getAdType(CopyrightedReadActivity.this) == 1) {
                    getReadConfig(CopyrightedReadActivity.this).setAutoRewardVideo(true);
                    adPageCount = getReadConfig(CopyrightedReadActivity.this).getAutoRewardFreePages();
                    LogUtils.log("章节中广告保存的集合大小 穿山甲自动激励视频 免广告页数 = " + adPageCount);
                    LogUtils.log("章节中广告保存的集合大小 穿山甲自动激励视频保存状态" + getReadConfig(CopyrightedReadActivity.this).isAutoRewardVideo());

                } else if (getAdType(CopyrightedReadActivity.this) == 2) {

                    getReadConfig(CopyrightedReadActivity.this).setRewardUnlocked(true);
                }
            }
        });
    }

    /**
     * This dims the window to 0.9 alpha while the popup is open. The dismiss listener puts it back
     * to 1.0, but setting another dismiss listener on the same popup would replace this one and
     * leave the window dimmed.
     */
    public final void dimWindowForPopup(PopupWindow window) {
        //整个window
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //透明度 0.0-1.0
        params.alpha = 0.9f;
        getWindow().setAttributes(params);
        //listener in PopupWindow
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //重置透明度
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
    }
    public final void showMoreMenu(View v) {
        // 加载布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_read_more_menu, null);
        // The focusable flag set to true lets a touch outside the popup or a back press dismiss
        // it.
        morePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true); // 宽和高自适应

        dimWindowForPopup(morePopup);

        // 设置透明
        morePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 测量 PopupWindow 实际宽度
        morePopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // Right-aligns the popup with the anchor view. For example, a 300 px anchor and a 200 px
        // menu give an offset of 100, and the 25 px pulled off below moves it further left.
        int xoffset = v.getWidth() - morePopup.getContentView().getMeasuredWidth();

        // v 是锚定的 View，xoff 横向偏移，yoff 纵向偏移
        morePopup.showAsDropDown(v, xoffset - 25, 30);

        LinearLayout layout = contentView.findViewById(R.id.ll_ralayout);
        final TextView detailText = contentView.findViewById(R.id.tv_readmore_item1);
        final TextView downloadText = contentView.findViewById(R.id.tv_readmore_item2);

        TextView lineView = contentView.findViewById(R.id.tv_line);
        // Read mode 1 hides the download item and its divider line.
        if (readMode == 1) {
            downloadText.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        } else {
            downloadText.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }

        detailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getMorePopup(CopyrightedReadActivity.this) != null && getMorePopup(CopyrightedReadActivity.this).isShowing()) {
                    getMorePopup(CopyrightedReadActivity.this).dismiss();
                }
                setMenuItemClicked(CopyrightedReadActivity.this, true);
                Intent intent = new Intent(CopyrightedReadActivity.this, BookDetailActivity.class);
                intent.putExtra("book_uuid", getBookUuid(CopyrightedReadActivity.this));
                // The transition is overridden right after startActivity.
                startActivity(intent);
                overridePendingTransition(R.anim.read_setting_model_in, R.anim.read_setting_model_out);
            }
        });

        downloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getMorePopup(CopyrightedReadActivity.this) != null && getMorePopup(CopyrightedReadActivity.this).isShowing()) {
                    getMorePopup(CopyrightedReadActivity.this).dismiss();
                }
                getLoadingDialog(CopyrightedReadActivity.this).show();
                setMenuItemClicked(CopyrightedReadActivity.this, true);


            }
        });

        // 设置背景色和字体颜色
        if (readConfig.isNightMode()) {
            layout.setBackgroundResource(R.drawable.bg_menu_night);
            detailText.setTextColor(getResources().getColor(R.color.night_text_primary));
            downloadText.setTextColor(getResources().getColor(R.color.night_text_primary));
            lineView.setBackgroundColor(getResources().getColor(R.color.night_text_primary));
        } else {
            // The theme is compared by position in ReadTheme.values(), so reordering that enum
            // changes which menu style is used. A theme past index 5 leaves the layout's default
            // colours.
            if (readConfig.getReadTheme() == ReadTheme.values()[0]) {
                layout.setBackgroundResource(R.drawable.bg_menu_theme1);
                detailText.setTextColor(getResources().getColor(R.color.theme1_text_primary));
                downloadText.setTextColor(getResources().getColor(R.color.theme1_text_primary));
                lineView.setBackgroundColor(getResources().getColor(R.color.theme1_text));

            } else if (readConfig.getReadTheme() == ReadTheme.values()[1]) {
                layout.setBackgroundResource(R.drawable.bg_menu_theme2);
                detailText.setTextColor(getResources().getColor(R.color.theme2_text_primary));
                downloadText.setTextColor(getResources().getColor(R.color.theme2_text_primary));
                lineView.setBackgroundColor(getResources().getColor(R.color.theme2_text));

            } else if (readConfig.getReadTheme() == ReadTheme.values()[2]) {
                layout.setBackgroundResource(R.drawable.bg_menu_theme3);
                detailText.setTextColor(getResources().getColor(R.color.theme3_text_primary));
                downloadText.setTextColor(getResources().getColor(R.color.theme3_text_primary));
                lineView.setBackgroundColor(getResources().getColor(R.color.theme3_text));

            } else if (readConfig.getReadTheme() == ReadTheme.values()[3]) {
                layout.setBackgroundResource(R.drawable.bg_menu_theme4);
                detailText.setTextColor(getResources().getColor(R.color.theme4_text_primary));
                downloadText.setTextColor(getResources().getColor(R.color.theme4_text_primary));
                lineView.setBackgroundColor(getResources().getColor(R.color.theme4_text));

            } else if (readConfig.getReadTheme() == ReadTheme.values()[4]) {
                layout.setBackgroundResource(R.drawable.bg_menu_theme5);
                detailText.setTextColor(getResources().getColor(R.color.theme5_text_primary));
                downloadText.setTextColor(getResources().getColor(R.color.theme5_text_primary));
                lineView.setBackgroundColor(getResources().getColor(R.color.theme5_text));

            } else if (readConfig.getReadTheme() == ReadTheme.values()[5]) {
                layout.setBackgroundResource(R.drawable.bg_menu_theme6);
                detailText.setTextColor(getResources().getColor(R.color.theme6_text_primary));
                downloadText.setTextColor(getResources().getColor(R.color.theme6_text_primary));
                lineView.setBackgroundColor(getResources().getColor(R.color.theme6_text));

            }
        }
    }


    //浅色状态栏，布局延伸到状态栏下
    public void setLightStatusBar(Activity activity) {

        // The light status bar flag exists only from API 23, so older versions keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
    /**
     * The request params map is reused between calls and cleared first, so no key from a previous
     * ad request carries over. All five keys are put again on every call.
     */
    public final void requestChapterAd(String ssp, String adplace, String codeid, int countNo) {
        if (requestParams == null) {
            requestParams = new ArrayMap<>();
        } else {
            requestParams.clear();
        }
        requestParams.put("authorization", authToken);
        requestParams.put("net",  "" + NetworkUtils.getNetworkType(this));
        requestParams.put("temp_ssp", ssp);
        requestParams.put("channel_id", codeid);
        requestParams.put("device_number", DeviceUtils.getDeviceNumber(this));

        // countNo is passed through unchanged to the page request.
        adPresenter.requestPage(adplace, requestParams, countNo);
    }

    /*
    设置模板广告的交互与下载监听
     */
    public final void bindExpressAd(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                invokeReportAction(CopyrightedReadActivity.this, "click",
                        "adclick", "2",
                        "");
                CopyrightedView copyrightedView = CopyrightedReadActivity.this.copyrightedView;
                // The child views are cleared only while the page animation is the ad content
                // view, so a click does not disturb ordinary page turns.
                if (copyrightedView.mPageAnimation instanceof AdContentView) {
                    copyrightedView.removeAllViews();
                }
            }

            @Override
            public void onAdShow(View view, int type) {


            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                long millis = System.currentTimeMillis() - getLastAdTime(CopyrightedReadActivity.this);

                String msgText = "render fail:" + (millis);
            }

            @Override
            public void onRenderSuccess(View v, float width, float height) {

                String msgText =  "render suc:" + (System.currentTimeMillis() - getLastAdTime(CopyrightedReadActivity.this));
                // The SDK reports height as a float, and the cast drops the fraction, for example
                // 250.7 becomes 250.
                CopyrightedReadActivity.setAdHeight(CopyrightedReadActivity.this, (long) height);
                String loadText = "广告加载成功----onRenderSuccess---ID =" + "ID = " + getNewBookAdPage(CopyrightedReadActivity.this);

                ChaterAdBean chaterAdBean = new ChaterAdBean();
                chaterAdBean.setAd_type("csj");//广告平台编号
                chaterAdBean.setAdvertising(v);
                chaterAdBean.setHeight((int) height);

                // Each successfully rendered ad is appended to the shared chapter ad list with its
                // view and height. The page loader takes each out as it shows it.
                List<ChaterAdBean> list = getChaterAdList(CopyrightedReadActivity.this);
                list.add(chaterAdBean);
            }
        });

        // The download listener is attached only for interaction type 4. All other ad types return
        // here with just the interaction listener set.
        if (ad.getInteractionType() != 4) {
            return;
        }

        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                //下载中
                if (!isDownloadActive(CopyrightedReadActivity.this)) {
                    setDownloadActive(CopyrightedReadActivity.this, true);
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long l, String s, String s1) {
            }

            @Override
            public void onIdle() {
            }


            @Override
            public void onInstalled(String s, String s1) {
            }
        });



    }

    /**
     * 打点上报
     */
    public final void reportAction(String topic, String mainType, String uuid, String content) {

        // This uses a fresh local map rather than the requestParams field, so a report never
        // clears an ad request that is being built.
        ArrayMap<String, Object> requestParams = new ArrayMap<String, Object>();
        requestParams.put("topic", topic);
        requestParams.put("action", mainType);
        requestParams.put("uuid", uuid);
        requestParams.put("content", content);
        adPresenter.reportEvent(requestParams);
    }

    /**
     * Rounds to the nearest pixel. For example, 10 dp at density 2.75 is 27.5 px, which becomes 28
     * after adding 0.5 and truncating.
     */
    public static int dpToPx(final Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * These callbacks, for native express, reward video and banner ads from the second ad library,
     * are left empty. Those ads do nothing further on load, show or close.
     */
    @Override
    public void onADReceive() {//广点通广告回调

    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClosed() {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay() {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay() {

    }

    @Override
    public void onADShow() {

    }

    @Override
    public void onADExpose() {

    }

    @Override
    public void onReward() {

    }

    // Accessors for the fields the parts read and write under names that no part declared.
    public boolean downloadActive;
    public boolean menuItemClicked;
    public boolean closeAfterAdd;
    public boolean adClosed;
    public boolean collected;
    public boolean loadingReportPending;
    public int pageCursor;
    public long pageStartTime;
    public long lastAdTime;

    public static int setChapterIndex(CopyrightedReadActivity activity, int chapterIndex) {
        activity.chapterIndex = chapterIndex;
        return chapterIndex;
    }

    public static int setLastChapterPos(CopyrightedReadActivity activity, int lastChapterPos) {
        activity.lastChapterPos = lastChapterPos;
        return lastChapterPos;
    }

    public static int getProgressChapterPos(CopyrightedReadActivity activity) {
        return activity.progressChapterPos;
    }

    public static int setAdPageCount(CopyrightedReadActivity activity, int count) {
        adPageCount = count;
        return count;
    }

    public static int getAdInterval(CopyrightedReadActivity activity) {
        return activity.adInterval;
    }

    public static int getPageCursor(CopyrightedReadActivity activity) {
        return activity.pageCursor;
    }

    public static int increasePageCursor(CopyrightedReadActivity activity) {
        return ++activity.pageCursor;
    }

    public static long getPageStartTime(CopyrightedReadActivity activity) {
        return activity.pageStartTime;
    }

    public static long setPageStartTime(CopyrightedReadActivity activity, long time) {
        activity.pageStartTime = time;
        return time;
    }

    public static long getLastAdTime(CopyrightedReadActivity activity) {
        return activity.lastAdTime;
    }

    public static long setLastAdTime(CopyrightedReadActivity activity, long time) {
        activity.lastAdTime = time;
        return time;
    }

    // A page may be touched once the loader has a chapter open (page status 1 is loading).
    public static boolean isPageReady(CopyrightedReadActivity activity) {
        return activity.pageLoader != null && activity.pageLoader.getPageStatus() != 1;
    }

    public static boolean isDownloadActive(CopyrightedReadActivity activity) {
        return activity.downloadActive;
    }

    public static boolean setDownloadActive(CopyrightedReadActivity activity, boolean active) {
        activity.downloadActive = active;
        return active;
    }

    public static boolean setMenuItemClicked(CopyrightedReadActivity activity, boolean clicked) {
        activity.menuItemClicked = clicked;
        return clicked;
    }

    // Set on the add-to-bookshelf prompt: the reader closes once the server has added the book.
    public static boolean isCloseAfterAdd(CopyrightedReadActivity activity) {
        return activity.closeAfterAdd;
    }

    public static boolean setCloseAfterAdd(CopyrightedReadActivity activity, boolean close) {
        activity.closeAfterAdd = close;
        return close;
    }

    public static boolean setAdClosed(CopyrightedReadActivity activity, boolean closed) {
        activity.adClosed = closed;
        return closed;
    }

    public static boolean setCollected(CopyrightedReadActivity activity, boolean collected) {
        activity.collected = collected;
        return collected;
    }

    public static boolean isLoadingReportPending(CopyrightedReadActivity activity) {
        return activity.loadingReportPending;
    }

    public static boolean setLoadingReportPending(CopyrightedReadActivity activity, boolean pending) {
        activity.loadingReportPending = pending;
        return pending;
    }

    public static int setAdHeight(CopyrightedReadActivity activity, long height) {
        activity.adHeight = (int) height;
        return activity.adHeight;
    }

    public static ArrayMap<String, Object> setExtraParams(CopyrightedReadActivity activity, ArrayMap<String, Object> params) {
        activity.extraParams = params;
        return params;
    }

    public static int setRetryCount(CopyrightedReadActivity activity, int count) {
        activity.retryCount = count;
        return count;
    }

    public static int setLoadRetryCount(CopyrightedReadActivity activity, int count) {
        activity.loadRetryCount = count;
        return count;
    }

    public static int getReadMode(CopyrightedReadActivity activity) {
        return activity.readMode;
    }

    public static int setReadMode(CopyrightedReadActivity activity, int readMode) {
        activity.readMode = readMode;
        return readMode;
    }

    public static boolean isFullScreen(CopyrightedReadActivity activity) {
        return activity.isFullScreen;
    }

    public static PopupWindow getPopupFont(CopyrightedReadActivity activity) {
        return activity.popupFont;
    }

    public static PopupWindow getMorePopup(CopyrightedReadActivity activity) {
        return activity.morePopup;
    }

    public static PopupWindow getTipPopup(CopyrightedReadActivity activity) {
        return activity.tipPopup;
    }

    public static TextView getPageCountText(CopyrightedReadActivity activity) {
        return activity.pageCountText;
    }

    public static Disposable getAdHolder(CopyrightedReadActivity activity) {
        return activity.adHolder;
    }

    // The tap on an ad page asks for the next in-page ad, as requestChapterAd does for the queue.
    public static void invokeRequestPageAd(CopyrightedReadActivity activity, int countNo) {
        activity.requestChapterAd("1", AdIdConfig.innerAd, AppIds.defaultId, countNo);
    }

    public static void invokeRequestVideoList(CopyrightedReadActivity activity) {
        activity.requestVideoList();
    }

    public final void showStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
