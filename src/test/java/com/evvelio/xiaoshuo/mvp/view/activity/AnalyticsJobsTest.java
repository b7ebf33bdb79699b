/*
 * Tests that screens send analytics events and that the server keeps them, reading the events back
 * over HTTP from admin/events. Each test first counts the events already kept for its topic and
 * action, because kept events pile up across tests. It then does something on screen, waits with
 * awaitEvents until the count passes that figure, and checks the new event at index `before`.
 * Before every test, Screens.signIn supplies the token, and its users_uuid is what each event must
 * carry.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evvelio.xiaoshuo.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import server.AppServer;

/** The event log: map, JSON, exposure and sealed events, read back through GET /admin/events. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobsTest {
    /**
     * Set fresh before each test by signIn. user is the server's users_uuid for that token, which
     * kept events are compared against.
     */
    private String authorization;
    private String user;

    @Before
    public void signIn() throws Exception {
        authorization = Screens.signIn();
        user = Screens.server.store.user(authorization).users_uuid;
    }

    /** The kept events of a topic and action (all with null), in order, through the server's read-back path. */
    private static JSONArray events(String topic, String action) throws Exception {
        // With a null topic there is no query string, so every kept event comes back. Otherwise
        // topic and action are placed in the query as given, without escaping.
        URL url = new URL(Screens.server.baseUrl() + "admin/events" + (topic == null ? "" : "?topic=" + topic + "&action=" + action));
        try (InputStream in = url.openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data");
        }
    }

    /** Waits (running the main looper) until the server keeps the count-th event of a topic and action. */
    private static JSONArray awaitEvents(String topic, String action, int count) throws Exception {
        // Up to 40 rounds, each idling 50 ms and sleeping 25 ms. It returns the last read even
        // when it is still short, so the caller's length assertion reports the shortfall, and it
        // may return more than count.
        JSONArray kept = events(topic, action);
        for (int i = 0; i < 40 && kept.length() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
            kept = events(topic, action);
        }
        return kept;
    }

    /** Runs the main looper (replies, layout passes, scrolling) without laying the screen out by hand. */
    private static void idle() throws InterruptedException {
        // 30 rounds of 60 ms give 1800 ms of looper time in total.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
            Thread.sleep(20);
        }
    }

    /** 书城 -> 精选 -> 排行榜, as the program opens it. */
    private static RankingActivity openRanking() throws Exception {
        RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class, Screens.entry(1, R.id.entry_ranking)).setup().get();
        idle();
        return ranking;
    }

    /** The rows wholly inside the list, as the exposure event names them: "book_uuid,rank". */
    private static JSONArray rowsOnScreen(RankingActivity ranking) {
        RecyclerView list = ranking.rankingRecycler;
        JSONArray rows = new JSONArray();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Partly visible rows at either edge are left out. The rank is the adapter position
            // plus one, so position 0 is reported as "uuid,1".
            if (row.getTop() >= 0 && row.getBottom() <= list.getHeight()) {
                int position = list.getChildAdapterPosition(row);
                rows.put(ranking.rankingAdapter.getItem(position).getBook_uuid() + "," + (position + 1));
            }
        }
        return rows;
    }

    @Test
    public void goingBackFromTheChartIsKeptWithItsUser() throws Exception {
        int before = events("click", "goback").length();
        RankingActivity ranking = openRanking();
        ranking.findViewById(R.id.back_btn).performClick();
        JSONArray kept = awaitEvents("click", "goback", before + 1);
        assertEquals(before + 1, kept.length());
        JSONObject event = kept.getJSONObject(before);
        assertEquals("从排行榜页面返回到书城精选页面", event.getString("content"));
        // A go-back event carries an empty uuid, the set content text and the signed-in user.
        assertEquals("", event.getString("uuid"));
        assertEquals(user, event.getString("users_uuid"));
    }

    @Test
    public void theChartReportsItsRowsOnScreenOnceShownAndAfterTheScrollStops() throws Exception {
        int before = events("viewlist", "totalrankboy").length();
        RankingActivity ranking = openRanking();
        JSONArray kept = awaitEvents("viewlist", "totalrankboy", before + 1);
        assertEquals(before + 1, kept.length());
        JSONArray shown = rowsOnScreen(ranking);
        assertTrue(shown.length() > 0);
        assertEquals(shown.toString(), kept.getJSONObject(before).getJSONArray("content").toString());

        RecyclerView list = ranking.rankingRecycler;
        // Scrolling to the last row moves the visible rows, and a second event must follow once
        // the scroll stops. That event names the new rows, which differ from the first set.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        kept = awaitEvents("viewlist", "totalrankboy", before + 2);
        assertEquals(before + 2, kept.length());
        assertEquals(rowsOnScreen(ranking).toString(), kept.getJSONObject(before + 1).getJSONArray("content").toString());
        assertFalse(shown.toString().equals(rowsOnScreen(ranking).toString()));
    }

    @Test
    public void leavingTheScreenSendsTheBackgroundEvent() throws Exception {
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
        int before = events("click", "background").length();
        // Pausing and then stopping the main screen counts as leaving it. This sends one
        // background event with empty content for the signed-in user.
        main.pause().stop();
        JSONArray kept = awaitEvents("click", "background", before + 1);
        assertEquals(before + 1, kept.length());
        assertEquals(user, kept.getJSONObject(before).getString("users_uuid"));
        assertEquals("", kept.getJSONObject(before).getString("content"));
    }

    @Test
    public void theFirstRunsInterestChoiceIsSentSealedAndKeptOpened() throws Exception {
        int clicks = events("click", "setpreferences").length();
        int views = events("viewlist", "preference").length();
        SexPreferenceActivity page = Robolectric.buildActivity(SexPreferenceActivity.class).setup().get();
        idle();
        RecyclerView labels = page.findViewById(R.id.preference_list);
        // Taps the second label (child 1). After that single tap, the setpreferences event lists
        // two labels.
        labels.getChildAt(1).findViewById(R.id.tv_prefer).performClick();
        page.findViewById(R.id.next_button).performClick();
        JSONObject event = awaitEvents("click", "setpreferences", clicks + 1).getJSONObject(clicks);
        assertEquals(user, event.getString("users_uuid"));
        JSONArray chosen = event.getJSONArray("content");
        assertEquals(2, chosen.length());
        // The viewlist event has to name the same labels, and the server's stored interests must
        // hold the second one at index 1.
        assertEquals(chosen.toString(), awaitEvents("viewlist", "preference", views + 1).getJSONObject(views).getJSONArray("content").toString());
        assertEquals(chosen.getString(1), Screens.server.store.user(authorization).interests.get(1));
    }

    /** With the event endpoint failing, the chart shows and closes as before, and nothing is kept. */
    @Test
    public void aFailingEventEndpointChangesNothingOnScreen() throws Exception {
        // Kept so the real event handler can be restored in the finally block. The count taken
        // before covers every topic, so the check below covers any event at all.
        AppServer.Handler kept = Screens.server.handler("event");
        int before = events(null, null).length();
        Screens.server.route("event", r -> new AppServer.Page(500, "text/plain", new byte[0]));
        try {
            RankingActivity ranking = openRanking();
            assertTrue(ranking.rankingAdapter.getItemCount() > 0);
            ranking.findViewById(R.id.back_btn).performClick();
            idle();
            assertTrue(ranking.isFinishing());
            // Closing still works while events fail, and the 500 route stores none, so the total
            // is unchanged.
            assertEquals(before, events(null, null).length());
        } finally {
            Screens.server.route("event", kept);
        }
    }
}
