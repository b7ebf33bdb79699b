package com.evvelio.xiaoshuo.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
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

import com.evvelio.xiaoshuo.MyApplication;
import com.evvelio.xiaoshuo.R;
import com.evvelio.xiaoshuo.mvp.view.activity.LauncherActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.MainTabActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.umeng.socialize.ShareAction;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import server.AppServer;
import server.Req;
import server.Store;
import unnamed.PrefsHelper;

/** The 福利 tab's jobs beyond its data and link (CoreJobsTest): the last day's countdown, the rules, WeChat share, the poster. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class WelfareFragmentTest {
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.startForApp();
    }

    /** Runs the main looper for about ms of its time; the replies and the countdown's ticks arrive on it. */
    private static void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A first launch (consent, device registration); gives the screen the launcher opens next. */
    private static Intent firstLaunch() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(LauncherActivity.class).setup();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意").performClick();
        for (int i = 0; i < 100; i++) {
            settle(100);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    /** The main screen on 福利, once the activity's data and its QR code have shown. */
    private static Activity welfareTab(Intent launched) throws InterruptedException {
        Activity main = Robolectric.buildActivity(MainTabActivity.class, launched).setup().get();
        ((CommonTabLayout) main.findViewById(R.id.tab_layout)).setCurrentTab(2);
        ImageView qr = main.findViewById(R.id.iv_qrcode);
        for (int i = 0; i < 50 && qr.getDrawable() == null; i++) {
            settle(200);
        }
        return main;
    }

    private static Store.User me() {
        return server.store.user((String) new PrefsHelper(RuntimeEnvironment.getApplication()).get("authorization", ""));
    }

    @Test
    public void inviterSeesItsInviteeItsQrLinkAndOnTheLastDayALiveCountdown() throws Exception {
        Intent launched = firstLaunch();
        // Another user bound to this one through the server's bind, early enough that the days it gives end in 2 hours.
        Store.User invitee = server.store.newUser("device-invitee");
        server.handler("welfare/bind").handle(new Req("welfare/bind", AppServer.obj("authorization", invitee.authorization,
                "users_uuid", me().users_uuid, "active_uuid", "act1"), false));
        long days = server.store.data.activity.get("days_per_invitee").getAsLong();
        server.store.bindingsOf(me().users_uuid).get(0).time -= days * 86_400_000L - 2 * 3_600_000L;

        Activity main = welfareTab(launched);
        TextView rest = main.findViewById(R.id.tv_rest_days);
        for (int i = 0; i < 30 && !rest.getText().toString().startsWith("倒计时"); i++) {
            Thread.sleep(100); // the countdown ticks each second of real time
            settle(100);
        }
        String shown = rest.getText().toString();
        assertTrue(shown, shown.startsWith("倒计时：01 时 59 分 "));
        Thread.sleep(1500);
        settle(200);
        assertNotEquals(shown, rest.getText().toString());

        // The inviter's page: one bound user, the activity's days, its marquee line, a QR code of its invite link.
        assertTrue(((TextView) main.findViewById(R.id.tv_invite_num)).getText().toString().startsWith("当前邀请 1 位"));
        assertEquals("累计获得免广告 " + days + " 天", ((TextView) main.findViewById(R.id.tv_total_days)).getText().toString());
        String line = "用户" + me().nick_name + "成功邀请1人,获取" + days + "天免广告特权";
        assertTrue(withText(main.findViewById(R.id.marquee_view), line) != null);
        Bitmap qr = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertTrue(link, link.endsWith("?users_uuid=" + me().users_uuid + "&active_uuid=act1"));
        assertTrue(server.store.events("view", "activity").size() > 0);
    }

    @Test
    public void infoIconOpensTheRulesDialog() throws Exception {
        Activity main = welfareTab(firstLaunch());
        main.findViewById(R.id.iv_info).performClick();
        settle(500);
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        String text = "1、" + server.store.data.activity.get("rule_des").getAsString();
        assertTrue(withText(rules.getWindow().getDecorView(), text) != null);
        assertEquals(1, server.store.events("click", "rules").size()); // the one rules tap of this class
    }

    @Test
    public void weChatShareNeedsWeChatThenSharesTheInviteLink() throws Exception {
        Activity main = welfareTab(firstLaunch());
        main.findViewById(R.id.tv_wx).performClick();
        settle(500);
        assertEquals("您尚未安装微信，请安装后分享", ShadowToast.getTextOfLatestToast());

        int before = server.store.events("click", "share").size();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(main.getPackageManager()).installPackage(weChat);
        main.findViewById(R.id.tv_wx).performClick();
        settle(500);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ShareAction.getLastShared().getUrl().contains("users_uuid=" + me().users_uuid));
        assertEquals(server.store.data.activity.get("title1").getAsString(), ShareAction.getLastShared().getTitle());
        List<Store.Event> shares = server.store.events("click", "share");
        assertEquals(before + 1, shares.size());
        assertEquals("1", shares.get(before).uuid.getAsString());
    }

    @Test
    public void savePosterWritesAJpegIntoNovelapp() throws Exception {
        Activity main = welfareTab(firstLaunch());
        Thread.sleep(600); // past ClickGuard's 500 ms tap throttle
        main.findViewById(R.id.tv_save).performClick();
        settle(500);
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "novelapp").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())));
    }
}
