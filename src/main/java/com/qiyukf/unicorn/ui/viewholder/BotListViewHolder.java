/*
 * Shows a bot list message: a title, a compact list of cards and an optional footer whose click
 * goes to BotActionHandler with this holder. showPopupWindow opens a bottom popup that lists the
 * same cards in full and pages in more through pull-to-load. Each load-more request carries only a
 * token and a parameter. The next page arrives later as a custom notification, which the observer
 * accepts only while waitingForMore is set. The observer is registered while the popup is open and
 * removed on dismiss. Item clicks in either list are dispatched through BotActionHandler.
 */
package com.qiyukf.unicorn.ui.viewholder;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.qiyukf.basesdk.util.ui.ScreenUtils;
import com.qiyukf.basesdk.util.ui.ToastUtils;
import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.Observer;
import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.nimlib.sdk.msg.MsgServiceObserve;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.CustomNotification;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.Unicorn;
import com.qiyukf.unicorn.protocol.attach.custom.BotNotificationAttachment;
import com.qiyukf.unicorn.protocol.attach.custom.LoadMoreAttachment;
import com.qiyukf.unicorn.protocol.attach.custom.bot.BotListAttachment;
import com.qiyukf.unicorn.util.WindowUtils;
import com.qiyukf.unicorn.session.BotRequests;
import com.qiyukf.unicorn.ui.activity.CardPopupActivity;
import com.qiyukf.unicorn.widget.pulltorefresh.PullToRefreshLayout;
import com.qiyukf.unicorn.widget.pulltorefresh.PullableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 机器人消息
 */
