package com.evvelio.xiaoshuo.mvp.view.activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.collection.ArrayMap;
import androidx.drawerlayout.widget.DrawerLayout;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.google.android.material.appbar.AppBarLayout;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.evvelio.xiaoshuo.Bean.CacheChapterListBean;
import com.evvelio.xiaoshuo.Bean.ChapterBean;
import com.evvelio.xiaoshuo.Bean.ListDataBean;
import com.evvelio.xiaoshuo.Bean.NewBookNotAdBean;
import com.evvelio.xiaoshuo.Bean.ReadProgressBean;
import com.evvelio.xiaoshuo.Bean.SeenBookNotAdBean;
import com.evvelio.xiaoshuo.MyApplication;
import com.evvelio.xiaoshuo.reader.page.CopyrightedView;
import com.evvelio.xiaoshuo.reader.page.PageView;
import com.evvelio.xiaoshuo.reader.page.ReadSettingDialog;
import java.text.ParseException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import unnamed.ChapterCache;
import unnamed.ChapterViewModel;
import unnamed.PageLoader;
import unnamed.ScreenUtils;
import unnamed.AdSlot2;
import unnamed.ReadConfig;
import unnamed.StatusBarUtils;
import unnamed.AdManager;
import unnamed.DateUtils;
import unnamed.ClickGuard;
import unnamed.ReadMenuHelper;
import unnamed.BrightnessUtils;
import unnamed.CacheChapterManager;
import unnamed.AppIds;
import unnamed.ReadDataLoader;
import unnamed.NetworkUtils;
import unnamed.ApiUrls;
import unnamed.LoadingDialog;

public class CopyrightedReadActivity extends MyBaseActivtiy implements NativeExpressAD.NativeExpressADListener, RewardVideoADListener, UnifiedBannerADListener {

    public ImageView ivBack;

    public ImageView ivBrightnessUp;

    public ImageView bannerImage;

    public ImageView bottomLeftImage;

    public ImageView bottomRightImage;

    public ImageView adImageView;

    public TextView tvTitle;

    public AppBarLayout appBarLayout;

    public PageView pageView;

    public CopyrightedView copyrightedView;
    public TextView tvNextChapter;

    public TextView tvChapterName;

    public LinearLayout bottomBar;
    public LoadingDialog adAdapterA;

    public LoadingDialog adAdapterB;

    public TextView downloadText;

    public LinearLayout bottomLayout;

    public PopupWindow brightnessPopup;

    public ListView chapterListView;

    public ReadMenuHelper chapterDataHelper;
    public TextView pageCountText;


    public LinearLayout bottomBarLayout;

    public ChapterViewModel adPresenter;
    public ArrayMap<String, Object> extraParams;
    public ChapterBean chapterBean;
    public List<CacheChapterListBean> cacheChapters;

    public int chapterIndex;
    public String appVersion;
    public ChapterCache adManager;
    public String bookUuid;
    public String authToken;
    public int isRecommend;

    public ViewGroup adContainer;
    public TTAdNative ttAdNative;
    public boolean adLoaded;
    public TextView tvChapterTitle;
    public TextView pageCount;
    public ReadConfig readConfig;
    public AdSlot2 adHelperB;
    public int adClickCount;
    public ReadDataLoader notAdRecordManager;
    public int lastChapterPos, adPosition, brightnessLevel;

    public int loadRetryCount;
    public ReadSettingDialog readSettingDialog;
    public DrawerLayout drawerLayout;
    public Handler uiHandler;

    public BroadcastReceiver batteryTimeReceiver;
    //系统亮度模式
    public final Uri brightnessModeUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
    //当前屏幕亮度
    public final Uri brightnessUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
    //自动亮度调节值
    public final Uri autoBrightnessAdjUri = Settings.System.getUriFor("screen_auto_brightness_adj");
    public Animation animOut, animOut2;
    public boolean isNightMode;
    public PageLoader pageLoader;
    public List<ListDataBean> chapterDataList;
    //阅读进度中记录的章节位置
    public int progressChapterPos = 0;

