/*
 * The constructor restores the saved position right after PageConfig's constructor runs, so
 * chapterPos and pagePos start from the stored record. The book uuid comes from the ReadConfig
 * singleton. Both the cache check and the text read key on that uuid plus the chapter name, so
 * they always look at the same file.
 */
package unnamed;

import android.text.TextUtils;

import com.evvelio.xiaoshuo.Bean.ChapterBean;
import com.evvelio.xiaoshuo.Bean.ReadProgressBean;
import com.evvelio.xiaoshuo.reader.page.CopyrightedView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The page loader over this app's chapters: a chapter's text is the file ChapterViewModel saved in
 * ChapterCache (book uuid + chapter name); a chapter not there is asked for with requestChapters.
 * It opens at the book's saved reading record.
 */
public class DefaultPageConfig extends PageConfig {

    public DefaultPageConfig(CopyrightedView view, ChapterBean chapterBean) {
        super(view, chapterBean);
        restoreRecord();
    }

    /** Starts at the chapter and page of the book's saved reading record (chapterPos, nowPageNum). */
    public void restoreRecord() {
        try {
            List<ReadProgressBean> rows = ReadProgressDao.getInstance().findByBookId(getBookUuid());
            // No row, or an empty progress, leaves the positions PageConfig set. Only the first
            // row is read.
            if (rows.isEmpty() || TextUtils.isEmpty(rows.get(0).getProgress())) return;
            JSONObject record = new JSONObject(rows.get(0).getProgress());
            // The fields are read as strings and negatives clamp to 0. A non-numeric value throws
            // NumberFormatException, which is caught below as a RuntimeException. In that case a
            // chapterPos already assigned is kept.
            chapterPos = Math.max(0, Integer.parseInt(record.optString("chapterPos", "0")));
            pagePos = Math.max(0, Integer.parseInt(record.optString("nowPageNum", "0")));
        } catch (RuntimeException | JSONException e) {
            LogUtils.log("阅读记录读取失败 " + e.getMessage());
        }
    }

    @Override
    public String getBookUuid() {
        return ReadConfig.getInstance().getBookUuid();
    }

    @Override
    public boolean hasChapterData(ChapterBean.ContentData.ItemBean chapter) {
        return ChapterCache.isChapterCached(getBookUuid(), chapter.getChapter_name());
    }

    @Override
    public String loadChapterText(ChapterBean.ContentData.ItemBean chapter) {
        return ChapterCache.read(getBookUuid(), chapter.getChapter_name());
    }
}
