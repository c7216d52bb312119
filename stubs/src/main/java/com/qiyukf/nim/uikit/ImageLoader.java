// Stand-in for the UI kit of the Qiyu customer-service SDK: loads a picture from a URL into an image view (through
// Glide), whole or scaled down to fit a size.
package com.qiyukf.nim.uikit;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class ImageLoader {
    private ImageLoader() {
    }

    public static void loadImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void load(String url, ImageView imageView, int maxWidth, int maxHeight) {
        Glide.with(imageView.getContext()).load(url).fitCenter().override(maxWidth, maxHeight).into(imageView);
    }
}
