/*
 * Java side of the native player core. Each public method forwards directly to a native method,
 * and native code calls back into the methods marked @CalledByNative. The constructor passes a
 * weak reference to the NEMediaPlayerImpl through native_setup, then passes the engine itself
 * through native_set_player. Raw audio and video data and video-release notices go to the
 * RawDataCallback, which is that same impl object. Player events, codec selection and invoke
 * requests go to NEMediaPlayerImpl's static methods along with the weak reference.
 */
package com.netease.neliveplayer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Surface;

import com.netease.neliveplayer.annotations.AccessedByNative;
import com.netease.neliveplayer.annotations.CalledByNative;
import com.netease.neliveplayer.misc.PlayInfo;
import com.netease.neliveplayer.util.log.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class NEMediaPlayerEngine {

    ////////////////////////////////////////////////////////////////////////////////
    // 数据变量
    ////////////////////////////////////////////////////////////////////////////////

    private static final String TAG = "NEMediaPlayerEngine";

    /**
     * Java never assigns this handle; it is read only by getNativeMediaPlayer.
     */
    @AccessedByNative
    private long mNativeMediaPlayer; // 注意是long

    @AccessedByNative
    private long mNativeMediaDataSource; // 注意是long

    @AccessedByNative
    private int mListenerContext;

    @AccessedByNative
    private int mNativeSurfaceTexture;
    /**
     * Starts false in every new engine, so the constructor always calls native_set_player exactly
     * once.
     */
    private boolean isSetPlayer = false;

    /**
     * The same object as the constructor's listener. The callback methods below check it for null,
     * so a null listener only drops raw-data and release notices.
     */
    private RawDataCallback callback;

    ////////////////////////////////////////////////////////////////////////////////
    // 把播放核抽象出来的接口
    ////////////////////////////////////////////////////////////////////////////////

    public NEMediaPlayerEngine(NEMediaPlayerImpl listener) {
        // 创建监听器列表和一些native层对应的java层变量
        native_setup(new WeakReference<>(listener));
        // native_setup gets only a weak reference, but this field holds the impl strongly for as
        // long as the engine lives.
        this.callback = listener;

        if (!isSetPlayer) {
            native_set_player(this);
            isSetPlayer = true;
        }
    }

    public void setSurface(Surface sf) {
        _setVideoSurface(sf);
    }

    public void setDataSource(String url, String[] decodeTypes, String[] videoCodecs) {
        _setDataSource(url, decodeTypes, videoCodecs);
    }

    public void prepareAsync(byte[] key) {
        _prepareAsync(key);
    }

    /**
     * All 25 ints go to native by position. Their order must match _setBufferParam exactly,
     * because every argument is an int and a swapped pair would still compile.
     */
    public void setBufferParam(int isSegmentFile,  int bufferAmountThreshold,
                               int realTimeThreshold,  int liveFirstBufferThreshold,  int vodFirstBufferThreshold,  int rsThreshold,  int rsStatsMs,
                               int segBufferThreshold,  int diskWaterMark, int absdChange,  int absdRecover,  int switchUrlEnable,
                               int readIgnoredDuration,  int networkRetryCountMax,  int httpDnsTimeout,  int networkMonitorIntervalMs,
                               int rsGoodModeBufferThreshold, int openSLThreshold, int networkRetryCodeRangeStart, int networkRetryCodeRangeEnd,
                               int decodedOffsetTimeThreshold,int decodedOffsetForList,int networkTimeoutCount,int vodMinBufferTime,int vodMaxBufferTime) {
        _setBufferParam(isSegmentFile,bufferAmountThreshold,realTimeThreshold,liveFirstBufferThreshold,vodFirstBufferThreshold,
                rsThreshold,rsStatsMs,segBufferThreshold,diskWaterMark,absdChange,absdRecover,switchUrlEnable,readIgnoredDuration,
                networkRetryCountMax,httpDnsTimeout,networkMonitorIntervalMs,rsGoodModeBufferThreshold,
                openSLThreshold,networkRetryCodeRangeStart,networkRetryCodeRangeEnd,decodedOffsetTimeThreshold,decodedOffsetForList,
                networkTimeoutCount,vodMinBufferTime,vodMaxBufferTime);
    }

    public void start() {
        _start();
    }

    public void stop() {
        _stop();
    }

    public  void pause() {
        _pause();
    }


    /**
     * Position in milliseconds, passed straight to native.
     */
    public  void seekTo(long msec) {
        _seekTo(msec);
    }

    public long getCurrentPosition() {
        return _getCurrentPosition();
    }

    public  long getDuration() {
        return _getDuration();
    }

    public  long getPlayableDuration() {
        return _getPlayableDuration();
    }

    public  void release() {
        _release();
    }

    public  void reset() {
        _reset();
    }

    public String getVideoCodecInfo() {
        return _getVideoCodecInfo();
    }

    public String getAudioCodecInfo() {
        return _getAudioCodecInfo();
    }

    public void setVolume(float leftVolume) {
        _setVolume(leftVolume);
    }

    public  void setAnalyzeDuration(int duration) {
        _setAnalyzeDuration(duration);
    }


    /**
     * The two overloads pick the native string or long variant from the value's Java type.
     */
    public void setOption(int category, String name, String value) {
        _setOption(category, name, value);
    }

    public void setOption(int category, String name, long value) {
        _setOption(category, name, value);
    }

    public void setBufferStrategy(int strategy) {
        _setBufferStrategy(strategy);
    }

    public void setMute(boolean isMute) {
        _setMute(isMute);
    }

    /**
     * The caller supplies the Bitmap; returns the native boolean as is.
     */
    public boolean getSnapshot(Bitmap bitmap) {
        return _getSnapshot(bitmap);
    }

    public void setLogLevel(int level) {
        _setLogLevel(level);
    }

    public void setLaunchDelay(int ms) {
        _setLaunchDelay(ms);
    }

    public void setBufferTime(int ms) {
        _setBufferTime(ms);
    }

    public void setPlaybackSpeed(float speed) {
        _setPlaybackSpeed(speed);
    }

    public float[] getAudioQueue() {
        return _getAudioQueue();
    }

    public void adjustJitterBuffer() {
        _AdjustJitterBuffer();
    }

    public void adjustBufferSize() {
        _AdjustBufferSize();
    }

    /**
     * Returns void, so any result comes back only through the caller's array.
     */
    public void getStatisticsData(int[] data) {
        _GetStatisticsData(data);
    }

    public void setFlvKeyLen(int keyLen) {
        _setFlvKeyLen(keyLen);
    }

    public int registerGetVideoRawDataCB(int enable) {
        return _registerGetVideoRawDataCB(enable);
    }

    public int registerGetAudioRawDataCB() {
        return _registerGetAudioRawDataCB();
    }

    /**
     * Wraps the public native isPlaying rather than an underscore-named native like the other
     * wrappers.
     */
    public boolean isPlay() {
        return isPlaying();
    }

    public void setLoopCount(int transfer) {
        _setLoopCount(transfer);
    }

    public int getLoopCount() {
        return _getLoopCount();
    }

    public ArrayList<PlayInfo> parsePlayInfoList(String urlInfo) {
        return _parsePlayInfoList(urlInfo);
    }


    ////////////////////////////////////////////////////////////////////////////////
    // 需要上层处理的一些接口
    ////////////////////////////////////////////////////////////////////////////////

    @CalledByNative
    private void onLogCallback(String str) {
        // Native log lines are written at info level under this class's tag.
        LogUtil.info(TAG, "onLogCallback->" + str);
    }

    @CalledByNative
    private void onGetAudioRawData(byte[] data, int size, int rate, int ch) {
        // Dropped silently when no callback was given at construction.
        if (callback != null){
            callback.onAudioRawData(data, size, rate, ch);
        }
    }

    @CalledByNative
    private void onGetVideoRawData(byte[] data, int size, int fmt){
        if (callback != null){
            callback.onVideoRawData(data, size, fmt);
        }
    }

    @CalledByNative
    private void onVideoRelease(){
        if (callback != null){
            // The native release notice maps to onVideoRelease2 on the callback.
            callback.onVideoRelease2();
        }
    }


    ////////////////////////////////////////////////////////////////////////////////
    // 监听相关
    ////////////////////////////////////////////////////////////////////////////////

    @CalledByNative
    private static void postEventFromNative(Object weakThiz, int what,
                                            int arg1, int arg2, Object obj) {
        // Static, so native code needs no engine instance to call it. weakThiz is passed on
        // untouched for NEMediaPlayerImpl to resolve.
        NEMediaPlayerImpl.postEventFromNative(weakThiz, what, arg1, arg2, obj);
    }

    @CalledByNative
    private static String onSelectCodec(Object weakThiz, String mimeType,
                                        int profile, int level) {
        // Returns NEMediaPlayerImpl's choice straight back to native; a null result is passed back
        // unchanged.
        return NEMediaPlayerImpl.onSelectCodec(weakThiz, mimeType, profile, level);
    }

    @CalledByNative
    private static boolean onNativeInvoke(Object weakThiz, int what, Bundle args) {
        // The boolean from NEMediaPlayerImpl is handed back to native as is.
        return NEMediaPlayerImpl.onNativeInvoke(weakThiz, what, args);
    }

    /**
     * A fresh long field is 0, and no Java code here writes it, so any other value was set outside
     * Java.
     */
    public long getNativeMediaPlayer() {
        return mNativeMediaPlayer;
    }

    ////////////////////////////////////////////////////////////////////////////////
    // native 方法
    ////////////////////////////////////////////////////////////////////////////////

    private native void native_setup(Object NativeMediaPlayerWeakThiz);

    private native void native_set_player(Object NEMediaPlayerEngine);

    private native void _setVideoSurface(Surface surface);

    private native void _setDataSource(String path, String[] keys, String[] values);

    private native void _prepareAsync(byte[] key);

    private native void _setBufferParam(int isSegmentFile,  int bufferAmountThreshold,
                                              int realTimeThreshold,  int liveFirstBufferThreshold,  int vodFirstBufferThreshold,  int rsThreshold,  int rsStatsMs,
                                              int segBufferThreshold,  int diskWaterMark, int absdChange,  int absdRecover,  int switchUrlEnable,
                                              int readIgnoredDuration,  int networkRetryCountMax,  int httpDnsTimeout,  int networkMonitorIntervalMs,
                                              int rsGoodModeBufferThreshold, int openSLThreshold, int networkRetryCodeRangeStart, int networkRetryCodeRangeEnd,
                                              int decodedOffsetTimeThreshold,int decodedOffsetForList,int networkTimeoutCount, int vodMinBufferTime, int vodMaxBufferTime);

    private native void _start();

    /**
     * Public, like a few other natives here, so callers can reach it without the seekTo wrapper.
     */
    public native void _seekTo(long msec);

    private native void _stop();

    private native void _pause();

    private native void _release();

    private native void _reset();

    private native long _getCurrentPosition();

    private native long _getDuration();

    private native long _getPlayableDuration();

    public native void _setAnalyzeDuration(int duration);

    private native void _setStreamSelected(int stream, boolean select);

    private native void _setOption(int category, String name, String value);

    private native void _setOption(int category, String name, long value);

    private native String _getVideoCodecInfo();

    private native String _getAudioCodecInfo();

    public native void _setVolume(float leftVolume);

    private native void _setBufferStrategy(int strategy);

    /**
     * The only native here without an underscore prefix; isPlay wraps it.
     */
    public native boolean isPlaying();

    public native void _AdjustJitterBuffer();

    public native void _AdjustBufferSize();

    public native void _GetStatisticsData(int[] statistics);

    private native void _setMute(boolean isMute);

    private native void _setFlvKeyLen(int len);

    private native int _registerGetVideoRawDataCB(int enable);

    private native int _registerGetAudioRawDataCB();

    private native boolean _getSnapshot(Bitmap bitmap);

    private native void _setLogLevel(int level);

    private native void _setLaunchDelay(int ms);

    private native void _setBufferTime(int ms);

    private native void _setPlaybackSpeed(float speed);

    private native float[] _getAudioQueue();

    private native void _setLoopCount(int count);

    private native int _getLoopCount();

    private native ArrayList<PlayInfo> _parsePlayInfoList(String urlInfo);

    /**
     * NEMediaPlayerImpl implements this, since the constructor assigns its listener argument to a
     * field of this type.
     */
    interface RawDataCallback {
        /**
         * size and fmt come from native unchanged; nothing in Java checks size against the buffer
         * length.
         */
        public void onVideoRawData(byte[] buffer, int size, int fmt);

        public void onAudioRawData(byte[] buffer, int size, int rate, int ch);

        public void onVideoRelease2();
    }

}
