/*
 * Contract between a video display view and the code driving an NELivePlayer. The view reports its
 * size, aspect ratio and playback state, and it accepts listeners for preparation, size changes
 * and info events. A PlayerHost owns such a view and receives the player.
 */
package com.netease.ldzww.playroom.nim.videoplayer;

import android.support.annotation.NonNull;
import android.view.View;

import com.netease.neliveplayer.sdk.NELivePlayer;

public interface VideoPlayerView {
    View getView();
    void setAspectRatio(int aspectRatio);
    void setVideoSize(int width, int height);
    void setDisplaySize(int width, int height);
    boolean isPlaying();

    interface VideoPlayerListener {
        void onPrepared(@NonNull PlayerHost player);
        void onVideoSizeChanged(@NonNull PlayerHost player, int width, int height);
        void onInfo(@NonNull PlayerHost player, int what, int extra1, int extra2);
    }

    interface PlayerHost {
        @NonNull
        VideoPlayerView getPlayerView();
        void setPlayer(NELivePlayer player);
    }

    void addListener(@NonNull VideoPlayerListener l);
    void removeListener(@NonNull VideoPlayerListener l);
}
