/*
 * Issues the home screen's network requests and passes each result to every registered home
 * callback. Each public method builds a request object, enqueues it on the shared ApiClient and
 * supplies a typed ResponseCallback. That callback's onSuccess casts the parsed result and routes
 * it to a private helper, and the helper loops over getCallBacks() to call the matching success or
 * failure method on each listener. Most requests turn three outcomes into two notifications: a
 * successful response takes the success path, while a server error, a null result or a transport
 * failure takes the failure path with a code and a message. The class declares no fields of its
 * own, so its methods can be called in any order and each request notifies listeners on its own.
 */
package com.netease.ldzww.main.model;

import com.netease.basiclib.socket.SocketPushManager;
import com.netease.ldzww.http.model.BannerInfo;
import com.netease.ldzww.http.model.GameUserInfo;
import com.netease.ldzww.http.model.GoodsCategoryInfo;
import com.netease.ldzww.http.model.OperationFloat;
import com.netease.ldzww.http.model.OperationPopupImg;
import com.netease.ldzww.http.model.SignReward;
import com.netease.ldzww.http.request.BindPushTokenRequest;
import com.netease.ldzww.http.request.ExecuteSignTaskRequest;
import com.netease.ldzww.http.request.FirstLoginRequest;
import com.netease.ldzww.http.request.GameUserInfoRequest;
import com.netease.ldzww.http.request.GetCoinsAmountRequest;
import com.netease.ldzww.http.request.GetHomePageGoodsRequest;
import com.netease.ldzww.http.request.GetSignTaskRequest;
import com.netease.ldzww.http.request.OperationFloatRequest;
import com.netease.ldzww.http.request.OperationPopupImgRequest;
import com.netease.ldzww.http.request.QueryBannersRequest;
import com.netease.ldzww.http.request.QueryFastGroupRequest;
import com.netease.ldzww.http.request.QueryGoodsInfoRequest;
import com.netease.ldzww.http.response.CommonStringResponse;
import com.netease.ldzww.http.response.ExecuteSignTaskResponse;
import com.netease.ldzww.http.response.FirstLoginResponse;
import com.netease.ldzww.http.response.GameUserInfoResponse;
import com.netease.ldzww.http.response.GetCoinsAmountResponse;
import com.netease.ldzww.http.response.GetSignTaskResponse;
import com.netease.ldzww.http.response.HomePageGoodsResponse;
import com.netease.ldzww.http.response.OperationFloatResponse;
import com.netease.ldzww.http.response.OperationPopupImgResponse;
import com.netease.ldzww.http.response.QueryBannersResponse;
import com.netease.ldzww.http.response.QueryFastGroupResponse;
import com.netease.ldzww.http.response.QueryGoodsInfoResponse;
import com.netease.ntespmmvp.model.BaseModel;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import plugin.webview.ApiClient;
import plugin.webview.HomeContract;
import plugin.webview.ResponseCallback;

/**
 * The type parameter fixes the listener type that getCallBacks() yields, so every private helper
 * below can call HomeCallback methods directly without casting.
 */
public class MainActivityModel extends BaseModel<HomeContract.HomeModelCallbacks.HomeCallback> implements HomeContract.HomeModelCallbacks {
    @Override
    public void bindPushToken() {
        // The class given to ResponseCallback must match the cast in onSuccess. If the two
        // disagree, the mismatch shows up as a ClassCastException at runtime, not at compile time;
        // the same pairing is repeated in every request method below.
        ApiClient.getInstance().newCall(new BindPushTokenRequest()).enqueue(new ResponseCallback(CommonStringResponse.class) {
            @Override
            public void onSuccess(Object result, Response httpResponse, Call call) {
                onResponse((CommonStringResponse) result, httpResponse, call);
            }

            // This is not an override. It is a typed entry point reached only through onSuccess,
            // so the null check below covers a null result arriving in onSuccess.
            public void onResponse(CommonStringResponse response, Response httpResponse, Call call) {
                if (response != null) {
                    if (response.isSuccess()) {
                        // Listeners are notified before SocketPushManager, so any work a listener
                        // does on success runs before afterBindSuccess() is called.
                        handleBindPushTokenSuccess();
                        SocketPushManager.getInstance().afterBindSuccess();
                    } else {
                        // The server's own retCode and error description are passed through
                        // unchanged, so listeners can tell a server rejection apart from the fixed
                        // -100 case.
                        handleBindPushTokenFail(response.getRetCode(), response.getErrorDesc());
                    }
                } else {
                    String errorMsg = "网络错误";
                    // A null result is reported exactly like a transport failure, with code -100
                    // and the same fixed message, so listeners cannot tell the two apart.
                    handleBindPushTokenFail(-100, errorMsg);
                }
            }

            @Override
            public void onFailure(Exception exception, Call call) {
                String errorMsg = "网络错误";
                handleBindPushTokenFail(-100, errorMsg);
            }
        });
    }

