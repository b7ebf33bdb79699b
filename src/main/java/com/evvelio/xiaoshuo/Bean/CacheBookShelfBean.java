/*
 * Holds one cached bookshelf row as flat public fields: book details, reading-time strings, int
 * flags and the seven ad-slot fields that JingpinAD and ZhongbangAD in BoysGirls also carry. It
 * can be filled at once through the 24-argument constructor, or built empty and filled through
 * setters; both routes reach the same fields, and nothing is checked or converted. The id is a
 * boxed Long, so a row built with the no-argument constructor has a null id rather than 0.
 */
package com.evvelio.xiaoshuo.Bean;

public class CacheBookShelfBean {
    /**
     * Because id is a Long, not a long, unboxing a null id, as in long x = getId(), throws
     * NullPointerException.
     */
    public Long id;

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
    /**
     * read_time and openReadTime are kept as strings; nothing here parses or compares them, so
     * their format is whatever the caller stored.
     */
    public String read_time;
    public int is_recommend;
    public int is_have_video;
    public int is_update;
    public int is_ad;
    public String chapter_name;

    /**
     * These fields, together with is_ad, share names and types with JingpinAD and ZhongbangAD, so
     * an ad slot's values can be copied across one by one.
     */
    public String ad_type;
    public String adsense_uuid;
    public int amount;
    public String ad_space;
    public int type;
    public String unique_tag;

    public String openReadTime;


    /**
     * Assigns each of the 24 parameters to the field of the same name, in declaration order. Many
     * neighbouring parameters are both Strings or both ints, so passing two of them in swapped
     * order still compiles and quietly stores each value in the other's field.
     */
    public CacheBookShelfBean(Long id, String book_uuid, String book_name,
            String cover_img, String author_uuid, String author_name,
            String book_brief, String new_chapter, int is_publish, int is_finish,
            int copyright, String read_time, int is_recommend, int is_have_video,
            int is_update, int is_ad, String chapter_name, String ad_type,
            String adsense_uuid, int amount, String ad_space, int type,
            String unique_tag, String openReadTime) {
        this.id = id;
        this.book_uuid = book_uuid;
        this.book_name = book_name;
        this.cover_img = cover_img;
        this.author_uuid = author_uuid;
        this.author_name = author_name;
        this.book_brief = book_brief;
        this.new_chapter = new_chapter;
        this.is_publish = is_publish;
        this.is_finish = is_finish;
        this.copyright = copyright;
        this.read_time = read_time;
        this.is_recommend = is_recommend;
        this.is_have_video = is_have_video;
        this.is_update = is_update;
        this.is_ad = is_ad;
        this.chapter_name = chapter_name;
        this.ad_type = ad_type;
        this.adsense_uuid = adsense_uuid;
        this.amount = amount;
        this.ad_space = ad_space;
        this.type = type;
        this.unique_tag = unique_tag;
        this.openReadTime = openReadTime;
    }

    /**
     * Leaves every field at its default: null for id and the strings, 0 for the ints.
     */
    public CacheBookShelfBean() {
    }

    /**
     * Returns the boxed id, which is null on a row built with the no-argument constructor until
     * setId runs.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBook_uuid() {
        return this.book_uuid;
    }

    public void setBook_uuid(String book_uuid) {
        this.book_uuid = book_uuid;
    }

    public String getBook_name() {
        return this.book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public String getCover_img() {
        return this.cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getAuthor_uuid() {
        return this.author_uuid;
    }

    public void setAuthor_uuid(String author_uuid) {
        this.author_uuid = author_uuid;
    }

    public String getAuthor_name() {
        return this.author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getBook_brief() {
        return this.book_brief;
    }

    public void setBook_brief(String book_brief) {
        this.book_brief = book_brief;
    }

    public String getNew_chapter() {
        return this.new_chapter;
    }

    public void setNew_chapter(String new_chapter) {
        this.new_chapter = new_chapter;
    }

    public int getIs_publish() {
        return this.is_publish;
    }

    public void setIs_publish(int is_publish) {
        this.is_publish = is_publish;
    }

    public int getIs_finish() {
        return this.is_finish;
    }

    public void setIs_finish(int is_finish) {
        this.is_finish = is_finish;
    }

    public int getCopyright() {
        return this.copyright;
    }

    public void setCopyright(int copyright) {
        this.copyright = copyright;
    }

    public String getRead_time() {
        return this.read_time;
    }

    public void setRead_time(String read_time) {
        this.read_time = read_time;
    }

    public int getIs_recommend() {
        return this.is_recommend;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    public int getIs_have_video() {
        return this.is_have_video;
    }

    public void setIs_have_video(int is_have_video) {
        this.is_have_video = is_have_video;
    }

    public int getIs_update() {
        return this.is_update;
    }

    public void setIs_update(int is_update) {
        this.is_update = is_update;
    }

    public int getIs_ad() {
        return this.is_ad;
    }

    public void setIs_ad(int is_ad) {
        this.is_ad = is_ad;
    }

    public String getChapter_name() {
        return this.chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public String getAd_type() {
        return this.ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getAdsense_uuid() {
        return this.adsense_uuid;
    }

    public void setAdsense_uuid(String adsense_uuid) {
        this.adsense_uuid = adsense_uuid;
    }

    public int getAmount() {
        return this.amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getAd_space() {
        return this.ad_space;
    }

    public void setAd_space(String ad_space) {
        this.ad_space = ad_space;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUnique_tag() {
        return this.unique_tag;
    }

    public void setUnique_tag(String unique_tag) {
        this.unique_tag = unique_tag;
    }

    public String getOpenReadTime() {
        return this.openReadTime;
    }

    /**
     * Like every setter here, accepts null and overwrites the previous value with no other effect.
     */
    public void setOpenReadTime(String openReadTime) {
        this.openReadTime = openReadTime;
    }
}
