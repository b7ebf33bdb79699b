/*
 * Hosts the main screen's three bottom tabs (bookshelf, book city, personal center) in a
 * FragmentTabHost, then draws the layout behind a transparent status bar on Lollipop and later.
 * onCreate also parses the cached user-info JSON that the login screen stores under "info", using
 * the same empty-array-to-object rewrite. Umeng session calls follow onResume and onPause, and
 * onDestroy releases a ReadMenuHelper through destroyHelper.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.evvelio.xiaoshuo.Bean.Tab;
import com.evvelio.xiaoshuo.Bean.UserInfo;
import com.evvelio.xiaoshuo.R;
import com.evvelio.xiaoshuo.widget.FragmentTabHost;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookCityFragment;
import unnamed.BookShelfFragment;
import unnamed.PrefsHelper;
import unnamed.ReadMenuHelper;
import unnamed.StatusBarHelper;
import unnamed.UserCenterFragment;

/**
 * 主页面
 */
public class MainActivity extends AppCompatActivity implements TabHost.OnTabChangeListener {


    public ReadMenuHelper updateHelper;
    //自定义TabHost
    public FragmentTabHost tabHost;
    //Tab集合
    public List<Tab> tabs = new ArrayList<>(3);
    public LayoutInflater inflater;
    public Gson gson;
    public PrefsHelper prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initTabs();
        StatusBarHelper.init(this);
        StatusBarHelper.setEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content extend under the status bar while
            // keeping insets fixed; the transparent color then makes the bar show the content
            // beneath.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        prefs = new PrefsHelper(this);
        gson = new Gson();
        UserInfo userInfo = new UserInfo();
        String info = (String) prefs.get("info", null);
        if (info != null) {
            // An empty JSON array under data is turned into an empty object so Gson can map it
            // onto the data field's object type.
            info = info.replace("\"data\":[]", "\"data\":{}");
            userInfo = gson.fromJson(info, UserInfo.class);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyHelper();
    }

    @Override
    public void onPause() {
        super.onPause();
        // MobclickAgent onPause and onResume are paired with the activity lifecycle so Umeng can
        // measure page sessions.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public final void initTabs() {
        Tab bookShelf = new Tab(BookShelfFragment.class, R.string.book_shelf, R.drawable.bg_book_shelf_tab_selected);
        Tab bookCity = new Tab(BookCityFragment.class, R.string.book_city, R.drawable.bg_book_city_tab_select);
        Tab personalCenter = new Tab(UserCenterFragment.class, R.string.personal_center, R.drawable.bg_personal_center_tab_selected);

        tabs.add(bookShelf);
        tabs.add(bookCity);
        tabs.add(personalCenter);
        inflater = LayoutInflater.from(this);
        tabHost = findViewById(android.R.id.tabhost);
        //获取Fragment管理器
        tabHost.setup(this, getSupportFragmentManager(), R.id.real_tab_content);
        //遍历集合将数据加入TabSpec中
        for (Tab tab : tabs) {
            // The tab tag is the localized title string, so onTabChanged receives that title as
            // its tabId.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(getString(tab.getTitle()));
            tabSpec.setIndicator(createTabView(tab));
            tabHost.addTab(tabSpec, tab.getFragment(), null);
        }
        tabHost.setOnTabChangedListener(this);
        // 0 equals LinearLayout.SHOW_DIVIDER_NONE, which removes the dividers between tab
        // indicators.
        tabHost.getTabWidget().setShowDividers(0);
        // Selects index 0, the bookshelf tab, as the starting tab.
        tabHost.setCurrentTab(0);
    }

    /**
     * 根据 Tab 创建底部指示器视图
     *
     * @param tab tab
     * @return 底部指示器视图
     */
    public final View createTabView(final Tab tab) {
        //加载底部指示器布局文件
        View view = inflater.inflate(R.layout.main_bottom_nav, null);
        //初始化底部指示器标题和图标控件
        ImageView ivImage = view.findViewById(R.id.iv_image);
        TextView tvTitle = view.findViewById(R.id.tv_text);
        //设置图标和标题
        ivImage.setBackgroundResource(tab.getIcon());
        // getTitle returns a string resource id, which setText resolves to the localized title.
        tvTitle.setText(tab.getTitle());
        return view;
    }

    @Override
    public void onTabChanged(String tabId) {
        String logMessage = "onTabChanged: " + tabId;
    }

    /**
     * 销毁时释放辅助工具
     */
    public final void destroyHelper() {
        // Builds a helper bound to this activity and releases it at once; updateHelper is assigned
        // nowhere else in the class.
        updateHelper = new ReadMenuHelper(this);
        updateHelper.release();
    }


}
