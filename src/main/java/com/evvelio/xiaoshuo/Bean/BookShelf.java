/*
 * Holds a parsed reply made of an envelope of code, msg, data and time, where data gives a total,
 * two cache counts and a list of entries. Each entry mixes book fields, ad fields like those in
 * BookShalfADbean.Data, and two client-side flags for footer filling and selection that start
 * false. The toString methods nest: printing a BookShelf prints its DataBean, which prints every
 * ListBean in the list through List.toString. Getters and setters only read and write the public
 * fields.
 */
package com.evvelio.xiaoshuo.Bean;

import java.util.List;

/**
 * 书架的
 */

public class BookShelf {

    /**
     * With Gson's default naming each field binds to the JSON key of the same name, so renaming a
     * field changes which key it reads.
     */
    public String code;
    public String msg;
    public DataBean data;
    /**
     * time is an int, as in BookMallUpOpt, but a long in BookShalfADbean.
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

    @Override
    public String toString() {
        // String concatenation calls DataBean.toString on data, or prints null when data is unset,
        // so the output grows with every entry in the list.
        return "BookShelf{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", time=" + time +
                '}';
    }

    /**
     * Payload under data. total arrives as its own number, and nothing here ties it to
     * list.size().
     */
    public static class DataBean {

        public int total;
        /**
         * can_cache_num is a String while default_cache_num is an int, so comparing or combining
         * the two needs a parse first.
         */
        public String can_cache_num;
        public int default_cache_num;
        /**
         * Null when the key is absent; callers must check before iterating.
         */
        public List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getCan_cache_num() {
            return can_cache_num;
        }

        public void setCan_cache_num(String can_cache_num) {
            this.can_cache_num = can_cache_num;
        }

        public int getDefault_cache_num() {
            return default_cache_num;
        }

        public void setDefault_cache_num(int default_cache_num) {
            this.default_cache_num = default_cache_num;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            // Prints only total and list; can_cache_num and default_cache_num are not part of the
            // output.
            return "DataBean{" +
                    "total=" + total +
                    ", list=" + list +
                    '}';
        }

        /**
         * One list entry that can carry book fields and ad fields at once. Nothing in the class
         * requires either set to be filled, so readers must check which fields are present before
         * using them.
         */
        public static class ListBean {

            /**
             * 是否是填充用的数据
             */
            public boolean isFooter=false;
            /**
             * 是否选中
             */
            public boolean isChecked = false;
            /**
             * Book fields: strings stay null when the key is absent.
             */
            public String book_uuid;
            public String book_name;
            public String cover_img;
            public String author_uuid;
            public String author_name;
            public String book_brief;
            public String new_chapter;
            public int is_publish;
            public int is_finish;
            public int copyright;
            public String read_time;
            public int is_recommend;
            public int is_have_video;
            public int is_update;
            public int is_ad;
            /**
             * footer is a String and is separate from the boolean isFooter: setFooter(String)
             * writes this field, while setFooter(boolean) writes isFooter.
             */
            public String footer;
            public String chapter_name;
            /**
             * Ad fields with the same names as in JingpinAD, CityAD and BookShalfADbean.Data, so
             * values can be copied across by name.
             */
            public String ad_type;
            public String adsense_uuid;
            public int amount;
            public String ad_space;
            public int type;
            public String unique_tag;
            /**
             * Declared as Object, so when Gson fills it from JSON it holds generic maps, lists,
             * strings or numbers rather than a specific bean, and callers must check the runtime
             * type before casting.
             */
            public Object object;
            public String idea_uuid;
            public String plan_uuid;
            public String title;
            public String content;
            public String smallimg_url;
            public String media_url;
            public String video_cover;
            /**
             * putin_ratio is a String here but a long in BookShalfADbean.Data, so moving it
             * between them needs conversion.
             */
            public String putin_ratio;
            public String promotion_url;
            public int tuiguang_type;

            /**
             * Reads the boolean flag; getFooter() returns the String footer instead.
             */
            public boolean isFooter() {
                return isFooter;
            }

            /**
             * The boolean overload: setFooter(true) sets isFooter, while a call with a String
             * argument picks the overload further down and leaves isFooter unchanged.
             */
            public void setFooter(boolean footer) {
                isFooter = footer;
            }

            public boolean isChecked() {
                return isChecked;
            }

