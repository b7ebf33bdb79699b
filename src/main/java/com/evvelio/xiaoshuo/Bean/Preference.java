/*
 * Gson model in which @SerializedName maps the reply's data object to pref and the snake_case list
 * keys to camelCase fields. Both lists hold the same Category type, so a publish entry carries
 * only a uuid and a name, just like a category. There are no setters, so values arrive only
 * through parsing.
 */
package com.evvelio.xiaoshuo.Bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reading-preference choices {code, msg, data: {category_list: [...], publish_list: [...]}}.
 */
public class Preference {

    private String code;
    private String msg;
    /**
     * The JSON key stays "data"; the Java field can be renamed freely, but changing this
     * annotation breaks parsing.
     */
    @SerializedName("data")
    private Pref pref;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Pref getPref() {
        return pref;
    }

    public static class Pref {
        @SerializedName("category_list")
        private List<Category> categoryList;
        @SerializedName("publish_list")
        private List<Category> publishList;

        public List<Category> getCategoryList() {
            return categoryList;
        }

        public List<Category> getPublishList() {
            return publishList;
        }
    }

    /**
     * Any key missing from the reply leaves its field null, because Gson skips absent keys.
     */
    public static class Category {
        private String category_uuid;
        private String category_name;

        public String getCategory_uuid() {
            return category_uuid;
        }

        public String getCategory_name() {
            return category_name;
        }
    }
}
