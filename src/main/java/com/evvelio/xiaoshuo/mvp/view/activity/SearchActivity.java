/*
 * Runs the search screen. It shows hot keywords and the user's search history, offers debounced
 * auto-suggestions while the user types, runs keyword searches and lists the results, and loads
 * one native express ad into adContainer. Each request goes through a presenter built with this
 * activity as its view, and the answer returns through a callback (showHotData, showHistoryData,
 * showAutoData, showResultData, showAddBookData, onAd), which parses the JSON with Gson and builds
 * a new RecyclerView adapter. The hot, history, auto-suggest, result and empty layouts have no
 * central state, so each text, focus, click and result handler sets their visibility itself. The
 * item click handlers set suggestMode, searchType and submittedKeyword, which onTextChanged and
 * the result reporting later read. Ads follow requestAd, then onAd, then either the GDT or the TT
 * loader, then a rendered view in adContainer.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.evvelio.xiaoshuo.Bean.BaseBean;
import com.evvelio.xiaoshuo.Bean.ContinueReadBean;
import com.evvelio.xiaoshuo.Bean.SearchAuto;
import com.evvelio.xiaoshuo.Bean.SearchHistory;
import com.evvelio.xiaoshuo.Bean.SearchHot;
import com.evvelio.xiaoshuo.Bean.SearchResult;
import com.evvelio.xiaoshuo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiUrls;
import unnamed.ViewListReporter;
import unnamed.ClickReporter;
import unnamed.AutoSuggestAdapter;
import unnamed.ActivityView;
import unnamed.SearchHistoryAdapter;
import unnamed.PrefsHelper;
import unnamed.HotSearchAdapter;
import unnamed.SearchResultAdapter;
import unnamed.DeviceUtils;
import unnamed.AdManager;
import unnamed.AutoSuggestPresenter;
import unnamed.AdPresenter;
import unnamed.BookClickPresenter;
import unnamed.ClickGuard;
import unnamed.ToastUtil;
import unnamed.BookDetailPresenter;
import unnamed.SearchPresenter;
import unnamed.StreamUtils;
import unnamed.AutoCallback;
import unnamed.HotCallback;
import unnamed.ClearHistoryPresenter;
import unnamed.ContentLoader;
import unnamed.AppIds;
import unnamed.HotPresenter;
import unnamed.AdCallback;
import unnamed.NetworkUtils;
import unnamed.LoadCallback;
import unnamed.DataCallback;
import unnamed.StringCallback2;
import unnamed.AdIdConfig;
import unnamed.HistoryCallback;

/**
 * Search page.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener,
        TextView.OnEditorActionListener, StringCallback2,
        DataCallback, HistoryCallback, HotCallback, AutoCallback, LoadCallback, AdCallback, NativeExpressAD.NativeExpressADListener, ActivityView {

    protected static final String TAG = SearchActivity.class.getSimpleName();
    private ImageView backButton;
    private ImageView clearInputButton;
    private TextView searchButton;
    private EditText searchInput;
    private LinearLayout hotWordsLayout;
    private RecyclerView hotRecycler;
    private HotSearchAdapter hotAdapter;
    private List<SearchHot.Hot> hotList;
    private Gson hotGson;
    private Map<String, Object> hotParams;
    private HotPresenter hotPresenter;
    private LinearLayout historyLayout;
    private RecyclerView historyRecycler;
    /**
     * Reloaded by loadHistory, which builds a new loader each time and registers this activity as
     * its listener.
     */
    private ContentLoader historyPresenter;
    private Gson historyGson;
    private Map<String, Object> historyParams;
    private List<SearchHistory.History> historyList;
    private SearchHistoryAdapter historyAdapter;
    private TextView clearHistoryButton;
    private ClearHistoryPresenter clearHistoryPresenter;
    private Map<String, Object> clearHistoryParams;
    private LinearLayout resultLayout;
    private LinearLayout emptyLayout;
    private RecyclerView resultRecycler;
    private SearchPresenter searchPresenter;
    private Map<String, Object> searchParams;
    private Gson resultGson;
    /**
     * Last parsed search response. It is kept between responses so the catch block in
     * showResultData can read its message after a parse step fails.
     */
    private SearchResult searchResult;
    private List<SearchResult.Result.BookBean.DataBean> resultBooks;
    private SearchResultAdapter resultAdapter;
    /**
     * Keyword of the last search started from the button, a hot word or a history entry.
     * showSearchResults sends it as the first entry of the result report.
     */
    private String submittedKeyword;
    private LinearLayout autoLayout;
    private RecyclerView autoRecycler;
    private AutoSuggestPresenter autoPresenter;
    private Map<String, Object> autoParams;
    private Gson autoGson;
    private List<SearchAuto.AutoData> autoList;
    private AutoSuggestAdapter autoAdapter;
    private String authToken;
    /**
     * Text the latest auto-suggest request was sent for. showAutoSuggest sends it as the first
     * entry of the suggestion report.
     */
    private String inputKeyword;
    private BookClickPresenter bookClickPresenter;
    private Map<String, Object> bookClickParams;
    private BookDetailPresenter shelfPresenter;

    /**
     * 1: the input was filled in programmatically, no auto-suggest request;
     * 0: request auto-suggestions.
     */
    private int suggestMode = 0;

    private Map<String, Object> shelfParams;
    private PrefsHelper preferenceStore;
    private BaseBean baseBean;
    private Gson shelfGson;
    /**
     * Runs on the thread that created the activity. Each message with what == 1 carries the input
     * text as it was when the change happened, so handleMessage can compare it against the current
     * text after the delay.
     */
    private Handler suggestHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // only request when the input has not changed during the delay
                if (msg.obj.toString().equals(searchInput.getText().toString())) {
                    inputKeyword = searchInput.getText().toString();
                    requestAutoSuggest(searchInput.getText().toString());
                }
            }
        }
    };
    /**
     * 1 for the search button, 2 for a hot word, 3 for a history entry. It stays 0 until one of
     * these sets it, and showSearchResults only reports results when it is non-zero.
     */
    private int searchType;
    /**
     * Reused by both reports: the keyword first, then one string per reported item. It is rebuilt
     * each time results or suggestions are shown.
     */
    private List<String> relatedWords;
    private FrameLayout adContainer;
    private AdPresenter adPresenter;
    private Map<String, Object> adParams;
    private String pageEntry;
    private NativeExpressAD gdtAd;
    /**
     * Up to three views from one GDT load. Only the first is added to adContainer; all three are
     * destroyed before the next load replaces them.
     */
    private NativeExpressADView gdtFirstAdView, gdtSecondAdView, gdtThirdAdView;
    /**
     * Set just before a TT ad renders, so the render callbacks can compute elapsed milliseconds.
     */
    private long renderStartTime = 0;
    private TTAdNative ttAdNative;
    private TTNativeExpressAd ttAd;
    private boolean downloadStarted = false;
    /**
     * No-op video callbacks. onADLoaded attaches them only when the first ad's pattern type is 2.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView adView) {
        }

        @Override
        public void onVideoLoading(NativeExpressADView adView) {
        }

        @Override
        public void onVideoReady(NativeExpressADView adView, long l) {
        }

        @Override
        public void onVideoStart(NativeExpressADView adView) {
        }

        @Override
        public void onVideoPause(NativeExpressADView adView) {
        }

        @Override
        public void onVideoComplete(NativeExpressADView adView) {
        }

        @Override
        public void onVideoError(NativeExpressADView adView, AdError adError) {
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView adView) {
        }

        @Override
        public void onVideoPageClose(NativeExpressADView adView) {
        }
    };
    private Map<String, Object> eventLogParams;
    private ClickReporter eventLogPresenter;
    private ViewListReporter searchLogPresenter;
    private JSONObject searchLogBody;
    /**
     * Result row whose add-to-shelf request is pending, or -1 when none is pending.
     */
    private int clickedIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setStatusBarStyle(this, true);
        // The returned extra is not stored. The page entry used below is read from preferences
        // instead.
        getIntent().getStringExtra("page_entry");
        initViews();
        initPresenters();
        loadHistory();
        // Works only after initViews, because initViews creates preferenceStore.
        pageEntry = (String) preferenceStore.get("page_entry", "");
        String message = "onPageSelected: " + pageEntry;
        // Reports that the search box was opened, with the page the user came from as content.
        logSearchBoxEvent(pageEntry);
    }

    private void initViews() {
        // Created first because authToken, read on the next line, is needed by every request that
        // initPresenters and loadHistory send.
        preferenceStore = new PrefsHelper(this);
        authToken = (String) preferenceStore.get("authorization", "");
        backButton = findViewById(R.id.search_back);
        clearInputButton = findViewById(R.id.search_delete);
        searchButton = findViewById(R.id.search_button);
        searchInput = findViewById(R.id.search_edittext);
        hotWordsLayout = findViewById(R.id.search_hot_layout);
        hotRecycler = findViewById(R.id.search_hot_view);
        historyLayout = findViewById(R.id.search_history_layout);
        historyRecycler = findViewById(R.id.history_recyclerview);
        clearHistoryButton = findViewById(R.id.clear_history);
        resultLayout = findViewById(R.id.search_ll_result);
        emptyLayout = findViewById(R.id.layout_empty);
        resultRecycler = findViewById(R.id.search_result_recyclerView);
        autoLayout = findViewById(R.id.search_ll_auto);
        autoRecycler = findViewById(R.id.search_auto_recyclerView);
        adContainer = findViewById(R.id.native_ad_container);
        backButton.setOnClickListener(this);
        clearInputButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clearHistoryButton.setOnClickListener(this);
        searchInput.addTextChangedListener(this);
        searchInput.setOnFocusChangeListener(this);
        searchInput.setOnEditorActionListener(this);
        // Both must run before requestAd. initAd creates adPresenter and adParams, which requestAd
        // fills, and initAdNative creates ttAdNative, which loadTtNativeAd needs.
        initAd();
        initAdNative();
        // The response to this request comes back through onAd with request code 4.
        requestAd("1", AppIds.uuidTwo);
        // Stores the value under the "goback_shelf" key in preferences.
        preferenceStore.put("goback_shelf", "ReadActivity");
    }

    /**
     * Sends the hot-keyword request at once. It also prepares the auto-suggest presenter and one
     * shared params map that every requestAutoSuggest call reuses.
     */
    private void initPresenters() {
        hotPresenter = new HotPresenter();
        hotPresenter.attachView(this);
        hotGson = new Gson();
        hotList = new ArrayList<>();
        hotParams = new HashMap<>();
        hotParams.put("authorization", authToken);
        hotPresenter.request(ApiUrls.SEARCH_HOT_URL, hotParams);

        autoPresenter = new AutoSuggestPresenter();
        autoPresenter.attachView(this);
        autoGson = new Gson();
        autoList = new ArrayList<>();
        autoParams = new HashMap<>();
    }

    /**
     * Called from onCreate and again when the input is cleared. Each call replaces historyList,
     * and the answer rebuilds the history adapter.
     */
    private void loadHistory() {
        historyPresenter = new ContentLoader();
        historyPresenter.setListener(this);
        historyGson = new Gson();
        historyList = new ArrayList<>();
        historyParams = new HashMap<>();
        historyParams.put("authorization", authToken);
        historyPresenter.load(ApiUrls.SEARCH_HISTORY_URL, historyParams);
    }

    private void initAd() {
        adPresenter = new AdPresenter();
        adPresenter.setCallback(this);
        adParams = new HashMap<>();
    }

    @Override
    public void showData(String key, String value) {
        String message = "showData: " + value;
    }

    @Override
    public void showHistoryData(String value) {
        String message = "showHistoryData: " + value;
        // historyGson is set in loadHistory, so this check skips parsing if a response arrives
        // before loadHistory has run.
        if (historyGson != null) {
            historyList = historyGson.fromJson(value, SearchHistory.class).getHistories();
            showHistory(historyList);
        }
    }

    @Override
    public void showHistoryClearData(String value) {
        String message = "showHistoryClearData: " + value;
    }

    @Override
    public void showHotData(String value) {
        String message = "showHotData: " + value;
        // An empty response leaves hotList and the hot-word view as they were.
        if (!TextUtils.isEmpty(value)) {
            if (hotGson != null) {
                hotList = hotGson.fromJson(value, SearchHot.class).getHots();
                showHotWords(hotList);
            }
        }
    }

    @Override
    public void showAutoData(String value) {
        String message = "showAutoData: " + value;
        // Replaces autoList with the list parsed from the response. The new adapter in
        // showAutoSuggest is built over that list, so later clear() calls empty what is shown.
        autoList = autoGson.fromJson(value, SearchAuto.class).getAutoDatas();
        showAutoSuggest(autoList);
    }

    @Override
    public void showSearchClickData(String value) {
        String message = "showSearchClickData: " + value;
    }

    @Override
    public void showAddBookData(String value) {
        String message = "showAddBookData: " + value;
        // Rewrites an empty data array as an empty object so Gson can map data as an object. For
        // example {"code":"2000","data":[]} becomes {"code":"2000","data":{}}.
        String readString = value.replace("\"data\":[]", "\"data\":{}");
        // shelfGson is created in addToShelf, so this callback relies on addToShelf having run
        // first.
        baseBean = shelfGson.fromJson(readString, BaseBean.class);
        // mark the clicked book as added to the shelf
        if ("2000".equals(baseBean.getCode())) {
            ToastUtil.show(this, "\u52a0\u5165\u4e66\u67b6");
            // clickedIndex refers to the row tapped in the current result list. A new search
            // replaces resultBooks and clears clickedIndex.
            if (clickedIndex >= 0) {
                resultBooks.get(clickedIndex).setClicked(true);
                resultAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.show(this, baseBean.getMsg());
        }
    }

    @Override
    public void onTextChanged(CharSequence ss, int start, int before, int count) {
        // Also runs when setText fills the input from a hot-word or history click. In that case
        // suggestMode is already 1, so no suggestion request is sent.
        if (!TextUtils.isEmpty(ss.toString())) {
            if (ss.length() > 0) {
                historyLayout.setVisibility(View.GONE);
                // In mode 1 the suggestions stay hidden until showSearchResults resets the mode to
                // 0.
                if (suggestMode == 1) {
                    autoLayout.setVisibility(View.GONE);

                } else {
                    autoLayout.setVisibility(View.VISIBLE);
                    // debounce the auto-suggest request
                    if (ss.length() != 0 && ss.toString().trim().length() != 0) {
                        Message sendMessage = Message.obtain();
                        sendMessage.what = 1;
                        sendMessage.obj = ss.toString();
                        // Waits 100 ms before checking the text. For example, if "a" and then "ab"
                        // are typed within 100 ms, the "a" message finds "ab" in the input and is
                        // dropped, and only "ab" is requested.
                        suggestHandler.sendMessageDelayed(sendMessage, 100);
                    } else {
                        // Whitespace-only input sends no request and empties any suggestions
                        // already shown.
                        if (autoAdapter != null) {
                            autoList.clear();
                            autoAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // When the input becomes empty, the suggestions are cleared and hidden and the history
        // list returns in their place.
        if (s.length() > 0) {
            clearInputButton.setVisibility(View.VISIBLE);
        } else {
            if (autoAdapter != null) {
                autoList.clear();
                autoAdapter.notifyDataSetChanged();
            }
            clearInputButton.setVisibility(View.GONE);
            autoLayout.setVisibility(View.GONE);
            historyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String message = "onFocusChange: " + hasFocus;
        // The clear button shows only while the field has focus and holds text.
        if (hasFocus && searchInput.getText().length() > 0) {
            clearInputButton.setVisibility(View.VISIBLE);
        } else {
            clearInputButton.setVisibility(View.GONE);
        }
        // Gaining focus always brings the history back and hides the hot keywords and the results,
        // even if a search was just shown.
        if (hasFocus) {
            hotWordsLayout.setVisibility(View.GONE);
            historyLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is handled. It is treated as a typed search with type 1, and
        // searchType and submittedKeyword are left unchanged.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard(searchInput);
            String target = searchInput.getText().toString().trim();
            if (TextUtils.isEmpty(target)) {
                Toast.makeText(this, "\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9", Toast.LENGTH_SHORT).show();
                // Returning false on empty input leaves the keyboard action to its default
                // handling after the toast.
                return false;
            }
            search(1, target);
            historyLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            // Returning true marks the search action as consumed.
            return true;
        }
        return false;
    }

    /**
     * typeIn is sent as the request's "type": 1 for typed text, 2 for a hot word, 3 for a history
     * entry. A fresh presenter, Gson and empty result list are built for every search.
     */
    private void search(int typeIn, String target) {
        searchPresenter = new SearchPresenter();
        searchPresenter.attachView(this);
        resultGson = new Gson();
        resultBooks = new ArrayList<>();
        clickedIndex = -1;
        searchParams = new HashMap<>();
        searchParams.put("authorization", authToken);
        searchParams.put("net", NetworkUtils.getNetworkType(this));
        searchParams.put("device_number", DeviceUtils.getDeviceNumber(this));
        searchParams.put("temp_ssp", "1");
        searchParams.put("keyword", target);
        searchParams.put("type", typeIn);
        String message = "showResultData \u641c\u9519\u5185\u5bb9 = : " + target;
        searchPresenter.request(ApiUrls.SEARCH_RESULT_URL, searchParams);
    }

    @Override
    public void showResultData(final String response) {
        String message = "showResultData: " + StreamUtils.format(response);
        // The view updates are posted with runOnUiThread so they run on the main thread whatever
        // thread delivers the response.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (resultGson != null) {
                        // Same empty-array-to-object rewrite as in showAddBookData, so an empty
                        // data field still parses.
                        String resultString = response.replace("\"data\":[]", "\"data\":{}");
                        searchResult = resultGson.fromJson(resultString, SearchResult.class);
                        emptyLayout.setVisibility(View.GONE);
                        resultLayout.setVisibility(View.VISIBLE);
                        // A missing result, book or data part throws here. The catch below then
                        // decides which layout to show.
                        resultBooks = searchResult.getResult().getBook().getData();
                        showSearchResults(resultBooks);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (searchResult != null && searchResult.getMsg().equals("\u8bf7\u4e0d\u8981\u9891\u7e41\u641c\u7d22")) {
                        emptyLayout.setVisibility(View.GONE);
                        resultLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        resultLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void showHistory(List<SearchHistory.History> histories) {
        // With no history, the clear button is disabled and hidden. The adapter is still built so
        // the list shows empty.
        if (histories == null || histories.size() <= 0) {
            clearHistoryButton.setEnabled(false);
            clearHistoryButton.setVisibility(View.GONE);
        }
        historyAdapter = new SearchHistoryAdapter(this, histories);
        historyAdapter.setOnHistoryItemClickListener(new SearchHistoryAdapter.OnHistoryItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Must be set before setText. setText fires onTextChanged at once, and mode 1
                // stops that change from requesting suggestions.
                suggestMode = 1;
                autoLayout.setVisibility(View.GONE);
                SearchHistory.History history = historyAdapter.getItem(position);
                searchInput.setText(history.getKeyword());
                // Puts the cursor after the keyword.
                searchInput.setSelection(history.getKeyword().length());
                search(3, history.getKeyword());
                searchType = 3;
                submittedKeyword = history.getKeyword();
                historyLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                hideKeyboard(searchInput);
            }
        });
        historyRecycler.setLayoutManager(new LinearLayoutManager(this));
        historyRecycler.setAdapter(historyAdapter);
    }

    private void showHotWords(List<SearchHot.Hot> keywords) {
        hotAdapter = new HotSearchAdapter(this, keywords);
        hotAdapter.setOnHotItemClickListener(new HotSearchAdapter.OnHotItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Set before setText for the same reason as in the history click handler.
                suggestMode = 1;
                SearchHot.Hot hot = hotAdapter.getHot(position);
                searchInput.setText(hot.getKeyword());
                search(2, hot.getKeyword());
                searchType = 2;
                submittedKeyword = hot.getKeyword();
                hotWordsLayout.setVisibility(View.GONE);
                historyLayout.setVisibility(View.GONE);
                autoLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
            }
        });
        // Lays the hot keywords out left to right and wraps them into new rows when a row is full.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setAlignItems(AlignItems.FLEX_START);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        hotRecycler.setLayoutManager(flexboxLayoutManager);
        hotRecycler.setAdapter(hotAdapter);
    }

    private void showSearchResults(List<SearchResult.Result.BookBean.DataBean> books) {
        // Resets the mode so later typing requests suggestions again.
        suggestMode = 0;
        resultRecycler.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new SearchResultAdapter(this, books);
        resultRecycler.setAdapter(resultAdapter);
        resultAdapter.setOnAutoItemClickListener(new SearchResultAdapter.OnBookItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Repeated taps inside ClickGuard's window neither report the click nor open the
                // detail page.
                if (ClickGuard.canClick()) {
                    // click_type 2 marks a click from the result list; suggestion clicks send 1.
                    requestBookClick(resultAdapter.getItem(position).getUuid(), 2);
                    Intent intent = new Intent(SearchActivity.this, BookDetailActivity.class);
                    intent.putExtra("book_uuid", resultAdapter.getItem(position).getUuid());
                    intent.putExtra("page_entry", "\u641c\u7d22");
                    startActivity(intent);
                }
            }
        });

        resultAdapter.setChildClickListener(new SearchResultAdapter.OnChildClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                addToShelf(resultAdapter.getItem(position).getUuid());
                // remembered so the item can be marked as added once the request succeeds
                clickedIndex = position;
                logAddBookEvent(resultAdapter.getItem(position).getUuid());
            }
        });
        // report the displayed search results
        relatedWords = new ArrayList<>();
        relatedWords.add(submittedKeyword);
        // Only items with is_ad == 2 are reported, as "uuid,position". The first three use i + 1
        // and later ones use i. For example, i = 0 gives "x,1", i = 2 gives "x,3", i = 3 also
        // gives "x,3", and i = 5 gives "x,5".
        for (int i = 0; i < books.size(); i++) {
            if (books.get(i).getIs_ad() == 2) {
                if (i >= 3) {
                    relatedWords.add(books.get(i).getUuid() + "," + i);
                } else {
                    relatedWords.add(books.get(i).getUuid() + "," + (i + 1));
                }
            }
        }
        if (searchType != 0) {
            logSearchResults(searchType, relatedWords);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_back:
                // The go-back log content is a fixed text joined with pageEntry.
                logGoBackEvent("\u4ece\u641c\u7d22\u9875\u9762\u8fd4\u56de\u5230" + pageEntry + "\u9875\u9762");
                SearchActivity.this.finish();
                break;
            case R.id.search_button:
                // ClickGuard.canClick throttles repeated search-button taps. Extra taps
                // return without searching.
                if (!ClickGuard.canClick()) {
                    return;
                }
                String target = searchInput.getText().toString().trim();
                if (TextUtils.isEmpty(target)) {
                    Toast.makeText(this, "\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9", Toast.LENGTH_SHORT).show();
                    return;
                }
                search(1, target);
                searchType = 1;
                submittedKeyword = target;
                hotWordsLayout.setVisibility(View.GONE);
                historyLayout.setVisibility(View.GONE);
                autoLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                hideKeyboard(searchInput);
                break;
            case R.id.search_delete:
                // Clearing the text fires afterTextChanged, which shows the history. loadHistory
                // then refreshes it from the server.
                searchInput.getText().clear();
                loadHistory();
                break;
            case R.id.clear_history:
                // The local list is cleared without waiting for the server. The clear response
                // only reaches showHistoryClearData.
                if (historyList != null && historyList.size() > 0) {
                    requestClearHistory();
                    historyAdapter.clearAll();
                    clearHistoryButton.setVisibility(View.GONE);
                } else {
                    clearHistoryButton.setEnabled(false);
                    clearHistoryButton.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    private void requestClearHistory() {
        clearHistoryPresenter = new ClearHistoryPresenter();
        clearHistoryPresenter.attachView(this);
        clearHistoryParams = new HashMap<>();
        clearHistoryParams.put("authorization", authToken);
        clearHistoryPresenter.request(ApiUrls.CLEAR_HISTORY_URL, clearHistoryParams);
    }

    /**
     * The keyboard is hidden through the window token of the given view, so the view must be
     * attached to a window.
     */
    public void hideKeyboard(View target) {
        InputMethodManager imm = (InputMethodManager) target.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageChanged(int index) {
    }

    @Override
    public void onReset() {

    }

    /**
     * The remaining callback hooks have empty bodies, so request errors and start or stop events
     * leave the screen unchanged.
     */
    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestStop() {

    }

    /**
     * Reuses autoParams from initPresenters and overwrites its two keys on each call.
     */
    private void requestAutoSuggest(String auKeyword) {
        autoParams.put("authorization", authToken);
        autoParams.put("keyword", auKeyword);
        autoPresenter.request(ApiUrls.SEARCH_AUTO_URL, autoParams);
    }

    private void showAutoSuggest(final List<SearchAuto.AutoData> autoDataList) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Lays out up to five rows ahead when the list is first shown.
        linearLayoutManager.setInitialPrefetchItemCount(5);
        autoRecycler.setLayoutManager(linearLayoutManager);
        autoAdapter = new AutoSuggestAdapter(this, autoDataList);
        autoRecycler.setAdapter(autoAdapter);
        autoAdapter.setOnAutoItemClickListener(new AutoSuggestAdapter.OnAutoItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // is_author 1 opens the author page, 2 opens the book page, and any other value
                // does nothing.
                switch (autoAdapter.getItem(position).getIs_author()) {
                    case 1:
                        Intent intent = new Intent(SearchActivity.this, AuthorDetailActivity.class);
                        intent.putExtra("author_uuid", autoAdapter.getItem(position).getAuthor_uuid());
                        intent.putExtra("page_entry", "\u641c\u7d22");
                        startActivity(intent);
                        break;
                    case 2:
                        // The book click is reported before the ClickGuard check, so a throttled
                        // tap is still reported but opens no page.
                        requestBookClick(autoAdapter.getItem(position).getBook_uuid(), 1);
                        if (ClickGuard.canClick()) {
                            Intent intent2 = new Intent(SearchActivity.this, BookDetailActivity.class);
                            intent2.putExtra("book_uuid", autoAdapter.getItem(position).getBook_uuid());
                            intent2.putExtra("page_entry", "\u641c\u7d22");
                            startActivity(intent2);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // report the displayed suggestions
        relatedWords = new ArrayList<>();
        relatedWords.add(inputKeyword);
        // Each entry is "name,position,kind", with position starting at 1 and kind 2 for an author
        // and 1 for a book. For example, a book at index 1 named X gives "X,2,1". Items of other
        // types are left out of the report.
        for (int i = 0; i < autoDataList.size(); i++) {
            if (autoAdapter.getItem(i).getIs_author() == 1) {
                // author
                relatedWords.add(autoAdapter.getItem(i).getAuthor_name() + "," + (i + 1) + "," + 2);
            } else if (autoAdapter.getItem(i).getIs_author() == 2) {
                // book
                relatedWords.add(autoAdapter.getItem(i).getBook_name() + "," + (i + 1) + "," + 1);
            }
        }
        logSearchRelated(relatedWords);
    }

    private void initAdNative() {
        ttAdNative = AdManager.get().createAdNative(this);
    }

    private void loadGdtNativeAd(String posId) {
        try {
            // The ad uses the full screen width, and its height follows the content.
            ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
            gdtAd = new NativeExpressAD(this, adSize, "GDT_APP_ID_PLACEHOLDER", posId, this);
            VideoOption videoOption = new VideoOption.Builder().setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS).setAutoPlayMuted(true).build();
            gdtAd.setVideoOption(videoOption);
            gdtAd.setMaxVideoDuration(0);
            // Passes the fixed value 1 through resolveVideoPlayPolicy, which compares it with the
            // SDK's auto-play policy constants.
            gdtAd.setVideoPlayPolicy(resolveVideoPlayPolicy(1, this));
            // Asks for up to three ads. onADLoaded keeps at most three and shows the first.
            gdtAd.loadAD(3);
        } catch (NumberFormatException ex) {
            Toast.makeText(this, "\u8bf7\u8f93\u5165\u5408\u6cd5\u7684\u5bbd\u9ad8\u6570\u503c", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        String message = "onNoAD: " + adError.getErrorMsg();
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        String message = "onADLoaded: " + adList.size();
        // Views from an earlier load are destroyed before the fields are overwritten.
        if (gdtFirstAdView != null) {
            gdtFirstAdView.destroy();
        }
        if (gdtSecondAdView != null) {
            gdtSecondAdView.destroy();
        }
        if (gdtThirdAdView != null) {
            gdtThirdAdView.destroy();
        }
        // Fills as many of the three fields as the list allows. With a list of two, gdtThirdAdView
        // keeps its earlier, now destroyed, view.
        if (adList.size() > 2) {
            gdtFirstAdView = adList.get(0);
            gdtSecondAdView = adList.get(1);
            gdtThirdAdView = adList.get(2);
        } else if (adList.size() > 1) {
            gdtFirstAdView = adList.get(0);
            gdtSecondAdView = adList.get(1);
        } else if (adList.size() > 0) {
            gdtFirstAdView = adList.get(0);
        }
        if (gdtFirstAdView.getBoundData().getAdPatternType() == 2) {
            gdtFirstAdView.setMediaListener(mediaListener);
        }
        // adContainer is cleared first so it holds only the new ad.
        if (adContainer.getChildCount() > 0) {
            adContainer.removeAllViews();
        }
        adContainer.addView(gdtFirstAdView);
        // The view is attached to the container before render is called.
        gdtFirstAdView.render();
    }

    @Override
    public void onRenderFail(NativeExpressADView expressADView) {
    }

    @Override
    public void onRenderSuccess(NativeExpressADView expressADView) {
    }

    @Override
    public void onADExposure(NativeExpressADView expressADView) {
    }

    @Override
    public void onADClicked(NativeExpressADView expressADView) {
    }

    @Override
    public void onADClosed(NativeExpressADView expressADView) {
    }

    @Override
    public void onADLeftApplication(NativeExpressADView expressADView) {
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
    }

    /**
     * Each add builds its own presenter and params. It also creates shelfGson and a fresh
     * baseBean, which showAddBookData uses to parse the reply.
     */
    private void addToShelf(String bookUuid) {
        shelfParams = new HashMap<>();
        baseBean = new BaseBean();
        shelfGson = new Gson();
        shelfPresenter = new BookDetailPresenter();
        shelfPresenter.attachView(this);
        shelfParams.put("authorization", authToken);
        shelfParams.put("book_uuid", bookUuid);
        shelfPresenter.request(ApiUrls.ADD_BOOK_URL, shelfParams);
    }

    /**
     * sspId and serverId are sent as temp_ssp and channel_id. The network type is converted to a
     * string here, while search() sends it unconverted.
     */
    private void requestAd(final String sspId, final String serverId) {
        adParams.put("authorization", authToken);
        adParams.put("net", NetworkUtils.getNetworkType(this) + "");
        adParams.put("temp_ssp", sspId);
        adParams.put("channel_id", serverId);
        adParams.put("device_number", DeviceUtils.getDeviceNumber(this));
        // The ad request runs on a separate thread. Its result arrives through onAd.
        Thread t = new Thread() {
            @Override
            public void run() {
                super.run();
                adPresenter.request(AdIdConfig.AD_URL, adParams, 4);
            }
        };
        t.start();
    }

    @Override
    public void onAd(int requestCode, Object response) {
        if (requestCode == 4) {
            // The response for code 4 is cast to ContinueReadBean. Its ad_type picks the SDK:
            // "gdt" or "th". Any other type loads no ad.
            ContinueReadBean bean = (ContinueReadBean) response;
            boolean isGdt = "gdt".equals(bean.getData().getAd_type());
            if (isGdt) {
                loadGdtNativeAd(bean.getData().getAdsense_uuid());
            } else if ("th".equals(bean.getData().getAd_type())) {
                loadTtNativeAd(bean.getData().getAdsense_uuid());
            }
        }
    }

    /**
     * Maps an auto-play policy to a video play policy; the Wi-Fi policy only plays
     * automatically while Wi-Fi is connected.
     */
    protected static int resolveVideoPlayPolicy(int playPolicy, Context context) {
        if (playPolicy == VideoOption.AutoPlayPolicy.ALWAYS) {
            return VideoOption.VideoPlayPolicy.AUTO;
        } else if (playPolicy == VideoOption.AutoPlayPolicy.WIFI) {
            // Auto-play depends on whether the Wi-Fi network is connected right now, read through
            // ConnectivityManager.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean hasWifi = wifiNetworkInfo != null && wifiNetworkInfo.isConnected();
            if (hasWifi) {
                return VideoOption.VideoPlayPolicy.AUTO;
            } else {
                return VideoOption.VideoPlayPolicy.MANUAL;
            }
        } else if (playPolicy == VideoOption.AutoPlayPolicy.NEVER) {
            return VideoOption.VideoPlayPolicy.MANUAL;
        } else {
            // Any value that matches none of the three policies maps to UNKNOWN.
            return VideoOption.VideoPlayPolicy.UNKNOWN;
        }
    }

    private void loadTtNativeAd(String code) {
        // Clears the container before loading, so a failed load leaves it empty.
        adContainer.removeAllViews();
        // Asks for up to three ads at an express width of 350 and an image size of 640 by 320.
        // Only the first returned ad is rendered.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(code)
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(350, 0)
                .setImageAcceptedSize(640, 320)
                .build();
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                String text = "onError: load error : " + code + ", " + message;
                adContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list leaves the container empty.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                ttAd = ads.get(0);
                bindTtAdListeners(ttAd, 0);
                renderStartTime = System.currentTimeMillis();
                ttAd.render();
            }
        });
    }

    private void bindTtAdListeners(TTNativeExpressAd ad, int position) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                long current = System.currentTimeMillis();
                String text = "render fail:" + (current - renderStartTime);
            }

            // Logs the render time measured from renderStartTime, then replaces the container's
            // content with the rendered view.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                long current = System.currentTimeMillis();
                String text = "render suc:" + (current - renderStartTime);
                adContainer.removeAllViews();
                adContainer.addView(view);
            }
        });
        // A download listener is attached only to ads whose interaction type is download.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Records that a download has started. The flag is never reset here.
                if (!downloadStarted) {
                    downloadStarted = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }

    /**
     * Each log call builds its own params map and reporter and sends topic, action, uuid and
     * content to the log endpoint. Here the uuid is empty and the content is the page the user
     * came from.
     */
    private void logSearchBoxEvent(String pageEntry) {
        eventLogParams = new HashMap<>();
        eventLogPresenter = new ClickReporter();
        eventLogPresenter.attachView(this);
        eventLogParams.put("topic", "search");
        eventLogParams.put("action", "searchbox");
        eventLogParams.put("uuid", "");
        eventLogParams.put("content", pageEntry);
        eventLogPresenter.report(ApiUrls.LOG_URL, eventLogParams);
    }

    private void logGoBackEvent(String pageEntry) {
        eventLogParams = new HashMap<>();
        eventLogPresenter = new ClickReporter();
        eventLogPresenter.attachView(this);
        eventLogParams.put("topic", "click");
        eventLogParams.put("action", "goback");
        eventLogParams.put("uuid", "");
        eventLogParams.put("content", pageEntry);
        eventLogPresenter.report(ApiUrls.LOG_URL, eventLogParams);
    }

    /**
     * The parameter receives a book uuid, not a page entry, and it is sent as content. The uuid
     * field is always 3.
     */
    private void logAddBookEvent(String pageEntry) {
        eventLogParams = new HashMap<>();
        eventLogPresenter = new ClickReporter();
        eventLogPresenter.attachView(this);
        eventLogParams.put("topic", "click");
        eventLogParams.put("action", "addbook");
        eventLogParams.put("uuid", 3);
        eventLogParams.put("content", pageEntry);
        eventLogPresenter.report(ApiUrls.LOG_URL, eventLogParams);
    }

    /**
     * Unlike the map-based logs, this one sends a JSON body. The uuid field holds the search type
     * (1, 2 or 3), and content holds the keyword followed by the reported items. A JSONException
     * is only printed, and the report is not sent.
     */
    private void logSearchResults(int i, List<String> relatedWords) {
        try {
            searchLogPresenter = new ViewListReporter();
            searchLogPresenter.attachView(this);
            searchLogBody = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (String word : relatedWords) {
                jsonArray.put(word);
            }
            searchLogBody.put("topic", "search");
            searchLogBody.put("action", "search");
            searchLogBody.put("uuid", i);
            searchLogBody.put("content", jsonArray);
            searchLogPresenter.report(ApiUrls.LOG_URL, searchLogBody);
        } catch (JSONException jsonE) {
            jsonE.printStackTrace();
        }
    }

    /**
     * Same JSON report as logSearchResults, but with the action "searchrelated" and an empty uuid,
     * sent for the shown suggestions.
     */
    private void logSearchRelated(List<String> relatedWords) {
        try {
            searchLogPresenter = new ViewListReporter();
            searchLogPresenter.attachView(this);
            searchLogBody = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (String word : relatedWords) {
                jsonArray.put(word);
            }
            searchLogBody.put("topic", "search");
            searchLogBody.put("action", "searchrelated");
            searchLogBody.put("uuid", "");
            searchLogBody.put("content", jsonArray);
            searchLogPresenter.report(ApiUrls.LOG_URL, searchLogBody);
        } catch (JSONException jsonE) {
            jsonE.printStackTrace();
        }
    }

    /**
     * clickType tells where the book was clicked: 1 for an auto-suggestion and 2 for the result
     * list.
     */
    private void requestBookClick(String bookUuid, int clickType) {
        bookClickParams = new HashMap<>();
        bookClickPresenter = new BookClickPresenter();
        bookClickPresenter.attachView(this);
        bookClickParams.put("authorization", authToken);
        bookClickParams.put("book_uuid", bookUuid);
        bookClickParams.put("click_type", clickType);
        bookClickPresenter.request(ApiUrls.BOOK_CLICK_URL, bookClickParams);
    }
}
