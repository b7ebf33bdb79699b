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
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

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

        Activity sexPage = Robolectric.buildActivity(SexSelectionActivity.class, gender).setup().get();
        assertFalse(sexPage.findViewById(R.id.sex_select_btn).isEnabled());
        sexPage.findViewById(R.id.sex_select_tv_girl).performClick();
        sexPage.findViewById(R.id.sex_select_btn).performClick();
        Intent interests = nextScreen(app);
        assertEquals(SexPreferenceActivity.class.getName(), interests.getComponent().getClassName());
        settle(1000);
        assertEquals(2, server.store.user(authorization).sex);

        Activity interestPage = Robolectric.buildActivity(SexPreferenceActivity.class, interests).setup().get();
        settle(1000);
        RecyclerView sections = interestPage.findViewById(R.id.interest_recycler_view);
        assertEquals(2, sections.getAdapter().getItemCount());
        interestPage.findViewById(R.id.next_button).performClick();
        assertEquals(MainTabActivity.class.getName(), nextScreen(app).getComponent().getClassName());

        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals(MainTabActivity.class.getName(), nextScreen(app).getComponent().getClassName());
    }

    @Test
    public void welfareTabShowsTheInviteActivityAndCopiesTheLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent gender = firstLaunch(app);
        Activity main = Robolectric.buildActivity(MainTabActivity.class, gender).setup().get();
        ((CommonTabLayout) main.findViewById(R.id.tab_layout)).setCurrentTab(2);
        settle(2000);
        assertTrue(((TextView) main.findViewById(R.id.tv_invite_num)).getText().toString().startsWith("当前邀请 0 位"));
        assertTrue(((TextView) main.findViewById(R.id.tv_activity_time)).getText().toString().startsWith("活动时间："));

        main.findViewById(R.id.tv_share).performClick();
        String clip = String.valueOf(((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText());
        String usersUuid = server.store.user((String) new PrefsHelper(app).get("authorization", "")).users_uuid;
        assertTrue(clip, clip.contains("users_uuid=" + usersUuid));
    }

    @Test
    public void makerChannelTapOpensTheMainScreenOnMine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent tap = new Intent(app, MipushActivity.class).putExtra("body", "{\"extra\":{\"jump_page\":\"WoDe\"}}");
        Robolectric.buildActivity(MipushActivity.class, tap).setup();
        assertEquals(MainTabActivity.class.getName(), nextScreen(app).getComponent().getClassName());
        assertEquals(3, EventBus.getDefault().getStickyEvent(TabEvent.class).getTabIdx());
    }
}
