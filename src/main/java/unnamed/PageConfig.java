/*
 * Keeps the reader's position as a chapter index into chapters and a page index into pages, the
 * list laid out from that chapter's text. Turn methods first snapshot this position with
 * saveCancel, then move it and draw the target page into the view's next bitmap. resetPage
 * restores the snapshot when a turn is cancelled. A chapter whose text is not at hand makes the
 * loader show a loading page and ask the listener for it, and after each open the neighbouring
 * chapters are prefetched. Settings changes are saved to ReadConfig and the open chapter is laid
 * out again, while queued ads are slipped in as extra pages on forward turns.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.evvelio.xiaoshuo.Bean.ChapterBean;
import com.evvelio.xiaoshuo.Bean.ChaterAdBean;
import com.evvelio.xiaoshuo.mvp.view.activity.FinallyRecommendActivity;
import com.evvelio.xiaoshuo.reader.page.CopyrightedView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The page loader of the reader: holds the book's chapter list and the open chapter, lays the
 * chapter's text out into TextPages by the font size, line spacing and typeface of ReadConfig and
 * the view size, draws a page (title, text, status line) into the bitmap the view hands it, turns
 * pages and chapters, and tells the activity through OnPageChangeListener. Subclasses say where a
 * chapter's text comes from.
 */
public abstract class PageConfig implements PageController {

    public interface OnPageChangeListener {
        /** Chapters to fetch (not in the cache yet) and the one after them to preload. */
        void requestChapters(List<ChapterItem> chapters, ChapterItem nextChapter);

        void onPageChange(int pagePos);

        void onChapterChange(int chapterPos);

        void onPageCountChange(int pageCount);

        void onCategoryFinish(List<ChapterItem> chapters);
    }

    /** getPageStatus: the chapter is being fetched (the chapter buttons do nothing then). */
    public static final int STATUS_LOADING = 1;
    /**
     * These are pageStatus values: STATUS_FINISH means the open chapter is laid out in pages, and
     * STATUS_ERROR means fetching it failed.
     */
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_ERROR = 3;
    /** getStatus: the book is off sale and the removed page is shown. */
    public static final int STATUS_REMOVED = 2;
    /** getPageState: an ad page is shown. */
    public static final int STATE_AD = 3;

    public final CopyrightedView view;
    public final Context context;
    public ChapterBean chapterBean;
    /**
     * The loader's own copy of the ChapterBean's list, refilled by setChapter; chapterPos indexes
     * it.
     */
    public List<ChapterBean.ContentData.ItemBean> chapters = new ArrayList<>();
    public OnPageChangeListener listener;

    /**
     * Holds the pages of the open chapter only; other chapters are laid out when a turn reaches
     * them.
     */
    public List<TextPage> pages = new ArrayList<>();
    public int chapterPos;
    public int pagePos;
    // the position before the last turn, given back when the turn is cancelled
    public int cancelChapterPos;
    public int cancelPagePos;
    public int cancelPageState;
    public ChaterAdBean cancelAd;
    public List<TextPage> cancelPages;

    /**
     * 0 when the page can be turned or shows an ad, 1 otherwise (see resetTouchState).
     */
    public int touchState;
    public int pageStatus = STATUS_LOADING;
    public int status;
    public int pageState;
    /**
     * 1 after a load error; set back to 0 when a chapter opens with its text.
     */
    public int loadState;
    public boolean loaded;
    public boolean chapterOpened;
    public boolean ready;
    public boolean skipping;
    public boolean tapped;
    public boolean closed;
    /** The end-of-book page was opened from the last page; turning back re-arms it. */
    public boolean endShown;

    public List<ChaterAdBean> chapterAds = new ArrayList<>();
    public ChaterAdBean shownAd;
    public int turnsSinceAd;
    /**
     * Hit areas of the ad and of the reward button. They are set each time an ad page is drawn and
     * read by isAdArea and isMenuArea.
     */
    public final Rect adRect = new Rect();
    public final Rect rewardRect = new Rect();

