/*
 * Binds a list of book entries to rows that show cover, name, author and a play icon, loading
 * covers through Glide. Clicks are passed to an optional OnBlockClickListener with the row's
 * adapter position. The list is held by reference and may be null, which shows as an empty list.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.evvelio.xiaoshuo.Bean.PublishUp;
import com.evvelio.xiaoshuo.R;

import java.util.List;

public class PublishUpAdapter extends RecyclerView.Adapter<PublishUpAdapter.PublishUpViewHolder> {
    //自定义点击监听
    public OnBlockClickListener listener = null;
    public Context context;
    public LayoutInflater inflater;
    /**
     * May be null; getItemCount then reports 0 and no row is bound.
     */
    public List<PublishUp.DataBean.ZhongbangBean.ListBean> items;


    public PublishUpAdapter(Context context, List<PublishUp.DataBean.ZhongbangBean.ListBean> items) {
        this.context = context;
        this.items = items;

    }

    @NonNull
    @Override
    public PublishUpViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.bottom_publishup_list, parent, false);
        return new PublishUpViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PublishUpViewHolder holder, int position) {
        PublishUp.DataBean.ZhongbangBean.ListBean item = items.get(position);
        String info = "onBindViewHolder: " + item.getBook_uuid();

        holder.bookName.setText(item.getBook_name());
        holder.authorName.setText(item.getAuthor_name());

        // The same default image shows while loading, on a load error and when the cover URL is
        // null.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.default_list)
                .error(R.mipmap.default_list)
                .fallback(R.mipmap.default_list); //url为空的时候,显示的图片

        Glide.with(context)
                .load(item.getCover_img())
                .apply(requestOptions)
                .transform(new RoundedCorners(10))
                .into(holder.coverImage);


        // Only 1 and 2 change the icon; any other value leaves whatever visibility the recycled
        // holder last had.
        switch (item.getIs_have_video()) {
            case 1:
                holder.playIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.playIcon.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // position is the value captured at bind time, and a new click listener replaces the old
        // one on every bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Without a registered listener, clicks are ignored.
                    listener.onItemClick(v, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null or empty list both give 0 rows.
        if (items == null || items.size() <= 0) {
            return 0;
        }
        return items.size();
    }

    public class PublishUpViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverImage;
        public ImageView playIcon;
        public TextView bookName;
        public TextView authorName;


        public PublishUpViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.cover_image);
            playIcon = itemView.findViewById(R.id.play_icon);
            bookName = itemView.findViewById(2131231195);
            authorName = itemView.findViewById(2131231186);
        }
    }

    // 定义列表项点击事件的回调接口
    public interface OnBlockClickListener {
        void onItemClick(View view, int position);
    }

    // 提供设置列表项点击监听器的方法
    public void setOnBlockClickListener(OnBlockClickListener listener) {
        this.listener = listener;
    }


    //获取列表项数据
    public PublishUp.DataBean.ZhongbangBean.ListBean getItem(int position) {
        // Returns null for any position at or past the end; a negative position reaches List.get,
        // which throws, and a null list throws here.
        if (position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

}
