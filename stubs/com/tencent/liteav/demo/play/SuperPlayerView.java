/*
 * Stand-in for the player view of the Tencent LiteAV super player module, which no registry
 * serves. No video is decoded: the view keeps the play state. playWithModel starts playing (state
 * PLAYSTATE_PLAYING); onPause/onResume are the page's lifecycle hooks, which suspend and resume the
 * picture but keep the state, so a page coming back resumes only a player that was playing;
 * pause()/resume() change the state; resetPlayer stops and forgets the video. A label shows the
 * video (its uuid and URL) and whether it is moving.
 */
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SuperPlayerView extends FrameLayout {

    public static final int PLAYSTATE_IDLE = 0;
    public static final int PLAYSTATE_PLAYING = 1;
    public static final int PLAYSTATE_PAUSE = 2;

    private final TextView label;
    private SuperPlayerModel model;
    private int playState = PLAYSTATE_IDLE;
    private boolean suspended;

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        show();
    }

    public void playWithModel(SuperPlayerModel model) {
        this.model = model;
        playState = PLAYSTATE_PLAYING;
        suspended = false;
        show();
    }

    public void pause() {
        if (playState == PLAYSTATE_PLAYING) {
            playState = PLAYSTATE_PAUSE;
            show();
        }
    }

    public void resume() {
        if (playState == PLAYSTATE_PAUSE) {
            playState = PLAYSTATE_PLAYING;
            suspended = false;
            show();
        }
    }

    public void onPause() {
        suspended = true;
        show();
    }

    public void onResume() {
        if (playState == PLAYSTATE_PLAYING) {
            suspended = false;
        }
        show();
    }

    public void resetPlayer() {
        model = null;
        playState = PLAYSTATE_IDLE;
        suspended = false;
        show();
    }

    public int getPlayState() {
        return playState;
    }

    /** Whether the picture is moving: playing and not suspended by the page. */
    public boolean isPlaying() {
        return playState == PLAYSTATE_PLAYING && !suspended;
    }

    public SuperPlayerModel getPlayerModel() {
        return model;
    }

    private void show() {
        label.setText(model == null ? "" : (isPlaying() ? "▶ " : "❚❚ ") + model.video_uuid + "\n" + model.url);
    }
}
