/*
 * Setting calls that change how the open book is laid out and drawn, plus a page reload and a
 * refresh toggle.
 */
package unnamed;

/**
 * What the settings panels change on the open book: each value is stored in ReadConfig and the
 * pages are laid out again.
 */
public interface PageController {
    void setFontSize(int fontSize);

    void setPageMode(PageMode pageMode);

    void setLineSpacing(int lineSpacing);

    void reloadPages();

    void setRefreshEnabled(boolean enabled);

    void setTheme(ReadTheme theme);
}
