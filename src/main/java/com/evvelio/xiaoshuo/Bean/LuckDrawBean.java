/*
 * Parses the lottery reply into a code/msg envelope and a data object with one flag.
 */
package com.evvelio.xiaoshuo.Bean;

/**
 * The lottery result: data.is_luck 1 when the user won.
 */
public class LuckDrawBean {
    public String code;
    public String msg;
    public DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A primitive, so a reply without is_luck reads as 0, which is not the winning value 1; a
         * reply without data leaves getData() null.
         */
        public int is_luck;

        public int getIs_luck() {
            return is_luck;
        }

        public void setIs_luck(int is_luck) {
            this.is_luck = is_luck;
        }
    }
}
