package com.evvelio.xiaoshuo.mvp.view.activity;

import static com.evvelio.xiaoshuo.mvp.view.activity.ReaderTestSupport.idle;
import static com.evvelio.xiaoshuo.mvp.view.activity.ReaderTestSupport.offline;
import static com.evvelio.xiaoshuo.mvp.view.activity.ReaderTestSupport.readerIntent;
import static com.evvelio.xiaoshuo.mvp.view.activity.ReaderTestSupport.saveScreen;
import static com.evvelio.xiaoshuo.mvp.view.activity.ReaderTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;
import server.Store;
import unnamed.ConfirmDialog;
import unnamed.PageConfig;
import unnamed.TextPage;
import unnamed.PrefsHelper;
import unnamed.ReadConfig;

/** The copyrighted reader against the server replacement, opened as the shelf opens it. */
@RunWith(RobolectricTestRunner.class)
public class CopyrightedReadActivityTest {

    private Store.User user;

    @Before
    public void setUp() throws Exception {
        AppServer server = AppServer.startForApp();
        user = server.store.newUser("reader-test");
        new PrefsHelper(RuntimeEnvironment.getApplication()).put("authorization", user.authorization);
        // Book uuid and name come from ReadConfig, not the intent, so they are reset here and a
        // test may override them, as the removed-book test does with b9.
        ReadConfig.getInstance().setBookUuid("b1");
        ReadConfig.getInstance().setBookName("星河剑帝");
    }

