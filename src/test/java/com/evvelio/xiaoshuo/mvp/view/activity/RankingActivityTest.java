/*
 * Drives the rankings screen under Robolectric against the test server reached through Screens.
 * Each test opens the screen from one of 精选's entries, reads the adapters and fields the activity
 * exposes, and checks them against counts taken from Screens.server.store. open picks the intent,
 * builds the activity and settles it. assertChart is the shared check on a chart's books. Ordering
 * is proved by comparing the store's read counts of neighbouring rows, and row taps are checked
 * through the next started intent.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvelio.xiaoshuo.Bean.GodBean;
import com.evvelio.xiaoshuo.Bean.Ranking;
import com.evvelio.xiaoshuo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Rankings: the charts per sex and state, paging, and the top authors. */
@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {

    /**
     * Screens.signIn runs before each test, ahead of any activity being built.
     */
    @Before
    public void signIn() throws Exception {
        Screens.signIn();
    }

    /** 精选's 排行 entry (position 0) or its top-authors list (position 5). */
    private RankingActivity open(int position) throws Exception {
        // Position 5 picks the top-authors view id and every other position the ranking entry;
        // both go through Screens.entry with 1 as its first argument.
        Intent intent = Screens.entry(1, position == 5 ? R.id.top_ranking_list : R.id.entry_ranking);
        // Screens.settle is called before the activity is handed back, so every test reads the
        // adapters only after it.
        RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class, intent).setup().get();
        Screens.settle(ranking);
        return ranking;
    }

    /** The category ids of the data file tell the sex: c1.. boys, c2.. girls. */
    private static void assertChart(List<Ranking.RannkingBean.RankingList> books, String categoryPrefix, int isFinish) {
        // An empty list would pass the loop below without checking anything, so emptiness is
        // rejected first.
        assertTrue(books.size() > 0);
        for (Ranking.RannkingBean.RankingList book : books) {
            assertTrue(book.getCategory_uuid().startsWith(categoryPrefix));
            // An isFinish of 0 accepts any finish state; any other value must match every book,
            // e.g. 2 requires getIs_finish() == 2 on each row.
            assertTrue(isFinish == 0 || book.getIs_finish() == isFinish);
        }
    }

    @Test
    public void theBoysChartOpensAndARowOpensTheBook() throws Exception {
        // Position 0 opens on a chart whose books are all in c1 categories, with no finish filter.
        RankingActivity ranking = open(0);
        List<Ranking.RannkingBean.RankingList> books = ranking.rankingAdapter.getRankingList();
        assertChart(books, "c1", 0);
        assertEquals(R.drawable.ranking_boy_header, shadowOf(ranking.headerLayout.getBackground()).getCreatedFromResId());
        // Resource ids that the badge images of rows 0, 1 and 2 must be created from, in row
        // order.
        int[] badges = {2131165716, 2131165714, 2131165715};
        RecyclerView rows = ranking.findViewById(R.id.ranking_recycler);
        // The list has no size until it is measured and laid out, and without that no row would
        // have a view holder to look up.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1700, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1700);
        for (int i = 0; i < 4; i++) {
            ImageView badge = rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_ranking_label_img);
            // Only the top three rows show a badge, so row 3 must have it GONE.
            assertEquals(i < 3 ? View.VISIBLE : View.GONE, badge.getVisibility());
            assertTrue(i == 3 || shadowOf(badge.getDrawable()).getCreatedFromResId() == badges[i]);
            // Each row must have at least as many reads in the store as the row after it.
            assertTrue(i == 0 || Screens.server.store.readCount(books.get(i - 1).getBook_uuid(), 0)
                    >= Screens.server.store.readCount(books.get(i).getBook_uuid(), 0));
        }
        // Tapping row 0 must start the book detail screen with that row's book_uuid extra.
        Screens.tapRow(ranking, R.id.ranking_recycler, 0);
        Intent detail = shadowOf(ranking).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ranking.rankingAdapter.getItem(0).getBook_uuid(), detail.getStringExtra("book_uuid"));
    }

    @Test
    public void aTabLoadsItsChartOnceAndTheOtherSexReloadsIt() throws Exception {
        RankingActivity ranking = open(0);
        // Tab 1 of the left tabs must switch to a chart of boys' books that all have is_finish 2.
        Screens.tapRow(ranking, R.id.ranking_left_tab, 1);
        assertChart(ranking.rankingAdapter.getRankingList(), "c1", 2);
        // Keeps the loaded Ranking; tapping the same tab again must leave the very same instance,
        // so nothing was reloaded.
        Ranking shown = ranking.ranking;
        Screens.tapRow(ranking, R.id.ranking_left_tab, 1);
        assertSame(shown, ranking.ranking);

        // Tab 1 of the top title switches sex. sex becomes 2, the header turns to the girls'
        // drawable, and the chart reloads with c2 categories while keeping the left tab's finish
        // filter.
        Screens.tapRow(ranking, R.id.ranking_top_title, 1);
        assertEquals(2, ranking.sex);
        assertEquals(R.drawable.ranking_girl_header, shadowOf(ranking.headerLayout.getBackground()).getCreatedFromResId());
        assertChart(ranking.rankingAdapter.getRankingList(), "c2", 2);
    }

    @Test
    public void pullingUpPagesToTheTotalThenSendsNothingAndPullingDownReloadsPageOne() throws Exception {
        // Counts the on-sale boys' books already in the store, so the next line can top them up to
        // exactly 45.
        long boys = Screens.server.store.data.books.stream().filter(b -> Screens.server.store.sexOf(b) == 1 && b.off_sale == 0).count();
        // Adds 45 - boys books in category c102, e.g. 30 already present gives 15 more. Pages of
        // 20 then end at 20, 40 and 45.
        Screens.addBooks("c102", 45 - (int) boys);
        RankingActivity ranking = open(0);
        assertEquals(20, ranking.rankingAdapter.getRankingList().size());
        // A pull up (true) must append the next page of 20.
        Screens.pull(ranking, ranking.refreshLayout, true);
        assertEquals(40, ranking.rankingAdapter.getRankingList().size());
        Screens.pull(ranking, ranking.refreshLayout, true);
        assertEquals(45, ranking.rankingAdapter.getRankingList().size());
        // At 45 of 45, a further pull up must leave the same Ranking instance, so no new page was
        // applied.
        Ranking shown = ranking.ranking;
        Screens.pull(ranking, ranking.refreshLayout, true);
        assertSame(shown, ranking.ranking);
        // A pull down (false) reloads page one: back to 20 rows, the first with sort 1.
        Screens.pull(ranking, ranking.refreshLayout, false);
        assertEquals(20, ranking.rankingAdapter.getRankingList().size());
        assertEquals(1, ranking.rankingAdapter.getItem(0).getSort());
    }

    /**
     * Sums the read counts over all of an author's books in the store, the measure the top-authors
     * list must be ordered by.
     */
    private static long authorReads(String author) {
        return Screens.server.store.data.books.stream().filter(b -> b.author_uuid.equals(author))
                .mapToLong(b -> Screens.server.store.readCount(b.book_uuid, 0)).sum();
    }

    @Test
    public void theTopAuthorsOpenFirstAndAnAuthorOpensItsPage() throws Exception {
        // Position 5 must open with the sixth left tab selected.
        RankingActivity ranking = open(5);
        assertTrue(ranking.leftTabs.get(5).isSelect());
        List<GodBean.DataBean.God> gods = ranking.godAdapter.getGods();
        // Each author must have at least as many total reads as the next one.
        for (int i = 1; i < gods.size(); i++) {
            assertTrue(authorReads(gods.get(i - 1).getAuthor_uuid()) >= authorReads(gods.get(i).getAuthor_uuid()));
        }
        String first = ranking.godAdapter.getItem(0).getAuthor_uuid();
        // The first author shown must have author_sex 1 in the store.
        assertEquals(1, Screens.server.store.author(first).author_sex);
        // A row tap must start the author page, carrying that author's uuid.
        Screens.tapRow(ranking, R.id.ranking_recycler, 0);
        Intent author = shadowOf(ranking).getNextStartedActivity();
        assertEquals(AuthorDetailActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(first, author.getStringExtra("author_uuid"));
    }
}
