package com.evvelio.xiaoshuo.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.lifecycle.ViewModelProvider;

import com.evvelio.xiaoshuo.Bean.BookThreeBean;
import com.evvelio.xiaoshuo.Bean.ChapterBean;
import com.evvelio.xiaoshuo.Bean.SourceRule;
import com.evvelio.xiaoshuo.reader.page.ReadSettingDialog;

import org.jsoup.Jsoup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.BookViewModel;
import unnamed.ChapterCache;
import unnamed.ChapterItem;
import unnamed.NetworkUtils;
import unnamed.PageConfig;
import unnamed.ReadConfig;
import unnamed.TagParser;
import unnamed.ToastUtil;

/**
 * The reader of books from other sites (copyright 1). It is the copyrighted reader's screen, loader
 * and menus with another source of chapters: the book's sites (bookSourceList) go into bookBean, the
 * chosen site's index page is cut into chapters by its rule (handler case 7, TagParser), and a
 * chapter's text is cut from its page on that site by the rule's article markers into the same
 * ChapterCache the loader reads. The page view is read_pv_page (PageView).
 */
public class ReadActivity extends CopyrightedReadActivity {

    /**
     * Extra keys used by the three start methods; permitAllThreads reads back the list and the
     * position.
     */
    public static final String EXTRA_SOURCE_LIST = "extra_source_list";
    public static final String EXTRA_SOURCE_RULE = "extra_source_rule";
    public static final String EXTRA_SELECT_POSITION = "extra_select_my_position";

    public BookViewModel bookViewModel;
    /**
     * Carries results from the fetch thread back to the main looper, where the loader is touched.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Builds the common intent with the same six extras; every start method adds to it.
     */
    public static Intent readIntent(Context context, ChapterBean chapterBean, boolean isCollected, int state, int position, int isRecommend, int entranceType) {
        return new Intent(context, ReadActivity.class).putExtra("extra_is_collected", isCollected)
                .putExtra("extra_coll_book", chapterBean)
                .putExtra("extra_position", position)
                .putExtra("extra_is_recommend", isRecommend)
                .putExtra("extra_entrance_type", entranceType)
                .putExtra("extra_is_state", state);
    }

    /** From the shelf or the detail page: the book's first site. */
    public static void startReadActivity(Context context, ChapterBean chapterBean, boolean isCollected, int state, int position, int isRecommend, int entranceType) {
        context.startActivity(readIntent(context, chapterBean, isCollected, state, position, isRecommend, entranceType));
    }

    /**
     * From the source sheet: the site at sourcePosition of the book's sites. A reader open below the
     * sheet takes it in onNewIntent and keeps its chapter.
     */
    public static void startReadActivityWithRule(Context context, ChapterBean chapterBean, boolean isCollected, int state, SourceRule rule, int sourcePosition, int entranceType) {
        // CLEAR_TOP with SINGLE_TOP reuses a reader already in the task and closes the screens
        // above it, instead of stacking a new one. Position is fixed at 0 and isRecommend at 2.
        context.startActivity(readIntent(context, chapterBean, isCollected, state, 0, 2, entranceType)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(EXTRA_SOURCE_RULE, rule)
                .putExtra(EXTRA_SELECT_POSITION, sourcePosition));
    }

    /** From the end-of-book page: the given sites, reading the one at sourcePosition. */
    public static void startReadActivityFromBookLink(Context context, ChapterBean chapterBean, boolean isCollected, int state, BookThreeBean sources, int isRecommend, int sourcePosition, int entranceType) {
        // position 0 goes into the common extras, while the chosen site's index travels in
        // EXTRA_SELECT_POSITION.
        context.startActivity(readIntent(context, chapterBean, isCollected, state, 0, isRecommend, entranceType)
                .putExtra(EXTRA_SOURCE_LIST, sources)
                .putExtra(EXTRA_SELECT_POSITION, sourcePosition));
    }

