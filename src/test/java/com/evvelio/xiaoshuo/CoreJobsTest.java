package com.evvelio.xiaoshuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvelio.xiaoshuo.event.TabEvent;
import com.evvelio.xiaoshuo.mvp.view.activity.LauncherActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.MainTabActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.SexPreferenceActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.SexSelectionActivity;
import com.evvelio.xiaoshuo.push.MipushActivity;
import com.flyco.tablayout.CommonTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.time.Duration;

import server.AppServer;
import unnamed.PrefsHelper;

/** The core jobs from the program's start, against the server replacement: first run, returning launch, welfare tab, push tap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CoreJobsTest {
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.startForApp();
    }

    private static void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Runs the main looper (the replies arrive on it) until the app starts the next screen. */
    private static Intent nextScreen(Application app) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Consent, permissions and device registration on a first launch; returns the screen the launcher opens. */
    private static Intent firstLaunch(Application app) throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(LauncherActivity.class).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        withText(consent.getWindow().getDecorView(), "同意").performClick();
        return nextScreen(app);
    }

    @Test
    public void firstRunChoosesGenderAndInterestsThenReturningLaunchOpensTheTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent gender = firstLaunch(app);
        assertEquals(SexSelectionActivity.class.getName(), gender.getComponent().getClassName());
        String authorization = (String) new PrefsHelper(app).get("authorization", "");
        assertNotNull(server.store.user(authorization));
        String pushToken = (String) new PrefsHelper(app).get("deviceToken", "");
        assertFalse(pushToken.isEmpty());
        boolean registeredWithToken = false;
        for (server.Store.Device device : server.store.devices()) {
            registeredWithToken |= pushToken.equals(device.push_token);
        }
        assertTrue(registeredWithToken);

        Activity sexPage = Robolectric.buildActivity(SexSelectionActivity.class, gender).setup().get();
        assertFalse(sexPage.findViewById(R.id.sex_select_btn).isEnabled());
        sexPage.findViewById(R.id.sex_select_tv_girl).performClick();
        sexPage.findViewById(R.id.sex_select_btn).performClick();
        Intent interests = nextScreen(app);
        assertEquals(SexPreferenceActivity.class.getName(), interests.getComponent().getClassName());
        settle(1000);
        assertEquals(2, server.store.user(authorization).sex);
        assertFalse(server.store.events("click", "gender").isEmpty());

        Activity interestPage = Robolectric.buildActivity(SexPreferenceActivity.class, interests).setup().get();
        settle(1000);
        RecyclerView sections = interestPage.findViewById(R.id.interest_recycler_view);
        assertEquals(2, sections.getAdapter().getItemCount());
        interestPage.findViewById(R.id.next_button).performClick();
        assertEquals(MainTabActivity.class.getName(), nextScreen(app).getComponent().getClassName());
        settle(1000);
        assertFalse(server.store.user(authorization).interests.isEmpty());

        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals(MainTabActivity.class.getName(), nextScreen(app).getComponent().getClassName());
    }

    @Test
    public void welfareTabShowsTheInviteActivityBindsTheInviterAndCopiesTheLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent gender = firstLaunch(app);
        // Installed through user A's invite link: showing the tab binds this user to A.
        String inviter = server.store.newUser("device-of-A").users_uuid;
        unnamed.InstallParamsManager.getInstance().setInstallParams("{\"users_uuid\":\"" + inviter + "\",\"active_uuid\":\"act1\"}");
        Activity main = Robolectric.buildActivity(MainTabActivity.class, gender).setup().get();
        ((CommonTabLayout) main.findViewById(R.id.tab_layout)).setCurrentTab(2);
        TextView invited = main.findViewById(R.id.tv_invite_num);
        for (int i = 0; i < 50 && invited.getText().length() == 0; i++) {
            settle(200);
        }
        assertTrue(invited.getText().toString(), invited.getText().toString().startsWith("当前邀请 0 位"));
        assertTrue(((TextView) main.findViewById(R.id.tv_activity_time)).getText().toString().startsWith("活动时间："));

        Thread.sleep(600); // past ClickGuard's 500 ms tap throttle
        // ButterKnife re-enables its bound clicks from a main-looper post; an earlier test's post may have been
        // dropped with that test's looper, so switch them back on as that post would.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        main.findViewById(R.id.tv_share).performClick();
        String clip = String.valueOf(((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText());
        String usersUuid = server.store.user((String) new PrefsHelper(app).get("authorization", "")).users_uuid;
        assertTrue(clip, clip.contains("users_uuid=" + usersUuid));
        assertEquals(usersUuid, server.store.bindingsOf(inviter).get(0).invitee);
    }

    @Test
    public void makerChannelTapOpensTheMainScreenOnMine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent tap = new Intent(app, MipushActivity.class).putExtra("body", "{\"extra\":{\"jump_page\":\"WoDe\"}}");
        Robolectric.buildActivity(MipushActivity.class, tap).setup();
        assertEquals(MainTabActivity.class.getName(), nextScreen(app).getComponent().getClassName());
        assertEquals(3, EventBus.getDefault().getStickyEvent(TabEvent.class).getTabIdx());
    }

    @Test
    public void mainTabsReportTheBookCityAndFollowATabSwitchPostedWhilePaused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent gender = firstLaunch(app);
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class, gender).setup();
        CommonTabLayout tabs = controller.get().findViewById(R.id.tab_layout);
        int before = server.store.events("click", "gobookcity").size();
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        settle(1000);
        assertEquals(before + 1, server.store.events("click", "gobookcity").size());

        controller.pause();
        EventBus.getDefault().postSticky(new TabEvent(3));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, tabs.getCurrentTab());
    }

    @Test
    public void pushNotificationShowsAndItsTapOpensTheShelfTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject message = new JSONObject("{\"body\":{\"title\":\"新书上架\",\"text\":\"快来看看\"},\"extra\":{\"jump_page\":\"ShuJia\"}}");
        PushAgent.getInstance(app).deliver(new UMessage(message));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("新书上架", shadowOf(shown).getContentTitle().toString());

        shown.contentIntent.send();
        assertEquals(MainTabActivity.class.getName(), nextScreen(app).getComponent().getClassName());
        assertEquals(0, EventBus.getDefault().getStickyEvent(TabEvent.class).getTabIdx());
    }

    @Test
    public void updateDialogDownloadsTheServersApk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent gender = firstLaunch(app);
        Robolectric.buildActivity(MainTabActivity.class, gender).setup();
        android.app.AlertDialog update = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        update.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(com.azhon.appupdate.service.DownloadService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(com.azhon.appupdate.service.DownloadService.class, service).create().startCommand(0, 1);
        settle(2000);
        java.io.File apk = unnamed.AppConfig.getInstance().getApkFile();
        assertTrue(apk.getName(), apk.length() > 0);
        assertFalse(update.isShowing());
    }

    @Test
    public void launchWithoutNetworkGoesOnWithTheToast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new PrefsHelper(app).put("isShow", false);
        new PrefsHelper(app).put("isFirst", false);
        shadowOf((android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals(MainTabActivity.class.getName(), nextScreen(app).getComponent().getClassName());
        assertEquals("当前网络不可用，请检查您的网络设置", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backShowsTheExitPopupWhoseBookOpensItsDetailPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent gender = firstLaunch(app);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, gender).setup().get();
        settle(1000);
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof unnamed.ExitDialog && exit.isShowing());
        RecyclerView books = exit.findViewById(R.id.exit_books);
        books.measure(0, 0);
        books.layout(0, 0, 1000, 1000);
        Thread.sleep(600); // past ClickGuard's 500 ms tap throttle (the launcher's route took the last tap)
        books.getChildAt(0).performClick();
        assertEquals(com.evvelio.xiaoshuo.mvp.view.activity.BookDetailActivity.class.getName(), nextScreen(app).getComponent().getClassName());
        assertFalse(exit.isShowing());
    }
}
