/*
 * Holds the response to an ad request as a code, a message, a String time and a Data payload. The
 * Data payload has ContinueReadBean's ad fields, minus its continuous-read flag, plus can_luck and
 * type. The class only stores values through plain getters and setters.
 */
package com.evvelio.xiaoshuo.Bean;

public class CuttingScreenAdBean {

    public String code;
    public String msg;
    public Data data;
    /**
     * Declared as a String, unlike the long or int time in the sibling beans, so any numeric use
     * needs parsing first.
     */
    public String time;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public String getTime() {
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

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * A non-static inner class, so creating a Data directly needs an existing CuttingScreenAdBean,
     * as in bean.new Data().
     */
    public class Data {

        public int amount;
        public int is_ad;
        public String ad_type;
        public String adsense_uuid;
        public String unique_tag;
        public String ad_space;
        /**
         * Both can_luck and type are ints that default to zero when unset, so a zero cannot be
         * told apart from a missing value.
         */
        public int can_luck;
        public int type;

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

        public int getCan_luck() {
            return can_luck;
        }

        public int getType() {
            return type;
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

        public void setCan_luck(int can_luck) {
            this.can_luck = can_luck;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
