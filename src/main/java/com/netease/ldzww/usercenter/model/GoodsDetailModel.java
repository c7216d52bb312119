/*
 * Sends five kinds of asynchronous requests through the shared ApiClient: coin exchange, goods
 * detail, gift detail, card-password order exchange and a delivered-goods list. It reports each
 * outcome to every registered ExchangeCallback. Each public method builds a request object and
 * enqueues it with a ResponseCallback typed to the expected response class. The parsed result then
 * goes to a private success or failure helper, and each helper loops over the listeners from
 * BaseModel's getCallBacks(). A null parsed result and a transport failure both become code -100
 * with the message "网络错误". A server-side rejection passes on the response's own retCode and
 * errorDesc.
 */
package com.netease.ldzww.usercenter.model;

import android.util.Log;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.request.CardPwdOrderRequest;
import com.netease.ldzww.http.request.ExchangeSingleCoinsRequest;
import com.netease.ldzww.http.request.GetDeliveryGoodsListRequest;
import com.netease.ldzww.http.request.GetGiftInfoRequest;
import com.netease.ldzww.http.request.GetGoodsInfoRequest;
import com.netease.ldzww.http.response.GetGoodsInfoResponse;
import com.netease.ldzww.http.response.GetGoodsListResponse;
import com.netease.ntespmmvp.model.BaseModel;

import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;

import plugin.webview.ApiClient;
import plugin.webview.ExchangeContract;
import plugin.webview.ResponseCallback;

/**
 * Model层 商品详情与兑换相关请求
 *
 */
