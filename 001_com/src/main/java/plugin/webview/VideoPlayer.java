package plugin.webview;

import com.netease.ldzww.playroom.nim.videoplayer.NEVideoView;

public interface VideoPlayer {
    void setUrl(String url);

    void startPlay(String token, String accountId, String serverUrl, NEVideoView view, NEVideoView gestureView);

    void setListener(VideoEventListener listener);

    void setMuted(boolean muteAudio, boolean muteMedia);

    void stop();

    void release();

    void pause();

    public interface VideoEventListener {
        void onRtmpVideoEvent(int nvsEvent, Object object);
    }

}
