/*
 * Base player that stores the callbacks registered through the public setters and lets subclasses
 * fire some of them. Each setter logs the listener and overwrites the previous one, so only one
 * listener of each kind is held, and passing null clears it. resetListeners nulls all nine
 * listener fields at once. Completion, size-change and info events go out through the protected
 * notify helpers, which do nothing when no listener is set. The prepared, seek, error, parse-error
 * and definition listeners are package-private, so other classes in this package can reach them
 * directly.
 */
package com.netease.neliveplayer;

import com.netease.neliveplayer.sdk.NELivePlayer;
import com.netease.neliveplayer.util.log.LogUtil;

public abstract  class NEAbstractMediaPlayer extends NELivePlayer {

    ////////////////////////////////////////////////////////////////////////////////
    // 监听器数据
    ////////////////////////////////////////////////////////////////////////////////

    OnPreparedListener preparedListener;
    /**
     * Private listeners are fired only through the notify helpers below; the rest have package
     * access and no helper here.
     */
    private OnCompletionListener completionListener;
    private OnBufferingUpdateListener bufferingUpdateListener;
    OnSeekCompleteListener seekCompleteListener;
    private OnVideoSizeChangedListener videoSizeChangedListener;
    OnErrorListener errorListener;
    private OnInfoListener infoListener;
    OnVideoParseErrorListener videoParseErrorListener;
    OnDefinitionListener definitionListener;

    ////////////////////////////////////////////////////////////////////////////////
    // 开放的监听器设置接口
    ////////////////////////////////////////////////////////////////////////////////

    @Override
    public final void setOnPreparedListener(OnPreparedListener listener) {
        LogUtil.info("NEAbstractMediaPlayer", "setOnPreparedListener:" + listener);
        // A second call replaces the first listener rather than adding to it.
        preparedListener = listener;
    }

    @Override
    public final void setOnCompletionListener(OnCompletionListener listener) {
        LogUtil.info("NEAbstractMediaPlayer", "setOnCompletionListener:" + listener);
        completionListener = listener;
    }

    @Override
    public final void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        LogUtil.info("NEAbstractMediaPlayer", "setOnBufferingUpdateListener:" + listener);
        bufferingUpdateListener = listener;
    }

    @Override
    public final void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        LogUtil.info("NEAbstractMediaPlayer", "setOnSeekCompleteListener:" + listener);
        seekCompleteListener = listener;
    }

    @Override
    public final void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        LogUtil.info("NEAbstractMediaPlayer", "setOnVideoSizeChangedListener:" + listener);
        videoSizeChangedListener = listener;
    }

    @Override
    public final void setOnErrorListener(OnErrorListener listener) {
        LogUtil.info("NEAbstractMediaPlayer", "setOnErrorListener:" + listener);
        errorListener = listener;
    }

    @Override
    public final void setOnInfoListener(OnInfoListener listener) {
        LogUtil.info("NEAbstractMediaPlayer", "setOnInfoListener:" + listener);
        infoListener = listener;
    }

    @Override
    public final void setOnVideoParseErrorListener(OnVideoParseErrorListener listener) {
        LogUtil.info("NEAbstractMediaPlayer", "setOnVideoParseErrorListener:" + listener);
        videoParseErrorListener = listener;
    }

    @Override
    public final void setOnDefinitionListener(OnDefinitionListener listener) {
        LogUtil.info("NEAbstractMediaPlayer", "setOnDefinitionListener:" + listener);
        definitionListener = listener;
    }

    ////////////////////////////////////////////////////////////////////////////////
    // 其它接口
    ////////////////////////////////////////////////////////////////////////////////

    public void resetListeners() {
        // Clears every listener, including the private ones that subclasses cannot reach, so no
        // callback fires until setters are called again.
        LogUtil.info("NEAbstractMediaPlayer", "resetListeners");
        preparedListener = null;
        bufferingUpdateListener = null;
        completionListener = null;
        seekCompleteListener = null;
        videoSizeChangedListener = null;
        errorListener = null;
        infoListener = null;
        videoParseErrorListener = null;
        definitionListener = null;
    }

    ////////////////////////////////////////////////////////////////////////////////
    // 内部使用
    ////////////////////////////////////////////////////////////////////////////////

    protected final void notifyCompletion() {
        // The null check lets subclasses call this whether or not anyone registered.
        if (completionListener != null) {
            completionListener.onCompletion(this);
        }
    }

    /**
     * Passes the four ints through unchanged, with this player as the source.
     */
    protected final void notifyVideoSizeChanged(int width, int height, int sar_num, int sar_den) {
        if (videoSizeChangedListener != null) {
            videoSizeChangedListener.onVideoSizeChanged(this, width, height, sar_num, sar_den);
        }
    }

    /**
     * Returns true only when a listener exists and its onInfo returns true. With no listener, or a
     * listener that returns false, the result is false.
     */
    protected final boolean notifyInfo(int what, int extra) {
        if (infoListener != null && infoListener.onInfo(this, what, extra)) {
            return true;
        }else {
            return false;
        }
    }
}