public class GoodsDetailModel extends BaseModel<ExchangeContract.Callbacks.ExchangeCallback>
        implements ExchangeContract.Callbacks {
    
    /**
     * 兑换游戏币
     */
    public void exchangeCoinsRequest(String resourceId) {
        // The method returns as soon as the call is enqueued, and the result arrives later through
        // the ResponseCallback. The class given to ResponseCallback must match the cast in
        // onSuccess, or the cast throws a ClassCastException.
        ExchangeSingleCoinsRequest request = new ExchangeSingleCoinsRequest(resourceId);
        ApiClient.getInstance()
                .newCall(request)
                .enqueue(new ResponseCallback(ZwwBasicResponse.class) {
                    @Override
                    public void onSuccess(Object result, Response response, Call call) {
                        // onSuccess receives the result as a plain Object, so it is cast here
                        // before the typed handleResponse branches on it.
                        handleResponse((ZwwBasicResponse) result, response, call);
                    }

                    // handleResponse overrides nothing; it is a helper on this anonymous callback.
                    // It has three outcomes: null, success, or a server rejection. For example, a
                    // response whose isSuccess() is false and whose getRetCode() returns 2 reaches
                    // listeners as exchangeCoinsFailed(2, errorDesc).
                    public void handleResponse(ZwwBasicResponse gameMallResponse, Response response, Call call) {
                        if (gameMallResponse != null) {
                            if (gameMallResponse.isSuccess()) {
                                handleEchangeCoinsSuccess(gameMallResponse);
                            } else {
                                handleEchangeCoinsFailed(gameMallResponse.getRetCode(),
                                        gameMallResponse.getErrorDesc());
                            }
                        } else {
                            // A null parsed result is reported exactly like a transport failure,
                            // so listeners cannot tell an empty or unreadable body from a dropped
                            // connection.
                            handleEchangeCoinsFailed(-100, "网络错误");
                        }
                    }

                    @Override
                    public void onFailure(Exception e, Call call) {
                        // The exception is not passed on; listeners only ever see the fixed code
                        // -100 and message for any transport error.
                        handleEchangeCoinsFailed(-100, "网络错误");
                    }
                });
    }
    
    /**
     * 获取商品详情
     */
    public void getGoodsDetailRequest(String resourceId) {
        // Follows the same enqueue, cast and three-way dispatch as the coin exchange, but it
        // routes to the goods-detail listener methods.
        GetGoodsInfoRequest request = new GetGoodsInfoRequest(resourceId);
        ApiClient.getInstance()
                .newCall(request)
                .enqueue(new ResponseCallback(GetGoodsInfoResponse.class) {
                    @Override
                    public void onSuccess(Object result, Response response, Call call) {
                        handleResponse((GetGoodsInfoResponse) result, response, call);
                    }

                    public void handleResponse(GetGoodsInfoResponse getGoodsInfoResponse, Response response, Call call) {
                        if (getGoodsInfoResponse != null) {
                            if (getGoodsInfoResponse.isSuccess()) {
                                // On success the whole response object is passed to the listeners,
                                // so they read the goods fields from it themselves.
                                handleGetGoodsInfoSuccess(getGoodsInfoResponse);
                            } else {
                                handleGetGoodsInfoFailed(getGoodsInfoResponse.getRetCode(),
                                        getGoodsInfoResponse.getErrorDesc());
                            }
                        } else {
                            handleGetGoodsInfoFailed(-100, "网络错误");
                        }
                    }

                    @Override
                    public void onFailure(Exception e, Call call) {
                        handleGetGoodsInfoFailed(-100, "网络错误");
                    }
                });
    }
    
    /**
     * 获取礼品详情
     */
    public void getGiftDetailRequest(String resourceId) {
        // The gift detail is parsed into GetGoodsInfoResponse, the same type used for goods
        // detail. Listeners can tell the two apart only by whether getGiftDetailSuccess or
        // getGoodsDetailSuccess is called.
        GetGiftInfoRequest getGiftInfoRequest = new GetGiftInfoRequest(resourceId);
        ApiClient.getInstance()
                .newCall(getGiftInfoRequest)
                .enqueue(new ResponseCallback(GetGoodsInfoResponse.class) {
                    @Override
                    public void onSuccess(Object result, Response response, Call call) {
                        handleResponse((GetGoodsInfoResponse) result, response, call);
                    }

                    // Same null, success and rejection split as the goods-detail handler, but it
                    // reports through the gift-detail listener methods.
                    public void handleResponse(GetGoodsInfoResponse giftInfoResponse, Response response, Call call) {
                        if (giftInfoResponse != null) {
                            if (giftInfoResponse.isSuccess()) {
                                handleGetGiftInfoSuccess(giftInfoResponse);
                            } else {
                                handleGetGiftInfoFailed(giftInfoResponse.getRetCode(),
                                        giftInfoResponse.getErrorDesc());
                            }
                        } else {
                            handleGetGiftInfoFailed(-100, "网络错误");
                        }
                    }

                    @Override
                    public void onFailure(Exception e, Call call) {
                        handleGetGiftInfoFailed(-100, "网络错误");
                    }
                });
    }
    
    /**
     * 兑换卡密
     */
    public void exchangeCardPwdRequest(List<String> orderIds) {
        // Collects the order ids into a JSON array so they can be sent as one string. For example,
        // ids a and b serialize to ["a","b"], and an empty list gives "[]", which is still sent. A
        // null list throws a NullPointerException in the for-each before any request is made.
        JSONArray jsonArray = new JSONArray();
        for (String orderId : orderIds) {
            jsonArray.put(orderId);
        }
        // Writes the serialized id array to the log at error level before the request is built.
        Log.e("test", " orderIds = " + jsonArray.toString());
        // The request receives the array's text form, not the list itself, so the server sees a
        // single JSON string parameter.
        CardPwdOrderRequest request = new CardPwdOrderRequest(jsonArray.toString());
        ApiClient.getInstance()
                .newCall(request)
                .enqueue(new ResponseCallback(ZwwBasicResponse.class) {
                    @Override
                    public void onSuccess(Object result, Response response, Call call) {
                        handleResponse((ZwwBasicResponse) result, response, call);
                    }

                    public void handleResponse(ZwwBasicResponse basicResponse, Response response, Call call) {
                        if (basicResponse != null) {
                            if (basicResponse.isSuccess()) {
                                // Unlike coin exchange, the success callback carries no response
                                // payload; listeners only learn that the order exchange went
                                // through.
                                handleCardPwdOrderSuccess();
                            } else {
                                handleCardPwdOrderFailed(basicResponse.getRetCode(),
                                        basicResponse.getErrorDesc());
                            }
                        } else {
                            handleCardPwdOrderFailed(-100, "网络错误");
                        }
                    }

                    @Override
                    public void onFailure(Exception e, Call call) {
                        handleCardPwdOrderFailed(-100, "网络错误");
                    }
                });
    }
    
    /**
     * 兑换卡密失败
     */
    private void handleCardPwdOrderFailed(int errorCode, String errorMessage) {
        // Listeners are notified in the collection's iteration order. If none are registered, the
        // result is dropped without any effect. Every other handle* helper below follows this same
        // loop and differs only in the listener method it calls.
        Iterator<ExchangeContract.Callbacks.ExchangeCallback> iterator = getCallBacks().iterator();
        while (iterator.hasNext()) {
            ExchangeContract.Callbacks.ExchangeCallback callback = iterator.next();
            callback.exchangeCardPwdFailed(errorCode, errorMessage);
        }
    }
    
    /**
     * 兑换卡密成功
     *
     */
    private void handleCardPwdOrderSuccess() {
        // Success for the card-password order takes no arguments, matching
        // exchangeCardPwdSuccess().
        Iterator<ExchangeContract.Callbacks.ExchangeCallback> iterator = getCallBacks().iterator();
        while (iterator.hasNext()) {
            ExchangeContract.Callbacks.ExchangeCallback callback = iterator.next();
            callback.exchangeCardPwdSuccess();
        }
    }
    
    /**
     * 获取已邮寄商品列表
     */
    public void getMaildListRequest(int prevMinResourceId, int count) {
        // The request object is built with no arguments, so every call sends an identical request.
        GetDeliveryGoodsListRequest request = new GetDeliveryGoodsListRequest();
        ApiClient.getInstance()
                .newCall(request)
                .enqueue(new ResponseCallback(GetGoodsListResponse.class) {
                    @Override
                    public void onSuccess(Object result, Response response, Call call) {
                        handleResponse((GetGoodsListResponse) result, response, call);
                    }

                    // The list response goes through the same null, success and rejection split as
                    // the other requests, here reaching the mailed-list listener methods.
                    public void handleResponse(GetGoodsListResponse getMailedListResponse, Response response, Call call) {
                        if (getMailedListResponse != null) {
                            if (getMailedListResponse.isSuccess()) {
                                handleGetMailedListSuccess(getMailedListResponse);
                            } else {
                                handleGetMailedListFailed(getMailedListResponse.getRetCode(),
                                        getMailedListResponse.getErrorDesc());
                            }
                        } else {
                            handleGetMailedListFailed(-100, "网络错误");
                        }
                    }

                    @Override
                    public void onFailure(Exception e, Call call) {
                        handleGetMailedListFailed(-100, "网络错误");
                    }
                });
    }
    
    /**
     * 获取商品详情成功
     */
    private void handleGetGoodsInfoSuccess(GetGoodsInfoResponse getGoodsInfoResponse) {
        // Passes the full goods-info response to each listener's getGoodsDetailSuccess.
        Iterator<ExchangeContract.Callbacks.ExchangeCallback> iterator = getCallBacks().iterator();
        while (iterator.hasNext()) {
            ExchangeContract.Callbacks.ExchangeCallback callback = iterator.next();
            callback.getGoodsDetailSuccess(getGoodsInfoResponse);
        }
    }
    
    /**
     * 获取商品详情失败
     */
    private void handleGetGoodsInfoFailed(int errorCode, String errorMessage) {
        // Forwards either the server's retCode and errorDesc or the -100 fallback, unchanged.
        Iterator<ExchangeContract.Callbacks.ExchangeCallback> iterator = getCallBacks().iterator();
        while (iterator.hasNext()) {
            ExchangeContract.Callbacks.ExchangeCallback callback = iterator.next();
            callback.getGoodsDetailFailed(errorCode, errorMessage);
        }
    }
    
    /**
     * 获取礼品详情成功
     */
    private void handleGetGiftInfoSuccess(GetGoodsInfoResponse getGiftInfoResponse) {
        // Passes the gift response, typed as GetGoodsInfoResponse, to each listener's
        // getGiftDetailSuccess.
        Iterator<ExchangeContract.Callbacks.ExchangeCallback> iterator = getCallBacks().iterator();
        while (iterator.hasNext()) {
            ExchangeContract.Callbacks.ExchangeCallback callback = iterator.next();
            callback.getGiftDetailSuccess(getGiftInfoResponse);
        }
    }
    
    /**
     * 获取礼品详情失败
     */
    private void handleGetGiftInfoFailed(int errorCode, String errorMessage) {
        // Receives the same code and message pair as the goods failure path, but calls
        // getGiftDetailFailed.
        Iterator<ExchangeContract.Callbacks.ExchangeCallback> iterator = getCallBacks().iterator();
        while (iterator.hasNext()) {
            ExchangeContract.Callbacks.ExchangeCallback callback = iterator.next();
            callback.getGiftDetailFailed(errorCode, errorMessage);
        }
    }
    
    /**
     * 兑换游戏币成功
     */
    private void handleEchangeCoinsSuccess(ZwwBasicResponse response) {
        // Passes the raw basic response to the listeners, so they can read any fields it carries
        // beyond the success flag.
        Iterator<ExchangeContract.Callbacks.ExchangeCallback> iterator = getCallBacks().iterator();
        while (iterator.hasNext()) {
            ExchangeContract.Callbacks.ExchangeCallback callback = iterator.next();
            callback.exchangeCoinsSuccess(response);
        }
    }
    
    /**
     * 兑换游戏币失败
     */
    private void handleEchangeCoinsFailed(int errorCode, String errorMessage) {
        // Called from both the rejection branch and the transport-failure branch of the coin
        // exchange, so errorCode is either the server's code or -100.
        Iterator<ExchangeContract.Callbacks.ExchangeCallback> iterator = getCallBacks().iterator();
        while (iterator.hasNext()) {
            ExchangeContract.Callbacks.ExchangeCallback callback = iterator.next();
            callback.exchangeCoinsFailed(errorCode, errorMessage);
        }   
    }
    
    /**
     * 获取已邮寄商品列表成功
     */
    private void handleGetMailedListSuccess(GetGoodsListResponse getMailedListResponse) {
        // Passes the parsed goods-list response to each listener's getMailedListSuccess.
        Iterator<ExchangeContract.Callbacks.ExchangeCallback> iterator = getCallBacks().iterator();
        while (iterator.hasNext()) {
            ExchangeContract.Callbacks.ExchangeCallback callback = iterator.next();
            callback.getMailedListSuccess(getMailedListResponse);
        }
    }
    
    /**
     * 获取已邮寄商品列表失败
     */
    private void handleGetMailedListFailed(int errorCode, String errorMessage) {
        // Last of the failure fan-outs. It uses the same code and message convention, with -100
        // standing for both a null result and a transport failure.
        Iterator<ExchangeContract.Callbacks.ExchangeCallback> iterator = getCallBacks().iterator();
        while (iterator.hasNext()) {
            ExchangeContract.Callbacks.ExchangeCallback callback = iterator.next();
            callback.getMailedListFailed(errorCode, errorMessage);
        }
    }
}
