/*
 * Holds one choosable category: its uuid, its name and two selection fields. All fields are public
 * and can also be reached through getters and setters.
 */
package com.evvelio.xiaoshuo.Bean;

/**
 * 选择偏好bean
 */
public class PreferCategory {
    public String category_uuid;
    public String category_name;
    /**
     * The server's selection value; isSelect below is separate local state and is not derived from
     * it.
     */
    public int is_select;
    /**
     * Starts false on every new object, whatever is_select holds.
     */
    public boolean isSelect = false;

    public String getCategory_uuid() {
        return category_uuid;
    }

    public String getCategory_name() {
        return category_name;
    }

    public int getIs_select() {
        return is_select;
    }

    /**
     * Because the boolean getter is named isSelect, the matching setter is setSelect rather than
     * setIsSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setCategory_uuid(String category_uuid) {
        this.category_uuid = category_uuid;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setIs_select(int is_select) {
        this.is_select = is_select;
    }

    /**
     * Changes only the local flag; is_select stays as parsed.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}
