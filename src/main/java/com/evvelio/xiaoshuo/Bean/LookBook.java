/*
 * Parses the home-screen reply into four sections under one data object: a banner carousel, two
 * book shelves and a paged list of more books. BookBean is the shared book shape: HotRead's rows
 * and MoreBean's More rows extend it, so a change to its fields changes all three lists. Every
 * field is private and Gson fills it by reflection, so the setters serve only code that builds or
 * edits a bean by hand; Gson does not call them.
 */
package com.evvelio.xiaoshuo.Bean;

import java.util.List;

/**
 * Reply of the 看点 page and the reading home: {code, msg, data:{banner[], like[], editor[],
 * more:{total, list[]}}}.
 */
public class LookBook {
    /**
     * code and msg form the envelope every reply here carries; whether a reply succeeded is
     * decided from code by the caller, not in this bean.
     */
    private String code;
    private String msg;
    /**
     * Null if the reply lacks data, so getData() callers must check before walking the sections.
     */
    private DataBean data;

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
         * Each section list is null, not empty, when its key is missing from the reply.
         */
        private List<BannerlistBean> banner;
        /**
         * like and editor share the BookBean type, so any code written for one shelf accepts the
         * other.
         */
        private List<BookBean> like;
        private List<BookBean> editor;
        /**
         * Later pages of this list come as LookBookMore, whose list holds the same More type, so
         * they can be appended here without conversion.
         */
        private MoreBean more;

        /**
         * Returns the list itself, not a copy, so changes made through it show up in this bean.
         */
        public List<BannerlistBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerlistBean> banner) {
            this.banner = banner;
        }

        public List<BookBean> getLike() {
            return like;
        }

        public void setLike(List<BookBean> like) {
            this.like = like;
        }

        public List<BookBean> getEditor() {
            return editor;
        }

        public void setEditor(List<BookBean> editor) {
            this.editor = editor;
        }

        public MoreBean getMore() {
            return more;
        }

        public void setMore(MoreBean more) {
            this.more = more;
        }

        /** A banner: page_type says which page shows it, type/category/path where a tap leads. */
        public static class BannerlistBean {
            /**
             * banner_name and cover_img are kept exactly as the reply sends them; nothing here
             * checks or formats them.
             */
            private String banner_uuid;
            private String banner_name;
            private String cover_img;
            private String path;
            /**
             * page_type, type and category are int codes from the reply; a missing key reads as 0.
             */
            private int page_type;
            private int type;
            private int category;

            public String getBanner_uuid() {
                return banner_uuid;
            }

            public void setBanner_uuid(String banner_uuid) {
                this.banner_uuid = banner_uuid;
            }

            public String getBanner_name() {
                return banner_name;
            }

            public void setBanner_name(String banner_name) {
                this.banner_name = banner_name;
            }

            public String getCover_img() {
                return cover_img;
            }

            public void setCover_img(String cover_img) {
                this.cover_img = cover_img;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public int getPage_type() {
                return page_type;
            }

            public void setPage_type(int page_type) {
                this.page_type = page_type;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getCategory() {
                return category;
            }

            public void setCategory(int category) {
                this.category = category;
            }

        }

        /** A book of the 猜你喜欢 or 主编精选 section. */
        public static class BookBean {
            /**
             * book_uuid identifies the book; author_uuid and category_uuid are separate keys
             * carried alongside the display names.
             */
            private String book_uuid;
            private String book_name;
            private String book_brief;
            private String cover_img;
            private String author_uuid;
            private String author_name;
            private String author_head_img;
            private String category_uuid;
            private String category_name;
            /**
             * is_finish, is_have_video and is_ad are int flags, so an absent key reads as 0 rather
             * than null.
             */
            private int is_finish;
            private int is_have_video;
            /**
             * is_ad is the flag HotRead's rows carry alongside their own ad_type and adsense_uuid.
             */
            private int is_ad;
            /**
             * A double, so Gson accepts both 12 and 12.5 here; code that shows it as a whole
             * number must round or cast, e.g. (long) 12.5 gives 12.
             */
            private double word_number;

            public String getBook_uuid() {
                return book_uuid;
            }

            public void setBook_uuid(String book_uuid) {
                this.book_uuid = book_uuid;
            }

            public String getBook_name() {
                return book_name;
            }

            public void setBook_name(String book_name) {
                this.book_name = book_name;
            }

            public String getBook_brief() {
                return book_brief;
            }

            public void setBook_brief(String book_brief) {
                this.book_brief = book_brief;
            }

            public String getCover_img() {
                return cover_img;
            }

            public void setCover_img(String cover_img) {
                this.cover_img = cover_img;
            }

            public String getAuthor_uuid() {
                return author_uuid;
            }

            public void setAuthor_uuid(String author_uuid) {
                this.author_uuid = author_uuid;
            }

            public String getAuthor_name() {
                return author_name;
            }

            public void setAuthor_name(String author_name) {
                this.author_name = author_name;
            }

            public String getAuthor_head_img() {
                return author_head_img;
            }

            public void setAuthor_head_img(String author_head_img) {
                this.author_head_img = author_head_img;
            }

            public String getCategory_uuid() {
                return category_uuid;
            }

            public void setCategory_uuid(String category_uuid) {
                this.category_uuid = category_uuid;
            }

            public String getCategory_name() {
                return category_name;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public int getIs_finish() {
                return is_finish;
            }

            public void setIs_finish(int is_finish) {
                this.is_finish = is_finish;
            }

            public int getIs_have_video() {
                return is_have_video;
            }

            public void setIs_have_video(int is_have_video) {
                this.is_have_video = is_have_video;
            }

            public int getIs_ad() {
                return is_ad;
            }

            public void setIs_ad(int is_ad) {
                this.is_ad = is_ad;
            }

            public double getWord_number() {
                return word_number;
            }

            public void setWord_number(double word_number) {
                this.word_number = word_number;
            }

        }

        /** The 更多好书 page: the total number of books and this page of them. */
        public static class MoreBean {
            private int total;
            /**
             * total and list.size() come separately from the reply and need not match, e.g. total
             * 50 with 10 rows in list.
             */
            private List<More> list;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public List<More> getList() {
                return list;
            }

            public void setList(List<More> list) {
                // Replaces the list reference rather than appending, so adding a later page means
                // building the joined list first or adding through getList().
                this.list = list;
            }

            /** A book of the 更多好书 page: the fields of BookBean. */
            public static class More extends BookBean {
            }
        }
    }
}
