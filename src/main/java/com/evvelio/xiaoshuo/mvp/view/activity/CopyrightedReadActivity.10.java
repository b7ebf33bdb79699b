package com.evvelio.xiaoshuo.mvp.view.activity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.collection.ArrayMap;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.evvelio.xiaoshuo.Bean.BookThreeBean;
import com.evvelio.xiaoshuo.Bean.ChapterAdBean;
import com.evvelio.xiaoshuo.Bean.ChaterAdBean;
import com.evvelio.xiaoshuo.R;
import com.evvelio.xiaoshuo.reader.page.CopyrightedView;
import java.util.List;
import unnamed.ChapterViewModel;
import unnamed.AdContentView;
import unnamed.ReadTheme;
import unnamed.ReadConfig;
import unnamed.DeviceUtils;
import unnamed.LogUtils;
import unnamed.NetworkUtils;
import unnamed.LoadingDialog;

public class CopyrightedReadActivity extends MyBaseActivtiy
        implements NativeExpressAD.NativeExpressADListener, RewardVideoADListener,  UnifiedBannerADListener{

    public TextView tvChapterTitle;
    public CopyrightedView copyrightedView;
    public ChapterViewModel adPresenter;
    public ImageView ivBack;
    public Animation animOut;
    public RelativeLayout brightnessLayout;
    public PopupWindow morePopup;

    public ReadConfig readConfig;
    public int readMode;

    public ArrayMap<String, Object> requestParams;
    public String authToken;




    //广告条
    public ViewGroup adContainer;
    public ImageView adImageView;
    public ImageView bannerImage;
    public NativeExpressAD nativeExpressAd;
    public TTAdNative ttAdNative;
    public TextView downloadText;

    public TextView completeView;
    public LoadingDialog loadingDialog;//进度条加载dialog



    /**
     * Static, so it is shared by every instance of this activity and survives recreation. Only the
     * reward callbacks below write it.
     */
    public static int adPageCount;//穿山甲激励视频免广告页数






    @Override
    @LayoutRes
    public int getLayoutId() {
        return R.layout.activity_read;
    }


    public long lastRewardTime;

    public BookThreeBean bookBean;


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
                setRewardVideoAd(CopyrightedReadActivity.this, ad);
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
                                requestRewardOf(CopyrightedReadActivity.this, "click",
                                        "adclick", "2", ((ChapterAdBean.AD_Data) getChapterAdList(CopyrightedReadActivity.this).get(0)).getAdsense_uuid());
                            }
                        }

                        if (getAdType(CopyrightedReadActivity.this) == 2) {
                            if (getContinueReadBean(CopyrightedReadActivity.this) != null && getContinueReadBean(CopyrightedReadActivity.this).getData() != null) {
                                requestRewardOf(CopyrightedReadActivity.this, "click",
                                        "adclick", "2", getContinueReadBean(CopyrightedReadActivity.this).getData().getAdsense_uuid());
                            }
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (getAdLoadingDialog(CopyrightedReadActivity.this) != null && getAdLoadingDialog(CopyrightedReadActivity.this).isShowing()) {
                            getAdLoadingDialog(CopyrightedReadActivity.this).dismiss();
                        }
                        invokeNotify(CopyrightedReadActivity.this);
                        // The 1500 ms delay lets the ad screen close before message 18 reaches the
                        // reading page. invokeNotify runs first, so anything it updates is already
                        // done when the message arrives.
                        getUiHandler(CopyrightedReadActivity.this).sendEmptyMessageDelayed(18, 1500);
                    }

                    @Override
                    public void onVideoComplete() {
                        //激励视频播放完成
                        if (getAdLoadingDialog(CopyrightedReadActivity.this) != null && getAdLoadingDialog(CopyrightedReadActivity.this).isShowing()) {
                            getAdLoadingDialog(CopyrightedReadActivity.this).dismiss();
                        }
                        // The reward is unlocked only when the video plays to the end. Closing it
                        // early reaches onAdClose without passing through here.
                        getSettingsStore(CopyrightedReadActivity.this).setRewardUnlocked(true);
                        if (adImageView != null) {
                            adImageView.setVisibility(View.GONE);
                        } else {
                            // This view may not have been looked up yet, so it is found lazily. If
                            // the layout has no iv_download this returns null.
                            adImageView = (ImageView) findViewById(R.id.iv_download);
                            adImageView.setVisibility(View.GONE);
                        }
                        // The free page count comes from a different stored value per ad type.
                        // Type 2 also reports the finish, with the chapter's total page count as
                        // the content and the book uuid as the id.
                        if (getAdType(CopyrightedReadActivity.this) == 1) {
                            adPageCount = getSettingsStore(CopyrightedReadActivity.this).getAutoRewardFreePages();
                            LogUtils.log("章节中广告保存的集合大小 穿山甲自动激励视频 免广告页数 = " + adPageCount);
                        } else if (getAdType(CopyrightedReadActivity.this) == 2) {
                            adPageCount = getSettingsStore(CopyrightedReadActivity.this).getRewardFreePages();
                            requestRewardOf(CopyrightedReadActivity.this, "click",
                                    "activevideofinish", getChapterTotalPages(CopyrightedReadActivity.this) + "", getBookUuid(CopyrightedReadActivity.this));                        }
                    }

                    @Override
                    public void onVideoError() {
                        // The loading dialog is dismissed only while the activity is still alive,
                        // since dismissing a dialog of a finishing activity can throw.
                        if (CopyrightedReadActivity.this != null && !CopyrightedReadActivity.this.isFinishing() && getAdLoadingDialog(CopyrightedReadActivity.this) != null && getAdLoadingDialog(CopyrightedReadActivity.this).isShowing()) {
                            getAdLoadingDialog(CopyrightedReadActivity.this).dismiss();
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
                    getSettingsStore(CopyrightedReadActivity.this).setAutoRewardVideo(true);
                    adPageCount = getSettingsStore(CopyrightedReadActivity.this).getAutoRewardFreePages();
                    LogUtils.log("章节中广告保存的集合大小 穿山甲自动激励视频 免广告页数 = " + adPageCount);
                    LogUtils.log("章节中广告保存的集合大小 穿山甲自动激励视频保存状态" + getSettingsStore(CopyrightedReadActivity.this).isAutoRewardVideo());

                } else if (getAdType(CopyrightedReadActivity.this) == 2) {

                    getSettingsStore(CopyrightedReadActivity.this).setRewardUnlocked(true);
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

        prepareMorePopup();

        // 设置透明
        morePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 测量 PopupWindow 实际宽度
        morePopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // Right-aligns the popup with the anchor view. For example, a 300 px anchor and a 200 px
        // menu give an offset of 100, and the 25 px pulled off below moves it further left.
        int xoffset = v.getWidth() - morePopup.getContentView().getMeasuredWidth();

        // v 是锚定的 View，xoff 横向偏移，yoff 纵向偏移
        morePopup.showAsDropDown(v, xoffset - 25, 30);

        LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.ll_ralayout);
        final TextView detailText = (TextView) contentView.findViewById(R.id.tv_readmore_item1);
        final TextView downloadText = (TextView) contentView.findViewById(R.id.tv_readmore_item2);

        TextView lineView = (TextView) contentView.findViewById(R.id.tv_line);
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
                if (getPopupCatalog(CopyrightedReadActivity.this) != null && getPopupCatalog(CopyrightedReadActivity.this).isShowing()) {
                    getPopupCatalog(CopyrightedReadActivity.this).dismiss();
                }
                setMenuItemClicked(CopyrightedReadActivity.this, true);
                Intent intent = new Intent(CopyrightedReadActivity.this, BookDetailActivity.class);
                intent.putExtra("book_uuid", getBookUuid(CopyrightedReadActivity.this));
                // Here the transition is overridden before startActivity.
                overridePendingTransition(2130772029, R.anim.read_setting_model_out);
                startActivity(intent);
            }
        });

        downloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getPopupCatalog(CopyrightedReadActivity.this) != null && getPopupCatalog(CopyrightedReadActivity.this).isShowing()) {
                    getPopupCatalog(CopyrightedReadActivity.this).dismiss();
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
     * The observer for this setting tells manual brightness apart from automatic brightness.
     */
    public final Uri brightnessModeUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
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
                requestRewardOf(CopyrightedReadActivity.this, "click",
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
                String loadText = "广告加载成功----onRenderSuccess---ID =" + "ID = " + getChapterUuid(CopyrightedReadActivity.this);

                ChaterAdBean chaterAdBean = new ChaterAdBean();
                chaterAdBean.setAd_type("csj");//广告平台编号
                chaterAdBean.setAdvertising(v);
                chaterAdBean.setHeight((int) height);

                // Each successfully rendered ad is appended to the shared chapter ad list with its
                // view and height. Entries are never removed here, so the list keeps growing with
                // each render.
                List<ChaterAdBean> list = getChaterAds(CopyrightedReadActivity.this);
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
        adPresenter.requestContinueRead(requestParams);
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

}
