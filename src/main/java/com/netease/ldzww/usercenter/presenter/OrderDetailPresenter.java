/*
 * Fetches one order's details by id through OrderDetailModel, showing a loading indicator while
 * the request runs. Success passes the response's ret payload to the view. Failure shows the
 * message as a toast and tells the view, then switches on the status code.
 */
package com.netease.ldzww.usercenter.presenter;

import com.netease.ldzww.http.response.GetMorderInfoResponse;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.usercenter.model.OrderDetailModel;
import com.netease.ntespmmvp.presenter.Presenter;

import plugin.webview.OrderDetailContract;

public class OrderDetailPresenter extends Presenter<OrderDetailContract.OrderDetailView> implements OrderDetailContract.Callbacks.OrderDetailCallback {
    private OrderDetailModel model;

    public OrderDetailPresenter(){
        model = new OrderDetailModel();
        model.addCallBack(this);
    }


    public void getMorderInfo(String morderId){
        if(getView() != null) {
            getView().showLoading("加载中...");
            model.requestMorderInfo(morderId);
        }
    }

    @Override
    public void refreshDataSuccess(GetMorderInfoResponse morderInfoResponse) {
        if(getView() != null){
            getView().hideLoading();
            getView().showNormalStatusView();
            getView().getMorderInfoSuccess(morderInfoResponse.getRet());
        }
    }

    @Override
    public void refreshDataFailed(int statusCode, String msg) {
        if(getView() != null){
            getView().hideLoading();
            getView().showErrorToast(msg);
            getView().getMorderInfoFailed();
            // -100, 401 and 500 replace the screen with the network error view, 411 logs the user
            // out, and other codes add nothing beyond the toast and the failure notice.
            switch (statusCode) {
                case -100:
                case 401:
                case 500:
                    getView().showNetworkErrorView();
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
