// Stand-in for the UI kit of the Qiyu customer-service SDK: loads a picture from a URL into an image view (through
// Glide), at the given size when the view has one yet.
package com.qiyukf.nim.uikit;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class ImageLoaderHelper {
    private ImageLoaderHelper() {
    }

    public static void loadImage(String url, ImageView imageView, int width, int height) {
        if (width > 0 && height > 0) {
            Glide.with(imageView.getContext()).load(url).override(width, height).into(imageView);
        } else {
            ImageLoader.loadImage(url, imageView);
        }
    }
}
