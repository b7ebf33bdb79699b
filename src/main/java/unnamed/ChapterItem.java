/*
 * Plain holder of three strings set in the constructor; getChapterId and getChapterUuid return the
 * same field. The fields are public, so they can also change after construction.
 */
package unnamed;

/**
 * One chapter the page loader asks for (book, chapter name, chapter uuid).
 */
public class ChapterItem {
    public String bookUuid;
    public String chapterName;
    public String chapterUuid;

    public ChapterItem(String bookUuid, String chapterName, String chapterUuid) {
        this.bookUuid = bookUuid;
        this.chapterName = chapterName;
        this.chapterUuid = chapterUuid;
    }

    public String getBookUuid() {
        return bookUuid;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getChapterUuid() {
        return chapterUuid;
    }

    public String getChapterId() {
        return chapterUuid;
    }
}
