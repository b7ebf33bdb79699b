package unnamed;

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
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.AppServer;

/** The bookshelf and book-city jobs, from the main tabs, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CityJobsTest {
    private static AppServer server;
    private Application app;
    private String token;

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
        // the five tabs are static singletons; each test starts a new main screen
        for (String[] tab : new String[][]{{"BookMallFragment", "instance"}, {"BookCityBoysFragment", "instance"},
                {"BookCityGirlFragment", "mInstance"}, {"BookCityFragment2", "sInstance"}, {"LookBookFragment", "instance"}}) {
            java.lang.reflect.Field f = Class.forName("unnamed." + tab[0]).getDeclaredField(tab[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        token = server.store.newUser("device-" + System.nanoTime()).authorization;
        new PrefsHelper(app).put("authorization", token);
    }

    private static void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static int count(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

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

    private static void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    private MainTabActivity mainTabs() throws InterruptedException {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        settle(2000);
        return main;
    }

    private void click(RecyclerView list, int position) throws InterruptedException {
        Thread.sleep(550); // ClickGuard lets one tap through per 500 ms (wall clock)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle(300);
    }

    @Test
    public void shelfListsTheRecommendedBooksAndTheGridChoiceIsKept() throws Exception {
        View shelf = mainTabs().shelfFragment.getView();
        int books = server.store.user(token).shelf.size();
        // header card + rows + footer (and an ad row when the server adds one)
        assertTrue(count(shelf, R.id.recommend_recycler) >= books + 1);
        shelf.findViewById(R.id.header_shelf_shelfGrid).performClick();
        settle(1000);
        assertEquals(1, new PrefsHelper(app).get("show_type", 2));
        RecyclerView grid = shelf.findViewById(R.id.recommend_recycler);
        assertEquals(3, ((androidx.recyclerview.widget.GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        View again = mainTabs().shelfFragment.getView();
        assertTrue(((RecyclerView) again.findViewById(R.id.recommend_recycler)).getLayoutManager() instanceof androidx.recyclerview.widget.GridLayoutManager);
    }

    @Test
    public void tappingABookOpensItsReaderAndDeletingRemovesItFromTheShelf() throws Exception {
        new PrefsHelper(app).put("show_type", 2);
        MainTabActivity main = mainTabs();
        RecyclerView list = main.shelfFragment.getView().findViewById(R.id.recommend_recycler);
        click(list, 0);
        Intent reader = shadowOf(app).getNextStartedActivity();
        assertNotNull(reader);
        String first = ReadConfig.getInstance().getBookUuid();
        assertTrue(server.store.user(token).shelf.containsKey(first));
        assertEquals(CopyrightedReadActivity.class.getName(), reader.getComponent().getClassName());

        Thread.sleep(550);
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        settle(300);
        click(list, 0);
        View delete = main.shelfFragment.getView().findViewById(R.id.header_shelf_delete);
        assertTrue(delete.isEnabled());
        delete.performClick();
        settle(3000);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(server.store.user(token).shelf.containsKey(first));
        assertTrue(CacheShelfManager.getInstance().queryByUuidAndName(first, ReadConfig.getInstance().getBookName()).isEmpty());
    }

    @Test
    public void bookCityShowsTheFiveTabsAndTheChannelPagesFill() throws Exception {
        MainTabActivity main = mainTabs();
        main.tabLayout.setCurrentTab(1);
        settle(3000);
        BookCityFragment city = main.bookCityFragment;
        assertEquals(5, city.tabLayout.getTabCount());
        View mall = BookMallFragment.getInstance().getView();
        assertEquals(10, count(mall, R.id.fine_word_textview));
        assertTrue(count(mall, R.id.book_first_recycler) > 0);
        RecyclerView grid = mall.findViewById(R.id.book_first_recycler);
        click(grid, 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertNotNull(detail.getStringExtra("book_uuid"));

        city.viewPager.setCurrentItem(1);
        settle(3000);
        View boys = BookCityBoysFragment.getInstance().getView();
        assertEquals(4, count(boys, R.id.block_recycler));
        assertTrue(count(boys, R.id.book_recycler) > 0);

        city.viewPager.setCurrentItem(3);
        settle(3000);
        View literature = BookCityFragment2.getInstance().getView();
        assertEquals(4, count(literature, R.id.publish_up_recycler));
        assertTrue(count(literature, R.id.doukan_recycler) > 0);

        city.viewPager.setCurrentItem(4);
        settle(3000);
        View look = LookBookFragment.getInstance().getView();
        assertTrue(count(look, R.id.more_recyclerView) > 0);
    }

    @Test
    public void girlsTabLoadsOnWifiOnlyAndRefreshLoadsItOnceOnWifi() throws Exception {
        wifi(false);
        MainTabActivity main = mainTabs();
        main.tabLayout.setCurrentTab(1);
        main.bookCityFragment.viewPager.setCurrentItem(2);
        settle(3000);
        View girls = BookCityGirlFragment.getInstance().getView();
        assertTrue(girls.findViewById(R.id.network_layout).isShown());
        wifi(true);
        girls.findViewById(R.id.refresh).performClick();
        settle(3000);
        assertEquals(4, count(girls, R.id.zhong_bang));
        assertTrue(count(girls, R.id.watching_now) > 0);
    }

    @Test
    public void finishedPageListsFinishedBooksInTwoTabsAndBackCloses() throws Exception {
        Activity end = Robolectric.buildActivity(EndActivity.class).setup().get();
        settle(3000);
        assertEquals(2, ((com.google.android.material.tabs.TabLayout) end.findViewById(R.id.sort_top_tab)).getTabCount());
        assertTrue(count(end.getWindow().getDecorView(), R.id.boys_watching_recycler_view) > 0);
        end.findViewById(R.id.sort_back).performClick();
        assertTrue(end.isFinishing());
    }

    @Test
    public void offlineShelfOpensOnlyCachedBooksAndReconnectSubmitsTheirReadTime() throws Exception {
        new PrefsHelper(app).put("show_type", 2);
        mainTabs();
        assertFalse(CacheShelfManager.getInstance().getAll().isEmpty());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        RecyclerView list = mainTabs().shelfFragment.getView().findViewById(R.id.recommend_recycler);
        assertTrue(list.getAdapter().getItemCount() > 1);
        click(list, 0);
        assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());

        String uuid = ((BookShelfAdapter) list.getAdapter()).getBook(0).getBook_uuid();
        String name = ((BookShelfAdapter) list.getAdapter()).getBook(0).getBook_name();
        java.util.List<com.evvelio.xiaoshuo.Bean.CacheChapterListBean> chapters = new java.util.ArrayList<>();
        chapters.add(new com.evvelio.xiaoshuo.Bean.CacheChapterListBean(null, uuid, name, "第一章", "c1", true, false));
        CacheChapterManager.getInstance().saveChapters(chapters);
        new ChapterCache().save(uuid, "第一章", "正文");
        long before = server.store.user(token).shelf.get(uuid).read_time;
        click(list, 0);
        assertNotNull(shadowOf(app).getNextStartedActivity());
        assertFalse(CacheShelfManager.getInstance().queryByUuidAndName(uuid, name).get(0).getOpenReadTime().isEmpty());

        wifi(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(3000);
        assertTrue(server.store.user(token).shelf.get(uuid).read_time != before);
        assertTrue(CacheShelfManager.getInstance().queryByUuidAndName(uuid, name).get(0).getOpenReadTime().isEmpty());
    }

    @Test
    public void emptyShelfShowsTheEmptyViewWhichLeadsToTheBookCity() throws Exception {
        server.store.user(token).shelf.clear();
        MainTabActivity main = mainTabs();
        View shelf = main.shelfFragment.getView();
        assertTrue(shelf.findViewById(R.id.root_no_book_shelf).isShown());
        shelf.findViewById(R.id.shelf_goRecommended).performClick();
        settle(500);
        assertEquals(1, main.tabLayout.getCurrentTab());
    }

    private static void pullUp(View page, int refreshId) throws InterruptedException {
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) page.findViewById(refreshId)).autoLoadMore();
        settle(3000);
    }

    @Test
    public void channelListsPageOnPullUpAndTheBannerStays() throws Exception {
        MainTabActivity main = mainTabs();
        main.tabLayout.setCurrentTab(1);
        settle(2000);
        View mall = BookMallFragment.getInstance().getView();
        pullUp(mall, R.id.act_bookstore_refresh);
        assertTrue(count(mall, R.id.fine_word_textview) > 10);

        main.bookCityFragment.viewPager.setCurrentItem(4);
        settle(3000);
        View look = LookBookFragment.getInstance().getView();
        int lookFirst = count(look, R.id.more_recyclerView);
        pullUp(look, R.id.refreshLayout);
        assertTrue(count(look, R.id.more_recyclerView) > lookFirst);
        assertTrue(look.findViewById(R.id.banner).isShown());
    }

    @Test
    public void mallEntriesOpenClassifyRankingAndFinishedPages() throws Exception {
        MainTabActivity main = mainTabs();
        main.tabLayout.setCurrentTab(1);
        settle(2000);
        View mall = BookMallFragment.getInstance().getView();
        String[][] routes = {{"entry_classify", "ClassifyActivity"}, {"entry_ranking", "RankingActivity"},
                {"ranking_more", "RankingActivity"}, {"finished_ranking_list", "EndActivity"}};
        for (String[] route : routes) {
            Thread.sleep(550);
            mall.findViewById(app.getResources().getIdentifier(route[0], "id", app.getPackageName())).performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertTrue(next.getComponent().getClassName().endsWith("." + route[1]));
            if (route[0].equals("ranking_more")) {
                assertEquals(5, next.getIntExtra("position", 0));
            }
        }
    }

    @Test
    public void literatureTabShowsTheErrorOfflineAndRetryLoadsItOnline() throws Exception {
        MainTabActivity main = mainTabs();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        main.tabLayout.setCurrentTab(1);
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
    public void startUpActivityPopupShowsOnceOnMallAndOpensItsBook() throws Exception {
        java.lang.reflect.Field lastDay = DateUtils.class.getDeclaredField("lastDay");
        lastDay.setAccessible(true);
        lastDay.set(null, null);
        PrefsHelper prefs = new PrefsHelper(app);
        prefs.put("DialogActivity", "{\"code\":\"2000\",\"data\":{\"img_url\":\"http://127.0.0.1/p.png\",\"show_page\":\"SCJX\","
                + "\"jump_page\":\"SJJS\",\"jump_uuid\":\"b1\"}}");
        prefs.put("popup_activity_num", 2);
        MainTabActivity main = mainTabs();
        main.tabLayout.setCurrentTab(1);
        settle(2000);
        android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof ActivityDialog && popup.isShowing());
        assertTrue((int) prefs.get("popup_activity_num", -1) < 2);
        Thread.sleep(550);
        popup.findViewById(R.id.activity_dialog_image).performClick();
        settle(1000);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("b1", detail.getStringExtra("book_uuid"));
        assertFalse(server.store.events("click", "popup").isEmpty());
    }
}
