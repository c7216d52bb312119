/*
 * Sends three kinds of delivery-related requests (postAge, order delivery and the address list)
 * through the shared ApiClient and reports each outcome to listeners. A public request method
 * builds its request object, enqueues it, and returns before any reply arrives. Its anonymous
 * ResponseCallback sorts the reply into success or failure. A matching private handler then
 * forwards it to every callback that getCallBacks() returns from BaseModel.
 */
package com.netease.ldzww.usercenter.model;

import android.util.Log;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.AddressInfo;
import com.netease.ldzww.http.request.DeliveryOrderRequest;
import com.netease.ldzww.http.request.PostAgeRequest;
import com.netease.ldzww.http.request.QueryAddressListRequest;
import com.netease.ldzww.http.response.PostAgeResponse;
import com.netease.ldzww.http.response.QueryAddrestListResponse;
import com.netease.ntespmmvp.model.BaseModel;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;

import plugin.webview.ApiClient;
import plugin.webview.DeliveryContract;
import plugin.webview.ResponseCallback;

public class MailDetailModel extends BaseModel<DeliveryContract.Callbacks.DeliveryCallback> implements DeliveryContract.Callbacks {
    /**
     * Converts the order IDs into one JSON array string: ["a1","b2"] for two IDs, or "[]" for an
     * empty list. The result arrives later through handlePostAgeSuccess or handlePostAgeFailed,
     * not as a return value.
     */
    public void postAgeRequest(List<String> orderIds) {
        final String orderIdStr;

        JSONArray o = new JSONArray();
        for (String orderId : orderIds) {
            o.put(orderId);
        }
        Log.e("test"," orderIds = " + o.toString());
        orderIdStr = o.toString();

        PostAgeRequest mPostAgeRequest = new PostAgeRequest(orderIdStr);

        // The ResponseCallback is built with PostAgeResponse.class, and the cast in onSuccess
        // depends on it producing that type.
        ApiClient.getInstance().send(mPostAgeRequest).enqueue(new ResponseCallback(PostAgeResponse.class) {
            @Override
            public void onSuccess(Object result, Response response1, Call request) {
                handleResponse((PostAgeResponse) result, response1, request);
            }

            // A null parsed result is reported with code -100 and the same fixed message as a
            // transport failure in onFailure. A non-null reply that is not successful passes on
            // the server's own retCode and errorDesc.
            public void handleResponse(PostAgeResponse response, Response response1, Call request) {
                if (response == null) {
                    handlePostAgeFailed(-100,"网络错误");
                } else if (response.isSuccess()) {
                    handlePostAgeSuccess(response);
                } else {
                    handlePostAgeFailed(response.getRetCode(), response.getErrorDesc());
                }
            }

            @Override
            public void onFailure(Exception exception, Call request) {
                handlePostAgeFailed(-100,"网络错误");
            }
        });
    }

    /**
     * Serializes orderIds the same way as postAgeRequest. addressInfo and selectSenderId go into
     * the request unchanged, and the outcome comes back through the handleDeliveryOrder helpers.
     */
    public void deliverOrderRequest(AddressInfo addressInfo,List<String> orderIds,final String selectSenderId){
        final String orderIdStr;

        JSONArray o = new JSONArray();
        for (String orderId : orderIds) {
            o.put(orderId);
        }
        Log.e("test"," orderIds = " + o.toString());
        orderIdStr = o.toString();
        DeliveryOrderRequest mDeliveryOrderRequest = new DeliveryOrderRequest(addressInfo,orderIdStr,selectSenderId);

        // The reply is parsed only as the base ZwwBasicResponse, because success needs nothing
        // beyond isSuccess().
        ApiClient.getInstance().send(mDeliveryOrderRequest).enqueue(new ResponseCallback(ZwwBasicResponse.class) {
            @Override
            public void onSuccess(Object result, Response response1, Call request) {
                handleResponse((ZwwBasicResponse) result, response1, request);
            }

            public void handleResponse(ZwwBasicResponse response, Response response1, Call request) {
                if (response == null) {
                    handleDeliveryOrderFailed(-100,"网络错误");
                } else if (response.isSuccess()) {
                    handleDeliveryOrderSuccess();
                } else {
                    handleDeliveryOrderFailed(response.getRetCode(), response.getErrorDesc());
                }
            }
            @Override
            public void onFailure(Exception exception, Call request) {
                handleDeliveryOrderFailed(-100,"网络错误");
            }
        });
    }

    /**
     * Takes no input. Unlike the other two requests, both its null-result and transport failures
     * use a different fixed message, still with code -100.
     */
    public void requestAddressList() {
        QueryAddressListRequest mQueryAddressListRequest = new QueryAddressListRequest();
        ApiClient.getInstance().send(mQueryAddressListRequest).enqueue(new ResponseCallback(QueryAddrestListResponse.class) {
            @Override
            public void onSuccess(Object result, Response response1, Call request) {
                handleResponse((QueryAddrestListResponse) result, response1, request);
            }

            public void handleResponse(QueryAddrestListResponse response, Response response1, Call request) {
                if (response == null) {
                    handleRequestAddressListFailed(-100,"网络不给力，请重试");
                } else if (response.isSuccess()) {
                    handleRequestAddressListSucess(response);
                } else {
                    handleRequestAddressListFailed(response.getRetCode(), response.getErrorDesc());
                }
            }

            @Override
            public void onFailure(Exception exception, Call request) {
                handleRequestAddressListFailed(-100,"网络不给力，请重试");
            }
        });
    }

    /**
     * Each handler below loops over getCallBacks() at the moment the reply arrives. If no callback
     * is registered by then, the outcome is dropped.
     */
    private void handlePostAgeSuccess(PostAgeResponse response){
        for (DeliveryContract.Callbacks.DeliveryCallback cb : getCallBacks()){
            cb.postAgeSuccess(response);
        }
    }

    private void handlePostAgeFailed(int retCode, String errorDesc){
        for (DeliveryContract.Callbacks.DeliveryCallback cb : getCallBacks()){
            cb.postAgeFailed(retCode,errorDesc);
        }
    }
    /**
     * Delivery success carries no response object to the listeners, only the signal itself.
     */
    private void handleDeliveryOrderSuccess(){
        for (DeliveryContract.Callbacks.DeliveryCallback cb : getCallBacks()){
            cb.deliverOrderSuccess();
        }
    }

    private void handleDeliveryOrderFailed(int retCode, String errorDesc){
        for (DeliveryContract.Callbacks.DeliveryCallback cb : getCallBacks()){
            cb.deliverOrderFailed(retCode, errorDesc);
        }
    }


    private void handleRequestAddressListSucess(QueryAddrestListResponse response){
        for (DeliveryContract.Callbacks.DeliveryCallback cb : getCallBacks()){
            cb.requestAddressListSuccess(response);
        }
    }

    private void handleRequestAddressListFailed(int retCode, String errorDesc){
        for (DeliveryContract.Callbacks.DeliveryCallback cb : getCallBacks()){
            cb.requestAddressListFailed(retCode,errorDesc);
        }
    }

}
