/*
 * One static call: the platform's Html parser does the work, and toString drops any styling spans
 * it produced.
 */
package unnamed;

import android.text.Html;

/**
 * Turns the HTML entities and tags of a text into plain text.
 */
public final class TextFormatter {
    public static String format(String text) {
        return Html.fromHtml(text).toString();
    }
}
