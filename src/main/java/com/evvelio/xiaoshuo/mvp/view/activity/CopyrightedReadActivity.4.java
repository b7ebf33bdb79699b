package com.evvelio.xiaoshuo.mvp.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.collection.ArrayMap;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.evvelio.xiaoshuo.Bean.BookDetail;
import com.evvelio.xiaoshuo.Bean.BookVideoListBean;
import com.evvelio.xiaoshuo.Bean.BottomGDBean;
import com.evvelio.xiaoshuo.Bean.CacheChapterListBean;
import com.evvelio.xiaoshuo.Bean.ChapterAdBean;
import com.evvelio.xiaoshuo.Bean.ChapterBean;
import com.evvelio.xiaoshuo.Bean.ContinueReadBean;
import com.evvelio.xiaoshuo.Bean.CuttingScreenAdBean;
import com.evvelio.xiaoshuo.Bean.LuckDrawBean;
import com.evvelio.xiaoshuo.Bean.ReadBean;
import com.evvelio.xiaoshuo.Bean.ReadProgressBean;
import com.evvelio.xiaoshuo.reader.page.CopyrightedView;
import com.evvelio.xiaoshuo.reader.page.PageView;
import com.evvelio.xiaoshuo.reader.page.ReadSettingDialog;
import com.evvelio.xiaoshuo.utils.MyDialog;
import com.evvelio.xiaoshuo.video.PlayerActivity;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdHolder;
import unnamed.CacheChapterManager;
import unnamed.CacheStore;
import unnamed.ChapterCache;
import unnamed.ChapterViewModel;
import unnamed.EventBusHelper;
import unnamed.GestureHelper;
import unnamed.LogUtils;
import unnamed.MainScheduler;
import unnamed.IoScheduler;
import unnamed.Observable;
import unnamed.ObservableEmitter;
import unnamed.ObservableOnSubscribe;
import unnamed.PageConfig;
import unnamed.PageSettings;
import unnamed.PrefsHelper;
import unnamed.ReadConfig;
import unnamed.ReadDataLoader;
import unnamed.ReadMenuHelper;
import unnamed.RxObserver;
import unnamed.StatusBarUtils;
import unnamed.ToastUtil;

public class CopyrightedReadActivity extends MyBaseActivtiy implements NativeExpressAD.NativeExpressADListener, RewardVideoADListener, UnifiedBannerADListener {

    public static boolean initialized;
    public ImageView ivBrightnessUp;
    public ImageView bannerImage;
    public MyDialog myDialog;
    public ImageView bottomLeftImage;
    public PageSettings loadingDialog;
    public ImageView backIcon;
    public PageView pageView;
    public CopyrightedView copyrightedView;
    public TextView tvTitle;
    public LinearLayout bottomBar;
    public TextView tvChapterName;
    public String bookUuid;
    public SeekBar brightnessSeekBar;
    public String appVersion;
    public TextView tvNextChapter;
    public int batteryLevel;
    public int chapterIndex;
    public TextView bottomMenuText;
    public ChapterCache adManager;
    public TextView tvCatalog;
    public TextView eyeProtectText;
    public TextView downloadText;
    public LinearLayout llTopBar;
    public ListView nativeExpressADView;
    public RelativeLayout completeLayout;
    public GestureHelper gestureHelper;
    public TextView completeView;
    public ViewGroup adContainer;
    public TextView chapterNameText;
    public ImageView adImageView;
    //读取数据缓存类
    public ReadDataLoader notAdRecordManager;
    public String authToken;
    public int isRecommend;
    public LinearLayout bottomBarLayout;
    //缓存到本地的类
    public PrefsHelper pageLoader;
    //进入类型
    public int entranceType;
    public LinearLayout bottomLayout;
    public TextView previousChapterText;
    public TextView menuHintText;
    public Gson gson;
    public ChapterViewModel adPresenter;
    public TextView autoReadText;
    public ImageView ivLuckClose;
    public ImageView favoriteImage;
    public TextView pageCountText;
    public ReadSettingDialog readSettingDialog;
    public PageConfig pageLoader2;
    public Animation animIn;
    public ReadMenuHelper readMenuHelper;
    public Animation animOut;
    public String adPosition;
    public int brightnessLevel2;
    public ChapterBean chapterBean;
    public long lastReadTime;
    public TextView tvChapterTitle;
    public ReadConfig readConfig;
    public DrawerLayout drawerLayout;
    public AppBarLayout appBarLayout;
    public ImageView ivBack;
    public final Uri BRIGHTNESS_MODE_URI = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
    public final Uri BRIGHTNESS_URI = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
    public CacheStore cacheStore;
    public int adLoadTime;
    public boolean adShowing;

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
        nativeExpressADView = findViewById(2131231571);

