/*
 * Holds the update check reply as public fields that a deserializer fills by name; DataBean
 * carries the version number, download link, notes, mandatory flag and popup_num.
 */
package com.evvelio.xiaoshuo.Bean;

/**
 * Reply of the update popup (popup type 2): the newest version, its APK link and whether the update
 * is forced (mandatory 1) or offered (0, 2).
 */
public class AppUpdateBean {

    public String code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String number;
        public String link;
        public String details;
        /**
         * An int, so it is 0 rather than null when the reply omits it.
         */
        public int mandatory;
        public int popup_num;

        public String getNumber() {
            return number;
        }

        public String getLink() {
            return link;
        }

        public String getDetails() {
            return details;
        }

        public int getMandatory() {
            return mandatory;
        }

        public int getPopup_num() {
            return popup_num;
        }
    }
}
