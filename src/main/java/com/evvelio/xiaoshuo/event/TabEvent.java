/*
 * Immutable EventBus message with the target main tab and a page inside that tab.
 */
package com.evvelio.xiaoshuo.event;

/**
 * Posted on EventBus to switch the main tab; applyId picks a page inside the tab (book-city pages for tab 1).
 */
public class TabEvent {

    private final int tabIdx;
    private final int applyId;

    public TabEvent(int tabIdx) {
        // The one-argument form passes applyId 0, so subscribers see 0 whenever no page was named.
        this(tabIdx, 0);
    }

    public TabEvent(int tabIdx, int applyId) {
        this.tabIdx = tabIdx;
        this.applyId = applyId;
    }

    public int getTabIdx() {
        return tabIdx;
    }

    public int getApplyId() {
        return applyId;
    }
}
