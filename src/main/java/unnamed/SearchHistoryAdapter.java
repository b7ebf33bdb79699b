/*
 * Binds each keyword into item_search_history rows and forwards taps to one optional listener,
 * with the row's current position; the owner looks the entry up with getItem. The list is kept by
 * reference, so clearAll empties the caller's list too.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvelio.xiaoshuo.Bean.SearchHistory;
import com.evvelio.xiaoshuo.R;

import java.util.List;

/**
 * The user's searched keywords, one row each; a tap searches the keyword again.
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.HistoryViewHolder> {

    public Context context;
    public List<SearchHistory.History> histories;
    public OnHistoryItemClickListener listener;

    public SearchHistoryAdapter(Context context, List<SearchHistory.History> histories) {
        this.context = context;
        this.histories = histories;
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        holder.keywordView.setText(histories.get(position).getKeyword());
        // The position is read at tap time, not at bind time, so it stays right after rows shift;
        // it may be RecyclerView.NO_POSITION during a layout change.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return histories == null ? 0 : histories.size();
    }

    public SearchHistory.History getItem(int position) {
        // No bounds check, so the position must come from a live row.
        return histories.get(position);
    }

    /** Empties the list on screen (the server's history is cleared by the caller). */
    public void clearAll() {
        if (histories != null) {
            histories.clear();
        }
        // Runs even when the list is null, so the view always redraws.
        notifyDataSetChanged();
    }

    public void setOnHistoryItemClickListener(OnHistoryItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnHistoryItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView keywordView;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            keywordView = itemView.findViewById(R.id.item_tv_history);
        }
    }
}
