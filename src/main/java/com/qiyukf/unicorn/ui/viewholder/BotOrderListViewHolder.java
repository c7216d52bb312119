/*
 * Shows a bot order-list message as an inline list of order groups and their goods. When the
 * message has a footer and at least three groups, it also shows a footer link that opens a bottom
 * popup with the same groups and pull-up paging. bindContent fills the inline list. Tapping the
 * footer builds the popup, seeds a second adapter from the same attachment and registers
 * notifyObserver. loadMore sends the last shop id and name and sets awaitingMore once the send
 * succeeds; the observer then appends the page that arrives as a custom notification. onDismiss
 * undoes the dimming and the registration, and tapping a goods row in either list sends an order
 * card built from that row.
 */
package com.qiyukf.unicorn.ui.viewholder;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.Observer;
import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.nimlib.sdk.msg.MessageBuilder;
import com.qiyukf.nimlib.sdk.msg.MsgServiceObserve;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.CustomNotification;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornManager;
import com.qiyukf.unicorn.model.attach.bot.BotAttachment;
import com.qiyukf.unicorn.model.attach.bot.LoadMoreRequest;
import com.qiyukf.unicorn.model.attach.bot.OrderCardContent;
import com.qiyukf.unicorn.model.attach.bot.inbound.BotListAttachment;
import com.qiyukf.unicorn.model.attach.bot.outbound.OrderCardAttachment;
import com.qiyukf.unicorn.session.BotRequests;
import com.qiyukf.unicorn.widget.pulltorefresh.PullToRefreshLayout;
import com.qiyukf.unicorn.widget.pulltorefresh.PullableListView;
import com.qiyukf.basesdk.util.system.ScreenUtils;
import com.qiyukf.basesdk.util.system.ToastUtils;
import com.qiyukf.unicorn.util.WindowUtils;
import com.qiyukf.nim.uikit.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BotOrderListViewHolder extends BaseBotViewHolder implements View.OnClickListener, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener, PullToRefreshLayout.OnLoadMoreListener {

    private TextView titleView;
    private ListView botListView;
    private View footerLayout;
    private TextView footerText;

    /**
     * Backs the inline list; it is created once in initViews and refilled by each bindContent.
     */
    private OrderListAdapter orderAdapter;

    private PopupWindow popupWindow;
    private View placeholderView;
    private View closeView;
    private PullToRefreshLayout refreshLayout;
    private PullableListView pullableListView;
    /**
     * Reused across popup openings; setItems clears it each time, so pages appended in an earlier
     * popup do not carry over.
     */
    private OrderListAdapter popupAdapter;

    /**
     * Set only after loadMore's request returns code 200, and cleared when a list page arrives, on
     * a failed send or on dismiss, so notifyObserver ignores bot lists nobody asked for.
     */
    private boolean awaitingMore;
    /**
     * Seeded from the message footer when the popup opens and overwritten by each appended page's
     * footer; loadMore sends these values with the next request.
     */
    private String orderShopId;
    private String orderShopName;

    // Receives the next page requested by loadMore()
    private Observer<CustomNotification> notifyObserver = new Observer<CustomNotification>() {

        @Override
        public void onEvent(CustomNotification notification) {
            // Only Ysf-session notifications carrying a BotAttachment count, and only while a page
            // is pending; any BotListAttachment clears the flag, so each further page needs
            // another loadMore.
            if (awaitingMore && notification.getSessionType() == SessionTypeEnum.Ysf && notification.getAttachment() instanceof BotAttachment) {
                BotAttachment attachment = (BotAttachment) notification.getAttachment();
                if (attachment.getContent() instanceof BotListAttachment) {
                    awaitingMore = false;
                    BotListAttachment listAttachment = (BotListAttachment) attachment.getContent();
                    // A page with a footer and at least one group is appended and the layout set
                    // to load state 0. An empty page, or one without a footer, appends whatever
                    // groups it has, turns paging off and sets state 2.
                    if (listAttachment.getFooter() != null && !listAttachment.getGroups().isEmpty()) {
                        orderShopId = listAttachment.getFooter().getShopId();
                        orderShopName = listAttachment.getFooter().getShopName();
                        popupAdapter.appendItems(listAttachment.getGroups());
                        popupAdapter.notifyDataSetChanged();
                        refreshLayout.setLoadState(0);
                    } else {
                        popupAdapter.appendItems(listAttachment.getGroups());
                        popupAdapter.notifyDataSetChanged();
                        pullableListView.setHasMore(false);
                        refreshLayout.setLoadState(2);
                    }
                }
            }
        }
    };

    /**
     * Passing true adds the observer and false removes it; onClick registers and onDismiss
     * unregisters, keeping the calls paired per popup.
     */
    private void observeNotifications(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notifyObserver, register);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ysf_message_item_bot_list;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findView(R.id.ysf_tv_bot_list_title);
        botListView = (ListView) findView(R.id.ysf_lv_bot_list);
        footerLayout = findView(R.id.ysf_bot_footer_layout);
        footerText = (TextView) findView(R.id.ysf_bot_footer_text);

        orderAdapter = new OrderListAdapter();
    }

    @Override
    @TransformedDCSDK
    public void onClick(View view) {
        // If Monitor.onViewClick returns true the click goes no further; every exit path calls
        // Monitor.onViewClickEnd.
        if (Monitor.onViewClick(view)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        if (view == footerText) {
            // Footer taps do nothing while the session's bot is disabled.
            if (!getSession().getBot().isEnabled()) {
                Monitor.onViewClickEnd(null);
                return;
            }
            popupWindow = new PopupWindow(context);
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            // Full width and 80% of screen height, for example 1280 px on a 1600 px screen.
            popupWindow.setHeight((int) (ScreenUtils.getScreenHeight() * 0.8));
            popupWindow.setContentView(LayoutInflater.from(context).inflate(R.layout.ysf_popup_window_bot_list, null));
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(this);
            popupWindow.setAnimationStyle(R.style.ysf_dialog_window_animation_style);
            // Shown at the bottom centre of the activity's content view; context must be an
            // Activity, or these casts throw ClassCastException.
            View rootView = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Dims the window to half alpha until onDismiss restores 1.0.
            WindowUtils.setBackgroundAlpha(((Activity) context).getWindow(), 0.5f);

            placeholderView = popupWindow.getContentView().findViewById(R.id.ysf_bot_list_placeholder);
            TextView titleViewPopup = (TextView) popupWindow.getContentView().findViewById(R.id.ysf_bot_list_title);
            closeView = popupWindow.getContentView().findViewById(R.id.ysf_bot_list_close);
            refreshLayout = (PullToRefreshLayout) popupWindow.getContentView().findViewById(R.id.ysf_ptr_layout_bot_list);
            pullableListView = (PullableListView) popupWindow.getContentView().findViewById(R.id.ysf_lv_bot_list);

            titleViewPopup.setText(R.string.ysf_bot_order_list_title);

            // Both the placeholder and the close view dismiss the popup through the else branch
            // below.
            placeholderView.setOnClickListener(this);
            closeView.setOnClickListener(this);
            pullableListView.setOnItemClickListener(this);

            // The popup starts from the same groups shown inline. The footer is non-null here
            // because bindContent shows the footer link only when a footer exists.
            BotListAttachment listAttachment = (BotListAttachment) message.getAttachment();
            orderShopId = listAttachment.getFooter().getShopId();
            orderShopName = listAttachment.getFooter().getShopName();
            popupAdapter = popupAdapter == null ? new OrderListAdapter() : popupAdapter;
            popupAdapter.setItems(listAttachment.getGroups());
            pullableListView.setAdapter(popupAdapter);
            // Paging is re-enabled on each opening, since an earlier popup may have ended with
            // setHasMore(false).
            pullableListView.setHasMore(true);
            refreshLayout.setOnLoadMoreListener(this);

            observeNotifications(true);
            getSession().getBot().requestBotList();
        } else if (view == closeView || view == placeholderView) {
            popupWindow.dismiss();
        }
        Monitor.onViewClickEnd(null);
    }

    @Override
    public void onDismiss() {
        // Unregistering and clearing awaitingMore means a page arriving after close is dropped
        // rather than appended to popupAdapter.
        WindowUtils.setBackgroundAlpha(((Activity) context).getWindow(), 1.0f);
        observeNotifications(false);
        awaitingMore = false;
    }

    /**
     * Serves both the inline list and the popup list.
     */
    @Override
    @TransformedDCSDK
    public void onItemClick(AdapterView<?> view, final View itemView, int position, long id) {
        if (Monitor.onItemClick(view, itemView, position, id)) {
            Monitor.onItemClickEnd(null, null, 0, 0L);
            return;
        }
        // Header rows report isEnabled false, so ListView delivers clicks only for goods rows and
        // this cast holds.
        BotListAttachment.OrderGroup.GoodsItem item = (BotListAttachment.OrderGroup.GoodsItem)view.getAdapter().getItem(position);
        OrderCardAttachment attachment = new OrderCardAttachment();
        attachment.setOrderId(item.getOrderId());
        OrderCardContent orderCard = new OrderCardContent();
        orderCard.setTitle(item.getTitle());
        orderCard.setUrl(item.getUrl());
        orderCard.setLink(item.getLink());
        attachment.setContent(orderCard);
        // The order card is sent through the session's bot, in the same session as the list
        // message.
        IMMessage customMessage = MessageBuilder.createCustomMessage(message.getSessionId(), SessionTypeEnum.Ysf, attachment);
        getSession().getBot().sendMessage(customMessage);

        // Only a pick from the popup list closes the popup; inline picks leave the popup
        // untouched.
        if (view == pullableListView) {
            popupWindow.dismiss();
        }
        Monitor.onItemClickEnd(null, null, 0, 0L);
    }

    /**
     * Runs on every rebind of a reused holder; setItems clears the previous message's rows first.
     */
    @Override
    protected void bindContent() {
        BotListAttachment listAttachment = (BotListAttachment) message.getAttachment();
        titleView.setText(listAttachment.getTitle());
        orderAdapter.setItems(listAttachment.getGroups());
        botListView.setAdapter(orderAdapter);
        botListView.setOnItemClickListener(this);

        // Needs both a footer and at least three groups; for example, two groups hide the footer
        // even when one is present.
        if (listAttachment.getFooter() != null && listAttachment.getGroups().size() >= 3) {
            footerLayout.setVisibility(View.VISIBLE);
            footerText.setText(listAttachment.getFooter().getText());
            footerText.setOnClickListener(this);
        } else {
            footerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called by refreshLayout when the user pulls up in the popup list.
     */
    @Override
    public void loadMore() {
        // A load-more limit of 0 for this session disables paging: it sets load state 1, shows a
        // toast and sends no request.
        if (UnicornManager.getInstance().getLoadMoreLimit(message.getSessionId()) == 0) {
            refreshLayout.setLoadState(1);
            ToastUtils.show(R.string.ysf_bot_load_more_disabled);
            return;
        }

        LoadMoreRequest request = new LoadMoreRequest();
        request.setShopId(orderShopId);
        request.setShopName(orderShopName);
        // Code 200 only confirms the send; the page itself comes through notifyObserver, which is
        // why only the flag is set here. Any other code sets state 1 without waiting.
        BotRequests.sendLoadMore(request, message.getSessionId(), false).setCallback(new RequestCallbackWrapper() {
            @Override
            public void onResult(int code, Object result, Throwable exception) {
                if (code == 200) {
                    awaitingMore = true;
                } else {
                    awaitingMore = false;
                    refreshLayout.setLoadState(1);
                }
            }
        });
    }

    /**
     * Flattens groups into one row list, for example groups A with two goods and B with one become
     * [A, a1, a2, B, b1], a count of 5.
     */
    private static final class OrderListAdapter extends BaseAdapter {

        // Each order group is followed by its goods in one flat list
        private List<Object> items = new ArrayList<>();

        public void setItems(List<BotListAttachment.OrderGroup> newItems) {
            items.clear();
            appendItems(newItems);
        }

        /**
         * Adds after the existing rows, which is how popup paging extends the list without
         * resetting it.
         */
        public void appendItems(List<BotListAttachment.OrderGroup> newItems) {
            for (int i = 0; i < newItems.size(); i++) {
                BotListAttachment.OrderGroup group = newItems.get(i);
                items.add(group);
                for (BotListAttachment.OrderGroup.GoodsItem goodsItem : group.getGoods()) {
                    items.add(goodsItem);
                }
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift whenever setItems replaces the rows.
            return position;
        }

        /**
         * Type 0 is a group header and type 1 a goods row, so ListView recycles only matching
         * convertViews and the getTag casts in getView hold.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position) instanceof BotListAttachment.OrderGroup ? 0 : 1;
        }

        @Override
        public boolean isEnabled(int position) {
            return items.get(position) instanceof BotListAttachment.OrderGroup.GoodsItem;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            switch (getItemViewType(position)) {
                case 0: {
                    OrderHeaderViewHolder headerHolder;
                    if (convertView == null) {
                        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ysf_view_holder_order_list_order_header, null);
                        headerHolder = new OrderHeaderViewHolder(convertView);
                        convertView.setTag(headerHolder);
                    } else {
                        headerHolder = (OrderHeaderViewHolder) convertView.getTag();
                    }
                    // The header in row 0 gets no top padding and no divider.
                    headerHolder.bind((BotListAttachment.OrderGroup)items.get(position), position == 0);
                    break;
                }
                case 1: {
                    GoodsViewHolder goodsHolder;
                    if (convertView == null) {
                        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ysf_view_holder_order_list_goods, null);
                        goodsHolder = new GoodsViewHolder(convertView);
                        convertView.setTag(goodsHolder);
                    } else {
                        goodsHolder = (GoodsViewHolder) convertView.getTag();
                    }
                    // True when the next row starts a new group; in [A, a1, a2, B, b1] only a2
                    // gets true, and b1 is the last row.
                    boolean isNeedSpace = position < items.size() -1 && items.get(position + 1) instanceof BotListAttachment.OrderGroup;
                    goodsHolder.bind((BotListAttachment.OrderGroup.GoodsItem) items.get(position), position == items.size() - 1, isNeedSpace);
                    break;
                }
                default:
                    break;
            }
            return convertView;
        }
    }

    /**
     * Caches a header row's views as the convertView tag, so a recycled row skips findViewById.
     */
    private static final class OrderHeaderViewHolder {

        private View contentView;
        private View dividerView;
        private TextView shopNameView;
        private TextView stateView;

        public OrderHeaderViewHolder(View view) {
            this.contentView = view.findViewById(R.id.ysf_order_list_order_header_content);
            this.dividerView = view.findViewById(R.id.ysf_order_list_header_divider);
            this.shopNameView = (TextView) view.findViewById(R.id.ysf_tv_order_shop_name);
            this.stateView = (TextView) view.findViewById(R.id.ysf_tv_order_state);
        }

        public void bind(BotListAttachment.OrderGroup group, boolean isFirst) {
            shopNameView.setText(group.getShopName());
            stateView.setText(group.getState());
            // Headers after the first get 10dp of top padding and a visible divider, separating
            // them from the group above.
            contentView.setPadding(0, isFirst ? 0 : ScreenUtils.dp2px(10), 0, 0);
            dividerView.setVisibility(isFirst ? View.GONE : View.VISIBLE);
        }

    }

    /**
     * Caches a goods row's views as the convertView tag.
     */
    private static final class GoodsViewHolder {

        private ImageView icon;
        private TextView nameView;
        private TextView skuView;
        private TextView priceView;
        private TextView countView;
        private TextView stateView;
        private View dividerView;

        public GoodsViewHolder(View view) {
            this.icon = (ImageView) view.findViewById(R.id.ysf_iv_goods_img);
            this.nameView = (TextView) view.findViewById(R.id.ysf_tv_goods_name);
            this.skuView = (TextView) view.findViewById(R.id.ysf_tv_goods_sku);
            this.priceView = (TextView) view.findViewById(R.id.ysf_tv_goods_price);
            this.countView = (TextView) view.findViewById(R.id.ysf_tv_goods_count);
            this.stateView = (TextView) view.findViewById(R.id.ysf_tv_goods_state);
            this.dividerView = view.findViewById(R.id.ysf_v_order_list_goods_divider);
        }

        public void bind(BotListAttachment.OrderGroup.GoodsItem goodsItem, boolean isLast, boolean isNeedSpace) {
            // Requests the icon at a 60dp square.
            int width = ScreenUtils.dp2px(60);
            ImageLoader.load(goodsItem.getIconUrl(), icon, width, width);
            nameView.setText(goodsItem.getName());
            skuView.setText(goodsItem.getSku());
            priceView.setText(goodsItem.getPrice());
            countView.setText(goodsItem.getCount());
            stateView.setText(goodsItem.getState());
            // The divider is hidden on the final row. Elsewhere it is inset 10dp on each side when
            // isNeedSpace is false and spans the full width when it is true, for example full
            // width under a2 and inset under a1.
            dividerView.setVisibility(isLast ? View.GONE : View.VISIBLE);
            int spaceSize = isNeedSpace ? 0 : ScreenUtils.dp2px(10);
            dividerView.setPadding(spaceSize, 0, spaceSize, 0);
        }

    }
}
