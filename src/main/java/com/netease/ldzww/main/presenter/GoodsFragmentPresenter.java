/*
 * Presenter for a goods list screen. It asks GoodsFragmentModel for a category's first page, for
 * further pages and for a single goods id, then passes each result to the attached GoodsView. The
 * constructor registers the presenter as the model's callback, so a request method only starts a
 * model call and the matching Success or Failed method delivers the outcome later. The only state
 * is pageNum: getGoodsList resets it, and a non-empty load-more result advances it. Each method
 * except the constructor first offers its call to the static $ledeIncementalChange hook.
 */
package com.netease.ldzww.main.presenter;

import com.netease.ldzww.http.model.GoodsIdInfo;
import com.netease.ldzww.http.model.GoodsItemInfo;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.main.model.GoodsFragmentModel;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.ntespmmvp.presenter.Presenter;

import java.util.List;

import plugin.webview.GoodsContract;

public class GoodsFragmentPresenter extends Presenter<GoodsContract.GoodsView> implements GoodsContract.ModelCallbacks.GoodsCallback {
    /**
     * Static hook read by the guard at the top of each method; while it is null, each method runs
     * its own body.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private GoodsFragmentModel model;
    /**
     * Page number sent by the next loadMoreGoodsList call; it starts at 2, and getGoodsList puts
     * it back to 2.
     */
    private int pageNum = 2;
    public GoodsFragmentPresenter() {
        model = new GoodsFragmentModel();
        model.addCallBack(this);
    }

    /**
     * 获取商品列表
     */
    public void getGoodsList(String categoryId) {
        {
            // If the hook is set and isNeedPatch accepts this instance, the fixed integer and the
            // arguments, accessDispatch handles the call and the rest of the method is skipped;
            // the same guard recurs below.
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 876712559, new Object[]{categoryId})) {
                $ledeIncementalChange.accessDispatch(this, 876712559, new Object[]{categoryId});
                return;
            }
        }
        model.getGoodsList(categoryId);
        // Resetting here restarts paging for the requested category, so load-more does not
        // continue from a previous category's count.
        pageNum = 2;
    }


    /**
     * 获取商品列表成功
     */
    @Override
    public void getGoodsListSuccess(List<GoodsItemInfo> list) {
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1629097661, new Object[]{list})) {
                $ledeIncementalChange.accessDispatch(this, 1629097661, new Object[]{list});
                return;
            }
        }
        if(getView() != null){
            getView().refreshGoodsListInfo(list);
        }
    }


    /**
     * 获取商品列表失败
     */
    @Override
    public void getGoodsListFailed(int code, String errorMsg) {
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1872878709, new Object[]{new Integer(code), errorMsg})) {
                $ledeIncementalChange.accessDispatch(this, -1872878709, new Object[]{new Integer(code), errorMsg});
                return;
            }
        }
        if (getView() != null) {
            switch (code) {
                // Only -100, 401 and 500 reach the view as an error message, and 411 ends the
                // session through UserSession; other codes are dropped, and nothing happens at all
                // without an attached view.
                case -100:
                case 401:
                case 500: {
                    getView().refreshGoodsListInfoFailed(errorMsg);
                    break;
                }
                case 411: {
                    UserSession.getInstance().logout();
                    break;
                }
            }
        }
    }

    /**
     * 获取加载更多列表
     */
    public void loadMoreGoodsList(String categoryId)
    {
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1343590346, new Object[]{categoryId})) {
                $ledeIncementalChange.accessDispatch(this, 1343590346, new Object[]{categoryId});
                return;
            }
        }
        // Sends pageNum as a decimal string, e.g. "2" right after getGoodsList; the counter itself
        // changes only when a result arrives.
        model.loadMoreGoodsList(categoryId, pageNum+"");
    }

    /**
     * 加载更多成功
     */
    @Override
    public void loadMoreGoodsListSuccess(List<GoodsItemInfo> list) {
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 109392450, new Object[]{list})) {
                $ledeIncementalChange.accessDispatch(this, 109392450, new Object[]{list});
                return;
            }
        }
        if (getView() != null) {
            getView().loadMoreGoodsListSuccess(list);
            // The counter advances only for a non-empty list while a view is attached. For
            // example, a 10-item result moves pageNum from 2 to 3, while an empty or null list
            // leaves it at 2, so the same page is requested again.
            if(list!=null&&list.size()>0)
            {
                pageNum += 1;
            }
        }
    }

    /**
     * 加载更多失败
     */
    @Override
    public void loadMoreGoodsListFailed(int code, String errorMsg) {
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2020705840, new Object[]{new Integer(code), errorMsg})) {
                $ledeIncementalChange.accessDispatch(this, -2020705840, new Object[]{new Integer(code), errorMsg});
                return;
            }
        }
        if (getView() != null) {
            switch (code) {
                case -100:
                case 401:
                case 500: {
                    getView().loadMoreGoodsListFailed(errorMsg);
                    break;
                }
                case 411: {
                    UserSession.getInstance().logout();
                    break;
                }
            }

        }
    }

    public void getNewUserGoods()
    {
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -34841848, new Object[]{})) {
                $ledeIncementalChange.accessDispatch(this, -34841848, new Object[]{});
                return;
            }
        }
        model.getNewUserGoods();
    }

    @Override
    public void getNewUserGoodsSucess(GoodsIdInfo goodsIdInfo) {
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1717042474, new Object[]{goodsIdInfo})) {
                $ledeIncementalChange.accessDispatch(this, 1717042474, new Object[]{goodsIdInfo});
                return;
            }
        }
        // Only the goods id is forwarded, and only when both the info object and its id are
        // non-null; otherwise the success is ignored.
        if(getView() != null && goodsIdInfo != null && goodsIdInfo.getGoodsId() != null){
            getView().getNewUserGoodsSucess(goodsIdInfo.getGoodsId());
        }
    }

    @Override
    public void getNewUserGoodsFailed(int code, String errorMsg) {
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -907526712, new Object[]{new Integer(code), errorMsg})) {
                $ledeIncementalChange.accessDispatch(this, -907526712, new Object[]{new Integer(code), errorMsg});
                return;
            }
        }
        if (getView() != null) {
            switch (code) {
                case -100:
                case 401:
                case 500: {
                    getView().getNewUserGoodsFailed(errorMsg);
                    break;
                }
                case 411: {
                    UserSession.getInstance().logout();
                    break;
                }
            }

        }
    }
}
