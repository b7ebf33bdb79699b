/*
 * Drives the author page under Robolectric against the test server held by Screens, after
 * Screens.signIn has run for each test. The first test types an author name into the search box
 * and taps the first suggestion. It feeds the captured intent into AuthorDetailActivity and checks
 * the book list against the store's books for author a1. It then opens a finished book, goes back,
 * and reads the view and go-back events the store recorded. The second test removes the active
 * network, checks the error view and the retry toast, then restores the saved NetworkInfo and
 * retries.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvelio.xiaoshuo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An author's page, reached from a search suggestion, and on to a book. */
@RunWith(RobolectricTestRunner.class)
public class AuthorDetailActivityTest {

    @Before
    public void signIn() throws Exception {
        Screens.signIn();
    }

    @Test
    public void aSuggestedAuthorShowsTheirBooksAndABookOpens() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        Screens.settle(search);
        EditText box = search.findViewById(R.id.search_edittext);
        box.requestFocus();
        box.setText("青山客");
        Screens.settle(search);
        // Row 0 of the suggestion list must be the author, so the started intent carries
        // author_uuid a1.
        Screens.tapRow(search, R.id.search_auto_recyclerView, 0);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals("a1", next.getStringExtra("author_uuid"));

        // Building the activity from the captured intent repeats the real navigation instead of
        // hand-writing its extras.
        AuthorDetailActivity author = Robolectric.buildActivity(AuthorDetailActivity.class, next).setup().get();
        Screens.settle(author);
        assertEquals("青山客", author.nameText.getText().toString());
        RecyclerView books = author.findViewById(R.id.book_recycler_view);
        // The expected count is computed from the store's data, so adding or removing a1's books
        // in the data keeps this assertion valid.
        assertEquals(Screens.server.store.data.books.stream().filter(b -> b.author_uuid.equals("a1")).count(), books.getAdapter().getItemCount());
        // Either row 0 or row 1 is taken as the finished book: row 0 if its is_finish is 2,
        // otherwise row 1. For example, row 0 with is_finish 1 gives finished = 1.
        int finished = author.adapter.getBook(0).getIs_finish() == 2 ? 0 : 1;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // settle above must have laid out both rows.
        TextView state = books.findViewHolderForAdapterPosition(finished).itemView.findViewById(R.id.cotent_book_is_finish);
        assertEquals("完结", state.getText().toString());
        Screens.tapRow(author, R.id.book_recycler_view, finished);
        assertEquals(author.adapter.getBook(finished).getBook_uuid(), shadowOf(author).getNextStartedActivity().getStringExtra("book_uuid"));
        // Cross-checks the store, so a wrong choice of row above fails here rather than passing on
        // the label alone.
        assertEquals(2, Screens.server.store.book(author.adapter.getBook(finished).getBook_uuid()).is_finish);

        author.findViewById(R.id.author_back).performClick();
        Screens.settle(author);
        assertTrue(author.isFinishing());
        // The view event is matched by the author uuid, and the go-back click by its content text.
        assertTrue(Screens.server.store.events("view", "authordetail").stream().anyMatch(e -> "a1".equals(e.uuid.getAsString())));
        assertTrue(Screens.server.store.events("click", "goback").stream()
                .anyMatch(e -> "从作家详情页面返回到搜索页面".equals(e.content.getAsString())));
    }

    @Test
    public void offlineTheRetryViewWaitsForTheNetwork() throws Exception {
        // The current NetworkInfo is kept so the second half can restore it; setting null makes
        // the device report no active network.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorDetailActivity.class).putExtra("author_uuid", "a3");
        AuthorDetailActivity author = Robolectric.buildActivity(AuthorDetailActivity.class, intent).setup().get();
        Screens.settle(author);
        assertEquals(View.VISIBLE, author.findViewById(R.id.error_view).getVisibility());
        author.findViewById(R.id.retry_button).performClick();
        // While still offline, retry only shows the toast and reloads nothing.
        assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());

        shadowOf(network).setActiveNetworkInfo(online);
        author.findViewById(R.id.retry_button).performClick();
        Screens.settle(author);
        // With the network back, the same retry button reloads the page, hides the error view and
        // fills in a3's name.
        assertEquals(View.GONE, author.findViewById(R.id.error_view).getVisibility());
        assertEquals("苏晚晴", author.nameText.getText().toString());
    }
}