    public int viewWidth;
    public int viewHeight;
    public int marginWidth;
    public int marginHeight;
    public int visibleWidth;
    public int visibleHeight;
    /**
     * The percentage shown in the status line; it stays 100 until setBattery is called.
     */
    public int battery = 100;

    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bgPaint = new Paint();
    public int textSize;
    public int titleSize;
    public int lineGap;

    public PageConfig(CopyrightedView view, ChapterBean chapterBean) {
        this.view = view;
        this.context = view.getContext();
        // Margins are in pixels, so at density 2.0 they are 32 and 56.
        marginWidth = dp(16);
        marginHeight = dp(28);
        tipPaint.setTextSize(dp(12));
        titlePaint.setFakeBoldText(true);
        applySettings();
        // No listener exists yet, so the catalog is handed over later by setOnPageChangeListener
        // or prepareBook.
        setChapter(chapterBean);
    }

    /** Whether the text of a chapter is at hand. */
    public abstract boolean hasChapterData(ChapterBean.ContentData.ItemBean chapter);

    /** The text of a chapter, or null when it is not at hand. */
    public abstract String loadChapterText(ChapterBean.ContentData.ItemBean chapter);

    public abstract String getBookUuid();

    public int dp(float value) {
        // Truncates toward zero; dp(16) at density 2.625 gives 42.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /** Reads font size, spacing, typeface and colours from ReadConfig. */
    public void applySettings() {
        ReadConfig config = ReadConfig.getInstance();
        // The font size is scaled as sp, so it also follows the system text scale.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, config.getFontSize(), context.getResources().getDisplayMetrics());
        // Uses integer maths: textSize 40 gives titleSize 48 and, with line spacing 50, lineGap
        // 20.
        titleSize = textSize * 6 / 5;
        lineGap = textSize * config.getLineSpacing() / 100;
        textPaint.setTextSize(textSize);
        titlePaint.setTextSize(titleSize);
        Typeface typeface = Typeface.DEFAULT;
        String fontPath = config.getFontPath();
        if (!TextUtils.isEmpty(fontPath)) {
            try {
                // createFromAsset throws when the asset cannot be read, and the catch then falls
                // back to the default face.
                typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
            } catch (RuntimeException e) {
                typeface = Typeface.DEFAULT;
            }
        }
        textPaint.setTypeface(typeface);
        // The title gets the bold style of the same family, on top of the fake bold set in the
        // constructor.
        titlePaint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        applyColors();
    }

    public void applyColors() {
        ReadConfig config = ReadConfig.getInstance();
        int bg;
        int text;
        // Night mode wins over the chosen theme; a null theme falls back to the first ReadTheme.
        if (config.isNightMode()) {
            bg = ReadTheme.NIGHT_BG;
            text = ReadTheme.NIGHT_TEXT;
        } else {
            ReadTheme theme = config.getTheme() == null ? ReadTheme.values()[0] : config.getTheme();
            bg = theme.bgColor;
            text = theme.textColor;
        }
        bgPaint.setColor(bg);
        textPaint.setColor(text);
        titlePaint.setColor(text);
        // The status text uses the text colour at alpha 0xAA, about two thirds opaque.
        tipPaint.setColor(Color.argb(0xAA, Color.red(text), Color.green(text), Color.blue(text)));
        view.setBgColor(bg);
    }

    // ---- chapters ----

    /** A chapter list given to the loader (re)opens the book on it. */
    public void setChapter(ChapterBean chapterBean) {
        this.chapterBean = chapterBean;
        // A new chapter list reopens a closed book.
        closed = false;
        // Builds a fresh list, so later changes to the bean's list reach the loader only when
        // setChapter runs again; missing data leaves the list empty.
        chapters = new ArrayList<>();
        if (chapterBean != null && chapterBean.getData() != null && chapterBean.getData().getList() != null) {
            chapters.addAll(chapterBean.getData().getList());
        }
    }

    public void setChapterBean(ChapterBean chapterBean) {
        setChapter(chapterBean);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
        // A listener set after the list is known gets the whole catalog at once.
        if (!chapters.isEmpty()) {
            listener.onCategoryFinish(chapterItems(0, chapters.size()));
        }
    }

    public List<ChapterItem> chapterItems(int from, int to) {
        List<ChapterItem> list = new ArrayList<>();
        // Both ends are clamped, so chapterItems(-1, 10) over 5 chapters returns items 0 to 4.
        for (int i = Math.max(0, from); i < Math.min(to, chapters.size()); i++) {
            list.add(itemOf(i));
        }
        return list;
    }

    public ChapterItem itemOf(int pos) {
        // pos must lie within chapters, or get throws.
        ChapterBean.ContentData.ItemBean bean = chapters.get(pos);
        return new ChapterItem(getBookUuid(), bean.getChapter_name(), bean.getChapter_uuid());
    }

    /** The chapter list has arrived: tells the catalog. */
    public void prepareBook() {
        // Copies the bean's list again, which picks up entries filled into the same bean after
        // construction.
        setChapter(chapterBean);
        if (listener != null) {
            listener.onCategoryFinish(chapterItems(0, chapters.size()));
        }
    }

    /** Opens the chapter at chapterPos: lays it out, or asks for it when it is not at hand. */
    public void openChapter() {
        // A closed or removed book opens nothing.
        if (closed || status == STATUS_REMOVED) return;
        if (chapters.isEmpty()) {
            // The bean may have been filled since the last copy.
            setChapter(chapterBean);
        }
        if (chapterPos >= chapters.size()) {
            // Clamps to the last chapter: chapterPos 12 with 10 chapters becomes 9, and with no
            // chapters it becomes 0.
            chapterPos = Math.max(0, chapters.size() - 1);
        }
        if (chapters.isEmpty()) {
            pageStatus = STATUS_LOADING;
            drawCurrent();
            return;
        }
        ChapterBean.ContentData.ItemBean chapter = chapters.get(chapterPos);
        if (hasChapterData(chapter)) {
            pages = layout(chapter.getChapter_name(), loadChapterText(chapter));
            // pagePos is kept from before, so reopening stays on the same page when that page
            // still exists. layout always returns at least one page, so the clamp never goes below
            // 0.
            if (pagePos >= pages.size()) {
                pagePos = pages.size() - 1;
            }
            pageStatus = STATUS_FINISH;
            loadState = 0;
            chapterOpened = true;
            drawCurrent();
            if (listener != null) {
                listener.onChapterChange(chapterPos);
                listener.onPageCountChange(pages.size());
            }
            // Once the chapter is shown, the uncached chapters on either side of it are fetched.
            requestAround();
        } else {
            pageStatus = STATUS_LOADING;
            // Emptying pages makes canTurn false until the chapter is opened with its text.
            pages = new ArrayList<>();
            drawCurrent();
            // Without a network the error page is shown and no request is sent.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                showLoadError();
                return;
            }
            if (listener != null) {
                List<ChapterItem> wanted = new ArrayList<>();
                wanted.add(itemOf(chapterPos));
                // The following chapter, if there is one, is passed along as the one to preload.
                ChapterItem next = chapterPos + 1 < chapters.size() ? itemOf(chapterPos + 1) : null;
                listener.requestChapters(wanted, next);
            }
        }
    }

