/*
 * Builds a book browsing screen from one paged endpoint: a banner carousel, a featured book with a
 * grid of up to four more, an editor picks grid, and a "more" list that grows page by page.
 * onCreate looks up views, wires the pull-to-refresh layout and sends the first request. The
 * presenter answers through onResult, which parses on the calling thread and updates views inside
 * runOnUiThread. refresh and loadMore set offset and the refreshing and loadingMore flags before
 * each request, and onResult reads those flags to choose between a first fill, replacing the list,
 * or appending a page.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.evvelio.xiaoshuo.Bean.LookBook;
import com.evvelio.xiaoshuo.Bean.LookBookMore;
import com.evvelio.xiaoshuo.R;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.WatchingRequest;
import unnamed.ResultCallback2;
import unnamed.PrefsHelper;
import unnamed.DeviceUtils;
import unnamed.EditorBookAdapter;
import unnamed.LikeBookAdapter;
import unnamed.BookListAdapter;
import unnamed.ClickGuard;
import unnamed.ToastUtil;
import unnamed.GridSpaceDecoration;
import unnamed.MapSpaceDecoration;
import unnamed.BannerImageLoader;
import unnamed.NetworkUtils;

public class ReadBookActivity extends BaseActivity implements ResultCallback2, OnBannerListener {
    public static final String TAG = ReadBookActivity.class.getSimpleName();

    public ImageView likeCover, videoBadge,backButton;
    public TextView  bookName, bookBrief, authorName, categoryName, likeTitle, editorTitle, moreTitle;
    public FrameLayout likeCard;
    public RelativeLayout rootLayout;
    public RecyclerView likeList, editorList, moreList;
    public LookBook lookBook;
    public LookBook.DataBean.MoreBean moreBean;
    public Map<String, Object> requestParams;
    public WatchingRequest presenter;
    public LikeBookAdapter likeAdapter;
    public EditorBookAdapter editorAdapter;
    public BookListAdapter moreAdapter;
    public Gson gson;
    public Banner banner;
    public SmartRefreshLayout refreshLayout;
    /**
     * Start index sent as "start"; it begins at 0 and only moves in whole pageSize steps, so it is
     * always a multiple of pageSize.
     */
    public int offset = 0;
    public int pageSize = 20;
    /**
     * refresh and loadMore each leave at most one of these two flags true; both stay false until
     * the user first refreshes or loads more, and onResult treats that state as a first fill.
     */
    public boolean refreshing = false;
    public boolean loadingMore = false;
    public String token;
    public PrefsHelper preferences;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_book_layout);
        setStatusBarStyle(this, true);
        initViews();
        bindRefresh();
        // The first request goes out with offset 0 and both flags false.
        requestData();
    }

    public final void bindRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshController) {
                // finishRefresh(2000) ends the header animation after 2000 ms even if no reply
                // arrives; onResult ends it sooner when a refresh reaches its first branch.
                refreshController.finishRefresh(2000);
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshController) {
                // Same 2000 ms fallback for the footer.
                refreshController.finishLoadMore(2000);
                // Because offset is a multiple of pageSize, this expression equals offset +
                // pageSize, the end of the next page. With total 45: offset 0 gives 20 ≤ 45 and
                // loads, offset 20 gives 40 and loads, offset 40 gives 60 > 45 and stops. total
                // comes from the latest parsed response held in lookBook.
                if (((offset + pageSize) / pageSize) * pageSize <= lookBook.getData().getMore().getTotal()) {
                    loadMore();
                } else {
                    // No further page fits, so the footer is closed at once and no request is
                    // sent.
                    refreshLayout.finishLoadMore();
                }
            }
        });
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);
    }

    public final void initViews() {
        preferences = new PrefsHelper(this);
        // Read once here with an empty-string default and sent with every request.
        token = (String) preferences.get("authorization","");
        backButton = findViewById(R.id.ib_book_read_back);
        banner = findViewById(R.id.read_book_banner);
        likeCover = findViewById(R.id.read_book_cover);
        videoBadge = findViewById(R.id.read_book_video_badge);
        bookName = findViewById(R.id.read_book_name);
        bookBrief = findViewById(R.id.read_book_brief);
        authorName = findViewById(R.id.read_book_author_name);
        categoryName = findViewById(R.id.read_book_category_name);
        likeTitle = findViewById(R.id.read_book_like_title);
        editorTitle = findViewById(R.id.read_book_editor_title);
        moreTitle = findViewById(R.id.read_book_more_title);
        likeCard = findViewById(R.id.read_book_like_card);
        refreshLayout = findViewById(R.id.srl_read_book_refresh);
        rootLayout = findViewById(R.id.rl_read_book_root);
        rootLayout.setVisibility(View.VISIBLE);
        likeList = findViewById(R.id.read_book_like_list);
        editorList = findViewById(R.id.read_book_editor_list);
        moreList = findViewById(R.id.read_book_more_list);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * offset advances before requestData so the request asks for the next page; the flags tell
     * onResult to append rather than rebuild.
     */
    public final void loadMore() {
        offset += pageSize;
        loadingMore = true;
        refreshing = false;
        requestData();
    }

    /**
     * Returning to offset 0 with refreshing set makes onResult replace the list's items instead of
     * rebinding every section.
     */
    public final void refresh() {
        offset = 0;
        refreshing = true;
        loadingMore = false;
        requestData();
    }

    @Override
    public void OnBannerClick(int position) {
        // position indexes the banner list of the last parsed response, which bindBanner turned
        // into images in the same order.
        ToastUtil.show(ReadBookActivity.this, lookBook.getData().getBanner().get(position).getBanner_name());
    }

    /**
     * Each call builds a new Gson, parameter map and presenter and attaches this activity as its
     * view. lookBook holds an empty bean until onResult parses the reply.
     */
    public final void requestData() {
        lookBook = new LookBook();
        new LookBookMore();
        gson = new Gson();
        requestParams = new HashMap<>();
        presenter = new WatchingRequest();
        presenter.attachView(this);
        // 请求参数
        requestParams.put("authorization", token);
        requestParams.put("net", NetworkUtils.getNetworkType(this));
        requestParams.put("device_number", DeviceUtils.getDeviceNumber(this));
        requestParams.put("temp_ssp", "1");
        requestParams.put("channel_id", "4133e801-44b6-4111-a26e-a41dca4c4a2f");
        // start and length page the "more" list: offset 40 with pageSize 20 asks for items 40 to
        // 59.
        requestParams.put("start", offset);
        requestParams.put("length", pageSize);
        presenter.request(ApiUrls.READ_BOOK, requestParams);
    }

    public void onFailure(String url, String message) {

    }

    @Override
    public void onResult(final String json) {
        String result = "showReadBookData: " + json;
        // fromJson runs on whatever thread the presenter calls back on; only view work is posted
        // to the UI thread.
        lookBook = gson.fromJson(json, LookBook.class);


        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Branch choice: refreshing with an existing adapter replaces the items;
                // otherwise, when not loading more, every section is built. The loadingMore block
                // below appends and runs independently of these two branches.
                if (refreshing && moreAdapter != null) {
                    // A refresh that arrives before the first fill has created the adapter is
                    // handled as a first fill below.
                    if (moreAdapter != null && !loadingMore) {
                        moreAdapter.clearItems();
                        moreAdapter.addItems(lookBook.getData().getMore().getList());
                    }
                    // Jumps back to the top of the replaced list and closes the header now instead
                    // of waiting for the 2000 ms fallback.
                    moreList.scrollToPosition(0);
                    refreshLayout.finishRefresh();
                } else if (!loadingMore) {
                    // Banner, like and editor sections are bound only on a first fill. Each
                    // call attaches another item decoration to its list.
                    bindBanner(lookBook);
                    bindLike(lookBook);
                    bindEditor(lookBook);
                    moreTitle.setText("更多好书");
                    if (!loadingMore) {
                        // Built from the first page and kept in moreAdapter, which the refresh and
                        // append paths reuse.
                        moreAdapter = new BookListAdapter(ReadBookActivity.this, lookBook.getData().getMore().getList());
                        moreList.setAdapter(moreAdapter);
                        // canScrollVertically returns false, so this list never scrolls by itself;
                        // the like and editor grids do the same.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(ReadBookActivity.this) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        moreAdapter.setOnMoreClickListener(new BookListAdapter.OnMoreClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // Opens BookDetailActivity with the tapped book's book_uuid only
                                // when ClickGuard.canClick() returns true; the editor grid, like
                                // card and like grid follow the same pattern.
                                if (ClickGuard.canClick()) {
                                    Intent intent = new Intent(ReadBookActivity.this, BookDetailActivity.class);
                                    intent.putExtra("book_uuid", moreAdapter.getItem(position).getBook_uuid());
                                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                    startActivity(intent);
                                }
                            }
                        });
                        moreList.setLayoutManager(layoutManager);
                        // Spacing is passed by the keys top_decoration and bottom_decoration, both
                        // set to 10.
                        ArrayMap<String, Integer> moreSpaceMap = new ArrayMap<>();
                        moreSpaceMap.put("top_decoration", 10);
                        moreSpaceMap.put("bottom_decoration", 10);
                        moreList.addItemDecoration(new MapSpaceDecoration(moreSpaceMap));
                    }
                }

                // A load-more page is parsed again by hand with org.json rather than taken from
                // the Gson bean. Any missing key or wrong type throws JSONException, which is only
                // printed, so that page is not appended and the footer is left to its 2000 ms
                // fallback.
                if (loadingMore) {

                    try {
                        JSONObject jsonObject = new JSONObject(json).getJSONObject("data");
                        moreBean = new LookBook.DataBean.MoreBean();
                        moreBean.setTotal(jsonObject.getInt("total"));
                        JSONArray list = jsonObject.getJSONArray("list");
                        List<LookBook.DataBean.MoreBean.More> listMoreList = new ArrayList<LookBook.DataBean.MoreBean.More>();
                        for (int i = 0; i < list.length(); i++) {
                            LookBook.DataBean.MoreBean.More more = new LookBook.DataBean.MoreBean.More();
                            JSONObject listJSONObject = list.getJSONObject(i);
                            more.setBook_uuid(listJSONObject.getString("book_uuid"));
                            more.setBook_name(listJSONObject.getString("book_name"));
                            more.setBook_brief(listJSONObject.getString("book_brief"));
                            more.setCover_img(listJSONObject.getString("cover_img"));
                            more.setAuthor_uuid(listJSONObject.getString("author_uuid"));
                            more.setAuthor_name(listJSONObject.getString("author_name"));
                            more.setIs_finish(listJSONObject.getInt("is_finish"));
                            more.setCategory_uuid(listJSONObject.getString("category_uuid"));
                            more.setWord_number(listJSONObject.getDouble("word_number"));
                            more.setAuthor_head_img(listJSONObject.getString("author_head_img"));
                            more.setCategory_name(listJSONObject.getString("category_name"));
                            more.setIs_have_video(listJSONObject.getInt("is_have_video"));
                            more.setIs_ad(listJSONObject.getInt("is_ad"));
                            listMoreList.add(more);
                        }
                        moreBean.setList(listMoreList);
                        // Storing the new MoreBean makes its total the one the next load-more
                        // check compares against.
                        lookBook.getData().setMore(moreBean);
                        // New items go after the existing ones, at an index equal to the current
                        // item count.
                        moreAdapter.insertItems(moreAdapter.getItems().size(), moreBean.getList());
                        moreList.scrollToPosition(moreAdapter.getItems().size());
                        refreshLayout.finishLoadMore();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public void showEmpty() {

    }

    public final void bindBanner(LookBook lookBook) {
        // When the banner list is null or empty, no carousel is configured or started.
        if (lookBook.getData().getBanner() != null && lookBook.getData().getBanner().size() > 0) {
            List<String> imageList = new ArrayList<>();
            for (LookBook.DataBean.BannerlistBean banner : lookBook.getData().getBanner()) {
                String result = "showBannerData: " + banner.getCover_img();
                // Cover URLs are collected in list order, so a carousel position maps back to the
                // same banner entry in OnBannerClick.
                imageList.add(banner.getCover_img());
            }

            banner.setImageLoader(new BannerImageLoader());
            banner.setImages(imageList);
            banner.setBannerAnimation(Transformer.Default);
            // Pages advance automatically every 3000 ms.
            banner.setDelayTime(3000);
            banner.isAutoPlay(true);
            banner.setIndicatorGravity(BannerConfig.CENTER);
            banner.setOnBannerListener(this);
            banner.start();
        }

    }

    /**
     * Fills a four-column grid from the editor list and opens the tapped book's details.
     */
    public final void bindEditor(final LookBook lookBook) {
        editorTitle.setText("主编精选");

        // A new adapter replaces the previous one on each first fill.
        editorAdapter = new EditorBookAdapter(this, lookBook.getData().getEditor());
        editorList.setAdapter(editorAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        editorAdapter.setOnEditorClickListener(new EditorBookAdapter.OnEditorClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (ClickGuard.canClick()) {
                    Intent intent = new Intent(ReadBookActivity.this, BookDetailActivity.class);
                    intent.putExtra("book_uuid", editorAdapter.getItem(position).getBook_uuid());
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    startActivity(intent);
                }
            }
        });
        editorList.setLayoutManager(layoutManager);
        editorList.addItemDecoration(new GridSpaceDecoration(4, 12, true));
    }

    public final void bindLike(final LookBook lookBook) {

        // When the like list is null or empty, neither the card nor the grid is touched.
        if (lookBook.getData().getLike() != null && lookBook.getData().getLike().size() > 0) {
            likeTitle.setText("猜你喜欢");
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.placeholder_icon)
                    .fallback(R.drawable.placeholder_icon)
                    .error(R.drawable.placeholder_icon);
            // Glide shows the placeholder while loading, for a null URL (fallback) and on failure
            // (error), and rounds the cover's corners with a 10 px radius.
            Glide.with(this).load(lookBook.getData().getLike().get(0).getCover_img())
                    .apply(options)
                    .transform(new RoundedCorners(10))
                    .into(likeCover);
            bookName.setText(lookBook.getData().getLike().get(0).getBook_name());
            bookBrief.setText(lookBook.getData().getLike().get(0).getBook_brief());
            authorName.setText(lookBook.getData().getLike().get(0).getAuthor_name());
            categoryName.setText(lookBook.getData().getLike().get(0).getCategory_name());
            // Only is_have_video equal to 1 shows the video badge; 0 and any other value hide it.
            switch (lookBook.getData().getLike().get(0).getIs_have_video()) {
                case 0:
                    videoBadge.setVisibility(View.GONE);
                    break;
                case 1:
                    videoBadge.setVisibility(View.VISIBLE);
                    break;
                default:
                    videoBadge.setVisibility(View.GONE);
                    break;
            }

            likeCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.canClick()) {
                        Intent intent = new Intent(ReadBookActivity.this, BookDetailActivity.class);
                        // Reads the final parameter rather than the field, so the card opens the
                        // book from the response that bound it even after lookBook is replaced.
                        intent.putExtra("book_uuid", lookBook.getData().getLike().get(0).getBook_uuid());
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        startActivity(intent);
                    }
                }
            });

            // the first book has its own card; the grid shows up to the next four
            likeAdapter = new LikeBookAdapter(this, lookBook.getData().getLike().subList(1, Math.min(5, lookBook.getData().getLike().size())));
            // With 7 liked books the grid gets items 1 to 4, with 3 it gets items 1 and 2, and
            // with exactly one the sublist is empty.
            likeList.setAdapter(likeAdapter);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            likeAdapter.setOnLikeClickListener(new LikeBookAdapter.OnLikeClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (ClickGuard.canClick()) {
                        Intent intent = new Intent(ReadBookActivity.this, BookDetailActivity.class);
                        // position indexes the adapter's own list, which starts at like item 1, so
                        // item 0 is opened only through the card.
                        intent.putExtra("book_uuid", likeAdapter.getItem(position).getBook_uuid());
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        startActivity(intent);
                    }
                }
            });
            likeList.setLayoutManager(layoutManager);
            likeList.addItemDecoration(new GridSpaceDecoration(4, 12, true));
        }

    }
}
