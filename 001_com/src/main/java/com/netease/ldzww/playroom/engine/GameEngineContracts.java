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
        void switchCamera();

        void cancelAppoint();

        void setEventListener(GameEventListener roomEventListener);

        void setRenderer(CustomAVChatSurfaceViewRenderer renderer);

        void joinChannel(String roomId, String goodsId);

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
