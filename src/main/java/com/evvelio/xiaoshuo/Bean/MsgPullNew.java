/*
 * Only the envelope is parsed; any other keys in the reply are ignored.
 */
package com.evvelio.xiaoshuo.Bean;

/**
 * Reply of the message pull: the envelope the launcher asks for before the user's messages are
 * shown in the message centre.
 */
public class MsgPullNew {

    public String code;
    public String msg;
}
