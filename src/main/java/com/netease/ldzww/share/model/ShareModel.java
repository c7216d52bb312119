/*
 * Fetches share info through four different server requests and fans each outcome out to every
 * ShareInfoResultCallback returned by getCallBacks(). Each request is sent through ApiClient and
 * enqueued with an anonymous ResponseCallback built for GetShareResponse. Its onSuccess casts the
 * data and calls handleResponse, which routes to handleGetShareInfoSuccess or
 * handleGetShareInfoFail. A null body and a transport failure both report code -100 with the same
 * retry message. A server-side failure passes on the response's own code and description.
 */
package com.netease.ldzww.share.model;

import com.netease.ldzww.http.model.GetShareInfo;
import com.netease.ldzww.http.request.GetCatchSuccessShareRequest;
import com.netease.ldzww.http.request.GetInviteShareRequest;
import com.netease.ldzww.http.request.GetRecordShareRequest;
import com.netease.ldzww.http.request.GetRoomShareRequest;
import com.netease.ldzww.http.response.GetShareResponse;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.ntespmmvp.model.BaseModel;

import okhttp3.Call;
import okhttp3.Response;

import plugin.webview.ApiClient;
import plugin.webview.ResponseCallback;
import plugin.webview.ShareCallbacks;
import plugin.webview.ShareCallbacks.ShareInfoResult.ShareInfoResultCallback;