    /**
     * Every listener from getCallBacks() is called in iteration order, directly on the thread that
     * invoked the response callback.
     */
    private void handleBindPushTokenSuccess() {
        for (HomeContract.HomeModelCallbacks.HomeCallback callback : getCallBacks()) {
            callback.bindPushTokenSuccess();
        }
    }

    private void handleBindPushTokenFail(int retCode, String errorMsg) {
        for (HomeContract.HomeModelCallbacks.HomeCallback callback : getCallBacks()) {
            callback.bindPushTokenFailed(retCode, errorMsg);
        }
    }

    @Override
    public void queryGameUserInfo() {
        ApiClient.getInstance().newCall(new GameUserInfoRequest()).enqueue(new ResponseCallback(GameUserInfoResponse.class) {
            @Override
            public void onSuccess(Object result, Response httpResponse, Call call) {
                onResponse((GameUserInfoResponse) result, httpResponse, call);
            }

            // Only a non-null, successful response reaches listeners. A null result, an
            // unsuccessful response and the empty onFailure all end the request with no
            // notification, so a caller waiting on user info gets no failure signal.
            public void onResponse(GameUserInfoResponse response, Response httpResponse, Call call) {
                if (response != null) {
                    if (response.isSuccess()) {
                        // Only the getRet() payload is handed on, and it is not checked for null.
                        GameUserInfo gameUserInfo = response.getRet();
                        handleQueryGameUserInfoSuccess(gameUserInfo);
                    }
                }
            }

            @Override
            public void onFailure(Exception exception, Call call) {

            }
        });
    }

    /**
     * Receives the unwrapped GameUserInfo, never the response itself.
     */
    private void handleQueryGameUserInfoSuccess(GameUserInfo gameUserInfo) {
        for (HomeContract.HomeModelCallbacks.HomeCallback callback : getCallBacks()) {
            callback.onQueryGameUserInfoSuccess(gameUserInfo);
        }
    }

    @Override
    public void queryGoodsInfo(String tid) {
        // tid is passed unchanged into the request; this method does not validate it.
        ApiClient.getInstance().newCall(new QueryGoodsInfoRequest(tid)).enqueue(new ResponseCallback(QueryGoodsInfoResponse.class) {
            @Override
            public void onSuccess(Object result, Response httpResponse, Call call) {
                onResponse((QueryGoodsInfoResponse) result, httpResponse, call);
            }

            public void onResponse(QueryGoodsInfoResponse response, Response httpResponse, Call call) {
                if (response != null) {
                    // Here success and server error are not split: the whole response, whatever
                    // its retCode, goes to the single onQueryGoodsInfoResponse listener method,
                    // which must check it itself.
                    handleQueryGoodsInfoResponse(response);
                } else {
                    // A null result is replaced by a built response with retCode -100 and the
                    // network-error flag, so listeners always receive a non-null response object.
                    QueryGoodsInfoResponse goodsInfoResponse = new QueryGoodsInfoResponse();
                    goodsInfoResponse.setRetCode(-100);
                    goodsInfoResponse.setNetworkError();
                    handleQueryGoodsInfoResponse(goodsInfoResponse);
                }
            }

            @Override
            public void onFailure(Exception exception, Call call) {
                // This builds the same response as the null case. For example, a timeout produces
                // retCode -100 plus setNetworkError(), which listeners cannot tell apart from a
                // null result.
                QueryGoodsInfoResponse goodsInfoResponse = new QueryGoodsInfoResponse();
                goodsInfoResponse.setRetCode(-100);
                goodsInfoResponse.setNetworkError();
                handleQueryGoodsInfoResponse(goodsInfoResponse);
            }
        });
    }

