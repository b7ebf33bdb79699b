/*
 * Shows the reading-preference screen and sends the user's chosen categories to the server. On
 * creation it reads the stored authorization token and asks the presenter for the preference
 * options. When the options arrive as JSON, the list is filled through PreferenceAdapter. Pressing
 * the save button merges the boys, girls and publishes selections stored in PrefsHelper into one
 * list. It then enqueues a save request and, if anything was stored, a click event; a list-view
 * event follows once the save request answers. Each request wraps device fields plus its payload,
 * encrypts them with a fresh random key and IV, and posts them asynchronously with OkHttp.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvelio.xiaoshuo.Bean.ReadPreference;
import com.evvelio.xiaoshuo.MyApplication;
import com.evvelio.xiaoshuo.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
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
import unnamed.AesUtil2;
import unnamed.AppIds;
import unnamed.BaseView;
import unnamed.ClickGuard;
import unnamed.ClickReporter;
import unnamed.DeviceUtils;
import unnamed.KeyGenerator;
import unnamed.KeyProvider;
import unnamed.MapSpaceDecoration;
import unnamed.NetworkUtils;
import unnamed.PreferenceAdapter;
import unnamed.PreferencePresenter;
import unnamed.PreferenceView;
import unnamed.PrefsHelper;

/**
 * 小说偏好
 */
public class ReadPreferenceActivity extends BaseActivity implements PreferenceView, BaseView, ActivityView {


    public static final String TAG = ReadPreferenceActivity.class.getSimpleName();
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerview;
    @BindView(R.id.btn)
    public Button btn;

    public PreferencePresenter presenter;
    /**
     * Body for the options request; initData puts only the authorization token into it.
     */
    public Map< String, Object> requestParams = new HashMap<>();
    public ReadPreference preference;
    /**
     * Section titles handed to PreferenceAdapter; the leading empty string takes the first
     * position, ahead of the three labels.
     */
    public List<String> optionList;
    public PreferenceAdapter adapter;
    public Gson gson;
    /**
     * Filled from PrefsHelper on each save click; any of these may be null when the stored string
     * is empty or parses to nothing.
     */
    public List< String> boysList;
    public List< String> girlsList;
    public List< String> publishList;
    public PrefsHelper prefs;
    /**
     * Read once in onCreate from the "authorization" pref, or an empty string if absent; every
     * request reuses it, so a later change is not picked up until the activity is created again.
     */
    public String authToken;
    public ClickReporter tracker;
    /**
     * Replaced with a new map on every trackGoBack call.
     */
    public Map< String, Object> trackParams = new HashMap<>();
    /**
     * Raw JSON last read from PrefsHelper; these start empty and are refreshed on each save click.
     */
    public String boysJson = "";
    public String girlsJson = "";
    public String publishJson = "";

