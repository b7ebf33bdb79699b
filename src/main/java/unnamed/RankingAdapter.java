/*
 * Supplies a RecyclerView with ranking rows, where each row is either a book entry or an ad slot
 * depending on the item's is_ad value. Book rows get text, a Glide-loaded cover and a badge for
 * the first three positions. Ad rows all share one LinearLayout container, which moves into
 * whichever ad row was bound last. A fresh ad load then fills it through either the
 * NativeExpressAD path (this class is its listener) or the TTAdNative path. List changes go
 * through addItems, updateItems and clearItems, each of which sends per-item notify calls.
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
import android.widget.LinearLayout;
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
import com.evvelio.xiaoshuo.Bean.Ranking;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.RankingViewHolder> 
    implements NativeExpressAD.NativeExpressADListener {
    
    public static final String TAG = "b40";
    public Context context;
    /**
     * The constructor stores the caller's list reference. A null list makes getItemCount report 0,
     * but insertItems would then throw.
     */
    public List<Ranking.RannkingBean.RankingList> rankingList;
    public LayoutInflater inflater;
    public RankingItemClickListener itemClickListener = null;

    public TTNativeExpressAd ttExpressAd;
    public TTAdNative ttAdNative;
    /**
     * A View can have only one parent, so only the most recently bound ad row actually shows the
     * ad.
     */
    public ViewGroup adContainer;
    /**
     * Each successful load or render appends the same adContainer again, so the list grows by one
     * per ad.
     */
    public List<Object> adItems; 
    public NativeExpressAD nativeExpressAD; 
    public NativeExpressADView nativeExpressADView; 
    /**
     * Holds the wall-clock millis at which the last TTAdNative ad arrived. For example, arriving
     * at 1000 and rendering at 1250 gives 250 in the render callbacks.
     */
    public long loadTime;
    /**
     * A one-way latch: the download callback sets it on the first progress report, and nothing
     * shown resets it.
     */
    public boolean downloadActive;
    public NativeExpressMediaListener mediaListener;

    public RankingAdapter(Context context, List<Ranking.RannkingBean.RankingList> rankingList) {
        this.loadTime = 0;
        this.downloadActive = false;
        // Attached only to video-pattern ads in onADLoaded. Its callbacks call getTag and discard
        // the result.
        this.mediaListener = new NativeExpressMediaListener() {
            public void onVideoInit(NativeExpressADView view) {
            }
            public void onVideoLoading(NativeExpressADView view) {
                RankingAdapter.getTag();
            }
            public void onVideoReady(NativeExpressADView view, long videoDuration) {
                RankingAdapter.getTag();
            }
            public void onVideoStart(NativeExpressADView view) {
            }
            public void onVideoPause(NativeExpressADView view) {
            }
            public void onVideoComplete(NativeExpressADView view) {
            }
            public void onVideoError(NativeExpressADView view, AdError error) {
                RankingAdapter.getTag();
            }
            public void onVideoPageOpen(NativeExpressADView view) {
                RankingAdapter.getTag();
            }
            public void onVideoPageClose(NativeExpressADView view) {
                RankingAdapter.getTag();
            }
        };
        this.context = context;
        this.rankingList = rankingList;
        this.adItems = new ArrayList<>();
        this.adContainer = new LinearLayout(context);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        this.adContainer.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
        // Must run here so that ttAdNative exists before any "th" ad row is bound.
        this.initAdNative();
    }

    public static String getTag() {
        return TAG;
    }
    
    @Override
    @NonNull
    public RankingViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        this.inflater = LayoutInflater.from(parent.getContext());
        // Every view type uses the same layout. Each row contains both the book views and the ad
        // frame, and binding toggles their visibility.
        return new RankingViewHolder(this.inflater.inflate(2131427495, parent, false));
    }
    
    @Override
    public void onBindViewHolder(@NonNull final RankingViewHolder holder, final int position) {
        // Ads are entries in the same list, so position indexes rankingList directly.
        final Ranking.RannkingBean.RankingList rankingBean = this.rankingList.get(position);
        final int isAd = rankingBean.getIs_ad();
        // is_ad 1 means an ad row and 2 means a book row. Any other value returns without touching
        // the holder, so it keeps whatever an earlier binding set.
        if (isAd != 1) {
            if (isAd != 2) {
                return;
            }
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.adFrame.setVisibility(View.GONE);
            holder.bookName.setText(rankingBean.getBook_name());
            holder.categoryName.setText(rankingBean.getCategory_name());
            // The word count is followed by a fixed suffix; for example, 35 becomes "35" plus the
            // suffix.
            holder.wordCount.setText(rankingBean.getWord_number() + "\u4e07\u5b57");
            holder.authorName.setText(rankingBean.getAuthor_name());
            // The badge depends on adapter position, and ad rows count too. If position 0 is an
            // ad, the first book sits at position 1 and gets the second badge.
            switch (position) {
                case 0: {
                    holder.rankBadge.setVisibility(View.VISIBLE);
                    holder.rankBadge.setImageResource(2131165716);
                    break;
                }
                case 1: {
                    holder.rankBadge.setVisibility(View.VISIBLE);
                    holder.rankBadge.setImageResource(2131165714);
                    break;
                }
                case 2: {
                    holder.rankBadge.setVisibility(View.VISIBLE);
                    holder.rankBadge.setImageResource(2131165715);
                    break;
                }
                default: {
                    holder.rankBadge.setVisibility(View.GONE);
                    break;
                }
            }
            // The same drawable serves as placeholder, as fallback for a null URL, and as the
            // error image.
            final RequestOptions options = new RequestOptions()
                .placeholder(2131492865)
                .fallback(2131492865)
                .error(2131492865);
            Glide.with(this.context).load(rankingBean.getCover_img()).apply(options).
                transform(new RoundedCorners(10)).into(holder.coverImage);
            holder.itemView.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
                public void onClick(final View view) {
                    // The listener is read at click time, so one set after binding still fires. It
                    // receives the position this row had when bound.
                    final RankingAdapter.RankingItemClickListener itemClickListener = RankingAdapter.this.itemClickListener;
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, position);
                    }
                }
            });
            return;
        }
        else {
            holder.contentLayout.setVisibility(View.GONE);
            holder.adFrame.setVisibility(View.VISIBLE);
            // The shared ad container moves into the ad row being bound.
            if (this.adContainer.getParent() != holder.adFrame) {
                if (this.adContainer.getParent() != null) {
                    ((ViewGroup) this.adContainer.getParent()).removeView(this.adContainer);
                }
                holder.adFrame.addView(this.adContainer);
            }
            final String tag = RankingAdapter.TAG;
            final StringBuilder sb = new StringBuilder();
            sb.append("onBindViewHolder: \u5e7f\u544a\u4f4d + ");
            sb.append(position);
            // adsense_uuid is the slot id for the chosen SDK. Every bind starts a new request, so
            // scrolling an ad row back into view loads again. Any other ad_type leaves the
            // container in place with whatever it already holds.
            if ("gdt".equals(rankingBean.getAd_type())) {
                this.loadGdtAd(rankingBean.getAdsense_uuid());
                return;
            }
            if ("th".equals(rankingBean.getAd_type())) {
                this.loadTtAd(rankingBean.getAdsense_uuid());
            }
        }
    }
    
    public int getItemCount() {
        List<Ranking.RannkingBean.RankingList> rankingList;
        // A null list and an empty list both give 0.
        if (this.rankingList != null && this.rankingList.size() > 0) {
            rankingList = this.rankingList;
        }
        else {
            rankingList = null;
        }
        if (rankingList != null) {
            return this.rankingList.size();
        }
        return 0;
    }
    
    public void addItems(final List<Ranking.RannkingBean.RankingList> list) {
        // Index 0 is passed, but insertItems never reads it, so the items are appended at the end.
        this.insertItems(0, list);
    }
    
    public void updateItems(final List<Ranking.RannkingBean.RankingList> rankingList) {
        boolean b = true;
        // A null or empty current list is replaced by a new ArrayList, so later changes no longer
        // reach the caller's original list.
        if (this.rankingList != null && this.rankingList.size() > 0) {
            b = false;
        }
        if (b) {
            this.rankingList = new ArrayList<>();
        }
        this.clearItems();
        if (rankingList == null || rankingList.size() <= 0) {
            return;
        }
        // Items are inserted one at a time, each with its own notify call; three items produce
        // notifyItemInserted(0), (1) and (2).
        for (int size = rankingList.size(), i = 0; i < size; ++i) {
            this.rankingList.add(i, rankingList.get(i));
            this.notifyItemInserted(i);
        }
    }
    
    /**
     * The index parameter is unused. A null or empty list does nothing, and rankingList must be
     * non-null.
     */
    public void insertItems(final int n, final List<Ranking.RannkingBean.RankingList> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        if (list != null && list.size() > 0) {
            // Appended at the end and announced as inserted there.
            final int start = this.rankingList.size();
            this.rankingList.addAll(list);
            // For example, 5 existing rows plus 3 new ones call notifyItemRangeInserted(5, 3).
            this.notifyItemRangeInserted(start, list.size());
            return;
        }
        list.clear();
    }
    
    public void clearItems() {
        if (this.rankingList != null && this.rankingList.size() > 0) {
            // Iteration starts at the front, so each removed element is at index 0, and indexOf
            // must run before iterator.remove to find it. Three items give three
            // notifyItemRemoved(0) calls.
            final Iterator<Ranking.RannkingBean.RankingList> iterator = this.rankingList.iterator();
            while (iterator.hasNext()) {
                final Ranking.RannkingBean.RankingList onlineListBean = iterator.next();
                final int index = this.rankingList.indexOf(onlineListBean);
                iterator.remove();
                this.notifyItemRemoved(index);
            }
        }
    }
    
    public Ranking.RannkingBean.RankingList getItem(final int n) {
        // Any n at or beyond size returns null. A negative n reaches get and throws
        // IndexOutOfBoundsException.
        if (n < this.rankingList.size()) {
            return this.rankingList.get(n);
        }
        return null;
    }
    
    public long getItemId(final int n) {
        // Ids equal positions, so they do not follow an item when the list shifts.
        return n;
    }
    
    public int getItemViewType(final int n) {
        // Every position is its own view type. onCreateViewHolder therefore runs once per distinct
        // position, and a recycled holder is rebound only to that same position.
        return n;
    }
    
    public final void initAdNative() {
        this.ttAdNative = AdManager.get().createAdNative(this.context);
    }
    
    public final void loadGdtAd(final String ad_Pos_Id) {
        try {
            // A new NativeExpressAD is created per call, with this adapter as listener, so results
            // arrive in onNoAD and onADLoaded.
            this.nativeExpressAD = new NativeExpressAD(this.context, new ADSize(-1, -2), "YOUR_GDT_APP_ID", ad_Pos_Id, (NativeExpressAD.NativeExpressADListener)this);
            this.nativeExpressAD.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(1).setAutoPlayMuted(true).build());
            this.nativeExpressAD.setMaxVideoDuration(0);
            // Passing 1 makes resolveNetworkState return 1 at once; its Wi-Fi check is never
            // reached from here.
            this.nativeExpressAD.setVideoPlayPolicy(resolveNetworkState(1, this.context));
            // Requests a single ad; onADLoaded uses only the first view.
            this.nativeExpressAD.loadAD(1);
        }
        catch (final NumberFormatException ex) {
            Toast.makeText(this.context, "\u8bf7\u8f93\u5165\u5408\u6cd5\u7684\u5bbd\u9ad8\u6570\u503c", Toast.LENGTH_SHORT).show();
        }
    }
    
    public void onNoAD(final AdError adError) {
        final String tag = RankingAdapter.TAG;
        final StringBuilder sb = new StringBuilder();
        sb.append("onNoAD: ");
        sb.append(adError.getErrorMsg());
    }
    
    public void onADLoaded(final List<NativeExpressADView> list) {
        final String tag = RankingAdapter.TAG;
        final StringBuilder sb = new StringBuilder();
        sb.append("onADLoaded: ");
        sb.append(list.size());
        // The previous view is destroyed before its replacement, so at most one such view stays
        // alive through this field.
        if (this.nativeExpressADView != null) {
            this.nativeExpressADView.destroy();
        }
        // Assumes the delivered list is non-empty; an empty list would throw here.
        this.nativeExpressADView = list.get(0);
        // The media listener is attached only when the bound data reports pattern type 2.
        if (this.nativeExpressADView.getBoundData().getAdPatternType() == 2) {
            this.nativeExpressADView.setMediaListener(this.mediaListener);
        }
        // Clearing first keeps exactly one ad in the container, even if the TTAdNative path had
        // filled it.
        if (this.adContainer.getChildCount() > 0) {
            this.adContainer.removeAllViews();
        }
        this.adContainer.addView(this.nativeExpressADView);
        // Rendering happens after the view is attached to the container.
        this.nativeExpressADView.render();
        this.adItems.add(this.adContainer);
    }
    
    public void onRenderFail(final NativeExpressADView nativeExpressADView) {
    }
    
    public void onRenderSuccess(final NativeExpressADView nativeExpressADView) {
    }
    
    public void onADExposure(final NativeExpressADView nativeExpressADView) {
    }
    
    public void onADClicked(final NativeExpressADView nativeExpressADView) {
    }
    
    public void onADClosed(final NativeExpressADView nativeExpressADView) {
    }
    
    public void onADLeftApplication(final NativeExpressADView nativeExpressADView) {
    }
    
    public void onADOpenOverlay(final NativeExpressADView nativeExpressADView) {
    }
    
    public void onADCloseOverlay(final NativeExpressADView nativeExpressADView) {
    }
    
    /**
     * Maps 1 to 1 and 2 to 2. It maps 0 to 1 when Wi-Fi is connected and to 2 otherwise, and any
     * other value to 0. For example, n = 0 with Wi-Fi off returns 2.
     */
    public static int resolveNetworkState(final int n, final Context context) {
        if (n == 1) {
            return 1;
        }
        if (n == 0) {
            // "connectivity" is Context.CONNECTIVITY_SERVICE. A null NetworkInfo is treated the
            // same as a disconnected one.
            final NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            int n2;
            if (networkInfo == null || !networkInfo.isConnected()) {
                n2 = 2;
            }
            else {
                n2 = 1;
            }
            return n2;
        }
        if (n == 2) {
            return 2;
        }
        return 0;
    }
    
    public final void loadTtAd(final String s) {
        // The container is emptied at request time, so the slot stays blank until a render
        // succeeds, and stays blank after an error.
        this.adContainer.removeAllViews();
        // The request asks for one ad with deep links allowed, an express size of width 350 and
        // height 0, and an image size of 640 by 320.
        this.ttAdNative.loadNativeExpressAd(new AdSlot.Builder().setCodeId(s).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(350.0f, 0.0f).setImageAcceptedSize(640, 320).build(), (TTAdNative.NativeExpressAdListener)new TTAdNative.NativeExpressAdListener() {
            public void onError(final int n, final String str) {
                final String tag = RankingAdapter.TAG;
                final StringBuilder sb = new StringBuilder();
                sb.append("onError: load error : ");
                sb.append(n);
                sb.append(", ");
                sb.append(str);
                RankingAdapter.this.adContainer.removeAllViews();
            }
            
            public void onNativeExpressAdLoad(final List<TTNativeExpressAd> list) {
                // A null or empty result is ignored, which leaves the container empty.
                if (list == null || list.size() == 0) {
                    return;
                }
                RankingAdapter.this.ttExpressAd = list.get(0);
                // Listeners are attached before render so that the render callbacks below are
                // received.
                RankingAdapter.this.bindInteractionListeners(RankingAdapter.this.ttExpressAd);
                // loadTime is stamped right before render, so the elapsed figure covers rendering
                // only.
                RankingAdapter.this.loadTime = System.currentTimeMillis();
                RankingAdapter.this.ttExpressAd.render();
            }
        });
    }
    
    public final void bindInteractionListeners(final TTNativeExpressAd ttNativeExpressAd) {
        ttNativeExpressAd.setExpressInteractionListener((TTNativeExpressAd.ExpressAdInteractionListener)new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(final View view, final int n) {
            }

            @Override
            public void onAdShow(final View view, final int n) {
            }

            public void onRenderFail(final View view, final String s, final int n) {
                final String tag = RankingAdapter.TAG;
                final StringBuilder sb = new StringBuilder();
                sb.append("render fail:");
                sb.append(System.currentTimeMillis() - RankingAdapter.this.loadTime);
            }
            
            public void onRenderSuccess(final View view, final float n, final float n2) {
                final String tag = RankingAdapter.TAG;
                final StringBuilder sb = new StringBuilder();
                sb.append("render suc:");
                sb.append(System.currentTimeMillis() - RankingAdapter.this.loadTime);
                // The rendered view enters the container only on success; a render failure leaves
                // it empty.
                RankingAdapter.this.adContainer.removeAllViews();
                RankingAdapter.this.adContainer.addView(view);
                RankingAdapter.this.adItems.add(RankingAdapter.this.adContainer);
            }
        });
        // The download listener is added only for interaction type 4; all other types stop after
        // the express listener.
        if (ttNativeExpressAd.getInteractionType() != 4) {
            return;
        }
        ttNativeExpressAd.setDownloadListener(new TTAppDownloadListener() {
            public void onIdle() {
            }
            
            public void onDownloadActive(final long n, final long n2, final String s, final String s2) {
                if (!RankingAdapter.this.downloadActive) {
                    RankingAdapter.this.downloadActive = true;
                }
            }
            
            public void onDownloadPaused(final long n, final long n2, final String s, final String s2) {
            }
            
            public void onDownloadFailed(final long n, final long n2, final String s, final String s2) {
            }
            
            public void onDownloadFinished(final long n, final String s, final String s2) {
            }
            
            public void onInstalled(final String s, final String s2) {
            }
        });
    }
    
    public List<Ranking.RannkingBean.RankingList> getRankingList() {
        // Returns the same list object the adapter uses. Changes made through it send no notify
        // calls.
        return this.rankingList;
    }
    
    public void setOnRankingListItemClickListener(final RankingItemClickListener itemClickListener) {
        // This takes effect for rows already bound as well, because their click handlers read the
        // field at click time.
        this.itemClickListener = itemClickListener;
    }
    
    // 自定义ViewHolder
    public class RankingViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public TextView bookName;
        public TextView categoryName;
        public TextView wordCount;
        public TextView authorName;
        public ImageView rankBadge;
        public RelativeLayout contentLayout;
        public FrameLayout adFrame;
        
        /**
         * onBindViewHolder uses these views without null checks, so the inflated layout must
         * contain all eight ids.
         */
        public RankingViewHolder(@NonNull View itemView) {
            super(itemView);
            bookName = itemView.findViewById(2131231242);
            categoryName = itemView.findViewById(2131231246);
            wordCount = itemView.findViewById(2131231243);
            authorName = itemView.findViewById(2131231240);
            coverImage = itemView.findViewById(2131231241);
            rankBadge = itemView.findViewById(2131231244);
            contentLayout = itemView.findViewById(2131231247);
            adFrame = itemView.findViewById(2131230843);
        }
    }
    
    public interface RankingItemClickListener {
        void onItemClick(View view, int position);
    }
}
