/*
 * Drives an invite-code screen: each public method shows a loading indicator and passes the
 * request to an EnterInviteCodeModel, and the model answers through the callback methods, which
 * hide the indicator and pick which view to show. Every step first checks getView(), so no request
 * is sent without a view and a late reply with no view attached is dropped.
 */
package com.netease.ldzww.usercenter.presenter;

import com.netease.ldzww.http.model.InviteStatusInfo;
import com.netease.ldzww.http.response.QueryInviteStatusResponse;
import com.netease.ldzww.http.response.SendInviteCodeResponse;
import com.netease.ldzww.usercenter.model.EnterInviteCodeModel;
import com.netease.ntespmmvp.presenter.Presenter;

import plugin.webview.InviteCodeContract;

public class EnterInviteCodePresenter extends Presenter<InviteCodeContract.InviteView> implements InviteCodeContract.Callbacks.InviteCallback {
    private EnterInviteCodeModel model;

    public EnterInviteCodePresenter(){
        model = new EnterInviteCodeModel();
        // Registers this presenter as the model's callback target, so both replies reach it.
        model.addCallBack(this);
    }

    /**
     * 查询是否已输入过邀请码
     */
    public void queryInviteStatus() {
        if (getView()!=null){
            getView().showLoading();
            model.queryInviteStatus();
        }
    }

    /**
     * 发送邀请码
     * @param inviteCode 邀请码
     */
    public void sendInviteCode(String inviteCode){
        if (getView()!=null){
            getView().showLoading();
            model.sendInviteCode(inviteCode);
        }
    }

    @Override
    public void onQueryInviteStatus(QueryInviteStatusResponse response) {
        if (getView()!=null){
            getView().hideLoading();
            if (response.isSuccess()){
                InviteStatusInfo inviteStatusInfo = response.getRet();
                // An already-invited user gets the view built from the returned status; otherwise
                // the code-entry view is shown.
                if (inviteStatusInfo.isIsinvited())
                    getView().showInviteOthersView(inviteStatusInfo);
                else
                    getView().showInputInviteCodeView();
            }else{
                getView().onQueryInviteStatusFail(response.getErrorDesc());
            }
        }
    }

    @Override
    public void onSendInviteCodeResult(SendInviteCodeResponse response) {
        if (getView()!=null){
            getView().hideLoading();
            if (response.isSuccess()){
                getView().showSendCodeSuccessView(response.getRet());
            }else{
                // A failed send only shows a toast with the server's error text, while a failed
                // status query goes to its own view method.
                getView().showErrorToast(response.getErrorDesc());

            }
        }
    }
}