    /**
     * This single helper carries success, server error and network error alike, because no
     * separate failure method exists for goods info.
     */
    private void handleQueryGoodsInfoResponse(QueryGoodsInfoResponse goodsInfoResponse) {
        for (HomeContract.HomeModelCallbacks.HomeCallback callback : getCallBacks()) {
            callback.onQueryGoodsInfoResponse(goodsInfoResponse);
        }
    }

    @Override
    public void getCoinsAmount() {
        // The literal "1" is passed as-is on every call; callers cannot change it.
        ApiClient.getInstance().newCall(new GetCoinsAmountRequest("1")).enqueue(new ResponseCallback(GetCoinsAmountResponse.class) {
            @Override
            public void onSuccess(Object result, Response httpResponse, Call call) {
                onResponse((GetCoinsAmountResponse) result, httpResponse, call);
            }

            public void onResponse(GetCoinsAmountResponse response, Response httpResponse, Call call) {
                // As with game user info, only success notifies listeners, but here the listener
                // receives the whole response rather than an extracted payload.
                if (response != null) {
                    if (response.isSuccess()) {
                        handleGetCoinsAmountSuccess(response);
                    }
                }
            }

            @Override
            public void onFailure(Exception exception, Call call) {

            }
        });
    }

    private void handleGetCoinsAmountSuccess(GetCoinsAmountResponse response) {
        for (HomeContract.HomeModelCallbacks.HomeCallback callback : getCallBacks()) {
            callback.getCoinsAmountSuccess(response);
        }
    }

    @Override
    public void getBannerList() {
        ApiClient.getInstance().newCall(new QueryBannersRequest()).enqueue(new ResponseCallback(QueryBannersResponse.class) {
            @Override
            public void onSuccess(Object result, Response httpResponse, Call call) {
                onResponse((QueryBannersResponse) result, httpResponse, call);
            }

            public void onResponse(QueryBannersResponse response, Response httpResponse, Call call) {
                if (response != null) {
                    if (response.isSuccess()) {
                        // The list from getRet() is passed on without a null or empty check, so
                        // listeners get exactly what the response carried.
                        List<BannerInfo> bannerList = response.getRet();
                        handleGetBannerListSuccess(bannerList);
                    } else {
                        handleGetBannerListFail(response.getRetCode(), response.getErrorDesc());
                    }
                } else {
                    // This message has no exclamation mark, unlike the category-goods,
                    // first-login, fast-group and sign-info paths. Listeners that compare message
                    // text will see both forms.
                    String errorMsg = "网络错误";
                    handleGetBannerListFail(-100, errorMsg);
                }
            }

            @Override
            public void onFailure(Exception exception, Call call) {
                String errorMsg = "网络错误";
                handleGetBannerListFail(-100, errorMsg);
            }
        });
    }

    /**
     * Listeners may receive a null or empty list here, because nothing upstream filters it.
     */
    private void handleGetBannerListSuccess(List<BannerInfo> bannerList) {
        for (HomeContract.HomeModelCallbacks.HomeCallback callback : getCallBacks()) {
            callback.getBannerListSuccess(bannerList);
        }
    }

    /**
     * errorCode is either the server retCode or -100 for the null-result and transport-failure
     * paths.
     */
    private void handleGetBannerListFail(int errorCode, String errorMsg) {
        for (HomeContract.HomeModelCallbacks.HomeCallback callback : getCallBacks()) {
            callback.getBannerListFailed(errorCode, errorMsg);
        }
    }


    @Override
    public void getAllCategoryGoodsList() {
        // The fixed arguments "1" and "15" are passed as the request's two string parameters on
        // every call; this method takes no input of its own.
        ApiClient.getInstance().newCall(new GetHomePageGoodsRequest("1", "15")).enqueue(new ResponseCallback(HomePageGoodsResponse.class) {
            @Override
            public void onSuccess(Object result, Response httpResponse, Call call) {
                onResponse((HomePageGoodsResponse) result, httpResponse, call);
            }

            public void onResponse(HomePageGoodsResponse response, Response httpResponse, Call call) {
                if (response != null) {
                    if (response.isSuccess()) {
                        // The category list is forwarded as returned, so its order and contents
                        // are whatever the response holds.
                        List<GoodsCategoryInfo> goodsCategoryInfos = response.getRet();
                        handleGetAllCategoryGoodsListSuccess(goodsCategoryInfos);
                    } else {
                        handleGetAllCategoryGoodsListFailed(response.getRetCode(), response.getErrorDesc());
                    }
                } else {
                    String errorMsg = "网络错误!";
                    handleGetAllCategoryGoodsListFailed(-100, errorMsg);
                }
            }

            @Override
            public void onFailure(Exception exception, Call call) {
                String errorMsg = "网络错误!";
                handleGetAllCategoryGoodsListFailed(-100, errorMsg);
            }
        });
    }

