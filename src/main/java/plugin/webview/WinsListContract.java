/*
 * A contract for a paged list of another user's won items. GoodsListContract requests one page by
 * number, size and user id and reports either the response or an error code and message to
 * GoodsListCallback. WinsView shows the loading, empty, network-error and normal states, and
 * receives first-page or appended data together with the catch count and nickname.
 */
package plugin.webview;

import com.netease.ldzww.http.model.GameOrderWins;
import com.netease.ldzww.http.response.GetOthersGoodsListResponse;

import java.util.List;

public interface WinsListContract {
    interface GoodsListContract {
        void requestDollList(int pageNo, int pageSize, String userId);

        interface GoodsListCallback {
            void refreshDataSuccess(GetOthersGoodsListResponse response);

            void refreshDataFailed(int errorCode, String errorMsg);
        }
    }

    /** Another player's list of won dolls. */
    interface WinsView {
        void hideLoading();

        void showErrorToast(String err);

        void showEmptyDataView(String catchCount, String nickName);

        void showNetworkErrorView();

        void showNormalStatusView();

        void refreshDataSuccess(List<GameOrderWins> data, String catchCount, String nickName);

        void refreshDataFailed();

        void loadMoreDataSuccess(List<GameOrderWins> data, String catchCount, String nickName);
    }
}
