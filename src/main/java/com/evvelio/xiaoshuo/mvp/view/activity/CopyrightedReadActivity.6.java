package com.evvelio.xiaoshuo.mvp.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import androidx.drawerlayout.widget.DrawerLayout;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.evvelio.xiaoshuo.Bean.BookThreeBean;
import com.evvelio.xiaoshuo.Bean.ChapterAdBean;
import com.evvelio.xiaoshuo.Bean.ChapterBean;
import com.evvelio.xiaoshuo.Bean.NewBookNotAdBean;
import com.evvelio.xiaoshuo.Bean.ReadProgressBean;
import com.evvelio.xiaoshuo.Bean.SeenBookNotAdBean;
import com.evvelio.xiaoshuo.MyApplication;
import com.evvelio.xiaoshuo.R;
import com.evvelio.xiaoshuo.reader.page.CopyrightedView;
import com.evvelio.xiaoshuo.reader.page.PageView;
import com.evvelio.xiaoshuo.reader.page.ReadSettingDialog;
import com.evvelio.xiaoshuo.utils.MyDialog;
import java.util.Collections;
import java.util.List;
import org.json.JSONObject;

import unnamed.AdHolder;
import unnamed.AdIdConfig;
import unnamed.AdSlot2;
import unnamed.AnimationSetBuilder;
import unnamed.AppIds;
import unnamed.ChapterAdapter;
import unnamed.ChapterCache;
import unnamed.ChapterItem;
import unnamed.ChapterListener;
import unnamed.ClickGuard;
import unnamed.ClipShape;
import unnamed.DateUtils;
import unnamed.FeedbackReporter;
import unnamed.IoSchedulers;
import unnamed.LoadingDialog;
import unnamed.LogUtils;
import unnamed.MainScheduler;
import unnamed.NetworkUtils;
import unnamed.PageConfig;
import unnamed.PrefsHelper;
import unnamed.ReadConfig;
import unnamed.ReadDataLoader;
import unnamed.RxEmitter;
import unnamed.RxObservable;
import unnamed.RxObserver;
import unnamed.RxOnSubscribe;
import unnamed.Selection;
import unnamed.SelectionListener;
import unnamed.TextPage;
import unnamed.ToastUtil;
import unnamed.WaitDialog;

public class CopyrightedReadActivity extends MyBaseActivtiy implements NativeExpressAD.NativeExpressADListener, RewardVideoADListener, UnifiedBannerADListener {
    public static int adPageCount;
    public static boolean initialized;
    public ImageView ivBrightnessUp;
    public int adPosition2;
    public ImageView bannerImage;
    public MyDialog loadingDialog;
    public long lastAdShownTime;
    public ImageView bottomLeftImage;
    public WaitDialog waitDialog;
    public long lastNextChapterClickTime;
    public ImageView backIcon;
    public boolean adLoaded2;
    public PageView pageView;
    public UnifiedBannerView bannerAdView;
    public CopyrightedView copyrightedView;
    public TextView tvTitle;
    public TTAdNative ttAdNative;
    public LinearLayout bottomBar;
    public TTRewardVideoAd ttRewardVideoAd;
    public TextView chapterNameText;
    public String bookUuid;
    public SeekBar brightnessSeekBar;
    public TextView tvNextChapter;
    public RewardVideoAD rewardVideoAd;
    public TextView tvChapterTitle;
    public boolean adShowing;
    public TextView tvCatalog;
    public TextView bottomMenuText;
    public ChapterListener catalogAdapter;
    public TextView eyeProtectText;
    public LinearLayout llTopBar;
    public ListView chapterListView;
    public RelativeLayout relativeLayout;
    public ViewGroup adContainer;
    public TextView downloadText;
    public ImageView adImageView;
    public TextView infoText;
    public PrefsHelper pageLoader;
    public LinearLayout bottomLayout;
    public ImageView favoriteImage;
    public ReadSettingDialog readSettingDialog;
    public PageConfig pageLoader2;
    public Animation showAnimation;
    public String bookId;
    public Animation hideAnimation;
    public int chapterIndexOffset;
    public ChapterAdapter chapterAdapter;
    public int brightness;
    public List<ChapterBean.ContentData.ItemBean> chapterItems;
    public ChapterBean chapterBean;
    public BookThreeBean bookBean;
    public long lastReadTime;
    public long duration;
    public LoadingDialog loadingDialog2;
    public ReadConfig readConfig;
    public DrawerLayout drawerLayout;
    public String adPosition;
    public AppBarLayout appBarLayout;
    public ArrayMap<String, Object> extraParams;
    public ImageView ivBack;
    public final Uri brightnessModeUri = Settings.System.getUriFor("screen_brightness_mode");
    public final Uri brightnessUri = Settings.System.getUriFor("screen_brightness");
    public final Uri autoBrightnessAdjUri = Settings.System.getUriFor("screen_auto_brightness_adj");
    public int lineSpacing = 0;
    public int adClickCount = 0;
    public int clickCount = 0;
    public ArrayMap<String, Object> requestParams = new ArrayMap<>();
    public int adIndex;
    public ArrayMap<String, Object> bookParams;
    public boolean isAdShowing;
    public long lastRewardTime;
    public boolean isAdLoaded;
    public int pageTurnCount;
    public boolean bannerShown;
    public boolean isNightMode;

