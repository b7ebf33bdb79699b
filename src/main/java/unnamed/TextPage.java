/*
 * A plain holder with public, mutable fields. lines starts as an empty list and is filled by
 * whatever code lays out the page.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One laid-out page of a chapter: its lines, the first titleLines of them being the chapter title.
 */
public class TextPage {
    public int position;
    public String title;
    public int titleLines;
    public List<String> lines = new ArrayList<>();
}
