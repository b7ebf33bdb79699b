/*
 * A full-screen vertical video feed that shows the "videos" intent extra one page at a time,
 * starting at the "position" extra. PagerSnapHelper keeps exactly one page settled. When scrolling
 * stops on a new page, the scroll listener looks up the adapter's player views by their stored
 * position. It plays the new page with a freshly built SuperPlayerModel, then pauses and resets
 * the old one. Each switch is reported as a startvideo/stopvideo pair through reportEvent.
 * currenPosition is the state shared by onCreate, the scroll listener and reporting. The lifecycle
 * callbacks re-read the adapter's player list each time and pause, resume or reset the players in
 * it.
 */
package com.evvelio.xiaoshuo.video;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evvelio.xiaoshuo.Bean.BookDetail;
import com.evvelio.xiaoshuo.Bean.SuperPlayerViewBean;
import com.evvelio.xiaoshuo.R;
import com.evvelio.xiaoshuo.mvp.view.activity.BaseActivity;
import com.tencent.liteav.demo.play.SuperPlayerGlobalConfig;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.EventReporter2;
import unnamed.PrefsHelper;
import unnamed.DeviceUtils;
import unnamed.ClickGuard;
import unnamed.AppIds;
import unnamed.PlayerListAdapter;
import unnamed.NetworkUtils;
import unnamed.VideoItem;
import unnamed.PlayerPool;

public class PlayerActivity extends BaseActivity {

    public static final String TAG = PlayerActivity.class.getSimpleName();
    public RecyclerView recyclerView;

    public PlayerListAdapter adapter;
    public LinearLayoutManager layoutManager;
    public PagerSnapHelper snapHelper;
    /**
     * initVideoItems fills this with fixed entries, but onCreate replaces it with items built from
     * the intent. Everything after onCreate uses the intent-built list.
     */
    public List<VideoItem> videoItems;
    /**
     * Re-fetched from the adapter at the start of each callback, because the adapter may have
     * created more player views since the last read.
     */
    public List<SuperPlayerViewBean> mPlayerViews;// SuperPlayerView的集合
    public EventReporter2 reporter;
    public PrefsHelper sharedPrefs;
    public String authorization;
    public int startPosition;
    public ImageView backBtn;
    /**
     * Adapter position of the page currently playing. The scroll listener compares the snapped
     * position against it to pick the direction and the player to stop.
     */
    public int currenPosition;
    public SuperPlayerView mPlayingPlayerView;
    public SuperPlayerView mPausedPlayerView;


