/*
 * Parses the message-centre list, and every nested level implements Serializable so the whole
 * reply can go into an intent extra; one transient flag per message is screen state only.
 */
package com.evvelio.xiaoshuo.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * Message-center reply {code, msg, data: {total, msgs: [...]}}; passed between screens as an extra.
 */
public class MyMsg implements Serializable {

    private String code;
    private String msg;
    private MsgBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public MsgBean getData() {
        return data;
    }

    /**
     * Must stay Serializable like the outer class, or writing the extra throws
     * NotSerializableException.
     */
    public static class MsgBean implements Serializable {
        /**
         * total comes from the reply separately from msgs, so it need not equal msgs.size().
         */
        private int total;
        private List<Msg> msgs;

        public int getTotal() {
            return total;
        }

        public List<Msg> getMsgs() {
            return msgs;
        }

        public static class Msg implements Serializable {
            private String msg_uuid;
            private String message_title;
            private String message;
            private String ctime;
            private String head_ico;
            /**
             * jump_type and jump_page are kept as text; acting on them is left to the caller.
             */
            private String jump_type;
            private String jump_page;
            /** 1 unread, 2 read. */
            private int already_read;
            /**
             * Transient, so Gson does not fill it and Java serialization drops it: after passing
             * through an extra every message's clicked is false again.
             */
            private transient boolean clicked;

            public String getMsg_uuid() {
                return msg_uuid;
            }

            public String getMessage_title() {
                return message_title;
            }

            public String getMessage() {
                return message;
            }

            public String getCtime() {
                return ctime;
            }

            public String getHead_ico() {
                return head_ico;
            }

            public String getJump_type() {
                return jump_type;
            }

            public String getJump_page() {
                return jump_page;
            }

            public int getAlready_read() {
                return already_read;
            }

            public boolean isClicked() {
                return clicked;
            }

            public void setClicked(boolean clicked) {
                this.clicked = clicked;
            }
        }
    }
}
