/*
 * Shows book rankings and an author ranking in one RecyclerView, chosen through a six-entry left
 * tab column and a boy/girl title row on top. onCreate reads sex and token from preferences and
 * the starting tab from the intent, builds both tab lists and the refresh layout, then requests
 * the first list. Tab taps, title taps, pull-to-refresh and load-more all set the shared start
 * offset and pageMode, then call one of four request methods. The JSON comes back in the
 * on...Loaded callbacks, is parsed with Gson and passed to showRankingList or showGods. Those
 * create, replace or append rows depending on pageMode, so pageMode must be set before each
 * request. Exposure listeners report visible rows as "uuid,rank" strings under an action built
 * from currentTab and sex.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.evvelio.xiaoshuo.Bean.GodBean;
import com.evvelio.xiaoshuo.Bean.Ranking;
import com.evvelio.xiaoshuo.Bean.RankingLeftTab;
import com.evvelio.xiaoshuo.Bean.RankingTopTitle;
import com.evvelio.xiaoshuo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityView;
import unnamed.ApiUrls;
import unnamed.ClickReporter;
import unnamed.ExposureTrackerFactory;
import unnamed.GodAdapter;
import unnamed.GodCallback;
import unnamed.GodRequest;
import unnamed.LeftTabAdapter;
import unnamed.LogUtils;
import unnamed.DeviceUtils;
import unnamed.MapSpaceDecoration;
import unnamed.MonthCallback;
import unnamed.MonthRequest;
import unnamed.NetworkUtils;
import unnamed.OnExposeListener;
import unnamed.PageLifecycle;
import unnamed.PrefsHelper;
import unnamed.RankingAdapter;
import unnamed.RankingCallback;
import unnamed.RankingRequest;
import unnamed.TopTitleAdapter;
import unnamed.ViewListReporter;
import unnamed.WeekCallback;
import unnamed.WeekRequest;

/**
 * Implements the four load callbacks; each request method attaches this activity as the view of a
 * freshly built request object.
 */
