/*
 * Holds one response whose payload is a single column of entries. Each entry combines book fields,
 * ad fields, a label list and a double word count. Unlike the other holders, the envelope, payload
 * and column override toString. Printing a PublishDown therefore descends: it concatenates data,
 * which concatenates doukan, which concatenates its list. Fields are public, unchecked, and stored
 * and returned by reference.
 */
package com.evvelio.xiaoshuo.Bean;

import java.util.List;

public class PublishDown {

    public String code;
    public String msg;
    public DataBean data;
    public int time;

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

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * String concatenation turns null into the text null, so this never throws on unset fields.
     * For example, code "x", msg null, data null and time 0 gives PublishDown{code='x',
     * msg='null', data=null, time=0}. Only code and msg are wrapped in quotes.
     */
    @Override
    public String toString() {
        return "PublishDown{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", time=" + time +
                '}';
    }

    /**
     * Wraps exactly one column; doukan stays null until set.
     */
    public static class DataBean {

        public DoukanBean doukan;

        public DoukanBean getDoukan() {
            return doukan;
        }

        public void setDoukan(DoukanBean doukan) {
            this.doukan = doukan;
        }

        /**
         * With doukan unset this returns DataBean{doukan=null} rather than throwing, because
         * concatenation handles the null reference.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "doukan=" + doukan +
                    '}';
        }

        /**
         * total and list are independent, as in the other column holders; list.size() is what
         * bounds indexing.
         */
        public static class DoukanBean {

            public int total;
            public String column_uuid;
            public String column_name;
            public List<ListBean> list;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public String getColumn_uuid() {
                return column_uuid;
            }

            public void setColumn_uuid(String column_uuid) {
                this.column_uuid = column_uuid;
            }

            public String getColumn_name() {
                return column_name;
            }

            public void setColumn_name(String column_name) {
                this.column_name = column_name;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * The list part uses the list's own toString. Its entries do not override toString, so
             * each prints in Object's default class-name@hash form, not as field values. A null
             * list prints as null.
             */
            @Override
            public String toString() {
                return "DoukanBean{" +
                        "total=" + total +
                        ", column_uuid='" + column_uuid + '\'' +
                        ", column_name='" + column_name + '\'' +
                        ", list=" + list +
                        '}';
            }

            /**
             * One type carries both book fields and ad fields, and nothing requires either group
             * to be filled. Code reading an entry has to check which fields are actually set;
             * unset strings are null and unset numbers are 0.
             */
            public static class ListBean {

                public String book_uuid;
                public String book_name;
                public String author_name;
                public String author_uuid;
                public String author_head_img;
                public String book_brief;
                public String cover_img;
                /**
                 * An int with no range check, defaulting to 0.
                 */
                public int amount;
                public int is_finish;
                public int is_have_video;
                public String category_uuid;
                public String category_name;
                /**
                 * Another int flag; every value is accepted as given.
                 */
                public int is_ad;
                public String ad_space;
                public String ad_type;
                public int type;
                public String unique_tag;
                public String adsense_uuid;
                /**
                 * May be null or empty; the getter returns the stored list itself, so edits made
                 * through it change this entry.
                 */
                public List<String> label;
                /**
                 * A double, not an int, so fractional values survive. Casting to int for display
                 * truncates, for example 12.7 becomes 12, while Math.round gives 13.
                 */
                public double word_number;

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

                public String getAuthor_name() {
                    return author_name;
                }

                public void setAuthor_name(String author_name) {
                    this.author_name = author_name;
                }

                public String getAuthor_uuid() {
                    return author_uuid;
                }

                public void setAuthor_uuid(String author_uuid) {
                    this.author_uuid = author_uuid;
                }

                public String getAuthor_head_img() {
                    return author_head_img;
                }

                public void setAuthor_head_img(String author_head_img) {
                    this.author_head_img = author_head_img;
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

                public int getAmount() {
                    return amount;
                }

                public void setAmount(int amount) {
                    this.amount = amount;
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

                public int getIs_ad() {
                    return is_ad;
                }

                public void setIs_ad(int is_ad) {
                    this.is_ad = is_ad;
                }

                public String getAd_space() {
                    return ad_space;
                }

                public void setAd_space(String ad_space) {
                    this.ad_space = ad_space;
                }

                public String getAd_type() {
                    return ad_type;
                }

                public void setAd_type(String ad_type) {
                    this.ad_type = ad_type;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getUnique_tag() {
                    return unique_tag;
                }

                public void setUnique_tag(String unique_tag) {
                    this.unique_tag = unique_tag;
                }

                public String getAdsense_uuid() {
                    return adsense_uuid;
                }

                public void setAdsense_uuid(String adsense_uuid) {
                    this.adsense_uuid = adsense_uuid;
                }

                public List<String> getLabel() {
                    return label;
                }

                public void setLabel(List<String> label) {
                    this.label = label;
                }

                public double getWord_number() {
                    return word_number;
                }

                public void setWord_number(double word_number) {
                    this.word_number = word_number;
                }
            }
        }
    }
}
