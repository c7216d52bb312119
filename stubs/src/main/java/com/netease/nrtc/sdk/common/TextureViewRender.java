// Stand-in for the NRTC real-time AV engine: the public TextureView renderer.
package com.netease.nrtc.sdk.common;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.nrtc.video.render.TextureViewRenderer;

public class TextureViewRender extends TextureViewRenderer {
    public TextureViewRender(Context context) {
        super(context);
    }

    public TextureViewRender(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureViewRender(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextureViewRender(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
