/*
 * Carries a response made of a code, a message, a numeric time and a nested Data block of
 * reading-related ad settings. Every field is public and also has a getter and setter that read or
 * write it directly, with no checks. Data holds only ints and two strings, so any setting left
 * unset reads as 0 or null. None of these values is acted on here; whatever reads them decides
 * what they mean.
 */
package com.evvelio.xiaoshuo.Bean;

public class AdvertisingReadConfigBean {

    /**
     * code and msg are kept as strings exactly as given; nothing here compares or checks them.
     */
    public String code;
    public Data data;
    public String msg;
    /**
     * time is a long, unlike the int time of the chapter and author beans, so it can hold values
     * beyond the int range.
     */
    public long time;

    /**
     * The outer accessors read and write the same public fields, so direct field access and the
     * methods can be mixed freely.
     */
    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public long getTime() {
        return time;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Replaces the whole Data block by reference; passing null makes getData return null, so
     * callers of getData must handle that case.
     */
    public void setData(Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Data is an inner class, not a static nested one, so each instance belongs to an enclosing
     * AdvertisingReadConfigBean and code outside it must create one as outer.new Data().
     */
    public class Data {
        public int active_active_bottom;
        public int active_active_chapter;
        public int active_active_chapter_end;
        public int active_video;
        public int active_video_no_ad_page;
        /**
         * This is one of only two String settings, the other being video_no_ad_type; both can be
         * null, while every other setting is an int that starts at 0.
         */
        public String active_video_no_ad_type;
        public int bottom;
        public int chapter;
        public int chapter_end;
        public int continuous_read_ad;
        /**
         * The day_had_number and day_number counters are independent fields; nothing here keeps
         * one below the other or in step with it.
         */
        public int cutting_screen_day_had_number;
        public int cutting_screen_day_number;
        /**
         * Although its name ends in type like the two String settings, this value is an int.
         */
        public int cutting_screen_had_no_ad_type;
        public int first_active_times_within;
        public int new_person_read_no_ad_page;
        public int no_ad_page;
        public int screen_span_page;
        public int start_app_appear_video;
        public int video_appear_day_num;
        public String video_no_ad_type;
        public int video_span_page;

        /**
         * Getters return the field as stored, with no fallback for an unset value, so callers
         * cannot tell a missing int setting from one set to 0.
         */
        public int getActive_active_bottom() {
            return active_active_bottom;
        }

        public int getActive_active_chapter() {
            return active_active_chapter;
        }

        public int getActive_active_chapter_end() {
            return active_active_chapter_end;
        }

        public int getActive_video() {
            return active_video;
        }

        public int getActive_video_no_ad_page() {
            return active_video_no_ad_page;
        }

        public String getActive_video_no_ad_type() {
            return active_video_no_ad_type;
        }

        public int getBottom() {
            return bottom;
        }

        public int getChapter() {
            return chapter;
        }

        public int getChapter_end() {
            return chapter_end;
        }

        public int getContinuous_read_ad() {
            return continuous_read_ad;
        }

        public int getCutting_screen_day_had_number() {
            return cutting_screen_day_had_number;
        }

        public int getCutting_screen_day_number() {
            return cutting_screen_day_number;
        }

        public int getCutting_screen_had_no_ad_type() {
            return cutting_screen_had_no_ad_type;
        }

        public int getFirst_active_times_within() {
            return first_active_times_within;
        }

        public int getNew_person_read_no_ad_page() {
            return new_person_read_no_ad_page;
        }

        public int getNo_ad_page() {
            return no_ad_page;
        }

        public int getScreen_span_page() {
            return screen_span_page;
        }

        public int getStart_app_appear_video() {
            return start_app_appear_video;
        }

        public int getVideo_appear_day_num() {
            return video_appear_day_num;
        }

        public String getVideo_no_ad_type() {
            return video_no_ad_type;
        }

        public int getVideo_span_page() {
            return video_span_page;
        }

        /**
         * Setters overwrite the field at once with no range check, so negative or zero values are
         * stored as given.
         */
        public void setActive_active_bottom(int active_active_bottom) {
            this.active_active_bottom = active_active_bottom;
        }

        public void setActive_active_chapter(int active_active_chapter) {
            this.active_active_chapter = active_active_chapter;
        }

        public void setActive_active_chapter_end(int active_active_chapter_end) {
            this.active_active_chapter_end = active_active_chapter_end;
        }

        public void setActive_video(int active_video) {
            this.active_video = active_video;
        }

        public void setActive_video_no_ad_page(int active_video_no_ad_page) {
            this.active_video_no_ad_page = active_video_no_ad_page;
        }

        public void setActive_video_no_ad_type(String active_video_no_ad_type) {
            this.active_video_no_ad_type = active_video_no_ad_type;
        }

        public void setBottom(int bottom) {
            this.bottom = bottom;
        }

        public void setChapter(int chapter) {
            this.chapter = chapter;
        }

        public void setChapter_end(int chapter_end) {
            this.chapter_end = chapter_end;
        }

        public void setContinuous_read_ad(int continuous_read_ad) {
            this.continuous_read_ad = continuous_read_ad;
        }

        public void setCutting_screen_day_had_number(int cutting_screen_day_had_number) {
            this.cutting_screen_day_had_number = cutting_screen_day_had_number;
        }

        public void setCutting_screen_day_number(int cutting_screen_day_number) {
            this.cutting_screen_day_number = cutting_screen_day_number;
        }

        public void setCutting_screen_had_no_ad_type(int cutting_screen_had_no_ad_type) {
            this.cutting_screen_had_no_ad_type = cutting_screen_had_no_ad_type;
        }

        public void setFirst_active_times_within(int first_active_times_within) {
            this.first_active_times_within = first_active_times_within;
        }

        public void setNew_person_read_no_ad_page(int new_person_read_no_ad_page) {
            this.new_person_read_no_ad_page = new_person_read_no_ad_page;
        }

        public void setNo_ad_page(int no_ad_page) {
            this.no_ad_page = no_ad_page;
        }

        public void setScreen_span_page(int screen_span_page) {
            this.screen_span_page = screen_span_page;
        }

        public void setStart_app_appear_video(int start_app_appear_video) {
            this.start_app_appear_video = start_app_appear_video;
        }

        public void setVideo_appear_day_num(int video_appear_day_num) {
            this.video_appear_day_num = video_appear_day_num;
        }

        public void setVideo_no_ad_type(String video_no_ad_type) {
            this.video_no_ad_type = video_no_ad_type;
        }

        public void setVideo_span_page(int video_span_page) {
            this.video_span_page = video_span_page;
        }
    }
}
