/*
 * Holds one selectable title with an id, display text and a selection flag that is false until
 * set. toString prints every field in a single line.
 */
package com.evvelio.xiaoshuo.Bean;

public class RankingTopTitle {
    public int id;
    public String content;
    public boolean isSelect = false;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        return "RankingTopTitle{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
