package unnamed;

import com.evvelio.xiaoshuo.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.evvelio.xiaoshuo.Bean.BoysGirls;

import java.util.List;

/** 精品 grid books: cover, name, author. */
public class BookProductAdapter extends RecyclerView.Adapter<BookProductAdapter.ViewHolder> {
    public Context context;
    public List<BoysGirls.DataBean.JingpinBean.JingpinList> items;
    public OnProductsClickListener listener;

    public interface OnProductsClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView name, author;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.book_cell_cover);
            name = itemView.findViewById(R.id.book_cell_name);
            author = itemView.findViewById(R.id.book_cell_author);
        }
    }

    public BookProductAdapter(Context context, List<BoysGirls.DataBean.JingpinBean.JingpinList> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        BoysGirls.DataBean.JingpinBean.JingpinList item = items.get(position);
        holder.name.setText(item.getBook_name());
        holder.author.setText(item.getAuthor_name());
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_list)
                .fallback(R.mipmap.default_list)
                .error(R.mipmap.default_list);
        Glide.with(context).load(item.getCover_img()).apply(options).transform(new RoundedCorners(10)).into(holder.cover);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnProductsClickListener(OnProductsClickListener listener) {
        this.listener = listener;
    }

    /** The item at the position, or null outside the list. */
    public BoysGirls.DataBean.JingpinBean.JingpinList getItem(int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }
}
