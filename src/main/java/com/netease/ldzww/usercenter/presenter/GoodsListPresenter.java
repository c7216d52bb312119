/*
 * Loads two lists for a goods screen: getMailedList and getExchangedList show a loading message,
 * record in state which list was asked for, and call GoodsListModel, whose replies arrive through
 * the MailedCallback methods. Mailed items are copied into mList with selection cleared. Exchanged
 * items arrive already split into unused and used lists and go straight to the view. One failure
 * callback serves both requests.
 */
package com.netease.ldzww.usercenter.presenter;

import com.netease.ldzww.http.model.GameOrderWins;
import com.netease.ldzww.http.response.GetGoodsListResponse;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.usercenter.model.GoodsListModel;
import com.netease.ntespmmvp.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

import plugin.webview.MailedContract;

public class GoodsListPresenter extends Presenter<MailedContract.MailedView> implements MailedContract.Callbacks.MailedCallback {
    private List<GameOrderWins> mList;

    private static final int STATE_GET_MAILED_LIST = 2;
    private static final int STATE_GET_EXCHANGED_LIST = 3;

    /**
     * Written by both request methods; none of the callbacks here read it.
     */
    private int state = STATE_GET_MAILED_LIST;
    public static int PAGE_SIZE = 20;
    /**
     * Also read by GoodsDetailPresenter as the page size of its single mailed-list request.
     */
    public static int MAX_SIZE = 200;

    private GoodsListModel model;

    public GoodsListPresenter() {
        model = new GoodsListModel();
        model.addCallBack(this);
        mList = new ArrayList<>();
    }

    public void getExchangedList() {
        if (getView() != null) {
            getView().showLoading("加载中...");
            state = STATE_GET_EXCHANGED_LIST;
            model.requestExchangeDollList();
        }
    }

    public void getMailedList() {
        if (getView() != null) {
            getView().showLoading("加载中...");
            state = STATE_GET_MAILED_LIST;
            model.requestMailedDollList();
        }
    }

    @Override
    public void refreshMailDataSuccess(GetGoodsListResponse response) {
        if (getView() != null) {
            getView().hideLoading();
            mList.clear();
            for (GameOrderWins wins : response.getRet()){
                // Clearing the flag means a freshly loaded list shows no item selected.
                wins.setSelected(false);
                mList.add(wins);
            }
            getView().refreshMailedListSuccess(mList);
        }
    }

    @Override
    public void refreshExchangeDataSuccess(List<GameOrderWins> unused, List<GameOrderWins> used) {
        if (getView() != null) {
            getView().hideLoading();
            getView().refreshExchangeListSuccess(unused, used);
        }
    }

    @Override
    public void refreshDataFailed(int code, String message) {
        if (getView() != null) {
            getView().hideLoading();
            getView().showErrorToast(message);
            // Only code 411 gets extra handling: after the toast, the user session is logged out.
            switch (code) {
                case 411:
                    UserSession.getInstance().logout();
                    break;
            }
        }
    }
}
