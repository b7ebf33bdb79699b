/*
 * Shows two tabbed pages in a ViewPager, titled "男生完结" and "女生完结" and backed by BoysGirlsFragment
 * and BoysGirlsFragment2, with a TabLayout tied to the pager. initViews builds the parallel title
 * and fragment lists and connects adapter, pager and tabs. The back button reports a goback click
 * event and closes the screen. Window focus changes are passed on to one fragment if it implements
 * WindowFocusListener.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiUrls;
import unnamed.WindowFocusListener;
import unnamed.ClickReporter;
import unnamed.ActivityView;
import unnamed.TabPagerAdapter;
import unnamed.BoysGirlsFragment;
import unnamed.BoysGirlsFragment2;

public class EndActivity extends BaseActivity implements View.OnClickListener, ActivityView {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ImageView backButton; 
    public List<String> tabTitles;
    public List<Fragment> fragments;
    public TabPagerAdapter pagerAdapter;
    public BoysGirlsFragment maleFragment;

    public BoysGirlsFragment2 femaleFragment;  

    public Map<String, Object> reportParams;
    public ClickReporter reporter; 

    public final void reportGoBack(String content) {
        reportParams = new HashMap<>();
        reporter = new ClickReporter();
        reporter.attachView(this);
        reportParams.put("topic", "click");
        reportParams.put("action", "goback");
        reportParams.put("uuid", "");
        reportParams.put("content", content);
        reporter.report(ApiUrls.EVENT_REPORT, reportParams);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is given this listener in initViews, so this id is the only one
        // expected.
        if (v.getId() == 2131231754) {
            reportGoBack("从完结页面返回到书城精选页面");
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427392);
        setStatusBarStyle(this, true);
        // Must run after setContentView, since initViews looks up views from that layout.
        initViews();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only one fragment is told: the female fragment is checked only when the male one does
        // not implement the listener. Before initViews both fields are null, instanceof is false,
        // and nothing is forwarded.
        if (maleFragment instanceof WindowFocusListener) {
            ((WindowFocusListener) maleFragment).onWindowFocusChanged(hasFocus);
        } else if (femaleFragment instanceof WindowFocusListener) {
            ((WindowFocusListener) femaleFragment).onWindowFocusChanged(hasFocus);
        }
    }

    public final void initViews() {
        viewPager = findViewById(2131231756);
        tabLayout = findViewById(2131231755); 
        backButton = findViewById(2131231754);
        backButton.setOnClickListener(this);

        // Titles and fragments are built as parallel lists in the same order and both handed to
        // TabPagerAdapter.
        tabTitles = new ArrayList<>();
        tabTitles.add("男生完结");
        tabTitles.add("女生完结");

        fragments = new ArrayList<>();
        maleFragment = new BoysGirlsFragment();
        femaleFragment = new BoysGirlsFragment2();

        fragments.add(maleFragment);
        fragments.add(femaleFragment); 

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        // With two pages a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate either one.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so the TabLayout can build its tabs from the pager's adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onRequestFailed(String response, String message) {

    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestEnd() {

    }  

    @Override
    public void onNetworkError() {

    }
}
