/*
 * Builds the category screen from three tab fragments under a ViewPager, plus a category request
 * whose JSON reply is parsed and posted on the event bus for those fragments. onCreate binds the
 * views and the pager first. It then either requests categories or, with no network, shows the
 * empty view and enables the retry text. requestSort creates the Gson instance that showSortData
 * relies on, so a reply can only be handled after it has run. Clicks on back and retry both go
 * through the single onClick.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.evvelio.xiaoshuo.Bean.SortBean;
import com.evvelio.xiaoshuo.R;
import com.evvelio.xiaoshuo.event.SortEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiUrls;
import unnamed.FemaleSortFragment;
import unnamed.LiteratureSortFragment;
import unnamed.MaleSortFragment;
import unnamed.ClickReporter;
import unnamed.NetworkUtils;
import unnamed.PrefsHelper;
import unnamed.SortPresenter;
import unnamed.SortView;
import unnamed.TabPagerAdapter;
import unnamed.TrackView;

/**
 * Category screen with three fixed tabs (male, female, literature). The category list fetched here
 * is handed to the tab fragments through the event bus rather than through arguments.
 */
public class ClassifyActivity extends BaseActivity implements View.OnClickListener, SortView, TrackView {

    private static final String TAG = ClassifyActivity.class.getSimpleName();
    private SortPresenter sortRequest;
    private Map<String, Object> requestParams;
    private Gson gson;
    private SortBean sortBean;
    private PrefsHelper prefs;
    /**
     * Read from preferences once in onCreate, empty when absent, and sent with every category
     * request.
     */
    private String authToken;
    private ClickReporter eventTracker;
    private Map<String, Object> trackParams;

    private ViewPager viewPager;
    // tab标签
    private TabLayout tabLayout;

    private TabPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private List<String> tabTitles;
    private LinearLayout emptyLayout;
    private TextView retryText;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        setStatusBarStyle(this, true);
        prefs = new PrefsHelper(this);
        authToken = (String) prefs.get("authorization", "");
        // Runs first because the branches below use emptyLayout and retryText, which it binds.
        setupViewPager();
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                emptyLayout.setVisibility(View.GONE);
                requestSort();
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                // The retry listener is attached only on the offline paths, so retryText reacts to
                // taps only after an offline start.
                retryText.setOnClickListener(this);
            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            retryText.setOnClickListener(this);
        }
    }

    private void requestSort() {
        sortBean = new SortBean();
        List<SortBean.DataBean> dataList = new ArrayList<>();
        gson = new Gson();
        // A fresh presenter is built for each request, including every retry tap, and the activity
        // attaches as its view to receive showSortData.
        sortRequest = new SortPresenter();
        sortRequest.attachView(this);
        requestParams = new HashMap<>();
        requestParams.put("authorization", authToken);
        sortRequest.request(ApiUrls.SORT_LIST, requestParams);
    }

    private void setupViewPager() {
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tl_sort);
        emptyLayout = findViewById(R.id.ll_empty_container);
        retryText = findViewById(R.id.tx_retry_network_sort);
        backButton = findViewById(R.id.iv_back_classify);
        backButton.setOnClickListener(this);

        //初始化各fragment
        fragments = new ArrayList<>();
        // Fragment order here must match tabTitles below: index 0 male, 1 female, 2 literature.
        MaleSortFragment menFragment = new MaleSortFragment();
        FemaleSortFragment women = new FemaleSortFragment();
        LiteratureSortFragment books = new LiteratureSortFragment();
        fragments.add(menFragment);
        fragments.add(women);
        fragments.add(books);
        //初始化各fragment对应的标题
        tabTitles = new ArrayList<>();
        tabTitles.add("男生");
        tabTitles.add("女生");
        tabTitles.add("文学");

        //创建ViewPager适配器
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);

        //设置ViewPager的缓存界面数
        viewPager.setOffscreenPageLimit(fragments.size());
        // With the offscreen limit equal to the page count (3), every tab fragment stays alive
        // instead of being recreated when swiping.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * These callbacks are empty, so request start, finish, errors and other responses leave the
     * screen unchanged.
     */
    @Override
    public void onResponse(String response, String tag) {

    }

    @Override
    public void showSortData(String sort) {
        String logMessage = "showSortData: " + sort;
        // fromJson returns null for an empty response.
        // The empty view stays visible only in that case.
        sortBean = gson.fromJson(sort, SortBean.class);
        // A successful retry hides the empty view here, since the retry path in onClick does not
        // touch it.
        if (null != sortBean) {
            emptyLayout.setVisibility(View.GONE);
        }
        // The first category name is read only when the list has at least one category.
        String categoryLog = "showSortData: " + (null != sortBean && null != sortBean.getData()
                && !sortBean.getData().isEmpty() ? sortBean.getData().get(0).getCategory_name() : "");
        // Posted sticky, so each tab gets the list whether it registers before or after this reply.
        EventBus.getDefault().postSticky(new SortEvent(sortBean));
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

    private void trackBackClick(String flag) {
        trackParams = new HashMap<>();
        eventTracker = new ClickReporter();
        eventTracker.attachView(this);
        trackParams.put("topic", "click");
        trackParams.put("action", "goback");
        trackParams.put("uuid", "");
        trackParams.put("content", flag);
        eventTracker.report(ApiUrls.EVENT_REPORT, trackParams);
    }


    @Override
    public void onClick(View view) {
        // Only the back image and the retry text register this listener; any other id falls to the
        // no-op default.
        switch (view.getId()) {
            case R.id.iv_back_classify:
                trackBackClick("从分类页面返回到书城精选页面");
                finish();
                break;
            // Retry does not recheck the network; it simply sends the request again.
            case R.id.tx_retry_network_sort:
                requestSort();
                break;
            default:
                break;
        }
    }
}
