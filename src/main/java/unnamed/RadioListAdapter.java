/*
 * Shows one radio button per label in a RecyclerView and keeps at most one of them checked. No row
 * shows as checked until selectionEnabled is true, which either a tap or setSelectionEnabled sets.
 * A tap records its position, asks for every row to be rebound so only that row is checked, and
 * then passes the tap to the item click listener.
 */
package unnamed;

import android.content.Context;
import com.evvelio.xiaoshuo.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RadioListAdapter extends RecyclerView.Adapter<RadioListAdapter.RadioViewHolder> {

    public String[] labels;
    /**
     * Starts at 0, so calling setSelectionEnabled(true) before any tap makes the first row show as
     * checked.
     */
    public int selectedPosition = 0;
    public boolean selectionEnabled = false;
    public LayoutInflater inflater;

    public ChapterListener.OnItemClickListener itemClickListener=null;

    public RadioListAdapter(Context context, String[] labels) {
        this.labels = labels;
        inflater = LayoutInflater.from(context); // 初始化 LayoutInflater
        this.selectionEnabled = false;
    }

    @NonNull
    @Override
    public RadioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_simple_radio, parent, false);
        return new RadioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RadioViewHolder holder, int position) {
        holder.radioButton.setText(labels[position]);

        // 处理单选逻辑
        if (selectionEnabled) {
            // Every row's state is set explicitly here because recycled holders keep whatever
            // check state they last showed.
            if (selectedPosition == position) {
                holder.radioButton.setChecked(true);
            } else {
                holder.radioButton.setChecked(false);
            }
        } else {
            holder.radioButton.setChecked(false);
        }

        // 设置点击事件
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 更新选中位置
                selectedPosition = position;
                selectionEnabled = true;
                // The buttons sit in separate rows rather than in one RadioGroup, so the
                // previously checked row only clears when it is rebound.
                notifyDataSetChanged(); // 刷新列表
                itemClickListener.onItemClick(v,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return labels.length;
    }

    public void setOnItemClickListener(ChapterListener.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The Boolean is unboxed, so null throws. No refresh is requested here, so rows already on
     * screen keep their look until they are next rebound.
     */
    public void setSelectionEnabled(Boolean aBoolean) {
        selectionEnabled=aBoolean;
    }

    public class RadioViewHolder extends RecyclerView.ViewHolder {
        public RadioButton radioButton;

        public RadioViewHolder(@NonNull View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.chapter);
        }
    }
}
