/*
 * Loads the caught goods list page by page for an order type and an isMine flag, passing both with
 * the page number and PAGE_SIZE to a CatchGoodsListModel. state records whether the last request
 * was a refresh or a load-more, and the success callback reads it to call the matching view
 * method. Requests go out without a view check or a loading message, and the callbacks never hide
 * one.
 */
package com.netease.ldzww.usercenter.presenter;

import com.netease.ldzww.http.model.GameOrderWins;
import com.netease.ldzww.http.response.GetGoodsListResponse;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.usercenter.model.CatchGoodsListModel;
import com.netease.ntespmmvp.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

import plugin.webview.GoodsOrderContract;

/**
 * Presenter of the caught goods list.
 */
public class CatchGoodsListPresenter extends Presenter<GoodsOrderContract.GoodsOrderView> implements GoodsOrderContract.Callbacks.GoodsCallback {
    private static final int STATE_REFRESH = 0;
    private static final int STATE_LOAD_MORE = 1;

    //分页加载
    public static int PAGE_SIZE = 20;
    public static int MAX_SIZE = 200;
    private List<GameOrderWins> mList;
    private int state = STATE_REFRESH;
    private CatchGoodsListModel model;

    public CatchGoodsListPresenter() {
        model = new CatchGoodsListModel();
        model.addCallBack(this);
        mList = new ArrayList<GameOrderWins>();
    }

    /**
     * A refresh always asks for page 1; loadMoreData takes its page number from the caller, so
     * this presenter keeps no page counter of its own.
     */
    public void refreshData(GoodsOrderContract.OrderType type, boolean isMine) {
        state = STATE_REFRESH;
        model.requestMyDollList(type, isMine, 1, PAGE_SIZE);
    }

    public void loadMoreData(GoodsOrderContract.OrderType type, boolean isMine, int pageCursor) {
        state = STATE_LOAD_MORE;
        model.requestMyDollList(type, isMine, pageCursor, PAGE_SIZE);
    }

    @Override
    public void refreshDataSuccess(GetGoodsListResponse response) {
        if (getView() != null) {
            // An empty first page shows the empty view, while an empty later page is passed as an
            // empty list to loadMoreDataSuccess. Non-empty replies replace mList, so it holds only
            // the latest page.
            if ((response.getRet().size() == 0) && (state == STATE_REFRESH)) {
                getView().showEmptyDataView();
                return;
            }
            if (response.getRet().size() == 0) {
                getView().showNormalStatusView();
                getView().loadMoreDataSuccess(new ArrayList<GameOrderWins>());
                return;
            }

            getView().showNormalStatusView();
            mList.clear();
            for (GameOrderWins item : response.getRet()) {
                mList.add(item);
            }
            if (state == STATE_REFRESH) {
                getView().refreshDataSuccess(mList);
            } else if (state == STATE_LOAD_MORE) {
                getView().loadMoreDataSuccess(mList);
            }
        }
    }

    @Override
    public void refreshDataFailed(int errno,String errmsg) {
        if (getView() != null) {
            getView().showErrorToast(errmsg);
            // Errors -100, 401 and 500 show the network-error view only when mList is empty, else
            // the view's refreshDataFailed is called whichever request failed; 411 logs the user
            // out and other codes stop after the toast.
            switch (errno){
                case -100:
                case 401:
                case 500:
                    if (mList.size() == 0) {
                        getView().showNetworkErrorView();
                    } else {
                        getView().refreshDataFailed();
                    }
                    break;
                case 411:
                    UserSession.getInstance().logout();
                    break;
            }
        }
    }
}
