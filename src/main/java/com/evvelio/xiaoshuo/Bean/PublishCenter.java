/*
 * Holds one response: a string code, a message, an int time and a payload of three book columns
 * and three banner descriptors. Each column has a total, an id, a name and a list of book entries.
 * All classes here hold data only, with public fields, pass-through getters and setters, and
 * default constructors. Nothing is checked or computed, and nested objects and lists are stored
 * and returned by reference, never copied. Unset object fields stay null and unset ints stay 0, so
 * readers must null-check each level before going deeper.
 */
package com.evvelio.xiaoshuo.Bean;

import java.util.List;

/**
 * Outer envelope. Its fields are public as well as having accessors, so code can write a field
 * directly and the getter returns that same value; neither path checks anything.
 */
public class PublishCenter {

    /**
     * code is a String, not a number, so any status check must compare text with equals; ==
     * compares string references and can fail even when the text matches.
     */
    public String code;
    public String msg;
    /**
     * Null until assigned; getData().getDangdai() throws NullPointerException when data was never
     * set, so check data before reading inside it.
     */
    public DataBean data;
    /**
     * A plain int with default 0; nothing here converts or checks units, and values above
     * 2147483647 cannot be held.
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
     * Six independent slots: three column objects and three banner objects, each a separate type.
     * Any of them may be null on its own, and no code here links a column to the banner whose name
     * shares its prefix.
     */
    public static class DataBean {

        public DangdaiBean dangdai;
        public JingdianBean jingdian;
        public YingshiBean yingshi;
        /**
         * The banner fields keep their underscore names, and so do their accessors
         * (getDangdai_banner and so on). A field and its accessor stay paired only if both are
         * renamed together.
         */
        public DangdaiBannerBean dangdai_banner;
        public JingdianBannerBean jingdian_banner;
        public YingshiBannerBean yingshi_banner;

        public DangdaiBean getDangdai() {
            return dangdai;
        }

        public void setDangdai(DangdaiBean dangdai) {
            this.dangdai = dangdai;
        }

        public JingdianBean getJingdian() {
            return jingdian;
        }

        public void setJingdian(JingdianBean jingdian) {
            this.jingdian = jingdian;
        }

        public YingshiBean getYingshi() {
            return yingshi;
        }

        public void setYingshi(YingshiBean yingshi) {
            this.yingshi = yingshi;
        }

        public DangdaiBannerBean getDangdai_banner() {
            return dangdai_banner;
        }

        public void setDangdai_banner(DangdaiBannerBean dangdai_banner) {
            this.dangdai_banner = dangdai_banner;
        }

        public JingdianBannerBean getJingdian_banner() {
            return jingdian_banner;
        }

        public void setJingdian_banner(JingdianBannerBean jingdian_banner) {
            this.jingdian_banner = jingdian_banner;
        }

        public YingshiBannerBean getYingshi_banner() {
            return yingshi_banner;
        }

        public void setYingshi_banner(YingshiBannerBean yingshi_banner) {
            this.yingshi_banner = yingshi_banner;
        }

        /**
         * total is stored apart from list, and nothing keeps them equal: total may read 30 while
         * list holds 10 entries. Use list.size(), not total, when indexing.
         */
        public static class DangdaiBean {

            public int total;
            public String column_uuid;
            public String column_name;
            /**
             * May be null even when total is non-zero; loops over getList() need a null check
             * first.
             */
            public List<ListBeanXX> list;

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

            /**
             * Returns the stored list itself, so adding or removing through the result changes
             * this bean's contents.
             */
            public List<ListBeanXX> getList() {
                return list;
            }

            /**
             * Keeps the caller's list instance, so later changes the caller makes to that list
             * show up here.
             */
            public void setList(List<ListBeanXX> list) {
                this.list = list;
            }

            /**
             * The same nine fields as ListBeanX and ListBean, but a distinct type with no shared
             * supertype beyond Object. An entry from one column cannot go into another column's
             * list without copying it field by field.
             */
            public static class ListBeanXX {

                public String book_uuid;
                public String book_name;
                public String author_name;
                public String author_uuid;
                public String author_head_img;
                public String book_brief;
                public String cover_img;
                /**
                 * An int flag, not a boolean; any int is accepted and stored as given, so callers
                 * compare against a specific value instead of testing truthiness.
                 */
                public int is_have_video;
                /**
                 * Also an int flag with no range check; it defaults to 0 when never set.
                 */
                public int is_finish;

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

                public int getIs_have_video() {
                    return is_have_video;
                }

                public void setIs_have_video(int is_have_video) {
                    this.is_have_video = is_have_video;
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
         * Same shape as DangdaiBean but typed to ListBeanX, so code that handles every column
         * needs a branch for each type.
         */
        public static class JingdianBean {

            public int total;
            public String column_uuid;
            public String column_name;
            /**
             * Like the other column lists, this may be null and is held by reference.
             */
            public List<ListBeanX> list;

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

            public List<ListBeanX> getList() {
                return list;
            }

            public void setList(List<ListBeanX> list) {
                this.list = list;
            }

            /**
             * Field-for-field identical to ListBeanXX; kept as its own class only by declaration.
             */
            public static class ListBeanX {

                public String book_uuid;
                public String book_name;
                public String author_name;
                public String author_uuid;
                public String author_head_img;
                public String book_brief;
                public String cover_img;
                public int is_have_video;
                public int is_finish;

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

                public int getIs_have_video() {
                    return is_have_video;
                }

                public void setIs_have_video(int is_have_video) {
                    this.is_have_video = is_have_video;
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
         * Third column holder, typed to ListBean; the same total-versus-list caveat applies.
         */
        public static class YingshiBean {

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
             * Identical fields to the other two entry types; these entries have no category or ad
             * fields, unlike the entry types in PublishDown and PublishUp.
             */
            public static class ListBean {

                public String book_uuid;
                public String book_name;
                public String author_name;
                public String author_uuid;
                public String author_head_img;
                public String book_brief;
                public String cover_img;
                public int is_have_video;
                /**
                 * Stored as an int, like the other flags; nothing limits the values.
                 */
                public int is_finish;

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

                public int getIs_have_video() {
                    return is_have_video;
                }

                public void setIs_have_video(int is_have_video) {
                    this.is_have_video = is_have_video;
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
         * Seven scalar fields and no list. is_ad and type are ints that accept any value, and the
         * three string ids may each be null.
         */
        public static class DangdaiBannerBean {

            public int is_ad;
            public int type;
            public String unique_tag;
            public String adsense_uuid;
            /**
             * An int with no bounds; 0 is both the default and a value that may be assigned, so a
             * 0 here does not show whether the field was ever set.
             */
            public int amount;
            public String ad_space;
            /**
             * Free text with no check against a fixed set of values.
             */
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
         * The same seven fields as DangdaiBannerBean but a separate class, so one cannot be
         * assigned to the other's slot.
         */
        public static class JingdianBannerBean {

            public int is_ad;
            public int type;
            public String unique_tag;
            public String adsense_uuid;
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
         * The third banner type, again identical in fields to the other two and distinct in type.
         */
        public static class YingshiBannerBean {

            public int is_ad;
            public int type;
            public String unique_tag;
            public String adsense_uuid;
            public int amount;
            public String ad_space;
            /**
             * Stored as given; no parsing or validation happens here.
             */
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
    }
}
