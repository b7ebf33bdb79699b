/*
 * Binds a list of ranking titles to a RecyclerView and marks each one selected or not through the
 * isSelect flag on the title objects themselves. Those objects belong to the caller's list and are
 * changed in place, so the flags survive rebinding. The constructor sets the first selection from
 * sex. A tap goes to the listener with the item's position, and selectItem then clears the other
 * titles and redraws the rows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvelio.xiaoshuo.Bean.RankingTopTitle;
import com.evvelio.xiaoshuo.R;

import java.util.List;

/**
 * The boys'/girls' titles on top of the ranking page; the title whose id is the given sex starts
 * selected.
 */
public class TopTitleAdapter extends RecyclerView.Adapter<TopTitleAdapter.TitleViewHolder> {

    public Context context;
    public List<RankingTopTitle> titles;
    public TopTitleItemClickListener listener;

    public TopTitleAdapter(Context context, List<RankingTopTitle> titles, int sex) {
        this.context = context;
        this.titles = titles;
        for (RankingTopTitle title : titles) {
            // Every title whose id equals sex starts selected; if no id matches, none is selected.
            title.isSelect = title.getId() == sex;
        }
    }

    @NonNull
    @Override
    public TitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ranking_top_title, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TitleViewHolder holder, int position) {
        RankingTopTitle title = titles.get(position);
        holder.titleView.setText(title.getContent());
        // isSelect is shown only through the view's selected state, so any look that depends on
        // that state comes from the view's resources, not from this code.
        holder.titleView.setSelected(title.isSelect);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the tap happens, not when the row was bound, so it
                // stays right after rows move. It can be RecyclerView.NO_POSITION if the row is
                // being removed.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles == null ? 0 : titles.size();
    }

    /** Clears the other titles' selection; the tapped title keeps its own state for the caller to test. */
    public void selectItem(int position) {
        // The tapped title is never set here. For example, with three titles and position 1,
        // titles 0 and 2 become false and title 1 keeps whatever it held.
        for (int i = 0; i < titles.size(); i++) {
            if (i != position) {
                titles.get(i).isSelect = false;
            }
        }
        // A full redraw, because any number of rows may have changed.
        notifyDataSetChanged();
    }

    public void setRankingTopItemClickListener(TopTitleItemClickListener listener) {
        this.listener = listener;
    }

    public interface TopTitleItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            // The text view is looked up once per holder rather than on every bind.
            titleView = itemView.findViewById(R.id.item_ranking_top);
        }
    }
}
