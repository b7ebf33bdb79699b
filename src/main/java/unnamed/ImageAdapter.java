/*
 * RecyclerView adapter for book entries: each row shows the title, the author, a rounded-corner
 * cover loaded with Glide and a badge that shows whether the book has a video. Row taps go to an
 * optional listener with the bound position. getItem gives callers bounds-checked access to the
 * same list.
 */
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
import com.evvelio.xiaoshuo.Bean.PublishCenter;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    public LayoutInflater inflater;
    public Context context;
    public List<PublishCenter.DataBean.YingshiBean.ListBean> items;


    public ImageAdapter(Context context, List<PublishCenter.DataBean.YingshiBean.ListBean> items) {
        this.context = context;
        this.items = items;
    }


    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row view itself.
        ImageViewHolder holder = new ImageViewHolder(inflater.inflate(2131427476, parent, false));
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull final ImageViewHolder holder, final int position) {
        // position must be below items.size().
        final PublishCenter.DataBean.YingshiBean.ListBean products = items.get(position);
        String message = "onBindViewHolder: " + products.getBook_uuid();
        holder.title.setText(products.getBook_name());
        holder.author.setText(products.getAuthor_name());
        // One drawable serves as the loading, null-URL and error image.
        RequestOptions options = new RequestOptions()
            .placeholder(2131492865)//正在加载中的图片
            .fallback(2131492865) //url为空的时候,显示的图片
            .error(2131492865);//加载失败显示的图片

        Glide.with(context)
            .load(products.getCover_img())
            .apply(options)
            .transform(new RoundedCorners(10))
            .into(holder.cover);
        // 1 shows the badge and 2 hides it; any other value leaves the visibility the recycled
        // view already had.
        switch (products.getIs_have_video()) {
            case 1://包含视频
                holder.badge.setVisibility(View.VISIBLE);
                break;
            case 2://不存在视频
                holder.badge.setVisibility(View.GONE);
                break;
        }


        // The captured position is from bind time, so a tap after rows move without a rebind
        // reports the old index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    public PublishCenter.DataBean.YingshiBean.ListBean getItem(int position) {
        // Positions past the end return null, but the list must not be null and the position must
        // not be negative.
        return position >= items.size() ? null : items.get(position);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover, badge;
        public TextView title, author;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.home_book_cover);
            badge = itemView.findViewById(R.id.home_book_badge);
            title = itemView.findViewById(R.id.home_book_name);
            author = itemView.findViewById(R.id.home_book_author);
        }

    }

    /**
     * Null until set, and taps are ignored while it is null.
     */
    public OnProductsClickListener listener = null; // 点击监听器

    public interface OnProductsClickListener {
        /**
         * item被点击时的回调
         */
        void onItemClick(View view, int position);
    }

    /**
     * Only one listener is held; a new one replaces the old.
     */
    public void setOnProductsClickListener(OnProductsClickListener listener) {
        this.listener = listener;
    }
}
