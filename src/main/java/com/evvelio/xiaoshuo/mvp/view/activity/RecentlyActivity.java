/*
 * Shows the user's recently read books in a swipeable, pull-to-refresh list that loads pages from
 * the RECENTLY endpoint. Rows can be deleted one at a time, cleared all at once, opened, or added
 * to the bookshelf. Each request method builds a fresh presenter, attaches this activity as its
 * view and sends a parameter map, and replies come back through view callbacks such as
 * showRecentlyData and showAddBookData. The shared fields start, length and loadMode are set
 * before requestRecently and read again in refreshList when the reply arrives, so they decide
 * whether rows are replaced or appended. onCreate must run before the first load in onResume,
 * because it reads the authorization token and creates the lists the handlers append to; the
 * adapter, swipe menu and exposure tracking are only built from the first loadMode 0 reply that
 * has data.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.evvelio.xiaoshuo.Bean.BaseBean;
import com.evvelio.xiaoshuo.Bean.RecentlyBean;
import com.evvelio.xiaoshuo.R;
import com.evvelio.xiaoshuo.event.TabEvent;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiUrls;
import unnamed.BookDetailPresenter;
import unnamed.BookListView;
import unnamed.BookStatusPresenter;
import unnamed.ClickGuard;
import unnamed.ClickReporter;
import unnamed.ErrorView;
import unnamed.ExposureTrackerFactory;
import unnamed.MapSpaceDecoration;
import unnamed.ConfirmDialog;
import unnamed.OnExposeListener;
import unnamed.PageLifecycle;
import unnamed.PrefsHelper;
import unnamed.RecentBooksAdapter;
import unnamed.RecentPresenter;
import unnamed.RecentView;
import unnamed.ReportView;
import unnamed.ViewListReporter;

public class RecentlyActivity extends BaseActivity implements RecentView, BookListView, ErrorView, ReportView {

    public static final String TAG = RecentlyActivity.class.getSimpleName();

    /**
     * Filled by RecentlyActivity_ViewBinding when ButterKnife.bind runs in onCreate; no_book is
     * the empty-state layout, and it is shown in place of refreshLayout.
     */
    public ImageView no_data;
    public Button no_book_btn;
    public ConstraintLayout no_book;
    public ImageView back;
    public TextView clear;
    public SwipeRecyclerView recyclerview;
    public SmartRefreshLayout refreshLayout;
    public TextView bottom_line;
    /**
     * Replaced with a new instance on every requestRecently call; recentGson must exist before
     * showRecentlyData parses a reply, so that method depends on a request having been made first.
     */
    public RecentPresenter recentPresenter;
    public Map<String, Object> recentParams;
    public Gson recentGson;
    /**
     * Latest parsed list reply; onLoadMore and the clear dialog read its total and list to decide
     * whether to act.
     */
    public RecentlyBean recentlyBean;
    public PrefsHelper prefs;
    /**
     * Read once in onCreate with an empty default and put into every request map.
     */
    public String authorization;
    public ConfirmDialog dialog;

    /**
     * 0 = full reload from onResume, 1 = pull-to-refresh, 2 = next page; it is set just before
     * requestRecently and read by refreshList when the reply arrives, so it decides how that reply
     * lands in the adapter.
     */
    public int loadMode = 0;

    /**
     * Paging offset and page size sent with each list request; after two load-mores start is 40
     * and length stays 20.
     */
    public int start = 0;
    public int length = 20;

    public BookDetailPresenter bookDetailPresenter;
    public Map<String, Object> bookDetailParams;
    /**
     * Created in requestBookInfo and read by showAddBookData when the bookshelf reply arrives.
     */
    public BaseBean baseBean;
    public Gson baseGson;

    public RecentBooksAdapter adapter;

    public ClickReporter clickReporter;
    public Map<String, Object> reportParams;

    public ViewListReporter listReporter;//曝光列表
    public JSONObject reportJson;//上报数据
    public PageLifecycle pageLifecycle;//曝光生命周期
    /**
     * Rebuilt on each exposure callback with entries of the form "uuid,row".
     */
    public List<String> exposedList;
    /**
     * Filled and emptied inside a single swipe delete, so it is empty between handler runs.
     */
    public List<String> deleteList;
    public LinearLayoutManager layoutManager;
    //曝光
    public final void setupExposure() {
        // A new tracker is made on every call, and refreshList calls this after each loadMode 0
        // reply that has data.
        pageLifecycle = ExposureTrackerFactory.create(recyclerview);
        pageLifecycle.attach(new OnExposeListener() {
            @Override
            public void onExpose(List<Integer> exposed, List<View> views) {
                // Null or empty exposure lists send no report.
                if(exposed!=null&&exposed.size()!=0){
                    try{
                        exposedList = new ArrayList<>();

                        for(int i=0;i< exposed.size();i++){
                            int exposedItem = exposed.get(i);
                            if(adapter.getBook(exposedItem)!=null){
                                // The row number is 1-based: adapter position 0 holding book abc
                                // gives "abc,1"; positions with no book are skipped.
                                exposedList.add(adapter.getBook(exposedItem).getBook_uuid()+","+(exposedItem+1));
                            }
                        }
                        reportViewList(exposedList);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    //加载和下拉更新
    public final void setupRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshController) {
                // finishRefresh(2000) closes the header after a 2000 ms delay whatever the request
                // does; refreshList case 1 also closes it when the reply lands.
                refreshController.finishRefresh(2000);
                refresh();
                bottom_line.setVisibility(View.GONE);
            }
        });
        // Loads the next page only while the last reply's total says more rows exist; any missing
        // data or a zero total just closes the footer.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshController) {
                refreshController.finishLoadMore(2000);
                if(recentlyBean!=null){
                    if(recentlyBean.getData()!=null){
                        if(recentlyBean.getData().getTotal()>0){
                            // With start a multiple of length this is start + length. Example:
                            // start 20, length 20 gives 40; total 35 stops loading, while total 50
                            // calls loadMore and start becomes 40.
                            if(((start+length)/length)*length>recentlyBean.getData().getTotal()){
                                refreshLayout.finishLoadMore();
                            }else{
                                loadMore();
                            }
                       }else{
                            refreshLayout.finishLoadMore();
                        }
                    }else{
                        refreshLayout.finishLoadMore();
                    }
                }else{
                    refreshLayout.finishLoadMore();
                }
            }
        });
        // Material spinner header, scaling ball footer, content moves with the header, and
        // over-scroll drag and bounce are on.
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);
    }

    public final void loadMore() {
        // The offset moves forward before the request, so the map built in requestRecently carries
        // the new page's start.
        start += length;
        loadMode = 2;
        requestRecently();
    }

    public final void refresh() {
        // Only the offset resets; length is unchanged, so a refresh shows just the first page,
        // e.g. 20 rows even after 60 were loaded.
        start = 0;
        loadMode = 1;
        requestRecently();
    }


    /**
     * Builds one red delete button on the right of every row; height -1 equals
     * ViewGroup.LayoutParams.MATCH_PARENT, so it fills the row height.
     */
    public SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            int width = getResources().getDimensionPixelSize(R.dimen.auth_dp_57);
            SwipeMenuItem item = new SwipeMenuItem(RecentlyActivity.this);
            item.setBackgroundColor(getResources().getColor(R.color.color_ff2424));
            item.setText("删除");
            item.setTextColor(getResources().getColor(R.color.white));
            item.setHeight(-1);
            item.setWidth(width);
            rightMenu.addMenuItem(item);
        }

    };

    public OnItemMenuClickListener menuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            // The menu is closed before the row is removed from the adapter.
            menuBridge.closeMenu();
            int menuPosition = menuBridge.getDirection();
            // -1 is the right menu's direction; the right menu built in swipeMenuCreator has one
            // item, the delete button.
            if (menuPosition == -1) {
                // Sends the server delete for this row's uuid, then reports a one-item delbook
                // list.
                requestBookShelf(adapter.getBook(adapterPosition).getBook_uuid());
                deleteList.add(adapter.getBook(adapterPosition).getBook_uuid());
                reportDelete(3,deleteList);
                // The row comes out of the adapter's own list and the adapter is told the same
                // position.
                adapter.getBooks().remove(adapterPosition);
                adapter.notifyItemRemoved(adapterPosition);
                // Emptied so the next delete or clear reports only its own rows.
                deleteList.clear();
                Toast.makeText(RecentlyActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        // The layout must be set before ButterKnife.bind, which looks up the bound views in it.
        setContentView(R.layout.activity_recently);
        setStatusBarStyle(RecentlyActivity.this, true);
        ButterKnife.bind(this);

        prefs = new PrefsHelper(this);
        // Stored token used in every request; an unsaved token gives the default.
        authorization = (String) prefs.get("authorization","");
        // Created here because the exposure and delete handlers add to these lists.
        exposedList = new ArrayList<>();
        deleteList = new ArrayList<>();
        // Needs refreshLayout and bottom_line, which the bind call above has just filled.
        setupRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads all rows shown so far in one request from the first page, and
        // loadMode 0 replaces the list, so coming back to the page repeats no page; start and
        // length are put back for the next load-more.
        int shownStart = start;
        int pageLength = length;
        start = 0;
        length = shownStart + pageLength;
        loadMode = 0;
        requestRecently();
        start = shownStart;
        length = pageLength;
        // Stays null until a loadMode 0 reply with data runs setupExposure.
        if(pageLifecycle!=null){
            pageLifecycle.onResume();
        }
    }

    public void onViewClicked(View view) {
        // These ids are the three views the binding class wires to this method.
        switch (view.getId()) {
            case R.id.no_book_btn:
                // Posts TabEvent(1) sticky, for the main screen to take when it resumes, then closes this page.
                EventBus.getDefault().postSticky(new TabEvent(1));
                finish();
                break;
            case R.id.back:
                // The go-back click is reported before the page closes.
                reportGoBack("从最近阅读页面返回到我的页面");
                finish();
                break;
            case R.id.clear:
                //弹出dialog提示清空
                ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
                builder.setMessage("确定要清空最近阅读吗？");
                builder.setNegativeButton("取消", getResources().getColor(R.color.color_999999), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                builder.setPositiveButton("确定", getResources().getColor(R.color.color_1877f2), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Acts only when the last reply had a nonzero total and a list; otherwise
                        // it disables the clear button.
                        if(recentlyBean!=null){
                            if(recentlyBean.getData()!=null){
                                if(recentlyBean.getData().getTotal()!=0&&recentlyBean.getData().getList()!=null){
                                    clear.setEnabled(true);
                                    requestBookShelf("");
                                    //上报清空列表
                                    reportDelete(3,deleteList);
                                    //清空列表
                                    adapter.clearBooks();
                                    adapter.notifyDataSetChanged();
                                    deleteList.clear();
                                    // The empty view replaces the list straight away, without
                                    // waiting for the delete reply.
                                    no_book.setVisibility(View.VISIBLE);
                                    refreshLayout.setVisibility(View.GONE);
                                    Toast.makeText(RecentlyActivity.this,"已清空",Toast.LENGTH_SHORT).show();
                                }else{
                                    clear.setEnabled(false);
                                }
                            }else{
                                clear.setEnabled(false);
                            }
                        }else{
                            clear.setEnabled(false);
                        }
                    }
                });
                dialog = builder.build();
                dialog.show();
                break;
        }
    }

    /**
     * Error, loading and completion callbacks from the presenters are ignored.
     */
    @Override
    public void showError(String title, String messsage) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void showRecentlyData(String s) {
        // Uses recentGson created by requestRecently.
        recentlyBean = recentGson.fromJson(s, RecentlyBean.class);
        // A total of 0 or a missing list shows the empty view. The size() >= 0 check is always
        // true, so only total and the list's presence decide. A response without data shows the empty view.
        if(recentlyBean.getData() != null&&recentlyBean.getData().getTotal() != 0&& recentlyBean.getData().getList() != null&&recentlyBean.getData().getList().size()>=0){
            no_book.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            refreshList(recentlyBean);
        }else{
            no_book.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRecentlyDelData(String s) {
    };
    
    @Override
    public void showAddBookData(String s) {
        // Rewrites an empty data array as an empty object before Gson parses it, so the data slot
        // holds an object either way.
        s=s.replace("\"data\":[]","\"data\":{}");
        baseBean = baseGson.fromJson(s,BaseBean.class);
        // Comparing with the literal first gives false, not an exception, when the code is null.
        if ("2000".equals(baseBean.getCode())) {
            Toast.makeText(this,"加入书架",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies authorization, start and length into a new map at call time; the reply comes back
     * through showRecentlyData. Until then recentlyBean is an empty new bean.
     */
    public final void requestRecently(){
        recentGson = new Gson();
        recentParams = new HashMap<>();
        recentlyBean = new RecentlyBean();
        recentPresenter = new RecentPresenter();
        recentPresenter.attachView(this);
        recentParams.put("authorization",authorization);
        recentParams.put("start",start);
        recentParams.put("length",length);
        recentPresenter.request(ApiUrls.RECENTLY,recentParams);//接口名称
    }
    /**
     * Posts book_uuid to ADD_BOOKSHELF; the reply arrives in showAddBookData, which uses the
     * baseGson made here.
     */
    public final void requestBookInfo(String book_uuid) {
        bookDetailParams = new HashMap<>();
        baseBean = new BaseBean();
        baseGson = new Gson();
        bookDetailPresenter = new BookDetailPresenter();
        bookDetailPresenter.attachView(this);
        bookDetailParams.put("authorization", authorization);
        bookDetailParams.put("book_uuid", book_uuid);

        bookDetailPresenter.request(ApiUrls.ADD_BOOKSHELF,bookDetailParams);
    }
    /**
     * Reports the add-to-bookshelf click with the book's uuid as content.
     */
    public final void reportAddBook(String book_uuid){
        reportParams = new HashMap<>();
        clickReporter = new ClickReporter();
        clickReporter.attachView(this);
        reportParams.put("topic", "click");
        reportParams.put("action", "addbook");
        reportParams.put("uuid", 4);
        reportParams.put("content", book_uuid);
        clickReporter.report(ApiUrls.REPORT,reportParams);
    }

    public BookStatusPresenter bookStatusPresenter;
    public Map<String, Object> bookStatusParams;
    /**
     * Posts book_uuid to DELETE_RECENTLY; replies go to showRecentlyDelData, which ignores them.
     */
    public final void requestBookShelf(String book_uuid) {
        bookStatusParams = new HashMap<>();
        bookStatusPresenter = new BookStatusPresenter();
        bookStatusPresenter.attachView(this);
        bookStatusParams.put("authorization", authorization);
        bookStatusParams.put("book_uuid", book_uuid);

        bookStatusPresenter.request(ApiUrls.DELETE_RECENTLY,bookStatusParams);
    }

    /**
     * Reports the back click with the given text as content and an empty uuid.
     */
    public final void reportGoBack(String content){
        reportParams = new HashMap<>();
        clickReporter = new ClickReporter();
        clickReporter.attachView(this);
        reportParams.put("topic", "click");
        reportParams.put("action", "goback");
        reportParams.put("uuid", "");
        reportParams.put("content", content);
        clickReporter.report(ApiUrls.REPORT,reportParams);
    }


    /**
     * Sends one JSON body with topic click, action delbook, the given uuid and the uuids as an
     * array; a JSONException is printed and nothing is sent.
     */
    public final void reportDelete(int uuid, List<String> deleteList) {
        try {
            listReporter = new ViewListReporter();
            listReporter.attachView(this);
            reportJson = new JSONObject();
            JSONArray reportJsonArray = new JSONArray();
            for (String item : deleteList) {
                reportJsonArray.put(item);
            }
            reportJson.put("topic", "click");
            reportJson.put("action", "delbook");
            reportJson.put("uuid", uuid);
            reportJson.put("content", reportJsonArray);
            listReporter.report(ApiUrls.REPORT, reportJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same body shape as reportDelete with topic viewlist, action recent and an empty uuid.
     */
    public final void reportViewList(List<String> exposedList) {
        try {
            listReporter = new ViewListReporter();
            listReporter.attachView(this);
            reportJson = new JSONObject();
            JSONArray reportJsonArray = new JSONArray();
            for (String item : exposedList) {
                reportJsonArray.put(item);
            }
            reportJson.put("topic", "viewlist");
            reportJson.put("action", "recent");
            reportJson.put("uuid", "");
            reportJson.put("content", reportJsonArray);
            listReporter.report(ApiUrls.REPORT, reportJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Callers must pass a bean whose data and list are non-null; showRecentlyData checks this
     * first.
     */
    public final void refreshList(RecentlyBean recentlyBean) {
        switch (loadMode){
            case 0:
                //向适配器中添加数据，构建适配器，初始绑定数据
                if(adapter == null){
                    adapter = new RecentBooksAdapter(this,recentlyBean.getData().getList());
                    //采用代码进行item距离设置
                    ArrayMap<String, Integer> configs = new ArrayMap<>();
                    configs.put("top_decoration", 10);
                    configs.put("bottom_decoration", 10);
                    configs.put("left_decoration", 14);
                    configs.put("right_decoration", 14);
                    MapSpaceDecoration itemLine = new MapSpaceDecoration(configs);
                    recyclerview.addItemDecoration(itemLine);
                    recyclerview.setSwipeMenuCreator(swipeMenuCreator);
                    layoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL,false);
                    recyclerview.setLayoutManager(layoutManager);
                    recyclerview.setOnItemMenuClickListener(menuClickListener);
                    recyclerview.setAdapter(adapter);
                    // With no item animator, row removals and inserts show without animation.
                    recyclerview.setItemAnimator(null);
                    adapter.setRecentlyClickListener(new RecentBooksAdapter.RecentlyClickListener() {
                        @Override
                        public void onRecentlyClick(View view, int position) {
                            // ClickGuard.canClick gates repeated taps, so a burst of clicks does
                            // not open several detail pages.
                            if (ClickGuard.canClick()){
                                Intent intent = new Intent(RecentlyActivity.this, BookDetailActivity.class);
                                intent.putExtra("book_uuid",adapter.getBook(position).getBook_uuid());
                                overridePendingTransition(R.anim.prepage_enter,R.anim.prepage_exit);
                                startActivity(intent);
                            }
                        }
                    });
                    //加入书架按钮设置
                    adapter.setChildClickListener(new RecentBooksAdapter.ChildClickListener(){

                        @Override
                        public void onChildClick(View view, int position) {
                            // Marks the book on the adapter's item, then sends the add request and
                            // the click report for it.
                            adapter.getBook(position).setClicked(true);
                            requestBookInfo(adapter.getBook(position).getBook_uuid());
                            reportAddBook(adapter.getBook(position).getBook_uuid());
                        }
                    });
                    int lastVisibleItem = adapter.getBooks().size();
                }else{
                    adapter.clearBooks();
                    adapter.addBooks(recentlyBean.getData().getList());
                }
                //设置数据曝光
                setupExposure();
                break;
            case 1:
                // Acts only once the adapter exists; the list jumps back to the top and the header
                // closes.
                if(adapter!=null){
                    adapter.clearBooks();
                    adapter.addBooks(recentlyBean.getData().getList());
                    recyclerview.scrollToPosition(0);
                    refreshLayout.finishRefresh();
                }
                break;
            case 2:
                // Appends the new page after the rows already shown; onResume reloads with loadMode 0,
                // so coming back appends nothing.
                adapter.insertBooks(adapter.getBooks().size(), recentlyBean.getData().getList());
                // Scrolls to the position just past the last row, which brings the newly appended
                // page into view.
                recyclerview.scrollToPosition(adapter.getBooks().size());
                refreshLayout.finishLoadMore();
                break;
        }
    }
}
