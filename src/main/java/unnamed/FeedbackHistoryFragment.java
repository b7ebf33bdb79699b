/*
 * loadHistory posts the stored authorization to FEEDBACK_HISTORY through a fresh
 * BookDataPresenter. The reply comes back in showMsgData, which parses it with Gson, builds a new
 * adapter and broadcasts the bean. Loading is triggered from both onResume and setUserVisibleHint,
 * so it runs whenever the page becomes both resumed and visible, in either order.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.evvelio.xiaoshuo.Bean.FeedHistoryBean;
import com.evvelio.xiaoshuo.R;
import com.evvelio.xiaoshuo.mvp.view.activity.CheckFeedBackActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 历史反馈: the user's feedback entries, reloaded each time the page shows. A tap opens the entry's detail. Each
 * list is also sent as the local broadcast "feedback", so the 我的 tab and the main screen update their dots.
 */
public class FeedbackHistoryFragment extends Fragment implements ReadView {
    public RecyclerView recycler;
    public BookDataPresenter presenter;
    public FeedHistoryBean history;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback_history, container, false);
        recycler = view.findViewById(R.id.feedback_history_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips loading while the page is not the visible one; setUserVisibleHint covers the page
        // becoming visible later.
        if (getUserVisibleHint()) {
            loadHistory();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Requires isResumed(), because the hint can arrive before onCreateView, when recycler
        // does not exist yet.
        if (isVisibleToUser && isResumed()) {
            loadHistory();
        }
    }

    public final void loadHistory() {
        Map<String, Object> params = new HashMap<>();
        params.put("authorization", new PrefsHelper(getActivity()).get("authorization", ""));
        // Makes a new presenter for each load, wired to this fragment as its view.
        presenter = new BookDataPresenter();
        presenter.setView(this);
        presenter.loadData(ApiUrls.FEEDBACK_HISTORY, params);
    }

    @Override
    public void showMsgData(String data) {
        // Drops replies that arrive after the fragment has left its activity, when getActivity()
        // would be null.
        if (!isAdded()) {
            return;
        }
        history = new Gson().fromJson(data, FeedHistoryBean.class);
        // A null bean or a missing list keeps the old adapter and sends no broadcast.
        if (history == null || history.getFeedHistorys() == null) {
            return;
        }
        FeedHistoryAdapter adapter = new FeedHistoryAdapter(getActivity(), history.getFeedHistorys());
        // Sets the tapped entry's dot flag, then opens its detail with the entry's fields passed
        // as extras.
        adapter.setFeedHistoryClickListener((view, position) -> {
            FeedHistoryBean.FeedHistory item = history.getFeedHistorys().get(position);
            item.setShowDot(true);
            Intent intent = new Intent(getActivity(), CheckFeedBackActivity.class);
            intent.putExtra("feedback_uuid", item.getFeedback_uuid());
            intent.putExtra("is_reply", item.getIs_reply());
            intent.putExtra("nick_name", item.getNick_name());
            intent.putExtra("content", item.getContent());
            intent.putExtra("head_img", item.getHead_img());
            intent.putExtra("ctime", item.getCtime());
            startActivity(intent);
        });
        recycler.setAdapter(adapter);
        // Sent after every successful load, so receivers get the current list, including dot flags
        // set by taps on the previous list.
        Intent intent = new Intent("feedback");
        intent.putExtra("feedback", history);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }
}
