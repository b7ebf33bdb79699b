/*
 * Parses the marquee list; Gson fills the public fields, and only data has a getter.
 */
package com.evvelio.xiaoshuo.Bean;

import java.util.List;

/**
 * Reply of the welfare marquee: the inviters, each with the users bound to them and the ad-free
 * days they got.
 */
public class MarqueeBean {

    public String code;
    public String msg;
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String user_name;
        /**
         * inviter_num and day_num are primitives, so a missing key reads as 0 rather than failing
         * the parse.
         */
        public int inviter_num;
        public int day_num;

        public String getUser_name() {
            return user_name;
        }

        public int getInviter_num() {
            return inviter_num;
        }

        public int getDay_num() {
            return day_num;
        }
    }
}
