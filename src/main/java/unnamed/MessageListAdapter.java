/*
 * Shows a list of MyMsg messages with title, time and an unread dot, and lets the caller append or
 * clear messages with matching RecyclerView notifications. onBindViewHolder sets the dot from the
 * message's read state and click flag and forwards row clicks to the listener set by
 * setMsgClickListener. addMessages, insertMessages and clearMessages change the held list in place
 * and notify each change, while getMessages hands out that same list.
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

import com.evvelio.xiaoshuo.Bean.MyMsg;
import com.evvelio.xiaoshuo.R;

import java.util.Iterator;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MessageViewHolder> {
    /**
     * Null until setMsgClickListener is called; it is read at click time, so clicks before that
     * only hide the dot.
     */
    public OnMessageClickListener clickListener = null;
    public LayoutInflater inflater;
    public List<MyMsg.MsgBean.Msg> messages;
    public MessageListAdapter(Context mContext, List<MyMsg.MsgBean.Msg> messages) {
        this.messages = messages;
    }
    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        if (messages != null && messages.size() > 0) {
            return messages.size();
        } else {
            return 0;
        }
    }
    public void setMsgClickListener(OnMessageClickListener tv) {
        this.clickListener = tv;
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, final int position) {
        MyMsg.MsgBean.Msg msg = messages.get(position);
        holder.titleView.setText(msg.getMessage_title());
        holder.timeView.setText(msg.getCtime());

        // The dot shows only when getAlready_read() is 1 and the message is not marked clicked; 2
        // and any other value hide it.
        switch (msg.getAlready_read()){
            case 1:
                if (msg.isClicked()){
                    holder.unreadDot.setVisibility(View.GONE);
                }else {
                    holder.unreadDot.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                holder.unreadDot.setVisibility(View.GONE);
                break;
            default:
                holder.unreadDot.setVisibility(View.GONE);
                break;

        }
        // Hiding the dot here changes only this view, not msg, so a later bind sets the dot again
        // from msg's own state. The position passed on is the one captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.unreadDot.setVisibility(View.GONE);
                if (clickListener != null) {
                    clickListener.onMessageClick(v,position);
                }
            }
        });
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(parent.getContext());

        // Not attached to the parent; RecyclerView adds the row itself.
        return new MessageViewHolder(inflater.inflate(2131427487, parent, false));
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public ImageView unreadDot;
        public TextView titleView;
        public TextView timeView;

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            unreadDot = itemView.findViewById(R.id.img_message_unread);
            titleView = itemView.findViewById(R.id.txt_message_title);
            timeView = itemView.findViewById(R.id.txt_message_time);
        }
    }

    /**
     * Appends the messages; the 0 passed does not decide where they go.
     */
    public void addMessages(List<MyMsg.MsgBean.Msg> messagesList) {
        insertMessages(0, messagesList);
    }
    /**
     * Items are always appended to the end of the list and announced as inserted there; position
     * is not used.
     */
    public void insertMessages(int position, List<MyMsg.MsgBean.Msg> messagesList) {
        if (messagesList == null || messagesList.size() <= 0) {
            return;
        }
        if (messagesList != null && messagesList.size() > 0) {
            // Example: with 5 messages held and 3 added, start is 5 and rows 5 to 7 are announced.
            int start = messages.size();
            messages.addAll(messagesList);
            notifyItemRangeInserted(start, messagesList.size());
        } else {
            messagesList.clear();
        }
    }

    public void clearMessages() {
        if (messages == null || messages.size() <= 0) {
            return;
        }
        //删除集合所有数据
        Iterator<MyMsg.MsgBean.Msg> it = messages.iterator();
        while (it.hasNext()) {
            MyMsg.MsgBean.Msg next = it.next();
            // Elements are removed from the front, so indexOf finds each one at 0 and every
            // notification is notifyItemRemoved(0); clearing 3 messages sends three of them.
            int position = messages.indexOf(next);
            it.remove();
            notifyItemRemoved(position);
        }
    }

    /**
     * Returns the held list itself; changes made through it send no notifications.
     */
    public List<MyMsg.MsgBean.Msg> getMessages() {

        return messages;
    }

    public interface OnMessageClickListener {
        void onMessageClick(View view, int position);

    }

}
