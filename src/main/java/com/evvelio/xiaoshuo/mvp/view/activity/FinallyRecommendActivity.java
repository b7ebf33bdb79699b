package com.evvelio.xiaoshuo.mvp.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.evvelio.xiaoshuo.R;
import com.evvelio.xiaoshuo.Bean.BookThreeBean;
import com.evvelio.xiaoshuo.Bean.ChapterBean;
import com.evvelio.xiaoshuo.Bean.ReadRecommendBean;
import com.evvelio.xiaoshuo.event.TabEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiUrls;
import unnamed.BookAdapter;
import unnamed.BookSourcePresenter;
import unnamed.DataCallback;
import unnamed.ClickGuard;
import org.greenrobot.eventbus.EventBus;
import unnamed.GridSpaceDecoration;
import unnamed.NetworkUtils;
import unnamed.PrefsHelper;
import unnamed.ReadConfig;
import unnamed.ClickReporter;
import unnamed.RecommendAdapter;
import unnamed.RecommendPresenter;
import unnamed.ViewBus;
import unnamed.ViewCallback;

public class FinallyRecommendActivity extends BaseActivity implements ViewCallback, DataCallback {
    public String logTag = "FinallyRecommendActivity";
    public String bookUuid;
    public PrefsHelper sharedPrefs;
    public String authorization;

    public RelativeLayout activityFinallHintRlTwo;
    public LinearLayout activityFinallAll;
    public ImageView img_back;
    public TextView title;
    public ImageView img_sj;
    public TextView tvHint;
    public Button button;
    public RecyclerView recyclerView;
    public RecommendPresenter recommendPresenter;
    public RecommendAdapter recommendAdapter;
    public ReadRecommendBean recommendBean;
    public Map<String, Object> recommendParams;
    public RelativeLayout relativeLayout;
    public ImageView img;
    public LinearLayout linearLayout_one;
    public RecyclerView listView;
    public TextView tv_sc;
    public TextView tv_more;
    public LinearLayout linearLayout_two;
    public String bookSourceUrl = ApiUrls.BASE_URL + "bookSourceList";
    public Map<String, Object> bookSourceParams = new HashMap<>();
    public BookSourcePresenter bookSourcePresenter;
    public BookThreeBean bookThreeBean;
    public List<BookThreeBean.BookList> bookList;
    public BookAdapter bookAdapter;
    public String bookName;

