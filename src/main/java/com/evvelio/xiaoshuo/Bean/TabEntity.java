/*
 * Immutable description of a tab: every field is final, all are set by the constructor, and there
 * are no setters.
 */
package com.evvelio.xiaoshuo.Bean;

/**
 * One bottom tab of the main screen: title and its selected / unselected icons.
 */
public class TabEntity {

    private final String title;
    /**
     * Two ints, one for the selected state and one for the unselected; passing them in swapped
     * order swaps the icons.
     */
    private final int iconSelectIds;
    private final int iconUnselectIds;

    public TabEntity(String title, int iconSelectIds, int iconUnselectIds) {
        this.title = title;
        this.iconSelectIds = iconSelectIds;
        this.iconUnselectIds = iconUnselectIds;
    }

    public String getTitle() {
        return title;
    }

    public int getIconSelectIds() {
        return iconSelectIds;
    }

    public int getIconUnselectIds() {
        return iconUnselectIds;
    }
}
