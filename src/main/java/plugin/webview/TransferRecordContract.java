/*
 * Declares loading of coin transfer records through a first request without arguments and a
 * load-more request whose count and page are passed as strings. Refresh and load-more each have
 * success and failure callbacks.
 */
package plugin.webview;

import com.netease.ldzww.http.model.CoinsTransferRecord;
import com.netease.ldzww.http.response.GetCoinsTransferRecordResponse;

import java.util.List;

public interface TransferRecordContract {
    interface Callbacks {
        void requestCoinTransferRecordList();
        void requestLoadMoreList(String count, String page);

        interface TransferRecordCallback{
            void refreshDataSuccess(GetCoinsTransferRecordResponse getCoinsTransferRecordResponse);

            void refreshDataFailed(int errorCode, String msg);

            void loadMoreDataSuccess(GetCoinsTransferRecordResponse getCoinsTransferRecordResponse);

            void loadMoreDataFailed(int errorCode, String errorMsg);
        }
    }
    interface TransferRecordView {

        void hideLoading();

        void showErrorToast(String errorMsg);

        void showEmptyDataView();

        void showNetworkErrorView();

        void showNormalStatusView();

        void refreshDataSuccess(List<CoinsTransferRecord> coinsTransferRecords);

        void refreshDataFailed();

        /**
         * Unlike refreshDataSuccess, which takes a list, load-more success hands the view the
         * whole response object.
         */
        void loadMoreDataSuccess(GetCoinsTransferRecordResponse coinsTransferRecords);

        void loadMoreDataFailed();
    }
}