        // In immersive mode the top bar is pushed down by the status bar height so its controls
        // are not drawn under the status bar; otherwise the padding is zero.
        if (StatusBarUtils.isImmersive(this)) {
            brightnessLevel2 = getStatusBarHeight(this);
        } else {
            brightnessLevel2 = 0;
        }
        llTopBar.setPadding(0, brightnessLevel2, 0, 0);

        completeLayout = findViewById(2131230835);
        RecyclerView list = findViewById(2131230834);
        completeView = findViewById(2131230839);
        adContainer = findViewById(com.youth.banner.R.id.bannerContainer);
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
        EventBusHelper.getDefault().register(this);


        hideSystemUi(this);

        // May be null when the intent carries no book; initPageLoader receives whatever is here.
        chapterBean = (ChapterBean) getIntent().getSerializableExtra("extra_coll_book");


        pageLoader2 = copyrightedView.initPageLoader(chapterBean);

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
        ReadDataLoader.getInstance();


        notAdRecordManager = ReadDataLoader.getInstance();


        gestureHelper = new GestureHelper(this);
        pageLoader = new PrefsHelper(this);
        // Falls back to an empty string when no authorization has been stored.
        authToken = (String) pageLoader.get("authorization", "");

        if (getIntent().getSerializableExtra("extra_entrance_type") != null) {
            entranceType = (Integer) getIntent().getSerializableExtra("extra_entrance_type");
        }
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // The lock is created but never acquired here, so it has no effect on the screen by
        // itself.
        powerManager.newWakeLock(6, "keep bright");

        readConfig = ReadConfig.getInstance();
        readMenuHelper = new ReadMenuHelper(this);
        adManager = new ChapterCache();
        bookUuid = ReadConfig.getInstance().getBookUuid();
        appVersion = ReadConfig.getInstance().getAppVersion();
        applyTheme();
        // Cleared before any data arrives so a previous book's removed state does not carry over;
        // the read-data observer sets it to true again only on code 2002 with the removed-book
        // message.
        ReadConfig.getInstance().setOffShelf(Boolean.FALSE);
        adShowing = false;
        adLoadTime = readConfig.getAdLoadTime();

        readSettingDialog = new ReadSettingDialog(this, pageLoader2);
        myDialog = new MyDialog(this, 2131624148);
        loadingDialog = new PageSettings(this, 2131624148);

        // Listeners are attached before the observers below so that any value the view model
        // already holds, delivered as soon as observe is called, finds the UI wired up.
        initListeners();


