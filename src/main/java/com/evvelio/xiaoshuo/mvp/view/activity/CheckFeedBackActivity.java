/*
 * Shows one feedback entry and, when there is one, its reply. onCreate fills the author header
 * straight from the launching intent, then asks FeedBackDetailPresenter for the detail. The reply
 * arrives in showHistoryDetailData, which saves the raw JSON under the "data" preference key;
 * bindDetail then reads it back, parses it and uses is_reply to decide whether the reply block is
 * shown. fetchFeedBackDetail creates the Gson instance that bindDetail needs, so it must run
 * before any detail reply is handled. The back button reports a goback click event before closing
 * the screen.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.evvelio.xiaoshuo.Bean.FeedBackDetail;
import com.evvelio.xiaoshuo.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiUrls;
import unnamed.FeedBackDetailPresenter;
import unnamed.FeedBackDetailView;
import unnamed.PrefsHelper;
import unnamed.ClickReporter;
import unnamed.TrackView;

public class CheckFeedBackActivity extends BaseActivity implements FeedBackDetailView, TrackView {
    private static final String TAG = CheckFeedBackActivity.class.getSimpleName();

    private ImageView backButton;
    private ImageView headImage;
    private TextView nickNameText;
    private TextView ctimeText;
    private TextView contentText;
    private RelativeLayout replyLayout;
    private ImageView replyHeadImage;
    private TextView replyNameText;
    private TextView replyCtimeText;
    private TextView replyContentText;


    private PrefsHelper prefs;
    private FeedBackDetail feedBackDetail;
    private FeedBackDetailPresenter feedBackApi;
    private Map<String, Object> detailParams;
    private Gson gson;
    private String authToken;
    private ClickReporter eventTracker;
    private Map<String, Object> trackParams;

    private String feedBackUuid;
    /**
     * Copied from the "is_reply" extra, defaulting to 0; bindDetail acts only on 1 and 2, and any
     * other value leaves the reply block as the layout declares it.
     */
    private int isReply;
    private String nickName;
    private String content;
    private String headImgUrl;
    private String ctime;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_detail);
        setStatusBarStyle(this, true);
        prefs = new PrefsHelper(this);
        // Read once here and sent with the detail request; an absent value becomes an empty
        // string.
        authToken = (String) this.prefs.get("authorization", "");
        feedBackUuid = getIntent().getStringExtra("feedback_uuid");
        isReply = getIntent().getIntExtra("is_reply", 0);
        nickName = getIntent().getStringExtra("nick_name");
        content = getIntent().getStringExtra("content");
        headImgUrl = getIntent().getStringExtra("head_img");
        ctime = getIntent().getStringExtra("ctime");
        String logMessage = "onCreate: " + ctime;
        // Views must be bound before the text and image calls below and before bindDetail touches
        // replyLayout.
        bindViews();
        fetchFeedBackDetail(feedBackUuid);
        // The header is first filled from intent extras so it shows before the server reply;
        // bindDetail may later overwrite the time, content and avatar.
        nickNameText.setText(nickName);
        ctimeText.setText(ctime);
        contentText.setText(content);
        // The default avatar covers loading, a failed load and, through fallback, a null URL such
        // as a missing head_img extra.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.img_default_avatar).fallback(R.drawable.img_default_avatar).error(R.drawable.img_default_avatar);
        Glide.with(this).load(headImgUrl).apply(options).circleCrop().into(headImage);

    }

    private void fetchFeedBackDetail(String feedBackUuid) {
        feedBackDetail = new FeedBackDetail();
        gson = new Gson();
        detailParams = new HashMap<>();
        // The activity attaches itself as the presenter's view so the result can come back through
        // showHistoryDetailData.
        feedBackApi = new FeedBackDetailPresenter();
        feedBackApi.attachView(this);
        detailParams.put("authorization", authToken);
        detailParams.put("feedback_uuid", feedBackUuid);
        feedBackApi.request(ApiUrls.FEEDBACK_DETAIL, detailParams);
    }

    @Override
    public void showHistoryDetailData(String detail) {
        String logMessage = "showHistoryDetailData: " + detail;
        // The raw JSON passes through preferences rather than being parsed here; bindDetail reads
        // the same "data" key back, so both must use the same key.
        prefs.put("data", detail);
        bindDetail();
    }

    /**
     * 根据is_reply的值来显示界面内容，1表示没有收到回复，2表示接受到回复。
     */
    private void bindDetail() {
        // Any failure while parsing or reading nested fields, such as a null data or reply object,
        // lands in the catch and hides the reply block.
        try {
            String dataInPrefs = (String) prefs.get("data", "");
            feedBackDetail = gson.fromJson(dataInPrefs, FeedBackDetail.class);
            if (isReply == 1) {
                replyLayout.setVisibility(View.GONE);
            } else if (isReply == 2) {
                replyLayout.setVisibility(View.VISIBLE);
                // The nickname keeps the intent value, while the time, content and avatar switch
                // to the server copy.
                nickNameText.setText(nickName);
                ctimeText.setText(feedBackDetail.getData().getCtime());
                contentText.setText(feedBackDetail.getData().getContent());
                RequestOptions options = new RequestOptions().placeholder(R.drawable.img_default_avatar).fallback(R.drawable.img_default_avatar).error(R.drawable.img_default_avatar);
                Glide.with(this).load(feedBackDetail.getData().getHead_img()).apply(options).circleCrop().into(headImage);

                replyNameText.setText(feedBackDetail.getData().getReply().getReply_name());
                replyCtimeText.setText(feedBackDetail.getData().getReply().getCtime());
                replyContentText.setText(feedBackDetail.getData().getReply().getReply_content());
                RequestOptions replyImgOptions = new RequestOptions().placeholder(R.drawable.img_default_avatar).fallback(R.drawable.img_default_avatar).error(R.drawable.img_default_avatar);
                Glide.with(this).load(feedBackDetail.getData().getReply().getReply_head_img()).apply(replyImgOptions).circleCrop().into(replyHeadImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
            replyLayout.setVisibility(View.GONE);
        }
    }

    private void bindViews() {
        backButton = findViewById(R.id.iv_back_feedback);
        replyLayout = findViewById(R.id.rl_detail_reply_container);
        headImage = findViewById(R.id.iv_nick_avatar);
        replyHeadImage = findViewById(R.id.iv_reply_avatar);
        nickNameText = findViewById(R.id.tx_nick_name);
        ctimeText = findViewById(R.id.tx_nick_ctime);
        replyNameText = findViewById(R.id.tx_reply_name);
        replyCtimeText = findViewById(R.id.tx_reply_ctime);
        contentText = findViewById(R.id.tx_nick_content);
        replyContentText = findViewById(R.id.tx_reply_content);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackGoBack("从反馈详情页面返回到历史反馈页面");
                finish();
            }
        });
    }

    private void trackGoBack(String postion) {
        // A new reporter and parameter map are built per click; uuid is sent empty and the passed
        // text becomes the content field.
        trackParams = new HashMap<>();
        eventTracker = new ClickReporter();
        eventTracker.attachView(this);
        trackParams.put("topic", "click");
        trackParams.put("action", "goback");
        trackParams.put("uuid", "");
        trackParams.put("content", postion);
        eventTracker.report(ApiUrls.EVENT_REPORT, trackParams);
    }

    /**
     * These callbacks are empty, so report results, request start, finish and errors change
     * nothing on screen.
     */
    @Override
    public void onResponse(String response, String tag) {

    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError() {

    }
}
