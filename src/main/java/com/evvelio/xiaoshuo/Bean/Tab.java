/*
 * Describes a tab by its fragment Class, an int title and an int icon, all set once by the
 * constructor and exposed as public fields.
 */
package com.evvelio.xiaoshuo.Bean;

/**
 * One tab of the older home screen: the page's fragment class, its title and its icon.
 */
public class Tab {

    /**
     * A raw Class, so nothing here checks that it is a fragment type.
     */
    public Class fragment;
    public int title;
    public int icon;

    public Tab(Class fragment, int title, int icon) {
        this.fragment = fragment;
        this.title = title;
        this.icon = icon;
    }

    public Class getFragment() {
        return fragment;
    }

    public int getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
