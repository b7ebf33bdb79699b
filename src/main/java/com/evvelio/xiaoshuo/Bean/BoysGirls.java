/*
 * Models one response as nested plain objects: BoysGirls carries a string code, a string msg, an
 * int time and one DataBean. DataBean groups a banner list, two ad-slot records and two titled
 * columns of book entries. Every class only stores and returns values, and no method validates,
 * converts or copies anything, so a later reader gets exactly what a caller put in. Until a setter
 * or a direct field write runs, object fields are null and int fields are 0, so readers must
 * expect a null data, null sections and null lists.
 */
package com.evvelio.xiaoshuo.Bean;

import java.util.List;

/**
 * Fields are public and also have accessors, so callers can read or write either way; both reach
 * the same storage with no side effects.
 */
public class BoysGirls {

    /**
     * code and msg are kept as raw strings, and nothing here compares code with any value, so
     * judging the outcome is left to whoever reads the object.
     */
    public String code;
    public String msg;
    /**
     * Null on a fresh instance; every deeper read has to go through this reference first.
     */
    public DataBean data;
    /**
     * time is a plain int, not a date type, and a new instance reads 0, so 0 cannot be told apart
     * from never set.
     */
    public int time;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the stored DataBean itself, not a copy, so changes made through the result show up
     * in this object.
     */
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

    /**
     * Accepts null and replaces any earlier DataBean without touching the old one.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * Groups five independent sections; any of them may be null when it was never set, and none
     * depends on another.
     */
    public static class DataBean {

        public JingpinAD jingpin_banner;
        public JingpinBean jingpin;
        public ZhongbangAD zhongbang_banner;
        public ZhongbangBean zhongbang;
        /**
         * Holds the caller's list by reference; setBannerlist does not copy it, so adding to or
         * clearing the original list later changes what getBannerlist returns.
         */
        public List<Banner> bannerlist;

        public JingpinAD getJingpin_banner() {
            return jingpin_banner;
        }

        public JingpinBean getJingpin() {
            return jingpin;
        }

        public ZhongbangAD getZhongbang_banner() {
            return zhongbang_banner;
        }

        public ZhongbangBean getZhongbang() {
            return zhongbang;
        }

        /**
         * Returns the stored list, or null when none was set; an empty list is never substituted.
         */
        public List<Banner> getBannerlist() {
            return bannerlist;
        }

        public void setJingpin_banner(JingpinAD jingpin_banner) {
            this.jingpin_banner = jingpin_banner;
        }

        public void setJingpin(JingpinBean jingpin) {
            this.jingpin = jingpin;
        }

        public void setZhongbang_banner(ZhongbangAD zhongbang_banner) {
            this.zhongbang_banner = zhongbang_banner;
        }

        public void setZhongbang(ZhongbangBean zhongbang) {
            this.zhongbang = zhongbang;
        }

        public void setBannerlist(List<Banner> bannerlist) {
            this.bannerlist = bannerlist;
        }

        /**
         * One banner entry; path and cover_img are kept as the given strings, and nothing here
         * checks or builds them.
         */
        public static class Banner {

            public int category;
            public int type;
            public String path;
            /**
             * is_ad, category, type and page_type are ints rather than booleans or enums, so any
             * int is accepted and a new Banner reads 0 for each.
             */
            public int is_ad;
            public String banner_uuid;
            public String banner_name;
            public String cover_img;
            public int page_type;

            public int getCategory() {
                return category;
            }

            public int getType() {
                return type;
            }

            public String getPath() {
                return path;
            }

            public int getIs_ad() {
                return is_ad;
            }

            public String getBanner_uuid() {
                return banner_uuid;
            }

            public String getBanner_name() {
                return banner_name;
            }

            public String getCover_img() {
                return cover_img;
            }

            public int getPage_type() {
                return page_type;
            }

