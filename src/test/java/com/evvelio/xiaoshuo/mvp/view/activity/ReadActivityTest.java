/*
 * Exercises ReadActivity for a book whose chapters come from external sites, together with the
 * source sheet and end-of-book screen tied to it, all against AppServer started for the app. open
 * primes ReadConfig with book b3 and read type 1 before building the reader, then idles so the
 * server replies land. sourceSheet reaches SourceRuleActivity through the detail page's button, so
 * the sheet gets the intent the app itself builds. Reopen tests rely on state that outlives a
 * destroyed controller, such as the saved chapter and chapters read once, and offline() cuts the
 * network part-way through a test. Two tests call TagParser and ReadActivity.chapterText directly
 * on fixed HTML.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import static com.evvelio.xiaoshuo.mvp.view.activity.ReaderTestSupport.idle;
import static com.evvelio.xiaoshuo.mvp.view.activity.ReaderTestSupport.offline;
import static com.evvelio.xiaoshuo.mvp.view.activity.ReaderTestSupport.readerIntent;
import static com.evvelio.xiaoshuo.mvp.view.activity.ReaderTestSupport.saveScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvelio.xiaoshuo.Bean.BookThreeBean;
import com.evvelio.xiaoshuo.Bean.ChapterBean;
import com.evvelio.xiaoshuo.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.AppServer;
import unnamed.PageConfig;
import unnamed.ReadConfig;
import unnamed.TagParser;

/** The reader of books from other sites: chapters cut from the site pages, a source switch, reopening online and offline. */
@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {

    /** Opens 长安旧事 as the shelf does (a book on the shelf, read mode 1). */
    private static ActivityController<ReadActivity> open() throws Exception {
        // The server is started and ReadConfig filled before buildActivity, so both are in place
        // when the reader starts.
        AppServer.startForApp();
        ReadConfig.getInstance().setBookUuid("b3");
        ReadConfig.getInstance().setBookName("长安旧事");
        ReadConfig.getInstance().setReadType(1);
        ActivityController<ReadActivity> controller =
                Robolectric.buildActivity(ReadActivity.class, readerIntent(ReadActivity.class, 0, 0)).setup();
        idle(40);
        return controller;
    }

    /** The source sheet as 更多来源 on the book's detail page opens it. */
    private static SourceRuleActivity sourceSheet() throws Exception {
        AppServer.startForApp();
        // The detail page must load b3 before its button is pressed, hence the idle.
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("book_uuid", "b3")).setup().get();
        idle(20);
        detail.findViewById(R.id.book_detail_source_more).performClick();
        // The intent the detail page started is replayed into a new SourceRuleActivity.
        return Robolectric.buildActivity(SourceRuleActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    @Test
    public void readsTheFirstSiteAndSwitchesToTheSecondAtTheSameChapter() throws Exception {
        ActivityController<ReadActivity> controller = open();
        ReadActivity reader = controller.get();
        assertEquals(View.VISIBLE, reader.pageView.getVisibility());
        // b3 must list three books, and its first chapter list must come from site s1.
        assertEquals(3, reader.bookBean.getData().getBookList().size());
        assertTrue(reader.chapterBean.getData().getList().get(0).getChapter_uuid().contains("/site/s1/"));
        // A page status of 2 and more than one line on the current page show that the first
        // chapter's text was laid out.
        assertEquals(2, reader.pageLoader.getPageStatus());
        assertTrue(reader.pageLoader.getCurPage().lines.size() > 1);
        // Moves to chapter index 2, so the switch can be checked to keep that position.
        reader.pageLoader.skipToChapter(2);
        idle(20);

        SourceRuleActivity sheet = sourceSheet();
        ((RecyclerView) sheet.findViewById(R.id.rcv_morebooklist_source)).getChildAt(1).performClick();
        Intent toSite = shadowOf(sheet).getNextStartedActivity();
        // the reader open below the sheet takes the site in onNewIntent
        int reuse = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        // The mask ignores any other flags; both reuse flags must be present.
        assertEquals(reuse, toSite.getFlags() & reuse);
        // Delivers the intent to the reader already built, as the system does for a single-top
        // activity on top of the task.
        controller.newIntent(toSite);
        idle(40);
        // A clickCount of 1 and a chapter list from s2 show that the switch happened. Chapter
        // index 2 is kept, and its page starts with 第三章.
        assertEquals(1, reader.clickCount);
        assertTrue(reader.chapterBean.getData().getList().get(0).getChapter_uuid().contains("/site/s2/"));
        assertEquals(2, reader.pageLoader.getChapterPos());
        assertTrue(reader.pageLoader.getCurPage().lines.get(0).startsWith("第三章"));
    }

    @Test
    public void reopensAtTheSavedChapter() throws Exception {
        ActivityController<ReadActivity> controller = open();
        // A fresh reader later opens at index 2, so the chapter must be stored by the time pause,
        // stop and destroy have run.
        controller.get().pageLoader.skipToChapter(2);
        idle(20);
        controller.pause().stop().destroy();
        idle(10);
        ReadActivity reader = open().get();
        assertEquals(2, reader.pageLoader.getChapterPos());
        assertTrue(reader.pageLoader.getCurPage().lines.get(0).startsWith("第三章"));
    }

    @Test
    public void offlineAChapterReadOnceOpensAgainAndOneNeverReadSaysTheNetworkIsWeak() throws Exception {
        ActivityController<ReadActivity> controller = open();
        // Reading chapter 1 while online leaves its text available to the offline reopen.
        controller.get().pageLoader.skipToChapter(1);
        idle(20);
        controller.pause().stop().destroy();
        // From here on, every request sees no network.
        offline();
        controller = open();
        PageConfig loader = controller.get().pageLoader;
        // The chapter read before opens finished and raises no toast while offline.
        assertEquals(PageConfig.STATUS_FINISH, loader.getPageStatus());
        assertTrue(loader.getCurPage().lines.get(0).startsWith("第二章"));
        assertNull(ShadowToast.getTextOfLatestToast());
        // Chapter 3 was never fetched, so reopening at it offline must end in the error status
        // with the 网络不给力 toast.
        loader.skipToChapter(3);
        controller.pause().stop().destroy();
        assertEquals(PageConfig.STATUS_ERROR, open().get().pageLoader.getPageStatus());
        assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tagParserReadsOnlyTheLinksBetweenTheMarkers() {
        // Only the two links between the begin and end markers count; the "out" links on either
        // side are ignored.
        String html = "<a href='x'>out</a><!--begin--><a href='u1'>第一章</a><a href='u2'>第二章</a><!--end--><a href='y'>out</a>";
        List<ChapterBean.ContentData.ItemBean> items = new TagParser(html, "<!--begin-->", "<!--end-->").parse();
        assertEquals(2, items.size());
        assertEquals("第一章", items.get(0).getChapter_name());
        // Each item takes the link text as its chapter name and the href as its chapter uuid.
        assertEquals("u2", items.get(1).getChapter_uuid());
    }

    @Test
    public void aSitesChapterPageIsCutToItsArticleWithoutTheRulesTags() {
        // The rule cuts between the article tags, splits paragraphs at <br> and drops everything
        // from <em to </em>.
        BookThreeBean.WebRule rule = new Gson().fromJson("{'article_begin':'<article>','article_end':'</article>',"
                + "'article_split':'<br>','tags':[{'start':'<em','end':'</em>'}]}", BookThreeBean.WebRule.class);
        String html = "<p>菜单</p><article>第一段<em>广告</em><br>第二段<em>广告</em></article><p>页脚</p>";
        // Each paragraph comes out indented by two ideographic spaces and ended by a newline, with
        // no menu, footer or em text left.
        assertEquals("\u3000\u3000第一段\n\u3000\u3000第二段\n", ReadActivity.chapterText(html, rule));
    }

    @Test
    public void offlineATapOnASiteOfTheSourceSheetToastsAndCloses() throws Exception {
        SourceRuleActivity sheet = sourceSheet();
        idle(5);
        RecyclerView rows = sheet.findViewById(R.id.rcv_morebooklist_source);
        // The list has three rows, and the label counts two sources.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("共2个来源", ((android.widget.TextView) sheet.findViewById(R.id.tv_source_count)).getText().toString());
        // Going offline only after the sheet has loaded makes the row click itself meet the
        // missing network: it must toast and finish the sheet.
        offline();
        rows.getChildAt(1).performClick();
        assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSourceSheetShowsTheServersCategoriesThenOneDisclaimerEachOverItsOwnList() throws Exception {
        SourceRuleActivity sheet = sourceSheet();
        // Settling lets the server's categories fill the tabs before their titles are read.
        Screens.settle(sheet);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < sheet.tabLayout.getTabCount(); i++) {
            titles.add(sheet.tabLayout.getTitleView(i).getText().toString());
        }
        // 来源 comes first and 免责声明 last, with the server's categories between them, and each tab
        // has its own fragment.
        assertEquals(Arrays.asList("来源", "神马", "360", "百度", "搜狗", "免责声明"), titles);
        assertEquals(sheet.fragments.size(), titles.size());
        // Tab 1's fragment header must name its category and that category's source count.
        sheet.tabLayout.setCurrentTab(1);
        Screens.settle(sheet);
        TextView header = sheet.fragments.get(1).getView().findViewById(R.id.source_rule_tv);
        assertEquals("神马 共3个来源", header.getText().toString());
        // The native graphics mode lets the saved screenshot hold the real drawing.
        saveScreen(sheet.getWindow().getDecorView(), "source-sheet.png");
    }

    @Test
    public void theEndOfBookPageListsTheOtherSitesTwoAtATime() throws Exception {
        // The end page is built with no intent and finds the book through ReadConfig, so b3 is set
        // first.
        AppServer.startForApp();
        ReadConfig.getInstance().setBookUuid("b3");
        FinallyRecommendActivity end = Robolectric.buildActivity(FinallyRecommendActivity.class).setup().get();
        idle(20);
        // It starts with two other sites; one press of more adds the remaining one, giving 3.
        assertEquals(2, end.bookList.size());
        end.tv_more.performClick();
        assertEquals(3, end.bookList.size());
        // One looper run follows the first press. With the list then exhausted, a second press
        // only toasts 没有更多了！.
        idle(1);
        end.tv_more.performClick();
        assertEquals("没有更多了！", ShadowToast.getTextOfLatestToast());
    }
}
