/*
 * Fetches one page of appeal records from the server and reports the outcome to every registered
 * AppealRecordCallback. requestRecordList builds a GetAppealRecordRequest and sends it
 * asynchronously through ApiClient. The anonymous ResponseCallback routes each outcome into
 * handleRefreshDataSuccess or handleRefreshDataFailed, which pass it on to the callbacks from
 * getCallBacks(). A transport failure, a null parsed response and a server-side rejection all end
 * in refreshDataFailed, so listeners see one failure path.
 */
package com.netease.ldzww.usercenter.model;

import android.util.Log;

import com.netease.ldzww.http.model.AppealRecord;
import com.netease.ldzww.http.request.GetAppealRecordRequest;
import com.netease.ldzww.http.response.GetAppealRecordResponse;
import com.netease.ntespmmvp.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import plugin.webview.ApiClient;
import plugin.webview.AppealRecordContract;
import plugin.webview.ResponseCallback;

public class AppealRecordModel extends BaseModel<AppealRecordContract.Callbacks.AppealRecordCallback>
        implements AppealRecordContract.Callbacks {
    /**
     * Page number of the latest requestRecordList call. Each call overwrites it, so with
     * overlapping requests it holds the last page sent, not the page whose reply arrives.
     */
    private int pageNum;
    @Override
    public void requestRecordList(int page, int pageSize) {
        pageNum = page;
        GetAppealRecordRequest request = new GetAppealRecordRequest(page, pageSize);
        // enqueue returns at once and the result arrives later through this callback, so callers
        // must not expect data when requestRecordList returns.
        ApiClient.getInstance().send(request).enqueue(new ResponseCallback<GetAppealRecordResponse>(GetAppealRecordResponse.class) {
            @Override
            public void onSuccess(GetAppealRecordResponse response, Response httpResponse, Call httpCall) {
                handleAppealRecordResponse(response, httpResponse, httpCall);
            }

            @Override
            public void onFailure(Exception exception, Call httpCall) {
                Log.e("test", "onFailure");
                // A transport exception carries no server code, so the fixed code -100 and a fixed
                // message are reported instead.
                handleRefreshDataFailed(-100, "网络错误");
            }

            public void handleAppealRecordResponse(GetAppealRecordResponse response, Response httpResponse, Call httpCall) {
                Log.e("test", "onSuccess");
                // A null parsed body is treated the same as a transport failure, with the same
                // -100 code, so listeners cannot tell the two apart.
                if (null != response) {
                    if (response.isSuccess()) {
                        handleRefreshDataSuccess(response);// 刷新页面

                    } else {
                        // The server rejected the request, so its own code and description are
                        // forwarded; a retCode of 500, for example, reaches refreshDataFailed as
                        // 500.
                        handleRefreshDataFailed(response.getRetCode(), response.getErrorDesc());
                    }
                } else {

                    handleRefreshDataFailed(-100, "网络错误");

                }
            }
        });
    }

    private void handleRefreshDataSuccess(GetAppealRecordResponse response) {
        for (AppealRecordContract.Callbacks.AppealRecordCallback callback : getCallBacks()) {
            callback.refreshDataSuccess(response);
        }
    }

    private void handleRefreshDataFailed(int errCode, String errMsg) {
        for (AppealRecordContract.Callbacks.AppealRecordCallback callback : getCallBacks()) {
            callback.refreshDataFailed(errCode, errMsg);
        }
    }

    private GetAppealRecordResponse getFakeData() {
        GetAppealRecordResponse response = new GetAppealRecordResponse();
        response.setRetCode(200);
        response.setRet(generateRecordList());
        return response;

    }

    private List<AppealRecord> generateRecordList() {


        List<AppealRecord> recordList = new ArrayList<>();
        if (pageNum >3) {
            for (int i = 0; i < 10; i++) {
                AppealRecord record = new AppealRecord();
                recordList.add(record);
            }
        } else {
            for (int i = 0 ; i < 20; i++) {
                AppealRecord record = new AppealRecord();
                recordList.add(record);
            }
        }

        return recordList;
    }
}
