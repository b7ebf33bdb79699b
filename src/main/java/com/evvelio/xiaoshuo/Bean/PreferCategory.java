package com.evvelio.xiaoshuo.Bean;

/**
 * One category check box of the preference lists, with its local checked state.
 */
public class PreferCategory {
    public String category_uuid;
    public String category_name;
    public boolean isSelect = false;

    public String getCategory_uuid() {
        return category_uuid;
    }

    public void setCategory_uuid(String category_uuid) {
        this.category_uuid = category_uuid;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
