/*
 * Loads the order list in pages of PAGE_SIZE through OrderListModel. refreshData requests page 1,
 * and loadMoreData requests a page number supplied by the caller. Both answers arrive at the same
 * refreshDataSuccess callback, so the state field, set just before each request, tells it whether
 * to hand the page to the view as a refresh or as data to append. The callbacks do nothing when no
 * view is attached.
 */
package com.netease.ldzww.usercenter.presenter;

import com.netease.ldzww.http.model.MotherOrderInfo;
import com.netease.ldzww.http.response.GetOrderListResponse;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.usercenter.model.OrderListModel;
import com.netease.ntespmmvp.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

import plugin.webview.ItemClickHost;

public class OrderListPresenter extends Presenter<ItemClickHost.OnItemClickListener> implements ItemClickHost.Callbacks.OrderListCallback {
    private static final int STATE_REFRESH = 0;
    private static final int STATE_LOAD_MORE = 1;
    private List<MotherOrderInfo> mList = new ArrayList<>();
    /**
     * Records only the latest request kind; if a refresh and a load-more overlap, the later call's
     * state decides how both answers are handled.
     */
    private int state = STATE_REFRESH;
    private OrderListModel model;

    /**
     * Public and non-final, so any code can change the page size used by later requests.
     */
    public static int PAGE_SIZE = 20;

    public OrderListPresenter() {
        model = new OrderListModel();
        model.addCallBack(this);
    }

    public void refreshData() {
        if (getView() != null) {
            state = STATE_REFRESH;
            model.requestOrderList(1, PAGE_SIZE);
        }
    }

    public void loadMoreData(int pageNum) {
        if (getView() != null) {
            state = STATE_LOAD_MORE;
            model.requestOrderList(pageNum, PAGE_SIZE);
        }
    }

    @Override
    public void refreshDataSuccess(GetOrderListResponse orderList) {
        if (getView() != null) {
            getView().hideLoading();

            // An empty page means no orders at all on refresh, but only the end of the list on
            // load-more, where the view is given an empty list to append.
            if(orderList.getRet().size() == 0 &&
                    state == STATE_REFRESH) {
                getView().showEmptyDataView();
            } else if(orderList.getRet().size() == 0) {
                getView().showNormalStatusView();
                getView().loadMoreDataSuccess(new ArrayList<MotherOrderInfo>());
            } else {
                // Cleared each time, so mList holds only the latest non-empty page rather than
                // every loaded order, and the view receives this same list object.
                mList.clear();
                getView().showNormalStatusView();

                for(MotherOrderInfo info : orderList.getRet()) {
                    mList.add(info);
                }

                if(state == STATE_REFRESH) {
                    getView().refreshDataSuccess(mList);
                } else if(state == STATE_LOAD_MORE) {
                    getView().loadMoreDataSuccess(mList);
                }
            }
        }
    }

    @Override
    public void refreshDataFailed(int statusCode, String msg) {
        if(getView() != null){
            getView().hideLoading();
            getView().showErrorToast(msg);
            switch (statusCode) {

                case -100:
                case 401:
                case 500:
                    // mList is empty only until the first non-empty page arrives, so only then
                    // does a failure replace the screen with the network error view.
                    if(mList.size() == 0){
                        getView().showNetworkErrorView();
                    }else{
                        getView().refreshDataFailed();
                    }
                    break;
                case 411:
                    UserSession.getInstance().logout();
                    break;

                default:
                    break;
            }
        }
    }
}
