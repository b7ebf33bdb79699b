package com.evvelio.xiaoshuo.mvp.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;
import com.google.gson.Gson;
import com.evvelio.xiaoshuo.Bean.AppUpdateBean;
import com.evvelio.xiaoshuo.Bean.DialogActivityBean;
import com.evvelio.xiaoshuo.Bean.DialogExitBean;
import com.evvelio.xiaoshuo.Bean.DialogRecommendBean;
import com.evvelio.xiaoshuo.Bean.FeedHistoryBean;
import com.evvelio.xiaoshuo.Bean.MyMsg;
import com.evvelio.xiaoshuo.Bean.TabEntity;
import com.evvelio.xiaoshuo.Bean.UserInfo;
import com.evvelio.xiaoshuo.MyApplication;
import com.evvelio.xiaoshuo.R;
import com.evvelio.xiaoshuo.event.MallEvent;
import com.evvelio.xiaoshuo.event.TabEvent;
import com.evvelio.xiaoshuo.welfare.WelfareFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityDialog;
import unnamed.ActivityView;
import unnamed.ApiUrls;
import unnamed.AppConfig;
import unnamed.AppIds;
import unnamed.BookCityFragment;
import unnamed.BookShelfAdView;
import unnamed.BookShelfFragment;
import unnamed.ClickGuard;
import unnamed.DateUtils;
import unnamed.DebugLog;
import unnamed.DeviceUtils;
import unnamed.DialogView;
import unnamed.DownloadCallback;
import unnamed.ExitBookAdapter;
import unnamed.ExitDialog;
import unnamed.FeedbackView;
import unnamed.LaunchFragment;
import unnamed.MainPresenter;
import unnamed.MainViewModel;
import unnamed.PrefsHelper;
import unnamed.ReadMenuHelper;
import unnamed.ReadView;
import unnamed.ReadView3;
import unnamed.RecommendBookAdapter;
import unnamed.RecommendDialog;
import unnamed.ToastUtil;
import unnamed.UpdateButtonListener;
import unnamed.UpdateDialogConfig;
import unnamed.UserCenterFragment;
import unnamed.UserInfoView;

public class MainTabActivity extends AppCompatActivity implements UserInfoView, DialogView, ReadView3, BookShelfAdView, DownloadCallback, FeedbackView, ReadView, ActivityView {
    public String authToken;
    public PrefsHelper prefs;
    public AppConfig downloadManager;
    public MainPresenter homePresenter;
    public Gson gson;
    public UserInfo userInfo;
    public MyMsg msgData;
    public FeedHistoryBean feedHistory;
    public Gson msgGson;

    public static final String logTag = MainTabActivity.class.getSimpleName();
    @BindView(R.id.content_frame)
    public FrameLayout fl;
    @BindView(R.id.tab_layout)
    public CommonTabLayout tabLayout;

