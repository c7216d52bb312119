/*
 * Fetches goods lists and new-user goods through ApiClient and reports each outcome to every
 * GoodsCallback registered with the BaseModel. Each public request method enqueues a call whose
 * anonymous ResponseCallback decodes the body into the given response class. That callback routes
 * either the payload or an error code to a private handler. The handler then calls the matching
 * success or failure method on each callback from getCallBacks(). A missing body and a transport
 * failure are both reported as code -100 with a fixed network-error message. Server-side failures
 * carry the server's own code and description.
 */
package com.netease.ldzww.main.model;

import com.netease.ldzww.http.model.GoodsCategoryInfo;
import com.netease.ldzww.http.model.GoodsItemInfo;
import com.netease.ldzww.http.request.GetHomePageGoodsRequest;
import com.netease.ldzww.http.request.GetNewUserGoodsRequest;
import com.netease.ldzww.http.response.EnterRoomResponse;
import com.netease.ldzww.http.response.GetNewUserGoodsResponse;
import com.netease.ldzww.http.response.HomePageGoodsResponse;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.ntespmmvp.model.BaseModel;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import plugin.webview.ApiClient;
import plugin.webview.GoodsContract;
import plugin.webview.ResponseCallback;

/**
 * 商品fragment的Model
 */
public class GoodsFragmentModel extends BaseModel<GoodsContract.ModelCallbacks.GoodsCallback> implements GoodsContract.ModelCallbacks {
    // 热更新补丁入口，非空时由补丁接管方法调用
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Always asks for the first page: offset "1" and a page size of 15, with the category id
     * passed through unchanged.
     */
    @Override
    public void getGoodsList(String categoryId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 876712559, new Object[]{categoryId})) {
            $ledeIncementalChange.accessDispatch(this, 876712559, categoryId);
            return;
        }
        // The request is enqueued, so the outcome reaches listeners through the callbacks below,
        // not through a return value.
        ApiClient.getInstance().send(new GetHomePageGoodsRequest(categoryId, "1", String.valueOf(15))).enqueue(new ResponseCallback(HomePageGoodsResponse.class) {
            @Override
            public void onSuccess(Object result, Response response, Call call) {
                // The result arrives as Object and is cast to the response class given to
                // ResponseCallback.
                handleResponse((HomePageGoodsResponse) result, response, call);
            }

            public void handleResponse(HomePageGoodsResponse result, Response response, Call call) {
                // There are three outcomes. A null result counts as a network error (-100). When
                // isSuccess is false, the server's retCode and errorDesc are passed on. On
                // success, the goods list is handed on.
                if (result != null) {
                    if (result.isSuccess()) {
                        // Only the first entry of ret is read, so a successful response is
                        // expected to carry at least one entry; its goods list goes to listeners
                        // as is.
                        handleGetRoomItemInfoSuccess(result.getRet().get(0).getGoodsList());
                    } else {
                        handleGetRoomItemInfoFailed(result.getRetCode(), result.getErrorDesc());
                    }
                } else {
                    handleGetRoomItemInfoFailed(-100, "网络错误!");
                }
            }

            @Override
            public void onFailure(Exception e, Call call) {
                // The exception is not passed on: listeners see the same -100 code and message as
                // for a null body.
                handleGetRoomItemInfoFailed(-100, "网络错误!");
            }
        });
    }

    /**
     * Every registered callback receives the same list object; if no callback is registered, the
     * result goes nowhere.
     */
    private void handleGetRoomItemInfoSuccess(List<GoodsItemInfo> result) {
        // Even this private handler can be taken over by the patch hook, which then decides what
        // listeners receive.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2010443247, new Object[]{result})) {
            $ledeIncementalChange.accessDispatch(this, -2010443247, result);
            return;
        }
        for (GoodsContract.ModelCallbacks.GoodsCallback mGoodsCallback : getCallBacks()) {
            mGoodsCallback.getGoodsListSuccess(result);
        }
    }

    /**
     * Passes the code and description on unchanged, for example -100 with the network-error text
     * after a transport failure.
     */
    private void handleGetRoomItemInfoFailed(int code, String desc) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 926654943, new Object[]{new Integer(code), desc})) {
            $ledeIncementalChange.accessDispatch(this, 926654943, new Integer(code), desc);
            return;
        }
        for (GoodsContract.ModelCallbacks.GoodsCallback mGoodsCallback : getCallBacks()) {
            mGoodsCallback.getGoodsListFailed(code, desc);
        }
    }

    /**
     * Same flow as getGoodsList, but the caller's offset replaces "1" and results go to the
     * load-more callbacks, so listeners can tell a first page from an appended one. The page size
     * stays 15.
     */
    @Override
    public void loadMoreGoodsList(String categoryId, String offset) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1285954324, new Object[]{categoryId, offset})) {
            $ledeIncementalChange.accessDispatch(this, 1285954324, categoryId, offset);
            return;
        }
        ApiClient.getInstance().send(new GetHomePageGoodsRequest(categoryId, offset, String.valueOf(15))).enqueue(new ResponseCallback(HomePageGoodsResponse.class) {
            @Override
            public void onSuccess(Object result, Response response, Call call) {
                handleResponse((HomePageGoodsResponse) result, response, call);
            }

            public void handleResponse(HomePageGoodsResponse result, Response response, Call call) {
                if (result != null) {
                    if (result.isSuccess()) {
                        // As in getGoodsList, only the first entry of ret is used.
                        handleLoadMoreRoomListSuccess(result.getRet().get(0).getGoodsList());
                    } else {
                        handleLoadMoreRoomListFailed(result.getRetCode(), result.getErrorDesc());
                    }
                } else {
                    handleLoadMoreRoomListFailed(-100, "网络错误!");
                }
            }

            @Override
            public void onFailure(Exception e, Call call) {
                handleLoadMoreRoomListFailed(-100, "网络错误!");
            }
        });
    }

    /**
     * Delivers an appended page to loadMoreGoodsListSuccess on every registered callback.
     */
    private void handleLoadMoreRoomListSuccess(List<GoodsItemInfo> rooms) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 663778687, new Object[]{rooms})) {
            $ledeIncementalChange.accessDispatch(this, 663778687, rooms);
            return;
        }
        for (GoodsContract.ModelCallbacks.GoodsCallback mGoodsCallback : getCallBacks()) {
            mGoodsCallback.loadMoreGoodsListSuccess(rooms);
        }
    }

    /**
     * Failure path for paging, kept apart from the first-page failure so that listeners can react
     * to each on its own terms.
     */
    private void handleLoadMoreRoomListFailed(int code, String desc) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1831476787, new Object[]{new Integer(code), desc})) {
            $ledeIncementalChange.accessDispatch(this, -1831476787, new Integer(code), desc);
            return;
        }
        for (GoodsContract.ModelCallbacks.GoodsCallback mGoodsCallback : getCallBacks()) {
            mGoodsCallback.loadMoreGoodsListFailed(code, desc);
        }
    }

    /**
     * Requests the new-user goods with no parameters and reports through the getNewUserGoods
     * callbacks.
     */
    @Override
    public void getNewUserGoods() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -34841848, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -34841848);
            return;
        }
        ApiClient.getInstance().send(new GetNewUserGoodsRequest()).enqueue(new ResponseCallback(GetNewUserGoodsResponse.class) {
            @Override
            public void onSuccess(Object result, Response response, Call call) {
                handleResponse((GetNewUserGoodsResponse) result, response, call);
            }

            public void handleResponse(GetNewUserGoodsResponse result, Response response, Call call) {
                if (result != null) {
                    if (result.isSuccess()) {
                        // Unlike the list requests, the whole response goes to the handler, which
                        // reads getRet() itself.
                        handleGetRandomRoomIdSuccess(result);
                    } else {
                        handleGetRandomRoomIdFailed(result.getRetCode(), result.getErrorDesc());
                    }
                } else {
                    GetNewUserGoodsResponse response1 = new GetNewUserGoodsResponse();
                    response1.setRetCode(-100);
                    response1.setNetworkError();
                    handleGetRandomRoomIdFailed(-100, "网络错误!");
                }
            }

            @Override
            public void onFailure(Exception e, Call call) {
                EnterRoomResponse response1 = new EnterRoomResponse();
                response1.setRetCode(-100);
                response1.setNetworkError();
                handleGetRandomRoomIdFailed(-100, "网络错误!");
            }
        });
    }

    /**
     * res is non-null here because a null result is routed to the failure handler; getRet() goes
     * to getNewUserGoodsSucess on each callback.
     */
    private void handleGetRandomRoomIdSuccess(GetNewUserGoodsResponse res) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 714600610, new Object[]{res})) {
            $ledeIncementalChange.accessDispatch(this, 714600610, res);
            return;
        }
        for (GoodsContract.ModelCallbacks.GoodsCallback mGoodsCallback : getCallBacks()) {
            mGoodsCallback.getNewUserGoodsSucess(res.getRet());
        }
    }

    /**
     * Sends the code and description to getNewUserGoodsFailed on each callback, whether the
     * failure came from the server or from the network.
     */
    private void handleGetRandomRoomIdFailed(int code, String desc) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1810645662, new Object[]{new Integer(code), desc})) {
            $ledeIncementalChange.accessDispatch(this, -1810645662, new Integer(code), desc);
            return;
        }
        for (GoodsContract.ModelCallbacks.GoodsCallback mGoodsCallback : getCallBacks()) {
            mGoodsCallback.getNewUserGoodsFailed(code, desc);
        }
    }


}
