/*
 * Fetches another user's list of won items page by page through OthersGoodsListModel and passes
 * the results or errors to the attached view. refreshData and loadMoreData set the shared state
 * field before asking the model. The model then calls back into this presenter, which the
 * constructor registers as its callback, and refreshDataSuccess reads state to pick which view
 * method receives the items. Because there is one state field, a callback is handled according to
 * whichever request was issued last. Every public method first offers the call to the patch
 * dispatcher and returns at once if it takes it.
 */
package com.netease.ldzww.playroom.presenter;

import com.netease.ldzww.http.model.GameOrderWins;
import com.netease.ldzww.http.response.GetOthersGoodsListResponse;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.playroom.model.OthersGoodsListModel;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.ntespmmvp.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

import plugin.webview.WinsListContract;

public class OthersGoodsListPresenter extends Presenter<WinsListContract.WinsView> implements WinsListContract.GoodsListContract.GoodsListCallback {
    // Hot-patch hook for incremental updates
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Page size sent with every request; it is public, static and not final, so a change made
     * anywhere affects all later requests from every instance.
     */
    public static int PAGE_SIZE = 20;
    private static final int STATE_REFRESH = 0;
    private static final int STATE_LOAD_MORE = 1;

    private static final int STATE_GET_MAILED_LIST = 2;
    private static final int STATE_GET_EXCHANGED_LIST = 3;

    /**
     * Written only by refreshData and loadMoreData and read by the success callback, so it must be
     * set before the model request goes out.
     */
    private int state = STATE_REFRESH;

    private OthersGoodsListModel model = new OthersGoodsListModel();

    /**
     * One reused list that holds only the items of the latest non-empty response; the failure
     * handler uses its size to tell whether anything has been shown yet.
     */
    private List<GameOrderWins> mList;

    public OthersGoodsListPresenter() {
        super();
        // Registers this presenter for the model's success and failure callbacks; without it,
        // requests would run but no result would reach the view.
        model.addCallBack(this);
        mList = new ArrayList<>();
    }

    public void refreshData(String rongCloudUid) {
        // When the dispatcher reports a patch for this method id, the patched code runs with the
        // same arguments and the body below is skipped.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -495209994, new Object[]{rongCloudUid})) {
            $ledeIncementalChange.accessDispatch(this, -495209994, rongCloudUid);
            return;
        }

        // With no view attached no request is made, so no callback and no hideLoading follow.
        if (getView() != null) {
            state = STATE_REFRESH;
            // A refresh always asks for page 1.
            model.requestDollList(1, PAGE_SIZE,rongCloudUid);
        }
    }

    /**
     * The caller chooses the page number; the presenter keeps no page counter of its own.
     */
    public void loadMoreData(int newPage,String rongCloudUid) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1234079519, new Object[]{new Integer(newPage),rongCloudUid})) {
            $ledeIncementalChange.accessDispatch(this, -1234079519, new Integer(newPage), rongCloudUid);
            return;
        }

        if (getView() != null) {
            state = STATE_LOAD_MORE;
            model.requestDollList(newPage, PAGE_SIZE,rongCloudUid);
        }
    }

    @Override
    public void refreshDataSuccess(GetOthersGoodsListResponse response) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1356441998, new Object[]{response})) {
            $ledeIncementalChange.accessDispatch(this, -1356441998, response);
            return;
        }

        if (getView() != null) {
            getView().hideLoading();

            // An empty page means different things: on refresh it shows the empty-data view with
            // the total and nickname, while on load-more it calls loadMoreDataSuccess with an
            // empty list so the view can stop paging.
            if (response.getRet().getWinsList().size() == 0 && state == STATE_REFRESH) {
                getView().showEmptyDataView(response.getRet().getTotalWinsTime(),response.getRet().getNickName());

            } else if (response.getRet().getWinsList().size() == 0 && state == STATE_LOAD_MORE) {
                getView().showNormalStatusView();
                getView().loadMoreDataSuccess(new ArrayList<GameOrderWins>(),response.getRet().getTotalWinsTime(),response.getRet().getNickName());
            } else {
                getView().showNormalStatusView();

                // The list is cleared first, so the view gets only this page's items, not the
                // pages before it.
                mList.clear();
                for (GameOrderWins wins : response.getRet().getWinsList()) {
                    if (state == STATE_GET_MAILED_LIST) {
                        wins.setSelected(false);
                    }else if(state == STATE_GET_EXCHANGED_LIST){
                        wins.setSelected(true);
                    }
                    mList.add(wins);
                }

                // The same mList object goes to the view on every response, so a view that keeps
                // the reference will see its contents replaced by the next response.
                if (state == STATE_REFRESH) {
                    getView().refreshDataSuccess(mList,response.getRet().getTotalWinsTime(),response.getRet().getNickName());

                } else if (state == STATE_LOAD_MORE) {
                    getView().loadMoreDataSuccess(mList,response.getRet().getTotalWinsTime(),response.getRet().getNickName());
                }
            }
        }
    }

    @Override
    public void refreshDataFailed(int errorCode, String errorMsg) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1494339108, new Object[]{new Integer(errorCode), errorMsg})) {
            $ledeIncementalChange.accessDispatch(this, 1494339108, new Integer(errorCode), errorMsg);
            return;
        }

        if (getView() != null) {
            getView().hideLoading();
            getView().showErrorToast(errorMsg);
            // Only the listed codes do more than the toast. For example, code 500 after an earlier
            // page has loaded (mList not empty) calls refreshDataFailed. With nothing shown yet,
            // it shows the full network-error view. Code 411 also logs the session out.
            switch (errorCode) {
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
