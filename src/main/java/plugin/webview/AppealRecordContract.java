/*
 * Declares paged loading of appeal records: Callbacks.requestRecordList takes a page number and a
 * page size, and its nested callback reports success with the response or failure with a code and
 * message.
 */
package plugin.webview;

import com.netease.ldzww.http.model.AppealRecord;
import com.netease.ldzww.http.response.GetAppealRecordResponse;

import java.util.List;

public interface AppealRecordContract {
    interface Callbacks {
        void requestRecordList(int page, int pageSize);

        interface AppealRecordCallback {

            void refreshDataSuccess(GetAppealRecordResponse getAppealRecordResponse);

            void refreshDataFailed(int code, String errorMsg);
        }
    }

    /**
     * Has separate success and failure methods for a refresh and for a load-more, with each
     * success taking a list of AppealRecord.
     */
    interface AppealRecordView {
        void showLoading(String hint);

        void hideLoading();

        void showErrorToast(String errorMsg);

        void showEmptyDataView();

        void showNetworkErrorView();

        void showNormalStatusView();

        void refreshDataSuccess(List<AppealRecord> appealRecords);

        void refreshDataFailed();

        void loadMoreDataSuccess(List<AppealRecord> appealRecords);

        void loadMoreDataFailed();
    }
}
