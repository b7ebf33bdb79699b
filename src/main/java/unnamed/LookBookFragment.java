/*
 * Drives a book-city page made of a banner carousel, a "like" grid, an editor grid and a paged
 * "more" list, all inside one pull-to-refresh layout over a scroll view. onCreateView binds the
 * views, wires the refresh and load-more listeners and shows a loading tip. initViewModel then
 * observes the view model's JSON string, checks connectivity, sends the first request and may show
 * a cached recommendation popup. Each response is turned into a LookBook by Gson and passed to
 * renderLookBook. There the isRefreshing and isLoadingMore flags, set by reload and loadNextPage,
 * choose between a first fill, replacing the lists, or appending one page. offset and pageSize are
 * shared by requestLookBook and the paging check, and visible items, banner clicks and popup
 * clicks are reported through the view model.
 */
package unnamed;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.evvelio.xiaoshuo.Bean.DialogRecommendBean;
import com.evvelio.xiaoshuo.Bean.LookBook;
import com.evvelio.xiaoshuo.Bean.LookBookMore;
import com.evvelio.xiaoshuo.R;
import com.evvelio.xiaoshuo.mvp.view.activity.BookDetailActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.ClassifySecondActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.SearchActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.WebViewActivity;
import com.evvelio.xiaoshuo.widget.FadingScrollView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for banner taps, for scroll stop events from the FadingScrollView and
 * for the retry button's clicks.
 */
public class LookBookFragment extends BaseFragment implements OnBannerListener, FadingScrollView.OnScrollStatusListener, View.OnClickListener {
    private static final String TAG = LookBookFragment.class.getSimpleName();
    private Banner banner;
    private TextView likeTitle, editorTitle, moreBooksTitle, noMoreView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView likeRecyclerView, editorRecyclerView, moreRecyclerView;
    private RelativeLayout editorLayout;
    private GridLayoutManager likeLayoutManager, editorLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private LookBookViewModel viewModel;
    /**
     * Holds the fragment handed out by getInstance; onDestroy clears it only when the destroyed
     * fragment is this same one.
     */
    private static LookBookFragment instance;
    /**
     * Start index sent as "start" in each request; loadNextPage adds pageSize to it and reload
     * sets it back to 0, so it is always a multiple of pageSize.
     */
    private int offset = 0;
    /**
     * Page length sent as "length"; it also serves as the step and the divisor in the paging check
     * inside onLoadMore.
     */
    private int pageSize = 10;
    private LookBook.DataBean.MoreBean moreBean;
    /**
     * Set by reload and cleared by loadNextPage; renderLookBook reads it to tell a pull-to-refresh
     * response from a first load.
     */
    private boolean isRefreshing = false;
    /**
     * Set by loadNextPage and cleared by reload; when true, renderLookBook appends the response's
     * list instead of rebuilding the sections.
     */
    private boolean isLoadingMore = false;
    private Gson gson;

    private RecommendDialog recommendDialog;

    /**
     * 弹框推举数据
     */
    private DialogRecommendBean dialogRecommend;
    private Gson jsonParser;
    /**
     * 弹窗推荐 已弹次数
     */
    private int popupNum;
    private PrefsHelper preferences;
    /**
     * Stays false when DateUtils throws, and the popup is only shown while it is true.
     */
    private boolean isDateToday;

    /**
     * Creates the fragment lazily on the first call and returns that same object on later calls,
     * until onDestroy clears it.
     */
    public static LookBookFragment getInstance() {
        if (instance == null) {
            instance = new LookBookFragment();
        }
        return instance;
    }

    /**
     * These three are reassigned while onScrollStop walks the children: editorItemView holds cells
     * of the like grid, moreItemView cells of the editor grid, and likeItemView rows of the more
     * list.
     */
    private View likeItemView = null;
    private View editorItemView = null;
    private View moreItemView = null;
    private View rootView;
    private FadingScrollView scrollView;

    private LinearLayout noNetworkLayout;
    private TextView retryButton;

