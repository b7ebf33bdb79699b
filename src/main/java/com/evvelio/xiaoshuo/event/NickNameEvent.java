/*
 * Immutable EventBus message with the new nick name; CenterActivity shows it in its name row.
 */
package com.evvelio.xiaoshuo.event;

/**
 * Posted on EventBus after the nick name has been changed.
 */
public class NickNameEvent {

    private final String name;

    public NickNameEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
