/*
 * Submits a redeem code through RedeemCodeModel, shows loading while waiting, then shows a success
 * dialog for code 200 or an error toast otherwise.
 */
package com.netease.ldzww.usercenter.presenter;

import com.netease.ldzww.usercenter.model.RedeemCodeModel;
import com.netease.ntespmmvp.presenter.Presenter;

import plugin.webview.RedeemContract;

/**
 * RedeemCodePresenter
 *
 * 兑换码兑换
 *
 */

public class RedeemCodePresenter extends Presenter<RedeemContract.RedeemView> implements RedeemContract.Model.Callback {
    private RedeemCodeModel mModel;

    public RedeemCodePresenter() {
        mModel = new RedeemCodeModel();
        mModel.addCallBack(this);
    }

    public void doRedeemCode(String redeemCode) {
        // Without a view, the code is not submitted.
        if (getView() == null) {
            return;
        }
        getView().showLoading();
        mModel.redeemCode(redeemCode);
    }

    @Override
    public void onRedeemCodeResult(int code, String msg) {
        if (getView() == null) {
            return;
        }
        getView().hideLoading();
        // Only 200 counts as success; any other code shows the message as an error.
        switch (code) {
            case 200:
                getView().showSuccessDialog(msg);
                break;
            default:
                getView().showErrorToast(msg);
                break;
        }
    }
}