    public ArrayMap<String, Object> readFinishParams;
    public TextView unknown_network_btn;
    public LinearLayout unknown_network_ll;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is started into an existing task with the calendar category and MAIN
        // action, it finishes before any layout is inflated.
        if (!this.isTaskRoot()) { // 判断该Activity是不是任务空间的源Activity
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_APP_CALENDAR)
                    && !TextUtils.isEmpty(action)
                    && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        // setContentView must come before ButterKnife.bind so the views exist, and bind must come
        // before initData, which writes to title and the containers.
        setContentView(2131427356);
        ButterKnife.bind(this);
        initData();
        ViewBus.finishPageShowing = true;
        // Runs after initData, so bookUuid is already filled from ReadConfig when it is reported.
        reportReadFinish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ViewBus.finishPageShowing = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        ViewBus.finishPageShowing = true;
    }

    //读完统计
    public final void reportReadFinish() {
        // The map is created once and cleared before filling, so only the four keys below are sent
        // with each report.
        if (readFinishParams == null) readFinishParams = new ArrayMap<>();
        ClickReporter readReporter = new ClickReporter();
        readFinishParams.clear();
        readFinishParams.put("topic", "read");
        readFinishParams.put("action", "readfinish");
        readFinishParams.put("uuid", bookUuid);
        readFinishParams.put("content", "");
        readReporter.report(ApiUrls.REPORT_URL, readFinishParams); // 上报到数据后台
        readFinishParams.clear();
    }

    public void initData() {
        sharedPrefs = new PrefsHelper(this);
        authorization = (String) sharedPrefs.get("authorization", "");
        recommendPresenter = new RecommendPresenter();
        recommendPresenter.attachView(this);
        bookUuid = ReadConfig.getInstance().getBookUuid();
        bookName = ReadConfig.getInstance().getBookName();
        title.setText(bookName);
        bookList = new ArrayList<>();
        // Online, the content container is shown and recommendations are requested. Offline, the
        // no-network container is shown instead, and its retry button is handled in OnViewClick.
        if (NetworkUtils.isNetworkAvailable(this)) {
            activityFinallAll.setVisibility(View.VISIBLE);
            unknown_network_ll.setVisibility(View.GONE);
            recommendParams = new HashMap<>();
            recommendParams.put("authorization", authorization);
            recommendParams.put("book_uuid", bookUuid);
            recommendPresenter.loadRecommend(recommendParams);
        } else {
            activityFinallAll.setVisibility(View.GONE);
            unknown_network_ll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(Object object) {
        recommendBean = (ReadRecommendBean) object;
        String message = "ReCommend: " + recommendBean.getData().toString();
        recommendAdapter = new RecommendAdapter(this, recommendBean);
        recyclerView.setAdapter(recommendAdapter);
        // Four columns with vertical scrolling turned off, so the grid does not scroll on its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {

                return false;
            }
        };
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpaceDecoration(4, 12, true));
        recommendAdapter.setOnItemClickListener(new RecommendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (NetworkUtils.isNetworkAvailable(FinallyRecommendActivity.this)) {
                    if (ClickGuard.canClick()) {
                        Intent intent = new Intent(FinallyRecommendActivity.this, BookDetailActivity.class);
                        // The click position is used as an index into the same recommend list the
                        // adapter was built from.
                        intent.putExtra("book_uuid", recommendBean.getData().getRecommend().get(position).getBook_uuid());
                        startActivity(intent);

                    }
                } else {
                    Toast.makeText(FinallyRecommendActivity.this, "网络不给力", Toast.LENGTH_SHORT).show();
                }
            }
        });
        if (recommendBean.getData().getCopyright() == 1) {
            String message1 = "ReCommend: " + recommendBean.getData().getCopyright();
            linearLayout_one.setVisibility(View.GONE);
            linearLayout_two.setVisibility(View.VISIBLE);
            loadBookSources();
            updateFinishState();
        } else {
            String message1 = "ReCommend: " + recommendBean.getData().getCopyright();
            linearLayout_one.setVisibility(View.VISIBLE);
            linearLayout_two.setVisibility(View.GONE);
            updateFinishState();
        }
    }

    /**
     * Results come back through onBookSourceLoaded. The params map is a field, so repeated calls
     * overwrite the same two keys instead of adding new ones.
     */
    public final void loadBookSources() {
        bookSourcePresenter = new BookSourcePresenter();
        bookSourcePresenter.attachView(this);
        bookSourceParams.put("authorization", authorization);
        bookSourceParams.put("book_uuid", bookUuid);
        bookSourcePresenter.loadBookSources(bookSourceUrl, bookSourceParams, 0);
    }

    /**
     * Built with the default constructor while the activity is being created, so it runs on the
     * main thread. It ignores the message contents and, for any message, builds a new BookAdapter
     * over the shared bookList.
     */
    @SuppressLint("HandlerLeak")
    public Handler bookHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            linearLayout_two.setVisibility(View.VISIBLE);
            bookAdapter = new BookAdapter(bookList, FinallyRecommendActivity.this);
            listView.setAdapter(bookAdapter);
            LinearLayoutManager gridLayoutManager = new LinearLayoutManager(FinallyRecommendActivity.this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            listView.setLayoutManager(gridLayoutManager);
            listView.setNestedScrollingEnabled(false);
            bookAdapter.setOnItemClickListener(new BookAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (NetworkUtils.isNetworkAvailable(FinallyRecommendActivity.this)) {
                        // Opens the reader with read type 1, fresh empty ChapterBean and
                        // BookThreeBean objects and the tapped position, then closes this page.
                        ChapterBean chapterBean = new ChapterBean();
                        BookThreeBean bookThreeBean = new BookThreeBean();
                        ReadConfig.getInstance().setReadType(1);
                        ReadActivity.startReadActivityFromBookLink(FinallyRecommendActivity.this, chapterBean,
                                false, 1, bookThreeBean, 0, position, 0);
                        finish();
                    } else {
                        Toast.makeText(FinallyRecommendActivity.this, "网络不给力", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        ;
    };

    @Override
    public void onBookSourceLoaded(BookThreeBean bookThreeBean1, int source) {
        // Moves the first two sources (or all of them if there are two or fewer) into bookList and
        // removes them from the response, so bookThreeBean keeps only the ones not yet shown.
        // Example: with 5 sources, bookList gets 2 and 3 stay behind.
        bookThreeBean = bookThreeBean1;
        if (bookThreeBean.getData().getBookList().size() > 2) {
            for (int i = 0; i < 2; i++) {
                BookThreeBean.BookList bookThreeList1 = bookThreeBean.getData().getBookList().get(i);
                bookList.add(bookThreeList1);
            }
            // 移除已加入的前两本
            bookThreeBean.getData().getBookList().remove(0);
            bookThreeBean.getData().getBookList().remove(0);
        } else {
            for (int i = 0; i < bookThreeBean.getData().getBookList().size(); i++) {
                BookThreeBean.BookList bookThreeList1 = bookThreeBean.getData().getBookList().get(i);
                bookList.add(bookThreeList1);
            }
            bookThreeBean.getData().getBookList().clear();
        }
        // The list UI is built in bookHandler once bookList holds the first batch.
        bookHandler.sendEmptyMessage(0);
    }


    /**
     * button and tv_sc post TabEvent(1), while img_sj posts TabEvent(0). Each one starts
     * MainTabActivity and then finishes this page.
     */
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.button:
                startActivity(new Intent(this, MainTabActivity.class));
                EventBus.getDefault().post(new TabEvent(1));
                finish();
                break;
            case R.id.img_sj:
                startActivity(new Intent(this, MainTabActivity.class));
                EventBus.getDefault().post(new TabEvent(0));
                finish();
                break;
            case R.id.tv_sc:
                startActivity(new Intent(this, MainTabActivity.class));
                EventBus.getDefault().post(new TabEvent(1));
                finish();
                break;
            case R.id.tv_more:
                loadMoreBooks();
                break;
            // Retry repeats the online branch of initData with a new presenter and params, and
            // swaps the containers only when the network is available.
            case R.id.unknown_network_btn:
                if (NetworkUtils.isNetworkAvailable(this)) {
                    recommendPresenter = new RecommendPresenter();
                    recommendPresenter.attachView(this);
                    recommendParams = new HashMap<>();
                    recommendParams.put("authorization", authorization);
                    recommendParams.put("book_uuid", bookUuid);
                    recommendPresenter.loadRecommend(recommendParams);
                    activityFinallAll.setVisibility(View.VISIBLE);
                    unknown_network_ll.setVisibility(View.GONE);
                } else {
                    Toast.makeText(this, "网络不给力", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Uses the same two-at-a-time step as onBookSourceLoaded. Continuing the example with 3 left,
     * one tap adds 2 and leaves 1, and the next tap adds that 1 and clears the list. After that, a
     * further tap shows the toast. notifyDataSetChanged works because bookAdapter wraps this same
     * bookList.
     */
    public final void loadMoreBooks() {
        if (bookThreeBean != null) {
            if (bookThreeBean.getData() != null) {
                if (bookThreeBean.getData().getBookList().size() > 0) {
                    if (bookThreeBean.getData().getBookList().size() > 2) {
                        for (int i = 0; i < 2; i++) {
                            BookThreeBean.BookList bookThreeList1 = bookThreeBean.getData().getBookList().get(i);
                            bookList.add(bookThreeList1);
                        }
                        // 移除已加入的前两本
                        bookThreeBean.getData().getBookList().remove(0);
                        bookThreeBean.getData().getBookList().remove(0);
                    } else {
                        for (int i = 0; i < bookThreeBean.getData().getBookList().size(); i++) {
                            BookThreeBean.BookList bookThreeList1 = bookThreeBean.getData().getBookList().get(i);
                            bookList.add(bookThreeList1);
                        }
                        bookThreeBean.getData().getBookList().clear();
                    }
                    bookAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(this, "没有更多了！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "没有更多了！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "没有更多了！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An is_finish value of 1 shows the "author still writing" image and text. Any other value
     * shows the "book finished" pair. The recommend section is shown only when the recommend list
     * is non-null and non-empty.
     */
    public final void updateFinishState() {
        if (recommendBean.getData().getIs_finish() == 1) {
            img.setImageResource(2131165669);
            tvHint.setText("作者正在努力码字～");
        } else {
            img.setImageResource(2131165676);
            tvHint.setText("该书完结啦～看看新的书籍吧～");
        }
        if (recommendBean.getData().getRecommend() != null && recommendBean.getData().getRecommend().size() != 0) {
            relativeLayout.setVisibility(View.VISIBLE);
        } else {
            relativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * No action is taken on completion or on the loading show/hide callbacks.
     */
    @Override
    public void onComplete() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }
    /**
     * If the request fails or errors, the recommend section is hidden, and whichever container was
     * already visible stays as it is.
     */
    @Override
    public void onFailure() {
        relativeLayout.setVisibility(View.GONE);
    }

    @Override
    public void onError(String error) {
        relativeLayout.setVisibility(View.GONE);
    }
}
