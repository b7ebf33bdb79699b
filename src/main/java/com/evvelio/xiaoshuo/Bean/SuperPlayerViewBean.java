/*
 * Both fields are public and mutable, so one holder can be reused by setting a new view and a new
 * position.
 */
package com.evvelio.xiaoshuo.Bean;

import com.tencent.liteav.demo.play.SuperPlayerView;

/**
 * A player view of the video pager with the adapter position it was bound to.
 */
public class SuperPlayerViewBean {

    public SuperPlayerView superPlayerView;
    /**
     * Stays 0 until set, and 0 is also a valid first position.
     */
    public int mPos;

    public SuperPlayerView getSuperPlayerView() {
        return superPlayerView;
    }

    public void setSuperPlayerView(SuperPlayerView superPlayerView) {
        this.superPlayerView = superPlayerView;
    }

    public int getmPos() {
        return mPos;
    }

    public void setmPos(int mPos) {
        this.mPos = mPos;
    }
}
