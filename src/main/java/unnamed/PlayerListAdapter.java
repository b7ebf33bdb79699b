/*
 * Adapter for full-screen video pages. Each bind stretches the item view to match its parent,
 * copies a video item's request fields into a player model, and starts playback in the holder's
 * player view. It also keeps one bean per bound position, held in both a list and a position-keyed
 * map. A later bind of the same position re-points that existing bean at the newly bound player
 * view instead of adding another one.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.evvelio.xiaoshuo.Bean.SuperPlayerViewBean;
import com.evvelio.xiaoshuo.R;
import com.tencent.liteav.demo.play.SuperPlayerGlobalConfig;
import com.tencent.liteav.demo.play.SuperPlayerModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerListAdapter extends BaseRecyclerAdapter<VideoItem, PlayerViewHolder> {
    public List<VideoItem> dataList;

    public int currentPosition;
    public List<SuperPlayerViewBean> playerViewBeans;
    /**
     * Looks up beans by position; bindPlayer adds each new bean to this map and to playerViewBeans
     * together, so both hold the same beans.
     */
    private final Map<Integer, SuperPlayerViewBean> beansByPosition = new HashMap<>();

    public List<SuperPlayerViewBean> getPlayerViewBeans() {
        return playerViewBeans;
    }

    public PlayerListAdapter(List<VideoItem> dataList) {
        super(dataList);
        this.dataList = dataList;
        playerViewBeans = new ArrayList<>();
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(PlayerViewHolder holder, VideoItem item, int position) {
        ViewGroup.LayoutParams viewPagerLayoutParams = holder.itemView.getLayoutParams();
        // MATCH_PARENT in both directions makes each item fill the pager page.
        viewPagerLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        viewPagerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        String positionText = "===position===: " + position;
        // bindPlayer reads this field instead of taking a position argument, so it must be set
        // first; afterwards it holds the last bound position, not necessarily the page on screen.
        currentPosition = position;
        bindPlayer(holder, item);
    }

    @Override
    public PlayerViewHolder createViewHolder() {
        View convertView = inflateView(R.layout.item_player_layout);
        PlayerViewHolder viewHolder = new PlayerViewHolder(convertView);
        return viewHolder;
    }

    public void bindPlayer(PlayerViewHolder holder, VideoItem recycleData) {
        // 关闭悬浮窗播放
        SuperPlayerGlobalConfig prefs = SuperPlayerGlobalConfig.getInstance();
        // These settings live in one global config shared by all players, and every bind rewrites
        // them: floating window off, up to 5 cached items, hardware acceleration on.
        prefs.enableFloatWindow = false;
        prefs.maxCacheItem = 5;
        prefs.enableHWAcceleration = true;
        SuperPlayerModel s = new SuperPlayerModel();
        s.url = recycleData.url;
        s.video_uuid = recycleData.videoUuid;
        s.app_id = recycleData.appId;
        s.authorization = recycleData.authorization;
        s.channel_id = recycleData.channelId;
        s.device_number = recycleData.deviceNumber;
        s.idfa = recycleData.idfa;
        s.http_url = recycleData.httpUrl;
        s.model = recycleData.model;
        s.net = recycleData.net;
        s.platform = recycleData.platform;
        s.temp_ssp = recycleData.tempSsp;
        s.screen_size = recycleData.screenSize;
        s.sys_version = recycleData.sysVersion;
        s.version = recycleData.version;

        SuperPlayerViewBean existingBean = beansByPosition.get(currentPosition);
        if (existingBean != null) {
            // Holders are recycled, so the bean for this position is pointed at whichever player
            // view is bound now.
            existingBean.setSuperPlayerView(holder.superPlayerView);
        } else if(playerViewBeans.size()<dataList.size()){
            SuperPlayerViewBean superPlayerViewBean = new SuperPlayerViewBean();
            superPlayerViewBean.setmPos(currentPosition);
            superPlayerViewBean.setSuperPlayerView(holder.superPlayerView);
            playerViewBeans.add(superPlayerViewBean);
            beansByPosition.put(currentPosition, superPlayerViewBean);
        }
        // Playback starts on every bind, including rebinds of a position that already has a bean.
        holder.superPlayerView.playWithModel(s);
        holder.superPlayerView.setOnClickListener(view -> {
        });

    }

    public void onPositionChanged(int position) {
    }

}
