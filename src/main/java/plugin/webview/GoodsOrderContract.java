/*
 * Declares a paged request for the goods list, filtered by an OrderType and a web-goods flag,
 * whose callback reports the response or a status and message.
 */
package plugin.webview;

import com.netease.ldzww.http.model.GameOrderWins;
import com.netease.ldzww.http.response.GetGoodsListResponse;

import java.util.List;

public interface GoodsOrderContract {

    interface Callbacks {
        void requestMyDollList(GoodsOrderContract.OrderType type, boolean isWebGoods, int page, int pageSize);

        interface GoodsCallback{
            void refreshDataSuccess(GetGoodsListResponse getGoodsListResponse);

            void refreshDataFailed(int status, String msg);
        }
    }

    /**
     * The four filters requestMyDollList accepts as its first argument.
     */
    enum OrderType {
        TYPE_ALL, TYPE_UNDEALT, TYPE_MAILED, TYPE_EXCHANGED

    }

    interface GoodsOrderView {
        void showEmptyDataView();

        void showErrorToast(String errorMsg);

        void showNetworkErrorView();

        void showNormalStatusView();

        void refreshDataSuccess(List<GameOrderWins> goodsList);

        void refreshDataFailed();

        void loadMoreDataSuccess(List<GameOrderWins> loadMore);
    }

}
