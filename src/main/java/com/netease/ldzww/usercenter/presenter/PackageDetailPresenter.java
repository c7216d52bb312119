/*
 * Backs the package detail screen with two requests to PackageDetailModel: loading a package's
 * info by order id and order type, and confirming receipt of the order. Each request first shows a
 * loading message. The Listener callbacks hide it before reporting to the PackageDetailView.
 * Nothing happens while no view is attached.
 */
package com.netease.ldzww.usercenter.presenter;

import com.netease.ldzww.http.model.GameOrderWins;
import com.netease.ldzww.http.response.GetPackageInfoResponse;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.usercenter.model.PackageDetailModel;
import com.netease.ntespmmvp.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

import plugin.webview.PackageDetailContract;

public class PackageDetailPresenter extends Presenter<PackageDetailContract.PackageDetailView> implements PackageDetailContract.Model.Listener {
    private PackageDetailModel model;
    private List<GameOrderWins> mList;

    public PackageDetailPresenter(){
        model = new PackageDetailModel();
        model.addCallBack(this);
        mList = new ArrayList<>();
    }


    public void confirmOrder(String mOrderid){
        if(getView() != null) {
            getView().showLoading("正在确认收货...");
            model.confirmOrderRequest(mOrderid);
        }
    }

    public void getPackageInfo(String mOrderid,String order_type){
        if(getView() != null) {
            getView().showLoading("加载中...");
            model.requestPackageInfo(mOrderid,order_type);
        }
    }

    @Override
    public void confirmOrderSuccess() {
        if(getView() != null){
            getView().hideLoading();
            getView().confirmOrderSuccess();
        }
    }

    /**
     * Status code and message are ignored, so the view is only told the confirmation failed, with
     * no toast.
     */
    @Override
    public void confirmOrderFailed(int statusCode, String msg) {
        if(getView() != null){
            getView().hideLoading();
            getView().confirmOrderFailed();
        }
    }

    @Override
    public void refreshDataSuccess(GetPackageInfoResponse resonse) {
        if(getView() != null){
            getView().hideLoading();
            getView().showNormalStatusView();
            getView().getPackageInfoSuccess(resonse.getRet());
        }
    }

    @Override
    public void refreshDataFailed(int statusCode, String msg) {
        if(getView() != null){
            getView().hideLoading();
            getView().showErrorToast(msg);
            getView().getPackageInfoFailed();

            // Unlike a confirmation failure, a load failure first toasts the message; then -100,
            // 401 and 500 show the network error view, 411 logs the user out, and other codes do
            // nothing more.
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
