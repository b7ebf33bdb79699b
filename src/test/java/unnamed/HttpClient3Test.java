/*
 * Tests, under Robolectric against a local server, that HttpClient3.post delivers its callbacks on
 * the main looper thread. A device-register reply arrives sealed and opens to code 2000, a 404
 * reaches onFailure, and a call cancelled right after posting calls back nothing. Recorder
 * captures whichever callback fires, and awaitMainLooper polls it while draining the main looper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;
import server.AppServer;

/** The presenters' transport: replies reach the main thread readable, errors and cancels as the callers expect. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClient3Test {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before every test, since both tests post to endpoints under ApiUrls that this
        // server answers.
        AppServer.startForApp();
    }

    /** Records what the client calls back, and on which thread. */
    private static class Recorder implements HttpCallback {
        Thread thread;
        String body;
        IOException failure;
        /**
         * Set by either callback; it is the only field the wait loop checks, so a callback that
         * sets nothing else still ends the wait.
         */
        boolean called;

        @Override
        public void onFailure(Request request, IOException e) {
            called = true;
            thread = Thread.currentThread();
            failure = e;
        }

        @Override
        public ReadBean onResponse(Response response) throws IOException {
            called = true;
            thread = Thread.currentThread();
            body = response.body().string();
            // The returned ReadBean is not used by these tests.
            return null;
        }
    }

    private static void awaitMainLooper(Recorder recorder, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Callbacks posted to the main looper run only when the test idles it, so each pass
        // sleeps, then drains it, until a callback fires or the deadline passes.
        while (!recorder.called && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void sealedReplyReachesTheMainThreadAndOpens() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("model", "test");
        params.put("device_number", "device-http");
        Recorder recorder = new Recorder();
        new HttpClient3().post(ApiUrls.deviceRegisterUrl, params, recorder);
        awaitMainLooper(recorder, 10000);

        assertSame(Looper.getMainLooper().getThread(), recorder.thread);
        JSONObject sealed = new JSONObject(recorder.body);
        // The key field is opened first; its JSON carries the key and iv that then open the data
        // field.
        JSONObject key = new JSONObject(KeyProvider.decryptKey(RuntimeEnvironment.getApplication(), sealed.getString("encrypt_key")));
        JSONObject reply = new JSONObject(AesUtil2.decrypt(sealed.getString("encrypt_data"), key.getString("key"), key.getString("iv")));
        assertEquals("2000", reply.getString("code"));
    }

    @Test
    public void errorStatusIsAFailureAndCancelledCallsStaySilent() throws Exception {
        Recorder missing = new Recorder();
        new HttpClient3().post(ApiUrls.BASE_URL + "no/such/endpoint", null, missing);
        awaitMainLooper(missing, 10000);
        assertTrue(missing.failure != null && missing.failure.getMessage().startsWith("HTTP 404"));
        assertNull(missing.body);

        Recorder cancelled = new Recorder();
        HttpClient3 client = new HttpClient3();
        client.post(ApiUrls.deviceRegisterUrl, null, cancelled);
        client.cancel();
        // The wait is only 1.5 seconds, so the test passes if no callback arrives within that
        // window.
        awaitMainLooper(cancelled, 1500);
        assertTrue(!cancelled.called);
    }
}
