/*
 * Holds only a nullable Long key; a new bean has none until the DAO sets it after insert.
 */
package com.evvelio.xiaoshuo.Bean;

/** greenDAO entity of table "THIRD_PARTY_CHAPTER_LIST_BEAN"; ThirdPartyChapterListBeanDao writes and reads it. */
public class ThirdPartyChapterListBean {
    private Long id;

    public ThirdPartyChapterListBean(Long id) {
        this.id = id;
    }

    public ThirdPartyChapterListBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
