/*
 * Plain holder pairing a chip label with whether it is selected.
 */
package com.evvelio.xiaoshuo.Bean;

/**
 * A state chip of the category page (全部 / 完结 / 连载); local only, not parsed from JSON.
 */
public class ClassifyTag2 {
    public String content;
    public boolean isSelect;
}
