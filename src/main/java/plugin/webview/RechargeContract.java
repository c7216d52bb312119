/*
 * Contracts of the main recharge screen split into model and view. Model fetches the coin balance,
 * the recharge types and the coupons for a channel, the WeChat or Alipay payment parameters for a
 * chosen type, and a recharge result, and it closes a recharge. Callback reports each outcome as a
 * response or an error code and message. RechargeView shows the balance, the type and coupon
 * lists, starts the chosen payment, and shows pay, coupon-pay and close results.
 */
package plugin.webview;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.AliPayParams;
import com.netease.ldzww.http.model.Coupon;
import com.netease.ldzww.http.model.RechargeResult;
import com.netease.ldzww.http.model.RechargeTypeItem;
import com.netease.ldzww.http.model.WechatPayParams;
import com.netease.ldzww.http.response.AliPayParamsResponse;
import com.netease.ldzww.http.response.GetCoinsAmountResponse;
import com.netease.ldzww.http.response.GetCouponResponse;
import com.netease.ldzww.http.response.GetRechargeTypeResponse;
import com.netease.ldzww.http.response.WechatPayParamsResponse;

import java.util.List;

public interface RechargeContract {
    interface Model {
        void getCoinsAmount();

        void getRechargeTypeList(String channel);

        /**
         * The chosen type item and the channel travel together, so the parameters are fetched for
         * that item on that channel.
         */
        void getWechatPayParams(RechargeTypeItem typeItem, String channel);

        void getAliPayParams(RechargeTypeItem typeItem, String channel);

        void getRechargeResult(String orderId);

        void getRechargeCouponList(String channelId);

        void requestCloseRecharge(String orderId);

        interface Callback {
            void getCoinsAmountSuccess(GetCoinsAmountResponse response);

            void getCoinsAmountFailed(int errorCode, String msg);

            void getRechargeTypeListSuccess(GetRechargeTypeResponse response);

            void getRechargeTypeListFailed(int errorCode, String msg);

            void getWechatPayParamsSuccess(WechatPayParamsResponse response);

            void getAliPayParamsSuccess(AliPayParamsResponse response);

            /**
             * One failure method covers both the WeChat and the Alipay parameter requests.
             */
            void getPayParamsFailed(int errorCode, String msg);

            void getRechargeResultSuccess(RechargeResult result);

            void getRechargeResultFailed(int errorCode, String msg);

            /**
             * Success carries a rechargeId, matching the first argument of
             * RechargeView.refreshRechargeCouponList, although the request took only a channel id.
             */
            void getRechargeCouponListSuccess(String rechargeId, GetCouponResponse response);

            void getRechargeCouponListFailed(int errorCode, String msg);

            /**
             * The order id comes back with the answer, both on success and on failure, so the
             * receiver knows which recharge it closed.
             */
            void closeRechargeSuccess(ZwwBasicResponse response, String orderId);

            void closeRechargeFailed(int errorCode, String errorMessage, String orderId);

            /**
             * Pairs with RechargeView.showCouponPaySuccess; both take a message string.
             */
            void getCouponPaySuccess(String msg);
        }
    }

    interface RechargeView {
        void showLoading(int loadingRes);

        void hideLoading();

        void showErrorToast(String message);

        void showEmptyDataView();

        void showNetworkErrorView();

        void showNormalStatusView();

        /**
         * Gets the whole balance response rather than a single amount.
         */
        void refreshCoinsAmount(GetCoinsAmountResponse response);

        void refreshRechargeTypeList(List<RechargeTypeItem> rechargeTypeItemList);

        void refreshRechargeCouponList(String rechargeId, List<Coupon> couponList);

        void enterWechatPay(WechatPayParams data);

        void enterAliPay(AliPayParams data);

        void showPaySuccess(String data);

        void showPayFailed();

        void showCouponPaySuccess(String data);

        void closeRechargeSuccess(String data);

        void closeRechargeFailed(String data);
    }
}
