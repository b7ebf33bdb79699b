/*
 * Binds a RecyclerView list of hot-read entries, where each entry is either a book row or an ad
 * slot depending on its is_ad value. Book rows fill text, status and video badges and load the
 * avatar and cover with Glide. Ad rows hide the book content, queue their holder, and request one
 * ad from NativeExpressAD or TTAdNative depending on ad_type. The load or render callbacks put the
 * ad view into the oldest queued holder and dequeue it, so ads are paired with rows strictly in
 * callback arrival order. Ad clicks are sent as JSON events through reportEvent.
 */
package unnamed;

import com.evvelio.xiaoshuo.R;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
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
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.evvelio.xiaoshuo.Bean.HotRead;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热读列表的适配器
 */
public class HotReadAdapter extends RecyclerView.Adapter<HotReadAdapter.HotReadViewHolder> implements NativeExpressAD.NativeExpressADListener {

    private String logTag = HotReadAdapter.class.getSimpleName();


    /**
     * Used for Glide requests, resource colors, the connectivity lookup and creating both ad SDK
     * objects.
     */
    private Context context;

    private List<HotRead.DataBean.Hot> hotItems;

    private LayoutInflater inflater;

    /**
     * Hold only the most recently created row view and holder; onBindViewHolder works on its own
     * parameter, not on these.
     */
    private View view;
    private HotReadViewHolder holder;

    /**
     * Stays null until setOnHotReadItemClickListener is called, and book-row taps are ignored
     * while it is null.
     */
    private OnHotReadItemClickListener itemClickListener = null;

    //广告相关
    private NativeExpressAD expressAd;

    /**
     * Last ad delivered by TTAdNative; each successful TT load overwrites it.
     */
    private TTNativeExpressAd ttExpressAd;
    private TTAdNative adNativeLoader;

    private long lastAdLoadTime = 0;
    /**
     * Shared by both SDK paths and overwritten by every ad request, so a click report carries the
     * id of the most recent request at click time.
     */
    private String adPosId;
    //是否已有广告应用开始下载
    private boolean appDownloading = false;
    /**
     * Incremented once per NativeExpressAD onADLoaded callback.
     */
    int adLoadedCount = 0;


    //待添加广告的Vholder----保存暂时还没添加广告的holder
    private List<HotReadViewHolder> pendingAdHolders;
    /**
     * Each ad row's uuid is appended here in the same order its holder is appended to
     * pendingAdHolders.
     */
    private List<String> pendingAdUuids;

    private EventReporter2 eventReporter;

