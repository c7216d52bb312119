/*
 * Shows a bottom-anchored dialog with two tabs of won items, one to exchange for coins and one to
 * exchange for cards, and sends the selected items' order ids to the server. setData fills the two
 * lists before the view is built. onCreateView then binds views, wires listeners and builds one
 * adapter per list. Clicks on items and select-all boxes recompute the selected total for the
 * active tab, which drives the confirm button label. Confirming opens a confirmation dialog, then
 * a progress dialog and an async request whose success reports a type code through
 * ExchangeCallback and dismisses this fragment.
 */
package com.netease.ldzww.usercenter.goodslist.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.model.GameOrderWins;
import com.netease.ldzww.http.request.ExchangeCardRequest;
import com.netease.ldzww.http.request.ExchangeCoinsRequest;
import com.netease.ldzww.http.response.ExchangeCoinsResponse;
import com.netease.ldzww.utils.ExtendIniManager;
import com.netease.ldzww.view.MarqueeTextView;
import com.netease.lede.bytecode.monitor.Monitor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;

import plugin.webview.ApiClient;
import plugin.webview.CustomDialogUtils;
import plugin.webview.GameOrderWinsAdapter;
import plugin.webview.ResponseCallback;
import plugin.webview.StringUtils;

public class ExchangeBoardFragment extends DialogFragment implements View.OnClickListener, GameOrderWinsAdapter.OnItemClickListener {
    /**
     * Type codes passed to ExchangeCallback.onExchangeSuccess: 1 after a coin exchange succeeds, 2
     * after a card exchange succeeds.
     */
    public static final int TYPE_EXCHANGE_COIN_SUCCESS = 1;
    public static final int TYPE_EXCHANGE_CARD_SUCCESS = 2;
    /**
     * Resolved once, when the class loads, from the application context held by AppServices, so
     * that context must already be set before this class is first used.
     */
    private static final int COLOR_TITLE_BLACK = ContextCompat.getColor(AppServices.getInstance().getContext(), R.color.basicres_text_color_black);
    private static final int COLOR_TITLE_GREY = ContextCompat.getColor(AppServices.getInstance().getContext(), R.color.basicres_text_color_grey);

    /**
     * Filled only by setData and handed to the adapters in init, so setData must run before
     * onCreateView or both tabs open with their empty-state layouts.
     */
    private List<GameOrderWins> mCoinList = new ArrayList<>();
    private List<GameOrderWins> mCardList = new ArrayList<>();

    private Button mBtnCancel;
    private Button mBtnConfirm;
    private RelativeLayout mCoinTitleLayout;
    private TextView mTvExchangeCoin;
    private View mCoinIndicator;
    private RelativeLayout mCardTitleLayout;
    private TextView mTvExchangeCard;
    private View mCardIndicator;
    private View mCoinLayout;
    private View mCardLayout;
    private MarqueeTextView mTvCoinNotice;
    private MarqueeTextView mTvCardNotice;
    private ListView mCoinListView;
    private ListView mCardListView;
    private LinearLayout mEmptyCard;
    private LinearLayout mEmptyCoin;
    private CheckBox mCbAllCoins;
    private CheckBox mCbAllCards;
    private RelativeLayout mCoinContentHeader;
    private RelativeLayout mCardContentHeader;

    private CustomDialogUtils mCustomDialogUtils;

    /**
     * True while the coin tab is visible. updateBtnConfirm and handleExchange read it to choose
     * which total and which request apply, and showCoinInfo and showCardInfo use it to skip
     * redundant switches.
     */
    private boolean mIsShowExchangeCoins = true;

    private GameOrderWinsAdapter mExchangeCoinBoardAdapter;
    private GameOrderWinsAdapter mExchangeCardBoardAdapter;

    /**
     * Zero until the user selects something. Each tab keeps its own total, so switching tabs keeps
     * both selections and only changes which total the confirm button shows.
     */
    private int mTotalCoins;
    private int mTotalCardNum;

    private ExchangeCallback mCallback;