    @SuppressLint("WrongConstant")
    public void initListeners() {
        pageLoader2.setOnPageChangeListener(new PageConfig.OnPageChangeListener() {
            @Override
            public void requestChapters(List<ChapterItem> chapterUrl, ChapterItem nextChapter) {
                String i3 = "chaterContentUrl: requestChapters = " + chapterUrl.size();
                setChapterIndex(CopyrightedReadActivity.this, 3);
                if (NetworkUtils.isConnected(CopyrightedReadActivity.this)) {
                    getAdManager(CopyrightedReadActivity.this).loadChapterContents(getUserId(CopyrightedReadActivity.this), getChapterCount(CopyrightedReadActivity.this), chapterUrl);
                    if (nextChapter != null) {
                        // The following chapter is preloaded only online and only when the loader
                        // supplies one.
                        getBookDataManager(CopyrightedReadActivity.this).preloadChapter(getBookUuid(CopyrightedReadActivity.this), nextChapter.getChapterId());
                    }
                } else {
                    for (int i = 0; i < chapterUrl.size(); i++) {
                        // Adds the loop index, not 1, so the total grows by 0+1+2 = 3 for three
                        // chapters.
                        setRetryCount(CopyrightedReadActivity.this, getRetryCount(CopyrightedReadActivity.this) + i);
                        // Offline, only chapters already in the cache can be refreshed; uncached
                        // ones are skipped silently.
                        if (ChapterCache.isChapterCached(getBookUuid(CopyrightedReadActivity.this), chapterUrl.get(i).getChapterId())) {
                            getReaderHelper(CopyrightedReadActivity.this).refreshChapter();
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
                if (!getSettingsStore(CopyrightedReadActivity.this).isAdEnabled()) {
                    increasePageCursor(CopyrightedReadActivity.this);
                    if (getPageCursor(CopyrightedReadActivity.this) >= getSettingsStore(CopyrightedReadActivity.this).getAdFreePageCount()) {
                        getSettingsStore(CopyrightedReadActivity.this).setAdEnabled(true);
                    }
                }
                // Triggers on page indexes 1, 1+n, 1+2n and so on, where n is the ad interval.
                // With n = 4 that means pages 1, 5 and 9. The interval must not be zero, or the
                // modulo throws ArithmeticException.
                if ((pageIndex - 1) % getAdInterval(CopyrightedReadActivity.this) == 0) {
                    RxObservable.create(new RxOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(RxEmitter<Integer> emitter) throws Throwable {
                            //判断集合是否有广告
                            if (getChapterAdList(CopyrightedReadActivity.this).size() > 0) {
                                getSettingsStore(CopyrightedReadActivity.this).setAdEnabled(true);
                                // Page-ad mode 2 runs even when ads are not enabled; otherwise the
                                // ad block needs isAdEnabled.
                                if (getSettingsStore(CopyrightedReadActivity.this).getPageAdMode() == 2) {
                                    if (!getSettingsStore(CopyrightedReadActivity.this).isReadAdFree() && !getSettingsStore(CopyrightedReadActivity.this).isVideoAdFree() && !getSettingsStore(CopyrightedReadActivity.this).isNewBookAdFree() && !getSettingsStore(CopyrightedReadActivity.this).isSeenBookAdFree()) {
                                        if (adContainer != null) {
                                            // A new SSP config is requested only while the
                                            // container holds fewer than 2 children, or when there
                                            // is no container at all. This avoids stacking more ad
                                            // views.
                                            if (adContainer.getChildCount() < 2) {
                                                requestTempSspConfig(CopyrightedReadActivity.this, "1", AppIds.defaultId);
                                            }
                                        } else {
                                            requestTempSspConfig(CopyrightedReadActivity.this, "1", AppIds.defaultId);
                                        }
                                        if (getChapterAdList(CopyrightedReadActivity.this).size() == 0) {
                                            setAdLoaded(CopyrightedReadActivity.this, true);
                                            requestAdByPositionOf(CopyrightedReadActivity.this, "1", AdIdConfig.chapterAd, AppIds.defaultId, 3);
                                        }
                                        if (((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getType() == 1) {
                                            getReaderHelper(CopyrightedReadActivity.this).setChapterAds(getChaterAds(CopyrightedReadActivity.this));
                                            if ("gdt".equals(((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getAd_type())) {
                                                loadGdtAdOf(CopyrightedReadActivity.this, ((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getAdsense_uuid());
                                            } else if ("th".equals(((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getAd_type())) {
                                                loadChapterBeanOf(CopyrightedReadActivity.this, ((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getAdsense_uuid());
                                            }
                                        } else if (((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getType() == 4) {
                                            if ("gdt".equals(((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getAd_type())) {
                                                LogUtils.log("章节中广告保存的集合大小111 自动激励视频gdt");
                                                setAdPageCount(CopyrightedReadActivity.this, 1);
                                                loadRewardVideoAd(CopyrightedReadActivity.this, ((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getAdsense_uuid());
                                                getChapterAdList(CopyrightedReadActivity.this).remove(0);
                                                LogUtils.log("章节中广告保存的集合大小111 自动激励视频gdt 删除ID" + getChapterAdList(CopyrightedReadActivity.this).size());
                                                // Emitting 0 makes the main-thread observer show the
                                                // "loading video" dialog while the reward video
                                                // loads.
                                                emitter.onNext(0);
                                            } else if ("th".equals(((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getAd_type())) {
                                                LogUtils.log("章节中广告保存的集合大小111 自动激励视频csj");
                                                setAdPageCount(CopyrightedReadActivity.this, 1);
                                                requestChaptersOf(CopyrightedReadActivity.this, ((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getAdsense_uuid(), 1);
                                                getChapterAdList(CopyrightedReadActivity.this).remove(0);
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
                                            requestAdByPositionOf(CopyrightedReadActivity.this, "1", AdIdConfig.chapterAd, AppIds.defaultId, 3);
                                        }
                                    } else {
                                        // With an ad-free flag set, a config is still requested
                                        // for the new-book and seen-book paths when their type
                                        // list does not contain "3".
                                        if (getSettingsStore(CopyrightedReadActivity.this).getNewBookAdTypes().indexOf("3") == -1) {
                                            if (adContainer != null) {
                                                if (adContainer.getChildCount() < 2) {
                                                    requestTempSspConfig(CopyrightedReadActivity.this, "1", ClickGuard.getAppId(MyApplication.getContext()));
                                                }
                                            } else {
                                                requestTempSspConfig(CopyrightedReadActivity.this, "1", ClickGuard.getAppId(MyApplication.getContext()));
                                            }
                                        }
                                        if (getSettingsStore(CopyrightedReadActivity.this).getSeenBookAdTypes().indexOf("3") == -1) {
                                            if (adContainer != null) {
                                                if (adContainer.getChildCount() < 2) {
                                                    requestTempSspConfig(CopyrightedReadActivity.this, "1", ClickGuard.getAppId(MyApplication.getContext()));
                                                }
                                            } else {
                                                requestTempSspConfig(CopyrightedReadActivity.this, "1", ClickGuard.getAppId(MyApplication.getContext()));
                                            }
                                        }
                                    }
                                } else if (getSettingsStore(CopyrightedReadActivity.this).isAdEnabled()) {
                                    if (!getSettingsStore(CopyrightedReadActivity.this).isReadAdFree() && !getSettingsStore(CopyrightedReadActivity.this).isVideoAdFree() && !getSettingsStore(CopyrightedReadActivity.this).isNewBookAdFree() && !getSettingsStore(CopyrightedReadActivity.this).isSeenBookAdFree()) {
                                        if (adContainer != null) {
                                            if (adContainer.getChildCount() < 2) {
                                                requestTempSspConfig(CopyrightedReadActivity.this, "1", ClickGuard.getAppId(MyApplication.getContext()));
                                            }
                                        } else {
                                            requestTempSspConfig(CopyrightedReadActivity.this, "1", ClickGuard.getAppId(MyApplication.getContext()));
                                        }
                                        if (getChapterAdList(CopyrightedReadActivity.this).size() == 0) {
                                            setAdLoaded(CopyrightedReadActivity.this, true);
                                            requestAdByPositionOf(CopyrightedReadActivity.this, "1", AdIdConfig.chapterAd, ClickGuard.getAppId(MyApplication.getContext()), 3);
                                        }
                                        if (((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getType() == 1) {
                                            getReaderHelper(CopyrightedReadActivity.this).setChapterAds(getChaterAds(CopyrightedReadActivity.this));
                                            if ("gdt".equals(((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getAd_type())) {
                                                loadGdtAdOf(CopyrightedReadActivity.this, ((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getAdsense_uuid());
                                            } else if ("th".equals(((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getAd_type())) {
                                                loadChapterBeanOf(CopyrightedReadActivity.this, ((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getAdsense_uuid());
                                            }
                                        } else if (((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getType() == 4) {
                                            if ("gdt".equals(((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getAd_type())) {
                                                LogUtils.log("章节中广告保存的集合大小 222自动激励视频gdt");
                                                setAdPageCount(CopyrightedReadActivity.this, 1);
                                                loadRewardVideoAd(CopyrightedReadActivity.this, ((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getAdsense_uuid());
                                                getChapterAdList(CopyrightedReadActivity.this).remove(0);
                                                emitter.onNext(0);
                                            } else if ("th".equals(((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getAd_type())) {
                                                LogUtils.log("章节中广告保存的集合大小 2222自动激励视频csj");
                                                setAdPageCount(CopyrightedReadActivity.this, 1);
                                                requestChaptersOf(CopyrightedReadActivity.this, ((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getAdsense_uuid(), 1);
                                                getChapterAdList(CopyrightedReadActivity.this).remove(0);
                                                emitter.onNext(0);
                                            }
                                        }
                                        LogUtils.log("章节中广告保存的集合大小 删除= --- " + getChapterAdList(CopyrightedReadActivity.this).size());
                                        getChapterAdList(CopyrightedReadActivity.this).remove(0);
                                        if (getChapterAdList(CopyrightedReadActivity.this).size() < 3) {
                                            requestAdByPositionOf(CopyrightedReadActivity.this, "1", AdIdConfig.chapterAd, ClickGuard.getAppId(MyApplication.getContext()), 3);
                                        }

                                    } else {
                                        if (getSettingsStore(CopyrightedReadActivity.this).getNewBookAdTypes().indexOf("3") == -1) {
                                            if (adContainer != null) {
                                                if (adContainer.getChildCount() < 2) {
                                                    requestTempSspConfig(CopyrightedReadActivity.this, "1", ClickGuard.getAppId(MyApplication.getContext()));
                                                }
                                            } else {
                                                requestTempSspConfig(CopyrightedReadActivity.this, "1", ClickGuard.getAppId(MyApplication.getContext()));
                                            }
                                        }
                                        if (getSettingsStore(CopyrightedReadActivity.this).getSeenBookAdTypes().indexOf("3") == -1) {
                                            if (adContainer != null) {
                                                if (adContainer.getChildCount() < 2) {
                                                    requestTempSspConfig(CopyrightedReadActivity.this, "1", ClickGuard.getAppId(MyApplication.getContext()));
                                                }
                                            } else {
                                                requestTempSspConfig(CopyrightedReadActivity.this, "1", ClickGuard.getAppId(MyApplication.getContext()));
                                            }
                                        }
                                    }
                                }
                            } else {
                                requestAdByPositionOf(CopyrightedReadActivity.this, "1", AdIdConfig.chapterAd, ClickGuard.getAppId(MyApplication.getContext()), 3);
                            }
                            LogUtils.log("章节中广告保存的集合大小 = --- " + getChapterAdList(CopyrightedReadActivity.this).size());
                            emitter.onComplete();
                        }
                    }).subscribeOn(IoSchedulers.io()).observeOn(MainScheduler.mainThread()).subscribe(new RxObserver<Integer>() {

                        @Override
                        public void onSubscribe(AdHolder d) {
                            // The holder is kept so onComplete can dispose the subscription
                            // through getBookmarkManager.
                            setAdHolder(CopyrightedReadActivity.this, d);
                        }

                        @Override
                        public void onNext(Integer msg) {
                            getLoadingDialog(CopyrightedReadActivity.this).setCanceledOnTouchOutside(false);
                            getLoadingDialog(CopyrightedReadActivity.this).setCancelable(false);
                            LoadingDialog mLoadingDialog = getLoadingDialog(CopyrightedReadActivity.this);
                            mLoadingDialog.setTitleText("");
                            mLoadingDialog.setMessageText("正在加载免广告视频中...");
                            mLoadingDialog.show();
                        }

                        @Override
                        public void onComplete() {
                            LogUtils.log("章节中广告保存的集合大小 = " + getChapterAdList(CopyrightedReadActivity.this).size() + " -- " + getSettingsStore(CopyrightedReadActivity.this).isVideoAdFree());
                            // Checking isDisposed first avoids disposing twice.
                            if (getBookmarkManager(CopyrightedReadActivity.this) != null && !getBookmarkManager(CopyrightedReadActivity.this).isDisposed()) {
                                getBookmarkManager(CopyrightedReadActivity.this).dispose();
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
                setNextPage(CopyrightedReadActivity.this, pageIndex);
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
                    setCurrentPage(CopyrightedReadActivity.this, getCurrentPage(CopyrightedReadActivity.this) + 1);
                }
                setChapterPageOffset(CopyrightedReadActivity.this, getChapterPageOffset(CopyrightedReadActivity.this) + 1);
                // After 10 page changes while the book is off the shelf (state 2) and the screen
                // is not paused, the book is added to the shelf. The counter is reset to 0 so the
                // add fires once per 10 pages.
                if (getChapterPageOffset(CopyrightedReadActivity.this) >= 10 && ReadConfig.getInstance().getShelfState() == 2 && !isPaused(CopyrightedReadActivity.this)) {
                    setAdClosed(CopyrightedReadActivity.this, true);
                    ArrayMap<String, Object> map = new ArrayMap<>();
                    map.put("authorization", getUserId(CopyrightedReadActivity.this));
                    map.put("book_uuid", getBookUuid(CopyrightedReadActivity.this));
                    getAdManager(CopyrightedReadActivity.this).addToShelf(map);
                    setChapterPageOffset(CopyrightedReadActivity.this, 0);
                    requestRewardOf(CopyrightedReadActivity.this, "click", "addbook", "1", getBookUuid(CopyrightedReadActivity.this));
                }
            }

            @Override
            public void onChapterChange(int currentPage) {
                int mode = getReaderHelper(CopyrightedReadActivity.this).getPageStatus();
                getReaderHelper(CopyrightedReadActivity.this);
                if (mode == 2 && getAdAdapterC(CopyrightedReadActivity.this) != null) {
                    if (getAdAdapterC(CopyrightedReadActivity.this).isShowing()) {
                        // The dialog's context is unwrapped to reach the hosting Activity.
                        // Dismissing it while that Activity is finishing or destroyed would fail
                        // with a window error. isDestroyed needs API 17.
                        Context context = ((ContextWrapper) getAdAdapterC(CopyrightedReadActivity.this).getContext()).getBaseContext();
                        if (context instanceof Activity) {
                            if (Build.VERSION.SDK_INT >= 17) {
                                if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                                    getAdAdapterC(CopyrightedReadActivity.this).dismiss();
                                }
                            }
                        } else {
                            getAdAdapterC(CopyrightedReadActivity.this).dismiss();
                        }
                    }
                    // The dialog reference is cleared so a fresh one is made next time.
                    setLoadingDialog(CopyrightedReadActivity.this, null);
                }
                // The seek bar may not be bound yet on the first chapter callback. Progress is set
                // via post so it applies after layout.
                if (brightnessSeekBar == null) {
                    brightnessSeekBar = findViewById(R.id.seekbar_brightness);
                    if (currentPage > 0) {
                        brightnessSeekBar.post(() -> brightnessSeekBar.setProgress(currentPage));
                    }
                } else if (currentPage > 0) {
                    brightnessSeekBar.post(() -> brightnessSeekBar.setProgress(currentPage));
                }
                if (getPageTurnListener(CopyrightedReadActivity.this) != null && getContentItems(CopyrightedReadActivity.this) != null) {
                    // A chapter index past the end of the list falls back to the first chapter's
                    // name.
                    if (currentPage > getContentItems(CopyrightedReadActivity.this).size() - 1) {
                        getPageTurnListener(CopyrightedReadActivity.this).setChapterName(((ChapterBean.ContentData.ItemBean) getContentItems(CopyrightedReadActivity.this).get(0)).getChapter_name());
                    } else {
                        getPageTurnListener(CopyrightedReadActivity.this).setChapterName(((ChapterBean.ContentData.ItemBean) getContentItems(CopyrightedReadActivity.this).get(currentPage)).getChapter_name());
                    }
                }
                if (getAdAdapterC(CopyrightedReadActivity.this) != null && getAdAdapterC(CopyrightedReadActivity.this).isShowing()) {
                    getAdAdapterC(CopyrightedReadActivity.this).dismiss();
                }
                String i3 = "onChapterChange: 回调" + currentPage;
                // Progress is saved on a chapter change only when the book is on the shelf (state
                // 1). It also needs more than 10 seconds since the start time and the reader not
                // in fullscreen. The stored progress string is passed on as the chapter id.
                if (ReadConfig.getInstance().getShelfState() == 1 && System.currentTimeMillis() - getStartTime(CopyrightedReadActivity.this) > 10000L && !isFullscreen(CopyrightedReadActivity.this)) {
                    setLastTime(CopyrightedReadActivity.this, System.currentTimeMillis());
                    List<ReadProgressBean> readProgress = ReadDataLoader.getInstance().queryProgress(getBookUuid(CopyrightedReadActivity.this));
                    ReadDataLoader.getInstance().flush();
                    if (readProgress.size() > 0) {
                        String chapter_uuid = readProgress.get(0).getProgress();
                        saveProgressOf(CopyrightedReadActivity.this, chapter_uuid, "章节切换");
                    }
                }
                // Inner ads are requested only when no ad-free flag is set, the reward switch is
                // 1, the device is online and no ad id is pending. A non-empty pending id
                // suppresses a second request.
                if (getSettingsStore(CopyrightedReadActivity.this).getChapterAdMode() == 2 || getSettingsStore(CopyrightedReadActivity.this).isAdEnabled()) {
                    if (!getSettingsStore(CopyrightedReadActivity.this).isReadAdFree() && !getSettingsStore(CopyrightedReadActivity.this).isVideoAdFree() && !getSettingsStore(CopyrightedReadActivity.this).isNewBookAdFree() && !getSettingsStore(CopyrightedReadActivity.this).isSeenBookAdFree()) {
                        if (ReadConfig.getInstance().getRewardSwitch() == 1) {
                            if (NetworkUtils.isConnected(CopyrightedReadActivity.this)) {
                                if (getSettingsStore(CopyrightedReadActivity.this).getPendingAdId().equals("")) {
                                    requestAdByPositionOf(CopyrightedReadActivity.this, "1", AdIdConfig.innerAd, ClickGuard.getAppId(MyApplication.getContext()), 2);
                                }
                            }
                        }
                    } else {
                        // Each set ad-free flag continues the chain only while its type list
                        // contains "2". The request is made at the first flag in order (read,
                        // video, new-book, seen-book) whose list lacks "2". If a flag in that
                        // order is false, nothing is requested. The last step is the exception: it
                        // requests when the seen-book list lacks "2".
                        if (getSettingsStore(CopyrightedReadActivity.this).isReadAdFree()) {
                            if (getSettingsStore(CopyrightedReadActivity.this).getReadAdTypes().indexOf("2") != -1) {
                                if (getSettingsStore(CopyrightedReadActivity.this).isVideoAdFree()) {
                                    if (getSettingsStore(CopyrightedReadActivity.this).getVideoAdTypes().indexOf("2") != -1) {
                                        if (getSettingsStore(CopyrightedReadActivity.this).isNewBookAdFree()) {
                                            if (getSettingsStore(CopyrightedReadActivity.this).getNewBookAdTypes().indexOf("2") != -1) {
                                                if (getSettingsStore(CopyrightedReadActivity.this).isSeenBookAdFree()) {
                                                    if (getSettingsStore(CopyrightedReadActivity.this).getSeenBookAdTypes().indexOf("2") == -1) {
                                                        if (ReadConfig.getInstance().getRewardSwitch() == 1) {
                                                            if (NetworkUtils.isConnected(CopyrightedReadActivity.this)) {
                                                                if (getSettingsStore(CopyrightedReadActivity.this).getPendingAdId().equals("")) {
                                                                    requestAdByPositionOf(CopyrightedReadActivity.this, "1", AdIdConfig.innerAd, ClickGuard.getAppId(MyApplication.getContext()), 2);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                if (ReadConfig.getInstance().getRewardSwitch() == 1) {
                                                    if (NetworkUtils.isConnected(CopyrightedReadActivity.this)) {
                                                        if (getSettingsStore(CopyrightedReadActivity.this).getPendingAdId().equals("")) {
                                                            requestAdByPositionOf(CopyrightedReadActivity.this, "1", AdIdConfig.innerAd, ClickGuard.getAppId(MyApplication.getContext()), 2);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        if (ReadConfig.getInstance().getRewardSwitch() == 1) {
                                            if (NetworkUtils.isConnected(CopyrightedReadActivity.this)) {
                                                if (getSettingsStore(CopyrightedReadActivity.this).getPendingAdId().equals("")) {
                                                    requestAdByPositionOf(CopyrightedReadActivity.this, "1", AdIdConfig.innerAd, ClickGuard.getAppId(MyApplication.getContext()), 2);
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (ReadConfig.getInstance().getRewardSwitch() == 1) {
                                    if (NetworkUtils.isConnected(CopyrightedReadActivity.this)) {
                                        if (getSettingsStore(CopyrightedReadActivity.this).getPendingAdId().equals("")) {
                                            requestAdByPositionOf(CopyrightedReadActivity.this, "1", AdIdConfig.innerAd, ClickGuard.getAppId(MyApplication.getContext()), 2);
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
                int readModel = getReaderHelper(CopyrightedReadActivity.this).getPageStatus();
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
                setChapterProgress(CopyrightedReadActivity.this, position);
                if (getPageProvider(CopyrightedReadActivity.this) != null) {
                    // Selection uses the stored ad index rather than the seek position. That index
                    // must be within the content list for the name lookup below.
                    getPageProvider(CopyrightedReadActivity.this).setSelectedPos(getAdIndex(CopyrightedReadActivity.this));
                }
                if (getPageTurnListener(CopyrightedReadActivity.this) != null && getContentItems(CopyrightedReadActivity.this) != null) {
                    getPageTurnListener(CopyrightedReadActivity.this).setChapterName(((ChapterBean.ContentData.ItemBean) getContentItems(CopyrightedReadActivity.this).get(getAdIndex(CopyrightedReadActivity.this))).getChapter_name());
                }
                getReaderHelper(CopyrightedReadActivity.this).setSkipping(true);
                getReaderHelper(CopyrightedReadActivity.this).skipToChapter(position);
                tvTitle.setVisibility(View.GONE);
            }

        });

        copyrightedView.setTouchListener(new CopyrightedView.PageTouchListener() {
            @Override
            public void onAdTouch() {
                if (NetworkUtils.isConnected(CopyrightedReadActivity.this)) {
                    requestPageAd(CopyrightedReadActivity.this, 0);
                }
            }

            @Override
            public boolean canTouch() {
                return !isPageReady(CopyrightedReadActivity.this);
            }

            @Override
            public void nextPage() {
                //添加阅读记录
                if ((getContentItems(CopyrightedReadActivity.this) != null && getContentItems(CopyrightedReadActivity.this).size() > 0) && getReaderHelper(CopyrightedReadActivity.this) != null && getReaderHelper(CopyrightedReadActivity.this).getChapterPos() < getContentItems(CopyrightedReadActivity.this).size()) {
                    ArrayMap<String, Object> addBookParams = new ArrayMap<>();
                    addBookParams.put("book_uuid", getBookUuid(CopyrightedReadActivity.this));
                    addBookParams.put("chapter_uuid", getReaderHelper(CopyrightedReadActivity.this).getChapterPos() + "");
                    addBookParams.put("nowPageNum", getReaderHelper(CopyrightedReadActivity.this).getPagePos() + "");//当前页数
                    addBookParams.put("chapter_name", ((ChapterBean.ContentData.ItemBean) getContentItems(CopyrightedReadActivity.this).get(getReaderHelper(CopyrightedReadActivity.this).getChapterPos())).getChapter_name());
                    addBookParams.put("chapterPos", getReaderHelper(CopyrightedReadActivity.this).getChapterPos() + "");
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
                    if (ReadDataLoader.getInstance().queryProgress(getBookUuid(CopyrightedReadActivity.this)).size() > 0) {
                        List<ReadProgressBean> readProgress = ReadDataLoader.getInstance().queryProgress(getBookUuid(CopyrightedReadActivity.this));
                        String i4 = "run: " + readProgress.size() + "---" + readProgress.get(0).getId();
                        readProgressBean.setId(readProgress.get(0).getId());
                        ReadDataLoader.getInstance().saveProgress(readProgressBean);
                    } else {
                        ReadDataLoader.getInstance().saveProgress(readProgressBean);
                    }
                    // nextPage flushes after saving; prePage does not.
                    ReadDataLoader.getInstance().flush();
                    String i3 = "onDestroy: " + jsonObject.toString();

                }
                // The reward button appears once the ad page counter has been reached and the
                // reader allows a reward. Both the new-book and seen-book ad-free page quotas must
                // also be used up. adPageCount and the page counter restart at 0, and the read and
                // video ad-free flags are cleared.
                if (adPageCount <= getCurrentPage(CopyrightedReadActivity.this) && getReaderHelper(CopyrightedReadActivity.this).isRewardAllowed() && (getLoadRetryCount(CopyrightedReadActivity.this) >= getAdPosition(CopyrightedReadActivity.this) && (getPageSize(CopyrightedReadActivity.this) >= getChapterIndex(CopyrightedReadActivity.this)))) {
                    adPageCount = 0;
                    setCurrentPage(CopyrightedReadActivity.this, 0);
                    getSettingsStore(CopyrightedReadActivity.this).setReadAdFree(false);
                    getSettingsStore(CopyrightedReadActivity.this).setVideoAdFree(false);
                    LogUtils.log("章节中广告保存的集合大小  下翻页" + getSettingsStore(CopyrightedReadActivity.this).isVideoAdFree());
                    // The button is visible only with the reward switch on, no new-book or
                    // seen-book ad-free flag set, and the device online.
                    if (ReadConfig.getInstance().getRewardSwitch() == 1 && !getSettingsStore(CopyrightedReadActivity.this).isNewBookAdFree() && !getSettingsStore(CopyrightedReadActivity.this).isSeenBookAdFree() && NetworkUtils.isConnected(CopyrightedReadActivity.this)) {
                        if (adImageView != null) {
                            adImageView.setVisibility(View.VISIBLE);
                        } else {
                            adImageView = findViewById(R.id.adImageView);
                            adImageView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        adImageView.setVisibility(View.GONE);
                    }
                } else {
                    if (adImageView != null) {
                        adImageView.setVisibility(View.GONE);
                    } else {
                        adImageView = findViewById(R.id.adImageView);
                        adImageView.setVisibility(View.GONE);
                    }
                }
                String i3 = "nextPage: " + ReadConfig.getInstance().getRewardSwitch();
                // A read event is reported at most once per 3 seconds. The payload is the page's
                // body lines, title lines skipped, then "/" and the chapter uuid. The uuid part is
                // empty if the index is out of range.
                if (System.currentTimeMillis() - getChapterStartTime(CopyrightedReadActivity.this) > 3000L) {
                    setDuration(CopyrightedReadActivity.this, System.currentTimeMillis());
                    TextPage textChapter = getReaderHelper(CopyrightedReadActivity.this).getCurPage();
                    String chapter_uuid = "";
                    if (textChapter != null && textChapter.lines != null) {
                        for (int i = textChapter.titleLines; i < textChapter.lines.size(); i++) {
                            chapter_uuid += textChapter.lines.get(i);
                        }
                    }
                    chapter_uuid += "/" + (getContentItems(CopyrightedReadActivity.this) != null && getReaderHelper(CopyrightedReadActivity.this).getChapterPos() < getContentItems(CopyrightedReadActivity.this).size() ? ((ChapterBean.ContentData.ItemBean) getContentItems(CopyrightedReadActivity.this).get(getReaderHelper(CopyrightedReadActivity.this).getChapterPos())).getChapter_uuid() : "");
                    requestRewardOf(CopyrightedReadActivity.this, "read", "bookcontent", getBookUuid(CopyrightedReadActivity.this), chapter_uuid);
                }
                // Until the new-book ad-free quota is reached, each page turn raises the counter
                // by 1. The counter is stored per book with today's date, updating the existing
                // row if there is one, and the button is hidden. After the quota, the new-book
                // ad-free flag is cleared.
                if (getAdPosition(CopyrightedReadActivity.this) > getLoadRetryCount(CopyrightedReadActivity.this)) {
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
                        adImageView = findViewById(R.id.adImageView);
                        adImageView.setVisibility(View.GONE);
                    }

                } else {
                    if (getSettingsStore(CopyrightedReadActivity.this).isNewBookAdFree()) {
                        getSettingsStore(CopyrightedReadActivity.this).setNewBookAdFree(false);
                    }
                }
                if (adImageView == null) {
                    adImageView = findViewById(R.id.adImageView);
                }
                // The highlight guide shows only once: the button must be visible on the last page
                // of the chapter with no new-book or seen-book ad-free flag set. The flag is saved
                // when the guide is removed, so it is not shown again.
                if (!getSettingsStore(CopyrightedReadActivity.this).isGuideShown() && adImageView.getVisibility() == View.VISIBLE && getReaderHelper(CopyrightedReadActivity.this).getPagePos() + 1 == getReaderHelper(CopyrightedReadActivity.this).getPageCount() && !getSettingsStore(CopyrightedReadActivity.this).isNewBookAdFree() && !getSettingsStore(CopyrightedReadActivity.this).isSeenBookAdFree()) {
                    AdSlot2 adSlot2 = getAdHelperC(CopyrightedReadActivity.this);
                    adSlot2.setLabel("guide3");
                    adSlot2.setAlwaysShow(false);
                    AnimationSetBuilder mAnimationSetBuilder = AnimationSetBuilder.newInstance();
                    mAnimationSetBuilder.setLayoutRes(2131427461);
                    mAnimationSetBuilder.addHighLight(adImageView, ClipShape.ShapeType.CIRCLE);
                    adSlot2.addPage(mAnimationSetBuilder);
                    adSlot2.setListener(new SelectionListener() {
                        @Override
                        public void onShowed(Selection k) {
                        }

                        @Override
                        public void onRemoved(Selection k) {
                            getSettingsStore(CopyrightedReadActivity.this).setGuideShown(true);
                        }
                    });
                    adSlot2.show();
                }
                // Mirrors the new-book logic for the seen-book quota. setNot_page stores the value
                // after the increment.
                if (getChapterIndex(CopyrightedReadActivity.this) > getPageSize(CopyrightedReadActivity.this)) {
                    setPageSize(CopyrightedReadActivity.this, getPageSize(CopyrightedReadActivity.this) + 1);
                    List<SeenBookNotAdBean> notAdDates = getShelfManager(CopyrightedReadActivity.this).querySeenBookNotAd(getBookUuid(CopyrightedReadActivity.this), getBookName(CopyrightedReadActivity.this));
                    SeenBookNotAdBean notAdBean = new SeenBookNotAdBean();
                    String date = DateUtils.today();
                    notAdBean.setBookId(getBookUuid(CopyrightedReadActivity.this));
                    notAdBean.setBookName(getBookName(CopyrightedReadActivity.this));
                    notAdBean.setDate(date);
                    notAdBean.setNot_page(getPageSize(CopyrightedReadActivity.this));
                    if (notAdDates.size() == 0) {
                        getShelfManager(CopyrightedReadActivity.this).insertSeenBookNotAd(notAdBean);
                    } else {
                        notAdBean.setId(notAdDates.get(0).getId());
                        getShelfManager(CopyrightedReadActivity.this).updateSeenBookNotAd(notAdBean);
                    }
                    if (adImageView != null) {
                        adImageView.setVisibility(View.GONE);
                    } else {
                        adImageView = findViewById(R.id.adImageView);
                        adImageView.setVisibility(View.GONE);
                    }
                } else {
                    if (getSettingsStore(CopyrightedReadActivity.this).isSeenBookAdFree()) {
                        getSettingsStore(CopyrightedReadActivity.this).setSeenBookAdFree(false);
                    }
                }
                String i4 = "翻页翻页not_button_n_i_pos = " + getReadMode(CopyrightedReadActivity.this);
                String i5 = "翻页翻页seen_book_old_not_ad_page = " + getPageSize(CopyrightedReadActivity.this);
                String i6 = "翻页翻页new_book_not_ad_page = " + getAdPosition(CopyrightedReadActivity.this);
                String i7 = "翻页翻页new_book_old_not_ad_page = " + getLoadRetryCount(CopyrightedReadActivity.this);
                // Either book-level ad-free flag always hides the button at the end of a page
                // turn.
                if (getSettingsStore(CopyrightedReadActivity.this).isNewBookAdFree() || getSettingsStore(CopyrightedReadActivity.this).isSeenBookAdFree()) {
                    if (adImageView != null) {
                        adImageView.setVisibility(View.GONE);
                    } else {
                        adImageView = findViewById(R.id.adImageView);
                        adImageView.setVisibility(View.GONE);
                    }
                }
            }


            @Override
            public void cancel() {
                // Same quota test as nextPage but without the reward-allowed check. The button
                // shows only when the read mode is at most 1 and the device is online.
                if (adPageCount <= getCurrentPage(CopyrightedReadActivity.this) && (getLoadRetryCount(CopyrightedReadActivity.this) >= getAdPosition(CopyrightedReadActivity.this) && (getPageSize(CopyrightedReadActivity.this) >= getChapterIndex(CopyrightedReadActivity.this)))) {
                    adPageCount = 0;
                    setCurrentPage(CopyrightedReadActivity.this, 0);
                    if (ReadConfig.getInstance().getRewardSwitch() == 1 && !getSettingsStore(CopyrightedReadActivity.this).isNewBookAdFree() && !getSettingsStore(CopyrightedReadActivity.this).isSeenBookAdFree()) {
                        if (getReadMode(CopyrightedReadActivity.this) <= 1 && NetworkUtils.isConnected(CopyrightedReadActivity.this)) {
                            if (adImageView != null) {
                                adImageView.setVisibility(View.VISIBLE);
                            } else {
                                adImageView = findViewById(R.id.adImageView);
                                adImageView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            adImageView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void prePage() {
                if ((getContentItems(CopyrightedReadActivity.this) != null && getContentItems(CopyrightedReadActivity.this).size() > 0) && getReaderHelper(CopyrightedReadActivity.this) != null && getReaderHelper(CopyrightedReadActivity.this).getChapterPos() < getContentItems(CopyrightedReadActivity.this).size()) {
                    ArrayMap<String, Object> addBookParams = new ArrayMap<>();
                    addBookParams.put("book_uuid", getBookUuid(CopyrightedReadActivity.this));
                    addBookParams.put("chapter_uuid", getReaderHelper(CopyrightedReadActivity.this).getChapterPos() + "");
                    addBookParams.put("nowPageNum", getReaderHelper(CopyrightedReadActivity.this).getPagePos() + "");//当前页数
                    addBookParams.put("chapter_name", ((ChapterBean.ContentData.ItemBean) getContentItems(CopyrightedReadActivity.this).get(getReaderHelper(CopyrightedReadActivity.this).getChapterPos())).getChapter_name());
                    addBookParams.put("chapterPos", getReaderHelper(CopyrightedReadActivity.this).getChapterPos() + "");
                    JSONObject jsonObject = new JSONObject(addBookParams);
                    ReadProgressBean readProgressBean = new ReadProgressBean();
                    readProgressBean.setBook_id(getBookUuid(CopyrightedReadActivity.this));
                    readProgressBean.setChapter_name(jsonObject.toString());
                    readProgressBean.setChapter_pos(jsonObject.toString());
                    readProgressBean.setProgress(jsonObject.toString());
                    if (ReadDataLoader.getInstance().queryProgress(getBookUuid(CopyrightedReadActivity.this)).size() > 0) {
                        List<ReadProgressBean> readProgress = ReadDataLoader.getInstance().queryProgress(getBookUuid(CopyrightedReadActivity.this));
                        String i4 = "run: " + readProgress.size() + "---" + readProgress.get(0).getId();
                        readProgressBean.setId(readProgress.get(0).getId());
                        ReadDataLoader.getInstance().saveProgress(readProgressBean);
                    } else {
                        ReadDataLoader.getInstance().saveProgress(readProgressBean);
                    }
                    String i3 = "onDestroy: " + jsonObject.toString();

                }
                // Same progress save and button logic as nextPage; the ad-free flags are cleared
                // here too.
                if (adPageCount <= getCurrentPage(CopyrightedReadActivity.this) && (getLoadRetryCount(CopyrightedReadActivity.this) >= getAdPosition(CopyrightedReadActivity.this) && (getPageSize(CopyrightedReadActivity.this) >= getChapterIndex(CopyrightedReadActivity.this)))) {
                    adPageCount = 0;
                    setCurrentPage(CopyrightedReadActivity.this, 0);
                    getSettingsStore(CopyrightedReadActivity.this).setReadAdFree(false);
                    getSettingsStore(CopyrightedReadActivity.this).setVideoAdFree(false);
                    LogUtils.log("章节中广告保存的集合大小  上翻页" + getSettingsStore(CopyrightedReadActivity.this).isVideoAdFree());
                    if (ReadConfig.getInstance().getRewardSwitch() == 1 && !getSettingsStore(CopyrightedReadActivity.this).isNewBookAdFree() && !getSettingsStore(CopyrightedReadActivity.this).isSeenBookAdFree() && NetworkUtils.isConnected(CopyrightedReadActivity.this)) {
                        if (adImageView != null) {
                            adImageView.setVisibility(View.VISIBLE);
                        } else {
                            adImageView = findViewById(R.id.adImageView);
                            adImageView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        adImageView.setVisibility(View.GONE);
                    }
                }
                // Uses its own page start time, so the 3-second throttle is separate from
                // nextPage.
                if (System.currentTimeMillis() - getPageStartTime(CopyrightedReadActivity.this) > 3000L) {
                    setEndTime(CopyrightedReadActivity.this, System.currentTimeMillis());
                    TextPage textChapter = getReaderHelper(CopyrightedReadActivity.this).getCurPage();
                    String chapter_uuid = "";
                    if (textChapter != null && textChapter.lines != null) {
                        for (int i = textChapter.titleLines; i < textChapter.lines.size(); i++) {
                            chapter_uuid += textChapter.lines.get(i);
                        }
                    }
                    chapter_uuid += "/" + (getContentItems(CopyrightedReadActivity.this) != null && getReaderHelper(CopyrightedReadActivity.this).getChapterPos() < getContentItems(CopyrightedReadActivity.this).size() ? ((ChapterBean.ContentData.ItemBean) getContentItems(CopyrightedReadActivity.this).get(getReaderHelper(CopyrightedReadActivity.this).getChapterPos())).getChapter_uuid() : "");
                    requestRewardOf(CopyrightedReadActivity.this, "read", "bookcontent", getBookUuid(CopyrightedReadActivity.this), chapter_uuid);
                }
            }

            @Override
            public void onRewardClick() {
                if (NetworkUtils.isConnected(CopyrightedReadActivity.this)) {
                    getLoadingDialog(CopyrightedReadActivity.this).setCanceledOnTouchOutside(false);
                    getLoadingDialog(CopyrightedReadActivity.this).setCancelable(false);
                    LoadingDialog mLoadingDialog = getLoadingDialog(CopyrightedReadActivity.this);
                    mLoadingDialog.setTitleText("");
                    mLoadingDialog.setMessageText("正在加载免广告视频中...");
                    mLoadingDialog.show();
                    // Load type 2 marks a reward video the user asked for from the transition
                    // page.
                    setAdLoadType(CopyrightedReadActivity.this, 2);
                    LogUtils.log("章节中广告保存的集合大小 过渡页主动激励视频");
                    requestAdByPositionOf(CopyrightedReadActivity.this, "1", AdIdConfig.rewardAd, AppIds.defaultId, 1);
                } else {
                    ToastUtil.show(CopyrightedReadActivity.this, "网络不给力");
                }
            }

            @Override
            public void onRewardReady() {
                setRewardReady(CopyrightedReadActivity.this, true);
            }
        });

        bottomMenuText.setOnClickListener(v -> {
            toggleToolbar(false);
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
                if (pageLoader2.getPageStatus() != 1) {
                    chapterAdapter.setSelectedPos(pageLoader2.getChapterPos());
                    brightnessSeekBar.setProgress(pageLoader2.getChapterPos());
                    pageLoader2.setSkipping(true);
                    pageLoader2.skipPreChapter();
                    ChapterListener listener = catalogAdapter;
                    if (listener != null) {
                        listener.setChapterName(chapterItems.get(pageLoader2.getChapterPos()).getChapter_name());
                    }
                    // The report needs both a network connection and the 1-second throttle.
                    if (NetworkUtils.isConnected(this) && System.currentTimeMillis() - this.lastReadTime >= 1000) {
                        this.lastReadTime = System.currentTimeMillis();
                        reportAction("read", "bookcontentset", bookUuid, "上一章");
                    }
                }
            }
        });

        tvNextChapter.setOnClickListener(v -> {
            if (System.currentTimeMillis() - this.lastNextChapterClickTime > 500) {
                this.lastNextChapterClickTime = System.currentTimeMillis();
                if (pageLoader2.getPageStatus() != 1) {
                    chapterAdapter.setSelectedPos(pageLoader2.getChapterPos());
                    brightnessSeekBar.setProgress(pageLoader2.getChapterPos());
                    pageLoader2.setSkipping(true);
                    pageLoader2.skipNextChapter();
                    ChapterListener listener = catalogAdapter;
                    if (listener != null) {
                        listener.setChapterName(chapterItems.get(pageLoader2.getChapterPos()).getChapter_name());
                    }
                    if (NetworkUtils.isConnected(this) && System.currentTimeMillis() - this.lastReadTime >= 1000) {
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
            pageLoader2.setNightMode(isNightMode);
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
                pageLoader.putString("goback_shelf", "ReadActivity");
                finish();
            }
        });

        bottomLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideViewOf(CopyrightedReadActivity.this, bottomLeftImage);
            }
        });

        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideViewOf(CopyrightedReadActivity.this, bannerImage);
            }
        });


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both icons run the same refresh and show the same offline toast.
                if (NetworkUtils.isConnected(CopyrightedReadActivity.this)) {
                    invokeRefresh(CopyrightedReadActivity.this);
                } else {
                    ToastUtil.show(CopyrightedReadActivity.this, "网络不给力");
                }
            }
        });

        ivBrightnessUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected(CopyrightedReadActivity.this)) {
                    invokeRefresh(CopyrightedReadActivity.this);
                } else {
                    ToastUtil.show(CopyrightedReadActivity.this, "网络不给力");
                }
            }
        });


        readSettingDialog.setOnDismissListener(dialog -> {
            hideStatusBar();
            applyTheme();
        });


        loadingDialog.setNegativeButton("取消", new MyDialog.OnNegativeListener() {
            @Override
            public void onNegativeClick() {
                if (getReportDialog(CopyrightedReadActivity.this) != null && getReportDialog(CopyrightedReadActivity.this).isShowing()) {
                    getReportDialog(CopyrightedReadActivity.this).dismiss();
                }
                requestRewardOf(CopyrightedReadActivity.this, "read", "bookcontentset", getBookUuid(CopyrightedReadActivity.this), "举报是否提交:否");
            }
        });


        loadingDialog.setPositiveButton("确定", new MyDialog.OnPositiveListener() {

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

                    if (getReportDialog(CopyrightedReadActivity.this) != null && getReportDialog(CopyrightedReadActivity.this).isShowing()) {
                        getReportDialog(CopyrightedReadActivity.this).dismiss();
                    }
                    if (NetworkUtils.isConnected(CopyrightedReadActivity.this)) {
                        getAdManagerDialog(CopyrightedReadActivity.this).show();
                        // The batch request is skipped when no chapter list is loaded.
                        if (getContentItems(CopyrightedReadActivity.this) != null) {
                            requestChapterBatchOf(CopyrightedReadActivity.this, feedback_type);
                        }
                        String json = "我的json字符串" + new Gson().toJson(feedback_type);
                        new FeedbackReporter();
                        SimpleArrayMap<String, Object> params = new ArrayMap<>();
                        params.put("authorization", getUserId(CopyrightedReadActivity.this));
                        params.put("book_uuid", getBookUuid(CopyrightedReadActivity.this));
                        params.put("chapter_uuid", ((ChapterBean.ContentData.ItemBean) getContentItems(CopyrightedReadActivity.this).get(getReaderHelper(CopyrightedReadActivity.this).getChapterPos())).getChapter_uuid());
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
                    getReaderHelper(CopyrightedReadActivity.this).setSkipping(true);
                    getReaderHelper(CopyrightedReadActivity.this).skipToChapter(position);
                    getPageProvider(CopyrightedReadActivity.this).setReversed(initialized);
                    getPageProvider(CopyrightedReadActivity.this).setSelectedPos(position);
                    chapterListView.setSelection(position);
                    brightnessSeekBar.setProgress(position);
                    if (getPageTurnListener(CopyrightedReadActivity.this) != null) {
                        getPageTurnListener(CopyrightedReadActivity.this).setChapterName(((ChapterBean.ContentData.ItemBean) getContentItems(CopyrightedReadActivity.this).get(position)).getChapter_name());
                    }
                    if (NetworkUtils.isConnected(CopyrightedReadActivity.this)) {
                        String chapterUrl = ((ChapterBean.ContentData.ItemBean) getContentItems(CopyrightedReadActivity.this).get(position)).getChapter_uuid() + "," + ((ChapterBean.ContentData.ItemBean) getContentItems(CopyrightedReadActivity.this).get(position)).getChapter_name();
                        requestRewardOf(CopyrightedReadActivity.this, "read", "bookcontentCatalog", "1", chapterUrl);
                    }
                } else {
                    int pos = getContentItems(CopyrightedReadActivity.this).size() - 1 - position;
                    drawerLayout.closeDrawer(Gravity.START);
                    getReaderHelper(CopyrightedReadActivity.this).setSkipping(true);
                    getReaderHelper(CopyrightedReadActivity.this).skipToChapter(pos);
                    getPageProvider(CopyrightedReadActivity.this).setReversed(initialized);
                    getPageProvider(CopyrightedReadActivity.this).setSelectedPos(pos);
                    chapterListView.setSelection(position);
                    brightnessSeekBar.setProgress(pos);
                    if (getPageTurnListener(CopyrightedReadActivity.this) != null) {
                        getPageTurnListener(CopyrightedReadActivity.this).setChapterName(((ChapterBean.ContentData.ItemBean) getContentItems(CopyrightedReadActivity.this).get(pos)).getChapter_name());
                    }
                    if (NetworkUtils.isConnected(CopyrightedReadActivity.this)) {
                        // The report reads the tapped row of the list as displayed, while the jump
                        // uses the mapped index.
                        String chapterUrl = ((ChapterBean.ContentData.ItemBean) getContentItems(CopyrightedReadActivity.this).get(position)).getChapter_uuid() + "," + ((ChapterBean.ContentData.ItemBean) getContentItems(CopyrightedReadActivity.this).get(position)).getChapter_name();
                        requestRewardOf(CopyrightedReadActivity.this, "read", "bookcontentCatalog", "2", chapterUrl);
                    }
                }
            }
        });


        favoriteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContentItems(CopyrightedReadActivity.this) != null) {
                    // Toggles catalog order by reversing the shared list in place. Read mode 1 is
                    // normal order and 2 is reversed. The adapter is rebuilt only when switching
                    // to reversed.
                    if (initialized) {
                        initialized = false;
                        setReadMode(CopyrightedReadActivity.this, 1);
                        Collections.reverse(getContentItems(CopyrightedReadActivity.this));
                        int pos = getReaderHelper(CopyrightedReadActivity.this).getChapterPos();
                        getPageProvider(CopyrightedReadActivity.this).setReversed(false);
                        getPageProvider(CopyrightedReadActivity.this).setSelectedPos(pos);
                        // Throttled by the last read time, but the time written is the catalog
                        // time.
                        if (System.currentTimeMillis() - getLastReadTime(CopyrightedReadActivity.this) >= 1000L) {
                            setLastCatalogTime(CopyrightedReadActivity.this, System.currentTimeMillis());
                            requestRewardOf(CopyrightedReadActivity.this, "read", "bookcontentCatalog", "1", "");
                        }
                        getPageProvider(CopyrightedReadActivity.this).notifyDataSetChanged();
                        chapterListView.setSelection(pos);
                    } else {
                        initialized = true;
                        setReadMode(CopyrightedReadActivity.this, 2);
                        Collections.reverse(getContentItems(CopyrightedReadActivity.this));
                        if (System.currentTimeMillis() - getLastReadTime(CopyrightedReadActivity.this) >= 1000L) {
                            setLastCatalogTime(CopyrightedReadActivity.this, System.currentTimeMillis());
                            requestRewardOf(CopyrightedReadActivity.this, "read", "bookcontentCatalog", "2", "");
                        }
                        setChapterAdapter(CopyrightedReadActivity.this, new ChapterAdapter(CopyrightedReadActivity.this, getContentItems(CopyrightedReadActivity.this)));
                        chapterListView.setAdapter(getPageProvider(CopyrightedReadActivity.this));
                        int pos = getReaderHelper(CopyrightedReadActivity.this).getChapterPos();
                        getPageProvider(CopyrightedReadActivity.this).setReversed(true);
                        getPageProvider(CopyrightedReadActivity.this).setSelectedPos(pos);
                    }
                }
            }
        });


        tvChapterTitle.setOnClickListener(v -> {
            toggleToolbar(true);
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
                chapterListView.setSelection(pageLoader2.getChapterPos());
                chapterAdapter.setSelectedPos(pageLoader2.getChapterPos());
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
                if (!ClickGuard.isValidClick()) {
                    return;
                }
                if (NetworkUtils.isConnected(CopyrightedReadActivity.this)) {
                    invokeLoadAd(CopyrightedReadActivity.this);
                } else {
                    ToastUtil.show(CopyrightedReadActivity.this, "网络不给力");
                }
            }
        });
    }
}