    /**
     * Runs inside the create body before the first load: the page view becomes read_pv_page, with its
     * own loader, whose chapter requests go to the chosen site.
     */
    @Override
    public void initListeners() {
        if (copyrightedView != pageView) {
            copyrightedView.setVisibility(View.GONE);
            pageView.setVisibility(View.VISIBLE);
            copyrightedView = pageView;
            // A new loader replaces the inherited one, and the setting dialog is rebuilt on it, so
            // its changes reach the loader on screen.
            pageLoader = pageView.initPageLoader(chapterBean);
            readSettingDialog = new ReadSettingDialog(this, pageLoader);
        }
        super.initListeners();
        // Wrapping after super.initListeners picks up the listener present at that point, and the
        // instanceof check stops one SiteListener from wrapping another.
        if (!(pageLoader.listener instanceof SiteListener)) {
            pageLoader.setOnPageChangeListener(new SiteListener(pageLoader.listener));
        }
    }

    @Override
    public void permitAllThreads() {
        super.permitAllThreads();
        // the chapter list is the chosen site's (case 7), not the app server's
        adPresenter.getChapterData().removeObservers(this);
        adPresenter.getChapterUpdateData().removeObservers(this);
        bookViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(BookViewModel.class);
        // A fetched list is used only if it holds at least one site, and it opens at the intent's
        // position, just as a given list does.
        bookViewModel.getBookListData().observe(this, bean -> {
            if (bean == null || bean.getData() == null || bean.getData().getBookList() == null || bean.getData().getBookList().isEmpty()) {
                ToastUtil.show(this, "暂无来源");
                return;
            }
            openSources(bean, getIntent().getIntExtra(EXTRA_SELECT_POSITION, 0));
        });
        // A list passed in the intent is used as is and no request is made; otherwise a request is
        // made only when the network is available.
        BookThreeBean given = (BookThreeBean) getIntent().getSerializableExtra(EXTRA_SOURCE_LIST);
        if (given != null && given.getData() != null && given.getData().getBookList() != null && !given.getData().getBookList().isEmpty()) {
            openSources(given, getIntent().getIntExtra(EXTRA_SELECT_POSITION, 0));
        } else if (NetworkUtils.isNetworkAvailable(this)) {
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("authorization", authToken);
            params.put("book_uuid", ReadConfig.getInstance().getBookUuid());
            bookViewModel.loadBookSourceList(params, 1);
        } else if (pageLoader.getPageStatus() != PageConfig.STATUS_FINISH) {
            // offline, the book opened from its kept chapter list when the chapter's text is cached
            ToastUtil.show(this, "网络不给力");
        }
    }

    /**
     * Keeps the sites and loads the chosen one (message 22 while loading, 7 to fetch its chapters),
     * at the chapter the loader opened (the saved reading record), which message 8 goes back to.
     */
    public void openSources(BookThreeBean sources, int position) {
        bookBean = sources;
        // The position is clamped into the list; with three sites, 5 becomes 2 and -1 becomes 0.
        clickCount = Math.max(0, Math.min(position, sources.getData().getBookList().size() - 1));
        // The loader's current chapter position is saved before the site reload starts.
        chapterIndex = pageLoader.getChapterPos();
        // chapterBean gets an empty data object when it has none, so later reads of its data find
        // an object.
        if (chapterBean.getData() == null) {
            chapterBean.setData(new ChapterBean.ContentData());
        }
        if (loadingDialog != null) loadingDialog.show();
        // Both messages go to the same handler, and 22 is sent first, so it is handled before 7.
        uiHandler.sendEmptyMessage(22);
        // The chosen site's BookList entry travels as the message's obj.
        uiHandler.sendMessage(uiHandler.obtainMessage(7, sources.getData().getBookList().get(clickCount)));
    }

    /** The loader's listener with the chapter requests served from the chosen site. */
    public class SiteListener implements PageConfig.OnPageChangeListener {
        public final PageConfig.OnPageChangeListener base;

        public SiteListener(PageConfig.OnPageChangeListener base) {
            this.base = base;
        }

        @Override
        public void requestChapters(List<ChapterItem> chapters, ChapterItem nextChapter) {
            // The requested chapters and the next one, if any, are merged into a new list, so the
            // caller's list is left unchanged, and all of them are fetched together.
            List<ChapterItem> wanted = new ArrayList<>(chapters);
            if (nextChapter != null) wanted.add(nextChapter);
            fetchFromSite(wanted);
        }

