/*
 * Drives the account tab through Robolectric against an AppServer started once for the class,
 * checking both the screens and the server's Store. Every test begins with mineTab, which runs the
 * first launch and lands on the main screen's tab index 3. Robolectric only records the Intent an
 * activity starts, so each step clicks a view, takes the recorded Intent with nextScreen and
 * builds the next activity from it by hand. Waits go through settle, which advances the main
 * looper while sleeping in real time so that replies from the server thread can be posted and
 * handled. Store state persists across tests, and each test that logs in uses its own mobile
 * number.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvelio.xiaoshuo.MyApplication;
import com.evvelio.xiaoshuo.R;
import com.evvelio.xiaoshuo.widget.LoginEditText;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SegmentTabLayout;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import server.AppServer;
import server.Store;
import unnamed.PrefsHelper;

/** The 我的 tab's jobs from the program's start, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AccountJobsTest {
    /**
     * Shared by every test and helper; tests read and change server.store directly, and that state
     * outlives a single test.
     */
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.startForApp();
    }

    /**
     * Advances the main looper in 100 ms steps, with the total rounded up to whole steps. For
     * example, settle(1000) runs 10 steps and settle(250) runs 3 (t = 0, 100, 200), which is 300
     * ms of looper time. The 20 ms real sleep in each step lets network threads deliver their
     * results to the looper; settle(0) does nothing.
     */
    private static void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Polls up to 100 times, each time idling the looper 100 ms and sleeping 50 ms. It returns the
     * first started Intent the shadow application has recorded, and getNextStartedActivity removes
     * it from that queue. On timeout it returns null, so the caller's next dereference throws.
     */
    private static Intent nextScreen() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Taps a row of the 我的 tab (rows let one tap through per half second) and opens the screen it starts. */
    private static <T extends Activity> T open(Activity from, int row, Class<T> screen) throws InterruptedException {
        Thread.sleep(600);
        from.findViewById(row).performClick();
        Intent next = nextScreen();
        // Fails unless the tapped row started exactly the expected screen; a null from nextScreen
        // throws here first.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // setup() takes the new screen through create, start and resume; the settle after it lets
        // its first requests answer before the caller asserts.
        T opened = Robolectric.buildActivity(screen, next).setup().get();
        settle(1000);
        return opened;
    }

    /**
     * Depth-first walk that tests the root before its children and visits children in index order,
     * so results come back in view-tree order. It appends to the caller's list and returns that
     * same list, which is why callers pass a fresh ArrayList.
     */
    private static <T extends View> List<T> all(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    /**
     * Clicks every TextView in the latest dialog whose text equals the button label exactly. If
     * several match, all of them are clicked; if none match, nothing happens. If no dialog has
     * been shown, getLatestDialog gives null and getWindow throws.
     */
    private static void confirm(String button) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (TextView view : all(dialog.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            if (button.contentEquals(view.getText())) {
                view.performClick();
            }
        }
        settle(1000);
    }

    /**
     * The id must name a TextView or a subclass, otherwise the cast throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String token() {
        // The key for server.store.user lookups. It is read fresh on every call, so it reflects
        // any re-registration, and it is "" when nothing is stored.
        return (String) new PrefsHelper(RuntimeEnvironment.getApplication()).get("authorization", "");
    }

    /** A first launch (consent, device registration), then the main screen on its 我的 tab. */
    private static ActivityController<MainTabActivity> mineTab() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the launcher is built, so the launch flow starts with these permissions
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        // setup shows the consent dialog; accepting it makes the launcher start MainTabActivity,
        // whose Intent nextScreen then picks up.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        confirm("同意");
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class, nextScreen()).setup();
        ((CommonTabLayout) main.get().findViewById(R.id.tab_layout)).setCurrentTab(3);
        settle(500);
        return main;
    }

    /** Logs in by SMS code from the 我的 tab's header, then comes back to the tab. */
    private static LoginActivity logIn(ActivityController<MainTabActivity> main, String mobile) throws InterruptedException {
        // While logged out the header row opens LoginActivity; once logged in the same row opens
        // CenterActivity (see nicknameEditShowsOnPersonalInfoAndMine).
        LoginActivity login = open(main.get(), R.id.personal_center, LoginActivity.class);
        ((LoginEditText) login.findViewById(R.id.et_phone)).setText(mobile);
        // Asks the server for a code. After the settle, server.store.smsCode returns that code, so
        // the test never has to know it in advance.
        login.findViewById(R.id.tv_code).performClick();
        settle(1000);
        ((EditText) login.findViewById(R.id.et_code)).setText(server.store.smsCode(mobile));
        login.findViewById(R.id.btn_login).performClick();
        settle(1000);
        // Pausing and resuming the main screen stands in for coming back to it, and the header
        // then shows the logged-in account.
        main.pause().resume();
        settle(1000);
        return login;
    }

    @Test
    public void loginBySmsCodeShowsTheAccountOnMine() throws Exception {
        ActivityController<MainTabActivity> main = mineTab();
        // The header text a logged-out account shows.
        assertEquals("登录 注册", text(main.get(), R.id.nickname));
        LoginActivity login = logIn(main, "13800138000");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        // Compared against the server's record rather than a fixed string, because the nickname
        // comes from the server.
        assertEquals(server.store.user(token()).nick_name, text(main.get(), R.id.nickname));
        assertEquals("13800138000", server.store.user(token()).mobile);
    }

    @Test
    public void loginRefusesAWrongNumberAndAWrongCode() throws Exception {
        ActivityController<MainTabActivity> main = mineTab();
        LoginActivity login = open(main.get(), R.id.personal_center, LoginActivity.class);
        ((LoginEditText) login.findViewById(R.id.et_phone)).setText("12345678901");
        // The refusal toast is checked with no settle in between, so the number format is rejected
        // on the device before any request.
        login.findViewById(R.id.tv_code).performClick();
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        ((LoginEditText) login.findViewById(R.id.et_phone)).setText("13800138009");
        login.findViewById(R.id.tv_code).performClick();
        settle(1000);
        ((EditText) login.findViewById(R.id.et_code)).setText("0000");
        login.findViewById(R.id.btn_login).performClick();
        settle(1000);
        assertEquals("验证码已失效，请重新发送", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void nicknameEditShowsOnPersonalInfoAndMine() throws Exception {
        ActivityController<MainTabActivity> main = mineTab();
        logIn(main, "13800138001");
        CenterActivity center = open(main.get(), R.id.personal_center, CenterActivity.class);
        assertEquals("13800138001", text(center, R.id.center_phone));
        EditNickNameActivity edit = open(center, R.id.center_rl_username, EditNickNameActivity.class);
        ((EditText) edit.findViewById(R.id.nick_name_username)).setText("ab");
        // A two-character name is refused locally and at once, with no settle before the toast
        // check.
        edit.findViewById(R.id.nick_name_btn).performClick();
        assertEquals("用户名至少3位", ShadowToast.getTextOfLatestToast());
        settle(500);
        ((EditText) edit.findViewById(R.id.nick_name_username)).setText("书虫小王");
        edit.findViewById(R.id.nick_name_btn).performClick();
        settle(1000);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // A successful edit must show in three places: the server record, the personal info screen
        // still open underneath, and the main screen's header.
        assertEquals("书虫小王", server.store.user(token()).nick_name);
        assertEquals("书虫小王", text(center, R.id.center_username));
        assertEquals("书虫小王", text(main.get(), R.id.nickname));
    }

    @Test
    public void settingsLogoutRegistersTheDeviceAnewAndShowsTheGenderChoice() throws Exception {
        ActivityController<MainTabActivity> main = mineTab();
        logIn(main, "13800138002");
        // Kept so that the token issued after logout can be compared against it.
        String before = token();
        SettingActivity setting = open(main.get(), R.id.setting, SettingActivity.class);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.setting_exit).getVisibility());
        assertTrue(text(setting, R.id.setting_push_open).matches("已开启|未开启"));
        setting.findViewById(R.id.setting_clear_cache).performClick();
        confirm("确定");
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        // Logging out has to clear the isLogin flag, replace the stored token and open
        // SexSelectionActivity.
        setting.findViewById(R.id.setting_exit).performClick();
        confirm("确定");
        assertEquals(SexSelectionActivity.class.getName(), nextScreen().getComponent().getClassName());
        // The default is true, so this only passes when the flag was actually written as false.
        assertFalse((boolean) new PrefsHelper(setting).get("isLogin", true));
        assertFalse(before.equals(token()));
        // A freshly built settings screen, now logged out, hides the logout row.
        assertEquals(View.GONE, Robolectric.buildActivity(SettingActivity.class).setup().get()
                .findViewById(R.id.setting_exit).getVisibility());
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        AboutUsActivity about = open(mineTab().get(), R.id.about, AboutUsActivity.class);
        assertEquals("版本 1.0.0", text(about, R.id.about_us_banben));
    }

    @Test
    public void cancellingTheAccountThenRevokingIt() throws Exception {
        // The cancellation chain runs settings, account security, then the first, second and third
        // cancellation screens; the third is built from its Intent by hand because the submit
        // button starts it.
        ActivityController<MainTabActivity> main = mineTab();
        logIn(main, "13800138003");
        SettingActivity setting = open(main.get(), R.id.setting, SettingActivity.class);
        AccountSecurityActivity security = open(setting, R.id.setting_security, AccountSecurityActivity.class);
        ApplyCancelFirstActivity first = open(security, R.id.security_rl, ApplyCancelFirstActivity.class);
        ApplyCancelSecondActivity second = open(first, R.id.btn, ApplyCancelSecondActivity.class);
        // The second screen is prefilled with the logged-in account's number.
        assertEquals("13800138003", ((LoginEditText) second.findViewById(R.id.m_phone)).getText().toString());
        second.findViewById(R.id.m_send_code).performClick();
        settle(1000);
        ((EditText) second.findViewById(R.id.m_code)).setText(server.store.smsCode("13800138003"));
        second.findViewById(R.id.btn).performClick();
        settle(1000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        ApplyCancelThirdActivity third = Robolectric.buildActivity(ApplyCancelThirdActivity.class, nextScreen()).setup().get();
        third.findViewById(R.id.cancel_third_btn).performClick();
        settle(1000);
        // Finishing the cancellation goes back to the main screen, logged out.
        assertEquals(MainTabActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertFalse((boolean) new PrefsHelper(third).get("isLogin", true));
        main.pause().resume();

        // Logging in to an account under cancellation raises a dialog; choosing 撤销注销 opens the
        // revoke screen with the account's nickname.
        LoginActivity login = logIn(main, "13800138003");
        confirm("撤销注销");
        ApplyCancelRevokeActivity revoke = Robolectric.buildActivity(ApplyCancelRevokeActivity.class, nextScreen()).setup().get();
        settle(1000);
        assertTrue(text(revoke, R.id.revoke_time).contains("注销"));
        assertEquals(server.store.user(token()).nick_name, text(revoke, R.id.revoke_name));
        revoke.findViewById(R.id.revoke_btn).performClick();
        settle(1000);
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        // After revoking, the login screen is still open underneath. A second login then succeeds
        // normally with 登录成功.
        assertFalse(login.isFinishing());
        logIn(main, "13800138003");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratingThanksReportsThePraiseAndHidesTheRow() throws Exception {
        Activity main = mineTab().get();
        // The count is taken first because praise events from earlier tests stay in the store;
        // only the one new event is checked.
        int before = server.store.events("click", "praise").size();
        // The same half-second spacing between row taps that open keeps.
        Thread.sleep(600);
        main.findViewById(R.id.ratings).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.dialog_rating_bar)).setRating(5);
        dialog.findViewById(R.id.dialog_rating_button_positive).performClick();
        settle(1000);
        assertEquals("谢谢评分", ShadowToast.getTextOfLatestToast());
        List<Store.Event> praise = server.store.events("click", "praise");
        assertEquals(before + 1, praise.size());
        // The newest praise event carries uuid "1" and the chosen star count, 5, as its content.
        assertEquals("1", praise.get(praise.size() - 1).uuid.getAsString());
        assertEquals("5", praise.get(praise.size() - 1).content.getAsString());
        assertEquals(View.GONE, main.findViewById(R.id.ratings).getVisibility());
        // The default is false, so this only passes once is_praise has been written as true.
        assertTrue((boolean) new PrefsHelper(main).get("is_praise", false));
    }

    @Test
    public void messageCentreListsMessagesAndATapMarksOneRead() throws Exception {
        ActivityController<MainTabActivity> main = mineTab();
        logIn(main, "13800138005");
        // After logging in, the unread dot shows because the store has messages this user has not
        // read.
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.msg_dot).getVisibility());
        MsgCenterActivity centre = open(main.get(), R.id.message_center, MsgCenterActivity.class);
        RecyclerView list = centre.findViewById(R.id.recycler_view);
        // Every stored message appears, which means the data file's messages fit in one page of
        // the list.
        assertEquals(server.store.data.messages.size(), list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_message_unread).getVisibility());
        // Taken before the tap so the server's read set can be checked for this exact message.
        String first = ((unnamed.MessageListAdapter) list.getAdapter()).getMessages().get(0).getMsg_uuid();
        row.performClick();
        settle(1000);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(((TextView) row.findViewById(R.id.txt_message_title)).getText(),
                ((TextView) popup.findViewById(R.id.msg_popup_chaper)).getText());
        // A tap clears the row's unread icon on screen and also records the message as read in the
        // user's server record.
        assertEquals(View.GONE, row.findViewById(R.id.img_message_unread).getVisibility());
        assertTrue(server.store.user(token()).readMessages.contains(first));
        // The newest message of the data file names a book's page, SJJS?book_uuid=b1: its button opens that book.
        popup.findViewById(R.id.msg_popup_btn).performClick();
        Intent book = nextScreen();
        assertEquals(BookDetailActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("b1", book.getStringExtra("book_uuid"));
    }

    @Test
    public void messageCentrePagesTwentyAtATimeAndShowsTheEmptyText() throws Exception {
        Activity main = mineTab().get();
        // This is the live array the server answers from, so it is edited in place. kept holds a
        // deep copy, and the finally block restores it for the tests that follow.
        com.google.gson.JsonArray messages = server.store.data.messages;
        com.google.gson.JsonArray kept = messages.deepCopy();
        try {
            // Pads the data up to 25 messages with copies of the first one. Each copy gets a
            // unique msg_uuid, "page" + i, and a ctime varied by i.
            for (int i = messages.size(); i < 25; i++) {
                com.google.gson.JsonObject m = kept.get(0).getAsJsonObject().deepCopy();
                m.addProperty("msg_uuid", "page" + i);
                m.addProperty("ctime", "2026-11-0" + (1 + i % 9) + " 08:00:00");
                messages.add(m);
            }
            MsgCenterActivity centre = open(main, R.id.message_center, MsgCenterActivity.class);
            RecyclerView list = centre.findViewById(R.id.recycler_view);
            // The first request brings back only 20 of the 25 messages.
            assertEquals(20, list.getAdapter().getItemCount());
            AppServer.Handler pages = server.handler("msg/list");
            // Until the real handler is put back, msg/list answers 500 with an empty body, so the
            // load-more request fails.
            server.route("msg/list", r -> new AppServer.Page(500, "text/plain", new byte[0]));
            centre.refresh.autoLoadMore();
            settle(4000);
            // Restored before the assertion, so the failing route never outlives this step
            // whatever the assertion finds.
            server.route("msg/list", pages);
            assertEquals(20, list.getAdapter().getItemCount());
            centre.refresh.autoLoadMore(); // the failed page is asked for again
            settle(4000);
            // The retry asks for the same second page and adds the remaining 5. The refresh that
            // follows reloads from the first page, giving 20 again rather than 45.
            assertEquals(25, list.getAdapter().getItemCount());
            centre.refresh.autoRefresh();
            settle(4000);
            assertEquals(20, list.getAdapter().getItemCount());

            // With no messages at all, a freshly opened centre shows the empty text.
            while (messages.size() > 0) {
                messages.remove(0);
            }
            MsgCenterActivity empty = open(main, R.id.message_center, MsgCenterActivity.class);
            assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_msg_empty).getVisibility());
        } finally {
            // The contents are replaced in place instead of assigning a new array, so the server
            // keeps the same reference it already holds.
            while (messages.size() > 0) {
                messages.remove(0);
            }
            messages.addAll(kept);
        }
    }

    /** Shows 历史反馈 (it reloads): its one entry, with its reply dot as given; taps it and opens the detail. */
    private static CheckFeedBackActivity entryDetail(FeedbackActivity feedback, int dot) throws InterruptedException {
        ((ViewPager) feedback.findViewById(R.id.mviewpager)).setCurrentItem(1);
        // Page 1 of the pager is the history. The single-entry assertion below requires the user
        // to have exactly one feedback at this point.
        settle(1000);
        RecyclerView history = feedback.findViewById(R.id.feedback_history_recycler);
        assertEquals(1, history.getAdapter().getItemCount());
        View entry = history.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(dot, entry.findViewById(R.id.feed_history_reddot).getVisibility());
        entry.performClick();
        // Built from the started Intent because the tap on the entry starts the detail screen.
        CheckFeedBackActivity detail = Robolectric.buildActivity(CheckFeedBackActivity.class, nextScreen()).setup().get();
        settle(1000);
        return detail;
    }

    @Test
    public void suggestionGoesIntoTheHistoryAndItsReplyShowsInTheDetail() throws Exception {
        ActivityController<MainTabActivity> main = mineTab();
        logIn(main, "13800138004");
        FeedbackActivity feedback = open(main.get(), R.id.feedback, FeedbackActivity.class);
        feedback.findViewById(R.id.feedback_btn).performClick();
        // An empty submission is refused locally, with no settle before the toast check.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedback_et)).setText("希望增加夜间模式");
        feedback.findViewById(R.id.feedback_btn).performClick();
        settle(1000);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        List<Store.Feedback> mine = server.store.feedbackOf(server.store.user(token()).users_uuid);
        assertEquals(1, mine.size());
        assertEquals(View.GONE, entryDetail(feedback, View.GONE).findViewById(R.id.rl_detail_reply_container).getVisibility());

        // Adds a reply on the server side only; the app learns of it from its next requests.
        server.store.reply(mine.get(0).feedback_uuid, "已在计划中", "客服");
        main.pause().resume();
        settle(1000);
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.feedback_dot).getVisibility());
        // The feedback row is tapped by hand instead of through open, because the test needs the
        // ActivityController to pause and resume this screen later.
        Thread.sleep(600);
        main.get().findViewById(R.id.feedback).performClick();
        ActivityController<FeedbackActivity> again = Robolectric.buildActivity(FeedbackActivity.class, nextScreen()).setup();
        settle(1000);
        // getMsgView(1) is the dot on the second segment, the history tab. The view is held so the
        // same view can be checked again after the resume.
        View historyTabDot = ((SegmentTabLayout) again.get().findViewById(R.id.mtablayout)).getMsgView(1);
        assertEquals(View.VISIBLE, historyTabDot.getVisibility());
        CheckFeedBackActivity detail = entryDetail(again.get(), View.VISIBLE);
        assertEquals("希望增加夜间模式", text(detail, R.id.tx_nick_content));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_detail_reply_container).getVisibility());
        assertEquals("已在计划中", text(detail, R.id.tx_reply_content));
        again.pause().resume(); // back from the detail
        settle(1000);
        // Once the reply has been seen, the history tab's dot, the entry's dot and the main
        // screen's feedback dot are all gone.
        assertEquals(View.GONE, historyTabDot.getVisibility());
        RecyclerView history = again.get().findViewById(R.id.feedback_history_recycler);
        assertEquals(View.GONE, history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.feed_history_reddot).getVisibility());
        main.pause().resume();
        settle(1000);
        assertEquals(View.GONE, main.get().findViewById(R.id.feedback_dot).getVisibility());
    }

    @Test
    public void readingPreferencesAreSavedAndShownCheckedAgain() throws Exception {
        Activity main = mineTab().get();
        ReadPreferenceActivity page = open(main, R.id.read_pref, ReadPreferenceActivity.class);
        // The boxes come back in view-tree order, which the index-based choice below depends on.
        List<CheckBox> boxes = all(page.findViewById(R.id.recyclerview), CheckBox.class, new ArrayList<>());
        assertTrue(boxes.size() >= 3);
        for (int i = 0; i < boxes.size(); i++) {
            // Checks the first, second and last boxes, which are three different boxes because
            // there are at least 3. The server should then hold exactly 3 interests.
            boxes.get(i).setChecked(i == 0 || i == 1 || i == boxes.size() - 1);
        }
        page.findViewById(R.id.btn).performClick();
        settle(1000);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        // No login has happened in this test, so the token is the one from the first launch's
        // device registration.
        assertEquals(3, server.store.user(token()).interests.size());

        ReadPreferenceActivity again = open(main, R.id.read_pref, ReadPreferenceActivity.class);
        // A reopened page has to show exactly the saved three checked and every other box
        // unchecked.
        List<CheckBox> shown = all(again.findViewById(R.id.recyclerview), CheckBox.class, new ArrayList<>());
        for (int i = 0; i < shown.size(); i++) {
            assertEquals(i == 0 || i == 1 || i == shown.size() - 1, shown.get(i).isChecked());
        }
    }

    @Test
    public void recentlyReadListsTheBooksNewestFirstShelvesOneAndClears() throws Exception {
        ActivityController<MainTabActivity> tabs = mineTab();
        Activity main = tabs.get();
        Store.User user = server.store.user(token());
        // Written under the store's lock because the server thread reads the same user maps.
        synchronized (server.store) {
            for (String book : new String[]{"b1", "b2", "b3"}) {
                Store.HistoryEntry entry = new Store.HistoryEntry();
                entry.book_uuid = book;
                // Each entry is 1 s newer than the one before, because history grows as entries
                // are put. On an empty history, b1 gets now, b2 gets now + 1000 and b3 gets now +
                // 2000, so newest-first puts b3 in row 0.
                entry.read_time = System.currentTimeMillis() + user.history.size() * 1000L;
                user.history.put(book, entry);
            }
        }
        RecentlyActivity recent = open(main, R.id.recently, RecentlyActivity.class);
        assertEquals(3, recent.adapter.getItemCount());
        assertEquals("b3", recent.adapter.getBook(0).getBook_uuid());
        // The row's action button adds the book to the shelf; afterwards its text changes and the
        // server's shelf has the book.
        TextView add = recent.recyclerview.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.book_action);
        add.performClick();
        settle(1000);
        assertEquals("加入书架", ShadowToast.getTextOfLatestToast());
        assertEquals("已添加", add.getText().toString());
        assertTrue(user.shelf.containsKey("b3"));

        ((SwipeMenuLayout) recent.recyclerview.findViewHolderForAdapterPosition(1).itemView).smoothOpenRightMenu();
        settle(500);
        for (TextView view : all(recent.recyclerview.findViewHolderForAdapterPosition(1).itemView, TextView.class, new ArrayList<>())) {
            if ("删除".contentEquals(view.getText())) {
                ((View) view.getParent()).performClick();
            }
        }
        settle(1000);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, recent.adapter.getItemCount());
        assertFalse(user.history.containsKey("b2"));
        // Reopened to check the server's list: b3 and b1 remain. The shelved b3 shows 已添加 with its
        // button disabled.
        recent = open(main, R.id.recently, RecentlyActivity.class);
        assertEquals(2, recent.adapter.getItemCount());
        assertEquals("b1", recent.adapter.getBook(1).getBook_uuid());
        add = recent.recyclerview.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.book_action);
        assertEquals("已添加", add.getText().toString()); // on the shelf: its button does nothing
        assertFalse(add.isEnabled());

        // Paused before clearing, so that resuming it after the empty-page button matches a return
        // to the main screen.
        tabs.pause(); // the main screen under the page, as the system leaves it
        recent.findViewById(R.id.clear).performClick();
        confirm("确定");
        assertEquals("已清空", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, recent.findViewById(R.id.no_book).getVisibility());
        settle(500);
        // Checked after a settle because the clear reaches the server asynchronously.
        assertTrue(user.history.isEmpty());
        recent.findViewById(R.id.no_book_btn).performClick();
        tabs.resume();
        settle(500);
        CommonTabLayout tabLayout = main.findViewById(R.id.tab_layout);
        // The empty-page button leaves the main screen on tab 1. Switching to tab 0 must then list
        // the shelved book's name in the shelf fragment.
        assertEquals(1, tabLayout.getCurrentTab());
        tabLayout.setCurrentTab(0);
        settle(1500);
        String shelved = server.store.book("b3").book_name;
        assertTrue(all(((MainTabActivity) main).shelfFragment.getView(), TextView.class, new ArrayList<>()).stream()
                .anyMatch(view -> shelved.contentEquals(view.getText())));
    }

    @Test
    public void recentlyReadPagesTwentyAtATimeAndComingBackFromABookRepeatsNoRow() throws Exception {
        Activity main = mineTab().get();
        Store.User user = server.store.user(token());
        synchronized (server.store) {
            // Puts the first 25 stored books in the history, each 1 s older than the last, so book
            // 0 is newest and row order follows i.
            for (int i = 0; i < 25; i++) {
                Store.HistoryEntry entry = new Store.HistoryEntry();
                entry.book_uuid = server.store.data.books.get(i).book_uuid;
                entry.read_time = System.currentTimeMillis() - i * 1000L;
                user.history.put(entry.book_uuid, entry);
            }
        }
        Thread.sleep(600);
        main.findViewById(R.id.recently).performClick();
        // Built by hand instead of through open, to keep the controller for the pause and resume
        // below.
        ActivityController<RecentlyActivity> page = Robolectric.buildActivity(RecentlyActivity.class, nextScreen()).setup();
        settle(1000);
        RecentlyActivity recent = page.get();
        assertEquals(20, recent.adapter.getItemCount());
        recent.refreshLayout.autoLoadMore();
        settle(4000);
        // A load-more adds the last 5 rows to the first page of 20.
        assertEquals(25, recent.adapter.getItemCount());

        Thread.sleep(600);
        Screens.tapRow(recent.recyclerview, 0);
        assertEquals(BookDetailActivity.class.getName(), nextScreen().getComponent().getClassName());
        // Stands in for coming back from the book page. Afterwards there must still be 25 rows
        // with 25 distinct uuids, so the resume neither drops nor repeats rows.
        page.pause().resume();
        settle(1000);
        HashSet<String> shown = new HashSet<>();
        for (int i = 0; i < recent.adapter.getItemCount(); i++) {
            shown.add(recent.adapter.getBook(i).getBook_uuid());
        }
        assertEquals(25, recent.adapter.getItemCount());
        assertEquals(25, shown.size());
    }
}
