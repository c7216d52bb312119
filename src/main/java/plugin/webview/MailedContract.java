/*
 * Declares requests for the mailed list and the exchange list, whose callbacks share a single
 * failure method with a code and message.
 */
package plugin.webview;

import com.netease.ldzww.http.model.GameOrderWins;
import com.netease.ldzww.http.response.GetGoodsListResponse;

import java.util.List;

public interface MailedContract {
    interface Callbacks {
        void requestMailedDollList();
        void requestExchangeDollList();

        interface MailedCallback {
            void refreshMailDataSuccess(GetGoodsListResponse getGoodsListResponse);

            /**
             * Exchange success carries two GameOrderWins lists; in the view the second one is
             * named onTheMailList.
             */
            void refreshExchangeDataSuccess(List<GameOrderWins> gameOrderWinsList, List<GameOrderWins> gameOrderWinsList2);

            void refreshDataFailed(int errorCode, String msg);
        }
    }

    interface MailedView {

        void showLoading(String hint);

        void hideLoading();

        void showErrorToast(String errorMsg);

        void refreshMailedListSuccess(List<GameOrderWins> gameOrderWinsList);

        void refreshExchangeListSuccess(List<GameOrderWins> gameOrderWinsList, List<GameOrderWins> onTheMailList);

    }
}
