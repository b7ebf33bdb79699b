package com.evvelio.xiaoshuo.mvp.view.activity;

import static com.evvelio.xiaoshuo.mvp.view.activity.ReaderTestSupport.idle;
import static com.evvelio.xiaoshuo.mvp.view.activity.ReaderTestSupport.offline;
import static com.evvelio.xiaoshuo.mvp.view.activity.ReaderTestSupport.readerIntent;
import static com.evvelio.xiaoshuo.mvp.view.activity.ReaderTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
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

/** The copyrighted reader (issues 20-22) against the server replacement, opened as the shelf opens it. */
@RunWith(RobolectricTestRunner.class)
public class CopyrightedReadActivityTest {

    private Store.User user;

    @Before
    public void setUp() throws Exception {
        AppServer server = AppServer.startForApp();
        user = server.store.newUser("reader-test");
        new PrefsHelper(RuntimeEnvironment.getApplication()).put("authorization", user.authorization);
        ReadConfig.getInstance().setBookUuid("b1");
        ReadConfig.getInstance().setBookName("星河剑帝");
    }

    private ActivityController<CopyrightedReadActivity> open() throws Exception {
        ActivityController<CopyrightedReadActivity> controller =
                Robolectric.buildActivity(CopyrightedReadActivity.class, readerIntent(CopyrightedReadActivity.class, 0, 0)).setup();
        idle(30);
        return controller;
    }

    @Test
    public void opensChapterOneAndTurnsMenuPagesAndLeaves() throws Exception {
        ReadConfig.getInstance().setReadType(1);
        CopyrightedReadActivity reader = open().get();
        assertEquals(View.VISIBLE, reader.copyrightedView.getVisibility());
        assertEquals(View.GONE, reader.pageView.getVisibility());
        assertEquals(6, reader.chapterItems.size());
        assertEquals(0, reader.pageLoader2.getChapterPos());
        assertTrue(reader.pageLoader2.getCurPage().lines.get(0).startsWith("第一章"));

        tap(reader.copyrightedView, 0.5f);
        idle(2);
        assertEquals(View.VISIBLE, reader.appBarLayout.getVisibility());
        tap(reader.copyrightedView, 0.5f);
        idle(2);
        assertEquals(View.GONE, reader.appBarLayout.getVisibility());

        int pages = reader.pageLoader2.getPageCount();
        tap(reader.copyrightedView, 0.9f);
        idle(10);
        assertEquals(pages > 1 ? 0 : 1, reader.pageLoader2.getChapterPos());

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
        reader.pageLoader2.skipToChapter(5);
        idle(20);
        for (int i = 0; i < 4; i++) {
            tap(reader.copyrightedView, 0.9f);
            idle(5);
        }
        Intent next;
        boolean ended = false;
        while ((next = shadowOf(reader).getNextStartedActivity()) != null) {
            ended |= FinallyRecommendActivity.class.getName().equals(next.getComponent().getClassName());
        }
        assertTrue(ended);
        controller.pause().stop().destroy();
        idle(10);

        assertEquals(5, open().get().pageLoader2.getChapterPos());
    }

    @Test
    public void aTapTurnsThePageInEveryHorizontalPageMode() throws Exception {
        user.vip = true;
        ReadConfig.getInstance().setReadType(1);
        ReadConfig.getInstance().setFontSize(60);
        CopyrightedReadActivity reader = open().get();
        for (unnamed.PageMode mode : new unnamed.PageMode[]{unnamed.PageMode.COVER, unnamed.PageMode.SLIDE,
                unnamed.PageMode.NONE, unnamed.PageMode.SIMULATION}) {
            reader.pageLoader2.setPageMode(mode);
            reader.pageLoader2.skipToChapter(0);
            tap(reader.copyrightedView, 0.9f);
            idle(5);
            assertEquals(mode.name(), 1, reader.pageLoader2.getPagePos());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLargerFontLaysTheChapterOutOnMorePagesWithinTheWidth() throws Exception {
        ReadConfig.getInstance().setReadType(1);
        ReadConfig.getInstance().setFontSize(16);
        PageConfig loader = open().get().pageLoader2;
        int small = loader.getPageCount();
        loader.setFontSize(26);
        assertTrue(loader.getPageCount() > small);
        for (TextPage page : loader.pages) {
            for (String line : page.lines) {
                assertTrue(loader.textPaint.measureText(line) <= loader.visibleWidth + 1
                        || loader.titlePaint.measureText(line) <= loader.visibleWidth + 1);
            }
        }
        assertEquals(26, ReadConfig.getInstance().getFontSize());
    }

    @Test
    public void addingFromTheLeavingPromptPutsTheBookOnTheServerShelfAndCloses() throws Exception {
        user.shelf.remove("b1");
        ReadConfig.getInstance().setReadType(2);
        CopyrightedReadActivity reader = open().get();
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(2);
        java.util.ArrayList<View> buttons = new java.util.ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(buttons, "加入书架", View.FIND_VIEWS_WITH_TEXT);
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
        reader.myDialog.selectedReason = "低俗色情";
        reader.myDialog.positiveButton.performClick();
        idle(20);
        java.util.List<Store.Feedback> reports = AppServer.startForApp().store.feedbackOf(user.users_uuid);
        Store.Feedback report = reports.get(reports.size() - 1);
        assertEquals(user.users_uuid, report.users_uuid);
        assertEquals("b1-c1", report.chapter_uuid);
        assertEquals("3", report.feedback_type.get(0));
    }

    @Test
    public void aBookTakenOffSaleShowsTheRemovedPage() throws Exception {
        ReadConfig.getInstance().setReadType(1);
        ReadConfig.getInstance().setBookUuid("b9");
        CopyrightedReadActivity reader = open().get();
        assertEquals(PageConfig.STATUS_REMOVED, reader.pageLoader2.getStatus());
    }

    @Test
    public void offlineACachedChapterOpensAndAnUncachedOneShowsTheLoadError() throws Exception {
        ReadConfig.getInstance().setReadType(1);
        open().pause().stop().destroy();
        offline();
        PageConfig loader = open().get().pageLoader2;
        assertTrue(loader.getCurPage().lines.get(0).startsWith("第一章"));
        loader.skipToChapter(5);
        assertEquals(PageConfig.STATUS_ERROR, loader.getPageStatus());
    }

    /** Turns 14 pages from chapter 1 (three pages each at font 60) and tells whether an ad page was among them. */
    private boolean showsAnAdPage() throws Exception {
        ReadConfig.getInstance().setFontSize(60);
        CopyrightedReadActivity reader = open().get();
        reader.pageLoader2.skipToChapter(0);
        boolean ad = false;
        for (int i = 0; i < 14; i++) {
            tap(reader.copyrightedView, 0.9f);
            idle(5);
            ad |= reader.pageLoader2.getPageState() == PageConfig.STATE_AD;
        }
        return ad;
    }

    @Test
    public void aUserWithAdsOnGetsAnAdPageAndAVipUserNone() throws Exception {
        ReadConfig.getInstance().setReadType(1);
        assertTrue(showsAnAdPage());
        user.vip = true;
        assertFalse(showsAnAdPage());
    }
}
