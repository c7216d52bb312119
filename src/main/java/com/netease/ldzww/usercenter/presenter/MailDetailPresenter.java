/*
 * Drives the mail delivery screen by pairing a MailDetailModel with the attached DeliveryView. The
 * three request methods, for postage, delivering an order and the address list, each show a
 * loading message and then hand the work to the model. The model answers through the
 * DeliveryCallback methods this presenter implements. Each callback hides the loading indicator
 * before passing the result or failure to the view. Every step checks for an attached view, so
 * requests made without one never reach the model and answers after detaching are dropped.
 */
package com.netease.ldzww.usercenter.presenter;

import com.netease.ldzww.http.model.AddressInfo;
import com.netease.ldzww.http.response.PostAgeResponse;
import com.netease.ldzww.http.response.QueryAddrestListResponse;
import com.netease.ldzww.usercenter.model.MailDetailModel;
import com.netease.ntespmmvp.presenter.Presenter;

import java.util.List;

import plugin.webview.DeliveryContract;

public class MailDetailPresenter extends Presenter<DeliveryContract.DeliveryView> implements DeliveryContract.Callbacks.DeliveryCallback {

    /**
     * Built inline; the constructor registers this presenter as the model's callback before any
     * request can be sent.
     */
    private MailDetailModel model = new MailDetailModel();

    public MailDetailPresenter(){
        model.addCallBack(this);
    }

    public void queryPostAge(List<String> list){
        if(getView() != null) {
            getView().showLoading("加载中...");
            // The list is handed to the model as given; an answer arrives later through
            // postAgeSuccess or postAgeFailed.
            model.postAgeRequest(list);
        }
    }

    public void deliverOrder(AddressInfo addressInfo,List<String> list,String extra_fees){
        if(getView() != null) {
            getView().showLoading("加载中...");
            model.deliverOrderRequest(addressInfo,list,extra_fees);
        }
    }

    public void requestAddressList(){
        if(getView() != null) {
            getView().showLoading("正在加载地址...");
            model.requestAddressList();
        }
    }

    @Override
    public void postAgeSuccess(PostAgeResponse postAgeResponse) {
        if(getView() != null) {
            getView().hideLoading();
            // Only the response's ret payload reaches the view, not the wrapper.
            getView().queryPostAgeSucess(postAgeResponse.getRet());
        }
    }

    @Override
    public void postAgeFailed(int statusCode, String msg) {
        if(getView() != null) {
            getView().hideLoading();
            // Status code and message are ignored here, so the view gets no detail of the failure,
            // unlike deliverOrderFailed, which passes msg on.
            getView().queryPostAgeFailed();
        }
    }

    @Override
    public void deliverOrderSuccess() {
        if(getView() != null) {
            getView().hideLoading();
            getView().deliverOrderSucess();
        }
    }

    @Override
    public void deliverOrderFailed(int statusCode, String msg) {
        if(getView() != null) {
            getView().hideLoading();
            getView().deliverOrderFailed(msg);
        }
    }

    @Override
    public void requestAddressListSuccess(QueryAddrestListResponse queryAddrestListResponse) {
        if(getView() != null) {
            getView().hideLoading();
            getView().onRequestAddressList(queryAddrestListResponse.getRet());
        }
    }

    @Override
    public void requestAddressListFailed(int statusCode, String msg) {
        if(getView() != null) {
            getView().hideLoading();
            // An address list failure shows the server message as a toast instead of calling a
            // failure method on the view.
            getView().showErrorToast(msg);
        }
    }
}
