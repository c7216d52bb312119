/*
 * Serves a goods-detail screen: each public method shows a loading message and hands a request to
 * GoodsDetailModel, whose results return through the ExchangeCallback methods. Those callbacks
 * hide the loading message and pass the data or the error to the view. Goods and gift detail
 * failures switch to the network-error view, while exchange failures forward the code and message.
 * Each request method does nothing when no view is attached, and each callback that acts checks
 * for a view first.
 */
package com.netease.ldzww.usercenter.presenter;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.GameOrderWins;
import com.netease.ldzww.http.response.GetGoodsInfoResponse;
import com.netease.ldzww.http.response.GetGoodsListResponse;
import com.netease.ldzww.usercenter.model.GoodsDetailModel;
import com.netease.ntespmmvp.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

import plugin.webview.ExchangeContract;

public class GoodsDetailPresenter extends Presenter<ExchangeContract.ExchangeView> implements ExchangeContract.Callbacks.ExchangeCallback {
    /**
     * Holds the mailed items from the latest mailed-list reply; it is rebuilt on each reply and
     * given to the view.
     */
    private List<GameOrderWins> mList;

    private GoodsDetailModel model;

    public GoodsDetailPresenter() {
        model = new GoodsDetailModel();
        model.addCallBack(this);
        mList = new ArrayList<>();
    }

    public void exchangeGameCoins(String goodsId) {
        if (getView() != null) {
            getView().showLoading("加载中...");
            model.exchangeCoinsRequest(goodsId);
        }
    }

    public void getGoodsDetail(String goodsId) {
        if (getView() != null) {
            getView().showLoading("加载中...");
            model.getGoodsDetailRequest(goodsId);
        }
    }

    public void getGiftDetail(String giftId) {
        if (getView() != null) {
            getView().showLoading("加载中...");
            model.getGiftDetailRequest(giftId);
        }
    }
    public void getMailedList() {
        if (getView() != null) {
            getView().showLoading("加载中...");
            // Requests only page 1, sized by GoodsListPresenter.MAX_SIZE (200 unless changed), so
            // up to that many mailed items come back in one call.
            model.getMaildListRequest(1, GoodsListPresenter.MAX_SIZE);
        }
    }

    public void exchangeCardPwd(List<String> cards) {
        if (getView() != null) {
            getView().showLoading("加载中...");
            model.exchangeCardPwdRequest(cards);
        }
    }

    @Override
    public void exchangeCoinsSuccess(ZwwBasicResponse response) {
        if (getView() != null) {
            getView().hideLoading();
            getView().onExchangeCoinsSuccess();
        }
    }

    @Override
    public void exchangeCoinsFailed(int code, String message) {
        if (getView() != null) {
            getView().hideLoading();
            // The view gets the raw code and message and decides how to present the failure.
            getView().onExchangeCoinsFailed(code, message);
        }
    }

    @Override
    public void exchangeCardPwdSuccess() {
        if (getView() != null) {
            getView().hideLoading();
            getView().onExchangeCardPwdSuccess();
        }
    }

    @Override
    public void exchangeCardPwdFailed(int code, String message) {
        if (getView() != null) {
            getView().hideLoading();
            // Card-password failures are reported through the same view method as coin exchange
            // failures.
            getView().onExchangeCoinsFailed(code, message);
        }
    }

    @Override
    public void getGoodsDetailSuccess(GetGoodsInfoResponse response) {
        if (getView() != null) {
            getView().hideLoading();
            // The normal status view is restored before the data is shown, replacing an earlier
            // network-error view.
            getView().showNormalStatusView();
            getView().onGetGoodsDetailSuccess(response.getRet());
        }
    }
    @Override
    public void getGoodsDetailFailed(int code, String message) {
        if (getView() != null) {
            getView().hideLoading();
            // A failed detail load switches the screen to the network-error view; the code and
            // message are not passed on.
            getView().showNetworkErrorView();
        }
    }

    @Override
    public void getGiftDetailSuccess(GetGoodsInfoResponse response) {
        if (getView() != null) {
            getView().hideLoading();
            getView().showNormalStatusView();
            // Gift details arrive as the same response type as goods details and are shown through
            // the same view method.
            getView().onGetGoodsDetailSuccess(response.getRet());
        }
    }

    @Override
    public void getGiftDetailFailed(int code, String message) {
        if (getView() != null) {
            getView().hideLoading();
            getView().showNetworkErrorView();
        }
    }
    @Override
    public void getMailedListSuccess(GetGoodsListResponse response) {
        if (getView() != null) {
            getView().hideLoading();
            // Cleared first so the list holds only this reply's items.
            mList.clear();
            for (GameOrderWins wins : response.getRet()){
                // Each item's selection flag is reset, so the view starts with nothing selected.
                wins.setSelected(false);
                mList.add(wins);
            }
            getView().refreshMailedListSuccess(mList);
        }
    }

    @Override
    public void getMailedListFailed(int code, String message) {

    }
}
