/*
 * A static list of player views, so one call can pause and reset them all.
 */
package unnamed;

import com.tencent.liteav.demo.play.SuperPlayerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The player views the video pager has made, so they can be released together.
 */
public class PlayerPool {

    /**
     * Static, so it outlives any one pager; views stay referenced until releasePlayers clears the
     * list.
     */
    private static final List<SuperPlayerView> players = new ArrayList<>();

    public static void register(SuperPlayerView player) {
        players.add(player);
    }

    /** Stops and clears every registered player and forgets them. */
    public static void releasePlayers() {
        for (SuperPlayerView player : players) {
            player.onPause();
            player.resetPlayer();
        }
        players.clear();
    }
}
