/*
 * Public view type for drawing call video on a TextureView. Every constructor passes its arguments
 * straight to TextureViewRender, so all drawing behaviour comes from that class.
 */
package com.netease.nimlib.sdk.avchat.model;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.nrtc.sdk.common.TextureViewRender;

/**
 * Declares no fields or methods of its own, so layout XML can inflate it through the standard
 * Context and AttributeSet constructor.
 */
public class AVChatTextureViewRenderer extends TextureViewRender {
    public AVChatTextureViewRenderer(Context context) {
        super(context);
    }

    public AVChatTextureViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AVChatTextureViewRenderer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AVChatTextureViewRenderer(Context context, AttributeSet attrs, int defStyleAttr,
                                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
