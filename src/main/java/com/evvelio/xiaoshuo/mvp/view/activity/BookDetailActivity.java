package com.evvelio.xiaoshuo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evvelio.xiaoshuo.Bean.BookDetail;
import com.evvelio.xiaoshuo.Bean.BookThreeBean;
import com.evvelio.xiaoshuo.Bean.ChapterBean;
import com.evvelio.xiaoshuo.R;
import com.evvelio.xiaoshuo.video.PlayerActivity;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookDetailViewModel;
import unnamed.BookListAdapter2;
import unnamed.BookVideoAdapter;
import unnamed.PrefsHelper;
import unnamed.ReadConfig;
import unnamed.ToastUtil;

/**
 * The detail page of a book (extra book_uuid, optional page_entry): cover, name, author, category,
 * words, 连载/完结, the brief, labels, latest chapter and chapter count, 同类热门, the author's other
 * works, the book's videos and its other-site sources; 加入书架, 开始阅读 and 目录.
 */
public class BookDetailActivity extends BaseActivity {

    /**
     * Public fields. The first three are set in onCreate; detail, chapterBean and bookSources stay
     * null until their LiveData first emits.
     */
    public String bookUuid;
    public String pageEntry;
    public String authorization;
    public BookDetailViewModel viewModel;
    public BookDetail detail;
    public ChapterBean chapterBean;
    public BookThreeBean bookSources;
    /**
     * One Gson instance, reused for every detail reply that observe parses.
     */
    public final Gson gson = new Gson();