    /**
     * 事件跟踪
     */
    public final void trackGoBack( String content ) {
        // A fresh map and reporter are made on each call, so no fields from an earlier event carry
        // over.
        trackParams = new HashMap<>();
        tracker = new ClickReporter();
        // The reporter gets this activity as its view before report is called.
        tracker.attachView( this );
        trackParams.put( "topic", "click" );
        trackParams.put( "action", "goback" );
        trackParams.put( "uuid", "" );
        trackParams.put( "content", content);
        tracker.report(ApiUrls.EVENT_URL, trackParams);

    }
    //避免控件重复点击
    @OnClick({ R.id.back, R.id.btn})
    public void onViewClicked( View view ) {
        switch (view.getId()) {
            case R.id.back:
                // The event is reported first; finish only closes the screen and does not wait for
                // the report.
                trackGoBack("从阅读偏好页面返回到我的页面");
                finish();

                break;
            case R.id.btn:
                // Despite its name, this list collects all three groups in the order boys, girls,
                // publishes, and duplicates across groups are kept. Example: stored ["a"], "" and
                // ["b","c"] give [a, b, c].
                List<String> boys = new ArrayList<>();
                boysJson = (String) prefs.get("boys", "");
                girlsJson = (String) prefs.get("girls", "");
                publishJson = (String) prefs.get("publishes", "");
                // With nothing stored, an empty list is still saved to the server, but
                // submitPreferences is not called.
                if( TextUtils.isEmpty( boysJson ) && TextUtils.isEmpty( girlsJson) && TextUtils.isEmpty( publishJson)) {
                    savePreferences(boys);
                }else{
                    // Gson returns null for an empty string, so an unset group comes back null and
                    // is skipped by the checks below.
                    boysList = gson.fromJson( boysJson, new TypeToken< List< String>>(){}.getType() );
                    girlsList = gson.fromJson( girlsJson, new TypeToken< List< String>>(){}.getType() );
                    publishList = gson.fromJson( publishJson, new TypeToken< List< String>>(){}.getType() );
                    if( boysList != null ) {
                        boys.addAll( boysList );
                    }
                    if( girlsList != null ) {
                        boys.addAll( girlsList );
                    }
                    if( publishList != null ) {
                        boys.addAll( publishList );
                    }
                    // Both calls only enqueue requests, so the toast and finish run at once
                    // without waiting for the server, and request failures never reach the user.
                    savePreferences(boys);
                    submitPreferences( boys );
                }
                // Shown on both branches, whatever the requests later return.
                Toast.makeText( ReadPreferenceActivity.this,"保存成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }

    /**
     * 保存服务端选项
     */
    public final void submitPreferences( List< String> list ) {
        try {
            // Common envelope of device and app fields, rebuilt on every call because values such
            // as the network type can change.
            JSONObject jsb = new JSONObject();
            JSONArray jsa = new JSONArray();
            for (String str : list) {
            jsa.put(str);
            }
            jsb.put( "authorization", authToken);
            jsb.put( "model", DeviceUtils.getModel());
            jsb.put( "platform", "1" );
            jsb.put( "version", "" + ClickGuard.getVersionName(MyApplication.getContext()));
            jsb.put( "device_number", DeviceUtils.getDeviceNumber(MyApplication.getContext()));
            jsb.put( "net", NetworkUtils.getNetworkType(MyApplication.getContext()));
            jsb.put( "channel_id", ClickGuard.getChannelId(MyApplication.getContext()));
            jsb.put( "temp_ssp", "1" );
            jsb.put( "app_id", AppIds.appId);
            jsb.put( "idfa", ClickGuard.getIdfa(MyApplication.getContext()));
            jsb.put( "screen_size", ClickGuard.getScreenSize(MyApplication.getContext()));
            jsb.put( "topic", "click");
            jsb.put( "action", "setpreferences");
            jsb.put( "uuid", "");
            // The merged selections go under content as a JSON array, in the same order as the
            // list.
            jsb.put( "content", jsa);
            //对加密数据进行加密
            Map< String, Object> keyMap = new ArrayMap<>();
            keyMap.put( "key", KeyGenerator.randomString( 24 ) );
            keyMap.put( "iv", KeyGenerator.randomString( 8 ) );
            String keyData = new JSONObject( keyMap ).toString();
            Map< String, Object> enMap = new ArrayMap<>();
            enMap.put( "encrypt_key", KeyProvider.encryptKey(MyApplication.getContext(), keyData ) );
            String encryptData = jsb.toString();
            enMap.put( "encrypt_data", AesUtil2.encrypt( encryptData, keyMap.get( "key" ).toString(), keyMap.get( "iv" ).toString() ) );
            // The posted body holds only encrypt_key and encrypt_data; none of the plain fields
            // above appear outside the encrypted part.
            String json = new JSONObject( enMap ).toString();

            MediaType MEDIA_TYPE = MediaType.parse( "application/json;charset=UTF-8");
            RequestBody body = RequestBody.create(MEDIA_TYPE, json);
            Request.Builder builder = new Request.Builder();
            builder.url( ApiUrls.EVENT_URL );
            builder.post( body );
            Request request = builder.build();
            // Runs on OkHttp's threads. A network failure is ignored, and any response body is
            // read and dropped.
            new OkHttpClient().newCall( request ).enqueue(new Callback() {
                @Override
                public void onFailure( Call call, IOException e ) {
                }

                @Override
                public void onResponse( Call call, Response response ) throws IOException {
                    response.body().string();
                }
            });
        } catch( Exception e ) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_read_preference );
        ButterKnife.bind(this );
        setStatusBarStyle(this, true);
        prefs = new PrefsHelper( ReadPreferenceActivity.this );
        // prefs and authToken must be set before initData, because initData copies authToken into
        // requestParams.
        authToken = (String) prefs.get("authorization", "");
        initData();
    }

    public final void initData() {
        optionList = new ArrayList<String>();
        // Placeholder for the first position, so the three labels follow it.
        optionList.add("" );
        optionList.add("男生喜好" );
        optionList.add("女生喜好" );
        optionList.add("出版类型" );
        gson = new Gson();
        preference = new ReadPreference();
        presenter = new PreferencePresenter();
        // The view is attached before the request is made, so the presenter's callbacks have this
        // activity to reach.
        presenter.setView(this);
        requestParams.put("authorization", authToken );
        presenter.request(ApiUrls.PREFERENCE_LIST_URL, requestParams );
    }

    /**
     * The loading and error callbacks below do nothing here.
     */
    @Override
    public void onLoading() {
    }

    @Override
    public void onHideLoading() {
    }

    @Override
    public void onLoadError() {
    }

    @Override
    public void onLoadSuccess( String data, String requestId ) {
    }

    /**
     * 偏好设置提交成功
     */
    @Override
    public void showSavePreferData( String data ) {
    }

    /**
     * 保存阅读偏好
     */
    public final void savePreferences( final List< String> preferenceList ) {
        try {
            JSONObject jsb = new JSONObject();
            // Declared final so the callback below can hand this same array to
            // uploadPreferenceList.
            final JSONArray jsa = new JSONArray();
            for (String str : preferenceList) {
                jsa.put(str);
            }
            jsb.put( "authorization", authToken);
            jsb.put( "model", DeviceUtils.getModel());
            jsb.put( "platform", "1" );
            jsb.put( "version", "" + ClickGuard.getVersionName(MyApplication.getContext()));
            jsb.put( "device_number", DeviceUtils.getDeviceNumber(MyApplication.getContext()));
            jsb.put( "net", NetworkUtils.getNetworkType(MyApplication.getContext()));
            jsb.put( "channel_id", ClickGuard.getChannelId(MyApplication.getContext()));
            jsb.put( "temp_ssp", "1" );
            jsb.put( "app_id", AppIds.appId);
            jsb.put( "idfa", ClickGuard.getIdfa(MyApplication.getContext()));
            jsb.put( "screen_size", ClickGuard.getScreenSize(MyApplication.getContext()));
            // Here the selections go under interest rather than content, and no topic, action or
            // uuid fields are added, because this body goes to SAVE_PREFERENCE_URL and not to the
            // event endpoint.
            jsb.put( "interest", jsa);
            //对加密数据进行加密
            Map< String, Object> keyMap = new ArrayMap<>();
            keyMap.put( "key", KeyGenerator.randomString( 24 ) );
            keyMap.put( "iv", KeyGenerator.randomString( 8 ) );
            String keyData = new JSONObject( keyMap ).toString();
            Map< String, Object> enMap = new ArrayMap<>();
            enMap.put( "encrypt_key", KeyProvider.encryptKey(MyApplication.getContext(), keyData ) );
            String encryptData = jsb.toString();
            enMap.put( "encrypt_data", AesUtil2.encrypt( encryptData, keyMap.get( "key" ).toString(), keyMap.get( "iv" ).toString() ) );
            String json = new JSONObject( enMap ).toString();

            MediaType MEDIA_TYPE = MediaType.parse( "application/json;charset=UTF-8");
            RequestBody body = RequestBody.create(MEDIA_TYPE, json);
            Request.Builder builder = new Request.Builder();
            builder.url( ApiUrls.SAVE_PREFERENCE_URL );
            builder.post( body );
            Request request = builder.build();
            new OkHttpClient().newCall( request ).enqueue(new Callback() {
                @Override
                public void onFailure( Call call, IOException e ) {
                }

                @Override
                public void onResponse( Call call, Response response ) throws IOException {
                    response.body().string();
                    // The list-view event is sent only after the save request gets an HTTP
                    // response, of any status, and it runs on OkHttp's callback thread. A
                    // network-level failure means it is never sent.
                    uploadPreferenceList(jsa);
                }
            });
        } catch( JSONException e ) {
            e.printStackTrace();
        } catch( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * 全部选项
     */
    @Override
    public void showSexPreferData( String data ) {
        // Replaces the empty ReadPreference made in initData with the parsed options, which the
        // adapter then displays.
        preference = gson.fromJson( data, ReadPreference.class);
        adapter = new PreferenceAdapter(ReadPreferenceActivity.this, optionList, preference );
        recyclerview.setAdapter( adapter );
        recyclerview.setLayoutManager( new LinearLayoutManager( this ));
        // Adds 30 of spacing on the left and right, keyed by name for MapSpaceDecoration.
        ArrayMap< String, Integer>Decoration = new ArrayMap<>();
        Decoration.put( "left_decoration", 30 );
        Decoration.put( "right_decoration", 30 );
        recyclerview.addItemDecoration( new MapSpaceDecoration( Decoration));
    }

    /**
     * 提交阅读偏好到服务端
     */
    public final void uploadPreferenceList( JSONArray jsonArray ) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put( "authorization", authToken);
            jsonObject.put( "model", DeviceUtils.getModel());
            jsonObject.put( "platform", "1" );
            jsonObject.put( "version", "" + ClickGuard.getVersionName(MyApplication.getContext()));
            jsonObject.put( "device_number", DeviceUtils.getDeviceNumber(MyApplication.getContext()));
            jsonObject.put( "net", NetworkUtils.getNetworkType(MyApplication.getContext()));
            jsonObject.put( "channel_id", ClickGuard.getChannelId(MyApplication.getContext()));
            jsonObject.put( "temp_ssp", "1" );
            jsonObject.put( "app_id", AppIds.appId);
            jsonObject.put( "idfa", ClickGuard.getIdfa(MyApplication.getContext()));
            jsonObject.put( "screen_size", ClickGuard.getScreenSize(MyApplication.getContext()));
            // Same envelope as submitPreferences but tagged as topic viewlist and action
            // preference. Its content is the array already built by savePreferences.
            jsonObject.put( "topic", "viewlist");
            jsonObject.put( "action", "preference");
            jsonObject.put( "uuid", "");
            jsonObject.put( "content", jsonArray);
            //对加密数据进行加密
            Map< String, Object> keyMap = new ArrayMap<>();
            keyMap.put( "key", KeyGenerator.randomString( 24 ) );
            keyMap.put( "iv", KeyGenerator.randomString( 8 ) );
            String keyData = new JSONObject( keyMap ).toString();
            Map< String, Object> enMap = new ArrayMap<>();
            enMap.put( "encrypt_key", KeyProvider.encryptKey(MyApplication.getContext(), keyData ) );
            String encryptData = jsonObject.toString();
            enMap.put( "encrypt_data", AesUtil2.encrypt( encryptData, keyMap.get( "key" ).toString(), keyMap.get( "iv" ).toString() ) );
            String json = new JSONObject( enMap ).toString();

            MediaType MEDIA_TYPE = MediaType.parse( "application/json;charset=UTF-8");
            RequestBody body = RequestBody.create(MEDIA_TYPE, json);
            Request.Builder builder = new Request.Builder();
            builder.url( ApiUrls.EVENT_URL );
            builder.post( body );
            Request request = builder.build();
            // As with the other requests, failure is ignored and the response body is read and
            // discarded.
            new OkHttpClient().newCall( request ).enqueue(new Callback() {
                @Override
                public void onFailure( Call call, IOException e ) {
                }

                @Override
                public void onResponse( Call call, Response response ) throws IOException {
                    response.body().string();
                }
            });
        } catch( Exception e ) {
            e.printStackTrace();
        }
    }
}
