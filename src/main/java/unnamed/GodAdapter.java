/*
 * Binding sets the name and loads the head image through Glide, using one placeholder for loading,
 * error and a null URL, cropped to a circle. updateItems and clearItems redraw the whole list, and
 * insertItems notifies only the inserted range.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evvelio.xiaoshuo.Bean.GodBean;
import com.evvelio.xiaoshuo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The top authors chart: round head image and name per row; a tap opens the author.
 */
public class GodAdapter extends RecyclerView.Adapter<GodAdapter.GodViewHolder> {

    public Context context;
    public List<GodBean.DataBean.God> gods;
    public GodItemClickListener listener;

    public GodAdapter(Context context, List<GodBean.DataBean.God> gods) {
        this.context = context;
        // Keeps the caller's list itself, so changes made here also change that list.
        this.gods = gods != null ? gods : new ArrayList<>();
    }

    @NonNull
    @Override
    public GodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GodViewHolder(LayoutInflater.from(context).inflate(R.layout.item_god, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GodViewHolder holder, int position) {
        GodBean.DataBean.God god = gods.get(position);
        holder.nameView.setText(god.getAuthor_name());
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.author_head_placeholder).error(R.mipmap.author_head_placeholder).fallback(R.mipmap.author_head_placeholder);
        Glide.with(context).load(god.getAuthor_head_img()).apply(options).circleCrop().into(holder.headView);
        // Reads the position at click time, because the bound position can be stale after inserts.
        // It is NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return gods.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions; they matter only if stable ids are turned on.
        return position;
    }

    /** Null past the end of the list. */
    public GodBean.DataBean.God getItem(int position) {
        // Only the upper bound is checked, so a negative position still throws.
        return position < gods.size() ? gods.get(position) : null;
    }

    public List<GodBean.DataBean.God> getGods() {
        return gods;
    }

    public void updateItems(List<GodBean.DataBean.God> list) {
        // Clears first, so passing the list this adapter holds (as getGods() returns it) empties
        // it before the copy and leaves nothing.
        gods.clear();
        if (list != null) {
            gods.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        gods.clear();
        notifyDataSetChanged();
    }

    public void addItems(List<GodBean.DataBean.God> list) {
        // Appends by inserting at the current end.
        insertItems(gods.size(), list);
    }

    public void insertItems(int position, List<GodBean.DataBean.God> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // position must be between 0 and the size, or addAll throws IndexOutOfBoundsException.
        gods.addAll(position, list);
        notifyItemRangeInserted(position, list.size());
    }

    public void setOnGodItemClickListener(GodItemClickListener listener) {
        this.listener = listener;
    }

    public interface GodItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class GodViewHolder extends RecyclerView.ViewHolder {
        public ImageView headView;
        public TextView nameView;

        public GodViewHolder(@NonNull View itemView) {
            super(itemView);
            headView = itemView.findViewById(R.id.item_god_author_head);
            nameView = itemView.findViewById(R.id.item_god_name);
        }
    }
}
