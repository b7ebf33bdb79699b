/*
 * Lets the user edit a nickname that arrives in the "nick_name" intent extra, then sends it with
 * the stored authorization token to the UPDATE_NICK_NAME endpoint through NickNamePresenter.
 * ButterKnife binding fills back, nameEdit and btn and routes both clicks to onViewClicked, which
 * either reports a go-back event and closes the screen or calls saveNickName. showNickNameData,
 * the NickNameView result callback, broadcasts the saved name as a NickNameEvent on the default
 * EventBus and closes the screen.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.evvelio.xiaoshuo.event.NickNameEvent;
import com.evvelio.xiaoshuo.widget.EditNameEditText;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiUrls;
import unnamed.NameValidator;
import unnamed.ClickReporter;
import unnamed.ActivityView;
import unnamed.PrefsHelper;
import unnamed.NickNamePresenter;
import unnamed.ToastUtil;
import unnamed.NickNameView;

public class EditNickNameActivity extends BaseActivity implements NickNameView, ActivityView {

    public ImageView back;
    public EditNameEditText nameEdit;
    public Button btn;

    public PrefsHelper prefs;
    public String authorization;
    public String nickName;
    public Map<String, Object> updateParams;
    public NickNamePresenter nickNameRequest;

    public Map<String, Object> reportParams;
    public ClickReporter reporter;

    /**
     * Each call builds a new ClickReporter and parameter map, attaches this activity as the
     * reporter's view, and sends a click/goback event with an empty uuid and the given content to
     * EVENT_REPORT.
     */
    public final void reportGoBack(String content) {
        reportParams = new HashMap<>();
        reporter = new ClickReporter();
        reporter.attachView(this);
        reportParams.put("topic", "click");
        reportParams.put("action", "goback");
        reportParams.put("uuid", "");
        reportParams.put("content", content);
        reporter.report(ApiUrls.EVENT_REPORT, reportParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427371);
        // Binding must follow setContentView so the views exist, and must precede nameEdit.setText
        // below, or nameEdit would still be null.
        ButterKnife.bind(this);
        setStatusBarStyle(this, true);
        prefs = new PrefsHelper(this);
        // Falls back to an empty string when no token is stored; the value is sent unchanged with
        // the update request.
        authorization = (String) prefs.get("authorization", "");
        nickName = getIntent().getStringExtra("nick_name");
        nameEdit.setText(nickName);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // These ids are the ones the binding class wires to back (2131231454) and btn
            // (2131231455).
            case 2131231454:
                reportGoBack("从修改昵称页面返回到个人信息页面");
                finish();
                break;
            case 2131231455:
                saveNickName();
                break;
            default:
                break;
        }
    }

    public final void saveNickName() {
        // Trims and then strips every space character, so " a b c " becomes "abc"; the result
        // stays in the nickName field that showNickNameData later posts.
        nickName = nameEdit.getText().toString().trim().replace(" ", "");
        boolean isUserName = NameValidator.isUserName(nickName);
        if (!isUserName) {
            // The toast text states a minimum of three characters; nothing is sent when validation
            // fails.
            ToastUtil.show(this, "用户名至少3位");
            return;
        }
        // A new presenter is created on each save and attached so its callbacks reach this
        // activity.
        nickNameRequest = new NickNamePresenter();
        nickNameRequest.attachView(this);
        updateParams = new HashMap<>();
        updateParams.put("authorization", authorization);
        updateParams.put("nick_name", nickName);
        nickNameRequest.request(ApiUrls.UPDATE_NICK_NAME, updateParams);
    }

    @Override
    public void onRequestFailed(String response, String message) {

    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestEnd() {

    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void showNickNameData(String nickName) {
        String name = "showNickNameData: " + nickName;

        // The event carries the field set in saveNickName, not the callback's parameter.
        EventBus.getDefault().post(new NickNameEvent(this.nickName));
        Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
        finish();
    }
}
