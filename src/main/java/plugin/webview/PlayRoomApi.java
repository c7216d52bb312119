/*
 * Defines the model side of a play room screen. PlayRoomModelApi sends room requests: entering by
 * goods or room id, goods info, coin balance, server time, recent catches, the room's floating
 * operations, leaving, and subscribing or unsubscribing. PlayRoomCallBack receives the answers as
 * typed responses, plus the room messages pushed by the socket. Only the float request has a
 * failure callback.
 */
package plugin.webview;

import com.netease.ldzww.http.model.AppointQueueInfo;
import com.netease.ldzww.http.model.AudienceNumInfo;
import com.netease.ldzww.http.model.GameResultInfo;
import com.netease.ldzww.http.model.OperationFloat;
import com.netease.ldzww.http.model.PlayingPlayerInfo;
import com.netease.ldzww.http.response.EnterRoomResponse;
import com.netease.ldzww.http.response.GetCoinsAmountResponse;
import com.netease.ldzww.http.response.QueryGoodsInfoResponse;
import com.netease.ldzww.http.response.RecentCatchResponse;

import java.util.List;

public interface PlayRoomApi {
    interface PlayRoomModelApi {
        /**
         * Every request returns void; its result arrives later through PlayRoomCallBack.
         */
        void getEnterRoomInfoByGoodsId(String goodsId);

        void getEnterRoomInfoByRoomId(String roomId);

        void queryGoodsInfo(String goodsId);

        void getCoinAmount();

        /**
         * The answer arrives in onTimestampResponse as a bare long, not as a response object.
         */
        void getTimestamp();

        void getRecentCatchList(String roomId);

        void getPlayRoomFloat(String roomId);

        void leaveRoom(String roomId);

        /**
         * subscribe and unSubscribe take the same room id.
         */
        void subscribe(String roomId);

        void unSubscribe(String roomId);

        interface PlayRoomCallBack {
            void onGetRoomInfoResponseWithRoomId(EnterRoomResponse response);

            void onQueryGoodsInfo(QueryGoodsInfoResponse response);

            void onGetCoinResponse(GetCoinsAmountResponse response);

            void onTimestampResponse(long timestamp);

            void onGetRecentCatchResponse(RecentCatchResponse response);

            void getPlayRoomFloatSuccess(List<OperationFloat> floats);

            void getPlayRoomFloatFailed(int retCode, String desc);

            /** Room topics pushed by the socket. */
            void onRoomMaintainMessage();

            void onPlayingPlayerChangeMessage(PlayingPlayerInfo playingPlayerInfo);

            void onAudienceChangeMessage(AudienceNumInfo audienceNumInfo);

            void onAppointQueueMessage(AppointQueueInfo appointQueueInfo);

            void onGameResultMessage(GameResultInfo gameResultInfo);
        }
    }
}
