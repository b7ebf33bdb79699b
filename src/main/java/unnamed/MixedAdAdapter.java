/*
 * Shows book-source entries in one list. Rows with is_ad 2 show book details, and rows with is_ad
 * 1 host a native express ad, loaded through NativeExpressAD when ad_type is "gdt" and through
 * TTAdNative when it is "th". Binding only starts a load. Results arrive later through this
 * adapter's NativeExpressADListener methods or through anonymous TTAdNative listeners, and both
 * paths put the ad view into adHolder's ad container. adHolder, adsenseId, gdtAd, gdtAdView and
 * ttAd are single shared fields, so they always describe the ad row bound last; a late callback
 * fills whichever ad row was bound most recently. Ad clicks are sent as JSON to EventReporter2
 * through reportEvent, and row clicks go to OnItemClickListener.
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
import com.evvelio.xiaoshuo.Bean.SourceRule;
import com.evvelio.xiaoshuo.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MixedAdAdapter extends RecyclerView.Adapter<MixedAdAdapter.MixedViewHolder> implements NativeExpressAD.NativeExpressADListener {

    public static final String TAG = "q40";
    public Context context;
    public List<SourceRule.DataBean.BookListBean> items;
    public LayoutInflater inflater;
    /**
     * The last NativeExpressADView loaded. It is destroyed when the next one arrives, so only one
     * is held.
     */
    public NativeExpressADView gdtAdView;
    /**
     * Created in the constructor, and created again in reportEvent if it is null.
     */
    public EventReporter2 reporter;
    public TTNativeExpressAd ttAd;
    public NativeExpressAD gdtAd;
    /**
     * The ad unit id of the latest load of either kind. Clicks from both SDKs report it, so a
     * click on an earlier ad carries the newer id.
     */
    public String adsenseId;
    public TTAdNative ttAdNative;
    /**
     * Set in onBindViewHolder before any load starts; loadTtAd and every ad callback write into
     * its adContainer.
     */
    public MixedViewHolder adHolder;

    public OnItemClickListener listener = null;
    /**
     * Set just before ttAd.render(), so the render callbacks can measure elapsed milliseconds.
     */
    public long renderStartTime = 0;
    /**
     * Set to true on the first onDownloadActive and not reset in this class.
     */
    public boolean downloadStarted = false;
    /**
     * Attached in onADLoaded only to ads whose pattern type is 2.
     */
    public NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            String tag = MixedAdAdapter.TAG;
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            String tag = MixedAdAdapter.TAG;
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            String tag = MixedAdAdapter.TAG;
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            String tag = MixedAdAdapter.TAG;
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long j) {
            String tag = MixedAdAdapter.TAG;
        }
    };

    public interface OnItemClickListener {
        /**
         * i is the position captured when the row was bound.
         */
        void onItemClick(View view, int i);
    }

    // Maps the autoplay policy to a video play policy; policy 0 depends on whether Wi-Fi is connected
    public static int getNetworkType(int i, Context context) {
        // Examples: 1 gives 1, 2 gives 2, any value other than 0, 1 or 2 gives 0. For 0, a
        // connected Wi-Fi network gives 1, and no Wi-Fi info or no connection gives 2.
        if (i == 1) {
            return 1;
        }
        if (i != 0) {
            return i != 2 ? 0 : 2;
        }
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A null NetworkInfo counts as not connected.
        return networkInfo == null || !networkInfo.isConnected() ? 2 : 1;
    }

    public MixedAdAdapter(Context context, List<SourceRule.DataBean.BookListBean> list) {
        this.context = context;
        this.items = list;
        // ttAdNative must exist before any "th" row is bound, because loadTtAd uses it without a
        // null check.
        initAdNative();
        this.reporter = new EventReporter2();
    }

    public final void initAdNative() {
        this.ttAdNative = AdManager.get().createAdNative(this.context);
    }

    @Override
    @NonNull
    public MixedViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        this.inflater = LayoutInflater.from(viewGroup.getContext());
        // Book rows and ad rows share one layout; binding switches between bookContainer and
        // adContainer.
        return new MixedViewHolder(this.inflater.inflate(R.layout.item_suisou_mix_ad, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MixedViewHolder mixedViewHolder, final int i) {
        // is_ad 2 shows a book, 1 shows an ad, and any other value changes no views, so a recycled
        // row keeps its earlier content. Every row still gets a click listener.
        SourceRule.DataBean.BookListBean bookListBean = this.items.get(i);
        int is_ad = bookListBean.getIs_ad();
        if (is_ad != 1) {
            if (is_ad == 2) {
                // Re-enables the row and swaps the containers back, since a recycled ad row
                // arrives disabled with its ad container showing.
                mixedViewHolder.itemView.setEnabled(true);
                mixedViewHolder.bookContainer.setVisibility(View.VISIBLE);
                mixedViewHolder.adContainer.setVisibility(View.GONE);
                mixedViewHolder.coverImage.setVisibility(View.VISIBLE);
                mixedViewHolder.infoView.setVisibility(View.VISIBLE);
                mixedViewHolder.titleText.setText(bookListBean.getBook_name());
                mixedViewHolder.authorText.setText(bookListBean.getAuthor_name());
                mixedViewHolder.chapterCountText.setText(bookListBean.getTotal_chapter() + "章");
                mixedViewHolder.latestChapterText.setText("最新：" + bookListBean.getNew_chapter());
                mixedViewHolder.sourceText.setText(bookListBean.getWeb_name() + " " + bookListBean.getDomain());
                int is_finish = bookListBean.getIs_finish();
                String message = "onClick: 更多涟源 = " + bookListBean.getWeb_name() + "----" + i;
                // Only is_finish 1 and 2 set the status text and color; other values leave
                // whatever an earlier binding put in that holder.
                if (is_finish != 1) {
                    if (is_finish == 2) {
                        mixedViewHolder.statusText.setText("已完结");
                        mixedViewHolder.statusText.setTextColor(this.context.getResources().getColor(R.color.author_color_2));
                    }
                } else {
                    mixedViewHolder.statusText.setText("连载中");
                    mixedViewHolder.statusText.setTextColor(this.context.getResources().getColor(R.color.fee));
                }
            }
        } else {
            // Stored so the async callbacks know which container receives the ad.
            this.adHolder = mixedViewHolder;
            // A disabled row does not perform clicks, so the listener attached below never fires
            // for ad rows.
            mixedViewHolder.itemView.setEnabled(false);
            mixedViewHolder.coverImage.setVisibility(View.GONE);
            mixedViewHolder.infoView.setVisibility(View.GONE);
            // Clears the book texts so a recycled book row does not leave them behind.
            mixedViewHolder.titleText.setText("");
            mixedViewHolder.authorText.setText("");
            mixedViewHolder.chapterCountText.setText("");
            mixedViewHolder.latestChapterText.setText("");
            mixedViewHolder.sourceText.setText("");
            mixedViewHolder.statusText.setText("");
            this.adHolder.bookContainer.setVisibility(View.GONE);
            this.adHolder.adContainer.setVisibility(View.VISIBLE);
            // The match is exact and case-sensitive; any other ad_type leaves the ad container
            // visible and empty.
            if ("gdt".equals(bookListBean.getAd_type())) {
                loadGdtAd(bookListBean.getAdsense_uuid());
            } else if ("th".equals(bookListBean.getAd_type())) {
                loadTtAd(bookListBean.getAdsense_uuid());
            }
        }
        // The click reports the bind-time i, not the row's current adapter position.
        mixedViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MixedAdAdapter.this.listener != null) {
                    MixedAdAdapter.this.listener.onItemClick(view, i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        List<SourceRule.DataBean.BookListBean> list = this.items;
        // A null list counts as zero rows.
        if (list == null || list.size() <= 0) {
            return 0;
        }
        return this.items.size();
    }

    public final void loadGdtAd(String str) {
        try {
            this.adsenseId = str;
            ADSize aDSize = new ADSize(ADSize.FULL_WIDTH, -2);
            // Passing this as the listener routes results to onADLoaded and onNoAD below.
            this.gdtAd = new NativeExpressAD(this.context, aDSize, "YOUR_GDT_APP_ID", str, this);
            VideoOption build = new VideoOption.Builder().setAutoPlayPolicy(1).setAutoPlayMuted(true).build();
            this.gdtAd.setVideoOption(build);
            this.gdtAd.setMaxVideoDuration(0);
            // getNetworkType(1, ...) returns 1 without checking Wi-Fi.
            this.gdtAd.setVideoPlayPolicy(getNetworkType(1, this.context));
            // Requests one ad; onADLoaded uses only the first.
            this.gdtAd.loadAD(1);
        } catch (NumberFormatException unused) {
            Toast.makeText(this.context, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

    public final void loadTtAd(String str) {
        // Empties the container first, so no old ad shows while the new one loads.
        this.adHolder.adContainer.removeAllViews();
        this.adsenseId = str;
        // Requests one ad; the load callback uses only the first item in the list.
        this.ttAdNative.loadNativeExpressAd(new AdSlot.Builder().setCodeId(str).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(350.0f, 0.0f).setImageAcceptedSize(640, 320).build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty result leaves the container empty, as cleared above.
                if (list != null && list.size() != 0) {
                    MixedAdAdapter.this.ttAd = list.get(0);
                    // Listeners are set before render() because the render result arrives through
                    // the interaction listener.
                    MixedAdAdapter.this.bindAdListeners(MixedAdAdapter.this.ttAd);
                    MixedAdAdapter.this.renderStartTime = System.currentTimeMillis();
                    MixedAdAdapter.this.ttAd.render();
                }
            }

            @Override
            public void onError(int i, String str2) {
                String message = "onError: load error : " + i + ", " + str2;
                // On a load error the container is emptied and the row stays blank.
                MixedAdAdapter.this.adHolder.adContainer.removeAllViews();
            }
        });
    }

    public final void bindAdListeners(TTNativeExpressAd tTNativeExpressAd) {
        tTNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdShow(View view, int i) {
            }

            @Override
            public void onAdClicked(View view, int i) {
                // uuid "2" marks clicks on this SDK's ads; onADClicked sends "1".
                MixedAdAdapter.this.reportEvent("click", "adclick", "2", MixedAdAdapter.this.adsenseId);
            }

            @Override
            public void onRenderFail(View view, String str, int i) {
                String message = "render fail:" + (System.currentTimeMillis() - MixedAdAdapter.this.renderStartTime);
            }

            @Override
            public void onRenderSuccess(View view, float f, float f2) {
                String message = "render suc:" + (System.currentTimeMillis() - MixedAdAdapter.this.renderStartTime);
                // Replaces the container's content with the rendered view, using adHolder as it is
                // when the callback runs.
                MixedAdAdapter.this.adHolder.adContainer.removeAllViews();
                MixedAdAdapter.this.adHolder.adContainer.addView(view);
            }
        });
        // Only ads whose getInteractionType() is 4 get the download listener.
        if (tTNativeExpressAd.getInteractionType() != 4) {
            return;
        }
        tTNativeExpressAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onDownloadActive(long j, long j2, String str, String str2) {
                if (!MixedAdAdapter.this.downloadStarted) {
                    MixedAdAdapter.this.downloadStarted = true;
                }
            }

            @Override
            public void onDownloadPaused(long j, long j2, String str, String str2) {
            }

            @Override
            public void onDownloadFailed(long j, long j2, String str, String str2) {
            }

            @Override
            public void onDownloadFinished(long j, String str, String str2) {
            }

            @Override
            public void onInstalled(String str, String str2) {
            }

            @Override
            public void onIdle() {
            }
        });
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        // Example payload: {"topic":"click","action":"adclick","uuid":"1","content":adsenseId}.
        reportEvent("click", "adclick", "1", this.adsenseId);
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // list.get(0) below assumes at least one ad was delivered, since loadAD asked for one.
        String message = "onADLoaded: " + list.size();
        // The previous view is destroyed before it is replaced.
        if (this.gdtAdView != null) {
            this.gdtAdView.destroy();
        }
        this.gdtAdView = list.get(0);
        if (this.gdtAdView.getBoundData().getAdPatternType() == 2) {
            this.gdtAdView.setMediaListener(this.mediaListener);
        }
        // Empties the container so it holds only this ad. The view is added before render() is
        // called.
        if (this.adHolder.adContainer.getChildCount() > 0) {
            this.adHolder.adContainer.removeAllViews();
        }
        this.adHolder.adContainer.addView(this.gdtAdView);
        this.gdtAdView.render();
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onNoAD(AdError adError) {
        // With no ad, the visible ad container stays empty.
        String message = "onNoAD: " + adError.getErrorMsg();
    }

    /**
     * reportEvent is called from both SDKs' click callbacks. If any put throws JSONException, the
     * stack trace is printed and report is not called.
     */
    public final void reportEvent(String topic, String action, String uuid, String content) {
        if (this.reporter == null) {
            this.reporter = new EventReporter2();
        }
        String message = "readRequest: uuid = " + uuid + "content = " + content;
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("topic", topic);
            jSONObject.put("action", action);
            jSONObject.put("uuid", uuid);
            jSONObject.put("content", content);
            this.reporter.report(jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier listener; passing null turns row clicks off.
     */
    public void setOnSuiSouItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    /**
     * Holds both the book detail views and the ad container; binding shows one container and hides
     * the other.
     */
    public class MixedViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout adContainer;
        public TextView authorText;
        public RelativeLayout bookContainer;
        public TextView chapterCountText;
        public ImageView coverImage;
        public View infoView;
        public TextView latestChapterText;
        public TextView sourceText;
        public TextView statusText;
        public TextView titleText;

        public MixedViewHolder(@NonNull View view) {
            super(view);
            this.titleText = view.findViewById(R.id.tv_suixiang_title);
            this.authorText = view.findViewById(R.id.tv_suixiang_author);
            this.chapterCountText = view.findViewById(R.id.tv_suixiang_count_chapter);
            this.statusText = view.findViewById(R.id.tv_suixiang_status);
            this.latestChapterText = view.findViewById(R.id.tv_suixiang_recent_chapters);
            this.sourceText = view.findViewById(R.id.tv_suixiang_Source);
            this.coverImage = view.findViewById(R.id.iv_suixiang_book);
            this.infoView = view.findViewById(R.id.rl_book_info);
            this.adContainer = view.findViewById(R.id.ad_fl_book_advert);
            this.bookContainer = view.findViewById(R.id.rl_tab_book_info);
        }
    }
}