    /**
     * Called only after isSuccess() is true, so listeners never receive a list from a rejected
     * response.
     */
    private void handleGetAllCategoryGoodsListSuccess(List<GoodsCategoryInfo> goodsCategoryInfos) {
        for (HomeContract.HomeModelCallbacks.HomeCallback callback : getCallBacks()) {
            callback.getAllCategoryGoodsListSuccess(goodsCategoryInfos);
        }
    }

    /**
     * This is reached from three places: a server rejection, a null result and onFailure.
     */
    private void handleGetAllCategoryGoodsListFailed(int errorCode, String errorMsg) {
        for (HomeContract.HomeModelCallbacks.HomeCallback callback : getCallBacks()) {
            callback.getAllCategoryGoodsListFailed(errorCode, errorMsg);
        }
    }

    /**
     * 获取首页运营弹窗
     */
    @Override
    public void getOperationPopupImg() {
        ApiClient.getInstance().newCall(new OperationPopupImgRequest()).enqueue(new ResponseCallback(OperationPopupImgResponse.class) {
            @Override
            public void onSuccess(Object result, Response httpResponse, Call call) {
                onResponse((OperationPopupImgResponse) result, httpResponse, call);
            }

            public void onResponse(OperationPopupImgResponse response, Response httpResponse, Call call) {
                if (response != null) {
                    if (response.isSuccess()) {
                        // The payload comes from getPopupImg(), not from getRet() as in the other
                        // list queries.
                        List<OperationPopupImg> operationPopupImgList = response.getPopupImg();
                        handleGetOperationPopupImgSuccess(operationPopupImgList);
                    } else {
                        handleGetOperationPopupImgFail(response.getRetCode(), response.getErrorDesc());
                    }
                } else {
                    String errorMsg = "网络错误";
                    handleGetOperationPopupImgFail(-100, errorMsg);
                }
            }

            @Override
            public void onFailure(Exception exception, Call call) {
                String errorMsg = "网络错误";
                handleGetOperationPopupImgFail(-100, errorMsg);
            }
        });
    }

    /**
     * Passes the list reference straight through to each listener.
     */
    private void handleGetOperationPopupImgSuccess(List<OperationPopupImg> operationPopupImg) {
        for (HomeContract.HomeModelCallbacks.HomeCallback callback : getCallBacks()) {
            callback.getOperationPopupImgSuccess(operationPopupImg);
        }
    }

    /**
     * A failure here reaches listeners only; no fallback popup is set in this class.
     */
    private void handleGetOperationPopupImgFail(int errorCode, String errorMsg) {
        for (HomeContract.HomeModelCallbacks.HomeCallback callback : getCallBacks()) {
            callback.getOperationPopupImgFailed(errorCode, errorMsg);
        }
    }

    /**
     * 获取悬浮球信息
     */
    @Override
    public void getOperationFloat() {
        ApiClient.getInstance().newCall(new OperationFloatRequest()).enqueue(new ResponseCallback(OperationFloatResponse.class) {
            @Override
            public void onSuccess(Object result, Response httpResponse, Call call) {
                onResponse((OperationFloatResponse) result, httpResponse, call);
            }

            public void onResponse(OperationFloatResponse response, Response httpResponse, Call call) {
                if (response != null) {
                    if (response.isSuccess()) {
                        // A single OperationFloat object is taken from getRet() and is not checked
                        // for null.
                        OperationFloat operationFloat = response.getRet();
                        handleGetOperationFloatSuccess(operationFloat);
                    } else {
                        // The helper called here dispatches getOperationFloatFailed on each
                        // listener, despite the Img in its own name.
                        handleGetOperationFloatImgFail(response.getRetCode(), response.getErrorDesc());
                    }
                } else {
                    String errorMsg = "网络错误";
                    handleGetOperationFloatImgFail(-100, errorMsg);
                }
            }

            @Override
            public void onFailure(Exception exception, Call call) {
                String errorMsg = "网络错误";
                handleGetOperationFloatImgFail(-100, errorMsg);
            }
        });
    }

