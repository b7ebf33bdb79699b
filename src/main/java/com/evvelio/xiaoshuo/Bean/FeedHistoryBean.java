/*
 * Parses the user's feedback history, renaming the reply's data array to feed_historys, and keeps
 * a per-row dot flag that is screen state only.
 */
package com.evvelio.xiaoshuo.Bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Feedback history reply {code, msg, data: [...]}; passed between screens as an extra.
 */
public class FeedHistoryBean implements Serializable {

    private String code;
    private String msg;
    /**
     * The reply key is data; this annotation is what fills the differently named field.
     */
    @SerializedName("data")
    private List<FeedHistory> feed_historys;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<FeedHistory> getFeedHistorys() {
        return feed_historys;
    }

    public static class FeedHistory implements Serializable {
        private String feedback_uuid;
        private String nick_name;
        private String head_img;
        private String content;
        /**
         * ctime is kept as the reply's text; no date parsing happens here.
         */
        private String ctime;
        /** 1 answered, 2 not yet. */
        private int is_reply;
        /** 1 the reply is unread, 2 read. */
        private int is_read;
        /**
         * Transient, so neither Gson nor Java serialization carries it: after the bean goes
         * through an intent extra every row's showDot is false again and must be set anew.
         */
        private transient boolean showDot;

        public String getFeedback_uuid() {
            return feedback_uuid;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getContent() {
            return content;
        }

        public String getCtime() {
            return ctime;
        }

        public int getIs_reply() {
            return is_reply;
        }

        public int getIs_read() {
            return is_read;
        }

        public boolean isShowDot() {
            return showDot;
        }

        public void setShowDot(boolean showDot) {
            this.showDot = showDot;
        }
    }
}
