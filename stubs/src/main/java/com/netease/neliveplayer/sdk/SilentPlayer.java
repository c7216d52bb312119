/*
 * Stand-in for the NetEase live player SDK (NELivePlayer): a player that opens nothing. prepareAsync
 * accepts a well-formed stream URL (rtmp, rtsp, http(s), file with a path) and reports prepared,
 * and any other source as an error; start reports the first picture. Callbacks run on the main thread.
 */
package com.netease.neliveplayer.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.Arrays;
import java.util.List;

class SilentPlayer extends NELivePlayer {
    private static final List<String> SCHEMES = Arrays.asList("rtmp", "rtmps", "rtsp", "http", "https", "file");

    private final Handler handler;
    private OnPreparedListener preparedListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private String dataSource;
    private boolean autoplay = true;
    private boolean prepared;
    private boolean playing;
    private long startedAt;

    SilentPlayer(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        // a live stream does not complete
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void setOnVideoParseErrorListener(OnVideoParseErrorListener listener) {
    }

    @Override
    public void setOnDefinitionListener(OnDefinitionListener listener) {
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    /**
     * The surface is ignored in this stub, so nothing is ever drawn; the real player renders the
     * decoded video onto the surface it is given.
     */
    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public boolean setDataSource(String path) {
        dataSource = path;
        return path != null && !path.isEmpty();
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void setBufferStrategy(int type) {
    }

    @Override
    public void setHardwareDecoder(boolean on) {
    }

    @Override
    public void setShouldAutoplay(boolean autoplay) {
        this.autoplay = autoplay;
    }

    @Override
    public void setMute(boolean mute) {
    }

    @Override
    public void setVolume(float volume) {
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public void setPlaybackTimeout(long sec) {
    }

    @Override
    public void prepareAsync() {
        final String source = dataSource;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!playable(source)) {
                    if (errorListener != null) {
                        errorListener.onError(SilentPlayer.this, NELP_EN_DATA_SOURCE_ERROR, 0);
                    }
                    return;
                }
                prepared = true;
                if (preparedListener != null) {
                    preparedListener.onPrepared(SilentPlayer.this);
                }
                if (autoplay) {
                    start();
                }
            }
        });
    }

    private static boolean playable(String source) {
        if (source == null) {
            return false;
        }
        Uri uri = Uri.parse(source);
        String scheme = uri.getScheme();
        if (scheme == null || !SCHEMES.contains(scheme.toLowerCase())) {
            return false;
        }
        return "file".equalsIgnoreCase(scheme) ? uri.getPath() != null : uri.getHost() != null && !uri.getHost().isEmpty();
    }

    @Override
    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        startedAt = System.currentTimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playing && infoListener != null) {
                    infoListener.onInfo(SilentPlayer.this, NELP_FIRST_VIDEO_RENDERED, 0);
                }
            }
        });
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public void stop() {
        playing = false;
        prepared = false;
    }

    @Override
    public void seekTo(long msec) {
    }

    @Override
    public void reset() {
        stop();
        dataSource = null;
    }

    @Override
    public void release() {
        reset();
        handler.removeCallbacksAndMessages(null);
        preparedListener = null;
        errorListener = null;
        infoListener = null;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int getVideoWidth() {
        // This is always 0 here because no video is decoded; the real player reports the width of
        // the decoded picture once the stream is prepared.
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    /** A live stream has no end; the position is the time played. */
    @Override
    public long getCurrentPosition() {
        return playing ? System.currentTimeMillis() - startedAt : 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public long getPlayableDuration() {
        return 0;
    }

    @Override
    public String getVersion() {
        // This is a fixed text here, not the version of the SDK that the real player reports.
        return "stand-in";
    }
}
