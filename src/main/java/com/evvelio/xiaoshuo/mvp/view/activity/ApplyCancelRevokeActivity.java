/*
 * Screen for withdrawing an account cancellation request. onCreate reads the stored token, shows
 * the cancel_revoke_time extra when present, and requests the user's info so showUserInfoData can
 * fill in the nickname and avatar. Tapping revoke_btn sends the token to REVOKE_URL and closes the
 * screen; showRevokeData then shows a success or failure toast based on the response code. Both
 * requests go through presenters that call back into this activity, and both send the
 * authorization value that onCreate reads before any request.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.evvelio.xiaoshuo.Bean.BaseBean;
import com.evvelio.xiaoshuo.Bean.UserInfo;
import com.evvelio.xiaoshuo.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiUrls;
import unnamed.DateUtils;
import unnamed.PrefsHelper;
import unnamed.RevokePresenter;
import unnamed.RevokeView;
import unnamed.UserInfoPresenter;
import unnamed.UserInfoView;

/**
 * 注销撤销的页面
 */

public class ApplyCancelRevokeActivity extends BaseActivity implements RevokeView, UserInfoView{
    public static final String TAG = ApplyCancelRevokeActivity.class.getSimpleName();
    public ImageView revoke_back;
    public TextView revoke_time;
    public ImageView revoke_img;
    public TextView revoke_name;
    public TextView revoke_btn;
    public RevokePresenter revokePresenter;
    public Map<String, Object> requestParams;
    public UserInfoPresenter userInfoPresenter;
    public Map<String, Object> params;
    /**
     * Parser for the user info response, created by requestUserInfo before its request is sent.
     */
    public Gson gson;
    public UserInfo userInfo;
    /**
     * Parser for the revoke response, created by requestRevoke before its request is sent.
     */
    public Gson gsonParser;
    public String cancelRevokeTime;

    public PrefsHelper spHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_cancel_revoke);
        ButterKnife.bind(this);
        setStatusBarStyle(this,true);

        spHelper = new PrefsHelper(this);
        // Empty string when nothing is saved; both requests send this value as authorization.
        authorization = (String) spHelper.get("authorization", "");

        Intent intent = getIntent();
        cancelRevokeTime = intent.getStringExtra("cancel_revoke_time");
        // Without the extra, the time text keeps its layout value.
        if (cancelRevokeTime != null) {
            String format = getResources().getString(R.string.cancel_revoke_time);
            // The string resource is a format pattern, filled with the date text returned by
            // DateUtils.formatDate.
            revoke_time.setText(String.format(format, DateUtils.formatDate(cancelRevokeTime)));
        }
        requestUserInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onError(String errCode, String errMsg) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void dismissLoading() {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.revoke_back:
                this.finish();
                break;
            case R.id.revoke_btn:
                // The screen closes right after the request is sent, without waiting for
                // showRevokeData.
                requestRevoke();
                this.finish();
                break;
            default:
                break;
        }

    }

    public String authorization;

    public final void requestRevoke() {
        revokePresenter = new RevokePresenter();
        revokePresenter.attach(this);
        requestParams = new HashMap<>();
        gsonParser = new Gson();
        requestParams.put("authorization", authorization);
        revokePresenter.request(ApiUrls.REVOKE_URL, requestParams);
    }

    @Override
    public void showRevokeData(String data) {
        // An empty data array is rewritten as an empty object before parsing, so
        // {"code":"2000","data":[]} becomes {"code":"2000","data":{}} and Gson can map data as an
        // object.
        data = data.replace("\"data\":[]", "\"data\":{}");
        BaseBean baseBean = gsonParser.fromJson(data, BaseBean.class);
        // Only code "2000" counts as success, and then the token is written back to preferences.
        if ("2000".equals(baseBean.getCode())) {
            spHelper.put("authorization", authorization);
            Toast.makeText(ApplyCancelRevokeActivity.this, "撤销成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(ApplyCancelRevokeActivity.this, "撤销失败", Toast.LENGTH_SHORT).show();
        }
    }

    public final void requestUserInfo() {
        params = new HashMap<>();
        userInfo = new UserInfo();
        gson = new Gson();
        userInfoPresenter = new UserInfoPresenter();
        userInfoPresenter.setView(this);

        params.put("authorization", authorization);
        userInfoPresenter.request(ApiUrls.USER_INFO_URL, params);
    }


    @Override
    public void showUserInfoData(String data) {
        // Same empty-array rewrite as in showRevokeData, so data parses as an object.
        data = data.replace("\"data\":[]", "\"data\":{}");
        userInfo = gson.fromJson(data, UserInfo.class);

        // The views are updated only when parsing gave a result; the nickname and avatar URL come
        // from its data.
        if (userInfo != null) {
            revoke_name.setText(userInfo.getData().getNick_name());
            // The same drawable is shown while loading, when the URL is null and on error, and the
            // avatar is cropped to a circle.
            RequestOptions options = new RequestOptions()
                    .placeholder(2131492874)
                    .fallback(2131492874)
                    .error(2131492874);
            Glide.with(this)
                    .load(userInfo.getData().getHead_ico())
                    .apply(options)
                    .circleCrop()
                    .into(revoke_img);
        }
    }
}