        @Override
        public void onPageChange(int pagePos) {
            // This and the other callbacks pass straight through to the wrapped listener and are
            // skipped when it is null.
            if (base != null) base.onPageChange(pagePos);
        }

        @Override
        public void onChapterChange(int chapterPos) {
            if (base != null) base.onChapterChange(chapterPos);
        }

        @Override
        public void onPageCountChange(int pageCount) {
            if (base != null) base.onPageCountChange(pageCount);
        }

        @Override
        public void onCategoryFinish(List<ChapterItem> chapters) {
            if (base != null) base.onCategoryFinish(chapters);
        }
    }

    /** Fetches the chapters' pages of the chosen site, cuts their text and keeps it; then reopens the page. */
    public void fetchFromSite(final List<ChapterItem> chapters) {
        // Without sites nothing is fetched. The site is picked here on the calling thread, so a
        // later change of clickCount does not affect a fetch already running.
        if (bookBean == null || bookBean.getData() == null || bookBean.getData().getBookList() == null) return;
        final BookThreeBean.BookList site = bookBean.getData().getBookList().get(clickCount);
        // The network calls cannot run on the main thread, so each request runs its loop on a new
        // plain thread.
        new Thread() {
            @Override
            public void run() {
                boolean any = false;
                for (ChapterItem item : chapters) {
                    // Cached chapters are skipped, keyed by book uuid and chapter name.
                    if (ChapterCache.isChapterCached(item.getBookUuid(), item.getChapterName())) continue;
                    // only the chapters of the site's index (page addresses) are fetched from the site
                    String url = item.getChapterUuid();
                    if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) continue;
                    try {
                        // Each page request waits at most 15000 ms.
                        String html = Jsoup.connect(item.getChapterUuid()).timeout(15000).get().html();
                        new ChapterCache().save(item.getBookUuid(), item.getChapterName(), chapterText(html, site.getWeb_rule()));
                        any = true;
                    } catch (IOException | RuntimeException e) {
                        mainHandler.post(() -> {
                            if (pageLoader != null && pageLoader.getPageStatus() == PageConfig.STATUS_LOADING) {
                                pageLoader.showLoadError();
                            }
                        });
                        return;
                    }
                }
                // The loader is reopened on the main thread only if at least one chapter was saved
                // and its status is not STATUS_FINISH.
                if (any) {
                    mainHandler.post(() -> {
                        if (pageLoader != null && pageLoader.getPageStatus() != PageConfig.STATUS_FINISH) {
                            pageLoader.setLoaded(false);
                            pageLoader.openChapter();
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * A chapter's text from its page: between the rule's article markers, without the parts the
     * rule's tags name, split into paragraphs at article_split (or line breaks).
     */
    public static String chapterText(String html, BookThreeBean.WebRule rule) {
        String text = html;
        // Without a rule, the whole page is split into paragraphs.
        if (rule != null) {
            // The part between article_begin and article_end is taken first, and then each tag
            // pair is cut from it in list order.
            text = new TagParser(text, rule.article_begin, rule.article_end).section();
            if (rule.getTags() != null) {
                for (BookThreeBean.Tag tag : rule.getTags()) {
                    text = new TagParser(text, tag.getStart(), tag.getEnd()).cut();
                }
            }
        }
        // With no split set, <br> is used. Both <br/> and <br /> are first turned into the split,
        // so all three forms separate paragraphs.
        String split = rule == null || rule.article_split == null || rule.article_split.isEmpty() ? "<br>" : rule.article_split;
        StringBuilder out = new StringBuilder();
        // Pattern.quote makes the split a literal string; a split of "|" breaks at bars instead of
        // acting as a regex alternation.
        for (String part : text.replace("<br/>", split).replace("<br />", split).split(java.util.regex.Pattern.quote(split))) {
            // Jsoup removes any tags and entities left in each part, and parts that are empty
            // after trimming are dropped.
            String paragraph = Jsoup.parse(part).text().trim();
            // Each kept paragraph starts with two full-width spaces and ends with a newline, so
            // "<p>Hi</p>" gives the two spaces, then Hi, then a newline.
            if (!paragraph.isEmpty()) out.append("\u3000\u3000").append(paragraph).append('\n');
        }
        return out.toString();
    }
}
