/*
 * Loads appeal records page by page: refreshData asks for page 1 and loadMoreData for a
 * caller-given page, both of size PAGE_SIZE, and both report through the same success and failure
 * callbacks. The state field remembers which kind of request went out last, and the callbacks read
 * it to choose the view's refresh or load-more method. mList holds the records of the last
 * non-empty reply and decides, on failure, between the network-error view and an inline failure.
 */
package com.netease.ldzww.usercenter.presenter;

import android.util.Log;

import com.netease.ldzww.http.model.AppealRecord;
import com.netease.ldzww.http.response.GetAppealRecordResponse;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.usercenter.model.AppealRecordModel;
import com.netease.ntespmmvp.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

import plugin.webview.AppealRecordContract;

/**
 * Presenter of the appeal record list.
 */
public class AppealRecordPresenter extends Presenter<AppealRecordContract.AppealRecordView> implements AppealRecordContract.Callbacks.AppealRecordCallback {
    private static final int STATE_REFRESH = 0;
    private static final int STATE_LOAD_MORE = 1;

    //分页加载
    public static int PAGE_SIZE = 20;
    private List<AppealRecord> mList = new ArrayList<>();
    /**
     * Set just before each request and read when its reply arrives; if a refresh and a load-more
     * overlap, both replies are handled as the later request's kind.
     */
    private int state = STATE_REFRESH;
    private AppealRecordModel model;

    public AppealRecordPresenter() {
        model = new AppealRecordModel();
        model.addCallBack(this);

    }

    public void refreshData() {
        if (getView() != null) {
            getView().showLoading("加载中...");
            state = STATE_REFRESH;
            model.requestRecordList(1, PAGE_SIZE);
        }
    }

    public void loadMoreData(int pageCursor) {
        if (getView() != null) {
            getView().showLoading("加载中...");
            state = STATE_LOAD_MORE;
            model.requestRecordList(pageCursor, PAGE_SIZE);
        }
    }

    @Override
    public void refreshDataSuccess(GetAppealRecordResponse response) {
        Log.e("test", "refreshDataSuccess, response = " + response);
        if (getView() != null) {
            getView().hideLoading();
            // Zero records shows the empty view only on a refresh; on a load-more an empty list
            // goes to loadMoreDataSuccess so the view still gets a result for its request.
            if ((response.getRet().size() == 0) && (state == STATE_REFRESH)) {
                getView().showEmptyDataView();
                return;
            }
            if (response.getRet().size() == 0) {
                getView().showNormalStatusView();
                getView().loadMoreDataSuccess(new ArrayList<AppealRecord>());
                return;
            }

            // Cleared on every non-empty reply, so after a load-more of page 3 the list holds only
            // that page's records, not those of pages 1 and 2.
            mList.clear();
            getView().showNormalStatusView();
            for (AppealRecord item : response.getRet()) {
                mList.add(item);
            }
            if (state == STATE_REFRESH) {
                getView().refreshDataSuccess(mList);
            } else if (state == STATE_LOAD_MORE) {
                getView().loadMoreDataSuccess(mList);
            }
        }
    }

    @Override
    public void refreshDataFailed(int errno,String errmsg) {
        if (getView() != null) {
            if (state == STATE_REFRESH) {
                getView().refreshDataFailed();
            } else if (state == STATE_LOAD_MORE) {
                getView().loadMoreDataFailed();
            }
            getView().hideLoading();
            getView().showErrorToast(errmsg);
            // Errors -100, 401 and 500 show the full network-error view only while mList is empty;
            // otherwise refreshDataFailed is called again and the shown records stay. 411 logs the
            // user out, and other codes stop after the toast.
            switch (errno){
                case -100:
                case 401:
                case 500:
                    if (mList.size() == 0) {
                        getView().showNetworkErrorView();
                    } else {
                        getView().refreshDataFailed();
                    }
                    break;
                case 411:
                    UserSession.getInstance().logout();
                    break;
            }
        }
    }
}
