/*
 * Binds each category name into an item_sort card and reports taps to one optional
 * SortClickListener, with the card's position at tap time; the owner maps that position back to
 * its own list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvelio.xiaoshuo.Bean.SortBean;
import com.evvelio.xiaoshuo.R;

import java.util.List;

/**
 * One card per sub-category name in the category grid; a tap opens its books.
 */
public class SortAdapter extends RecyclerView.Adapter<SortAdapter.SortViewHolder> {

    public Context context;
    /**
     * Held by reference, so changes the owner makes show after a notify call; a null list shows no
     * cards.
     */
    public List<SortBean.DataBean.Sort> sorts;
    public SortClickListener listener;

    public SortAdapter(Context context, List<SortBean.DataBean.Sort> sorts) {
        this.context = context;
        this.sorts = sorts;
    }

    @NonNull
    @Override
    public SortViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SortViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SortViewHolder holder, int position) {
        holder.nameView.setText(sorts.get(position).getCategory_name());
        // A new listener is set on each bind, replacing the one left from the row's previous item.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // getAdapterPosition is read at tap time, so it follows moved rows; it may be
                // RecyclerView.NO_POSITION during a layout change.
                listener.onSortClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return sorts == null ? 0 : sorts.size();
    }

    public void setSortClickListener(SortClickListener listener) {
        this.listener = listener;
    }

    public interface SortClickListener {
        void onSortClick(View view, int position);
    }

    public static class SortViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public SortViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_sort_name);
        }
    }
}
