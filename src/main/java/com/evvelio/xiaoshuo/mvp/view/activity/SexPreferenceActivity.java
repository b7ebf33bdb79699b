/*
 * Preference screen that loads the preference categories for the stored sex and lists them in a
 * RecyclerView. Loading needs an authorization. If none is stored, the device is registered first,
 * and onResponse stores the new authorization and repeats the load with it. Pressing next reads
 * the selections stored under "str_publish" and "str_category", uploads and reports them, clears
 * the first-run flag and opens the main tab without waiting for replies. Each upload is a JSON
 * body holding an encrypted key and the encrypted parameters, sent with OkHttp.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvelio.xiaoshuo.Bean.BaseBean;
import com.evvelio.xiaoshuo.Bean.Preference;
import com.evvelio.xiaoshuo.MyApplication;
import com.evvelio.xiaoshuo.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import unnamed.ActivityView;
import unnamed.ApiUrls;
import unnamed.ApiClient;
import unnamed.AesUtil2;
import unnamed.AppIds;
import unnamed.ClickGuard;
import unnamed.DeviceUtils;
import unnamed.KeyGenerator;
import unnamed.KeyProvider;
import unnamed.NetworkUtils;
import unnamed.PrefsHelper;
import unnamed.PreferenceAdapter;
import unnamed.PreferencePresenter;
import unnamed.PreferenceView;
import unnamed.SavePreferenceView;
import unnamed.ToastUtil;

public class SexPreferenceActivity extends BaseActivity implements SavePreferenceView, PreferenceView, View.OnClickListener, ActivityView {

    /**
     * Section titles handed to PreferenceAdapter: a sex-specific title, present only for sex 1 or
     * 2, followed by "出版类型".
     */
    private List<String> interestOptions;
    private RecyclerView recyclerView;
    private Button nextButton; // 下一步按钮
    private PreferenceAdapter adapter; // 自定义适配器
    /**
     * Parameters shared by device registration and the preference request. loadPreferences
     * replaces the map, and postDeviceInfo and onResponse both add to that same instance.
     */
    private Map<String, Object> params = new HashMap<>();
    /**
     * Created in loadPreferences and again in postDeviceInfo; onClick, showSexPreferData and
     * onResponse all parse with it.
     */
    private Gson gson;
    private Preference preference;
    private PrefsHelper prefs;
    /**
     * Read from the "sex" preference in initViews, defaulting to 1; it is sent with the preference
     * request and the save upload.
     */
    private int sex = 0;
    /**
     * Empty until read from preferences or returned by device registration. Every upload and the
     * preference request carry it.
     */
    private String authorization;
    private PreferencePresenter preferencePresenter;
    /**
     * Raw JSON string lists of the chosen publish types and categories, read from preferences when
     * next is pressed.
     */
    private String publishJson;
    private String categoryJson;
    private List<String> publishList;
    private List<String> categoryList;
    private BaseBean baseBean;
    /**
     * Push token read from the "deviceToken" preference and sent as push_token with device
     * registration.
     */
    private String deviceToken;

    private static final String TAG = SexPreferenceActivity.class.getSimpleName();


    /**
     * initViews must run first, because loadPreferences reads the prefs, sex and authorization
     * that it sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sex_preference);
        setStatusBarStyle(this, true);
        initViews();
        loadPreferences();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the launcher home screen in a new task and finishes this activity, instead of
        // the default handling from super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(home);
            finish();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void initViews() {
        prefs = new PrefsHelper(this);
        // Stored values are cast directly, so sex must be stored as an int and authorization as a
        // string.
        sex = (int) prefs.get("sex", 1);
        authorization = (String) prefs.get("authorization", "");
        recyclerView = findViewById(R.id.interest_recycler_view);
        nextButton = findViewById(R.id.next_button);
        nextButton.setOnClickListener(this);
        // 设置状态栏为透明
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /***
     * 请求偏好列表
     */
    private void loadPreferences() {
        // Replacing the map drops any leftover keys before the authorization or device fields are
        // added.
        params = new HashMap<>();
        gson = new Gson();
        // With an authorization, the list is requested directly. Without one, device registration
        // runs first, and onResponse sends the same request once the authorization arrives.
        if (!TextUtils.isEmpty(authorization)) {
            preference = new Preference();
            preferencePresenter = new PreferencePresenter();
            preferencePresenter.setView(this);
            params.put("authorization", authorization);
            params.put("sex", sex);
            preferencePresenter.request(ApiUrls.PREFERENCE_URL, params);
        } else {
            deviceToken = (String) prefs.get("deviceToken", "");
            postDeviceInfo();
        }
        // For example, sex 1 gives ["男生喜好", "出版类型"], sex 2 gives ["女生喜好", "出版类型"], and any other
        // value gives only ["出版类型"]. showSexPreferData passes this list to the adapter.
        interestOptions = new ArrayList<>();
        if (sex == 1) {
            interestOptions.add("男生喜好");
        } else if (sex == 2) {
            interestOptions.add("女生喜好");
        }
        interestOptions.add("出版类型");
    }

    /**
     * Sends the device fields through ApiClient with this activity as callback, and the reply is
     * handled in onResponse. Here platform is 1 and channel_id is the fixed "1".
     */
    private void postDeviceInfo() {
        gson = new Gson();
        baseBean = new BaseBean();
        ApiClient settingsPresenter = new ApiClient();
        settingsPresenter.setCallback(this);
        params.put("model", DeviceUtils.getModel());
        params.put("language",DeviceUtils.getLanguage());
        params.put("version", ClickGuard.getVersionName(this));
        params.put("platform", 1);
        params.put("device_number", DeviceUtils.getDeviceNumber(this));
        params.put("channel_id", "1");
        params.put("push_token", deviceToken);
        settingsPresenter.request(ApiUrls.DEVICE_INFO_URL,params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_button:
                // Without a network, only a toast is shown and the user stays on this screen.
                if (NetworkUtils.isNetworkAvailable(SexPreferenceActivity.this)) {
                    // 处理用户选择的偏好
                    List<String> selectedPreferences = new ArrayList<>();
                    publishJson = (String) prefs.get("str_publish", null);
                    categoryJson = (String) prefs.get("str_category", null);
                    // If neither list is stored, an empty interest list is saved and no selection
                    // report is sent. Otherwise both strings are parsed, and one that is missing
                    // or empty parses to null and is skipped. For example, publish ["a","b"] with
                    // no category list gives ["a","b"].
                    if (TextUtils.isEmpty(publishJson) && TextUtils.isEmpty(categoryJson)) {
                        savePreferences(selectedPreferences);
                    } else {
                        // TypeToken keeps the List<String> element type, which a plain class
                        // literal would lose to erasure.
                        publishList = gson.fromJson(publishJson, new TypeToken<List<String>>() {
                        }.getType());
                        categoryList = gson.fromJson(categoryJson, new TypeToken<List<String>>() {
                        }.getType());
                        if (publishList != null)
                            selectedPreferences.addAll(publishList);
                        if (categoryList != null)
                            selectedPreferences.addAll(categoryList);
                        savePreferences(selectedPreferences);
                        submitPreferences(selectedPreferences);
                    }
                    // The first-run flag is cleared and the main tab opened immediately. The
                    // uploads continue in the background and their replies do not affect
                    // navigation.
                    prefs.put("isFirst", false);
                    startActivity(new Intent(this, MainTabActivity.class));
                    finish();
                } else {
                    ToastUtil.show(SexPreferenceActivity.this, "网络不可用");
                }
                break;
        }
    }

    /***
     * 用户偏好统计上报
     * @param selectedPreferences 偏好
     */
    private void submitPreferences(List<String> selectedPreferences) {
        // Reports the selection as a click statistic (action "setpreferences") to the action URL.
        // Any exception while building or queueing the request is only printed.
        try {
            JSONObject jsonParams = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // The strings are copied into a JSONArray so they go out as a JSON array under
            // "content".
            for (String s : selectedPreferences) {
                jsonArray.put(s);
            }
            jsonParams.put("authorization", authorization);
            jsonParams.put("model", DeviceUtils.getModel());
            jsonParams.put("channel_id", ClickGuard.getChannelId(MyApplication.getContext()));
            jsonParams.put("temp_ssp", "1");
            jsonParams.put("platform", "1");
            jsonParams.put("version", "" + ClickGuard.getVersionName(MyApplication.getContext()));
            jsonParams.put("device_number", DeviceUtils.getDeviceNumber(MyApplication.getContext()));
            jsonParams.put("net", NetworkUtils.getNetworkType(MyApplication.getContext()));
            jsonParams.put("app_id", AppIds.appId);
            jsonParams.put("idfa", ClickGuard.getIdfa(MyApplication.getContext()));
            jsonParams.put("screen_size", ClickGuard.getScreenSize(MyApplication.getContext()));
            jsonParams.put("topic", "click");
            jsonParams.put("action", "setpreferences");
            jsonParams.put("uuid", "");
            jsonParams.put("content", jsonArray);

            // Each request gets a new random key (24 characters) and IV (8 characters). They are
            // wrapped in a small JSON object that KeyProvider encrypts as "encrypt_key". AesUtil2
            // encrypts the parameter JSON with the same key and IV as "encrypt_data". The body is
            // a JSON object with just these two fields.
            String key = KeyGenerator.randomString(24);
            String iv = KeyGenerator.randomString(8);
            ArrayMap<String, Object> keyParams = new ArrayMap<>();
            keyParams.put("key", key);
            keyParams.put("iv", iv);
            //换成json
            JSONObject json = new JSONObject(keyParams);
            String keyJson = json.toString();
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("encrypt_key", KeyProvider.encryptKey(MyApplication.getContext(), keyJson));

            //最后就是将处理好的参数放进去、 以json数据类型向服务器发送给服务请求。
            String strParams = jsonParams.toString();
            String d1 = "JSON参数输出: " + strParams;
            params.put("encrypt_data", AesUtil2.encrypt(strParams, keyParams.get("key").toString(), keyParams.get("iv").toString()));
            JSONObject dataJson = new JSONObject(params);
            String jsonData = dataJson.toString();

            String f = "setpreference: " + strParams;

            // The body is posted as application/json, and a new OkHttpClient is built for each
            // request.
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonData);
            Request.Builder builder = new Request.Builder();
            builder.url(ApiUrls.ACTION_URL);
            builder.post(body);
            Request request = builder.build();
            OkHttpClient client = new OkHttpClient();
            Call call = client.newCall(request);
            // enqueue sends the request asynchronously, and OkHttp runs both callbacks on its own
            // background thread, not the UI thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    String showData = "setpreference onFailure: " + e.getMessage();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String showData = "setpreference onResponse: " + response.body().string();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 保存用户喜好信息
     * @param selectedPreferences 偏好
     */
    private void savePreferences(List<String> selectedPreferences) {
        // Uploads the interest list with sex and device fields to the save-preference URL, using
        // the same key/IV envelope as submitPreferences. Platform goes in as the number 1 here,
        // while the two reports send the string "1".
        try {
            JSONObject jsonParams = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            //添加到数组中
            for (String s : selectedPreferences) {
                jsonArray.put(s);
            }
            String s = "savePref: " + jsonArray;

            jsonParams.put("authorization", authorization);
            jsonParams.put("platform", 1);
            jsonParams.put("version", "" + ClickGuard.getVersionName(MyApplication.getContext()));
            jsonParams.put("device_number", DeviceUtils.getDeviceNumber(MyApplication.getContext()));
            jsonParams.put("net", NetworkUtils.getNetworkType(MyApplication.getContext()));
            jsonParams.put("model", DeviceUtils.getModel());
            jsonParams.put("app_id", AppIds.appId);
            jsonParams.put("channel_id", ClickGuard.getChannelId(MyApplication.getContext()));
            jsonParams.put("temp_ssp", "1");
            jsonParams.put("idfa", ClickGuard.getIdfa(MyApplication.getContext()));
            jsonParams.put("screen_size", ClickGuard.getScreenSize(MyApplication.getContext()));
            jsonParams.put("sex", sex);
            jsonParams.put("interest", jsonArray);

            String showInterest = "savePref: " + jsonArray;

            String key = KeyGenerator.randomString(24);
            String iv = KeyGenerator.randomString(8);
            ArrayMap<String, Object> keyParams = new ArrayMap<>();
            keyParams.put("key", key);
            keyParams.put("iv", iv);
            //换成json
            JSONObject json = new JSONObject(keyParams);
            String keyJson = json.toString();
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("encrypt_key", KeyProvider.encryptKey(MyApplication.getContext(), keyJson));

            //最后就是将处理好的参数放进去、 以json数据类型向服务器发送给服务请求。
            String strParams = jsonParams.toString();
            String d = "JSON参数输出: " + strParams;
            params.put("encrypt_data", AesUtil2.encrypt(strParams, keyParams.get("key").toString(), keyParams.get("iv").toString()));
            //换成json数据
            JSONObject dataJson = new JSONObject(params);
            String jsonData = dataJson.toString();

            String f = "savePref: " + strParams;
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonData);
            Request.Builder builder = new Request.Builder();
            builder.url(ApiUrls.SAVE_PREFERENCE_URL);
            builder.post(body);
            Request request = builder.build();
            OkHttpClient client = new OkHttpClient();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    String showData = "onFailure: " + e.getMessage();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String showData = "onResponse: " + response.body().string();
                    // Runs on OkHttp's background thread after any completed HTTP reply, whatever
                    // its status, and sends the view report with the same array. A network failure
                    // skips the report.
                    sendPreferenceView(jsonArray);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 上报 view preference 接口
     * @param jsonArray 偏好
     */
    private void sendPreferenceView(JSONArray jsonArray) {
        // Sends a "viewlist"/"preference" statistic with the saved interests to the action URL,
        // using the same encrypted envelope. It is only reached from the reply callback of
        // savePreferences.
        try {
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("authorization", authorization);  // 用户认证信息
            jsonParams.put("model", DeviceUtils.getModel()); // 设备型号
            jsonParams.put("platform", "1");                 // 平台类型
            jsonParams.put("version", "" + ClickGuard.getVersionName(MyApplication.getContext())); // 版本号
            jsonParams.put("device_number", DeviceUtils.getDeviceNumber(MyApplication.getContext())); // 设备唯一标识
            jsonParams.put("net", NetworkUtils.getNetworkType(MyApplication.getContext())); // 网络类型
            jsonParams.put("channel_id", ClickGuard.getChannelId(MyApplication.getContext())); // 渠道号
            jsonParams.put("temp_ssp", "1"); // SSP 标识
            jsonParams.put("app_id", AppIds.appId); // 应用程序ID
            jsonParams.put("idfa", ClickGuard.getIdfa(MyApplication.getContext()));
            jsonParams.put("screen_size", ClickGuard.getScreenSize(MyApplication.getContext())); // 屏幕尺寸
            jsonParams.put("topic", "viewlist"); // 主题，点击时为 click，浏览时为 viewlist。这里是浏览
            jsonParams.put("action", "preference"); // 浏览页面上的列表，这里写死为 preference
            jsonParams.put("uuid","");
            jsonParams.put("content",jsonArray);

            String key = KeyGenerator.randomString(24);
            String iv = KeyGenerator.randomString(8);
            ArrayMap<String, Object> keyParams = new ArrayMap<>();
            keyParams.put("key", key);
            keyParams.put("iv", iv);
            //换成json
            JSONObject json = new JSONObject(keyParams);
            String keyJson = json.toString();
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("encrypt_key", KeyProvider.encryptKey(MyApplication.getContext(), keyJson));

            //最后就是将处理好的参数放进去、 以json数据类型向服务器发送给服务请求。
            String strParams = jsonParams.toString();
            String d = "JSON参数输出: " + strParams;
            params.put("encrypt_data", AesUtil2.encrypt(strParams, keyParams.get("key").toString(), keyParams.get("iv").toString()));
            //换成json数据
            JSONObject dataJson = new JSONObject(params);
            String jsonData = dataJson.toString();

            String f = "preference: " + strParams;
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonData);

            Request.Builder builder = new Request.Builder();
            builder.url(ApiUrls.ACTION_URL);
            builder.post(body);
            Request request = builder.build();
            OkHttpClient client = new OkHttpClient();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    String showData = "preference onFailure: " + e.getMessage();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String showData = "preference onResponse: " + response.body().string();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 加载回来的用户偏好设置
     * @param preference 用户偏好列表
     */
    @Override
    public void showSexPreferData(String preference) {
        // Parses the reply with the gson from loadPreferences. Each time a list arrives, a new
        // adapter is built from interestOptions and the parsed preferences.
        this.preference = gson.fromJson(preference, Preference.class);
        adapter = new PreferenceAdapter(this, interestOptions, this.preference);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }



    @Override
    public void onSaveResult(String result) {
        String showSavePreferData = "showSavePreferData: " + result;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onComplete() {

    }

    /**
     * Device-registration response: stores the new authorization, then requests the preference
     * list. params still holds the device fields added in postDeviceInfo. A body without "data"
     * is ignored.
     */
    @Override
    public void onResponse(String key, String value) {
        // gson is set in loadPreferences before postDeviceInfo runs, so the registration reply
        // takes this branch.
        if (gson != null) {
            baseBean = gson.fromJson(value, BaseBean.class);
            if (baseBean == null || baseBean.getData() == null) {
                return;
            }
            // The authorization is kept in the field for the later uploads, and also stored in
            // preferences for the next launch of this screen.
            authorization = baseBean.getData().getAuthorization();
            prefs.put("authorization", baseBean.getData().getAuthorization());
            preference = new Preference();
            preferencePresenter = new PreferencePresenter();
            preferencePresenter.setView(this);
            params.put("authorization", authorization);
            params.put("sex", sex);
            preferencePresenter.request(ApiUrls.PREFERENCE_URL, params);
        }
    }
}
