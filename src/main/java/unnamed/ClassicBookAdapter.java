/*
 * Shows book entries in a RecyclerView. Each row holds the title, the author, a cover image loaded
 * by Glide, and a video icon shown or hidden by the entry's video flag. Row clicks go to an
 * optional OnItemClickListener, set through setOnProductsClickListener, which gets the clicked
 * view and the bound position. getItem lets that listener look the entry up by that position.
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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.evvelio.xiaoshuo.Bean.PublishCenter;

import java.util.List;

public class ClassicBookAdapter extends RecyclerView.Adapter<ClassicBookAdapter.BookViewHolder> {
    public Context context;
    public List<PublishCenter.DataBean.JingdianBean.ListBeanX> items;
    public LayoutInflater inflater;
    /**
     * Null until setOnProductsClickListener is called; clicks that happen while it is null are
     * ignored.
     */
    public OnItemClickListener listener = null;
    public class BookViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage,videoIcon;
        public TextView titleText, authorText;

        public BookViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.library_latest_book_cover);
            videoIcon = itemView.findViewById(R.id.video_icon);
            titleText = itemView.findViewById(R.id.library_book_name);
            authorText = itemView.findViewById(R.id.library_book_author);
        }
    }
    public interface OnItemClickListener {
        void onItemClick(View view , int position);
    }

    /**
     * The list is kept by reference, not copied, so later changes to it are what the adapter
     * reads.
     */
    public ClassicBookAdapter(Context context, List<PublishCenter.DataBean.JingdianBean.ListBeanX> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater comes from the parent's context, not the context field, and is replaced
        // each time a holder is created.
        inflater=LayoutInflater.from(parent.getContext());
        return new BookViewHolder(inflater.inflate(R.layout.library_book_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BookViewHolder holder, int position) {

        PublishCenter.DataBean.JingdianBean.ListBeanX item = items.get(position);
        holder.titleText.setText(item.getBook_name());
        holder.authorText.setText(item.getAuthor_name());
        // The loading image shows while the cover loads, when the URL is null (fallback), and when
        // loading fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.loading)
                .fallback(R.mipmap.loading)
                .error(R.mipmap.loading);
        // RoundedCorners(10) rounds the cover's corners with a radius of 10 pixels.
        Glide.with(context)
                .load(item.getCover_img()) // 图片地址
                .apply(options) // 设置占位符、回退图和错误图
                .transform(new RoundedCorners(10))
                .into(holder.coverImage);
        // Only 1 (show) and 2 (hide) change the icon. Any other value leaves the icon with
        // whatever visibility the recycled view already had.
        switch (item.getIs_have_video()){
            case 1:
                holder.videoIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.videoIcon.setVisibility(View.GONE);
                break;
        }
        // The listener field is read when the click happens, not at bind time, so a listener set
        // after rows are bound still gets their clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onItemClick(v , position);
                }
            }
        });
    }
    @Override
    public int getItemCount() {

        // A null list counts as zero rows, so nothing shows before data is supplied.
        return items != null && items.size() >0? items.size():0;
    }
    public void setOnProductsClickListener(OnItemClickListener listener){
        this.listener =listener;
    }
    /**
     * Returns null when the position is at or past the end of the list, e.g. position 5 on a
     * 5-item list; otherwise returns the entry at that position.
     */
    public PublishCenter.DataBean.JingdianBean.ListBeanX getItem(int postion){
        if (postion >= items.size()) {
            return null;
        }
        return  items.get(postion);
    }
}