    /**
     * Every listener receives the same OperationFloat instance.
     */
    private void handleGetOperationFloatSuccess(OperationFloat operationFloat) {
        for (HomeContract.HomeModelCallbacks.HomeCallback callback : getCallBacks()) {
            callback.getOperationFloatSuccess(operationFloat);
        }
    }

    private void handleGetOperationFloatImgFail(int errorCode, String errorMsg) {
        for (HomeContract.HomeModelCallbacks.HomeCallback callback : getCallBacks()) {
            callback.getOperationFloatFailed(errorCode, errorMsg);
        }
    }

    /**
     * 获取第一次登录的信息
     */
    @Override
    public void getFirstLogin() {
        // FirstLoginRequest is always built with true; callers of getFirstLogin cannot change that
        // flag.
        ApiClient.getInstance().newCall(new FirstLoginRequest(true)).enqueue(new ResponseCallback(FirstLoginResponse.class) {
            @Override
            public void onSuccess(Object result, Response httpResponse, Call call) {
                onResponse((FirstLoginResponse) result, httpResponse, call);
            }

            public void onResponse(FirstLoginResponse response, Response httpResponse, Call call) {
                if (response != null) {
                    if (response.isSuccess()) {
                        // The full response, not getRet(), is passed on, so listeners read
                        // whatever fields they need from FirstLoginResponse.
                        handleGetFirstLoginSuccess(response);
                    } else {
                        handleGetFirstLoginFailed(response.getRetCode(), response.getErrorDesc());
                    }
                } else {
                    String errorMsg = "网络错误!";
                    handleGetFirstLoginFailed(-100, errorMsg);
                }
            }

            @Override
            public void onFailure(Exception exception, Call call) {
                String errorMsg = "网络错误!";
                handleGetFirstLoginFailed(-100, errorMsg);
            }
        });
    }

    /**
     * Listeners share one response object, so a change one listener makes to it is visible to the
     * listeners after it.
     */
    private void handleGetFirstLoginSuccess(FirstLoginResponse response) {
        for (HomeContract.HomeModelCallbacks.HomeCallback callback : getCallBacks()) {
            callback.getFirstLoginSuccess(response);
        }
    }

    private void handleGetFirstLoginFailed(int errorCode, String errorMsg) {
        for (HomeContract.HomeModelCallbacks.HomeCallback callback : getCallBacks()) {
            callback.getFirstLoginFailed(errorCode, errorMsg);
        }
    }

    /**
     * 获取快速加群的信息
     */
    @Override
    public void getFastGroup() {
        // The request takes no arguments, so repeated calls send the same request each time.
        ApiClient.getInstance().newCall(new QueryFastGroupRequest()).enqueue(new ResponseCallback(QueryFastGroupResponse.class) {
            @Override
            public void onSuccess(Object result, Response httpResponse, Call call) {
                onResponse((QueryFastGroupResponse) result, httpResponse, call);
            }

            public void onResponse(QueryFastGroupResponse response, Response httpResponse, Call call) {
                if (response != null) {
                    if (response.isSuccess()) {
                        // As with first login, the whole response is dispatched rather than an
                        // extracted payload.
                        handleQueryFastGroupSuccess(response);
                    } else {
                        handleQueryFastGroupFailed(response.getRetCode(), response.getErrorDesc());
                    }
                } else {
                    String errorMsg = "网络错误!";
                    handleQueryFastGroupFailed(-100, errorMsg);
                }
            }

            @Override
            public void onFailure(Exception exception, Call call) {
                String errorMsg = "网络错误!";
                handleQueryFastGroupFailed(-100, errorMsg);
            }
        });
    }

    /**
     * Maps to the listener method getFastGroupSuccess, which receives the complete
     * QueryFastGroupResponse.
     */
    private void handleQueryFastGroupSuccess(QueryFastGroupResponse response) {
        for (HomeContract.HomeModelCallbacks.HomeCallback callback : getCallBacks()) {
            callback.getFastGroupSuccess(response);
        }
    }

