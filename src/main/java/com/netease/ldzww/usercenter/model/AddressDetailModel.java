/*
 * Sends add, update and delete requests for one delivery address through the shared ApiClient, and
 * turns each asynchronous reply into a success or failure notification for every registered
 * AddressCallback. Each public method builds a request object, enqueues it and attaches an
 * anonymous ResponseCallback that parses the body as ZwwBasicResponse. Its onSuccess casts the
 * body and forwards it to handleResponse, which picks one of the private handle methods, while
 * onFailure goes straight to the failure handler. Every method first checks its static patch hook
 * and, if a patch claims the call, hands over its arguments and returns without running its own
 * body.
 */
package com.netease.ldzww.usercenter.model;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.AddressInfo;
import com.netease.ldzww.http.request.AddAddressRequest;
import com.netease.ldzww.http.request.DeleteAddressRequest;
import com.netease.ldzww.http.request.UpdateAddressRequest;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.ntespmmvp.model.BaseModel;

import okhttp3.Call;
import okhttp3.Response;

import plugin.webview.AddressContract;
import plugin.webview.ApiClient;
import plugin.webview.ResponseCallback;

/**
 * Typed on AddressCallback, so getCallBacks() yields the listeners that the private handle methods
 * notify; the public methods return nothing, and results arrive only through those listeners.
 */
public class AddressDetailModel extends BaseModel<AddressContract.Callbacks.AddressCallback> implements AddressContract.Callbacks {
    // Hot-patch hook: when a patch is installed, calls are dispatched to it instead.
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Starts the add request and returns at once; the outcome reaches listeners later through
     * addAddresssuccess or addAddressfailed, and nothing is sent when the patch hook takes the
     * call.
     */
    public void addAddress(AddressInfo addressInfo) {
        // The same numeric key goes to both isNeedPatch and accessDispatch, and the arguments are
        // passed in declaration order, so a patch receives exactly what this method received.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1792861067, new Object[]{addressInfo})) {
            $ledeIncementalChange.accessDispatch(this, -1792861067, addressInfo);
            return;
        }
        // The AddressInfo goes into the request as given; no field is checked here.
        AddAddressRequest request = new AddAddressRequest(addressInfo);
        ApiClient.getInstance().newCall(request).
                enqueue(new ResponseCallback(ZwwBasicResponse.class) {
                    // Each anonymous callback has its own static hook, separate from the outer
                    // class's field, so a patch on the model does not by itself redirect these
                    // handlers.
                    static LedeIncementalChange $ledeIncementalChange;

                    @Override
                    public void onSuccess(Object o, Response rawResponse, Call call) {
                        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 82381030, new Object[]{o, rawResponse, call})) {
                            $ledeIncementalChange.accessDispatch(this, 82381030, o, rawResponse, call);
                            return;
                        }
                        // The cast matches the class given to the ResponseCallback constructor; a
                        // null body passes through the cast unchanged and is handled in
                        // handleResponse.
                        handleResponse((ZwwBasicResponse) o, rawResponse, call);
                    }

