/*
 * Holds one response whose payload has one column of entries, one banner descriptor and a list of
 * banner items. The pattern matches the sibling holders: public fields, pass-through accessors,
 * default constructors and no validation. Nested objects and lists are shared by reference. A
 * payload never given a banner list leaves bannerlist null rather than empty, so both cases need
 * handling.
 */
package com.evvelio.xiaoshuo.Bean;

import java.util.List;

public class PublishUp {

    public String code;
    public String msg;
    /**
     * Null until assigned; check it before calling getZhongbang or getBannerlist.
     */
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
     * Three independent fields. Any of them may be null without affecting the others, and nothing
     * links the banner descriptor to the banner list.
     */
    public static class DataBean {

        public ZhongbangBean zhongbang;
        public ZhongbangBannerBean zhongbang_banner;
        /**
         * Held by reference. null and an empty list are distinct states, and a loop over
         * getBannerlist() throws on null.
         */
        public List<BannerlistBean> bannerlist;

        public ZhongbangBean getZhongbang() {
            return zhongbang;
        }

        public void setZhongbang(ZhongbangBean zhongbang) {
            this.zhongbang = zhongbang;
        }

        public ZhongbangBannerBean getZhongbang_banner() {
            return zhongbang_banner;
        }

        public void setZhongbang_banner(ZhongbangBannerBean zhongbang_banner) {
            this.zhongbang_banner = zhongbang_banner;
        }

        public List<BannerlistBean> getBannerlist() {
            return bannerlist;
        }

        public void setBannerlist(List<BannerlistBean> bannerlist) {
            this.bannerlist = bannerlist;
        }

        /**
         * As with the other column holders, total is a separate number, and list.size() is the
         * real bound for indexing.
         */
        public static class ZhongbangBean {

            public int total;
            public String column_uuid;
            public String column_name;
            /**
             * Returned as the same instance that was stored; it is not copied on the way in or
             * out.
             */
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
             * Eleven fields. This entry type has category_name, category_uuid and is_ad but no
             * author_head_img, so it differs in shape from the entry types in PublishCenter and
             * cannot stand in for them.
             */
            public static class ListBean {

                public String book_uuid;
                public String book_name;
                public String author_name;
                public String author_uuid;
                public String category_name;
                public String category_uuid;

                public String book_brief;
                public String cover_img;
                public int is_have_video;
                public int is_finish;
                /**
                 * An int flag with no range check, defaulting to 0.
                 */
                public int is_ad;

                /**
                 * The accessors are declared in a different order from the fields; method order
                 * has no effect at runtime.
                 */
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

                public int getIs_have_video() {
                    return is_have_video;
                }

                public void setIs_have_video(int is_have_video) {
                    this.is_have_video = is_have_video;
                }

                public String getAuthor_uuid() {
                    return author_uuid;
                }

                public void setAuthor_uuid(String author_uuid) {
                    this.author_uuid = author_uuid;
                }

                public int getIs_finish() {
                    return is_finish;
                }

                public void setIs_finish(int is_finish) {
                    this.is_finish = is_finish;
                }
            }
        }

        /**
         * The same seven scalar fields as the banner types in PublishCenter, but a separate class,
         * so values move between them only by copying fields.
         */
        public static class ZhongbangBannerBean {

            public int is_ad;
            public int type;
            public String unique_tag;
            public String adsense_uuid;
            /**
             * An unbounded int; 0 is both the default and a value that can be assigned.
             */
            public int amount;
            public String ad_space;
            public String ad_type;

            public int getIs_ad() {
                return is_ad;
            }

            public void setIs_ad(int is_ad) {
                this.is_ad = is_ad;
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

            public String getAd_type() {
                return ad_type;
            }

            public void setAd_type(String ad_type) {
                this.ad_type = ad_type;
            }
        }

        /**
         * Describes one banner item. The three int fields type, category and page_type are
         * independent, and none of them is checked or tied to another. category here is an int,
         * while entries carry category data as two strings.
         */
        public static class BannerlistBean {

            /**
             * Stored exactly as given; this class does not parse or check its format.
             */
            public String path;
            public int type;
            public String banner_uuid;
            public String cover_img;
            /**
             * An int, unlike the string category fields on entries; the two cannot be compared
             * directly without conversion.
             */
            public int category;
            public String banner_name;
            /**
             * Separate from type above; setting one leaves the other unchanged.
             */
            public int page_type;
            /**
             * An int flag with no range check; defaults to 0 when never set.
             */
            public int is_ad;

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getBanner_uuid() {
                return banner_uuid;
            }

            public void setBanner_uuid(String banner_uuid) {
                this.banner_uuid = banner_uuid;
            }

            public String getCover_img() {
                return cover_img;
            }

            public void setCover_img(String cover_img) {
                this.cover_img = cover_img;
            }

            public int getCategory() {
                return category;
            }

            public void setCategory(int category) {
                this.category = category;
            }

            public String getBanner_name() {
                return banner_name;
            }

            public void setBanner_name(String banner_name) {
                this.banner_name = banner_name;
            }

            public int getPage_type() {
                return page_type;
            }

            public void setPage_type(int page_type) {
                this.page_type = page_type;
            }

            public int getIs_ad() {
                return is_ad;
            }

            public void setIs_ad(int is_ad) {
                this.is_ad = is_ad;
            }
        }
    }
}