    /**
     * Builds six entries, each holding only an SDK app id and a file id, with no URL or request
     * context. onCreate reassigns videoItems right after calling this.
     */
    public final void initVideoItems() {
        videoItems = new ArrayList<>();

        VideoItem wf=new VideoItem();
        wf.sdkAppId = 1400289706;
        wf.fileId = "5285890797279914895";
        videoItems.add(wf);
        VideoItem wf1=new VideoItem();
        wf1.sdkAppId = 1400289706;
        wf1.fileId = "5285890797279876604";
        videoItems.add(wf1);
        VideoItem wf2=new VideoItem();
        wf2.sdkAppId =1400289706;
        wf2.fileId = "5285890797279868844";
        videoItems.add(wf2);

        VideoItem vf=new VideoItem();
        vf.sdkAppId = 1400291503;
        vf.fileId = "5285890796374846388";
        videoItems.add(vf);
        VideoItem vf1=new VideoItem();
        vf1.sdkAppId = 1400291503;
        vf1.fileId = "5285890796374844045";
        videoItems.add(vf1);
        VideoItem vf2=new VideoItem();
        vf2.sdkAppId = 1400291503;
        vf2.fileId = "5285890796374909650";
        videoItems.add(vf2);




        String initMessage = "initData: " + videoItems.size();



    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        setStatusBarStyle(this,true);
        // Hides the status bar so the video can use the whole screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        recyclerView = findViewById(2131231659);
        backBtn = findViewById(R.id.playerBackBtn);
        reporter = new EventReporter2();


        initVideoItems();
        sharedPrefs = new PrefsHelper(this);
        // Falls back to an empty string when no token is stored. The cast relies on the stored
        // value being a String.
        authorization = (String) sharedPrefs.get("authorization", "");
        ArrayList<String> video_list = getIntent().getStringArrayListExtra("video_list");
        // The "videos" extra must be present and non-empty, because size() and get(0) just below
        // throw on null or on an empty list.
        List<BookDetail.DataBean.VideoBean> videos = (List<BookDetail.DataBean.VideoBean>) getIntent().getSerializableExtra("videos");
        String sizeMessage = "onCreate: " +videos.size();
        String firstMessage = "onCreate: " +videos.get(0);
        // Defaults to 0. It must be a valid index into videos, because
        // videoItems.get(currenPosition) is called further down.
        startPosition = getIntent().getIntExtra("position", 0);
        String listMessage = "onCreate: " + video_list;
        videoItems = new ArrayList<>();
        // Each item gets its own URL and UUID plus the same request context: token, channel,
        // device, network, screen and version. The scroll listener builds the same set again for
        // SuperPlayerModel.
        for (BookDetail.DataBean.VideoBean video : videos) {
            VideoItem vf=new VideoItem();
            vf.url=video.getVideo_url();
            vf.videoUuid = video.getVideo_uuid();
            vf.appId = AppIds.appId;
            vf.authorization = authorization;
            vf.channelId = ClickGuard.getChannelId(this);
            vf.deviceNumber = DeviceUtils.getDeviceNumber(this);
            vf.idfa = ClickGuard.getIdfa(this);
            vf.httpUrl = ApiUrls.baseUrl;
            vf.model = DeviceUtils.getModel() + "@"+DeviceUtils.getBrand();
            vf.net = NetworkUtils.getNetworkType(this);
            vf.platform = "1";
            vf.tempSsp = "1";
            vf.screenSize = ClickGuard.getScreenSize(this);
            vf.sysVersion = DeviceUtils.getSysVersion();
            vf.version = ClickGuard.getVersionCode(this)+"";
            String itemMessage = "onCreate: "+video;
            videoItems.add(vf);

        }

        // 2. PagerSnapHelper，确保翻页粒子度
        snapHelper = new PagerSnapHelper();
        // Snapping leaves a single page settled after a drag or fling, so findSnapView can
        // identify the one video on screen.
        snapHelper.attachToRecyclerView(recyclerView);

        // 3. Adapter
        adapter = new PlayerListAdapter(videoItems);
        // Gives the adapter the starting position before it is attached to the RecyclerView.
        adapter.onPositionChanged(startPosition);

        // 4. LayoutManager
        layoutManager = new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);