public class RankingActivity extends BaseActivity implements View.OnClickListener,
        WeekCallback, GodCallback, MonthCallback, RankingCallback, ActivityView {

    /**
     * Rebuilt on every exposure callback; each entry is a uuid, a comma and the adapter position
     * plus one.
     */
    public List<String> exposedItems;
    public int pageMode = 0; // 0 首次加载 1 刷新 2 加载更多
    /**
     * Offset sent as "start" in each request. It is reset to 0 for a new list and raised by
     * pageSize for each load-more, so it stays a multiple of pageSize.
     */
    public int start = 0;
    public int pageSize = 20;
    /**
     * 1 selects the boy list and header and 2 the girl list. It comes from the stored "sex"
     * preference and later from the tapped title's id. Exposure reports are only sent for these
     * two values.
     */
    public int sex = 1;
    /**
     * Sent as "is_finish" by getRanking: 0 for the first left tab, 2 for the second and 1 for the
     * third. The month, week and author tabs set it back to 0.
     */
    public int isFinish = 0;
    public static final String TAG = RankingActivity.class.getSimpleName();
    public ImageView backButton;
    public LinearLayout headerLayout;
    public SmartRefreshLayout refreshLayout; // 下拉刷新

    public RecyclerView leftTabRecycler;
    public RecyclerView topTitleRecycler;
    public TopTitleAdapter topTitleAdapter;//顶部导航
    public List<RankingTopTitle> topTitles; // 顶部标题
    public LeftTabAdapter leftTabAdapter;//左侧标签
    public List<RankingLeftTab> leftTabs; // 左侧标签
    public RecyclerView rankingRecycler; // 排行榜列表
    public RankingAdapter rankingAdapter;
    public List<Ranking.RannkingBean.RankingList> rankingList;
    public GodAdapter godAdapter;//大神榜
    public PageLifecycle exposureHelper;
    public PrefsHelper prefs;
    public String token;
    public ClickReporter statsTracker;
    public ViewListReporter viewTracker;
    public Map<String, Object> eventParams;
    public JSONObject viewJson;
    /**
     * Left-tab index passed in the launching intent under "position". 5 opens on the author list,
     * and any other value opens on the first tab.
     */
    public int position;
    /**
     * Last parsed book response. Load-more compares its total with the next offset.
     */
    public Ranking ranking;
    public RankingRequest rankingRequest;
    public Map<String, Object> rankingParams;
    public Gson rankingGson;
    public MonthRequest monthRequest;
    public Gson monthGson;
    public Map<String, Object> monthParams;
    public WeekRequest weekRequest;
    public Gson weekGson;
    public Map<String, Object> weekParams;
    public GodRequest godRequest;
    public Map<String, Object> godParams;
    public Gson godGson;
    public LinearLayoutManager rankingLayoutManager;
    public List<GodBean.DataBean.God> gods;
    /**
     * Last parsed author response, used the same way by load-more on the author tab.
     */
    public GodBean godBean;
    /**
     * Prefix of the viewlist action in exposure reports, such as "totalrank", completed with "boy"
     * or "girl".
     */
    public String currentTab;

    /**
     * Builds six left tabs with ids 1 to 6 and preselects the first, or the sixth when opened with
     * position 5. It must run after position is read from the intent. The tabs are installed with
     * a click handler that loads the matching list.
     */
    public final void initLeftTabs() {
        leftTabs = new ArrayList<>();
        //排行榜
        RankingLeftTab tab1 = new RankingLeftTab();
        if (position == 5) {
            tab1.id = 1;
            tab1.content = "排行榜";
            tab1.isSelect = false;
            leftTabs.add(tab1);
        } else {
            tab1.id = 1;
            tab1.isSelect = true;
            tab1.content = "排行榜";
            leftTabs.add(tab1);
        }
        //完结榜
        RankingLeftTab tab11 = new RankingLeftTab();
        tab11.id = 2;
        tab11.content = "完结榜";
        leftTabs.add(tab11);

        //连载榜
        RankingLeftTab tab2 = new RankingLeftTab();
        tab2.id = 3;
        tab2.content = "连载榜";
        leftTabs.add(tab2);

        //月度榜
        RankingLeftTab tab3 = new RankingLeftTab();
        tab3.id = 4;
        tab3.content = "月度榜";
        leftTabs.add(tab3);

        //周热榜
        RankingLeftTab tab4 = new RankingLeftTab();
        tab4.id = 5;
        tab4.content = "周热榜";
        leftTabs.add(tab4);

        //大神榜
        RankingLeftTab tab5 = new RankingLeftTab();
        if (position == 5) {
            tab5.id = 6;
            tab5.content = "大神榜";
            tab5.isSelect = true;
            leftTabs.add(tab5);
        } else {
            tab5.id = 6;
            tab5.content = "大神榜";
            tab5.isSelect = false;
            leftTabs.add(tab5);
        }

        leftTabAdapter = new LeftTabAdapter(this, leftTabs, sex);
        leftTabRecycler.setAdapter(leftTabAdapter);
        leftTabAdapter.setRankingLeftTabItemClickListener(new LeftTabAdapter.LeftTabItemClickListener() {
            @Override
            public void onItemClick(View view, int posLeft) {
                // After selectItem, a tab whose isSelect is still true triggers no request. Only a
                // newly selected tab reloads.
                leftTabAdapter.selectItem(posLeft);
                if (leftTabs.get(posLeft).isSelect) {
                    leftTabs.get(posLeft).isSelect = true;
                } else {
                    System.gc();
                    leftTabs.get(posLeft).isSelect = true;
                    leftTabAdapter.notifyDataSetChanged();
                    // 这里请求具体的每个排行榜单

                    // 排行榜
                    if (posLeft == 0) {
                        // Each branch resets start and pageMode to 0, so the response takes the
                        // first-load path. That path replaces the adapter contents instead of
                        // appending to them.
                        isFinish = 0;
                        start = 0;
                        pageMode = 0;
                        // Reattaching the book adapter swaps out the author adapter when coming
                        // from the author tab. The new rows arrive later through showRankingList.
                        if (rankingAdapter != null)
                            rankingRecycler.setAdapter(rankingAdapter);
                        getRanking(sex, isFinish);
                        currentTab = "totalrank";
                    } else if (posLeft == 1) {
                        // 完结榜
                        isFinish = 2;
                        start = 0;
                        pageMode = 0;
                        if (rankingAdapter != null)
                            rankingRecycler.setAdapter(rankingAdapter);
                        getRanking(sex, isFinish);
                        currentTab = "finishrank";
                    } else if (posLeft == 2) {
                        // 连载榜
                        isFinish = 1;
                        start = 0;
                        pageMode = 0;
                        getRanking(sex, isFinish);
                        currentTab = "serialrank";
                        if (rankingAdapter != null)
                            rankingRecycler.setAdapter(rankingAdapter);
                    } else if (posLeft == 3) {
                        // 月度榜
                        start = 0;
                        pageMode = 0;
                        getRankingMonth(sex);
                        currentTab = "monthrank";
                        isFinish = 0;
                        if (rankingAdapter != null)
                            rankingRecycler.setAdapter(rankingAdapter);
                    } else if (posLeft == 4) {
                        // 周热榜
                        start = 0;
                        pageMode = 0;
                        getRankingWeek(sex);
                        currentTab = "weekrank";
                        isFinish = 0;
                        if (rankingAdapter != null)
                            rankingRecycler.setAdapter(rankingAdapter);
                    } else if (posLeft == 5) {
                        // 大神榜
                        start = 0;
                        pageMode = 0;
                        // The author list has its own adapter, so it is attached instead of the
                        // book adapter once it exists.
                        getRankingGod(sex, start);
                        if (godAdapter != null)
                            rankingRecycler.setAdapter(godAdapter);
                        currentTab = "godlist";
                        isFinish = 0;
                    }
                    // position is the tab from the intent. When that is the author tab and it is
                    // tapped while not selected, the author setup runs again from offset 0.
                    if (position == posLeft) {
                        leftTabs.get(position).isSelect = true;
                        if (posLeft == 5) {
                            start = 0;
                            pageMode = 0;
                            getRankingGod(sex, start);
                            currentTab = "godlist";
                            isFinish = 0;
                            if (godAdapter != null)
                                rankingRecycler.setAdapter(godAdapter);
                        }
                    }
                }
            }
        });

        leftTabRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Scrolls the left column so the tab from the intent is visible.
        leftTabRecycler.scrollToPosition(position);
    }

    /**
     * Replaces exposureHelper with a new tracker on rankingRecycler. It is called on every first
     * load of a book list.
     */
    public final void initRankingExposure() {
        exposureHelper = ExposureTrackerFactory.create(rankingRecycler);
        // 启动曝光监听
        exposureHelper.attach(new OnExposeListener() {
            @Override
            public void onExpose(List<Integer> exposedPositions, List<View> exposedViews) {
                if (!(exposedPositions == null || exposedPositions.size() == 0)) {
                    exposedItems = new ArrayList<>();
                    for (int i = 0; i < exposedPositions.size(); i++) {
                        int pos = exposedPositions.get(i);
                        // Only rows whose getIs_ad() is 2 are reported. For example, position 3
                        // holding book "x" yields "x,4".
                        if (rankingAdapter != null && rankingAdapter.getItem(pos) != null && rankingAdapter.getItem(pos).getIs_ad() == 2) {
                            exposedItems.add(rankingAdapter.getItem(pos).getBook_uuid() + "," + (pos + 1));
                        }
                    }
                    // The action is currentTab plus "boy" or "girl", and all three pageMode
                    // branches send the same report. Nothing is sent when the filtered list is
                    // empty or sex is neither 1 nor 2.
                    if (sex == 1) {
                        if (pageMode == 1) {
                            if (exposedItems.size() > 0)
                                reportViewList(currentTab + "boy", exposedItems);
                        } else if (pageMode == 2) {
                            if (exposedItems.size() > 0)
                                reportViewList(currentTab + "boy", exposedItems);
                        } else {
                            if (exposedItems.size() > 0)
                                reportViewList(currentTab + "boy", exposedItems);
                        }
                    } else if (sex == 2) {
                        if (pageMode == 1) {
                            if (exposedItems.size() > 0)
                                reportViewList(currentTab + "girl", exposedItems);
                        } else if (pageMode == 2) {
                            if (exposedItems.size() > 0)
                                reportViewList(currentTab + "girl", exposedItems);
                        } else {
                            if (exposedItems.size() > 0)
                                reportViewList(currentTab + "girl", exposedItems);
                        }
                    }
                }
            }
        });
    }

    /**
     * Same tracking for the author list, using author uuids and no ad filter.
     */
    public final void initGodExposure() {
        exposureHelper = ExposureTrackerFactory.create(rankingRecycler);
        // 启动曝光监听
        exposureHelper.attach(new OnExposeListener() {
            @Override
            public void onExpose(List<Integer> exposedPositions, List<View> exposedViews) {
                // Any exception, such as one from godAdapter being null, is printed and that
                // exposure batch is dropped.
                try {
                    if (!(exposedPositions == null || exposedPositions.size() == 0)) {
                        exposedItems = new ArrayList<>();
                        for (int i = 0; i < exposedPositions.size(); i++) {
                            int pos = exposedPositions.get(i);
                            if (godAdapter.getItem(pos) != null) {
                                exposedItems.add(godAdapter.getItem(pos).getAuthor_uuid() + "," + (pos + 1));
                            }
                        }
                        if (sex == 1) {
                            if (pageMode == 1) {
                                if (exposedItems.size() > 0)
                                    reportViewList(currentTab + "boy", exposedItems);
                            } else if (pageMode == 2) {
                                if (exposedItems.size() > 0)
                                    reportViewList(currentTab + "boy", exposedItems);
                            } else {
                                if (exposedItems.size() > 0)
                                    reportViewList(currentTab + "boy", exposedItems);
                            }
                        } else if (sex == 2) {
                            if (pageMode == 1) {
                                if (exposedItems.size() > 0)
                                    reportViewList(currentTab + "girl", exposedItems);
                            } else if (pageMode == 2) {
                                if (exposedItems.size() > 0)
                                    reportViewList(currentTab + "girl", exposedItems);
                            } else {
                                if (exposedItems.size() > 0)
                                    reportViewList(currentTab + "girl", exposedItems);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Wires pull-to-refresh and load-more to the currently selected left tab and styles the
     * refresh layout.
     */
    public final void initRefresh() {
        //刷新操作
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout controller) {
                // Closes the header after 2000 ms whatever the response. showRankingList and
                // showGods also call finishRefresh when data arrives.
                controller.finishRefresh(2000);
                refreshData();
                // Load-more is turned back on here because the handler below disables it after the
                // book total is reached.
                refreshLayout.setEnableLoadMore(true);
                // Index 5 is the author tab. refreshData only covers indexes 0 to 4, so the author
                // list is refreshed here.
                if (leftTabs.get(5).isSelect()) {
                    refreshGodData();
                }

            }
        });
        //加载操作
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout controller) {
                controller.finishLoadMore(2000);
                if (!leftTabs.get(5).isSelect()) {
                    if (ranking != null && ranking.getData() != null) {
                        // Because start is a multiple of pageSize, this equals start plus
                        // pageSize. With start 20 and total 45, 40 ≤ 45 loads offset 40. With
                        // total 38, 40 > 38, so the footer is closed and load-more disabled.
                        if (((start + pageSize) / pageSize) * pageSize <= ranking.getData().getTotal()) {
                            loadMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                            refreshLayout.setEnableLoadMore(false);
                        }
                    } else {
                        // No parsed book data yet, so the footer is just closed.
                        refreshLayout.finishLoadMore();
                    }
                }
                if (leftTabs.get(5).isSelect()) {
                    if (godBean != null && godBean.getData() != null) {
                        // Same test against the author total, but load-more stays enabled when the
                        // end is reached.
                        if (((start + pageSize) / pageSize) * pageSize <= godBean.getData().getTotal()) {
                            loadMoreGodData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                } else {
                    // For book tabs the footer is closed at once. Appended rows show up later when
                    // the response arrives.
                    refreshLayout.finishLoadMore();
                }
            }
        });
        // 刷新头部
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        //刷新脚布
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);
    }

    /**
     * Advances start before requesting, for example from 0 to 20, and sets pageMode 2 so the
     * response is appended. Tabs 0 to 2 share getRanking and differ only by isFinish.
     */
    public final void loadMoreData() {
        start = start + pageSize;
        pageMode = 2;
        if (leftTabs.get(0).isSelect() || leftTabs.get(1).isSelect() || leftTabs.get(2).isSelect())
            getRanking(sex, isFinish);
        if (leftTabs.get(3).isSelect()) {
            getRankingMonth(sex);
        }
        if (leftTabs.get(4).isSelect()) {
            getRankingWeek(sex);
        }
    }

    /**
     * Passes the advanced offset as the start argument to the author request.
     */
    public final void loadMoreGodData() {
        start = start + pageSize;
        pageMode = 2;
        getRankingGod(sex, start);
    }

    /**
     * Resets the offset and sets pageMode 1, so showRankingList clears and refills the rows and
     * scrolls to the top.
     */
    public final void refreshData() {
        start = 0;
        pageMode = 1;
        if (leftTabs.get(0).isSelect() || leftTabs.get(1).isSelect() || leftTabs.get(2).isSelect())
            getRanking(sex, isFinish);
        if (leftTabs.get(3).isSelect()) {
            getRankingMonth(sex);
        }
        if (leftTabs.get(4).isSelect()) {
            getRankingWeek(sex);
        }
    }

    public final void refreshGodData() {
        start = 0;
        pageMode = 1;
        getRankingGod(sex, start);
    }

    /**
     * Builds two title entries whose ids 1 and 2 double as the sex values. Tapping one switches
     * the header and reloads the selected left tab for that sex.
     */
    public final void initTopTitles() {
        topTitles = new ArrayList<>();
        RankingTopTitle title1 = new RankingTopTitle();
        title1.id = 1;
        title1.content = "男生总排行";
        topTitles.add(title1);
        RankingTopTitle title2 = new RankingTopTitle();
        title2.id = 2;
        title2.content = "女生总排行";
        topTitles.add(title2);

        topTitleAdapter = new TopTitleAdapter(this, topTitles, sex);
        topTitleRecycler.setAdapter(topTitleAdapter);
        // 点击事件
        topTitleAdapter.setRankingTopItemClickListener(new TopTitleAdapter.TopTitleItemClickListener() {
            @Override
            public void onItemClick(View view, int posTop) {
                topTitleAdapter.selectItem(posTop);
                // A title whose isSelect is still true after selectItem triggers nothing.
                if (topTitles.get(posTop).isSelect) {
                    topTitles.get(posTop).isSelect = true;
                } else {
                    topTitles.get(posTop).isSelect = true;
                    topTitleAdapter.notifyDataSetChanged();
                    // 修改当前选择的男生还是女生
                    sex = topTitles.get(posTop).getId();
                    // 同步左侧当前选择项
                    leftTabAdapter.setCurrentPosition(position);
                    LogUtils.log("大神排行版男女切换 下标 =" + position);
                    // The left adapter is given the launch index position, not the last tapped
                    // tab, and then the new sex.
                    leftTabAdapter.setSex(sex);
                    // 修改上方的顶部背景色
                    int id = topTitles.get(posTop).getId();
                    // Only ids 1 and 2 change the header background; any other id leaves it as it
                    // was.
                    switch (id) {
                        case 1:
                            // 男生
                            headerLayout.setBackgroundResource(R.drawable.ranking_boy_header);
                            break;
                        case 2:
                            // 女生
                            headerLayout.setBackgroundResource(R.drawable.ranking_girl_header);
                            break;
                    }
                    // 这里请求网络对应的排行榜---
                    if (position == 5)
                        if (leftTabs.get(5).isSelect()) {
                            // This nested block only applies when the activity was opened on the
                            // author tab.
                            start = 0;
                            pageMode = 0;
                            getRankingGod(sex, start);
                        }
                    if (leftTabs.get(0).isSelect() || leftTabs.get(1).isSelect() || leftTabs.get(2).isSelect()) {
                        // The selected tab is reloaded from offset 0 with pageMode 0, so the
                        // response replaces the rows shown for the old sex.
                        start = 0;
                        pageMode = 0;
                        getRanking(sex, isFinish);
                    }
                    if (leftTabs.get(3).isSelect()) {
                        start = 0;
                        pageMode = 0;
                        getRankingMonth(sex);
                    }
                    if (leftTabs.get(4).isSelect()) {
                        start = 0;
                        pageMode = 0;
                        getRankingWeek(sex);
                    }
                    if (leftTabs.get(5).isSelect()) {
                        start = 0;
                        pageMode = 0;
                        getRankingGod(sex, start);
                    }
                }
            }
        });

        topTitleRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ArrayMap<String, Integer> decorationValues = new ArrayMap<>();
        // getDimension returns pixels as a float and the cast drops the fraction. The two keys are
        // what MapSpaceDecoration is given as left and right spacing.
        decorationValues.put("right_decoration", (int) getResources().getDimension(R.dimen.space_26dp));
        decorationValues.put("left_decoration", (int) getResources().getDimension(R.dimen.space_26dp));
        topTitleRecycler.addItemDecoration(new MapSpaceDecoration(decorationValues));
    }

    @SuppressWarnings("ConstantConditions")
    public final void initViews() {
        // These lookups depend on setContentView having run, as onCreate does before calling
        // initViews.
        headerLayout = findViewById(R.id.ranking_header);
        backButton = findViewById(R.id.back_btn);
        refreshLayout = findViewById(R.id.ranking_refreshLayout); // 下方小说刷新
        SmartRefreshLayout topTitleRefreshLayout = findViewById(R.id.ranking_top_refreshLayout);
        topTitleRecycler = findViewById(R.id.ranking_top_title); // 顶部标题列表
        leftTabRecycler = findViewById(R.id.ranking_left_tab); // 排行榜左侧标签
        rankingRecycler = findViewById(R.id.ranking_recycler); // 排行榜列表
        RecyclerView footerRecycler = findViewById(R.id.ranking_footer_recycler);
        backButton.setOnClickListener(this);
        // sex holds the stored value here: onCreate reads it before initViews.
        switch (sex) {
            case 1:
                // 男生
                headerLayout.setBackgroundResource(R.drawable.ranking_boy_header);
                break;
            case 2:
                // 女生
                headerLayout.setBackgroundResource(R.drawable.ranking_girl_header);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled.
        switch (v.getId()) {
            case R.id.back_btn:
                // Logs a goback click event before closing the page.
                trackGoBack("从排行榜页面返回到书城精选页面");
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        setStatusBarStyle(this, true);
        prefs = new PrefsHelper(this);
        sex = (int) prefs.get("sex", 1);
        initViews();
        token = (String) prefs.get("authorization", "");
        position = getIntent().getIntExtra("position", 0);
        initTopTitles();
        initLeftTabs();
        initRefresh();
        if (position == 5) {
            // start is still 0 here, so the first author page is requested.
            getRankingGod(sex, start);
            leftTabAdapter.setCurrentPosition(position);
            currentTab = "godlist";
        } else {
            getRanking(sex, isFinish);
            currentTab = "totalrank";
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onError(String code, String message) {

    }

    /**
     * Builds a click event with an empty uuid and the given content, and sends it to LOG_URL
     * through a new ClickReporter.
     */
    public final void trackGoBack(String content) {
        eventParams = new HashMap<>();
        statsTracker = new ClickReporter();
        statsTracker.attachView(this);
        eventParams.put("topic", "click");
        eventParams.put("action", "goback");
        eventParams.put("uuid", "");
        eventParams.put("content", content);
        statsTracker.report(ApiUrls.LOG_URL, eventParams);
    }

    @Override
    public void onWeekLoaded(String weekInfo) {
        // Gson throws when an array appears where an object is expected. An empty "data" array is
        // therefore rewritten to an empty object so the parse succeeds, and the checks below
        // decide whether anything is shown.
        String weekInfoJson = weekInfo.replace("\"data\":[]", "\"data\":{}");
        // Parsing happens on whichever thread delivered the callback; only the view work is posted
        // with runOnUiThread. This overwrites ranking, which load-more reads.
        ranking = weekGson.fromJson(weekInfoJson, Ranking.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When data or its list is missing, nothing is shown and the header or footer
                // closes on its timer.
                if (ranking.getData() != null && ranking.getData().getRankingLists() != null) {
                    rankingList = ranking.getData().getRankingLists();
                    showRankingList(rankingList);
                }
            }
        });
    }

    @Override
    public void onGodLoaded(String godInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The author JSON is parsed inside the try on the main thread. Malformed JSON
                    // or a missing data object is caught, and nothing is shown.
                    godBean = godGson.fromJson(godInfo, GodBean.class);
                    gods = godBean.getData().getGods();
                    showGods(gods);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onMonthLoaded(String monthInfo) {
        String monthInfoJson = monthInfo.replace("\"data\":[]", "\"data\":{}");
        ranking = monthGson.fromJson(monthInfoJson, Ranking.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ranking.getData() != null && ranking.getData().getRankingLists() != null) {
                    rankingList = ranking.getData().getRankingLists();
                    showRankingList(rankingList);
                }
            }
        });
    }

    @Override
    public void onRankingLoaded(String rankingInfo) {
        // Unlike the month and week callbacks, no empty-array rewrite is done before parsing here.
        ranking = rankingGson.fromJson(rankingInfo, Ranking.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ranking.getData() != null && ranking.getData().getRankingLists() != null) {
                    rankingList = ranking.getData().getRankingLists();
                    showRankingList(rankingList);
                }
            }
        });
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    @Override
    public void onComplete() {

    }

    /**
     * Resets godBean and gods, and builds a new Gson, parameter map and request on each call. It
     * sends the token, author_sex, the start argument and pageSize as length. The reply comes back
     * in onGodLoaded.
     */
    public final void getRankingGod(int sex, int start) {
        godBean = new GodBean();
        gods = new ArrayList<>();
        godGson = new Gson();
        godParams = new HashMap<>();
        godRequest = new GodRequest();
        godRequest.attachView(this);
        godParams.put("authorization", token);
        godParams.put("author_sex", sex);
        godParams.put("start", start);
        godParams.put("length", pageSize);
        godRequest.request(ApiUrls.RANKING_GOD_URL, godParams);
    }

    /**
     * Sends the same parameters as getRanking without is_finish, using the start field, to the
     * month URL. ranking is replaced by an empty Ranking until onMonthLoaded parses the reply.
     */
    public final void getRankingMonth(int sex) {
        ranking = new Ranking();
        rankingList = new ArrayList<>();
        monthGson = new Gson();
        monthParams = new HashMap<>();
        monthRequest = new MonthRequest();
        monthRequest.attachView(this);
        monthParams.put("authorization", token);
        monthParams.put("net", NetworkUtils.getNetworkType(this));
        monthParams.put("temp_ssp", "1");
        monthParams.put("channel_id", "YOUR_CHANNEL_ID");
        monthParams.put("device_number", DeviceUtils.getDeviceNumber(this));
        monthParams.put("sex", sex);
        monthParams.put("start", start);
        monthParams.put("length", pageSize);
        monthRequest.request(ApiUrls.RANKING_MONTH_URL, monthParams);
    }

    /**
     * Same as the month request but to the week URL, with the reply handled by onWeekLoaded.
     */
    public final void getRankingWeek(int sex) {
        ranking = new Ranking();
        rankingList = new ArrayList<>();
        weekGson = new Gson();
        weekParams = new HashMap<>();
        weekRequest = new WeekRequest();
        weekRequest.attachView(this);
        weekParams.put("authorization", token);
        weekParams.put("net", NetworkUtils.getNetworkType(this));
        weekParams.put("temp_ssp", "1");
        weekParams.put("channel_id", "YOUR_CHANNEL_ID");
        weekParams.put("device_number", DeviceUtils.getDeviceNumber(this));
        weekParams.put("sex", sex);
        weekParams.put("start", start);
        weekParams.put("length", pageSize);
        weekRequest.request(ApiUrls.RANKING_WEEK_URL, weekParams);
    }

    /**
     * is_finish picks which book list the server returns, and start and length page through it. A
     * new request object is attached on each call.
     */
    public final void getRanking(int sex, int isFinish) {
        ranking = new Ranking();
        rankingList = new ArrayList<>();
        rankingGson = new Gson();
        rankingParams = new HashMap<>();
        rankingRequest = new RankingRequest();
        rankingRequest.attachView(this);
        rankingParams.put("authorization", token);
        rankingParams.put("net", NetworkUtils.getNetworkType(this));
        rankingParams.put("temp_ssp", "1");
        rankingParams.put("channel_id", "YOUR_CHANNEL_ID");
        rankingParams.put("device_number", DeviceUtils.getDeviceNumber(this));
        rankingParams.put("sex", sex);
        rankingParams.put("is_finish", isFinish);
        rankingParams.put("start", start);
        rankingParams.put("length", pageSize);
        rankingRequest.request(ApiUrls.RANKING_URL, rankingParams);
    }

    /**
     * Branches on the pageMode set before the request: 0 creates or replaces, 1 refills, 2
     * appends.
     */
    public final void showGods(List<GodBean.DataBean.God> gods) {
        switch (pageMode) {
            case 0: //第一次加载
                // The adapter is created once and reused by later first loads through updateItems.
                // A row tap opens AuthorDetailActivity with that author's uuid.
                if (godAdapter == null) {
                    godAdapter = new GodAdapter(this, gods);
                    rankingRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                    godAdapter.setHasStableIds(true);
                    rankingRecycler.setAdapter(godAdapter);
                    godAdapter.setOnGodItemClickListener(new GodAdapter.GodItemClickListener() {
                        @Override
                        public void onItemClick(View view, int pos) {
                            Intent intent = new Intent(RankingActivity.this, AuthorDetailActivity.class);
                            intent.putExtra("author_uuid", godAdapter.getItem(pos).getAuthor_uuid());
                            startActivity(intent);
                        }
                    });
                } else {
                    godAdapter.updateItems(gods);
                }
                // Starts a fresh exposure tracker for the author rows.
                initGodExposure();
                break;
            case 1: //刷新
                if (godAdapter != null) {
                    // Refresh replaces every row with the new first page, then scrolls to the top
                    // and closes the header.
                    godAdapter.clearItems();
                    godAdapter.addItems(gods);
                }
                rankingRecycler.scrollToPosition(0);
                refreshLayout.finishRefresh();
                break;
            case 2: //上拉加载
                // The insert index is the current item count, so a second page of 20 lands at
                // indexes 20 to 39.
                godAdapter.insertItems(godAdapter.getGods().size(), gods);
                rankingRecycler.scrollToPosition(godAdapter.getGods().size());
                refreshLayout.finishLoadMore();
                break;
        }
    }

    /**
     * Mirrors showGods for book rows. A row tap opens BookDetailActivity with that book's uuid.
     */
    public final void showRankingList(List<Ranking.RannkingBean.RankingList> rankingList) {
        switch (pageMode) {
            case 0: //第一次加载
                if (rankingAdapter == null) {
                    rankingAdapter = new RankingAdapter(this, rankingList);
                    rankingLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                    rankingRecycler.setLayoutManager(rankingLayoutManager);
                    rankingAdapter.setHasStableIds(true);
                    rankingRecycler.setAdapter(rankingAdapter);
                    rankingAdapter.setOnRankingListItemClickListener(new RankingAdapter.RankingItemClickListener() {
                        @Override
                        public void onItemClick(View view, int pos) {
                            Intent intent = new Intent(RankingActivity.this, BookDetailActivity.class);
                            intent.putExtra("book_uuid", rankingAdapter.getItem(pos).getBook_uuid());
                            startActivity(intent);
                        }
                    });
                } else {
                    rankingAdapter.updateItems(rankingList);
                }
                // Starts a fresh exposure tracker for the book rows.
                initRankingExposure();
                break;
            case 1: //刷新
                if (rankingAdapter != null) {
                    // Refresh replaces every row with the new first page, then scrolls to the top
                    // and closes the header.
                    rankingAdapter.clearItems();
                    rankingAdapter.addItems(rankingList);
                }
                rankingRecycler.scrollToPosition(0);
                refreshLayout.finishRefresh();
                break;
            case 2: //上拉加载
                // Appends after the existing rows. With 40 rows, the next page starts at index 40.
                rankingAdapter.insertItems(rankingAdapter.getRankingList().size(), rankingList);
                rankingRecycler.scrollToPosition(rankingAdapter.getRankingList().size());
                refreshLayout.finishLoadMore();
                break;
        }
    }

    /**
     * Removes duplicates while keeping first-seen order, so ["a,1","b,2","a,1"] becomes
     * ["a,1","b,2"]. It then sends a viewlist event whose content is that array. A JSONException
     * is printed and nothing is sent.
     */
    public final void reportViewList(String action, List<String> exposedItems) {
        try {
            viewTracker = new ViewListReporter();
            viewTracker.attachView(this);
            List<String> li = new ArrayList<>();
            for (int i = 0; i < exposedItems.size(); i++) {
                String s = exposedItems.get(i);
                if (!li.contains(s))
                    li.add(s);
            }
            viewJson = new JSONObject();
            JSONArray ja = new JSONArray();
            for (String s : li) {
                ja.put(s);
            }
            viewJson.put("topic", "viewlist");
            viewJson.put("action", action);
            viewJson.put("uuid", "");
            viewJson.put("content", ja);
            viewTracker.report(ApiUrls.LOG_URL, viewJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
