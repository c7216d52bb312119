// Stand-in for the NRTC real-time AV engine: layout and texture-matrix helpers of its view renderers.
package com.netease.nrtc.video.render;

import android.graphics.Point;
import android.opengl.Matrix;
import android.view.View;

public final class RenderCommon {
    private RenderCommon() {
    }

    public enum ScalingType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED
    }

    /** Works out a renderer view's size from the parent's measure specs, the frame size and the scaling types. */
    public static class LayoutMeasure {
        private ScalingType matchOrientation = ScalingType.SCALE_ASPECT_BALANCED;
        private ScalingType mismatchOrientation = ScalingType.SCALE_ASPECT_BALANCED;

        public void setScalingType(ScalingType scalingType) {
            setScalingType(scalingType, scalingType);
        }

        public void setScalingType(ScalingType match, ScalingType mismatch) {
            this.matchOrientation = match;
            this.mismatchOrientation = mismatch;
        }

        public Point measure(int widthSpec, int heightSpec, int frameWidth, int frameHeight) {
            int maxWidth = View.getDefaultSize(Integer.MAX_VALUE, widthSpec);
            int maxHeight = View.getDefaultSize(Integer.MAX_VALUE, heightSpec);
            if (frameWidth == 0 || frameHeight == 0 || maxWidth == 0 || maxHeight == 0) {
                return new Point(maxWidth, maxHeight);
            }
            float frameAspect = frameWidth / (float) frameHeight;
            float displayAspect = maxWidth / (float) maxHeight;
            ScalingType type = (frameAspect > 1f) == (displayAspect > 1f) ? matchOrientation : mismatchOrientation;
            Point size = getDisplaySize(type, frameAspect, maxWidth, maxHeight);
            if (View.MeasureSpec.getMode(widthSpec) == View.MeasureSpec.EXACTLY) {
                size.x = maxWidth;
            }
            if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
                size.y = maxHeight;
            }
            return size;
        }
    }

    /** Largest size within max that shows at least the scaling type's visible fraction of a frame of that aspect. */
    public static Point getDisplaySize(ScalingType type, float frameAspect, int maxWidth, int maxHeight) {
        float minVisible = type == ScalingType.SCALE_ASPECT_FIT ? 1f : type == ScalingType.SCALE_ASPECT_FILL ? 0f : 0.5625f;
        if (minVisible == 0f || frameAspect == 0f) {
            return new Point(maxWidth, maxHeight);
        }
        int width = Math.min(maxWidth, Math.round(maxHeight / minVisible * frameAspect));
        int height = Math.min(maxHeight, Math.round(maxWidth / minVisible / frameAspect));
        return new Point(width, height);
    }

    public static float[] identityMatrix() {
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        return m;
    }

    public static float[] horizontalFlipMatrix() {
        float[] m = identityMatrix();
        m[0] = -1f;
        m[12] = 1f;
        return m;
    }

    public static float[] multiplyMatrices(float[] a, float[] b) {
        float[] result = new float[16];
        Matrix.multiplyMM(result, 0, a, 0, b, 0);
        return result;
    }

    /** Rotates a texture matrix by degrees about the texture's centre. */
    public static float[] rotateTextureMatrix(float[] textureMatrix, float degrees) {
        float[] rotation = identityMatrix();
        Matrix.translateM(rotation, 0, 0.5f, 0.5f, 0f);
        Matrix.rotateM(rotation, 0, degrees, 0f, 0f, 1f);
        Matrix.translateM(rotation, 0, -0.5f, -0.5f, 0f);
        return multiplyMatrices(textureMatrix != null ? textureMatrix : identityMatrix(), rotation);
    }

    /** Crops the frame to the layout's aspect ratio (centred), mirrored if asked. */
    public static float[] getLayoutMatrix(boolean mirror, float frameAspect, float layoutAspect) {
        float scaleX = 1f;
        float scaleY = 1f;
        if (frameAspect > layoutAspect) {
            scaleX = layoutAspect / frameAspect;
        } else {
            scaleY = frameAspect / layoutAspect;
        }
        if (mirror) {
            scaleX = -scaleX;
        }
        float[] m = identityMatrix();
        Matrix.translateM(m, 0, 0.5f, 0.5f, 0f);
        Matrix.scaleM(m, 0, scaleX, scaleY, 1f);
        Matrix.translateM(m, 0, -0.5f, -0.5f, 0f);
        return m;
    }
}