        // Chapter list arrival. Runs only when the list is non-empty; an empty or missing list
        // leaves the cache and the loader untouched.
        adPresenter.getChapterData().observe(this, new Observer<ChapterBean>() {
            @Override
            public void onChanged(ChapterBean chapterBean2) {
                setCurrentChapter(CopyrightedReadActivity.this, chapterBean2);
                if (getCurrentChapter(CopyrightedReadActivity.this) != null && getCurrentChapter(CopyrightedReadActivity.this).getData() != null && getCurrentChapter(CopyrightedReadActivity.this).getData().getList().size() > 0) {

                    String sss = "";
                    // Is_finish equal to "1" selects the first label, any other value, including
                    // empty or null, the second.
                    if (!TextUtils.isEmpty(getCurrentChapter(CopyrightedReadActivity.this).getData().getIs_finish()) && "1".equals(getCurrentChapter(CopyrightedReadActivity.this).getData().getIs_finish())) {
                        sss = "连载";
                    } else {
                        sss = "完结";
                    }
                    autoReadText.setText(sss + "  " + getCurrentChapter(CopyrightedReadActivity.this).getData().getAllchapter());
                    // When this value is zero the reading position starts at chapter 0 and,
                    // further down, the first chapter load is started from here; otherwise the
                    // position comes from getReadPageCount and no load is started.
                    if (getScreenHeight(CopyrightedReadActivity.this) == 0) {
                        setChapterIndex(CopyrightedReadActivity.this, 0);
                    } else {
                        int currentPageIndex = getReadPageCount(CopyrightedReadActivity.this);
                        setChapterIndex(CopyrightedReadActivity.this, currentPageIndex);
                    }
                    setCacheChapters(CopyrightedReadActivity.this, CacheChapterManager.getInstance().getChapters(getBookUuid(CopyrightedReadActivity.this), getBookName(CopyrightedReadActivity.this)));

                    // When some chapters are already cached and fewer than the server list, only
                    // the tail is added. The loop starts at the cached count minus one, so the
                    // last cached entry is written again; for example with 10 cached and 15
                    // listed, indices 9 to 14 are saved, six entries. An equal or larger cached
                    // count skips the update.
                    if (getCacheChapters(CopyrightedReadActivity.this).size() > 0) {
                        if (getCacheChapters(CopyrightedReadActivity.this).size() < getCurrentChapter(CopyrightedReadActivity.this).getData().getList().size()) {
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();


                                    List<CacheChapterListBean> list1 = new ArrayList<>();
                                    // The loop bound and items are read from the current chapter
                                    // on a worker thread; if another response replaces it
                                    // meanwhile, the loop reads the newer list.
                                    for (int i = getCacheChapters(CopyrightedReadActivity.this).size() - 1; i < getCurrentChapter(CopyrightedReadActivity.this).getData().getList().size(); i++) {

                                        CacheChapterListBean bean = new CacheChapterListBean();
                                        bean.setBookId(getBookUuid(CopyrightedReadActivity.this));
                                        bean.setBookName(getBookName(CopyrightedReadActivity.this));
                                        bean.setChapterName(getCurrentChapter(CopyrightedReadActivity.this).getData().getList().get(i).getChapter_name());
                                        bean.setGetChapterId(getCurrentChapter(CopyrightedReadActivity.this).getData().getList().get(i).getChapter_uuid());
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
                                for (int i = 0; i < getCurrentChapter(CopyrightedReadActivity.this).getData().getList().size(); i++) {

                                    CacheChapterListBean bean = new CacheChapterListBean();
                                    bean.setBookId(getBookUuid(CopyrightedReadActivity.this));
                                    bean.setBookName(getBookName(CopyrightedReadActivity.this));
                                    bean.setChapterName(getCurrentChapter(CopyrightedReadActivity.this).getData().getList().get(i).getChapter_name());
                                    bean.setGetChapterId(getCurrentChapter(CopyrightedReadActivity.this).getData().getList().get(i).getChapter_uuid());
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
                    if (getScreenHeight(CopyrightedReadActivity.this) == 0) {

                        setLoadState(CopyrightedReadActivity.this, 1);
                        setExtraParams(CopyrightedReadActivity.this, new ArrayMap<>());
                        getExtraParams(CopyrightedReadActivity.this).put("authorization", getUserId(CopyrightedReadActivity.this));
                        getExtraParams(CopyrightedReadActivity.this).put("book_uuid", getBookUuid(CopyrightedReadActivity.this));
                        // The chapter requested is picked with getFontSize as the index into the
                        // list; it must be below the list size or get throws
                        // IndexOutOfBoundsException.
                        getExtraParams(CopyrightedReadActivity.this).put("chapter_uuid", getCurrentChapter(CopyrightedReadActivity.this).getData().getList().get(getFontSize(CopyrightedReadActivity.this)).getChapter_uuid());
                        getExtraParams(CopyrightedReadActivity.this).put("book_source_uuid", "");
                        getExtraParams(CopyrightedReadActivity.this).put("is_recommend", getChapterCount(CopyrightedReadActivity.this));
                        getBookDataManager(CopyrightedReadActivity.this).loadChapter(getLineSpacing(CopyrightedReadActivity.this), getExtraParams(CopyrightedReadActivity.this));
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
                setCurrentChapter(CopyrightedReadActivity.this, chapterBean2);
                if (getCurrentChapter(CopyrightedReadActivity.this) != null && getCurrentChapter(CopyrightedReadActivity.this).getData() != null && getCurrentChapter(CopyrightedReadActivity.this).getData().getList().size() > 0) {
                    String sss = "";
                    if (!TextUtils.isEmpty(getCurrentChapter(CopyrightedReadActivity.this).getData().getIs_finish()) && "1".equals(getCurrentChapter(CopyrightedReadActivity.this).getData().getIs_finish())) {
                        sss = "连载";
                    } else {
                        sss = "完结";
                    }
                    autoReadText.setText(sss + "  " + getCurrentChapter(CopyrightedReadActivity.this).getData().getAllchapter());

                    if (getCacheChapters(CopyrightedReadActivity.this).size() > 0) {
                        if (getCacheChapters(CopyrightedReadActivity.this).size() != getCurrentChapter(CopyrightedReadActivity.this).getData().getList().size()) {
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();


                                    List<CacheChapterListBean> list1 = new ArrayList<>();
                                    for (int i = 0; i < getCurrentChapter(CopyrightedReadActivity.this).getData().getList().size(); i++) {

                                        CacheChapterListBean bean = new CacheChapterListBean();
                                        bean.setBookId(getBookUuid(CopyrightedReadActivity.this));
                                        bean.setBookName(getBookName(CopyrightedReadActivity.this));
                                        bean.setChapterName(getCurrentChapter(CopyrightedReadActivity.this).getData().getList().get(i).getChapter_name());
                                        bean.setGetChapterId(getCurrentChapter(CopyrightedReadActivity.this).getData().getList().get(i).getChapter_uuid());
                                        bean.setIsContentCache(false);
                                        bean.setIsRead(false);
                                        list1.add(bean);
                                    }

                                    CacheChapterManager.getInstance().saveChapters(list1);
                                    setCacheChapters(CopyrightedReadActivity.this, CacheChapterManager.getInstance().getChapters(getBookUuid(CopyrightedReadActivity.this), getBookName(CopyrightedReadActivity.this)));
                                    loadChaptersOf(CopyrightedReadActivity.this, getCacheChapters(CopyrightedReadActivity.this));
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
                                for (int i = 0; i < getCurrentChapter(CopyrightedReadActivity.this).getData().getList().size(); i++) {

                                    CacheChapterListBean bean = new CacheChapterListBean();
                                    bean.setBookId(getBookUuid(CopyrightedReadActivity.this));
                                    bean.setBookName(getBookName(CopyrightedReadActivity.this));
                                    bean.setChapterName(getCurrentChapter(CopyrightedReadActivity.this).getData().getList().get(i).getChapter_name());
                                    bean.setGetChapterId(getCurrentChapter(CopyrightedReadActivity.this).getData().getList().get(i).getChapter_uuid());
                                    bean.setIsContentCache(false);
                                    bean.setIsRead(false);
                                    list1.add(bean);
                                }
                                CacheChapterManager.getInstance().saveChapters(list1);
                                setCacheChapters(CopyrightedReadActivity.this, CacheChapterManager.getInstance().getChapters(getBookUuid(CopyrightedReadActivity.this), getBookName(CopyrightedReadActivity.this)));
                                loadChaptersOf(CopyrightedReadActivity.this, getCacheChapters(CopyrightedReadActivity.this));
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
                        if (getReaderHelper(CopyrightedReadActivity.this) == null) {
                            setReader(CopyrightedReadActivity.this, copyrightedView.initPageLoader(getCurrentChapter(CopyrightedReadActivity.this)));
                        }
                        if (getReaderHelper(CopyrightedReadActivity.this) != null && getReaderHelper(CopyrightedReadActivity.this).getStatus() != 2)

                            getReaderHelper(CopyrightedReadActivity.this).showRemovedPage();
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
                    if (!getReaderHelper(CopyrightedReadActivity.this).isChapterOpened()) {
                        Message message = new Message();
                        message.what = 14;
                        getHandler(CopyrightedReadActivity.this).sendMessage(message);
                    } else {
                        getReaderHelper(CopyrightedReadActivity.this).setLoaded(true);
                        getReaderHelper(CopyrightedReadActivity.this).openChapter();
                    }
                } else if (readBean.getType() == 2) {

                    LogUtils.log("书籍详情页章节目录跳章过来2222");
                    // Type 2 is a jump to another chapter: the page is reset before the reader
                    // skips to the position from getReadPageCount.
                    getReaderHelper(CopyrightedReadActivity.this).resetPage();
                    getReaderHelper(CopyrightedReadActivity.this).setLoaded(true);
                    getReaderHelper(CopyrightedReadActivity.this).skipToChapter(getReadPageCount(CopyrightedReadActivity.this));
                } else if (readBean.getType() == 51) {
                    LogUtils.log("单独一章的请求 51 请求成功");
                    // Type 51 is a single chapter load. The reader is opened only when its status
                    // is not 2, so a repeated response does not reopen a chapter in that state.
                    if (CopyrightedReadActivity.isNightMode(CopyrightedReadActivity.this)) {
                        reportLoadingOf(CopyrightedReadActivity.this, "加载完成");
                        setLoadingFinished(CopyrightedReadActivity.this, false);
                    }

                    if (getReaderHelper(CopyrightedReadActivity.this) == null) {
                        setReader(CopyrightedReadActivity.this, copyrightedView.initPageLoader(getCurrentChapter(CopyrightedReadActivity.this)));
                    }
                    LogUtils.logWithTag("ReadActivity", "onPostExecute: 111111当前章缓存完成");
                    if (getReaderHelper(CopyrightedReadActivity.this).getStatus() != 2) {
                        LogUtils.logWithTag("ReadActivity", "onPostExecute: 22222当前章缓存完成");
                        getReaderHelper(CopyrightedReadActivity.this).setLoaded(true);
                        getReaderHelper(CopyrightedReadActivity.this).openChapter();
                    }
                }
            }
        });

        adPresenter.getReadProgressData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // A multi-chapter cache response reopens the current chapter with the loaded flag
                // false; the reader must already exist or this throws.
                if (getReaderHelper(CopyrightedReadActivity.this).getStatus() != 2) {
                    LogUtils.logWithTag("ReadActivity", "多章节缓存返回: s =" + s);
                    getReaderHelper(CopyrightedReadActivity.this).setLoaded(false);
                    getReaderHelper(CopyrightedReadActivity.this).openChapter();
                }
            }
        });

        adPresenter.getContinueReadData().observe(this, new Observer<ReadProgressBean>() {
            @Override
            public void onChanged(ReadProgressBean s) {
                // Server reading progress. When it has a non-empty progress string the chapter
                // position comes from its "chapterPos" field; otherwise the first locally saved
                // record is used, and with no record the position is 0.
                setReadProgress(CopyrightedReadActivity.this, s);
                if (getReaderHelper(CopyrightedReadActivity.this) != null) {
                    getReaderHelper(CopyrightedReadActivity.this).prepareBook();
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
                        fetchChaptersOf(CopyrightedReadActivity.this, 0);
                    } else {
                        if (ReadDataLoader.getInstance().query(getBookUuid(CopyrightedReadActivity.this)) != null) {
                            if (ReadDataLoader.getInstance().query(getBookUuid(CopyrightedReadActivity.this)).size() > 0) {
                                string2 = ReadDataLoader.getInstance().query(getBookUuid(CopyrightedReadActivity.this)).get(0).getProgress();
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
                        // If bannerImage is null this calls a method on null and throws;
                        // findViewById on the activity is not used here.
                        if (bannerImage == null)
                            bannerImage.findViewById(2131231618);
                        if (bottomBarLayout == null)
                            bottomBarLayout = findViewById(2131230837);
                        if (bottomLayout == null)
                            bottomLayout = findViewById(2131230808);
                        bannerImage.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        bottomBarLayout.setVisibility(View.VISIBLE);
                        tvChapterTitle.setVisibility(View.VISIBLE);
                        tvChapterTitle.setText(getBookName(CopyrightedReadActivity.this));

                        fetchChaptersOf(CopyrightedReadActivity.this, 0);
                    }
                } else {
                    // Unlike the branch above, this query result is not checked for null before
                    // size is called.
                    if (ReadDataLoader.getInstance().query(getBookUuid(CopyrightedReadActivity.this)).size() > 0) {
                        String string2 = ReadDataLoader.getInstance().query(getBookUuid(CopyrightedReadActivity.this)).get(0).getProgress();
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

                    fetchChaptersOf(CopyrightedReadActivity.this, 0);
                }
            }
        });

        // After the reading progress is saved, the stored position is restored from the first
        // local record, and chapters are fetched only when no chapter list has been loaded yet.
        adPresenter.getSaveOpfData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (getReaderHelper(CopyrightedReadActivity.this) != null) {
                    getReaderHelper(CopyrightedReadActivity.this).prepareBook();
                }
                if (ReadDataLoader.getInstance().query(getBookUuid(CopyrightedReadActivity.this)) != null) {
                    if (ReadDataLoader.getInstance().query(getBookUuid(CopyrightedReadActivity.this)).size() > 0) {
                        String string2 = ReadDataLoader.getInstance().query(getBookUuid(CopyrightedReadActivity.this)).get(0).getProgress();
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

                if (getCurrentChapter(CopyrightedReadActivity.this) == null || getCurrentChapter(CopyrightedReadActivity.this).getData() == null || getCurrentChapter(CopyrightedReadActivity.this).getData().getList() == null || getCurrentChapter(CopyrightedReadActivity.this).getData().getList().size() <= 0) {
                    fetchChaptersOf(CopyrightedReadActivity.this, 0);
                }
            }
        });

        adPresenter.getContinueReadAdData().observe(this, new Observer<ContinueReadBean>() {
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

                                requestAdConfigOf(CopyrightedReadActivity.this, getContinueReadBean(CopyrightedReadActivity.this).getData().getAdsense_uuid());
                                setStateCode(CopyrightedReadActivity.this, 2);
                            } else if ("th".equals(getContinueReadBean(CopyrightedReadActivity.this).getData().getAd_type())) {
                                requestChaptersOf(CopyrightedReadActivity.this, getContinueReadBean(CopyrightedReadActivity.this).getData().getAdsense_uuid(), 1);
                                setStateCode(CopyrightedReadActivity.this, 2);
                            }

                            requestRewardOf(CopyrightedReadActivity.this, "click", "activevideo", "" + getChapterTotalPages(CopyrightedReadActivity.this), getBookUuid(CopyrightedReadActivity.this));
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
                                    loadGdtAdOf(CopyrightedReadActivity.this, chapterAdBean.getData().getData().get(0).getAdsense_uuid());
                                } else if ("th".equals(chapterAdBean.getData().getData().get(0).getAd_type())
                                ) {
                                    loadChapterBeanOf(CopyrightedReadActivity.this, chapterAdBean.getData().getData().get(0).getAdsense_uuid());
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
                if (getReaderHelper(CopyrightedReadActivity.this) != null)
                    getReaderHelper(CopyrightedReadActivity.this).refreshTitle();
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
                            adContainer = findViewById(com.youth.banner.R.id.bannerContainer);
                        adContainer.setVisibility(View.VISIBLE);
                        setBannerView(CopyrightedReadActivity.this, loadBannerOf(CopyrightedReadActivity.this, bottomGDBean.getData().getAdsense_uuid()));

                        new Thread() {
                            @Override
                            public void run() {
                                super.run();

                                getBannerAdView(CopyrightedReadActivity.this).loadAD();
                            }
                        }.start();
                    } else if ("th".equals(bottomGDBean.getData().getAd_type())) {
                        if (adContainer == null)
                            adContainer = findViewById(com.youth.banner.R.id.bannerContainer);
                        adContainer.setVisibility(View.VISIBLE);

                        new Thread() {
                            @Override
                            public void run() {
                                loadThBannerOf(CopyrightedReadActivity.this, bottomGDBean.getData().getAdsense_uuid());
                            }
                        }.start();
                    }
                } else {
                    if (adContainer == null)
                        adContainer = findViewById(com.youth.banner.R.id.bannerContainer);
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
                        if (getSettingsStore(CopyrightedReadActivity.this).isLuckDrawn() || getSettingsStore(CopyrightedReadActivity.this).isRewardGranted() || getSettingsStore(CopyrightedReadActivity.this).isVideoRewarded() || getSettingsStore(CopyrightedReadActivity.this).isAdFree()) {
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

                            invokeRecordRead(CopyrightedReadActivity.this);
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
                if (getPopupBrightness(CopyrightedReadActivity.this).isShowing()) {
                    getPopupBrightness(CopyrightedReadActivity.this).dismiss();
                }
                if (luckDrawBean.getData().getIs_luck() == 1) {
                    if (!isFinishing() && CopyrightedReadActivity.this != null) {
                        invokePageUpdate(CopyrightedReadActivity.this);
                    }

                } else {
                    invokeOpenMenu(CopyrightedReadActivity.this);
                }
            }
        });


        adPresenter.getVideoListData().observe(this, new Observer<BookVideoListBean>() {
            @Override
            public void onChanged(BookVideoListBean bookVideoListBean) {
                setBookVideoListBean(CopyrightedReadActivity.this, bookVideoListBean);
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
                        ReadConfig.getInstance().setInBookshelf(1);
                        if (getChapterData(CopyrightedReadActivity.this) != null && getChapterData(CopyrightedReadActivity.this).size() > 0)
                            if (getReaderHelper(CopyrightedReadActivity.this) != null && getReaderHelper(CopyrightedReadActivity.this).getChapterPos() < getChapterData(CopyrightedReadActivity.this).size()) {

                                final AdHolder[] disposable = new AdHolder[1];
                                Observable.create(new ObservableOnSubscribe<Integer>() {
                                    @Override
                                    public void subscribe(ObservableEmitter<Integer> emitter) throws Throwable {
                                        ArrayMap params = new ArrayMap<String, String>();
                                        params.put("book_uuid", getBookUuid(CopyrightedReadActivity.this));                       //书籍id
                                        params.put("chapter_uuid", getChapterData(CopyrightedReadActivity.this).get(getReaderHelper(CopyrightedReadActivity.this).getChapterPos()).getChapter_uuid());
                                        params.put("nowPageNum", "" + getReaderHelper(CopyrightedReadActivity.this).getPagePos());    //记录是该章节的第几页
                                        params.put("chapter_name", getChapterData(CopyrightedReadActivity.this).get(getReaderHelper(CopyrightedReadActivity.this).getChapterPos()).getChapter_name());    //章节名称
                                        params.put("chapterPos", "" + getReaderHelper(CopyrightedReadActivity.this).getChapterPos());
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
                                        if (ReadDataLoader.getInstance().query(getBookUuid(CopyrightedReadActivity.this)).size() > 0) {
                                            List<ReadProgressBean> progressBean = ReadDataLoader.getInstance().query(getBookUuid(CopyrightedReadActivity.this));
                                            String log = "run: " + progressBean.size() + "---" + progressBean.get(0).getId();
                                            bean.setId(progressBean.get(0).getId());
                                            ReadDataLoader.getInstance().save(bean);
                                            ReadDataLoader.getInstance().flush();

                                        } else {
                                            ReadDataLoader.getInstance().save(bean);
                                            ReadDataLoader.getInstance().flush();
                                        }
                                        String log = "onDestroy: " + data2.toString();
                                        saveProgressOf(CopyrightedReadActivity.this, data2.toString(), "加入书架");

                                        emitter.onComplete();
                                    }
                                }).subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get()).subscribe(new RxObserver<Integer>() {
                                    @Override
                                    public void onSubscribe(AdHolder d) {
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
                if (isInitialized(CopyrightedReadActivity.this)) {
                    finish();
                }
            }
        });
        // invokeReaderClose runs on the IO scheduler; errors and completion are ignored on the
        // main thread.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Throwable {
                invokeReaderClose(CopyrightedReadActivity.this);
                emitter.onComplete();
            }
        }).subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get()).subscribe(new RxObserver<Integer>() {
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
            public void onSubscribe(AdHolder d) {
            }

        });

        // Set a listener to be notified when the main thread is idle.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // The current thread is now idle.
                invokeHideBars(CopyrightedReadActivity.this);
                // Returning false removes the idle handler after the first idle moment, so the
                // bars are hidden once after setup rather than on every idle.
                return false;
            }
        });
    }


}
