package com.evvelio.xiaoshuo.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evvelio.xiaoshuo.Bean.BookDetail;
import com.evvelio.xiaoshuo.Bean.SuperPlayerViewBean;
import com.tencent.liteav.demo.play.SuperPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

import server.AppServer;

/** The full-screen player opened with a book's videos: swipe, start/stop events, pause and resume (issue [video]). */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    private AppServer server;

    private void settle(PlayerActivity player) throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
            Thread.sleep(20);
        }
        View root = player.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The player view bound to a page. */
    private static SuperPlayerView page(PlayerActivity player, int position) {
        for (SuperPlayerViewBean bean : player.adapter.getPlayerViewBeans()) {
            if (bean.getmPos() == position) {
                return bean.getSuperPlayerView();
            }
        }
        throw new AssertionError("no player for page " + position);
    }

    private boolean reported(String action, String video) {
        return server.store.events("click", action).stream().anyMatch(e -> video.equals(e.uuid.getAsString()));
    }

    @Test
    public void swipingPlaysTheNextVideoAndStopsTheOneLeft() throws Exception {
        server = AppServer.startForApp();
        ArrayList<BookDetail.DataBean.VideoBean> videos = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            BookDetail.DataBean.VideoBean video = new BookDetail.DataBean.VideoBean();
            video.video_uuid = "v" + i;
            video.video_url = server.baseUrl() + "video/v" + i + ".mp4";
            videos.add(video);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("videos", videos).putExtra("position", 0);
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        PlayerActivity player = controller.get();
        settle(player);
        assertEquals(1, page(player, 0).getPlayState());
        assertEquals(videos.get(0).video_url, page(player, 0).getPlayerModel().url);
        assertTrue(reported("startvideo", "v1"));

        player.recyclerView.smoothScrollToPosition(1);
        settle(player);
        assertEquals(1, page(player, 1).getPlayState());
        assertEquals("v2", page(player, 1).getPlayerModel().video_uuid);
        assertTrue(page(player, 0).getPlayState() != 1 && page(player, 0).getPlayState() != 2);
        assertTrue(reported("stopvideo", "v1") && reported("startvideo", "v2"));

        controller.pause().stop();
        assertTrue(!page(player, 1).isPlaying());
        controller.start().resume();
        assertTrue(page(player, 1).isPlaying());

        for (int i = 2; i < 5; i++) {
            player.recyclerView.smoothScrollToPosition(i);
            settle(player);
        }
        assertEquals("v5", page(player, 4).getPlayerModel().video_uuid);
        assertEquals(1, page(player, 4).getPlayState());
    }
}
