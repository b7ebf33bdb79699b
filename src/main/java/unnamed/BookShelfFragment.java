/*
 * Runs the bookshelf screen. It asks BookShelfViewModel for the shelf through requestShelf, and
 * the LiveData observer in onActivityCreated handles each result: it stores it in bookShelf,
 * mirrors it into the local shelf cache, starts any inline ad loads, appends a footer placeholder
 * and hands it to applyShelfData, which picks the grid renderer (showType 1) or the list renderer
 * (showType 2). When no network is found at view creation, or on return from reading, the shelf is
 * instead rebuilt from the cached rows, newest read first, so books with local text can still be
 * opened. Long-press, the header buttons and handleShelfUpdate drive an edit mode whose selection
 * lives in selectedIds; deleteBooks posts the delete request and, once it gets an answer, purges
 * the local copies and reloads. Scroll callbacks restyle the header and report which books were
 * fully shown, and a connectivity receiver uploads reading order and progress gathered while
 * offline.
 */
package unnamed;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evvelio.xiaoshuo.Bean.BookShelf;
import com.evvelio.xiaoshuo.Bean.CacheBookShelfBean;
import com.evvelio.xiaoshuo.Bean.ChapterBean;
import com.evvelio.xiaoshuo.Bean.ReadProgressBean;
import com.evvelio.xiaoshuo.Bean.UserInfo;
import com.evvelio.xiaoshuo.MyApplication;
import com.evvelio.xiaoshuo.R;
import com.evvelio.xiaoshuo.event.TabEvent;
import com.evvelio.xiaoshuo.mvp.view.activity.CopyrightedReadActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.ReadActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.SearchActivity;
import com.evvelio.xiaoshuo.widget.FadingScrollView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookShelfFragment extends Fragment implements ShelfActionListener, FadingScrollView.OnScrollListener, View.OnClickListener, NativeExpressAD.NativeExpressADListener, FadingScrollView.OnScrollStatusListener, ViewModelStoreOwner {

    /**
     * The current layout, DisplayType.GRID (1) or DisplayType.LIST (2). onCreateView replaces this
     * default with the persisted show_type. The value is sent with every shelf request, picks the
     * renderer in applyShelfData and decides which visibility report onScrollStop builds.
     */
    private int showType = 2;
    private SmartRefreshLayout refreshLayout;
    private static final String TAG = BookShelfFragment.class.getSimpleName();
    public static String getLogTag(){
        return TAG;
    }

    /**
     * Created without an explicit Looper, so it runs on the looper of the thread that constructs
     * the fragment. It is the hop back to that thread for deleteBooks. It serves two messages:
     * what=1 carries the current selection size as a String, and what=2 finishes a successful
     * delete.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // The label is rewritten only when the size in the message still equals
                    // selectedIds.size(), so a message overtaken by a later change is dropped. For
                    // example, a message carrying "2" that is handled after a third book was
                    // ticked leaves the text alone, and the following message carrying "3" writes
                    // "点此删除(3)".
                    if(msg.obj.toString().equals(String.valueOf(selectedIds.size()))){
                        deleteButton.setText("点此删除("+selectedIds.size()+")");
                    }
                    break;
                case 2:
                    // what=2 shows the success toast and asks the adapter to remove the rows whose
                    // uuids are in selectedIds at the moment this runs. It then redraws the whole
                    // list and empties the selection.
                    ToastUtil.show(getActivity(),"删除成功");
                    adapter.removeBooksByUuid(selectedIds);
                    adapter.notifyDataSetChanged();
                    selectedIds.clear();
                    getLogTag();
                    String logMessage = "handleMessage  mListAdapter.getDatas().size(): "+adapter.getBooks().size();
                    break;
            }
        }
    };
    private UserInfoViewModel userInfoViewModel;
    /**
     * Load kind read by the renderers. 0 is a normal load that builds the adapter once and later
     * swaps its list; 1 is a pull-to-refresh that clears and refills the adapter and scrolls to
     * the top. refreshShelf sets 1, and the resume, show, visible-hint and delete paths reset it
     * to 0. The layout toggle leaves it unchanged.
     */
    private int loadMode = 0;
    private View rootView;
    private View currentItemView = null;
    /**
     * Scroll offset at which the header switches to its scrolled look. updateTitleByScroll scales
     * against it and onScrollChanged compares against it.
     */
    private int scrollThreshold = 80;
    private FadingScrollView scrollView;
    /**
     * Built by a renderer that finds it null and then reused, including across grid/list switches.
     * On a switch, updateLayout changes its item layout in place instead of creating a new
     * adapter.
     */
    private BookShelfAdapter adapter;
    /**
     * Assigned only in onActivityCreated. requestShelf and every track or report method call it,
     * so none of them may run before that.
     */
    private BookShelfViewModel viewModel;
    private ImageView headerBackground;
    private View fadingView;
    private ImageView avatarImage;
    private RecyclerView recyclerView;
    private ImageView gridListToggle;
    private TextView manageButton;
    private ImageView shelfDotImage;
    private TextView selectAllButton;
    private TextView cancelButton;
    private TextView deleteButton;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private RelativeLayout emptyLayout;
    private TextView shelfTab;
    private LinearLayout noDataLayout;
    /**
     * Auth token sent with shelf, delete and sort requests. onResume and onHiddenChanged reload it
     * from prefs, while requestShelf and the sort submitters reload it only when it is empty. The
     * network receiver treats an empty value as the cue to upload the push token.
     */
    private String authorization;
    /**
     * True while the edit header is showing. The long-press listeners flip it, and cancel, delete,
     * hide and handleShelfUpdate force it back to false.
     */
    private boolean editMode;
    /**
     * Book uuids ticked in edit mode, sorted after each change. It is the payload of
     * trackDeleteBook and deleteBooks, and its size drives the delete button state and label. It
     * is cleared on cancel, on hide and when a delete request gets an answer.
     */
    private List<String> selectedIds;
    private JSONObject requestJson;
    /**
     * Copy of the persisted isShelfDot flag, read with a default of true. Any accepted tap on the
     * layout toggle writes false, which keeps the dot hidden from then on.
     */
    private boolean isShelfDot;
    private NetworkChangeReceiver networkReceiver;
    private PrefsHelper prefs;
    /**
     * Position of the last item with is_ad == 1 in the latest server shelf; each later ad item in
     * the same list overwrites it.
     */
    private int adIndex;
    private ArrayMap<String, Object> authParams;
    private Gson gson;
    private UserInfo userInfo;
    private boolean isLoggedIn;
    /**
     * One map shared by requestShelf and submitPushToken. Keys are only ever put, never removed,
     * so each method also sends whatever keys the other left behind.
     */
    private ArrayMap<String, Object> requestParams;
    private Gson gsonParser;
    private List<BookShelf.DataBean.ListBean> bookList;
    /**
     * Latest shelf from the observer or from the offline cache. onCreateView starts it as a new
     * BookShelf, so the toggle's getData() check has an object to call before the first response.
     */
    private BookShelf bookShelf;
    private long lastAdLoadTime;
    /**
     * nativeAdView keeps only the newest loaded view, and onADLoaded destroys the previous one
     * before replacing it. ttExpressAd likewise holds only the newest result of loadTtAd.
     */
    private NativeExpressAD nativeExpressAd;
    private NativeExpressADView nativeAdView;
    private TTAdNative ttAdNative;
    private TTNativeExpressAd ttExpressAd;
    /**
     * Attached to loaded views only when their ad pattern type is 2; none of its callbacks change
     * any state.
     */
    private NativeExpressMediaListener videoListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            getLogTag();
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            getLogTag();
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            getLogTag();
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            getLogTag();
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            getLogTag();
        }
    };

    /**
     * Installs the toggle listener used while the header is scrolled past scrollThreshold. It
     * differs from bindDarkToggle only in the icon resources it sets. setOnClickListener replaces
     * any earlier listener, so whichever of the two methods ran last decides which icons a tap
     * shows.
     */
    private void bindLightToggle() {
        gridListToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap does nothing unless ClickGuard.canClick() returns true.
                    if (ClickGuard.canClick()) {
                        // Any accepted tap clears the persisted shelf-dot flag, so afterwards
                        // bindViews and the edit-mode exits keep the dot hidden.
                        prefs.put("isShelfDot",false);
                        shelfDotImage.setVisibility(View.INVISIBLE);
                        // The view's tag records the current mode: onCreateView sets it and each
                        // tap flips it. It must hold an Integer for this cast to unbox.
                        int currentType = (int) view.getTag();
                        if (DisplayType.LIST == currentType) {//变网格模式
                            gridListToggle.setImageResource(2131492891);
                            gridListToggle.setTag(DisplayType.GRID);
                            showType = DisplayType.GRID;
                            getLogTag();
                            String logMessage = "onClick grid: "+showType;
                            // The new type is requested from the server and persisted first. The
                            // layout below switches at once using the data already on screen, and
                            // the fresh list arrives later through the observer.
                            requestShelf(showType);
                            prefs.put("show_type", showType);
                            trackBookListChange(showType);
                            // Rebuilds the layout only while the current shelf reports a positive
                            // total. In the three-column grid, position 0 spans all three columns
                            // and every other position spans one, so seven items lay out as rows
                            // [0], [1,2,3], [4,5,6].
                            if (bookShelf.getData()!=null && bookShelf.getData().getTotal()>0) {//九宫格模式
                                adapter.updateLayout(2131427510, showType);
                                gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                    @Override
                                    public int getSpanSize(int i) {
                                        if (i == 0) {
                                            return 3;
                                        } else {
                                            return 1;
                                        }
                                    }
                                });
                                recyclerView.setLayoutManager(gridLayoutManager);
                                recyclerView.setAdapter(adapter);
                                // The adapter is set again on the new manager, and item animations
                                // stay off as in the renderers, so later notify calls redraw rows
                                // without animation.
                                recyclerView.setItemAnimator(null);
                            }
                        } else if (DisplayType.GRID == currentType) {//变列表模式
                            gridListToggle.setImageResource(2131492892);
                            gridListToggle.setTag(DisplayType.LIST);
                            showType = DisplayType.LIST;
                            getLogTag();
                            String logMessage = "onClick list: "+showType;
                            requestShelf(showType);
                            prefs.put("show_type", showType);
                            trackBookListChange(showType);
                            // Same guard as the grid branch; a plain vertical LinearLayoutManager
                            // replaces the grid manager.
                            if (bookShelf.getData()!=null && bookShelf.getData().getTotal()>0) {//列表模式
                                adapter.updateLayout(2131427512, showType);
                                linearLayoutManager = new LinearLayoutManager(getActivity());
                                recyclerView.setLayoutManager(linearLayoutManager);
                                recyclerView.setAdapter(adapter);
                                recyclerView.setItemAnimator(null);
                            }
                        }
                    }else{
                        getLogTag();
                    }

                }
            });
    }

    /**
     * Only the first view of the result is kept. The previously held view is destroyed first, so
     * at most one NativeExpressADView is held at a time.
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        String logMessage = "onADLoaded: " + list.size();
        if (nativeAdView != null) {
            nativeAdView.destroy();
        }
        nativeAdView = list.get(0);
        // 视频广告设置视频监听
        if (nativeAdView.getBoundData().getAdPatternType() == 2) {
            nativeAdView.setMediaListener(videoListener);
        }
    }

    /**
     * Creates both ViewModels scoped to this fragment and observes them with the fragment as
     * lifecycle owner, so updates are delivered only while it is at least started. This must run
     * before anything calls requestShelf, which uses viewModel.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication());
        viewModel = new ViewModelProvider(this, factory).get(BookShelfViewModel.class);
        viewModel.getShelfData().observe(this, new Observer<BookShelf>() {
            @Override
            public void onChanged(BookShelf shelf) {
                LogUtils.log("书架的数据更新 viewModel = ",shelf != null ? shelf.getMsg() : null);
                // bookShelf always follows the latest emission, even a null one; the toggle and
                // select-all handlers read it.
                bookShelf = shelf;
                // can_cache_num arrives as a String and is pushed into ReadConfig as an int only
                // when non-empty. For example, "5" sets 5, while an empty value keeps the previous
                // setting.
                if (shelf != null && shelf.getData() != null && !TextUtils.isEmpty(shelf.getData().getCan_cache_num())) {
                    int canCacheNum = Integer.parseInt(shelf.getData().getCan_cache_num());
                    ReadConfig.getInstance().setCanCacheNum(canCacheNum);
                }
                //缓存书架到数据库
                cacheShelfToDb(shelf);
                // Each item with is_ad == 1 starts one ad load for its adsense_uuid: "gdt" goes to
                // loadGdtAd, "th" goes to loadTtAd, and any other type loads nothing. adIndex ends
                // at the last such position, so ad items at 3 and 9 leave it at 9.
                if (shelf != null && shelf.getData() != null && shelf.getData().getTotal() != 0) {
                    for (int i = 0; i < shelf.getData().getList().size(); i++) {
                        if (shelf.getData().getList().get(i).getIs_ad() == 1) {
                            adIndex = i;
                            if ("gdt".equals(shelf.getData().getList().get(i).getAd_type())) {
                                loadGdtAd(shelf.getData().getList().get(i).getAdsense_uuid());

                            } else if("th".equals(shelf.getData().getList().get(i).getAd_type())) {
                                loadTtAd(shelf.getData().getList().get(i).getAdsense_uuid());

                            }
                        }
                    }
                    // After the clear, bookList refers to the incoming list object itself, so it
                    // also sees the footer appended below.
                    bookList.clear();
                    bookList = shelf.getData().getList();
                }
                // Only a shelf with data and a non-zero total shows the list and allows
                // pull-to-refresh. A null shelf, null data or a zero total shows the empty layout
                // and turns pull-to-refresh off.
                if (shelf != null) {
                    if (shelf.getData() != null) {
                        if(shelf.getData().getTotal() != 0) {
                            noDataLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            refreshLayout.setEnableRefresh(true);
                            //占位实体类
                            BookShelf.DataBean.ListBean listBean1 = new BookShelf.DataBean.ListBean();
                            // The placeholder is given only an empty cover and the footer value
                            // "footer", and no uuid. The renderers treat a tap on a null-uuid item
                            // as the footer, and handleShelfUpdate recognises it by the "footer"
                            // value. getTotal() is not changed by this append.
                            listBean1.setCover_img("");
                            listBean1.setFooter("footer");
                            shelf.getData().getList().add(listBean1);
                            // Called only after the footer is in place, so the adapter receives it
                            // as the last item. cacheShelfToDb started earlier, but its io-thread
                            // loop may still see the footer; that loop skips entries without a
                            // name or uuid, and the footer is given neither.
                            applyShelfData(shelf, showType);
                        }else{
                            noDataLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            refreshLayout.setEnableRefresh(false);
                        }
                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        refreshLayout.setEnableRefresh(false);

                    }
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    refreshLayout.setEnableRefresh(false);

                }
            }
        });

        ViewModelProvider.AndroidViewModelFactory userInfoFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication());
        userInfoViewModel = new ViewModelProvider(this, userInfoFactory).get(UserInfoViewModel.class);
        // An empty string is ignored and leaves the stored info and avatar untouched. Otherwise
        // the raw JSON is saved under "info", which onResume reparses later.
        userInfoViewModel.getUserInfoData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String userInfoStr) {
                LogUtils.log(TAG, "showUserInfoData+(ViewModels) = " + userInfoStr);
                if (!TextUtils.isEmpty(userInfoStr)) {
                    prefs.put("info",userInfoStr);
                    if (gson == null) {
                        gson = new Gson();
                    }
                    UserInfo info = gson.fromJson(userInfoStr, UserInfo.class);
                    userInfo = info;
                    if (isLoggedIn) {
                        // Logged-in users get their head_ico URL and logged-out users the default
                        // drawable, both circle-cropped, with that same drawable as placeholder,
                        // fallback and error image. isLoggedIn here is whatever onResume or
                        // onHiddenChanged last read from prefs.
                        RequestOptions options = new RequestOptions().placeholder(2131492867).fallback(2131492867).error(2131492867);
                        if (Util.isOnMainThread()) {
                            Glide.with(MyApplication.getContext()).load(userInfo.getData().getHead_ico()).apply(options).circleCrop().into(avatarImage);
                        }
                    } else {
                        RequestOptions options = new RequestOptions().placeholder(2131492867).fallback(2131492867).error(2131492867);
                        if (Util.isOnMainThread()) {
                            Glide.with(MyApplication.getContext()).load(2131492867).apply(options).circleCrop().into(avatarImage);
                        }
                    }
                }

            }
        });

    }

    /**
     * One click handler for the header views registered in bindViews. Id 2131231447 is the view
     * bound to manageButton, and a tap on it opens search; edit mode itself is entered by
     * long-pressing a book.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.shelf_goRecommended://切换主页的推荐
                // postSticky keeps the TabEvent for subscribers that register later, unlike the
                // plain post used for the avatar.
                EventBus.getDefault().postSticky(new TabEvent(1));
                break;
            case R.id.header_avatar_btn:
                //切换到我的页面
                EventBus.getDefault().post(new TabEvent(3));
                trackRegisterClick();
                break;
            case 2131231447:
                //去搜索
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("page_entry", "书架");
                getActivity().startActivity(intent);
                break;
            case R.id.header_shelf_cancel:
                // Leaves edit mode without deleting: restores the normal header, unticks all rows
                // in the adapter and empties selectedIds.
                deleteButton.setVisibility(View.GONE);
                selectAllButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                avatarImage.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.VISIBLE);
                manageButton.setVisibility(View.VISIBLE);
                editMode = false;
                adapter.setEditMode(false);
                adapter.setAllAdsChecked(false);
                selectedIds.clear();

                // Sends the now-empty size "0", so the handler resets the delete label to a zero
                // count.
                Message message = Message.obtain();
                message.what = 1;
                message.obj = String.valueOf(selectedIds.size());
                handler.sendMessage(message);
                // Rebinds every current row so the check marks disappear.
                adapter.notifyItemRangeChanged(0, adapter.getBooks().size());
                // An empty selection disables the button with one background, and any selection
                // enables it with the other; the same rule is repeated after each selection change
                // in this class.
                if(selectedIds.size()<=0){
                    deleteButton.setEnabled(false);
                    deleteButton.setBackgroundResource(2131165337);
                }else{
                    deleteButton.setEnabled(true);
                    deleteButton.setBackgroundResource(2131165338);
                }
                // The dot reappears only while the stored flag is still true; the default of true
                // applies until a toggle tap writes false.
                isShelfDot = (boolean) prefs.get("isShelfDot", true);
                if (isShelfDot) {
                    shelfDotImage.setVisibility(View.VISIBLE);
                } else {
                    shelfDotImage.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.header_shelf_delete:
                // The header leaves edit mode at once, but selectedIds is kept. trackDeleteBook
                // and deleteBooks both read it, and it is cleared only when the delete request
                // gets an answer.
                deleteButton.setVisibility(View.GONE);
                selectAllButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                avatarImage.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.VISIBLE);
                manageButton.setVisibility(View.VISIBLE);
                editMode = false;
                adapter.setEditMode(false);
                adapter.setAllAdsChecked(false);
                // Without a network no request is sent and a failure toast is shown. The selection
                // stays as it was, although the edit header is already closed.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    trackDeleteBook(showType);
                    //发起网络请求删除
                    deleteBooks();
                }else{
                    ToastUtil.show(getActivity(),"删除失败");
                }
                // The size sent here is still the pre-delete count, so the label keeps it until
                // the response clears the selection.
                Message message1 = Message.obtain();
                message1.what = 1;
                message1.obj = String.valueOf(selectedIds.size());
                handler.sendMessage(message1);
                if(selectedIds.size()<=0){
                    deleteButton.setEnabled(false);
                    deleteButton.setBackgroundResource(2131165337);
                }else{
                    deleteButton.setEnabled(true);
                    deleteButton.setBackgroundResource(2131165338);
                }
                break;
            // adapter.setAllAdsChecked(true) marks the rows. Then the uuid of each item with is_ad
            // == 2, the value the click handlers open as a book, is added once. Index i walks
            // bookShelf's list while the uuid comes from the adapter, so both must hold the same
            // items in the same order.
            case R.id.header_shelf_selectAll:
                    String logMessage = "--------------onClick---all----------: "+selectedIds;
                    adapter.setAllAdsChecked(true);
                    for (int i = 0; i < bookShelf.getData().getList().size(); i++) {
                        if(bookShelf.getData().getList().get(i).getIs_ad()==2){
                           if(!selectedIds.contains(adapter.getBookUuid(i))){
                               selectedIds.add(adapter.getBookUuid(i));
                           }
                        }
                    }
                    String logMessage1 = "--------------onClick---all----------: "+selectedIds.size();
                    // Keeps the selection in string order, as the item-click toggles do, so
                    // deleteBooks sends the uuids sorted.
                    Collections.sort(selectedIds);
                    adapter.notifyItemRangeChanged(0, adapter.getBooks().size());
                    if(selectedIds.size()<=0){
                        deleteButton.setEnabled(false);
                        deleteButton.setBackgroundResource(2131165337);
                    }else{
                        deleteButton.setEnabled(true);
                        deleteButton.setBackgroundResource(2131165338);
                    }
                    Message message2 = Message.obtain();
                    message2.what = 1;
                    message2.obj = String.valueOf(selectedIds.size());
                    handler.sendMessage(message2);
                break;
        }
    }
    /**
     * Pull-down refresh only; load-more is off. The refresh header is a MaterialHeader whose three
     * scheme colours are the same resource, and the content does not move with the header.
     */
    private void initRefreshLayout(){
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshController) {
                // finishRefresh(2000) closes the header two seconds after the pull even if no data
                // arrives. The loadMode 1 render calls finishRefresh() and closes it sooner when
                // the response comes first.
                refreshController.finishRefresh(2000);
                refreshShelf();
            }
        });

        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()).setColorSchemeResources(2131034189, 2131034189, 2131034189));
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(false);
    }


    /**
     * ttAdNative must exist before loadTtAd runs. onCreateView calls this before onActivityCreated
     * sets up the shelf observer, so any ad item already finds it.
     */
    private void initAdNative() {
        ttAdNative = AdManager.get().createAdNative(getActivity());
    }
    /**
     * Reacts to every connectivity broadcast but acts only when NetworkUtils reports a usable
     * network. An empty authorization triggers the push-token upload, and reading order and
     * progress recorded offline are uploaded on every such reconnect.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
                getLogTag();
                if(NetworkUtils.isNetworkAvailable(getActivity())){
                    getLogTag();
                    if(TextUtils.isEmpty(authorization)) {
                        //提交推送token
                        submitPushToken();
                    }

                    submitSortAndProgress();

                }
            }
        }
    }

    /**
     * Marks the next render as a refresh, so the renderers clear and refill the adapter, scroll to
     * the top and close the refresh header.
     */
    private void refreshShelf() {
        loadMode = 1;
        requestShelf(showType);
    }

    /**
     * Registered on the host activity rather than the view; onDestroy unregisters the instance
     * stored in networkReceiver.
     */
    private void registerNetworkReceiver() {
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
       getActivity().registerReceiver(networkReceiver, networkFilter);
    }

    /**
     * Recomputes the header on every scroll. Above scrollThreshold the bindLightToggle listener
     * and a non-white text colour are applied; below it, bindDarkToggle and white. At exactly 80
     * neither branch runs and the previous binding stays, even though updateTitleByScroll already
     * treats 80 as fully scrolled.
     */
    @Override
    public void onScrollChanged(View scrollView, int l, int t, int oldl, int oldt) {
        updateTitleByScroll(t);
        if (t > scrollThreshold) {
            bindLightToggle();
            selectAllButton.setTextColor(getActivity().getResources().getColor(2131034197));
            cancelButton.setTextColor(getActivity().getResources().getColor(2131034197));
        }
        if (t <scrollThreshold) {
            bindDarkToggle();
            selectAllButton.setTextColor(getActivity().getResources().getColor(R.color.white));
            cancelButton.setTextColor(getActivity().getResources().getColor(R.color.white));
        }
    }
    /**
     * Counterpart of bindLightToggle for the unscrolled header, and the listener bindViews
     * installs first. Only the icon resources differ; the mode switch itself is the same.
     */
    private void bindDarkToggle() {
        gridListToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickGuard.canClick()) {
                        prefs.put("isShelfDot",false);
                        shelfDotImage.setVisibility(View.INVISIBLE);
                        int currentType = (int) view.getTag();
                        if (DisplayType.LIST == currentType) {
                            gridListToggle.setImageResource(2131492906);
                            gridListToggle.setTag(DisplayType.GRID);
                            showType = DisplayType.GRID;
                            getLogTag();
                            String logMessage = "onClick grid: "+showType;
                            requestShelf(showType);
                            prefs.put("show_type", showType);
                            trackBookListChange(showType);
                            if (bookShelf.getData()!=null && bookShelf.getData().getTotal()>0) {
                                adapter.updateLayout(2131427510, showType);
                                gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                    @Override
                                    public int getSpanSize(int i) {
                                        if (i == 0) {
                                            return 3;
                                        } else {
                                            return 1;
                                        }
                                    }
                                });
                                recyclerView.setLayoutManager(gridLayoutManager);
                                recyclerView.setAdapter(adapter);
                                recyclerView.setItemAnimator(null);
                            }
                        } else if (DisplayType.GRID == currentType) {
                            gridListToggle.setImageResource(2131492907);
                            gridListToggle.setTag(DisplayType.LIST);
                            showType = DisplayType.LIST;
                            getLogTag();
                            String logMessage = "onClick list: "+showType;
                            requestShelf(showType);
                            prefs.put("show_type", showType);
                            trackBookListChange(showType);
                            if (bookShelf.getData()!=null && bookShelf.getData().getTotal()>0) {

                                adapter.updateLayout(2131427512, showType);
                                linearLayoutManager = new LinearLayoutManager(getActivity());
                                recyclerView.setLayoutManager(linearLayoutManager);
                                recyclerView.setAdapter(adapter);
                                recyclerView.setItemAnimator(null);
                            }
                        }
                    }else{
                    getLogTag();
                }

                }
            });
    }

    private boolean hasCachedContent(String bookUuid, String bookName) {
        List<?> cachelists = CachedContentManager.getInstance().queryByUuidAndName(bookUuid, bookName);
        return cachelists.size()>0;
    }

    /**
     * Returns before starting any thread when the shelf, its data or its list is null, or when the
     * list is empty.
     */
    private void cacheShelfToDb(BookShelf shelf) {
        if (shelf == null) return;
        if (shelf.getData() == null) return;
        if (shelf.getData().getList() == null) return;
        if (shelf.getData().getList().size() <= 0) return;
        // The upsert runs on an io thread, and the main thread is used only to log completion. An
        // exception ends the stream in the empty onError, so items after the failing one are not
        // saved.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Throwable {
                LogUtils.log("书架数据库存储开始 = "+shelf.getData().getList().size());
                for (int i = 0; i < shelf.getData().getList().size(); i++) {
                    BookShelf.DataBean.ListBean body = shelf.getData().getList().get(i);
                    // Skips entries without a name or uuid, since the cache lookup below is keyed
                    // on both.
                    if (TextUtils.isEmpty(body.getBook_name()) || TextUtils.isEmpty(body.getBook_uuid())) {
                        continue;
                    }
                    // An existing row for the same uuid and name is updated in place; otherwise a
                    // new row is created. Fields not copied below, such as the open-read time
                    // written by updateReadTime, therefore survive a server refresh until
                    // submitSortAndProgress consumes them.
                    List<CacheBookShelfBean> cacheBookShelfBeans = CacheShelfManager.getInstance().queryByUuidAndName(body.getBook_uuid(), body.getBook_name());
                    CacheBookShelfBean shelfBean = null;
                    if (cacheBookShelfBeans.size() > 0) {
                        shelfBean = cacheBookShelfBeans.get(0);
                    } else {
                        shelfBean = new CacheBookShelfBean();
                    }
                    shelfBean.setAd_space(body.getAd_space());
                    shelfBean.setAd_type(body.getAd_type());
                    shelfBean.setAdsense_uuid(body.getAdsense_uuid());
                    shelfBean.setAmount(body.getAmount());
                    shelfBean.setAuthor_name(body.getAuthor_name());
                    shelfBean.setBook_brief(body.getBook_brief());
                    shelfBean.setBook_name(body.getBook_name());
                    shelfBean.setChapter_name(body.getChapter_name());
                    shelfBean.setAuthor_uuid(body.getAuthor_uuid());
                    shelfBean.setBook_uuid(body.getBook_uuid());
                    shelfBean.setCopyright(body.getCopyright());
                    shelfBean.setCover_img(body.getCover_img());
                    shelfBean.setIs_ad(body.getIs_ad());
                    shelfBean.setIs_finish(body.getIs_finish());
                    shelfBean.setIs_have_video(body.getIs_have_video());
                    shelfBean.setIs_publish(body.getIs_publish());
                    shelfBean.setIs_recommend(body.getIs_recommend());
                    shelfBean.setIs_update(body.getIs_update());
                    shelfBean.setNew_chapter(body.getNew_chapter());
                    shelfBean.setRead_time(body.getRead_time());
                    shelfBean.setType(body.getType());
                    shelfBean.setUnique_tag(body.getUnique_tag());
                    CacheShelfManager.getInstance().save(shelfBean);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.core.Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Integer integer) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        LogUtils.log("书架数据库存储完成");
                    }
                });
    }

    /**
     * Grid renderer. With loadMode 0, the first call builds the adapter, grid manager, decoration
     * and listeners, and later calls only reset the ad flag and swap the list. With loadMode 1, an
     * existing adapter is cleared and refilled; if none exists yet, a refresh shows nothing here.
     */
    private void renderShelf(BookShelf shelf) {
        if (loadMode == 0) {
            if(adapter == null){
                // Adapter mode 1 with the grid item layout, and the same span rule as the toggle:
                // position 0 fills the row of three and every other position takes one cell.
                adapter = new BookShelfAdapter(getActivity(), shelf.getData().getList(), 1, 2131427510);
                gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int i) {
                        if (i == 0) {
                            return 3;
                        } else {
                            return 1;
                        }
                    }
                });
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(adapter);
                // Spacing of 13 on the top, left and right of each item, passed by key to
                // MapSpaceDecoration. It is added only once, because this block runs only while
                // adapter is null; a second addItemDecoration would add another margin on top.
                ArrayMap<String, Integer> decorationMap = new ArrayMap<String,Integer>();
                decorationMap.put("top_decoration",13);
                decorationMap.put("left_decoration",13);
                decorationMap.put("right_decoration",13);

                recyclerView.addItemDecoration(new MapSpaceDecoration(decorationMap));
                recyclerView.setItemAnimator(null);
                // The click listener reads items from the shelf passed to this first call, so pos
                // indexes that object's list.
                adapter.setOnShelfListItemClickListener(new BookShelfAdapter.OnShelfItemClickListener() {
                    @Override
                    public void onItemClick(View v, int pos) {
                        // In edit mode a tap toggles the book in selectedIds and its checked flag.
                        // A footer tap leaves edit mode through handleShelfUpdate instead of
                        // selecting.
                        if (editMode) {//编辑模式
                            if(shelf.getData().getList().get(pos).getBook_uuid()==null){//点击了Footer
                                handleShelfUpdate(shelf, pos);
                            }else{
                                if(selectedIds.contains(shelf.getData().getList().get(pos).getBook_uuid())){
                                    selectedIds.remove(shelf.getData().getList().get(pos).getBook_uuid());
                                    shelf.getData().getList().get(pos).setChecked(false);
                                }else{
                                    selectedIds.add(shelf.getData().getList().get(pos).getBook_uuid());
                                    shelf.getData().getList().get(pos).setChecked(true);
                                }
                                Collections.sort(selectedIds);
                                if(selectedIds.size()<=0){
                                    deleteButton.setEnabled(false);
                                    deleteButton.setBackgroundResource(2131165337);
                                }else{
                                    deleteButton.setEnabled(true);
                                    deleteButton.setBackgroundResource(2131165338);
                                }
                                // Sends the new size so the handler rewrites the label; after a
                                // second tick it reads "点此删除(2)".
                                Message message1 = Message.obtain();
                                message1.what = 1;
                                message1.obj = String.valueOf(selectedIds.size());
                                handler.sendMessage(message1);
                            }
                        } else {
                            //非编辑模式
                            if (shelf.getData().getList().get(pos).getIs_ad() == 2) {

                                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                    ReadConfig.getInstance().setReadType(1);
                                    ReadConfig.getInstance().setHaveVideo(shelf.getData().getList()
                                            .get(pos).getIs_have_video());
                                        // updateReadTime writes only when no network is found, so
                                        // on this online path the cache is left alone unless the
                                        // connection drops between the two checks.
                                        updateReadTime(shelf.getData().getList().get(pos).getBook_uuid(),
                                                shelf.getData().getList().get(pos).getBook_name());

                                    if (shelf.getData().getList().get(pos).getCopyright() == 2) {
                                        ReadConfig.getInstance().setCopyrightType(2);
                                        ReadConfig.getInstance().setBookUuid(shelf.getData().getList().get(pos).getBook_uuid());
                                        ReadConfig.getInstance().setBookName(shelf.getData().getList().get(pos).getBook_name());
                                        ChapterBean currentChapter = new ChapterBean();
                                        CopyrightedReadActivity.startActivity(getActivity(), currentChapter, false, 2, 0,
                                                shelf.getData().getList().get(pos).getIs_recommend(),0);
                                    } else if (shelf.getData().getList().get(pos).getCopyright() == 1) {
                                        ReadConfig.getInstance().setCopyrightType(1);
                                        ReadConfig.getInstance().setBookUuid(shelf.getData().getList().get(pos).getBook_uuid());
                                        ReadConfig.getInstance().setBookName(shelf.getData().getList().get(pos).getBook_name());
                                        ChapterBean currentChapter = new ChapterBean();
                                        ReadActivity.startReadActivity(getActivity(), currentChapter, false, 1, 0,
                                                shelf.getData().getList().get(pos).getIs_recommend(),0);
                                    }
                                    // The watch event's content separates a recommended book
                                    // (is_recommend == 1) from one the user added.
                                    String from =  (shelf.getData().getList().get(pos).getIs_recommend()==1)?"推荐书籍":"手动加入书籍";
                                    reportWatchEvent(shelf.getData().getList().get(pos).getBook_uuid(), from );
                                } else {
                                    ReadConfig.getInstance().setReadType(1);
                                    ReadConfig.getInstance().setHaveVideo(shelf.getData().getList()
                                            .get(pos).getIs_have_video());
                                    if (shelf.getData().getList().get(pos).getCopyright() == 2) {
                                        if (hasDownloadedContent(shelf.getData().getList().get(pos).getBook_uuid(), shelf.getData().getList().get(pos).getBook_name())) {
                                            updateReadTime(shelf.getData().getList().get(pos).getBook_uuid(),
                                                    shelf.getData().getList().get(pos).getBook_name());
                                            ReadConfig.getInstance().setCopyrightType(2);
                                            ReadConfig.getInstance().setBookUuid(shelf.getData().getList().get(pos).getBook_uuid());
                                            ReadConfig.getInstance().setBookName(shelf.getData().getList().get(pos).getBook_name());
                                            ChapterBean currentChapter = new ChapterBean();
                                            CopyrightedReadActivity.startActivity(getActivity(), currentChapter, false, 2, 0,
                                                    shelf.getData().getList().get(pos).getIs_recommend(),0);
                                        } else {
                                            ToastUtil.show(getActivity(), "网络不给力");
                                        }
                                    } else if (shelf.getData().getList().get(pos).getCopyright() == 1) {
                                        if (hasCachedContent(shelf.getData().getList().get(pos).getBook_uuid(), shelf.getData().getList().get(pos).getBook_name())) {
                                            updateReadTime(shelf.getData().getList().get(pos).getBook_uuid(),
                                                    shelf.getData().getList().get(pos).getBook_name());
                                            ReadConfig.getInstance().setCopyrightType(1);
                                            ReadConfig.getInstance().setBookUuid(shelf.getData().getList().get(pos).getBook_uuid());
                                            ReadConfig.getInstance().setBookName(shelf.getData().getList().get(pos).getBook_name());
                                            ChapterBean currentChapter = new ChapterBean();
                                            ReadActivity.startReadActivity(getActivity(), currentChapter, false, 1, 0,
                                                    shelf.getData().getList().get(pos).getIs_recommend(),0);

                                        } else {
                                            ToastUtil.show(getActivity(), "网络不给力");
                                        }
                                    }
                                }
                            }

                            // Runs after every non-edit tap, books and ads alike. A tap on the
                            // footer therefore switches to the recommend tab, and every tap is
                            // tracked as a book-city click.
                            handleShelfUpdate(shelf, pos);
                        }
                    }
                });
                // Long-press flips edit mode. Entering shows the select-all, cancel and delete
                // buttons and hides the avatar, the empty layout and the manage button. Leaving
                // hides the three buttons and clears selectedIds. The shelf dot ends up hidden
                // either way.
                adapter.setOnItemLongClickListener(new BookShelfAdapter.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(View view, int position) {
                        if(editMode){
                            deleteButton.setVisibility(View.GONE);
                            selectAllButton.setVisibility(View.GONE);
                            cancelButton.setVisibility(View.GONE);
                            adapter.setEditMode(false);
                            adapter.notifyDataSetChanged();
                            selectedIds.clear();
                        }else{
                            adapter.setEditMode(true);
                            deleteButton.setVisibility(View.VISIBLE);
                            selectAllButton.setVisibility(View.VISIBLE);
                            cancelButton.setVisibility(View.VISIBLE);
                            avatarImage.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.GONE);
                            manageButton.setVisibility(View.INVISIBLE);
                            adapter.notifyDataSetChanged();
                            isShelfDot = (boolean) prefs.get("isShelfDot", true);
                            if (isShelfDot) {
                                shelfDotImage.setVisibility(View.INVISIBLE);
                            } else {
                                shelfDotImage.setVisibility(View.INVISIBLE);
                            }
                        }
                        // Flipped only after the UI work, so the branch above tested the previous
                        // value.
                        editMode = !editMode;

                        return false;
                    }
                });
            }else{
                // adReported is a static flag on BookShelfAdapter, reset for each new list in grid
                // mode; the list renderer leaves it unchanged.
                BookShelfAdapter.adReported = false;
                adapter.setBooks(shelf.getData().getList());
            }
        } else if (loadMode == 1) {
            // Refresh path: the existing adapter is emptied and refilled with the new list, the
            // view jumps to position 0 and the refresh header closes.
            if (adapter != null) {
                adapter.clearBooks();
                adapter.appendBooks(shelf.getData().getList());
                recyclerView.scrollToPosition(0);
                refreshLayout.finishRefresh();
                for (BookShelf.DataBean.ListBean bookk:shelf.getData().getList()){
                    if(bookk.getIs_update()==1){
                        continue;
                    }
                    bookk.getIs_update();
                }
            }
        }

    }

    /**
     * List renderer, parallel to renderShelf but with a LinearLayoutManager and adapter mode 2.
     * Unlike the grid version, non-edit taps in the loadMode 0 listener pass through
     * ClickGuard.canClick(). With loadMode 1 it also builds the adapter when none exists, then
     * always scrolls to the top and closes the refresh header.
     */
    private void renderShelfAdapter(BookShelf shelf) {
        if(loadMode == 0) {
            if (adapter == null) {
                adapter = new BookShelfAdapter(getActivity(), shelf.getData().getList(), 2, 2131427512);
                linearLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(adapter);
                // Left and right spacing of 13 only; list rows get no top spacing, unlike grid
                // cells.
                ArrayMap<String, Integer> decorationMap = new ArrayMap<>();
                decorationMap.put("left_decoration",13);
                decorationMap.put("right_decoration",13);
                recyclerView.addItemDecoration(new MapSpaceDecoration(decorationMap));
                recyclerView.setItemAnimator(null);
                adapter.setOnShelfListItemClickListener(new BookShelfAdapter.OnShelfItemClickListener() {
                    @Override
                    public void onItemClick(View v, int pos) {

                        if(editMode){//编辑模式
                            if(shelf.getData().getList().get(pos).getBook_uuid()==null){//点击了Footer
                                handleShelfUpdate(shelf, pos);
                            }else{
                                if(selectedIds.contains(shelf.getData().getList().get(pos).getBook_uuid())){
                                    selectedIds.remove(shelf.getData().getList().get(pos).getBook_uuid());
                                    shelf.getData().getList().get(pos).setChecked(false);
                                }else{
                                    selectedIds.add(shelf.getData().getList().get(pos).getBook_uuid());
                                    shelf.getData().getList().get(pos).setChecked(true);
                                }
                                Collections.sort(selectedIds);
                                if(selectedIds.size()<=0){
                                    deleteButton.setEnabled(false);
                                    deleteButton.setBackgroundResource(2131165337);
                                }else{
                                    deleteButton.setEnabled(true);
                                    deleteButton.setBackgroundResource(2131165338);
                                }
                                Message message1 = Message.obtain();
                                message1.what = 1;
                                message1.obj = String.valueOf(selectedIds.size());
                                handler.sendMessage(message1);
                            }
                        } else if (ClickGuard.canClick()) {

                            // Reached only when ClickGuard.canClick() lets the tap through; a
                            // refused tap also skips handleShelfUpdate and its tracking.
                            if (shelf.getData().getList().get(pos).getIs_ad() == 2) {

                                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                    ReadConfig.getInstance().setReadType(1);
                                    ReadConfig.getInstance().setHaveVideo(shelf.getData().getList()
                                            .get(pos).getIs_have_video());
                                    updateReadTime(shelf.getData().getList().get(pos).getBook_uuid(),
                                            shelf.getData().getList().get(pos).getBook_name());
                                    if (shelf.getData().getList().get(pos).getCopyright() == 2) {
                                        ReadConfig.getInstance().setCopyrightType(2);
                                        ReadConfig.getInstance().setBookUuid(shelf.getData().getList().get(pos).getBook_uuid());
                                        ReadConfig.getInstance().setBookName(shelf.getData().getList().get(pos).getBook_name());
                                        ChapterBean currentChapter = new ChapterBean();
                                        CopyrightedReadActivity.startActivity(getActivity(), currentChapter, false, 2, 0,
                                                shelf.getData().getList().get(pos).getIs_recommend(),0);
                                    } else if (shelf.getData().getList().get(pos).getCopyright() == 1) {
                                        ReadConfig.getInstance().setCopyrightType(1);
                                        ReadConfig.getInstance().setBookUuid(shelf.getData().getList().get(pos).getBook_uuid());
                                        ReadConfig.getInstance().setBookName(shelf.getData().getList().get(pos).getBook_name());
                                        ChapterBean currentChapter = new ChapterBean();
                                        ReadActivity.startReadActivity(getActivity(), currentChapter, false, 1, 0,
                                                shelf.getData().getList().get(pos).getIs_recommend(),0);
                                    }
                                    String from = (shelf.getData().getList().get(pos).getIs_recommend() == 1) ? "推荐书籍" : "手动加入书籍";
                                    reportWatchEvent(shelf.getData().getList().get(pos).getBook_uuid(), from);
                                } else {
                                    ReadConfig.getInstance().setReadType(1);
                                    ReadConfig.getInstance().setHaveVideo(shelf.getData().getList()
                                            .get(pos).getIs_have_video());
                                    if (shelf.getData().getList().get(pos).getCopyright() == 2) {
                                        if (hasDownloadedContent(shelf.getData().getList().get(pos).getBook_uuid(), shelf.getData().getList().get(pos).getBook_name())) {
                                            updateReadTime(shelf.getData().getList().get(pos).getBook_uuid(),
                                                    shelf.getData().getList().get(pos).getBook_name());
                                            ReadConfig.getInstance().setCopyrightType(2);
                                            ReadConfig.getInstance().setBookUuid(shelf.getData().getList().get(pos).getBook_uuid());
                                            ReadConfig.getInstance().setBookName(shelf.getData().getList().get(pos).getBook_name());
                                            ChapterBean currentChapter = new ChapterBean();
                                            CopyrightedReadActivity.startActivity(getActivity(), currentChapter, false, 2, 0,
                                                    shelf.getData().getList().get(pos).getIs_recommend(),0);
                                        } else {
                                            ToastUtil.show(getActivity(), "网络不给力");
                                        }
                                    } else if (shelf.getData().getList().get(pos).getCopyright() == 1) {
                                        if (hasCachedContent(shelf.getData().getList().get(pos).getBook_uuid(), shelf.getData().getList().get(pos).getBook_name())) {
                                            updateReadTime(shelf.getData().getList().get(pos).getBook_uuid(),
                                                    shelf.getData().getList().get(pos).getBook_name());
                                            ReadConfig.getInstance().setCopyrightType(1);
                                            ReadConfig.getInstance().setBookUuid(shelf.getData().getList().get(pos).getBook_uuid());
                                            ReadConfig.getInstance().setBookName(shelf.getData().getList().get(pos).getBook_name());
                                            ChapterBean currentChapter = new ChapterBean();
                                            ReadActivity.startReadActivity(getActivity(), currentChapter, false, 1, 0,
                                                    shelf.getData().getList().get(pos).getIs_recommend(),0);
                                        } else {
                                            ToastUtil.show(getActivity(), "网络不给力");
                                        }
                                    }
                                }
                            }


                            handleShelfUpdate(shelf, pos);
                        } else {
                            getLogTag();
                        }
                    }
                });
                adapter.setOnItemLongClickListener(new BookShelfAdapter.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(View view, int position) {
                            if(editMode){
                                getLogTag();
                                String logMessage = "onItemLongClick----------1: "+editMode;
                                deleteButton.setVisibility(View.GONE);
                                selectAllButton.setVisibility(View.GONE);
                                cancelButton.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                                adapter.setEditMode(false);
                                selectedIds.clear();
                            }else{
                                getLogTag();
                                String logMessage = "onItemLongClick-----------2: "+editMode;
                                adapter.notifyDataSetChanged();
                                adapter.setEditMode(true);
                                deleteButton.setVisibility(View.VISIBLE);
                                selectAllButton.setVisibility(View.VISIBLE);
                                cancelButton.setVisibility(View.VISIBLE);
                                avatarImage.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.GONE);
                                manageButton.setVisibility(View.INVISIBLE);
                                isShelfDot = (boolean) prefs.get("isShelfDot", true);
                                if (isShelfDot) {
                                    shelfDotImage.setVisibility(View.INVISIBLE);
                                } else {
                                    shelfDotImage.setVisibility(View.INVISIBLE);
                                }
                            }
                        editMode = !editMode;
                        return false;
                    }
                });
            } else {
                adapter.setBooks(shelf.getData().getList());
            }
        }else if (loadMode == 1) {
            // A refresh that arrives before any normal load still builds the full adapter here.
            // Its listeners match the loadMode 0 block, except that non-edit taps are not passed
            // through ClickGuard.
            if (adapter == null) {
                adapter = new BookShelfAdapter(getActivity(), shelf.getData().getList(), 2, 2131427512);
                linearLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(adapter);
                ArrayMap<String, Integer> decorationMap = new ArrayMap<>();
                decorationMap.put("left_decoration",13);
                decorationMap.put("right_decoration",13);
                recyclerView.addItemDecoration(new MapSpaceDecoration(decorationMap));
                recyclerView.setItemAnimator(null);
                adapter.setOnShelfListItemClickListener(new BookShelfAdapter.OnShelfItemClickListener() {
                    @Override
                    public void onItemClick(View v, int pos) {

                        if(editMode){//编辑模式
                            if(shelf.getData().getList().get(pos).getBook_uuid()==null){//点击了Footer
                                handleShelfUpdate(shelf, pos);
                            }else{
                                if(selectedIds.contains(shelf.getData().getList().get(pos).getBook_uuid())){
                                    selectedIds.remove(shelf.getData().getList().get(pos).getBook_uuid());
                                    shelf.getData().getList().get(pos).setChecked(false);
                                }else{
                                    selectedIds.add(shelf.getData().getList().get(pos).getBook_uuid());
                                    shelf.getData().getList().get(pos).setChecked(true);
                                }
                                Collections.sort(selectedIds);
                                if(selectedIds.size()<=0){
                                    deleteButton.setEnabled(false);
                                    deleteButton.setBackgroundResource(2131165337);
                                }else{
                                    deleteButton.setEnabled(true);
                                    deleteButton.setBackgroundResource(2131165338);
                                }
                                Message message1 = Message.obtain();
                                message1.what = 1;
                                message1.obj = String.valueOf(selectedIds.size());
                                handler.sendMessage(message1);
                            }
                        } else {

                            if (shelf.getData().getList().get(pos).getIs_ad() == 2) {

                                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                    ReadConfig.getInstance().setReadType(1);
                                    ReadConfig.getInstance().setHaveVideo(shelf.getData().getList()
                                            .get(pos).getIs_have_video());
                                    updateReadTime(shelf.getData().getList().get(pos).getBook_uuid(),
                                            shelf.getData().getList().get(pos).getBook_name());
                                    if (shelf.getData().getList().get(pos).getCopyright() == 2) {
                                        ReadConfig.getInstance().setBookUuid(shelf.getData().getList().get(pos).getBook_uuid());
                                        ReadConfig.getInstance().setBookName(shelf.getData().getList().get(pos).getBook_name());
                                        ChapterBean currentChapter = new ChapterBean();
                                        CopyrightedReadActivity.startActivity(getActivity(), currentChapter, false, 2, 0,
                                                shelf.getData().getList().get(pos).getIs_recommend(),0);
                                    } else if (shelf.getData().getList().get(pos).getCopyright() == 1) {
                                        ReadConfig.getInstance().setBookUuid(shelf.getData().getList().get(pos).getBook_uuid());
                                        ReadConfig.getInstance().setBookName(shelf.getData().getList().get(pos).getBook_name());
                                        ChapterBean currentChapter = new ChapterBean();
                                        ReadActivity.startReadActivity(getActivity(), currentChapter, false, 1, 0,
                                                shelf.getData().getList().get(pos).getIs_recommend(),0);
                                    }
                                    String from = (shelf.getData().getList().get(pos).getIs_recommend() == 1) ? "推荐书籍" : "手动加入书籍";
                                    reportWatchEvent(shelf.getData().getList().get(pos).getBook_uuid(), from);
                                } else {
                                    ReadConfig.getInstance().setReadType(1);
                                    ReadConfig.getInstance().setHaveVideo(shelf.getData().getList()
                                            .get(pos).getIs_have_video());
                                    if (shelf.getData().getList().get(pos).getCopyright() == 2) {
                                        if (hasDownloadedContent(shelf.getData().getList().get(pos).getBook_uuid(), shelf.getData().getList().get(pos).getBook_name())) {
                                            updateReadTime(shelf.getData().getList().get(pos).getBook_uuid(),
                                                    shelf.getData().getList().get(pos).getBook_name());
                                            ReadConfig.getInstance().setCopyrightType(2);
                                            ReadConfig.getInstance().setBookUuid(shelf.getData().getList().get(pos).getBook_uuid());
                                            ReadConfig.getInstance().setBookName(shelf.getData().getList().get(pos).getBook_name());
                                            ChapterBean currentChapter = new ChapterBean();
                                            CopyrightedReadActivity.startActivity(getActivity(), currentChapter, false, 2, 0,
                                                    shelf.getData().getList().get(pos).getIs_recommend(),0);
                                        } else {
                                            ToastUtil.show(getActivity(), "网络不给力");
                                        }
                                    } else if (shelf.getData().getList().get(pos).getCopyright() == 1) {
                                        if (hasCachedContent(shelf.getData().getList().get(pos).getBook_uuid(), shelf.getData().getList().get(pos).getBook_name())) {
                                            updateReadTime(shelf.getData().getList().get(pos).getBook_uuid(),
                                                    shelf.getData().getList().get(pos).getBook_name());
                                            ReadConfig.getInstance().setCopyrightType(1);
                                            ReadConfig.getInstance().setBookUuid(shelf.getData().getList().get(pos).getBook_uuid());
                                            ReadConfig.getInstance().setBookName(shelf.getData().getList().get(pos).getBook_name());
                                            ChapterBean currentChapter = new ChapterBean();
                                            ReadActivity.startReadActivity(getActivity(), currentChapter, false, 1, 0,
                                                    shelf.getData().getList().get(pos).getIs_recommend(),0);
                                        } else {
                                            ToastUtil.show(getActivity(), "网络不给力");
                                        }
                                    }
                                }
                            }

                            handleShelfUpdate(shelf, pos);
                        }
                    }
                });
                adapter.setOnItemLongClickListener(new BookShelfAdapter.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(View view, int position) {
                            if(editMode){
                                deleteButton.setVisibility(View.GONE);
                                selectAllButton.setVisibility(View.GONE);
                                cancelButton.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                                adapter.setEditMode(false);
                                selectedIds.clear();
                            }else{
                                adapter.notifyDataSetChanged();
                                adapter.setEditMode(true);
                                deleteButton.setVisibility(View.VISIBLE);
                                selectAllButton.setVisibility(View.VISIBLE);
                                cancelButton.setVisibility(View.VISIBLE);
                                avatarImage.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.GONE);
                                manageButton.setVisibility(View.INVISIBLE);
                                isShelfDot = (boolean) prefs.get("isShelfDot", true);
                                if (isShelfDot) {
                                    shelfDotImage.setVisibility(View.INVISIBLE);
                                } else {
                                    shelfDotImage.setVisibility(View.INVISIBLE);
                                }
                            }
                        editMode = !editMode;
                        return false;
                    }
                });
            } else {
                adapter.setBooks(shelf.getData().getList());
            }
            // Runs whether the adapter was just created or reused, so every refresh ends at the
            // top with the header closed.
            recyclerView.scrollToPosition(0);
            refreshLayout.finishRefresh();
            for (BookShelf.DataBean.ListBean bookk:shelf.getData().getList()){
                if(bookk.getIs_update()==1){
                    continue;
                }
                bookk.getIs_update();
            }
        }
    }

    /**
     * Dispatches on the show type passed in, not the field: 1 goes to the grid renderer, 2 to the
     * list renderer, and any other value renders nothing.
     */
    private void applyShelfData(BookShelf shelf, int showType) {
        switch (showType){
            case 1:
                renderShelf(shelf);
                break;
            case 2:
                renderShelfAdapter(shelf);
                break;

        }
    }

    /**
     * Maps the offset onto scrollThreshold: above 80 it is capped at 80, 30 or less counts as 0,
     * and values between pass through. So 50 gives 0.625 and 120 gives 1.0. Only exactly 1.0,
     * reached for any offset of 80 or more, selects the scrolled icons, avatar placeholder and
     * text colour; every other value uses the unscrolled set.
     */
    public void updateTitleByScroll(int maxScrollY) {
        float alpha = maxScrollY > scrollThreshold ? scrollThreshold : (maxScrollY <= 30 ? 0 : maxScrollY);
        float percent= alpha/scrollThreshold;
        // Any exception, for instance from reading the avatar URL while userInfo is still null, is
        // printed and stops the restyle partway.
        try {
            if(percent == 1){
                    manageButton.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(2131492893), null, null, null);
                    manageButton.setBackgroundResource(2131165758);
                    if (isLoggedIn) {
                        RequestOptions options = new RequestOptions().placeholder(2131492868).fallback(2131492868).error(2131492868);
                        if (Util.isOnMainThread()) {
                            Glide.with(MyApplication.getContext()).load(userInfo.getData().getHead_ico()).apply(options).circleCrop().into(avatarImage);
                        }
                    } else {
                        avatarImage.setImageResource(2131492868);
                    }
                    // The toggle icon follows the current mode, so after a switch the icon matches
                    // both the mode and this header state.
                    if (showType == DisplayType.LIST) {
                        gridListToggle.setImageResource(2131492892);
                    } else if (showType == DisplayType.GRID) {
                        gridListToggle.setImageResource(2131492891);
                    }
                    selectAllButton.setTextColor(getActivity().getResources().getColor(2131034197));
                    cancelButton.setTextColor(getActivity().getResources().getColor(2131034197));
                }else {
                    manageButton.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(2131492908), null, null, null);
                    manageButton.setBackgroundResource(2131165759);
                    if (isLoggedIn) {
                        RequestOptions options = new RequestOptions().placeholder(2131492867).fallback(2131492867).error(2131492867);
                        if (Util.isOnMainThread()) {
                            Glide.with(MyApplication.getContext()).load(userInfo.getData().getHead_ico()).apply(options).circleCrop().into(avatarImage);
                        }
                    } else {
                        avatarImage.setImageResource(2131492867);
                    }
                    if (showType == DisplayType.LIST) {
                        gridListToggle.setImageResource(2131492907);
                    } else if (showType == DisplayType.GRID) {
                        gridListToggle.setImageResource(2131492906);
                    }
                    selectAllButton.setTextColor(getActivity().getResources().getColor(R.color.white));
                    cancelButton.setTextColor(getActivity().getResources().getColor(R.color.white));
                }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests one express ad for the code id, accepting an express size of 350 by 0 and an image
     * size of 640 by 320, with deep links allowed.
     */
    private void loadTtAd(String adUuid) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adUuid).setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(350, 0)
                        .setImageAcceptedSize(640, 320)
                        .build();
        // Results arrive asynchronously. Only the first ad of a non-empty list is kept, together
        // with its arrival time; an error or empty list leaves ttExpressAd as it was.
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                getLogTag();
                String logMessage = "onError: load error : " + code + ", " + message;
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                ttExpressAd = ads.get(0);
                lastAdLoadTime = System.currentTimeMillis();
            }
        });

    }

    /**
     * Creates a new NativeExpressAD per call with this fragment as listener, so results come back
     * through onADLoaded or onNoAD. It uses full width and automatic height, muted autoplay with
     * policy 1 and a max video duration of 0, and loadAD(1) asks for a single ad.
     */
    public void loadGdtAd(String adUuid) {
        try {
            ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 消息流中用AUTO_HEIGHT
            nativeExpressAd = new NativeExpressAD(getActivity(), adSize, "YOUR_GDT_APP_ID", adUuid, this);

            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(1);
            builder.setAutoPlayMuted(true);
            nativeExpressAd.setVideoOption(builder.build());
            nativeExpressAd.setMaxVideoDuration(0);
            // getNetworkType with policy 1 always returns 1, so the play policy here does not
            // depend on the network.
            nativeExpressAd.setVideoPlayPolicy(getNetworkType(1, getActivity()));
            nativeExpressAd.loadAD(1);
        } catch (NumberFormatException e) {
            ToastUtil.show(getActivity(), "请输入合法的宽高数值");
        }
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onNoAD(AdError adError) {
        String logMessage = "onNoAD: " + adError.getErrorMsg();

    }


    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
    }



    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    /**
     * Removing goback_shelf when paused means the flag affects only the first onResume after it is
     * stored.
     */
    @Override
    public void onPause() {
        super.onPause();
        prefs.remove("goback_shelf");
    }

    /**
     * Reloads login state and authorization on every resume. The shelf is reloaded only when
     * goback_shelf equals "ReadActivity": online it requests a fresh shelf and reapplies the
     * avatar from stored info, offline it rebuilds the shelf from the cache. Any other resume
     * keeps the shelf as it is.
     */
    @Override
    public void onResume() {
        super.onResume();
        String resumeLog = "onResume: " + CacheShelfManager.getInstance().getAll().size();
        isLoggedIn = (boolean) prefs.get("isLogin", false);
        authorization = (String) prefs.get("authorization", "");
        String authLog = "BookShelfFragment onResume : " + authorization;
        String goBackFlag = (String) prefs.get("goback_shelf", null);
        // The flag must equal "ReadActivity" exactly; an empty or different value skips the
        // reload.
        if(!TextUtils.isEmpty(goBackFlag)&&goBackFlag.equals("ReadActivity")){
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                loadMode = 0;
                requestShelf(showType);
                String info = (String) prefs.get("info", "");
                if(!TextUtils.isEmpty(info)){
                    // Rewrites an empty data value before parsing, since data is read as an object
                    // through getData(). {"code":1,"data":[]} and {"code":1,"data":""} both become
                    // {"code":1,"data":{}}, which Gson maps without an array or string mismatch.
                    info =info.replace("\"data\":[]", "\"data\":{}").replace("\"data\":\"\"", "\"data\":{}");
                    if (gson == null) {
                        gson = new Gson();
                    }
                    UserInfo userInfo1 = gson.fromJson(info, UserInfo.class);
                    userInfo = userInfo1;
                    if (isLoggedIn) {
                        RequestOptions options = new RequestOptions().placeholder(2131492867).fallback(2131492867).error(2131492867);
                        if (Util.isOnMainThread()) {
                            Glide.with(MyApplication.getContext())
                                    .load(userInfo.getData().getHead_ico())
                                    .apply(options)
                                    .circleCrop()
                                    .into(avatarImage);
                        }
                    } else {
                        RequestOptions options = new RequestOptions().placeholder(2131492867).fallback(2131492867).error(2131492867);
                        if (Util.isOnMainThread()) {
                            Glide.with(MyApplication.getContext()).load(2131492867).apply(options).circleCrop().into(avatarImage);
                        }
                    }
                }

            }else{
                // Offline, the cached rows are read, sorted and converted on an io thread and
                // rendered on the main thread. An empty cache emits nothing, so the screen keeps
                // what it shows.
                Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) throws Throwable {
                        List<CacheBookShelfBean> cacheBookShelfBeansList = CacheShelfManager.getInstance().getAll();
                        getLogTag();
                        String logMessage = "onResume:cacheBookShelfBeansList =  "+cacheBookShelfBeansList.size();
                        if (cacheBookShelfBeansList.size() > 0) {
                            // Newest read first: the row whose read_time parses to the later time
                            // comes first. A row with an empty or unparseable read_time compares
                            // equal to every other row.
                            Collections.sort(cacheBookShelfBeansList, new Comparator<CacheBookShelfBean>() {
                                @Override
                                public int compare(CacheBookShelfBean o1, CacheBookShelfBean o2) {
                                    if(TextUtils.isEmpty(o1.getRead_time())||TextUtils.isEmpty(o2.getRead_time())){
                                        return 0;
                                    }
                                    long o1Time;
                                    long o2Time;
                                    try{
                                        o1Time = DateUtils.parseTime(o1.getRead_time());
                                        o2Time = DateUtils.parseTime(o2.getRead_time());
                                    }catch (Exception e){
                                        e.printStackTrace();
                                        return 0;
                                    }
                                    long dValue = o1Time - o2Time;
                                    if (dValue > 0) {
                                        return -1;//大的放前
                                    } else if (dValue < 0) {
                                        return 1;
                                    }else {
                                        return 0;
                                    }
                                }
                            });
                            // bookShelf is rebuilt field by field from the cache rows. total is
                            // the row count, set before the footer is appended, so it excludes the
                            // footer.
                            bookShelf = new BookShelf();
                            BookShelf.DataBean bookData = new BookShelf.DataBean();
                            List<BookShelf.DataBean.ListBean> bookBeans = new ArrayList<>();
                            for (int i = 0; i < cacheBookShelfBeansList.size(); i++) {
                                BookShelf.DataBean.ListBean bodyBook = new BookShelf.DataBean.ListBean();
                                CacheBookShelfBean shelfBean = cacheBookShelfBeansList.get(i);
                                bodyBook.setAd_space(shelfBean.getAd_space());
                                bodyBook.setAd_type(shelfBean.getAd_type());
                                bodyBook.setAdsense_uuid(shelfBean.getAdsense_uuid());
                                bodyBook.setAmount(shelfBean.getAmount());
                                bodyBook.setAuthor_name(shelfBean.getAuthor_name());
                                bodyBook.setBook_brief(shelfBean.getBook_brief());
                                bodyBook.setBook_name(shelfBean.getBook_name());
                                bodyBook.setChapter_name(shelfBean.getChapter_name());
                                bodyBook.setAuthor_uuid(shelfBean.getAuthor_uuid());
                                bodyBook.setBook_uuid(shelfBean.getBook_uuid());
                                bodyBook.setCopyright(shelfBean.getCopyright());
                                bodyBook.setCover_img(shelfBean.getCover_img());
                                bodyBook.setIs_ad(shelfBean.getIs_ad());
                                bodyBook.setIs_finish(shelfBean.getIs_finish());
                                bodyBook.setIs_have_video(shelfBean.getIs_have_video());
                                bodyBook.setIs_publish(shelfBean.getIs_publish());
                                bodyBook.setIs_recommend(shelfBean.getIs_recommend());
                                bodyBook.setIs_update(shelfBean.getIs_update());
                                bodyBook.setNew_chapter(shelfBean.getNew_chapter());
                                bodyBook.setRead_time(shelfBean.getRead_time());
                                bodyBook.setType(shelfBean.getType());
                                bodyBook.setUnique_tag(shelfBean.getUnique_tag());
                                bookBeans.add(bodyBook);
                                getLogTag();
                                String sortLog = "onResume:书架时间排序 =" + shelfBean.getBook_name()+"---"+shelfBean.getRead_time();
                            }
                            bookData.setList(bookBeans);
                            bookData.setTotal(bookBeans.size());
                            bookShelf.setData(bookData);
                            //占位实体类
                            BookShelf.DataBean.ListBean listBean1 = new BookShelf.DataBean.ListBean();
                            listBean1.setCover_img("");
                            listBean1.setFooter("footer");
                            bookShelf.getData().getList().add(listBean1);
                            // Emitted only after bookShelf is complete; onNext on the main thread
                            // re-checks it for null and renders with the current showType.
                            emitter.onNext(0);
                        }
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.rxjava3.core.Observer<Integer>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {

                            }

                            @Override
                            public void onNext(Integer integer) {
                                // Reads the field assigned on the io thread, after that assignment
                                // was made.
                                if (bookShelf != null) {
                                    applyShelfData(bookShelf, showType);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        }
    }

    // 按自动播放策略和当前网络得出视频播放策略
    public static int getNetworkType(int videoPlayPolicy, Context context) {
        // 1 stays 1; 0 gives 1 on a connected Wi-Fi network and 2 otherwise; 2 stays 2; any other
        // value gives 0. For example, getNetworkType(0, context) on mobile data returns 2.
        if (videoPlayPolicy == 1) {
            return 1;

        } else if (videoPlayPolicy == 0) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo == null || !networkInfo.isConnected()) {
                return 2;
            }
            return 1;
        } else if (videoPlayPolicy == 2) {
            return 2;
        }
        return 0;
    }

    @Override
    public void onAction(String action, String content) {

    }

    /**
     * When scrolling stops, collects the books at fully visible positions for an exposure report.
     * Each entry is "uuid,position" with a 1-based position, so a book at adapter index 4 is sent
     * as "uuid,5". Only items with is_ad == 2 are included, and nothing is sent for an empty
     * result.
     */
    @Override
    public void onScrollStop() {
        if (showType == 2) {
            if (linearLayoutManager != null) {
                List<String> entries = new ArrayList<>();
                int firstVisibleItemPos = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisibleItemPos = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                //获取屏幕尺寸
                Point point = new Point(firstVisibleItemPos, lastVisibleItemPos);
                getActivity().getWindowManager().getDefaultDisplay().getSize(point);
                //屏幕宽度
                int screenWidth = point.x;
                //屏幕高度
                int screenHeight = point.y;
                // Either position is -1 when no item is fully visible, and then nothing is
                // collected.
                if (firstVisibleItemPos != -1 && lastVisibleItemPos != -1) {
                    for (int i = firstVisibleItemPos; i <= lastVisibleItemPos; i++) {
                        // getChildAt takes an index among the attached children, so the adapter
                        // position is offset by the first fully visible position.
                        currentItemView = linearLayoutManager.getChildAt(i - firstVisibleItemPos);
                        if (currentItemView != null) {
                            int[] location = new int[2];
                            Rect rect = new Rect(0, 0, screenWidth, screenHeight);
                            currentItemView.getLocationOnScreen(location);
                            // getLocalVisibleRect returns true when any part of the view is on
                            // screen.
                            boolean visible = currentItemView.getLocalVisibleRect(rect);
                            if (visible && adapter != null) {
                                if(adapter.getBook(i)!=null&&adapter.getBook(i).getIs_ad()==2){
                                    // i + 1 turns the 0-based adapter position into the 1-based
                                    // position the report carries.
                                    entries.add(adapter.getBook(i).getBook_uuid()+","+(i+1));
                                }
                            }
                        }
                    }
                }
                String logMessage = "onScrollStop ACTION_LIST list: " + entries;
                if(entries.size()!=0){
                    //符合规则的上报
                    reportBookListView(entries);
                }
            }
        } else if (showType == 1){
            // Same collection for the grid layout, with the same entry format and positions.
            if (gridLayoutManager != null) {
                List<String> entries = new ArrayList<>();
                int firstVisibleItemPos = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisibleItemPos = gridLayoutManager.findLastCompletelyVisibleItemPosition();
                //获取屏幕尺寸
                Point point = new Point(firstVisibleItemPos, lastVisibleItemPos);
                getActivity().getWindowManager().getDefaultDisplay().getSize(point);
                //屏幕宽度
                int screenWidth = point.x;
                //屏幕高度
                int screenHeight = point.y;
                // As in the list branch, nothing is reported when either position is -1.
                for (int i = firstVisibleItemPos; firstVisibleItemPos != -1 && i <= lastVisibleItemPos; i++) {
                    currentItemView = gridLayoutManager.getChildAt(i - firstVisibleItemPos);
                    int[] location = new int[2];
                    Rect rect = new Rect(0, 0, screenWidth, screenHeight);
                    currentItemView.getLocationOnScreen(location);
                    boolean visible = currentItemView.getLocalVisibleRect(rect);
                    if (visible && adapter != null) {

                        if(adapter.getBook(i)!=null&&adapter.getBook(i).getIs_ad()==2){
                            entries.add(adapter.getBook(i).getBook_uuid()+","+(i+1));
                        }

                    }
                }
                if(entries.size()!=0) {
                    //符合规则上报
                    reportBookListView(entries);
                }
            }
        }
    }

    @Override
    public void onRefreshStarted() {

    }

    @Override
    public void onPageShown() {

    }

    @Override
    public void onPageHidden() {

    }

    @Override
    public void onLoadComplete() {

    }

    /**
     * Order matters: prefs must exist before bindViews, which reads the shelf-dot flag, and
     * bindViews must run before the toggle's icon and tag are set. The server shelf is not
     * requested here because viewModel is only created in onActivityCreated; only the offline
     * cache can render from this method.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(2131427446, container, false);
        selectedIds = new ArrayList<>();
        prefs = new PrefsHelper(getActivity());
        //1表示九宫格模式；2表示列表模式
        showType = (int) prefs.get("show_type", 2);
        gsonParser = new Gson();
        bookShelf = new BookShelf();
        bookList = new ArrayList<>();
        //数据初始化
        registerNetworkReceiver();
        bindViews(rootView);
        initAdNative();
        // The tag set here is the Integer the toggle listener casts on each tap. A stored
        // show_type other than 1 or 2 leaves both the icon and the tag unset.
        if (showType== DisplayType.LIST) {//列表模式
            gridListToggle.setImageResource(2131492907);
            gridListToggle.setTag(2);
        } else if (showType == DisplayType.GRID) {//九宫格模式
            gridListToggle.setImageResource(2131492906);
            gridListToggle.setTag(DisplayType.GRID);
        }

         // With no network the shelf comes from the cache, newest read first as in onResume.
         // Unlike onResume, an empty cache emits 1, which shows the empty layout and hides the
         // list.
         if(!NetworkUtils.isNetworkAvailable(getActivity())) {
             //网络不可用
             Observable.create(new ObservableOnSubscribe<Integer>() {
                 @Override
                 public void subscribe(ObservableEmitter<Integer> emitter) throws Throwable {
                     List<CacheBookShelfBean> cacheBookShelfBeansList = CacheShelfManager.getInstance().getAll();
                     if (cacheBookShelfBeansList.size() > 0) {
                         Collections.sort(cacheBookShelfBeansList, new Comparator<CacheBookShelfBean>() {
                             @Override
                             public int compare(CacheBookShelfBean o1, CacheBookShelfBean o2) {
                                 if(TextUtils.isEmpty(o1.getRead_time())||TextUtils.isEmpty(o2.getRead_time())){
                                     return 0;
                                 }
                                 long o1Time;
                                 long o2Time;
                                 try{
                                     o1Time = DateUtils.parseTime(o1.getRead_time());
                                     o2Time = DateUtils.parseTime(o2.getRead_time());
                                 }catch (Exception e){
                                     e.printStackTrace();
                                     return 0;
                                 }
                                 long dValue = o1Time - o2Time;
                                 if (dValue > 0) {
                                     return -1;//大的放前
                                 } else if (dValue < 0) {
                                     return 1;
                                 }else {
                                     return 0;
                                 }
                             }
                         });
                         bookShelf = new BookShelf();
                         BookShelf.DataBean bookData = new BookShelf.DataBean();
                         List<BookShelf.DataBean.ListBean> bookBeans = new ArrayList<>();
                         for (int i = 0; i < cacheBookShelfBeansList.size(); i++) {
                             BookShelf.DataBean.ListBean bodyBook = new BookShelf.DataBean.ListBean();
                             CacheBookShelfBean shelfBean = cacheBookShelfBeansList.get(i);
                             bodyBook.setAd_space(shelfBean.getAd_space());
                             bodyBook.setAd_type(shelfBean.getAd_type());
                             bodyBook.setAdsense_uuid(shelfBean.getAdsense_uuid());
                             bodyBook.setAmount(shelfBean.getAmount());
                             bodyBook.setAuthor_name(shelfBean.getAuthor_name());
                             bodyBook.setBook_brief(shelfBean.getBook_brief());
                             bodyBook.setBook_name(shelfBean.getBook_name());
                             bodyBook.setChapter_name(shelfBean.getChapter_name());
                             bodyBook.setAuthor_uuid(shelfBean.getAuthor_uuid());
                             bodyBook.setBook_uuid(shelfBean.getBook_uuid());
                             bodyBook.setCopyright(shelfBean.getCopyright());
                             bodyBook.setCover_img(shelfBean.getCover_img());
                             bodyBook.setIs_ad(shelfBean.getIs_ad());
                             bodyBook.setIs_finish(shelfBean.getIs_finish());
                             bodyBook.setIs_have_video(shelfBean.getIs_have_video());
                             bodyBook.setIs_publish(shelfBean.getIs_publish());
                             bodyBook.setIs_recommend(shelfBean.getIs_recommend());
                             bodyBook.setIs_update(shelfBean.getIs_update());
                             bodyBook.setNew_chapter(shelfBean.getNew_chapter());
                             bodyBook.setRead_time(shelfBean.getRead_time());
                             bodyBook.setType(shelfBean.getType());
                             bodyBook.setUnique_tag(shelfBean.getUnique_tag());
                             bookBeans.add(bodyBook);
                             getLogTag();
                             String sortLog = "init:书架时间排序 =" + shelfBean.getBook_name()+"---"+shelfBean.getRead_time();
                         }
                         bookData.setList(bookBeans);
                         bookData.setTotal(bookBeans.size());
                         bookShelf.setData(bookData);
                         //占位实体类
                         BookShelf.DataBean.ListBean listBean1 = new BookShelf.DataBean.ListBean();
                         listBean1.setCover_img("");
                         listBean1.setFooter("footer");
                         bookShelf.getData().getList().add(listBean1);
                         emitter.onNext(0);
                     }else{
                         emitter.onNext(1);
                     }
                     emitter.onComplete();
                 }
             }).subscribeOn(Schedulers.io())
                     .observeOn(AndroidSchedulers.mainThread())
                     .subscribe(new io.reactivex.rxjava3.core.Observer<Integer>() {
                         @Override
                         public void onSubscribe(Disposable disposable) {

                         }

                         @Override
                         public void onNext(Integer integer) {
                             // 0 means bookShelf was rebuilt from the cache, and 1 means the cache
                             // was empty.
                             if(integer==0){
                                 applyShelfData(bookShelf, showType);
                             }else if(integer==1){
                                 noDataLayout.setVisibility(View.VISIBLE);
                                 recyclerView.setVisibility(View.GONE);
                             }
                         }

                         @Override
                         public void onError(Throwable e) {

                         }

                         @Override
                         public void onComplete() {

                         }
                     });

        }
        // selectedIds was just created empty, so the delete button always starts disabled.
        if(selectedIds.size()<=0){
            deleteButton.setEnabled(false);
            deleteButton.setBackgroundResource(2131165337);
        }else{
            deleteButton.setEnabled(true);
            deleteButton.setBackgroundResource(2131165338);
        }
        initRefreshLayout();
        return rootView;
    }

    /**
     * Values stored under show_type and sent as the request's show_type; they match the cases in
     * applyShelfData.
     */
    public static class DisplayType {
        //网格模式
        public static final int GRID = 1;
        public static final int LIST = 2;
    }


    /**
     * Drops pending handler messages and runnables, releases the avatar's Glide request and
     * unregisters the receiver registered in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        if (Util.isOnMainThread()) {
            Glide.with(MyApplication.getContext()).clear(avatarImage);
        }
        if (networkReceiver != null) {
            getActivity().unregisterReceiver(networkReceiver);
        }
    }

    /**
     * Handles tab switches. Hiding clears the goback flag and forces edit mode off. Showing
     * reloads login state, requests a fresh shelf and, once the ViewModel exists, refreshes user
     * info.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            prefs.remove("goback_shelf");
            String logMessage = "---onHiddenChanged--1-: " + hidden;
            // A visible cancelButton is the test for edit mode; the reset below matches what the
            // cancel button does.
            if (cancelButton.getVisibility() == View.VISIBLE) {
                deleteButton.setVisibility(View.GONE);
                selectAllButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                avatarImage.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.VISIBLE);
                manageButton.setVisibility(View.VISIBLE);
                editMode = false;
                adapter.setEditMode(false);
                adapter.setAllAdsChecked(false);
                selectedIds.clear();
                Message message = Message.obtain();
                message.what = 1;
                message.obj = String.valueOf(selectedIds.size());
                handler.sendMessage(message);
                adapter.notifyItemRangeChanged(0, adapter.getBooks().size());
                if(selectedIds.size()<=0){
                    deleteButton.setEnabled(false);
                    deleteButton.setBackgroundResource(2131165337);
                }else{
                    deleteButton.setEnabled(true);
                    deleteButton.setBackgroundResource(2131165338);
                }
                isShelfDot = (boolean) prefs.get("isShelfDot", true);
                if (isShelfDot) {
                    shelfDotImage.setVisibility(View.VISIBLE);
                } else {
                    shelfDotImage.setVisibility(View.INVISIBLE);
                }
            }
            // This also removes the what=1 message queued above before it can run, so the label
            // keeps its previous text until the next selection change.
            if(handler!=null){
                handler.removeCallbacksAndMessages(null);
            }
        } else {
            isLoggedIn = (boolean) prefs.get("isLogin", false);
            authorization = (String) prefs.get("authorization", "");
            String logMessage = "onHiddenChanged: " + authorization;
            prefs.put("page_entry", "书架");
            loadMode = 0;
            requestShelf(showType);
            // userInfoViewModel is null until onActivityCreated, so user info is requested only
            // once it exists.
            if (userInfoViewModel != null) {
                if(TextUtils.isEmpty(authorization)){
                    authorization = (String) prefs.get("authorization","");
                }
                authParams = new ArrayMap<>();
                authParams.put("authorization", authorization);
                userInfoViewModel.requestUserInfo(authParams);
            }
        }
    }

    /**
     * A visible hint starts a normal load. requestShelf reads prefs and viewModel, so this relies
     * on onCreateView and onActivityCreated having run.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //可见时请求数据
            String logMessage = "setUserVisibleHint: "+getUserVisibleHint();
            loadMode = 0;
            requestShelf(showType);
        }
    }

    /**
     * Builds the shelf request and hands it to the ViewModel; the answer comes back through the
     * observer set in onActivityCreated. Authorization is reloaded from prefs only when the field
     * is empty, so a non-empty value is kept until onResume or onHiddenChanged reloads it.
     */
    private void requestShelf(int type) {
        if(TextUtils.isEmpty(authorization)){
            authorization = (String) prefs.get("authorization","");
        }
        if(requestParams==null){
            requestParams = new ArrayMap<>();
        }
        requestParams.put("authorization",authorization);
        requestParams.put("net", NetworkUtils.getNetworkType(getActivity()));
        requestParams.put("temp_ssp","1");
        // channel_id is set to AppIds.uuidTwo here, and submitPushToken overwrites it with "1" in
        // the same shared map, so each call puts back its own value.
        requestParams.put("channel_id",AppIds.uuidTwo);
        requestParams.put("device_number", DeviceUtils.getDeviceNumber(getActivity()));
        requestParams.put("show_type",type);
        //请求网络
        viewModel.requestShelf(requestParams);
    }

    /**
     * Adds device details and the stored deviceToken to the shared requestParams and submits the
     * map to ApiUrls.PUSH_TOKEN. A missing token is sent as an empty string, and any shelf keys
     * left by requestShelf, such as show_type, go along.
     */
    private void submitPushToken() {
        gsonParser = new Gson();
        PushTokenSubmitter submitter = new PushTokenSubmitter(getActivity());
        if (requestParams == null) requestParams = new ArrayMap<>();
        String pushToken = (String) prefs.get("deviceToken", "");
        requestParams.put("model", DeviceUtils.getBrand());
        requestParams.put("language", DeviceUtils.getLanguage());
        requestParams.put("version", ClickGuard.getVersionName(getActivity()));
        requestParams.put("platform", 1);
        requestParams.put("device_number", DeviceUtils.getDeviceNumber(getActivity()));
        requestParams.put("channel_id", "1");
        requestParams.put("push_token", pushToken);
        submitter.submit(ApiUrls.PUSH_TOKEN, requestParams);
    }

    /**
     * Sends the selected uuids to ApiUrls.DELETE_BOOKS in an envelope of two fields. A fresh
     * 24-character key and 8-character iv are made on every call. The key/iv JSON is passed
     * through KeyProvider.encryptKey into encrypt_key, and the request JSON is encrypted with the
     * key and iv into encrypt_data. Any exception while building is printed and nothing is sent.
     */
    private void deleteBooks() {
        try {
            // This local requestJson hides the field of the same name. The plain request carries
            // authorization, device and app details, and books_uuid as a JSON array in selection
            // order.
            JSONObject requestJson = new JSONObject();
            JSONArray books_uuid = new JSONArray();
            for (String bookUuid : selectedIds){
                books_uuid.put(bookUuid);
            }

            requestJson.put("authorization",authorization);
            requestJson.put("platform",1);
            requestJson.put("version",ClickGuard.getVersionName(MyApplication.getContext()) +"");
            requestJson.put("sys_version",DeviceUtils.getSysVersion());
            requestJson.put("device_number",DeviceUtils.getDeviceNumber(MyApplication.getContext()));
            requestJson.put("net",NetworkUtils.getNetworkType(MyApplication.getContext()));
            requestJson.put("model",DeviceUtils.getModel() + "@" + DeviceUtils.getBrand());
            requestJson.put("app_id",AppIds.appId);
            requestJson.put("channel_id", ClickGuard.getChannelId(MyApplication.getContext()));
            requestJson.put("temp_ssp","1");
            requestJson.put("idfa", ClickGuard.getIdfa(MyApplication.getContext()));
            requestJson.put("screen_size",ClickGuard.getScreenSize(MyApplication.getContext()));
            requestJson.put("books_uuid",books_uuid);

            String uuidLog = "delBookOpf: "+books_uuid;
            ArrayMap<String, Object> map = new ArrayMap<>();
            // The key and iv are generated anew for each delete and travel only inside
            // encrypt_key.
            map.put("key", KeyGenerator.randomString(24));
            map.put("iv",KeyGenerator.randomString(8));
            JSONObject saveEncryptJson = new JSONObject(map);
            ArrayMap<String, Object> alka = new ArrayMap<>();
            String aesKey = KeyProvider.encryptKey(MyApplication.getContext(),saveEncryptJson.toString());
            alka.put("encrypt_key",aesKey);
            String requestData = requestJson.toString();
            String paramsLog = "JSON参数输出: " + requestData;
            //对json字符串进行对称加密
            String envData1 = AesUtil2.encrypt(requestData, map.get("key").toString(), map.get("iv").toString());
            alka.put("encrypt_data", envData1);
            JSONObject finallyEncrypted = new JSONObject(alka);
            String requestLog = "delBookOpf: " + requestJson;
            // The envelope is posted as a JSON body with a UTF-8 charset.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), finallyEncrypted.toString());
            Request.Builder  builder = new Request.Builder();
            builder.url(ApiUrls.DELETE_BOOKS);
            builder.post(requestBody);
            Request request = builder.build();
            // A new OkHttpClient is made per call. Its callbacks run on a background thread, so
            // each one hops to the main thread through handler.post before touching views or
            // selectedIds.
            OkHttpClient client = new OkHttpClient();
            client.newCall(request).enqueue(new Callback() {
                // Failure means no HTTP answer came back; the selection and local data are kept
                // and only a toast is shown.
                @Override
                public void onFailure(Call call, IOException e) {
                    getLogTag();
                    String failureLog = "onFailure: "+e.getMessage();
                    handler.post(() -> ToastUtil.show(getActivity(),"删除失败"));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // onResponse fires for any HTTP status and the body is not read, so any answer
                    // counts as success. Local copies are purged, the selection is cleared, the
                    // label and button are reset, the shelf is reloaded and what=2 is queued.
                    handler.post(() -> {
                    deleteLocalBooks(selectedIds);
                    selectedIds.clear();
                    Message message2 = Message.obtain();
                    message2.what = 1;
                    message2.obj = String.valueOf(selectedIds.size());
                    handler.sendMessage(message2);
                    if(selectedIds.size()<=0){
                        deleteButton.setEnabled(false);
                        deleteButton.setBackgroundResource(2131165337);
                    }else{
                        deleteButton.setEnabled(true);
                        deleteButton.setBackgroundResource(2131165338);
                    }
                    loadMode = 0;
                    requestShelf(showType);
                    Message message = Message.obtain();
                    message.what = 2;
                    handler.sendMessage(message);
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Purges what is stored locally for each uuid: the shelf cache row, cached content, cached
     * chapters and read progress. It also sets the two per-book prefs flags, CACHED_PREFIX to
     * false and DOWNLOADED_PREFIX to true. Null or empty input does nothing, and when the shelf
     * cache is empty nothing is purged from the other stores either.
     */
    private void deleteLocalBooks(List<String> selectedIds) {
        if(selectedIds==null) return;
        String countLog = "saveOrUpdata: 删除数据库中的数据"+selectedIds.size();
        if (selectedIds.size() <= 0) return;
        List<CacheBookShelfBean> cacheBookShelfBeans = CacheShelfManager.getInstance().getAll();
        String cacheCountLog = "saveOrUpdata: 删除数据库中的数据"+cacheBookShelfBeans.size();
        if (cacheBookShelfBeans.size() > 0) {
            for (int i = 0; i < selectedIds.size(); i++) {
                String itemLog = "saveOrUpdata: 删除数据库中的数据"+selectedIds.get(i);
                CacheShelfManager.getInstance().deleteByUuid(selectedIds.get(i));
                CachedContentManager.getInstance().deleteByUuid(selectedIds.get(i));
                CacheChapterManager.getInstance().deleteByUuid(selectedIds.get(i));
                ReadProgressDao.getInstance().deleteByBookUuid(selectedIds.get(i));
                // A new PrefsHelper on the application context is made for each write.
                new PrefsHelper(MyApplication.getContext()).put(CacheKeys.CACHED_PREFIX + selectedIds.get(i), false);
                new PrefsHelper(MyApplication.getContext()).put(CacheKeys.DOWNLOADED_PREFIX + selectedIds.get(i), true);
            }
        }
    }

    /**
     * Click events go through viewModel.loadShelfAd as topic, action, uuid and content; this one
     * records the avatar tap with an empty uuid and content.
     */
    private void trackRegisterClick() {
        ArrayMap<String, Object> eventParams = new ArrayMap<>();
        eventParams.put("topic","click");
        eventParams.put("action","goregister");
        eventParams.put("uuid","");
        eventParams.put("content","");
        viewModel.loadShelfAd(eventParams);
    }

    /**
     * Must run before deleteBooks, whose response clears selectedIds. The uuid field carries the
     * show type and content the selected uuids. It goes out as JSON through loadPersonalized and
     * reuses the requestJson field.
     */
    private void trackDeleteBook(int type) {
        try {
            //事件上报
            requestJson = new JSONObject();
            JSONArray contentJsonArray = new JSONArray();
            for (String bookUuid : selectedIds) {
                contentJsonArray.put(bookUuid);
            }
            requestJson.put("topic", "click");
            requestJson.put("action", "delbook");
            requestJson.put("uuid", type);
            requestJson.put("content", contentJsonArray);
            viewModel.loadPersonalized(requestJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a layout switch; content is the new show type, 1 or 2.
     */
    private void trackBookListChange(int showType) {
        ArrayMap<String, Object> eventParams = new ArrayMap<>();
        eventParams.put("topic","click");
        eventParams.put("action","booklistchange");
        eventParams.put("uuid","");
        eventParams.put("content",showType);
        viewModel.loadShelfAd(eventParams);
    }

    /**
     * Sent by handleShelfUpdate after every shelf item tap, with the current show type as content.
     */
    private void trackBookCityClick(int showType) {
        ArrayMap<String, Object> eventParams = new ArrayMap<>();
        eventParams.put("topic","click");
        eventParams.put("action","gobookcity");
        eventParams.put("uuid","");
        eventParams.put("content",showType);
        viewModel.loadShelfAd(eventParams);
    }

    /**
     * content is the label chosen by the click handlers: recommended or manually added.
     */
    private void reportWatchEvent(String bookUuid, String from) {
        ArrayMap<String, Object> eventParams = new ArrayMap<>();
        eventParams.put("topic","click");
        eventParams.put("action","watch");
        eventParams.put("uuid",bookUuid);
        eventParams.put("content",from);
        viewModel.loadShelfAd(eventParams);
    }

    /**
     * Uploads what was read offline. On an io thread, each cached row with a non-empty open-read
     * time, stamped by updateReadTime, adds {book_uuid, read_time} to entries and, if stored
     * progress JSON exists, {book_uuid, progress} to progressEntries. Emission 0 means order data
     * is ready and 1 means progress is ready; both may be emitted, and each triggers its own
     * submission.
     */
    private void submitSortAndProgress() {

        // Both lists are filled on the io thread and read on the main thread after observeOn hands
        // the emissions over; nothing else writes them.
        List<Map<String, Object>> entries = new ArrayList<>();
        List<Map<String, Object>> progressEntries = new ArrayList<>();
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Throwable {
                List<CacheBookShelfBean> cacheBookShelfBeansList = CacheShelfManager.getInstance().getAll();
                if (cacheBookShelfBeansList.size() > 0) {
                    for (int i = 0; i < cacheBookShelfBeansList.size(); i++) {
                        CacheBookShelfBean shelfBean = cacheBookShelfBeansList.get(i);
                        if (!TextUtils.isEmpty(shelfBean.getOpenReadTime())) {
                            //提交排序数据
                            ArrayMap<String, Object> map = new ArrayMap<>();
                            map.put("book_uuid", shelfBean.getBook_uuid());
                            map.put("read_time", shelfBean.getRead_time());
                            entries.add(map);

                            //提交阅读进度
                            List<ReadProgressBean> progressLists = ReadProgressDao.getInstance()
                                    .findByBookId(shelfBean.getBook_uuid());
                            if (progressLists.size() > 0) {
                                // Only the first progress record found for the book is sent.
                                String json = progressLists.get(0).getProgress();
                                if(!TextUtils.isEmpty(json)){
                                    getLogTag();
                                    String logMessage = "submitSortAndProgress: json = "+json;
                                    ArrayMap<String,Object> map2 = new ArrayMap<>();
                                    map2.put("book_uuid",shelfBean.getBook_uuid());
                                    map2.put("progress",json);
                                    progressEntries.add(map2);
                                }
                            }
                            // Clearing the stamp here, on the io thread and before any upload,
                            // means the row is not collected again on the next reconnect unless
                            // another offline read stamps it.
                            shelfBean.setOpenReadTime("");
                            CacheShelfManager.getInstance().update(shelfBean);
                        }
                    }
                    // Nothing is emitted when the cache is empty or no row had a stamp, and
                    // onComplete then does nothing.
                    if(entries.size()>0){
                        emitter.onNext(0);
                    }
                    if(progressEntries.size()>0){
                        emitter.onNext(1);
                    }
                }

                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.core.Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (gsonParser == null) {
                            gsonParser = new Gson();
                        }
                        getLogTag();
                        String sortLog = "submitSortAndProgress: 排序" + gsonParser.toJson(entries);
                        getLogTag();
                        String progressLog = "submitSortAndProgress: 阅读进度" + gsonParser.toJson(progressEntries);
                        // Each emission triggers only the list it names, so each submission runs
                        // at most once per call even though both lists are checked on every
                        // emission.
                        if(entries.size()>0&&integer==0){
                            try {
                                submitShelfOrder(entries);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if(progressEntries.size()>0&&integer==1) {
                            try {
                                submitShelfOrderV2(progressEntries);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the order list as one string in data: Gson serialises the list, then every backslash
     * is removed before it goes to submitSort.
     */
    private void submitShelfOrder(List<Map<String, Object>> entries) throws JSONException {
        if(TextUtils.isEmpty(authorization)){
            authorization = (String) prefs.get("authorization","");
        }
        SortSubmitPresenter presenter = new SortSubmitPresenter();
        JSONObject params = new JSONObject();
        params.put("authorization", authorization);
        params.put("data", gsonParser.toJson(entries).replace("\\", ""));
        String logMessage = "submitSort: 提交参数 = " + gsonParser.toJson(requestParams).replace("\\", "");
        presenter.submitSort(params);
    }
    /**
     * Same request shape and submitSort call as submitShelfOrder, but for progress entries.
     * Removing backslashes unescapes the embedded progress JSON: a progress value {"p":3}
     * serialises inside data as "{\"p\":3}" and is sent as "{"p":3}".
     */
    private void submitShelfOrderV2(List<Map<String, Object>> entries) throws JSONException {
        if(TextUtils.isEmpty(authorization)){
            authorization = (String) prefs.get("authorization","");
        }
        SortSubmitPresenter presenter = new SortSubmitPresenter();
        JSONObject params = new JSONObject();
        params.put("authorization", authorization);
        params.put("data", gsonParser.toJson(entries).replace("\\", ""));
        String logMessage = "submitSort: 提交参数 = " + params.toString();
        presenter.submitSort(params);
    }

    /**
     * Sends the visible-book entries from onScrollStop as a viewlist/booklist event, one string
     * per book in content, and reuses the requestJson field.
     */
    private void reportBookListView(List<String> entries) {
        try {
            requestJson = new JSONObject();
            JSONArray contentJsonArray = new JSONArray();
            for (String viewTag : entries) {
                contentJsonArray.put(viewTag);
            }
            requestJson.put("topic", "viewlist");
            requestJson.put("action", "booklist");
            requestJson.put("uuid", "");
            requestJson.put("content", contentJsonArray);
            viewModel.loadPersonalized(requestJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the header and list views and hands the fading view and header image to the
     * FadingScrollView. It registers this fragment for the scroll view's scroll and scroll-status
     * callbacks and for header clicks. The dark toggle is bound first to match the unscrolled
     * start.
     */
    private void bindViews(View rootView) {
        fadingView = rootView.findViewById(2131231445);

        avatarImage = rootView.findViewById(R.id.header_avatar_btn);
        emptyLayout = rootView.findViewById(R.id.shelf_emptyScroll);
        gridListToggle = rootView.findViewById(R.id.header_shelf_shelfGrid);
        manageButton = rootView.findViewById(2131231447);
        shelfDotImage = rootView.findViewById(R.id.shelf_dot);
        selectAllButton = rootView.findViewById(R.id.header_shelf_selectAll);
        cancelButton = rootView.findViewById(R.id.header_shelf_cancel);
        deleteButton = rootView.findViewById(R.id.header_shelf_delete);

        // The fading view starts fully transparent.
        fadingView.setAlpha(0);
        headerBackground = rootView.findViewById(2131231437);
        scrollView = rootView.findViewById(2131231653);
        headerBackground.setImageResource(2131492909);
        scrollView.setFadingView(fadingView);
        scrollView.setFadingHeightView(headerBackground);
        scrollView.setScrollViewListener(this);
        scrollView.setOnScrollStatusListener(this);
        recyclerView = rootView.findViewById(R.id.recommend_recycler);
        refreshLayout = rootView.findViewById(2131231634);
        noDataLayout = rootView.findViewById(2131231652);
        shelfTab = rootView.findViewById(R.id.shelf_goRecommended);
        avatarImage.setOnClickListener(this);
        manageButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        shelfTab.setOnClickListener(this);
        bindDarkToggle();
        isShelfDot = (boolean) prefs.get("isShelfDot", true);
        if (isShelfDot) {
            shelfDotImage.setVisibility(View.VISIBLE);
        } else {
            shelfDotImage.setVisibility(View.INVISIBLE);
        }
        // Status bar padding is applied only below API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setStatusBarPadding(fadingView);
        }

    }

    /**
     * On KitKat the status bar is made translucent; on Lollipop and later that flag is cleared
     * again, and a transparent status bar with a stable full-screen layout is used instead. Either
     * way the view is padded at the top by the status bar height. Because of the caller's API 23
     * limit, only API 19 to 22 reach this.
     */
    public void setStatusBarPadding(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getActivity().getWindow();
            //透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            //按状态栏高度留出顶部间距
            int statusBarHeight = getStatusBarHeight(getActivity());

            view.setPadding(0,statusBarHeight,0,0);
        }
    }
    /**
     *
     * @param context 上下文
     * @return 状态栏的高度
     */
    public int getStatusBarHeight(Context context){
        // getIdentifier returns 0 when the platform has no status_bar_height dimen; the result
        // then stays 0 and no top padding is added. Otherwise it is the height in pixels.
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Acts only offline: stamps the first cached row for the book with the current time as both
     * read_time and open-read time. read_time moves the book to the front of the offline shelf,
     * and the open-read time marks it for submitSortAndProgress. Online calls change nothing.
     */
    private void updateReadTime(final String bookuuid, final String bookName) {
        if(!NetworkUtils.isNetworkAvailable(getActivity())){
        //网络不可用修改缓存
            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> emitter) throws Throwable {
                    LogUtils.log("书架数据库存储更新一本书的阅读时间开始");
                    List<CacheBookShelfBean> cacheBookShelfBeanss = CacheShelfManager.getInstance().queryByUuidAndName(bookuuid, bookName);
                            if(cacheBookShelfBeanss.size()>0){
                                CacheBookShelfBean shelfBean = cacheBookShelfBeanss.get(0);
                                String now = DateUtils.now();
                                shelfBean.setRead_time(now);
                                shelfBean.setOpenReadTime(now);
                                CacheShelfManager.getInstance().save(shelfBean);
                            }
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.rxjava3.core.Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(Integer integer) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            LogUtils.log("书架数据库存储更新一本书的阅读时间完成");
                        }
                    });
        }
    }

    private boolean hasDownloadedContent(String bookuuid, String bookName) {
        List<?> chapterBeanList = CacheChapterManager.getInstance().getChapters(bookuuid, bookName);
        return chapterBeanList.size()>0;
    }

    /**
     * If the edit buttons are showing, edit mode is reset as the cancel button does. A footer tap
     * then posts a sticky TabEvent(1), whether or not edit mode was on; this class only sets
     * cancelButton to VISIBLE or GONE, so one of the two branches runs. Every call ends with the
     * book-city click event.
     */
    private void handleShelfUpdate(BookShelf shelf, int pos) {
        if (cancelButton.getVisibility() == View.VISIBLE) {
            deleteButton.setVisibility(View.GONE);
            selectAllButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            avatarImage.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            manageButton.setVisibility(View.VISIBLE);
            editMode = false;
            adapter.setEditMode(false);
            adapter.setAllAdsChecked(false);
            selectedIds.clear();
            Message message = Message.obtain();
            message.what = 1;
            message.obj = String.valueOf(selectedIds.size());
            handler.sendMessage(message);
            adapter.notifyItemRangeChanged(0, adapter.getBooks().size());
            if(selectedIds.size()<=0){
                deleteButton.setEnabled(false);
                deleteButton.setBackgroundResource(2131165337);
            }else{
                deleteButton.setEnabled(true);
                deleteButton.setBackgroundResource(2131165338);
            }
            // Matches the footer by reference or by equals, so any "footer" string value is
            // recognised.
            if (shelf.getData().getList().get(pos).getFooter() == "footer" || "footer".equals(shelf.getData().getList().get(pos).getFooter())) {
                //跳到推荐页面
                EventBus.getDefault().postSticky(new TabEvent(1));
            }
        } else if (cancelButton.getVisibility() == View.GONE) {
            if (shelf.getData().getList().get(pos).getFooter() == "footer" || "footer".equals(shelf.getData().getList().get(pos).getFooter())) {
                //跳到推荐页面
                EventBus.getDefault().postSticky(new TabEvent(1));
            }
        }
        trackBookCityClick(showType);
    }


}
