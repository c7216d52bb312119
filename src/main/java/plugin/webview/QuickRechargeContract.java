/*
 * Contracts of a quick recharge screen tied to one order. Model lists the recharge types for the
 * order, fetches WeChat or Alipay payment parameters for a chosen type, queries a recharge's
 * result and closes a recharge. Callback receives each outcome: both payment channels share one
 * failure method, and close outcomes carry the recharge id back. View2 shows loading and status
 * views and the type list, enters the chosen payment with its parameters, and shows pay and close
 * results as text.
 */
package plugin.webview;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.AliPayParams;
import com.netease.ldzww.http.model.RechargeResult;
import com.netease.ldzww.http.model.RechargeTypeItem;
import com.netease.ldzww.http.model.WechatPayParams;
import com.netease.ldzww.http.response.AliPayParamsResponse;
import com.netease.ldzww.http.response.GetRechargeTypeResponse;
import com.netease.ldzww.http.response.WechatPayParamsResponse;

import java.util.List;

public interface QuickRechargeContract {
    interface Model {
        void getRechargeTypeList(String orderId);

        /**
         * The chosen type item and the order id travel together, so the parameters are fetched for
         * that item within that order.
         */
        void getWechatPayParams(RechargeTypeItem item, String orderId);

        void getAliPayParams(RechargeTypeItem item, String orderId);

        void getRechargeResult(String rechargeId);

        void requestCloseRecharge(String rechargeId);

        interface Callback {
            void getRechargeTypeListSuccess(GetRechargeTypeResponse response);

            void getRechargeTypeListFailed(int code, String desc);

            void getWechatPayParamsSuccess(WechatPayParamsResponse response);

            void getAliPayParamsSuccess(AliPayParamsResponse response);

            /**
             * One failure method covers both the WeChat and the Alipay parameter requests.
             */
            void getPayParamsFailed(int code, String desc);

            void getRechargeResultSuccess(RechargeResult result);

            void getRechargeResultFailed(int code, String desc);

            /**
             * The recharge id comes back with the answer, both on success and on failure, so the
             * receiver knows which recharge it concerns.
             */
            void closeRechargeSuccess(ZwwBasicResponse response, String rechargeId);

            void closeRechargeFailed(int code, String desc, String rechargeId);
        }
    }

    interface View2 {
        /**
         * Takes an int id, unlike the text taken by showErrorToast.
         */
        void showLoading(int msgId);

        void hideLoading();

        void showErrorToast(String msg);

        void showEmptyDataView();

        void showNetworkErrorView();

        void showNormalStatusView();

        void refreshRechargeTypeList(List<RechargeTypeItem> rechargeTypeItems);

        void enterWechatPay(WechatPayParams wechatPayParams);

        void enterAliPay(AliPayParams aliPayParams);

        void showPaySuccess(String msg);

        void showPayFailed();

        void closeRechargeSuccess(String msg);

        void closeRechargeFailed(String msg);
    }
}
