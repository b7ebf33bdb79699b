/*
 * Holds a parsed reply whose data is a single ad record: the same code, msg and time envelope as
 * the other beans, with time as a long, and a Data object of ad fields such as ad_space,
 * adsense_uuid, media_url, promotion_url and putin_ratio. Getters and setters only read and write
 * the public fields, with no checks or conversion.
 */
package com.evvelio.xiaoshuo.Bean;

public class BookShalfADbean {

    public String code;
    public String msg;
    public Data data;
    /**
     * time is a long here, unlike the int time in BookShelf and BookMallUpOpt.
     */
    public long time;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Data is an inner, non-static class, so code that builds one directly needs an enclosing
     * instance, as in outer.new Data(); the nested types in the other beans are static and need
     * none.
     */
    public class Data{

        public String ad_space;
        public String adsense_uuid;
        public String content;
        public String idea_uuid;
        /**
         * is_ad, tuiguang_type and type are ints, so an absent key reads as 0 and cannot be told
         * apart from a sent 0.
         */
        public int is_ad;
        public String media_url;
        public String plan_uuid;
        public String promotion_url;
        /**
         * putin_ratio is a long here but a String in BookShelf.DataBean.ListBean, so copying it
         * from one bean to the other needs a parse or format step.
         */
        public long putin_ratio;
        public String smallimg_url;
        public String title;
        public int tuiguang_type;
        public int type;
        public String unique_tag;
        public String video_cover;

        public String getAd_space() {
            return ad_space;
        }

        public void setAd_space(String ad_space) {
            this.ad_space = ad_space;
        }

        public String getAdsense_uuid() {
            return adsense_uuid;
        }

        public void setAdsense_uuid(String adsense_uuid) {
            this.adsense_uuid = adsense_uuid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIdea_uuid() {
            return idea_uuid;
        }

        public void setIdea_uuid(String idea_uuid) {
            this.idea_uuid = idea_uuid;
        }

        public int getIs_ad() {
            return is_ad;
        }

        public void setIs_ad(int is_ad) {
            this.is_ad = is_ad;
        }

        public String getMedia_url() {
            return media_url;
        }

        public void setMedia_url(String media_url) {
            this.media_url = media_url;
        }

        public String getPlan_uuid() {
            return plan_uuid;
        }

        public void setPlan_uuid(String plan_uuid) {
            this.plan_uuid = plan_uuid;
        }

        public String getPromotion_url() {
            return promotion_url;
        }

        public void setPromotion_url(String promotion_url) {
            this.promotion_url = promotion_url;
        }

        public long getPutin_ratio() {
            return putin_ratio;
        }

        public void setPutin_ratio(long putin_ratio) {
            this.putin_ratio = putin_ratio;
        }

        public String getSmallimg_url() {
            return smallimg_url;
        }

        public void setSmallimg_url(String smallimg_url) {
            this.smallimg_url = smallimg_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTuiguang_type() {
            return tuiguang_type;
        }

        public void setTuiguang_type(int tuiguang_type) {
            this.tuiguang_type = tuiguang_type;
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

        public String getVideo_cover() {
            return video_cover;
        }

        public void setVideo_cover(String video_cover) {
            this.video_cover = video_cover;
        }
    }



}
