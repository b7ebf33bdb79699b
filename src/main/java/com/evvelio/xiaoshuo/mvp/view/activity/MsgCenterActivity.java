/*
 * Shows the user's messages page by page in a RecyclerView inside a SmartRefreshLayout.
 * requestMessages posts the token, start and length. The reply in showMsgData is parsed, switches
 * between the empty view and the list, is passed to showMessages, and is broadcast locally under
 * the action "msg". loadMode and start, set by resetToFirstPage and loadNextPage, tell
 * showMessages whether to build, replace or append. showError undoes a failed page step. Tapping a
 * message marks it read, reports the click and opens a detail popup.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.evvelio.xiaoshuo.Bean.MyMsg;
import com.evvelio.xiaoshuo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiUrls;
import unnamed.BookDataPresenter;
import unnamed.ClickReporter;
import unnamed.EventCallback;
import unnamed.MarkReadPresenter;
import unnamed.MessageDetailPopup;
import unnamed.MessageView;
import unnamed.MessageListAdapter;
import unnamed.PrefsHelper;
import unnamed.ReadView;

/**
 * 消息中心
 */
public class MsgCenterActivity extends BaseActivity implements ReadView, MessageView, EventCallback {

    public static final String TAG = MsgCenterActivity.class.getSimpleName();
    //返回键
    public ImageView back;
    //刷新控件
    public SmartRefreshLayout refresh;
    //数据列表
    public RecyclerView recycler;
    //加载方式
    public int loadMode = 0;
    //默认起始位置
    public int start = 0;
    //一次请求条数
    public int length = 20;
    //消息列表适配器
    public MessageListAdapter msgAdapter;
    public List<MyMsg.MsgBean.Msg> list;
    //消息列表请求
    public BookDataPresenter listPresenter;
    //消息已读请求
    public MarkReadPresenter readPresenter;
    /**
     * Holds the parsed reply that the load-more check reads; requestMessages replaces it with an
     * empty MyMsg until the reply arrives.
     */
    public MyMsg msg;
    //最近一次成功返回的消息数据
    private MyMsg lastMsg;
    public Gson gson;
    public Map<String, Object> listParams;
    public Map<String, Object> readParams;
    public String token;
    public TextView message_empty;
    public PrefsHelper prefs;
    public ClickReporter analyticsReporter;
    public Map<String, Object> analyticsParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_center);
        setStatusBarStyle(this, true);
        initView();
        initRefresh();
        // The first request goes out with loadMode 0 and start 0.
        requestMessages();
        reportListViewed();
    }

    public final void initRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshController) {
                // finishRefresh(2000) ends the spinner after a delay whether or not a reply comes;
                // showMessages also ends it when refreshed data arrives.
                refreshController.finishRefresh(2000);
                resetToFirstPage();
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshController) {
                refreshController.finishLoadMore(2000);
                // Because start is always a multiple of length, this equals start + length. With
                // total 45, starts 0 and 20 load further pages (20 and 40 are at most 45), but at
                // start 40 the value 60 exceeds 45 and loading stops. msg must hold a parsed reply
                // here, which showError ensures after a failure.
                if (((start + length) / length) * length > msg.getData().getTotal()) {
                    // Ends the load-more footer at once when no more pages exist.
                    refresh.finishLoadMore();
                } else {
                    loadNextPage();
                }
            }
        });

        //设置头部
        refresh.setRefreshHeader(new MaterialHeader(this));
        //设置底部
        refresh.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        // Content moves with the header and footer, and over-scroll drag and bounce are both on.
        refresh.setEnableHeaderTranslationContent(true);
        refresh.setEnableScrollContentWhenLoaded(true);
        refresh.setEnableOverScrollDrag(true);
        refresh.setEnableOverScrollBounce(true);
    }


    public final void initView() {
        prefs = new PrefsHelper(this);
        // The token is read once at creation and reused by every request on this screen.
        token = (String) prefs.get("authorization", "");
        String logMessage = "initView: " + token;
        back = findViewById(R.id.msg_back);
        recycler = findViewById(R.id.recycler_view);
        refresh = findViewById(R.id.refresh_layout);
        message_empty = findViewById(R.id.tv_msg_empty);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button sends one more list request, then reports the event and
                // finishes.
                requestMessages();
                reportGoBack("从消息中心页面返回到我的页面");
                finish();
            }
        });
    }

    /**
     * 重置到第一页
     */
    public final void resetToFirstPage() {
        // Mode 1 tells showMessages to replace the list and scroll to the top.
        start = 0;
        loadMode = 1;
        requestMessages();
    }


    /**
     * 加载下一页数据
     */
    public final void loadNextPage() {
        // start moves forward before the request; showError moves it back if the request fails.
        start += length;
        loadMode = 2;
        requestMessages();
    }


    /**
     * 请求消息列表
     */
    public final void requestMessages() {
        // gson is created here and showMsgData parses with it, so a reply can only be parsed after
        // at least one requestMessages call.
        msg = new MyMsg();
        list = new ArrayList<>();
        gson = new Gson();
        listParams = new HashMap<>();
        listPresenter = new BookDataPresenter();
        listPresenter.setView(this);
        listParams.put("authorization", token);
        listParams.put("platform", 1);
        listParams.put("channel_id", "YOUR_CHANNEL_ID");
        listParams.put("start", start);
        listParams.put("length", length);
        listPresenter.loadData(ApiUrls.MSG_LIST_URL, listParams);
    }

    /**
     * 展示消息列表
     *
     * @param msgs 消息列表数据
     */
    public final void showMessages(List<MyMsg.MsgBean.Msg> msgs) {
        // Mode 0 is the first load, 1 is pull-to-refresh and 2 is load-more; the mode is set
        // before the request and read here when the reply arrives.
        switch (loadMode) {
            case 0:
                // The adapter, click listener and layout manager are created only once; later
                // mode-0 loads replace the adapter's items instead.
                if (msgAdapter == null) {
                    msgAdapter = new MessageListAdapter(this, msgs);
                    recycler.setAdapter(msgAdapter);
                    // With no item animator, clearing and inserting items updates the list without
                    // animation.
                    recycler.setItemAnimator(null);
                    msgAdapter.setMsgClickListener(new MessageListAdapter.OnMessageClickListener() {
                        @Override
                        public void onMessageClick(View view, int pos) {
                            // The item is marked read on the server and flagged as clicked
                            // locally, so the adapter can show it as read without reloading.
                            markMessageRead(msgs.get(pos).getMsg_uuid());//标记为已读
                            msgs.get(pos).setClicked(true);
                            MyMsg.MsgBean.Msg msg = msgs.get(pos);
                            reportMessageClick(msg.getMsg_uuid());
                            new MessageDetailPopup(MsgCenterActivity.this, msg.getMessage_title(), msg.getCtime(), msg.getHead_ico(), msg.getMessage_title(), msg.getMessage(), msg.getJump_type(), msg.getJump_page(), token).show();
                        }
                    });
                    recycler.setLayoutManager(new LinearLayoutManager(this));
                } else {
                    msgAdapter.clearMessages();
                    msgAdapter.addMessages(msgs);
                }
                break;
            case 1:
                // Mode 1 assumes an earlier mode-0 load has already created the adapter.
                msgAdapter.clearMessages();
                msgAdapter.addMessages(msgs);
                recycler.scrollToPosition(0);
                refresh.finishRefresh();
                break;
            case 2:
                // Appends after the current items; for example, with 20 messages shown, the next
                // page is inserted starting at position 20.
                msgAdapter.insertMessages(msgAdapter.getMessages().size(), msgs);
                recycler.scrollToPosition(msgAdapter.getMessages().size());
                refresh.finishLoadMore();
                break;
        }
    }

    /**
     * 标记消息已读
     *
     * @param msgUUid 消息 uuid
     */
    public final void markMessageRead(String msgUUid) {
        readParams = new HashMap<>();
        readPresenter = new MarkReadPresenter();
        readPresenter.setView(this);
        readParams.put("authorization", token);
        readParams.put("msg_uuid", msgUUid);
        readPresenter.loadData(ApiUrls.MARK_READ_URL, readParams);
    }


    @Override
    public void showMsgData(String msgData) {
        String logMessage = "showMsgData: " + msgData;
        // The same empty-array-to-object rewrite as on the login screen, so Gson can map data onto
        // its object type.
        String msgStr = msgData.replace("\"data\":[]", "\"data\":{}");
        msg = gson.fromJson(msgStr, MyMsg.class);
        // Every successful parse is kept so showError can restore msg after a failed request.
        lastMsg = msg;
        // A total of 0 or a null list hides the refresh layout entirely and shows only the
        // empty-message text.
        if (msg.getData().getTotal() == 0 || msg.getData().getMsgs() == null || msg.getData().getMsgs().size() < 0) {//没有消息
            message_empty.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.GONE);
        } else {
            message_empty.setVisibility(View.GONE);
            refresh.setVisibility(View.VISIBLE);
            list = msg.getData().getMsgs();
            showMessages(list);
            Intent intent = new Intent("msg");
            // The whole parsed MyMsg goes into the intent, so MyMsg must be Serializable or
            // Parcelable; LocalBroadcastManager keeps the broadcast inside the app.
            intent.putExtra("msg", msg);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    @Override
    public void showMsgReadData(String msgRead) {
        String logMessage = "showMsgReadData: " + msgRead;

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onError(String url, String error) {

    }

    @Override
    public void showError() {
        // The list request failed: the page is not counted, and msg goes back to the last reply.
        if (loadMode == 2) {
            // For example, a failed load-more from start 40 sets start back to 20, so the next
            // attempt asks again for the page at 40.
            start -= length;
        }
        if (lastMsg != null) {
            msg = lastMsg;
        }
        // Both spinners are stopped whatever the mode, so a failed refresh or load-more does not
        // leave one running.
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    /**
     * This method and the other two report methods overwrite the shared analytics fields; only
     * reportMessageClick fills uuid.
     */
    public final void reportGoBack(String content) {
        analyticsParams = new HashMap<>();
        analyticsReporter = new ClickReporter();
        analyticsReporter.attachView(this);
        analyticsParams.put("topic", "click");
        analyticsParams.put("action", "goback");
        analyticsParams.put("uuid", "");
        analyticsParams.put("content", content);
        analyticsReporter.report(ApiUrls.REPORT_URL, analyticsParams);
    }

    public final void reportMessageClick(String msgUuid) {
        analyticsParams = new HashMap<>();
        analyticsReporter = new ClickReporter();
        analyticsReporter.attachView(this);
        analyticsParams.put("topic", "click");
        analyticsParams.put("action", "messageclicking");
        analyticsParams.put("uuid", msgUuid);
        analyticsParams.put("content", "");
        analyticsReporter.report(ApiUrls.REPORT_URL, analyticsParams);
    }

    public final void reportListViewed() {
        analyticsParams = new HashMap<>();
        analyticsReporter = new ClickReporter();
        analyticsReporter.attachView(this);
        analyticsParams.put("topic", "viewlist");
        analyticsParams.put("action", "newslist");
        analyticsParams.put("uuid", "");
        analyticsParams.put("content", "");
        analyticsReporter.report(ApiUrls.REPORT_URL, analyticsParams);
    }
}
