/*
 * Ties one pager page to its player view.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evvelio.xiaoshuo.R;
import com.tencent.liteav.demo.play.SuperPlayerView;

/**
 * A page of the video pager: holds the page's own player view, registered with PlayerPool.
 */
public class PlayerViewHolder extends RecyclerView.ViewHolder {

    public SuperPlayerView superPlayerView;

    public PlayerViewHolder(View itemView) {
        super(itemView);
        superPlayerView = itemView.findViewById(R.id.super_player_view);
        // Registering in the constructor adds each holder once, when RecyclerView creates it; a
        // reused holder is not added again.
        PlayerPool.register(superPlayerView);
    }
}
