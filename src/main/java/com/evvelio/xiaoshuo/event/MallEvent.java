/*
 * Immutable EventBus message that carries only the index of the book-city page to select.
 */
package com.evvelio.xiaoshuo.event;

/**
 * Posted on EventBus to select a page of the book-city tab.
 */
public class MallEvent {

    private final int tabIdx;

    public MallEvent(int tabIdx) {
        this.tabIdx = tabIdx;
    }

    public int getTabIdx() {
        return tabIdx;
    }
}
