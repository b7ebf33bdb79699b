/*
 * Backs a RecyclerView list of book entries mixed with express ad slots, where each entry's flag
 * decides whether its row shows book details or an ad container. When a holder is created for an
 * ad entry, it is queued in pendingHolders and an ad request is sent to one of two SDKs, chosen by
 * the entry's ad type. The SDK callbacks always fill and dequeue the holder at the head of that
 * queue. So an ad lands in whichever ad row was queued first. Ad clicks are reported as JSON
 * events through EventReporter2, tagged with the last requested ad code.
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
import com.evvelio.xiaoshuo.Bean.ClassifyInfo;
import com.evvelio.xiaoshuo.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyInfoAdapter extends RecyclerView.Adapter<ClassifyInfoAdapter.ItemViewHolder> implements NativeExpressAD.NativeExpressADListener {

    public String logTag = "ClassifyInfoAdapter";
    /**
     * Held by reference and changed in place by addItems and clearItems, so a caller holding the
     * list passed in sees those changes.
     */
    public List<ClassifyInfo.Classify.Info> items;   // 展示内容的集合
    public Context context;
    public LayoutInflater inflater;
    public ClassifyInfoAdapter.ItemClickListener itemClickListener = null;
    /*广点通广告**********************************************************************************/
    public NativeExpressAD expressAd;
    public TTAdNative ttAdNative;
    public TTNativeExpressAd ttExpressAd;
    /**
     * Set when an ad list arrives, just before render, so the render callbacks can measure elapsed
     * milliseconds from it.
     */
    public long lastAdTime = 0;
    /**
     * Becomes true on the first download progress event of any bound download-type ad and is never
     * reset here.
     */
    public boolean downloadStarted = false;
    /**
     * Points at the holder most recently created, or most recently bound for an ad entry.
     */
    public ItemViewHolder currentHolder;//保存当前的view,以显示广告
    public EventReporter2 reporter;

    /**
     * One past the position of the item the newest holder was made for; onCreateViewHolder sets it
     * from the view type, which is the position.
     */
    public int itemCounter = 0;// 代表当前item为第几个
    /**
     * FIFO queue of ad-row holders still waiting for an ad view. Every load, error, no-ad and
     * render-fail callback works on index 0.
     */
    public List<ItemViewHolder> pendingHolders;//保存本次展示广告所有的viewHolder
    /**
     * Overwritten by every ad request, so a click report carries the code of the latest request
     * rather than the code of the ad that was clicked.
     */
    public String codeId;

    /**
     * Attached only to video-pattern ads in onADLoaded. Every callback is empty.
     */
    public NativeExpressMediaListener videoListener = new NativeExpressMediaListener() {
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
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {

        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

        }
    };

    /**
     * initAdNative runs first so that ttAdNative exists before any holder creation can call
     * loadTtAd.
     */
    public ClassifyInfoAdapter(Context context, List<ClassifyInfo.Classify.Info> itemsList) {
        this.context = context;
        this.items = itemsList;
        initAdNative();

        reporter = new EventReporter2();
        pendingHolders = new ArrayList<>();
        List<TTNativeExpressAd> adList = new ArrayList<>();
        itemCounter = 0;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.fragment_classify_item, parent, false);
        // Because getItemViewType returns the position, each position gets its own view type and
        // so its own holder; a pooled holder reused after a refill creates none, so the count of
        // holders made is not the position.
        currentHolder = new ItemViewHolder(view);
        //请求广告
        itemCounter = viewType + 1;
        // Only entries flagged 1 are ad slots. They are queued and trigger exactly one ad request
        // each time a holder is created for them.
        if (items.get(itemCounter - 1).getIs_ad() == 1) {
            pendingHolders.add(pendingHolders.size(), currentHolder);
            // An ad type other than "gdt" or "th" still queues the holder but sends no request, so
            // nothing dequeues it.
            if ("gdt".equals(items.get(itemCounter - 1).getAd_type())) {
                loadGdtAd(items.get(itemCounter - 1).getAdsense_uuid());
            } else if ("th".equals(items.get(itemCounter - 1).getAd_type())) {
                loadTtAd(items.get(itemCounter - 1).getAdsense_uuid());
            }
        }
        return currentHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder itemViewHolder, final int position) {
        final ClassifyInfo.Classify.Info item = items.get(position);
        // Ad rows only switch containers here; the ad view itself is added asynchronously by the
        // load callbacks.
        if (item.getIs_ad() == 1) {
            this.currentHolder = itemViewHolder;
            currentHolder.adContainer.setVisibility(View.VISIBLE);
            currentHolder.bookContainer.setVisibility(View.GONE);
        }
        //图书信息
        if (item.getIs_ad() == 2) {
            // Flag 2 marks a book entry. Any other flag changes neither container's visibility.
            itemViewHolder.adContainer.setVisibility(View.GONE);
            itemViewHolder.bookContainer.setVisibility(View.VISIBLE);

            itemViewHolder.titleView.setText(item.getBook_name());
            itemViewHolder.briefView.setText(item.getBook_brief());
            itemViewHolder.authorView.setText(item.getAuthor_name());
            // An empty or null label list hides the label. Otherwise only the first label is
            // shown, and any exception while setting it is printed and ignored.
            if (item.getLabel() == null || item.getLabel().size() <= 0) {
                //如果没有标签，则直接隐藏该控件
                itemViewHolder.labelView.setVisibility(View.GONE);
            } else {
                try {
                    //如果有标签，则只显示服务器返回的第一个
                    itemViewHolder.labelView.setText(item.getLabel().get(0));
                    itemViewHolder.labelView.setBackgroundResource(R.drawable.nv);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //状态,1表示连载，2表示完结
            switch (item.getIs_finish()) {
                // Status 1 or 2 sets text, color and background. Any other value hides the status
                // view without clearing earlier text.
                case 1:
                    itemViewHolder.statusView.setText("连载");
                    itemViewHolder.statusView.setTextColor(context.getResources().getColor(R.color.theme_text_color7));
                    itemViewHolder.statusView.setBackgroundResource(R.drawable.lian);
                    break;
                case 2:
                    itemViewHolder.statusView.setText("完结");
                    itemViewHolder.statusView.setTextColor(context.getResources().getColor(R.color.theme_text_color8));
                    itemViewHolder.statusView.setBackgroundResource(R.drawable.wan);
                    break;
                default:
                    itemViewHolder.statusView.setVisibility(View.GONE);
                    break;
            }
            //是否有视频
            switch (item.getIs_have_video()) {
                case 1:
                    itemViewHolder.videoIcon.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    itemViewHolder.videoIcon.setVisibility(View.GONE);
                    break;
                default:
                    itemViewHolder.videoIcon.setVisibility(View.GONE);
                    break;
            }
            //作者头像，封面
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.ic_author_head)
                    .fallback(R.drawable.ic_author_head)
                    .error(R.drawable.ic_author_head);
            // A null author image URL falls back to the default head drawable, and load errors use
            // the same drawable. The image is cropped to a circle.
            Glide.with(context).load(item.getAuthor_head_img()).apply(requestOptions).circleCrop().into(itemViewHolder.authorHeadView);

            RequestOptions requestOptions1 = new RequestOptions()
                    .placeholder(R.drawable.ic_no_pic_3)
                    .fallback(R.drawable.ic_no_pic_3)
                    .error(R.drawable.ic_no_pic_3);
            // The cover gets its own placeholder drawable and corners rounded with radius 10.
            Glide.with(context).load(item.getCover_img()).apply(requestOptions1).transform(new RoundedCorners(10)).into(itemViewHolder.coverView);

            // The listener is read at click time, so setting it after binding still takes effect.
            // The position reported is the one captured at bind time.
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items instead of throwing.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    public ClassifyInfo.Classify.Info getItem(int position) {
        // A position at or past the end gives null rather than an exception.
        return position >= items.size() ? null : items.get(position);
    }

    public void setOnClassifyItemClickListener(ClassifyInfoAdapter.ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void addItems(final List<ClassifyInfo.Classify.Info> bks) {
        // Items are always appended to the end of the list; the 0 passed does not decide where
        // they go.
        insertItems(0, bks);
    }

    public void insertItems(int start, final List<ClassifyInfo.Classify.Info> bks) {
        // A null or empty batch changes nothing and sends no notification.
        if (bks != null && bks.size() > 0) {
            if (bks != null && bks.size() > 0) {
                // Appended at the end and announced as inserted there.
                int end = items.size();
                items.addAll(bks);
                notifyItemRangeInserted(end, bks.size());
            } else {
                bks.clear();
            }
        }
    }

    /**
     * Each element is dequeued from the front, so indexOf finds it at 0. With three items, every
     * pass removes position 0 and then marks the remaining 2, 1 and 0 rows as changed.
     */
    public void clearItems() {
        if (items != null && items.size() > 0) {
            Iterator<ClassifyInfo.Classify.Info> i = items.iterator();
            while (i.hasNext()) {
                ClassifyInfo.Classify.Info item = i.next();
                int pos = items.indexOf(item); //获取该元素位置
                i.remove(); // 调用迭代器中的删除方法删除元素
                notifyItemRemoved(pos);
                notifyItemRangeChanged(0, items.size() - pos);
            }
        }
    }

    public List<ClassifyInfo.Classify.Info> getItems() {
        return items;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Returning the position makes every row its own view type. That is what lets
     * onCreateViewHolder treat viewType as the index of the entry it is building for.
     */
    @Override
    public int getItemViewType(int i){
        return i;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView, //书名
                briefView,//书的简介
                authorView,//作者
                statusView,//连载：1，完结：2
                labelView;//书籍标签
        public ImageView coverView, //封面
                authorHeadView, //作者头像
                videoIcon;//视频ICON

        //图书信息容器
        public RelativeLayout bookContainer;
        //广告容器
        public FrameLayout adContainer;

        /**
         * Looks up every view once, so binding reuses these references. The price view is looked
         * up but not kept.
         */
        public ItemViewHolder(@NonNull View view) {
            super(view);
            titleView = view.findViewById(R.id.cf_item_title); //标题
            briefView = view.findViewById(R.id.cf_item_brief); //简介
            authorView = view.findViewById(R.id.cf_item_auth_name);  //作者
            statusView = view.findViewById(R.id.cf_item_status);    //状态
            labelView = view.findViewById(R.id.cf_item_label);
            TextView priceView = view.findViewById(R.id.cf_item_price);
            coverView = view.findViewById(R.id.cf_item_cover);  //封面
            authorHeadView = view.findViewById(R.id.cf_item_auth_head);   //作者头像
            videoIcon = view.findViewById(R.id.cf_item_video);  //视频ICON
            bookContainer = view.findViewById(R.id.book_container); //图书信息容器
            adContainer = view.findViewById(R.id.ad_container); //广告容器
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Maps a requested mode to a play policy: 1 gives 1, and 2 gives 2. Mode 0 gives 1 when a
     * Wi‑Fi network is connected and 2 otherwise. Any other mode gives 0. For example, mode 0 on
     * mobile data returns 2.
     */
    public static int resolveAdType(int type, Context context) {
        if (type == 1) {
            return 1;
        } else if (type == 0) {
            // Requires a Context that can supply the connectivity service, and only the Wi‑Fi
            // network type is checked.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null && info.isConnected()) {
                return 1;
            }
            return 2;
        } else if (type == 2) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Must run before loadTtAd, which uses the loader it creates.
     */
    public final void initAdNative() {
        ttAdNative = AdManager.get().createAdNative(context);
    }

    /**
     * Builds a new full-width, auto-height express ad loader on each call, replacing the previous
     * one. The adapter itself is registered to receive its load and click callbacks.
     */
    public final void loadGdtAd(String codeId) {
        try {
            ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
            //参数分别为上下文，ADSize，应用 ID，广告 posID，和广告事件监听器
            String ADAPP_ID_2 = "YOUR_GDT_APP_ID";
            this.codeId = codeId;
            expressAd = new NativeExpressAD(context, adSize, ADAPP_ID_2, codeId, this);
            expressAd.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(1)
                    .setAutoPlayMuted(true) // 自动播放时为静音
                    .build());

            expressAd.setMaxVideoDuration(0); // 设置拉回视频时长的最大值，单位为秒

            // resolveAdType(1, ...) always returns 1, so the network is not checked on this path.
            expressAd.setVideoPlayPolicy(resolveAdType(1, context)); // 本次拉回的视频广告，从用户的角度看，是自动播放的还是手动播放的

            // Requests a single ad, and onADLoaded reads only the first view of the result.
            expressAd.loadAD(1); //加载广告
        } catch (NumberFormatException e) {
            Toast.makeText(context, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests one template ad 350 dp wide with height 0 and a 640x320 image size. The result, or
     * any error, is paired with the oldest pending holder.
     */
    public final void loadTtAd(String codeId) {
        pendingHolders.get(0).bookContainer.removeAllViews();//提前移除该view所有的child

        this.codeId = codeId;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(350F, 0) //期望模板广告view的大小,单位dp
                .setImageAcceptedSize(640, 320)
                .build();
        //请求广告
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Every error drops the pending holder, so later ads are not shifted onto it.
                String msg = "onError: load error : " + code + ", " + message;
                pendingHolders.remove(0);
                String msg1 = "onError: " + pendingHolders.size();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result returns without dequeuing, so the head holder stays
                // queued for the next ad.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used and kept in ttExpressAd.
                ttExpressAd = ads.get(0);
                bindExpressAd(ttExpressAd);
                lastAdTime = System.currentTimeMillis();
                // Render is called after bindExpressAd so that the render success and failure
                // callbacks reach the listener set there.
                ttExpressAd.render();
            }
        });
    }

    /**
     * Sets the interaction listener that places the rendered view. For ads of interaction type 4,
     * it also adds a download listener.
     */
    public final void bindExpressAd(final TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                // Mark "2" tags clicks from this SDK, while onADClicked uses "1" for the other
                // SDK.
                sendReport("click", "adclick", "2", codeId);
            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                String msg1 = "render fail:" + (System.currentTimeMillis() - lastAdTime);

                // A failed render dequeues the head holder, so its ad container stays empty.
                pendingHolders.remove(0);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                String msg1 = "render suc:" + (System.currentTimeMillis() - lastAdTime);
                //将广告view传入容器
                pendingHolders.get(0).adContainer.removeAllViews();//提前移除该view所有的child

                // Earlier children are removed first, so the container only ever holds this
                // rendered ad view. The holder is then dequeued.
                pendingHolders.get(0).adContainer.addView(view);

                //移除第一个viewHolder
                pendingHolders.remove(0);
            }
        });
        // 4: 下载类广告
        if (ad.getInteractionType() != 4) {
            return;
        }
        // Reached only for interaction type 4. Other ads get no download listener.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Only the first progress event changes the flag. Later events leave it true.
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

    @Override
    public void onNoAD(AdError error) {
        String msg = "onNoAD: " + error.getErrorMsg();

        // A no-ad result consumes the head holder so the next ad goes to the following slot.
        pendingHolders.remove(0);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        String msg = "onADLoaded: " + adList.size();

        // Only the first view is used, matching the single-ad request in loadGdtAd.
        NativeExpressADView adView = adList.get(0);
        // Pattern type 2 gets the video media listener.
        if (adView.getBoundData().getAdPatternType() == 2) {
            adView.setMediaListener(videoListener); // 视频类广告设置媒体监听
        }

        // Existing children are cleared so the container holds only the new view. The view is
        // added before render is called, and the head holder is then dequeued.
        if (pendingHolders.get(0).adContainer.getChildCount() > 0) {
            pendingHolders.get(0).adContainer.removeAllViews();
        }
        //将广告view传入容器
        pendingHolders.get(0).adContainer.addView(adView);
        //广告渲染
        adView.render();
        //移除第一个viewHolder
        pendingHolders.remove(0);

    }

    /***************************************事件上报********************************************************/

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
    }

    /**
     * Reports the click with the codeId of the most recent request of either kind.
     */
    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        //后台统计点击量
        sendReport("click", "adclick", "1", codeId);
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {

    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        // onADLoaded already placed the view and dequeued its holder, so nothing is dequeued here;
        // the failed ad view stays in its container.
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

    /**
     * Recreates the reporter if it is null. Then it sends one JSON object whose uuid carries the
     * mark and whose content carries the code. A JSONException while building it is printed and
     * nothing is sent.
     */
    public final void sendReport(String topic, String action, String mark, String codeId) {
        if (reporter == null) {
            reporter = new EventReporter2();
        }
        String msg = "readRequest: uuid = " + mark + "content = " + codeId;

        JSONObject log = new JSONObject();
        try {
            log.put("topic", topic);
            log.put("action", action);
            log.put("uuid", mark);
            log.put("content", codeId);
            reporter.report(log);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
