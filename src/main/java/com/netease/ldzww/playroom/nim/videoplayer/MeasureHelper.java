/*
 * Works out a video view's measured size from the parent's measure specs, the video size and the
 * aspect-ratio mode: ASPECT_FIT shows the whole video, ASPECT_FILL fills the space and crops,
 * ASPECT_MATCH takes the whole space. Without a known video size the specs decide alone.
 */
package com.netease.ldzww.playroom.nim.videoplayer;

import android.view.View;

public class MeasureHelper {

    public static final int ASPECT_FIT = 0;
    public static final int ASPECT_FILL = 1;
    public static final int ASPECT_MATCH = 2;

    private final View view;
    private int videoWidth;
    private int videoHeight;
    private int displayWidth;
    private int displayHeight;
    private int aspectRatio = ASPECT_FIT;
    private int measuredWidth;
    private int measuredHeight;

    public MeasureHelper(View view) {
        this.view = view;
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    /** The display (sample) aspect of the video, when it differs from its pixel size. */
    public void setDisplaySize(int width, int height) {
        displayWidth = width;
        displayHeight = height;
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0 && aspectRatio != ASPECT_MATCH) {
            float videoAspect = (float) videoWidth / videoHeight;
            if (displayWidth > 0 && displayHeight > 0) {
                videoAspect = videoAspect * displayWidth / displayHeight;
            }
            int specWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            int specHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            if (specWidth > 0 && specHeight > 0) {
                float specAspect = (float) specWidth / specHeight;
                boolean wider = videoAspect > specAspect;
                if (aspectRatio == ASPECT_FILL ? !wider : wider) {
                    width = specWidth;
                    height = (int) (specWidth / videoAspect);
                } else {
                    height = specHeight;
                    width = (int) (specHeight * videoAspect);
                }
            }
        }
        measuredWidth = width;
        measuredHeight = height;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }
}