        // The listener is attached before the jump to startPosition. currenPosition is set right
        // after, so the first settled scroll is measured against the starting page.
        attachScrollListener();
        recyclerView.scrollToPosition(startPosition);
        currenPosition = startPosition;
        // The opening video gets the same startvideo event that the scroll listener sends for each
        // later page. Only this first index is bounds-checked through get().
        reportEvent("click", "startvideo", videoItems.get(currenPosition).videoUuid, "");
        // 处理返回按钮
        backBtn.setOnClickListener(v -> {

            finish();
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 清内存
        View snapView = snapHelper.findSnapView(layoutManager);
        int currentPos = recyclerView.getChildAdapterPosition(snapView);
        // If the adapter has player views, each one is paused and then reset. Otherwise the shared
        // PlayerPool is released instead.
        if(mPlayerViews!=null&&mPlayerViews.size()>0){
            for(int i = 0; i<mPlayerViews.size(); i++) {
                mPlayerViews.get(i).getSuperPlayerView().onPause();
                mPlayerViews.get(i).getSuperPlayerView().resetPlayer();
            }
        }else{
            PlayerPool.releasePlayers();
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses every player the adapter holds, not just the current one, so nothing keeps
        // playing in the background.
        mPlayerViews = adapter.getPlayerViewBeans();
        // 暂停所有播放器
        if(mPlayerViews!=null&&mPlayerViews.size()>0) {
            for(int i = 0; i<mPlayerViews.size(); i++) {
                mPlayerViews.get(i).getSuperPlayerView().onPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-read here because the player list may have changed while the activity was paused.
        mPlayerViews = adapter.getPlayerViewBeans();
        // 按播放状态暂停或恢复播放器
        if(mPlayerViews!=null&&mPlayerViews.size()>0) {
            for(int i = 0; i<mPlayerViews.size(); i++) {
                // The action depends on each player's own state: state 2 leads to onPause and
                // state 1 to onResume. Any other state is left untouched.
                if(mPlayerViews.get(i).getSuperPlayerView().getPlayState() == 2){
                    mPlayerViews.get(i).getSuperPlayerView().onPause();
                }else if(mPlayerViews.get(i).getSuperPlayerView().getPlayState() == 1){
                    mPlayerViews.get(i).getSuperPlayerView().onResume();
                }


            }
        }


    }

    @Override
    public void onStop() {
        super.onStop();

        mPlayerViews = adapter.getPlayerViewBeans();
        // 暂停所有播放器
        if(mPlayerViews!=null&&mPlayerViews.size()>0) {
            for(int i = 0; i<mPlayerViews.size(); i++) {
                // Pauses every player again on stop, which also covers players added after the
                // last onPause.
                mPlayerViews.get(i).getSuperPlayerView().onPause();
            }
        }

    }

    /**
     * Drives playback switching. Work happens only when scrolling goes idle, so a fling across
     * several pages causes one switch to the final page, not one per page crossed.
     */
    public final void attachScrollListener() {

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public int firstVisibleItem;
            public int lastVisibleItem;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Drags and flings produce intermediate states that are ignored. Only
                // SCROLL_STATE_IDLE reaches the switching logic.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    int curPos = recyclerView.getChildAdapterPosition(
                            snapHelper.findSnapView(layoutManager));
                    String positionMessage = "position: " + curPos;

                    // A drag that snaps back to the same page leaves every player untouched.
                    if (currenPosition != curPos) {
                        String currentMessage = "if===currentPosition: " + currenPosition;
                        String targetMessage = "if===position: " + curPos;
                        mPlayerViews = adapter.getPlayerViewBeans();
                        String sizeMessage = ":mPlayerViewsList.size ==  "+mPlayerViews.size();
                        // Example: moving from page 2 to page 3. The loop finds the view whose
                        // getmPos() is 3 and plays video 3. It then finds the view whose getmPos()
                        // is 2, pauses and resets it, and reports a stopvideo for video 2. Views
                        // holding any other position are not touched.
                        if (curPos > currenPosition) {
                            if(mPlayerViews != null){
                                for (int i = 0; i < mPlayerViews.size(); i++) {
                                    // Views are matched by their stored position, not by list
                                    // index, so the order of the adapter's list does not matter.
                                    if (curPos == mPlayerViews.get(i).getmPos()) {
                                        mPlayingPlayerView = mPlayerViews.get(i).getSuperPlayerView();

                                        // A new model is built on every switch from the page's URL
                                        // and UUID, with device and network details read at that
                                        // moment. The net value therefore reflects the connection
                                        // when playback starts.
                                        VideoItem model = videoItems.get(curPos);
                                        SuperPlayerModel superPlayerModel = new SuperPlayerModel();
                                        //基础播放
                                        superPlayerModel.url = model.url;
                                        superPlayerModel.video_uuid = model.videoUuid;
                                        superPlayerModel.app_id = AppIds.appId;
                                        superPlayerModel.authorization = authorization;
                                        superPlayerModel.channel_id = ClickGuard.getChannelId(PlayerActivity.this);
                                        superPlayerModel.device_number = DeviceUtils.getDeviceNumber(PlayerActivity.this);
                                        superPlayerModel.idfa=ClickGuard.getIdfa(PlayerActivity.this);
                                        superPlayerModel.http_url=ApiUrls.baseUrl;
                                        superPlayerModel.model = DeviceUtils.getModel() + "@"+DeviceUtils.getBrand();
                                        superPlayerModel.net = NetworkUtils.getNetworkType(PlayerActivity.this);
                                        superPlayerModel.platform = "1";
                                        superPlayerModel.temp_ssp = "1";
                                        superPlayerModel.screen_size = ClickGuard.getScreenSize(PlayerActivity.this);
                                        superPlayerModel.sys_version = DeviceUtils.getSysVersion();
                                        superPlayerModel.version =ClickGuard.getVersionCode(PlayerActivity.this)+"";
                                        // The new video starts before the old player is stopped,
                                        // unless the old view comes earlier in the list.
                                        mPlayingPlayerView.playWithModel(superPlayerModel);
                                        reportEvent("click", "startvideo", videoItems.get(curPos).videoUuid, "");
                                    }
                                    if (currenPosition == mPlayerViews.get(i).getmPos()) {
                                        mPausedPlayerView = mPlayerViews.get(i).getSuperPlayerView();
                                        mPausedPlayerView.onPause();
                                        mPausedPlayerView.resetPlayer();
                                        // currenPosition still holds the old page here, so the
                                        // stop event names the video being left.
                                        reportEvent("click", "stopvideo", videoItems.get(currenPosition).videoUuid, "");
                                    }

                                }
                                // Global player settings are written on every forward switch. The
                                // backward branch writes the same values.
                                SuperPlayerGlobalConfig prefs = SuperPlayerGlobalConfig.getInstance();
                                // 关闭悬浮窗播放
                                prefs.enableFloatWindow = false;
                                // 最大缓存数量
                                prefs.maxCacheItem = 1;
                                // 开启硬件加速
                                prefs.enableHWAcceleration = true;
                            }
                        } else if (currenPosition > curPos && mPlayerViews != null) {
                            for (int i = 0; i < mPlayerViews.size(); i++) {
                                if (curPos == mPlayerViews.get(i).getmPos()) {
                                    mPlayingPlayerView = mPlayerViews.get(i).getSuperPlayerView();
                                    VideoItem model = videoItems.get(curPos);
                                    SuperPlayerModel superPlayerModel = new SuperPlayerModel();
                                    //基础播放
                                    superPlayerModel.url = model.url;
                                    superPlayerModel.video_uuid = model.videoUuid;
                                    superPlayerModel.app_id = AppIds.appId;
                                    superPlayerModel.authorization = authorization;
                                    superPlayerModel.channel_id = ClickGuard.getChannelId(PlayerActivity.this);
                                    superPlayerModel.device_number = DeviceUtils.getDeviceNumber(PlayerActivity.this);
                                    superPlayerModel.idfa=ClickGuard.getIdfa(PlayerActivity.this);
                                    superPlayerModel.http_url=ApiUrls.baseUrl;
                                    superPlayerModel.model = DeviceUtils.getModel() + "@"+DeviceUtils.getBrand();
                                    superPlayerModel.net = NetworkUtils.getNetworkType(PlayerActivity.this);
                                    superPlayerModel.platform = "1";
                                    superPlayerModel.temp_ssp = "1";
                                    superPlayerModel.screen_size = ClickGuard.getScreenSize(PlayerActivity.this);
                                    superPlayerModel.sys_version = DeviceUtils.getSysVersion();
                                    superPlayerModel.version =ClickGuard.getVersionCode(PlayerActivity.this)+"";
                                    mPlayingPlayerView.playWithModel(superPlayerModel);
                                    reportEvent("click", "startvideo", videoItems.get(curPos).videoUuid, "");
                                }
                                if (currenPosition == mPlayerViews.get(i).getmPos()) {
                                    mPausedPlayerView = mPlayerViews.get(i).getSuperPlayerView();
                                    mPausedPlayerView.onPause();
                                    mPausedPlayerView.resetPlayer();
                                    // As in the forward branch, the stop event uses the old
                                    // currenPosition, because that field is updated only after the
                                    // loop.
                                    reportEvent("click", "stopvideo", videoItems.get(currenPosition).videoUuid, "");

                                }

                            }
                            SuperPlayerGlobalConfig prefs = SuperPlayerGlobalConfig.getInstance();
                            // 关闭悬浮窗播放
                            prefs.enableFloatWindow = false;
                            // 最大缓存数量
                            prefs.maxCacheItem =1;
                            // 开启硬件加速
                            prefs.enableHWAcceleration = true;
                        }
                    }
                    // Assigned on every idle, even when nothing changed, so the next settle is
                    // always compared with the page now on screen.
                    currenPosition = curPos;


                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recomputed on every scroll step, so these fields always hold the latest visible
                // range.
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();     //第一个可见view的位置
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();       //最后一个可见view的位置
            }


        });
    }
    /**
     * Builds a JSON object with the keys topic, action, uuid and content, then hands it to the
     * reporter. Callers in this class pass "click" with startvideo or stopvideo, the video UUID,
     * and an empty content string.
     */
    public final void reportEvent(String topic, String action, String uuid, String content) {
        // Created on demand, so reporting still works if this is ever called before onCreate
        // assigns the reporter.
        if(reporter == null){
            reporter = new EventReporter2();
        }
        String requestMessage = "readRequest: "+uuid;
        JSONObject data = new JSONObject();
        try {
            data.put("topic",topic);
            data.put("action",action);
            data.put("uuid",uuid);
            data.put("content",content);
            // report() sits inside the try after every put, so an object that failed while being
            // built is never sent.
            reporter.report(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

}