    @Override
    public void onStart() {
        super.onStart();
        // Layout parameters are applied in onStart, when the dialog window exists, to make a
        // full-width sheet 408dp tall at the bottom. The transparent background lets the inflated
        // layout draw its own background.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = StringUtils.dpToPx(AppServices.getInstance().getContext(), 408);
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            // The title feature must be requested before any content is set on the window, so this
            // runs before the layout is inflated.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.layout_exchange_board, container);
        bindViews(view);
        setListener();
        // The order matters: bindViews fills the fields that setListener and init dereference, and
        // init needs the list views and notice views already bound.
        init();
        return view;
    }

    private void bindViews(View view) {
        mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);
        mBtnConfirm = (Button) view.findViewById(R.id.btn_ok);
        mCoinTitleLayout = (RelativeLayout) view.findViewById(R.id.layout_exchange_coin_title);
        mTvExchangeCoin = (TextView) view.findViewById(R.id.tv_exchange_coin);
        mCoinIndicator = view.findViewById(R.id.view_exchange_coin_indicator);
        mCardTitleLayout = (RelativeLayout) view.findViewById(R.id.layout_exchange_card_title);
        mTvExchangeCard = (TextView) view.findViewById(R.id.tv_exchange_card);
        mCardIndicator = view.findViewById(R.id.view_exchange_card_indicator);
        mCoinLayout = view.findViewById(R.id.include_layout_exchange_coins);
        mCardLayout = view.findViewById(R.id.include_layout_exchange_card);
        mTvCoinNotice = (MarqueeTextView) view.findViewById(R.id.tv_exchange_coin_notice);
        mTvCardNotice = (MarqueeTextView) view.findViewById(R.id.tv_exchange_card_notice);
        mCbAllCoins = (CheckBox) view.findViewById(R.id.cb_all_coins);
        mCbAllCards = (CheckBox) view.findViewById(R.id.cb_all_cards);
        mCoinListView = (ListView) view.findViewById(R.id.list_view_coin);
        mCardListView = (ListView) view.findViewById(R.id.list_view_card);
        mCoinContentHeader = (RelativeLayout) view.findViewById(R.id.layout_coin_header);
        mCardContentHeader = (RelativeLayout) view.findViewById(R.id.layout_card_header);
        mEmptyCard = (LinearLayout) view.findViewById(R.id.layout_empty_card);
        mEmptyCoin = (LinearLayout) view.findViewById(R.id.layout_empty_coin);
    }

    private void setListener() {
        mBtnCancel.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mCoinTitleLayout.setOnClickListener(this);
        mCardTitleLayout.setOnClickListener(this);
        mCbAllCoins.setOnClickListener(this);
        mCbAllCards.setOnClickListener(this);
    }

    /**
     * Appends rather than replaces, so calling it twice duplicates items. A null argument makes
     * addAll throw.
     */
    public void setData(List<GameOrderWins> coinsList, List<GameOrderWins> cardList) {
        mCoinList.addAll(coinsList);
        mCardList.addAll(cardList);
    }

    /**
     * Each adapter gets its mode number, this fragment as item listener and its own list. An empty
     * configured notice hides that tab's notice view. The coin tab opens first unless its list is
     * empty. forceShow is needed because mIsShowExchangeCoins starts true, so an unforced
     * showCoinInfo would do nothing on first display.
     */
    private void init() {
        mExchangeCoinBoardAdapter = new GameOrderWinsAdapter(getContext());
        mExchangeCoinBoardAdapter.setMode(3);
        mExchangeCoinBoardAdapter.setOnItemClickListener(this);
        mExchangeCoinBoardAdapter.setWins(mCoinList);
        mCoinListView.setAdapter(mExchangeCoinBoardAdapter);
        mExchangeCardBoardAdapter = new GameOrderWinsAdapter(getContext());
        mExchangeCardBoardAdapter.setMode(4);
        mExchangeCardBoardAdapter.setOnItemClickListener(this);
        mExchangeCardBoardAdapter.setWins(mCardList);
        mCardListView.setAdapter(mExchangeCardBoardAdapter);
        String coinNoticeStr = ExtendIniManager.getInstance().getValue("notice", "exchangeCoinBoard");
        String cardNoticeStr = ExtendIniManager.getInstance().getValue("notice", "exchangeCardBoard");
        if (!TextUtils.isEmpty(coinNoticeStr))
            mTvCoinNotice.setText(coinNoticeStr);
        else
            mTvCoinNotice.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(cardNoticeStr))
            mTvCardNotice.setText(cardNoticeStr);
        else
            mTvCardNotice.setVisibility(View.GONE);
        if (mCoinList.isEmpty()) {
            showCardInfo(true);
        } else {
            showCoinInfo(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Button, tab-title and select-all clicks all arrive here, keyed by view id. Item clicks
        // arrive instead through onItemClick.
        switch (v.getId()) {
            case R.id.btn_ok:
                handleExchange();
                break;
            case R.id.btn_cancel:
                Monitor.dismissDialogFragment(this);
                break;
            case R.id.layout_exchange_coin_title:
                showCoinInfo(false);
                break;
            case R.id.layout_exchange_card_title:
                showCardInfo(false);
                break;
            case R.id.cb_all_cards:
                // The CheckBox has already toggled itself when this listener runs, so isChecked
                // gives the new state. The adapter is told to select or clear every item, and the
                // total is then recomputed from the list.
                if (mCbAllCards.isChecked()) {
                    mExchangeCardBoardAdapter.selectAll(true);
                    mCbAllCards.setChecked(true);
                } else {
                    mExchangeCardBoardAdapter.selectAll(false);
                    mCbAllCards.setChecked(false);
                }
                updateCardInfo();
                break;
            case R.id.cb_all_coins:
                if (mCbAllCoins.isChecked()) {
                    mExchangeCoinBoardAdapter.selectAll(true);
                    mCbAllCoins.setChecked(true);
                } else {
                    mExchangeCoinBoardAdapter.selectAll(false);
                    mCbAllCoins.setChecked(false);
                }
                updateCoinInfo();
                break;
        }
    }

    private void showCoinInfo(boolean forceShow) {
        // Without forceShow, a tap on the title of the tab already shown is a no-op, so nothing is
        // redrawn twice.
        if (!mIsShowExchangeCoins || forceShow) {
            mIsShowExchangeCoins = true;
            mTvExchangeCoin.setTextColor(COLOR_TITLE_BLACK);
            mCoinIndicator.setVisibility(View.VISIBLE);
            mTvExchangeCard.setTextColor(COLOR_TITLE_GREY);
            mCardIndicator.setVisibility(View.GONE);
            mCoinLayout.setVisibility(View.VISIBLE);
            mCardLayout.setVisibility(View.GONE);
            // With no items, the empty-state layout replaces both the column header and the list.
            if (mCoinList.isEmpty()) {
                mEmptyCoin.setVisibility(View.VISIBLE);
                mCoinContentHeader.setVisibility(View.GONE);
                mCoinListView.setVisibility(View.GONE);
            } else {
                mEmptyCoin.setVisibility(View.GONE);
                mCoinContentHeader.setVisibility(View.VISIBLE);
                mCoinListView.setVisibility(View.VISIBLE);
            }
            // Refreshes the label so it shows this tab's existing total, for example a card count
            // left over from an earlier visit.
            updateBtnConfirm();
        }
    }

    private void showCardInfo(boolean forceShow) {
        // Mirrors showCoinInfo with the condition reversed: it acts only when the coin tab is
        // currently shown or when forced.
        if (mIsShowExchangeCoins || forceShow) {
            mIsShowExchangeCoins = false;
            mTvExchangeCoin.setTextColor(COLOR_TITLE_GREY);
            mCoinIndicator.setVisibility(View.GONE);
            mTvExchangeCard.setTextColor(COLOR_TITLE_BLACK);
            mCardIndicator.setVisibility(View.VISIBLE);
            mCoinLayout.setVisibility(View.GONE);
            mCardLayout.setVisibility(View.VISIBLE);
            if (mCardList.isEmpty()) {
                mEmptyCard.setVisibility(View.VISIBLE);
                mCardContentHeader.setVisibility(View.GONE);
                mCardListView.setVisibility(View.GONE);
            } else {
                mEmptyCard.setVisibility(View.GONE);
                mCardContentHeader.setVisibility(View.VISIBLE);
                mCardListView.setVisibility(View.VISIBLE);
            }
            updateBtnConfirm();
        }
    }

    @Override
    public void onItemClick(int position, int mode) {
        // mode is the adapter mode set in init(): 3 for coins, 4 for cards
        switch (mode) {
            case 3:
                updateCoinInfo();
                break;
            case 4:
                updateCardInfo();
                break;
        }
    }

    /**
     * Rebuilds the coin total from scratch by summing the exchange price of every selected item.
     * Any unselected item clears the select-all box. For example, prices 10 and 20 with only the
     * first selected give a total of 10 and an unchecked box. Selecting both gives 30, but the box
     * is not re-checked automatically.
     */
    private void updateCoinInfo() {
        mTotalCoins = 0;
        for (GameOrderWins wins : mCoinList) {
            if (wins.isSelected()) {
                mTotalCoins += wins.getExchangePrice();
            } else {
                if (mCbAllCoins.isChecked())
                    mCbAllCoins.setChecked(false);
            }
        }
        updateBtnConfirm();
    }

    /**
     * Counts selected items rather than summing prices. An unselected item unchecks select-all in
     * the same way as updateCoinInfo.
     */
    private void updateCardInfo() {
        mTotalCardNum = 0;
        for (GameOrderWins wins : mCardList) {
            if (wins.isSelected()) {
                mTotalCardNum++;
            } else {
                if (mCbAllCards.isChecked())
                    mCbAllCards.setChecked(false);
            }
        }
        updateBtnConfirm();
    }


    /**
     * The label shows the active tab's total with a coin or item unit, for example a coin total of
     * 30 puts 30 into the coin-unit label. A total of zero falls back to the bare confirm text.
     */
    private void updateBtnConfirm() {
        if (mIsShowExchangeCoins) {
            if (mTotalCoins > 0) {
                mBtnConfirm.setText("确定(共" + mTotalCoins + "币)");
            } else {
                mBtnConfirm.setText("确定");
            }
        } else {
            if (mTotalCardNum > 0) {
                mBtnConfirm.setText("确定(共" + mTotalCardNum + "件)");
            } else {
                mBtnConfirm.setText("确定");
            }
        }
    }

    private void showToast(String msg) {
        Toast toast = Toast.makeText(AppServices.getInstance().getContext(), msg, Toast.LENGTH_SHORT);
        Monitor.showToast(toast);
    }

    /**
     * Nothing selected is judged from the total, not the selection. On the coin tab, selected
     * items whose prices sum to 0 therefore count as nothing selected and only raise the toast.
     */
    private void handleExchange() {
        if (mIsShowExchangeCoins) {
            if (mTotalCoins == 0) {
                showToast("您还未勾选商品哦");
            } else {
                showExchangeCoinConfirmDialog();
            }
        } else {
            if (mTotalCardNum == 0) {
                showToast("您还未勾选商品哦");
            } else {
                showExchangeCardConfirmDialog();
            }
        }
    }

    private void showExchangeCoinConfirmDialog() {
        // Created lazily and reused for both confirmation dialogs and the progress dialog. The
        // same instance must also dismiss the progress dialog later.
        if (mCustomDialogUtils == null)
            mCustomDialogUtils = new CustomDialogUtils(getContext());
        // Only the confirm button has a listener, and it starts exchangeCoins. Cancel passes null,
        // so nothing runs and no request is sent.
        mCustomDialogUtils.showConfirmDialog("", getString(R.string.confirm_exchange), "取消", null, "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exchangeCoins();
                    }
                }, true, true, true);
    }

    /**
     * Same dialog as the coin version, except that confirming starts exchangeCards.
     */
    private void showExchangeCardConfirmDialog() {
        if (mCustomDialogUtils == null)
            mCustomDialogUtils = new CustomDialogUtils(getContext());
        mCustomDialogUtils.showConfirmDialog("", getString(R.string.confirm_exchange), "取消", null, "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exchangeCards();
                    }
                }, true, true, true);
    }

    private void exchangeCoins() {
        // Selection is read again at send time, not taken from mTotalCoins, and the ids are sent
        // as a JSON array string, for example two selected items give a two-element array.
        JSONArray array = new JSONArray();
        for (GameOrderWins wins : mCoinList) {
            if (wins.isSelected()) {
                array.put(wins.getGorderId());
            }
        }
        if (mCustomDialogUtils == null)
            mCustomDialogUtils = new CustomDialogUtils(getContext());
        // Shown before enqueueing and dismissed first thing in both onSuccess and onFailure, so
        // every outcome clears it.
        mCustomDialogUtils.showProgress("兑换中...", false);
        ApiClient.getInstance().newCall(new ExchangeCoinsRequest(array.toString())).enqueue(new ResponseCallback<ExchangeCoinsResponse>(ExchangeCoinsResponse.class) {
            @Override
            public void onSuccess(ExchangeCoinsResponse result, Response response, Call call) {
                mCustomDialogUtils.dismissProgress();
                if (result != null) {
                    // A null result and a result that is not successful are told apart: the
                    // server's error text is shown only when a result was parsed.
                    if (result.isSuccess()) {
                        if (mCallback != null) {
                            // On coin success the callback fires before the fragment is dismissed,
                            // and a success toast follows. The card path dismisses first and shows
                            // no success toast.
                            mCallback.onExchangeSuccess(TYPE_EXCHANGE_COIN_SUCCESS);
                        }
                        Monitor.dismissDialogFragment(ExchangeBoardFragment.this);
                        showToast(AppServices.getInstance().getContext().getString(R.string.exchange_coin_success));
                    } else
                        showToast(result.getErrorDesc());
                } else
                    showToast("兑换失败");
            }

            @Override
            public void onFailure(Exception exception, Call call) {
                mCustomDialogUtils.dismissProgress();
                // A transport or parse failure always shows the same generic message, and the
                // dialog stays open with the selection intact so the user can retry.
                showToast("兑换失败");
            }
        });
    }

    private void exchangeCards() {
        // Builds the id array from selected cards exactly as exchangeCoins does for coins.
        JSONArray array = new JSONArray();
        for (GameOrderWins wins : mCardList) {
            if (wins.isSelected()) {
                array.put(wins.getGorderId());
            }
        }
        if (mCustomDialogUtils == null)
            mCustomDialogUtils = new CustomDialogUtils(getContext());
        mCustomDialogUtils.showProgress("兑换中...", false);
        // The card request's reply is parsed with the same response type as the coin request.
        ApiClient.getInstance().newCall(new ExchangeCardRequest(array.toString())).enqueue(new ResponseCallback<ExchangeCoinsResponse>(ExchangeCoinsResponse.class) {
            @Override
            public void onSuccess(ExchangeCoinsResponse result, Response response, Call call) {
                mCustomDialogUtils.dismissProgress();
                if (result != null) {
                    if (result.isSuccess()) {
                        // On success the card path dismisses first, then reports
                        // TYPE_EXCHANGE_CARD_SUCCESS. Any success message is left to the callback.
                        Monitor.dismissDialogFragment(ExchangeBoardFragment.this);
                        if (mCallback != null) {
                            mCallback.onExchangeSuccess(TYPE_EXCHANGE_CARD_SUCCESS);
                        }
                    } else
                        showToast(result.getErrorDesc());
                } else
                    showToast("兑换失败");
            }

            @Override
            public void onFailure(Exception exception, Call call) {
                mCustomDialogUtils.dismissProgress();
                showToast("兑换失败");
            }
        });
    }

    /**
     * Optional: both success paths check for null before calling it, so an exchange still
     * completes without a callback.
     */
    public void setOnExchangeCallback(ExchangeCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Receives TYPE_EXCHANGE_COIN_SUCCESS or TYPE_EXCHANGE_CARD_SUCCESS once per successful
     * exchange.
     */
    public interface ExchangeCallback {
        void onExchangeSuccess(int type);
    }

}
