/*
 * Stand-in for the NetEase live player SDK (NELivePlayer): the player API and its listeners.
 * create() gives a player that checks the stream URL and reports prepared, started or error
 * through the listeners on the main thread; it decodes and renders nothing.
 */
package com.netease.neliveplayer.sdk;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * The class only declares the player API; create always hands back a SilentPlayer built for the
 * given context.
 */
public abstract class NELivePlayer {
    /** onInfo what: playback has started showing the stream. */
    public static final int NELP_FIRST_VIDEO_RENDERED = 3;
    /** onError what: the data source cannot be opened. */
    public static final int NELP_EN_DATA_SOURCE_ERROR = -10001;

    public interface OnPreparedListener {
        void onPrepared(NELivePlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(NELivePlayer mp);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(NELivePlayer mp, int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(NELivePlayer mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(NELivePlayer mp, int width, int height, int sarNum, int sarDen);
    }

    public interface OnErrorListener {
        boolean onError(NELivePlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(NELivePlayer mp, int what, int extra);
    }

    public interface OnVideoParseErrorListener {
        void onVideoParseError(NELivePlayer mp);
    }

    public interface OnDefinitionListener {
    }

    public interface OnDecryptionListener {
        void onDecryption(int result);
    }

    public static NELivePlayer create(Context context) {
        return new SilentPlayer(context);
    }

    public abstract void setOnPreparedListener(OnPreparedListener listener);

    public abstract void setOnCompletionListener(OnCompletionListener listener);

    public abstract void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    public abstract void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    public abstract void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    public abstract void setOnErrorListener(OnErrorListener listener);

    public abstract void setOnInfoListener(OnInfoListener listener);

    public abstract void setOnVideoParseErrorListener(OnVideoParseErrorListener listener);

    public abstract void setOnDefinitionListener(OnDefinitionListener listener);

    public abstract void setDisplay(SurfaceHolder holder);

    public abstract void setSurface(Surface surface);

    public abstract boolean setDataSource(String path);

    public abstract String getDataSource();

    public abstract void setBufferStrategy(int type);

    public abstract void setHardwareDecoder(boolean on);

    public abstract void setShouldAutoplay(boolean autoplay);

    public abstract void setMute(boolean mute);

    public abstract void setVolume(float volume);

    public abstract void setScreenOnWhilePlaying(boolean screenOn);

    public abstract void setPlaybackTimeout(long sec);

    public abstract void prepareAsync();

    public abstract void start();

    public abstract void pause();

    public abstract void stop();

    public abstract void seekTo(long msec);

    public abstract void reset();

    public abstract void release();

    public abstract boolean isPlaying();

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract long getPlayableDuration();

    public abstract String getVersion();
}
