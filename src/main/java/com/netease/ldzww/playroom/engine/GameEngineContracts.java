/*
 * Defines the play-room engine contracts. GameEventListener and GameInfoListener are the outward
 * callbacks for game events and for server info objects. GameEngineController is the set of
 * commands a caller gives the engine, and LifecycleController pairs init with destroy.
 */
package com.netease.ldzww.playroom.engine;

import android.support.annotation.NonNull;

import com.netease.ldzww.http.model.AppointQueueInfo;
import com.netease.ldzww.http.model.GameResultInfo;
import com.netease.ldzww.http.model.ReadyInfo;
import com.netease.ldzww.playroom.nim.avchat.CustomAVChatSurfaceViewRenderer;

import plugin.webview.PlayRoomConstants;

public interface GameEngineContracts {

    /**
     * Callbacks that the engine raises toward the room screen; the engine is given one through
     * GameEngineController.setEventListener.
     */
    interface GameEventListener {

        void onShowRtmpVideoEvent(boolean show, boolean usingFrontCamera);

        void onUserStatusChangeEvent();

        void onPlayingTimeEvent(int totalTime, int leftTime);

        /**
         * Reports the outcome of a round in one call, together with the balance, the goods
         * identifiers, the goods name and url, and the game id.
         */
        void onGameResult(boolean win, int balance, String winGoodsId, String winGoodsName, String winGoodsUrl, String gameId);

        void onAppointSuccess(int aheadNum);

        void onErrorEvent(int bizFlow, int retCode, String errorDesc);

        void onShowRtcBadQuality(boolean isBadQuality);
    }


    /**
     * Passes the server info objects through as whole models rather than splitting them into
     * separate values.
     */
    interface GameInfoListener {
        void onGameResultInfo(GameResultInfo gameResultInfo);

        void onAppointQueueInfo(AppointQueueInfo aqi);

        void onReadyInfo(ReadyInfo readyInfo);
    }

    interface GameEngineController {
        void switchCamera();

        void cancelAppoint();

        void setEventListener(GameEventListener roomEventListener);

        void setRenderer(CustomAVChatSurfaceViewRenderer renderer);

        void joinChannel(String roomId, String goodsId);

        /**
         * Returns the status as a PlayRoomConstants.RoomStatus, the same type that bindStream
         * takes for its stream type.
         */
        PlayRoomConstants.RoomStatus getPlayStatus(String roomId);

        void bindStream(String account, PlayRoomConstants.RoomStatus streamType);

        void sendOperation(@NonNull PlayRoomConstants.OperationType operationType, PlayRoomConstants.Direction direction);

        void setUserConfirm(boolean confirmed);

        void appoint(String roomId, String goodsId);

        String getChannelId();
    }

    interface LifecycleController {
        void init();

        void destroy();
    }
}
