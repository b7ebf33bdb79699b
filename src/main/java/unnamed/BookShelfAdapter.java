/*
 * Shows a bookshelf in a RecyclerView as a grid or a list, and fills some of its rows with native
 * express ads from two ad SDKs. The backing list maps one-to-one onto rows: its first entry is
 * drawn as a header card for the last-read book, its last entry as a footer, and each entry in
 * between as a book row or, when its is_ad flag is 1, as an ad slot. List-mode ad rows wait in the
 * pendingAds queue, and only the head of that queue is loaded at a time. A CountDownTimer retries
 * the head until a success or failure callback from either SDK removes it from the queue. The
 * shared adMode field decides which container those callbacks fill, so it must be set before each
 * load starts, and edit mode adds a checkbox to each row whose checked positions are kept in
 * checkedStates.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.evvelio.xiaoshuo.Bean.BookShalfADbean;
import com.evvelio.xiaoshuo.Bean.BookShelf;
import com.evvelio.xiaoshuo.Bean.ContinueReadBean;
import com.evvelio.xiaoshuo.Bean.DspOrGdtOrThBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the listener for NativeExpressAD loads, and as the AdView that BookShelfAdPresenter
 * answers through showAd, showMessage and onLoadFailed.
 */
public class BookShelfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements NativeExpressAD.NativeExpressADListener, AdView {

    public Context context;
    /**
     * Held by reference: the adapter adds to and removes from the caller's own list, so the caller
     * sees every change and must notify the adapter when it changes the list itself.
     */
    public List<BookShelf.DataBean.ListBean> books;
    public LayoutInflater inflater;
    public OnShelfItemClickListener clickListener = null;
    public OnItemLongClickListener longClickListener = null;
    /**
     * Layout resource for book rows; it is read only in onCreateViewHolder, so a new value affects
     * only rows inflated after it is set.
     */
    public int itemLayoutId;
    public NativeExpressAD expressAd;
    public TTNativeExpressAd ttExpressAd;
    public NativeExpressADView expressAdView;
    /**
     * 1 selects the grid look (ad slot in the header, grid containers in rows); any other value
     * selects the list look.
     */
    public int layoutStyle;

    public int adMode = 1;// 广告加载位置 1: 头部 2: 书籍项广告容器 3: 书籍项另一广告容器
    /**
     * Set to the current time whenever a TTAdNative load returns at least one ad.
     */
    public long lastLoadTime = 0L;
    /**
     * Most recently bound header holder; mode-1 ad callbacks and showAd write into its
     * adContainer, so it stays null until the header has been bound once.
     */
    public BookShelfAdapter.HeaderViewHolder headerHolder;
    public TTAdNative ttAdNative;
    /**
     * Most recently bound ad row; mode 3 in loadTouTiaoAd empties its grid container.
     */
    public BookShelfAdapter.BookViewHolder adHolder;
    /**
     * Holds only the view from the latest onADLoaded, wrapped with type 0; it is cleared on every
     * load.
     */
    public List<DspOrGdtOrThBean> adBeans;
    public boolean downloading = false;
    /**
     * Ad code of the latest load request; click logs send it as their content, and each new load
     * overwrites it.
     */
    public String currentCodeId;
    /**
     * Static, so every adapter instance shares the same 100 ms click window.
     */
    public static long lastClickTime;
    // 轮询时长
    public long retryDelay = 3000L;
    // 每隔多久轮询 一次
    public int retryInterval = 1000;
    /**
     * Built in the constructor with a 3000 ms run and 1000 ms ticks; only onFinish does any work.
     */
    public CountDownTimer retryTimer;
    /**
     * FIFO of list-mode ad rows that are waiting for an ad. Index 0 is the row the current load is
     * for, and success or failure callbacks remove it.
     */
    public List<PendingAd> pendingAds;
    /**
     * Static guard so that the header's stats request is sent once; the constructor resets it, so
     * each new adapter sends the request again.
     */
    public static boolean adReported;

    public EventReporter2 logger;

    public BookShelfAdPresenter reporter;
    /**
     * Parameters of the latest sendAdStats request, replaced on each call.
     */
    public Map<String, Object> reportParams;

    /**
     * Maps position to checked for edit mode; only checked positions are stored, and the first
     * bind after leaving edit mode clears the whole map.
     */
    public SparseBooleanArray checkedStates = new SparseBooleanArray();
    public boolean editMode;

