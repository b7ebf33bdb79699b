/*
 * Carries the data for a recommendation dialog: a code, a message, an int time and a DataBean with
 * a title, details, image, page fields, a popup count and a list of BookBean entries. It has the
 * same field layout as DialogExitBean but no toString overrides, so logging it prints only the
 * default class-and-hash form. All three levels are Serializable and only store values through
 * plain getters and setters.
 */
package com.evvelio.xiaoshuo.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable all the way down, so the bean can be passed as one serialized value, for example as
 * an Intent extra; each nested type and the list it holds must stay serializable for that to work.
 */
public class DialogRecommendBean implements Serializable {

    public String code;
    public String msg;
    public DataBean data;
    /**
     * An int, like the other dialog beans, so it cannot be assigned directly from
     * ContinueReadBean's long time.
     */
    public int time;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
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

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * A static nested class, so it needs no enclosing DialogRecommendBean to be created or
     * deserialized.
     */
    public static class DataBean implements Serializable {
        /**
         * uuid : 唯一标示
         * title : 标题
         * details : 描述
         * img_url : 封面
         * jump_page : 跳转类型
         * show_page : 显示位置
         * popup_num : 弹窗数量
         * book : 书籍列表
         */

        public String uuid;
        public String title;
        public String details;
        public String img_url;
        public String jump_page;
        public String show_page;
        /**
         * Defaults to zero when not set; this class never reads it, so any limit it implies is
         * applied elsewhere.
         */
        public int popup_num;
        /**
         * The setter stores the caller's list reference without copying it, so later changes to
         * that list show through getBook; the field is null when unset.
         */
        public List<BookBean> book;

        public String getUuid() {
            return uuid;
        }

        public String getTitle() {
            return title;
        }

        public String getDetails() {
            return details;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getJump_page() {
            return jump_page;
        }

        public String getShow_page() {
            return show_page;
        }

        public int getPopup_num() {
            return popup_num;
        }

        public List<BookBean> getBook() {
            return book;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setJump_page(String jump_page) {
            this.jump_page = jump_page;
        }

        public void setShow_page(String show_page) {
            this.show_page = show_page;
        }

        public void setPopup_num(int popup_num) {
            this.popup_num = popup_num;
        }

        public void setBook(List<BookBean> book) {
            this.book = book;
        }

        /**
         * A static and Serializable element type, so each book entry in the list can be serialized
         * along with its parent.
         */
        public static class BookBean implements Serializable {

            public String book_uuid;
            public String book_name;
            public String cover_img;
            /**
             * An int flag that defaults to zero; callers compare it to specific numbers, because
             * it is not a boolean.
             */
            public int is_have_video;

            public String getBook_uuid() {
                return book_uuid;
            }

            public String getBook_name() {
                return book_name;
            }

            public String getCover_img() {
                return cover_img;
            }

            public int getIs_have_video() {
                return is_have_video;
            }

            public void setBook_uuid(String book_uuid) {
                this.book_uuid = book_uuid;
            }

            public void setBook_name(String book_name) {
                this.book_name = book_name;
            }

            public void setCover_img(String cover_img) {
                this.cover_img = cover_img;
            }

            public void setIs_have_video(int is_have_video) {
                this.is_have_video = is_have_video;
            }
        }
    }
}
