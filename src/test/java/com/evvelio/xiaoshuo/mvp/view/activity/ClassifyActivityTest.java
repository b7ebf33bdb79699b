/*
 * Covers the category screens against the Screens test server, after Screens.signIn has run for
 * each test. ClassifyActivity holds three tab fragments, and subCategories counts the rows each
 * one loaded; tapping a row starts ClassifySecondActivity with the category uuid and the page
 * entry. On that second screen, state chips (rv_tag2) and tag chips (rv_tag) filter the list.
 * books() builds the expected uuid set by applying the same filter to the store's data, and
 * uuids() turns the shown items into a comparable set. Other tests reach the second screen from a
 * mall banner, page it by pulling, and refill the tabs after an offline start.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvelio.xiaoshuo.Bean.ClassifyInfo;
import com.evvelio.xiaoshuo.R;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import server.Store;

import unnamed.BookMallFragment;
import unnamed.FemaleSortFragment;

/** Categories: the three tabs, the books of a sub-category by tag and state. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyActivityTest {

    @Before
    public void signIn() throws Exception {
        Screens.signIn();
    }

    /**
     * A tab's adapter stays null until its data arrives, so null counts as zero and the offline
     * test can assert an empty tab. Every tab is cast to FemaleSortFragment.
     */
    private static int subCategories(Fragment tab) {
        return ((FemaleSortFragment) tab).adapter == null ? 0 : ((FemaleSortFragment) tab).adapter.getItemCount();
    }

    @Test
    public void theThreeTabsListTheirSubCategoriesAndOneOpensItsBooks() throws Exception {
        ClassifyActivity classify = Robolectric.buildActivity(ClassifyActivity.class, Screens.entry(1, R.id.entry_classify)).setup().get();
        Screens.settle(classify);
        List<Fragment> tabs = classify.getSupportFragmentManager().getFragments();
        // The data gives each of the three tabs three sub-categories.
        assertEquals(3, subCategories(tabs.get(0)));
        assertEquals(3, subCategories(tabs.get(1)));
        assertEquals(3, subCategories(tabs.get(2)));

        ((com.google.android.material.tabs.TabLayout) classify.findViewById(R.id.tl_sort)).getTabAt(1).select();
        Screens.settle(classify);
        Screens.tapRow((RecyclerView) tabs.get(1).getView().findViewById(R.id.sort_Recycler), 0);
        Intent next = shadowOf(classify).getNextStartedActivity();
        // The first sub-category of tab 1 is c201, and page_entry carries that tab's label.
        assertEquals("c201", next.getStringExtra("first_category_uuid"));
        assertEquals("女生分类", next.getStringExtra("page_entry"));
        ClassifySecondActivity books = Robolectric.buildActivity(ClassifySecondActivity.class, next).setup().get();
        Screens.settle(books);
        assertEquals(next.getStringExtra("first_category_name"), ((TextView) books.findViewById(R.id.tv_title)).getText().toString());
        // The first tag chip is the all-tags entry, which the reset at the end taps.
        assertEquals("全部", books.tag1List.get(0).getTag_name());
        assertTrue(books.classifyInfoAdapter.getItemCount() > 0);
    }

    @Test
    public void stateAndTagChipsFilterAndARepeatedTapSendsNothing() throws Exception {
        Intent banner = new Intent(RuntimeEnvironment.getApplication(), ClassifySecondActivity.class)
                .putExtra("first_category_uuid", "c101").putExtra("first_category_name", "玄幻");
        ClassifySecondActivity books = Robolectric.buildActivity(ClassifySecondActivity.class, banner).setup().get();
        Screens.settle(books);
        // On opening, neither a tag nor a state filter applies, so every c101 book is expected.
        assertEquals(books(null, 0), uuids(books.classifyInfoAdapter.getItems()));

        // State chip row 1 selects is_finish 2, and the list must narrow to c101 books with that
        // state.
        Screens.tapRow(books, R.id.rv_tag2, 1);
        assertEquals(2, books.is_finish);
        assertEquals(books(null, 2), uuids(books.classifyInfoAdapter.getItems()));

        // Tag chip order is not fixed by the data. t1 is taken from row 1 if it is there and is
        // otherwise expected at row 2; row 0 is the all-tags entry.
        int tag = books.tag1List.get(1).getTag_uuid().equals("t1") ? 1 : 2;
        Screens.tapRow(books, R.id.rv_tag, tag);
        assertEquals("t1", books.tag_uuid);
        assertEquals(books("t1", 2), uuids(books.classifyInfoAdapter.getItems()));
        // The reply object is kept so a repeated tap can be checked by identity.
        ClassifyInfo reply = books.classifyInfoBean;
        Screens.tapRow(books, R.id.rv_tag, tag);
        // assertSame rather than assertEquals: tapping the already selected chip must not send a
        // request, so the same reply instance remains.
        assertSame(reply, books.classifyInfoBean);

        // Row 0 clears the tag to an empty string while state 2 stays selected.
        Screens.tapRow(books, R.id.rv_tag, 0);
        assertEquals("", books.tag_uuid);
        assertEquals(books(null, 2), uuids(books.classifyInfoAdapter.getItems()));
    }

    @Test
    public void aMallBannerOfACategoryOpensItsBooks() throws Exception {
        // The store's banner list is replaced so the mall shows only this banner, which points at
        // category c101 through its path.
        JsonObject banner = new JsonObject();
        banner.addProperty("banner_uuid", "bn-c101");
        banner.addProperty("banner_name", "玄幻精选");
        banner.addProperty("page_type", 1);
        banner.addProperty("type", 1);
        banner.addProperty("category", 1);
        banner.addProperty("path", "category_uuid=c101");
        Screens.server.store.data.banners = new JsonArray();
        Screens.server.store.data.banners.add(banner);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Screens.settle(main);
        ((ViewGroup) ((CommonTabLayout) main.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(1).performClick();
        // Waits until the mall's banner pager has at least one page to click.
        Screens.settleUntil(main, () -> BookMallFragment.instance.banner != null
                && ((ViewPager) BookMallFragment.instance.banner.getChildAt(0)).getChildCount() > 0);
        // Drains the intents started so far, so the next intent read is the banner's.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the main screen started by itself
        }
        ((ViewPager) BookMallFragment.instance.banner.getChildAt(0)).getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassifySecondActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c101", next.getStringExtra("first_category_uuid"));
        ClassifySecondActivity books = Robolectric.buildActivity(ClassifySecondActivity.class, next).setup().get();
        Screens.settle(books);
        // The banner's name becomes the page title in place of a category name, and the list is
        // unfiltered.
        assertEquals("玄幻精选", ((TextView) books.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(books(null, 0), uuids(books.classifyInfoAdapter.getItems()));
    }

    @Test
    public void pullingUpPagesToTheTotalThenSendsNothingAndPullingDownReloadsPageOne() throws Exception {
        // Tops c102 up to exactly 30 books. For example, with 4 already in the data, 26 are added.
        Screens.addBooks("c102", 30 - (int) Screens.server.store.data.books.stream().filter(b -> b.category_uuid.equals("c102")).count());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifySecondActivity.class)
                .putExtra("first_category_uuid", "c102").putExtra("first_category_name", "都市");
        ClassifySecondActivity books = Robolectric.buildActivity(ClassifySecondActivity.class, intent).setup().get();
        Screens.settle(books);
        // The first page holds 20 books.
        assertEquals(20, books.classifyInfoAdapter.getItems().size());
        Screens.pull(books, books.smartRefreshLayout, true);
        // One pull with true loads the next page, bringing the list to the 30 in total.
        assertEquals(30, books.classifyInfoAdapter.getItems().size());
        ClassifyInfo reply = books.classifyInfoBean;
        Screens.pull(books, books.smartRefreshLayout, true);
        // With all 30 shown, another pull up must send nothing, so the same reply instance
        // remains.
        assertSame(reply, books.classifyInfoBean);
        Screens.pull(books, books.smartRefreshLayout, false);
        // Pulling down reloads page one, so the list drops back to 20.
        assertEquals(20, books.classifyInfoAdapter.getItems().size());
    }

    /** The data file's books of sub-category c101 with the tag (null: any) and state (0: any). */
    private static Set<String> books(String tag, int isFinish) {
        Set<String> out = new HashSet<>();
        for (Store.Book b : Screens.server.store.data.books) {
            if (b.category_uuid.equals("c101") && (tag == null || b.tags.contains(tag)) && (isFinish == 0 || b.is_finish == isFinish)) {
                out.add(b.book_uuid);
            }
        }
        return out;
    }

    /**
     * Sets let the comparison ignore the order in which the screen lists the books.
     */
    private static Set<String> uuids(List<ClassifyInfo.Classify.Info> shown) {
        Set<String> out = new HashSet<>();
        for (ClassifyInfo.Classify.Info info : shown) {
            out.add(info.getBook_uuid());
        }
        return out;
    }

    @Test
    public void offlineShowsTheEmptyViewAndRetryFillsTheTabs() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        // Clearing the active network makes the first load fail.
        shadowOf(network).setActiveNetworkInfo(null);
        ClassifyActivity classify = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
        Screens.settle(classify);
        assertEquals(View.VISIBLE, classify.findViewById(R.id.ll_empty_container).getVisibility());
        // The first tab's adapter is still null, which subCategories counts as zero.
        assertEquals(0, subCategories(classify.getSupportFragmentManager().getFragments().get(0)));

        // The saved NetworkInfo is restored before retry; settleUntil waits for the empty view to
        // hide.
        shadowOf(network).setActiveNetworkInfo(online);
        classify.findViewById(R.id.tx_retry_network_sort).performClick();
        Screens.settleUntil(classify, () -> classify.findViewById(R.id.ll_empty_container).getVisibility() == View.GONE);
        assertEquals(View.GONE, classify.findViewById(R.id.ll_empty_container).getVisibility());
        assertEquals(3, subCategories(classify.getSupportFragmentManager().getFragments().get(0)));
    }
}
