/*
 * Presenter for the home screen. It starts each home-screen request through MainActivityModel and
 * routes the answers to the attached HomeView. The constructor registers the presenter as the
 * model's callback, so every request method returns at once and its result arrives later in the
 * matching Success or Failed method. Most failure handlers log the user out on code 411, but they
 * differ in which other codes reach the view. The game user info path stores a PatchInfo in
 * ServerClock, and a later goods info response can only complete a record stored there. As in
 * GoodsFragmentPresenter, each method except the constructor first offers its call to the static
 * $ledeIncementalChange hook.
 */
package com.netease.ldzww.main.presenter;

import android.text.TextUtils;

import com.netease.ldzww.http.model.BannerInfo;
import com.netease.ldzww.http.model.GameUserInfo;
import com.netease.ldzww.http.model.GoodsCategoryInfo;
import com.netease.ldzww.http.model.OperationFloat;
import com.netease.ldzww.http.model.OperationPopupImg;
import com.netease.ldzww.http.model.SignInfo;
import com.netease.ldzww.http.model.SignReward;
import com.netease.ldzww.http.response.FirstLoginResponse;
import com.netease.ldzww.http.response.GetCoinsAmountResponse;
import com.netease.ldzww.http.response.QueryFastGroupResponse;
import com.netease.ldzww.http.response.QueryGoodsInfoResponse;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.main.model.MainActivityModel;
import com.netease.ldzww.playroom.engine.GameEngineImpl;
import com.netease.ldzww.playroom.tools.ServerClock;
import com.netease.ldzww.utils.RechargeGuideManager;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.ntespmmvp.presenter.Presenter;

import java.util.List;

import plugin.webview.HomeContract;
import plugin.webview.PatchInfo;
import plugin.webview.PlayRoomConstants;

public class MainActivityPresenter extends Presenter<HomeContract.HomeView> implements HomeContract.HomeModelCallbacks.HomeCallback {
    /**
     * Static hook checked at the top of each method; while it is null, each method runs its own
     * body.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Created and wired in the constructor; the presenter only sends requests to it and receives
     * results through the callback methods.
     */
    private MainActivityModel model;

    public MainActivityPresenter() {
        model = new MainActivityModel();
        model.addCallBack(this);
    }



