/*
 * Checks the book detail page and the chapter catalog against AppServer. Before each test a new
 * store user is created and its authorization is written to PrefsHelper, so the app's requests act
 * as that user. The detail helper opens book b3 and the catalog helper opens b1, each idling
 * afterwards so the loaded data is on screen before the caller asserts. The shelf test reads the
 * user's shelf map on the server as well as the button text. The offline test depends on its first
 * catalog visit having stored the list locally.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import static com.evvelio.xiaoshuo.mvp.view.activity.ReaderTestSupport.idle;
import static com.evvelio.xiaoshuo.mvp.view.activity.ReaderTestSupport.offline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;
import server.Store;
import unnamed.PrefsHelper;

/** The detail page and the catalog of a book against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailActivityTest {

    /**
     * Kept so tests can read this user's server-side shelf directly.
     */
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        user = AppServer.startForApp().store.newUser("detail-test");
        new PrefsHelper(RuntimeEnvironment.getApplication()).put("authorization", user.authorization);
    }

    private BookDetailActivity detail() throws Exception {
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("book_uuid", "b3")).setup().get();
        // Idles after setup so the page's requests are answered before the caller reads its views.
        idle(20);
        return detail;
    }

    @Test
    public void showsTheBookAndAddsItToTheShelf() throws Exception {
        BookDetailActivity detail = detail();
        assertEquals(AppServer.startForApp().store.book("b3").book_name, detail.name.getText().toString());
        // Only the suffix is checked, so the chapter count in the data may change freely.
        assertTrue(detail.zhangjie.getText().toString().endsWith("章"));
        assertEquals("加入书架", detail.addShelf.getText().toString());

        detail.addShelf.performClick();
        idle(10);
        assertTrue(user.shelf.containsKey("b3"));
        assertEquals("已在书架", detail.addShelf.getText().toString());
        // A newly built detail page must also show the shelf state, which proves it came from the
        // server or stored data and not only from the tapped button.
        assertEquals("已在书架", detail().addShelf.getText().toString());
    }

    private AllChapterListActivity catalog() throws Exception {
        AllChapterListActivity catalog = Robolectric.buildActivity(AllChapterListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AllChapterListActivity.class)
                        .putExtra("book_uuid", "b1").putExtra("book_name", "星河剑帝")).setup().get();
        idle(20);
        return catalog;
    }

    @Test
    public void catalogListsEveryChapter() throws Exception {
        AllChapterListActivity catalog = catalog();
        // The header is the state word followed by the chapter count; b1 has six chapters.
        assertTrue(catalog.header.getText().toString().matches("(连载|完结) 6"));
        assertEquals(6, catalog.adapter.getItemCount());
        // Tapping row 2 must pass position 2 unchanged, so positions are zero-based on both sides.
        Screens.tapRow(catalog.recyclerView, 2);
        Intent reader = shadowOf(catalog).getNextStartedActivity();
        assertEquals(CopyrightedReadActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(2, reader.getIntExtra("extra_position", -1));
        // Entrance type 1 is the value this catalog sends to the reader.
        assertEquals(1, reader.getIntExtra("extra_entrance_type", -1));
    }

    @Test
    public void offlineTheCatalogShowsTheListKeptFromTheLastVisit() throws Exception {
        // The first visit, made online, leaves the chapter list stored for the offline visit
        // below.
        catalog();
        offline();
        // A second catalog is opened with no network; its six rows can only come from the stored
        // list.
        assertEquals(6, catalog().adapter.getItemCount());
    }
}
