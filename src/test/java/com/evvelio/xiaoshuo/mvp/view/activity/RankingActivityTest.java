package com.evvelio.xiaoshuo.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evvelio.xiaoshuo.Bean.Ranking;
import com.evvelio.xiaoshuo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Rankings: the charts per sex and state, paging, and the top authors (issue [ranking]). */
@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {

    @Before
    public void signIn() throws Exception {
        Screens.signIn();
    }

    /** 精选's 排行 entry (position 0) or its top-authors list (position 5). */
    private RankingActivity open(int position) throws Exception {
        Intent intent = Screens.entry(1, position == 5 ? R.id.top_ranking_list : R.id.entry_ranking);
        RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class, intent).setup().get();
        Screens.settle(ranking);
        return ranking;
    }

    /** The category ids of the data file tell the sex: c1.. boys, c2.. girls. */
    private static void assertChart(List<Ranking.RannkingBean.RankingList> books, String categoryPrefix, int isFinish) {
        assertTrue(books.size() > 0);
        for (Ranking.RannkingBean.RankingList book : books) {
            assertTrue(book.getCategory_uuid().startsWith(categoryPrefix));
            assertTrue(isFinish == 0 || book.getIs_finish() == isFinish);
        }
    }

    @Test
    public void theBoysChartOpensAndARowOpensTheBook() throws Exception {
        RankingActivity ranking = open(0);
        assertChart(ranking.rankingAdapter.getRankingList(), "c1", 0);
        Screens.tapRow(ranking, R.id.ranking_recycler, 0);
        Intent detail = shadowOf(ranking).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ranking.rankingAdapter.getItem(0).getBook_uuid(), detail.getStringExtra("book_uuid"));
    }

    @Test
    public void aTabLoadsItsChartOnceAndTheOtherSexReloadsIt() throws Exception {
        RankingActivity ranking = open(0);
        Screens.tapRow(ranking, R.id.ranking_left_tab, 1);
        assertChart(ranking.rankingAdapter.getRankingList(), "c1", 2);
        Ranking shown = ranking.ranking;
        Screens.tapRow(ranking, R.id.ranking_left_tab, 1);
        assertSame(shown, ranking.ranking);

        Screens.tapRow(ranking, R.id.ranking_top_title, 1);
        assertEquals(2, ranking.sex);
        assertChart(ranking.rankingAdapter.getRankingList(), "c2", 2);
    }

    @Test
    public void pullingUpPastTheLastPageSendsNothing() throws Exception {
        RankingActivity ranking = open(0);
        Ranking shown = ranking.ranking;
        ranking.refreshLayout.autoLoadMore();
        Screens.settle(ranking);
        assertEquals(0, ranking.start);
        assertSame(shown, ranking.ranking);
    }

    @Test
    public void theTopAuthorsOpenFirstAndAnAuthorOpensItsPage() throws Exception {
        RankingActivity ranking = open(5);
        assertTrue(ranking.leftTabs.get(5).isSelect());
        String first = ranking.godAdapter.getItem(0).getAuthor_uuid();
        assertEquals(1, Screens.server.store.author(first).author_sex);
        Screens.tapRow(ranking, R.id.ranking_recycler, 0);
        Intent author = shadowOf(ranking).getNextStartedActivity();
        assertEquals(AuthorDetailActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(first, author.getStringExtra("author_uuid"));
    }
}