    /**
     * Receives -100 with the fixed message for null and transport failures, otherwise the server's
     * values.
     */
    private void handleQueryFastGroupFailed(int errorCode, String errorMsg) {
        for (HomeContract.HomeModelCallbacks.HomeCallback callback : getCallBacks()) {
            callback.getFastGroupFailed(errorCode, errorMsg);
        }
    }

    @Override
    public void getSignInfo() {
        ApiClient.getInstance().newCall(new GetSignTaskRequest()).enqueue(new ResponseCallback(GetSignTaskResponse.class) {
            @Override
            public void onSuccess(Object result, Response httpResponse, Call call) {
                onResponse((GetSignTaskResponse) result, httpResponse, call);
            }

            public void onResponse(GetSignTaskResponse response, Response httpResponse, Call call) {
                if (response != null) {
                    if (response.isSuccess()) {
                        // Unlike doSignTask, the payload is extracted in the helper rather than in
                        // onResponse, so the helper takes the full response.
                        handleGetSignInfoSuccess(response);
                    }else {
                        handleGetSignInfoFailed(response.getRetCode(),response.getErrorDesc());
                    }
                }else {
                    String errorMsg = "网络错误!";
                    handleGetSignInfoFailed(-100,errorMsg);
                }
            }

            @Override
            public void onFailure(Exception exception, Call call) {
                String errorMsg = "网络错误!";
                handleGetSignInfoFailed(-100,errorMsg);
            }
        });
    }

    /**
     * Listeners receive response.getRet(), not the response, and the payload is not checked for
     * null.
     */
    private void handleGetSignInfoSuccess(GetSignTaskResponse response){
       for (HomeContract.HomeModelCallbacks.HomeCallback callback : getCallBacks()){
           callback.getSignInfoSuccess(response.getRet());
       }
    }

    /**
     * Same failure convention as the other queries: the server retCode and description, or -100
     * with the fixed message.
     */
    private void handleGetSignInfoFailed(int retCode,String errorDesc){
        for (HomeContract.HomeModelCallbacks.HomeCallback callback : getCallBacks()){
            callback.getSignInfoFailed(retCode,errorDesc);
        }
    }

    @Override
    public void doSignTask() {
        // Each call enqueues a fresh ExecuteSignTaskRequest, and nothing here tracks an earlier
        // call. Two overlapping calls each complete on their own and each notify every listener.
        ApiClient.getInstance().newCall(new ExecuteSignTaskRequest()).enqueue(new ResponseCallback(ExecuteSignTaskResponse.class) {
            @Override
            public void onSuccess(Object result, Response httpResponse, Call call) {
                onResponse((ExecuteSignTaskResponse) result, httpResponse, call);
            }

            public void onResponse(ExecuteSignTaskResponse response, Response httpResponse, Call call) {
                if (response != null) {
                    if (response.isSuccess()) {
                        // The SignReward is extracted before dispatch, so the helper receives only
                        // the payload.
                        handleDoSignTaskSuccess(response.getRet());
                    }else {
                        handleDoSignTaskFailed(response.getRetCode(),response.getErrorDesc());
                    }
                }else {
                    String errorMsg = "网络错误";
                    // This uses the shorter message with no exclamation mark, while getSignInfo's
                    // failure paths use the exclamation form.
                    handleDoSignTaskFailed(-100,errorMsg);
                }
            }

            @Override
            public void onFailure(Exception exception, Call call) {
                String errorMsg = "网络错误";
                handleDoSignTaskFailed(-100,errorMsg);
            }
        });
    }

    /**
     * Each listener receives the same SignReward object, which may be null if the response carried
     * none.
     */
    private void handleDoSignTaskSuccess(SignReward signReward){
        for (HomeContract.HomeModelCallbacks.HomeCallback callback: getCallBacks()){
            callback.doSignTaskSuccess(signReward);
        }
    }

    /**
     * This is the only failure route for the sign action; the server retCode and description are
     * passed through unchanged.
     */
    private void handleDoSignTaskFailed(int retCode,String errorDesc){
        for (HomeContract.HomeModelCallbacks.HomeCallback callback: getCallBacks()){
            callback.doSignTaskFailed(retCode,errorDesc);
        }
    }
}
