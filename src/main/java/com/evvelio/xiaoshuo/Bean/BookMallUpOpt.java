/*
 * Holds a parsed reply made of an outer envelope (code, msg, data, time) whose data carries a list
 * of banners, two single ad blocks and a list of columns, each column with its own list of book
 * entries. The @SerializedName annotations show the classes are mapped from JSON with Gson, and
 * the four fields of MallUpOpt are bound to JSON keys that differ from their Java names. Every
 * type is a plain holder: public fields plus getters and setters that read and write those same
 * fields with no checks. Each nested type is static, so any of them can be created without an
 * enclosing instance.
 */
package com.evvelio.xiaoshuo.Bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookMallUpOpt {

    /**
     * With Gson's default naming, each unannotated field binds to the JSON key spelled exactly
     * like it, so renaming code, msg, data or time changes which key it reads.
     */
    public String code;
    public String msg;
    public MallUpOpt data;
    /**
     * time is an int here but a long in BookShalfADbean, so code moving the value between the two
     * beans must widen or narrow it explicitly.
     */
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

    public MallUpOpt getData() {
        return data;
    }

    public void setData(MallUpOpt data) {
        this.data = data;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * Payload under data. The Java names here can change freely because each field is bound by its
     * annotation string, but those strings must match the JSON keys exactly, or the field is left
     * null.
     */
    public static class MallUpOpt {

        /**
         * bannerlist is read as a JSON array into this list; when the key is absent the list is
         * null, not empty, so callers must check before iterating.
         */
        @SerializedName("bannerlist")
        public List<Banner> banners;
        /**
         * jingpin_banner is a single JSON object, not an array, so it maps to one JingpinAD
         * instance.
         */
        @SerializedName("jingpin_banner")
        public JingpinAD jingpin_ad;
        /**
         * city_banner likewise maps to one CityAD object; a missing key leaves it null.
         */
        @SerializedName("city_banner")
        public CityAD city_ad;
        /**
         * column is an array of Column objects, each of which carries its own nested book list.
         */
        @SerializedName("column")
        public List<Column> columns;

        public List<Banner> getBanners() {
            return banners;
        }

        public void setBanners(List<Banner> banners) {
            this.banners = banners;
        }

        public JingpinAD getJingpin_ad() {
            return jingpin_ad;
        }

        public void setJingpin_ad(JingpinAD jingpin_ad) {
            this.jingpin_ad = jingpin_ad;
        }

        public CityAD getCity_ad() {
            return city_ad;
        }

        public void setCity_ad(CityAD city_ad) {
            this.city_ad = city_ad;
        }

        public List<Column> getColumns() {
            return columns;
        }

        public void setColumns(List<Column> columns) {
            this.columns = columns;
        }

        /**
         * One column of books. total arrives as its own number next to list, and nothing here
         * checks that total equals list.size(), so the two can disagree.
         */
        public static class Column {

            public String column_name;
            public String column_uuid;
            public int total;
            /**
             * Null when the key is absent; an empty JSON array gives an empty list instead.
             */
            public List<ListBean> list;

            public String getColumn_name() {
                return column_name;
            }

            public void setColumn_name(String column_name) {
                this.column_name = column_name;
            }

            public String getColumn_uuid() {
                return column_uuid;
            }

            public void setColumn_uuid(String column_uuid) {
                this.column_uuid = column_uuid;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One book entry inside a column. is_finish, is_ad and is_have_video are ints, so the
             * JSON must send numbers for them, and an absent key leaves 0, which cannot be told
             * apart from a sent 0.
             */
            public static class ListBean {

                public String book_uuid;
                public String book_name;
                public String cover_img;
                public String author_uuid;
                public String author_name;
                public int is_finish;
                public String category_uuid;
                public String book_brief;
                public int is_ad;
                public int is_have_video;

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

                public int getIs_finish() {
                    return is_finish;
                }

                public void setIs_finish(int is_finish) {
                    this.is_finish = is_finish;
                }

                public String getCategory_uuid() {
                    return category_uuid;
                }

                public void setCategory_uuid(String category_uuid) {
                    this.category_uuid = category_uuid;
                }

                public String getBook_brief() {
                    return book_brief;
                }

                public void setBook_brief(String book_brief) {
                    this.book_brief = book_brief;
                }

                public int getIs_ad() {
                    return is_ad;
                }

                public void setIs_ad(int is_ad) {
                    this.is_ad = is_ad;
                }

                public int getIs_have_video() {
                    return is_have_video;
                }

                public void setIs_have_video(int is_have_video) {
                    this.is_have_video = is_have_video;
                }

                @Override
                public String toString() {
                    return "ListBean{" +
                            "book_uuid='" + book_uuid + '\'' +
                            ", book_name='" + book_name + '\'' +
                            ", cover_img='" + cover_img + '\'' +
                            ", author_uuid='" + author_uuid + '\'' +
                            ", author_name='" + author_name + '\'' +
                            ", is_finish=" + is_finish +
                            ", category_uuid='" + category_uuid + '\'' +
                            ", book_brief='" + book_brief + '\'' +
                            ", is_ad=" + is_ad +
                            '}';
                }
            }
        }

        /**
         * One banner entry. type, category, is_ad and page_type are int codes that this class
         * stores without interpreting, and path and cover_img are carried as plain strings with no
         * format check.
         */
        public static class Banner {

            public String banner_uuid;
            public String banner_name;
            public String path;
            public String cover_img;
            public int type;
            public int category;
            public int is_ad;
            public int page_type;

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

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getCover_img() {
                return cover_img;
            }

            public void setCover_img(String cover_img) {
                this.cover_img = cover_img;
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

            public int getIs_ad() {
                return is_ad;
            }

            public void setIs_ad(int is_ad) {
                this.is_ad = is_ad;
            }

            public int getPage_type() {
                return page_type;
            }

            public void setPage_type(int page_type) {
                this.page_type = page_type;
            }
        }

        /**
         * Single ad block read from jingpin_banner. It has the same six fields as CityAD, but the
         * two share no base class, so code that handles both must treat each type separately or
         * copy fields across.
         */
        public static class JingpinAD {

            public int is_ad;
            public String unique_tag;
            public String ad_type;
            public String adsense_uuid;
            /**
             * amount is an int; when the key is absent it stays 0.
             */
            public int amount;
            public String ad_space;

            public int getIs_ad() {
                return is_ad;
            }

            public void setIs_ad(int is_ad) {
                this.is_ad = is_ad;
            }

            public String getUnique_tag() {
                return unique_tag;
            }

            public void setUnique_tag(String unique_tag) {
                this.unique_tag = unique_tag;
            }

            public String getAd_type() {
                return ad_type;
            }

            public void setAd_type(String ad_type) {
                this.ad_type = ad_type;
            }

            public String getAdsense_uuid() {
                return adsense_uuid;
            }

            public void setAdsense_uuid(String adsense_uuid) {
                this.adsense_uuid = adsense_uuid;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public String getAd_space() {
                return ad_space;
            }

            public void setAd_space(String ad_space) {
                this.ad_space = ad_space;
            }
        }

        /**
         * Ad block read from city_banner; its fields match JingpinAD plus an extra int type.
         */
        public static class CityAD {

            public int is_ad;
            public String unique_tag;
            public String ad_type;
            public String adsense_uuid;
            public int amount;
            public String ad_space;
            /**
             * Present only in this ad block, not in JingpinAD; absent in JSON it reads as 0.
             */
            public int type;

            public int getIs_ad() {
                return is_ad;
            }

            public void setIs_ad(int is_ad) {
                this.is_ad = is_ad;
            }

            public String getUnique_tag() {
                return unique_tag;
            }

            public void setUnique_tag(String unique_tag) {
                this.unique_tag = unique_tag;
            }

            public String getAd_type() {
                return ad_type;
            }

            public void setAd_type(String ad_type) {
                this.ad_type = ad_type;
            }

            public String getAdsense_uuid() {
                return adsense_uuid;
            }

            public void setAdsense_uuid(String adsense_uuid) {
                this.adsense_uuid = adsense_uuid;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public String getAd_space() {
                return ad_space;
            }

            public void setAd_space(String ad_space) {
                this.ad_space = ad_space;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
