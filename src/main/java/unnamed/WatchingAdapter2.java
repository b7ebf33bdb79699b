/*
 * Drives a feed in which each entry is either a book row (is_ad 2) or an ad slot (is_ad 1), both
 * built from the same item layout. Binding an ad row appends its holder to pendingHolders and
 * starts one ad request, chosen by ad_type, through NativeExpressAD or TTAdNative. Every load,
 * render or error callback works on pendingHolders.get(0), placing the ad view there and then
 * removing that holder, so results go to holders in the order they were bound. The adapter itself
 * is the NativeExpressAD listener, and ad clicks from both sources are sent through reportEvent
 * with the id from the latest request.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.evvelio.xiaoshuo.Bean.PublishDown;
import com.evvelio.xiaoshuo.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WatchingAdapter2 extends RecyclerView.Adapter<WatchingAdapter2.WatchingViewHolder> implements NativeExpressAD.NativeExpressADListener {
    public static final String TAG = "y20";
    public List<PublishDown.DataBean.DoukanBean.ListBean> items;
    public Context context;
    public OnWatchingClickListener listener = null;
    public LayoutInflater inflater;
    /**
     * Replaced by a new instance on every loadGdtAd call.
     */
    public NativeExpressAD nativeExpressAD;
    /**
     * Holds the last ad view from onADLoaded; the previous one is destroyed when a new one
     * arrives.
     */
    public NativeExpressADView expressAdView;
    public EventReporter2 reportClient;
    /**
     * Overwritten by each loadGdtAd or loadThAd call, and sent as content in every ad click
     * report.
     */
    public String adCodeId;  //广告位id
    public TTNativeExpressAd ttExpressAd;
    public TTAdNative ttAdNative;
    /**
     * Set when a TTAdNative ad finishes loading; render callbacks measure their elapsed time from
     * it.
     */
    public long lastLoadTime = 0;
    /**
     * Becomes true on the first download progress callback and is not reset anywhere in this
     * class.
     */
    public boolean downloadStarted = false;
    public WatchingViewHolder adHolder; //当前的广告架子
    /**
     * First-in first-out queue: onBindViewHolder appends, and ad callbacks read and remove index
     * 0.
     */
    public List<WatchingViewHolder> pendingHolders; //等待加载广告的架子holder数
    public WatchingViewHolder lastCreatedHolder;
    public View itemView;

    public WatchingAdapter2(Context context, List<PublishDown.DataBean.DoukanBean.ListBean> items) {
        this.context = context;
        this.items = items;
        // The ad client is created before any bind because loadThAd uses ttAdNative without a null
        // check.
        initAdNative();
        reportClient = new EventReporter2();
        pendingHolders = new ArrayList<>();
    }

    public final void initAdNative() {
        ttAdNative = AdManager.get().createAdNative(context);
    }

    @NonNull
    @Override
    public WatchingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        inflater = LayoutInflater.from(parent.getContext());
        // Both view types inflate the same layout and differ only in which parts are filled or
        // shown; itemView also keeps the last row created.
        itemView = inflater.inflate(R.layout.watching_item, parent, false);
        lastCreatedHolder = new WatchingViewHolder(itemView);


        return lastCreatedHolder;
    }

    @Override
    public int getItemCount() {

        if (items == null || items.size() <= 0) {
            return 0;
        }

        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Using is_ad as view type keeps ad holders and book holders in separate recycle pools;
        // items must be non-null here.
        return items.get(position).getIs_ad();
    }


    @Override
    public void onBindViewHolder(@NonNull final WatchingViewHolder holder, final int position) {
        PublishDown.DataBean.DoukanBean.ListBean item = items.get(position);
        switch (item.getIs_ad()) {
            case 2:
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.default_list)
                        .error(R.mipmap.default_list)
                        .fallback(R.mipmap.default_list); //url为空的时候,显示的图片

                // These options belong to the author avatar and use their own default image,
                // separate from the cover.
                RequestOptions myOptions = new RequestOptions()
                        .placeholder(R.mipmap.my_photo) // 在图片加载过程中显示的加载图
                        .error(R.mipmap.my_photo) // 在图片加载失败后显示的错误图
                        .fallback(R.mipmap.my_photo); // url或model为null时显示的图


                Glide.with(context)
                        .load(item.getAuthor_head_img())
                        .apply(myOptions)
                        .circleCrop()
                        .into(holder.authorHead);


                Glide.with(context)
                        .load(item.getCover_img())
                        .apply(requestOptions)
                        .transform(new RoundedCorners(10))
                        .into(holder.coverImage);

                holder.bookName.setText(item.getBook_name());
                holder.authorName.setText(item.getAuthor_name());
                holder.bookBrief.setText(item.getBook_brief());
                // A null category hides the label; a recycled holder shows it again for a row
                // that has one.
                if (item.getCategory_name() == null) {
                    holder.categoryName.setVisibility(View.GONE);
                } else {
                    holder.categoryName.setVisibility(View.VISIBLE);
                    holder.categoryName.setText(item.getCategory_name());
                }
                // The badge is hidden on every book row.
                holder.badgeView.setVisibility(View.GONE);

                switch (item.getIs_have_video()) {
                    case 1:
                        holder.playIcon.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        holder.playIcon.setVisibility(View.GONE);
                        break;
                    default:
                        // Any value other than 1, including 2, hides the play icon, so recycled
                        // holders never keep a stale icon.
                        holder.playIcon.setVisibility(View.GONE);
                        break;
                }

                // Only book rows get a click listener that reports the bound position.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemClick(view, position);
                        }
                    }
                });

                break;
            case 1:
                adHolder = holder;
                //添加当前加载广告架子
                pendingHolders.add(pendingHolders.size(), adHolder);
                // The ad container is shown and the loading area hidden before any ad has arrived.
                adHolder.adContainer.setVisibility(View.VISIBLE);
                adHolder.loadingContainer.setVisibility(View.GONE);
                String s = "广告架子holde：：" + pendingHolders.size();
                // Only "gdt" and "th" start a request.
                if ("gdt".equals(item.getAd_type())) {
                    loadGdtAd(item.getAdsense_uuid());
                } else if ("th".equals(item.getAd_type())) {
                    loadThAd(item.getAdsense_uuid());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 清除列表
     */
    public void clearItems() {
        // Each next() returns the current head, so indexOf gives 0 every time; with 3 items this
        // removes three rows, each notified at position 0.
        if (items != null && items.size() > 0) {
            Iterator<PublishDown.DataBean.DoukanBean.ListBean> iterator = items.iterator();
            while (iterator.hasNext()) {
                PublishDown.DataBean.DoukanBean.ListBean s = iterator.next();
                int position = items.indexOf(s);
                iterator.remove();//使用迭代器的删除方法删除
                //刷新被删除的地方
                notifyItemRemoved(position);
            }
        }
    }

    //返回列表项
    public List<PublishDown.DataBean.DoukanBean.ListBean> getItems() {
        // Returns the live list, so changes made through it get no notifications.
        return items;
    }

    //获取列表项数据
    public PublishDown.DataBean.DoukanBean.ListBean getItem(int position) {
        if (position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public void addItems(List<PublishDown.DataBean.DoukanBean.ListBean> tmp) {
        // Passes position 0, but insertItems ignores it, so new items are still appended.
        insertItems(0, tmp);
    }

    /**
     * tmp is always appended at the end of items, whatever the position, and an empty or null tmp
     * does nothing.
     */
    public void insertItems(int position, List<PublishDown.DataBean.DoukanBean.ListBean> tmp) {

        if (tmp == null || tmp.size() <= 0) return;

        if (tmp == null || tmp.size() <= 0) {
            tmp.clear();
            return;
        }


        // Example: with 5 items and 3 new ones, rows 5 to 7 are reported as inserted.
        int start = items.size();
        items.addAll(tmp);
        // The new rows are announced as inserted where they were added.
        notifyItemRangeInserted(start, tmp.size());

    }

    public class WatchingViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public ImageView playIcon;
        public TextView bookName;
        public TextView categoryName;
        public TextView bookBrief;
        public TextView badgeView;
        public ImageView authorHead;
        public TextView authorName;
        public FrameLayout adContainer;
        public FrameLayout loadingContainer;

        public WatchingViewHolder(@NonNull View itemView) {
            super(itemView);
            // Every holder built also updates the adapter's itemView field to its own row.
            WatchingAdapter2.this.itemView = itemView;
            coverImage = itemView.findViewById(R.id.cover_image);
            playIcon = itemView.findViewById(R.id.play_icon);
            authorHead = itemView.findViewById(R.id.author_head);
            bookName = itemView.findViewById(R.id.book_name);
            bookBrief = itemView.findViewById(R.id.book_brief);
            authorName = itemView.findViewById(R.id.author_name);
            badgeView = itemView.findViewById(R.id.jingpin_icon);
            categoryName = itemView.findViewById(R.id.category_name);
            RelativeLayout rLayout = itemView.findViewById(R.id.short_right_layout);
            adContainer = itemView.findViewById(R.id.fy_container);
            loadingContainer = itemView.findViewById(R.id.loading_container);
        }
    }

    // 定义列表项点击事件的回调接口
    public interface OnWatchingClickListener {
        void onItemClick(View view, int position);
    }

    // 提供设置列表项点击监听器的方法
    public void setOnWatchingClickListener(OnWatchingClickListener listener) {
        this.listener = listener;
    }

    /**
     * 广点通广告
     */
    public final void loadGdtAd(String adCodeId) {
        try {
            this.adCodeId = adCodeId;
            int width = -1;
            int height = -2;
            ADSize adSize = new ADSize(width, height);
            // Each request builds a new NativeExpressAD with this adapter as the listener, so all
            // requests share the callbacks below.
            nativeExpressAD = new NativeExpressAD(context, adSize, "YOUR_GDT_APP_ID", adCodeId, this);

            // 设置视频的相关参数
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(1)
                    .setAutoPlayMuted(true) // 自动播放时为静音
                    .build());
            nativeExpressAD.setMaxVideoDuration(0);
            // getAdNetworkType returns 1 straight away for an input of 1, so the network is never
            // checked here.
            nativeExpressAD.setVideoPlayPolicy(getAdNetworkType(1, context)); // 视频自动播放控制参数设置
            // One ad is requested, matching the single queued holder for this bind.
            nativeExpressAD.loadAD(1); // 加载广告
        } catch (NumberFormatException e) {
            // Only a NumberFormatException is caught and shown as a toast; other exceptions
            // propagate to the caller.
            Toast.makeText(context, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

    // 根据网络情况返回视频播放策略
    public static int getAdNetworkType(int value, Context context) {
        if (value == 1) {
            return 1;
        }
        if (value == 0) {
            // The string equals Context.CONNECTIVITY_SERVICE.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null && networkInfo.isConnected()) {
                return 1;
            }
            return 2;
        }
        if (value == 2) {
            return 2;
        }
        return 0;
    }

    @Override
    public void onNoAD(AdError adError) {
        String adinfo = "广告：广点通: " + adError.getErrorMsg();

        // The holder waiting for this failed request leaves the queue, so the next result goes to
        // the next holder; its container stays as it was.
        pendingHolders.remove(0);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        String s = "onADLoaded: " + list.size();
        if (expressAdView != null) {
            expressAdView.destroy();
        }
        expressAdView = list.get(0);
        if (expressAdView.getBoundData().getAdPatternType() == 2) { // 视频广告
            expressAdView.setMediaListener(mediaListener);
        }

        // A recycled holder may still contain an earlier ad, which is cleared before the new view
        // is added.
        if (pendingHolders.get(0).adContainer.getChildCount() > 0) {
            pendingHolders.get(0).adContainer.removeAllViews();
        }
        pendingHolders.get(0).adContainer.addView(expressAdView);
        expressAdView.render();

        // The holder is dequeued right after render() starts, so onRenderFail has none to dequeue.
        pendingHolders.remove(0);
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        // The uuid "1" marks clicks from this ad source; the TTAdNative click handler sends "2".
        reportEvent("click", "adclick", "1", adCodeId);
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {


    }

    /**
     * Attached only to video ads in onADLoaded.
     */
    public NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView adView) {

        }

        @Override
        public void onVideoLoading(NativeExpressADView adView) {
            String TAG = "y20";
        }

        @Override
        public void onVideoReady(NativeExpressADView adView, long l) {
            String TAG = "y20";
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
            String TAG = "y20";
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView adView) {
            String TAG = "y20";
        }

        @Override
        public void onVideoPageClose(NativeExpressADView adView) {
            String TAG = "y20";
        }
    };


    /**
     * 穿山甲
     */
    public final void loadThAd(String adCodeId) {

        // The queue is non-empty here because onBindViewHolder appends before calling this, and
        // the head is the holder the render result will fill.
        pendingHolders.get(0).adContainer.removeAllViews();
        this.adCodeId = adCodeId;
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adCodeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(350, 0) //期望模板广告view的size
                .setImageAcceptedSize(640, 320)
                .build();
        //请求广告，对请求回调的广告作渲染处理
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The load error removes the head holder from the queue after clearing its
                // container.
                String adinfo = "广告：穿山甲: load error : " + code + ", " + message;
                pendingHolders.get(0).adContainer.removeAllViews();
                pendingHolders.remove(0);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result returns before any render, so no render callback follows.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // ttExpressAd is replaced by each new load, and the listener must be bound before
                // render() so render results are received.
                ttExpressAd = ads.get(0);
                bindExpressAdListener(ttExpressAd);
                lastLoadTime = System.currentTimeMillis();

                // The result arrives in onRenderSuccess or onRenderFail set by
                // bindExpressAdListener.
                ttExpressAd.render(); //调用render开始渲染广告
            }
        });
    }

    /**
     * 穿山甲广告的交互监听
     */
    public final void bindExpressAdListener(TTNativeExpressAd expressAd) {
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

            @Override
            public void onAdClicked(View view, int type) {
                // adCodeId is the id from the most recent request, not necessarily the clicked
                // ad's.
                reportEvent("click", "adclick", "2", adCodeId);

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                long time = System.currentTimeMillis() - lastLoadTime;
                String s = "render fail:" + time;
                // A failed render removes the head holder and leaves its container empty, as
                // loadThAd cleared it.
                pendingHolders.remove(0);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                String TAG = "y20";

                long time = System.currentTimeMillis() - lastLoadTime;
                String s = "r渲染成功:" + time;

                // The rendered view goes into the oldest queued holder's container, which is then
                // removed from the queue.
                pendingHolders.get(0).adContainer.removeAllViews();
                pendingHolders.get(0).adContainer.addView(view);
                pendingHolders.remove(0);
            }
        });
        // For any interaction type other than 4, only the interaction listener is attached.
        if (expressAd.getInteractionType() != 4) {
            return;
        }
        expressAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Only the first progress callback changes the flag; later ones find it already
                // true.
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
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    /**
     * 上报事件
     */
    public final void reportEvent(String topic, String action, String uuid, String content) {
        // A missing reporter is created on demand, so reporting works even if the field was
        // cleared.
        if (reportClient == null) {
            reportClient = new EventReporter2();
        }
        String info = "readRequest: uuid = " + uuid + "content = " + content;

        // The JSON carries topic, action, uuid and content; ad clicks pass "click", "adclick", the
        // source flag and the ad id.
        JSONObject data = new JSONObject();
        try {
            data.put("topic", topic);
            data.put("action", action);
            data.put("uuid", uuid);
            data.put("content", content);
            reportClient.report(data);
        } catch (JSONException e) {
            // If building the JSON fails, the stack trace is printed and nothing is reported.
            e.printStackTrace();
        }
    }
}