            /**
             * Writes only this entry's flag; selection state lives in each entry, not in DataBean,
             * so clearing a selection means visiting every entry.
             */
            public void setChecked(boolean checked) {
                isChecked = checked;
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

            public String getBook_brief() {
                return book_brief;
            }

            public void setBook_brief(String book_brief) {
                this.book_brief = book_brief;
            }

            public String getNew_chapter() {
                return new_chapter;
            }

            public void setNew_chapter(String new_chapter) {
                this.new_chapter = new_chapter;
            }

            public int getIs_publish() {
                return is_publish;
            }

            public void setIs_publish(int is_publish) {
                this.is_publish = is_publish;
            }

            public int getIs_finish() {
                return is_finish;
            }

            public void setIs_finish(int is_finish) {
                this.is_finish = is_finish;
            }

            public int getCopyright() {
                return copyright;
            }

            public void setCopyright(int copyright) {
                this.copyright = copyright;
            }

            public String getRead_time() {
                return read_time;
            }

            public void setRead_time(String read_time) {
                this.read_time = read_time;
            }

            public int getIs_recommend() {
                return is_recommend;
            }

            public void setIs_recommend(int is_recommend) {
                this.is_recommend = is_recommend;
            }

            public int getIs_have_video() {
                return is_have_video;
            }

            public void setIs_have_video(int is_have_video) {
                this.is_have_video = is_have_video;
            }

            public int getIs_update() {
                return is_update;
            }

            public void setIs_update(int is_update) {
                this.is_update = is_update;
            }

            public int getIs_ad() {
                return is_ad;
            }

            public void setIs_ad(int is_ad) {
                this.is_ad = is_ad;
            }

            public String getFooter() {
                return footer;
            }

            /**
             * String overload of setFooter; it writes footer only and never touches isFooter.
             */
            public void setFooter(String footer) {
                this.footer = footer;
            }

            public String getChapter_name() {
                return chapter_name;
            }

            public void setChapter_name(String chapter_name) {
                this.chapter_name = chapter_name;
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

            public String getUnique_tag() {
                return unique_tag;
            }

            public void setUnique_tag(String unique_tag) {
                this.unique_tag = unique_tag;
            }

            /**
             * Returns whatever was stored, with no cast or copy; the caller decides the type.
             */
            public Object getObject() {
                return object;
            }

            /**
             * Accepts any object, including null, and stores the reference as given.
             */
            public void setObject(Object object) {
                this.object = object;
            }

            public String getIdea_uuid() {
                return idea_uuid;
            }

            public void setIdea_uuid(String idea_uuid) {
                this.idea_uuid = idea_uuid;
            }

            public String getPlan_uuid() {
                return plan_uuid;
            }

            public void setPlan_uuid(String plan_uuid) {
                this.plan_uuid = plan_uuid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSmallimg_url() {
                return smallimg_url;
            }

            public void setSmallimg_url(String smallimg_url) {
                this.smallimg_url = smallimg_url;
            }

            public String getMedia_url() {
                return media_url;
            }

            public void setMedia_url(String media_url) {
                this.media_url = media_url;
            }

            public String getVideo_cover() {
                return video_cover;
            }

            public void setVideo_cover(String video_cover) {
                this.video_cover = video_cover;
            }

            public String getPutin_ratio() {
                return putin_ratio;
            }

            public void setPutin_ratio(String putin_ratio) {
                this.putin_ratio = putin_ratio;
            }

            public String getPromotion_url() {
                return promotion_url;
            }

            public void setPromotion_url(String promotion_url) {
                this.promotion_url = promotion_url;
            }

            public int getTuiguang_type() {
                return tuiguang_type;
            }

            public void setTuiguang_type(int tuiguang_type) {
                this.tuiguang_type = tuiguang_type;
            }

            @Override
            public String toString() {
                // Lists every field in a fixed order, starting with the two flags; object is
                // printed through its own toString, and a field added to the class must be added
                // here by hand.
                return "ListBean{" +
                        "isChecked=" + isChecked +
                        ", isFooter=" + isFooter +
                        ", footer='" + footer + '\'' +
                        ", book_uuid='" + book_uuid + '\'' +
                        ", book_name='" + book_name + '\'' +
                        ", cover_img='" + cover_img + '\'' +
                        ", author_uuid='" + author_uuid + '\'' +
                        ", author_name='" + author_name + '\'' +
                        ", book_brief='" + book_brief + '\'' +
                        ", new_chapter='" + new_chapter + '\'' +
                        ", is_publish=" + is_publish +
                        ", is_finish=" + is_finish +
                        ", copyright=" + copyright +
                        ", read_time='" + read_time + '\'' +
                        ", is_recommend=" + is_recommend +
                        ", is_have_video=" + is_have_video +
                        ", is_update=" + is_update +
                        ", is_ad=" + is_ad +
                        ", chapter_name='" + chapter_name + '\'' +
                        ", ad_type='" + ad_type + '\'' +
                        ", adsense_uuid='" + adsense_uuid + '\'' +
                        ", amount=" + amount +
                        ", ad_space='" + ad_space + '\'' +
                        ", type=" + type +
                        ", unique_tag='" + unique_tag + '\'' +
                        ", object=" + object +
                        ", idea_uuid='" + idea_uuid + '\'' +
                        ", plan_uuid='" + plan_uuid + '\'' +
                        ", title='" + title + '\'' +
                        ", content='" + content + '\'' +
                        ", smallimg_url='" + smallimg_url + '\'' +
                        ", media_url='" + media_url + '\'' +
                        ", video_cover='" + video_cover + '\'' +
                        ", putin_ratio='" + putin_ratio + '\'' +
                        ", promotion_url='" + promotion_url + '\'' +
                        ", tuiguang_type=" + tuiguang_type +
                        '}';
            }
        }
    }
}
