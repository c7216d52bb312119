/*
 * A list adapter for choosing won prizes with checkboxes. The selected state lives on each
 * GameOrderWins object through setSelected, so the caller's list holds the selection. selectedWin
 * is pinned by its gorder id: it is marked selected in setWins, setSelectedWin and on every bind,
 * clicks on it are ignored, and selectAll(false) leaves it selected. mode decides whether the
 * exchange price is shown (modes 2 and 3) and is passed back to the click listener.
 */
package plugin.webview;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.ldzww.R;
import com.netease.ldzww.http.model.GameOrderWins;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;

import java.util.HashMap;
import java.util.List;

public class GameOrderWinsAdapter extends BaseAdapter {

    /**
     * The caller's list, used directly and not copied; selection flags are written into its
     * elements.
     */
    private List<GameOrderWins> wins;
    private Context context;
    /**
     * Matched against rows by getGorderId(), not by identity.
     */
    private GameOrderWins selectedWin;

    private int mode;

    private OnItemClickListener itemClickListener;
    public HashMap<Integer, Integer> selectionMap;

    /**
     * Colours are read once, in the constructor.
     */
    int greyColor;
    int highlightColor;

    public GameOrderWinsAdapter(Context context){
        this.context = context;
        selectionMap = new HashMap<>();

        greyColor = this.context.getResources().getColor(R.color.basicres_color_std_grey);
        highlightColor = this.context.getResources().getColor(R.color.color_room_in_game_status);
    }

    /**
     * The row views are not refreshed here, so the caller must call notifyDataSetChanged. Only the
     * first row with the pinned id is marked.
     */
    public void setWins(List<GameOrderWins> wins){
        this.wins = wins;

        // 如果原先有选中的礼物，则在这里选中
        if (selectedWin != null){
            for (GameOrderWins win : this.wins){
                if (selectedWin != null && win.getGorderId().equals(selectedWin.getGorderId())){
                    win.setSelected(true);
                    break;
                }
            }
        }
    }

    /**
     * Passing null stops pinning, but rows that were marked earlier stay selected.
     */
    public void setSelectedWin(GameOrderWins selectedWin) {
        this.selectedWin = selectedWin;

        // 如果原先有选中的礼物，则在这里选中
        if (wins != null){
            for (GameOrderWins win : wins){
                if (selectedWin != null && win.getGorderId().equals(selectedWin.getGorderId())){
                    win.setSelected(true);
                    break;
                }
            }
        }
    }

    public List<GameOrderWins> getWins(){
        return this.wins;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener){
        this.itemClickListener = clickListener;
    }

    public void setMode(int mode){
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return wins == null ? 0: wins.size();
    }

    @Override
    public Object getItem(int i) {
        return wins.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is its position, so ids change when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        DollViewHolder viewHolder;
        // Recycled rows reuse the holder stored in the view's tag; new rows inflate and store one.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_choose_doll_item, viewGroup, false);
            viewHolder = new DollViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (DollViewHolder) view.getTag();
        }

        bindItem(viewHolder, i);
        // The listener is set again on each bind, because a recycled row can show a different
        // position.
        bindClickListener(viewHolder, i);

