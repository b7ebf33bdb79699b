/*
 * Robolectric tests that drive the main tab screen's shelf and book-city pages, plus a few screens
 * opened directly, against an in-process AppServer whose store they seed, alter and then inspect.
 * One server instance serves the whole class, and each test gets its own user, whose authorization
 * it stores in preferences. Before each test the static click-throttle time and the five
 * tab-fragment singletons are reset, so that state left by an earlier test cannot leak in. The
 * helpers advance the main looper in 100 ms steps and wait past the 500 ms wall-clock throttle
 * before taps. Tests that change shared store data or server routes undo the change in a finally
 * block.
 */
package unnamed;

import static com.evvelio.xiaoshuo.mvp.view.activity.ReaderTestSupport.saveScreen;
import static com.evvelio.xiaoshuo.mvp.view.activity.ReaderTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvelio.xiaoshuo.MyApplication;
import com.evvelio.xiaoshuo.R;
import com.evvelio.xiaoshuo.mvp.view.activity.BookDetailActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.CopyrightedReadActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.EndActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.MainTabActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.AppServer;

/** The bookshelf and book-city jobs, from the main tabs, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CityJobsTest {
    /**
     * Started once for the class and shared by every test, so any change to its store's shared
     * data has to be undone by the test that made it.
     */
    private static AppServer server;
    private Application app;
    /**
     * The credential of the user created for the current test; tests use it both to look the user
     * up in the store and as the stored authorization.
     */
    private String token;

    /**
     * Runs once before any test, so every test talks to this same server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.startForApp();
    }

    @Before
    public void returningUser() throws Exception {
        // the click throttle keeps its last time across tests, while Robolectric's clock restarts
        java.lang.reflect.Field last = ClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        // This must run before any test builds a MainTabActivity, so that its tab pages are
        // created for that activity.
        freshBookCity();
        app = RuntimeEnvironment.getApplication();
        // System.nanoTime makes the device name differ from test to test, so no two tests share a
        // user or a shelf.
        token = server.store.newUser("device-" + System.nanoTime()).authorization;
        // The app reads this preference key, so the screens it builds act for the user just
        // created.
        new PrefsHelper(app).put("authorization", token);
    }

    /** The five tabs are static singletons; each main screen a test starts gets new ones. */
    private static void freshBookCity() throws Exception {
        // Each pair holds a class's simple name and its static field; the field names differ per
        // class, so they are listed one by one. A rename makes getDeclaredField throw
        // NoSuchFieldException and fails every test in @Before.
        for (String[] tab : new String[][]{{"BookMallFragment", "instance"}, {"BookCityBoysFragment", "instance"},
                {"BookCityGirlFragment", "mInstance"}, {"BookCityFragment2", "sInstance"}, {"LookBookFragment", "instance"}}) {
            java.lang.reflect.Field f = Class.forName("unnamed." + tab[0]).getDeclaredField(tab[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /**
     * Each step advances the virtual clock 100 ms and then sleeps 20 ms of real time, so work
     * finished on other threads can post to the main looper before the next step. settle(300)
     * makes 3 steps; settle(250) also makes 3, because a part step is rounded up; a value of 0 or
     * less does nothing.
     */
    private static void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * This counts adapter items, not laid-out children, so rows that are off screen still count. A
     * list with no adapter yet counts as 0, so a page that never loaded fails a count assertion
     * rather than throwing.
     */
    private static int count(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Depth-first search for a TextView whose text equals the given string. isShown also requires
     * every ancestor to be visible, so text inside a hidden group never matches; contentEquals
     * compares against the CharSequence, so styled text still matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Both cases report a connected network: on=false gives a connected mobile network, not no
     * network. Tests that need to be offline set the active network to null instead.
     */
    private static void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * setup() runs the activity through create, start and resume; the 2000 ms settle lets the
     * shelf's first server load arrive. Only the activity is returned, so tests that need pause or
     * resume build their own controller.
     */
    private MainTabActivity mainTabs() throws InterruptedException {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        settle(2000);
        return main;
    }

    private void click(RecyclerView list, int position) throws InterruptedException {
        // If the item is not laid out, holder returns null and the performClick call throws.
        Thread.sleep(550); // ClickGuard lets one tap through per 500 ms (wall clock)
        // The click goes through the bound item view, so whatever click listener the adapter set
        // on that row runs.
        holder(list, position).itemView.performClick();
        settle(300);
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // A fixed 1080 px width with an unspecified height lets the list lay out its whole
        // content, so rows past the first screen also get holders. Laying out also binds rows;
        // later tests call holder only to force that binding.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void shelfListsTheRecommendedBooksAndTheGridChoiceIsKept() throws Exception {
        View shelf = mainTabs().shelfFragment.getView();
        int books = server.store.user(token).shelf.size();
        // header card + rows + footer (and an ad row when the server adds one)
        assertTrue(count(shelf, R.id.recommend_recycler) >= books + 1);
        shelf.findViewById(R.id.header_shelf_shelfGrid).performClick();
        settle(1000);
        // The preference defaults to 2 when unset; after one tap on the toggle the stored style
        // must be 1, the grid.
        assertEquals(1, new PrefsHelper(app).get("show_type", 2));
        RecyclerView grid = shelf.findViewById(R.id.recommend_recycler);
        // The grid style lays the shelf out in three columns.
        assertEquals(3, ((androidx.recyclerview.widget.GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // A second main screen, built after the first, must read the stored style and start in the
        // grid.
        View again = mainTabs().shelfFragment.getView();
        assertTrue(((RecyclerView) again.findViewById(R.id.recommend_recycler)).getLayoutManager() instanceof androidx.recyclerview.widget.GridLayoutManager);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void shelfHeaderControlsShowAtTheTopAndTheBarBehindThemFadesInOnScroll() throws Exception {
        // Putting every book in the store on the shelf makes the shelf page tall enough to scroll.
        for (server.Store.Book book : server.store.data.books) {
            server.store.addToShelf(server.store.user(token), book);
        }
        MainTabActivity main = mainTabs();
        View shelf = main.shelfFragment.getView();
        View bar = shelf.findViewById(R.id.navi_layout);
        ImageView toggle = shelf.findViewById(R.id.header_shelf_shelfGrid);
        // At the top of the page the bar behind the controls is fully transparent.
        assertEquals(0f, bar.getAlpha(), 0f);
        for (View control : new View[]{shelf.findViewById(R.id.header_avatar_btn), shelf.findViewById(R.id.navi_search), toggle}) {
            // This walks from each control up to the shelf's root and requires every ancestor to
            // be fully opaque. If a control sat inside the bar, the bar's alpha of 0 would fail
            // the check.
            for (View seen = control; seen != shelf; seen = (View) seen.getParent()) {
                assertEquals(1f, seen.getAlpha(), 0f);
            }
        }
        saveScreen(main.getWindow().getDecorView(), "shelf-top.png");
        View page = shelf.findViewById(R.id.root_scrollview);
        long t = android.os.SystemClock.uptimeMillis();
        // A synthetic drag: down at y 1200, seven moves from 1100 to 500 spaced 16 ms apart, then
        // up at 500, which is 700 px of upward finger travel on the scroll view.
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 500, 1200, 0));
        for (int y = 1100; y >= 500; y -= 100) { // a drag up the page
            page.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t += 16, android.view.MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 16, android.view.MotionEvent.ACTION_UP, 500, 500, 0));
        settle(300);
        assertEquals(1f, bar.getAlpha(), 0f);
        // After the scroll the toggle shows this image; the check reads the resource id the
        // drawable was created from.
        assertEquals(R.mipmap.shelf_list_light, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        saveScreen(main.getWindow().getDecorView(), "shelf-scrolled.png");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the reader measures its text into pages
    public void shelfCardSaysTheChapterReadToOnReturnNotTheOneTheReaderFetchedAhead() throws Exception {
        // List style, so that position 0 of the shelf list is the first book card that the loop
        // below taps.
        new PrefsHelper(app).put("show_type", 2);
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
        settle(2000);
        View shelf = main.get().shelfFragment.getView();
        // Each pass opens the first shelf book, turns pages until the current chapter name starts
        // with the given prefix, goes back, and checks the card's reading label.
        for (String readTo : new String[]{"第一章", "第二章"}) { // to page 2, then into the next chapter
            click(shelf.findViewById(R.id.recommend_recycler), 0);
            // Pausing the main screen before building the reader mimics the system handing focus
            // to the started activity.
            main.pause();
            ActivityController<CopyrightedReadActivity> reader =
                    Robolectric.buildActivity(CopyrightedReadActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            settle(3000);
            CopyrightedReadActivity read = reader.get();
            int chapter;
            // Each tap at 90 % of the width turns one page forward. The loop ends once
            // getChapterPos points at a chapter whose name starts with the target prefix.
            do {
                tap(read.copyrightedView, 0.9f);
                settle(500);
                chapter = read.pageLoader.getChapterPos();
            } while (!read.chapterItems.get(chapter).getChapter_name().startsWith(readTo));
            String readName = read.chapterItems.get(chapter).getChapter_name();
            // The back key goes to the reader's own onKeyDown, so its back handling runs before
            // the lifecycle calls the test makes.
            read.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            Thread.sleep(50); // the system's round trip before it pauses the reader and resumes the shelf
            reader.pause();
            main.resume(); // (not stopped: on a restart Robolectric's ViewFlipper shadow divides by the welfare marquee's 0 lines)
            settle(1000); // the shelf's reload on return, before the reader's onStop
            // The label is two spaces after its prefix and then the exact name of the chapter the
            // reader stood on, not a chapter loaded ahead.
            assertTrue(shows(shelf, "读至  " + readName));
            // The reader is stopped and destroyed only after the assertion, so the shelf's reload
            // is checked before the reader's onStop runs.
            reader.stop().destroy();
        }
        saveScreen(main.get().getWindow().getDecorView(), "shelf-read-to.png");
    }

    @Test
    public void tappingABookOpensItsReaderAndDeletingRemovesItFromTheShelf() throws Exception {
        new PrefsHelper(app).put("show_type", 2);
        MainTabActivity main = mainTabs();
        RecyclerView list = main.shelfFragment.getView().findViewById(R.id.recommend_recycler);
        click(list, 0);
        Intent reader = shadowOf(app).getNextStartedActivity();
        assertNotNull(reader);
        // ReadConfig's singleton holds the uuid of the book the tap just opened; the test uses it
        // to name the book in the store and the local cache.
        String first = ReadConfig.getInstance().getBookUuid();
        assertTrue(server.store.user(token).shelf.containsKey(first));
        assertEquals(CopyrightedReadActivity.class.getName(), reader.getComponent().getClassName());

        // A long press also comes after the previous tap, so the wait keeps it outside the 500 ms
        // throttle window.
        Thread.sleep(550);
        // The long press puts the shelf into edit mode, where the next tap selects the row instead
        // of opening it.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        settle(300);
        click(list, 0);
        View delete = main.shelfFragment.getView().findViewById(R.id.header_shelf_delete);
        // The delete button is enabled only once a row is selected.
        assertTrue(delete.isEnabled());
        delete.performClick();
        // Deleting waits on a server call, hence the long settle before the toast and the store
        // are checked.
        settle(3000);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(server.store.user(token).shelf.containsKey(first));
        // The book has to be gone from the local shelf cache as well as from the server.
        assertTrue(CacheShelfManager.getInstance().queryByUuidAndName(first, ReadConfig.getInstance().getBookName()).isEmpty());
    }

    @Test
    public void leavingEditModeKeepsTheAdRowsAdAndAsksForNoOther() throws Exception {
        new PrefsHelper(app).put("show_type", 2);
        MainTabActivity main = mainTabs();
        RecyclerView list = main.shelfFragment.getView().findViewById(R.id.recommend_recycler);
        int row = 2; // the server's ad row in the list style
        // The adapter's data marks the row as an ad with is_ad 1, which proves the index points at
        // the ad row.
        assertEquals(1, ((BookShelfAdapter) list.getAdapter()).getBook(row).getIs_ad());
        holder(list, row); // laid out: the ad row is bound and asks for its ad
        settle(300);
        // The ad view is the first child of the row's ad container; it is kept so the same object
        // can be compared later.
        View ad = ((BookShelfAdapter.BookViewHolder) holder(list, row)).listAdContainer.getChildAt(0);
        assertNotNull(ad);
        Thread.sleep(550);
        // Entering edit mode with a long press and leaving it with cancel rebinds every row.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        settle(300);
        main.shelfFragment.getView().findViewById(R.id.header_shelf_cancel).performClick();
        holder(list, row); // every row bound again
        settle(8000); // past the ad queue's retries
        // View.equals is identity, so this passes only if the same ad view object is still in the
        // container after rebinding.
        assertEquals(ad, ((BookShelfAdapter.BookViewHolder) holder(list, row)).listAdContainer.getChildAt(0));
    }

    /** The channel's placeholder ads (from the data file's ad config, after the lists) stand in its containers. */
    private static void assertPlaceholderAds(View page, int ads, int... containers) {
        // This sums the direct children of all the given containers, so it checks the total number
        // of ads, not which container holds each one. An id that is not a ViewGroup throws
        // ClassCastException.
        int shown = 0;
        for (int id : containers) {
            shown += ((ViewGroup) page.findViewById(id)).getChildCount();
        }
        assertEquals(ads, shown);
    }

    @Test
    public void bookCityShowsTheFiveTabsAndTheChannelPagesFill() throws Exception {
        MainTabActivity main = mainTabs();
        // Main tab 1 is the book city, whose pager holds the five channel pages.
        main.tabLayout.setCurrentTab(1);
        settle(3000);
        BookCityFragment city = main.bookCityFragment;
        assertEquals(5, city.tabLayout.getTabCount());
        View mall = BookMallFragment.getInstance().getView();
        ViewGroup banner = BookMallFragment.getInstance().banner;
        // The banner's first child is its ViewPager, and its adapter holds one page per banner.
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) banner.getChildAt(0)).getAdapter().getCount()); // the two 精选 banners
        assertEquals(10, count(mall, R.id.fine_word_textview));
        assertPlaceholderAds(mall, 3, R.id.ad_container_top, R.id.ad_container_middle, R.id.ad_container_bottom);
        assertTrue(count(mall, R.id.book_first_recycler) > 0 && count(mall, R.id.book_second_recycler) > 0);
        // The ranking list has one item per author in the store's data.
        assertEquals(server.store.data.authors.size(), count(mall, R.id.book_ranking_recycler));
        assertTrue(count(mall, R.id.magazine_recycler) > 0);
        RecyclerView grid = mall.findViewById(R.id.book_first_recycler);
        // Tapping the first item in the mall's first grid opens the detail screen with the book's
        // uuid as an extra.
        click(grid, 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertNotNull(detail.getStringExtra("book_uuid"));

        // Pager page 1 is the boys' channel.
        city.viewPager.setCurrentItem(1);
        settle(3000);
        View boys = BookCityBoysFragment.getInstance().getView();
        assertEquals(4, count(boys, R.id.block_recycler));
        assertPlaceholderAds(boys, 1, R.id.ad_container_1, R.id.ad_container_2); // one Pangle ad
        assertTrue(count(boys, R.id.book_recycler) > 0);

        // TabEvent(1, 3) selects main tab 1 and then pager page 3, which is asserted next along
        // with the stored entry name.
        main.tabEvent(new com.evvelio.xiaoshuo.event.TabEvent(1, 3)); // e.g. a push route to 文学
        settle(3000);
        assertEquals(3, city.viewPager.getCurrentItem());
        assertEquals("文学", new PrefsHelper(app).get("page_entry", ""));
        View literature = BookCityFragment2.getInstance().getView();
        assertEquals(4, count(literature, R.id.publish_up_recycler));
        assertPlaceholderAds(literature, 3, R.id.ad_layout_one, R.id.ad_layout_two, R.id.ad_layout_three); // a Pangle ad in each frame
        assertTrue(count(literature, R.id.doukan_recycler) > 0);

        city.viewPager.setCurrentItem(4);
        settle(3000);
        View look = LookBookFragment.getInstance().getView();
        assertTrue(count(look, R.id.more_recyclerView) > 0);
        city.getView().findViewById(R.id.search_btn).performClick();
        // Search opened from the book city passes the page name it came from as the page_entry
        // extra.
        assertEquals("书城", shadowOf(app).getNextStartedActivity().getStringExtra("page_entry"));
    }

    @Test
    public void girlsTabLoadsOnWifiOnlyAndRefreshLoadsItOnceOnWifi() throws Exception {
        // A connected mobile network, not no network: the girls' page should wait for wifi and
        // show its network prompt.
        wifi(false);
        MainTabActivity main = mainTabs();
        main.tabLayout.setCurrentTab(1);
        main.bookCityFragment.viewPager.setCurrentItem(2);
        settle(3000);
        View girls = BookCityGirlFragment.getInstance().getView();
        assertTrue(girls.findViewById(R.id.network_layout).isShown());
        wifi(true);
        // With wifi reported, a single refresh tap has to load the page.
        girls.findViewById(R.id.refresh).performClick();
        settle(3000);
        assertEquals(4, count(girls, R.id.zhong_bang));
        // Every item in the girls' watching list must belong to top category 2.
        assertOnlyOf(girls, R.id.watching_now, 2, false);
    }

    @Test
    public void aClosedMainScreenLeavesItsBookCityPagesBehindAndTheNextOneLoadsItsOwn() throws Exception {
        wifi(true);
        // This test's own controller is kept so the first screen can be taken through pause, stop
        // and destroy.
        ActivityController<MainTabActivity> first = Robolectric.buildActivity(MainTabActivity.class).setup();
        settle(2000);
        first.get().tabLayout.setCurrentTab(1);
        first.get().bookCityFragment.viewPager.setCurrentItem(2);
        settle(3000);
        BookCityGirlFragment closed = BookCityGirlFragment.getInstance();
        first.pause().stop().destroy();
        // No freshBookCity runs between the two screens, so the static girls' page from the closed
        // screen is still set when the next screen is built.
        MainTabActivity next = mainTabs();
        next.tabLayout.setCurrentTab(1);
        next.bookCityFragment.viewPager.setCurrentItem(2);
        settle(3000);
        BookCityGirlFragment girls = BookCityGirlFragment.getInstance();
        // The page must be a new instance, attached to the new activity.
        assertTrue(girls != closed && girls.getActivity() == next);
        assertEquals(4, count(girls.getView(), R.id.zhong_bang));
    }

    /** The list shows books, and only those of that top category (1 boys, 2 girls), only finished ones if asked. */
    private static void assertOnlyOf(View page, int listId, int sex, boolean finished) {
        // The list must use WatchingAdapter2, or the cast throws. Each item is looked up in the
        // store by uuid, and its category and finished state are read from there.
        java.util.List<com.evvelio.xiaoshuo.Bean.PublishDown.DataBean.DoukanBean.ListBean> items =
                ((WatchingAdapter2) ((RecyclerView) page.findViewById(listId)).getAdapter()).getItems();
        // An empty list fails here, so a page that loaded nothing cannot pass the loop below.
        assertFalse(items.isEmpty());
        for (com.evvelio.xiaoshuo.Bean.PublishDown.DataBean.DoukanBean.ListBean item : items) {
            server.Store.Book book = server.store.book(item.getBook_uuid());
            assertEquals(sex, server.store.sexOf(book));
            // is_finish 2 counts as finished; the check applies only when finished is true.
            assertTrue(!finished || book.is_finish == 2);
        }
    }

    @Test
    public void finishedPageListsFinishedBooksOfEachSexInTwoTabsAndBackCloses() throws Exception {
        // The finished-books screen is built on its own, without the main tabs.
        Activity end = Robolectric.buildActivity(EndActivity.class).setup().get();
        settle(3000);
        com.google.android.material.tabs.TabLayout tabs = end.findViewById(R.id.sort_top_tab);
        assertEquals(2, tabs.getTabCount());
        // The first tab lists only finished boys' books, and the second tab only finished girls'
        // books.
        assertOnlyOf(end.getWindow().getDecorView(), R.id.boys_watching_recycler_view, 1, true);
        tabs.getTabAt(1).select();
        settle(3000);
        assertOnlyOf(end.getWindow().getDecorView(), R.id.rl_moreser, 2, true);
        RecyclerView girls = end.findViewById(R.id.rl_moreser);
        click(girls, 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        // The started detail intent carries the uuid of the first item in the girls' list.
        assertEquals(((WatchingAdapter2) girls.getAdapter()).getItem(0).getBook_uuid(), detail.getStringExtra("book_uuid"));
        end.findViewById(R.id.sort_back).performClick();
        assertTrue(end.isFinishing());
        // The settle gives the click event time to reach the server before the store is checked.
        settle(1000);
        assertFalse(server.store.events("click", "goback").isEmpty());
    }

    @Test
    public void offlineShelfOpensOnlyCachedBooksAndReconnectSubmitsTheirReadTime() throws Exception {
        new PrefsHelper(app).put("show_type", 2);
        // The first screen is built online so that the local shelf cache is filled from the
        // server.
        mainTabs();
        assertFalse(CacheShelfManager.getInstance().getAll().isEmpty());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection; the second screen is built while offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        RecyclerView list = mainTabs().shelfFragment.getView().findViewById(R.id.recommend_recycler);
        // Offline, the shelf still shows more than one item, taken from the cache.
        assertTrue(list.getAdapter().getItemCount() > 1);
        click(list, 0);
        // The first book has no cached chapters yet, so tapping it offline only shows the toast.
        assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());

        String uuid = ((BookShelfAdapter) list.getAdapter()).getBook(0).getBook_uuid();
        String name = ((BookShelfAdapter) list.getAdapter()).getBook(0).getBook_name();
        // Saving a chapter list and a chapter's text for the first book makes it count as cached
        // for offline reading.
        java.util.List<com.evvelio.xiaoshuo.Bean.CacheChapterListBean> chapters = new java.util.ArrayList<>();
        chapters.add(new com.evvelio.xiaoshuo.Bean.CacheChapterListBean(null, uuid, name, "第一章", "c1", true, false));
        CacheChapterManager.getInstance().saveChapters(chapters);
        new ChapterCache().save(uuid, "第一章", "正文");
        // The server's read time is recorded before the offline open, so the later change can be
        // detected.
        long before = server.store.user(token).shelf.get(uuid).read_time;
        click(list, 0);
        assertNotNull(shadowOf(app).getNextStartedActivity());
        // Opened offline, the book gets a pending open-read time in the local cache.
        assertFalse(CacheShelfManager.getInstance().queryByUuidAndName(uuid, name).get(0).getOpenReadTime().isEmpty());

        wifi(true);
        // The connectivity broadcast is sent by hand, since changing the shadow's network alone
        // sends none; the receiver then submits the pending time.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(3000);
        // The server's read time has changed, and the local pending time has been cleared once it
        // was sent.
        assertTrue(server.store.user(token).shelf.get(uuid).read_time != before);
        assertTrue(CacheShelfManager.getInstance().queryByUuidAndName(uuid, name).get(0).getOpenReadTime().isEmpty());
    }

    @Test
    public void emptyShelfShowsTheEmptyViewWhichLeadsToTheBookCity() throws Exception {
        // The shelf is emptied before the screen is built, so the first load finds no books.
        server.store.user(token).shelf.clear();
        MainTabActivity main = mainTabs();
        View shelf = main.shelfFragment.getView();
        assertTrue(shelf.findViewById(R.id.root_no_book_shelf).isShown());
        shelf.findViewById(R.id.shelf_goRecommended).performClick();
        settle(500);
        // The empty view's button switches the main tabs to tab 1, the book city.
        assertEquals(1, main.tabLayout.getCurrentTab());
    }

    /**
     * up=true starts a load of the next page and up=false a pull-down refresh; either way 3000 ms
     * is allowed for the response.
     */
    private static void pull(View page, int refreshId, boolean up) throws InterruptedException {
        com.scwang.smart.refresh.layout.SmartRefreshLayout layout = page.findViewById(refreshId);
        if (up) {
            layout.autoLoadMore();
        } else {
            layout.autoRefresh();
        }
        settle(3000);
    }

    @Test
    public void hotListPagesToItsEndPullDownReloadsAndLookBookKeepsItsBanner() throws Exception {
        java.util.List<server.Store.Book> hidden = new java.util.ArrayList<>();
        // Three books are taken off sale, which leaves 25 on sale for the hot list.
        for (String uuid : new String[]{"b5", "b14", "b15"}) {
            hidden.add(server.store.book(uuid));
        }
        hidden.forEach(b -> b.off_sale = 1); // 25 books on sale
        try {
            MainTabActivity main = mainTabs();
            main.tabLayout.setCurrentTab(1);
            settle(2000);
            View mall = BookMallFragment.getInstance().getView();
            // Each load of the next page adds up to 10 books: 10 becomes 20, then 25 with a
            // partial page of 5, then stays at 25 when nothing is left.
            for (int expected : new int[]{20, 25, 25}) {
                pull(mall, R.id.act_bookstore_refresh, true);
                assertEquals(expected, count(mall, R.id.fine_word_textview));
            }
            assertTrue(mall.findViewById(R.id.no_more).isShown());
            // A refresh goes back to the first page of 10 and hides the end-of-list marker.
            pull(mall, R.id.act_bookstore_refresh, false);
            assertEquals(10, count(mall, R.id.fine_word_textview));
            assertFalse(mall.findViewById(R.id.no_more).isShown());

            main.bookCityFragment.viewPager.setCurrentItem(4);
            settle(3000);
            View look = LookBookFragment.getInstance().getView();
            // The look-book page also pages by 10, and its banner stays shown after loading more.
            assertEquals(10, count(look, R.id.more_recyclerView));
            pull(look, R.id.refreshLayout, true);
            assertEquals(20, count(look, R.id.more_recyclerView));
            assertTrue(look.findViewById(R.id.banner).isShown());
        } finally {
            // Runs even when an assertion fails, putting the three books back on sale for later
            // tests.
            hidden.forEach(b -> b.off_sale = 0);
        }
    }

    @Test
    public void boysAndLiteratureListsPageToTheirTotalsAndEachLiteratureSectionIsRequestedOnce() throws Exception {
        java.util.List<server.Store.Book> added = new java.util.ArrayList<>();
        // Eight extra books in boys' category c101; the count in the comment implies seven such
        // books were there before.
        for (int i = 0; i < 8; i++) { // 15 books of the boys' categories
            server.Store.Book b = new server.Store.Book();
            b.book_uuid = "boy" + i;
            b.book_name = "男频" + i;
            b.author_uuid = "a1";
            b.category_uuid = "c101";
            b.book_brief = "";
            b.ctime = "2026-01-01 00:00:00";
            b.is_finish = 1;
            added.add(b);
        }
        String[] sections = {"city/publishUp", "city/publishCenter", "city/publishDown"};
        AppServer.Handler[] handlers = new AppServer.Handler[3];
        int[] requests = new int[3];
        for (int i = 0; i < 3; i++) {
            // The lambda cannot capture the loop variable i, which changes, so it captures this
            // per-pass copy instead.
            int n = i;
            handlers[n] = server.handler(sections[n]);
            // Each section route is wrapped in a handler that counts the request and then
            // delegates to the original handler saved above.
            server.route(sections[n], r -> {
                requests[n]++;
                return handlers[n].handle(r);
            });
        }
        // The books are added after the routes are wrapped and before any screen is built, so both
        // take effect from the first load.
        server.store.data.books.addAll(added);
        try {
            MainTabActivity main = mainTabs();
            main.tabLayout.setCurrentTab(1);
            main.bookCityFragment.viewPager.setCurrentItem(1);
            settle(3000);
            View boys = BookCityBoysFragment.getInstance().getView();
            // The boys' list starts with its first page of 10.
            assertEquals(10, count(boys, R.id.book_recycler));
            assertOnlyOf(boys, R.id.book_recycler, 1, false);
            java.util.List<server.Store.Book> boysBooks = new java.util.ArrayList<>();
            server.store.data.books.stream().filter(b -> b.off_sale == 0 && server.store.sexOf(b) == 1).forEach(boysBooks::add);
            // The store's own byReads ordering, taken for page 0, gives the book the page's top
            // card should show.
            server.Store.Book first = server.store.byReads(boysBooks, 0).get(0);
            // The status label reads one value when is_finish is 2 and the other for any other
            // value.
            assertEquals(first.is_finish == 2 ? "完结" : "连载", ((TextView) boys.findViewById(R.id.book_status)).getText().toString());
            Thread.sleep(550);
            boys.findViewById(R.id.zhongbang_container).performClick();
            assertEquals(first.book_uuid, shadowOf(app).getNextStartedActivity().getStringExtra("book_uuid"));
            // recommendRecycle is the boys' page's refresh layout, so this loads its next page.
            pull(boys, R.id.recommendRecycle, true);
            // 10 plus a partial page of 5 gives all 15 boys' books; a further load then shows the
            // empty hint.
            assertEquals(15, count(boys, R.id.book_recycler));
            pull(boys, R.id.recommendRecycle, true);
            assertTrue(boys.findViewById(R.id.empty_hint).isShown());

            main.bookCityFragment.viewPager.setCurrentItem(3);
            settle(3000);
            View literature = BookCityFragment2.getInstance().getView();
            // Each of the three literature sections has been requested exactly once since the
            // routes were wrapped.
            assertEquals("[1, 1, 1]", java.util.Arrays.toString(requests));
            // The literature list pages like the boys' list: 10, then 15, then the no-more text,
            // and a refresh goes back to 10.
            assertEquals(10, count(literature, R.id.doukan_recycler));
            assertTrue(count(literature, R.id.yingshi_recycler) > 0 && count(literature, R.id.jingdian_recycler) > 0
                    && count(literature, R.id.dangdai_recycler) > 0);
            pull(literature, R.id.refresh_layout, true);
            assertEquals(15, count(literature, R.id.doukan_recycler));
            pull(literature, R.id.refresh_layout, true);
            assertTrue(literature.findViewById(R.id.no_more_text).isShown());
            pull(literature, R.id.refresh_layout, false);
            assertEquals(10, count(literature, R.id.doukan_recycler));
        } finally {
            // Runs even on failure: removes the added books and puts the original handlers back on
            // the routes.
            server.store.data.books.removeAll(added);
            for (int i = 0; i < 3; i++) {
                server.route(sections[i], handlers[i]);
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void readingHomeFillsItsLikeRowPagesTwentyBooksAtATimeAndPullDownAfterPagingReplacesThem() throws Exception {
        // The reading home screen is built directly, outside the main tabs.
        Activity home = Robolectric.buildActivity(com.evvelio.xiaoshuo.mvp.view.activity.ReadBookActivity.class).setup().get();
        settle(3000);
        View page = home.getWindow().getDecorView();
        assertEquals(4, count(page, R.id.read_book_like_list));
        saveScreen(page, "reading-home.png");
        assertEquals(20, count(page, R.id.read_book_more_list));
        int editors = count(page, R.id.read_book_editor_list);
        assertTrue(editors > 0);
        pull(page, R.id.srl_read_book_refresh, true);
        long total = server.store.data.books.stream().filter(b -> b.off_sale == 0).count();
        // Two pages of 20 give at most 40 books, fewer if fewer are on sale: with 28 on sale the
        // list holds 28.
        assertEquals(Math.min(40, total), count(page, R.id.read_book_more_list));
        assertEquals(editors, count(page, R.id.read_book_editor_list)); // paging on keeps the editor picks
        // A refresh after paging replaces the list with the first 20 books again.
        pull(page, R.id.srl_read_book_refresh, false);
        assertEquals(20, count(page, R.id.read_book_more_list));
        home.findViewById(R.id.ib_book_read_back).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void bookCityTabsOfflineShowTheirRetryPromptsScrollQuietlyAndRetryLoadsThemOnline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network goes away before the main screen is built, so the first loads of the channel
        // pages fail.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainTabActivity main = mainTabs();
        main.tabLayout.setCurrentTab(1);
        settle(1000);
        View mall = BookMallFragment.getInstance().getView();
        assertTrue(mall.findViewById(R.id.load_fail_layout).isShown());
        main.bookCityFragment.viewPager.setCurrentItem(1);
        settle(1000);
        View boys = BookCityBoysFragment.getInstance().getView();
        assertTrue(boys.findViewById(R.id.login_prompt_layout).isShown());
        // A lone ACTION_UP at time 0 reaches the scroll view's touch handling, which treats it as
        // the end of a scroll.
        boys.findViewById(R.id.scrollview).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        settle(500); // the scroll stop reports what the empty page shows
        wifi(true);
        // Wifi comes back before the retry tap, so the retry loads the content.
        boys.findViewById(R.id.login_button).performClick();
        settle(3000);
        assertTrue(boys.findViewById(R.id.content_layout).isShown());
        assertEquals(4, count(boys, R.id.block_recycler));
        main.bookCityFragment.viewPager.setCurrentItem(0);
        // The mall page was already built while offline, and its retry button reloads it in place.
        mall.findViewById(R.id.retry_textview).performClick();
        settle(3000);
        assertTrue(mall.findViewById(R.id.act_container).isShown());
        assertEquals(10, count(mall, R.id.fine_word_textview));

        // The test expects the literature page's error state here, so it goes offline again before
        // first switching to that page.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.bookCityFragment.viewPager.setCurrentItem(3);
        settle(2000);
        View literature = BookCityFragment2.getInstance().getView();
        assertTrue(literature.findViewById(R.id.error_layout).isShown());
        wifi(true);
        literature.findViewById(R.id.retry_text).performClick();
        settle(3000);
        assertTrue(literature.findViewById(R.id.content_layout).isShown());
        assertEquals(4, count(literature, R.id.publish_up_recycler));
    }

    @Test
    public void mallEntriesOpenClassifyRankingAndFinishedPages() throws Exception {
        MainTabActivity main = mainTabs();
        main.tabLayout.setCurrentTab(1);
        settle(2000);
        View mall = BookMallFragment.getInstance().getView();
        // Each pair holds an id name in the mall layout and the simple name of the activity it
        // should start.
        String[][] routes = {{"entry_classify", "ClassifyActivity"}, {"entry_ranking", "RankingActivity"},
                {"ranking_more", "RankingActivity"}, {"finished_ranking_list", "EndActivity"}};
        for (String[] route : routes) {
            // Without this wait, every tap after the first would fall within the 500 ms throttle
            // window.
            Thread.sleep(550);
            // getIdentifier resolves the id from its name at run time; a name missing from the
            // layout resources yields 0.
            mall.findViewById(app.getResources().getIdentifier(route[0], "id", app.getPackageName())).performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            // Matching "." plus the simple name against the end of the full class name avoids
            // needing the package.
            assertTrue(next.getComponent().getClassName().endsWith("." + route[1]));
            if (route[0].equals("ranking_more")) {
                // The ranking-more entry also passes position 5 as an extra.
                assertEquals(5, next.getIntExtra("position", 0));
            }
        }
    }

    /** A start on a new day (the first in its process): DateUtils forgets the day it last saw. */
    private static void newDay() throws Exception {
        // The field is static, so it is set through a null target.
        java.lang.reflect.Field lastDay = DateUtils.class.getDeclaredField("lastDay");
        lastDay.setAccessible(true);
        lastDay.set(null, null);
    }

    /**
     * This keeps the shown dialogs that are instances of the type, subclasses included.
     */
    private static java.util.List<android.app.Dialog> shown(Class<?> type) {
        java.util.List<android.app.Dialog> out = new java.util.ArrayList<>();
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d)) {
                out.add(d);
            }
        }
        return out;
    }

    @Test
    public void startUpActivityPopupShowsOnceOnMallAndOpensItsBook() throws Exception {
        com.google.gson.JsonObject popups = server.store.data.popups;
        // The copy is edited, so the store's original entry stays intact for the restore in
        // finally.
        com.google.gson.JsonObject activity = popups.getAsJsonObject("1").deepCopy();
        activity.addProperty("show_page", "SCJX");
        activity.addProperty("popup_num", 2);
        // Only the edited activity popup is left, so no other popup competes with it on this
        // start.
        server.store.data.popups = new com.google.gson.JsonObject(); // no update or recommend popup
        server.store.data.popups.add("1", activity);
        PrefsHelper prefs = new PrefsHelper(app);
        try {
            newDay();
            // Stored consent, so the launcher goes on without asking for it.
            prefs.put("isShow", false); // consent given on an earlier start
            Robolectric.buildActivity(com.evvelio.xiaoshuo.mvp.view.activity.LauncherActivity.class).setup();
            Intent next = null;
            // This polls for up to 50 steps of 100 ms for the launcher to start its next screen,
            // stopping at the first intent found.
            for (int i = 0; i < 50 && next == null; i++) {
                settle(100);
                next = shadowOf(app).getNextStartedActivity();
            }
            assertNotNull(next); // the launcher has stored its data and gone on
        } finally {
            // Restored in finally, so a failed launcher step still leaves the popups as the other
            // tests expect them.
            server.store.data.popups = popups;
        }
        // The launcher stored the popup's allowed number of showings, 2.
        assertEquals(2, (int) prefs.get("popup_activity_num", -1));
        MainTabActivity main = mainTabs();
        main.tabLayout.setCurrentTab(1);
        settle(2000);
        // Only one activity popup has been shown, on the book city's mall page.
        assertEquals(1, shown(ActivityDialog.class).size());
        android.app.Dialog popup = shown(ActivityDialog.class).get(0);
        assertTrue(popup.isShowing());
        // each start spends one showing for the shelf's check (MainTabActivity) and one for 精选's
        assertEquals(0, (int) prefs.get("popup_activity_num", -1));
        Thread.sleep(550);
        // Tapping the popup image opens the detail screen for the popup's book and records a popup
        // click on the server.
        popup.findViewById(R.id.activity_dialog_image).performClick();
        settle(1000);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("b1", detail.getStringExtra("book_uuid"));
        assertFalse(server.store.events("click", "popup").isEmpty());

        // newDay together with freshBookCity stands for a new process on the same day.
        newDay(); // the next start that day, in a new process
        freshBookCity();
        mainTabs().tabLayout.setCurrentTab(1);
        settle(2000);
        // The shown list still holds just the one dialog from before: with the count spent, this
        // start shows no new activity popup.
        assertEquals(1, shown(ActivityDialog.class).size());
    }

    @Test
    public void lookBookShowsTheStoredScflRecommendPopupOnceAndItsBookOpens() throws Exception {
        newDay();
        PrefsHelper prefs = new PrefsHelper(app);
        // A stored recommend popup aimed at the look-book page, with one showing and book b4.
        prefs.put("DialogRecommend", "{\"code\":\"2000\",\"data\":{\"img_url\":\"http://127.0.0.1/r.png\",\"show_page\":\"SCFL\","
                + "\"popup_num\":1,\"book\":[{\"book_uuid\":\"b4\",\"book_name\":\"b4\"}]}}");
        prefs.put("popup_num", 3); // the shelf's and 精选's checks spend one each
        MainTabActivity main = mainTabs();
        main.tabLayout.setCurrentTab(1);
        // Pager page 4 is the look-book page, where this popup belongs.
        main.bookCityFragment.viewPager.setCurrentItem(4);
        settle(3000);
        assertEquals(1, shown(RecommendDialog.class).size());
        // The click helper taps the first book in the dialog's list, waiting past the throttle
        // first.
        click(shown(RecommendDialog.class).get(0).findViewById(R.id.recommend_dialog_books), 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen opens for the popup's book, and a popup click is recorded on the
        // server.
        assertEquals("b4", detail.getStringExtra("book_uuid"));
        assertFalse(server.store.events("click", "popup").isEmpty());
    }
}
