/*
 * ListView adapter over a chapter list supplied by the caller, who owns it and reorders it. The
 * selection is tracked by row index, and every change redraws the list. The ChapterListener
 * callbacks select a row either by index or by chapter name.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvelio.xiaoshuo.Bean.ChapterBean;
import com.evvelio.xiaoshuo.R;

import java.util.List;

/**
 * The reader's catalog (the drawer's ListView): one row per chapter, the current one marked. The
 * reader reverses the list itself and tells the adapter whether it is reversed.
 */
public class ChapterAdapter extends BaseAdapter implements ChapterListener {

    public final Context context;
    public final List<ChapterBean.ContentData.ItemBean> items;
    /**
     * -1 means no row is marked. The index refers to the list as it stands now, so after a reverse
     * the selection must be set again.
     */
    public int selectedPos = -1;
    public boolean reversed;

    public ChapterAdapter(Context context, List<ChapterBean.ContentData.ItemBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPos(int pos) {
        selectedPos = pos;
        notifyDataSetChanged();
    }

    @Override
    public void setSelectedPosition(int position) {
        setSelectedPos(position);
    }

    /** Marks the row of the chapter with this name. */
    @Override
    public void setChapterName(String chapterName) {
        // The first row whose name equals chapterName is marked. With no match, the selection
        // stays as it was.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getChapter_name() != null && items.get(i).getChapter_name().equals(chapterName)) {
                setSelectedPos(i);
                return;
            }
        }
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public ChapterBean.ContentData.ItemBean getItem(int row) {
        return items.get(row);
    }

    @Override
    public long getItemId(int row) {
        return row;
    }

    @Override
    public View getView(int row, View convertView, ViewGroup parent) {
        // Rows are recycled: a view is inflated only when none is passed in, and then it is fully
        // rebound.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_read_catalog, parent, false);
        }
        TextView name = convertView.findViewById(R.id.item_read_catalog_name);
        name.setText(getItem(row).getChapter_name());
        boolean selected = row == selectedPos;
        // The selected row gets its own colour. Other rows take the night or day colour from
        // ReadConfig, which is read at bind time, so a mode change shows on the next redraw.
        name.setTextColor(selected ? 0xFF3479D7 : (ReadConfig.getInstance().isNightMode() ? 0xFF999999 : 0xFF333333));
        return convertView;
    }
}
