/*
 * Declares paged loading of game records: requestRecordList takes a current page and a page size,
 * and its callback reports the response or a code and message. The view has separate refresh and
 * load-more outcomes plus empty, network-error and normal states.
 */
package plugin.webview;

import com.netease.ldzww.http.model.GameRecord;
import com.netease.ldzww.http.response.GetGameRecordResponse;

import java.util.List;

public interface GameRecordContract {
	interface Callbacks {
		void requestRecordList(int cur, int pagesize);

		interface GameRecordCallback {
			void refreshDataSuccess(GetGameRecordResponse getGameRecordResponse);

			void refreshDataFailed(int errorCode, String msg);
		}
	}

	interface GameRecordView {
		void hideLoading();

		void showErrorToast(String log);

		void showEmptyDataView();

		void showNetworkErrorView();

		void showNormalStatusView();

		void refreshDataSuccess(List<GameRecord> gameRecords);

		void refreshDataFailed();

		void loadMoreDataSuccess(List<GameRecord> gameRecords);

		void loadMoreDataFailed();
	}
}
