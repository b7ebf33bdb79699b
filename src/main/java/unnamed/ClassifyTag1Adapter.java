/*
 * Binds each tag of the caller's list to a chip and forwards taps to a single listener. The chip's
 * text is the tag name, and its selected look mirrors the tag's isSelect flag. A tap reports the
 * holder's current adapter position, so the caller reads the tag from the same list. The caller
 * then flips isSelect as it wants and calls selectItem to clear the others and redraw. addItem
 * inserts into that shared list and animates only the new row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvelio.xiaoshuo.Bean.ClassifyTag1;
import com.evvelio.xiaoshuo.R;

import java.util.List;

/**
 * Tag chips of a sub-category. It keeps the caller's list, so the caller indexes the same list.
 */
public class ClassifyTag1Adapter extends RecyclerView.Adapter<ClassifyTag1Adapter.TagViewHolder> {

    public Context context;
    /**
     * Shared with the caller, not copied, so a change made on either side shows at the next bind.
     * getItemCount treats null as empty.
     */
    public List<ClassifyTag1.DataBean.Tag> tags;
    public OnClassify1ItemClickListener listener;

    public ClassifyTag1Adapter(Context context, List<ClassifyTag1.DataBean.Tag> tags) {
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
        ClassifyTag1.DataBean.Tag tag = tags.get(position);
        holder.tagView.setText(tag.getTag_name());
        holder.tagView.setSelected(tag.isSelect);
        // The position is read when the tap happens, through getAdapterPosition, rather than
        // captured from position. This way it reflects rows inserted by addItem after this bind.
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

    public void addItem(int position, ClassifyTag1.DataBean.Tag tag) {
        // position must lie in 0..size or List.add throws. notifyItemInserted then animates only
        // that row instead of rebinding all of them.
        tags.add(position, tag);
        notifyItemInserted(position);
    }

    /** Clears the other chips' selection; the tapped chip keeps its own state for the caller to test. */
    public void selectItem(int position) {
        // Example: with three chips all selected and position 1, chips 0 and 2 become unselected
        // and chip 1 stays as it was. notifyDataSetChanged then rebinds every row so the chips'
        // looks match the flags.
        for (int i = 0; i < tags.size(); i++) {
            if (i != position) {
                tags.get(i).isSelect = false;
            }
        }
        notifyDataSetChanged();
    }

    public void setClassify1ItemClickListener(OnClassify1ItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnClassify1ItemClickListener {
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
