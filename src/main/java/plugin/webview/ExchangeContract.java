/*
 * Declares callback pairs for exchanging coins, redeeming a card password, fetching the mailed
 * goods list, and fetching goods and gift details. Every failure method takes an integer code and
 * a message. Goods detail and gift detail both succeed with a GetGoodsInfoResponse.
 */
package plugin.webview;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.GameOrderWins;
import com.netease.ldzww.http.model.GetGoodsInfoRet;
import com.netease.ldzww.http.response.GetGoodsInfoResponse;
import com.netease.ldzww.http.response.GetGoodsListResponse;

import java.util.List;

public interface ExchangeContract {
	interface Callbacks {
		interface ExchangeCallback {

			void exchangeCoinsSuccess(ZwwBasicResponse request);

			void exchangeCoinsFailed(int errorCode, String errorMsg);

			void exchangeCardPwdSuccess();

			void exchangeCardPwdFailed(int errorCode, String errorMsg);

			void getMailedListSuccess(GetGoodsListResponse response);

			void getMailedListFailed(int errorCode, String errorMsg);

			void getGoodsDetailSuccess(GetGoodsInfoResponse response);

			void getGoodsDetailFailed(int errorCode, String errorMsg);

			void getGiftDetailFailed(int code, String errorMsg);

			void getGiftDetailSuccess(GetGoodsInfoResponse response);
		}
	}


	/**
	 * The view gets goods detail as an unpacked GetGoodsInfoRet rather than the response, and a
	 * coin-exchange failure keeps an int type next to the message.
	 */
	interface ExchangeView {
		void showLoading(String string);

		void hideLoading();

		void onExchangeCoinsSuccess();

		void onExchangeCoinsFailed(int type, String msg);

		void onExchangeCardPwdSuccess();

		void refreshMailedListSuccess(List<GameOrderWins> gameOrderWinsList);

		void onGetGoodsDetailSuccess(GetGoodsInfoRet goodsDetail);

        void showNetworkErrorView();

        void showNormalStatusView();
    }

}
