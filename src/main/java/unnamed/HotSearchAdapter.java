/*
 * Feeds a RecyclerView of hot search keywords, one tinted chip per SearchHot.Hot entry. Each bind
 * sets the keyword text and adjusts margins when the layout manager is a FlexboxLayoutManager. It
 * then picks a background and text colour from a chain of position-based rules. Taps go to an
 * OnHotItemClickListener, and getHot lets callers map a tapped position back to its entry.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.evvelio.xiaoshuo.Bean.SearchHot;
import com.evvelio.xiaoshuo.R;

import java.util.List;

public class HotSearchAdapter extends RecyclerView.Adapter<HotSearchAdapter.HotSearchViewHolder> {

   public Context context;
   public List<SearchHot.Hot> hotWords;
   public OnHotItemClickListener listener=null;
   public LayoutInflater inflater;
   public HotSearchAdapter(Context context, List<SearchHot.Hot> hotWords){
      this.context=context;
      this.hotWords=hotWords;
   }
    @Override
    @NonNull
    public HotSearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      inflater= LayoutInflater.from(parent.getContext());
      // Inflating against the parent without attaching lets the RecyclerView generate the item's
      // layout params, which the margin step in onBindViewHolder checks for.
      View view=inflater.inflate(R.layout.hot_search_item,parent,false);
        return new HotSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HotSearchViewHolder holder, final int position) {

      ViewGroup.LayoutParams layoutParams=holder.itemView.getLayoutParams();
      // Margins apply only under a FlexboxLayoutManager. setMargins takes pixels, so the 7 on top
      // and 12 on the right are raw pixels, not dp.
      if (layoutParams instanceof FlexboxLayoutManager.LayoutParams) {
         FlexboxLayoutManager.LayoutParams flexboxLayoutParams = (FlexboxLayoutManager.LayoutParams) layoutParams;
         flexboxLayoutParams.setMargins(0, 7, 12, 0); // Set desired margins
      }
      SearchHot.Hot hot=hotWords.get(position);
        holder.keywordView.setText(hot.getKeyword());
      // The rules run in order and none stops the rest, so the last matching rule wins. Position 0
      // matches only this rule and gets background1. Position 12 matches this rule and the %9 rule
      // (12 % 9 == 3), so it ends with background4. Position 71 matches the second rule (71 % 7 ==
      // 1) and the last (71 % 11 == 5), so it ends with background6.
      if(position%6==0){
         holder.keywordView.setBackgroundResource(R.drawable.hot_keyword_background1);
         holder.keywordView.setTextColor(context.getResources().getColor(R.color.essay_colorPrimary));
         String message = "position % 6 == 0: "+position;
      }

      // Positions 70 to 79 also match through position / 10 == 7, and any position ending in 7
      // matches through position % 10 == 7.
      if(1==position%7||7==position/10||7==position%10){
         holder.keywordView.setBackgroundResource(R.drawable.hot_keyword_background2);
         holder.keywordView.setTextColor(context.getResources().getColor(R.color.walk_color));
      }

      if(position%8==2){
         holder.keywordView.setBackgroundResource(R.drawable.hot_keyword_background3);
         holder.keywordView.setTextColor(context.getResources().getColor(R.color.more_colorPrimary));
         String message = "position % 8 == 2: "+position;
      }
      if(position%9==3){
         holder.keywordView.setBackgroundResource(R.drawable.hot_keyword_background4);
         holder.keywordView.setTextColor(context.getResources().getColor(R.color.more_action_apk));
         String message = "onBindViewHolder: "+position;
      }
      if(position%10==4){
         holder.keywordView.setBackgroundResource(R.drawable.hot_keyword_background5);
         holder.keywordView.setTextColor(context.getResources().getColor(R.color.content_color));
         String message = "onBindViewHolder: "+position;
      }
      if(position%11==5){
         holder.keywordView.setBackgroundResource(R.drawable.hot_keyword_background6);
         holder.keywordView.setTextColor(context.getResources().getColor(R.color.btn_clickColor));
         String message = "onBindViewHolder: "+position;
      }





        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // Without a listener a tap does nothing; with one, the listener receives the
               // position captured at bind time.
               if(listener!=null){
                  listener.onItemClick(v,position);
               }
            }
        });
    }

    @Override
    public int getItemCount() {
       // A null or empty list yields 0 rows.
       if(hotWords!=null&&hotWords.size()>0){
         return hotWords.size();
       }else{
         return 0;
       }

    }
   public class HotSearchViewHolder extends RecyclerView.ViewHolder{

      public TextView keywordView;

      public HotSearchViewHolder(@NonNull View itemView) {
         super(itemView);
         keywordView=itemView.findViewById(R.id.hot_search_item_keyword);
      }
   }
   public interface OnHotItemClickListener{
      public void onItemClick(View view,int position);
   }
   public void setOnHotItemClickListener(OnHotItemClickListener listener){
      this.listener=listener;
   }

   /**
    * A position at or past the end of the list returns null instead of throwing, so callers get
    * null for a position that is too large.
    */
   public SearchHot.Hot getHot(int position){
     if(position>=hotWords.size()){
       return null;
     }else{
       return hotWords.get(position);
     }
   }


}