public class ShareModel extends BaseModel<ShareInfoResultCallback> implements ShareCallbacks {
    /**
     * Each anonymous callback class below declares its own static field of this name, separate
     * from this one, so each is checked on its own.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Requests invite share info with no parameters. The result comes back only through the
     * registered callbacks, never as a return value.
     */
    public void getInviteShareInfo() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -432825483, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -432825483);
            return;
        }
        ApiClient client = ApiClient.getInstance();
        // The class passed to ResponseCallback decides what onSuccess receives, which is why the
        // cast below is to GetShareResponse.
        client.send(new GetInviteShareRequest()).enqueue(new ResponseCallback(GetShareResponse.class) {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void onSuccess(Object data, Response httpResponse, Call call) {
                // Keyed on the callback instance and checked before the response is touched.
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 82381030, new Object[]{data, httpResponse, call})) {
                    $ledeIncementalChange.accessDispatch(this, 82381030, data, httpResponse, call);
                    return;
                }
                // A null data still reaches handleResponse, which reports it as a failure rather
                // than throwing.
                GetShareResponse getShareResponse = (GetShareResponse) data;
                handleResponse(getShareResponse, httpResponse, call);
            }

            public void handleResponse(GetShareResponse data, Response httpResponse, Call call) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1227254121, new Object[]{data, httpResponse, call})) {
                    $ledeIncementalChange.accessDispatch(this, 1227254121, data, httpResponse, call);
                    return;
                }
                // Three outcomes. Success passes getRet() to the callbacks. An unsuccessful
                // response passes its own getRetCode() and getErrorDesc(). A null response becomes
                // code -100 with a retry message.
                if(data != null) {
                    if(data.isSuccess()){
                        handleGetShareInfoSuccess(data.getRet());
                    }else {
                        handleGetShareInfoFail(data.getRetCode(), data.getErrorDesc());
                    }
                }else {
                    handleGetShareInfoFail(-100, "网络不给力，请重试");
                }

            }

            @Override
            public void onFailure(Exception e, Call call) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{e, call})) {
                    $ledeIncementalChange.accessDispatch(this, 1763645061, e, call);
                    return;
                }
                // Any transport exception is reported as code -100 with the same message as a null
                // response; the exception itself is not passed on.
                handleGetShareInfoFail(-100, "网络不给力，请重试");
            }
        });
    }
    
     /**
      * Same flow as getInviteShareInfo, with the request built from userId.
      */
     public void getRoomShareInfo(String userId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -485707667, new Object[]{userId})) {
            $ledeIncementalChange.accessDispatch(this, -485707667, userId);
            return;
        }
        ApiClient client = ApiClient.getInstance();
        client.send(new GetRoomShareRequest(userId)).enqueue(new ResponseCallback(GetShareResponse.class) {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void onSuccess(Object data, Response httpResponse, Call call) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 82381030, new Object[]{data, httpResponse, call})) {
                    $ledeIncementalChange.accessDispatch(this, 82381030, data, httpResponse, call);
                    return;
                }
                GetShareResponse getShareResponse = (GetShareResponse) data;
                // The cast relies on GetShareResponse.class having been passed to ResponseCallback
                // above; changing one without the other breaks this line.
                handleResponse(getShareResponse, httpResponse, call);
            }

            // Routing is identical to the invite callback. Listeners cannot tell which request
            // produced a result, because all four report through the same two callback methods.
            public void handleResponse(GetShareResponse data, Response httpResponse, Call call) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1227254121, new Object[]{data, httpResponse, call})) {
                    $ledeIncementalChange.accessDispatch(this, 1227254121, data, httpResponse, call);
                    return;
                }
                if(data != null) {
                    if(data.isSuccess()){
                        handleGetShareInfoSuccess(data.getRet());
                    }else {
                        handleGetShareInfoFail(data.getRetCode(), data.getErrorDesc());
                    }
                }else {
                    handleGetShareInfoFail(-100, "网络不给力，请重试");
                }

            }

            @Override
            public void onFailure(Exception e, Call call) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{e, call})) {
                    $ledeIncementalChange.accessDispatch(this, 1763645061, e, call);
                    return;
                }
                // Here -100 marks a local or transport failure, not a code sent by the server.
                handleGetShareInfoFail(-100, "网络不给力，请重试");
            }
        });
    }

    
    /**
     * Same flow, with the request built from targetId and targetType in that order.
     */
    public void getCatchSuccessShareInfo(String targetId,String targetType) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2034578774, new Object[]{targetId, targetType})) {
            $ledeIncementalChange.accessDispatch(this, -2034578774, targetId, targetType);
            return;
        }
        ApiClient client = ApiClient.getInstance();
        client.send(new GetCatchSuccessShareRequest(targetId,targetType)).enqueue(new ResponseCallback(GetShareResponse.class) {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void onSuccess(Object data, Response httpResponse, Call call) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 82381030, new Object[]{data, httpResponse, call})) {
                    $ledeIncementalChange.accessDispatch(this, 82381030, data, httpResponse, call);
                    return;
                }
                // Cast and hand-off follow the same rule as the other requests: the response type
                // must match the class given to ResponseCallback.
                GetShareResponse getShareResponse = (GetShareResponse) data;
                handleResponse(getShareResponse, httpResponse, call);
            }

            public void handleResponse(GetShareResponse data, Response httpResponse, Call call) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1227254121, new Object[]{data, httpResponse, call})) {
                    $ledeIncementalChange.accessDispatch(this, 1227254121, data, httpResponse, call);
                    return;
                }
                // A response whose isSuccess() is false still counts as delivered; only its own
                // code and description reach the listeners.
                if(data != null) {
                    if(data.isSuccess()){
                        handleGetShareInfoSuccess(data.getRet());
                    }else {
                        handleGetShareInfoFail(data.getRetCode(), data.getErrorDesc());
                    }
                }else {
                    handleGetShareInfoFail(-100, "网络不给力，请重试");
                }

            }

            @Override
            public void onFailure(Exception e, Call call) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{e, call})) {
                    $ledeIncementalChange.accessDispatch(this, 1763645061, e, call);
                    return;
                }
                // Falls back to code -100 with the fixed retry message, as the other three
                // requests do.
                handleGetShareInfoFail(-100, "网络不给力，请重试");
            }
        });
    }

    @Override
    public void getRecordShareInfo(String id, String name) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1714350655, new Object[]{id, name})) {
            $ledeIncementalChange.accessDispatch(this, -1714350655, id, name);
            return;
        }
        ApiClient client = ApiClient.getInstance();
        client.send(new GetRecordShareRequest(id, name)).enqueue(new ResponseCallback(GetShareResponse.class) {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void onSuccess(Object data, Response httpResponse, Call call) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 82381030, new Object[]{data, httpResponse, call})) {
                    $ledeIncementalChange.accessDispatch(this, 82381030, data, httpResponse, call);
                    return;
                }
                // If several requests run at once, their results reach the same listeners in
                // whatever order the responses arrive.
                GetShareResponse getShareResponse = (GetShareResponse) data;
                handleResponse(getShareResponse, httpResponse, call);
            }

            public void handleResponse(GetShareResponse data, Response httpResponse, Call call) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1227254121, new Object[]{data, httpResponse, call})) {
                    $ledeIncementalChange.accessDispatch(this, 1227254121, data, httpResponse, call);
                    return;
                }
                // Same three-way routing as the other callbacks: success, a server-reported
                // failure, or -100 for a null response.
                if(data != null) {
                    if(data.isSuccess()){
                        handleGetShareInfoSuccess(data.getRet());
                    }else {
                        handleGetShareInfoFail(data.getRetCode(), data.getErrorDesc());
                    }
                }else {
                    handleGetShareInfoFail(-100, "网络不给力，请重试");
                }

            }

            @Override
            public void onFailure(Exception e, Call call) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{e, call})) {
                    $ledeIncementalChange.accessDispatch(this, 1763645061, e, call);
                    return;
                }
                handleGetShareInfoFail(-100, "网络不给力，请重试");
            }
        });
    }

    /**
     * Calls onGetShareInfoSuccess on each callback from getCallBacks(), in its iteration order.
     * With none registered, the result is dropped.
     */
    private void handleGetShareInfoSuccess(GetShareInfo info) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1522126639, new Object[]{info})) {
            $ledeIncementalChange.accessDispatch(this, -1522126639, info);
            return;
        }
        for(ShareInfoResultCallback download:getCallBacks()){
            download.onGetShareInfoSuccess(info);
        }
    }

    /**
     * Mirror of the success fan-out: each registered callback gets onGetShareInfoFail with the
     * code and description, where -100 means a local or transport failure.
     */
    private void handleGetShareInfoFail(int code, String desc) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -438034167, new Object[]{new Integer(code), desc})) {
            $ledeIncementalChange.accessDispatch(this, -438034167, new Integer(code), desc);
            return;
        }
        for(ShareInfoResultCallback download:getCallBacks()){
            download.onGetShareInfoFail(code,desc);
        }
    }

}
