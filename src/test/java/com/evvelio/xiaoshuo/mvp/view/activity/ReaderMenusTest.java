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

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.evvelio.xiaoshuo.R;
import com.evvelio.xiaoshuo.reader.page.ReadSettingDialog;
import com.evvelio.xiaoshuo.reader.page.TypefaceActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;
import server.Store;
import unnamed.AdvertisingConfigPresenter;
import unnamed.GuideOverlay;
import unnamed.PageConfig;
import unnamed.PrefsHelper;
import unnamed.ReadConfig;
import unnamed.ReadTheme;

/** The reader's menus and side jobs against the server replacement, opened as the shelf opens a shelf book. */
@RunWith(RobolectricTestRunner.class)
public class ReaderMenusTest {

    /**
     * The server-side user; tests change vip or its shelf to steer what the reader gets.
     */
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        // Each test starts with a new VIP user; the ad test sets vip back to false.
        user = AppServer.startForApp().store.newUser("reader-menus");
        user.vip = true;
        // The app's prefs receive this user's authorization before any screen opens.
        new PrefsHelper(RuntimeEnvironment.getApplication()).put("authorization", user.authorization);
        ReadConfig.getInstance().setBookUuid("b1");
        ReadConfig.getInstance().setBookName("星河剑帝");
        ReadConfig.getInstance().setReadType(1);
    }

    private static ActivityController<CopyrightedReadActivity> open() throws Exception {
        ActivityController<CopyrightedReadActivity> controller =
                Robolectric.buildActivity(CopyrightedReadActivity.class, readerIntent(CopyrightedReadActivity.class, 0, 0)).setup();
        idle(30);
        return controller;
    }

    /** Lets the screen's clock run on (delayed messages, animations, the placeholder video). */
    private static void later(int millis) {
        // idleFor moves the paused main looper's clock forward and runs every message that falls
        // due within that span, unlike idle, which runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void theMenuChapterButtonsAndSeekBarOpenOtherChapters() throws Exception {
        CopyrightedReadActivity reader = open().get();
        // A tap at the middle of the page must bring up the menu, including the bottom bar.
        tap(reader.copyrightedView, 0.5f);
        idle(2);
        assertEquals(View.VISIBLE, reader.bottomBar.getVisibility());
        // After two presses of next chapter the reader must be on chapter 1, page 0;
        // chapterNameText then goes back to chapter 0.
        reader.tvNextChapter.performClick();
        reader.tvNextChapter.performClick();
        idle(10);
        assertEquals(1, reader.pageLoader.getChapterPos());
        assertEquals(0, reader.pageLoader.getPagePos());
        reader.chapterNameText.performClick();
        idle(10);
        assertEquals(0, reader.pageLoader.getChapterPos());

        SeekBar seek = reader.brightnessSeekBar;
        // The listener is called by hand around setProgress because no real drag happens. During
        // the drag, progress 2 previews "3/6", chapter index 2 counted from one out of six. Only
        // the release moves the reader to chapter 2.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seek).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seek);
        seek.setProgress(2);
        assertEquals("3/6", reader.tvTitle.getText().toString());
        drag.onStopTrackingTouch(seek);
        idle(10);
        assertEquals(2, reader.pageLoader.getChapterPos());
    }

    @Test
    public void theCatalogOpensOnTheCurrentChapterJumpsAndReverses() throws Exception {
        CopyrightedReadActivity reader = open().get();
        // Opening on chapter 2 means the catalog must highlight index 2.
        reader.pageLoader.skipToChapter(2);
        idle(10);
        tap(reader.copyrightedView, 0.5f);
        idle(2);
        // tvChapterTitle opens the drawer, and slide runs its motion to the end so isDrawerOpen
        // reflects the final state.
        reader.tvChapterTitle.performClick();
        slide(reader);
        assertTrue(reader.drawerLayout.isDrawerOpen(Gravity.START));
        assertEquals(6, reader.chapterListView.getAdapter().getCount());
        assertEquals(2, reader.chapterAdapter.selectedPos);
        // Clicking item 0 must close the drawer and jump to chapter 0.
        reader.chapterListView.performItemClick(null, 0, 0);
        slide(reader);
        idle(10);
        assertFalse(reader.drawerLayout.isDrawerOpen(Gravity.START));
        assertEquals(0, reader.pageLoader.getChapterPos());

        // favoriteImage reverses the catalog order: the first row becomes 第六章, and a second press
        // restores 第一章.
        reader.favoriteImage.performClick();
        assertTrue(reader.chapterAdapter.getItem(0).getChapter_name().startsWith("第六章"));
        reader.favoriteImage.performClick();
        assertTrue(reader.chapterAdapter.getItem(0).getChapter_name().startsWith("第一章"));
    }

    /** Runs the drawer's slide to its end, as the frames of a screen would. */
    private static void slide(CopyrightedReadActivity reader) {
        // 40 steps of 20 ms give the drawer 800 ms of clock, with computeScroll called after each
        // step.
        for (int i = 0; i < 40; i++) {
            later(20);
            reader.drawerLayout.computeScroll();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void nightModeDarkensPageAndBarsAndStaysAfterReopening() throws Exception {
        ActivityController<CopyrightedReadActivity> controller = open();
        CopyrightedReadActivity reader = controller.get();
        // tvCatalog switches on night mode here. The page takes ReadTheme.NIGHT_BG, both bars turn
        // opaque black (0xFF000000) and the label becomes 日间.
        reader.tvCatalog.performClick();
        assertEquals(ReadTheme.NIGHT_BG, reader.copyrightedView.bgColor);
        assertEquals(0xFF000000, ((ColorDrawable) reader.appBarLayout.getBackground()).getColor());
        assertEquals(0xFF000000, ((ColorDrawable) reader.bottomBar.getBackground()).getColor());
        assertEquals("日间", reader.tvCatalog.getText().toString());
        tap(reader.copyrightedView, 0.5f); // the bars over the dark page
        idle(3);
        // reader-night.png is saved for a visual check of the dark page with its bars.
        saveScreen(reader.getWindow().getDecorView(), "reader-night.png");
        controller.pause().stop().destroy();

        // The reopened reader must still be in night mode. One more click switches back to day,
        // changing the label to 夜间 and clearing the mode in ReadConfig.
        reader = open().get();
        assertEquals(ReadTheme.NIGHT_BG, reader.copyrightedView.bgColor);
        assertEquals("日间", reader.tvCatalog.getText().toString());
        reader.tvCatalog.performClick();
        assertEquals("夜间", reader.tvCatalog.getText().toString());
        assertFalse(ReadConfig.getInstance().isNightMode());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void settingsChangeThePageAtOnceAndShowAgainWhenThePanelReopens() throws Exception {
        // A known font size of 16 and spacing of 30 give a fixed starting point for comparing line
        // counts.
        ReadConfig.getInstance().setFontSize(16);
        ReadConfig.getInstance().setLineSpacing(30);
        ActivityController<CopyrightedReadActivity> controller = open();
        CopyrightedReadActivity reader = controller.get();
        reader.bottomMenuText.performClick();
        ReadSettingDialog panel = reader.readSettingDialog;
        // The current page's line count is the yardstick: two steps up in font size must leave
        // fewer lines, and the big line spacing fewer still.
        int lines = reader.pageLoader.getCurPage().lines.size();
        panel.mTvFontPlus.performClick();
        panel.mTvFontPlus.performClick();
        int fewer = reader.pageLoader.getCurPage().lines.size();
        assertTrue(fewer < lines);
        panel.big.performClick();
        assertTrue(reader.pageLoader.getCurPage().lines.size() < fewer);
        // The red theme must reach the page at once.
        panel.mRbRed.performClick();
        assertEquals(ReadTheme.RED.bgColor, reader.copyrightedView.bgColor);
        // Opening line spacing hides the main panel and shows the spacing dialog with big checked;
        // its back button brings the main panel back.
        panel.mTvLines.performClick();
        assertFalse(panel.isShowing());
        assertTrue(panel.lineSpacingDialog.big.isChecked());
        panel.lineSpacingDialog.mImgBack.performClick();
        assertTrue(panel.lineSpacingDialog.readSettingDialog.isShowing());

        reader.bottomMenuText.performClick();
        // With volume paging chosen on chapter 0, a volume-down key must be consumed and turn from
        // page 0 to page 1.
        panel.mTvPageSet.performClick();
        panel.pagingDialog.volume.performClick();
        reader.pageLoader.skipToChapter(0);
        assertTrue(reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(1, reader.pageLoader.getPagePos());
        controller.pause().stop().destroy();

        // After a reopen, the panel must show the red theme, the big spacing and the stored font
        // size.
        reader = open().get();
        reader.bottomMenuText.performClick();
        panel = reader.readSettingDialog;
        assertTrue(panel.mRbRed.isChecked());
        assertTrue(panel.big.isChecked());
        assertEquals(String.valueOf(ReadConfig.getInstance().getFontSize()), panel.mTvFont.getText().toString());
    }

    @Test
    public void theDefaultFontBoxOpensTheFontScreenWhoseRowSetsTheFont() throws Exception {
        CopyrightedReadActivity reader = open().get();
        reader.bottomMenuText.performClick();
        // The default font box must start TypefaceActivity. That screen's third row sets
        // font/fzkatong.ttf in ReadConfig and finishes the screen.
        reader.readSettingDialog.mCbFontDefault.performClick();
        Intent next = shadowOf(reader).getNextStartedActivity();
        assertEquals(TypefaceActivity.class.getName(), next.getComponent().getClassName());
        TypefaceActivity fonts = Robolectric.buildActivity(TypefaceActivity.class, next).setup().get();
        fonts.findViewById(R.id.typeface_re_three).performClick();
        assertEquals("font/fzkatong.ttf", ReadConfig.getInstance().getFontPath());
        assertTrue(fonts.isFinishing());
    }

    @Test
    public void theRewardButtonPlaysAVideoAndTheNextPagesHaveNoAdPage() throws Exception {
        // The test uses a non-VIP user with the ad config requested and a font size of 60, so page
        // turns move through the chapter quickly.
        user.vip = false;
        ReadConfig.getInstance().setFontSize(60);
        new AdvertisingConfigPresenter().requestConfig(Collections.singletonMap("authorization", user.authorization));
        CopyrightedReadActivity reader = open().get();
        // Turns pages by tapping near the right edge (0.9 of the width) at most six times,
        // stopping as soon as the ad image shows.
        for (int i = 0; i < 6 && reader.adImageView.getVisibility() != View.VISIBLE; i++) {
            tap(reader.copyrightedView, 0.9f);
            idle(5);
        }
        assertEquals(View.VISIBLE, reader.adImageView.getVisibility());
        assertTrue(reader.adContainer.getChildCount() > 0);
        // The ad image opens the more menu, and its right item starts the reward video. The idle
        // and 4000 ms of clock let the video run until hasShown holds.
        reader.adImageView.performClick();
        reader.moreMenuPopup.getContentView().findViewById(R.id.right_menu_text).performClick();
        idle(20);
        later(4000);
        assertTrue(reader.rewardVideoAd.hasShown());
        // Nine more page turns after the reward must never land on an ad page.
        boolean ad = false;
        for (int i = 0; i < 9; i++) {
            tap(reader.copyrightedView, 0.9f);
            idle(5);
            ad |= reader.pageLoader.getPageState() == PageConfig.STATE_AD;
        }
        assertFalse(ad);
    }

    @Test
    public void aBookNotOnTheShelfIsAddedByItselfAfterTenPageTurns() throws Exception {
        // With b1 off the shelf and read type 2, the book must stay off the shelf through ten page
        // turns and be on it right after the tenth.
        user.shelf.remove("b1");
        ReadConfig.getInstance().setReadType(2);
        ReadConfig.getInstance().setFontSize(60);
        CopyrightedReadActivity reader = open().get();
        for (int i = 0; i < 10; i++) {
            assertFalse(user.shelf.containsKey("b1"));
            tap(reader.copyrightedView, 0.9f);
            idle(5);
        }
        assertTrue(user.shelf.containsKey("b1"));
        // Back must then finish the reader.
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(reader.isFinishing());
    }

    @Test
    public void theEndOfBookPageShowsTheBookAndItsRecommendationsAndLeadsOn() throws Exception {
        // Built with no intent, the end page must show the book named in setUp along with the
        // 作者正在努力码字～ hint.
        FinallyRecommendActivity end = Robolectric.buildActivity(FinallyRecommendActivity.class).setup().get();
        idle(20);
        assertEquals("星河剑帝", end.title.getText().toString());
        assertEquals("作者正在努力码字～", end.tvHint.getText().toString());
        Store store = AppServer.startForApp().store;
        // Up to eight recommendations come from on-sale books other than b1, e.g. 5 such books
        // give 5 rows and 12 give 8.
        long others = store.data.books.stream().filter(b -> b.off_sale == 0 && !b.book_uuid.equals("b1")).count();
        assertEquals(Math.min(8, others), end.recyclerView.getAdapter().getItemCount());
        String first = end.recommendBean.getData().getRecommend().get(0).getBook_uuid();
        // The first recommendation must be a c101 book, and tapping its row must open it by
        // book_uuid.
        assertTrue(store.data.books.stream().anyMatch(b -> b.book_uuid.equals(first) && b.category_uuid.equals("c101")));
        Screens.tapRow(end.recyclerView, 0);
        assertEquals(first, shadowOf(end).getNextStartedActivity().getStringExtra("book_uuid"));
        // tv_sc must lead to the main tab screen and finish the end page.
        end.tv_sc.performClick();
        assertEquals(MainTabActivity.class.getName(), shadowOf(end).getNextStartedActivity().getComponent().getClassName());
        assertTrue(end.isFinishing());
    }

    @Test
    public void aReportWithoutAReasonOrOfflineIsNotSent() throws Exception {
        CopyrightedReadActivity reader = open().get();
        // eyeProtectText opens the report dialog, and submitting it with no reason only toasts
        // 请选择需要举报的项.
        reader.eyeProtectText.performClick();
        reader.myDialog.positiveButton.performClick();
        assertEquals("请选择需要举报的项", ShadowToast.getTextOfLatestToast());
        // Offline with a reason set, submitting must toast 提交失败, and afterwards the store must
        // hold no feedback for the user.
        offline();
        reader.myDialog.selectedReason = "其他";
        reader.myDialog.positiveButton.performClick();
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        idle(10);
        assertTrue(AppServer.startForApp().store.feedbackOf(user.users_uuid).isEmpty());
    }

    @Test
    public void aReasonPickedBeforeTheReportWasClosedIsNotSentWhenItOpensAgain() throws Exception {
        CopyrightedReadActivity reader = open().get();
        reader.eyeProtectText.performClick();
        idle(1);
        ((unnamed.RadioListAdapter.RadioViewHolder) reader.myDialog.recyclerView.findViewHolderForAdapterPosition(0)).radioButton.performClick();
        reader.myDialog.negativeButton.performClick();
        assertFalse(reader.myDialog.isShowing());
        reader.eyeProtectText.performClick();
        reader.myDialog.positiveButton.performClick();
        assertEquals("请选择需要举报的项", ShadowToast.getTextOfLatestToast());
        idle(10);
        assertTrue(AppServer.startForApp().store.feedbackOf(user.users_uuid).isEmpty());
    }

    @Test
    public void theMoreMenuOpensTheBookDetailAndDownloadShowsTheLoadingDialog() throws Exception {
        CopyrightedReadActivity reader = open().get();
        // bottomLeftImage opens the more popup: item 1 starts book detail for b1, and item 2 shows
        // the loading dialog.
        reader.bottomLeftImage.performClick();
        assertTrue(reader.morePopup.isShowing());
        reader.morePopup.getContentView().findViewById(R.id.tv_readmore_item1).performClick();
        Intent next = shadowOf(reader).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("b1", next.getStringExtra("book_uuid"));
        reader.bottomLeftImage.performClick();
        reader.morePopup.getContentView().findViewById(R.id.tv_readmore_item2).performClick();
        assertTrue(reader.loadingDialog.isShowing());
    }

    @Test
    public void theFirstUseGuidesShowOnceAndNeverAgain() throws Exception {
        // With all three guides marked unshown and video on, the first open must show two overlays
        // within a second of clock.
        ReadConfig.getInstance().setFirstGuideShown(false);
        ReadConfig.getInstance().setSecondGuideShown(false);
        ReadConfig.getInstance().setThirdGuideShown(false);
        ReadConfig.getInstance().setHaveVideo(1);
        ActivityController<CopyrightedReadActivity> controller = open();
        later(1000);
        assertEquals(2, guides(controller.get())); // the menu guide, then the video icon's
        assertTrue(ReadConfig.getInstance().isFirstGuideShown());
        controller.pause().stop().destroy();
        // With the guide flags now saved, a second open must show none.
        ActivityController<CopyrightedReadActivity> again = open();
        later(1000);
        assertEquals(0, guides(again.get()));
    }

    private static int guides(CopyrightedReadActivity reader) {
        // Counts only GuideOverlay views that are direct children of the content frame.
        ViewGroup content = reader.findViewById(android.R.id.content);
        int count = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            count += content.getChildAt(i) instanceof GuideOverlay ? 1 : 0;
        }
        return count;
    }

    @Test
    public void withAutoBrightnessOnTheReaderFollowsTheSystemBrightness() throws Exception {
        CopyrightedReadActivity reader = open().get();
        // as on a device where the user has not let the app write the system settings
        shadowOf((AppOpsManager) reader.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                android.os.Process.myUid(), reader.getPackageName(), AppOpsManager.MODE_ERRORED);
        reader.bottomMenuText.performClick();
        // With auto brightness checked, changing the system brightness to 200 and announcing it
        // through the content resolver must set the window brightness to 200/255, about 0.78.
        reader.readSettingDialog.mCbBrightnessAuto.setChecked(true);
        Settings.System.putInt(reader.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        reader.getContentResolver().notifyChange(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), null);
        idle(2);
        assertEquals(200 / 255f, reader.getWindow().getAttributes().screenBrightness, 0.01f);
    }
}
