/*
 * Shows an invite-reward screen: a marquee of other users' invite results, the user's reward
 * totals, a remaining-days label or a live countdown, a rules dialog, and a QR code for the user's
 * invite link, with share, copy and save actions. Network replies arrive through the view
 * callbacks showWelfareData and showMarqueeData. They are parsed with Gson and handed to mhandler
 * as messages 1 and 2, which update the views. A CountdownTask thread posts message 3 each second.
 * The marquee is requested from onCreateView, while welfare data, install-parameter binding and
 * the view report run each time onHiddenChanged reports the fragment as shown. The share, copy and
 * save actions read dataBean, slogan and qrBitmap, which are filled by the welfare message and the
 * QR task it starts.
 */
package com.evvelio.xiaoshuo.welfare;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.evvelio.xiaoshuo.Bean.MarqueeBean;
import com.evvelio.xiaoshuo.Bean.Welfare;
import com.evvelio.xiaoshuo.R;
import com.sunfusheng.marqueeview.MarqueeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityView;
import unnamed.ApiUrls;
import unnamed.BindInvitersRequest;
import unnamed.ClickGuard;
import unnamed.ClickReporter;
import unnamed.DateUtils;
import unnamed.DensityUtil;
import unnamed.EventReporter2;
import unnamed.InstallParamsListener;
import unnamed.InstallParamsManager;
import unnamed.MarqueeListView;
import unnamed.MarqueeRequest;
import unnamed.PrefsHelper;
import unnamed.QrCodeUtil;
import unnamed.RulesDialog;
import unnamed.ToastUtil;
import unnamed.WelfareRequest;
import unnamed.WelfareView;

/**
 * Acts as the view for WelfareRequest, MarqueeRequest and ClickReporter, which call back into
 * showWelfareData, showMarqueeData and the empty loading and error hooks.
 */
public class WelfareFragment extends Fragment implements ActivityView, WelfareView, MarqueeListView {
    public static final String TAG = WelfareFragment.class.getSimpleName();
    public MarqueeView marqueeView;
    public TextView tvActivityTime;
    public TextView flWelfareStatus;
    public ImageView ivQrcode;

    public TextView tvTotalDays;
    public TextView tvRestDays;
    public TextView tvInviteNum;
    public Unbinder unbinder;

