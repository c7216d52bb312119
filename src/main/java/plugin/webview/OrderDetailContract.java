/*
 * Contracts of an order detail screen. Callbacks requests the mother order info for an order id
 * and reports either the response or a status code and message. OrderDetailView shows loading,
 * error, network and normal states and the loaded order.
 */
package plugin.webview;

import com.netease.ldzww.http.model.MotherOrderInfo;
import com.netease.ldzww.http.response.GetMorderInfoResponse;

public interface OrderDetailContract {
    interface Callbacks {
        void requestMorderInfo(String orderId);

        interface OrderDetailCallback {
            void refreshDataSuccess(GetMorderInfoResponse morderInfoResponse);

            void refreshDataFailed(int statusCode, String msg);
        }
    }

    interface OrderDetailView {
        void showLoading(String msg);

        void hideLoading();

        void showErrorToast(String msg);

        void showNormalStatusView();

        void showNetworkErrorView();

        void getMorderInfoSuccess(MotherOrderInfo morderInfo);

        void getMorderInfoFailed();
    }
}
