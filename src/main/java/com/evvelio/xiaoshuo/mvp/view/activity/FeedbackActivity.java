/*
 * Hosts two pages, a suggestion form and a feedback history list, in a ViewPager kept in step with
 * a SegmentTabLayout in both directions. requestUserInfo sends the stored authorization token to
 * USER_INFO; it runs in onCreate, onResume and onPause. showUserInfoData parses the reply into
 * UserInfo and shows or hides a small dot on the history tab according to is_read_feedback.
 * onCreate also reports a view event, and the back button reports a goback click before closing.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;
import com.google.gson.Gson;
import com.evvelio.xiaoshuo.Bean.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiUrls;
import unnamed.ClickReporter;
import unnamed.ActivityView;
import unnamed.PrefsHelper;
import unnamed.SuggestionFeedbackFragment;
import unnamed.TabPagerAdapter;
import unnamed.FeedbackHistoryFragment;
import unnamed.FeedbackView;
import unnamed.UserInfoPresenter;
import unnamed.UserInfoView;

public class FeedbackActivity extends BaseActivity implements FeedbackView, UserInfoView, ActivityView {

  public static final String TAG = FeedbackActivity.class.getSimpleName();

  public ImageView backButton;
  public SegmentTabLayout segmentTabLayout;
  public ViewPager viewPager;

  /**
   * Index 0 is the suggestion tab and index 1 the history tab; showUserInfoData targets index 1,
   * so the fragments must be added in this same order.
   */
  public String[] tabTitles = {"建议反馈", "历史反馈" };
  public List<Fragment> fragments;
  public PrefsHelper prefs;
  public String authorization;
  public UserInfo userInfo;
  public Gson gson;
  public Map<String, Object> requestParams;
  public UserInfoPresenter userInfoRequest;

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
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131427373);
    setStatusBarStyle(this, true);

    prefs = new PrefsHelper(this);
    // Defaults to an empty string when no token is stored; requestUserInfo sends this value.
    authorization = (String) prefs.get("authorization", "");
    new Gson();

    fragments = new ArrayList<>();
    backButton = findViewById(2131231083);
    segmentTabLayout = findViewById(2131231432);
    viewPager = findViewById(2131231436);

    //添加条目
    fragments.add(new SuggestionFeedbackFragment());
    fragments.add(new FeedbackHistoryFragment());
    // The same titles array feeds both the segment tabs and the pager adapter, so the two stay
    // aligned by index.
    segmentTabLayout.setTabData(tabTitles);
    TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList(tabTitles));
    viewPager.setAdapter(pagerAdapter);

    segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabReselect(int position) {

      }

      @Override
      public void onTabSelect(int position) {
        // Tab taps move the pager, and page swipes move the tab highlight below, keeping both in
        // sync.
        viewPager.setCurrentItem(position);
      }
    });

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        segmentTabLayout.setCurrentTab(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        reportGoBack("从问题反馈页面返回到我的页面");
        finish();
      }
    });

    // Android calls onResume right after onCreate, so a first launch sends this request twice.
    requestUserInfo();
    reportFeedbackView();

  }

  @Override
  public void onRequestFailed(String response, String message) {

  }

  @Override
  public void onDataLoaded(String userInfo) {

  }

  @Override
  public void onRequestStart() {

  }

  /**
   * 获取用户信息
   */
  public final void requestUserInfo() {
    requestParams = new HashMap<>();
    userInfo = new UserInfo();
    // showUserInfoData parses with this field, so it must be set before any reply arrives.
    gson = new Gson();
    userInfoRequest = new UserInfoPresenter();
    userInfoRequest.setView(this);
    requestParams.put("authorization", authorization);
    userInfoRequest.request(ApiUrls.USER_INFO, requestParams);

  }

  @Override
  public void onRequestEnd() {
    
  }

  @Override
  public void onNetworkError() {

  }

  @Override
  public void showUserInfoData(String userInfo) {
    String name = "showUserInfoData: ".concat(userInfo);
    // Turns an empty data array into an empty object, e.g. {"data":[]} becomes {"data":{}}, so
    // Gson can map it onto an object field instead of failing on an array.
    userInfo = userInfo.replace("\"data\":[]", "\"data\":{}");
    this.userInfo = gson.fromJson(userInfo, UserInfo.class);
    // Gson returns null for empty input, in which case the tab dot is left unchanged.
    if (this.userInfo != null) {
      // A value of 1 shows the dot on the history tab and 2 hides it; any other value leaves it as
      // it was.
      if (this.userInfo.getData().getIs_read_feedback() == 1) {
        // A count of 0 makes the tab show a plain dot rather than a number; it is then sized to
        // 8dp.
        segmentTabLayout.showMsg(1, 0);
        segmentTabLayout.setMsgMargin(1, 0f, 5f);
        MsgView tipView = segmentTabLayout.getMsgView(1);
        if (null != tipView) {
          UnreadMsgUtils.setSize(tipView, dpToPx(8f));
        }
      } else if (this.userInfo.getData().getIs_read_feedback() == 2) {
        segmentTabLayout.hideMsg(1);
      }
    }
  }

  /**
   * Rounds to the nearest pixel by adding 0.5 before truncating; at density 1.33, 8dp gives 10.64
   * + 0.5 = 11.14, so the result is 11.
   */
  public int dpToPx(float value) {
    final float scale = getResources().getDisplayMetrics().density;
    return  (int) (value * scale + 0.5f);
  }

  @Override
  public void onRestart() {
    super.onRestart();
  }

  @Override
  public void onPause() {
    super.onPause();

    // Pausing also refreshes user info, so the dot state is fetched again whenever the screen
    // leaves the foreground.
    requestUserInfo();
  }

  @Override
  public void onResume() {
    super.onResume();
    requestUserInfo();
  }

  /**
   * Sends a view/feedback event with empty uuid and content, using a new reporter and map, as
   * reportGoBack does.
   */
  public final void reportFeedbackView() {
    reportParams = new HashMap<>();
    reporter = new ClickReporter();
    reporter.attachView(this);
    reportParams.put("topic", "view");
    reportParams.put("action", "feedback");
    reportParams.put("uuid", "");
    reportParams.put("content", "");
    reporter.report(ApiUrls.EVENT_REPORT, reportParams);
  }
}
