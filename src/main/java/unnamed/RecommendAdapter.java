/*
 * Binds the recommend list of one ReadRecommendBean to a RecyclerView, inflating one item per
 * book. The bean is fixed at construction, so new data needs a new adapter. getItemCount guards
 * every null level, and onBindViewHolder can skip those checks because binding only happens for
 * positions below that count. Taps go to the optional listener with the holder's current position.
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
import com.evvelio.xiaoshuo.Bean.ReadRecommendBean;
import com.evvelio.xiaoshuo.R;

/**
 * The recommended books of the end-of-book page: cover and name, four to a row.
 */
public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public final Context context;
    public final ReadRecommendBean bean;
    /**
     * Set after construction; may stay null, and clicks are then ignored.
     */
    public OnItemClickListener listener;

    public RecommendAdapter(Context context, ReadRecommendBean bean) {
        this.context = context;
        this.bean = bean;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_read_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // This access is safe only because RecyclerView binds positions below getItemCount, which
        // is 0 whenever any level is null.
        ReadRecommendBean.Recommend book = bean.getData().getRecommend().get(position);
        holder.name.setText(book.getBook_name());
        // The same resource id serves as placeholder, error and fallback image, so a missing cover
        // looks the same as one still loading.
        Glide.with(context).load(book.getCover_img())
                .apply(new RequestOptions().placeholder(2131492865).error(2131492865).fallback(2131492865))
                .into(holder.cover);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not captured at bind time, so the index stays
            // right after items move. It can be NO_POSITION (-1) while the holder is being
            // removed.
            if (listener != null) listener.onItemClick(v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        // A null bean, null data or a null recommend list all give 0 items.
        return bean == null || bean.getData() == null || bean.getData().getRecommend() == null ? 0 : bean.getData().getRecommend().size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView cover;
        public final TextView name;

        /**
         * The views are looked up once per holder and reused on every bind.
         */
        public Holder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.item_read_recommend_cover);
            name = itemView.findViewById(R.id.item_read_recommend_name);
        }
    }
}