    public BookShelfFragment shelfFragment;
    public BookCityFragment bookCityFragment;
    public WelfareFragment welfareFragment;
    public UserCenterFragment mineFragment;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<CustomTabEntity> tabItems = new ArrayList<>();
    public ArrayList<TabEntity> tabEntities = new ArrayList<>();
    public Handler handler = new Handler();
    private Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };
    public long lastBackTime = 0;
    public MainViewModel viewModel;
    public ArrayMap<String, Object> authMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427379);
        ButterKnife.bind(this);
        setStatusBarStyle(this, true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PushAgent.getInstance(this).onAppStart();
        prefs = new PrefsHelper(this);
        prefs.put("isFirst", false);
        authToken = (String) prefs.get("authorization", "");

        msgData = new MyMsg();
        feedHistory = new FeedHistoryBean();
        gson = new Gson();
        msgGson = new Gson();
        initTabs();
        requestExitDialog(4);
        popupActivityNum = (int) prefs.get("popup_activity_num", -1);
        popupNum = (int) prefs.get("popup_num", -1);
        popupUpdateNum = (int) prefs.get("popup_update", -1);
        try {
            isValidTime = DateUtils.isInTimeRange(DateUtils.getCurrentDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        showLaunchFragment();
        checkAppUpdate();
        LocalBroadcastManager.getInstance(this).registerReceiver(recMessage, new IntentFilter("msg"));

        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(MainViewModel.class);
        viewModel.getUserInfo().observe(this, data -> {
            DebugLog.logDebug(logTag, "showUserInfoData+(ViewModels) = " + data);
            if (!TextUtils.isEmpty(data)) {
                userInfo = gson.fromJson(data, UserInfo.class);
                if (userInfo != null) {
                    if (userInfo.getData().getMsg_count() == 0) {
                        tabLayout.hideMsg(2);
                    } else {
                        tabLayout.showMsg(2, 0);
                        tabLayout.setMsgMargin(2, 0, 5);
                        MsgView rtv_2_2 = tabLayout.getMsgView(2);
                        if (rtv_2_2 != null) {
                            UnreadMsgUtils.setSize(rtv_2_2, dpToPx(8));
                        }


                    }
                    if (userInfo.getData().getIs_read_feedback() == 1 || userInfo.getData().getMsg_count() != 0) {
                        tabLayout.showMsg(2, 0);
                        tabLayout.setMsgMargin(2, 0, 5);
                        MsgView rtv_2_2 = tabLayout.getMsgView(2);
                        if (rtv_2_2 != null) {
                            UnreadMsgUtils.setSize(rtv_2_2, dpToPx(8));
                        }
                    } else if (userInfo.getData().getIs_read_feedback() == 2) {
                        tabLayout.hideMsg(2);
                    } else {
                        tabLayout.hideMsg(2);
                    }
                }
            }
        });
    }

    public final void initTabs() {
        String[] mTitles = {"书架", "书城", "福利", "我的"};
        int[] mIconSelectIds = {2131492898, 2131492899, 2131492900, 2131492897};
        int[] mIconUnselectIds = {2131492902, 2131492903, 2131492904, 2131492901};

        shelfFragment = new BookShelfFragment();
        bookCityFragment = new BookCityFragment();
        welfareFragment = new WelfareFragment();
        mineFragment = new UserCenterFragment();
        fragments.add(shelfFragment);
        fragments.add(bookCityFragment);
        fragments.add(welfareFragment);
        fragments.add(mineFragment);

        for (int i = 0; i < mTitles.length; i++) {
            tabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        for (final TabEntity entity : tabEntities) {
            tabItems.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return entity.getTitle();
                }

                @Override
                public int getTabSelectedIcon() {
                    return entity.getIconSelectIds();
                }

                @Override
                public int getTabUnselectedIcon() {
                    return entity.getIconUnselectIds();
                }
            });
        }

        tabLayout.setTabData(tabItems, this, R.id.content_frame, fragments);
        tabLayout.setCurrentTab(0);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                String message = "tab-onTabSelect: " + position;
                if (position == 1) {
                    trackBookCityClick(MainTabActivity.this, 1);
                }
                if (position == 2) {
                    trackBenefitsClick();
                }
            }

            @Override
            public void onTabReselect(int position) {
                String message = "tab-onTabReselect: " + position;
            }
        });
    }


    public AppUpdateBean updateData;
    public ReadMenuHelper updateChecker;
    public Gson updateGson;
    public boolean isValidTime;
    public int popupUpdateNum, popupActivityNum, popupNum;

    public final void checkAppUpdate() {
        updateData = new AppUpdateBean();
        updateGson = new Gson();
        String updateDataJson = (String) prefs.get("appUpdate", null);
        /*
         * 判断上一次更新数据是否为空
         * */
        if (!TextUtils.isEmpty(updateDataJson)) {
            String newJson = updateDataJson.replace("\"data\":[]", "\"data\":{}");
            updateData = updateGson.fromJson(newJson, AppUpdateBean.class);
        } else {
            showActivityData();
            return;
        }
        /*
         * 判断是否更新数据有效
         * */
        if (updateData != null) {
            if (updateData.getData() != null) {
                if (updateData.getData().getNumber() != null) {
                    /*
                     * 判断版本是否需要更新
                     * */
                    needsUpdate(ClickGuard.getVersionName(this), updateData.getData().getNumber());
                    String message = ClickGuard.getVersionName(this) + "showUpdateData: " + updateData.getData().getNumber();
                } else {
                    showActivityData();
                }
            } else {
                showActivityData();
            }
        } else {
            showActivityData();
        }
    }

    public void showLaunchFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        LaunchFragment.Builder builder = new LaunchFragment.Builder();
        builder.setType("launch");
        transaction.replace(R.id.fl_main, builder.build());
        transaction.commit();
    }

    public ActivityDialog activityDialog;
    public DialogActivityBean activityData;
    public Gson activityGson;

    public final void showActivityData() {
        activityData = new DialogActivityBean();
        activityGson = new Gson();
        String activityDataJson = (String) prefs.get("DialogActivity", "");
        //判断上一次活动数据是否为空
        if (!TextUtils.isEmpty(activityDataJson)) {
            String newJson = activityDataJson.replace("\"data\":[]", "\"data\":{}");
            activityData = activityGson.fromJson(newJson, DialogActivityBean.class);
        } else {
            showRecommendData();
            return;
        }
        //判断活动数据是否存在
        if (activityData != null) {
            if (activityData.getData() != null) {
                if (activityData.getData().getImg_url() != null) {
                    //判断活动弹窗次数>0且,弹窗时间再时间区间内才会弹出弹窗
                    String message = "showActivityData  11111   popup_num--------------: " + popupActivityNum;
                    popupActivityNum--;
                    String decremented = "showActivityData  22222   popup_num--------------: " + popupActivityNum;
                    if (isValidTime && popupActivityNum > -1) {
                        prefs.put("popup_activity_num", popupActivityNum);
                        String saved = "showActivityData  3333   popup_num--------------: " + popupActivityNum;
                        int index = activityData.getData().getShow_page().indexOf("ShuJia");
                        if (index != -1)
                            showActivityDialog(activityData);
                    }
                } else {
                    showRecommendData();
                }
            } else {
                showRecommendData();
            }
        } else {
            showRecommendData();
        }
    }

    public ExitDialog exitDialog;
    public DialogExitBean exitData;
    public Gson exitGson;
    public Map<String, Object> exitParams;

    public final void showExitDialog() {
        ExitDialog.ExitDialogBuilder builder = new ExitDialog.ExitDialogBuilder(this);
        builder.setTitle(exitData.getData().getTitle());
        builder.setDetails(exitData.getData().getDetails());
        builder.setImage(MainTabActivity.this, exitData.getData().getImg_url());
        builder.setBooks(MainTabActivity.this, exitData.getData().getBook());
        builder.setExitButton("不看，退出", getResources().getColor(2131034200), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackPopupClick(MainTabActivity.this, 3);
                releaseUpdateHelper();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                System.exit(0);
            }
        });
        builder.setCancelButton("取消", getResources().getColor(2131034189), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackPopupClick(MainTabActivity.this, 3);
            }
        });
        builder.setOnItemClickListener(new ExitBookAdapter.ExitClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                trackPopupClick(MainTabActivity.this, 3);
                if (ClickGuard.canClick()) {
                    Intent intent = new Intent(MainTabActivity.this, BookDetailActivity.class);
                    intent.putExtra("book_uuid", exitData.getData().getBook().get(position).getBook_uuid());
                    MainTabActivity.this.overridePendingTransition(R.anim.slide_right_into, R.anim.slide_left_out_short);
                    MainTabActivity.this.startActivity(intent);
                }
                exitDialog.dismiss();
            }
        });
        exitDialog = builder.build();
        exitDialog.show();
    }

    public DialogRecommendBean recommendData;
    public Gson recommendGson;
    public RecommendDialog recommendDialog;

    public final void showRecommendData() {
        recommendData = new DialogRecommendBean();
        recommendGson = new Gson();
        String reommendDialogBeanJson = (String) prefs.get("DialogRecommend", null);
        //判断推荐弹窗数据不为空
        if (!TextUtils.isEmpty(reommendDialogBeanJson)) {
            String newJson = reommendDialogBeanJson.replace("\"data\":[]", "\"data\":{}");
            recommendData = recommendGson.fromJson(newJson, DialogRecommendBean.class);
        } else {
            return;
        }
        //判断推荐弹窗数据存在
        if (recommendData != null) {
            if (recommendData.getData() != null) {
                //判断推荐弹窗次数且推荐弹窗存在
                if (recommendData.getData().getPopup_num() > 0 && recommendData.getData().getBook() != null) {
                    //判断弹窗次数>0且,弹窗时间再时间区间内才会弹出弹窗
                    popupNum--;
                    if (isValidTime && popupNum > -1) {
                        prefs.put("popup_num", popupNum);
                        int index = recommendData.getData().getShow_page().indexOf("ShuJia");
                        if (index != -1)
                            showRecommendDialog(recommendData);
                    }
                }
            }
        }
    }

    @Override
    public void showAdData(String data) {
    }

    @Override
    public void showFreeBookData(String data) {
    }

    @Override
    public void showDialogExitData(String data) {
        if (!TextUtils.isEmpty(data)) {
            prefs.put("DialogExit", data);
            String newStrng = data.replace("\"data\":[]", "\"data\":{}");
            exitData = exitGson.fromJson(newStrng, DialogExitBean.class);
        }
    }

    public final void showActivityDialog(DialogActivityBean bean) {
        ActivityDialog.ActivityDialogBuilder builder = new ActivityDialog.ActivityDialogBuilder(MainTabActivity.this);
        builder.setImage(this, bean.getData().getImg_url());
        builder.setOnImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackPopupClick(MainTabActivity.this, 1);
                if ("SJJS".equals(bean.getData().getJump_page())) {
                    if (ClickGuard.canClick()) {
                        Intent intent = new Intent(MainTabActivity.this, BookDetailActivity.class);
                        intent.putExtra("book_uuid", bean.getData().getJump_uuid());
                        MainTabActivity.this.overridePendingTransition(R.anim.slide_right_into, R.anim.slide_left_out_short);
                        MainTabActivity.this.startActivity(intent);
                    }
                    showRecommendDataFromTab(MainTabActivity.this);
                } else if ("SCSD".equals(bean.getData().getJump_page())) {


                    Intent intent = new Intent(MainTabActivity.this, TopicInfoActivity.class);
                    intent.putExtra("uuid", bean.getData().getJump_uuid());
                    intent.putExtra("platform", "Android");
                    intent.putExtra("version", ClickGuard.getVersionCode(MyApplication.getContext()) + "");
                    intent.putExtra("device_number", DeviceUtils.getDeviceNumber(MyApplication.getContext()));
                    intent.putExtra("channel_id", AppIds.uuidTwo);
                    intent.putExtra("app_id", AppIds.appId);
                    MainTabActivity.this.startActivity(intent);
                    showRecommendDataFromTab(MainTabActivity.this);
                } else if ("Share".equals(bean.getData().getJump_page())) {
                    EventBus.getDefault().postSticky(new TabEvent(2));
                }

            }
        });
        builder.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRecommendDataFromTab(MainTabActivity.this);
            }

        });
        activityDialog = builder.build();
        activityDialog.show();
    }

    public final void showRecommendDialog(DialogRecommendBean bean) {
        RecommendDialog.RecommendDialogBuilder builder = new RecommendDialog.RecommendDialogBuilder(MainTabActivity.this);
        builder.setImage(MainTabActivity.this, bean.getData().getImg_url());
        builder.setBooks(MainTabActivity.this, bean.getData().getBook());
        builder.setOnItemClickListener(new RecommendBookAdapter.RecommendClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                trackPopupClick(MainTabActivity.this, 2);
                if (ClickGuard.canClick()) {
                    Intent intent = new Intent(MainTabActivity.this, BookDetailActivity.class);
                    intent.putExtra("book_uuid", bean.getData().getBook().get(position).getBook_uuid());
                    MainTabActivity.this.overridePendingTransition(R.anim.slide_right_into, R.anim.slide_left_out_short);
                    MainTabActivity.this.startActivity(intent);
                }
            }
        });
        recommendDialog = builder.build();
        recommendDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public final void trackBookCity(int data) {
        ArrayMap<String, Object> authMap = new ArrayMap<>();
        authMap.put("topic", "click");
        authMap.put("action", "gobookcity");
        authMap.put("uuid", "");
        authMap.put("content", data);

        if (viewModel != null)
            viewModel.reportBookCity(authMap);
    }

    public final void trackBenefitsClick() {
        ArrayMap<String, Object> authMap = new ArrayMap<>();
        authMap.put("topic", "click");
        authMap.put("action", "benefits");
        authMap.put("uuid", "");
        authMap.put("content", "");

        if (viewModel != null)
            viewModel.reportBenefits(authMap);
    }

    public final void trackPopup(int data) {
        ArrayMap<String, Object> authMap = new ArrayMap<>();
        authMap.put("topic", "click");
        authMap.put("action", "popup");
        authMap.put("uuid", data);
        authMap.put("content", "");

        if (viewModel != null)
            viewModel.reportPopup(authMap);
    }

    // The type argument is not used; the request always asks for popup type "4"
    public final void requestExitDialog(int type) {
        if (exitParams == null) {
            exitParams = new HashMap<>();
        }
        homePresenter = new MainPresenter();
        homePresenter.attachView(this);
        exitGson = new Gson();
        exitData = new DialogExitBean();
        exitParams.put("authorization", authToken);
        exitParams.put("type", "4");
        homePresenter.requestData(ApiUrls.DIALOG_POPUP, exitParams);
    }

    @Override
    public void onResume() {
        super.onResume();
        authToken = (String) prefs.get("authorization", "");
        if (viewModel != null) {
            if (TextUtils.isEmpty(authToken)) {
                authToken = (String) prefs.get("authorization", "");
            }
            authMap = new ArrayMap<>();
            authMap.put("authorization", authToken);
            viewModel.requestUserInfo(authMap);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        MobclickAgent.onResume(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void tabEvent(TabEvent event) {
        /*
         * 接请求书架事件传值
         * */
        if (event.getTabIdx() == 0) {
            tabLayout.setCurrentTab(0);
        }
        /*
         * 接书城传值
         * */
        if (event.getTabIdx() == 1) {
            String message = "tabEvent: " + event.getApplyId();
            switch (event.getApplyId()) {
                case 0:
                    EventBus.getDefault().post(new MallEvent(0));
                    break;
                case 1:
                    EventBus.getDefault().post(new MallEvent(1));
                    break;
                case 2:
                    EventBus.getDefault().post(new MallEvent(2));
                    break;
                case 3:
                    EventBus.getDefault().post(new MallEvent(3));
                    break;
                case 4:
                    EventBus.getDefault().post(new MallEvent(4));
                    break;
            }
            tabLayout.setCurrentTab(1);
        }
        /*
         * 接福利页传值
         * */
        if (event.getTabIdx() == 2) {
            tabLayout.setCurrentTab(2);
        }
        if (event.getTabIdx() == 3) {
            tabLayout.setCurrentTab(3);
        }
    }

    public final void releaseUpdateHelper(){
        updateChecker = new ReadMenuHelper(this);
        updateChecker.release();
    }

    //收到广播
    private BroadcastReceiver recMessage = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            msgData = (MyMsg) intent.getSerializableExtra("msg");
            String message = "onReceive----main--msg----: " + msgData.toString();
            if (msgData.getData().getMsgs() == null || msgData.getData().getMsgs().size() <= 0) {
                tabLayout.hideMsg(2);
            } else {
                for (MyMsg.MsgBean.Msg msg : msgData.getData().getMsgs()) {
                    if (msg.getAlready_read() == 1) {
                        tabLayout.showMsg(2, 0);
                        tabLayout.setMsgMargin(2, 0, 5);
                        MsgView rtv_2_2 = tabLayout.getMsgView(2);
                        if (rtv_2_2 != null) {
                            UnreadMsgUtils.setSize(rtv_2_2, dpToPx(8));
                        }
                        break;
                    } else if (msg.getAlready_read() == 2) {
                        tabLayout.hideMsg(2);
                    }
                }
            }

        }
    };

    //收到广播
    private BroadcastReceiver recMessages = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            feedHistory = (FeedHistoryBean) intent.getSerializableExtra("feedback");
            String message = "onReceive----main---feedback---: " + feedHistory.toString();
            if (feedHistory.getFeedHistorys() == null || feedHistory.getFeedHistorys().size() <= 0) {
                tabLayout.hideMsg(2);
            } else {
                for (FeedHistoryBean.FeedHistory history : feedHistory.getFeedHistorys()) {
                    if (history.getIs_read() == 1) {
                        tabLayout.showMsg(2, 0);
                        tabLayout.setMsgMargin(2, 0, 5);
                        MsgView rtv_2_2 = tabLayout.getMsgView(2);
                        if (rtv_2_2 != null) {
                            UnreadMsgUtils.setSize(rtv_2_2, dpToPx(8));
                        }
                    } else if (history.getIs_read() == 2) {
                        tabLayout.hideMsg(2);
                    }
                }
            }

        }
    };

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        MobclickAgent.onPause(this);
    }

    public void needsUpdate(String cc, String ccl) {
        if (TextUtils.isEmpty(cc) || TextUtils.isEmpty(ccl)) {
            showActivityData();
            return;
        }
        String[] highestVersion = cc.split("\\.");
        String[] newVersion = ccl.split("\\.");
        // Where a compared part is missing (a version of two parts) or no number, no update is offered.
        try {
            if (Integer.parseInt(highestVersion[0]) < Integer.parseInt(newVersion[0])) {
                handleUpdate(updateData);
            } else if (Integer.parseInt(highestVersion[1]) < Integer.parseInt(newVersion[1]) && Integer.parseInt(highestVersion[0]) == Integer.parseInt(newVersion[0])) {
                handleUpdate(updateData);
            } else if (Integer.parseInt(highestVersion[2]) < Integer.parseInt(newVersion[2]) && Integer.parseInt(highestVersion[1]) == Integer.parseInt(newVersion[1])
                    && Integer.parseInt(highestVersion[0]) == Integer.parseInt(newVersion[0])) {
                handleUpdate(updateData);
            } else {
                showActivityData();
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            showActivityData();
        }
    }

    public final void handleUpdate(AppUpdateBean data) {
        if (data.getData().getPopup_num() > 0 && data.getData() != null) {
            String message = "updateApp: " + data.getData().getMandatory();
            switch (data.getData().getMandatory()) {
                case 0:
                    //软更新
                    popupUpdateNum--;
                    if (isValidTime && popupUpdateNum > -1) {
                        prefs.put("popup_update", popupUpdateNum);
                        showOptionalUpdate();
                        trackPopup(4);
                    }
                    break;
                case 2:
                    //非强制更新
                    popupUpdateNum--;
                    if (isValidTime && popupUpdateNum > -1) {
                        prefs.put("popup_update", popupUpdateNum);
                        showOptionalUpdate();
                        trackPopup(4);
                    }
                    break;
                case 1:
                    //强制更新
                    startUpdateDownload();
                    trackPopup(5);
                    break;
                default:
                    break;
            }
        } else {
            showActivityData();
        }
    }

    /**
     * 强制更新
     */
    public final void startUpdateDownload() {
        UpdateDialogConfig updateDialogConfig = new UpdateDialogConfig();
        updateDialogConfig.setWifiOnly(true);
        updateDialogConfig.setOpenAfterInstall(true);
        updateDialogConfig.setThemeColor(Color.parseColor("#07C8D3"));// 设置主色调
        updateDialogConfig.setDialogImage(-1);
        updateDialogConfig.setShowOnce(true);
        updateDialogConfig.setRepeatShow(false);
        updateDialogConfig.setForcedUpdate(true);  // 强制更新
        updateDialogConfig.setDownloadListener(MainTabActivity.this);
        downloadManager = AppConfig.getInstance(MainTabActivity.this);
        downloadManager.setApkName("novelreader.apk");// 更新文件名字
        downloadManager.setApkUrl(updateData.getData().getLink()); // 下载地址
        downloadManager.setIcon(2131492888);
        downloadManager.setAddTimestamp(true);
        downloadManager.setConfig(updateDialogConfig);
        downloadManager.setVersionName(updateData.getData().getNumber()); //更新包版本名称
        downloadManager.setPackageName(getPackageName());//当前包名
        downloadManager.setDescription(updateData.getData().getDetails());//更新内容数据
        downloadManager.download();
    }

    @Override
    public void onProgress(int currentProgress, int totalSize) {
    }

    @Override
    public void cancel() {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void start() {
    }

    @Override
    public void onSuccess(File Apk) {
    }

    @Override
    public void onFailure(Exception e) {
        ToastUtil.show(this, "下载出错");
    }

    /**
     * 可选更新
     */
    public final void showOptionalUpdate() {
        UpdateDialogConfig updateDialogConfig = new UpdateDialogConfig();
        updateDialogConfig.setWifiOnly(true);
        updateDialogConfig.setOpenAfterInstall(true);
        updateDialogConfig.setDialogImage(-1);
        updateDialogConfig.setShowOnce(true);
        updateDialogConfig.setRepeatShow(false);
        updateDialogConfig.setForcedUpdate(false);
        updateDialogConfig.setButtonClickListener(new UpdateButtonListener() {
            @Override
            public void onButtonClick(int content) {
                if (content == 1) {
                    showActivityDataFromTab(MainTabActivity.this);
                }
            }
        });
        updateDialogConfig.setDownloadListener(MainTabActivity.this);
        downloadManager = AppConfig.getInstance(MainTabActivity.this);
        downloadManager.setApkName("novelreader.apk");// 更新文件名字
        downloadManager.setApkUrl(updateData.getData().getLink()); // 下载地址
        downloadManager.setIcon(2131492888);
        downloadManager.setAddTimestamp(true);
        downloadManager.setConfig(updateDialogConfig);
        downloadManager.setVersionName(updateData.getData().getNumber()); //更新包版本名称
        downloadManager.setPackageName(getPackageName());//当前包名
        downloadManager.setDescription(updateData.getData().getDetails());//更新内容数据
        downloadManager.download();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(recMessage);
        releaseUpdateHelper();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - lastBackTime) > 2000) {
                if (exitData != null && exitData.getData() != null) {
                    if (exitData.getData().getPopup_num() == 0 && exitData.getData().getBook() == null) {
                        ToastUtil.show(this, "再按一次退出应用");
                    } else {
                        showExitDialog();
                    }
                } else {
                    ToastUtil.show(this, "再按一次退出应用");
                }
                lastBackTime = System.currentTimeMillis();
            } else {
                releaseUpdateHelper();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                System.exit(0);
            }

            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static MyMsg setMsgData(MainTabActivity mainTabActivity, MyMsg msg) {
        mainTabActivity.msgData = msg;
        return msg;
    }

    public static FeedHistoryBean setFeedHistory(MainTabActivity mainTabActivity, FeedHistoryBean data) {
        mainTabActivity.feedHistory = data;
        return data;
    }

    public static DialogExitBean getExitData(MainTabActivity mainTabActivity) {
        return mainTabActivity.exitData;
    }

    public static ExitDialog getExitDialog(MainTabActivity mainTabActivity) {
        return mainTabActivity.exitDialog;
    }

    public static void releaseUpdateChecker(MainTabActivity mainTabActivity) {
        mainTabActivity.releaseUpdateHelper();
    }

    public static void trackPopupClick(MainTabActivity mainTabActivity, int data) {
        mainTabActivity.trackPopup(data);
    }

    public static void trackBenefitsClickFromTab(MainTabActivity mainTabActivity) {
        mainTabActivity.trackBenefitsClick();
    }

    public static MyMsg getMsgData(MainTabActivity mainTabActivity) {
        return mainTabActivity.msgData;
    }

    public static FeedHistoryBean getFeedHistory(MainTabActivity mainTabActivity) {
        return mainTabActivity.feedHistory;
    }

    public static void trackBookCityClick(MainTabActivity mainTabActivity, int data) {
        mainTabActivity.trackBookCity(data);
    }

    public static void showActivityDataFromTab(MainTabActivity mainTabActivity) {
        mainTabActivity.showActivityData();
    }

    public static void showRecommendDataFromTab(MainTabActivity mainTabActivity) {
        mainTabActivity.showRecommendData();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showError() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMsgPullData(String msgs) {
        String message = "showMsgPullData: " + msgs;
        refreshMessages();
    }

    public final void refreshMessages() {
    }

    @Override
    public void showUserInfoData(String data) {
        String message = "showUserInfoData: " + data;
    }

    @Override
    public void showMsgData(String data) {
        String newStr = data.replace("\"data\":[]", "\"data\":{}");
        msgData = msgGson.fromJson(newStr, MyMsg.class);
        if (msgData.getData() != null && msgData.getData().getMsgs() != null) {
            for (MyMsg.MsgBean.Msg msg : msgData.getData().getMsgs()) {
                if (msg.getAlready_read() == 1) {
                    tabLayout.showMsg(2, 0);
                    tabLayout.setMsgMargin(2, 0, 5);
                    MsgView rtv_2_2 = tabLayout.getMsgView(2);
                    if (rtv_2_2 != null) {
                        UnreadMsgUtils.setSize(rtv_2_2, dpToPx(8));
                    }
                    break;
                } else if (msg.getAlready_read() == 2) {
                    tabLayout.hideMsg(2);
                }
            }
        } else {
            tabLayout.hideMsg(2);
        }
    }

    @Override
    public void showHistoryData(String data) {
        String message = "showHistoryData: " + data;
        feedHistory = gson.fromJson(data, FeedHistoryBean.class);
        if (feedHistory != null) {
            if (feedHistory.getFeedHistorys() != null) {
                for (FeedHistoryBean.FeedHistory history : feedHistory.getFeedHistorys()) {
                    if (history.getIs_read() == 1) {
                        tabLayout.showMsg(2, 0);
                        tabLayout.setMsgMargin(2, 0, 5);
                        MsgView rtv_2_2 = tabLayout.getMsgView(2);
                        if (rtv_2_2 != null) {
                            UnreadMsgUtils.setSize(rtv_2_2, dpToPx(8));
                        }
                    } else if (history.getIs_read() == 2) {
                        tabLayout.hideMsg(2);
                    }
                }
            } else {
                tabLayout.hideMsg(2);
            }

        } else {
            tabLayout.hideMsg(2);
        }
    }

    @Override
    public void showReadData(String data, String paper) {
    }

    public boolean setStatusBarStyle(Activity activity, boolean lightStatusBar) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (lightStatusBar) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(0);
            }
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            return true;
        } else {
            return false;
        }
    }
}
