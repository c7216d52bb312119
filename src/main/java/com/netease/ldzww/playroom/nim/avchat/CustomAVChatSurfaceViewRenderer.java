/*
 * Video surface renderer that can measure how many frames it draws per second. While stats are
 * enabled, renderFrame increments a running counter. A runnable on the view's handler reposts
 * itself and, once a second, reports the difference from the previous snapshot to the registered
 * FrameRateCallback. setStatsEnabled starts or cancels that loop, and detaching the view cancels
 * it.
 */
package com.netease.ldzww.playroom.nim.avchat;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.netease.nrtc.video.render.I420Buffer;

/**
 * 渲染帧率监控
 */

public class CustomAVChatSurfaceViewRenderer extends AVChatSurfaceViewRenderer {

    public interface FrameRateCallback {
        void onFrameRate(int frameRate);
    }

    private long chatId = 0;
    private long lastTime = -1;
    private int frameCount = 0;
    private int prevFrameCount = 0;

    private boolean statsEnabled;

    private FrameRateCallback callback;
    public CustomAVChatSurfaceViewRenderer(Context context) {
        super(context);
    }

    public CustomAVChatSurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAVChatSurfaceViewRenderer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomAVChatSurfaceViewRenderer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    /**
     * 渲染一帧，统计开启时计数
     */
    @Override
    public void renderFrame(I420Buffer frame) {
        super.renderFrame(frame);
        if (statsEnabled) {
            // The counter only grows; rates come from the difference between snapshots, never from
            // resetting it.
            frameCount++;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending tick so the loop stops once the view leaves the window.
        getHandler().removeCallbacks(statsRunnable);
    }

    // 每秒回调一次这一秒内渲染的帧数
    private Runnable statsRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: a frameCount of 90 and a prevFrameCount of 60 report 30 frames for the last
            // second.
            int diff = frameCount - prevFrameCount;
            if(callback!=null) {
                callback.onFrameRate(diff);
            }

            prevFrameCount = frameCount;
            // Reschedules itself, so the loop keeps running until removeCallbacks is called.
            getHandler().postDelayed(statsRunnable,1000);
        }
    };

    public void setStatsEnabled(boolean enabled) {
        this.statsEnabled = enabled;
        if (enabled) {
            getHandler().postDelayed(statsRunnable, 1000);
        } else {
            getHandler().removeCallbacks(statsRunnable);
        }
    }

    public void setAVChatRendererCallback(FrameRateCallback callback){
        this.callback = callback;
    }

}
