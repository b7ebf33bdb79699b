/*
 * Plain model of the welfare reply: code, msg and a DataBean holding the invite activity's period,
 * status, rule text, day and count totals, remaining days, titles and image address. Every field
 * is public and named exactly like its JSON key, so a parser or a caller can fill or read it
 * directly. The getters only return the field.
 */
package com.evvelio.xiaoshuo.Bean;

/**
 * Reply of the welfare tab: the invite activity that runs, and what the reader got from it.
 */
public class Welfare {

    /**
     * code and msg have no getters and are read as fields.
     */
    public String code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String start_time;
        public String end_time;
        public int status;
        public String rule_des;
        public int total_days;
        public int total_num;
        public int rest_days;
        public String due_time;
        public String slogan;
        public String users_uuid;
        public String active_uuid;
        public String title1;
        public String title2;
        public String img_url;

        /**
         * The explicit no-argument constructor leaves every String null and every int 0 until the
         * fields are filled.
         */
        public DataBean() {
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getStatus() {
            return status;
        }

        public String getRule_des() {
            return rule_des;
        }

        public int getTotal_days() {
            return total_days;
        }

        public int getTotal_num() {
            return total_num;
        }

        public int getRest_days() {
            return rest_days;
        }

        public String getDue_time() {
            return due_time;
        }

        public String getSlogan() {
            return slogan;
        }

        public String getUsers_uuid() {
            return users_uuid;
        }

        public String getActive_uuid() {
            return active_uuid;
        }

        public String getTitle1() {
            return title1;
        }

        public String getTitle2() {
            return title2;
        }

        public String getImg_url() {
            return img_url;
        }
    }
}
