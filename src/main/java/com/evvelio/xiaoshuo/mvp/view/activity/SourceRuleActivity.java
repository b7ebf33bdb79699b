/*
 * Shows a panel of search-source rules, anchored to the bottom of the screen, as tabs. initData
 * reads the cached "source_rule" JSON from preferences and rewrites empty-string tags as empty
 * arrays. It then parses the JSON with Gson and builds one tab per category plus a trailing
 * disclaimer tab. CommonTabLayout switches among six fragments in the FrameLayout by tab position.
 * ButterKnife wires the views and clicks in onCreate, and this must happen before initData uses
 * tabLayout.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;
import com.evvelio.xiaoshuo.Bean.SourceRule;
import com.evvelio.xiaoshuo.mvp.view.fragment.sourcerule.BaiduFragment;
import com.evvelio.xiaoshuo.mvp.view.fragment.sourcerule.DisclaimerFragment;
import com.evvelio.xiaoshuo.mvp.view.fragment.sourcerule.ShenMaFragment;
import com.evvelio.xiaoshuo.mvp.view.fragment.sourcerule.SoFragment;
import com.evvelio.xiaoshuo.mvp.view.fragment.sourcerule.SouGouFragment;

import java.util.ArrayList;

import com.flyco.tablayout.listener.OnTabSelectListener;
import unnamed.PrefsHelper;
import unnamed.BookSourceFragment;
import com.flyco.tablayout.listener.CustomTabEntity;

public class SourceRuleActivity extends AppCompatActivity {

    public static final String TAG = SourceRuleActivity.class.getSimpleName();
    public TextView title;
    public CommonTabLayout tabLayout;
    public TextView disclaimer;
    public FrameLayout sourceRuleFl;

    /**
     * Tab entries and fragments are matched by index: entry i shows fragment i.
     */
    public ArrayList<CustomTabEntity> tabEntities;
    public ArrayList<Fragment> fragments;

    public Gson gson;
    public SourceRule sourceRule;
    public PrefsHelper sharedPrefs;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427554);
        // Must come before initData, which uses tabLayout, a field that only this binding assigns.
        ButterKnife.bind(this);
        sharedPrefs = new PrefsHelper(this);
        initData();
    }

    @Override
    public void onAttachedToWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getDecorView().getLayoutParams();
        // 窗口贴底、宽度铺满、高度自适应
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Applies the edited gravity and size to the window already on screen.
        getWindowManager().updateViewLayout(window.getDecorView(), params);

    }

    /**
     * Bound by ButterKnife to taps on the title view; closes the panel.
     */
    public void onViewClicked() {
        finish();
    }

    public final void initData() {
        gson = new Gson();
        sourceRule = new SourceRule();
        tabEntities = new ArrayList<>();
        fragments = new ArrayList<>();
        fragments.add(new BookSourceFragment());
        fragments.add(new ShenMaFragment());
        fragments.add(new SoFragment());
        fragments.add(new BaiduFragment());
        fragments.add(new SouGouFragment());
        fragments.add(new DisclaimerFragment());

        String data = (String) sharedPrefs.get("source_rule", null);
        String dataMessage = "initData data: " + data;
        // Every "tags":"" becomes "tags":[], so the tags field always reaches Gson as a JSON
        // array.
        data = data.replace("\"tags\":\"\"", "\"tags\":[]");
        String tagsMessage = "initData tags: " + data;

        sourceRule = gson.fromJson(data, SourceRule.class);
        // With no category list, the method stops before any tab, fragment binding or listener is
        // set, leaving the tab bar empty.
        if (sourceRule.getData().getCategory() == null) return;

        // One tab per category followed by the disclaimer tab; setTabData pairs tabs and fragments
        // by position, so five categories and the disclaimer line up with the six fragments.
        for (SourceRule.DataBean.CategoryBean category : sourceRule.getData().getCategory()) {
            tabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return category.getCategory_name();
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
        // The disclaimer tab is always appended after all categories.
        tabEntities.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "免责声明";
            }

            @Override
            public int getTabSelectedIcon() {
                return 0;
            }

            @Override
            public int getTabUnselectedIcon() {
                return 0;
            }
        });
        // This is the id the binding assigns to sourceRuleFl, so the fragments are placed in that
        // FrameLayout.
        tabLayout.setTabData(tabEntities, this, 2131231758, fragments);
        View childAt = tabLayout.getChildAt(5);
        // Position 5 is taken as the disclaimer title, as in the six-tab case; the view is kept so
        // the listener can recolour it.
        TextView view = tabLayout.getTitleView(5);
        view.setTextColor(getResources().getColor(2131034204));
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
                String message = "onTabReselect: " + position;
            }

            @Override
            public void onTabSelect(int position) {
                String message = "onTabSelect: " + position;
                // Each position from 0 to 5 reapplies the same colour to the saved title view;
                // other positions leave it as the tab bar styled it.
                if (position == 0) {
                    view.setTextColor(getResources().getColor(2131034204));
                }
                if (position == 1) {
                    view.setTextColor(getResources().getColor(2131034204));
                }
                if (position == 2) {
                    view.setTextColor(getResources().getColor(2131034204));
                }
                if (position == 3) {
                    view.setTextColor(getResources().getColor(2131034204));
                }
                if (position == 4) {
                    view.setTextColor(getResources().getColor(2131034204));
                }
                if (position == 5) {
                    view.setTextColor(getResources().getColor(2131034204));
                }
            }
        });
    }

    /**
     * 免责声明点击，暂无操作
     */
    public void onDisclaimerClick() {
    }
}
