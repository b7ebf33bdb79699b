/*
 * Gson model of a book-source reply, holding a list of categories and a list of books. Every
 * class, nested ones included, implements Serializable, so the whole object can go into a Bundle
 * or Intent or be written with ObjectOutputStream. A nested class without Serializable would make
 * that throw NotSerializableException. Fields are private with getters only, so values come only
 * from parsing.
 */
package com.evvelio.xiaoshuo.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * Book-source reply {code, msg, data: {category: [...], bookList: [...]}} (the reply's tags are the site's parse rules, read elsewhere).
 */
public class SourceRule implements Serializable {

    private String code;
    private String msg;
    /**
     * Null when the reply has no data key.
     */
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

    public static class DataBean implements Serializable {
        private List<CategoryBean> category;
        private List<BookListBean> bookList;

        public List<CategoryBean> getCategory() {
            return category;
        }

        public List<BookListBean> getBookList() {
            return bookList;
        }

        /**
         * Holds just a category's uuid and name, in the same shape as the categories in other
         * replies.
         */
        public static class CategoryBean implements Serializable {
            private String category_uuid;
            private String category_name;

            public String getCategory_uuid() {
                return category_uuid;
            }

            public String getCategory_name() {
                return category_name;
            }
        }

        public static class BookListBean implements Serializable {
            /**
             * An int flag, while ad_type beside it is a string; nothing here links the two.
             */
            private int is_ad;
            private String ad_type;
            private String adsense_uuid;
            private String book_uuid;
            private String book_name;
            private String author_name;
            /**
             * These are strings, not numbers, so any arithmetic needs parsing, and a missing or
             * non-numeric value must be handled by the caller.
             */
            private String total_chapter;
            private String new_chapter;
            private String web_name;
            private String domain;
            /**
             * A raw int; nothing here interprets its values.
             */
            private int is_finish;

            public int getIs_ad() {
                return is_ad;
            }

            public String getAd_type() {
                return ad_type;
            }

            public String getAdsense_uuid() {
                return adsense_uuid;
            }

            public String getBook_uuid() {
                return book_uuid;
            }

            public String getBook_name() {
                return book_name;
            }

            public String getAuthor_name() {
                return author_name;
            }

            public String getTotal_chapter() {
                return total_chapter;
            }

            public String getNew_chapter() {
                return new_chapter;
            }

            public String getWeb_name() {
                return web_name;
            }

            public String getDomain() {
                return domain;
            }

            public int getIs_finish() {
                return is_finish;
            }
        }
    }
}
