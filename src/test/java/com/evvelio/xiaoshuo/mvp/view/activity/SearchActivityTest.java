/*
 * Robolectric tests of SearchActivity against the in-process server: hot words, suggestions,
 * results, history and adding a result to the shelf. Before each test a new user signs in, the
 * main screen's search entry on tab 0 is tapped, and SearchActivity is started with the intent
 * that tap produced, so it gets the same extras it gets from the shelf. type and searchFor fill
 * the search box and press the button, settling after each step. Assertions check the server's
 * Store as well as the screen: read counts, the user's shelf and the stored searches. The history
 * tests build a second SearchActivity to show that history comes back on a new screen.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evvelio.xiaoshuo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import unnamed.AutoSuggestAdapter;
import unnamed.SearchHistoryAdapter;
import unnamed.SearchResultAdapter;

/** Search: hot words, suggestions, results, history and adding a result to the shelf. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Kept so the tests can look up this user's shelf and searches in the server Store.
     */
    private String authorization;
    private SearchActivity search;

    @Before
    public void open() throws Exception {
        authorization = Screens.signIn();
        Intent fromShelf = Screens.entry(0, R.id.navi_search);
        assertEquals("书架", fromShelf.getStringExtra("page_entry"));
        // Started with the intent from the shelf, so page_entry and the other extras match a real
        // open from the shelf.
        search = Robolectric.buildActivity(SearchActivity.class, fromShelf).setup().get();
        Screens.settle(search);
    }

    private void type(String text) throws Exception {
        EditText box = search.findViewById(R.id.search_edittext);
        // The box is focused before the text changes. The settle that follows lets any request
        // started by the text change answer before the caller checks the screen.
        box.requestFocus();
        box.setText(text);
        Screens.settle(search);
    }

    private SearchResultAdapter searchFor(String keyword) throws Exception {
        type(keyword);
        search.findViewById(R.id.search_button).performClick();
        Screens.settle(search);
        // Read after the search settles. The cast relies on search_result_recyclerView holding a
        // SearchResultAdapter.
        return (SearchResultAdapter) ((RecyclerView) search.findViewById(R.id.search_result_recyclerView)).getAdapter();
    }

    @Test
    public void hotWordsShowAndASuggestedBookOpensItsDetail() throws Exception {
        assertTrue(Screens.count(search, R.id.search_hot_view) > 0);
        long clicks = Screens.server.store.readCount("b1", 0);
        type("星河");
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_ll_auto).getVisibility());
        AutoSuggestAdapter suggestions = (AutoSuggestAdapter) ((RecyclerView) search.findViewById(R.id.search_auto_recyclerView)).getAdapter();
        assertEquals("b1", suggestions.getItem(0).getBook_uuid());
        // tapRow lays the suggestion list out if its row is not placed yet, then settles so the
        // read report reaches the server.
        Screens.tapRow(search, R.id.search_auto_recyclerView, 0);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("b1", detail.getStringExtra("book_uuid"));
        assertEquals(clicks + 1, Screens.server.store.readCount("b1", 0));
    }

    @Test
    public void aSearchListsTheBookAndItsKeywordHeadsTheHistory() throws Exception {
        assertEquals("b2", searchFor("都市之巅").getItem(0).getUuid());
        // The keyword matches a single book, so the list holds exactly one result.
        assertEquals(1, Screens.count(search, R.id.search_result_recyclerView));

        // A new SearchActivity with no extras. The keyword must still head its history, so history
        // outlives the first screen.
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        Screens.settle(search);
        SearchHistoryAdapter history = (SearchHistoryAdapter) ((RecyclerView) search.findViewById(R.id.history_recyclerview)).getAdapter();
        assertEquals("都市之巅", history.getItem(0).getKeyword());
        // Tapping a history row searches for that keyword again and gives the same first result,
        // b2.
        Screens.tapRow(search, R.id.history_recyclerview, 0);
        assertEquals("b2", ((SearchResultAdapter) ((RecyclerView) search.findViewById(R.id.search_result_recyclerView)).getAdapter()).getItem(0).getUuid());
    }

    @Test
    public void theAddButtonPutsTheBookOnTheShelfOnce() throws Exception {
        searchFor("长安旧事");
        RecyclerView results = search.findViewById(R.id.search_result_recyclerView);
        // Row 0 was laid out by the settle in searchFor, so its view holder is present.
        View add = results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_search_result_btn);
        add.performClick();
        Screens.settle(search);
        assertEquals("加入书架", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.server.store.user(authorization).shelf.containsKey("b3"));
        // After a successful add, the row's button is shown in the selected state.
        assertTrue(results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_search_result_btn).isSelected());

        // A second tap on the same book finds it already on the shelf. It shows a different toast,
        // and the book is not added twice.
        results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_search_result_btn).performClick();
        Screens.settle(search);
        assertEquals("已在书架", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noMatchShowsTheEmptyViewAndAnEmptyBoxSendsNothing() throws Exception {
        searchFor("没有这本书");
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_empty).getVisibility());

        // An empty box shows a prompt toast and sends nothing. The user's stored searches on the
        // server therefore hold only the earlier keyword.
        searchFor("");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("没有这本书"), Screens.server.store.user(authorization).searches);
    }

    @Test
    public void clearEmptiesTheHistory() throws Exception {
        searchFor("山河记");
        // A new screen is built so the history list is read fresh and shows the one search.
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        Screens.settle(search);
        assertEquals(1, Screens.count(search, R.id.history_recyclerview));
        search.findViewById(R.id.clear_history).performClick();
        Screens.settle(search);
        assertEquals(0, Screens.count(search, R.id.history_recyclerview));
        // Clearing empties the server's stored searches as well as the list on screen.
        assertTrue(Screens.server.store.user(authorization).searches.isEmpty());
    }
}
