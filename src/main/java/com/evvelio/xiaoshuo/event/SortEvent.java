/*
 * Immutable EventBus message that wraps the loaded SortBean, so every subscribed sort fragment
 * gets the same category list object.
 */
package com.evvelio.xiaoshuo.event;

import com.evvelio.xiaoshuo.Bean.SortBean;

/**
 * Posted on EventBus when the category list has been loaded; the sort fragments show it.
 */
public class SortEvent {

    private final SortBean data;

    public SortEvent(SortBean data) {
        this.data = data;
    }

    public SortBean getData() {
        return data;
    }
}
