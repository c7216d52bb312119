/*
 * Pages through the coin transfer record list. refreshData reloads the list, and loadMoreData asks
 * MineCoinsModel for the page numbered pageNum with a page size of 20. Results come back through
 * the TransferRecordCallback methods. The presenter keeps the records from the last non-empty
 * refresh, which decides whether a refresh failure replaces the screen with a network error view
 * or only reports failure over existing content. Every callback does nothing while no view is
 * attached.
 */
package com.netease.ldzww.usercenter.presenter;

import com.netease.ldzww.http.model.CoinsTransferRecord;
import com.netease.ldzww.http.response.GetCoinsTransferRecordResponse;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.usercenter.model.MineCoinsModel;
import com.netease.ntespmmvp.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

import plugin.webview.TransferRecordContract;

public class MineCoinsPresenter extends Presenter<TransferRecordContract.TransferRecordView> implements TransferRecordContract.Callbacks.TransferRecordCallback {
    /**
     * Holds only refreshed records; pages from loadMoreData go to the view but are not added here.
     */
    private List<CoinsTransferRecord> data = new ArrayList<>();
    private MineCoinsModel model;
    /**
     * Page number loadMoreData sends next: set to 2 at construction and on each refresh, and
     * raised by one only after a non-empty load-more page.
     */
    private int pageNum = 2;

    public MineCoinsPresenter(){
        model = new MineCoinsModel();
        model.addCallBack(this);
    }


    public void refreshData(){
        model.requestCoinTransferRecordList();
        // Reset right after the request is sent rather than on success, so even a failed refresh
        // restarts paging at 2.
        pageNum = 2;
    }

    public void loadMoreData() {
        model.requestLoadMoreList("20", String.valueOf(pageNum));
    }

    @Override
    public void refreshDataSuccess(GetCoinsTransferRecordResponse getCoinsTransferRecordResponse) {
        if(getView() != null){
            getView().hideLoading();

            // An empty refresh shows the empty view and leaves data as it was, so earlier records
            // still count in refreshDataFailed.
            if(getCoinsTransferRecordResponse.getRet().size() == 0){
                getView().showEmptyDataView();
            }else{
                getView().showNormalStatusView();
                getView().refreshDataSuccess(getCoinsTransferRecordResponse.getRet());
                data.clear();
                data.addAll(getCoinsTransferRecordResponse.getRet());
            }
        }
    }

    @Override
    public void refreshDataFailed(int statusCode, String msg) {
        if(getView() != null){
            getView().hideLoading();
            getView().showErrorToast(msg);
            switch (statusCode) {

                case -100:
                case 401:
                case 500:
                    // With no cached records the whole screen switches to the network error view;
                    // with records from an earlier refresh the view keeps them and is only told
                    // the refresh failed.
                    if(data.size() == 0){
                        getView().showNetworkErrorView();
                    }else{
                        getView().refreshDataFailed();
                    }
                    break;
                case 411:
                    UserSession.getInstance().logout();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void loadMoreDataSuccess(GetCoinsTransferRecordResponse getCoinsTransferRecordResponse) {
        if(getView() != null){
            getView().loadMoreDataSuccess(getCoinsTransferRecordResponse);
            // An empty page leaves pageNum unchanged, so the next load-more asks for the same page
            // again; after pages 2 and 3 both return records, pageNum is 4.
            if(getCoinsTransferRecordResponse.getRet().size() > 0){
                pageNum ++;
            }
        }
    }

    @Override
    public void loadMoreDataFailed(int statusCode, String msg) {
        if(getView() != null){
            getView().showErrorToast(msg);
            switch (statusCode) {
                case -100:
                case 401:
                case 500:
                    // Load-more failures never show the full network error view, whatever is
                    // cached.
                    getView().loadMoreDataFailed();
                    break;
                case 411:
                    UserSession.getInstance().logout();
                    break;

                default:
                    break;
            }
        }
    }
}
