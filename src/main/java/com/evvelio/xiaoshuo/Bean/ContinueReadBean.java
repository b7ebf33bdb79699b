/*
 * A response wrapper for a read-continuation request that holds a status code, a message, a
 * numeric time and one Data payload of ad fields. It only stores values: each getter returns its
 * field, each setter overwrites it, and nothing is checked.
 */
package com.evvelio.xiaoshuo.Bean;

public class ContinueReadBean {

    public String code;
    public String msg;
    public Data data;
    /**
     * Declared long here, while the dialog beans use int and CuttingScreenAdBean uses String, so a
     * time value cannot be copied between these beans without conversion.
     */
    public long time;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public long getTime() {
        return time;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Data is a non-static inner class, so each instance is tied to an enclosing ContinueReadBean;
     * code that creates one by hand must write outer.new Data().
     */
    public class Data {

        public int amount;
        /**
         * Stored as an int, not a boolean, so callers compare it against specific numbers; zero is
         * the default when the value was never set.
         */
        public int is_ad;
        public String ad_type;
        public String adsense_uuid;
        public String unique_tag;
        public String ad_space;

        /**
         * This is the only Data field that the ad payload in CuttingScreenAdBean does not have; it
         * defaults to zero when absent.
         */
        public int continuous_read_ad;

        public int getContinuous_read_ad() {
            return continuous_read_ad;
        }

        public void setContinuous_read_ad(int continuous_read_ad) {
            this.continuous_read_ad = continuous_read_ad;
        }

        public int getAmount() {
            return amount;
        }

        public int getIs_ad() {
            return is_ad;
        }

        public String getAd_type() {
            return ad_type;
        }

        public String getAdsense_uuid() {
            return adsense_uuid;
        }

        public String getUnique_tag() {
            return unique_tag;
        }

        public String getAd_space() {
            return ad_space;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setIs_ad(int is_ad) {
            this.is_ad = is_ad;
        }

        public void setAd_type(String ad_type) {
            this.ad_type = ad_type;
        }

        public void setAdsense_uuid(String adsense_uuid) {
            this.adsense_uuid = adsense_uuid;
        }

        public void setUnique_tag(String unique_tag) {
            this.unique_tag = unique_tag;
        }

        public void setAd_space(String ad_space) {
            this.ad_space = ad_space;
        }
    }


}
