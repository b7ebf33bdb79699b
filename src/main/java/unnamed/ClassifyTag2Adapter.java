/*
 * Binds ClassifyTag2 items to chips and sends taps to a single listener. The chip text is content,
 * and the selected look follows isSelect. A tap reports the row's current adapter position. The
 * caller flips that item's isSelect and then calls selectItem, which clears every other item and
 * redraws all rows. This gives a single choice among the states.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvelio.xiaoshuo.Bean.ClassifyTag2;
import com.evvelio.xiaoshuo.R;

import java.util.List;

/**
 * State chips of the category page (全部 / 完结 / 连载). It keeps the caller's list.
 */
public class ClassifyTag2Adapter extends RecyclerView.Adapter<ClassifyTag2Adapter.TagViewHolder> {

    public Context context;
    /**
     * The caller's own list, not a copy, so flag changes made by either side appear at the next
     * bind. A null list counts as empty.
     */
    public List<ClassifyTag2> tags;
    public OnClassify2ItemClickListener listener;

    public ClassifyTag2Adapter(Context context, List<ClassifyTag2> tags) {
        this.context = context;
        this.tags = tags;
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TagViewHolder(LayoutInflater.from(context).inflate(R.layout.item_classify_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
        ClassifyTag2 tag = tags.get(position);
        holder.tagView.setText(tag.content);
        holder.tagView.setSelected(tag.isSelect);
        // getAdapterPosition is read at tap time, so the reported index matches the list as it is
        // when the tap happens rather than when the row was bound.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    /** Clears the other chips' selection; the tapped chip keeps its own state for the caller to test. */
    public void selectItem(int position) {
        // Example: with items 0 and 2 selected and a tap on 2, item 0 is cleared and item 2 keeps
        // its flag. The full rebind then repaints both chips.
        for (int i = 0; i < tags.size(); i++) {
            if (i != position) {
                tags.get(i).isSelect = false;
            }
        }
        notifyDataSetChanged();
    }

    public void setClassify2ItemClickListener(OnClassify2ItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnClassify2ItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class TagViewHolder extends RecyclerView.ViewHolder {
        public TextView tagView;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            tagView = itemView.findViewById(R.id.item_classify);
        }
    }
}
