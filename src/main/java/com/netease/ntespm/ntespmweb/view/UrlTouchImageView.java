/*
 * Full-size zoomable image view with a centred large spinner layered on top, which loads one image
 * from a URL through Glide. Both constructors store the context and then call init, which adds the
 * image first and the spinner layout second so the spinner draws above it; setUrl starts the load,
 * and its target hides the spinner on success or failure.
 */
package com.netease.ntespm.ntespmweb.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.netease.basiclib.app.AppConfig;
import com.netease.basiclib.view.galleryviewpager.TouchImageView;

public class UrlTouchImageView extends FrameLayout {
    protected TouchImageView mImageView;

    protected ProgressBar mProgressBar;

    protected Context mContext;

    protected LinearLayout mProgressLayout;

    public UrlTouchImageView(Context context) {
        super(context);

        // init reads mContext, so it must be assigned before init runs.
        mContext = context;
        init();
    }

    public UrlTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        init();
    }

    public TouchImageView getImageView() {
        return mImageView;
    }

    protected void init() {
        mImageView = new TouchImageView(mContext);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mImageView.setLayoutParams(params);
        addView(mImageView);

        mProgressLayout = new LinearLayout(mContext);
        mProgressLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mProgressLayout.setOrientation(LinearLayout.VERTICAL);
        mProgressLayout.setGravity(Gravity.CENTER);

        mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleLarge);
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        progressParams.gravity = Gravity.CENTER_VERTICAL;
        // These margins are raw pixel values, not converted from dp, so the spinner's side gap
        // varies with screen density.
        progressParams.setMargins(30, 0, 30, 0);
        mProgressBar.setLayoutParams(progressParams);
        mProgressBar.setIndeterminate(false);
        mProgressBar.setMax(100);

        mProgressLayout.addView(mProgressBar);
        addView(mProgressLayout);
    }

    public void setUrl(String url) {
        SimpleTarget simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                mImageView.setScaleType(ImageView.ScaleType.MATRIX);
                mImageView.setImageBitmap(bitmap);
                mProgressLayout.setVisibility(GONE);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                // On failure no error image is set, so the view keeps whatever it showed before,
                // centred without scaling; the spinner is still hidden so it does not spin
                // forever.
                mImageView.setScaleType(ImageView.ScaleType.CENTER);
                mProgressLayout.setVisibility(GONE);
            }
        };
        // Loading through the application context ties the request to the app rather than to the
        // hosting activity's lifecycle, and placeholder(null) leaves no placeholder drawable
        // during the load.
        Glide.with(AppConfig.getContext().getApplicationContext())
                .load(url)
                .asBitmap()
                .placeholder(null)
                .into(simpleTarget);
    }
}
