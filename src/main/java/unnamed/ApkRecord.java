/*
 * An immutable row. The constructor sets the three values once and the getters only read them
 * back, so a record never changes after it is built.
 */
package unnamed;

/**
 * One row of a SqliteTable: its id, time and content.
 */
public class ApkRecord {
    private final long id;
    private final String time;
    private final String content;

    public ApkRecord(long id, String time, String content) {
        this.id = id;
        this.time = time;
        this.content = content;
    }

    public long getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
