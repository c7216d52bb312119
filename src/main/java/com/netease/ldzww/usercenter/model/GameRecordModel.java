/*
 * Fetches one page of game records and passes the outcome to every registered GameRecordCallback.
 * requestRecordList stores the page number and enqueues a GetGameRecordRequest. The anonymous
 * ResponseCallback then routes the result to handleRefreshDataSuccess or handleRefreshDataFailed,
 * and both loop over getCallBacks(). Each method first checks the static $ledeIncementalChange
 * hook; when the hook reports a patch for that method's id, the call goes to accessDispatch and
 * the method's own body is skipped. pageNum is shared between requestRecordList and
 * generateRecordList, which builds a local record list sized by it.
 */
package com.netease.ldzww.usercenter.model;

import android.util.Log;

import com.netease.ldzww.http.model.GameRecord;
import com.netease.ldzww.http.request.GetGameRecordRequest;
import com.netease.ldzww.http.response.GetGameRecordResponse;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.ntespmmvp.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import plugin.webview.ApiClient;
import plugin.webview.GameRecordContract;
import plugin.webview.ResponseCallback;

public class GameRecordModel extends BaseModel<GameRecordContract.Callbacks.GameRecordCallback>
        implements GameRecordContract.Callbacks {

    /**
     * Null unless assigned elsewhere, and while it is null every method runs its own body.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Each call to requestRecordList overwrites this before enqueuing, so it always holds the page
     * of the most recent request.
     */
    private int pageNum;

    @Override
    public void requestRecordList(int cur, int pagesize) {
        // The arguments are boxed into an Object array for the hook. A patched call returns
        // without sending a request or updating pageNum.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -544460507, new Object[]{new Integer(cur), new Integer(pagesize)})) {
            $ledeIncementalChange.accessDispatch(this, -544460507, new Integer(cur), new Integer(pagesize));
            return;
        }
        pageNum = cur;
        // The result does not come back as a return value; it arrives later through onSuccess or
        // onFailure below.
        ApiClient.getInstance().newCall(new GetGameRecordRequest(cur, pagesize))
                .enqueue(new ResponseCallback(GetGameRecordResponse.class) {
                    // The anonymous class has its own hook field, independent of the outer class's
                    // field.
                    static LedeIncementalChange $ledeIncementalChange;

                    @Override
                    public void onSuccess(Object object, Response response, Call call) {
                        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 82381030, new Object[]{object, response, call})) {
                            $ledeIncementalChange.accessDispatch(this, 82381030, object, response, call);
                            return;
                        }
                        handleSuccessResponse((GetGameRecordResponse) object, response, call);
                    }

                    public void handleSuccessResponse(GetGameRecordResponse object, Response response, Call call) {
                        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -433799775, new Object[]{object, response, call})) {
                            $ledeIncementalChange.accessDispatch(this, -433799775, object, response, call);
                            return;
                        }
                        Log.e("test", "onSuccess");
                        // A null parsed body and a transport failure both report code -100 with
                        // the same message, so callbacks cannot tell the two cases apart.
                        if (object != null) {
                            // When isSuccess is false, the server's retCode and errorDesc are
                            // forwarded unchanged.
                            if (object.isSuccess()) {
                                handleRefreshDataSuccess(object);
                            } else {
                                handleRefreshDataFailed(object.getRetCode(), object.getErrorDesc());
                            }
                        } else {
                            handleRefreshDataFailed(-100, "网络错误");
                        }
                    }

                    @Override
                    public void onFailure(Exception e, Call call) {
                        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{e, call})) {
                            $ledeIncementalChange.accessDispatch(this, 1763645061, e, call);
                            return;
                        }
                        Log.e("test", "onFailure");
                        handleRefreshDataFailed(-100, "网络错误");
                    }
                });
    }

    private void handleRefreshDataSuccess(GetGameRecordResponse object) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 248892416, new Object[]{object})) {
            $ledeIncementalChange.accessDispatch(this, 248892416, object);
            return;
        }
        // Callbacks are notified in the order getCallBacks returns them. If none are registered,
        // the response is dropped.
        for (GameRecordContract.Callbacks.GameRecordCallback callback : getCallBacks()) {
            callback.refreshDataSuccess(object);
        }
    }

    private void handleRefreshDataFailed(int code, String msg) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1305925740, new Object[]{new Integer(code), msg})) {
            $ledeIncementalChange.accessDispatch(this, 1305925740, new Integer(code), msg);
            return;
        }
        // Failures go to the same callbacks as successes, through refreshDataFailed instead of
        // refreshDataSuccess.
        for (GameRecordContract.Callbacks.GameRecordCallback callback : getCallBacks()) {
            callback.refreshDataFailed(code, msg);
        }
    }

    //test
    private GetGameRecordResponse getFakeData() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 88386137, new Object[0])) {
            // A patched call returns whatever the hook yields, cast to the response type.
            return (GetGameRecordResponse) $ledeIncementalChange.accessDispatch(this, 88386137);
        }
        // Builds a response with retCode 200 whose list comes from generateRecordList for the
        // current pageNum.
        GetGameRecordResponse obj = new GetGameRecordResponse();
        obj.setRetCode(200);
        obj.setRet(generateRecordList());
        return obj;
    }

    private List<GameRecord> generateRecordList() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1771731068, new Object[0])) {
            return (List<GameRecord>) $ledeIncementalChange.accessDispatch(this, 1771731068);
        }
        List<GameRecord> ret = new ArrayList<>();
        // Pages up to 3 get 20 records and later pages get 10, numbered from (pageNum - 1) * 20 +
        // 1. For example, pageNum 2 gives records 21 to 40, pageNum 4 gives 61 to 70, and pageNum
        // 0 gives -19 to 0.
        if (pageNum <= 3) {
            for (int i = 0; i < 20; i++) {
                GameRecord record = new GameRecord();
                record.setGorderId("88888888888" + ((pageNum - 1) * 20 + i + 1));
                record.setGoodsName("记录-" + ((pageNum - 1) * 20 + i + 1));
                // The video field is set to text ending in pageNum and the record's 1-based index,
                // not to a media reference.
                record.setVideo("2017-12-12 12:" + pageNum + ":" + (i+1));
                // Status cycles through 0, 1, 2, 3 across consecutive records.
                record.setStatus(i % 4);
                ret.add(record);
            }
        } else {
            for (int i = 0; i < 10; i++) {
                GameRecord record = new GameRecord();
                record.setGorderId("88888888888" + ((pageNum - 1) * 20 + i + 1));
                record.setGoodsName("记录-" + ((pageNum - 1) * 20 + i + 1));
                record.setVideo("2017-12-12 12:" + pageNum + ":" + (i+1));
                record.setStatus(i % 4);
                ret.add(record);
            }
        }
        return ret;
    }
}
