/*
 * Plays a live stream with NELivePlayer on an AspectSurfaceView that it holds. The setters keep the
 * stream path and the player options; startPlayback creates a player, binds it to the surface as
 * soon as that exists, and starts it once prepared; releasePlayback (safe from any thread) frees it.
 * The player's events go to the listeners set here; the first rendered video frame also goes to
 * the CustomVideoCallBack.
 */
package com.netease.ldzww.playroom.nim.videoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.neliveplayer.sdk.NELivePlayer;

/**
 * Methods that touch player or surfaceHost lock on this view instance. The listener and option
 * fields are plain fields without that lock.
 */
public class NEVideoView extends FrameLayout {

    public interface CustomVideoCallBack {
        void onFirstFrameReady();
    }

    private final AspectSurfaceView renderView;
    /**
     * It is used only to report a bad data source later on the main thread, so the error listener
     * runs after startPlayback has returned and let go of the lock.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private NELivePlayer player;
    /**
     * It is non-null only while the surface exists. startPlayback can then bind a new player at
     * once; when it is null, the surface binds the player once it is created.
     */
    private VideoPlayerView.PlayerHost surfaceHost;

    private String videoPath;
    private int bufferStrategy;
    private String mediaType;
    private boolean hardwareDecoder;
    private boolean mute;

    private NELivePlayer.OnErrorListener onErrorListener;
    private NELivePlayer.OnPreparedListener onPreparedListener;
    private NELivePlayer.OnCompletionListener onCompletionListener;
    private NELivePlayer.OnInfoListener onInfoListener;
    private CustomVideoCallBack customVideoCallBack;

    public NEVideoView(Context context) {
        this(context, null);
    }

    public NEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderView = new AspectSurfaceView(context);
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // surfaceListener is already non-null here even though it is declared below: field
        // initializers run after super() and before this constructor body.
        renderView.addListener(surfaceListener);
    }

    // AspectSurfaceView reports surface creation as onVideoSizeChanged, changes as onInfo and
    // destruction as onPrepared (with a host that has no surface).
    private final VideoPlayerView.VideoPlayerListener surfaceListener = new VideoPlayerView.VideoPlayerListener() {
        @Override
        public void onPrepared(@NonNull VideoPlayerView.PlayerHost host) {
            // It shares the lock with startPlayback and releasePlayback, so a surface that goes
            // away while playback starts cannot leave the player attached to it.
            synchronized (NEVideoView.this) {
                surfaceHost = null;
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        }

        @Override
        public void onVideoSizeChanged(@NonNull VideoPlayerView.PlayerHost host, int width, int height) {
            bind(host);
        }

        @Override
        public void onInfo(@NonNull VideoPlayerView.PlayerHost host, int what, int extra1, int extra2) {
            bind(host);
        }

        private void bind(VideoPlayerView.PlayerHost host) {
            synchronized (NEVideoView.this) {
                surfaceHost = host;
                // player may still be null if playback has not started; startPlayback then binds
                // the new player through surfaceHost.
                host.setPlayer(player);
            }
        }
    };

    public void setVideoPath(String path) {
        this.videoPath = path;
    }

    public void setBufferStrategy(int bufferStrategy) {
        this.bufferStrategy = bufferStrategy;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setHardwareDecoder(boolean enabled) {
        this.hardwareDecoder = enabled;
    }

    public synchronized void setMute(boolean mute) {
        // The value is stored as well as applied, so each player that startPlayback creates later
        // starts with the same mute state.
        this.mute = mute;
        if (player != null) {
            player.setMute(mute);
        }
    }

    public void setOnErrorListener(NELivePlayer.OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnPreparedListener(NELivePlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompletionListener(NELivePlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnInfoListener(NELivePlayer.OnInfoListener listener) {
        this.onInfoListener = listener;
    }

    public void setCustomVideoCallBack(CustomVideoCallBack callBack) {
        this.customVideoCallBack = callBack;
    }

    public void setRenderViewLayoutParams(ViewGroup.LayoutParams params) {
        renderView.setLayoutParams(params);
    }

    public synchronized void startPlayback() {
        if (videoPath == null) {
            return;
        }
        // Without a path the method returns before this point and leaves any current player
        // running. Otherwise the old player is freed first, so only one exists at a time.
        releasePlayback();
        final NELivePlayer mp = NELivePlayer.create(getContext());
        mp.setBufferStrategy(bufferStrategy);
        mp.setHardwareDecoder(hardwareDecoder);
        mp.setShouldAutoplay(true);
        mp.setMute(mute);
        mp.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {
            @Override
            public void onPrepared(NELivePlayer p) {
                // Autoplay is set as well, but this explicit start runs before the caller's
                // listener sees the prepared player.
                p.start();
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(p);
                }
            }
        });
        mp.setOnErrorListener(new NELivePlayer.OnErrorListener() {
            @Override
            public boolean onError(NELivePlayer p, int what, int extra) {
                // With no listener this returns false. The listener is read at event time, so it
                // can be replaced after playback starts.
                return onErrorListener != null && onErrorListener.onError(p, what, extra);
            }
        });
        mp.setOnCompletionListener(new NELivePlayer.OnCompletionListener() {
            @Override
            public void onCompletion(NELivePlayer p) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(p);
                }
            }
        });
        mp.setOnVideoSizeChangedListener(new NELivePlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(NELivePlayer p, int width, int height, int sarNum, int sarDen) {
                renderView.setVideoSize(width, height);
                // The sample aspect numerator and denominator are passed as a ratio, not as a
                // pixel size.
                renderView.setDisplaySize(sarNum, sarDen);
            }
        });
        mp.setOnInfoListener(new NELivePlayer.OnInfoListener() {
            @Override
            public boolean onInfo(NELivePlayer p, int what, int extra) {
                // The callback fires for the first rendered frame even when no info listener is
                // set, and it runs before that listener.
                if (what == NELivePlayer.NELP_FIRST_VIDEO_RENDERED && customVideoCallBack != null) {
                    customVideoCallBack.onFirstFrameReady();
                }
                return onInfoListener != null && onInfoListener.onInfo(p, what, extra);
            }
        });
        // It is assigned before setDataSource, so a player whose source fails stays held here
        // until the next start or release frees it.
        player = mp;
        if (surfaceHost != null) {
            surfaceHost.setPlayer(mp);
        }
        // On failure prepareAsync is skipped. The error is posted with extra 0, and
        // onErrorListener is read when the post runs, not when it was posted.
        if (!mp.setDataSource(videoPath)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (onErrorListener != null) {
                        onErrorListener.onError(mp, NELivePlayer.NELP_EN_DATA_SOURCE_ERROR, 0);
                    }
                }
            });
            return;
        }
        mp.prepareAsync();
    }

    /**
     * The display is detached before reset and release. If no player exists the method does
     * nothing, so calling it twice is harmless.
     */
    public synchronized void releasePlayback() {
        if (player != null) {
            player.setDisplay(null);
            player.reset();
            player.release();
            // Clearing the field stops setMute and later surface binds from reaching the released
            // player.
            player = null;
        }
    }
}
