/*
 * Shows the list of alternative sources for the current book and asks the server for that book's
 * details from each source. onCreateView reads the book id and the stored source rule from
 * preferences, then calls loadSources. loadSources fills the list, wires item clicks, collects the
 * source domains and passes them to requestBookDetails. requestBookDetails registers this fragment
 * as the callback for the request it sends.
 */
package unnamed;

import com.evvelio.xiaoshuo.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.evvelio.xiaoshuo.Bean.BookThreeBean;
import com.evvelio.xiaoshuo.Bean.ChapterBean;
import com.evvelio.xiaoshuo.Bean.SourceRule;
import com.evvelio.xiaoshuo.mvp.view.activity.ReadActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小说来源列表
 */
public class BookSourceFragment extends Fragment implements EventCallback {
    public View rootView;
    public RecyclerView recyclerView;
    public SourceRule sourceRule;
    public TextView sourceCountText;
    public PrefsHelper prefsCache;
    public String bookUuid;
    public Gson gson;
    public MixedAdAdapter adapter;
    public ViewListReporter requestHelper;
    public JSONObject requestJson;
    public List<String> domains;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){

        rootView = inflater.inflate(2131427458, container, false);
        //拿到rcv,显示小说源的总数
        recyclerView = rootView.findViewById(R.id.rcv_morebooklist_source);
        sourceCountText = rootView.findViewById(R.id.tv_source_count);
        //读取数据
        prefsCache = new PrefsHelper(getActivity());
        //书的id
        bookUuid =  (String) prefsCache.get("book_uuid", null);
        gson = new Gson();
        sourceRule = new SourceRule();
        //来源规则
        String bookSourceJson = (String) prefsCache.get("source_rule", null);
        // Rewrites an empty-string tags value as an empty JSON array, so Gson reads it as an empty
        // list and not a string.
        bookSourceJson = bookSourceJson.replace("\"tags\":\"\"", "\"tags\":[]");
        sourceRule = gson.fromJson(bookSourceJson, SourceRule.class);
        //处理逻辑
        loadSources(sourceRule);

        //界面显示设置
        sourceCountText.setText("共" + (sourceRule.getData().getBookList().size() - 1) + "个来源");

        return rootView;
    }
    /**
     * Builds the list from every entry in the rule, including those without a domain, so list
     * positions match the rule's list indexes.
     */
    public final void loadSources(final SourceRule rule) {
        //设置列表
        adapter = new MixedAdAdapter(getActivity(), rule.getData().getBookList());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        adapter.setOnSuiSouItemClickListener(new MixedAdAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    ChapterBean readBean = new ChapterBean();
                    new BookThreeBean();
                    ReadConfig.getInstance().setReadType(1);
                    // Opens the reader with the same rule and the tapped position, so the reader
                    // can pick the matching source entry.
                    ReadActivity.startReadActivityWithRule(getActivity(), readBean, false, 1, rule, position, 1);
                } else {
                    Toast.makeText(getActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
                }
                // The host activity finishes whether the reader was opened or only the no-network
                // toast was shown.
                getActivity().finish();
            }
        });
        domains = new ArrayList<>();
        //收集各来源的域名
        for (int i = 0; i < rule.getData().getBookList().size(); i++) {
            domains.add(rule.getData().getBookList().get(i).getDomain());
        }
        //剔除domain中为null的元素值
        domains.removeAll(Collections.singleton(null));
        //请求小说的信息
        requestBookDetails(bookUuid, domains);
    }
    /**
     * 请求小说的信息
     */
    public final void requestBookDetails(String bookUuid, List<String> domains) {
        try {
            requestHelper = new ViewListReporter();
            // Registers this fragment as the request's callback, so the callback methods below
            // receive its progress and result.
            requestHelper.attachView(this);
            requestJson = new JSONObject();
            JSONArray jsonArraySource = new JSONArray();
            for (String domain : domains) {
                jsonArraySource.put(domain);
            }
            // Sends {"topic":"viewlist","action":"bookdetailsou","uuid":id,"content":[domains]} to
            // the server.
            requestJson.put("topic", "viewlist");
            requestJson.put("action", "bookdetailsou");
            requestJson.put("uuid", bookUuid);
            requestJson.put("content", jsonArraySource);
            requestHelper.report(ApiUrls.SERVER, requestJson);
        } catch (JSONException e) {
            // If the JSON cannot be built, the error is only printed and no request is sent.
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onResult(String repData, String mark) {

    }
    @Override
    public void onRetry() {

    }

    @Override
    public void onFinish() {

    }


}
