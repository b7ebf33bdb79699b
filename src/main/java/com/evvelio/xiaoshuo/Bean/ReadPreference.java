/*
 * Models a response that groups category choices into three lists, boy_list, girl_list and
 * publish_list, under a data object beside code, msg and time. The three element classes have
 * identical fields (a category name, a category uuid and an int is_select) but are distinct types.
 * Code written for one list therefore cannot take another list's elements without conversion.
 * Every method only reads or assigns one field, and no list is created, copied or null-checked
 * here.
 */
package com.evvelio.xiaoshuo.Bean;

import java.util.List;

public class ReadPreference {

    public String code;
    /**
     * Null until assigned, so callers must check it before reaching any of the three lists.
     */
    public DataBean data;
    public String msg;
    public int time;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getTime() {
        return time;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * Each list stays null until set. The setters store the caller's list itself, so later changes
     * to that list show through the getters.
     */
    public static class DataBean {
        public List<BoyListBean> boy_list;
        public List<GirlListBean> girl_list;
        public List<PublishListBean> publish_list;

        public List<BoyListBean> getBoy_list() {
            return boy_list;
        }

        public List<GirlListBean> getGirl_list() {
            return girl_list;
        }

        public List<PublishListBean> getPublish_list() {
            return publish_list;
        }

        public void setBoy_list(List<BoyListBean> boy_list) {
            this.boy_list = boy_list;
        }

        public void setGirl_list(List<GirlListBean> girl_list) {
            this.girl_list = girl_list;
        }

        public void setPublish_list(List<PublishListBean> publish_list) {
            this.publish_list = publish_list;
        }

        /**
         * is_select is an int rather than a boolean, so any value can be stored. This class gives
         * no meaning to particular values.
         */
        public static class BoyListBean {
            public String category_name;
            public String category_uuid;
            public int is_select;

            public String getCategory_name() {
                return category_name;
            }

            public String getCategory_uuid() {
                return category_uuid;
            }

            public int getIs_select() {
                return is_select;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public void setCategory_uuid(String category_uuid) {
                this.category_uuid = category_uuid;
            }

            public void setIs_select(int is_select) {
                this.is_select = is_select;
            }
        }

        /**
         * Same fields as BoyListBean, but a separate type.
         */
        public static class GirlListBean {
            public String category_name;
            public String category_uuid;
            public int is_select;

            public String getCategory_name() {
                return category_name;
            }

            public String getCategory_uuid() {
                return category_uuid;
            }

            public int getIs_select() {
                return is_select;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public void setCategory_uuid(String category_uuid) {
                this.category_uuid = category_uuid;
            }

            public void setIs_select(int is_select) {
                this.is_select = is_select;
            }
        }

        /**
         * Again the same three fields, kept as its own type for publish_list.
         */
        public static class PublishListBean {
            public String category_name;
            public String category_uuid;
            public int is_select;

            public String getCategory_name() {
                return category_name;
            }

            public String getCategory_uuid() {
                return category_uuid;
            }

            public int getIs_select() {
                return is_select;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public void setCategory_uuid(String category_uuid) {
                this.category_uuid = category_uuid;
            }

            public void setIs_select(int is_select) {
                this.is_select = is_select;
            }
        }
    }
}
