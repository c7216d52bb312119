/*
 * A player contract. startPlay takes a room id, main and sub stream URLs, and two video views.
 * setListener installs the listener that receives event codes with a payload.
 */
package plugin.webview;

import com.netease.ldzww.playroom.nim.videoplayer.NEVideoView;

public interface VideoPlayer {
    void sendBarrageMessage(String text);

    void startPlay(String chatRoomId, String mainUrl, String subUrl, NEVideoView mainView, NEVideoView subView);

    void setListener(VideoEventListener listener);

    void showRtmpVideo(boolean show, boolean mainFullscreen);

    void stop();

    void switchCamera();

    void showRecoveryVideo();

    public interface VideoEventListener {
        void onRtmpVideoEvent(int nvsEvent, Object object);
    }

}
