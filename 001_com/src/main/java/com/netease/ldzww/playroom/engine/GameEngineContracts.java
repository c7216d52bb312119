package com.netease.ldzww.playroom.engine;

import android.support.annotation.NonNull;

import com.netease.ldzww.http.model.AppointQueueInfo;
import com.netease.ldzww.http.model.GameResultInfo;
import com.netease.ldzww.http.model.ReadyInfo;
import com.netease.ldzww.playroom.nim.avchat.CustomAVChatSurfaceViewRenderer;

import plugin.webview.PlayRoomConstants;

public interface GameEngineContracts {

    interface GameEventListener {

        void onShowRtmpVideoEvent(boolean showResName, boolean showRealName);

        void onUserStatusChangeEvent();

        void onPlayingTimeEvent(int closeCurrentTime, int totalTime);

        void onGameResult(boolean isLegal, int code, String msg, String goodsName, String currency, String countdownMillis);

        void onAppointSuccess(int roomStatus);

        void onErrorEvent(int closeReason, int userNumber, String reasonMsg);

        void onShowRtcBadQuality(boolean isBadQuality);
    }


    interface GameInfoListener {
        void onGameResultInfo(GameResultInfo gameResultInfo);

        void onAppointQueueInfo(AppointQueueInfo aqi);

        void onReadyInfo(ReadyInfo readyInfo);
    }

    interface GameEngineController {
        void start();

        void release();

        void setEventListener(GameEventListener roomEventListener);

        void setRenderer(CustomAVChatSurfaceViewRenderer renderer);

        void joinChannel(String roomId, String myAccount);

        PlayRoomConstants.RoomStatus getPlayer(String account);

        void bindStream(String account, PlayRoomConstants.RoomStatus streamType);

        void configure(@NonNull PlayRoomConstants.OperationType operationType, PlayRoomConstants.Direction direction);

        void setMuted(boolean mute);

        void switchChannel(String from, String to);

        String getChannelId();
    }

    interface LifecycleController {
        void init();

        void destroy();
    }
}
