/*
 * Drives a recharge screen: it loads the coin balance and the recharge options, fetches WeChat or
 * Alipay payment parameters, runs the Alipay SDK payment on a worker thread, then asks the server
 * for the order's outcome. Requests go out through RechargeModel and come back through the
 * Callback methods below, most of which return early when no view is attached. The last fetched
 * payment parameters stay in fields, so that getRechargeResult and requesetCloseRecharge can reuse
 * their order id. Channel strings "1" and "4" select the WeChat and Alipay parameters
 * respectively.
 */
package com.netease.ldzww.usercenter.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.R;
import com.netease.ldzww.http.model.AliPayParams;
import com.netease.ldzww.http.model.RechargeResult;
import com.netease.ldzww.http.model.RechargeTypeItem;
import com.netease.ldzww.http.model.WechatPayParams;
import com.netease.ldzww.http.response.AliPayParamsResponse;
import com.netease.ldzww.http.response.GetCoinsAmountResponse;
import com.netease.ldzww.http.response.GetCouponResponse;
import com.netease.ldzww.http.response.GetRechargeTypeResponse;
import com.netease.ldzww.http.response.WechatPayParamsResponse;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.usercenter.model.AliPayResult;
import com.netease.ldzww.usercenter.model.RechargeModel;
import com.netease.ldzww.utils.EventReporter;
import com.netease.ldzww.utils.PluginUtils;
import com.netease.ldzww.utils.RechargeGuideManager;
import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.nteszww.publicservice.NPMLogService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import plugin.webview.RechargeContract;

/**
 * RechargePresenter
 *
 * 支付相关逻辑处理
 * - 获取钻石数额
 * - 获取充值列表
 * - 选择充值获取钻石
 * - 支付宝、微信支付
 */

public class RechargePresenter extends Presenter<RechargeContract.RechargeView> implements RechargeContract.Model.Callback {
    private RechargeModel model;

    /**
     * One list instance, cleared and refilled on each successful load and then handed to the view,
     * so the view receives the same object every time.
     */
    private List<RechargeTypeItem> orderList = new ArrayList<>();

    /**
     * Set whenever payment parameters are requested and read in getRechargeResultSuccess to build
     * the amount shown, so a status-10 result must follow such a request.
     */
    private RechargeTypeItem currentRechargeTypeItem;
    /**
     * These two keep the last successfully fetched parameters, whose order id drives result
     * polling and order closing; they are only overwritten by the next successful fetch.
     */
    private AliPayParams aliPayParams;
    private WechatPayParams wechatPayParams;

    private static final int ALI_PAY_FLAG = 1;

    /**
     * Null or empty means the result paths reload the balance and list locally; any other value
     * skips that reload.
     */
    private String entryScene;

    public RechargePresenter() {
        // Registering this presenter routes every model response into the Callback methods below.
        model = new RechargeModel();
        model.addCallBack(this);
    }

    public void getCoinsAmount() {
        model.getCoinsAmount();
    }

    public void getRechargeTypeList(String entryScene) {
        // Without a view, no request is sent and entryScene keeps its previous value.
        if (getView() == null) {
            return;
        }

        getView().showLoading(R.string.loading_string);

        model.getRechargeTypeList(entryScene);
        // Stored only after the request is issued, so later result handling sees the scene of the
        // latest list request.
        this.entryScene = entryScene;
    }

    public void getWechatPayParams(RechargeTypeItem entity, String couponId) {
        if (getView() == null) {
            return;
        }

        // entity is dereferenced here before anything else, so it must not be null.
        doBiggerLog("getWechatPayParams rechargeId:" + entity.getRechargeId() + " couponId:" + couponId);

        getView().showLoading(R.string.loading_string);

        // Remembered so the success handler can show this item's gift plus real amount.
        currentRechargeTypeItem = entity;

        model.getWechatPayParams(entity, couponId);
    }

    public void getAliPayParams(RechargeTypeItem entity, String couponId) {
        if (getView() == null) {
            return;
        }

        doBiggerLog("getAliPayParams rechargeId:" + entity.getRechargeId() + " couponId:" + couponId);

        getView().showLoading(R.string.loading_string);

        currentRechargeTypeItem = entity;

        model.getAliPayParams(entity, couponId);
    }

