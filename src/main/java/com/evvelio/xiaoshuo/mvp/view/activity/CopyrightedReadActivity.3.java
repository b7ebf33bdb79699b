package com.evvelio.xiaoshuo.mvp.view.activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.collection.ArrayMap;
import com.google.android.material.appbar.AppBarLayout;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.evvelio.xiaoshuo.Bean.BookThreeBean;
import com.evvelio.xiaoshuo.Bean.ChapterBean;
import com.evvelio.xiaoshuo.Bean.ReadProgressBean;
import com.evvelio.xiaoshuo.MyApplication;
import com.evvelio.xiaoshuo.R;
import com.evvelio.xiaoshuo.reader.page.CopyrightedView;
import java.util.List;
import org.json.JSONObject;

import unnamed.ClickGuard;
import unnamed.AdHolder;
import unnamed.CatalogAdapter;
import unnamed.EventTracker;
import unnamed.IoScheduler;
import unnamed.LoadingDialog;
import unnamed.LogUtils;
import unnamed.MainScheduler;
import unnamed.ObservableEmitter;
import unnamed.ObservableOnSubscribe;
import unnamed.Observable;
import unnamed.PageConfig;
import unnamed.ReadConfig;
import unnamed.ReadPresenter;
import unnamed.ReadProgressDao;
import unnamed.RxObserver;

public class CopyrightedReadActivity extends MyBaseActivtiy implements NativeExpressAD.NativeExpressADListener, RewardVideoADListener, UnifiedBannerADListener {


    /**
     * Static, so the ad-free page count set by a reward outlives this instance and is shared with
     * any other instance of the activity.
     */
    public static int adPageCount;

    /**
     * Static flag read once in onResume: if set, auto scroll is restarted and the flag is cleared,
     * so it fires only once per setting.
     */
    public static boolean autoScrollActive = false;

    public int chapterIndexOffset;

    public ImageView menuBackImage;

    public CopyrightedView copyrightedView;

    public String bookUuid;

    public SeekBar chapterSeekBar;

    public LoadingDialog adAdapterA;

    public CatalogAdapter catalogAdapter;

    public TextView titleText;

    public PopupWindow moreMenuPopup;

    public PopupWindow fontPopup;

    public RelativeLayout rootLayout;

    public int chapterPageOffset;

    public ReadPresenter readPresenter;

    public PopupWindow authorizePopup;

    public ViewGroup adContainer;

    public TextView chapterNameText;

    public PopupWindow catalogPopup;

    public ImageView adImageView;

    public EventTracker pageLoader;

    public LinearLayout menuLayout;

    public int adType;

    public int adRequestCount;

    public TextView menuHintText;

    public TextView progressText;

    public PageConfig pageLoader2;

    public String adPosition;

    public int adIndex;

    public List<ChapterBean.ContentData.ItemBean> chapterItems;

    public ChapterBean chapterBean;

    public BookThreeBean bookBean;

    public LoadingDialog loadingDialog2;

    //参数设置
    public ReadConfig readConfig;

    public String bookId;

    public AppBarLayout appBarLayout;

    public long lastSwitchTime;

    public int clickCount;

    public int adShowCount;

    public int chapterRatio;

    public int intervalTime;

    public int normalAdType;

    public boolean isFullScreen;

    public boolean adShowing;

    public Handler uiHandler;