    /** Fetches the neighbours of the open chapter that are not cached yet. */
    public void requestAround() {
        if (listener == null || !NetworkUtils.isNetworkAvailable(context)) return;
        List<ChapterItem> wanted = new ArrayList<>();
        // Looks only at chapterPos - 1 and chapterPos + 1, so at chapter 0 only chapter 1 is
        // checked.
        for (int i = chapterPos - 1; i <= chapterPos + 1; i++) {
            if (i >= 0 && i < chapters.size() && i != chapterPos && !hasChapterData(chapters.get(i))) {
                wanted.add(itemOf(i));
            }
        }
        if (!wanted.isEmpty()) {
            // No preload chapter is named here.
            listener.requestChapters(wanted, null);
        }
    }

    public void setChapterOpen(boolean open) {
        chapterOpened = open;
    }

    public boolean isChapterOpened() {
        return chapterOpened;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setSkipping(boolean skipping) {
        this.skipping = skipping;
    }

    public void skipToChapter(int pos) {
        // While the list is empty, any pos of 0 or more is accepted and openChapter clamps it
        // later.
        if (pos < 0 || (!chapters.isEmpty() && pos >= chapters.size())) return;
        chapterPos = pos;
        // A jump always lands on the chapter's first page and drops any ad being shown.
        pagePos = 0;
        pageState = 0;
        shownAd = null;
        openChapter();
        // Cleared only after the open, so the flag covers the whole jump.
        skipping = false;
    }

    public boolean skipPreChapter() {
        if (chapterPos <= 0) {
            // At the first chapter a toast tells the reader and nothing moves; skipNextChapter
            // does the same at the last chapter.
            ToastUtil.show(context, "已经是第一章了");
            return false;
        }
        skipToChapter(chapterPos - 1);
        return true;
    }

    public boolean skipNextChapter() {
        if (chapterPos + 1 >= chapters.size()) {
            ToastUtil.show(context, "已经是最后一章了");
            return false;
        }
        skipToChapter(chapterPos + 1);
        return true;
    }

    public void refreshChapter() {
        openChapter();
    }

    public void reloadPage() {
        openChapter();
    }

    /** Draws the page again; a ready loader whose chapter is not open yet opens it first. */
    public void refresh() {
        // The first refresh after the loader is ready opens the chapter instead of drawing an
        // unopened one.
        if (ready && !chapterOpened && !chapters.isEmpty()) {
            openChapter();
            return;
        }
        drawCurrent();
    }

    public void refreshTitle() {
        drawCurrent();
    }

    public void showLoadError() {
        pageStatus = STATUS_ERROR;
        // loadState stays 1 until a chapter opens with its text.
        loadState = 1;
        drawCurrent();
    }

    public void showRemovedPage() {
        // status is never set back in this class, so from now on openChapter and canTurn refuse
        // and drawInto shows only the removed message.
        status = STATUS_REMOVED;
        pages = new ArrayList<>();
        drawCurrent();
    }

    public void closeBook() {
        // Until setChapter runs again, openChapter does nothing and no turn is allowed.
        closed = true;
        pages = new ArrayList<>();
        chapterAds.clear();
    }

    // ---- page turns ----

    public void saveCancel() {
        cancelChapterPos = chapterPos;
        cancelPagePos = pagePos;
        cancelPageState = pageState;
        cancelAd = shownAd;
        // Keeps the list object itself. Turns build new lists through layout rather than changing
        // this one, so the snapshot stays intact.
        cancelPages = pages;
    }

    public boolean turnPrePage() {
        if (!canTurn()) return false;
        // Going back re-arms the end-of-book page.
        endShown = false;
        saveCancel();
        if (pageState == STATE_AD) {
            // Leaving an ad page backwards returns to the text page the ad stood before, which
            // pagePos still points at.
            pageState = 0;
            shownAd = null;
        } else if (pagePos > 0) {
            pagePos--;
        } else {
            // If the previous chapter is not cached, the reader moves to its first page and
            // openChapter requests it; returning false means nothing animates. At chapter 0 the
            // position does not change at all.
            if (chapterPos <= 0 || !hasChapterData(chapters.get(chapterPos - 1))) {
                if (chapterPos > 0) {
                    chapterPos--;
                    pagePos = 0;
                    openChapter();
                    if (listener != null) listener.onPageChange(pagePos);
                }
                return false;
            }
            chapterPos--;
            pages = layout(chapters.get(chapterPos).getChapter_name(), loadChapterText(chapters.get(chapterPos)));
            // Going back into a cached chapter lands on its last page.
            pagePos = pages.size() - 1;
            chapterChanged();
        }
        // The target page goes into the view's next bitmap, and the page on screen is left as it
        // is during the turn.
        drawInto(view.getNextBitmap());
        if (listener != null) listener.onPageChange(pagePos);
        return true;
    }

    public boolean turnNextPage() {
        if (!canTurn()) return false;
        saveCancel();
        // With two ads queued, successive forward turns show ad, next page, ad, next page, and
        // then plain pages. shownAd is cleared on leaving an ad page, so the turn after that can
        // take the next ad.
        if (pageState != STATE_AD && !chapterAds.isEmpty() && shownAd == null) {
            // an ad the activity loaded comes as a page before the next text page, each ad once
            shownAd = chapterAds.remove(0);
            pageState = STATE_AD;
            drawInto(view.getNextBitmap());
            // An ad turn does not call onPageChange, because pagePos has not moved.
            return true;
        }
        if (pageState == STATE_AD) {
            pageState = 0;
            shownAd = null;
        }
        if (pagePos < pages.size() - 1) {
            pagePos++;
        } else {
            // Past the last page of the last chapter the turn fails, and the end page opens once.
            if (chapterPos + 1 >= chapters.size()) {
                finishBook();
                return false;
            }
            // If the next chapter is not cached, the reader jumps to it and openChapter fetches
            // it; returning false means there is no turn animation.
            if (!hasChapterData(chapters.get(chapterPos + 1))) {
                chapterPos++;
                pagePos = 0;
                openChapter();
                if (listener != null) listener.onPageChange(pagePos);
                return false;
            }
            chapterPos++;
            pages = layout(chapters.get(chapterPos).getChapter_name(), loadChapterText(chapters.get(chapterPos)));
            pagePos = 0;
            chapterChanged();
        }
        drawInto(view.getNextBitmap());
        if (listener != null) listener.onPageChange(pagePos);
        return true;
    }

    public boolean canTurn() {
        // A turn needs an open, unremoved book with a laid-out chapter, so loading and error pages
        // cannot be turned.
        return !closed && status != STATUS_REMOVED && pageStatus == STATUS_FINISH && !pages.isEmpty();
    }

    public void chapterChanged() {
        if (listener != null) {
            listener.onChapterChange(chapterPos);
            listener.onPageCountChange(pages.size());
        }
        requestAround();
    }

    /** Past the last page of the last chapter: the end-of-book page (it reads the book from ReadConfig). */
    public void finishBook() {
        // Swiping again on the last page does not open the end page a second time until
        // turnPrePage clears endShown.
        if (endShown) return;
        endShown = true;
        Intent intent = new Intent(context, FinallyRecommendActivity.class);
        // Starting an activity from a context that is not an Activity needs the new task flag.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The turn was cancelled: the page before it is current again. */
    public void resetPage() {
        // Runs once per snapshot, because cancelPages is cleared below and a second call then does
        // nothing.
        if (cancelPages == null) return;
        boolean chapterBack = chapterPos != cancelChapterPos;
        chapterPos = cancelChapterPos;
        pagePos = cancelPagePos;
        pageState = cancelPageState;
        shownAd = cancelAd;
        pages = cancelPages;
        cancelPages = null;
        // Chapter callbacks fire only when the cancelled turn had crossed into another chapter;
        // nothing is drawn here.
        if (chapterBack && listener != null) {
            listener.onChapterChange(chapterPos);
            listener.onPageCountChange(pages.size());
        }
    }

    public boolean skipToPrePage() {
        // Returns whatever the view reports for its own turn.
        return view.prePage();
    }

    public boolean skipToNextPage() {
        return view.nextPage();
    }

    public void restartAutoScroll() {
        // Only the scroll mode is restarted; other modes are left alone.
        if (ReadConfig.getInstance().getPageMode() == PageMode.SCROLL) {
            view.setPageMode(PageMode.SCROLL);
            drawCurrent();
        }
    }

    // ---- touches ----

    public void resetTouchState() {
        // Gives 1 on pages such as loading or error pages, which can be neither turned nor show an
        // ad.
        touchState = canTurn() || pageState == STATE_AD ? 0 : 1;
    }

    public void clearTouchFlags() {
        tapped = false;
    }

    public void setTapped(boolean tapped) {
        this.tapped = tapped;
    }

    public void onTouchMove() {
        tapped = false;
    }

    public int getPageState() {
        return pageState;
    }

    public boolean isAdArea(int x, int y) {
        // Both hit tests use the rectangles from the last drawn ad page, and both are false on
        // text pages.
        return pageState == STATE_AD && adRect.contains(x, y);
    }

    public boolean isMenuArea(int x, int y) {
        return pageState == STATE_AD && rewardRect.contains(x, y);
    }

    /** Leaves the ad page for the text page it stood before. */
    public void hideAd() {
        // pagePos is unchanged, so the text page the ad stood before is shown again.
        pageState = 0;
        shownAd = null;
        drawCurrent();
    }

    /** The activity's list of loaded ads: the ads that load after the hand-in come in too. */
    public void setChapterAds(List<ChaterAdBean> ads) {
        // The list is kept, not copied, so turnNextPage removes shown ads from the activity's own
        // list.
        chapterAds = ads;
    }

    public boolean isRewardAllowed() {
        // The reward offer is allowed only on a finished text page.
        return pageState != STATE_AD && pageStatus == STATUS_FINISH;
    }

    // ---- state ----

    public int getChapterPos() {
        return chapterPos;
    }

    public int getCurrentIndex() {
        return chapterPos;
    }

    public int getPagePos() {
        return pagePos;
    }

    public int getPageCount() {
        return pages.size();
    }

    public int getPageStatus() {
        return pageStatus;
    }

    public int getStatus() {
        return status;
    }

    public int getLoadState() {
        return loadState;
    }

    public TextPage getCurPage() {
        if (pages.isEmpty()) return null;
        // Clamps pagePos to the last page; an empty list gives null.
        return pages.get(Math.min(pagePos, pages.size() - 1));
    }

    public int getStartLine() {
        return marginHeight;
    }

    public int getEndLine() {
        // The text area runs from one margin below the top to one margin above the bottom.
        return viewHeight - marginHeight;
    }

    public void setBattery(int level) {
        battery = level;
        // A running turn is not drawn over; the new value shows on the next draw.
        if (!view.isPageRunning()) drawCurrent();
    }

    public void updateTime() {
        if (!view.isPageRunning()) drawCurrent();
    }

    // ---- settings (PageController) ----

    public void setViewSize(int w, int h) {
        viewWidth = w;
        viewHeight = h;
        // For example, 1080 x 1920 with margins 32 and 56 gives a visible area of 1016 x 1808.
        visibleWidth = w - marginWidth * 2;
        visibleHeight = h - marginHeight * 2;
        // SIMULATION is used when no page mode is saved.
        view.setPageMode(ReadConfig.getInstance().getPageMode() == null ? PageMode.SIMULATION : ReadConfig.getInstance().getPageMode());
        // Only a laid-out chapter is laid out again for the new size, and pagePos is clamped to
        // the new page count.
        if (pageStatus == STATUS_FINISH && !chapters.isEmpty()) {
            pages = layout(chapters.get(chapterPos).getChapter_name(), loadChapterText(chapters.get(chapterPos)));
            pagePos = Math.min(pagePos, pages.size() - 1);
        }
        view.refreshPage(false);
    }

    @Override
    public void setFontSize(int fontSize) {
        // Saved first, because reloadPages reads every setting back from ReadConfig.
        ReadConfig.getInstance().setFontSize(fontSize);
        reloadPages();
    }

    @Override
    public void setLineSpacing(int lineSpacing) {
        ReadConfig.getInstance().setLineSpacing(lineSpacing);
        reloadPages();
    }

    @Override
    public void setPageMode(PageMode pageMode) {
        ReadConfig.getInstance().setPageMode(pageMode);
        view.setPageMode(pageMode);
        drawCurrent();
    }

    @Override
    public void setTheme(ReadTheme theme) {
        ReadConfig.getInstance().setTheme(theme);
        applyColors();
        drawCurrent();
    }

    /** Off before a day theme is chosen: the theme shows instead of night. */
    @Override
    public void setRefreshEnabled(boolean enabled) {
        setNightMode(enabled);
    }

    public void setNightMode(boolean night) {
        ReadConfig.getInstance().setNightMode(night);
        applyColors();
        drawCurrent();
    }

    @Override
    public void reloadPages() {
        applySettings();
        // Needs a laid-out chapter and a known width; otherwise only the paints and colours change
        // before the redraw.
        if (pageStatus == STATUS_FINISH && !chapters.isEmpty() && viewWidth > 0) {
            TextPage cur = getCurPage();
            int firstLine = 0;
            // firstLine is the index of the current page's first line, titles included, so pages
            // of 18, 20 and 20 lines with pagePos 2 give 38.
            for (int i = 0; i < pagePos && i < pages.size(); i++) firstLine += pages.get(i).lines.size();
            pages = layout(chapters.get(chapterPos).getChapter_name(), loadChapterText(chapters.get(chapterPos)));
            // stay on the page that holds the first line of the page shown before
            int count = 0;
            pagePos = 0;
            // Running totals over the new pages; the first total above firstLine marks the page.
            // New pages of 14, 16 and 16 lines give totals 14, 30 and 46, so pagePos becomes 2.
            for (int i = 0; i < pages.size(); i++) {
                count += pages.get(i).lines.size();
                if (count > firstLine) {
                    pagePos = i;
                    break;
                }
            }
            if (cur == null) pagePos = 0;
            if (listener != null) listener.onPageCountChange(pages.size());
        }
        drawCurrent();
    }

    // ---- layout and drawing ----

    /** Lays a chapter out: the title lines, then each paragraph indented and broken to the width. */
    public List<TextPage> layout(String title, String text) {
        List<TextPage> result = new ArrayList<>();
        // Before the view has a size, every chapter is one empty page carrying its title, so pages
        // is never empty.
        if (visibleWidth <= 0 || visibleHeight <= 0) {
            TextPage page = new TextPage();
            page.title = title;
            result.add(page);
            return result;
        }
        List<String> titleLines = breakLines(title == null ? "" : title, titlePaint);
        TextPage page = new TextPage();
        page.title = title;
        float used = 0;
        for (String line : titleLines) {
            page.lines.add(line);
            page.titleLines++;
            // Each title line uses titleSize plus a gap, and one more gap is added before the
            // body.
            used += titleSize + lineGap;
        }
        used += lineGap;
        String body = text == null ? "" : text.replace("\r", "");
        for (String paragraph : body.split("\n")) {
            // Trims ordinary and ideographic spaces at both ends. Blank paragraphs are dropped,
            // and each kept one gets an indent of two ideographic spaces.
            paragraph = paragraph.replaceAll("^[\\s\u3000]+|[\\s\u3000]+$", "");
            if (paragraph.isEmpty()) continue;
            for (String line : breakLines("\u3000\u3000" + paragraph, textPaint)) {
                // A line starts a new page when its height would pass the visible height. With
                // textSize 40, lineGap 20 and height 1808, a body page holds 30 lines: after 29
                // lines used is 1740 and 1780 still fits, but after 30 it is 1800 and 1840 does
                // not.
                if (used + textSize > visibleHeight) {
                    page.position = result.size();
                    result.add(page);
                    page = new TextPage();
                    page.title = title;
                    used = 0;
                }
                page.lines.add(line);
                used += textSize + lineGap;
            }
        }
        // The last page is always added, even with no body, so a chapter with empty text is one
        // title page.
        page.position = result.size();
        result.add(page);
        return result;
    }

    public List<String> breakLines(String text, Paint paint) {
        List<String> lines = new ArrayList<>();
        int start = 0;
        while (start < text.length()) {
            // breakText counts the characters from start that fit within visibleWidth.
            int count = paint.breakText(text, start, text.length(), true, visibleWidth, null);
            // Takes at least one character per line, so a width too small for any character still
            // ends the loop.
            if (count <= 0) count = 1;
            lines.add(text.substring(start, start + count));
            start += count;
        }
        // Empty text gives no lines at all, so an empty title has zero title lines.
        return lines;
    }

    public void setNextBitmap(Bitmap bitmap, boolean isAnim) {
        drawInto(bitmap);
        // Without an animation the page on screen is replaced at once as well.
        if (!isAnim) {
            drawInto(view.getBgBitmap());
        }
        view.postInvalidate();
    }

    /** Draws the current page on screen. */
    public void drawCurrent() {
        // Nothing is drawn before the view knows its size.
        if (view.isSized()) {
            view.refreshPage(false);
        }
    }

    public void drawInto(Bitmap bitmap) {
        // Skips a missing or recycled bitmap, where drawing would fail.
        if (bitmap == null || bitmap.isRecycled()) return;
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), bgPaint);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The baselines centre the small text in the top and bottom margins, so marginHeight 56
        // and text size 24 put the top one 40 pixels down.
        float tipBaseline = marginHeight / 2f + tipPaint.getTextSize() / 2f;
        float bottomBaseline = h - marginHeight / 2f + tipPaint.getTextSize() / 2f;
        String chapterName = chapterPos < chapters.size() ? chapters.get(chapterPos).getChapter_name() : "";
        // The removed message replaces everything, including the header and the status line.
        if (status == STATUS_REMOVED) {
            drawCentered(canvas, "非常抱歉，该书籍已下架", w, h);
            return;
        }
        // An ad page has no header and no status line.
        if (pageState == STATE_AD) {
            drawAdPage(canvas, w, h);
            return;
        }
        canvas.drawText(chapterName == null ? "" : chapterName, marginWidth, tipBaseline, tipPaint);
        if (pageStatus == STATUS_LOADING) {
            drawCentered(canvas, "正在拼命加载中...", w, h);
        } else if (pageStatus == STATUS_ERROR) {
            drawCentered(canvas, "加载失败(点击边缘重试)", w, h);
        } else {
            TextPage page = getCurPage();
            if (page != null) {
                // Each baseline steps down by the line's size plus lineGap, with one extra gap
                // after the title, which matches the heights layout reserved.
                float y = marginHeight;
                for (int i = 0; i < page.lines.size(); i++) {
                    boolean isTitle = i < page.titleLines;
                    Paint paint = isTitle ? titlePaint : textPaint;
                    y += isTitle ? titleSize : textSize;
                    canvas.drawText(page.lines.get(i), marginWidth, y, paint);
                    y += lineGap;
                    if (isTitle && i == page.titleLines - 1) y += lineGap;
                }
            }
            // The page number appears only on laid-out pages, right-aligned in the bottom margin.
            String pageText = (pagePos + 1) + "/" + pages.size();
            canvas.drawText(pageText, w - marginWidth - tipPaint.measureText(pageText), bottomBaseline, tipPaint);
        }
        // The time is read fresh on every draw.
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        canvas.drawText("电量 " + battery + "%  " + time, marginWidth, bottomBaseline, tipPaint);
    }

