/*
 * Takes one page's HTML and two literal marker strings and works on them with plain indexOf
 * searches, not regexes or selectors. section() keeps the text between the first begin marker and
 * the next end marker, and parse() reads that text's links into chapter items. cut() works alone:
 * it removes every marked stretch and keeps the rest. The fields are fixed at construction, so
 * each method can be called any number of times with the same result.
 */
package unnamed;

import com.evvelio.xiaoshuo.Bean.ChapterBean;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts a source site's chapter index page between the source rule's two markers (tag_begin,
 * tag_end) and reads the chapter links there, in order: name = link text, uuid = link target.
 * A chapter page is cut the same way by its rule's article markers, and its tags' parts cut out.
 */
public class TagParser {

    public final String html;
    public final String tagBegin;
    public final String tagEnd;

    public TagParser(String html, String tagBegin, String tagEnd) {
        // A null page becomes an empty string, so every method can call indexOf and substring
        // without a null check of its own.
        this.html = html == null ? "" : html;
        this.tagBegin = tagBegin;
        this.tagEnd = tagEnd;
    }

    /** The part of the page between the markers (the whole page when a marker is missing). */
    public String section() {
        int begin = tagBegin == null || tagBegin.isEmpty() ? -1 : html.indexOf(tagBegin);
        // The end marker is searched only after the begin marker. For example, with "x<b>ab</b>y"
        // and the markers "<b>" and "</b>": begin is 1, from is 4, end is 6, and the result is
        // "ab".
        int from = begin < 0 ? 0 : begin + tagBegin.length();
        int end = tagEnd == null || tagEnd.isEmpty() ? -1 : html.indexOf(tagEnd, from);
        return html.substring(from, end < 0 ? html.length() : end);
    }

    /** The page without each part from a begin marker to the end marker after it (unchanged when a marker is missing). */
    public String cut() {
        if (tagBegin == null || tagBegin.isEmpty() || tagEnd == null || tagEnd.isEmpty()) return html;
        String text = html;
        int from;
        while ((from = text.indexOf(tagBegin)) >= 0) {
            int to = text.indexOf(tagEnd, from);
            if (to < 0) break;
            // Each pass drops the first begin marker through the end marker after it, both markers
            // included, and then searches the shortened text again. A begin marker with no end
            // marker after it stops the loop and leaves that tail as it is.
            text = text.substring(0, from) + text.substring(to + tagEnd.length());
        }
        return text;
    }

    public List<ChapterBean.ContentData.ItemBean> parse() {
        List<ChapterBean.ContentData.ItemBean> list = new ArrayList<>();
        // The section is parsed as a body fragment, so it need not be a whole HTML document. Only
        // anchors that have an href become items, in document order, and a page with no links
        // gives an empty list.
        Document doc = Jsoup.parseBodyFragment(section());
        for (Element a : doc.select("a[href]")) {
            ChapterBean.ContentData.ItemBean item = new ChapterBean.ContentData.ItemBean();
            item.setChapter_name(a.text().trim());
            // The href is stored as written, so relative links stay relative.
            item.setChapter_uuid(a.attr("href"));
            list.add(item);
        }
        return list;
    }
}