    /**
     * Each call builds a new activity; tests that need state saved destroy the earlier controller
     * before calling again.
     */
    private ActivityController<CopyrightedReadActivity> open() throws Exception {
        ActivityController<CopyrightedReadActivity> controller =
                Robolectric.buildActivity(CopyrightedReadActivity.class, readerIntent(CopyrightedReadActivity.class, 0, 0)).setup();
        idle(30);
        return controller;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void opensChapterOneAndTurnsMenuPagesAndLeaves() throws Exception {
        // A vip user gets no ad pages, so the page counts below count text pages only.
        user.vip = true;
        ReadConfig.getInstance().setReadType(1);
        CopyrightedReadActivity reader = open().get();
        assertEquals(View.VISIBLE, reader.copyrightedView.getVisibility());
        assertEquals(View.GONE, reader.pageView.getVisibility());
        assertEquals(6, reader.chapterItems.size());
        assertEquals(0, reader.pageLoader.getChapterPos());
        TextPage page = reader.pageLoader.getCurPage();
        assertTrue(page.lines.get(0).startsWith("第一章"));
        String text = AppServer.startForApp().store.book("b1").chapters.get(0).content.strip();
        // Lines from index titleLines onward are body text, whose start must match the first six
        // characters of the stored chapter text.
        assertTrue(page.lines.get(page.titleLines).strip().startsWith(text.substring(0, 6)));
        // NATIVE graphics mode lets the view draw real pixels for the saved image and measure text
        // for real.
        saveScreen(reader.copyrightedView, "reader-chapter1.png");

        tap(reader.copyrightedView, 0.5f);
        idle(2);
        assertEquals(View.VISIBLE, reader.appBarLayout.getVisibility());
        tap(reader.copyrightedView, 0.5f);
        idle(2);
        assertEquals(View.GONE, reader.appBarLayout.getVisibility());

        // Read while on page 0 of chapter 0, before any turn.
        int pages = reader.pageLoader.getPageCount();
        tap(reader.copyrightedView, 0.9f);
        idle(10);
        assertEquals(0, reader.pageLoader.getChapterPos());
        assertEquals(1, reader.pageLoader.getPagePos());
        String progress = unnamed.ReadProgressDao.getInstance().findByBookId("b1").get(0).getProgress();
        // Progress is stored as JSON, and after a turn within chapter 0 its chapterPos is "0".
        assertEquals("0", new org.json.JSONObject(progress).getString("chapterPos"));
        tap(reader.copyrightedView, 0.1f);
        idle(5);
        assertEquals(0, reader.pageLoader.getPagePos());
        // From page 0, pages minus one taps reach the last page and one more crosses into the next
        // chapter. For example, with 3 pages, taps one and two reach page 2 and tap three lands on
        // chapter 1, page 0.
        for (int i = 0; i < pages; i++) {
            tap(reader.copyrightedView, 0.9f);
            idle(5);
        }
        assertEquals(1, reader.pageLoader.getChapterPos());
        assertEquals(0, reader.pageLoader.getPagePos());

        // With read type 1 back finishes at once; the next test shows read type 2 asking first.
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(reader.isFinishing());
    }

    @Test
    public void backOnABookNotOnTheShelfAsksToAddIt() throws Exception {
        ReadConfig.getInstance().setReadType(2);
        CopyrightedReadActivity reader = open().get();
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(2);
        assertFalse(reader.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void reopensAtTheSavedChapterAndEndsOnTheRecommendPage() throws Exception {
        user.vip = true;
        ReadConfig.getInstance().setReadType(1);
        ActivityController<CopyrightedReadActivity> controller = open();
        CopyrightedReadActivity reader = controller.get();
        // Chapter 5 is the last of the six, counting from zero, so four forward taps run past the
        // book's end.
        reader.pageLoader.skipToChapter(5);
        idle(20);
        for (int i = 0; i < 4; i++) {
            tap(reader.copyrightedView, 0.9f);
            idle(5);
        }
        Intent next;
        boolean ended = false;
        // Every started intent is drained, and it is enough that any of them is the recommend
        // page.
        while ((next = shadowOf(reader).getNextStartedActivity()) != null) {
            ended |= FinallyRecommendActivity.class.getName().equals(next.getComponent().getClassName());
        }
        assertTrue(ended);
        // Destroying the activity lets it save its progress before the reopen below.
        controller.pause().stop().destroy();
        idle(10);

        // A new reader resumes at the saved chapter.
        assertEquals(5, open().get().pageLoader.getChapterPos());

        // the app's local database deleted (the stored authorization stays): the server's progress
        com.evvelio.xiaoshuo.MyApplication app = com.evvelio.xiaoshuo.MyApplication.getInstance();
        // With the local database closed, deleted and rebuilt, the reopened reader can only learn
        // chapter 5 from the server.
        app.database.close();
        RuntimeEnvironment.getApplication().deleteDatabase("chapter-db");
        app.initDatabase();
        assertEquals(5, open().get().pageLoader.getChapterPos());
    }

    @Test
    public void fromTheCatalogAReaderWhoReadTheBookBeforeOpensAtTheChapterTapped() throws Exception {
        ReadConfig.getInstance().setReadType(1);
        // One open and close marks b1 as read before, so the catalog tap below takes the path for
        // a returning reader.
        open().pause().stop().destroy();
        AllChapterListActivity catalog = Robolectric.buildActivity(AllChapterListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AllChapterListActivity.class)
                        .putExtra("book_uuid", "b1").putExtra("book_name", "星河剑帝")).setup().get();
        idle(20);
        // Catalog row 4 must open chapter 4, whose heading is the fifth chapter's.
        Screens.tapRow(catalog.recyclerView, 4);
        CopyrightedReadActivity reader = Robolectric.buildActivity(CopyrightedReadActivity.class,
                shadowOf(catalog).getNextStartedActivity()).setup().get();
        idle(30);
        assertEquals(4, reader.pageLoader.getChapterPos());
        assertTrue(reader.pageLoader.getCurPage().lines.get(0).startsWith("第五章"));
    }

    @Test
    public void aTapOrAScrollTurnsThePageInEveryPageMode() throws Exception {
        user.vip = true;
        ReadConfig.getInstance().setReadType(1);
        // A large font spreads chapter 0 over several pages, so page 1 exists in every mode.
        ReadConfig.getInstance().setFontSize(60);
        CopyrightedReadActivity reader = open().get();
        View view = reader.copyrightedView;
        for (unnamed.PageMode mode : new unnamed.PageMode[]{unnamed.PageMode.COVER, unnamed.PageMode.SLIDE,
                unnamed.PageMode.NONE, unnamed.PageMode.SCROLL, unnamed.PageMode.SIMULATION}) {
            reader.pageLoader.setPageMode(mode);
            reader.pageLoader.skipToChapter(0);
            // Scroll mode turns by dragging rather than tapping. The drag goes down at 80% of the
            // height, moves to 50% and 20%, and lifts at 20%, with events 30 ms apart.
            if (mode == unnamed.PageMode.SCROLL) {
                long t = android.os.SystemClock.uptimeMillis();
                float x = view.getWidth() * 0.5f;
                int[] ys = {view.getHeight() * 8 / 10, view.getHeight() / 2, view.getHeight() / 5, view.getHeight() / 5};
                int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
                for (int i = 0; i < ys.length; i++) {
                    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30 * i, actions[i], x, ys[i], 0));
                }
            } else {
                tap(view, 0.9f);
            }
            idle(5);
            // The mode name is the failure message, so a failing mode is reported by name.
            assertEquals(mode.name(), 1, reader.pageLoader.getPagePos());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLargerFontLaysTheChapterOutOnMorePagesWithinTheWidth() throws Exception {
        ReadConfig.getInstance().setReadType(1);
        ReadConfig.getInstance().setFontSize(16);
        PageConfig loader = open().get().pageLoader;
        int small = loader.getPageCount();
        // Setting the size on the loader lays the chapter out again at once.
        loader.setFontSize(26);
        assertTrue(loader.getPageCount() > small);
        for (TextPage page : loader.pages) {
            for (String line : page.lines) {
                // Each line must fit the visible width, within one pixel of tolerance, under
                // either the body paint or the title paint, since title lines are measured with
                // titlePaint.
                assertTrue(loader.textPaint.measureText(line) <= loader.visibleWidth + 1
                        || loader.titlePaint.measureText(line) <= loader.visibleWidth + 1);
            }
        }
        // The loader also writes the new size back to ReadConfig.
        assertEquals(26, ReadConfig.getInstance().getFontSize());
    }

    @Test
    public void addingFromTheLeavingPromptPutsTheBookOnTheServerShelfAndCloses() throws Exception {
        // Removing b1 from the shelf makes the leave prompt appear.
        user.shelf.remove("b1");
        ReadConfig.getInstance().setReadType(2);
        CopyrightedReadActivity reader = open().get();
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(2);
        java.util.ArrayList<View> buttons = new java.util.ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(buttons, "加入书架", View.FIND_VIEWS_WITH_TEXT);
        // The last view carrying the button text is taken as the dialog's add button.
        buttons.get(buttons.size() - 1).performClick();
        idle(10);
        assertTrue(user.shelf.containsKey("b1"));
        assertTrue(reader.isFinishing());
    }

    @Test
    public void reportingAChapterStoresItsReasonOnTheServer() throws Exception {
        ReadConfig.getInstance().setReadType(1);
        CopyrightedReadActivity reader = open().get();
        reader.eyeProtectText.performClick();
        assertTrue(reader.myDialog.isShowing());
        // The reason is set on the dialog directly instead of through its list, and the server
        // must store type "3" for it.
        reader.myDialog.selectedReason = "低俗色情";
        reader.myDialog.positiveButton.performClick();
        idle(20);
        java.util.List<Store.Feedback> reports = AppServer.startForApp().store.feedbackOf(user.users_uuid);
        Store.Feedback report = reports.get(reports.size() - 1);
        assertEquals(user.users_uuid, report.users_uuid);
        // Reported from chapter 0, so the stored chapter uuid is b1's first chapter.
        assertEquals("b1-c1", report.chapter_uuid);
        assertEquals("3", report.feedback_type.get(0));
    }

    @Test
    public void aBookTakenOffSaleShowsTheRemovedPage() throws Exception {
        ReadConfig.getInstance().setReadType(1);
        ReadConfig.getInstance().setBookUuid("b9");
        CopyrightedReadActivity reader = open().get();
        assertEquals(PageConfig.STATUS_REMOVED, reader.pageLoader.getStatus());
    }

    @Test
    public void offlineACachedChapterOpensAndAnUncachedOneShowsTheLoadError() throws Exception {
        ReadConfig.getInstance().setReadType(1);
        // An online open and close caches chapter 1 before the network is cut.
        open().pause().stop().destroy();
        offline();
        PageConfig loader = open().get().pageLoader;
        assertTrue(loader.getCurPage().lines.get(0).startsWith("第一章"));
        // Chapter 5 was never fetched, so offline it gives the error status rather than text.
        loader.skipToChapter(5);
        assertEquals(PageConfig.STATUS_ERROR, loader.getPageStatus());
    }

    /** Turns 14 pages from chapter 1 (three pages each at font 60) and tells whether an ad page was among them. */
    private boolean showsAnAdPage() throws Exception {
        // Each call opens a new activity, so vip changes between calls take effect.
        ReadConfig.getInstance().setFontSize(60);
        CopyrightedReadActivity reader = open().get();
        reader.pageLoader.skipToChapter(0);
        boolean ad = false;
        for (int i = 0; i < 14; i++) {
            tap(reader.copyrightedView, 0.9f);
            idle(5);
            // Accumulates over all 14 turns, because the ad may land on any page.
            ad |= reader.pageLoader.getPageState() == PageConfig.STATE_AD;
        }
        return ad;
    }

    @Test
    public void aUserWithAdsOnGetsAnAdPageAndAVipUserNone() throws Exception {
        ReadConfig.getInstance().setReadType(1);
        assertTrue(showsAnAdPage());
        // The same user object is flipped between opens, and the second open must show no ad page.
        user.vip = true;
        assertFalse(showsAnAdPage());
    }

    @Test
    public void eachAdThatLoadsIsTheNextPageOnceAndTheAdListsStaySmall() throws Exception {
        ReadConfig.getInstance().setReadType(1);
        ReadConfig.getInstance().setFontSize(60);
        CopyrightedReadActivity reader = open().get();
        int adPages = 0;
        for (int i = 0; i < 24; i++) {
            // Read before the turn: the next page must be an ad exactly when an ad was already
            // loaded, never when none was.
            boolean loaded = !reader.chaterAdList.isEmpty();
            tap(reader.copyrightedView, 0.9f);
            idle(5);
            boolean ad = reader.pageLoader.getPageState() == PageConfig.STATE_AD;
            assertEquals(loaded, ad);
            adPages += ad ? 1 : 0;
            // The lists are checked on every turn, so neither can grow while 24 pages are turned.
            assertTrue(reader.chaterAdList.size() <= 1 && reader.chapterAdList.size() < 5);
        }
        // At least two ad pages over 24 turns shows ads keep coming after the first.
        assertTrue(adPages >= 2);
    }

    @Test
    public void theBottomBannerShowsForAUserWithAdsAndNotForAVipUser() throws Exception {
        ReadConfig.getInstance().setReadType(1);
        // For a non-vip user the banner is child 1 of the container; for a vip user the container
        // keeps only its one other child.
        assertTrue(open().get().adContainer.getChildAt(1) instanceof com.qq.e.ads.banner2.UnifiedBannerView);
        user.vip = true;
        assertEquals(1, open().get().adContainer.getChildCount());
    }
}