            public void setCategory(int category) {
                this.category = category;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public void setIs_ad(int is_ad) {
                this.is_ad = is_ad;
            }

            public void setBanner_uuid(String banner_uuid) {
                this.banner_uuid = banner_uuid;
            }

            public void setBanner_name(String banner_name) {
                this.banner_name = banner_name;
            }

            public void setCover_img(String cover_img) {
                this.cover_img = cover_img;
            }

            public void setPage_type(int page_type) {
                this.page_type = page_type;
            }
        }

        /**
         * Describes one ad slot with seven fields. ZhongbangAD has the same names and types but is
         * a separate class, so a JingpinAD cannot be passed where a ZhongbangAD is expected, and
         * values must be copied field by field.
         */
        public static class JingpinAD {

            public String ad_space;
            public String ad_type;
            public String adsense_uuid;
            /**
             * amount starts at 0, and no range is enforced, so negative values are stored as
             * given.
             */
            public int amount;
            public int is_ad;
            public int type;
            public String unique_tag;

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

            public int getIs_ad() {
                return is_ad;
            }

            public int getType() {
                return type;
            }

            public String getUnique_tag() {
                return unique_tag;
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

            public void setIs_ad(int is_ad) {
                this.is_ad = is_ad;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUnique_tag(String unique_tag) {
                this.unique_tag = unique_tag;
            }
        }

        /**
         * A titled column of book entries: column_name and column_uuid describe the column while
         * list holds its items.
         */
        public static class JingpinBean {

            public String column_name;
            public String column_uuid;
            /**
             * total is stored apart from list and never derived from it, so a total of 20 next to
             * a list of 5 entries stays as set. Indexing the list up to total runs past its end
             * whenever the two differ.
             */
            public int total;
            public List<JingpinList> list;

            public String getColumn_name() {
                return column_name;
            }

            public String getColumn_uuid() {
                return column_uuid;
            }

            public int getTotal() {
                return total;
            }

            /**
             * Returns the stored list reference, which may be null; callers that iterate must
             * check for that first.
             */
            public List<JingpinList> getList() {
                return list;
            }

            public void setColumn_name(String column_name) {
                this.column_name = column_name;
            }

            public void setColumn_uuid(String column_uuid) {
                this.column_uuid = column_uuid;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            /**
             * Stores the given list without copying, so the caller and this bean share one list
             * from then on.
             */
            public void setList(List<JingpinList> list) {
                this.list = list;
            }

            /**
             * One book in the first column. Unlike BlockList it has no category_name, so
             * converting between the two must drop or fill that field.
             */
            public static class JingpinList {

                public String book_uuid;
                public String book_name;
                public String cover_img;
                public String category_uuid;
                public String author_uuid;
                public String book_brief;
                public int is_ad;
                /**
                 * is_finish, is_have_video and is_ad are unchecked ints, and a freshly built entry
                 * reads 0 for each.
                 */
                public int is_finish;
                public int is_have_video;
                public String author_name;

                public String getBook_uuid() {
                    return book_uuid;
                }

                public String getBook_name() {
                    return book_name;
                }

                public String getCover_img() {
                    return cover_img;
                }

                public String getCategory_uuid() {
                    return category_uuid;
                }

                public String getAuthor_uuid() {
                    return author_uuid;
                }

                public String getBook_brief() {
                    return book_brief;
                }

                public int getIs_ad() {
                    return is_ad;
                }

                public int getIs_finish() {
                    return is_finish;
                }

                public int getIs_have_video() {
                    return is_have_video;
                }

                public String getAuthor_name() {
                    return author_name;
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

                public void setCategory_uuid(String category_uuid) {
                    this.category_uuid = category_uuid;
                }

                public void setAuthor_uuid(String author_uuid) {
                    this.author_uuid = author_uuid;
                }

                public void setBook_brief(String book_brief) {
                    this.book_brief = book_brief;
                }

                public void setIs_ad(int is_ad) {
                    this.is_ad = is_ad;
                }

                public void setIs_finish(int is_finish) {
                    this.is_finish = is_finish;
                }

                public void setIs_have_video(int is_have_video) {
                    this.is_have_video = is_have_video;
                }

                public void setAuthor_name(String author_name) {
                    this.author_name = author_name;
                }
            }
        }

        /**
         * Same seven fields and behavior as JingpinAD, kept as its own type so the two ad slots in
         * DataBean are typed separately.
         */
        public static class ZhongbangAD {

            public String ad_space;
            public String ad_type;
            public String adsense_uuid;
            public int amount;
            public int is_ad;
            public int type;
            public String unique_tag;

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

            public int getIs_ad() {
                return is_ad;
            }

            public int getType() {
                return type;
            }

            public String getUnique_tag() {
                return unique_tag;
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

            public void setIs_ad(int is_ad) {
                this.is_ad = is_ad;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUnique_tag(String unique_tag) {
                this.unique_tag = unique_tag;
            }
        }

        /**
         * Mirrors JingpinBean in shape, but its list holds BlockList elements, so the two columns'
         * lists are different generic types and cannot be swapped.
         */
        public static class ZhongbangBean {

            public String column_name;
            public String column_uuid;
            /**
             * As in JingpinBean, total is independent of the list's size and reads 0 until set.
             */
            public int total;
            public List<BlockList> list;

            public String getColumn_name() {
                return column_name;
            }

            public String getColumn_uuid() {
                return column_uuid;
            }

            public int getTotal() {
                return total;
            }

            public List<BlockList> getList() {
                return list;
            }

            public void setColumn_name(String column_name) {
                this.column_name = column_name;
            }

            public void setColumn_uuid(String column_uuid) {
                this.column_uuid = column_uuid;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public void setList(List<BlockList> list) {
                this.list = list;
            }

            /**
             * One book in the second column: it has every JingpinList field plus category_name,
             * eleven fields in all.
             */
            public static class BlockList {

                public String book_uuid;
                public String book_name;
                public String cover_img;
                public String category_uuid;
                /**
                 * Set by its own setter apart from category_uuid; nothing keeps the name and the
                 * uuid consistent with each other.
                 */
                public String category_name;
                public String author_uuid;
                public String book_brief;
                public int is_ad;
                public int is_finish;
                public int is_have_video;
                public String author_name;

                public String getBook_uuid() {
                    return book_uuid;
                }

                public String getBook_name() {
                    return book_name;
                }

                public String getCover_img() {
                    return cover_img;
                }

                public String getCategory_uuid() {
                    return category_uuid;
                }

                public String getCategory_name() {
                    return category_name;
                }

                public String getAuthor_uuid() {
                    return author_uuid;
                }

                public String getBook_brief() {
                    return book_brief;
                }

                public int getIs_ad() {
                    return is_ad;
                }

                public int getIs_finish() {
                    return is_finish;
                }

                public int getIs_have_video() {
                    return is_have_video;
                }

                public String getAuthor_name() {
                    return author_name;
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

                public void setCategory_uuid(String category_uuid) {
                    this.category_uuid = category_uuid;
                }

                public void setCategory_name(String category_name) {
                    this.category_name = category_name;
                }

                public void setAuthor_uuid(String author_uuid) {
                    this.author_uuid = author_uuid;
                }

                public void setBook_brief(String book_brief) {
                    this.book_brief = book_brief;
                }

                public void setIs_ad(int is_ad) {
                    this.is_ad = is_ad;
                }

                /**
                 * Stores whatever int is passed; no set of allowed values is enforced.
                 */
                public void setIs_finish(int is_finish) {
                    this.is_finish = is_finish;
                }

                public void setIs_have_video(int is_have_video) {
                    this.is_have_video = is_have_video;
                }

                public void setAuthor_name(String author_name) {
                    this.author_name = author_name;
                }
            }
        }
    }
}