    public final void initChapterData() {
        // entranceType 0 resumes from the stored reading progress; any other value opens at
        // chapterIndex passed in by the caller.
        if (entranceType == 0) {
            bannerImage.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.VISIBLE);
            tvChapterTitle.setVisibility(View.VISIBLE);
            tvChapterTitle.setText(appVersion);
            pageCountText.setText(appVersion);

            String sdf = "cacheChapterList: " + appVersion + " --- " + bookUuid;
            cacheChapters = CacheChapterManager.getInstance().getChapterList(bookUuid, appVersion);
            String msg = "initView: 缓存列表size = " + cacheChapters.size();
            //读取阅读进度
            List<ReadProgressBean> readProgressDaoList = ReadDataLoader.getInstance().getReadProgressList(bookUuid);

            // When a cached list exists it is shown immediately and, if online, refreshed with
            // fetchChapters(1), so reading can start before the network answers.
            if (cacheChapters.size() > 0) {
                loadChapters(cacheChapters);
                if (NetworkUtils.isConnected(this)) {
                    fetchChapters(1);
                }
                syncChapterData();
                if (pageLoader == null) {
                    pageLoader = copyrightedView.getPageLoader(chapterBean);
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
                                if (NetworkUtils.isConnected(this)) {
                                    requestContinueRead(bookUuid);
                                } else {
                                    if (pageLoader == null) {
                                        pageLoader = copyrightedView.getPageLoader(chapterBean);
                                    }
                                    pageLoader.showLoadError();
                                }
                            } else {
                                // Cache presence is checked by chapter name, not by uuid, so two
                                // chapters sharing a name resolve to the same cached content.
                                boolean isCached = adManager.isChapterCached(bookUuid,
                                        cacheChapters.get(chapterId).getChapterName());
                                if (isCached) {
                                    if (NetworkUtils.isConnected(this)) {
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
                                        pageLoader = copyrightedView.getPageLoader(chapterBean);
                                    }
                                    pageLoader.openChapter();
                                } else {
                                    if (NetworkUtils.isConnected(this)) {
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
                                            pageLoader = copyrightedView.getPageLoader(chapterBean);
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
                            if (NetworkUtils.isConnected(this)) {
                                requestContinueRead(bookUuid);
                            } else {
                                if (pageLoader == null) {
                                    pageLoader = copyrightedView.getPageLoader(chapterBean);
                                }
                                pageLoader.showLoadError();
                            }
                        }
                    } else {
                        if (NetworkUtils.isConnected(this)) {
                            requestContinueRead(bookUuid);
                        } else {
                            if (pageLoader == null) {
                                pageLoader = copyrightedView.getPageLoader(chapterBean);
                            }
                            pageLoader.showLoadError();
                        }
                    }
                } else {
                    if (NetworkUtils.isConnected(this)) {
                        requestContinueRead(bookUuid);
                    } else {
                        if (pageLoader == null) {
                            pageLoader = copyrightedView.getPageLoader(chapterBean);
                        }
                        pageLoader.showLoadError();
                    }
                }
            } else {
                if (NetworkUtils.isConnected(this)) {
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
                        pageLoader = copyrightedView.getPageLoader(chapterBean);
                    }
                    pageLoader.showLoadError();
                }
            }
        } else {
            bannerImage.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.VISIBLE);
            tvChapterTitle.setVisibility(View.VISIBLE);
            tvChapterTitle.setText(appVersion);
            pageCountText.setText(appVersion);

            cacheChapters = CacheChapterManager.getInstance().getChapterList(bookUuid, appVersion);
            if (cacheChapters.size() > 0) {
                loadChapters(cacheChapters);
                if (NetworkUtils.isConnected(this)) {
                    fetchChapters(1);
                }

                // chapterIndex beyond the cached list means the cache is stale, so the full list
                // is fetched with fetchChapters(0) rather than reading out of range.
                if (chapterIndex >= cacheChapters.size()) {
                    if (NetworkUtils.isConnected(this)) {
                        fetchChapters(0);
                    } else {
                        if (pageLoader == null) {
                            pageLoader = copyrightedView.getPageLoader(chapterBean);
                        }
                        pageLoader.showLoadError();
                    }
                } else {
                    boolean isCached = adManager.isChapterCached(bookUuid,
                            cacheChapters.get(chapterIndex).getChapterName());
                    if (isCached) {
                        syncChapterData();
                        if (pageLoader == null) {
                            pageLoader = copyrightedView.getPageLoader(chapterBean);
                        }
                        pageLoader.setChapterBean(chapterBean);
                        pageLoader.openChapter();
                        // The chapter is marked open before skipping so
                        // skipToChapter(chapterIndex) acts on an opened loader.
                        pageLoader.setChapterOpen(true);
                        pageLoader.skipToChapter(chapterIndex);
                    } else {
                        if (NetworkUtils.isConnected(this)) {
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
                                pageLoader = copyrightedView.getPageLoader(chapterBean);
                            }
                            pageLoader.showLoadError();
                        }
                    }
                }

            } else {
                if (NetworkUtils.isConnected(this)) {
                    fetchChapters(0);
                } else {
                    if (pageLoader == null) {
                        pageLoader = copyrightedView.getPageLoader(chapterBean);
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

        initAnimation();

        initListener();

        uploadStatistics("1", ClickGuard.getUuid(MyApplication.getContext()));

        if (readConfig.getUserType() == 1) {
            //新书无广告记录
            List<NewBookNotAdBean> list = notAdRecordManager.getNewBookNotAdList(bookUuid, appVersion);
            // list.size() is read here before the null check on the next line, so a null list
            // throws here.
            String msg = "elapsedTimeInit:size =  " + list.size();
            if (list != null && list.size() > 0) {
                adPosition = readConfig.getAdPage();
                brightnessLevel = readConfig.getAdRefreshPage();
                String msg1 = "elapsedTimeInit: " + list.get(0).getNot_page() + "-----" + adPosition;
                int pageNum = list.get(0).getNot_page();
                try {
                    // An expired record restores the stored page count and normal ad position;
                    // only a record still in date and close to the ad page shortens the interval.
                    if (DateUtils.isExpired(list.get(0).getDate())) {
                        loadRetryCount = list.get(0).getNot_page();
                        adPosition = readConfig.getAdPage();
                        readConfig.setNewBookAdEnabled(true);
                    } else {
                        // Example: ad page 20, not_page 5, refresh page 10 gives 20 - 5 = 15 > 10,
                        // so the stored not_page is kept as the retry count; otherwise the ad
                        // position falls back to the refresh page.
                        if (adPosition - pageNum > brightnessLevel) {
                            loadRetryCount = list.get(0).getNot_page();
                            adPosition = readConfig.getAdPage();
                            readConfig.setNewBookAdEnabled(true);
                        } else {
                            loadRetryCount = 0;
                            adPosition = brightnessLevel;
                            readConfig.setNewBookAdEnabled(true);
                            adImageView.setVisibility(View.GONE);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                adPosition = readConfig.getAdPage();
                readConfig.setNewBookAdEnabled(true);
                readConfig.setSeenBookAdEnabled(false);
                adImageView.setVisibility(View.GONE);
                loadRetryCount = 0;
            }
        } else {
            //已读书无广告记录
            List<SeenBookNotAdBean> list = notAdRecordManager.getSeenBookNotAdList(bookUuid, appVersion);

            try {
                brightnessLevel = readConfig.getAdRefreshPage();
                if (list != null && list.size() > 0) {
                    // For books already read, an expired record enables ads only while the refresh
                    // page exceeds the stored page count; a record still in date always enables
                    // them.
                    if (DateUtils.isExpired(list.get(0).getDate())) {
                        String msg = "elapsedTimeInit: " + list.get(0).getNot_page() + "-----" + brightnessLevel;
                        lastChapterPos = list.get(0).getNot_page();

                        if (brightnessLevel > lastChapterPos) {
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
            requestAdData("1", AppIds.uuidTwo);
            adLoaded = true;
            loadAd("1", ApiUrls.nativeAdPosId, ClickGuard.getUuid(MyApplication.getContext()), 3);
            // The one-second delay staggers the banner request after the native ad request.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadAd("1", ApiUrls.bannerAdPosId, ClickGuard.getUuid(MyApplication.getContext()), 2);
                }
            }, 1000L);
            chapterDataList = chapterDataHelper.getListData();
        } else {
            // The other users' ad checks run on a plain background thread; views such as
            // adContainer are changed from it, and ad loading starts from there too.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // An ad type list without "3" triggers a request; the same request can be
                    // issued up to three times on this thread.
                    if (readConfig.getAdTypes().indexOf("3") == -1) {
                        requestAdData("1", AppIds.uuidTwo);
                    }

                    if (readConfig.getExtraAdTypes().indexOf("3") == -1) {
                        requestAdData("1", AppIds.uuidTwo);
                    }

                    if (readConfig.isAdEnabled()) {
                        if (!readConfig.isVip() && !readConfig.isAdFree()) {
                            requestAdData("1", AppIds.uuidTwo);
                            adLoaded = true;
                            loadAd("1", ApiUrls.nativeAdPosId, AppIds.uuidTwo, 3);
                            uiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadAd("1", ApiUrls.bannerAdPosId, ClickGuard.getUuid(MyApplication.getContext()), 2);
                                }
                            }, 1000L);
                            chapterDataList = chapterDataHelper.getListData();
                        }
                    } else {
                        // Index 0 of adContainer is kept; only a second child, the ad view, is
                        // removed when ads are disabled.
                        if (adContainer.getChildCount() > 1) {
                            adContainer.removeViewAt(1);
                        }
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

}