    public TextView title;
    public ImageView img;
    public TextView name;
    public TextView author;
    public TextView category;
    public TextView wordNum;
    public TextView finish;
    public TextView brief;
    public TextView zhangjie;
    public TextView addShelf;
    public TextView source;
    public RecyclerView labelRecycler;
    public RecyclerView sameRecycler;
    public RecyclerView worksRecycler;
    public RecyclerView videoRecycler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        bookUuid = getIntent().getStringExtra("book_uuid");
        pageEntry = getIntent().getStringExtra("page_entry");
        // The token is read once here and reused by every bookParams call, so a token stored later
        // is not seen by this page.
        authorization = (String) new PrefsHelper(this).get("authorization", "");
        // Views are bound before observe(), so every view field is already set before any reply
        // can reach showDetail.
        bindViews();
        // The provider keeps one view model per activity scope, built with the Application by
        // AndroidViewModelFactory.
        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(BookDetailViewModel.class);
        observe();
        // Each request gets its own fresh map from bookParams, so one call cannot change the map
        // another call uses.
        viewModel.loadBookDetail(bookParams());
        viewModel.loadChapter(bookParams());
        // the page's view report, with where the user came from
        ArrayMap<String, Object> report = new ArrayMap<>();
        report.put("topic", "view");
        report.put("action", "bookdetail");
        report.put("uuid", bookUuid);
        // A missing page_entry is sent as an empty content value instead of null.
        report.put("content", pageEntry == null ? "" : pageEntry);
        // The view report goes through loadBookInfo, while the click reports in report() go
        // through syncBookInfo.
        viewModel.loadBookInfo(report);
    }

    /**
     * Builds a new two-key map on every call with the current token and book uuid. It feeds the
     * detail, chapter, add-to-shelf, rule and source-site requests.
     */
    public ArrayMap<String, Object> bookParams() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("authorization", authorization);
        params.put("book_uuid", bookUuid);
        return params;
    }

    public void bindViews() {
        title = findViewById(R.id.book_detail_title);
        img = findViewById(R.id.book_detail_img);
        name = findViewById(R.id.book_detail_name);
        author = findViewById(R.id.book_detail_author);
        category = findViewById(R.id.book_detail_category);
        wordNum = findViewById(R.id.book_detail_word_num);
        finish = findViewById(R.id.book_detail_finish);
        brief = findViewById(R.id.book_detail_expand_text_view);
        zhangjie = findViewById(R.id.book_detail_zhangjie);
        addShelf = findViewById(R.id.book_detail_add_shelf);
        source = findViewById(R.id.book_detail_source);
        labelRecycler = findViewById(R.id.book_detail_label_Recycler);
        sameRecycler = findViewById(R.id.book_detail_same_RecyclerView);
        worksRecycler = findViewById(R.id.book_detail_works_RecyclerView);
        videoRecycler = findViewById(R.id.book_detail_video_RecyclerView);
        // All four lists lay their items out in one row that scrolls sideways.
        labelRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        sameRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        worksRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        videoRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Tapping the brief switches between three lines and no limit. Any maximum other than
        // exactly 3, including a different value from the layout, becomes 3 on the first tap.
        brief.setOnClickListener(v -> brief.setMaxLines(brief.getMaxLines() == 3 ? Integer.MAX_VALUE : 3));

        findViewById(R.id.book_detail_back).setOnClickListener(v -> finish());
        addShelf.setOnClickListener(v -> {
            // A book that is already collected does nothing, so no repeat add request or report is
            // sent. Before the detail arrives, a tap still sends the request.
            if (detail != null && detail.getData().getIs_collect() == 1) return;
            report("click", "addbook");
            viewModel.addBook(bookParams());
        });
        findViewById(R.id.book_detail_read).setOnClickListener(v -> startReading());
        findViewById(R.id.book_detail_mulu_rl).setOnClickListener(v -> {
            // The catalog needs the book name from detail, so taps do nothing until the detail has
            // loaded.
            if (detail == null) return;
            report("click", "catalog");
            Intent intent = new Intent(this, AllChapterListActivity.class);
            intent.putExtra("book_uuid", bookUuid);
            intent.putExtra("book_name", detail.getData().getBook_name());
            startActivity(intent);
        });
        findViewById(R.id.book_detail_author_ll).setOnClickListener(v -> {
            // The author uuid also comes from detail, and the author page gets page_entry
            // "bookdetail".
            if (detail == null) return;
            Intent intent = new Intent(this, AuthorDetailActivity.class);
            intent.putExtra("author_uuid", detail.getData().getAuthor_uuid());
            intent.putExtra("page_entry", "bookdetail");
            startActivity(intent);
        });
        findViewById(R.id.book_detail_source_more).setOnClickListener(v -> {
            report("click", "moresource");
            startActivity(new Intent(this, SourceRuleActivity.class));
        });
    }

    /**
     * Sends a report through syncBookInfo. The content is the book name once detail has loaded and
     * empty before that; for example, an early 加入书架 tap reports addbook with empty content.
     */
    public void report(String topic, String action) {
        ArrayMap<String, Object> report = new ArrayMap<>();
        report.put("topic", topic);
        report.put("action", action);
        report.put("uuid", bookUuid);
        report.put("content", detail == null ? "" : detail.getData().getBook_name());
        viewModel.syncBookInfo(report);
    }

    public void observe() {
        // The detail arrives as a JSON string. Gson gives null for a null or empty string, and
        // that case shows the network message.
        viewModel.getBookDetail().observe(this, json -> {
            BookDetail bean = gson.fromJson(json, BookDetail.class);
            // Only code "2000" with non-null data counts as success. Any other reply shows its msg
            // and leaves detail as it was, so the buttons that depend on it stay inert.
            if (bean == null || !"2000".equals(bean.getCode()) || bean.getData() == null) {
                ToastUtil.show(this, bean == null ? "网络不给力" : bean.getMsg());
                return;
            }
            // detail is assigned before showDetail runs, so the showShelfState call inside it sees
            // the new collect flag.
            detail = bean;
            showDetail(bean.getData());
            if (bean.getData().getCopyright() == 1) {
                // other-site book: its source rules for the source sheet, and the sites that carry it
                viewModel.loadWebRule(bookParams());
                viewModel.loadBookSourceList(bookParams());
            }
        });
        // The chapter list is only stored here; if it has not arrived, startReading falls back to
        // an empty ChapterBean.
        viewModel.getChapterData().observe(this, bean -> chapterBean = bean);
        viewModel.getAddBookResult().observe(this, json -> {
            try {
                JSONObject object = new JSONObject(json);
                String code = object.optString("code");
                // Codes 2000 and 2005 are handled the same way: the collect flag is set locally,
                // the read type becomes 1, and the button switches to 已在书架.
                if ("2000".equals(code) || "2005".equals(code)) {
                    detail.getData().setIs_collect(1);
                    ReadConfig.getInstance().setReadType(1);
                    showShelfState();
                    ToastUtil.show(this, "已加入书架");
                } else {
                    ToastUtil.show(this, object.optString("msg"));
                }
            } catch (Exception e) {
                ToastUtil.show(this, "网络不给力");
            }
        });
        viewModel.getWebRuleData().observe(this, json -> {
            // the source sheet and its fragments read these two from the app's preferences
            PrefsHelper prefs = new PrefsHelper(this);
            prefs.put("source_rule", json);
            prefs.put("book_uuid", bookUuid);
        });
        viewModel.getBookSourceData().observe(this, bean -> {
            bookSources = bean;
            // The source row is shown only when the list has at least one site; a null at any
            // level hides it.
            boolean any = bean != null && bean.getData() != null && bean.getData().getBookList() != null
                    && !bean.getData().getBookList().isEmpty();
            findViewById(R.id.book_detail_source_rl).setVisibility(any ? View.VISIBLE : View.GONE);
            if (any) {
                BookThreeBean.BookList first = bean.getData().getBookList().get(0);
                // Shows the first site's name and the site count; for example, three sites give
                // "<first name>  共3个来源".
                source.setText(first.getWeb_name() + "  共" + bean.getData().getBookList().size() + "个来源");
            }
        });
    }

    /**
     * Fills every view from one DataBean and builds all four adapters anew, so a second call
     * replaces the lists instead of adding to them.
     */
    public void showDetail(BookDetail.DataBean data) {
        title.setText(data.getBook_name());
        name.setText(data.getBook_name());
        author.setText(data.getAuthor_name());
        category.setText(data.getCategory_name());
        // An empty wordcount falls back to word_number plus 万字, so 52 becomes "52万字". A non-empty
        // wordcount is shown unchanged.
        wordNum.setText(TextUtils.isEmpty(data.getWordcount()) ? data.getWord_number() + "万字" : data.getWordcount());
        // Only is_finish 2 reads 完结; every other value, including 0, reads 连载.
        finish.setText(data.getIs_finish() == 2 ? "完结" : "连载");
        brief.setText(data.getBook_brief());
        // When a latest chapter name is present, it comes first with two spaces, then the total,
        // as in "第十章  120章"; otherwise the text is just "120章".
        zhangjie.setText((TextUtils.isEmpty(data.getNew_chapter()) ? "" : data.getNew_chapter() + "  ") + data.getTotal_chapter() + "章");
        // The same drawable is used while loading, for a null address and on error.
        RequestOptions options = new RequestOptions().placeholder(2131492865).fallback(2131492865).error(2131492865);
        Glide.with(this).load(data.getCover_img()).apply(options).into(img);
        showShelfState();

        // A null list becomes an empty one, so the adapters and the isEmpty checks never see null.
        List<String> labels = data.getLabel() == null ? new ArrayList<>() : data.getLabel();
        labelRecycler.setAdapter(new TextAdapter(labels, null));

        List<BookDetail.DataBean.SameHotBean> same = data.getSameHot() == null ? new ArrayList<>() : data.getSameHot();
        // An empty section is hidden, and a non-empty one is made visible even if it was hidden
        // before.
        findViewById(R.id.book_detail_same_rl).setVisibility(same.isEmpty() ? View.GONE : View.VISIBLE);
        List<String> sameNames = new ArrayList<>();
        for (BookDetail.DataBean.SameHotBean b : same) sameNames.add(b.getBook_name());
        // The click finds the uuid by position in the same list the names were built from, so both
        // lists share their indices.
        sameRecycler.setAdapter(new TextAdapter(sameNames, position -> openBook(same.get(position).getBook_uuid())));

        List<BookDetail.DataBean.AuthorBean.BookBean> works = data.getAuthor() == null || data.getAuthor().getBook() == null
                ? new ArrayList<>() : data.getAuthor().getBook();
        findViewById(R.id.book_detail_works_rl).setVisibility(works.isEmpty() ? View.GONE : View.VISIBLE);
        BookListAdapter2 worksAdapter = new BookListAdapter2(this, works);
        // The works click reads the book back from the adapter by position and opens its detail
        // page.
        worksAdapter.setDetailBookClickListener((view, position) -> openBook(worksAdapter.getBook(position).getBook_uuid()));
        worksRecycler.setAdapter(worksAdapter);

        List<BookDetail.DataBean.VideoBean> videos = data.getVideo() == null ? new ArrayList<>() : data.getVideo();
        findViewById(R.id.book_detail_video_rl).setVisibility(videos.isEmpty() ? View.GONE : View.VISIBLE);
        BookVideoAdapter videoAdapter = new BookVideoAdapter(this, videos);
        videoAdapter.setOnVideoItemClickListener((view, position) -> {
            // The urls of all the videos are collected, not just the tapped one, and the player
            // gets the whole list together with the tapped position.
            ArrayList<String> urls = new ArrayList<>();
            for (BookDetail.DataBean.VideoBean v : videos) urls.add(v.getVideo_url());
            Intent intent = new Intent(this, PlayerActivity.class);
            intent.putStringArrayListExtra("video_list", urls);
            // The list is copied into an ArrayList and goes into the intent as a Serializable
            // extra, so every VideoBean in it must be serializable.
            intent.putExtra("videos", new ArrayList<>(videos));
            intent.putExtra("position", position);
            startActivity(intent);
        });
        videoRecycler.setAdapter(videoAdapter);
    }

    /**
     * The button depends on detail alone. A collected book shows 已在书架 with the button disabled;
     * otherwise it shows 加入书架, enabled, which is also the state before detail loads.
     */
    public void showShelfState() {
        boolean onShelf = detail != null && detail.getData().getIs_collect() == 1;
        addShelf.setText(onShelf ? "已在书架" : "加入书架");
        addShelf.setEnabled(!onShelf);
    }

    /**
     * Opens another detail page on top of this one with page_entry "bookdetail", so related books
     * pile up on the back stack.
     */
    public void openBook(String uuid) {
        Intent intent = new Intent(this, BookDetailActivity.class);
        intent.putExtra("book_uuid", uuid);
        intent.putExtra("page_entry", "bookdetail");
        startActivity(intent);
    }

    /** 开始阅读: a copyrighted book opens in CopyrightedReadActivity, a book of other sites in ReadActivity. */
    public void startReading() {
        // Nothing happens until the detail has loaded.
        if (detail == null) return;
        BookDetail.DataBean data = detail.getData();
        // The shared ReadConfig instance is filled before either reader is started.
        ReadConfig.getInstance().setBookUuid(bookUuid);
        ReadConfig.getInstance().setBookName(data.getBook_name());
        // The read type is 1 for a collected book and 2 otherwise; the add-to-shelf observer also
        // sets it to 1.
        ReadConfig.getInstance().setReadType(data.getIs_collect() == 1 ? 1 : 2);
        ReadConfig.getInstance().setHaveVideo(data.getIs_have_video());
        report("click", "read");
        // A missing chapter list is replaced by an empty ChapterBean, so the reader always gets a
        // non-null extra.
        ChapterBean chapters = chapterBean == null ? new ChapterBean() : chapterBean;
        if (data.getCopyright() == 1) {
            ReadConfig.getInstance().setCopyrightType(1);
            // In readIntent's parameter order these are isCollected false, state 1, position 0,
            // isRecommend 2 and entranceType 0.
            ReadActivity.startReadActivity(this, chapters, false, 1, 0, 2, 0);
        } else {
            ReadConfig.getInstance().setCopyrightType(2);
            CopyrightedReadActivity.startActivity(this, chapters, false, 2, 0, 2, 0);
        }
    }

    /** The plainest list of words (labels, 同类热门); a row click hands its position on. */
    public static class TextAdapter extends RecyclerView.Adapter<TextAdapter.Holder> {
        public interface OnItemClick {
            void onClick(int position);
        }

        /**
         * items is the caller's list, held as is; a null click leaves the rows unclickable.
         */
        public final List<String> items;
        public final OnItemClick click;

        public TextAdapter(List<String> items, OnItemClick click) {
            this.items = items;
            this.click = click;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_detail_text, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.text.setText(items.get(position));
            // The position is read at tap time rather than at bind time, so it stays right after
            // rows move. A null listener clears any listener left on a recycled row.
            holder.itemView.setOnClickListener(click == null ? null : v -> click.onClick(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static class Holder extends RecyclerView.ViewHolder {
            public final TextView text;

            public Holder(View itemView) {
                super(itemView);
                text = itemView.findViewById(R.id.item_book_detail_tv);
            }
        }
    }
}
