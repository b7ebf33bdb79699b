/*
 * Models a paged ranking response as a tree of plain holders. The outer object carries code, msg
 * and time beside a data object, and that object carries a list of entries and a separate total.
 * Each entry mixes book, author, category and advertising fields. Gson fills the list field
 * through its annotation. Every method only reads or assigns one field, so nothing checks values
 * or links one field to another.
 */
package com.evvelio.xiaoshuo.Bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Outer holder. Every field is public and also has a getter and setter, and since the accessors
 * touch the field directly, both ways of access always agree.
 */
public class Ranking {
        public String code;
        /**
         * Null until assigned, so callers must check it before calling
         * getData().getRankingLists().
         */
        public RannkingBean data;
        public String msg;
        /**
         * Held as an int, so a JSON number outside the int range cannot be read into this field.
         */
        public int time;

        public String getCode() {
            return code;
        }

        public RannkingBean getData() {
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

        public void setData(RannkingBean data) {
            this.data = data;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setTime(int time) {
            this.time = time;
        }

        /**
         * Holds one page of entries. total is stored on its own and is not derived from the list
         * size here.
         */
        public static class RannkingBean {
            /**
             * Gson reads the JSON key "list" into rankingLists. Without this annotation, Gson
             * would look for a key named after the field and leave the list null.
             */
            @SerializedName("list")
            public List<RankingList> rankingLists;
            public int total;

            public List<RankingList> getRankingLists() {
                return rankingLists;
            }

            public int getTotal() {
                return total;
            }

            public void setRankingLists(List<RankingList> rankingLists) {
                this.rankingLists = rankingLists;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            /**
             * One ranked entry. Advertising and book fields sit side by side, and nothing in this
             * class checks which group is filled.
             */
            public static class RankingList {
                public String ad_space;
                public String ad_type;
                public String adsense_uuid;
                public int amount;
                public String author_head_img;
                public String author_name;
                public String author_uuid;
                public String book_brief;
                public String book_name;
                public String book_uuid;
                public String category_name;
                public String category_uuid;
                public String cover_img;
                /**
                 * is_ad and is_finish are plain ints. This class gives no meaning to their values,
                 * so any test on them lives in callers.
                 */
                public int is_ad;
                public int is_finish;
                public int sort;
                public int type;
                public String unique_tag;
                /**
                 * A double, so a JSON value with a fractional part or beyond the int range still
                 * parses.
                 */
                public double word_number;

                /**
                 * The getters and setters below only return or assign their field, with no copying
                 * or checks. A string or list set here is the caller's own object.
                 */
                public String getAd_space() {
                    return ad_space;
                }

                public String getAd_type() {
                    return ad_type;
                }

                public String getAdsense_uuid() {
                    return adsense_uuid;
                }

                public int getAmount() {
                    return amount;
                }

                public String getAuthor_head_img() {
                    return author_head_img;
                }

                public String getAuthor_name() {
                    return author_name;
                }

                public String getAuthor_uuid() {
                    return author_uuid;
                }

                public String getBook_brief() {
                    return book_brief;
                }

                public String getBook_name() {
                    return book_name;
                }

                public String getBook_uuid() {
                    return book_uuid;
                }

                public String getCategory_name() {
                    return category_name;
                }

                public String getCategory_uuid() {
                    return category_uuid;
                }

                public String getCover_img() {
                    return cover_img;
                }

                public int getIs_ad() {
                    return is_ad;
                }

                public int getIs_finish() {
                    return is_finish;
                }

                public int getSort() {
                    return sort;
                }

                public int getType() {
                    return type;
                }

                public String getUnique_tag() {
                    return unique_tag;
                }

                public double getWord_number() {
                    return word_number;
                }

                public void setAd_space(String ad_space) {
                    this.ad_space = ad_space;
                }

                public void setAd_type(String ad_type) {
                    this.ad_type = ad_type;
                }

                public void setAdsense_uuid(String adsense_uuid) {
                    this.adsense_uuid = adsense_uuid;
                }

                public void setAmount(int amount) {
                    this.amount = amount;
                }

                public void setAuthor_head_img(String author_head_img) {
                    this.author_head_img = author_head_img;
                }

                public void setAuthor_name(String author_name) {
                    this.author_name = author_name;
                }

                public void setAuthor_uuid(String author_uuid) {
                    this.author_uuid = author_uuid;
                }

                public void setBook_brief(String book_brief) {
                    this.book_brief = book_brief;
                }

                public void setBook_name(String book_name) {
                    this.book_name = book_name;
                }

                public void setBook_uuid(String book_uuid) {
                    this.book_uuid = book_uuid;
                }

                public void setCategory_name(String category_name) {
                    this.category_name = category_name;
                }

                public void setCategory_uuid(String category_uuid) {
                    this.category_uuid = category_uuid;
                }

                public void setCover_img(String cover_img) {
                    this.cover_img = cover_img;
                }

                public void setIs_ad(int is_ad) {
                    this.is_ad = is_ad;
                }

                public void setIs_finish(int is_finish) {
                    this.is_finish = is_finish;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public void setUnique_tag(String unique_tag) {
                    this.unique_tag = unique_tag;
                }

                public void setWord_number(double word_number) {
                    this.word_number = word_number;
                }
            }
        }
    }
