package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.google.gson.Gson;
import com.evvelio.xiaoshuo.Bean.FeedHistoryBean;
import com.evvelio.xiaoshuo.Bean.MyMsg;
import com.evvelio.xiaoshuo.Bean.UserInfo;
import com.evvelio.xiaoshuo.MyApplication;
import com.evvelio.xiaoshuo.R;
import com.evvelio.xiaoshuo.event.HeadImgEvent;
import com.evvelio.xiaoshuo.event.NickNameEvent;
import com.evvelio.xiaoshuo.event.TabEvent;
import com.evvelio.xiaoshuo.mvp.view.activity.AboutUsActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.CenterActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.FeedbackActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.LoginActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.MsgCenterActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.ReadPreferenceActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.RecentlyActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.SettingActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterFragment extends Fragment implements View.OnClickListener, UserInfoView, TextUpdateCallback,
        SourceListView, ReadView, RecommendView, ActivityView {


    public static final String TAG = UserCenterFragment.class.getSimpleName();
    public ImageView advertising, head;
    public TextView name;
    public View rootView;
    public RelativeLayout setting, personal_center, read_pref, recently, collect, message_center, feedback, about, ratings, bookshelf;
    public ImageView msg_dot, feedback_dot;
    public UserInfoViewModel mUserViewModel;
    public Gson gson;
    public PrefsHelper mPrefsHelper;
    public UserInfo userInfo;
    public boolean isLogin;
    public String authorization;
    public UserInfoPresenter presenter;
    public ArrayMap<String, Object> mapParms;
    public Map<String, Object> mapTrack;
    public ClickReporter clickReporter;
    public Gson msg_gson;
    public FeedHistoryBean history;
    public MyMsg myMsg;
    public ReadDataLoader2 msgPresenter;
    public Map<String, Object> msgMap;
    public RatingDialog dialog;
    public float starsnum = 0f;
    public boolean ispariased = false;

    public Bitmap mHead;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_userfragment, container, false);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(myBroadcastReceiver, new IntentFilter("msg"));
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(HistoryReceiver, new IntentFilter("feedback"));
        }
        initViews(rootView);

        gson = new Gson();
        authorization = (String) mPrefsHelper.get("authorization", "");
        String logMsg = "onCreateView: -----------" + authorization;

        ispariased = (boolean) mPrefsHelper.get("is_praise", false);
        if (ispariased) {
            ratings.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication());
        mUserViewModel = new ViewModelProvider(this, factory).get(UserInfoViewModel.class);
        mUserViewModel.getUserInfoData().observe(this, userInfo -> {
            LogUtils.log(TAG, "showUserInfoData+(ViewModels) = " + userInfo);
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            String logMsg = "---onHiddenChanged--1-: " + hidden;
        } else {
            if (mUserViewModel != null) {
                if (TextUtils.isEmpty(authorization)) {
                    authorization = (String) mPrefsHelper.get("authorization", "");
                }
                mapParms = new ArrayMap<>();
                mapParms.put("authorization", authorization);
                mUserViewModel.requestUserInfo(mapParms);
            }
            trackPersonalView();
            String logMsg = "---onHiddenChanged-2--: " + hidden;
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            String logMsg = "setUserVisibleHint: " + isVisibleToUser;
        }
        String logMsg = "setUserVisibleHint: " + isVisibleToUser;
    }

    @Override
    public void onResume() {
        super.onResume();
        isLogin = (boolean) mPrefsHelper.get("isLogin", false);
        authorization = (String) mPrefsHelper.get("authorization", "");
        String logMsg = "onResume: ----" + authorization;


        if (isLogin) {
            //若已登录，则请求用户信息
            loadUserInfo();

        } else {
            name.setText("登录 注册");
            RequestOptions options = new RequestOptions().placeholder(R.drawable.icon_loading).
                    fallback(R.drawable.icon_loading).error(R.drawable.icon_loading);
            if (Util.isOnMainThread()) {
                Glide.with(MyApplication.getContext()).load(R.drawable.icon_loading).apply(options).circleCrop().into(head);
            }


        }
    }

    public final void loadUserInfo() {
        mapParms = new ArrayMap<>();
        userInfo = new UserInfo();
        gson = new Gson();
        presenter = new UserInfoPresenter();
        presenter.setView(this);
        mapParms.put("authorization", authorization);
        presenter.request(ApiUrls.USER_INFO, mapParms);
    }


    public final void trackGoRegister() {
        mapTrack = new HashMap<>();
        clickReporter = new ClickReporter();
        clickReporter.attachView(this);
        mapTrack.put("topic", "click");
        mapTrack.put("action", "goregister");
        mapTrack.put("uuid", "");
        mapTrack.put("content", "");
        clickReporter.report(ApiUrls.TRACK, mapTrack);
    }

    public final void trackPersonalView() {
        mapTrack = new HashMap<>();
        clickReporter = new ClickReporter();
        clickReporter.attachView(this);
        mapTrack.put("topic", "view");
        mapTrack.put("action", "personal");
        mapTrack.put("uuid", "");
        mapTrack.put("content", "");
        clickReporter.report(ApiUrls.TRACK, mapTrack);
    }

    public final void loadMessages() {
        msgMap = new HashMap<>();
        msgPresenter = new ReadDataLoader2();
        msgPresenter.setView(this);
        msgMap.put("authorization", authorization);
        msgPresenter.loadData(ApiUrls.MSG_LIST, msgMap);
    }


    @Override
    public void showMsgData(String result) {
        String json_msg = result.replace("\"data\":[]", "\"data\":{}");
        myMsg = gson.fromJson(json_msg, MyMsg.class);
        if (myMsg.getData().getMsgs() != null && myMsg.getData().getMsgs().size() > 0) {
            for (int i = 0; i < myMsg.getData().getMsgs().size(); i++) {
                if (myMsg.getData().getMsgs().get(i).getAlready_read() == 1) {
                    msg_dot.setVisibility(View.VISIBLE);
                    String logMsg = "showMsgData: -----1----i-" + i + "------" + myMsg.getData().getMsgs().get(i).getAlready_read();
                    break;
                } else if (myMsg.getData().getMsgs().get(i).getAlready_read() == 2) {
                    msg_dot.setVisibility(View.INVISIBLE);
                    String logMsg = "showMsgData: -----2----i-" + i + "------" + myMsg.getData().getMsgs().get(i).getAlready_read();
                }
            }
        } else {
            msg_dot.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void showUserInfoData(String result) {
        String logMsg = "showUserInfoData: " + result;
        if (!TextUtils.isEmpty(result)) {
            String info = result.replace("\"data\":[]", "\"data\":{}").replace("\"data\":\"\"", "\"data\":{}");
            mPrefsHelper.put("info", info);

            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(info);
                Object dataobject = jsonObject.get("data");

                if (dataobject instanceof JSONObject) {

                    if (dataobject != null) {
                        userInfo = gson.fromJson(info, UserInfo.class);

                        if (isLogin) {
                            name.setText(userInfo.getData().getNick_name());

                            RequestOptions options1 = new RequestOptions().placeholder(R.drawable.icon_loading).
                                    fallback(R.drawable.icon_loading).error(R.drawable.icon_loading);


                            if (mHead != null) {
                                if (Util.isOnMainThread()) {
                                    Glide.with(MyApplication.getContext()).load(mHead).apply(options1).circleCrop().into(head);
                                }
                            } else {
                                if (Util.isOnMainThread()) {
                                    Glide.with(MyApplication.getContext()).load(userInfo.getData().getHead_ico()).apply(options1).circleCrop().into(head);
                                }
                            }

                            if (userInfo.getData().getMsg_count() <= 0) {
                                msg_dot.setVisibility(View.GONE);
                            } else {
                                msg_dot.setVisibility(View.VISIBLE);
                            }

                            if (userInfo.getData().getIs_read_feedback() == 1) {
                                feedback_dot.setVisibility(View.VISIBLE);
                            } else if (userInfo.getData().getIs_read_feedback() == 2) {
                                feedback_dot.setVisibility(View.GONE);
                            } else {
                                feedback_dot.setVisibility(View.GONE);
                            }

                        } else {
                            name.setText("登录 注册");

                            RequestOptions options1 = new RequestOptions().placeholder(R.drawable.icon_loading).
                                    fallback(R.drawable.icon_loading).error(R.drawable.icon_loading);
                            if (Util.isOnMainThread()) {
                                Glide.with(MyApplication.getContext()).load(R.drawable.icon_loading).apply(options1).circleCrop().into(head);
                            }
                            if (userInfo.getData().getMsg_count() == 0) {
                                msg_dot.setVisibility(View.GONE);
                            } else {
                                msg_dot.setVisibility(View.VISIBLE);
                            }
                            if (userInfo.getData().getIs_read_feedback() == 1) {
                                feedback_dot.setVisibility(View.VISIBLE);
                            } else if (userInfo.getData().getIs_read_feedback() == 2) {
                                feedback_dot.setVisibility(View.GONE);
                            } else {
                                feedback_dot.setVisibility(View.GONE);
                            }

                        }

                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onUpdate(String result) {
        String logMsg = "showMsgPullData: " + result;
        loadUserInfo();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nickNameEvent(NickNameEvent event) {
        if (event != null) {
            name.setText(event.getName());
            userInfo.getData().setNick_name(event.getName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void headImgEvent(HeadImgEvent event) {
        if (event != null) {
            mHead = event.getBitmap();
        }
    }


    public final void initViews(View view) {
        mPrefsHelper = new PrefsHelper(getActivity());
        head = view.findViewById(R.id.head);
        setting = view.findViewById(R.id.setting);
        name = view.findViewById(R.id.nickname);
        advertising = view.findViewById(R.id.advertising);
        personal_center = view.findViewById(R.id.personal_center);
        read_pref = view.findViewById(R.id.read_pref);
        recently = view.findViewById(R.id.recently);
        collect = view.findViewById(R.id.collect);
        message_center = view.findViewById(R.id.message_center);
        feedback = view.findViewById(R.id.feedback);
        about = view.findViewById(R.id.about);
        ratings = view.findViewById(R.id.ratings);
        bookshelf = view.findViewById(R.id.bookshelf);
        msg_dot = view.findViewById(R.id.msg_dot);
        feedback_dot = view.findViewById(R.id.feedback_dot);

        advertising.setImageResource(R.drawable.advise_banner);
        setting.setOnClickListener(this);
        personal_center.setOnClickListener(this);
        read_pref.setOnClickListener(this);
        recently.setOnClickListener(this);
        collect.setOnClickListener(this);
        message_center.setOnClickListener(this);
        feedback.setOnClickListener(this);
        about.setOnClickListener(this);
        ratings.setOnClickListener(this);
        bookshelf.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bookshelf://书架
                EventBus.getDefault().post(new TabEvent(2));
                break;
            case R.id.personal_center:
                if (!ClickGuard.canClick()) {
                    return;
                }
                if (isLogin) {
                    Intent intent = new Intent(getActivity(), CenterActivity.class);
                    intent.putExtra("headimg", mHead);
                    getActivity().overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
                    startActivity(intent);
                } else {
                    trackGoRegister();
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
                    startActivity(intent);
                }
                break;
            case R.id.read_pref://阅读偏好
                if (!ClickGuard.canClick()) {
                    return;
                }
                getActivity().overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
                startActivity(new Intent(getActivity(), ReadPreferenceActivity.class));
                break;
            case R.id.recently:
                if (!ClickGuard.canClick()) {
                    return;
                }
                getActivity().overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
                startActivity(new Intent(getActivity(), RecentlyActivity.class));
                break;
            case R.id.collect:
                if (!ClickGuard.canClick()) {
                    return;
                }
                HashMap<String, Object> map1 = new HashMap();
                FragmentActivity activity1 = getActivity();
                CommonParams.addCommonParams(map1);
                NavigationHelper.navigate(activity1, "MyCollect", map1);
                break;
            case R.id.message_center://消息中心
                if (!ClickGuard.canClick()) {
                    return;
                }
                getActivity().overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
                startActivity(new Intent(getActivity(), MsgCenterActivity.class));
                break;
            case R.id.ratings://去评分
                if (!ClickGuard.canClick()) {
                    return;
                }
                RatingDialog.RatingDialogBuilder b = new RatingDialog.RatingDialogBuilder(getActivity());
                b.setTitle("亲～五星好评点个赞～");
                b.setNegativeButton("取消", getResources().getColor(R.color.rating_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postPraise(2, 0);
                    }
                });
                b.setPositiveButton("提交", getResources().getColor(R.color.rating_sumbit), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPrefsHelper.put("is_praise", true);
                        ratings.setVisibility(View.GONE);
                        if (starsnum < 4) {
                            ToastUtil.show(getActivity(), "谢谢评分");
                            loadMessages();
                            postPraise(1, Math.round(starsnum));
                        } else {
                            //评分
                            MarketHelper helper = new MarketHelper();
                            helper.openMarket(getActivity(), "com.evvelio.xiaoshuo");
                            ToastUtil.show(getActivity(), "谢谢评分");
                            loadMessages();
                            postPraise(1, Math.round(starsnum));
                        }
                    }
                });
                b.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        starsnum = rating;
                    }
                });
                dialog = b.build();
                dialog.show();
                break;
            case R.id.feedback://意见反馈
                if (!ClickGuard.canClick()) {
                    return;
                }
                if (isLogin) {
                    getActivity().overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
                    startActivity(new Intent(getActivity(), FeedbackActivity.class));
                } else {
                    trackGoRegister();
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
                    startActivity(intent);
                }
                break;
            case R.id.about://关于我们
                if (!ClickGuard.canClick()) {
                    return;
                }
                getActivity().overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.setting://设置
                if (!ClickGuard.canClick()) {
                    return;
                }
                getActivity().overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }

    public final void postPraise(int value, int stars) {
        mapTrack = new HashMap<>();
        clickReporter = new ClickReporter();
        clickReporter.attachView(this);
        mapTrack.put("topic", "click");
        mapTrack.put("action", "praise");
        mapTrack.put("uuid", value);
        mapTrack.put("content", stars);
        clickReporter.report(ApiUrls.TRACK, mapTrack);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(myBroadcastReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(HistoryReceiver);

        if (mHead != null) {
            mHead.recycle();
        }

        if (Util.isOnMainThread()) {
            Glide.with(MyApplication.getContext()).clear(head);
        }
    }

    @Override
    public void showHistoryData(String result) {
        history = gson.fromJson(result, FeedHistoryBean.class);
        if (history.getFeedHistorys() == null || history.getFeedHistorys().size() <= 0) {
            feedback_dot.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < history.getFeedHistorys().size(); i++) {
                if (history.getFeedHistorys().get(i).getIs_read() == 1) {
                    feedback_dot.setVisibility(View.VISIBLE);
                    String logMsg = "showHistoryData: -----1----i-" + i + "------" + history.getFeedHistorys().get(i).getIs_read();
                    break;
                } else if (history.getFeedHistorys().get(i).getIs_read() == 2) {
                    feedback_dot.setVisibility(View.INVISIBLE);
                    String logMsg = "showHistoryData: -----2----i-" + i + "------" + history.getFeedHistorys().get(i).getIs_read();
                }
            }
        }
    }

    @Override
    public void onRequestFinish() {

    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public void showRecommend(String result) {
        String logMsg = "showUserPraiseData: " + result;
    }

    @Override
    public void onRequestError(String message, String url) {

    }

    @Override
    public void onRequestStart() {

    }

    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            myMsg = (MyMsg) intent.getSerializableExtra("msg");
            String logMsg = "onReceive----------: " + myMsg.getData().toString();
            if (myMsg.getData().getMsgs() != null && myMsg.getData().getMsgs().size() > 0) {
                for (MyMsg.MsgBean.Msg msg : myMsg.getData().getMsgs()) {
                    if (msg.getAlready_read() == 1) {
                        msg_dot.setVisibility(View.VISIBLE);
                        break;
                    } else if (msg.getAlready_read() == 2) {
                        msg_dot.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                msg_dot.setVisibility(View.INVISIBLE);
            }
        }
    };

    private BroadcastReceiver HistoryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            history = (FeedHistoryBean) intent.getSerializableExtra("feedback");
            String logMsg = "onReceive----------: " + history.toString();
            if (history.getFeedHistorys() != null && history.getFeedHistorys().size() > 0) {
                for (FeedHistoryBean.FeedHistory feedHistory : history.getFeedHistorys()) {
                    if (feedHistory.getIs_read() == 1) {
                        feedback_dot.setVisibility(View.VISIBLE);
                        break;
                    } else if (feedHistory.getIs_read() == 2) {
                        feedback_dot.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                feedback_dot.setVisibility(View.INVISIBLE);
            }
        }
    };


}
