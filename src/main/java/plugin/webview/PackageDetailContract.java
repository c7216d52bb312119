/*
 * Contracts of a package detail screen split into model and view. Model confirms an order and
 * fetches package info by order id and type, and reports each outcome to Listener as a response or
 * a status code with message. PackageDetailView shows loading and status views and each result,
 * and its failure methods carry no details.
 */
package plugin.webview;

import com.netease.ldzww.http.model.PackageInfo;
import com.netease.ldzww.http.response.GetPackageInfoResponse;

public interface PackageDetailContract {
    interface Model {
        void confirmOrderRequest(String orderId);

        void requestPackageInfo(String orderId, String orderType);

        interface Listener {
            void confirmOrderSuccess();

            void confirmOrderFailed(int statusCode, String msg);

            void refreshDataSuccess(GetPackageInfoResponse response);

            void refreshDataFailed(int statusCode, String msg);
        }
    }

    interface PackageDetailView {
        void showLoading(String msg);

        void hideLoading();

        void showErrorToast(String msg);

        void showNormalStatusView();

        void showNetworkErrorView();

        void getPackageInfoSuccess(PackageInfo packageInfo);

        void getPackageInfoFailed();

        void confirmOrderSuccess();

        void confirmOrderFailed();
    }
}
