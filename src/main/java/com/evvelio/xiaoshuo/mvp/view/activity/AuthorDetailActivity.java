/*
 * Shows one author's profile and book list, chosen by the author_uuid extra. onCreate reads that
 * extra, the page_entry extra and the stored authorization; initViews then either requests the
 * author detail and reports a view event or, with no network, shows an error view whose retry
 * button repeats that check. The reply reaches showBookData, which parses it on the UI thread and
 * hands the author to showAuthor to fill the list, avatar, name and brief. gson is created in
 * requestAuthorDetail and used in showBookData, so a reply is handled only after a request.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.evvelio.xiaoshuo.R;
import com.evvelio.xiaoshuo.Bean.AuthorDetail;
import com.evvelio.xiaoshuo.widget.ExpandableTextView;
import com.evvelio.xiaoshuo.widget.FadingScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityView;
import unnamed.ApiUrls;
import unnamed.AuthorBookAdapter;
import unnamed.BookDataView;
import unnamed.BookDataLoader;
import unnamed.ClickGuard;
import unnamed.ClickReporter;
import unnamed.NetworkUtils;
import unnamed.PrefsHelper;
import unnamed.ToastUtil;

public class AuthorDetailActivity extends BaseActivity implements View.OnClickListener, BookDataView, ActivityView {

    public static final String TAG = AuthorDetailActivity.class.getSimpleName();

    public ImageView backButton;
    public RecyclerView recyclerView;
    public ImageView headImage;
    public TextView nameText;
    public ExpandableTextView briefText;
    /**
     * Taken from the intent as is; a missing extra leaves it null and it is still sent as
     * author_uuid.
     */
    public String authorUuid;
    public Gson gson;
    public BookDataLoader authorPresenter;
    public Map<String, Object> authorParams;
    public ClickReporter eventTracker;
    public Map<String, Object> eventParams;
    public String authorization;
    /**
     * Used only in the go-back report text; when absent, string concatenation puts the word null
     * into that text.
     */
    public String pageEntry;
    public AuthorDetail authorDetail;
    public AuthorDetail.Author author;
    public AuthorBookAdapter adapter;
    public FadingScrollView scrollView;
    public View errorView;
    public TextView retryButton;
    public PrefsHelper preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_detail);
        setStatusBarStyle(this, true);
        authorUuid = getIntent().getStringExtra("author_uuid");
        pageEntry = getIntent().getStringExtra("page_entry");
        preferences = new PrefsHelper(this);
        authorization = (String) preferences.get("authorization", "");
        initViews();
    }

    public final void initViews() {
        // The back button is found by a raw id literal, and onClick matches the same literal.
        backButton = findViewById(2131230864);
        headImage = findViewById(R.id.head_img);
        nameText = findViewById(R.id.name);
        recyclerView = findViewById(R.id.book_recycler_view);
        briefText = findViewById(R.id.brief_expand_text);
        scrollView = findViewById(R.id.scroll_view);
        errorView = findViewById(R.id.error_view);
        retryButton = errorView.findViewById(R.id.retry_button);

        backButton.setOnClickListener(this);

        // Network is checked once here; when offline only the retry button gets a listener, and it
        // repeats this same branch.
        if (NetworkUtils.isNetworkAvailable(this)){
            scrollView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            requestAuthorDetail(authorUuid);
            trackAuthorDetailView(authorUuid);
        }else {
            scrollView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            retryButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131230864:
                trackGoBack("从作家详情页面返回到" + pageEntry + "页面");
                finish();
                break;
            case R.id.retry_button:
                // If the network is still down, the error view stays, a toast is shown and nothing
                // is requested.
                if (NetworkUtils.isNetworkAvailable(this)){
                    scrollView.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                    requestAuthorDetail(authorUuid);
                    trackAuthorDetailView(authorUuid);
                }else {
                    ToastUtil.show(this, "网络不给力");
                }
                break;
        }
    }

    /**
     * Reports a view/authordetail event carrying the author uuid; like trackGoBack it builds a new
     * ClickReporter each time.
     */
    public final void trackAuthorDetailView(String uuid) {
        eventParams = new HashMap<>();
        eventTracker = new ClickReporter();
        eventTracker.attachView(this);
        eventParams.put("topic", "view");
        eventParams.put("action", "authordetail");
        eventParams.put("uuid", uuid);
        eventParams.put("content", "");
        eventTracker.report(ApiUrls.REPORT, eventParams);
    }

    public final void trackGoBack(String content) {
        eventParams = new HashMap<>();
        eventTracker = new ClickReporter();
        eventTracker.attachView(this);
        eventParams.put("topic", "click");
        eventParams.put("action", "goback");
        eventParams.put("uuid", "");
        eventParams.put("content", content);
        eventTracker.report(ApiUrls.REPORT, eventParams);
    }

    /**
     * Recreates gson and the loader per request; showBookData parses with this gson.
     */
    public final void requestAuthorDetail(String authorUuid) {
        authorDetail = new AuthorDetail();
        new ArrayList<>();
        gson = new Gson();
        authorParams = new HashMap<>();
        authorPresenter = new BookDataLoader();
        authorPresenter.setView(this);
        authorParams.put("authorization", authorization);
        authorParams.put("author_uuid", authorUuid);
        authorPresenter.loadData(ApiUrls.AUTHOR_DETAIL, authorParams);
    }

    @Override
    public void showBookData(String data) {
        String s = "showAuthorDetailData: " + data;
        // Parsing and view updates are posted so views are touched on the main thread whatever
        // thread the loader calls back on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                authorDetail = gson.fromJson(data,AuthorDetail.class);
                author = authorDetail.getData();
                showAuthor(author);
            }
        });

    }

    public final void showAuthor(AuthorDetail.Author author) {
        // The adapter gets the author's name and head image along with the books, and each reply,
        // for example after a retry, replaces the previous adapter.
        adapter = new AuthorBookAdapter(this, author.getBooks(), author.getAuthor_name(),author.getAuthor_head_img());

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Set before setAdapter, because RecyclerView.Adapter rejects a stable-id change once it
        // has observers.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnDetailItemClickListener(new AuthorBookAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // canClick gates the tap so that quick repeated taps do not open several detail
                // screens.
                if(ClickGuard.canClick()) {
                    Intent intent = new Intent(AuthorDetailActivity.this, BookDetailActivity.class);
                    intent.putExtra("book_uuid", adapter.getBook(position).getBook_uuid());
                    overridePendingTransition(R.anim.nothing, R.anim.activity_close);
                    startActivity(intent);
                }
            }
        });

        String string = "showDetail: " + authorUuid;
        String msg = "showDetail: " + author.getAuthor_head_img();

        //头像等占位图
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(2131492905)
                .fallback(2131492905)
                .error(2131492905);
        // The avatar load and name are skipped once the activity is finishing, since Glide refuses
        // loads for a destroyed activity; the brief is set regardless.
        if (!isFinishing()){
            Glide.with(this).load(author.getAuthor_head_img()).apply(requestOptions).circleCrop().into(headImage);
            nameText.setText(author.getAuthor_name());
        }
        briefText.setText(author.getBrief());
    }

    /**
     * This and the three callbacks below are empty.
     */
    @Override
    public void onResponse(String pairId, String data) {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onFinish() {

    }
}
