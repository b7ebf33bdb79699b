/*
 * Feeds a RecyclerView list of feed-history entries, each row showing an avatar, nickname,
 * content, time and an unread red dot. The adapter keeps the caller's list itself and binds one
 * FeedHistory per row through FeedHistoryViewHolder. Row taps go to an OnFeedHistoryClickListener
 * set after construction. Avatars load through Glide using the adapter's context.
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
import com.evvelio.xiaoshuo.Bean.FeedHistoryBean;
import com.evvelio.xiaoshuo.R;

import java.util.List;

public class FeedHistoryAdapter extends RecyclerView.Adapter<FeedHistoryAdapter.FeedHistoryViewHolder> {

    public Context context;
    public List<FeedHistoryBean.FeedHistory> feedHistories;
    /**
     * Stays null until setFeedHistoryClickListener is called, and until then a tap only hides the
     * dot.
     */
    public OnFeedHistoryClickListener listener = null;
    public LayoutInflater inflater;

   /**
    * The list is kept by reference, so later changes to it appear once the adapter is notified.
    */
   public FeedHistoryAdapter(Context context, List<FeedHistoryBean.FeedHistory> feedHistories){
        this.context=context;
        this.feedHistories=feedHistories;
   }
   public interface OnFeedHistoryClickListener{
       public void  onItemClick(View view, int position);
   }
    @Override
    @NonNull
    public FeedHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflater= LayoutInflater.from(parent.getContext());
        return new FeedHistoryViewHolder(inflater.inflate(R.layout.feed_history_item,null));
    }

    @Override
    public void onBindViewHolder(@NonNull FeedHistoryViewHolder holder,final int position) {
        FeedHistoryBean.FeedHistory history=feedHistories.get(position);
        holder.nicknameView.setText(history.getNick_name());
        holder.contentView.setText(history.getContent());
        holder.timeView.setText(history.getCtime());
        // The dot shows only for is_read 1 with isShowDot false. An is_read of 2, an is_read of 1
        // with isShowDot true, and any other value all hide it.
        switch (history.getIs_read()){
            default:
                holder.redDotView.setVisibility(View.GONE);
                break;
            case 1:
                if(history.isShowDot()){
                    holder.redDotView.setVisibility(View.GONE);
                }else{
                    holder.redDotView.setVisibility(View.VISIBLE);
                }

                break;
            case 2:
                holder.redDotView.setVisibility(View.GONE);
                break;
        }

        // Placeholder, fallback and error all use the default cover, so an avatar that is still
        // loading, null or failed shows the same image, and circleCrop then rounds whichever image
        // is loaded.
        RequestOptions requestOptions= new RequestOptions().placeholder(R.drawable.cover_default)
                .fallback(R.drawable.cover_default).error(R.drawable.cover_default);
        Glide.with(context).load(history.getHead_img()).apply(requestOptions).circleCrop().into(holder.avatarView);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the dot changes only the view, not the bean, so a later rebind of this
                // row sets the dot again from is_read and isShowDot.
                holder.redDotView.setVisibility(View.GONE);
                if(listener!=null){
                    // The position passed is the one captured when this row was bound.
                    listener.onItemClick(v,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
       // A null list and an empty list both give 0, so onBindViewHolder is never asked to read
       // from a null list.
       if(feedHistories==null||feedHistories.size()<=0){
           return 0;
       }else{
           return feedHistories.size();
       }
    }
   /**
    * Looks up the row's child views once per holder, so each bind reuses them without calling
    * findViewById again.
    */
   public class FeedHistoryViewHolder extends RecyclerView.ViewHolder{
       public ImageView avatarView;
       public TextView nicknameView;
       public ImageView redDotView;
       public TextView contentView;
       public TextView timeView;

       public FeedHistoryViewHolder(@NonNull View itemView) {
           super(itemView);
           avatarView=itemView.findViewById(R.id.feed_history_headimg);
           redDotView=itemView.findViewById(R.id.feed_history_reddot);
           nicknameView=itemView.findViewById(R.id.feed_history_nickname);
           contentView=itemView.findViewById(R.id.feed_history_content);
           timeView=itemView.findViewById(R.id.feed_history_time);
       }
   }
   public void setFeedHistoryClickListener(OnFeedHistoryClickListener listener){
       this.listener=listener;
   }
}
