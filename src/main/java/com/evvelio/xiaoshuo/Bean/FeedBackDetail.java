/*
 * A response wrapper for one feedback record: a code, a message, an int time and a HistoryBean.
 * The HistoryBean holds the user's feedback text, avatar and creation time, plus at most one
 * ReplyBean with the reply text and its own time. The classes only store values through plain
 * getters and setters.
 */
package com.evvelio.xiaoshuo.Bean;

public class FeedBackDetail {

    public String code;
    public String msg;
    /**
     * Holds a single HistoryBean, not a list, so this response describes exactly one feedback
     * entry.
     */
    public HistoryBean data;
    public int time;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public HistoryBean getData() {
        return data;
    }

    public int getTime() {
        return time;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(HistoryBean data) {
        this.data = data;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * A static nested class, so it can be created on its own without a FeedBackDetail instance.
     */
    public static class HistoryBean {

        public String feedback_uuid;
        public String users_uuid;
        public String head_img;
        public String content;
        /**
         * Kept as a String, so any sorting or date arithmetic needs parsing first; this class does
         * not fix a format.
         */
        public String ctime;
        /**
         * A single object rather than a list, so each feedback entry can carry at most one reply;
         * it is null when none was set.
         */
        public ReplyBean reply;

        public String getFeedback_uuid() {
            return feedback_uuid;
        }

        public String getUsers_uuid() {
            return users_uuid;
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

        public ReplyBean getReply() {
            return reply;
        }

        public void setFeedback_uuid(String feedback_uuid) {
            this.feedback_uuid = feedback_uuid;
        }

        public void setUsers_uuid(String users_uuid) {
            this.users_uuid = users_uuid;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setReply(ReplyBean reply) {
            this.reply = reply;
        }

        /**
         * A static nested class inside HistoryBean, creatable without either enclosing instance.
         */
        public static class ReplyBean {

            public String reply_head_img;
            public String reply_name;
            public String reply_content;
            /**
             * The reply's own time, kept separate from the feedback's ctime; both are Strings, so
             * comparing them needs parsing first.
             */
            public String ctime;

            public String getReply_head_img() {
                return reply_head_img;
            }

            public String getReply_name() {
                return reply_name;
            }

            public String getReply_content() {
                return reply_content;
            }

            public String getCtime() {
                return ctime;
            }

            public void setReply_head_img(String reply_head_img) {
                this.reply_head_img = reply_head_img;
            }

            public void setReply_name(String reply_name) {
                this.reply_name = reply_name;
            }

            public void setReply_content(String reply_content) {
                this.reply_content = reply_content;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }
        }
    }
}
