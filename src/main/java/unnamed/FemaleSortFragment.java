/*
 * Shows the girls' category grid and reports which categories were shown. Category data arrives as
 * a sticky SortEvent once the fragment registers in onCreateView. sortEvent passes it to
 * bindSorts, which picks the entry at dataIndex(), builds the adapter, the two-column grid and its
 * spacing, and hands "uuid,position" keys to reportSorts for a view report. Clicking a cell opens
 * ClassifySecondActivity with the entry and the clicked category. dataIndex, pageEntry and
 * reportAction hold the per-tab values, and a subclass can override them.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvelio.xiaoshuo.Bean.SortBean;
import com.evvelio.xiaoshuo.R;
import com.evvelio.xiaoshuo.event.SortEvent;
import com.evvelio.xiaoshuo.mvp.view.activity.ClassifySecondActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FemaleSortFragment
extends Fragment
implements ActivityView {
    public static final String TAG = FemaleSortFragment.class.getSimpleName();
    public List<String> categoryKeys;
    public JSONObject message;
    public SortAdapter adapter;
    public SortBean sortBean;
    public List<SortBean.DataBean.Sort> sorts;
    public ViewListReporter sender;
    public View rootView;
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(2131427456, viewGroup, false);
        this.initViews(this.rootView);
        // Registered once the list view exists: the sticky category list is delivered at once.
        EventBus.getDefault().register(this);
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because the subscription is sticky, the last posted SortEvent is delivered on the main
     * thread right at registration; an event with null data is ignored, so the grid stays unbound.
     */
    @Subscribe(threadMode=ThreadMode.MAIN, sticky=true)
    public void sortEvent(SortEvent sortEvent) {
        if (sortEvent.getData() != null) {
            this.sortBean = sortEvent.getData();
            this.bindSorts(this.sortBean);
        }
    }

    public final void initViews(View view) {
        // These are placeholders until the event arrives, and no adapter is set on the list before
        // then.
        this.sortBean = new SortBean();
        this.sorts = new ArrayList<SortBean.DataBean.Sort>();
        this.recyclerView = view.findViewById(2131231753);
    }

    public final void bindSorts(final SortBean sortBean) {
        // If the category list has no entry at dataIndex(), List.get throws here.
        this.sorts = ((SortBean.DataBean)sortBean.getData().get(this.dataIndex())).getSorts();
        this.adapter = new SortAdapter(this.getActivity(), this.sorts);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setSortClickListener(new SortAdapter.SortClickListener(){

            @Override
            public void onSortClick(View view, int n) {
                Intent intent = new Intent(FemaleSortFragment.this.getActivity(), ClassifySecondActivity.class);
                // The parent uuid comes from the entry at dataIndex() of the bean captured at bind
                // time; the first-level uuid and name come from the clicked position n in sorts.
                intent.putExtra("category_uuid", ((SortBean.DataBean)sortBean.getData().get(FemaleSortFragment.this.dataIndex())).getCategory_uuid());
                intent.putExtra("first_category_uuid", ((SortBean.DataBean.Sort)FemaleSortFragment.this.sorts.get(n)).getCategory_uuid());
                intent.putExtra("first_category_name", ((SortBean.DataBean.Sort)FemaleSortFragment.this.sorts.get(n)).getCategory_name());
                intent.putExtra("page_entry", FemaleSortFragment.this.pageEntry());
                FemaleSortFragment.this.getActivity().overridePendingTransition(R.anim.slide_right_into, R.anim.slide_left_out_short);
                FemaleSortFragment.this.startActivity(intent);
            }
        });
        // Two spans, vertical orientation (1), not reversed.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), 2, 1, false));
        ArrayMap<String, Integer> arrayMap = new ArrayMap<String, Integer>();
        arrayMap.put("right_decoration", 16);
        arrayMap.put("left_decoration", 16);
        arrayMap.put("top_decoration", 12);
        arrayMap.put("bottom_decoration", 12);
        this.recyclerView.addItemDecoration(new MapSpaceDecoration(arrayMap));
        this.categoryKeys = new ArrayList<String>();
        int n = 0;
        // Each key is "<category uuid>,<1-based position>"
        while (n < this.sorts.size()) {
            // get(n) is evaluated before ++n, so each key pairs the uuid at index n with n + 1:
            // sorts with uuids A and B give "A,1" and "B,2".
            this.categoryKeys.add(this.sorts.get(n).getCategory_uuid() + "," + ++n);
        }
        String string2 = "sorts---: " + this.categoryKeys;
        this.reportSorts(this.categoryKeys);
    }

    public final void reportSorts(List<String> list) {
        try {
            // A new reporter is created for each report and given this fragment as its view, whose
            // ActivityView callbacks do nothing here.
            this.sender = new ViewListReporter();
            this.sender.attachView(this);
            this.message = new JSONObject();
            JSONArray jSONArray = new JSONArray();
            for (String string2 : list) {
                jSONArray.put(string2);
            }
            // The body carries topic "view", the per-tab action, and the keys as a JSON array
            // under content.
            this.message.put("topic", "view");
            this.message.put("action", this.reportAction());
            this.message.put("uuid", "");
            this.message.put("content", jSONArray);
            this.sender.report(ApiUrls.VIEW_REPORT_URL, this.message);
        }
        catch (JSONException jSONException) {
            // A JSON error drops the report after the trace is printed.
            jSONException.printStackTrace();
        }
    }

    /**
     * The ActivityView callbacks are left empty, so the reporter's loading, message and empty
     * signals have no effect on screen.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(String string2, String string3) {
    }

    @Override
    public void showEmpty() {
    }

    /** The entry of the category list this tab shows (0 boys, 1 girls, 2 literature). */
    protected int dataIndex() {
        return 1;
    }

    /**
     * Sent as page_entry with each click.
     */
    protected String pageEntry() {
        return "\u5973\u751f\u5206\u7c7b";
    }

    /**
     * Sent as the report's action.
     */
    protected String reportAction() {
        return "girl";
    }
}
