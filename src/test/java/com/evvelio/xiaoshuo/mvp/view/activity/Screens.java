/*
 * Shared helpers for Robolectric tests of the discovery screens, all run against one in-process
 * AppServer held in a static field. signIn must run first: it starts the server and stores a new
 * user's authorization in prefs, and every other helper that touches the server reads the field it
 * sets. settle is the waiting step the others use. It advances the paused main looper and sleeps
 * in real time in turns, so replies that come back on network threads can post their callbacks,
 * and then it lays the window out so lists bind their rows. entry drives MainTabActivity to a tab,
 * taps a view and returns the Intent that tap started. tapRow, pull and addBooks work on a screen
 * or on the server's data once it is up.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.evvelio.xiaoshuo.R;
import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import server.AppServer;
import server.Store;
import unnamed.BookCityBoysFragment;
import unnamed.BookCityFragment2;
import unnamed.BookCityGirlFragment;
import unnamed.BookMallFragment;
import unnamed.PrefsHelper;

/** Runs the discovery screens against the in-process server: a user of its own, replies waited for on the main looper. */
final class Screens {

    /**
     * Set by signIn and read by addBooks and by the tests. It is null until signIn runs, so
     * calling addBooks first throws a NullPointerException.
     */
    static AppServer server;

    /** Starts the server (before ApiUrls is read) and stores a new user's authorization as the app does. */
    static String signIn() throws Exception {
        server = AppServer.startForApp();
        String authorization = server.store.newUser("device-discovery").authorization;
        new PrefsHelper(RuntimeEnvironment.getApplication()).put("authorization", authorization);
        return authorization;
    }

    /** Lets the requests in flight answer and their callbacks run, then lays the screen out. */
    static void settle(Activity activity) throws InterruptedException {
        // Thirty rounds give about 1.8 s of looper time and about 0.9 s of real time. Delayed
        // posts that fall inside that window run, and network threads get wall time to answer.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
            Thread.sleep(30);
        }
        // The decor view is measured and laid out at a fixed 1080×1920, so lists have a size to
        // place their rows in and findViewHolderForAdapterPosition can find them.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Runs anything the measure and layout pass posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the main screen as the program does after launch, on a tab, taps an entry and gives the screen it starts. */
    static Intent entry(int tab, int viewId) throws InterruptedException {
        freshBookCity();
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity main = controller.get();
        settle(main);
        if (tab != 0) {
            // The tab layout's first child is the row holding one view per tab, so child index tab
            // is that tab's button. Tab 0 is already showing on launch and needs no click.
            CommonTabLayout tabs = main.findViewById(R.id.tab_layout);
            ((ViewGroup) tabs.getChildAt(0)).getChildAt(tab).performClick();
            settle(main);
        }
        for (int i = 0; i < 10 && main.findViewById(viewId) == null; i++) {
            settle(main);
        }
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the main screen started by itself
        }
        main.findViewById(viewId).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The main screen is torn down so it does not keep running work during later settles. The
        // intent it started is kept and returned.
        controller.pause().stop().destroy();
        freshBookCity();
        return next;
    }

    /** The book-city pages are kept per process; each test is a new process here. */
    private static void freshBookCity() {
        BookMallFragment.instance = null;
        BookCityBoysFragment.instance = null;
        BookCityGirlFragment.mInstance = null;
        BookCityFragment2.sInstance = null;
    }

    /** Settles until the condition holds (a reply that is slow to come), at most about ten seconds. */
    static void settleUntil(Activity activity, BooleanSupplier done) throws InterruptedException {
        // Stops after ten settles, about 9 s of real time, even if the condition never holds. It
        // returns without failing, so the caller must still assert.
        for (int i = 0; i < 10 && !done.getAsBoolean(); i++) {
            settle(activity);
        }
    }

    static int count(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // A list with no adapter yet counts as 0 instead of throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static void tapRow(Activity activity, int listId, int position) throws InterruptedException {
        // Settles after the tap so the request the tap sends, and its callback, finish before the
        // caller checks anything.
        tapRow((RecyclerView) activity.findViewById(listId), position);
        settle(activity);
    }

    /** Taps a row, laying the list out first when its rows are not placed yet. */
    static void tapRow(RecyclerView list, int position) {
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1700, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1700);
        }
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Adds books of a sub-category to the server's data (data.json stays as it is), for lists longer than one page. */
    static void addBooks(String categoryUuid, int count) {
        for (int i = 0; i < count; i++) {
            Store.Book book = new Store.Book();
            // The uuid comes from the current size of the list, so each book added gets a new one.
            // For example, with 30 books present the loop adds "x30", then "x31".
            book.book_uuid = "x" + server.store.data.books.size();
            book.book_name = "书" + book.book_uuid;
            book.book_brief = "";
            book.author_uuid = "a1";
            book.category_uuid = categoryUuid;
            book.is_finish = 1;
            book.copyright = 2;
            book.ctime = "2026-01-01 00:00:00";
            server.store.data.books.add(book);
        }
    }

    /** Pulls a list up (or down) once and waits for the reply and the footer's 2 s close. */
    static void pull(Activity activity, RefreshLayout list, boolean up) throws InterruptedException {
        if (up) {
            // autoLoadMore acts as a pull up to load the next page; autoRefresh acts as a pull
            // down to reload.
            list.autoLoadMore();
        } else {
            list.autoRefresh();
        }
        // Two settles give about 3.6 s of looper time, enough for the reply and, after it, the
        // footer's delayed close.
        settle(activity);
        settle(activity);
    }

    /**
     * Static helpers only; not instantiated.
     */
    private Screens() {
    }
}
