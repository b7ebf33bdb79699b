/*
 * A template adapter. onCreateViewHolder remembers the parent list and then calls
 * createViewHolder, where a subclass builds its row with inflateView. onBindViewHolder looks the
 * item up by position and passes it to the three-argument bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter over items of type T: subclasses make the holder and bind one item to it.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public List<T> items;
    /** The list a holder is being made for, while createViewHolder runs. */
    private ViewGroup parent;

    public BaseRecyclerAdapter(List<T> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Has to be stored before createViewHolder runs, because inflateView reads it. Calling
        // inflateView before any holder has been made finds it null.
        this.parent = parent;
        return createViewHolder();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindViewHolder(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public abstract void onBindViewHolder(VH holder, T item, int position);

    public abstract VH createViewHolder();

    /** Inflates a row layout into the list the holder is being made for. */
    public View inflateView(int layout) {
        // Inflating against parent with attachToRoot false gives the row the list's layout params
        // without adding it to the list; RecyclerView attaches the row itself.
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }
}
