/*
 * Robolectric tests that boot the app, start its Flutter engine by building a first activity, and
 * then act as the Flutter side. Each call encodes a method name and arguments as JSON and sends
 * them through the engine's binding. The test then runs the main looper so the native handler can
 * reply, and checks either the decoded answer or a side effect: a sticky EventBus event or a
 * started activity. The server is started once per class, before any engine exists.
 */
package com.evvelio.xiaoshuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evvelio.xiaoshuo.event.TabEvent;
import com.evvelio.xiaoshuo.mvp.view.activity.CollectActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;

import server.AppServer;
import unnamed.FlutterBinding;
import unnamed.FlutterBoost;
import unnamed.MethodChannel;
import unnamed.PrefsHelper;

/** The Flutter side's calls over the engine's messenger reach MyApplication's channels, FlutterBoost's events and the page router. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class FlutterBridgeTest {
    /**
     * Fetched again before every test from the engine that the freshly built activity brings up.
     */
    private FlutterBinding binding;

    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.startForApp();
    }

    @Before
    public void startEngine() {
        // The engine starts with the first page the app creates.
        Robolectric.buildActivity(Activity.class).setup();
        binding = FlutterBoost.instance().engine().getBinding();
    }

    /** Sends one call as the Flutter side does and returns the decoded reply (null: not implemented). */
    private String call(String channel, String method, JSONObject args) throws Exception {
        final String[] reply = {"<none>"};
        JSONObject message = new JSONObject().put("method", method).put("args", args);
        binding.send(channel, MethodChannel.encode(message.toString()), (ByteBuffer r) -> reply[0] = r == null ? null : MethodChannel.decode(r));
        shadowOf(Looper.getMainLooper()).idle();
        return reply[0];
    }

    @Test
    public void getParameterChannelAnswersCommonDataAndTheCipher() throws Exception {
        new PrefsHelper(RuntimeEnvironment.getApplication()).put("authorization", "token-1");
        // The reply is a JSON array whose first element carries the common data.
        JSONObject common = new JSONArray(call("flutter.io/GetParameter", "commonData", null)).getJSONObject(0);
        assertEquals("token-1", common.getString("authorization"));
        assertEquals("1", common.getString("platform"));

        JSONObject keys = new JSONObject().put("DESKEY", "abcdefghijklmnopqrstuvwx").put("DESIV", "12345678");
        // The encrypt call gets a copy of the keys, and the decrypt call reuses the same key and
        // IV, so the round trip should give back "abc".
        String sealed = new JSONArray(call("flutter.io/GetParameter", "DESEncryption", new JSONObject(keys.toString()).put("content", "abc"))).getString(0);
        assertEquals("abc", new JSONArray(call("flutter.io/GetParameter", "DESDecryption", keys.put("content", sealed))).getString(0));
        assertNull(call("flutter.io/GetParameter", "other", null));
    }

    @Test
    public void boostChannelDeliversEventsAndOpensPagesByRoute() throws Exception {
        call(FlutterBoost.CHANNEL, "event", new JSONObject().put("name", "popRelease").put("arguments", new JSONObject().put("eventName", "bookCity")));
        // The event is read as a sticky event, so it remains available after posting; "bookCity"
        // is expected to select tab 1.
        assertEquals(1, EventBus.getDefault().getStickyEvent(TabEvent.class).getTabIdx());

        call(FlutterBoost.CHANNEL, "openPage", new JSONObject().put("name", "MyCollect").put("params", new JSONObject()));
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's shadow application records the intents the app started.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CollectActivity.class.getName(), opened.getComponent().getClassName());
    }
}
