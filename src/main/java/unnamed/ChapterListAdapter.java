/*
 * RecyclerView adapter over its own copy of a chapter list. The current chapter comes from the
 * AllChapterList given at construction and is compared by uuid at bind time. Clicks go to the
 * listener with the row's adapter position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvelio.xiaoshuo.Bean.AllChapterList;
import com.evvelio.xiaoshuo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a book's catalog (AllChapterListActivity): each chapter's name; the user's current
 * chapter (current_chapter_uuid) is marked.
 */
public class ChapterListAdapter extends RecyclerView.Adapter<ChapterListAdapter.Holder> {

    public interface OnAllChapterItemClickListener {
        void onItemClick(View view, int position);
    }

    public final Context context;
    /**
     * The adapter owns this list. The constructor and setItems copy into it, so later changes to
     * the caller's list do not show.
     */
    public final List<AllChapterList.AllChapterBean.ChapterBean> items = new ArrayList<>();
    public final AllChapterList data;
    public OnAllChapterItemClickListener listener;

    public ChapterListAdapter(Context context, List<AllChapterList.AllChapterBean.ChapterBean> items, AllChapterList data) {
        this.context = context;
        this.data = data;
        // A null list leaves the adapter empty.
        if (items != null) this.items.addAll(items);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setItems(List<AllChapterList.AllChapterBean.ChapterBean> list) {
        // Replaces the content and redraws all rows; a null list empties it.
        items.clear();
        if (list != null) items.addAll(list);
        notifyDataSetChanged();
    }

    public AllChapterList.AllChapterBean.ChapterBean getItem(int position) {
        return items.get(position);
    }

    public void setOnAllChapterItemClickListener(OnAllChapterItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_all_chapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AllChapterList.AllChapterBean.ChapterBean chapter = items.get(position);
        holder.name.setText(chapter.getChapter_name());
        // Any missing part of data means no row is marked.
        String current = data == null || data.getAllChapterBean() == null ? null : data.getAllChapterBean().getCurrent_chapter_uuid();
        // A row is current when its chapter_uuid equals current_chapter_uuid, so a null current
        // uuid never matches.
        boolean isCurrent = current != null && current.equals(chapter.getChapter_uuid());
        holder.name.setTextColor(isCurrent ? 0xFF3479D7 : 0xFF333333);
        // INVISIBLE keeps the mark's space, so names line up whether a row is marked or not.
        holder.mark.setVisibility(isCurrent ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, since the bound position can be stale after
            // inserts or removals. With no listener, the click does nothing.
            if (listener != null) listener.onItemClick(v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView mark;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_all_chapter_name);
            mark = itemView.findViewById(R.id.item_all_chapter_current);
        }
    }
}
