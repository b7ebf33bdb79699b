/*
 * Lists the reading colour pairs as packed ARGB ints, each with alpha FF, so all of them are fully
 * opaque. ReadConfig saves a theme by its ordinal, so the declaration order of the constants is
 * part of the stored format.
 */
package unnamed;

/**
 * The six reading themes (indexes 0-5 of the settings panel): a page background and a text colour
 * each. Night mode draws over any of them with NIGHT_BG/NIGHT_TEXT.
 */
public enum ReadTheme {
    YELLOW(0xFFF4DCB8, 0xFF333333),
    RED(0xFFF5E1DE, 0xFF6A1831),
    BLUE(0xFFDAE8F6, 0xFF303D4D),
    WHITE(0xFFF3F3F3, 0xFF333333),
    BLUE_PICTURE(0xFFD2E5F9, 0xFF715990),
    YELLOW_PICTURE(0xFFDCC096, 0xFF555555);

    public static final int NIGHT_BG = 0xFF0C0C0E;
    public static final int NIGHT_TEXT = 0xFF666666;

    public final int bgColor;
    public final int textColor;

    ReadTheme(int bgColor, int textColor) {
        this.bgColor = bgColor;
        this.textColor = textColor;
    }
}
