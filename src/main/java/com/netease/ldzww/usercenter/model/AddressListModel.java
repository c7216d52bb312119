/*
 * Loads the user's address list and sends delete and set-default requests for one address through
 * the shared ApiClient, reporting each result to every registered AddressListCallback. Each public
 * method enqueues a request with an anonymous ResponseCallback whose onSuccess casts the parsed
 * body and hands it to handleResponse; onFailure and a null body both report the fixed code -100
 * with the fixed retry message. The list query alone parses into QueryAddrestListResponse and
 * passes that whole response to listeners, while delete and set-default parse into
 * ZwwBasicResponse and report only success or failure. Every method first consults its static
 * patch hook and returns early if a patch takes the call.
 */
package com.netease.ldzww.usercenter.model;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.request.DeleteAddressRequest;
import com.netease.ldzww.http.request.QueryAddressListRequest;
import com.netease.ldzww.http.request.SetDefaultAddressRequest;
import com.netease.ldzww.http.response.QueryAddrestListResponse;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.ntespmmvp.model.BaseModel;

import okhttp3.Call;
import okhttp3.Response;

import plugin.webview.AddressListContract;
import plugin.webview.ApiClient;
import plugin.webview.ResponseCallback;

/**
 * Typed on AddressListCallback, so getCallBacks() yields list listeners; its delete uses the same
 * request class as AddressDetailModel's but notifies deleteAddressListSuccess and
 * deleteAddressListFailed instead.
 */
