/*
 * Shows one line of text per suggestion bean, choosing between author name and book name by the
 * is_author flag. A tap goes to the listener with the holder's current position. The constructor
 * keeps the caller's list by reference, so a caller that replaces its contents must notify the
 * adapter itself.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvelio.xiaoshuo.Bean.SearchAuto;
import com.evvelio.xiaoshuo.R;

import java.util.List;

/**
 * Suggestions while typing: an author's name (is_author 1) or a book's name (is_author 2).
 */
public class AutoSuggestAdapter extends RecyclerView.Adapter<AutoSuggestAdapter.AutoViewHolder> {

    public Context context;
    public List<SearchAuto.AutoData> autoDatas;
    public OnAutoItemClickListener listener;

    public AutoSuggestAdapter(Context context, List<SearchAuto.AutoData> autoDatas) {
        this.context = context;
        this.autoDatas = autoDatas;
    }

    @NonNull
    @Override
    public AutoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AutoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_auto, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AutoViewHolder holder, int position) {
        SearchAuto.AutoData data = autoDatas.get(position);
        // Only is_author 1 shows the author name. Any other value, not just 2, falls back to the
        // book name.
        holder.nameView.setText(data.getIs_author() == 1 ? data.getAuthor_name() : data.getBook_name());
        // The position is read when the tap happens, so it stays right after rows move. For a row
        // being removed it can be -1.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return autoDatas == null ? 0 : autoDatas.size();
    }

    /**
     * Unlike getItemCount, this does no null or range check. It needs a non-null list and an index
     * in range, so a -1 position throws from the list.
     */
    public SearchAuto.AutoData getItem(int position) {
        return autoDatas.get(position);
    }

    public void setOnAutoItemClickListener(OnAutoItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnAutoItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class AutoViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public AutoViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_search_auto_bookname);
        }
    }
}
