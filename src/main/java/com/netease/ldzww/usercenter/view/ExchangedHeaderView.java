/*
 * A two-tab header that switches between exchanged cards and exchanged coins, with exactly one tab
 * checked after any tap or call to setExchangedCoins. It inflates its layout in code and listens
 * for clicks on both tabs. On each change it sets the two CheckedTextView states opposite to each
 * other. It then passes the coin-side state to the optional listener, so true means the coins tab
 * is checked.
 */
package com.netease.ldzww.usercenter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.netease.ldzww.R;

public class ExchangedHeaderView extends LinearLayout implements View.OnClickListener {

    private CheckedTextView cardsTab;
    private CheckedTextView coinsTab;
    private OnExchangedCheckedChangeListener changeListener;

    public ExchangedHeaderView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is inflated without a parent and then added as this view's single child at
        // the end of initViews.
        View headerView = inflater.inflate(R.layout.layout_exchanged_header, null);
        cardsTab = (CheckedTextView) headerView.findViewById(R.id.tv_exchanged_cards);
        coinsTab = (CheckedTextView) headerView.findViewById(R.id.tv_exchanged_coins);

        cardsTab.setOnClickListener(this);
        coinsTab.setOnClickListener(this);
        addView(headerView);
    }

    @Override
    public void onClick(View v) {
        // A tap on a tab that is already checked still sets the same states and notifies the
        // listener again.
        switch (v.getId()) {
            case R.id.tv_exchanged_cards: {
                cardsTab.setChecked(true);
                coinsTab.setChecked(false);
                if (changeListener != null) {
                    changeListener.onExChangedCheckedChange(false);
                }
                break;
            }
            case R.id.tv_exchanged_coins: {
                cardsTab.setChecked(false);
                coinsTab.setChecked(true);
                if (changeListener != null) {
                    changeListener.onExChangedCheckedChange(true);
                }
                break;
            }
        }
    }

    /**
     * Unlike a tap, this call also fires the listener. A caller that sets the initial tab
     * therefore receives the same callback a user tap would produce.
     */
    public void setExchangedCoins(boolean isCoins) {
        if (isCoins) {
            cardsTab.setChecked(false);
            coinsTab.setChecked(true);
        } else {
            cardsTab.setChecked(true);
            coinsTab.setChecked(false);
        }
        if (changeListener != null) {
            changeListener.onExChangedCheckedChange(isCoins);
        }
    }

    public void setExchangedChangeListener(OnExchangedCheckedChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * isChecked is true when the coins tab is checked and false when the cards tab is checked.
     */
    public interface OnExchangedCheckedChangeListener {
        void onExChangedCheckedChange(boolean isChecked);
    }
}