    public int mSelect_position;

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
                    return pageLoader2.skipToPrePage();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (isVolumeTurnPage) {
                    return pageLoader2.skipToNextPage();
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
                        pageLoader.onEvent("goback_shelf", "ReadActivity");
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
                    loadingDialog2.show();
                    clickCount = mSelect_position;
                    PageConfig page_Loader_im = pageLoader2;
                    // The chapter position is read before closeBook, because the loader is
                    // replaced on the next lines and its position would be lost.
                    int cur_page = page_Loader_im.getChapterPos();
                    pageLoader2.closeBook();
                    pageLoader2 = copyrightedView.initPageLoader(chapterBean);
                    menuHintText.setText(((BookThreeBean.BookList) bookBean.getData().getBookList().get(mSelect_position)).getWeb_url());
                    // Message 8 carries the previous chapter position, so the handler can restore
                    // it on the new loader.
                    Message msg = new Message();
                    msg.what = 8;
                    msg.obj = cur_page;
                    uiHandler.sendMessage(msg);
                    catalogAdapter.setSelectedPosition(mSelect_position);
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
            pageLoader2.restartAutoScroll();
            autoScrollActive = false;
        }
        // The reward config is requested only when no reward type is active. The refresh flag is
        // cleared either way, so the request runs at most once per flag.
        if (MyApplication.needsRewardRefresh()) {
            if (!readConfig.isGdtRewardActive() && !readConfig.isTtRewardActive() && !readConfig.isVideoRewardActive() && !readConfig.isDailyRewardActive()) {
                requestRewardConfig("1", ClickGuard.format(MyApplication.getAdConfigString()));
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
                adImageView = findViewById(R.id.ad_video_image);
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
                adImageView = findViewById(R.id.ad_video_image);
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
        if (chapterItems != null && chapterItems.size() > 0 && pageLoader2 != null && pageLoader2.getChapterPos() < chapterItems.size()) {
            // Progress is saved only in read mode 1, and at most once every 3000 ms. The check
            // above keeps the chapter position inside chapterItems before it is used as an index.
            if (ReadConfig.getInstance().getReadMode() == 1 && System.currentTimeMillis() - lastSwitchTime > 3000) {
                lastSwitchTime = System.currentTimeMillis();
                // Single-element array, so the anonymous observer can store the subscription while
                // the local stays effectively final.
                AdHolder[] disposable = new AdHolder[1];
                // The database work runs on the IO scheduler. Results are observed on the main
                // scheduler.
                Observable.a(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void a(ObservableEmitter<Integer> emitter) throws
                            Throwable {
                        ArrayMap<String, String> map = new ArrayMap<>();
                        map.put("book_uuid", getBookUuid(CopyrightedReadActivity.this));
                        map.put("chapter_uuid", ((ChapterBean.ContentData.ItemBean) getContentItems(CopyrightedReadActivity.this)
                                .get(getPageLoader2(CopyrightedReadActivity.this).getChapterPos())).getChapter_uuid());
                        map.put("nowPageNum", getPageLoader2(CopyrightedReadActivity.this).getPagePos() + "");
                        map.put("chapter_name", ((ChapterBean.ContentData.ItemBean) getContentItems(CopyrightedReadActivity.this)
                                .get(getPageLoader2(CopyrightedReadActivity.this).getChapterPos())).getChapter_name());
                        map.put("chapterPos", getPageLoader2(CopyrightedReadActivity.this).getChapterPos() + "");
                        // The same JSON holds uuid, chapter, page and position. It is written into
                        // the name, position and progress fields alike.
                        JSONObject bookJson = new JSONObject(map);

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
                        saveProgressOf(CopyrightedReadActivity.this, bookJson.toString(), "onStop");
                        // Completes without emitting, so onNext never runs. Cleanup happens in
                        // onComplete.
                        emitter.a();
                    }
                }).b(IoScheduler.get())
                        .a(MainScheduler.get())
                        .a(new RxObserver<Integer>() {
                            @Override
                            public void onSubscribe(AdHolder d) {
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
                    if (getAdAdapterC(CopyrightedReadActivity.this) != null && getAdAdapterC(CopyrightedReadActivity.this).isShowing()) {
                        getAdAdapterC(CopyrightedReadActivity.this).dismiss();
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
            adImageView = findViewById(R.id.ad_video_image);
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
    public static PageConfig setPageLoader2(CopyrightedReadActivity activity, PageConfig loader) {
        activity.pageLoader2 = loader;
        return loader;
    }

    public static PopupWindow setCatalogPopup(CopyrightedReadActivity activity, PopupWindow window) {
        activity.catalogPopup = window;
        return window;
    }

    public static void callToggleToolbar(CopyrightedReadActivity activity, boolean show) {
        activity.toggleToolbar(show);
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
        activity.handleText(text);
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
        activity.handlePosition(position);
    }

}