public class BotListViewHolder extends BaseBotViewHolder implements AdapterView.OnItemClickListener,
        PopupWindow.OnDismissListener, View.OnClickListener, PullToRefreshLayout.OnLoadMoreListener {

    private TextView titleView;
    private ListView listView;
    private View footerLayout;
    private TextView footerText;

    /**
     * The attachment from the latest bind. The footer click and showPopupWindow read their data
     * from it.
     */
    private BotListAttachment attachment;
    /**
     * mainAdapter renders cards compact inside the bubble. popupAdapter renders them full-size; it
     * is created on the first popup and reused afterwards.
     */
    private CardListAdapter mainAdapter;
    private CardListAdapter popupAdapter;

    private PopupWindow popupWindow;
    private View placeholderView;
    private View closeView;
    private PullToRefreshLayout refreshLayout;
    private PullableListView popupListView;
    /**
     * Paging cursor. It is seeded from the message footer when the popup opens, replaced by each
     * received page's footer, and sent with the next load-more request.
     */
    private String loadMoreToken;
    private String loadMoreParam;
    /**
     * Set only after the server accepts a load-more request. It is cleared when a page arrives, a
     * request fails or the popup is dismissed.
     */
    private boolean waitingForMore;

    private Observer<CustomNotification> notificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            // Ignores every notification unless a load is pending, the notification is for a Ysf
            // session, and its attachment is a bot notification whose payload is a list.
            if (!waitingForMore || notification.getSessionType() != SessionTypeEnum.Ysf ||
                    !(notification.getAttachment() instanceof BotNotificationAttachment)) {
                return;
            }

            BotNotificationAttachment bot = (BotNotificationAttachment)notification.getAttachment();
            if (!(bot.getPayload() instanceof BotListAttachment)) {
                return;
            }

            // Cleared before the page is used, so a second matching notification for the same
            // request is dropped instead of appended again.
            waitingForMore = false;
            BotListAttachment attachment = (BotListAttachment)bot.getPayload();
            // A page with no footer or no cards appends whatever cards it has and ends paging:
            // load-more is turned off and the layout finishes with code 2. Otherwise the cursor
            // advances and the cards are appended, finishing with code 0. For example, a page with
            // three cards and a footer adds three rows and leaves load-more on.
            if (attachment.getFooter() == null || attachment.getCards().isEmpty()) {
                popupAdapter.addCards(attachment.getCards());
                popupAdapter.notifyDataSetChanged();
                popupListView.setCanLoadMore(false);
                refreshLayout.loadMoreFinish(2);
            } else {
                loadMoreToken = attachment.getFooter().getLoadMoreToken();
                loadMoreParam = attachment.getFooter().getLoadMoreParam();
                popupAdapter.addCards(attachment.getCards());
                popupAdapter.notifyDataSetChanged();
                refreshLayout.loadMoreFinish(0);
            }
        }
    };

    private void subscribeNotification(boolean subscribe) {
        // The same observer instance is used to register and to unregister, so the false call
        // removes exactly the registration made when the popup opened.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notificationObserver, subscribe);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.ysf_message_item_bot_list;
    }

    @Override
    protected final void findViews() {
        titleView = (TextView)findViewById(R.id.ysf_tv_bot_list_title);
        listView = (ListView)findViewById(R.id.ysf_lv_bot_list);
        footerLayout = findViewById(R.id.ysf_bot_footer_layout);
        footerText = (TextView)findViewById(R.id.ysf_bot_footer_text);

        // findViews runs once per holder, so a single compact adapter is refilled on each bind.
        mainAdapter = new CardListAdapter(true);
    }

    @Override
    protected final void bindContent() {
        attachment = (BotListAttachment)message.getAttachment();
        titleView.setText(attachment.getTitle());
        // setCards replaces the previous message's cards. Setting the adapter again makes the list
        // redraw for the newly bound message.
        mainAdapter.setCards(attachment.getCards());
        listView.setAdapter(mainAdapter);
        listView.setOnItemClickListener(this);
        // showPopupWindow reads the popup title and paging cursor from this footer, so the popup
        // path relies on a footer being present.
        if (attachment.getFooter() != null) {
            footerLayout.setVisibility(View.VISIBLE);
            footerText.setText(attachment.getFooter().getFooterText());
            footerText.setOnClickListener(this);
        } else {
            footerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showPopupWindow() {
        // Nothing opens while the session helper reports the session as disabled.
        if (!getSession().getSessionHelper().isEnabled()) {
            return;
        }
        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is 80% of the screen width, not of its height. For example, a 1080px-wide
        // screen gives an 864px-tall popup.
        popupWindow.setHeight((int) (ScreenUtils.getScreenWidth() * 0.8));
        popupWindow.setContentView(LayoutInflater.from(context).inflate(R.layout.ysf_popup_window_bot_list, null));
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(this);
        popupWindow.setAnimationStyle(R.style.ysf_dialog_window_animation_style);

        // context is cast to Activity, so this holder must be shown inside an Activity. The popup
        // is anchored to the content root at the bottom, and the window behind it is dimmed to
        // half alpha until onDismiss restores it.
        View parent = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowUtils.setBackgroundAlpha(((Activity) context).getWindow(), 0.5f);
        placeholderView = popupWindow.getContentView().findViewById(R.id.ysf_bot_list_placeholder);
        TextView popupTitle = (TextView)popupWindow.getContentView().findViewById(R.id.ysf_bot_list_title);
        closeView = popupWindow.getContentView().findViewById(R.id.ysf_bot_list_close);
        refreshLayout = (PullToRefreshLayout)popupWindow.getContentView().findViewById(R.id.ysf_ptr_layout_bot_list);
        popupListView = (PullableListView)popupWindow.getContentView().findViewById(R.id.ysf_lv_bot_list);

        popupTitle.setText(attachment.getFooter().getPopupTitle());
        placeholderView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        popupListView.setOnItemClickListener(this);
        loadMoreToken = attachment.getFooter().getLoadMoreToken();
        loadMoreParam = attachment.getFooter().getLoadMoreParam();

        // The full-size adapter is created on the first opening only. setCards then resets it to
        // the message's first page, so pages loaded during an earlier opening are discarded.
        if (popupAdapter == null) {
            popupAdapter = new CardListAdapter(false);
        }
        popupAdapter = popupAdapter;
        popupAdapter.setCards(attachment.getCards());
        popupListView.setAdapter(popupAdapter);

        // Re-enabled on every opening because an exhausted page during an earlier opening turned
        // load-more off.
        popupListView.setCanLoadMore(true);
        refreshLayout.setOnLoadMoreListener(this);

        // Page notifications are only listened for while the popup is open. onDismiss removes the
        // registration.
        subscribeNotification(true);

        getSession().getSessionHelper().notifyPopupShown();
    }

    @Override
    public final void openCard(String cardId, String richTextUrl) {
        if (getSession().getSessionHelper().isEnabled()) {
            CardPopupActivity.start(context, message.getSessionId(), cardId, richTextUrl);
        }
    }

    @Override
    public final void onLoadMore() {
        // When the bot manager reports a load-more count of zero for this session, no request is
        // sent. The load finishes with code 1 and a toast explains it.
        if (Unicorn.getBotManager().getLoadMoreCount(message.getSessionId()) == 0) {
            refreshLayout.loadMoreFinish(1);
            ToastUtils.show(R.string.ysf_bot_load_more_disabled);
            return;
        }

        LoadMoreAttachment attachment = new LoadMoreAttachment();
        attachment.setLoadMoreToken(loadMoreToken);
        attachment.setLoadMoreParam(loadMoreParam);
        // Only the cursor is sent. Code 200 means the request was accepted, and the cards then
        // come through notificationObserver. Any other code clears the pending flag and finishes
        // the load with code 1.
        BotRequests.requestMore(attachment, message.getSessionId(), false)
                .setCallback(new RequestCallbackWrapper() {
                    @Override
                    public void onResult(int code, Object result, Throwable exception) {
                        if (code == 200) {
                            waitingForMore = true;
                        } else {
                            waitingForMore = false;
                            refreshLayout.loadMoreFinish(1);
                        }
                    }
                });
    }

    @Override
    @TransformedDCSDK
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (Monitor.onItemClick(parent, view, position, id)) {
            Monitor.onItemClickEnd(null, null, 0, 0L);
            return;
        }
        // Both lists use CardListAdapter, so one handler serves both. The position indexes that
        // adapter's cards.
        BotListAttachment.CardAction action = ((CardListAdapter)parent.getAdapter()).getItemAt(position).getAction();
        BotActionHandler.handle(action, this);
        // A click inside the popup closes it unless the action type is "popup". Clicks in the
        // compact list never touch the popup.
        if (parent == popupListView && !TextUtils.equals(action.getType(), "popup")) {
            popupWindow.dismiss();
        }
        Monitor.onItemClickEnd(null, null, 0, 0L);
    }

    @Override
    public void onDismiss() {
        // Restores full alpha, stops listening and clears the pending flag, so a page that arrives
        // after closing is ignored.
        WindowUtils.setBackgroundAlpha(((Activity) context).getWindow(), 1.0f);
        subscribeNotification(false);
        waitingForMore = false;
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        // The footer, close button and placeholder all share this listener. The footer dispatches
        // its action; the other two dismiss the popup.
        if (v == footerText) {
            BotActionHandler.handle(attachment.getFooter(), this);
        } else if (v == closeView || v == placeholderView) {
            popupWindow.dismiss();
        }
        Monitor.onViewClickEnd(null);
    }

    /**
     * Adapter over a flat card list. Its constructor flag is handed to every CardHolder as
     * leftAligned.
     */
    private static final class CardListAdapter extends BaseAdapter {

        private List<BotListAttachment.Card> cards = new ArrayList<>();

        private boolean compact;

        public CardListAdapter(boolean compat) {
            this.compact = compat;
        }

        public final BotListAttachment.Card getItemAt(int position) {
            return cards.get(position);
        }

        public final void setCards(List<BotListAttachment.Card> cards) {
            this.cards.clear();
            addCards(cards);
        }

        /**
         * Appends without removing duplicates, so the same cards delivered twice would appear
         * twice.
         */
        public final void addCards(List<BotListAttachment.Card> cards) {
            this.cards.addAll(cards);
        }

        @Override
        public final int getCount() {
            return cards.size();
        }

        @Override
        public final Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public final long getItemId(int position) {
            // The item id is just the position.
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            CardHolder holder;
            // Views are recycled through convertView, with the CardHolder stored in the view's tag
            // so it is created once per inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ysf_view_holder_card, parent, false);
                holder = new CardHolder(convertView, compact);
                convertView.setTag(holder);
            } else {
                holder = (CardHolder)convertView.getTag();
            }

            holder.bindCards(cards.get(position));
            // The divider shows under every card but the last. With three cards, positions 0 and 1
            // show it and position 2 hides it.
            holder.setDividerVisible(position < cards.size() - 1);
            return convertView;
        }
    }

    /**
     * Binds one card as stacked rows. Each row is a freshly inflated horizontal LinearLayout that
     * CardItemRenderer fills with that row's items, given the row's item count and alignment.
     */
    static final class CardHolder {
        private LinearLayout cardContainer;
        private View divider;
        private boolean leftAligned;

        CardHolder(View root, boolean leftAligned) {
            this.leftAligned = leftAligned;
            cardContainer = (LinearLayout)root.findViewById(R.id.ysf_holder_card_container);
            divider = root.findViewById(R.id.ysf_holder_card_divider);
        }

        final void bindCards(BotListAttachment.Card card) {
            // Cleared first because recycled views would otherwise keep rows from the previous
            // card.
            cardContainer.removeAllViews();
            for (List<BotListAttachment.CardItem> row : card.getRows()) {
                LinearLayout layout = (LinearLayout)LayoutInflater.from(cardContainer.getContext())
                        .inflate(R.layout.ysf_message_item_card_layout, cardContainer, false);
                for (BotListAttachment.CardItem item : row) {
                    CardItemRenderer.render(item, layout, row.size(), leftAligned);
                }
                cardContainer.addView(layout);
            }
        }

        final void setDividerVisible(boolean visible) {
            divider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
