/*
 * Holds one selectable tab: an id, its text, and a selection flag that starts false and changes
 * only through setSelect or the public field. toString prints all three fields.
 */
package com.evvelio.xiaoshuo.Bean;

public class RankingLeftTab {
    public int id;
    public String content;
    public boolean isSelect = false;


    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        return "RankingLeftTab{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
