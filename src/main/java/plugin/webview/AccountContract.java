/*
 * Groups the callback and view interfaces for three account lookups: account info, coin and
 * exchange-coin amounts, and coupon count. Each lookup has a success method that carries its
 * response object and a failure method that carries an integer code and a message. The view side
 * has one refresh method per response type, plus an error toast that takes only a message string.
 */
package plugin.webview;

import com.netease.ldzww.http.response.GetAccountInfoResponse;
import com.netease.ldzww.http.response.GetCoinsAmountResponse;
import com.netease.ldzww.http.response.GetCouponCountResponse;

public interface AccountContract {
    interface Callbacks {
        interface AccountCallback {
            void onQueryAccountInfoSuccess(GetAccountInfoResponse getAccountInfoResponse);

            void onQueryAccountInfoFail(int code, String message);

            /**
             * 请求获取金币和兑换币信息成功的回调
             */
            void getCoinsAmountSuccess(GetCoinsAmountResponse getCoinsAmountResponse);

            /**
             * 请求获取金币和兑换币信息出错的回调
             */
            void getCoinsAmountFailed(int errorCode, String errorMsg);

            /**
             * 请求获取代金券数量成功的回调
             */
            void getCouponCountSuccess(GetCouponCountResponse getCouponCountResponse);

            /**
             * 请求获取代金券数量失败的回调
             */
            void getCouponCountFailed(int code, String msg);
        }
    }

    interface AccountView {
        void showErrorToast(String errorMsg);

        void refreshAccountInfo(GetAccountInfoResponse getAccountInfoResponse);

        void refreshCoinsAmount(GetCoinsAmountResponse response);

        void refreshCouponCount(GetCouponCountResponse getCouponCountResponse);
    }
}