    /**
     * 绑定推送 token
     */
    public void bindPushToken() {
        {
            // When the hook is non-null and isNeedPatch accepts this instance, the fixed integer
            // and the argument array (empty here), accessDispatch handles the call and the normal
            // body is skipped.
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -364314935, new Object[0])) {
                $ledeIncementalChange.accessDispatch(this, -364314935, new Object[0]);
                return;
            }
        }
        model.bindPushToken();
    }
    @Override
    public void bindPushTokenSuccess() {
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -174355864, new Object[0])) {
                $ledeIncementalChange.accessDispatch(this, -174355864, new Object[0]);
                return;
            }
        }
        if (getView() != null) {
            // The view is told about the binding first and then switched to its normal status
            // view; both calls are skipped when no view is attached.
            getView().afterBindPushTokenSuccess();
            getView().showNormalStatusView();
        }
    }
    @Override
    public void bindPushTokenFailed(int code, String errorMsg) {
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 30450983, new Object[]{new Integer(code), errorMsg})) {
                $ledeIncementalChange.accessDispatch(this, 30450983, new Object[]{new Integer(code), errorMsg});
                return;
            }
        }
        if (getView() != null) {
            // -100, 401 and 500 switch the view to its network error screen, 411 logs out, and any
            // other code changes nothing.
            switch (code) {
                case -100:
                case 401:
                case 500: {
                    getView().showNetworkErrorView();
                    break;
                }
                case 411 : {
                    UserSession.getInstance().logout();
                    break;
                }
            }
        }
    }

    public void queryGameUserInfo(){
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 20662554, new Object[0])) {
                $ledeIncementalChange.accessDispatch(this, 20662554, new Object[0]);
                return;
            }
        }
        model.queryGameUserInfo();
    }


    @Override
    public void onQueryGameUserInfoSuccess(GameUserInfo gameUserInfo) {
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1689177838, new Object[]{gameUserInfo})) {
                $ledeIncementalChange.accessDispatch(this, -1689177838, new Object[]{gameUserInfo});
                return;
            }
        }
        // All checks must hold: an attached view, an UNKNOWN local play status, a non-null record
        // with status 1 and a non-empty goods id. Otherwise the result is discarded.
        if(getView() != null && GameEngineImpl.getInstance().getPlayStatus(null) == PlayRoomConstants.RoomStatus.UNKNOWN
                && gameUserInfo != null && gameUserInfo.getStatus() == 1
                && !TextUtils.isEmpty(gameUserInfo.getGoodsId())){//服务器上有记录，房间前台没有记录，弹窗,
            String goodsId = gameUserInfo.getGoodsId();
            // The record holds the room id as first text and the goods id as second text. It is
            // stored in ServerClock before the goods query starts, so onQueryGoodsInfoResponse can
            // find it.
            PatchInfo patchInfo = new PatchInfo();
            patchInfo.setSecondText(goodsId);
            patchInfo.setFirstText(gameUserInfo.getRoomId());
            ServerClock.getInstance().setAppointedRoom(patchInfo);
            // Joins the room's channel and starts the goods info request, then shows the prompt at
            // once with the partial record; a successful goods response shows it again with the
            // picture added.
            GameEngineImpl.getInstance().joinChannel(gameUserInfo.getRoomId(), goodsId);
            model.queryGoodsInfo(goodsId);
            getView().showBackAppointView(true, patchInfo);
        }
    }

    @Override
    public void onQueryGoodsInfoResponse(QueryGoodsInfoResponse response) {
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -352813425, new Object[]{response})) {
                $ledeIncementalChange.accessDispatch(this, -352813425, new Object[]{response});
                return;
            }
        }
        // Needs a successful response with a non-null body; the body's win picture URL becomes the
        // stored record's fourth text. If ServerClock holds no record, the response changes
        // nothing.
        if(getView() != null && response.isSuccess() && response.getRet() != null){
            PatchInfo patchInfo = ServerClock.getInstance().getAppointedRoom();
            if(patchInfo != null){
                patchInfo.setFourthText(response.getRet().getGoodsWinPicUrl());
                // The same updated object goes back to ServerClock and is passed to the view
                // again.
                ServerClock.getInstance().setAppointedRoom(patchInfo);
                getView().showBackAppointView(true,patchInfo);
            }

        }
    }

    /**
     * 获取广币数量
     */
    public void getCoinsAmount() {
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1173938101, new Object[0])) {
                $ledeIncementalChange.accessDispatch(this, -1173938101, new Object[0]);
                return;
            }
        }
        model.getCoinsAmount();
    }
    @Override
    public void getCoinsAmountSuccess(GetCoinsAmountResponse getCoinsAmountResponse) {
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 464534986, new Object[]{getCoinsAmountResponse})) {
                $ledeIncementalChange.accessDispatch(this, 464534986, new Object[]{getCoinsAmountResponse});
                return;
            }
        }
        if (getView() != null) {
            // The view gets the whole response first, then the body's recharge group and total
            // amount go to RechargeGuideManager; neither step runs without an attached view.
            getView().refreshCoinsAmount(getCoinsAmountResponse);
            RechargeGuideManager.getInstance().setGuide(getCoinsAmountResponse.getRet().getRechargeGroup(), getCoinsAmountResponse.getRet().getTotalAmount());
        }
    }

    /**
     * 首页图片轮播
     */
    public void getBannerList() {
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -919700889, new Object[0])) {
                $ledeIncementalChange.accessDispatch(this, -919700889, new Object[0]);
                return;
            }
        }
        model.getBannerList();
    }

    @Override
    public void getBannerListSuccess(List<BannerInfo> list) {
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -649160197, new Object[]{list})) {
                $ledeIncementalChange.accessDispatch(this, -649160197, new Object[]{list});
                return;
            }
        }
        if (getView() != null) {
            getView().refreshBanner(list, false);
        }
    }

    @Override
    public void getBannerListFailed(int code, String errorMsg) {
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -845359287, new Object[]{new Integer(code), errorMsg})) {
                $ledeIncementalChange.accessDispatch(this, -845359287, new Object[]{new Integer(code), errorMsg});
                return;
            }
        }
        if (getView() != null) {
            // Same code handling as bindPushTokenFailed, but the message goes to
            // refreshBannerFailed instead of a network error screen.
            switch (code) {
                case -100:
                case 401:
                case 500: {
                    getView().refreshBannerFailed(errorMsg);
                    break;
                }
                case 411 : {
                    UserSession.getInstance().logout();
                    break;
                }
            }
        }
    }

    /**
     * 分类标签
     */
    public void getAllCategoryGoodsList() {
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -131374702, new Object[0])) {
                $ledeIncementalChange.accessDispatch(this, -131374702, new Object[0]);
                return;
            }
        }
        model.getAllCategoryGoodsList();
    }

    @Override
    public void getAllCategoryGoodsListSuccess(List<GoodsCategoryInfo> list) {
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1258345072, new Object[]{list})) {
                $ledeIncementalChange.accessDispatch(this, 1258345072, new Object[]{list});
                return;
            }
        }
        if (getView() != null) {
            getView().refreshAllCategoryGoodsList(list);
        }
    }

    @Override
    public void getAllCategoryGoodsListFailed(int code, String errorMsg) {
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1683831170, new Object[]{new Integer(code), errorMsg})) {
                $ledeIncementalChange.accessDispatch(this, -1683831170, new Object[]{new Integer(code), errorMsg});
                return;
            }
        }
        if (getView() != null) {
            // -100, 401 and 500 pass the message to the view, 411 logs out, and other codes are
            // ignored.
            switch (code) {
                case -100:
                case 401:
                case 500: {
                    getView().refreshAllCategoryGoodsListFailed(errorMsg);
                    break;
                }
                case 411 : {
                    UserSession.getInstance().logout();
                    break;
                }
            }
        }
    }

    /**
     * 获取运营配置的弹窗信息
     */
    public void getOperationPopupImgList() {
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1559520371, new Object[0])) {
                $ledeIncementalChange.accessDispatch(this, -1559520371, new Object[0]);
                return;
            }
        }
        model.getOperationPopupImg();
    }


    @Override
    public void getOperationPopupImgSuccess(List<OperationPopupImg> operationPopupImgList) {
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 453662099, new Object[]{operationPopupImgList})) {
                $ledeIncementalChange.accessDispatch(this, 453662099, new Object[]{operationPopupImgList});
                return;
            }
        }
        // A null or empty list is dropped here, so the view is asked to show popups only when at
        // least one exists.
        if (getView() != null && operationPopupImgList!=null&& operationPopupImgList.size()>0) {
            getView().refreshOperationPopupImg(operationPopupImgList);
        }
    }

    @Override
    public void getOperationPopupImgFailed(int code, String errorMsg) {
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1890054943, new Object[]{new Integer(code), errorMsg})) {
                $ledeIncementalChange.accessDispatch(this, -1890054943, new Object[]{new Integer(code), errorMsg});
                return;
            }
        }
        if (getView() != null) {
            // Popup failures stay invisible to the user; only 411 has an effect, logging the user
            // out.
            switch (code) {
                case 411: {
                    UserSession.getInstance().logout();
                    break;
                }
            }
        }

    }

    /**
     * 获取运营配置的浮窗信息
     */
    public void getOperationFloat() {
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -340465358, new Object[0])) {
                $ledeIncementalChange.accessDispatch(this, -340465358, new Object[0]);
                return;
            }
        }
        model.getOperationFloat();
    }


    @Override
    public void getOperationFloatSuccess(OperationFloat operationFloat) {
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1774430911, new Object[]{operationFloat})) {
                $ledeIncementalChange.accessDispatch(this, 1774430911, new Object[]{operationFloat});
                return;
            }
        }
        if (getView() != null) {
            // Unlike the popup list, the float object is forwarded without a null check.
            getView().refreshOperationFloat(operationFloat);
        }
    }

    @Override
    public void getOperationFloatFailed(int code, String errorMsg) {
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1189286622, new Object[]{new Integer(code), errorMsg})) {
                $ledeIncementalChange.accessDispatch(this, 1189286622, new Object[]{new Integer(code), errorMsg});
                return;
            }
        }
        if (getView() != null) {
            // As with the popup, only 411 acts, and every other failure is silent.
            switch (code) {
                case 411: {
                    UserSession.getInstance().logout();
                    break;
                }
            }
        }
    }


    /**
     * 是否第一次进入首页
     */
    public void getFirstLogin() {
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -759646314, new Object[0])) {
                $ledeIncementalChange.accessDispatch(this, -759646314, new Object[0]);
                return;
            }
        }
        model.getFirstLogin();
    }

    @Override
    public void getFirstLoginSuccess(FirstLoginResponse firstLoginResponse) {
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1989512406, new Object[]{firstLoginResponse})) {
                $ledeIncementalChange.accessDispatch(this, -1989512406, new Object[]{firstLoginResponse});
                return;
            }
        }
        if (getView() != null) {
            getView().refreshFirstLogin(firstLoginResponse);
        }
    }

    @Override
    public void getFirstLoginFailed(int code, String errorMsg) {
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -754483974, new Object[]{new Integer(code), errorMsg})) {
                $ledeIncementalChange.accessDispatch(this, -754483974, new Object[]{new Integer(code), errorMsg});
                return;
            }
        }
        if (getView() != null) {
            // Every code other than 411, including -100 and 500, is reported to the view as
            // not-first-login, so a failed check falls back to that path. 411 logs out without
            // making that call.
            switch (code) {
                case 411: {
                    UserSession.getInstance().logout();
                    break;
                }

                default:
                    getView().isNotFirstLogin();
                    break;
            }
        }
    }


    /**
     * 首页展示快速组团列表
     */
    public void getFastGroup()
    {
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1659031252, new Object[0])) {
                $ledeIncementalChange.accessDispatch(this, 1659031252, new Object[0]);
                return;
            }
        }
        model.getFastGroup();
    }

    @Override
    public void getFastGroupSuccess(QueryFastGroupResponse response) {
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1171008534, new Object[]{response})) {
                $ledeIncementalChange.accessDispatch(this, -1171008534, new Object[]{response});
                return;
            }
        }
        if (getView() != null) {
            getView().refreshFastGroupSuccess(response.getRet());
        }
    }

    @Override
    public void getFastGroupFailed(int code, String errorMsg) {
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -550017156, new Object[]{new Integer(code), errorMsg})) {
                $ledeIncementalChange.accessDispatch(this, -550017156, new Object[]{new Integer(code), errorMsg});
                return;
            }
        }
        if (getView() != null) {
            // The failure message reaches the view for every code before the switch; 411
            // additionally logs out.
            getView().refreshFastGroupFailed(errorMsg);

            switch (code) {
                case 411: {
                    UserSession.getInstance().logout();
                    break;
                }
            }

        }
    }

    /**
     * 查询用户签到汇总信息
     */
    @Override
    public void getSignInfoSuccess(SignInfo signInfo) {
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1207651071, new Object[]{signInfo})) {
                $ledeIncementalChange.accessDispatch(this, 1207651071, new Object[]{signInfo});
                return;
            }
        }
        if(getView() != null)
        {
            getView().refreshSignInfoSuccess(signInfo);
        }
    }
    @Override
    public void getSignInfoFailed(int code, String errorMsg) {
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1038958408, new Object[]{new Integer(code), errorMsg})) {
                $ledeIncementalChange.accessDispatch(this, 1038958408, new Object[]{new Integer(code), errorMsg});
                return;
            }
        }
        if(getView() != null)
        {
            // Code and message are passed through unfiltered, and no code logs out here, unlike
            // the other failure handlers in this class.
            getView().refreshSignInfoFailed(code,errorMsg);
        }
    }
    /**
     * 用户签到
     */
    @Override
    public void doSignTaskSuccess(SignReward signReward)
    {
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 261655210, new Object[]{signReward})) {
                $ledeIncementalChange.accessDispatch(this, 261655210, new Object[]{signReward});
                return;
            }
        }
        if(getView() != null)
        {
            // The reward is shown before the loading indicator is hidden.
            getView().doSignTaskSuccess(signReward);
            getView().hideLoading();
        }
    }
    @Override
    public void doSignTaskFailed(int code, String errorMsg) {
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 204775868, new Object[]{new Integer(code), errorMsg})) {
                $ledeIncementalChange.accessDispatch(this, 204775868, new Object[]{new Integer(code), errorMsg});
                return;
            }
        }
        if (getView() != null) {
            // Loading is hidden first, then the failure state and its message are shown; the 411
            // logout comes last, after the view has been updated.
            getView().hideLoading();
            getView().doSignTaskFail();
            getView().showErrorToast(errorMsg);
            switch (code) {
                case 411: {
                    UserSession.getInstance().logout();
                    break;
                }
            }
        }
    }

    public  void  getSignInfo(){
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -186340984, new Object[0])) {
                $ledeIncementalChange.accessDispatch(this, -186340984, new Object[0]);
                return;
            }
        }
        // The result arrives later in getSignInfoSuccess or getSignInfoFailed.
        model.getSignInfo();
    }
    public  void  doSignTask(){
        {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 539135124, new Object[0])) {
                $ledeIncementalChange.accessDispatch(this, 539135124, new Object[0]);
                return;
            }
        }
        // The result arrives later in doSignTaskSuccess or doSignTaskFailed, and both of those
        // hide the view's loading indicator.
        model.doSignTask();
    }
}
