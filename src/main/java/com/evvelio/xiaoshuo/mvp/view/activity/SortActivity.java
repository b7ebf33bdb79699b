/*
 * Shows the category screen as three tabs (male, female, literature) over a ViewPager, each tab
 * backed by its own fragment. On create it also requests the category list with the stored token.
 * When the reply reaches showSortData, Gson parses it into a SortBean, which is posted as a sticky
 * SortEvent. The back arrow reports a goback click and closes the screen.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.evvelio.xiaoshuo.Bean.SortBean;
import com.evvelio.xiaoshuo.event.SortEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityView;
import unnamed.ApiUrls;
import unnamed.ClickReporter;
import unnamed.FemaleSortFragment;
import unnamed.LiteratureSortFragment;
import unnamed.MaleSortFragment;
import unnamed.PrefsHelper;
import unnamed.SortPresenter;
import unnamed.TabPagerAdapter;
import unnamed.SortView;

/**
 * 分类页面，返回时回到书城精选页面
 */
public class SortActivity extends BaseActivity implements View.OnClickListener, SortView, ActivityView {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ImageView sortBack;
    /**
     * Order must match titles: index 0 male, 1 female, 2 literature.
     */
    public List<Fragment> fragments;
    public SortPresenter mPresenter;
    public Map<String, Object> params;
    public SortBean mSortBean;
    public String authorization;
    public Gson gson;
    public PrefsHelper mSharedPrefs;
    public List<String> titles;
    public TabPagerAdapter mAdapter;
    public static final String TAG = SortActivity.class.getSimpleName();
    public ClickReporter mMBooK_Presenter;
    public Map<String, Object> params2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427392);

        setStatusBarStyle(this, true);
        initViews();

    }

    public final void initViews() {
        viewPager = findViewById(2131231756);
        tabLayout = findViewById(2131231755);
        sortBack = findViewById(2131231754);
        sortBack.setOnClickListener(this);

        fragments = new ArrayList<>();
        fragments.add(new MaleSortFragment());
        fragments.add(new FemaleSortFragment());
        fragments.add(new LiteratureSortFragment());

        mSharedPrefs = new PrefsHelper(this);
        authorization = (String) mSharedPrefs.get("authorization", "");
        mSortBean = new SortBean();
        titles = new ArrayList<>();
        new ArrayList<>();
        gson = new Gson();
        mPresenter = new SortPresenter();
        mPresenter.attachView(this);
        params = new HashMap<>();
        params.put("authorization", authorization);
        // Sent before the pager is set up; the reply is handled in showSortData.
        mPresenter.request(ApiUrls.SORT_LIST, params);

        // Paired with fragments by index, so adding a page means adding to both lists in the same
        // position.
        titles.add("男生");
        titles.add("女生");
        titles.add("文学");

        mAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        // 设置预加载
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(mAdapter);
        // TabLayout连结ViewPager
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void showSortData(String result) {
        String message = "showSortData: " + result;
        // The first category name is read only when the data list is non-empty.
        mSortBean = gson.fromJson(result, SortBean.class);
        String firstCategory = mSortBean.getData().isEmpty() ? "showSortData: "
                : "showSortData: " + mSortBean.getData().get(0).getCategory_name();

        // postSticky keeps this last SortEvent in EventBus, so a subscriber that registers after
        // this call still receives the bean.
        EventBus.getDefault().postSticky(new SortEvent(mSortBean));
    }

    @Override
    public void showError(String err_code, String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onRequestComplete() {

    }

    public final void reportGoBack(String content) {
        // Each report builds a new reporter and map; content carries the readable description of
        // where the user went.
        params2 = new HashMap<String, Object>();
        mMBooK_Presenter = new ClickReporter();
        mMBooK_Presenter.attachView(this);
        params2.put("topic", "click");
        params2.put("action", "goback");
        params2.put("uuid", "");
        params2.put("content", content);
        mMBooK_Presenter.report(ApiUrls.STATISTICS_URL, params2);

    }

    @Override
    public void onClick(View v) {
        // Only the id bound to sortBack is handled; it reports first, then finishes.
        if (v.getId() == 2131231754) {
            // 从分类页面返回到书城精选页面
            reportGoBack("从分类页面返回到书城精选页面");
            finish();
        }
    }
}
