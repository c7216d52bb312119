/*
 * Loads the account page through a MineActivityModel whose answers come back through the
 * AccountCallback methods. queryAccountInfo starts the chain, and a successful answer triggers
 * follow-up requests for the coin balance and the coupon count before the view shows the account
 * details. Every failure callback shows the server message as a toast, and a 411 status code also
 * ends the session through UserSession. No loading indicator is shown or hidden by this presenter.
 * Each callback does nothing when no view is attached.
 */
package com.netease.ldzww.usercenter.presenter;

import com.netease.ldzww.http.response.GetAccountInfoResponse;
import com.netease.ldzww.http.response.GetCoinsAmountResponse;
import com.netease.ldzww.http.response.GetCouponCountResponse;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.usercenter.model.MineActivityModel;
import com.netease.ldzww.utils.RechargeGuideManager;
import com.netease.ntespmmvp.presenter.Presenter;

import plugin.webview.AccountContract;

public class MineActivityPresenter extends Presenter<AccountContract.AccountView> implements AccountContract.Callbacks.AccountCallback {
    private MineActivityModel model = new MineActivityModel();

    public MineActivityPresenter(){
        model.addCallBack(this);
    }

    /**
     * Sent without a view check; the success callback still drops the result if no view is
     * attached.
     */
    public void getCoinsAmount(){
        model.getCoinsAmount();
    }

    public void queryAccountInfo(){
        model.queryAccountInfo();
    }

    @Override
    public void getCoinsAmountSuccess(GetCoinsAmountResponse getCoinsAmountResponse) {
        if (getView() != null) {
            getView().refreshCoinsAmount(getCoinsAmountResponse);
            // Besides refreshing the view, hands the recharge group and total amount from the same
            // response to the RechargeGuideManager singleton; this happens only while a view is
            // attached.
            RechargeGuideManager.getInstance().setGuide(getCoinsAmountResponse.getRet().getRechargeGroup(), getCoinsAmountResponse.getRet().getTotalAmount());
        }
    }

    @Override
    public void getCoinsAmountFailed(int statusCode, String msg) {
        if (getView() != null) {
            getView().showErrorToast(msg);
            // Only 411 has an effect beyond the toast; every other code falls to the empty default
            // branch.
            switch (statusCode) {
                case 411:
                    UserSession.getInstance().logout();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onQueryAccountInfoSuccess(GetAccountInfoResponse getAccountInforesonse) {
        if (getView() != null) {
            // The two follow-up requests are independent of each other, each answering through its
            // own success or failure callback.
            getCoinsAmount();
            getCouponCount();
            getView().refreshAccountInfo(getAccountInforesonse);
        }
    }

    @Override
    public void onQueryAccountInfoFail(int statusCode, String msg) {
        if (getView() != null) {
            getView().showErrorToast(msg);
            switch (statusCode) {
                case 411:
                    UserSession.getInstance().logout();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Called by onQueryAccountInfoSuccess as well as from outside.
     */
    public void getCouponCount(){
        model.getCouponCount();
    }


    @Override
    public void getCouponCountSuccess(GetCouponCountResponse getCouponCountResponse) {
        if (getView() != null) {
            getView().refreshCouponCount(getCouponCountResponse);
        }
    }

    @Override
    public void getCouponCountFailed(int statusCode, String msg) {
        if (getView() != null) {
            getView().showErrorToast(msg);
            switch (statusCode) {
                case 411:
                    UserSession.getInstance().logout();
                    break;

                default:
                    break;
            }
        }
    }
}
