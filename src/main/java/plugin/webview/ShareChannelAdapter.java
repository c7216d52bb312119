/*
 * Supplies an adapter that shows one icon per share channel, in a fixed order of three drawables
 * set in the constructor. Each item is the drawable id at its position, and its row id is the
 * position itself. getView inflates a row once and reuses it through a ViewHolder stored as the
 * view's tag. Each method first lets the static hook take over when it asks to.
 */
package plugin.webview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.ldzww.R;
import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.ArrayList;
import java.util.List;

public class ShareChannelAdapter extends BaseAdapter {
    static LedeIncementalChange $ledeIncementalChange;
    private final LayoutInflater inflater;
    /**
     * Drawable ids in display order: position 0 is the first added and 2 the last. getCount
     * returns this list's size, so three.
     */
    private List<Integer> icons = new ArrayList<>();

    public ShareChannelAdapter(ZwwBaseActivity context) {
        this.inflater = LayoutInflater.from(context);
        this.icons.add(Integer.valueOf(R.drawable.share_wechat_friend_icon));
        this.icons.add(Integer.valueOf(R.drawable.share_wechat_circle_icon));
        this.icons.add(Integer.valueOf(R.drawable.share_weibo_icon));
    }

    @Override
    public int getCount() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0])?((Number)$ledeIncementalChange.accessDispatch(this, 1340942163, new Object[0])).intValue():this.icons.size();
    }

    @Override
    public Object getItem(int position) {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1949933025, new Object[]{Integer.valueOf(position)})?$ledeIncementalChange.accessDispatch(this, -1949933025, new Object[]{Integer.valueOf(position)}):this.icons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids equal positions, so an id changes whenever the icon order changes.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 431080268, new Object[]{Integer.valueOf(position)})?((Number)$ledeIncementalChange.accessDispatch(this, 431080268, new Object[]{Integer.valueOf(position)})).longValue():position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 662623122, new Object[]{Integer.valueOf(position), convertView, parent})) {
            return (View)$ledeIncementalChange.accessDispatch(this, 662623122, new Object[]{Integer.valueOf(position), convertView, parent});
        } else {
            ShareChannelAdapter.ViewHolder holder;
            // A null convertView means there is no row to recycle. The layout is inflated without
            // attaching it to parent, since the list adds the returned view itself, and the holder
            // is cached in the view's tag.
            if(convertView == null) {
                holder = new ShareChannelAdapter.ViewHolder();
                convertView = this.inflater.inflate(R.layout.item_share_channel, parent, false);
                holder.icon = (ImageView)convertView.findViewById(R.id.iv_channel);
                convertView.setTag(holder);
            } else {
                // A recycled row reuses its cached ImageView and skips findViewById.
                holder = (ShareChannelAdapter.ViewHolder)convertView.getTag();
            }

            // Every call resets the image, so a recycled row never keeps the previous channel's
            // icon.
            holder.icon.setImageResource(this.icons.get(position).intValue());
            return convertView;
        }
    }

    class ViewHolder {
        static LedeIncementalChange $ledeIncementalChange;
        ImageView icon;
    }
}
