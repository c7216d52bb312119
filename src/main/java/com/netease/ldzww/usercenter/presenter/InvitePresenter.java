/*
 * Fetches the user's invite code and the share content for an invite screen through InviteModel,
 * and passes results or error toasts to the view through the InviteShareCallback methods. Error
 * code 411 from either request logs the user out through UserSession.
 */
package com.netease.ldzww.usercenter.presenter;

import com.netease.ldzww.http.model.GetShareInfo;
import com.netease.ldzww.http.response.GetInviteCodeResponse;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.usercenter.model.InviteModel;
import com.netease.ntespmmvp.presenter.Presenter;

import plugin.webview.InviteShareContract;

public class InvitePresenter extends Presenter<InviteShareContract.InviteShareView> implements InviteShareContract.Callbacks.InviteShareCallback {
    private InviteModel model;

    public InvitePresenter() {
        model = new InviteModel();
        model.addCallBack(this);
    }

    public void getInviteCode() {
        if (getView() != null) {
            model.getInviteCode();
        }
    }

    @Override
    public void getInviteCodeSuccess(GetInviteCodeResponse response) {
        if (getView() != null) {
            getView().showInviteCodeSuccess(response.getRet());
        }
    }

    @Override
    public void getInviteCodeFailed(int code, String message) {
        if (getView() != null) {
            getView().showErrorToast(message);
            switch (code) {
                case 411:
                    UserSession.getInstance().logout();
                    break;
            }
        }
    }

    public void getShareInfo() {
        // Unlike getInviteCode, this sends the request even with no view attached; the callback
        // still checks for a view before using the result.
        model.getInviteShareInfo();
    }

    @Override
    public void onGetShareInfoSuccess(GetShareInfo shareInfo) {
        // A null share info is dropped without telling the view.
        if (getView() != null && shareInfo != null) {
            getView().onGetShareInfo(shareInfo);
        }
    }

    @Override
    public void onGetShareInfoFail(int code, String message) {
        if (getView() != null) {
            getView().showErrorToast(message);
            // Of the two failure paths, only the share-info one hides the loading indicator.
            getView().hideLoading();
            switch (code){
                case 411:
                    // No break follows, but as the last case nothing falls through.
                    UserSession.getInstance().logout();
            }
        }
    }
}