                    // Three outcomes: a body whose isSuccess() is true notifies success, a body
                    // that reports failure forwards its own retCode and errorDesc, and a null body
                    // is reported with the same values as a transport failure.
                    public void handleResponse(ZwwBasicResponse response, Response rawResponse, Call call) {
                        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 920678963, new Object[]{response, rawResponse, call})) {
                            $ledeIncementalChange.accessDispatch(this, 920678963, response, rawResponse, call);
                            return;
                        }
                        if (response != null) {
                            if (response.isSuccess()) {
                                handleAddAdressSuccess();
                            } else {
                                handleAddAdressFailed(response.getRetCode(), response.getErrorDesc());
                            }
                        } else {
                            // The code -100 and the fixed retry message are the same values
                            // onFailure sends, so listeners cannot tell a missing body from an
                            // exception.
                            handleAddAdressFailed(-100, "网络不给力，请重试");
                        }
                    }

                    @Override
                    public void onFailure(Exception exception, Call call) {
                        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{exception, call})) {
                            $ledeIncementalChange.accessDispatch(this, 1763645061, exception, call);
                            return;
                        }
                        // The exception itself is not passed on; listeners only get the fixed code
                        // and message.
                        handleAddAdressFailed(-100, "网络不给力，请重试");
                    }
                });
    }

    /**
     * Same flow as addAddress but with UpdateAddressRequest and the modify listener methods; the
     * callback's patch keys repeat those of the add callback, since each anonymous class has its
     * own hook.
     */
    public void modifyAddress(AddressInfo addressInfo) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -70747652, new Object[]{addressInfo})) {
            $ledeIncementalChange.accessDispatch(this, -70747652, addressInfo);
            return;
        }
        UpdateAddressRequest request = new UpdateAddressRequest(addressInfo);
        ApiClient.getInstance().newCall(request).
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
                        // A body that reports failure keeps the server's own code, so listeners
                        // see getRetCode() unchanged here and -100 only on the null-body and
                        // exception paths.
                        if (response != null) {
                            if (response.isSuccess()) {
                                handleModifyAddressSuccess();
                            } else {
                                handleModifyAddressFailed(response.getRetCode(), response.getErrorDesc());
                            }
                        } else {
                            handleModifyAddressFailed(-100, "网络不给力，请重试");
                        }
                    }

                    @Override
                    public void onFailure(Exception exception, Call call) {
                        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{exception, call})) {
                            $ledeIncementalChange.accessDispatch(this, 1763645061, exception, call);
                            return;
                        }
                        // Reported through modifyAddressfailed, the same listener method as a
                        // server-side failure.
                        handleModifyAddressFailed(-100, "网络不给力，请重试");
                    }
                });
    }

    /**
     * Takes only the address id rather than a full AddressInfo; the id goes into
     * DeleteAddressRequest without a null or empty check here.
     */
    public void deleteAddress(String addressId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 639653274, new Object[]{addressId})) {
            $ledeIncementalChange.accessDispatch(this, 639653274, addressId);
            return;
        }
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
                                handleDeleteAddressSuccess();
                            } else {
                                handleDeleteAddressFailed(response.getRetCode(), response.getErrorDesc());
                            }
                        } else {
                            // As with add and modify, a null body is folded into the same -100
                            // failure as a transport exception.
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
     * Fans the result out to each callback that getCallBacks() returns, in its iteration order;
     * with no listeners registered the result is simply dropped.
     */
    private void handleDeleteAddressSuccess() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 468630985, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 468630985);
            return;
        }
        for (AddressContract.Callbacks.AddressCallback callback : getCallBacks()) {
            callback.deleteAddresssuccess();
        }
    }

    private void handleDeleteAddressFailed(int retCode, String errorDesc) {
        // retCode is boxed into an Integer because the patch hook takes its arguments as Object[].
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 946610760, new Object[]{new Integer(retCode), errorDesc})) {
            $ledeIncementalChange.accessDispatch(this, 946610760, new Integer(retCode), errorDesc);
            return;
        }
        for (AddressContract.Callbacks.AddressCallback callback : getCallBacks()) {
            callback.deleteAddressfail(retCode, errorDesc);
        }
    }

    /**
     * Called only from the add callback's handleResponse, after isSuccess() returned true.
     */
    private void handleAddAdressSuccess() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 750881371, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 750881371);
            return;
        }
        for (AddressContract.Callbacks.AddressCallback callback : getCallBacks()) {
            callback.addAddresssuccess();
        }
    }

    /**
     * Receives either the server's code and description or the fixed -100 pair from the null-body
     * and onFailure paths.
     */
    private void handleAddAdressFailed(int retCode, String errorDesc) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1982878118, new Object[]{new Integer(retCode), errorDesc})) {
            $ledeIncementalChange.accessDispatch(this, -1982878118, new Integer(retCode), errorDesc);
            return;
        }
        for (AddressContract.Callbacks.AddressCallback callback : getCallBacks()) {
            callback.addAddressfailed(retCode, errorDesc);
        }
    }

    /**
     * Called only when the update response reports success; no address data is passed to
     * listeners.
     */
    private void handleModifyAddressSuccess() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1117301528, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1117301528);
            return;
        }
        for (AddressContract.Callbacks.AddressCallback callback : getCallBacks()) {
            callback.modifyAddresssuccess();
        }
    }

    /**
     * Like the other failure handlers, this notifies every listener with the same retCode and
     * errorDesc pair.
     */
    private void handleModifyAddressFailed(int retCode, String errorDesc) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1696007721, new Object[]{new Integer(retCode), errorDesc})) {
            $ledeIncementalChange.accessDispatch(this, -1696007721, new Integer(retCode), errorDesc);
            return;
        }
        for (AddressContract.Callbacks.AddressCallback callback : getCallBacks()) {
            callback.modifyAddressfailed(retCode, errorDesc);
        }
    }
}
