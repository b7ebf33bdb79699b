/*
 * Final screen of the flow: one button click clears the local login state and returns to
 * MainTabActivity. onViewClicked first issues a device-info request, then removes the stored user
 * info, sets isLogin to false, posts TabEvent(2) on the default EventBus, opens MainTabActivity
 * and finishes. The device-info reply can arrive afterwards in onResponse, which stores any
 * authorization it carries.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.evvelio.xiaoshuo.R;
import com.evvelio.xiaoshuo.Bean.BaseBean;
import com.evvelio.xiaoshuo.event.TabEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiUrls;
import unnamed.AppIds;
import unnamed.ClickGuard;
import unnamed.DeviceUtils;
import unnamed.PrefsHelper;

public class ApplyCancelThirdActivity extends BaseActivity implements ApiCallback {

    public Button btn;

    public ApiClient devicePresenter;
    /**
     * Created once with the activity; sendDeviceInfo overwrites the same keys on each call.
     */
    public Map<String, Object> deviceParams = new HashMap<>();
    public Gson gson;
    public BaseBean response ;
    public PrefsHelper preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_cancel_third);
        ButterKnife.bind(this);
        preferences = new PrefsHelper(this);
    }

    /**
     * Device info is sent before the local login data is cleared. The activity then finishes while
     * that request may still be in flight, and its result is handled in onResponse.
     */
    public void onViewClicked() {
        sendDeviceInfo();
        preferences.remove("info");
        preferences.put("isLogin", false);
        EventBus.getDefault().post(new TabEvent(2));
        startActivity(new Intent(this, MainTabActivity.class));
        finish();
    }

    /**
     * Also creates gson, which onResponse checks, so a reply is parsed only after this method has
     * run.
     */
    public final void sendDeviceInfo() {
        gson = new Gson();
        response = new BaseBean();
        devicePresenter = new ApiClient();
        devicePresenter.setCallback(this);


        deviceParams.put("model", DeviceUtils.getModel());
        deviceParams.put("language", DeviceUtils.getLanguage());
        deviceParams.put("version", ClickGuard.getVersionName(this));
        deviceParams.put("platform", 1);
        deviceParams.put("device_number", DeviceUtils.getDeviceNumber(this));
        deviceParams.put("channel_id",  AppIds.uuidTwo);

        devicePresenter.request(ApiUrls.DEVICE_INFO, deviceParams);
    }

    @Override
    public void onResponse(String pairId, String data) {
        if (gson != null){
            response = gson.fromJson(data,BaseBean.class);
            // The stored authorization is replaced only when the reply has a data object;
            // otherwise the previous token stays.
            if (response != null && response.getData() != null) {
                preferences.put("authorization", response.getData().getAuthorization());
            }
        }
    }

    /**
     * Empty, as are onComplete and onFinish below.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onFinish() {

    }
}
