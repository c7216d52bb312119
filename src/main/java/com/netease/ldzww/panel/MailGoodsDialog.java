/*
 * Shows a popup list of order items that the user can multi-select for mailing. On confirmation it
 * opens MailDetailActivity with the selected items. The constructor inflates the layout, bindView
 * looks up the views and fills the optional notice, and initContentView wires the click listeners.
 * The OK button and the select-all box read from the adapter that setGoods creates, so setGoods
 * must be called before either is used. Selection flags live on the GameOrderWins objects, and
 * refreshOkText recounts them after each change to update the OK label and the select-all box.
 */
package com.netease.ldzww.panel;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.netease.ldzww.R;
import com.netease.ldzww.http.model.GameOrderWins;
import com.netease.ldzww.usercenter.activity.MailDetailActivity;
import com.netease.ldzww.utils.ExtendIniManager;
import com.netease.ldzww.view.CustomListView;
import com.netease.ldzww.view.MarqueeTextView;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import plugin.webview.GameOrderWinsAdapter;
import plugin.webview.StringUtils;

public class MailGoodsDialog extends PopupPanel implements View.OnClickListener, GameOrderWinsAdapter.OnItemClickListener {

    private View contentView;
    private CustomListView goodsList;
    private GameOrderWinsAdapter goodsAdapter;
    private Button okButton;
    private Button cancelButton;
    private CheckBox selectAllBox;
    private View blankView;
    /**
     * Recomputed from zero by each refreshOkText call rather than kept up incrementally.
     */
    private int selectedCount;
    private List<GameOrderWins> selectedGoods;
    /**
     * Optional item to preselect and list first; it only takes effect if set before setGoods.
     */
    private GameOrderWins presetGoods;
    private MarqueeTextView noticeView;

    public MailGoodsDialog(@NonNull Context context) {
        super(context);
        contentView = LayoutInflater.from(this.context).inflate(R.layout.layout_mail_doll_board, null);
        bindView(contentView);
        setContentView(contentView);
        initContentView();
    }

    @Override
    protected void bindView(View view) {
        goodsList = (CustomListView) contentView.findViewById(R.id.list_view);
        blankView = contentView.findViewById(R.id.blank_view);
        okButton = (Button) contentView.findViewById(R.id.btn_ok);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        goodsList.setMaxHeight(StringUtils.dp2px(context, 310));
        noticeView = (MarqueeTextView) contentView.findViewById(R.id.tv_mail_notice);
        // The notice text is looked up by the keys "notice" and "mailDollBoard"; the marquee is
        // hidden when the value is null or empty.
        String content = ExtendIniManager.getInstance().getValue("notice", "mailDollBoard");
        if (TextUtils.isEmpty(content)) {
            noticeView.setVisibility(View.GONE);
        } else {
            noticeView.setVisibility(View.VISIBLE);
            noticeView.setText(content);
        }
        selectAllBox = (CheckBox) contentView.findViewById(R.id.cb_all);
    }

    @Override
    protected void initContentView() {
        blankView.setOnClickListener(this);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        selectAllBox.setOnClickListener(this);
    }

    public void setPresetGoods(GameOrderWins presetGoods){
        this.presetGoods = presetGoods;
    }

    public void setGoods(List<GameOrderWins> goods) {
        // A new adapter is built on every call, so selections held by an earlier adapter are
        // dropped.
        goodsAdapter = new GameOrderWinsAdapter(context);
        if(presetGoods != null){
            goodsAdapter.setSelectedWin(presetGoods);
            // Reorders the caller's list in place before the adapter receives it.
            moveToFront(goods);
        }
        goodsAdapter.setWins(goods);
        goodsAdapter.setOnItemClickListener(this);
        goodsAdapter.setMode(1);
        goodsList.setAdapter(goodsAdapter);
        // Select-all starts unchecked, and the OK label is recomputed from the flags the items
        // already carry.
        selectAllBox.setChecked(false);
        refreshOkText();
    }

    /**
     * Removes only the first item whose gorder id matches the preset, then inserts the preset
     * object itself at index 0. The size is therefore unchanged when a match exists and grows by
     * one when none does. For example, ids A, B, C with preset B give B, A, C.
     */
    private void moveToFront(List<GameOrderWins> goods) {
        for (int i = 0; i < goods.size(); ++i) {
            if (goods.get(i).getGorderId().equals(presetGoods.getGorderId())) {
                goods.remove(i);
                break;
            }
        }
        goods.add(0,presetGoods);
    }

    @Override
    protected void onShown() {

    }

    @Override
    protected void release() {
        super.dismiss();
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {

        if(Monitor.onViewClick(v)){
            Monitor.onViewClickEnd(null);
            return;
        }

        switch (v.getId()) {
            case R.id.btn_ok:
                // One list object is reused across clicks and rebuilt from the adapter's flags
                // each time.
                if(selectedGoods == null){
                    selectedGoods = new ArrayList<>();
                }
                selectedGoods.clear();
                for(GameOrderWins wins : goodsAdapter.getWins()){
                    if(wins.isSelected()){
                        selectedGoods.add(wins);
                    }
                }

                for(GameOrderWins tmp : selectedGoods){
                    Log.e("test","mail user selected goods:" + tmp.getGoodsName());
                }

                // With nothing selected a toast is shown, the panel stays open and the handler
                // ends early.
                if(selectedGoods.size() == 0){
                    Toast toast = Toast.makeText(context,"您还未勾选商品哦",Toast.LENGTH_SHORT);
                    Monitor.showToast(toast);

                    Monitor.onViewClickEnd(null);
                    return;
                }

                // The panel closes before the activity starts; the selection goes in as a
                // Serializable extra under "goods", so the cast relies on the list being an
                // ArrayList.
                release();
                Intent intent = new Intent();
                intent.setClass(context, MailDetailActivity.class);
                intent.putExtra("goods",(Serializable)selectedGoods);
                context.startActivity(intent);
                break;
            case R.id.btn_cancel:
                release();
                break;
            case R.id.blank_view:
                release();
                break;
            case R.id.cb_all:
                // The box has already toggled by the time onClick runs, so its new state decides
                // whether every item is selected or cleared.
                if (selectAllBox.isChecked()) {
                    goodsAdapter.selectAll(true);
                    selectAllBox.setChecked(true);
                } else {
                    goodsAdapter.selectAll(false);
                    selectAllBox.setChecked(false);
                }
                refreshOkText();
                break;
            default:
                break;
        }

        Monitor.onViewClickEnd(null);
    }

    @Override
    public void onItemClick(int id, int mode) {
        // Called by the adapter after an item is tapped; only the label and the select-all box
        // need refreshing.
        refreshOkText();
    }

    /**
     * Counts the selected items, and any unselected item unchecks select-all. For example, 3 of 5
     * selected puts the count 3 in the label and clears the box, while 0 selected leaves the label
     * without a count.
     */
    private void refreshOkText() {
        selectedCount = 0;
        for (GameOrderWins wins : goodsAdapter.getWins()) {
            if (wins.isSelected()) {
                selectedCount++;
            } else {
                if(selectAllBox.isChecked()){
                    selectAllBox.setChecked(false);
                }
            }
        }
        if (selectedCount > 0) {
            okButton.setText("确定(共" + selectedCount + "件)");
        } else {
            okButton.setText("确定");
        }
    }
}
