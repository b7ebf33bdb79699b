package com.evvelio.xiaoshuo.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.evvelio.xiaoshuo.Bean.BookDetail;
import com.evvelio.xiaoshuo.Bean.SuperPlayerViewBean;
import com.evvelio.xiaoshuo.R;
import com.evvelio.xiaoshuo.mvp.view.activity.BookDetailActivity;
import com.evvelio.xiaoshuo.mvp.view.activity.CopyrightedReadActivity;
import com.tencent.liteav.demo.play.SuperPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import server.AppServer;
import server.Store;
import unnamed.PrefsHelper;

/** The reader's video icon and the full-screen player it opens: swipe, start/stop events, pause and resume. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    /**
     * Set by tapVideoIcon and read by reported, so tapVideoIcon must run before any event check.
     */
    private AppServer server;

    private void settle(Activity activity) throws InterruptedException {
        // Thirty rounds give 1.8 s of looper time and about 0.6 s of real sleep for replies to
        // arrive.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The player view bound to a page. */
    private static SuperPlayerView page(PlayerActivity player, int position) {
        // Only pages the adapter has bound have a bean. A bean's mPos is the position it is bound
        // to, so this finds the view showing that page's video, and an unbound page ends in the
        // AssertionError.
        for (SuperPlayerViewBean bean : player.adapter.getPlayerViewBeans()) {
            if (bean.getmPos() == position) {
                return bean.getSuperPlayerView();
            }
        }
        throw new AssertionError("no player for page " + position);
    }

    private boolean reported(String action, String video) {
        // A video counts as reported when any click event of that action carries its uuid.
        return server.store.events("click", action).stream().anyMatch(e -> video.equals(e.uuid.getAsString()));
    }

    /** Opens the copyrighted reader on a book from its detail page's 开始阅读, as a signed-in user, and taps its video icon. */
    private CopyrightedReadActivity tapVideoIcon(String book, int iconVisibility) throws Exception {
        server = AppServer.startForApp();
        new PrefsHelper(RuntimeEnvironment.getApplication()).put("authorization", server.store.newUser("video-test").authorization);
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("book_uuid", book)).setup().get();
        settle(detail);
        detail.findViewById(R.id.book_detail_read).performClick();
        CopyrightedReadActivity reader = Robolectric.buildActivity(CopyrightedReadActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        settle(reader);
        // The icon's visibility is checked against what the caller expects: visible for b1, which
        // has videos, and invisible for b2.
        assertEquals(iconVisibility, reader.findViewById(R.id.read_tv_community).getVisibility());
        reader.findViewById(R.id.read_tv_community).performClick();
        settle(reader);
        return reader;
    }

    /** The player the reader started, or null. */
    private static Intent startedPlayer(Activity reader) {
        // Takes started intents one by one and drops any that are not PlayerActivity. It returns
        // null once the record is empty.
        for (Intent next; (next = shadowOf(reader).getNextStartedActivity()) != null; ) {
            if (PlayerActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theReadersVideoIconOpensThePlayerAndSwipingPlaysTheNextVideo() throws Exception {
        Store.Book book = AppServer.startForApp().store.book("b1");
        for (int i = 2; i <= 5; i++) {
            Store.Video video = new Store.Video();
            video.video_uuid = "b1-v" + i;
            video.video_name = "星河剑帝 " + i;
            video.file = "video/b1-v" + i + ".mp4";
            book.videos.add(video);
        }
        Intent intent = startedPlayer(tapVideoIcon("b1", View.VISIBLE));
        List<BookDetail.DataBean.VideoBean> videos = (List<BookDetail.DataBean.VideoBean>) intent.getSerializableExtra("videos");
        assertEquals(5, videos.size());
        // The icon opens the list at position 0, the book's first video.
        assertEquals(0, intent.getIntExtra("position", -1));
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        PlayerActivity player = controller.get();
        settle(player);
        assertEquals(1, page(player, 0).getPlayState());
        assertEquals(server.baseUrl() + "files/video/b1-v1.mp4", page(player, 0).getPlayerModel().url);
        assertTrue(reported("startvideo", "b1-v1"));

        // The swipe is done by scrolling to position 1. The settle lets the scroll and the
        // page-change handling run.
        player.recyclerView.smoothScrollToPosition(1);
        settle(player);
        assertEquals(1, page(player, 1).getPlayState());
        assertEquals("b1-v2", page(player, 1).getPlayerModel().video_uuid);
        assertTrue(page(player, 0).getPlayState() != 1 && page(player, 0).getPlayState() != 2);
        assertTrue(reported("stopvideo", "b1-v1") && reported("startvideo", "b1-v2"));

        // Pausing and stopping the activity halts page 1's playback, and start and resume set it
        // playing again.
        controller.pause().stop();
        assertTrue(!page(player, 1).isPlaying());
        controller.start().resume();
        assertTrue(page(player, 1).isPlaying());

        // Steps through pages 2 to 4 one at a time, settling after each, so the last page plays
        // b1-v5.
        for (int i = 2; i < 5; i++) {
            player.recyclerView.smoothScrollToPosition(i);
            settle(player);
        }
        assertEquals("b1-v5", page(player, 4).getPlayerModel().video_uuid);
        assertEquals(1, page(player, 4).getPlayState());
        player.findViewById(R.id.playerBackBtn).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void theIconOpensNoPlayerForABookWithoutVideosAndToastsOffline() throws Exception {
        CopyrightedReadActivity reader = tapVideoIcon("b2", View.INVISIBLE);
        // b2 has no videos, so the tap starts no player.
        assertNull(startedPlayer(reader));
        // With no active network the device reads as offline, and tapping the icon again only
        // shows the network toast.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        reader.findViewById(R.id.read_tv_community).performClick();
        assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
    }
}
