package com.netease.nrtc.sdk;

import android.content.Context;
import android.opengl.EGLContext;

import com.netease.nrtc.base.StringUtils;
import com.netease.nrtc.engine.rawapi.IRtcEngine;
import com.netease.nrtc.engine.rawapi.IRtcNetDetectHandler;
import com.netease.nrtc.engine.rawapi.RtcNetDetectResult;
import com.netease.nrtc.utility.ContextUtils;

public abstract class NRtcEx extends NRtc {
    /**
     * 开始媒体通道网络探测
     * @param context  安卓上下文，用于获取硬件信息
     * @param appKey 应用秘钥
     * @param type    @see NRtcNetDetectType
     * @param nRtcCallback 对应的回调函数
     * @return String 标识当前操作的序号
     */
    public static String startNetDetect(Context context, String appKey , int type, final NRtcNetDetectCallback nRtcCallback) {
        return IRtcEngine.startNetDetect(context, appKey, ContextUtils.getDeviceInfo(context), type, new IRtcNetDetectHandler(){
            @Override
            public void onDetectResult(int event, RtcNetDetectResult st) {
                if (nRtcCallback != null) {
                    nRtcCallback.onNetDetectResult(st.uuid,  event,st.loss,st.rttMax,st.rttMin,st.rttAvg,st.rttMdev,st.detailInfo);
                }
            }
        });
    }


    /**
     * 开始媒体通道网络探测
     * @param context  安卓上下文，用于获取硬件信息
     * @param appKey 应用秘钥
     * @param extra  硬件能力相关参数，为空时使用设备信息
     * @param type    @see NRtcNetDetectType
     * @param nRtcCallback 对应的回调函数
     * @return String 标识当前操作的序号
     */
    public static String startNetDetect(Context context, String appKey, String extra, int type, final NRtcNetDetectCallback nRtcCallback) {
        extra = StringUtils.isEmpty((CharSequence) extra) ? ContextUtils.getDeviceInfo(context) : extra;
        return IRtcEngine.startNetDetect(context, appKey, extra, type, new IRtcNetDetectHandler(){
            @Override
            public void onDetectResult(int event, RtcNetDetectResult st) {
                if (nRtcCallback != null) {
                    nRtcCallback.onNetDetectResult(st.uuid,  event,st.loss,st.rttMax,st.rttMin,st.rttAvg,st.rttMdev,st.detailInfo);
                }
            }
        });
    }

    /**
     * 取消网络探测
     * @param uuid 操作序号
     */
    public static void stopNetDetect(String uuid) {
        IRtcEngine.stopNetDetect(uuid);
    }

    /**
     * 获取网络代理配置
     */
    public abstract NRtcNetworkProxy getNetworkProxy();


    /**
     * 配置网络代理
     * @param proxy  代理机的参数
     */
    public abstract void setNetworkProxy(NRtcNetworkProxy proxy);



    /**
     * 开始本地音频录制，完成后通过 onAudioRecordingCompletion 回调获取录制文件路径
     *
     * @return int 0:调用成功, 小于0:调用失败
     */
    public abstract int startAudioRecording();

    /**
     * 停止录制音频
     * @return int 0:调用成功, 小于0:调用失败
     */
    public abstract int stopAudioRecording();


    public abstract int takeSnapshot(long userID);

    public abstract int startAVRecording(long userID);

    public abstract int stopAVRecording(long userID);


    /**
     * 停止混音
     * @return int 0:调用成功, 小于0:调用失败
     */
    public abstract int stopAudioMixing();
    public abstract int pauseAudioMixing();
    public abstract int resumeAudioMixing();



    /**
     * 开启本地混音
     * @param filepath  本地或者是在线音乐资源
     * @param loopback  是否耳返
     * @param replace   是否替换采集的声音
     * @param cycle     循环次数
     * @param sendAudioLevel 发送音量
     *
     * @return int 值为0表示方法调用成功,值小于0表示调用失败
     */

    public abstract int startAudioMixing(String filepath, boolean loopback, boolean replace, int cycle, float sendAudioLevel);

    /**
     * 在本端播放采集到的声音
     * @return int 0:调用成功, 小于0:调用失败
     */
    public abstract int startPlayCapturedAudio();
    public abstract int stopPlayCapturedAudio();
    public abstract int setPlayCapturedAudioVolume(float volume);




    /**
     *  用于推送外部音频数据
     * @param data             音频数据
     * @param renderPosition   渲染位置
     */
    @Deprecated
    public abstract int pushExternalAudioData(final byte[] data,
                                              int dataLength,
                                              int samplesPerSec,
                                              int channelCount,
                                              int bytesPerSample,
                                              long renderPosition);

    /**
     *  用于推送外部音频数据
     * @param data                      音频数据
     * @param shouldAddToMixedStream    是否播放外部音频数据
     */
    public abstract int pushExternalAudioData(final byte[] data,
                                              int dataLength,
                                              int samplesPerSec,
                                              int channelCount,
                                              int bytesPerSample,
                                              boolean shouldAddToMixedStream);



    /**
     * 更新共享的 OpenGL EGLContext
     */
    public abstract int updateSharedEGLContext(EGLContext sharedContext);

    public abstract int updateSharedEGLContext(javax.microedition.khronos.egl.EGLContext sharedContext);

}
