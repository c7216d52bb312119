/*
 * One selectable recharge option card that renders a RechargeTypeItem and reports taps to an
 * OnRechargeItemActionListener. setRechargeTypeItem fills the texts, and setIsSelected switches
 * between the selected background and the check mark. The view never changes its own selection. A
 * tap on the card, or on the gift text while unselected, only asks the listener to select it. A
 * tap on the gift text while selected requests the staged-return explanation, if the item has
 * stages. The listener must call setIsSelected to change the shown state.
 */
package com.netease.ldzww.usercenter.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.ldzww.R;
import com.netease.ldzww.http.model.RechargeTypeItem;
import com.netease.ldzww.utils.DecimalFormatUtils;

public class RechargeItemView extends FrameLayout implements View.OnClickListener {

    private TextView amountWithGive;
    private TextView amountWithoutGive;
    private TextView giveAwayDesc;
    private TextView moneyAmount;
    private RelativeLayout itemLayout;
    private TextView labelWithGive;
    private TextView labelWithoutGive;
    private ImageView selectedSign;
    private RechargeTypeItem rechargeTypeItem;
    private OnRechargeItemActionListener listener;
    /**
     * Changed only through setIsSelected. onClick reads it to decide whether a tap on the gift
     * text selects the item or opens its explanation.
     */
    private boolean selected = false;

    public RechargeItemView(@NonNull Context context) {
        this(context, null);
    }

    public RechargeItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RechargeItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setListener(OnRechargeItemActionListener listener) {
        this.listener = listener;
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The child fields are assigned only when the inflater service is available.
        // refreshItemInfo and updateSelectedState dereference them without checks.
        if (inflater != null) {
            inflater.inflate(R.layout.layout_recharge_item_view, this);
            amountWithGive = (TextView) findViewById(R.id.tv_recharge_coins_amount_with_give);
            amountWithoutGive = (TextView) findViewById(R.id.tv_recharge_coins_amount_without_give);
            giveAwayDesc = (TextView) findViewById(R.id.tv_give_away_desc);
            moneyAmount = (TextView) findViewById(R.id.tv_recharge_money_amount);
            labelWithGive = (TextView) findViewById(R.id.tv_label_with_give);
            labelWithoutGive = (TextView) findViewById(R.id.tv_label_without_give);
            selectedSign = (ImageView) findViewById(R.id.iv_recharge_item_selected_sign);
            itemLayout = (RelativeLayout) findViewById(R.id.layout_recharge_item);
            itemLayout.setOnClickListener(this);
            giveAwayDesc.setOnClickListener(this);
            // Tagging the gift text with this card lets onClick hand the enclosing
            // RechargeItemView to onItemClickListener when that text is the tapped view.
            giveAwayDesc.setTag(this);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_recharge_item: {
                if (listener != null) {
                    listener.onItemClickListener(this);
                }
                break;
            }
            case R.id.tv_give_away_desc: {
                // A selected item shows the staged-return explanation; otherwise the tap selects the item
                if (listener != null && selected) {
                    // A stage number of 0 means there is no staged return, so a selected item with
                    // no stages ignores the tap. This matches refreshItemInfo, which hides the
                    // instruction icon in that case.
                    if (rechargeTypeItem != null && rechargeTypeItem.getStageNum() != 0) {
                        listener.onItemDetailClickListener(rechargeTypeItem.getReturningByStageExplain());
                    }
                } else if (listener != null && !selected && v.getTag() != null) {
                    listener.onItemClickListener((RechargeItemView) v.getTag());
                }
                break;
            }
        }
    }

    public boolean getIsSelected() {
        return selected;
    }

    /**
     * This only updates the visuals and the flag. Any other cards in the group must be deselected
     * by the caller.
     */
    public void setIsSelected(boolean selected) {
        this.selected = selected;
        updateSelectedState();
    }

    public RechargeTypeItem getRechargeTypeItem() {
        return rechargeTypeItem;
    }

    /**
     * A null item is stored but leaves the previously shown texts unchanged, because
     * refreshItemInfo does nothing for null.
     */
    public void setRechargeTypeItem(RechargeTypeItem rechargeTypeItem) {
        this.rechargeTypeItem = rechargeTypeItem;
        refreshItemInfo();
    }

    /**
     * Both labels are hidden first, so a label from a previously bound item cannot stay visible.
     * The branch then shows only the label that sits beside the visible amount.
     */
    private void refreshItemInfo() {
        if (rechargeTypeItem != null) {
            labelWithGive.setVisibility(GONE);
            labelWithoutGive.setVisibility(GONE);
            if (rechargeTypeItem.getStageNum() == 0) {
                giveAwayDesc.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                giveAwayDesc.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_instruction), null);
            }
            // An empty gift description selects the plain layout. For example, a real amount of
            // 100 with no gift shows amountWithoutGive as "100币" and hides the gift text. With a
            // gift description, amountWithGive shows "100币" and the description appears below it.
            if (TextUtils.isEmpty(rechargeTypeItem.getGiftDesc())) {
                giveAwayDesc.setVisibility(GONE);
                amountWithGive.setVisibility(GONE);
                amountWithoutGive.setVisibility(VISIBLE);
                amountWithoutGive.setText(rechargeTypeItem.getRealAmount() + "币");

                if (!TextUtils.isEmpty(rechargeTypeItem.getLabel()) && amountWithoutGive.getVisibility() == VISIBLE) {
                    labelWithoutGive.setText(rechargeTypeItem.getLabel());
                    labelWithoutGive.setVisibility(VISIBLE);
                } else {
                    labelWithoutGive.setVisibility(GONE);
                }
            } else {
                giveAwayDesc.setVisibility(VISIBLE);
                amountWithGive.setVisibility(VISIBLE);
                amountWithoutGive.setVisibility(GONE);
                amountWithGive.setText(rechargeTypeItem.getRealAmount() + "币");
                giveAwayDesc.setText(rechargeTypeItem.getGiftDesc());
                if (!TextUtils.isEmpty(rechargeTypeItem.getLabel()) && amountWithGive.getVisibility() == VISIBLE) {
                    labelWithGive.setText(rechargeTypeItem.getLabel());
                    labelWithGive.setVisibility(VISIBLE);
                } else {
                    labelWithGive.setVisibility(GONE);
                }
            }
            // The paid money amount is formatted separately from the coin amount and is set in
            // both layouts.
            moneyAmount.setText(DecimalFormatUtils.formatDouble(rechargeTypeItem.getRechargeAmount()));
        }

    }

    /**
     * Selection is shown in two ways at once: the background drawable and the visibility of the
     * check-mark image.
     */
    private void updateSelectedState() {
        if (selected) {
            itemLayout.setBackgroundResource(R.drawable.recharge_item_selected_bg);
            selectedSign.setVisibility(VISIBLE);
        } else {
            itemLayout.setBackgroundResource(R.drawable.recharge_item_normal_bg);
            selectedSign.setVisibility(GONE);
        }
    }

    public interface OnRechargeItemActionListener {

        void onItemClickListener(RechargeItemView currentView);

        void onItemDetailClickListener(String detailDesc);
    }
}