    /**
     * mode becomes layoutStyle and itemLayoutId becomes the book-row layout; the ad client is
     * created first, then the queue, the logger and the retry timer.
     */
    public BookShelfAdapter(Context context, List<BookShelf.DataBean.ListBean> books,int mode, int itemLayoutId) {
        this.layoutStyle = mode;
        this.itemLayoutId  =itemLayoutId;
        this.context = context;
        this.books = books;
        this.books.contains(books);

        initAdManager();

        adBeans = new ArrayList<>();
        adReported = false;
        pendingAds = new ArrayList<>();
        logger = new EventReporter2();

        // Retry loop: when a 3000 ms run ends and rows are still queued, it requests the head's ad
        // again by its type and restarts itself, so it keeps firing until the callbacks have
        // emptied the queue. With an empty queue it stops.
        retryTimer = new CountDownTimer(retryDelay, retryInterval) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Only the types "gdt" and "th" start a load; a head of any other type starts
                // nothing.
                if (pendingAds.size() > 0) {
                    if ("gdt".equals(pendingAds.get(0).adType)) {
                        loadGdtExpressAd(pendingAds.get(0).uuid);
                    } else if ("th".equals(pendingAds.get(0).adType)) {
                        loadTouTiaoAd(pendingAds.get(0).uuid);
                    }
                    retryDelay = 5000L;
                    retryTimer.start();
                } else {
                    retryTimer.cancel();
                }
            }
        };
    }

    public final void initAdManager() {
        ttAdNative = AdManager.get().createAdNative(context);
    }

    @Override
    public int getItemViewType(int position) {

        // The view type depends only on position: 0 is the header, the last index is the footer,
        // and anything else is a book row. With one entry, position 0 is both first and last and
        // becomes the header; with five entries, positions 1 to 3 are book rows and 4 is the
        // footer.
        if (position == 0) {
            return 0;
        } else if (position == books.size() - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * The header (type 0) and footer (type 2) use fixed layouts; book rows (type 1) use
     * itemLayoutId as it stands when the holder is created.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //加载布局文件
        inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
                if (viewType == 0) {
            holder = new HeaderViewHolder(inflater.inflate(2131427511, parent, false));
        } else if (viewType == 2) {
            holder = new FooterViewHolder(inflater.inflate(2131427509, parent, false));
        } else {
            holder = new BookViewHolder(inflater.inflate(itemLayoutId, parent, false));
        }
        return holder;
    }

    //更新视图
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Every row, the footer included, reads the entry at its own position. The branches below
        // fill the header, a book or ad row, or the footer, and then click listeners are attached
        // to every holder.
        BookShelf.DataBean.ListBean bean = books.get(position);

        // Header card: when no chapter has been read, the brief is shown; otherwise two styled
        // lines for the chapter read and the newest chapter replace it.
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

            headerHolder.briefText.setText(bean.getBook_brief());
            headerHolder.titleText.setText(bean.getBook_name());
            if (TextUtils.isEmpty(bean.getChapter_name())) {
                headerHolder.briefText.setVisibility(View.VISIBLE);
                headerHolder.chapterText.setVisibility(View.GONE);
                headerHolder.newChapterText.setVisibility(View.GONE);
                headerHolder.briefText.setText(bean.getBook_brief());
            } else {
                headerHolder.briefText.setVisibility(View.GONE);
                headerHolder.chapterText.setVisibility(View.VISIBLE);
                headerHolder.newChapterText.setVisibility(View.VISIBLE);

                // The span covers indices 0 to 2, which is the two-character label. For "读至  X"
                // only "读至" is drawn in #999999, while the chapter name keeps the view's own
                // color.
                SpannableString ss0 = new SpannableString("读至  " + bean.getChapter_name());
                ForegroundColorSpan span0 = new ForegroundColorSpan(Color.parseColor("#999999"));
                ss0.setSpan(span0, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                headerHolder.chapterText.setText(ss0);

                SpannableString ss1 = new SpannableString("最新  " + bean.getNew_chapter());
                ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#999999"));
                ss1.setSpan(span1, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                headerHolder.newChapterText.setText(ss1);
            }
            //下载封面
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(2131492865)
                    .fallback(2131492865)
                    .error(2131492865);
            // The same drawable is shown while loading, for a null URL and on error; corners are
            // rounded with a 10 px radius after the center crop.
            Glide.with(context)
                    .load(bean.getCover_img())
                    .apply(options)
                    .transform(new RoundedCorners(10))
                    .into(headerHolder.coverImage);

            // 1 shows the update badge and 2 hides it; any other value leaves whatever visibility
            // the recycled view already had.
            switch (bean.getIs_update()) {
                case 1:
                    headerHolder.updateIcon.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    headerHolder.updateIcon.setVisibility(View.GONE);
                    break;
            }

            switch (bean.getIs_have_video()) {
                case 1:
                    headerHolder.videoIcon.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    headerHolder.videoIcon.setVisibility(View.INVISIBLE);
                    break;
            }

            // Only the grid look shows the header ad slot. Binding the header there also points ad
            // callbacks at it (adMode 1) and sends the one-time stats request, whose reply arrives
            // in showAd.
            if (layoutStyle == 1) {
                this.headerHolder = headerHolder;
                headerHolder.adContainer.setVisibility(View.VISIBLE);

                adMode = 1;
                if (!adReported) {
                    sendAdStats("1", AppIds.channelId);
                    adReported = true;
                }

            } else {
                this.headerHolder = headerHolder;
                headerHolder.adContainer.setVisibility(View.GONE);
            }

            // The tag carries the position to the checkbox listeners. It is set before any
            // setChecked call, so a listener still attached from an earlier bind records against
            // this position.
            headerHolder.selectBox.setTag(position);
            if (editMode) {
                if (holder instanceof HeaderViewHolder) {
                    headerHolder.selectBox.setVisibility(View.VISIBLE);
                    headerHolder.selectBox.setChecked(checkedStates.get(position, false));
                } else {
                    ((BookViewHolder) holder).selectBox.setVisibility(View.VISIBLE);
                    ((BookViewHolder) holder).selectBox.setChecked(checkedStates.get(position, false));
                }
            } else {
                if (holder instanceof HeaderViewHolder) {
                    headerHolder.selectBox.setVisibility(View.GONE);
                    headerHolder.selectBox.setChecked(false);
                } else {
                    ((BookViewHolder) holder).selectBox.setVisibility(View.GONE);
                    ((BookViewHolder) holder).selectBox.setChecked(false);
                }
                // Leaving edit mode forgets every checked position, not just this row's.
                checkedStates.clear();
            }

            if (holder instanceof HeaderViewHolder) {
                // The listener mirrors the box into checkedStates: checking adds the position and
                // unchecking deletes it.
                headerHolder.selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        int index = (int) buttonView.getTag();
                        if (isChecked) {
                            checkedStates.put(index, true);
                        } else {
                            checkedStates.delete(index);
                        }
                    }
                });
            } else {
                ((BookViewHolder) holder).selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        int index = (int) buttonView.getTag();
                        if (isChecked) {
                            checkedStates.put(index, true);
                        } else {
                            checkedStates.delete(index);
                        }
                    }
                });
            }

            // In edit mode the bean's own flag has the last word. This setChecked runs after the
            // new listener is attached, so checkedStates is brought in line with the bean.
            if (holder instanceof HeaderViewHolder) {
                if (editMode) {
                    headerHolder.selectBox.setChecked(bean.isChecked());
                }
            } else {
                if (editMode) {
                    ((BookViewHolder) holder).selectBox.setChecked(bean.isChecked());
                }
            }

        } else if (holder instanceof BookViewHolder) {
            // is_ad 1 marks an ad slot and 2 a book; other values bind nothing in this branch.
            switch (bean.getIs_ad()) {
                case 1:
                    // In grid style the ad container is only made visible; no ad is requested for
                    // it here.
                    if (layoutStyle == 1) {
                        adHolder = (BookViewHolder) holder;
                        adHolder.gridContent.setVisibility(View.GONE);
                        adHolder.gridAdContainer.setVisibility(View.VISIBLE);

                    } else {
                        adHolder = (BookViewHolder) holder;
                        // List-mode ad rows send SDK callbacks to queue entries (adMode 2).
                        adMode = 2;
                        // A row bound again (scrolled back, or the list rebound) that holds its ad
                        // or waits for one is not queued again.
                        boolean queued = adHolder.listAdContainer.getChildCount() > 0;
                        for (PendingAd pending : pendingAds) {
                            queued |= pending.holder == adHolder;
                        }

                        ((BookViewHolder) holder).listAdContainer.setVisibility(View.VISIBLE);
                        ((BookViewHolder) holder).listContent.setVisibility(View.GONE);
                        if (queued) {
                            break;
                        }

                        // The queue entry records this row's holder, ad code and SDK type.
                        PendingAd adAd = new PendingAd();
                        adAd.holder = adHolder;
                        adAd.uuid = bean.getAdsense_uuid();
                        adAd.adType = bean.getAd_type();

                        // Adding at index pendingAds.size() appends at the tail, like add().
                        pendingAds.add(pendingAds.size(), adAd);

                        // The first queued row is loaded at once; when other rows are ahead of it,
                        // the timer is started so the queue is worked through later. For example,
                        // three ad rows bound together give one immediate load for the first row
                        // and a timer start for each of the other two.
                        if (pendingAds.size() == 1) {
                            if ("gdt".equals(bean.getAd_type())) {
                                loadGdtExpressAd(bean.getAdsense_uuid());
                            } else if ("th".equals(bean.getAd_type())) {
                                loadTouTiaoAd(bean.getAdsense_uuid());
                            }
                        } else {
                            retryTimer.start();
                        }
                    }
                    break;
                case 2:
                    // Book row: the title is always set. In grid style the author goes under it;
                    // in list style the chapter read goes there, falling back to the author.
                    BookShelfAdapter.BookViewHolder listHolder = (BookViewHolder) holder;
                    listHolder.titleText.setText(bean.getBook_name());

                    if (layoutStyle == 1) {
                        listHolder.gridContent.setVisibility(View.VISIBLE);
                        listHolder.gridAdContainer.setVisibility(View.GONE);

                        listHolder.chapterText.setText(bean.getAuthor_name());
                    } else {
                        listHolder.listAdContainer.setVisibility(View.GONE);
                        listHolder.listContent.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(bean.getChapter_name())) {
                            listHolder.chapterText.setText(bean.getAuthor_name());
                        } else {
                            listHolder.chapterText.setText("读至  " + bean.getChapter_name());
                        }
                    }


                    // Same rule as the header: 1 shows the label, 2 hides it, and other values
                    // keep the recycled state.
                    switch (bean.getIs_update()) {
                        case 1:
                            listHolder.updateLabel.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            listHolder.updateLabel.setVisibility(View.GONE);
                            break;
                    }

                    // Unlike the header, which uses INVISIBLE, a book row frees the icon's space
                    // with GONE.
                    switch (bean.getIs_have_video()) {
                        case 1:
                            listHolder.videoIcon.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            listHolder.videoIcon.setVisibility(View.GONE);
                            break;
                    }

                    //下载封面
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .placeholder(2131492865)
                            .fallback(2131492865)
                            .error(2131492865);
                    Glide.with(context)
                            .load(bean.getCover_img())
                            .apply(options)
                            .transform(new RoundedCorners(10))
                            .into(listHolder.coverImage);

                    // Checkbox handling follows the header's order: tag first, then visibility and
                    // stored state, then a new listener, then the bean's flag in edit mode.
                    listHolder.selectBox.setTag(position);
                    if (editMode) {
                        if (holder instanceof HeaderViewHolder) {
                            ((HeaderViewHolder) holder).selectBox.setVisibility(View.VISIBLE);
                            ((HeaderViewHolder) holder).selectBox.setChecked(checkedStates.get(position, false));
                        } else {
                            listHolder.selectBox.setVisibility(View.VISIBLE);
                            listHolder.selectBox.setChecked(checkedStates.get(position, false));
                        }
                    } else {
                        if (holder instanceof HeaderViewHolder) {
                            ((HeaderViewHolder) holder).selectBox.setVisibility(View.GONE);
                            ((HeaderViewHolder) holder).selectBox.setChecked(false);
                        } else {
                            listHolder.selectBox.setVisibility(View.GONE);
                            listHolder.selectBox.setChecked(false);
                        }
                        checkedStates.clear();
                    }

                    if (holder instanceof HeaderViewHolder) {
                        ((HeaderViewHolder) holder).selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                int index = (int) buttonView.getTag();
                                if (isChecked) {
                                    checkedStates.put(index, true);
                                } else {
                                    checkedStates.delete(index);
                                }
                            }
                        });
                    } else {
                        listHolder.selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                int index = (int) buttonView.getTag();
                                if (isChecked) {
                                    checkedStates.put(index, true);
                                } else {
                                    checkedStates.delete(index);
                                }
                            }
                        });
                    }

                    if (holder instanceof HeaderViewHolder) {
                        if (editMode) {
                            ((HeaderViewHolder) holder).selectBox.setChecked(bean.isChecked());
                        }
                    } else {
                        if (editMode) {
                            ((BookViewHolder) holder).selectBox.setChecked(bean.isChecked());
                        }
                    }

                    if (holder instanceof HeaderViewHolder) {
                        if (editMode) {
                            ((HeaderViewHolder) holder).selectBox.setChecked(bean.isChecked());
                        }
                    } else {
                        if (editMode) {
                            ((BookViewHolder) holder).selectBox.setChecked(bean.isChecked());
                        }
                    }

                    break;
            }

        } else if (holder instanceof FooterViewHolder) {
            // The footer shows its grid or list variant to match layoutStyle.
            if (layoutStyle == 1) {
                ((FooterViewHolder)holder).listFooter.setVisibility(View.GONE);
                ((FooterViewHolder)holder).gridFooter.setVisibility(View.VISIBLE);
            } else {
                ((FooterViewHolder)holder).gridFooter.setVisibility(View.GONE);
                ((FooterViewHolder)holder).listFooter.setVisibility(View.VISIBLE);
            }
        }

        //Item点击监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //两次触发的时间间隔
                long thisTime = System.currentTimeMillis();
                // Clicks less than 100 ms after the last accepted one are dropped. lastClickTime
                // is updated only at the end, so dropped clicks do not extend the window: if one
                // click is accepted at 1000, a tap at 1050 is dropped and a tap at 1120 is
                // accepted.
                if ((thisTime - lastClickTime) < 100L) {
                    return;
                }

                // In edit mode a click on the header or a book row sets the box to the opposite of
                // the bean's flag, not of the box, and the box's listener then updates
                // checkedStates. Footer clicks skip this but still reach the callback.
                if (!(holder instanceof FooterViewHolder)) {
                    if (editMode) {
                        if (holder instanceof HeaderViewHolder) {
                            if (editMode) {
                                ((HeaderViewHolder) holder).selectBox.setChecked(!bean.isChecked());
                            }
                        } else {
                            if (editMode) {
                                ((BookViewHolder) holder).selectBox.setChecked(!bean.isChecked());
                            }
                        }
                    }
                }

                //回调
                if (clickListener != null) {
                    // position is the value from the last bind of this holder.
                    clickListener.onItemClick(v, position);
                }
                //记录这次点击的时间
                lastClickTime = thisTime;
            }
        });
        //Item长按监听
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns true whatever the listener returns, so a long click is always consumed
                // and no ordinary click follows it.
                OnItemLongClickListener listener = longClickListener;
                if (listener != null) {
                    listener.onItemLongClick(v, position);
                }
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        // The header and footer are entries of books, so the count adds no extra rows.
        return books.size();
    }

    /**
     * Views of the header card, looked up once by id when the holder is created.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;//封面
        public ImageView videoIcon;//有视频标识
        public ImageView updateIcon;//更新标识
        public TextView briefText;//简介
        public TextView titleText;
        public TextView chapterText;
        public TextView newChapterText;
        public ViewGroup adContainer;
        public CheckBox selectBox;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            coverImage = itemView.findViewById(2131231132);
            videoIcon = itemView.findViewById(2131231735);
            updateIcon = itemView.findViewById(2131231736);
            briefText = itemView.findViewById(2131231133);
            titleText = itemView.findViewById(2131231136);
            chapterText = itemView.findViewById(2131231137);
            newChapterText = itemView.findViewById(2131231135);
            TextView headerName = itemView.findViewById(2131231138);
            adContainer = itemView.findViewById(2131231131);
            selectBox = itemView.findViewById(2131231733);

            LinearLayout continueReadLayout = itemView.findViewById(2131231219);
            FrameLayout bannerContainer = itemView.findViewById(2131231139);

            RelativeLayout headerLayout = itemView.findViewById(2131231142);
            TextView tvHeaderTitle = itemView.findViewById(2131231141);
        }
    }

    /**
     * Holder used for both books and ad slots. The grid and list layouts each provide a content
     * group and an ad container, and binding switches between them.
     */
    public class BookViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;//封面
        public ImageView videoIcon;//有视频标识
        public TextView titleText;//书名
        public TextView chapterText;
        public TextView updateLabel;//更新标识
        public CheckBox selectBox;
        public FrameLayout listAdContainer;
        public RelativeLayout listContent;
        public LinearLayout gridContent;
        public FrameLayout gridAdContainer;

        public BookViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(2131231222);
            videoIcon = itemView.findViewById(2131231227);
            titleText = itemView.findViewById(2131231224);
            chapterText = itemView.findViewById(2131231225);
            updateLabel = itemView.findViewById(2131231228);
            // The checkbox id is the same as the header's.
            selectBox = itemView.findViewById(2131231733);
            LinearLayout itemLayout = itemView.findViewById(2131231226);
            listAdContainer = itemView.findViewById(2131230843);

            listContent = itemView.findViewById(2131231280);
            gridContent = itemView.findViewById(2131231218);
            gridAdContainer = itemView.findViewById(2131231128);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout listFooter;
        public LinearLayout gridFooter;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            listFooter = itemView.findViewById(2131231279);
            gridFooter = itemView.findViewById(2131231278);
        }
    }

    /**
     * Queue entry tying a bound list-mode ad row to the ad code and SDK type ("gdt" or "th") it is
     * waiting for.
     */
    public class PendingAd {
        public BookShelfAdapter.BookViewHolder holder;
        public String uuid;
        public String adType;
    }

    //Item点击接口
    public interface OnShelfItemClickListener {
        void onItemClick(View v, int position);
    }

    //Item长按接口
    public interface OnItemLongClickListener {
        /**
         * The adapter ignores this return value and consumes every long click.
         */
        boolean onItemLongClick(View v, int position);
    }

    //设置Item点击监听
    public void setOnShelfListItemClickListener(OnShelfItemClickListener listener) {
        this.clickListener = listener;
    }

    //设置Item长按监听
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    //获取数据集
    public List<BookShelf.DataBean.ListBean> getBooks() {
        // Returns the live backing list, not a copy.
        return books;
    }

    //追加数据
    public void appendBooks(List<BookShelf.DataBean.ListBean> books) {
        // Passes 0, which does not decide where the books go: they are added at the end.
        insertBooks(0, books);
    }

    //插入数据指定位置
    public void insertBooks(int position, List<BookShelf.DataBean.ListBean> books) {
        if (books != null && books.size() > 0) {

            if (books != null && books.size() > 0) {
                // New books always go to the end of the list and are announced as inserted there.
                // Null or empty input does nothing.
                int start = this.books.size();
                this.books.addAll(books);
                notifyItemRangeInserted(start, books.size());
            } else {
                books.clear();
            }
        }
    }

    //设置书籍数据
    public void setBooks(List<BookShelf.DataBean.ListBean> list) {

        // The queue and timer are cleared first, so no pending ad load later writes into a holder
        // of the old list.
        pendingAds.clear();
        CountDownTimer timer = this.retryTimer;
        if (timer != null) {
            timer.cancel();
        }
        // Old rows are removed one at a time, then the new ones are inserted one at a time at
        // their index, each with its own notification. A null or empty list leaves the shelf
        // empty.
        clearBooks();
        if (list != null && list.size() > 0) {
            for (int i = 0, size = list.size(); i < size; i++) {
                books.add(i, list.get(i));
                notifyItemInserted(i);
            }
        }
    }

    //按书籍uuid删除数据
    public void removeBooksByUuid(List<String> position) {
        // Entries whose book uuid matches any given uuid are removed from books. No notify call is
        // made, so the caller must refresh the RecyclerView.
        if (books != null && books.size() > 0) {
            for (int i = 0; i < position.size(); i++) {
                for (int j = 0; j < books.size(); j++) {
                    if (position.get(i).equals(books.get(j).getBook_uuid())) {
                        books.remove(j);
                    }
                }
            }
        }
    }

    /**
     * 全选或全不选非广告的书籍item
     */
    public void setAllAdsChecked(boolean isAll) {
        // Only entries with is_ad 2 change, so ad slots keep their flag. notifyDataSetChanged then
        // rebinds every row, and in edit mode each box takes its bean's new flag.
        for (int i = 0; i < books.size(); i++) {
            if (books.get(i).getIs_ad() == 2) {//仅对非广告的item进行操作
                if (isAll) {//全选
                    books.get(i).setChecked(true);
                    getBookUuid(i);
                } else {//全不选
                    books.get(i).setChecked(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for positions outside books.
     */
    public String getBookUuid(int position) {
        return books.get(position).getBook_uuid();
    }

    //清空所有数据
    public void clearBooks() {
        if (null != books && books.size() > 0) {
            // Each removal is at the front of what remains, so indexOf returns 0 every time: three
            // books give three notifyItemRemoved(0) calls.
            for (Iterator<BookShelf.DataBean.ListBean> it = books.iterator(); it.hasNext(); ) {
                BookShelf.DataBean.ListBean bean = it.next();
                int position = books.indexOf(bean);
                it.remove();
                notifyItemRemoved(position);
            }
        }
    }

    //更新布局文件
    public void updateLayout(int layoutId, int mode) {
        // Existing holders are only rebound, not recreated, so they keep the layout they were
        // inflated with; holders created afterwards use layoutId. The rebind applies the new
        // layoutStyle to the visibility toggles.
        itemLayoutId = layoutId;
        layoutStyle = mode;
        notifyItemRangeChanged(0, getBooks().size());//更新可见的item
    }

    public BookShelf.DataBean.ListBean getBook(int position) {
        // Returns null past the end; a negative position still throws.
        if (position >= books.size()) {
            return null;
        }
        return books.get(position);
    }

    public final void loadTouTiaoAd(String uuid) {
        // Before the load, the container chosen by adMode is emptied: the header's in mode 1, the
        // queue head's list container in mode 2 (so the queue must be non-empty), and the last ad
        // row's grid container in mode 3.
        if (adMode == 1) {
            headerHolder.adContainer.setVisibility(View.GONE);
            headerHolder.adContainer.removeAllViews();
        } else if (adMode == 2) {
            pendingAds.get(0).holder.listAdContainer.setVisibility(View.GONE);
            pendingAds.get(0).holder.listAdContainer.removeAllViews();
        } else if (adMode == 3) {
            adHolder.gridAdContainer.removeAllViews();
        }
        currentCodeId = uuid;
        // Asks for one express ad, 350 wide with a height of 0 and an image size of 640x320, with
        // deep links allowed.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(uuid)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(350.0F, 0.0F)
                .setImageAcceptedSize(640, 320)
                .build();
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // On error, the waiting row is hidden and removed from the queue so the timer
                // moves on to the next row; in mode 1 only the header slot is hidden.
                if (pendingAds != null) {
                    if (adMode == 1) {
                        headerHolder.adContainer.setVisibility(View.GONE);
                        headerHolder.adContainer.removeAllViews();
                    } else if (adMode == 2) {
                        if (pendingAds != null && pendingAds.size() > 0) {
                            pendingAds.get(0).holder.listAdContainer.setVisibility(View.GONE);
                            pendingAds.get(0).holder.listAdContainer.removeAllViews();
                            pendingAds.remove(0);
                        }
                    } else if (adMode == 3) {
                        if (pendingAds != null && pendingAds.size() > 0) {
                            pendingAds.get(0).holder.gridAdContainer.setVisibility(View.GONE);
                            pendingAds.get(0).holder.gridAdContainer.removeAllViews();
                            pendingAds.remove(0);
                        }
                    }
                }

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad is used. It is rendered here and placed later, in
                // onRenderSuccess.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                ttExpressAd = ads.get(0);
                bindTtExpressAd(ttExpressAd);
                lastLoadTime = System.currentTimeMillis();
                ttExpressAd.render();
            }
        });
    }

    public final void loadGdtExpressAd(String uuid) {
        try {
            // Each call builds a new NativeExpressAD with this adapter as its listener, so results
            // arrive in onADLoaded, onNoAD and the render callbacks.
            currentCodeId = uuid;
            ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 消息流中用 ADSize.FULL_WIDTH
            expressAd = new NativeExpressAD(context, adSize, "YOUR_GDT_APP_ID", uuid, this);
            expressAd.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(1)
                    .setAutoPlayMuted(true)
                    .build());
            expressAd.setMaxVideoDuration(0);
            // resolveAdSource with 1 always returns 1.
            expressAd.setVideoPlayPolicy(resolveAdSource(1, context));
            expressAd.loadAD(1);
        } catch (NumberFormatException e) {
            // A NumberFormatException during setup is reported with a toast; the queue is left as
            // it is.
            ToastUtil.show(context, "请输入合法的宽高数值");
        }
    }

    /**
     * Maps a source setting to a play policy: 1 gives 1, 2 gives 2, 0 gives 1 when Wi-Fi is
     * connected and 2 otherwise, and any other value gives 0.
     */
    public static int resolveAdSource(int videoSource, Context context) {
        if (videoSource == 1) {
            return 1;
        }
        if (videoSource == 0) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI); // 判断wifi是否可用
            return null != network && network.isConnected() ? 1 : 2;
        }
        if (videoSource == 2) {
            return 2;
        }
        return 0;
    }

    public final void bindTtExpressAd(TTNativeExpressAd ad) {
        // A click logs with uuid "2"; the render callbacks decide where the view is placed.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                sendReadLog("click", "adclick", "2", currentCodeId);
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A failed render removes the queue head without hiding its container.
                if (pendingAds != null && pendingAds.size() > 0) {
                    pendingAds.remove(0);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // In mode 1 the view goes only into an empty header container, so a second ad is
                // never stacked on the first.
                if (adMode == 1) {
                    if (headerHolder.adContainer != null && headerHolder.adContainer.getChildCount() == 0) {
                        headerHolder.adContainer.addView(view);
                        headerHolder.adContainer.setVisibility(View.VISIBLE);
                    }
                } else if (adMode == 2) {
                    // In mode 2 the head row's container is emptied and shown with this view, then
                    // the row leaves the queue so the timer can load the next one.
                    pendingAds.get(0).holder.listAdContainer.setVisibility(View.GONE);
                    pendingAds.get(0).holder.listAdContainer.removeAllViews();
                    pendingAds.get(0).holder.listAdContainer.setVisibility(View.VISIBLE);
                    pendingAds.get(0).holder.listAdContainer.addView(view);
                    pendingAds.remove(0);
                } else if (adMode == 3) {
                    if (pendingAds != null && pendingAds.size() > 0) {
                        if (pendingAds.get(0).holder.gridAdContainer.getChildCount() == 0) {
                            pendingAds.get(0).holder.gridAdContainer.setVisibility(View.VISIBLE);
                            pendingAds.get(0).holder.gridAdContainer.addView(expressAdView);
                            expressAdView.render();
                            pendingAds.remove(0);
                        }
                    }
                }
            }
        });

        // Download tracking is attached only to ads whose interaction is an app download.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // downloading turns true on the first progress report, and nothing in this adapter
                // resets it.
                if (!downloading) {
                    downloading = true;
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
        // When there is no ad, the waiting list row is hidden and removed from the queue; in mode
        // 1 nothing changes.
        if (adMode == 2) {
            if (pendingAds.size() > 0) {
                pendingAds.get(0).holder.listAdContainer.setVisibility(View.GONE);
                pendingAds.get(0).holder.listAdContainer.removeAllViews();
                pendingAds.remove(0);
            }
        } else if (adMode == 3) {
            pendingAds.get(0).holder.gridAdContainer.setVisibility(View.GONE);
            pendingAds.get(0).holder.gridAdContainer.removeAllViews();
            pendingAds.remove(0);
        }
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // Only the first view is used.
        NativeExpressADView expressView = list.get(0);
        // adBeans keeps only the latest view.
        adBeans.clear();
        DspOrGdtOrThBean gdtBean = new DspOrGdtOrThBean();
        gdtBean.type = 0;
        gdtBean.object = expressView;
        adBeans.add(gdtBean);

        // 视频广告
        if (expressView.getBoundData().getAdPatternType() == 2) {
            // Ads of pattern type 2 get the media listener.
            expressView.setMediaListener(videoListener);  // 设置videoListener回调
        }

        // In mode 1 the header is filled only when its container is empty.
        if (adMode == 1) {
            if (headerHolder.adContainer != null && headerHolder.adContainer.getChildCount() == 0) {
                headerHolder.adContainer.setVisibility(View.VISIBLE);
                headerHolder.adContainer.addView(expressView);
                expressView.render();
            }
        } else if (adMode == 2) {

            // In mode 2, any view already in the head row's container is replaced; the new view is
            // rendered and the row is removed from the queue.
            if (pendingAds != null && pendingAds.size() > 0) {
                if (pendingAds.get(0).holder.listAdContainer.getChildCount() > 0) {
                    pendingAds.get(0).holder.listAdContainer.setVisibility(View.GONE);
                    pendingAds.get(0).holder.listAdContainer.removeAllViews();
                }
                pendingAds.get(0).holder.listAdContainer.setVisibility(View.VISIBLE);
                pendingAds.get(0).holder.listAdContainer.addView(expressView);
                expressView.render();
                pendingAds.remove(0);
            }
        } else if (adMode == 3) {
            // In mode 3 only an empty grid container is filled; if it already holds a view, the
            // row stays queued.
            if (pendingAds != null && pendingAds.size() > 0) {
                if (pendingAds.get(0).holder.gridAdContainer != null && pendingAds.get(0).holder.gridAdContainer.getChildCount() == 0) {
                    pendingAds.get(0).holder.gridAdContainer.setVisibility(View.VISIBLE);
                    pendingAds.get(0).holder.gridAdContainer.addView(expressView);
                    expressView.render();
                    pendingAds.remove(0);
                }
            }
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        // onADLoaded placed the view in its row's container and dequeued that row, so the
        // container hidden is the view's own, not the next queued row's.
        ViewGroup container = (ViewGroup) nativeExpressADView.getParent();
        if ((adMode == 2 || adMode == 3) && container != null) {
            container.setVisibility(View.GONE);
            container.removeAllViews();
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
    }
    /**
     * Video events are received but cause no action here.
     */
    public NativeExpressMediaListener videoListener = new NativeExpressMediaListener() {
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
        public void onVideoError(NativeExpressADView adView, AdError error) {

        }

        @Override
        public void onVideoPageOpen(NativeExpressADView adView) {

        }

        @Override
        public void onVideoPageClose(NativeExpressADView adView) {

        }
    };

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        // A click logs with uuid "1".
        sendReadLog("click", "adclick", "1", currentCodeId);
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

    public void setEditMode(boolean mode) {
        // Only sets the flag; rows show or hide their boxes once the caller triggers a rebind.
        this.editMode = mode;
    }

    @Override
    public void showAd(int signalId, Object obj) {
        // Reply to the stats request sent by sendAdStats. Both signals target the header (adMode
        // 1), which must already have been bound.
        adMode = 1;
        // Signal 1 carries an ad code and SDK type for the header, which are loaded the same way
        // as a queued row.
        if (signalId == 1) {//继续阅读
            ContinueReadBean continueReadBean = (ContinueReadBean) obj;
            if ("gdt".equals(continueReadBean.getData().getAd_type())) {
                loadGdtExpressAd(continueReadBean.getData().getAdsense_uuid());
            } else if ("th".equals(continueReadBean.getData().getAd_type())) {
                loadTouTiaoAd(continueReadBean.getData().getAdsense_uuid());
            }
        } else if (signalId == 2) {//书架广告
            BookShalfADbean bookShalfADbean = (BookShalfADbean) obj;
            // Signal 2 carries a plain image ad with no SDK. Its image is added to the header
            // container, and a click on the container logs uuid "4" with the ad's own code.
            if (bookShalfADbean.getData().getMedia_url() != null) {
                View view = LayoutInflater.from(context).inflate(2131427404, null, false);
                ImageView imageView = view.findViewById(2131230879);
                Glide.with(context)
                        .load(bookShalfADbean.getData().getMedia_url())
                        .transform(new RoundedCorners(10))
                        .into(imageView);
                headerHolder.adContainer.addView(view);
                headerHolder.adContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendReadLog("click", "adclick", "4", bookShalfADbean.getData().getAdsense_uuid());
                    }
                });
            }
        }
    }

    public final void sendAdStats(String ad_stats, String channelId) {
        // Creates a new presenter and parameter map on each call; the presenter reports back to
        // this adapter as its view.
        reporter = new BookShelfAdPresenter();
        reporter.setView(this);
        reportParams = new HashMap<>();
        reportParams.put("net", "" + NetworkUtils.getNetworkType(context));
        reportParams.put("temp_ssp", ad_stats);
        reportParams.put("channel_id", channelId);
        reportParams.put("device_number", DeviceUtils.getDeviceNumber(context));
        reporter.loadAd(reportParams);
    }

    /**
     * Arguments are stored under shifted keys: action goes to "topic", uuid to "action", channelId
     * to "uuid" and content to "content". So sendReadLog("click", "adclick", "2", code) sends
     * topic=click, action=adclick, uuid=2, content=code.
     */
    public final void sendReadLog(String action, String uuid, String channelId, String content) {
        if (logger == null) {
            logger = new EventReporter2();
        }
        JSONObject params = new JSONObject();
        try {
            params.put("topic", action);
            params.put("action", uuid);
            params.put("uuid", channelId);
            params.put("content", content);

            logger.report(params);
        } catch (JSONException e) {
            // A JSONException skips the report and only prints the stack trace.
            e.printStackTrace();
        }
    }

    /**
     * The presenter's message and failure callbacks have no effect here.
     */
    @Override
    public void showMessage(String str) {

    }

    @Override
    public void onLoadFailed() {

    }
}
