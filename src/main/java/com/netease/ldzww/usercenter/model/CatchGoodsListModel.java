/*
 * Loads a page of the user's caught-doll goods, filtered by order category, and hands the result
 * to every registered GoodsCallback. requestMyDollList first turns the OrderType and the web-goods
 * flag into a JSON array string of status codes through getStatusList. It then sends a
 * GetMyDollListRequest asynchronously. The ResponseCallback routes success to refreshDataSuccess,
 * and routes transport errors, null bodies and server rejections to refreshDataFailed.
 */
package com.netease.ldzww.usercenter.model;

import com.netease.ldzww.http.request.GetMyDollListRequest;
import com.netease.ldzww.http.response.GetGoodsListResponse;
import com.netease.ntespmmvp.model.BaseModel;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;

import plugin.webview.ApiClient;
import plugin.webview.GoodsOrderContract;
import plugin.webview.ResponseCallback;

/**
 * <p>抓娃娃记录 我的娃娃Model</p>
 */

public class CatchGoodsListModel extends BaseModel<GoodsOrderContract.Callbacks.GoodsCallback>
        implements GoodsOrderContract.Callbacks {

    @Override
    public void requestMyDollList(GoodsOrderContract.OrderType type, boolean isWebGoods, int page, int pageSize) {
        String statusList = getStatusList(type, isWebGoods);
        GetMyDollListRequest request = new GetMyDollListRequest(page, pageSize, statusList);
        ApiClient.getInstance().send(request).enqueue(new ResponseCallback<GetGoodsListResponse>(GetGoodsListResponse.class) {
            @Override
            public void onSuccess(GetGoodsListResponse response, Response httpResponse, Call httpCall) {
                handleGoodsListResponse(response, httpResponse, httpCall);
            }

            @Override
            public void onFailure(Exception exception, Call httpCall) {
                // Transport failures report the fixed code -100 with a fixed message. A null body
                // below does the same, so callbacks see both cases identically.
                handleRefreshDataFailed(-100, "网络错误");
            }

            public void handleGoodsListResponse(GetGoodsListResponse response, Response httpResponse, Call httpCall) {
                if (null != response) {
                    if (response.isSuccess()) {
                        handleRefreshDataSuccess(response);// 刷新页面
                    } else {
                        handleRefreshDataFailed(response.getRetCode(), response.getErrorDesc());
                    }
                } else {
                    handleRefreshDataFailed(-100, "网络错误");
                }
            }
        });
    }

    /**
     * Returns the statuses as a JSON array string; for example, TYPE_MAILED yields "[4,5,6]".
     * TYPE_ALL returns an empty string instead of an array.
     */
    private String getStatusList(GoodsOrderContract.OrderType type, boolean isWebGoods) {
        String ret = "";

        // One array serves every case. The case that runs puts only its own codes and serializes
        // the array once, so codes never mix across cases.
        JSONArray array = new JSONArray();
        switch (type) {
            case TYPE_UNDEALT:
                array.put(0);
                array.put(7);
                array.put(13);

                ret = array.toString();
                break;
            case TYPE_MAILED:
                // 物流状态
                array.put(4);
                array.put(5);
                array.put(6);
                ret = array.toString();
                break;
            case TYPE_EXCHANGED:
                // Exchanged goods use different status codes depending on isWebGoods: true gives
                // "[1]" and false gives "[11,12]".
                if (isWebGoods) {
                    array.put(1);
                } else {
                    array.put(11);
                    array.put(12);
                }
                ret = array.toString();
                break;
            // There is no default branch, so an OrderType constant not listed here leaves ret as
            // the empty string, just like TYPE_ALL. A null type throws NullPointerException at the
            // switch.
            case TYPE_ALL:
                // 全部
                ret = "";
                break;
        }
        return ret;
    }

    private void handleRefreshDataSuccess(GetGoodsListResponse response) {
        for (GoodsOrderContract.Callbacks.GoodsCallback callback : getCallBacks()) {
            callback.refreshDataSuccess(response);
        }
    }

    private void handleRefreshDataFailed(int errCode, String errMsg) {
        for (GoodsOrderContract.Callbacks.GoodsCallback callback : getCallBacks()) {
            callback.refreshDataFailed(errCode, errMsg);
        }
    }
}