public class AddressListModel extends BaseModel<AddressListContract.Callbacks.AddressListCallback>
        implements AddressListContract.Callbacks {
    // Hot-patch hook: when a patch is installed, calls are dispatched to it instead.
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Takes no arguments and builds QueryAddressListRequest empty; the method returns at once and
     * the list arrives later through requestAddressListSuccess or requestAddressListFailed.
     */
    public void requestAddressList() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 717223850, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 717223850);
            return;
        }
        QueryAddressListRequest request = new QueryAddressListRequest();
        ApiClient.getInstance().newCall(request).
                enqueue(new ResponseCallback(QueryAddrestListResponse.class) {
                    // This callback's own hook, independent of the model's field and of the other
                    // anonymous callbacks.
                    static LedeIncementalChange $ledeIncementalChange;

                    @Override
                    public void onSuccess(Object o,
                                          Response response, Call call) {
                        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 82381030, new Object[]{o, response, call})) {
                            $ledeIncementalChange.accessDispatch(this, 82381030, o, response, call);
                            return;
                        }
                        // The cast relies on the class passed to the ResponseCallback constructor;
                        // a null body passes through the cast and is reported as a failure below.
                        handleResponse((QueryAddrestListResponse) o, response, call);
                    }

                    public void handleResponse(QueryAddrestListResponse addrestListResponse,
                                               Response response, Call call) {
                        // The key here differs from the handleResponse key used by the
                        // ZwwBasicResponse callbacks, while onSuccess and onFailure reuse the same
                        // keys as every other callback in both models.
                        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1064005113, new Object[]{addrestListResponse, response, call})) {
                            $ledeIncementalChange.accessDispatch(this, -1064005113, addrestListResponse, response, call);
                            return;
                        }
                        // Checks the body for null before calling isSuccess(), which would
                        // otherwise throw on a missing body.
                        if (addrestListResponse != null) {
                            if (addrestListResponse.isSuccess()) {
                                handleRequestAddressListSucess(addrestListResponse);
                            } else {
                                // A body that reports failure forwards the server's retCode and
                                // errorDesc unchanged, so only the null-body and exception paths
                                // produce -100.
                                handleRequestAddressListFailed(addrestListResponse.getRetCode(),
                                        addrestListResponse.getErrorDesc());
                            }
                        } else {
                            // Same code and message as onFailure, so a missing body and a
                            // transport exception look identical to listeners.
                            handleRequestAddressListFailed(-100, "网络不给力，请重试");
                        }
                    }

                    @Override
                    public void onFailure(Exception exception, Call call) {
                        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{exception, call})) {
                            $ledeIncementalChange.accessDispatch(this, 1763645061, exception, call);
                            return;
                        }
                        // The exception is dropped; listeners only ever see -100 and the fixed
                        // retry message for any transport error.
                        handleRequestAddressListFailed(-100, "网络不给力，请重试");
                    }
                });
    }

    /**
     * Sends the same DeleteAddressRequest as the detail model, but the result goes to list
     * listeners, so a screen using both models gets separate notifications for each.
     */
    public void deleteAddress(String addressId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 639653274, new Object[]{addressId})) {
            $ledeIncementalChange.accessDispatch(this, 639653274, addressId);
            return;
        }
        // The id is passed on without a null or empty check here.
        DeleteAddressRequest deleteAddressRequest = new DeleteAddressRequest(addressId);
        ApiClient.getInstance().newCall(deleteAddressRequest).
                enqueue(new ResponseCallback(ZwwBasicResponse.class) {
                    static LedeIncementalChange $ledeIncementalChange;

                    @Override
                    public void onSuccess(Object o, Response rawResponse, Call call) {
                        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 82381030, new Object[]{o, rawResponse, call})) {
                            $ledeIncementalChange.accessDispatch(this, 82381030, o, rawResponse, call);
                            return;
                        }
                        handleResponse((ZwwBasicResponse) o, rawResponse, call);
                    }

                    public void handleResponse(ZwwBasicResponse response, Response rawResponse, Call call) {
                        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 920678963, new Object[]{response, rawResponse, call})) {
                            $ledeIncementalChange.accessDispatch(this, 920678963, response, rawResponse, call);
                            return;
                        }
                        if (response != null) {
                            if (response.isSuccess()) {
                                // Success carries no data; listeners must issue requestAddressList
                                // again if they need the updated list.
                                handleDeleteAddressSuccess();
                            } else {
                                handleDeleteAddressFailed(response.getRetCode(), response.getErrorDesc());
                            }
                        } else {
                            // Null body is folded into the -100 failure just as in the other two
                            // operations.
                            handleDeleteAddressFailed(-100, "网络不给力，请重试");
                        }
                    }

                    @Override
                    public void onFailure(Exception exception, Call call) {
                        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{exception, call})) {
                            $ledeIncementalChange.accessDispatch(this, 1763645061, exception, call);
                            return;
                        }
                        handleDeleteAddressFailed(-100, "网络不给力，请重试");
                    }
                });
    }

    /**
     * Marks one address as default by id; returns immediately and reports through
     * setDefaultAddressSuccess or setDefaultAddressFailed.
     */
    public void setDefaultAddress(String addressId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1047708602, new Object[]{addressId})) {
            $ledeIncementalChange.accessDispatch(this, -1047708602, addressId);
            return;
        }
        // The id goes into SetDefaultAddressRequest unchecked, as with deleteAddress.
        SetDefaultAddressRequest setDefaultAddressRequest = new SetDefaultAddressRequest(addressId);
        ApiClient.getInstance().newCall(setDefaultAddressRequest).
                enqueue(new ResponseCallback(ZwwBasicResponse.class) {
                    static LedeIncementalChange $ledeIncementalChange;

                    @Override
                    public void onSuccess(Object o, Response rawResponse, Call call) {
                        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 82381030, new Object[]{o, rawResponse, call})) {
                            $ledeIncementalChange.accessDispatch(this, 82381030, o, rawResponse, call);
                            return;
                        }
                        handleResponse((ZwwBasicResponse) o, rawResponse, call);
                    }

                    public void handleResponse(ZwwBasicResponse response, Response rawResponse, Call call) {
                        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 920678963, new Object[]{response, rawResponse, call})) {
                            $ledeIncementalChange.accessDispatch(this, 920678963, response, rawResponse, call);
                            return;
                        }
                        if (response != null) {
                            if (response.isSuccess()) {
                                // Success reports no data, so any listener showing the list has to
                                // reload it or update the default flag itself.
                                handleSetDefaultAddressSuccess();
                            } else {
                                handleSetDefaultAddressFailed(response.getRetCode(), response.getErrorDesc());
                            }
                        } else {
                            // Uses the shared -100 fallback when the body could not be obtained.
                            handleSetDefaultAddressFailed(-100, "网络不给力，请重试");
                        }
                    }

                    @Override
                    public void onFailure(Exception exception, Call call) {
                        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{exception, call})) {
                            $ledeIncementalChange.accessDispatch(this, 1763645061, exception, call);
                            return;
                        }
                        // Transport errors reach listeners through the same
                        // setDefaultAddressFailed call as server-side refusals.
                        handleSetDefaultAddressFailed(-100, "网络不给力，请重试");
                    }
                });

    }

    /**
     * Passes the same response object to every listener in turn, so a change one listener makes to
     * it is visible to the listeners after it.
     */
    private void handleRequestAddressListSucess(QueryAddrestListResponse addrestListResponse) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -76026381, new Object[]{addrestListResponse})) {
            $ledeIncementalChange.accessDispatch(this, -76026381, addrestListResponse);
            return;
        }
        for (AddressListContract.Callbacks.AddressListCallback callback : getCallBacks()) {
            callback.requestAddressListSuccess(addrestListResponse);
        }
    }

    /**
     * Receives either the server's pair from a failed body or the fixed -100 pair from the
     * null-body and onFailure paths.
     */
    private void handleRequestAddressListFailed(int retCode, String errorDesc) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1364398110, new Object[]{new Integer(retCode), errorDesc})) {
            $ledeIncementalChange.accessDispatch(this, 1364398110, new Integer(retCode), errorDesc);
            return;
        }
        for (AddressListContract.Callbacks.AddressListCallback callback : getCallBacks()) {
            callback.requestAddressListFailed(retCode, errorDesc);
        }
    }

    /**
     * Reached only after the delete response's isSuccess() is true; listeners get no id or data
     * back.
     */
    private void handleDeleteAddressSuccess() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 468630985, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 468630985);
            return;
        }
        for (AddressListContract.Callbacks.AddressListCallback callback : getCallBacks()) {
            callback.deleteAddressListSuccess();
        }
    }

    /**
     * retCode is boxed into an Integer for the patch hook's Object[] argument list before
     * dispatch.
     */
    private void handleDeleteAddressFailed(int retCode, String errorDesc) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 946610760, new Object[]{new Integer(retCode), errorDesc})) {
            $ledeIncementalChange.accessDispatch(this, 946610760, new Integer(retCode), errorDesc);
            return;
        }
        for (AddressListContract.Callbacks.AddressListCallback callback : getCallBacks()) {
            callback.deleteAddressListFailed(retCode, errorDesc);
        }
    }

    /**
     * With no registered listeners the success is silently dropped, since the model keeps no state
     * of its own.
     */
    private void handleSetDefaultAddressSuccess() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1730733725, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1730733725);
            return;
        }
        for (AddressListContract.Callbacks.AddressListCallback callback : getCallBacks()) {
            callback.setDefaultAddressSuccess();
        }
    }

    /**
     * Last of the failure handlers; like the others it forwards the pair unchanged to each
     * listener from getCallBacks().
     */
    private void handleSetDefaultAddressFailed(int retCode, String errorDesc) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -645579236, new Object[]{new Integer(retCode), errorDesc})) {
            $ledeIncementalChange.accessDispatch(this, -645579236, new Integer(retCode), errorDesc);
            return;
        }
        for (AddressListContract.Callbacks.AddressListCallback callback : getCallBacks()) {
            callback.setDefaultAddressFailed(retCode, errorDesc);
        }
    }
}