    public void drawCentered(Canvas canvas, String text, int w, int h) {
        // Centred horizontally, with the baseline at half the height.
        canvas.drawText(text, (w - textPaint.measureText(text)) / 2f, h / 2f, textPaint);
    }

    /** An ad page: the ad view handed in by the activity, and the reward button under it. */
    public void drawAdPage(Canvas canvas, int w, int h) {
        // The ad takes the middle third, so h = 1920 gives a slot from 640 to 1280.
        int adHeight = h / 3;
        View adView = shownAd == null ? null : shownAd.getAdvertising();
        int top = (h - adHeight) / 2;
        adRect.set(marginWidth, top, w - marginWidth, top + adHeight);
        if (adView != null) {
            // The view is measured to exactly the slot and drawn with the canvas shifted to the
            // slot's corner.
            adView.measure(View.MeasureSpec.makeMeasureSpec(adRect.width(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(adRect.height(), View.MeasureSpec.EXACTLY));
            adView.layout(0, 0, adRect.width(), adRect.height());
            canvas.save();
            canvas.translate(adRect.left, adRect.top);
            adView.draw(canvas);
            canvas.restore();
        } else {
            // A grey placeholder is drawn while no ad view is available.
            Paint p = new Paint();
            p.setColor(0xFFCCCCCC);
            canvas.drawRect(adRect, p);
            drawCentered(canvas, "广告", w, h);
        }
        String reward = "看视频免广告";
        float tw = textPaint.measureText(reward);
        int btnTop = adRect.bottom + dp(24);
        // The button sits 24dp under the ad. It is the text width plus 12dp on each side and
        // textSize plus 16dp tall, and rewardRect keeps it for isMenuArea.
        rewardRect.set((int) ((w - tw) / 2) - dp(12), btnTop, (int) ((w + tw) / 2) + dp(12), btnTop + textSize + dp(16));
        Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(textPaint.getColor());
        canvas.drawRect(rewardRect, border);
        canvas.drawText(reward, (w - tw) / 2, rewardRect.bottom - dp(8), textPaint);
    }
}
