/*
 * Loads a paged list of game records: refreshData asks the model for page 1 and loadMoreData for a
 * given page, both with PAGE_SIZE rows, and the model replies through refreshDataSuccess or
 * refreshDataFailed. The shared state field records which kind of request was sent last, so the
 * callbacks can send the result to the view's refresh or load-more methods. This assumes each
 * reply belongs to the request that last set state. mList holds the records of the latest
 * non-empty reply.
 */
package com.netease.ldzww.usercenter.presenter;

import android.util.Log;

import com.netease.ldzww.http.model.GameRecord;
import com.netease.ldzww.http.response.GetGameRecordResponse;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.usercenter.model.GameRecordModel;
import com.netease.ntespmmvp.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

import plugin.webview.GameRecordContract;

public class GameRecordPresenter extends Presenter<GameRecordContract.GameRecordView> implements GameRecordContract.Callbacks.GameRecordCallback {
    private List<GameRecord> mList;
    private static final int STATE_REFRESH = 0;
    private static final int STATE_LOAD_MORE = 1;
    /**
     * Written before every request and read by both callbacks; starts as STATE_REFRESH.
     */
    private int state = STATE_REFRESH;
    /**
     * Public and not final, so other code can change the page size used by both requests.
     */
    public static int PAGE_SIZE = 20;

    private GameRecordModel model;

    public GameRecordPresenter() {
        mList = new ArrayList<>();
        model = new GameRecordModel();
        model.addCallBack(this);
    }

    public void refreshData() {
        if (getView() != null) {
            // Set before the request so the reply, whenever it arrives, sees the right mode.
            state = STATE_REFRESH;
            model.requestRecordList(1, PAGE_SIZE);
        }
    }

    public void loadMoreData(int page) {
        if (getView() != null) {
            state = STATE_LOAD_MORE;
            model.requestRecordList(page, PAGE_SIZE);
        }
    }

    @Override
    public void refreshDataSuccess(GetGameRecordResponse response) {
        Log.e("test", "refreshDataSuccess, response = " + response);
        if (getView() != null) {
            getView().hideLoading();
            // An empty reply to a refresh means there are no records at all; an empty reply to a
            // load-more means no further pages, so the view gets an empty list and keeps its
            // normal state.
            if (response.getRet().size() == 0 && state == STATE_REFRESH) {
                getView().showEmptyDataView();
            } else if (response.getRet().size() == 0) {
                getView().showNormalStatusView();
                getView().loadMoreDataSuccess(new ArrayList<GameRecord>());
            } else {
                // Cleared first, so after this reply mList holds only this reply's records.
                mList.clear();
                getView().showNormalStatusView();
                for (GameRecord record : response.getRet()) {
                    mList.add(record);
                }
                if (state == STATE_REFRESH) {
                    getView().refreshDataSuccess(mList);
                } else if (state == STATE_LOAD_MORE) {
                    getView().loadMoreDataSuccess(mList);
                }
            }
        }
    }

    @Override
    public void refreshDataFailed(int code, String message) {
        if (getView() != null) {
            // Tells the view which kind of request failed, based on state.
            if (state == STATE_REFRESH) {
                getView().refreshDataFailed();
            } else if (state == STATE_LOAD_MORE) {
                getView().loadMoreDataFailed();
            }
            getView().hideLoading();
            getView().showErrorToast(message);
            switch (code) {
                case -100:
                case 401:
                case 500:
                    // For codes -100, 401 and 500, the full network-error view appears only when
                    // nothing has loaded yet; with records already on screen the view is only told
                    // the refresh failed.
                    if (mList.size() == 0) {
                        getView().showNetworkErrorView();
                    } else {
                        getView().refreshDataFailed();
                    }
                    break;
                case 411:
                    // Code 411 ends the user session through UserSession.
                    UserSession.getInstance().logout();
                    break;
            }
        }
    }
}
