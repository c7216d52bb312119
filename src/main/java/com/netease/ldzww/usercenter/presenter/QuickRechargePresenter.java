/*
 * Presenter for a quick-recharge screen that loads recharge options, starts WeChat or Alipay
 * payment, and then checks or closes the resulting order. Requests go through QuickRechargeModel,
 * which reports back through the Callback methods here, and each callback updates the view only
 * while one is attached. The pay-parameter callbacks store the order parameters and the chosen
 * item, and later result or close calls read them, so parameters must be fetched before
 * getRechargeResult or requesetCloseRecharge can do anything. Alipay runs on a worker thread and
 * hands its result to a main-looper Handler, which either queries the order result or closes the
 * order.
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
import com.netease.ldzww.http.response.GetRechargeTypeResponse;
import com.netease.ldzww.http.response.WechatPayParamsResponse;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.usercenter.model.AliPayResult;
import com.netease.ldzww.usercenter.model.QuickRechargeModel;
import com.netease.ldzww.utils.EventReporter;
import com.netease.ldzww.utils.PluginUtils;
import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.nteszww.publicservice.NPMLogService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import plugin.webview.QuickRechargeContract;

public class QuickRechargePresenter extends Presenter<QuickRechargeContract.View2>
        implements QuickRechargeContract.Model.Callback {
    private String entryScene;
    private QuickRechargeModel model;
    /**
     * Holds the last fetched options; it is cleared and refilled on each success, and this same
     * list instance is passed to the view.
     */
    private List<RechargeTypeItem> orderList = new ArrayList<>();
    /**
     * Value of Message.what that marks an Alipay result posted by PayRunnable to the handler.
     */
    private static final int ALI_PAY_FLAG = 1;
    /**
     * Set by the matching pay-params success callback; getRechargeResult and requesetCloseRecharge
     * read its order id, and they do nothing while it is still null.
     */
    private AliPayParams aliPayParams;
    private WechatPayParams wechatPayParams;
    /**
     * Remembered when pay params are requested, because the success branch of
     * getRechargeResultSuccess builds the shown amount from it.
     */
    private RechargeTypeItem currentRechargeTypeItem;

    /**
     * The model reports every response through this presenter, so the callback is registered
     * before any request can be made.
     */
    public QuickRechargePresenter() {
        model = new QuickRechargeModel();
        model.addCallBack(this);
    }

    /**
     * With no view attached, no request is sent and entryScene is not stored.
     */
    public void getRechargeTypeList(String entryScene) {
        if (getView() != null) {
            getView().showLoading(R.string.loading_string);
            model.getRechargeTypeList(entryScene);
            this.entryScene = entryScene;
        }
    }

    /**
     * The item is stored before the request, so it is already set when the result for this order
     * arrives.
     */
    public void getWechatPayParams(RechargeTypeItem item, String couponId) {
        if (getView() != null) {
            doBiggerLog("getWechatPayParams rechargeId:" + item.getRechargeId() + " couponId:" + couponId);
            getView().showLoading(R.string.loading_string);
            currentRechargeTypeItem = item;
            model.getWechatPayParams(item, couponId);
        }
    }

    public void getAliPayParams(RechargeTypeItem item, String couponId) {
        if (getView() != null) {
            doBiggerLog("getAliPayParams rechargeId:" + item.getRechargeId() + " couponId:" + couponId);
            getView().showLoading(R.string.loading_string);
            currentRechargeTypeItem = item;
            model.getAliPayParams(item, couponId);
        }
    }

    @Override
    public void getWechatPayParamsSuccess(WechatPayParamsResponse response) {
        if (getView() != null) {
            getView().hideLoading();
            wechatPayParams = response.getRet();
            getView().enterWechatPay(wechatPayParams);
            doBiggerLog("get wechat pay params success- " + wechatPayParams.toString());
        }
    }

    @Override
    public void getAliPayParamsSuccess(AliPayParamsResponse response) {
        if (getView() != null) {
            getView().hideLoading();
            aliPayParams = response.getRet();
            getView().enterAliPay(aliPayParams);
            doBiggerLog("get ali pay params success- " + aliPayParams.toString());
        }
    }

    /**
     * Error code 411 also logs the user out, after the toast; other codes only show the
     * description.
     */
    @Override
    public void getPayParamsFailed(int code, String desc) {
        if (getView() != null) {
            doBiggerLog("get pay params failed code:" + code + " desc:" + desc);
            getView().hideLoading();
            getView().showErrorToast(desc);
            switch (code) {
                case 411:
                    UserSession.getInstance().logout();
                    break;
            }
        }
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and its result
     * comes back through the handler.
     */
    public void enterAliPay(final AliPayParams aliPayParams, final Activity activity) {
        Runnable payRunnable = new PayRunnable(aliPayParams.getAppPayParam(), activity);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Bound to the main looper so that the view calls made from the Alipay result run on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALI_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    doBiggerLog("ali handler payResult:" + payResult.getResult());
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Asks the server for the status of the Alipay order; the view is updated
                        // from getRechargeResultSuccess, not from here.
                        getRechargeResult("4");
                        EventReporter.reportRechargeSuccess("AliPay");
                    } else {
                        // Any status other than the success code counts as a cancel; the Alipay
                        // order is then closed and the failure is reported, but only while a view
                        // is attached.
                        if (getView() != null) {
                            getView().showErrorToast("您已取消支付~");
                            requesetCloseRecharge("4");
                            EventReporter.reportRechargeFailure("AliPay");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * "1" queries the WeChat order and "4" the Alipay order; any other value, or a type whose
     * params were never fetched, sends nothing.
     */
    public void getRechargeResult(String payType) {
        if ("1".equals(payType)) {
            if (wechatPayParams != null) {
                model.getRechargeResult(wechatPayParams.getOrderId());
            }
        } else {
            if ("4".equals(payType) && aliPayParams != null) {
                model.getRechargeResult(aliPayParams.getOrderId());
            }
        }
    }

    /**
     * Uses the same type codes and null guards as getRechargeResult, but asks the model to close
     * the order instead.
     */
    public void requesetCloseRecharge(String payType) {
        if ("4".equals(payType) && aliPayParams != null) {
            model.requestCloseRecharge(aliPayParams.getOrderId());
        } else if ("1".equals(payType) && wechatPayParams != null) {
            model.requestCloseRecharge(wechatPayParams.getOrderId());
        }
    }

    @Override
    public void getRechargeTypeListSuccess(GetRechargeTypeResponse response) {
        // Both sorts run even with no view attached. Collections.sort is stable, so the second
        // sort keeps weight order within equal types: items with (type, weight) of (1,5), (2,1),
        // (1,9) become (1,9), (1,5), (2,1) after sortByWeight and then (2,1), (1,9), (1,5) after
        // sortByType.
        orderList.clear();
        orderList.addAll(response.getRet());
        sortByWeight(orderList);
        sortByType(orderList);
        if (getView() != null) {
            getView().hideLoading();
            if (orderList.size() == 0) {
                getView().showEmptyDataView();
            } else {
                getView().showNormalStatusView();
                getView().refreshRechargeTypeList(orderList);
            }
        }
    }

    @Override
    public void getRechargeTypeListFailed(int code, String desc) {
        if (getView() != null) {
            getView().hideLoading();
            getView().showErrorToast(desc);
            // Codes -100, 401 and 500 switch to the network-error view; 411 logs the user out; any
            // other code only shows the toast.
            switch (code) {
                case -100:
                case 401:
                case 500:
                    getView().showNetworkErrorView();
                    break;
                case 411:
                    UserSession.getInstance().logout();
                    break;
            }
        }
    }

    @Override
    public void getRechargeResultSuccess(RechargeResult result) {
        if (getView() != null) {
            doBiggerLog("recharge result success orderId:" + result.getOrderId() + " status:" + result.getStatus());
            // Only statuses 10, 1 and 7 change the view. Other statuses are logged only. This
            // method does not hide the loading indicator.
            switch (result.getStatus()) {
                case 10:
                    // The amount shown is built from the gift and real amounts of the item kept by
                    // the last pay-params request.
                    getView().showPaySuccess((currentRechargeTypeItem.getGiftAmount() + currentRechargeTypeItem.getRealAmount())
                            + "");
                    break;
                case 1:
                    getView().showErrorToast("网关已受理");
                    break;
                case 7:
                    getView().showPayFailed();
                    break;
            }
        }
    }

    @Override
    public void getRechargeResultFailed(int code, String desc) {
        if (getView() != null) {
            doBiggerLog("recharge result failed errorCode:" + code + " errDesc:" + desc);
            getView().hideLoading();
            getView().showPayFailed();
            switch (code) {
                case 411:
                    UserSession.getInstance().logout();
                    break;
            }
        }
    }

    @Override
    public void closeRechargeSuccess(ZwwBasicResponse response, String tag) {
        if (getView() != null) {
            doBiggerLog("close recharge success orderId:" + tag);
            getView().closeRechargeSuccess(tag);
        }
    }

    @Override
    public void closeRechargeFailed(int code, String desc, String tag) {
        if (getView() != null) {
            doBiggerLog("close recharge failed orderId:" + tag + " errorCode:" + code + " errDesc:" + desc);
            getView().closeRechargeFailed(tag);
            getView().showErrorToast(desc);
            switch (code) {
                case 411:
                    UserSession.getInstance().logout();
                    break;
            }
        }
    }

    /**
     * Inner, not static, so run() can post to the presenter's handler; it keeps the Activity that
     * PayTask needs.
     */
    class PayRunnable implements Runnable {

        private Activity activity;

        private String payParams;

        PayRunnable(String payParam, final Activity activity) {
            this.payParams = payParam;
            this.activity = activity;
        }

        @Override
        public void run() {
            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(payParams, true);

            // The raw result map from payV2 goes in msg.obj, and the handler reads it back under
            // ALI_PAY_FLAG.
            Message msg = new Message();
            msg.what = ALI_PAY_FLAG;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    }

    /**
     * Orders by weight, highest first: the sign of the difference is flipped, so weights 3 and 7
     * give 3 - 7 = -4, compare returns 1 and the weight-7 item is placed first.
     */
    private void sortByWeight(List<RechargeTypeItem> orderList) {
        Collections.sort(orderList, new Comparator() {
            @Override
            public int compare(Object o, Object t1) {
                return compareByWeight((RechargeTypeItem) o, (RechargeTypeItem) t1);
            }

            public int compareByWeight(RechargeTypeItem order, RechargeTypeItem t1) {
                int result = order.getWeight() - t1.getWeight();
                if (result < 0) {
                    result = 1;
                } else if (result == 0) {
                    result = 0;
                } else {
                    result = -1;
                }
                return result;
            }

            @Override
            public boolean equals(Object o) {
                return true;
            }
        });
    }

    /**
     * Orders by recharge type, highest first, using the same flipped-sign rule. It runs after
     * sortByWeight, so it sets the main order of the list.
     */
    private void sortByType(List<RechargeTypeItem> orderList) {
        Collections.sort(orderList, new Comparator() {
            @Override
            public int compare(Object o, Object t1) {
                return compareByType((RechargeTypeItem) o, (RechargeTypeItem) t1);
            }

            public int compareByType(RechargeTypeItem order, RechargeTypeItem t1) {
                int result = order.getRechargeType() - t1.getRechargeType();
                if (result < 0) {
                    result = 1;
                } else if (result == 0) {
                    result = 0;
                } else {
                    result = -1;
                }
                return result;
            }

            @Override
            public boolean equals(Object o) {
                return true;
            }
        });
    }

    /**
     * Logs at error level through the plugin log service, tagged with the current user id, and
     * skips the message when that service cannot be found.
     */
    private void doBiggerLog(String log) {
        NPMLogService logService = (NPMLogService) PluginUtils.getService(NPMLogService.class.getName());
        if (logService != null) {
            logService.e("QuickRechargePresenter", log + " (uid:" + UserSession.getInstance().getUserId());
        }
    }
}
