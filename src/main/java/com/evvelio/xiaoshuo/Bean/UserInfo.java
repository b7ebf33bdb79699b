/*
 * Gson-shaped model of the user-info reply: a status code and message around a DataBean with
 * nickname, avatar address, phone and three integer fields. CenterActivity parses the JSON string
 * stored under "info" into it, so the field names must stay equal to the JSON keys.
 */
package com.evvelio.xiaoshuo.Bean;

/**
 * Reply of the user-info call; also kept raw in the prefs under "info".
 */
public class UserInfo {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nick_name;
        private String head_ico;
        private String mobile;
        private int sex;
        private int is_read_feedback;
        private int msg_count;

        public String getNick_name() {
            return nick_name;
        }

        /**
         * The only setter in DataBean; every other field is read-only once parsing has filled it.
         */
        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getHead_ico() {
            return head_ico;
        }

        public String getMobile() {
            return mobile;
        }

        public int getSex() {
            return sex;
        }

        public int getIs_read_feedback() {
            return is_read_feedback;
        }

        public int getMsg_count() {
            return msg_count;
        }
    }
}
