package plugin.webview;

import android.os.Bundle;

import com.netease.ldzww.playroom.nim.avchat.CustomAVChatSurfaceViewRenderer;

/** The RTC video call of a game: the claw machine's camera stream shown in the play room. */
public interface CallVideoController {

    void setCallback(RtcVideoListener callback);

    void setCallObservers(boolean register);

    void setRenderer(CustomAVChatSurfaceViewRenderer renderer);

    boolean isFirstFrameRendered();

    long getChatId();

    void cancelHangUpDelay();

    void hangUp();

    void switchCamera();

    boolean isUsingFrontCamera();

    void showVideo();

    void applyHiddenLayout();

    interface RtcVideoListener {
        /** type 2 / 3 = network quality good / bad, 5 = first frame rendered, 4 and 6 = call state changes. */
        void onVideoEvent(int type, Bundle data);
    }
}
