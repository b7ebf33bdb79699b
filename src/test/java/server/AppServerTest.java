/*
 * Robolectric tests checking that the in-process AppServer speaks the app's sealed protocol and
 * keeps its login and shelf rules. post sends form fields with a plain OkHttp client. open
 * reverses the sealing: the reply carries encrypt_key, a JSON holding key and iv and sealed with
 * KeyProvider, and encrypt_data, decrypted with AesUtil2 using that key and iv. The first test
 * seals a JSON request body the same way and checks that the server stores what it carried. The
 * others cover the one-time SMS code and shelf order and progress submission. One server is shared
 * by all tests in the class, and each test registers its own device user.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import unnamed.AesUtil2;
import unnamed.ApiUrls;
import unnamed.KeyGenerator;
import unnamed.KeyProvider;

/** The server replacement against the app's side of the protocol (KeyProvider, AesUtil2) and its login rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppServerTest {

    /**
     * Started once for the whole class, so the tests share its Store.
     */
    private static AppServer server;
    /**
     * A plain client without the app's interceptors, so requests and replies are sealed and opened
     * here by hand.
     */
    private final OkHttpClient http = new OkHttpClient();

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.startForApp();
    }

    /** Posts form fields and opens the sealed reply the way ResponseDecryptor does. */
    private JSONObject post(String url, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // Fields come as alternating names and values. An odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        // execute is synchronous, so the reply is in hand when post returns.
        return open(http.newCall(new Request.Builder().url(url).post(form.build()).build()).execute().body().string());
    }

    private JSONObject open(String body) throws Exception {
        JSONObject sealed = new JSONObject(body);
        // decryptKey gives back the JSON with key and iv that open encrypt_data.
        JSONObject key = new JSONObject(KeyProvider.decryptKey(RuntimeEnvironment.getApplication(), sealed.getString("encrypt_key")));
        return new JSONObject(AesUtil2.decrypt(sealed.getString("encrypt_data"), key.getString("key"), key.getString("iv")));
    }

    private String register() throws Exception {
        JSONObject reply = post(ApiUrls.deviceRegisterUrl, "model", "test", "device_number", "device-1", "push_token", "token-1");
        // "2000" is the success code in every reply these tests accept.
        assertEquals("2000", reply.getString("code"));
        return reply.getJSONObject("data").getString("authorization");
    }

    @Test
    public void sealedRepliesAndRequestsFollowTheAppsProtocol() throws Exception {
        String authorization = register();
        assertNotNull(server.store.user(authorization));

        // sealed as SexPreferenceActivity.savePreferences seals its body
        String key = KeyGenerator.randomString(24);
        String iv = KeyGenerator.randomString(8);
        JSONObject fields = new JSONObject().put("authorization", authorization).put("sex", 2)
                .put("interest", new JSONArray().put("c201").put("c301"));
        // The key and iv JSON is sealed with KeyProvider.encryptKey, and the fields are encrypted
        // with AesUtil2 under that same key and iv.
        JSONObject body = new JSONObject()
                .put("encrypt_key", KeyProvider.encryptKey(RuntimeEnvironment.getApplication(),
                        new JSONObject().put("key", key).put("iv", iv).toString()))
                .put("encrypt_data", AesUtil2.encrypt(fields.toString(), key, iv));
        // Sent as a JSON body rather than a form, and the reply is opened the same way as the form
        // replies.
        JSONObject reply = open(http.newCall(new Request.Builder().url(ApiUrls.SAVE_PREFERENCE_URL)
                .post(RequestBody.create(body.toString(), MediaType.parse("application/json;charset=UTF-8"))).build())
                .execute().body().string());

        assertEquals("2000", reply.getString("code"));
        // Interests are stored in the order they were sent.
        assertEquals(Arrays.asList("c201", "c301"), server.store.user(authorization).interests);
        assertEquals(2, server.store.user(authorization).sex);
        // USER_INFO reads the stored sex back through the protocol.
        JSONObject info = post(ApiUrls.USER_INFO, "authorization", authorization);
        assertEquals(2, info.getJSONObject("data").getInt("sex"));
    }

    @Test
    public void smsLoginChecksTheKeptCode() throws Exception {
        String authorization = register();
        String mobile = "13800001111";
        assertEquals("2000", post(ApiUrls.SEND_CODE_URL, "mobile", mobile).getString("code"));
        // A second send for the same number is refused with "10003", so the code from the first
        // send is the one kept.
        assertEquals("10003", post(ApiUrls.SEND_CODE_URL, "mobile", mobile).getString("code"));
        // Reads the kept code straight from the Store.
        String code = server.store.smsCode(mobile);

        assertEquals("10006", post(ApiUrls.LOGIN_URL, "authorization", authorization, "mobile", mobile,
                "code", code.equals("000000") ? "111111" : "000000").getString("code"));
        JSONObject login = post(ApiUrls.LOGIN_URL, "authorization", authorization, "mobile", mobile, "code", code);
        assertEquals("2000", login.getString("code"));
        // The mobile is stored on the user named by the login reply's authorization.
        assertEquals(mobile, server.store.user(login.getJSONObject("data").getString("authorization")).mobile);
        // a code is good for one login
        assertEquals("10006", post(ApiUrls.LOGIN_URL, "authorization", authorization, "mobile", mobile, "code", code)
                .getString("code"));
    }

    @Test
    public void shelfTakesTheOrderAndProgressAsTheShelfSubmitsThem() throws Exception {
        String authorization = register();
        Store.User user = server.store.user(authorization);
        // A new user's shelf starts with b1 then b4, in this key order.
        assertEquals(Arrays.asList("b1", "b4"), new java.util.ArrayList<>(user.shelf.keySet()));

        // serialised as BookShelfFragment.submitShelfOrder does: Gson, then the backslashes stripped
        java.util.Map<String, Object> progress = new java.util.LinkedHashMap<>();
        progress.put("book_uuid", "b4");
        progress.put("progress", "{\"chapterPos\":2,\"pagePos\":0}");
        // Gson escapes the quotes inside the progress string, and removing every backslash puts
        // them back bare. "{\"chapterPos\":2,...}" becomes "{"chapterPos":2,...}" inside the data
        // string.
        String data = new com.google.gson.Gson().toJson(Arrays.asList(progress)).replace("\\", "");
        JSONObject body = new JSONObject().put("authorization", authorization).put("data", data);
        JSONObject reply = open(http.newCall(new Request.Builder().url(ApiUrls.SUBMIT_SORT)
                .post(RequestBody.create(body.toString(), MediaType.parse("application/json; charset=utf-8"))).build())
                .execute().body().string());
        assertEquals("2000", reply.getString("code"));

        // A second submission sets b4's read_time. Its reply is not checked.
        JSONObject order = new JSONObject().put("authorization", authorization)
                .put("data", "[{\"book_uuid\":\"b4\",\"read_time\":\"2099-01-01 08:00:00\"}]");
        http.newCall(new Request.Builder().url(ApiUrls.SUBMIT_SORT)
                .post(RequestBody.create(order.toString(), MediaType.parse("application/json; charset=utf-8"))).build()).execute();

        // The list with show_type "2" puts b4 first, with the submitted read_time, and the chapter
        // name at position 2 from the progress sent above.
        JSONObject first = post(ApiUrls.SHELF_LIST, "authorization", authorization, "show_type", "2")
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals("b4", first.getString("book_uuid"));
        assertEquals("2099-01-01 08:00:00", first.getString("read_time"));
        assertEquals("第三章", first.getString("chapter_name"));
    }
}