    /**
     * 获取充值结果
     * 透传保存的 orderId
     * 没有支付参数时，一级充值页刷新钻石数和充值列表
     */
    public void getRechargeResult(String paymentFrom) {
        // For each channel, poll the saved order if parameters exist; otherwise, on the
        // first-level page, reload balance and list. Any other channel string does nothing.
        if ("1".equals(paymentFrom)) {
            if (wechatPayParams != null) {
                model.getRechargeResult(wechatPayParams.getOrderId());
            } else if (TextUtils.isEmpty(entryScene)) {
                model.getCoinsAmount();
                model.getRechargeTypeList(null);
            }
        } else if ("4".equals(paymentFrom)) {
            if (aliPayParams != null) {
                model.getRechargeResult(aliPayParams.getOrderId());
            } else if (TextUtils.isEmpty(entryScene)) {
                model.getCoinsAmount();
                model.getRechargeTypeList(null);
            }
        }
    }

    @Override
    public void getCoinsAmountSuccess(GetCoinsAmountResponse response) {
        if (getView() == null) {
            return;
        }

        getView().refreshCoinsAmount(response);

        // The recharge guide is updated from the same response after the view refresh.
        RechargeGuideManager.getInstance().setGuide(response.getRet().getRechargeGroup(),
            response.getRet().getTotalAmount());
    }

    @Override
    public void getCoinsAmountFailed(int errorCode, String msg) {
        if (getView() == null) {
            return;
        }

        getView().hideLoading();
        getView().showErrorToast(msg);

        // Code 411 also logs the user out; every other code only shows the toast.
        switch (errorCode) {
            case 411:
                UserSession.getInstance().logout();
                break;
            default:
                break;
        }
    }

    @Override
    public void getRechargeTypeListSuccess(GetRechargeTypeResponse response) {
        // The list is refilled and sorted before the view check, so it stays current even while no
        // view is attached.
        orderList.clear();
        orderList.addAll(response.getRet());

        // Collections.sort is stable, so sorting by weight first and then by type groups items by
        // descending rechargeType while keeping descending weight inside each group. Example:
        // (type 1, weight 5), (type 2, weight 1), (type 1, weight 9) becomes (1,9), (1,5), (2,1)
        // after the first sort and (2,1), (1,9), (1,5) after the second.
        sortByWeight(orderList);
        sortByType(orderList);

        if (getView() == null) {
            return;
        }

        getView().hideLoading();

        // An empty response shows the empty view instead of the list.
        if (orderList.size() == 0) {
            getView().showEmptyDataView();
        } else {
            getView().showNormalStatusView();
            getView().refreshRechargeTypeList(orderList);
        }
    }

    @Override
    public void getRechargeTypeListFailed(int errorCode, String msg) {
        if (getView() == null) {
            return;
        }

        getView().hideLoading();
        getView().showErrorToast(msg);

        // Codes -100, 401 and 500 also switch to the network error view; 411 logs out instead.
        switch (errorCode) {
            case 411:
                UserSession.getInstance().logout();
                break;
            case -100:
            case 401:
            case 500:
                getView().showNetworkErrorView();
                break;
            default:
                break;
        }
    }

    private void sortByWeight(List<RechargeTypeItem> list) {
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByWeight((RechargeTypeItem)o1, (RechargeTypeItem)o2);
            }

            public int compareByWeight(RechargeTypeItem entity1, RechargeTypeItem entity2) {
                int ret;
                // A negative delta maps to 1, so the item with the larger weight sorts first
                // (descending order).
                int delta = entity1.getWeight() - entity2.getWeight();
                if (delta < 0) {
                    ret = 1;
                } else if (delta == 0) {
                    ret = 0;
                } else {
                    ret = -1;
                }

                return ret;
            }

