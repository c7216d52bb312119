/*
 * Links the order list screen with its loader. requestOrderList asks for a page by begin index and
 * limit. OrderListCallback gets the raw response, or a status code and message.
 * OnItemClickListener is the screen side: it switches between loading, error, empty and normal
 * views and receives the first or a further page of orders.
 */
package plugin.webview;

import com.netease.ldzww.http.model.MotherOrderInfo;
import com.netease.ldzww.http.response.GetOrderListResponse;

import java.util.List;

public interface ItemClickHost {
    interface Callbacks {
        void requestOrderList(int beginIndex, int limit);

        interface OrderListCallback {
            void refreshDataSuccess(GetOrderListResponse orderList);

            void refreshDataFailed(int statusCode, String msg);
        }
    }

    /** The order list screen. */
    interface OnItemClickListener {
        void hideLoading();

        void showErrorToast(String errorMsg);

        void showEmptyDataView();

        void showNetworkErrorView();

        void showNormalStatusView();

        void refreshDataSuccess(List<MotherOrderInfo> list);

        void refreshDataFailed();

        void loadMoreDataSuccess(List<MotherOrderInfo> list);
    }
}
