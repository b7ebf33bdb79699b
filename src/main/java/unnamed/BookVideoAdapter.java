/*
 * RecyclerView adapter that shows one rounded-corner cover image per video bean and forwards row
 * taps to an optional listener. Glide loads each cover with the same drawable for loading, null
 * URL and failure. A null or empty list yields no rows.
 */
package unnamed;

import com.evvelio.xiaoshuo.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.evvelio.xiaoshuo.Bean.BookDetail;

import java.util.List;

public class BookVideoAdapter extends RecyclerView.Adapter<BookVideoAdapter.VideoViewHolder> {

    public LayoutInflater inflater;
    public Context context;
    public List<BookDetail.DataBean.VideoBean> videos;


    public BookVideoAdapter(Context context, List<BookDetail.DataBean.VideoBean> videos) {
        this.context = context;
        this.videos = videos;
    }


    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row view itself.
        VideoViewHolder holder = new VideoViewHolder(inflater.inflate(2131427474, parent, false));
        return holder;
    }

    @Override
    public void onViewRecycled(@NonNull VideoViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull final VideoViewHolder holder, final int position) {
        // position comes from RecyclerView and must be below videos.size().
        final BookDetail.DataBean.VideoBean video = videos.get(position);
        RequestOptions options = new RequestOptions()
            .placeholder(2131492865)//正在加载中的图片
            .fallback(2131492865) //url为空的时候,显示的图片
            .error(2131492865);//加载失败显示的图片
        String message = "onBindViewHolder: " + video.getCover_url();
        // Both listener callbacks return false, so Glide still runs its normal handling: the error
        // drawable is shown on failure and the image is set on success.
        Glide.with(context).load(video.getCover_url()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                String message = "加载失败 errorMsg:" + (e == null ? "null" : e.getMessage());
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                String message = "成功  Drawable Name:" + resource.getClass().getCanonicalName();
                return false;
            }
        }).
            apply(options)
            .transform(new RoundedCorners(10))
            .into(holder.cover);


        // The listener captures the position from bind time, so if rows shift without a rebind,
        // the tap reports the old index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never calls onBindViewHolder with a
        // null list.
        return videos != null && videos.size() > 0 ? videos.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView cover;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.item_home_video_iv);
            ImageView extraImage = itemView.findViewById(R.id.item_home_f_iv);
        }

    }

    /**
     * Null until set, and taps are ignored while it is null.
     */
    public OnVideoItemClickListener itemClickListener = null; // 点击监听器

    public interface OnVideoItemClickListener {
        /**
         * item被点击时的回调
         */
        void onItemClick(View view, int position);
    }

    /**
     * Only one listener is held; setting a new one replaces the old.
     */
    public void setOnVideoItemClickListener(OnVideoItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
