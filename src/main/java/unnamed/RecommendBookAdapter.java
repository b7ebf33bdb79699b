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
import com.evvelio.xiaoshuo.Bean.DialogRecommendBean;
import com.evvelio.xiaoshuo.R;

import java.util.List;

/**
 * Books of the recommend popup: cover and name; a tap goes to the RecommendClickListener with its position.
 */
public class RecommendBookAdapter extends RecyclerView.Adapter<RecommendBookAdapter.BookHolder> {
    public Context context;
    public List<DialogRecommendBean.DataBean.BookBean> books;
    public RecommendClickListener listener;

    public RecommendBookAdapter(Context context, List<DialogRecommendBean.DataBean.BookBean> books) {
        this.context = context;
        this.books = books;
    }

    public void setOnItemClickListener(RecommendClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public BookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookHolder(LayoutInflater.from(context).inflate(R.layout.item_popup_book, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final BookHolder holder, int position) {
        DialogRecommendBean.DataBean.BookBean book = books.get(position);
        holder.name.setText(book.getBook_name());
        Glide.with(context).load(book.getCover_img()).into(holder.cover);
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
        return books == null ? 0 : books.size();
    }

    public static class BookHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView name;

        public BookHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.popup_book_cover);
            name = itemView.findViewById(R.id.popup_book_name);
        }
    }

    public interface RecommendClickListener {
        void onItemClick(View view, int position);
    }
}