    public HotReadAdapter(Context context, List<HotRead.DataBean.Hot> hotItems) {
        this.context = context;
        this.hotItems = hotItems;
        //初始化穿山甲广告加载器
        initAdNative();

        // Created eagerly; reportEvent recreates it if it is ever null.
        eventReporter = new EventReporter2();

        pendingAdHolders = new ArrayList<>();
        pendingAdUuids = new ArrayList<>();

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                new Thread() {

                    @Override
                    public void run() {
                        while (pendingAdHolders.size() > 0) {

                        }
                        super.run();
                    }
                }.start();

                super.handleMessage(msg);
            }
        };

    }

    public List<HotRead.DataBean.Hot> getHotItems() {
        return hotItems;
    }

    /**
     * 广告相关
     */
    private void initAdNative() {
        // One loader per adapter, reused by every TT ad request.
        adNativeLoader = AdManager.get().createAdNative(context);
    }

    // 移除速读列表中所有item
    public void removeAllItems() {
        // A null or empty list is left alone and sends no notifications.
        if (hotItems != null && hotItems.size() > 0) {
            Iterator<HotRead.DataBean.Hot> iterator = hotItems.iterator();
            while (iterator.hasNext()) {
                HotRead.DataBean.Hot next = iterator.next();
                // Iteration starts at the front and each element is removed before the next one is
                // read, so the index is 0 every time; with 3 items this sends notifyItemRemoved(0)
                // three times.
                int index = hotItems.indexOf(next);
                iterator.remove();
                // Clearing the ad queue drops holders still waiting for an ad, so late ad
                // callbacks find an empty queue and do nothing.
                pendingAdHolders.clear();
                notifyItemRemoved(index);
            }
        }
    }

    @NonNull
    @Override
    public HotReadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // With a null root, inflate ignores the layout parameters on the layout's root element.
        inflater = LayoutInflater.from(parent.getContext());
        view = inflater.inflate(2131427508, null);
        holder = new HotReadViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull HotReadViewHolder holder, final int position) {

        HotRead.DataBean.Hot bookInfo = hotItems.get(position);
        // is_ad 1 makes an ad row and 2 a book row; any other value binds nothing, leaving the
        // views as inflated.
        switch (bookInfo.getIs_ad()) {
            case 1:
                // Appending to the tail builds a FIFO queue: the first ad callback that arrives
                // fills the holder queued earliest, whichever request it answers.
                pendingAdHolders.add(pendingAdHolders.size(), holder);
                pendingAdUuids.add(pendingAdUuids.size(), bookInfo.getAdsense_uuid());

                //广告
                holder.adContainer.setVisibility(View.VISIBLE);
                holder.contentLayout.setVisibility(View.GONE);

                // A new NativeExpressAD is built per ad row with this adapter as its listener, so
                // every NativeExpressAD callback lands in the adapter's own methods.
                if ("gdt".equals(bookInfo.getAd_type())) {//广点通广告
                    loadGdtAd(bookInfo.getAdsense_uuid());
                } else if ("th".equals(bookInfo.getAd_type())) {//穿山甲广告
                    loadTtAd(bookInfo.getAdsense_uuid());
                }

                break;
            case 2:
                //非广告
                holder.adContainer.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.titleView.setText(bookInfo.getBook_name());
                holder.briefView.setText(bookInfo.getBook_brief());
                holder.authorView.setText(bookInfo.getAuthor_name());
                // A null category hides the badge; a non-null one sets the text and the badge
                // background.
                if (bookInfo.getCategory_name() != null) {
                    holder.categoryView.setText(bookInfo.getCategory_name());
                    holder.categoryView.setBackgroundResource(2131165681);
                } else {
                    holder.categoryView.setVisibility(View.GONE);
                }
                // is_finish 1 shows the ongoing label with its color and background, 2 shows the
                // finished label; any other value hides the status view.
                switch (bookInfo.getIs_finish()) {
                    case 1:
                        holder.statusView.setText("连载");
                        holder.statusView.setTextColor(context.getResources().getColor(2131034189));
                        holder.statusView.setBackgroundResource(2131165679);
                        break;

                    case 2:
                        holder.statusView.setText("完结");
                        holder.statusView.setTextColor(context.getResources().getColor(2131034204));
                        holder.statusView.setBackgroundResource(2131165680);
                        break;

                    default:
                        holder.statusView.setVisibility(View.GONE);
                        break;

                }

                // Only is_have_video 1 shows the video flag; 2 and every other value hide it.
                switch (bookInfo.getIs_have_video()) {
                    case 1:
                        holder.videoFlag.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        holder.videoFlag.setVisibility(View.GONE);
                        break;
                    default:
                        holder.videoFlag.setVisibility(View.GONE);
                        break;
                }

                // The same drawable is used while loading, for a null URL and on error, and the
                // result is cropped to a circle.
                RequestOptions avatarOptions = new RequestOptions().placeholder(2131492905).fallback(2131492905).error(2131492905);
                Glide.with(context).load(bookInfo.getAuthor_head_img()).apply(avatarOptions).circleCrop().into(holder.avatarView);

                RequestOptions coverOptions = new RequestOptions().placeholder(2131492865).fallback(2131492865).error(2131492865);
                // RoundedCorners takes its radius in pixels, so the corners are 10 px at any
                // density.
                Glide.with(context).load(bookInfo.getCover_img()).apply(coverOptions).transform(new RoundedCorners(10)).into(holder.coverView);

                // The click reports the position captured when the row was bound.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, position);
                        }
                    }
                });

                break;

        }
    }

    /**
     * 加载广点通广告
     */
    private void loadGdtAd(final String adUuid) {

        try {
            adPosId = adUuid;
            // Full width with automatic height fits the ad to the row width.
            ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 消息流中用AUTO_HEIGHT
            expressAd = new NativeExpressAD(context, adSize, "YOUR_GDT_APP_ID", adPosId, this);
            expressAd.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(1)
                    .setAutoPlayMuted(true) // 自动播放时为静音
                    .build());

            expressAd.setMaxVideoDuration(0);
            // Because policy 1 is passed, getNetworkType returns 1 straight away without checking
            // Wi-Fi.
            int network = getNetworkType(1, context);
            expressAd.setVideoPlayPolicy(network);
            expressAd.loadAD(1); // 一次拉取1条广告

        } catch (NumberFormatException e) {
            Toast.makeText(context, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 穿山甲广告加载
     */
    private void loadTtAd(final String uuid) {
        // The head holder's container is emptied before the request so a stale ad view is gone
        // while the new one loads.
        if (pendingAdHolders != null && pendingAdHolders.size() > 0) {
            pendingAdHolders.get(0).adContainer.removeAllViews();
        }

        this.adPosId = uuid;
        AdSlot slot = null;
        // Asks for a single ad with deep-link support, an express view width of 350 and a 640 by
        // 320 image size.
        slot = new AdSlot.Builder().setCodeId(uuid).setSupportDeepLink(true).setAdCount(1)
                .setExpressViewAcceptedSize(350, 0).setImageAcceptedSize(640, 320).build();
        adNativeLoader.loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // On a load error the oldest queued holder is emptied and dequeued, so the next
                // response goes to the next ad row.
                if (pendingAdHolders != null && pendingAdHolders.size() > 0) {
                    pendingAdHolders.get(0).adContainer.removeAllViews();
                    pendingAdHolders.remove(0);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result returns without touching the queue.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used, matching the count of 1 requested in the slot.
                ttExpressAd = ads.get(0);
                //绑定Express广告
                bindExpressAd(ttExpressAd);
                lastAdLoadTime = System.currentTimeMillis();
                // render() runs after bindExpressAd, so the interaction listener is already set
                // when the render result is reported.
                ttExpressAd.render();
            }
        });
    }

    /**
     * 绑定穿山甲广告
     */
    private void bindExpressAd(final TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                // The uuid field "2" tags a TTAdNative click, as "1" tags a NativeExpressAD click
                // in onADClicked.
                reportEvent("click", "adclick", "2", adPosId);
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A failed render dequeues the oldest holder without clearing its container.
                if (pendingAdHolders != null && pendingAdHolders.size() > 0) {
                    pendingAdHolders.remove(0);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The rendered view replaces whatever the oldest queued holder's container held,
                // and that holder leaves the queue.
                if (pendingAdHolders != null && pendingAdHolders.size() > 0) {
                    pendingAdHolders.get(0).adContainer.removeAllViews();
                    pendingAdHolders.get(0).adContainer.addView(view);
                    pendingAdHolders.remove(0);
                }
            }
        });
        // The download listener is attached only to ads whose interaction type is download.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Flips to true on the first progress callback; nothing in this adapter sets it
                // back to false.
                if (!appDownloading) {
                    appDownloading = true;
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

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        if (hotItems != null && hotItems.size() > 0) {
            return hotItems.size();
        }
        return 0;
    }

    public HotRead.DataBean.Hot getItem(int position) {
        // A position at or past the end returns null instead of throwing; a negative position
        // still reaches List.get.
        if (position >= hotItems.size()) {
            return null;
        }
        return hotItems.get(position);
    }

    /**
     * New items are appended to the list; the 0 passed does not decide where they go.
     */
    public void addItems(List<HotRead.DataBean.Hot> newHots) {
        insertItems(0, newHots);
    }

    /**
     * The position argument is never read, and a null or empty list changes nothing and sends no
     * notification; adding 5 items to 10 announces an insert of 5 starting at 10.
     */
    public void insertItems(int position, List<HotRead.DataBean.Hot> newHots) {
        if (newHots != null && newHots.size() > 0) {

            if (newHots != null && newHots.size() > 0) {
                // Appended at the end and announced as inserted there.
                int start = hotItems.size();
                hotItems.addAll(newHots);
                notifyItemRangeInserted(start, newHots.size());
            } else {
                newHots.clear();
            }
        }
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {

        // Tagged "1" for a NativeExpressAD click, with the current adPosId as content.
        reportEvent("click", "adclick", "1", adPosId);
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> nativeExpressADViews) {

        adLoadedCount++;

        // Only the first view is used, since each request asks for one ad.
        NativeExpressADView nativeExpressADView = nativeExpressADViews.get(0);
        // Only ads whose pattern type is 2 get the media listener.
        if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
            nativeExpressADView.setMediaListener(mediaListener);
        }

        if (pendingAdHolders != null && pendingAdHolders.size() > 0) {
            // Existing children are removed first so the container holds exactly one ad view.
            if (pendingAdHolders.get(0).adContainer.getChildCount() > 0) {
                pendingAdHolders.get(0).adContainer.removeAllViews();
            }

            pendingAdHolders.get(0).adContainer.addView(nativeExpressADView);
            // The view is added to the container before render() is called, then its holder leaves
            // the queue.
            nativeExpressADView.render();
            pendingAdHolders.remove(0);
        }

    }

    @Override
    public void onNoAD(AdError error) {
        // With no ad, the oldest holder is dequeued and its container is left as it was.
        if (pendingAdHolders != null && pendingAdHolders.size() > 0) {
            pendingAdHolders.remove(0);
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        // onADLoaded already dequeued the holder it placed this view in; the head is another row's.
    }

    /**
     * Attached only to pattern-type-2 ads in onADLoaded; every callback body here is empty.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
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
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError error) {
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
        }
    };


    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows a position rather than a particular item.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so the RecyclerView pool reuses a holder only for a
        // row at the same position.
        return position;
    }

    /**
     * Builds a four-key JSON object of topic, action, uuid and content and hands it to
     * EventReporter2; if a put throws, the stack trace is printed and nothing is reported.
     */
    private void reportEvent(String topic, String action, String uuid, String content) {

        if (eventReporter == null) {
            eventReporter = new EventReporter2();
        }

        JSONObject eventJsonObj = new JSONObject();

        try {
            eventJsonObj.put("topic", topic);
            eventJsonObj.put("action", action);
            eventJsonObj.put("uuid", uuid);
            eventJsonObj.put("content", content);

            eventReporter.report(eventJsonObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    Handler handler;

    @Override
    public void onViewRecycled(@NonNull HotReadViewHolder holder) {
        ImageView coverView = holder.coverView;
        if (coverView != null) {
            // Clearing the cover request stops a pending image load from landing in a recycled
            // view; the avatar request is not cleared.
            Glide.with(context).clear(coverView);
        }
        // removeCallbacksAndMessages(null) drops every pending message and callback on this
        // handler, not only ones tied to this holder.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Every holder looks up both the book content views and the ad container; onBindViewHolder
     * decides which one is visible.
     */
    public class HotReadViewHolder extends RecyclerView.ViewHolder {

        public TextView
                titleView, briefView, authorView, statusView,
                categoryView;
        public ImageView avatarView, coverView, videoFlag;
        public RelativeLayout contentLayout;
        public FrameLayout adContainer;


        public HotReadViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_hot_read_title);
            briefView = itemView.findViewById(R.id.tv_hot_read_brief);
            authorView = itemView.findViewById(R.id.tv_hot_read_author);
            statusView = itemView.findViewById(R.id.tv_hot_read_status);
            categoryView = itemView.findViewById(R.id.tv_hot_read_category);
            TextView extraView = itemView.findViewById(R.id.tv_hot_read_extra);

            coverView = itemView.findViewById(R.id.iv_hot_read_cover);
            avatarView = itemView.findViewById(R.id.iv_hot_read_author_avatar);
            videoFlag = itemView.findViewById(R.id.iv_hot_item_video_flag);

            contentLayout = itemView.findViewById(R.id.rl_hot_item_content);
            adContainer = itemView.findViewById(R.id.item_ad_banner);
        }
    }

    public interface OnHotReadItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Passing null turns book-row clicks off again.
     */
    public void setOnHotReadItemClickListener(OnHotReadItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }


    /**
     * 广点通广告相关：根据自动播放策略和当前WiFi连接状态得出视频播放策略
     */
    public static int getNetworkType(int policy, Context context) {
        // Policy 1 returns 1 and policy 2 returns 2; policy 0 returns 1 when Wi-Fi is connected
        // and 2 when it is not or no Wi-Fi info exists; any other policy returns 0.
        if (policy == 1) {
            return 1;
        }
        if (policy == 0) {
            NetworkInfo wifiInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return wifiInfo == null || !wifiInfo.isConnected() ? 2 : 1;
        }
        if (policy == 2) {
            return 2;
        }
        return 0;
    }

}