    public EventReporter2 eventReporter2;
    public BindInvitersRequest bindInvitersRequest;
    public WelfareRequest welfareRequest;
    public Welfare welfare;
    public Gson welfareGson;
    /**
     * Holds only the authorization token for the welfare request; requestData builds a new map on
     * every call.
     */
    public Map<String, Object> params;
    public PrefsHelper prefsHelper;
    public String token;
    public String slogan;
    public MarqueeRequest marqueeRequest;
    public Gson marqueeGson;
    public Map<String, Object> marqueeParams;
    public MarqueeBean marqueeBean;
    public ClickReporter clickReporter;
    /**
     * Each report method replaces this map with a fresh one holding topic, action, uuid and
     * content before sending it.
     */
    public Map<String, Object> lastparams;
    /**
     * Starts as an empty placeholder from onCreateView until the welfare message replaces it with
     * the response's data object; the invite link and the QR code are built from its two ids.
     */
    public Welfare.DataBean dataBean;
    public CountdownTask countdownTask;
    /**
     * Written by the countdown thread and compared by identity in the handler, so only the most
     * recent tick's text is drawn.
     */
    public String countdownText;
    public RulesDialog dialogRules;
    /**
     * Stays null until a QR task finishes; a save made before then passes null to ShareView.
     */
    public Bitmap qrBitmap;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment; what values 1, 2 and 3 carry welfare, marquee and countdown
     * updates.
     */
    public Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // The identity check drops a message whose object has already been replaced by a
                // newer parsed response, so a stale reply is not drawn; dataBean must be assigned
                // before the QR task starts because doInBackground reads it.
                if (msg.obj == welfare && welfare.getData() != null){
                    showWelfare(welfare);
                    dataBean = welfare.getData();
                    slogan = welfare.getData().getSlogan();
                    new QrCodeZxing().execute();
                }
            }else if (msg.what == 2){
                if (msg.obj == marqueeBean && marqueeBean.getData() != null){
                    showMarquee(marqueeBean);
                }
            }else if (msg.what == 3){
                // Same identity test as above: an older tick whose text has since been overwritten
                // by the thread is ignored.
                if (msg.obj == countdownText){
                    if (!TextUtils.isEmpty(countdownText)){
                        tvRestDays.setText(Html.fromHtml(countdownText));
                    }else {
                        // An empty text means the countdown ended, so the static label returns;
                        // for 15 rest days the text is "剩余特权 15 天" and range 4 to 7 colours the
                        // space at index 4 and the digits at 5 and 6.
                        SpannableString spannableString = new SpannableString(
                                "剩余特权 " + welfare.getData().getRest_days() + " 天");
                        spannableString.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.themeColor)),
                                4,7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvRestDays.setText(spannableString);
                    }
                }
            }




        }
    };

    /**
     * Builds a JSON event with topic click and action activation, carrying the invite ids joined
     * by a comma, and creates the reporter lazily on the first call.
     */
    public final void reportActivation(String content) {
        if (eventReporter2 == null) {
            eventReporter2 = new EventReporter2();
        }
        String str = "readRequest: " + content;

        JSONObject json = new JSONObject();
        try {
            json.put("topic", "click");
            json.put("action", "activation");
            json.put("uuid", "");
            json.put("content", content);
            eventReporter2.report(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new request, an empty Welfare and a new Gson, so the reply is parsed by
     * the Gson created here; the result comes back through showWelfareData.
     */
    public final void requestData(String token) {
        welfareRequest = new WelfareRequest();
        welfareRequest.attachView(this);
        welfare = new Welfare();
        welfareGson = new Gson();
        params = new HashMap<>();
        params.put("authorization", token);
        welfareRequest.request(ApiUrls.WELFARE, params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.welfare_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        prefsHelper = new PrefsHelper(getActivity());
        token = (String) prefsHelper.get("authorization", "");
       String str = "onCreateView: " + token;
        bindViews(view);
        dataBean = new Welfare.DataBean();
        requestMarquee();

        return view;
    }

    /**
     * Mirrors requestData for the marquee list, sending the token read in onCreateView; the reply
     * arrives in showMarqueeData.
     */
    public final void requestMarquee() {
        marqueeRequest = new MarqueeRequest();
        marqueeRequest.attachView(this);
        marqueeBean = new MarqueeBean();
        marqueeGson = new Gson();
        marqueeParams = new HashMap<>();
        marqueeParams.put("authorization", token);
        marqueeRequest.request(ApiUrls.MARQUEE, marqueeParams);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {

    }

    @Override
    public void onDestroy() {
        // Pending ticks and replies are dropped so they do not touch views after destruction. The
        // countdown thread is told to stop as well.
        if (countdownTask != null) {
            countdownTask.stopped = true;
        }
        mhandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Releases the binding made in onCreateView, which must have run first, because unbinder
        // is only assigned there.
        unbinder.unbind();
        super.onDestroyView();
    }


    @Override
    public void showWelfareData(String data) {
        String str = "showWelfareData: " + data;
        // an empty "data" array cannot be mapped onto the data object
        String jsonData = data.replace("\"data\":[]", "\"data\":{}");
        welfare = welfareGson.fromJson(jsonData, Welfare.class);
        if (welfare != null) {
            Message message = Message.obtain();
            message.what = 1;
            // The message carries the very object stored in welfare, so the handler's identity
            // check matches it unless a later reply has arrived.
            message.obj = welfare;
            mhandler.sendMessage(message);
        }
    }

    @Override
    public void showMarqueeData(String data) {
        // Parses with the Gson made in requestMarquee and posts message 2 carrying the same object
        // as marqueeBean, for the handler's identity check.
        marqueeBean = marqueeGson.fromJson(data, MarqueeBean.class);
        if (marqueeBean != null) {
            Message message = Message.obtain();
            message.what = 2;
            message.obj = marqueeBean;
            mhandler.sendMessage(message);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onComplete() {

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            boolean isExit = (boolean) prefsHelper.get("isExit", false);
            token = (String) prefsHelper.get("authorization", "");
            String str = "onHiddenChanged: " + token;
            registerShareInstallListener();
            requestData(token);
            reportViewActivity();
        }
    }

    @Override
    public void showError(String errorCode, String message) {

    }

    /**
     * Sends a view/activity event through ClickReporter with empty uuid and content.
     */
    public final void reportViewActivity() {
        lastparams = new HashMap<>();
        clickReporter = new ClickReporter();
        clickReporter.attachView(this);
        lastparams.put("topic", "view");
        lastparams.put("action", "activity");
        lastparams.put("uuid", "");
        lastparams.put("content", "");
        clickReporter.report(ApiUrls.REPORT, lastparams);
    }

    /**
     * Sends a click/rules event each time the info icon is tapped.
     */
    public final void reportRules() {
        lastparams = new HashMap<>();
        clickReporter = new ClickReporter();
        clickReporter.attachView(this);
        lastparams.put("topic", "click");
        lastparams.put("action", "rules");
        lastparams.put("uuid", "");
        lastparams.put("content", "");
        clickReporter.report(ApiUrls.REPORT, lastparams);
    }

    /**
     * Sends pos in the uuid slot: 1 for a direct share, 2 for the moments share, 3 for copying the
     * link, and 4 for saving the image.
     */
    public final void reportShare(int pos) {
        lastparams = new HashMap<>();
        clickReporter = new ClickReporter();
        clickReporter.attachView(this);
        lastparams.put("topic", "click");
        lastparams.put("action", "share");
        lastparams.put("uuid", pos);
        lastparams.put("content", "");
        clickReporter.report(ApiUrls.REPORT, lastparams);
    }

    public final void bindViews(View view) {
        marqueeView = view.findViewById(R.id.marquee_view);
        tvActivityTime = view.findViewById(R.id.tv_activity_time);
        flWelfareStatus = view.findViewById(R.id.fl_welfare_status);
        ivQrcode = view.findViewById(R.id.iv_qrcode);
        ImageView ivInfo = view.findViewById(R.id.iv_info);
        tvTotalDays = view.findViewById(R.id.tv_total_days);
        tvRestDays = view.findViewById(R.id.tv_rest_days);
        tvInviteNum = view.findViewById(R.id.tv_invite_num);
        TextView tvWx = view.findViewById(R.id.tv_wx);
        TextView tvCircleFriends = view.findViewById(R.id.tv_circle_friends);
        TextView tvShare = view.findViewById(R.id.tv_share);
        TextView tvSave = view.findViewById(R.id.tv_save);
    }

    /**
     * Each entry becomes one HTML line with the user name, invite count and day count highlighted;
     * a null bean or null list leaves the marquee as it was.
     */
    public final void showMarquee(MarqueeBean data) {
        if(data != null && data.getData() != null) {
            List<Spanned> info = new ArrayList<>();
            for (MarqueeBean.DataBean bean : data.getData()) {
                Spanned html = Html.fromHtml("用户" + "<font color='#F9D402'>" + bean.getUser_name() + "</font>" + "成功邀请" + "<font color='#F9D402'>" + bean.getInviter_num() + "</font>" + "人,获取" + "<font color='#F9D402'>" + bean.getDay_num() + "</font>" + "天免广告特权");
                info.add(html);
            }
            if(marqueeView != null) {
                marqueeView.startWithList(info);
            }
        }
    }

    public final void showWelfare(Welfare data) {
        // Either date that is empty is replaced with the fixed placeholder, so the label always
        // has two parts around the dash.
        tvActivityTime.setText("活动时间：" + (!TextUtils.isEmpty(data.getData().getStart_time()) ? data.getData().getStart_time() : "00月00日") + "-" + (!TextUtils.isEmpty(data.getData().getEnd_time()) ? data.getData().getEnd_time() : "00月00日"));
        // Only status 3 shows the status view; every other value hides it.
        if (data.getData().getStatus() == 3) {
            flWelfareStatus.setVisibility(View.VISIBLE);
        }else {
            flWelfareStatus.setVisibility(View.GONE);
        }
        // The rules dialog is rebuilt on every welfare message, so the info icon always opens the
        // latest rule text.
        RulesDialog.Builder dialogbuilder = new RulesDialog.Builder(getActivity());
        dialogbuilder.setMessage("1、" + (!TextUtils.isEmpty(data.getData().getRule_des()) ? data.getData().getRule_des() : ""));
        dialogRules = dialogbuilder.create();
        SpannableString spannableString = new SpannableString(
                "累计获得免广告 " + data.getData().getTotal_days() + " 天");
        // The prefix has eight characters, so range 7 to 10 covers the space and two digits; for
        // 30 days it colours and enlarges " 30".
        spannableString.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.themeColor)),
                7,10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(20, true),
                7,10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTotalDays.setText(spannableString);
        SpannableString spannableString2 = new SpannableString(
                "当前邀请 " + data.getData().getTotal_num() + " 位");
        // The prefix "当前邀请 " has five characters; for 12 invites, range 4 to 7 styles " 12".
        spannableString2.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.themeColor)),
                4,7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new AbsoluteSizeSpan(20, true),
                4,7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvInviteNum.setText(spannableString2);
        String str = "showWelfare: " + data.getData().getDue_time();
        // The condition reduces to rest_days != 1: a value of 5 gets the static label, a value of
        // 1 with a due time starts the countdown, and a value of 1 without a due time leaves the
        // label unchanged.
        if (!(data.getData().getRest_days() == 1 && data.getData().getRest_days() != 0)) {
            SpannableString spannableString3 = new SpannableString(
                    "剩余特权 " + data.getData().getRest_days() + " 天");
            spannableString3.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.themeColor)),
                    4,7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvRestDays.setText(spannableString3);
        }else {
            if (!TextUtils.isEmpty(data.getData().getDue_time())) {
                // stopped is volatile, so the old thread sees the flag at its next loop check, at
                // most about one sleep later.
                if (countdownTask != null) {
                    countdownTask.stopped = true;
                }
                countdownTask = new CountdownTask(data.getData().getDue_time());
                // Each call starts another thread, and the earlier countdown thread is stopped
                // first.
                new Thread(countdownTask).start();
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // marqueeView is assigned by bindViews in onCreateView, which runs before onStart.
        marqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        marqueeView.stopFlipping();
    }

    // Ticks once a second and posts the remaining time until the due time is reached
    public class CountdownTask implements Runnable {
        /**
         * The due time is fixed when the task is built, but each tick still checks the shared
         * welfare field to decide whether to continue.
         */
        public String dueTime;

        public CountdownTask(String dueTime) {
            this.dueTime = dueTime;
        }



        /**
         * Set by the fragment from the main thread and by the task itself; volatile makes the
         * write visible to the loop.
         */
        public volatile boolean stopped = false;

        @Override
        public void run() {

            while (!stopped){

                try {
                    // The sleep comes first, so the first countdown text appears about one second
                    // after the thread starts.
                    Thread.sleep(1000);
                    // While welfare or its data is null, the loop neither posts nor stops, and
                    // retries each second.
                    if (welfare != null && welfare.getData() != null){
                        // The task ends once the latest welfare data no longer has rest_days 1 and
                        // a due time.
                        if (welfare.getData().getRest_days() == 1 && !TextUtils.isEmpty(welfare.getData().getDue_time())){
                            // A non-negative difference produces a countdown; a negative one ends
                            // it.
                            long l = DateUtils.diff(DateUtils.now(), DateUtils.parse(dueTime));
                            if (l >= 0){
                                // Built as HTML because the handler renders it with Html.fromHtml;
                                // the hours, minutes and seconds each come from DateUtils.format.
                                countdownText = "倒计时：<font color='#E45152'>" + DateUtils.format(l, "HH") +
                                        "</font> 时 <font color='#E45152'>" + DateUtils.format(l, "mm")
                                        + "</font> 分 <font color='#E45152'>" + DateUtils.format(l, "ss")
                                        + "</font> 秒 ";
                                Message message = Message.obtain();
                                message.what = 3;
                                message.obj = countdownText;
                                mhandler.sendMessage(message);
                            }else {
                                // The empty text tells the handler to go back to the static
                                // rest-days label, and the flag then ends the loop.
                                countdownText = "";
                                Message message = Message.obtain();
                                message.what = 3;
                                message.obj = countdownText;
                                mhandler.sendMessage(message);
                                stopped = true;
                            }
                        }else {
                            stopped = true;
                        }

                    }
                } catch (Exception e) {
                    // Any exception, including a failed parse of the due time, is printed and the
                    // loop keeps running, so a repeating failure is retried every second.
                    e.printStackTrace();
                }

            }

        }
    }

    @OnClick({R.id.iv_info, R.id.tv_wx, R.id.tv_circle_friends, R.id.tv_share, R.id.tv_save})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_info:
               if (dialogRules != null){
                   dialogRules.show();
               }
               // The rules event is sent even when the dialog has not been built yet because no
               // welfare data has arrived.
               reportRules();
                break;
            case R.id.tv_wx:
                // Sharing needs both the installed app and loaded welfare data; without the data
                // the tap does nothing and nothing is reported.
                if (ClickGuard.isWeixinInstalled(getActivity())) {
                   if (welfare != null && welfare.getData() != null){
                       shareToWeixin();
                       reportShare(1);
                   }
                } else {
                    ToastUtil.show(getActivity(), "您尚未安装微信，请安装后分享");
                }

                break;

            case R.id.tv_circle_friends:
                // Same checks as the direct share, but the share goes to the moments platform and
                // is reported as 2.
                if (ClickGuard.isWeixinInstalled(getActivity())) {
                    if (welfare != null && welfare.getData() != null){
                         shareToWeixinCircle();
                         reportShare(2);
                    }
                } else {
                    ToastUtil.show(getActivity(), "您尚未安装微信，请安装后分享");
                }

                break;
            case R.id.tv_share:
                // ClickGuard.canClick throttles repeated taps. When a tap is blocked,
                // nothing is done and nothing is reported.
                if (!ClickGuard.canClick()) {
                    return;
                }
                // Copying is skipped until welfare data has loaded, because dataBean and slogan
                // are placeholders before then.
                if (welfare != null && welfare.getData() != null){
                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // The copied text is the slogan, a newline and the invite link carrying the
                    // two ids from dataBean.
                    String url = "https://m.reader.example/download/invite?users_uuid=" + dataBean.getUsers_uuid() + "&active_uuid=" + dataBean.getActive_uuid();
                    cmb.setText(slogan + "\n" + url);
                    ToastUtil.show(getActivity(), "已将分享链接复制到剪切板");
                    reportShare(3);
                }
                break;
            case R.id.tv_save:
                // Throttled like the copy action; a blocked tap skips the report below as well.
                if (!ClickGuard.canClick()) {
                    return;
                }
                if (welfare != null && welfare.getData() != null){
                    saveShareImage();
                }else {
                    String str = "onViewClicked 2: " + (welfare != null ? welfare.getData() : null);
                    ToastUtil.show(getActivity(), "图片保存失败");
                }
                // Reported whether the image was saved or the failure toast was shown, but only
                // when the throttle let the tap through.
                reportShare(4);
                break;
            default:
                break;
        }
    }

    public void saveShareImage() {
        // Draws qrBitmap into a share layout, captures it as a bitmap and saves that bitmap under
        // a millisecond timestamp name, so each save normally gets a new file.
        ShareView shareView = new ShareView(getActivity());
        shareView.setImg(qrBitmap);
        Bitmap captureBitmap = shareView.captureBitmap();
        saveBitmapToGallery(getActivity(), captureBitmap, "" + System.currentTimeMillis());
        // The capture is recycled only after it has been written, and the image is cleared from
        // ShareView first so the view does not keep the recycled bitmap.
        if (!(captureBitmap == null || captureBitmap.isRecycled())) {
            shareView.setImg(null);
            captureBitmap.recycle();
        }
    }

    public final void shareToWeixinCircle() {
        // Builds a web card from the invite link with title1, title2 and the image URL as
        // thumbnail, and shares it through the Umeng ShareAction; the callbacks only show toasts.
        String url = "https://m.reader.example/download/invite?users_uuid=" + dataBean.getUsers_uuid() + "&active_uuid=" + dataBean.getActive_uuid();
        UMWeb web = new UMWeb(url);
        web.setTitle(welfare.getData().getTitle1());//标题
        web.setThumb(new UMImage(getActivity(), welfare.getData().getImg_url()));  //缩略图
        web.setDescription(welfare.getData().getTitle2());//描述

        new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        ToastUtil.show(getActivity(), "分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        ToastUtil.show(getActivity(), "分享失败");
                        String str = "分享失败" + t.getMessage();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        ToastUtil.show(getActivity(), "分享取消");
                    }
                }).share();
    }

    public final void shareToWeixin() {
        // Identical to shareToWeixinCircle except that the platform is SHARE_MEDIA.WEIXIN.
        String url = "https://m.reader.example/download/invite?users_uuid=" + dataBean.getUsers_uuid() + "&active_uuid=" + dataBean.getActive_uuid();
        UMWeb web = new UMWeb(url);
        web.setTitle(welfare.getData().getTitle1());//标题
        web.setThumb(new UMImage(getActivity(), welfare.getData().getImg_url()));  //缩略图
        web.setDescription(welfare.getData().getTitle2());//描述

        new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        ToastUtil.show(getActivity(), "分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        ToastUtil.show(getActivity(), "分享失败");
                        String str = "分享失败" + t.getMessage();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        ToastUtil.show(getActivity(), "分享取消");
                    }
                }).share();
    }

    public final void registerShareInstallListener(){
        // Runs on every show of the fragment; an empty payload is ignored, and invalid JSON is
        // caught and printed.
        InstallParamsManager.getInstance().getInstallParams(new InstallParamsListener() {
            @Override
            public void onInstallParams(String shareData) {
                String str = TAG + "ShareInstall info = " + shareData;
                if (!TextUtils.isEmpty(shareData)){

                    try {
                        JSONObject dataJson = new JSONObject(shareData);
                        String users_uuid = dataJson.optString("users_uuid");
                        String active_uuid = dataJson.optString("active_uuid");
                        String str2 = TAG + "ShareInstall users_uuid = " + users_uuid;
                        String str3 = TAG + "ShareInstall active_uuid = " + active_uuid;
                        // Binding needs both ids; when either is missing, the activation is still
                        // reported with a lone comma as its content.
                        if (!TextUtils.isEmpty(users_uuid) && !TextUtils.isEmpty(active_uuid)) {
                            bindInviters(users_uuid,active_uuid);
                            reportActivation(users_uuid + "," + active_uuid);
                        }else {
                           reportActivation(",");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }


        });
    }

    public final void bindInviters(String users_uuid, String active_uuid) {
        // Sends the stored token with the inviter's two ids; unlike the other requests, no view is
        // attached to this one.
        bindInvitersRequest = new BindInvitersRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("authorization", token);
        params.put("users_uuid",users_uuid);
        params.put("active_uuid",active_uuid);
        bindInvitersRequest.request(ApiUrls.BIND_INVITERS, params);
    }

    public static boolean saveBitmapToGallery(Context context, Bitmap photo, String fileName) {
        // Files go into a novelapp folder under the external storage root, named after fileName
        // with a .jpg suffix.
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
             + "novelapp" + File.separator;

        File file = null;
        boolean isSuccess;
        try {
            file = new File(savePath, fileName + ".jpg");

            // mkdir creates only the last folder level, and it is attempted only when the target
            // file does not exist yet.
            if (!file.exists()) {
                file.getParentFile().mkdir();
            }
            String filePath = file.toString();
            FileOutputStream outStream = new FileOutputStream(filePath);
            // The bitmap is written as JPEG at quality 80, and the method returns whether the
            // compress call succeeded.
            isSuccess = photo.compress(Bitmap.CompressFormat.JPEG, 80, outStream);// 保存图片
            outStream.flush();
            outStream.close();
            // The media-scanner broadcast lets the gallery index the new file.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            context.sendBroadcast(intent);
            ToastUtil.show(context, "图片保存成功");
        } catch (IOException e) {
            ToastUtil.show(context, "图片保存失败");
            e.printStackTrace();
            return false;
        }

        if (isSuccess) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Builds the invite QR code off the main thread after each welfare message and hands the
     * result to the main thread in onPostExecute.
     */
    public class QrCodeZxing extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(Void... params) {
            Bitmap bitmap = null;
            String str = "doInBackground: " + dataBean.getUsers_uuid();
            String str2 = "doInBackground: " + dataBean.getActive_uuid();
            Bitmap logoBit=BitmapFactory.decodeResource(getActivity().getResources(),R.mipmap.img_icon);
            // Encodes the same invite link used for sharing, sized to 157 dp in pixels, in black
            // on white with the app icon as its logo.
            bitmap = QrCodeUtil.createQrCode("https://m.reader.example/download/invite?users_uuid=" + dataBean.getUsers_uuid() + "&active_uuid=" + dataBean.getActive_uuid(), DensityUtil.dp2px(getActivity(),157.0F), Color.BLACK, Color.WHITE,logoBit);
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // A null result leaves both the old image and the old qrBitmap in place.
            if (!(bitmap == null)) {
                qrBitmap = bitmap;
                ivQrcode.setImageBitmap(bitmap);

            }
        }
    }
}