    /**
     * Read from preferences in bindViews; the refresh and load-more listeners read it again
     * whenever it is still empty, so a value saved later is picked up.
     */
    private String authorization;
    private LoadingHelper loadingDialog;
    private LinearLayout tipContainer;
    /**
     * Becomes true once the fragment is hidden after its view model exists; setUserVisibleHint
     * needs it before a later show can trigger a request.
     */
    private boolean wasHidden = false;
    private LikeBookAdapter likeAdapter;
    private EditorBookAdapter editorAdapter;
    private BookListAdapter moreAdapter;
    private LookBook lookBook;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // preferences must exist before bindViews runs, because bindViews reads the authorization
        // value from it first.
        rootView = inflater.inflate(2131427384, container, false);
        preferences = new PrefsHelper(getActivity());
        // bindViews assigns refreshLayout, noMoreView and the other view fields, and
        // initRefreshLayout needs them, so the two calls must stay in this order.
        bindViews(rootView);
        initRefreshLayout();
        // Binds the loading tip to tipContainer, which bindViews has just found. The tip is shown
        // at once and hidden when a response is handled or when no network is found.
        DialogBuilder.DialogBuilderOptions builderOptions = DialogFactory.bind(tipContainer);
        builderOptions.setLayout(2131427571);
        builderOptions.setColor(2131034415);
        builderOptions.setDuration(2000);
        builderOptions.setAngle(30);
        loadingDialog = builderOptions.show();
        // Gives onLoadMore and OnBannerClick an object to query before the first response arrives;
        // onLoadMore checks getData() for null before it uses it.
        lookBook = new LookBook();
        new LookBookMore();
        gson = new Gson();
        return rootView;
    }

    /**
     * Reads the cached recommendation JSON stored under "DialogRecommend" and decides whether to
     * show the popup. It relies on popupNum and isDateToday, which initViewModel sets just before
     * calling it.
     */
    private void loadDialogRecommend() {
        dialogRecommend = new DialogRecommendBean();
        jsonParser = new Gson();
        String json = (String) preferences.get("DialogRecommend", null);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                Object data = object.get("data");
                // A JSON array or any other non-object value under "data" is skipped, so the bean
                // is only parsed when data has the object form.
                if (data instanceof JSONObject) {
                    // Parses the whole cached string a second time, this time with Gson into the
                    // bean, now that "data" is known to be an object.
                    dialogRecommend = jsonParser.fromJson(json, DialogRecommendBean.class);
                    if (dialogRecommend.getData().getPopup_num() > 0 && dialogRecommend.getData().getBook() != null) {
                        // The decrement happens before the date check. A stored count of 2 gives
                        // 1, which is saved and allows the popup. A stored 0 gives -1, which is
                        // neither saved nor shown, and the default -1 gives -2.
                        popupNum = popupNum - 1;
                        if (isDateToday && popupNum > -1) {
                            preferences.put("popup_num", popupNum);
                            // Shows the popup only when the show_page text contains "SCFL"
                            // anywhere in it, as found by a substring search.
                            if (dialogRecommend.getData().getShow_page().indexOf("SCFL") != -1) {
                                showRecommendDialog(dialogRecommend);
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
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * position indexes lookBook's banner list, which is in the same order as the images bindBanner
     * handed to the carousel. Every tap is first reported with uuid 5 and the banner's uuid, or an
     * empty string if it has none. Only page_type 7 leads anywhere: type 1 opens an in-app screen
     * chosen by category, and type 2 opens the path as a web page.
     */
    @Override
    public void OnBannerClick(int position) {
        if (!TextUtils.isEmpty(lookBook.getData().getBanner().get(position).getBanner_uuid())) {
            reportBannerClick(5, lookBook.getData().getBanner().get(position).getBanner_uuid());
        } else {
            reportBannerClick(5, "");
        }
        switch (lookBook.getData().getBanner().get(position).getPage_type()) {
            case 7:
                Intent mIntent = null;
                switch (lookBook.getData().getBanner().get(position).getType()) {
                    case 1://跳客户端
                        String json = "";
                        String message;
                        Map<String, String> stringMap = null;
                        switch (lookBook.getData().getBanner().get(position).getCategory()) {
                            case 1://分类
                                String categoryUuId = lookBook.getData().getBanner().get(position).getPath();
                                // Keeps what follows the first '=' in the path, so "id=abc" gives
                                // "abc". If there is no '=', indexOf returns -1 and substring(0)
                                // keeps the whole path.
                                json = categoryUuId.substring(categoryUuId.indexOf("=") + 1);
                                message = "OnBannerClick 分类详情: " + json;
                                mIntent = new Intent(getActivity(), ClassifySecondActivity.class);
                                mIntent.putExtra("first_category_uuid", json);
                                mIntent.putExtra("page_entry", "书城快播");
                                mIntent.putExtra("first_category_name", lookBook.getData().getBanner().get(position).getBanner_name());
                                // The transition is set before startActivity is called; the same
                                // pattern is repeated at each navigation in this class.
                                getActivity().overridePendingTransition(R.anim.slide_right_into, R.anim.slide_left_out_short);
                                startActivity(mIntent);
                                break;
                            case 2://书籍
                                String bookUuId = lookBook.getData().getBanner().get(position).getPath();
                                json = bookUuId.substring(bookUuId.indexOf("=") + 1);
                                message = "OnBannerClick  书籍详情: " + json;
                                // Of the banner categories, only the book target is passed through
                                // ClickGuard.canClick before the screen opens.
                                if (ClickGuard.canClick()) {
                                    mIntent = new Intent(getActivity(), BookDetailActivity.class);
                                    mIntent.putExtra("book_uuid", json);
                                    mIntent.putExtra("page_entry", "书城快播");
                                    getActivity().overridePendingTransition(R.anim.slide_right_into, R.anim.slide_left_out_short);
                                    startActivity(mIntent);
                                }
                                break;
                            case 3://搜索
                                String search = lookBook.getData().getBanner().get(position).getPath();
                                json = search.substring(search.indexOf("=") + 1);
                                message = "OnBannerClick  搜索: " + json;
                                // SearchActivity is started with no extras, so the text taken from
                                // the path goes no further than the log message.
                                mIntent = new Intent(getActivity(), SearchActivity.class);
                                startActivity(mIntent);
                                break;
                            case 4://专题
                                String topicUuId = lookBook.getData().getBanner().get(position).getPath();
                                json = topicUuId.substring(topicUuId.indexOf("=") + 1);
                                message = "OnBannerClick  专题: " + json;
                                // The topic uuid and the shared common parameters go into one map,
                                // and NavigationHelper navigates to the "ZTDetails" route with it.
                                stringMap = new HashMap<>();
                                stringMap.put("topicUuid", json);
                                CommonParams.addCommonParams(stringMap);
                                NavigationHelper.navigate(getActivity(), "ZTDetails", stringMap);
                                break;

                        }
                        break;
                    case 2://跳网页
                        // For web banners the path is passed unchanged as the URL, and the banner
                        // name is used as the page title.
                        mIntent = new Intent(getActivity(), WebViewActivity.class);
                        mIntent.putExtra("title", lookBook.getData().getBanner().get(position).getBanner_name());
                        mIntent.putExtra("url", lookBook.getData().getBanner().get(position).getPath());
                        mIntent.putExtra("page_entry", "书城快播");
                        getActivity().overridePendingTransition(R.anim.slide_right_into, R.anim.slide_left_out_short);
                        startActivity(mIntent);
                        break;
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The carousel plays automatically only between onStart and onStop.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A newer fragment may already be held in instance, so it is cleared only when it still
        // refers to this one.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onScrollStart() {

    }

    /**
     * 停止Scroll
     */
    @Override
    public void onScrollStop() {
        // Each of the three blocks runs only once its layout manager exists, and those are created
        // in bindLikeSection, bindEditorSection and renderLookBook. A block collects the positions
        // that are completely visible, keeps those whose child view passes getLocalVisibleRect,
        // and reports them as "uuid,position" with a position counted from 1. For example,
        // positions 0 to 3 give entries ending in ",1" to ",4", and the like grid is sent as type
        // 1.
        if (likeLayoutManager != null) {
            List<String> likeViewData = new ArrayList<>();
            int firstVisibleItem = likeLayoutManager.findFirstCompletelyVisibleItemPosition();
            int lastVisibleItem = likeLayoutManager.findLastCompletelyVisibleItemPosition();
            Point point = new Point(firstVisibleItem, lastVisibleItem);
            // getSize writes the display size into point, replacing the two positions passed to
            // its constructor, and that display size becomes the width and height of the Rect.
            getActivity().getWindowManager().getDefaultDisplay().getSize(point);
            int width = point.x;
            int height = point.y;
            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                // Turns adapter position i into a child index by subtracting firstVisibleItem, so
                // the first completely visible position maps to child 0.
                editorItemView = likeLayoutManager.getChildAt(i - firstVisibleItem);
                if (editorItemView != null) {
                    int[] location = new int[2];
                    Rect rect = new Rect(0, 0, width, height);
                    editorItemView.getLocationOnScreen(location);
                    if (editorItemView.getLocalVisibleRect(rect)) {
                        // 下标可见
                        if (likeAdapter.getItem(i) != null) {
                            likeViewData.add(likeAdapter.getItem(i).getBook_uuid() + "," + (i + 1));
                        }
                    }
                }
            }
            //遍历每个item，通过itemView.getLocalVisibleRect(rect)方法，传递一个rect空对象，如果没出现在屏幕上就返回false。
            String message = "onScrollStop blocks: " + likeViewData;
            if (likeViewData.size() != 0) {
                reportViewList(1, likeViewData);
            }
        }

        // The editor grid uses the same walk as the like grid and reports as type 2.
        if (editorLayoutManager != null) {
            List<String> editorViewData = new ArrayList<>();
            int firstVisibleItem = editorLayoutManager.findFirstCompletelyVisibleItemPosition();
            int lastVisibleItem = editorLayoutManager.findLastCompletelyVisibleItemPosition();
            Point point = new Point(firstVisibleItem, lastVisibleItem);
            getActivity().getWindowManager().getDefaultDisplay().getSize(point);
            int width = point.x;
            int height = point.y;
            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                moreItemView = editorLayoutManager.getChildAt(i - firstVisibleItem);
                if (moreItemView != null) {
                    int[] location = new int[2];
                    Rect rect = new Rect(0, 0, width, height);
                    moreItemView.getLocationOnScreen(location);
                    if (moreItemView.getLocalVisibleRect(rect)) {
                        // 下标可见
                        if (editorAdapter.getItem(i) != null) {
                            editorViewData.add(editorAdapter.getItem(i).getBook_uuid() + "," + (i + 1));
                        }
                    }
                }
            }
            //遍历每个item，通过itemView.getLocalVisibleRect(rect)方法，传递一个rect空对象，如果没出现在屏幕上就返回false。
            String message = "onScrollStop products: " + editorViewData;
            if (editorViewData.size() != 0) {
                reportViewList(2, editorViewData);
            }
        }

        // The more list reports as type 3, and it includes only rows whose is_ad value equals 2.
        if (linearLayoutManager != null) {
            List<String> moreViewData = new ArrayList<>();
            int firstVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            int lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            Point point = new Point(firstVisibleItem, lastVisibleItem);
            getActivity().getWindowManager().getDefaultDisplay().getSize(point);
            int width = point.x;
            int height = point.y;
            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                likeItemView = linearLayoutManager.getChildAt(i - firstVisibleItem);
                if (likeItemView != null) {
                    int[] location = new int[2];
                    Rect rect = new Rect(0, 0, width, height);
                    likeItemView.getLocationOnScreen(location);
                    if (likeItemView.getLocalVisibleRect(rect)) {
                        // 下标可见
                        if (moreAdapter.getItem(i)!=null
                                &&moreAdapter.getItem(i).getIs_ad()==2){
                            moreViewData.add(moreAdapter.getItem(i).getBook_uuid() + "," + (i + 1));
                        }
                    }
                }
            }
            //遍历每个item，通过itemView.getLocalVisibleRect(rect)方法，传递一个rect空对象，如果没出现在屏幕上就返回false。
            String message = "onScrollStop watchings: " + moreViewData;
            if (moreViewData.size() != 0) {
                reportViewList(3, moreViewData);
            }
        }
    }

    /**
     * Builds one event with topic "viewlist" and action "bookcityvideo". The section number goes
     * in as uuid and the list of "uuid,position" strings as the content array. A JSONException is
     * printed and no event is posted.
     */
    private void reportViewList(int type, List<String> bookUUIDs) {
        try {
            JSONObject mJsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (String uuid : bookUUIDs) {
                jsonArray.put(uuid);
            }
            mJsonObject.put("topic", "viewlist");
            mJsonObject.put("action", "bookcityvideo");
            mJsonObject.put("uuid", type);
            mJsonObject.put("content", jsonArray);
            viewModel.postViewList(mJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            String message = "hahaha isVisibleToUser11111111: " + isVisibleToUser;
            if (wasHidden && !skipRefresh) {
                requestLookBook();
            }
        } else {
            if (viewModel != null) {
                // wasHidden is set only once the view model exists, so visibility changes before
                // initViewModel do not mark the fragment as hidden.
                wasHidden = true;
                viewModel.cancelRequest();
            }
        }
    }

    @Override
    public void initViewModel() {
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication());
        viewModel = new ViewModelProvider(this, factory).get(LookBookViewModel.class);
        viewModel.getLookBookData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String lookBookStr) {
                if (!TextUtils.isEmpty(lookBookStr)) {
                    // Once set, skipRefresh is not cleared anywhere in this class, so later shows
                    // of the fragment no longer request from setUserVisibleHint.
                    skipRefresh = true;
                    noNetworkLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setEnableLoadMore(true);
                    // Turns an empty "data" array into an empty object so that Gson can map it
                    // onto the data field; for example "data":[] becomes "data":{}. The unchanged
                    // string is cached under "lookBook".
                    String json = lookBookStr.replace("\"data\":[]", "\"data\":{}");
                    preferences.put("lookBook", lookBookStr);
                    lookBook = gson.fromJson(json, LookBook.class);
                    if (lookBook != null) {
                        // With code "2002" or null data, nothing is rendered and the loading tip
                        // is left as it is.
                        if (!lookBook.getCode().equals("2002") && lookBook.getData() != null) {
                            renderLookBook(json);
                            loadingDialog.hide();
                        }
                    } else {
                        loadingDialog.hide();
                        refreshLayout.setEnableRefresh(false);
                        refreshLayout.setEnableLoadMore(false);
                        refreshLayout.setVisibility(View.GONE);
                        noNetworkLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    loadingDialog.hide();
                    refreshLayout.setEnableRefresh(false);
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.setVisibility(View.GONE);
                    noNetworkLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // The first request is sent only when a network is available; otherwise the page shows the
        // no-network layout with refresh and load-more turned off.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                noNetworkLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                requestLookBook();
            } else {
                loadingDialog.hide();
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setVisibility(View.GONE);
                noNetworkLayout.setVisibility(View.VISIBLE);
            }
        } else {
            loadingDialog.hide();
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
        try {
            // Compares the current date with DateUtils.isToday; a ParseException leaves
            // isDateToday false, which stops the popup.
            isDateToday = DateUtils.isToday(DateUtils.getCurrentDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Must be read before loadDialogRecommend runs, since that method decrements this count
        // and saves it.
        popupNum = (Integer) preferences.get("popup_num", -1);
        loadDialogRecommend();
    }

    /**
     * Sends the current authorization, offset and pageSize. The result comes back through the
     * observer set up in initViewModel, and the current flag values decide how it is rendered.
     */
    private void requestLookBook() {
        ArrayMap<String, Object> mMap = new ArrayMap<>();
        mMap.put("authorization", authorization);
        mMap.put("start", offset);
        mMap.put("length", pageSize);
        viewModel.loadLookBook(mMap);
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshController) {
                // Reads the authorization value again if it is still empty, for example when no
                // value was saved yet at bind time.
                if (TextUtils.isEmpty(authorization)) {
                    authorization = (String) preferences.get("authorization", "");
                }
                // finishRefresh(2000) closes the header after 2000 ms whether or not the response
                // has arrived, and renderLookBook may close it sooner.
                refreshController.finishRefresh(2000);
                noMoreView.setVisibility(View.GONE);
                // Load-more is turned back on because the no-more path in onLoadMore switches it
                // off.
                refreshLayout.setEnableLoadMore(true);
                reload();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshController) {
                if (TextUtils.isEmpty(authorization)) {
                    authorization = (String) preferences.get("authorization", "");
                }
                refreshController.finishLoadMore(2000);
                int pageIndex = 0;
                if (lookBook.getData() != null) {
                    if (lookBook.getData().getMore() != null) {
                        noNetworkLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setEnableRefresh(true);
                        refreshLayout.setEnableLoadMore(true);
                        // When offset is a multiple of pageSize this equals offset + pageSize, the
                        // end of the next page. With offset 10, size 10 and total 25, the check
                        // passes (20 ≤ 25). At offset 20 it gives 30, which is more than 25, so
                        // "no more" is shown.
                        pageIndex = ((offset + pageSize) / pageSize) * pageSize;
                        // total comes from the last response's more section, which the load-more
                        // parsing in renderLookBook replaces after each page.
                        if (pageIndex <= lookBook.getData().getMore().getTotal()) {
                            loadNextPage();
                        } else {
                            noMoreView.setVisibility(View.VISIBLE);
                            refreshController.finishLoadMore();
                            refreshLayout.setEnableLoadMore(false);
                        }
                    } else {
                        noMoreView.setVisibility(View.VISIBLE);
                        refreshController.finishLoadMore();
                        refreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    // With no data yet, load-more is simply switched off, and the no-more view
                    // stays hidden.
                    refreshController.setEnableLoadMore(false);
                }
            }
        });
        //设置 Header 为 Material样式
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        //设置 Footer 为 球脉冲 样式
        refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        // Refresh is switched on here, but bindViews turns it off again afterwards, and only a
        // handled response or a retry turns it back on.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);
    }

    /**
     * offset moves forward before the request, so the request asks for the next page. The flags
     * tell renderLookBook to append what comes back.
     */
    private void loadNextPage() {
        offset += pageSize;
        isLoadingMore = true;
        isRefreshing = false;
        refreshLayout.setEnableRefresh(true);
        requestLookBook();
    }

    /**
     * Starts again from the first page; the flags make renderLookBook replace the like and more
     * lists instead of appending to them.
     */
    private void reload() {
        offset = 0;
        isRefreshing = true;
        isLoadingMore = false;
        refreshLayout.setEnableLoadMore(true);
        requestLookBook();
    }

    /**
     * Has three paths. A pull-to-refresh replaces the like and more lists, rebinds the banner and
     * scrolls both lists to the top, but leaves the editor section alone. A first load or retry
     * binds every section. A load-more parses the raw json itself and appends the page. The
     * refresh path relies on adapters already made by an earlier non-refresh render.
     */
    private void renderLookBook(String json) {
        noNetworkLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        if (isRefreshing) {
            if (!isLoadingMore) {
                if (lookBook != null && lookBook.getData() != null) {
                    if (lookBook.getData().getLike() != null) {
                        likeAdapter.replaceItems(lookBook.getData().getLike());
                    }
                }
                likeRecyclerView.scrollToPosition(0);
                refreshLayout.finishRefresh();
            }

            if (!isLoadingMore) {
                if (lookBook != null && lookBook.getData() != null) {
                    bindBanner(lookBook);
                }
            }

            if (!isLoadingMore) {
                if (lookBook != null && lookBook.getData() != null) {
                    if (lookBook.getData().getMore() != null) {
                        if (lookBook.getData().getMore().getList() != null) {
                            moreAdapter.replaceItems(lookBook.getData().getMore().getList());
                        }
                    }
                }
                moreRecyclerView.scrollToPosition(0);
                refreshLayout.finishRefresh();
            }
        } else {
            // This path is taken for the first response and for retries, because only reload sets
            // isRefreshing.
            if (!isLoadingMore) bindBanner(lookBook);
            loadingDialog.hide();
            moreBooksTitle.setText("更多好书");
            if (!isLoadingMore) {
                bindLikeSection(lookBook);
                bindEditorSection(lookBook);
                loadingDialog.hide();
                if (null != lookBook.getData().getMore()) {
                    // The adapter and layout manager are made only on the first render; later
                    // renders on this path clear the adapter and refill it.
                    if (moreAdapter == null) {
                        moreAdapter = new BookListAdapter(getActivity(), lookBook.getData().getMore().getList());
                        moreRecyclerView.setAdapter(moreAdapter);
                        // Vertical scrolling is turned off because the list sits inside the outer
                        // scroll view, which does the scrolling.
                        linearLayoutManager = new LinearLayoutManager(getActivity()) {
                            @Override
                            public boolean canScrollVertically() {
                                //禁止滚动
                                return false;
                            }
                        };
                        linearLayoutManager.setSmoothScrollbarEnabled(true);
                        linearLayoutManager.setAutoMeasureEnabled(true);
                        moreRecyclerView.setHasFixedSize(true);
                        moreRecyclerView.setNestedScrollingEnabled(false);
                        moreAdapter.setOnMoreClickListener(new BookListAdapter.OnMoreClickListener() {
                            @Override
                            public void onItemClick(View v, int position) {
                                // Opens the detail screen for the row's book, with the page entry
                                // value "书城看点".
                                if (ClickGuard.canClick()) {
                                    Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                                    intent.putExtra("book_uuid", moreAdapter.getItem(position).getBook_uuid());
                                    intent.putExtra("page_entry", "书城看点");
                                    getActivity().overridePendingTransition(R.anim.slide_right_into, R.anim.slide_left_out_short);
                                    startActivity(intent);
                                }
                            }
                        });
                        moreRecyclerView.setLayoutManager(linearLayoutManager);
                        // Adds 10 of spacing above and below each row. It happens only in the
                        // branch that creates the adapter, so later renders do not stack more
                        // spacing.
                        ArrayMap<String, Integer> decorators = new ArrayMap<>();
                        decorators.put("top_decoration", 10);
                        decorators.put("bottom_decoration", 10);
                        moreRecyclerView.addItemDecoration(new MapSpaceDecoration(decorators));
                    } else {
                        // Clearing first leaves the adapter empty, so the insert position works
                        // out to 0 and the list holds only the freshly loaded items.
                        moreAdapter.clearItems();
                        moreAdapter.insertItems(moreAdapter.getItems().size(), lookBook.getData().getMore().getList());
                    }
                }
            }
        }

        // Reads each list entry field by field with org.json. A missing or mistyped field in any
        // entry throws, and then no entry from that page is appended, although onLoadMore has
        // already scheduled the footer to close.
        if (isLoadingMore) {
            try {
                JSONObject mJSONObject = new JSONObject(json);
                JSONObject object = mJSONObject.getJSONObject("data");
                moreBean = new LookBook.DataBean.MoreBean();
                moreBean.setTotal(object.getInt("total"));
                JSONArray jsonArray = object.getJSONArray("list");
                List<LookBook.DataBean.MoreBean.More> mMoreList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    LookBook.DataBean.MoreBean.More more = new LookBook.DataBean.MoreBean.More();
                    JSONObject listObject = jsonArray.getJSONObject(i);
                    more.setBook_uuid(listObject.getString("book_uuid"));
                    more.setBook_name(listObject.getString("book_name"));
                    more.setBook_brief(listObject.getString("book_brief"));
                    more.setCover_img(listObject.getString("cover_img"));
                    more.setAuthor_uuid(listObject.getString("author_uuid"));
                    more.setAuthor_name(listObject.getString("author_name"));
                    more.setIs_finish(listObject.getInt("is_finish"));
                    more.setCategory_uuid(listObject.getString("category_uuid"));
                    more.setWord_number(listObject.getDouble("word_number"));
                    more.setAuthor_head_img(listObject.getString("author_head_img"));
                    more.setCategory_name(listObject.getString("category_name"));
                    more.setIs_have_video(listObject.getInt("is_have_video"));
                    more.setIs_ad(listObject.getInt("is_ad"));
                    mMoreList.add(more);
                }
                moreBean.setList(mMoreList);
                // Storing this page's bean means the next onLoadMore compares against the total
                // from the latest response.
                lookBook.getData().setMore(moreBean);
                moreAdapter.insertItems(moreAdapter.getItems().size(), moreBean.getList());
                // Scrolls to the end of the list after the appended rows.
                moreRecyclerView.scrollToPosition(moreAdapter.getItems().size());
                refreshLayout.finishLoadMore();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns early when the like list is null, which keeps the previous contents. The grid has 4
     * columns, and the first item spans all of them. For 9 items that gives a row of 1 and then
     * two rows of 4.
     */
    private void bindLikeSection(final LookBook mData) {
        if (mData.getData().getLike() == null) {
            return;
        }
        likeTitle.setText("猜你喜欢");
        // The layout manager, the decoration and the click listener are set up only once; later
        // calls just clear the items and add the new ones.
        if (likeAdapter == null) {
            likeAdapter = new LikeBookAdapter(getActivity(), mData.getData().getLike());
            likeLayoutManager = new GridLayoutManager(getActivity(), 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };

            likeLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position == 0 ? 4 : 1;
                }
            });
            likeLayoutManager.setSmoothScrollbarEnabled(true);
            likeLayoutManager.setAutoMeasureEnabled(true);
            likeRecyclerView.setHasFixedSize(true);
            likeRecyclerView.setNestedScrollingEnabled(false);
            likeRecyclerView.setLayoutManager(likeLayoutManager);
            likeRecyclerView.setAdapter(likeAdapter);
            likeRecyclerView.addItemDecoration(new GridSpaceDecoration(4, 12, true));

            likeAdapter.setOnLikeClickListener(new LikeBookAdapter.OnLikeClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    if (ClickGuard.canClick()) {
                        Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                        intent.putExtra("book_uuid", likeAdapter.getItem(position).getBook_uuid());
                        intent.putExtra("page_entry", "书城快播");
                        getActivity().overridePendingTransition(R.anim.slide_right_into, R.anim.slide_left_out_short);
                        startActivity(intent);
                    }
                }
            });
            // Item animations are turned off, so the clear-and-add swap on later renders is not
            // animated.
            likeRecyclerView.setItemAnimator(null);
        } else {
            likeAdapter.clearItems();
            likeAdapter.addItems(mData.getData().getLike());
        }
    }

    /**
     * Hides both editor views when the editor list is null. Otherwise it builds a new adapter and
     * a new non-scrolling 4-column grid on every call, showing at most 8 items.
     */
    private void bindEditorSection(LookBook data) {
        if (data.getData().getEditor() == null) {
            editorLayout.setVisibility(View.GONE);
            editorRecyclerView.setVisibility(View.GONE);
        } else {
            editorLayout.setVisibility(View.VISIBLE);
            editorRecyclerView.setVisibility(View.VISIBLE);
            editorTitle.setText("主编精选");
            // subList(0, 8) is a view over the first eight entries of the response list; a list of
            // 12 shows only its first 8.
            if (data.getData().getEditor() != null && data.getData().getEditor().size() > 8) {
                editorAdapter = new EditorBookAdapter(getActivity(), data.getData().getEditor().subList(0, 8));
            } else if (data.getData().getEditor() != null) {
                editorAdapter = new EditorBookAdapter(getActivity(), data.getData().getEditor());
            }
            editorRecyclerView.setAdapter(editorAdapter);
            editorLayoutManager = new GridLayoutManager(getActivity(), 4, LinearLayout.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            editorLayoutManager.setSmoothScrollbarEnabled(true);
            editorLayoutManager.setAutoMeasureEnabled(true);
            editorRecyclerView.setHasFixedSize(true);
            editorRecyclerView.setNestedScrollingEnabled(false);
            editorAdapter.setOnEditorClickListener(new EditorBookAdapter.OnEditorClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    if (ClickGuard.canClick()) {
                        Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                        intent.putExtra("book_uuid", editorAdapter.getItem(position).getBook_uuid());
                        intent.putExtra("page_entry", "书城快播");
                        getActivity().overridePendingTransition(R.anim.slide_right_into, R.anim.slide_left_out_short);
                        startActivity(intent);
                    }
                }
            });
            editorRecyclerView.setLayoutManager(editorLayoutManager);
            editorRecyclerView.addItemDecoration(new GridSpaceDecoration(4, 12, true));
        }
    }

    /**
     * Set once a non-empty response is received; setUserVisibleHint checks it so that a later show
     * does not send the request again.
     */
    boolean skipRefresh = false;

    /**
     * Collects the cover image URLs in banner order, so the positions passed to OnBannerClick line
     * up with lookBook's banner list. It turns over every 3000 ms, and the carousel is hidden when
     * the list is null or empty.
     */
    private void bindBanner(LookBook mBannerList) {
        if (mBannerList.getData().getBanner() != null && mBannerList.getData().getBanner().size() > 0) {
            banner.setVisibility(View.VISIBLE);
            List<String> images = new ArrayList<>();
            for (LookBook.DataBean.BannerlistBean bean : mBannerList.getData().getBanner()) {
                String message = "showBannerData: " + bean.getCover_img();
                images.add(bean.getCover_img());
            }
            banner.setImageLoader(new BannerImageLoader());
            banner.setImages(images);
            banner.setBannerAnimation(Transformer.Default);
            banner.setDelayTime(3000);
            banner.isAutoPlay(true);
            banner.setIndicatorGravity(BannerConfig.CENTER);
            //设置点击监听
            banner.setOnBannerListener(this);
            banner.start();
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * Reads authorization before looking up the views. Refresh and load-more start switched off,
     * and the response observer or the retry button turns them on.
     */
    private void bindViews(View rootView) {
        authorization = (String) preferences.get("authorization", "");
        ImageView bookCityImageView = rootView.findViewById(R.id.bookCity_imageView);
        tipContainer = rootView.findViewById(R.id.tip_container);
        banner = rootView.findViewById(R.id.banner);
        ImageView likeTitleIcon = rootView.findViewById(R.id.book_title_icon_like);
        ImageView editorTitleIcon = rootView.findViewById(R.id.book_title_icon_editor);
        TextView titleTextLike = rootView.findViewById(R.id.book_title_text_like);
        TextView likeSubtitle = rootView.findViewById(2131230939);
        TextView likeHeaderText = rootView.findViewById(2131230936);
        TextView editorHeaderText = rootView.findViewById(2131230945);
        likeTitle = rootView.findViewById(R.id.like_title);
        editorTitle = rootView.findViewById(R.id.editor_title);
        moreBooksTitle = rootView.findViewById(R.id.more_books_title);
        FrameLayout moreImageDown = rootView.findViewById(R.id.more_image_down);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        likeRecyclerView = rootView.findViewById(R.id.like_recyclerView);
        editorRecyclerView = rootView.findViewById(R.id.editor_recyclerView);
        moreRecyclerView = rootView.findViewById(R.id.more_recyclerView);
        editorLayout = rootView.findViewById(R.id.editor_layout);
        scrollView = rootView.findViewById(R.id.bookcity_scrollview);
        // Registers this fragment for scroll start and stop events, and onScrollStop sends the
        // visibility reports.
        scrollView.setOnScrollStatusListener(this);
        noNetworkLayout = rootView.findViewById(R.id.no_network_layout);
        retryButton = rootView.findViewById(R.id.retry);
        noMoreView = rootView.findViewById(R.id.no_more_view);

        retryButton.setOnClickListener(this);

        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * Posts a click event with action "popup"; the only caller passes 2 when an item in the
     * recommendation dialog is tapped.
     */
    private void reportPopup(int uuid) {
        ArrayMap<String, Object> mMap = new ArrayMap<>();
        mMap.put("topic", "click");
        mMap.put("action", "popup");
        mMap.put("uuid", uuid);
        mMap.put("content", "");
        viewModel.postPopupClick(mMap);
    }

    /**
     * Posts a click event with action "bannerclick"; content holds the banner uuid, or an empty
     * string when the banner has none.
     */
    private void reportBannerClick(int uuid, String content) {
        ArrayMap<String, Object> mMap = new ArrayMap<>();
        mMap.put("topic", "click");
        mMap.put("action", "bannerclick");
        mMap.put("uuid", uuid);
        mMap.put("content", content);
        viewModel.postBannerClick(mMap);
    }

    /**
     * Builds the dialog from the cached bean's image URL and book list. A tap on an item reports
     * the popup click and then opens that book's detail screen by its position in the same list.
     * The dialog is kept in recommendDialog.
     */
    private void showRecommendDialog(DialogRecommendBean dialogRecommend) {
        RecommendDialog.RecommendDialogBuilder builder = new RecommendDialog.RecommendDialogBuilder(getActivity());
        builder.setImage(getActivity(), dialogRecommend.getData().getImg_url());
        builder.setBooks(getActivity(), dialogRecommend.getData().getBook());
        builder.setOnItemClickListener(new RecommendBookAdapter.RecommendClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (ClickGuard.canClick()) {
                    reportPopup(2);
                    Intent detailsIntent = new Intent(getActivity(), BookDetailActivity.class);
                    detailsIntent.putExtra("book_uuid", dialogRecommend.getData().getBook().get(position).getBook_uuid());
                    getActivity().overridePendingTransition(R.anim.slide_right_into, R.anim.slide_left_out_short);
                    startActivity(detailsIntent);
                }
            }
        });
        recommendDialog = builder.build();
        recommendDialog.show();
    }

    /**
     * Only the retry button is handled. Unlike initViewModel, no branch here hides the loading
     * tip.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Retry runs the same connectivity checks as initViewModel and requests again with the
            // current offset, not from the first page.
            case R.id.retry:
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        noNetworkLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setEnableRefresh(true);
                        refreshLayout.setEnableLoadMore(true);
                        requestLookBook();
                    } else {
                        refreshLayout.setEnableRefresh(false);
                        refreshLayout.setEnableLoadMore(false);
                        refreshLayout.setVisibility(View.GONE);
                        noNetworkLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    refreshLayout.setEnableRefresh(false);
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.setVisibility(View.GONE);
                    noNetworkLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