            @Override
            public boolean equals(Object obj) {
                return true;
            }
        });
    }

    private void sortByType(List<RechargeTypeItem> list) {
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByType((RechargeTypeItem)o1, (RechargeTypeItem)o2);
            }

            public int compareByType(RechargeTypeItem entity1, RechargeTypeItem entity2) {
                int ret;
                // Same descending mapping as the weight comparator, applied to rechargeType.
                int delta = entity1.getRechargeType() - entity2.getRechargeType();
                if (delta < 0) {
                    ret = 1;
                } else if (delta == 0) {
                    ret = 0;
                } else {
                    ret = -1;
                }

                return ret;
            }

            @Override
            public boolean equals(Object obj) {
                return true;
            }
        });
    }

    @Override
    public void getWechatPayParamsSuccess(WechatPayParamsResponse response) {
        if (getView() == null) {
            return;
        }

        getView().hideLoading();

        // Saved so that getRechargeResult("1") and requesetCloseRecharge("1") can use this order
        // id.
        wechatPayParams = response.getRet();
        getView().enterWechatPay(wechatPayParams);

        doBiggerLog("get wechat pay params success- " + wechatPayParams.toString());
    }

    @Override
    public void getAliPayParamsSuccess(AliPayParamsResponse response) {
        if (getView() == null) {
            return;
        }

        getView().hideLoading();

        // Saved so that the Alipay handler's result check and close request can use this order id.
        aliPayParams = response.getRet();
        getView().enterAliPay(aliPayParams);

        doBiggerLog("get ali pay params success- " + aliPayParams.toString());
    }

    /**
     * payV2 blocks until the user leaves the Alipay flow, so it runs on a new thread and reports
     * back through the handler.
     */
    public void enterAliPay(AliPayParams payParams, Activity activity) {
        Thread payTaskThread = new Thread(new PayTaskRunnable(payParams.getAppPayParam(), activity));
        payTaskThread.start();
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread no matter which thread
     * sends the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case ALI_PAY_FLAG:
                    // msg.obj is the result map returned by payV2 in PayTaskRunnable.
                    AliPayResult payResult = new AliPayResult((Map<String, String>)msg.obj);
                    doBiggerLog("ali handler payResult:" + payResult.getResult());

                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // A 9000 status is not final here; the saved Alipay order is still checked
                        // with the server.
                        getRechargeResult("4");

                        EventReporter.reportRechargeSuccess("AliPay");
                    } else {
                        // With no view attached, a non-success result shows nothing, closes
                        // nothing and reports nothing.
                        if (getView() != null) {
                            getView().showErrorToast("您已取消支付~");

                            // Closes the saved Alipay order on the server side.
                            requesetCloseRecharge("4");

                            EventReporter.reportRechargeFailure("AliPay");
                        }
                    }
                    break;
                default:
            }
        }
    };

    @Override
    public void getPayParamsFailed(int errorCode, String msg) {
        if (getView() == null) {
            return;
        }

        doBiggerLog("get pay params failed code:" + errorCode + " desc:" + msg);

        getView().hideLoading();
        getView().showErrorToast(msg);

        // Code 411 also logs the user out after the toast.
        switch (errorCode) {
            case 411:
                UserSession.getInstance().logout();
                break;
            default:
                break;
        }
    }

    @Override
    public void getRechargeResultSuccess(RechargeResult result) {
        if (getView() == null) {
            return;
        }

        doBiggerLog("recharge result success orderId:" + result.getOrderId() + " status:" + result.getStatus());

        // Statuses other than 10, 7 and 1 change nothing on screen.
        switch (result.getStatus()) {
            case 10:
                // 充值成功
                getView().showPaySuccess("" + (currentRechargeTypeItem.getGiftAmount() + currentRechargeTypeItem.getRealAmount()));

                // 一级充值页在Native 拉新充值列表，刷新钻石数
                if (TextUtils.isEmpty(entryScene)) {
                    model.getCoinsAmount();
                    model.getRechargeTypeList(null);
                }

                break;
            case 7:
                // 充值失败
                getView().showPayFailed();
                break;
            case 1:
                // 充值处理中
                getView().showErrorToast("网关已受理");
                break;
        }
    }

    @Override
    public void getRechargeResultFailed(int errorCode, String msg) {
        if (getView() == null) {
            return;
        }

        doBiggerLog("recharge result failed errorCode:" + errorCode + " errDesc:" + msg);

        // Every error code shows the payment as failed; 411 additionally logs out.
        getView().hideLoading();

        getView().showPayFailed();

        switch (errorCode) {
            case 411:
                UserSession.getInstance().logout();
                break;
            default:
                break;
        }
    }

    /**
     * No view check and no loading indicator here; the answer arrives in the coupon list
     * callbacks.
     */
    public void getRechargeCouponList(String rechargeId) {
        model.getRechargeCouponList(rechargeId);
    }

    /**
     * 关闭充值接口
     */
    public void requesetCloseRecharge(String channel) {
        // Only closes an order whose parameters were fetched for that channel; an unknown channel
        // or missing parameters do nothing.
        if ("4".equals(channel) && aliPayParams != null) {
            model.requestCloseRecharge(aliPayParams.getOrderId());
        } else if ("1".equals(channel) && wechatPayParams != null) {
            model.requestCloseRecharge(wechatPayParams.getOrderId());
        }
    }

    @Override
    public void getRechargeCouponListSuccess(String rechargeId, GetCouponResponse response) {
        if (getView() == null) {
            return;
        }

        getView().refreshRechargeCouponList(rechargeId, response.getRet());
    }

    @Override
    public void getRechargeCouponListFailed(int errorCode, String msg) {
        if (getView() == null) {
            return;
        }

        // Null arguments tell the view the coupon list could not be loaded.
        getView().refreshRechargeCouponList(null, null);
        getView().showErrorToast(msg);

        switch (errorCode) {
            case 411:
                UserSession.getInstance().logout();
                break;
            default:
                break;
        }
    }

    @Override
    public void closeRechargeSuccess(ZwwBasicResponse response, String orderId) {
        if (getView() == null) {
            return;
        }

        doBiggerLog("close recharge success orderId:" + orderId);

        // The order id passed back by the model identifies which order was closed.
        getView().closeRechargeSuccess(orderId);
    }

    @Override
    public void closeRechargeFailed(int errorCode, String errorMessage, String orderId) {
        if (getView() == null) {
            return;
        }

        doBiggerLog("close recharge failed orderId:" + orderId + " errorCode:" + errorCode + " errDesc:" + errorMessage);

        // The view is told which order failed to close before the error toast appears.
        getView().closeRechargeFailed(orderId);
        getView().showErrorToast(errorMessage);

        switch (errorCode) {
            case 411:
                UserSession.getInstance().logout();
                break;
            default:
                break;
        }
    }
    
    @Override
    public void getCouponPaySuccess(String orderId) {
        if(getView() == null){
            return;
        }
        
        doBiggerLog("coupon pay success");
        // Hides loading and hands the order id to the view.
        getView().hideLoading();
        getView().showCouponPaySuccess(orderId);
    }

    /**
     * Non-static inner class, so run() can post to this presenter's handler.
     */
    class PayTaskRunnable implements Runnable {

        private String appPayParam;

        private Activity activity;

        PayTaskRunnable(String appPayParam, Activity activity) {
            this.appPayParam = appPayParam;
            this.activity = activity;
        }

        @Override
        public void run() {
            PayTask alipay = new PayTask(activity);
            // Blocks this worker thread until the Alipay SDK returns its result map.
            Map<String, String> result = alipay.payV2(appPayParam, true);

            Message msg = new Message();
            // ALI_PAY_FLAG is the only message type the handler acts on.
            msg.what = ALI_PAY_FLAG;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    }

    private void doBiggerLog(String msg) {
        // The log service is looked up on every call; when it is unavailable the message is
        // dropped.
        NPMLogService logService = (NPMLogService)PluginUtils.getService(NPMLogService.class.getName());
        if (logService != null) {
            // Each entry is tagged with the current user id.
            logService.i("RechargePresenter", msg + " (uid:" + UserSession.getInstance().getUserId());
        }
    }
}
