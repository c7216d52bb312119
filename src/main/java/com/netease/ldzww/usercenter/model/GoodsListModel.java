/*
 * Fetches goods lists through ApiClient and reports them to every callback returned by
 * getCallBacks(). The mail list comes from one request, and its parsed response is handed straight
 * to the callbacks. The exchange view needs two requests: an exchange-goods request fills
 * mCoinsList and a dispatch request fills mCardList. They run asynchronously and may finish in
 * either order, so each success sets its own flag and the refresh fires only once both flags are
 * set. A non-success response, null response or transport failure from any of the three requests
 * goes to refreshDataFailed with a code and a message.
 */
package com.netease.ldzww.usercenter.model;

import com.netease.ldzww.http.model.GameOrderWins;
import com.netease.ldzww.http.request.GetDeliveryGoodsListRequest;
import com.netease.ldzww.http.request.GetDispatchListRequest;
import com.netease.ldzww.http.request.GetExchangeGoodsListRequest;
import com.netease.ldzww.http.response.GetGoodsListResponse;
import com.netease.ntespmmvp.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import plugin.webview.ApiClient;
import plugin.webview.MailedContract;
import plugin.webview.ResponseCallback;

/**
 * 娃娃和小卡列表
 *
 */
public class GoodsListModel extends BaseModel<MailedContract.Callbacks.MailedCallback> implements MailedContract.Callbacks {


    /**
     * 是否请求到可兑换金币列表
     */
    private boolean mRequestExchangeCoinListSuccess = false;

    /**
     * 是否请求到可兑换卡片列表
     */
    private boolean mRequestExchangeCardListSuccess = false;

    /**
     * Holds the ret list of the last successful exchange-goods response; it is cleared and
     * refilled in place, so callbacks keep a reference to a list that changes on the next
     * successful round.
     */
    private List<GameOrderWins> mCoinsList = new ArrayList<>();
    /**
     * Holds the ret list of the last successful dispatch response, kept the same way as
     * mCoinsList.
     */
    private List<GameOrderWins> mCardList = new ArrayList<>();


    /**
     * Sends the delivery-goods request. Success passes the whole response to
     * refreshMailDataSuccess, a non-success reply passes its retCode and errorDesc, and a null
     * response or exception passes -100 with a fixed network-error message.
     */
    @Override
    public void requestMailedDollList() {

        GetDeliveryGoodsListRequest request = new GetDeliveryGoodsListRequest();

        ApiClient.getInstance().newCall(request)
                .enqueue(new ResponseCallback<GetGoodsListResponse>(GetGoodsListResponse.class) {
                    @Override
                    public void onSuccess(GetGoodsListResponse response, Response response2, Call call) {

                        if (response != null) {
                            if (response.isSuccess()) {
                                handleMailDataSuccess(response);

                            } else {
                                handleRefreshDataFailed(response.getRetCode(), response.getErrorDesc());
                            }
                        } else {
                            handleRefreshDataFailed(-100, "网络错误");
                        }
                    }

                    @Override
                    public void onFailure(Exception exception, Call call) {
                        handleRefreshDataFailed(-100, "网络错误");
                    }
                });

    }

    /**
     * Starts both exchange requests without waiting for either; clearing the two flags first stops
     * a flag left from an earlier round from completing this round with only one new response.
     */
    @Override
    public void requestExchangeDollList() {

        mRequestExchangeCardListSuccess = false;
        mRequestExchangeCoinListSuccess = false;

        GetExchangeGoodsListRequest request = new GetExchangeGoodsListRequest();
        ApiClient.getInstance().newCall(request)
                .enqueue(new ResponseCallback<GetGoodsListResponse>(GetGoodsListResponse.class) {
                    @Override
                    public void onSuccess(GetGoodsListResponse response, Response response2, Call call) {

                        if (response != null) {
                            if (response.isSuccess()) {
                                // 标记成功，两个列表都请求成功后才通知回调
                                mRequestExchangeCoinListSuccess = true;
                                // Clearing before addAll makes a repeated request replace the list
                                // rather than append to it.
                                mCoinsList.clear();
                                mCoinsList.addAll(response.getRet());
                                // If the dispatch response has not arrived yet, this call only
                                // leaves the flag set and returns.
                                handleExchangeDataSuccess();

                            } else {
                                handleRefreshDataFailed(response.getRetCode(), response.getErrorDesc());
                            }
                        } else {
                            handleRefreshDataFailed(-100, "网络错误");
                        }
                    }

                    @Override
                    public void onFailure(Exception exception, Call call) {
                        handleRefreshDataFailed(-100, "网络错误");
                    }
                });

        // Issued right after the first request, so its callback may run before or after the
        // exchange-goods callback.
        GetDispatchListRequest request2 = new GetDispatchListRequest();
        ApiClient.getInstance().newCall(request2)
                .enqueue(new ResponseCallback<GetGoodsListResponse>(GetGoodsListResponse.class) {
                    @Override
                    public void onSuccess(GetGoodsListResponse response, Response response2, Call call) {

                        if (response != null) {
                            if (response.isSuccess()) {
                                // 标记成功，两个列表都请求成功后才通知回调
                                mRequestExchangeCardListSuccess = true;
                                mCardList.clear();
                                mCardList.addAll(response.getRet());
                                // Whichever of the two success callbacks runs second is the one
                                // that triggers the refresh.
                                handleExchangeDataSuccess();

                            } else {
                                handleRefreshDataFailed(response.getRetCode(), response.getErrorDesc());
                            }
                        } else {
                            handleRefreshDataFailed(-100, "网络错误");
                        }
                    }

                    @Override
                    public void onFailure(Exception exception, Call call) {
                        handleRefreshDataFailed(-100, "网络错误");
                    }
                });

    }


    private void handleMailDataSuccess(GetGoodsListResponse response) {
        for (MailedContract.Callbacks.MailedCallback callback : getCallBacks()) {
            callback.refreshMailDataSuccess(response);
        }
    }

    /**
     * Notifies only when both flags are true. For example, if coins succeed first, that call sees
     * (true, false) and does nothing; the card success then sees (true, true) and sends both
     * lists. Resetting the flags afterwards keeps a later single response from re-sending the
     * pair.
     */
    private void handleExchangeDataSuccess() {

        if (mRequestExchangeCoinListSuccess && mRequestExchangeCardListSuccess) {
            for (MailedContract.Callbacks.MailedCallback callback : getCallBacks()) {
                callback.refreshExchangeDataSuccess(mCoinsList, mCardList);
            }
            mRequestExchangeCoinListSuccess = false;
            mRequestExchangeCardListSuccess = false;
        }
    }

    /**
     * Shared failure path for the mail request and both exchange requests, so callbacks can tell
     * them apart only by code and msg.
     */
    private void handleRefreshDataFailed(int code, String msg) {

        for (MailedContract.Callbacks.MailedCallback callback : getCallBacks()) {
            callback.refreshDataFailed(code, msg);
        }
    }


}