        return view;
    }

    private void bindItem(DollViewHolder viewHolder, int position){

        GameOrderWins win = wins.get(position);

        Glide.with(context.getApplicationContext()).load(win.getGoodsUrl()).dontAnimate()
                .placeholder(R.drawable.goods_default_icon).into(viewHolder.dollImage);
        viewHolder.nameView.setText(win.getGoodsName());

        // 模式 2、3 显示可兑换的币数
        if (mode == 2 || mode == 3) {
            ColorTextBuilder builder = new ColorTextBuilder();
            builder.append("可兑换 ", greyColor).append(win.getExchangePrice()+"币", highlightColor);
            viewHolder.coinsView.setText(builder);
            viewHolder.coinsView.setVisibility(View.VISIBLE);
        }else {
            viewHolder.coinsView.setVisibility(View.GONE);
        }

        // Gift text is shown only for gift order type 1 with a non-empty description; every other
        // type hides it.
        if (win.getGiftOrderType() == 0){
            viewHolder.giftView.setVisibility(View.GONE);
        }else if (win.getGiftOrderType() == 1){
            if (!TextUtils.isEmpty(win.getGiftDesc())){
                viewHolder.giftView.setVisibility(View.VISIBLE);
                viewHolder.giftView.setText(win.getGiftDesc());
            }else {
                viewHolder.giftView.setVisibility(View.GONE);
            }

        }else {
            viewHolder.giftView.setVisibility(View.GONE);
        }
        // Game type 1 shows the fixed "扭蛋中奖" label; other types hide it.
        if ( win.getGameType() == 1){
            viewHolder.niudanView.setVisibility(View.VISIBLE);
            viewHolder.niudanView.setText("扭蛋中奖");
        }else{
            viewHolder.niudanView.setVisibility(View.GONE);
        }

        // Marks the pinned row again on each bind, so it stays checked even if its flag was
        // cleared elsewhere.
        if (selectedWin != null && win.getGorderId().equals(selectedWin.getGorderId())){
            win.setSelected(true);
        }

        // The checkbox is set either way, so a recycled row does not keep the last row's state.
        if (win.isSelected()){
            viewHolder.checkBox.setChecked(true);
        }else {
            viewHolder.checkBox.setChecked(false);
        }

    }

    private void bindClickListener(final DollViewHolder viewHolder, final int position){
        if (wins == null || wins.get(position) == null) return;

        final GameOrderWins win = wins.get(position);
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            @TransformedDCSDK
            public void onClick(View view) {
                // When Monitor.onViewClick returns true, the click stops here, and onViewClickEnd
                // is still called before every return.
                if(Monitor.onViewClick(view)){
                    Monitor.onViewClickEnd(null);
                    return;
                }

                // The pinned row cannot be toggled, and the listener is not told about the click.
                if (selectedWin != null && win.getGorderId().equals(selectedWin.getGorderId())){
                    Log.e("test", "is target doll, just return");

                    Monitor.onViewClickEnd(null);
                    return;
                }

                // The checkbox and the flag are toggled together without notifyDataSetChanged, so
                // only this row changes on screen.
                if (win.isSelected()){
                    viewHolder.checkBox.setChecked(false);
                    win.setSelected(false);
                }else {
                    viewHolder.checkBox.setChecked(true);
                    win.setSelected(true);
                }

                // The listener runs after the flag has changed, so it sees the new state.
                if (itemClickListener != null){
                    itemClickListener.onItemClick(position, mode);
                }
                Monitor.onViewClickEnd(null);
            }
        });
    }

    /**
     * 全部选中或者全部不选中
     * @param selected true: 全选；false:全部不选
     */
    public void selectAll(boolean selected){
        // Selecting marks every row. Deselecting clears every row except the pinned one. The list
        // is then redrawn.
        for (GameOrderWins win : wins){
            if (selected){
                win.setSelected(true);
            }else{
                // 先前选中的礼物不会取消
                if (selectedWin != null && win.getGorderId().equals(selectedWin.getGorderId())){
                    continue;
                }
                win.setSelected(false);
            }

        }
        notifyDataSetChanged();
    }

    class DollViewHolder{

        View container;
        ImageView dollImage;
        TextView coinsView;
        TextView nameView;
        TextView giftView;
        CheckBox checkBox;
        TextView niudanView;

        DollViewHolder(View view){
            container = view.findViewById(R.id.layout_container);
            dollImage = (ImageView) view.findViewById(R.id.iv_doll_pic);
            coinsView = (TextView) view.findViewById(R.id.tv_doll_coins);
            nameView = (TextView) view.findViewById(R.id.tv_doll_name);
            giftView = (TextView) view.findViewById(R.id.tv_gift_desc);
            checkBox = (CheckBox) view.findViewById(R.id.cb_status);
            niudanView = (TextView) view.findViewById(R.id.tv_niudan);
        }

    }

    /**
     * Receives the clicked position and the adapter's current mode.
     */
    public interface OnItemClickListener{
        public void onItemClick(int position, int mode);
    }
}
