/*
 * A response wrapper for a dialog request that holds a code, a message, an int time and one
 * ActivityBean describing a single popup, with its image, target page and display count. Values
 * are only stored and returned through plain accessors.
 */
package com.evvelio.xiaoshuo.Bean;

public class DialogActivityBean {

    public String code;
    public String msg;
    public ActivityBean data;
    /**
     * An int, so a value larger than Integer.MAX_VALUE would not fit in this field.
     */
    public int time;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ActivityBean getData() {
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

    public void setData(ActivityBean data) {
        this.data = data;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * Declared static, unlike the Data inner classes of the ad beans, so an ActivityBean can be
     * created without any enclosing DialogActivityBean.
     */
    public static class ActivityBean {

        public String uuid;
        public String jump_page;
        public String jump_uuid;
        /**
         * A plain int that defaults to zero when unset; nothing here limits or counts how often
         * the popup is shown.
         */
        public int popup_num;
        public String show_page;
        public String img_url;
        /**
         * Typed as Object, so it can hold whatever shape the parser produces for this field.
         * Callers must check the runtime type before casting, and may find null.
         */
        public Object details;

        public String getUuid() {
            return uuid;
        }

        public String getJump_page() {
            return jump_page;
        }

        public String getJump_uuid() {
            return jump_uuid;
        }

        public int getPopup_num() {
            return popup_num;
        }

        public String getShow_page() {
            return show_page;
        }

        public String getImg_url() {
            return img_url;
        }

        public Object getDetails() {
            return details;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setJump_page(String jump_page) {
            this.jump_page = jump_page;
        }

        public void setJump_uuid(String jump_uuid) {
            this.jump_uuid = jump_uuid;
        }

        public void setPopup_num(int popup_num) {
            this.popup_num = popup_num;
        }

        public void setShow_page(String show_page) {
            this.show_page = show_page;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setDetails(Object details) {
            this.details = details;
        }
    }
}
