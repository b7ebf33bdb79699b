/*
 * Callbacks that the reader's chapter list offers to its buttons: select by name or by index, and
 * redraw everything. The nested OnItemClickListener reports a tapped row with its view and
 * position.
 */
package unnamed;

import android.view.View;

/**
 * The reader's catalog as the chapter buttons and the source switch see it: the chapter (or
 * source) now selected, and a redraw after a theme change.
 */
public interface ChapterListener {
    void setChapterName(String chapterName);

    void setSelectedPosition(int position);

    void notifyDataSetChanged();

    /** A tap on a row of a list (the report reasons of MyDialog). */
    interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
