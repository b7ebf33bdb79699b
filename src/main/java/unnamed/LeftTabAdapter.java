/*
 * Binds a list of ranking tabs to text rows. A tab counts as current when its isSelect flag is
 * set, or, if no tab has the flag, when its position equals currentPosition. Clicks go to an
 * optional listener with the holder's position. The setters for position, sex and selection redraw
 * the whole list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evvelio.xiaoshuo.Bean.RankingLeftTab;
import com.evvelio.xiaoshuo.R;

import java.util.List;

/**
 * The chart tabs on the left of the ranking page; the selected tab is drawn in the colour of the
 * chosen sex.
 */
public class LeftTabAdapter extends RecyclerView.Adapter<LeftTabAdapter.TabViewHolder> {

    public Context context;
    public List<RankingLeftTab> tabs;
    /**
     * 2 picks the girls' colour for the current tab; any other value picks the boys' colour.
     */
    public int sex;
    /** The tab drawn as current while no tab is marked selected. */
    public int currentPosition;
    public LeftTabItemClickListener listener;

    public LeftTabAdapter(Context context, List<RankingLeftTab> tabs, int sex) {
        this.context = context;
        this.tabs = tabs;
        this.sex = sex;
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TabViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ranking_left_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        RankingLeftTab tab = tabs.get(position);
        // E.g. tabs A, B, C with no flag set and currentPosition 1 highlight B. Once C's flag is
        // set only C is highlighted, whatever currentPosition is, and several set flags highlight
        // several tabs.
        boolean current = tab.isSelect || (position == currentPosition && noneSelected());
        holder.titleView.setText(tab.getContent());
        holder.titleView.setSelected(current);
        holder.titleView.setTextColor(ContextCompat.getColor(context,
                current ? (sex == 2 ? R.color.ranking_girl : R.color.ranking_boy) : R.color.ranking_tab_text));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at click time, so it follows moves made after binding.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    /**
     * Scans every tab, so each bind takes time that grows with the list size.
     */
    private boolean noneSelected() {
        for (RankingLeftTab tab : tabs) {
            if (tab.isSelect) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return tabs == null ? 0 : tabs.size();
    }

    /** Clears the other tabs' selection; the tapped tab keeps its own state for the caller to test. */
    public void selectItem(int position) {
        // A position outside the list clears every flag.
        for (int i = 0; i < tabs.size(); i++) {
            if (i != position) {
                tabs.get(i).isSelect = false;
            }
        }
        notifyDataSetChanged();
    }

    public void setCurrentPosition(int position) {
        this.currentPosition = position;
        notifyDataSetChanged();
    }

    public void setSex(int sex) {
        this.sex = sex;
        notifyDataSetChanged();
    }

    public void setRankingLeftTabItemClickListener(LeftTabItemClickListener listener) {
        this.listener = listener;
    }

    public interface LeftTabItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class TabViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_ranking_left);
        }
    }
}
