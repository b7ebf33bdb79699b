/*
 * Drives the app under Robolectric through its launcher, main tabs, welfare tab, update, exit and
 * activity popups and push entry points, checking both what the screens show and what the local
 * server's store recorded. Because the app's network replies come back on the main looper,
 * `settle` and `nextScreen` advance the looper clock and also sleep real time so background calls
 * can finish. Most tests begin with `firstLaunch`, which accepts the consent dialog and returns
 * the first screen the launcher starts, and the welfare tests then go through `welfareTab`. One
 * static server and its store serve the whole class, so state carries from test to test. For that
 * reason, tests compare event counts taken before an action, and they put any popup or activity
 * data they change back in `finally` blocks.
 */
package com.evvelio.xiaoshuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvelio.xiaoshuo.event.TabEvent;
import com.evvelio.xiaoshuo.mvp.view.activity.LauncherActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.MainTabActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.SexPreferenceActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.SexSelectionActivity;
import com.evvelio.xiaoshuo.push.MipushActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.umeng.socialize.ShareAction;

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
import org.robolectric.shadows.ShadowToast;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.io.File;
import java.time.Duration;
import java.util.List;

import server.AppServer;
import server.Req;
import server.Store;
import unnamed.PrefsHelper;

/** The core jobs from the program's start, against the server replacement: first run, returning launch, main tabs and popups, welfare tab, push. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CoreJobsTest {
    /**
     * Shared by every test in the class; its `store` keeps users, devices, events and popup data
     * across tests, and `returningLaunchWithTheServerStoppedOpensTheTabsOnce` replaces it with a
     * new instance.
     */
    private static AppServer server;

    /**
     * Runs once for the class, before the first test, so the app's requests have a server to reach
     * from the first launch on.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        // `startForApp` builds the server and starts it; the tests later read its `store`, its
        // handlers and `baseUrl()`.
        server = AppServer.startForApp();
    }

    /**
     * Advances the main looper's clock in 100 ms steps, rounding `ms` up to a whole step:
     * `settle(1000)` makes 10 steps, and `settle(250)` makes 3 steps, or 300 ms. With `ms` of 0 or
     * less it does nothing.
     */
    private static void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            // Looper time only moves when it is idled like this, so delayed posts and timers fire
            // here without the test waiting their real length.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real 20 ms pause per step lets network threads deliver their replies; for
            // example, `settle(1000)` sleeps about 200 ms in real time.
            Thread.sleep(20);
        }
    }

    /** Runs the main looper (the replies arrive on it) until the app starts the next screen. */
    private static Intent nextScreen(Application app) throws InterruptedException {
        // Makes at most 100 tries, so it covers up to 10 s of looper time and at least 5 s of real
        // sleep before it returns null; callers then fail on `getComponent()` rather than on a
        // clear assertion.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Takes the intent off the front of the app's queue of started activities, so each
            // call returns the next start only once.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Searches depth first, checking each view before its children, and returns the first
     * `TextView` whose text matches exactly, or null when none matches.
     */
    private static View withText(View view, String text) {
        // `contentEquals` compares by characters, so styled or spanned text still matches a plain
        // `String`.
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
        // The permissions are granted before the launcher is built, so no permission request
        // interrupts the flow that the later asserts expect.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        // `setup()` takes the activity through create, start and resume; the consent dialog is
        // showing after that call.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        // Clicks the button with this text, which
        // `consentDialogSaysWhatTheUserAgreesToWithEachButtonOnOneLine` shows to be the positive
        // one. Accepting lets the launcher go on to register the device and route to its next
        // screen.
        withText(consent.getWindow().getDecorView(), "同意").performClick();
        return nextScreen(app);
    }

    @Test
    public void firstRunChoosesGenderAndInterestsThenReturningLaunchOpensTheTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // On a first run, the launcher routes to gender selection, and it has by then saved an
        // authorization and a push token in the prefs.
        Intent gender = firstLaunch(app);
        assertEquals(SexSelectionActivity.class.getName(), gender.getComponent().getClassName());
        String authorization = (String) new PrefsHelper(app).get("authorization", "");
        assertNotNull(server.store.user(authorization));
        String pushToken = (String) new PrefsHelper(app).get("deviceToken", "");
        assertFalse(pushToken.isEmpty());
        boolean registeredWithToken = false;
        for (server.Store.Device device : server.store.devices()) {
            // `|=` keeps the flag true once any device carries the saved token, whatever the order
            // of `devices()`.
            registeredWithToken |= pushToken.equals(device.push_token);
        }
        assertTrue(registeredWithToken);
        // A start with a stored authorization uploads the token to that user.
        server.Store.User returning = server.store.newUser("device-returning");
        // Saving this authorization before the refresh and the push start makes that start belong
        // to the returning user.
        new PrefsHelper(app).put("authorization", returning.authorization);
        ((MyApplication) app).refreshRequestManager();
        ((MyApplication) app).initPushService();
        settle(1000);
        assertEquals(pushToken, returning.push_token);
        // Puts back the first user's authorization, since the gender and interest steps below
        // check `server.store.user(authorization)` for that user.
        new PrefsHelper(app).put("authorization", authorization);

        Activity sexPage = Robolectric.buildActivity(SexSelectionActivity.class, gender).setup().get();
        // The confirm button stays disabled until a gender is picked.
        assertFalse(sexPage.findViewById(R.id.sex_select_btn).isEnabled());
        sexPage.findViewById(R.id.sex_select_tv_girl).performClick();
        sexPage.findViewById(R.id.sex_select_btn).performClick();
        Intent interests = nextScreen(app);
        assertEquals(SexPreferenceActivity.class.getName(), interests.getComponent().getClassName());
        settle(1000);
        // Picking the second option stores sex 2 for this user; one second of settling gives the
        // upload time to land.
        assertEquals(2, server.store.user(authorization).sex);
        assertFalse(server.store.events("click", "gender").isEmpty());

        Activity interestPage = Robolectric.buildActivity(SexPreferenceActivity.class, interests).setup().get();
        settle(1000);
        RecyclerView sections = interestPage.findViewById(R.id.interest_recycler_view);
        // The interest list shows 2 sections once the server's reply has arrived, which is why the
        // settle comes first.
        assertEquals(2, sections.getAdapter().getItemCount());
        interestPage.findViewById(R.id.next_button).performClick();
        assertEquals(MainTabActivity.class.getName(), nextScreen(app).getComponent().getClassName());
        settle(1000);
        assertFalse(server.store.user(authorization).interests.isEmpty());

        // A second launcher, built after onboarding, skips the gender step and goes straight to
        // the tabs.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals(MainTabActivity.class.getName(), nextScreen(app).getComponent().getClassName());
    }

    @Test
    public void returningLaunchWithTheServerStoppedOpensTheTabsOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        firstLaunch(app);
        // Opening the tabs once marks this install as a returning user, so the launcher below
        // takes the returning route.
        Robolectric.buildActivity(MainTabActivity.class).setup(); // the tabs seen once: a returning user
        settle(1000);
        Thread.sleep(600); // past ClickGuard's 500 ms tap throttle (the first launch's route took the last tap)
        // The port is read before stopping, so that the new server in `finally` listens where the
        // app already sends its requests.
        int port = java.net.URI.create(server.baseUrl()).getPort();
        server.stop();
        try {
            Robolectric.buildActivity(LauncherActivity.class).setup();
            assertEquals(MainTabActivity.class.getName(), nextScreen(app).getComponent().getClassName());
            settle(1500); // every other request of the launcher fails too, past ClickGuard's 500 ms
            // With every request failing, the launcher must still start the tabs exactly once; a
            // second start would show up here as a non-null intent.
            assertEquals(null, shadowOf(app).getNextStartedActivity());
        } finally {
            // The static field now holds a server on the old port for the tests that come after
            // this one.
            server = new AppServer(port, java.nio.file.Paths.get("stubs/server"));
        }
    }

    @Test
    public void consentDialogSaysWhatTheUserAgreesToWithEachButtonOnOneLine() throws Exception {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        View consent = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Idling the looper lets the dialog finish its posted work before the text and layout are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        String words = ((TextView) consent.findViewById(R.id.dialog_privacy_msg)).getText().toString();
        assertTrue(words, words.contains("《用户协议》") && words.contains("《隐私政策》") && words.contains("权限"));
        TextView no = consent.findViewById(R.id.dialog_privacy_button_negative);
        TextView yes = consent.findViewById(R.id.dialog_privacy_button_positive);
        assertEquals("不同意", no.getText().toString());
        assertEquals("同意", yes.getText().toString());
        // A single line on the negative button together with equal tops means both buttons sit on
        // one row without the text wrapping.
        assertEquals(1, no.getLineCount());
        assertEquals(no.getTop(), yes.getTop());
    }

    /** The main screen on 福利, once the activity's data and its QR code have shown. */
    private static Activity welfareTab(Intent launched) throws Exception {
        // Builds a fresh controller from the intent, for callers that do not need to drive the
        // activity's lifecycle themselves.
        return welfareTab(Robolectric.buildActivity(MainTabActivity.class, launched));
    }

    private static Activity welfareTab(ActivityController<MainTabActivity> launched) throws Exception {
        // Tab index 2 is the welfare tab in this test class; showing it makes the tab ask the
        // server for its data.
        Activity main = launched.setup().get();
        ((CommonTabLayout) main.findViewById(R.id.tab_layout)).setCurrentTab(2);
        ImageView qr = main.findViewById(R.id.iv_qrcode);
        // Polls at most 50 times, up to 10 s of looper time, until the QR image is set. If it
        // never appears, the method returns anyway and the caller's asserts fail instead.
        for (int i = 0; i < 50 && qr.getDrawable() == null; i++) {
            settle(200);
        }
        // ButterKnife re-enables its bound clicks from a main-looper post; an earlier test's post may have been
        // dropped with that test's looper, so switch them back on as that post would.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        // `setBoolean(null, …)` writes a static field, so this re-enables every ButterKnife-bound
        // click in the process at once.
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        return main;
    }

    private static Store.User me() {
        // Looks up the current user by the authorization saved in the prefs; the result is null if
        // that authorization is unknown to the store.
        return server.store.user((String) new PrefsHelper(RuntimeEnvironment.getApplication()).get("authorization", ""));
    }

    @Test
    public void welfareTabShowsTheInviteActivityBindsTheInviterAndCopiesTheLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent gender = firstLaunch(app);
        // Installed through user A's invite link: showing the tab binds this user to A.
        String inviter = server.store.newUser("device-of-A").users_uuid;
        // The install parameters carry the inviter's `users_uuid` and the activity `act1`, and
        // showing the tab sends both to the server.
        unnamed.InstallParamsManager.getInstance().setInstallParams("{\"users_uuid\":\"" + inviter + "\",\"active_uuid\":\"act1\"}");
        Activity main = welfareTab(gender);
        TextView invited = main.findViewById(R.id.tv_invite_num);
        assertTrue(invited.getText().toString(), invited.getText().toString().startsWith("当前邀请 0 位"));
        assertTrue(((TextView) main.findViewById(R.id.tv_activity_time)).getText().toString().startsWith("活动时间："));

        Thread.sleep(600); // past ClickGuard's 500 ms tap throttle
        main.findViewById(R.id.tv_share).performClick();
        String clip = String.valueOf(((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText());
        String usersUuid = server.store.user((String) new PrefsHelper(app).get("authorization", "")).users_uuid;
        // The copied link names this user's `users_uuid`, so a new install from the link can bind
        // to this user.
        assertTrue(clip, clip.contains("users_uuid=" + usersUuid));
        assertEquals(usersUuid, server.store.bindingsOf(inviter).get(0).invitee);
        java.util.List<server.Store.Event> activations = server.store.events("click", "activation");
        // The last activation event's content is the inviter and the activity joined by a comma,
        // as in "A-uuid,act1".
        assertEquals(inviter + ",act1", activations.get(activations.size() - 1).content.getAsString());
    }


    @Test
    public void inviterSeesItsInviteeItsQrLinkAndOnTheLastDayALiveCountdown() throws Exception {
        Intent launched = firstLaunch(RuntimeEnvironment.getApplication());
        // Another user bound to this one through the server's bind, early enough that the days it gives end in 2 hours.
        Store.User invitee = server.store.newUser("device-invitee");
        // The handler is called directly, outside the app, so the binding already exists before
        // the welfare tab loads.
        server.handler("welfare/bind").handle(new Req("welfare/bind", AppServer.obj("authorization", invitee.authorization,
                "users_uuid", me().users_uuid, "active_uuid", "act1"), false));
        long days = server.store.data.activity.get("days_per_invitee").getAsLong();
        // This moves the binding back so that only 2 hours of its days remain. With 3 days, for
        // example, it subtracts 259,200,000 − 7,200,000 = 252,000,000 ms.
        server.store.bindingsOf(me().users_uuid).get(0).time -= days * 86_400_000L - 2 * 3_600_000L;

        Activity main = welfareTab(launched);
        TextView rest = main.findViewById(R.id.tv_rest_days);
        // Waits up to 30 rounds for the text to switch to the countdown form, which needs real
        // time as well as looper time.
        for (int i = 0; i < 30 && !rest.getText().toString().startsWith("倒计时"); i++) {
            Thread.sleep(100); // the countdown ticks each second of real time
            settle(100);
        }
        String shown = rest.getText().toString();
        // Just under 2 hours remain when the countdown starts, so the hours show 01 and the
        // minutes 59, whatever the seconds are.
        assertTrue(shown, shown.startsWith("倒计时：01 时 59 分 "));
        Thread.sleep(1500);
        settle(200);
        // After 1.5 s of real time the shown seconds must have changed, which proves the countdown
        // is live and not a fixed value.
        assertNotEquals(shown, rest.getText().toString());

        // The inviter's page: one bound user, the activity's days, its marquee line, a QR code of its invite link.
        assertTrue(((TextView) main.findViewById(R.id.tv_invite_num)).getText().toString().startsWith("当前邀请 1 位"));
        // One invitee gives `days_per_invitee` days, so the total equals `days` here.
        assertEquals("累计获得免广告 " + days + " 天", ((TextView) main.findViewById(R.id.tv_total_days)).getText().toString());
        String line = "用户" + me().nick_name + "成功邀请1人,获取" + days + "天免广告特权";
        // The marquee line is looked up among the flipper's children rather than in the visible
        // one, so its position in the rotation does not matter.
        assertTrue(withText(main.findViewById(R.id.marquee_view), line) != null);
        Bitmap qr = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        // The bitmap's ARGB pixels are copied into an array so that ZXing can decode the QR code
        // without Android's image decoders.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The QR code must encode a link that ends with both query parameters, in this order.
        assertTrue(link, link.endsWith("?users_uuid=" + me().users_uuid + "&active_uuid=act1"));
        assertTrue(server.store.events("view", "activity").size() > 0);
    }

    @Test
    public void welfareBannerSaysTheActivityEndedOnlyPastItsEndTime() throws Exception {
        Activity main = welfareTab(firstLaunch(RuntimeEnvironment.getApplication()));
        // The banner stays hidden while the activity's end time is still ahead.
        assertEquals(View.GONE, main.findViewById(R.id.fl_welfare_status).getVisibility());
        String end = server.store.data.activity.get("end_time").getAsString();
        // Writing the shared store directly changes what the next reply says; the `finally` block
        // puts the old value back for later tests.
        server.store.data.activity.addProperty("end_time", "2020-01-01 00:00:00");
        try {
            CommonTabLayout tabs = main.findViewById(R.id.tab_layout);
            tabs.setCurrentTab(0);
            // Switching away and back makes the tab show again, which sends a new request; 1.5 s
            // of settling lets the reply land.
            tabs.setCurrentTab(2); // shown again: the tab asks the server again
            settle(1500);
            assertEquals(View.VISIBLE, main.findViewById(R.id.fl_welfare_status).getVisibility());
        } finally {
            server.store.data.activity.addProperty("end_time", end);
        }
    }

    @Test
    public void welfareTabWithNoMarqueeLineRestartsAndStaysStill() throws Exception {
        AppServer.Handler marquee = server.handler("welfare/marquee");
        // The route now returns an empty array, and the original handler is kept so that `finally`
        // can restore it.
        server.route("welfare/marquee", r -> AppServer.ok(new com.google.gson.JsonArray())); // no one has invited yet
        try {
            ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class,
                    firstLaunch(RuntimeEnvironment.getApplication()));
            welfareTab(main);
            // The restart brings the tab back to the foreground, where an empty marquee must not
            // begin flipping.
            main.pause().stop().restart().start().resume();
            settle(4000); // past the marquee's 3 s flip interval
            assertFalse(((android.widget.ViewFlipper) main.get().findViewById(R.id.marquee_view)).isFlipping());
        } finally {
            server.route("welfare/marquee", marquee);
        }
    }

    @Test
    public void infoIconOpensTheRulesDialog() throws Exception {
        Activity main = welfareTab(firstLaunch(RuntimeEnvironment.getApplication()));
        main.findViewById(R.id.iv_info).performClick();
        settle(500);
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        // The dialog prefixes the first rule with "1、"; the test builds the same text from the
        // server's `rule_des`.
        String text = "1、" + server.store.data.activity.get("rule_des").getAsString();
        assertTrue(withText(rules.getWindow().getDecorView(), text) != null);
        // The count is exact because the store lasts across the class and no other test taps this
        // icon.
        assertEquals(1, server.store.events("click", "rules").size()); // the one rules tap of this class
    }

    @Test
    public void weChatShareNeedsWeChatThenSharesTheInviteLink() throws Exception {
        Activity main = welfareTab(firstLaunch(RuntimeEnvironment.getApplication()));
        main.findViewById(R.id.tv_wx).performClick();
        settle(500);
        // With no package of that name installed, the tap only shows this toast and shares
        // nothing.
        assertEquals("您尚未安装微信，请安装后分享", ShadowToast.getTextOfLatestToast());

        int before = server.store.events("click", "share").size();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering a `PackageInfo` with this package name is enough for the app's installed
        // check to pass.
        shadowOf(main.getPackageManager()).installPackage(weChat);
        main.findViewById(R.id.tv_wx).performClick();
        settle(500);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ShareAction.getLastShared().getUrl().contains("users_uuid=" + me().users_uuid));
        assertEquals(server.store.data.activity.get("title1").getAsString(), ShareAction.getLastShared().getTitle());
        List<Store.Event> shares = server.store.events("click", "share");
        assertEquals(before + 1, shares.size());
        // Index `before` is the first event added by this tap, so older share events do not affect
        // the check.
        assertEquals("1", shares.get(before).uuid.getAsString());
    }

    @Test
    public void savePosterWritesAJpegIntoNovelapp() throws Exception {
        Activity main = welfareTab(firstLaunch(RuntimeEnvironment.getApplication()));
        Thread.sleep(600); // past ClickGuard's 500 ms tap throttle
        main.findViewById(R.id.tv_save).performClick();
        settle(500);
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        // Exactly one file is expected, because the directory is shared across the class and only
        // this test saves a poster.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "novelapp").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        // The app asks the media scanner to index the new file, which shows up among the app's
        // sent broadcasts.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())));
    }

    @Test
    public void makerChannelTapOpensTheMainScreenOnMine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The extra's `jump_page` value `WoDe` maps to tab index 3, as the asserts below check.
        Intent tap = new Intent(app, MipushActivity.class).putExtra("body", "{\"extra\":{\"jump_page\":\"WoDe\"}}");
        Robolectric.buildActivity(MipushActivity.class, tap).setup();
        assertEquals(MainTabActivity.class.getName(), nextScreen(app).getComponent().getClassName());
        assertEquals(3, EventBus.getDefault().getStickyEvent(TabEvent.class).getTabIdx());

        // A returning user's launch that carries the same body lands there too, after the splash.
        EventBus.getDefault().removeAllStickyEvents();
        // Setting both flags false makes the launcher go on to the main screen rather than the
        // first-run screens, as the next assert expects.
        new PrefsHelper(app).put("isShow", false);
        new PrefsHelper(app).put("isFirst", false);
        Robolectric.buildActivity(LauncherActivity.class, new Intent(tap).setClass(app, LauncherActivity.class)).setup();
        assertEquals(MainTabActivity.class.getName(), nextScreen(app).getComponent().getClassName());
        assertEquals(3, EventBus.getDefault().getStickyEvent(TabEvent.class).getTabIdx());
    }

    @Test
    public void mainTabsReportTheBookCityAndFollowATabSwitchPostedWhilePaused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent gender = firstLaunch(app);
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class, gender).setup();
        CommonTabLayout tabs = controller.get().findViewById(R.id.tab_layout);
        // The tab layout has 4 tabs, and tab 0 is selected first.
        assertEquals(4, tabs.getTabCount());
        assertEquals(0, tabs.getCurrentTab());
        int before = server.store.events("click", "gobookcity").size();
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        settle(1000);
        assertEquals(before + 1, server.store.events("click", "gobookcity").size());
        int benefits = server.store.events("click", "benefits").size();
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        settle(1000);
        assertEquals(benefits + 1, server.store.events("click", "benefits").size());

        controller.pause();
        // The event is sticky, so it stays posted while the activity is paused and is delivered
        // when the activity registers again on resume. The first value is the main tab and the
        // second the sub-tab, as the asserts show.
        EventBus.getDefault().postSticky(new TabEvent(1, 2));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tabs.getCurrentTab());
        assertEquals(2, controller.get().bookCityFragment.tabLayout.getSelectedTabPosition());
    }

    @Test
    public void pushNotificationShowsAndItsTapOpensTheShelfTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject message = new JSONObject("{\"body\":{\"title\":\"新书上架\",\"text\":\"快来看看\"},\"extra\":{\"jump_page\":\"ShuJia\"}}");
        // The message is delivered straight to the push agent, which should post a notification on
        // the main looper.
        PushAgent.getInstance(app).deliver(new UMessage(message));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("新书上架", shadowOf(shown).getContentTitle().toString());

        // Sending the notification's pending intent stands in for a tap; `ShuJia` maps to tab
        // index 0.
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
        // Confirming the update starts the download service rather than doing the download in the
        // activity.
        update.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(com.azhon.appupdate.service.DownloadService.class.getName(), service.getComponent().getClassName());
        // The service is built and started by hand, since Robolectric records a service start but
        // does not run the service.
        Robolectric.buildService(com.azhon.appupdate.service.DownloadService.class, service).create().startCommand(0, 1);
        // The download's steps reach the main looper one by one: a progress notification, then the install one.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        int id = unnamed.AppConfig.getInstance().getNotificationConfig().getNotificationId();
        Notification progress = null;
        Notification install = null;
        // Runs one task at a time so the progress notification can be caught before the install
        // one replaces it under the same id. Idle rounds sleep 20 ms and count toward the 300
        // tries.
        for (int i = 0; i < 300 && install == null; i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(20);
                continue;
            }
            shadowOf(Looper.getMainLooper()).runOneTask();
            Notification shown = shadowOf(manager).getNotification(id);
            // A content intent marks the install notification; before that, a nonzero progress
            // maximum marks the progress one.
            if (shown != null && shown.contentIntent != null) {
                install = shown;
            } else if (shown != null && shown.extras.getInt(Notification.EXTRA_PROGRESS_MAX) != 0) {
                progress = shown;
            }
        }
        assertEquals("appUpdate", progress.getChannelId());
        java.io.File apk = unnamed.AppConfig.getInstance().getApkFile();
        // The saved file must open as a whole zip whose manifest names the server's offered
        // version, which shows the download was complete.
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(apk)) { // the server's package, whole
            String manifest = new String(zip.getInputStream(zip.getEntry("META-INF/MANIFEST.MF")).readAllBytes(), "UTF-8");
            assertTrue(manifest, manifest.contains("Version-Name: " + server.store.data.popups.getAsJsonObject("2").get("number").getAsString()));
        }
        assertFalse(update.isShowing());
        install.contentIntent.send();
        Intent installer = nextScreen(app);
        // Tapping the install notification opens a content URI typed as an APK package with
        // ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("content", installer.getData().getScheme());
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    @Test
    public void launchWithoutNetworkGoesOnWithTheToast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new PrefsHelper(app).put("isShow", false);
        new PrefsHelper(app).put("isFirst", false);
        // A null active network makes the app see no connection before the launcher starts.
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
        // `onKeyDown` is called directly, so the test uses the activity's own Back handling.
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof unnamed.ExitDialog && exit.isShowing());
        exit.findViewById(R.id.exit_cancel).performClick();
        assertFalse(exit.isShowing());
        // Waiting more than 2 s keeps the second Back from counting as a double press, so the exit
        // popup shows again.
        Thread.sleep(2100); // a second Back within 2 s would leave the app
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        exit = ShadowDialog.getLatestDialog();
        RecyclerView books = exit.findViewById(R.id.exit_books);
        // A RecyclerView creates its child views only during layout, so measuring and laying it
        // out gives `getChildAt(0)` a view to tap.
        books.measure(0, 0);
        books.layout(0, 0, 1000, 1000);
        Thread.sleep(600); // past ClickGuard's 500 ms tap throttle (the launcher's route took the last tap)
        books.getChildAt(0).performClick();
        assertEquals(com.evvelio.xiaoshuo.mvp.view.activity.BookDetailActivity.class.getName(), nextScreen(app).getComponent().getClassName());
        assertFalse(exit.isShowing());

        // Without an exit popup on the server, Back asks for a second Back.
        com.google.gson.JsonElement kept = server.store.data.popups.remove("4");
        try {
            main = Robolectric.buildActivity(MainTabActivity.class, gender).setup().get();
            settle(1000);
            main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
            assertEquals("再按一次退出应用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        } finally {
            server.store.data.popups.add("4", kept);
        }
    }

    @Test
    public void updateCancelLeadsToTheActivityPopupWhoseImageOpensItsBookAndTheNextStartShowsNoUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent gender = firstLaunch(app);
        Robolectric.buildActivity(MainTabActivity.class, gender).setup();
        android.app.AlertDialog update = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The update dialog shows the server's `details` text as its message.
        assertEquals(server.store.data.popups.getAsJsonObject("2").get("details").getAsString(), shadowOf(update).getMessage().toString());
        withText(update.getWindow().getDecorView(), "取消").performClick();
        // After the cancel, the looper must run before the next popup is shown.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof unnamed.ActivityDialog && popup.isShowing());
        Thread.sleep(600); // past ClickGuard's 500 ms tap throttle
        popup.findViewById(R.id.activity_dialog_image).performClick();
        Intent detail = nextScreen(app);
        assertEquals(com.evvelio.xiaoshuo.mvp.view.activity.BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // `b1` is the book the server's activity popup points to; the image tap passes it as
        // `book_uuid`.
        assertEquals("b1", detail.getStringExtra("book_uuid"));

        Robolectric.buildActivity(LauncherActivity.class).setup();
        Robolectric.buildActivity(MainTabActivity.class, nextScreen(app)).setup();
        settle(500);
        // After the first start, the app does not offer the same update again on the next start.
        assertFalse(ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
    }

    @Test
    public void forcedUpdateOffersNoCancelAndAFailedDownloadToastsAndOffersTheDownloadAgain() throws Exception {
        // `deepCopy` keeps the popup's original fields, so `add("2", kept)` in `finally` replaces
        // the changed object with them.
        com.google.gson.JsonObject data = server.store.data.popups.getAsJsonObject("2");
        com.google.gson.JsonObject kept = data.deepCopy();
        data.addProperty("mandatory", 1);
        data.addProperty("link", "files/missing.apk");
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent gender = firstLaunch(app);
            Robolectric.buildActivity(MainTabActivity.class, gender).setup();
            android.app.AlertDialog update = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
            // A mandatory update leaves out the cancel button, so no view with that text exists.
            assertEquals(null, withText(update.getWindow().getDecorView(), "取消"));
            update.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            Intent service = shadowOf(app).getNextStartedService();
            Robolectric.buildService(com.azhon.appupdate.service.DownloadService.class, service).create().startCommand(0, 1);
            settle(2000);
            assertEquals("下载出错", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // After a failed download, the notification's content intent starts the download
            // service again.
            shadowOf(manager).getNotification(unnamed.AppConfig.getInstance().getNotificationConfig().getNotificationId()).contentIntent.send();
            assertEquals(com.azhon.appupdate.service.DownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        } finally {
            server.store.data.popups.add("2", kept);
        }
    }

    @Test
    public void anUpdateNumberOfTwoPartsLikeOursOffersNoUpdateAndTheActivityPopupShows() throws Exception {
        com.google.gson.JsonObject data = server.store.data.popups.getAsJsonObject("2");
        com.google.gson.JsonObject kept = data.deepCopy();
        // The app compares this two-part number with its own 1.0.0 and offers no update, so the
        // activity popup comes first.
        data.addProperty("number", "1.0"); // the app is 1.0.0
        try {
            Application app = RuntimeEnvironment.getApplication();
            Robolectric.buildActivity(MainTabActivity.class, firstLaunch(app)).setup();
            Dialog popup = ShadowDialog.getLatestDialog();
            assertTrue(popup instanceof unnamed.ActivityDialog && popup.isShowing());
        } finally {
            server.store.data.popups.add("2", kept);
        }
    }

    @Test
    public void tabTwoDotShowsWhileAFeedbackReplyIsUnreadAndGoesOnceRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent gender = firstLaunch(app);
        String authorization = (String) new PrefsHelper(app).get("authorization", "");
        okhttp3.RequestBody form = new okhttp3.FormBody.Builder().add("authorization", authorization).add("content", "翻页卡顿").build();
        // The feedback is posted with a separate OkHttp client, outside the app, so a reply exists
        // before the main screen loads.
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(unnamed.ApiUrls.SUGGESTION).post(form).build()).execute().close();
        server.Store.Feedback feedback = server.store.feedbackOf(server.store.user(authorization).users_uuid).get(0);
        server.store.reply(feedback.feedback_uuid, "已修复", "客服");

        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class, gender).setup();
        settle(1000);
        CommonTabLayout tabs = controller.get().findViewById(R.id.tab_layout);
        // `getMsgView(2)` is the dot on tab index 2; it shows while the reply is unread.
        assertEquals(View.VISIBLE, tabs.getMsgView(2).getVisibility());
        feedback.replyRead = true;
        // Pausing and resuming makes the screen ask again for unread counts.
        controller.pause().resume();
        settle(1000);
        assertEquals(View.VISIBLE, tabs.getMsgView(2).getVisibility()); // the data file's messages are still unread
        // Marking every message in the data file as read for this user leaves nothing unread, so
        // the dot goes.
        server.store.data.messages.forEach(m -> server.store.user(authorization).readMessages.add(m.getAsJsonObject().get("msg_uuid").getAsString()));
        controller.pause().resume();
        settle(1000);
        assertEquals(View.GONE, tabs.getMsgView(2).getVisibility());
    }

    /** A Meizu-channel broadcast of a message with this jump page; gives the notification it shows. */
    private static Notification meizuPush(Application app, String jumpPage) {
        // `msg_id` is set to the jump page, and the notification is looked up by
        // `jumpPage.hashCode()`, so each jump page gets its own notification id.
        String body = "{\"msg_id\":\"" + jumpPage + "\",\"body\":{\"title\":\"新书上架\",\"text\":\"快来看看\"},"
                + "\"extra\":{\"jump_page\":\"" + jumpPage + "\"}}";
        // The broadcast is limited to the app's own package, so only the app's receiver handles
        // it.
        app.sendBroadcast(new Intent("com.meizu.flyme.push.intent.MESSAGE").setPackage(app.getPackageName()).putExtra("body", body));
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null if nothing was posted under that id, and the caller then fails on
        // `contentIntent`.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(jumpPage.hashCode());
    }

    @Test
    public void meizuPushTapsOpenTheGirlsSubTabATopicOrNothingAndACustomMessageToasts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh user's authorization is saved so that the push taps report events for a known
        // user.
        new PrefsHelper(app).put("authorization", server.store.newUser("device-push").authorization);
        meizuPush(app, "SCNV").contentIntent.send();
        Intent main = nextScreen(app);
        settle(1000);
        boolean reported = false;
        for (server.Store.Event event : server.store.events("click", "gobookcity")) {
            // The `SCNV` tap reports a book-city event whose content is "4".
            reported |= "4".equals(event.content.getAsString());
        }
        assertTrue(reported);
        MainTabActivity screen = Robolectric.buildActivity(MainTabActivity.class, main).setup().get();
        settle(1000);
        assertEquals(1, screen.tabLayout.getCurrentTab());
        assertEquals(2, screen.bookCityFragment.tabLayout.getSelectedTabPosition());

        // The query part of the jump page becomes the topic's `uuid` extra, and the entry is
        // marked as push.
        meizuPush(app, "SCSD?uuid=topic-1").contentIntent.send();
        Intent topic = nextScreen(app);
        assertEquals(com.evvelio.xiaoshuo.mvp.view.activity.TopicInfoActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("topic-1", topic.getStringExtra("uuid"));
        assertEquals("Push推送", topic.getStringExtra("page_entry"));

        // The loop body is empty on purpose: it drains the queue of started activities, so the
        // next checks see only what the following tap starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the app's launcher, which each tap opens first
        }
        meizuPush(app, "XYZ").contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // An unknown jump page opens only the launcher and nothing after it.
        assertEquals(LauncherActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // A message with `display_type` custom shows no notification; its `custom` text is shown
        // as a toast.
        PushAgent.getInstance(app).deliver(new UMessage(new JSONObject("{\"display_type\":\"custom\",\"body\":{\"custom\":\"hello\"}}")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
